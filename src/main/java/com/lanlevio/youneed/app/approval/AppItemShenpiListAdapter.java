/*
 * Renders each ShenpiBean in the shared list as one approval row. A row shows the submitter's
 * avatar, name, age and job title, how long ago the record was created, the check text and the
 * form title. It also shows a pass or reject icon, a status label and a new-item flag. Rows are
 * recycled through a ViewHolder kept in the view's tag. The list is the caller's own object, so
 * the caller must call notifyDataSetChanged after changing it.
 */
package com.lanlevio.youneed.app.approval;

import android.app.Activity;
import android.content.res.Resources;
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

import com.netease.nim.uikit.ImageLoaderKit;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.view.CircleImageView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.utils.LfTextUtils;
import com.lanlevio.youneed.common.utils.YUtils;

import java.util.List;

public class AppItemShenpiListAdapter extends BaseAdapter {

    public Activity context;
    List<ShenpiBean> beans;
    LayoutInflater inflater;
    /**
     * Gender icons for the age label. Bounds are set once in the constructor because
     * setCompoundDrawables uses the bounds already set on each drawable.
     */
    private Drawable boyIcon, girlIcon;

    public AppItemShenpiListAdapter(Activity context, List<ShenpiBean> beans) {
        this.context = context;
        this.beans = beans;
        this.inflater = LayoutInflater.from(context);
        Resources res = context.getResources();
        boyIcon = res.getDrawable(R.drawable.boy);
        girlIcon = res.getDrawable(R.drawable.girl);
        boyIcon.setBounds(0, 0, boyIcon.getMinimumWidth(), boyIcon.getMinimumHeight());
        girlIcon.setBounds(0, 0, boyIcon.getMinimumWidth(), boyIcon.getMinimumHeight());
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public ShenpiBean getItem(int position) {
        // A negative position gives null instead of an exception.
        return position < 0 ? null : beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled view already carries its ViewHolder in its tag; a new view is inflated and
        // tagged once.
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.lv_appitem_shenpine_list, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        ShenpiBean bean = this.beans.get(position);
        // The create_time string is turned into a timestamp and shown as a relative age.
        viewHolder.sayTime.setText(YUtils.getDateAgo(YUtils.stringDateToLong(bean.getCreate_time())));
        viewHolder.logText.setText(bean.getCheck_text());
        // Only texts longer than 4 characters are coloured, using 2 and length − 2 as the bounds;
        // a 7-character text gets 2 and 5.
        if (bean.getCheck_text() != null && bean.getCheck_text().length() > 4) {
            LfTextUtils.makeTvColorBlue(viewHolder.logText, 2, bean.getCheck_text().length() - 2);
        }
        // right_status 1 shows the approved icon and 2 the rejected icon, while 0 and 4 hide it.
        // Any other value leaves the icon as the recycled view had it.
        int right_status = bean.getRight_status();
        if (right_status == 0) {
            viewHolder.ivTgFlag.setVisibility(View.GONE);
        } else if (right_status == 1) {
            viewHolder.ivTgFlag.setVisibility(View.VISIBLE);
            viewHolder.ivTgFlag.setImageResource(R.drawable.shenpi_yes);
        } else if (right_status == 2) {
            viewHolder.ivTgFlag.setVisibility(View.VISIBLE);
            viewHolder.ivTgFlag.setImageResource(R.drawable.shenpi_no);
        } else if (right_status == 4) {
            viewHolder.ivTgFlag.setVisibility(View.GONE);
        }
        // Status 0 and 3 read 进行中, 1 and 2 read 流程结束, 4 reads 已撤销, and any other value reads 审批中.
        // Case 4 runs after the right_status check, so a withdrawn record hides the pass icon even
        // when right_status is 1 or 2.
        switch (bean.getStatus()) {
            case 0:
                viewHolder.tvDelete.setVisibility(View.VISIBLE);
                viewHolder.tvDelete.setText("进行中");
                LfTextUtils.setStatus(viewHolder.tvDelete, LfTextUtils.TextStatus.DOING_0);
                break;
            case 1:
                viewHolder.tvDelete.setText("流程结束");
                viewHolder.tvDelete.setVisibility(View.VISIBLE);
                LfTextUtils.setStatus(viewHolder.tvDelete, LfTextUtils.TextStatus.SURE_0);
                break;
            case 2:
                viewHolder.tvDelete.setVisibility(View.VISIBLE);
                viewHolder.tvDelete.setText("流程结束");
                LfTextUtils.setStatus(viewHolder.tvDelete, LfTextUtils.TextStatus.SURE_0);
                break;
            case 3:
                viewHolder.tvDelete.setVisibility(View.VISIBLE);
                viewHolder.tvDelete.setText("进行中");
                LfTextUtils.setStatus(viewHolder.tvDelete, LfTextUtils.TextStatus.DOING_0);
                break;
            case 4: //已撤销
                viewHolder.tvDelete.setVisibility(View.VISIBLE);
                viewHolder.tvDelete.setText("已撤销");
                LfTextUtils.setStatus(viewHolder.tvDelete, LfTextUtils.TextStatus.CANCEL_0);
                viewHolder.ivTgFlag.setVisibility(View.GONE);
                break;
            default:
                viewHolder.tvDelete.setVisibility(View.VISIBLE);
                viewHolder.tvDelete.setText("审批中");
                LfTextUtils.setStatus(viewHolder.tvDelete, LfTextUtils.TextStatus.DOING_0);
                break;
        }
        // Any non-zero highlight_style shows the new flag; the list screen sets it to 0 after the
        // detail has been viewed.
        if (bean.getHighlight_style() == 0) {
            viewHolder.ivNewFlag.setVisibility(View.GONE);
        } else {
            viewHolder.ivNewFlag.setVisibility(View.VISIBLE);
        }
        viewHolder.say.setText(bean.getUser_realname());
        // The title is prefixed with 的, and 1 and title length + 1 are passed as the coloured
        // range, so a 2-character title gives 1 and 3. A null title passes 0.
        viewHolder.tvType.setText(LfTextUtils.makeTvColorBlue("的" + bean.getTitle(), 1, bean.getTitle() != null ? bean.getTitle().length() + 1 : 0));
        ImageLoader.getInstance().displayImage(bean.getUser_icon_url(), viewHolder.userIconIv, ImageLoaderKit.createImageOptions());
        // Attaches the row's user_id to the avatar view through YUtils.
        YUtils.goTtjdPersonDetail(context, this.beans.get(position).getUser_id(), viewHolder.userIconIv);
        if (bean.isUser_sex()) {
            viewHolder.tvAge.setCompoundDrawables(boyIcon, null, null, null);
        } else {
            viewHolder.tvAge.setCompoundDrawables(girlIcon, null, null, null);
        }
        if (!TextUtils.isEmpty(bean.getUser_moblie_phone())) {
        }
        // Shows, for example, " 28岁·" followed by the job title, or 未分岗位 when the title is empty
        // or null.
        viewHolder.tvAge.setText(" " + bean.getUser_age() + "岁·" + (TextUtils.isEmpty(bean.getUser_title()) ? "未分岗位" : bean.getUser_title()));
        return convertView;
    }

    /**
     * Holds the row's views; ButterKnife fills the fields in the constructor from the row layout.
     */
    static class ViewHolder {
        /**
         * 头像图片
         */
        @Bind(R.id.iv_head)
        CircleImageView userIconIv;
        /**
         * 名字
         */
        @Bind(R.id.name)
        TextView say;
        /**
         * 时间
         */
        @Bind(R.id.tv_time)
        TextView sayTime;
        /**
         * 内容
         */
        @Bind(R.id.logText)
        TextView logText;
        //通过标志
        @Bind(R.id.iv_tg_flag)
        ImageView ivTgFlag;
        //最新标志
        @Bind(R.id.iv_new_flag)
        ImageView ivNewFlag;


        @Bind(R.id.tv_delete)
        TextView tvDelete;
        @Bind(R.id.tv_type)
        TextView tvType;
        @Bind(R.id.tv_age)
        TextView tvAge;
        @Bind(R.id.tv_device)
        TextView tvDevice;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
