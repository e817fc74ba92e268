/*
 * Fills the rows of a footprint ranking list from a shared list of FootBrandBean objects. The
 * owning activity passes its own list into the constructor. It later refills that list and calls
 * notifyDataSetChanged, so getCount and getView read its current contents. getView reuses a row's
 * ViewHolder through the view tag. It then resets the rank badge, the phone line, the gender icon
 * and the texts on each call, since a recycled row still carries the previous row's values.
 */
package com.lanlevio.youneed.app.dongtai;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.view.CircleImageView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.utils.GlideLoadUtils;
import com.lanlevio.youneed.common.utils.YUtils;

import java.util.List;

public class FootBandListAdapter extends BaseAdapter {

    public Activity context;

    List<FootBrandBean> brands;

    LayoutInflater inflater;

    private Drawable boyDrawable,girlDrawable;
    /**
     * Bounds are set once here because setCompoundDrawables draws a drawable only within its own
     * bounds. Without them the gender icon beside the age would not appear.
     */
    public FootBandListAdapter(Activity context,
                               List<FootBrandBean> brands) {
        this.context = context;
        this.brands = brands;
        inflater = LayoutInflater.from(context);
        boyDrawable = context.getResources().getDrawable(R.drawable.boy);
        girlDrawable = context.getResources().getDrawable(R.drawable.girl);
        boyDrawable.setBounds(0, 0, boyDrawable.getMinimumWidth(),boyDrawable.getMinimumHeight());
        girlDrawable.setBounds(0, 0, girlDrawable.getMinimumWidth(),girlDrawable.getMinimumHeight());
    }

    @Override
    public int getCount() {
        return brands.size();
    }

    @Override
    public FootBrandBean getItem(int position) {
        // A negative position gives null instead of an exception; a position at or past getCount
        // still throws from the list.
        if (position < 0)
            return null;
        return brands.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.lv_appitem_footband_list, parent,
                    false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        // The time and delete views are hidden on every row, both new and recycled.
        holder.tvTime.setVisibility(View.GONE);
        holder.tvDelete.setVisibility(View.GONE);

        FootBrandBean brandBean = brands.get(position);

        // The first three rows show a badge image instead of a number and clear any text left by a
        // recycled row. From the fourth row on, the background is removed and the bean's rank is
        // printed, so rank 7 shows as an underlined 7.
        if (position == 0) {
            holder.tvRank.setBackgroundResource(R.drawable.sign_jin);
            holder.tvRank.setText("");
        } else if (position == 1) {
            holder.tvRank.setBackgroundResource(R.drawable.sign_tong);
            holder.tvRank.setText("");
        } else if (position == 2) {
            holder.tvRank.setBackgroundResource(R.drawable.sign_yin);
            holder.tvRank.setText("");
        } else {
            holder.tvRank.setBackground(null);
            holder.tvRank.setText(brandBean.getRank()+"");
            holder.tvRank.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
            holder.tvRank.getPaint().setAntiAlias(true);//抗锯齿
        }

        // 姓名
        holder.tvName.setText(brandBean.getUser_realname());

        holder.tvAllcount.setText(brands.get(position).getAllcount()+"");
        // True selects the boy icon and false the girl icon, drawn to the left of the age text.
        if(brands.get(position).isUser_sex()){
            holder.tvAge.setCompoundDrawables(boyDrawable,null,null,null);
        }else{
            holder.tvAge.setCompoundDrawables(girlDrawable,null,null,null);
        }
        // TextUtils.isEmpty covers both null and an empty string, so either one hides the phone
        // line.
        if(!TextUtils.isEmpty(brands.get(position).getUser_moblie_phone())){
            holder.tvDevice.setVisibility(View.VISIBLE);
            holder.tvDevice.setText(brands.get(position).getUser_moblie_phone());
        }else{
            holder.tvDevice.setVisibility(View.GONE);
        }
        // The age line joins a leading space, the age, 岁· and the title, or 未分岗位 when the title is
        // empty; age 28 with no title gives " 28岁·未分岗位".
        holder.tvAge.setText(" "+brands.get(position).getUser_age()+"岁·"+((!TextUtils.isEmpty(brands.get(position).getUser_title())?brands.get(position).getUser_title():"未分岗位")));

        //头像
        GlideLoadUtils.getInstance().glideLoad(context,brands.get(position).getUser_icon_url(),holder.ivHead);

        // The row's user id goes to YUtils.goTtjdPersonDetail together with the avatar view on
        // every bind, including rebinds of recycled rows.
        YUtils.goTtjdPersonDetail(context,brands.get(position).getUser_id(),holder.ivHead);


        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.tv_rank)
        TextView tvRank;
        @Bind(R.id.iv_head)
        CircleImageView ivHead;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_device)
        TextView tvDevice;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.tv_age)
        TextView tvAge;
        @Bind(R.id.tv_delete)
        TextView tvDelete;
        @Bind(R.id.iv_new_flag)
        ImageView ivNewFlag;
        @Bind(R.id.tv_allcount)
        TextView tvAllcount;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
