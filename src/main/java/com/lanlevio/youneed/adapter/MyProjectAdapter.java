/*
 * Lists the user's projects. Each row shows the project name, a colored status label and, when the
 * held type status is 0, a marker on the project whose id equals the held current project id. Rows
 * reuse their inflated views through a ViewHolder kept as the view tag. Tapping a row's QR image
 * builds a join_project JSON payload for that project, Base64- and URL-encodes it into a qrcode
 * URL on Convert.hosturl, and opens MyBusinessCardActivity with the project's name, icon and that
 * URL.
 */
package com.lanlevio.youneed.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlevio.youneed.R;
import com.lanlevio.youneed.activity.MyBusinessCardActivity;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.constant.Convert;
import com.lanlevio.youneed.model.Project;
import com.lanlevio.youneed.utils.TimeQuantumUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.jivesoftware.smack.util.Base64;
import org.json.JSONException;
import org.json.JSONObject;

public class MyProjectAdapter extends BaseAdapter{
    LayoutInflater inflater1;
    public Context context;
    LayoutInflater inflater;
    List<Project> data;
    public MyProjectAdapter(Context context, List<Project> data) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    /**
     * A negative index returns null instead of throwing; an index at or past the list size still
     * throws from the list itself.
     */
    @Override
    public Project getItem(int i) {
        if (i < 0)
            return null;
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        final ViewHolder holder;
        // A new row inflates listview_pro and caches its four views in a holder; a recycled row
        // takes the holder from its tag. Because of that reuse, every value below is set again on
        // each call so no earlier project's text, color or marker shows through.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.listview_pro, null);
            holder.proName = (TextView) view.findViewById(R.id.tv_my_proName);
            holder.tvProStatus=(TextView) view.findViewById(R.id.tv_lv_pro_status);
            holder.ivCurrent = (ImageView) view.findViewById(R.id.iv_status);
            holder.ivErweima=(ImageView)view.findViewById(R.id.iv_erweima);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        Project pro = data.get(i);
        holder.proName.setTextColor(context.getResources().getColor(R.color.black));
        holder.proName.setText(pro.getName());
        // Status codes map to labels as follows: 0 and any code not listed share one label and
        // color, 6 and 2 each have their own, and 4 or 5 show a countdown to deletion.
        if(data.get(i).getStatus()==0){
            holder.tvProStatus.setText("正常");
            holder.tvProStatus.setTextColor(0xff00aff0);
        }else if(6==data.get(i).getStatus()){
            holder.tvProStatus.setText("试用");
            holder.tvProStatus.setTextColor(0xff404040);
        }else if(2==data.get(i).getStatus()){
            holder.tvProStatus.setText("已关闭");
            holder.tvProStatus.setTextColor(0xff959595);
        }else if(4==data.get(i).getStatus()||5==data.get(i).getStatus()){
            //删除时间
            long current = System.currentTimeMillis()/1000;
            // If the delete time converts to an empty string, deleteTime stays at now, so zero
            // days have passed and the label counts the full 6 days.
            long deleteTime = current;
            if(!"".equals(TimeQuantumUtils.getTime(data.get(i).getDeleteTime()))) {
                // The parsed value is used as epoch seconds, since it is subtracted from the
                // current time in seconds.
                deleteTime= Integer.parseInt(TimeQuantumUtils.getTime(data.get(i)
                        .getDeleteTime()));
            }
            // Whole days passed, rounded down: a delete time 3 days and 5 hours ago gives 277200
            // seconds, then 277200/60/60/24 = 3, so the label shows 6 - 3 = 3 days. At 6 or more
            // days the label switches to the one for today.
            int tian=(int)(current-deleteTime)/60/60/24;
            if(tian<6){
                holder.tvProStatus.setText((6-tian)+"天后删除");
            }else{
                holder.tvProStatus.setText("今天删除");
            }
            holder.tvProStatus.setTextColor(0xffff6a6a);
        }else{
            holder.tvProStatus.setText("正常");
            holder.tvProStatus.setTextColor(0xff00aff0);
        }
        // Outside type status 0 the marker is hidden on every row, which also clears it on a
        // recycled row that had it visible.
        if(NeedApplication.getHolder().getTypeStatus() == 0) {
            // Mark the currently selected project
            if (NeedApplication.getHolder().getSpPid() == data.get(i).getId()) {
                holder.ivCurrent.setVisibility(View.VISIBLE);
            } else {
                holder.ivCurrent.setVisibility(View.INVISIBLE);
            }
        }else{
            holder.ivCurrent.setVisibility(View.INVISIBLE);
        }
        // A new listener is set on each bind so that the captured position i belongs to the row
        // now shown. The project at i is read from data when the image is tapped.
        holder.ivErweima.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent(context,MyBusinessCardActivity.class);
                it.putExtra("name",data.get(i).getName());
                it.putExtra("headUrl",data.get(i).getIcon());
                JSONObject object = new JSONObject();
                try {
                    object.put("action", "join_project");
                    // timeline is the current Unix time in seconds.
                    object.put("timeline", System.currentTimeMillis() / 1000);
                    object.put("project_id", data.get(i).getId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Base64 output can contain '+', '/' and '=', so it is URL-encoded next to reach
                // the server intact as the p query parameter.
                String json64=Base64.encodeBytes(object.toString().getBytes());

                try {
                    json64 = URLEncoder.encode(json64,"UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                String url = Convert.hosturl+"ns/sys/qrcode?p="+json64;
                it.putExtra("codeUrl",url);
                context.startActivity(it);
            }
        });
        return view;
    }

    /**
     * Caches the row's views so a recycled row skips the findViewById lookups.
     */
    public final class ViewHolder {
        public TextView proName;
        public ImageView ivCurrent;
        public ImageView ivErweima;
        public TextView tvProStatus;
        void clean(){
            proName.setText(null);
            proName.setTextColor(context.getResources().getColor(R.color.deep_gray));
            tvProStatus.setText(null);
            ivErweima.setImageDrawable(null);
        }
    }
}
