/*
 * Shows incoming friend requests, each with avatar, real name, message and either an add button
 * (status 0) or an added label (status 1). Pressing add posts an accept for that request id
 * through the app's HTTP helper. On success the row switches to the added state, every request in
 * the list with that id is set to status 1, and the returned request, plus a Fridend record built
 * from it, is written to the local database with replace.
 */
package com.lanlevio.youneed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.httprequest.HttpCallBackFactory;
import com.lanlevio.youneed.httprequest.HttpCallBackSample;
import com.lanlevio.youneed.httprequest.HttpCallResultBack;
import com.lanlevio.youneed.httprequest.HttpResult;
import com.lanlevio.youneed.model.FriendApply;
import com.lanlevio.youneed.model.Fridend;

import java.util.List;

public class NewFriendAdapter extends BaseAdapter {
    private Context context;
    private List<FriendApply> data;
    private LayoutInflater inflater;

    public NewFriendAdapter(Context context, List<FriendApply> data) {
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.listview_newfriend, null);
            holder.ivIconUrl = (ImageView)view.findViewById(R.id.riv_newfriends_icon);
            holder.tvName = (TextView) view.findViewById(R.id.tv_newfriends_name);
            holder.tvBZ = (TextView) view.findViewById(R.id.tv_newfriends_beizhu);
            holder.btnAdd = (Button) view.findViewById(R.id.btn_newfriends_add);
            holder.tvStatus = (TextView) view.findViewById(R.id.tv_newfriends_added);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final FriendApply friendApply = data.get(i);
        ImageLoader.getInstance().displayImage(friendApply.getFriend_icon_url(),holder.ivIconUrl);
        holder.tvName.setText(friendApply.getFriend_realname());
        holder.tvBZ.setText(friendApply.getContent());

        // Only statuses 0 and 1 change visibility; any other value leaves the button and label as
        // the recycled view last had them.
        switch (friendApply.getStatus()){
            case 0:
                holder.btnAdd.setVisibility(View.VISIBLE);
                holder.tvStatus.setVisibility(View.GONE);
                break;
            case 1:
                holder.btnAdd.setVisibility(View.GONE);
                holder.tvStatus.setVisibility(View.VISIBLE);
                break;
        }

        // The holder is copied into a final local so the anonymous listener can capture it.
        final ViewHolder finalHolder = holder;
        holder.btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addFriendApplyHttp(friendApply.getId(), finalHolder);
            }
        });
        return view;
    }

    /**
     * Sends request_id and accept=1 as body parameters for DO_FRIEND_REQUEST. The callback updates
     * the holder passed in, which is the one bound to the row when the button was tapped.
     */
    private void addFriendApplyHttp(final int id, final ViewHolder holder){
        RequestParams params=new RequestParams();
        params.addBodyParameter("request_id", "" + id);
        params.addBodyParameter("accept", "1");
        HttpCallBackSample httpCallBackSample= HttpCallBackFactory.initRequest(HttpCallBackFactory.TYPE.DO_FRIEND_REQUEST, new HttpCallResultBack() {
            @Override
            public void doResult(HttpResult result) {
                // A result that is not a success, or a failure callback, changes nothing on
                // screen, in the list or in the database.
                if(result.isSuccess()){
                    holder.tvStatus.setVisibility(View.VISIBLE);
                    holder.btnAdd.setVisibility(View.GONE);
                    // Updating the model keeps the row in the added state when getView binds it
                    // again later.
                    for (FriendApply item : data) {
                        if (item.getId() == id) {
                            item.setStatus(1);
                        }
                    }

                    // The response body is parsed as a FriendApply. Its friend id, name, icon and
                    // hxusername fill a Fridend, and both records are written with replace, so a
                    // repeated accept overwrites rather than duplicates them.
                    FriendApply fa = JSON.parseObject(result.getResult().toString(), FriendApply.class);
                    if(fa!=null){
                        try {
                            NeedApplication.db.replace(fa);
                            Fridend fridend = new Fridend();
                            fridend.setId(fa.getFriend_id());
                            fridend.setRealname(fa.getFriend_realname());
                            fridend.setIcon_url(fa.getFriend_icon_url());
                            fridend.setHxusername(fa.getFriend_hxusername());
                            NeedApplication.db.replace(fridend);
                        } catch (DbException e) {
                            // A database error is only printed; the row and the list were already
                            // switched to the added state above.
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void doFailure() {

            }
        });
        httpCallBackSample.setParams(params);
        NeedApplication.post(httpCallBackSample);
    }

    class ViewHolder {
        TextView tvName, tvBZ, tvStatus;
        ImageView ivIconUrl;
        Button btnAdd;


    }
}
