/*
 * Backs a list of documents with one row per DocGroupBean, showing name, file type, size, a flag
 * image, a thumbnail, and either the last read time or the uploader with the upload time. getView
 * reuses recycled rows through the ViewHolder kept in each row's tag, blanking it with clearViews
 * before filling it from the bean at the same position. setType picks which of the two time
 * layouts every row uses, and a change shows only in rows bound after it.
 */
package com.lanlevio.youneed.app.doc;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.netease.nim.uikit.common.util.file.FileUtil;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.utils.GlideLoadUtils;
import com.lanlevio.youneed.common.utils.YUtils;

import java.util.List;

public class AppItemDocGroupListAdapter extends BaseAdapter {

    /**
     * The list is held by reference, so changes to it appear once the list redraws.
     */
    private List<DocGroupBean> groups;
    private Context context;
    /**
     * Only the value 1 is treated specially; every other value, including the default 0, gives the
     * upload layout.
     */
    private int type = 0;

    public AppItemDocGroupListAdapter(List<DocGroupBean> groups, Context context) {
        this.groups = groups;
        this.context = context;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public DocGroupBean getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and stores its holder in its tag; a recycled row already has one,
        // and clearViews wipes the texts and image left from its previous position.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.lv_item_doc_group, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            holder.clearViews();
        }
        holder.tvName.setText(groups.get(position).getName());

        // type 为 1 时显示最后阅读时间，否则显示上传信息
        if (type == 1) {
            holder.tvPublish.setVisibility(View.GONE);
            holder.tvCreateTime.setVisibility(View.GONE);
            holder.tvLastReadTime.setVisibility(View.VISIBLE);
            // An empty time string leaves the field blank instead of being parsed into a date.
            if (!TextUtils.isEmpty(groups.get(position).getLast_read_time())) {
                holder.tvLastReadTime.setText(YUtils.getDateAgo(YUtils.stringDateToLong(groups.get(position).getLast_read_time())));
            } else {
                holder.tvLastReadTime.setText(null);
            }

        } else {
            holder.tvCreateTime.setVisibility(View.GONE);
            holder.tvLastReadTime.setVisibility(View.GONE);
            holder.tvPublish.setVisibility(View.VISIBLE);
            // Without a create time only the uploader's real name appears inside the parentheses.
            if (!TextUtils.isEmpty(groups.get(position).getCreate_time())) {
                holder.tvPublish.setText("(上传：" + groups.get(position).getUser_realname() + "  " + YUtils.getDateAgo(YUtils.stringDateToLong(groups.get(position).getCreate_time())) + ")");
            } else {
                holder.tvPublish.setText("(上传：" + groups.get(position).getUser_realname() + ")");
            }
        }


        // A missing file type shows the generic other-file label; otherwise the type text is
        // followed by the word for file.
        holder.tvDocType.setText(TextUtils.isEmpty(groups.get(position).getFiletype()) ? "其他文件" : groups.get(position).getFiletype()+"文件");
        holder.tvSize.setText(FileUtil.formatFileSize(groups.get(position).getSize()));

        // The flag image shows only when highlight_style equals 1 and is hidden for any other
        // value, so a recycled row never keeps the previous row's flag.
        if (groups.get(position).getHighlight_style() == 1) {
            holder.ivNewFlag.setVisibility(View.VISIBLE);
        } else {
            holder.ivNewFlag.setVisibility(View.GONE);
        }

        // The thumbnail goes through the shared loader into the head image, which clearViews
        // emptied beforehand.
        GlideLoadUtils.getInstance().glideLoad(context, groups.get(position).getSmall_thumbnail(), holder.ivHead);

        return convertView;
    }

    /**
     * Holds the row's views; its fields are filled by the generated ViewBinder when it is
     * constructed.
     */
    static class ViewHolder {
        @Bind(R.id.iv_new_flag)
        ImageView ivNewFlag;
        @Bind(R.id.iv_head)
        ImageView ivHead;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_last_read_time)
        TextView tvLastReadTime;
        @Bind(R.id.tv_publish)
        TextView tvPublish;
        @Bind(R.id.tv_doctype)
        TextView tvDocType;
        @Bind(R.id.tv_create_time)
        TextView tvCreateTime;
        @Bind(R.id.tv_size)
        TextView tvSize;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        /**
         * The doc type text and flag visibility are not reset here because getView always rewrites
         * both.
         */
        void clearViews() {
            ivHead.setImageBitmap(null);
            tvName.setText(null);
            tvLastReadTime.setText(null);
            tvSize.setText(null);
            tvCreateTime.setText(null);
            tvPublish.setText(null);
        }
    }
}
