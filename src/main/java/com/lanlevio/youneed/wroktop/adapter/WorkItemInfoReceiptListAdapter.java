/*
 * Lists the receipts of a work item, one row per InfoReceipt. Each row shows a new-item flag, a
 * description with highlighted words, a relative time and the user's avatar. Rows are reused
 * through a ViewHolder kept in the view's tag, and ButterKnife fills the holder's fields when it
 * is built.
 */
package com.lanlevio.youneed.wroktop.adapter;

import android.app.Activity;
import android.text.SpannableStringBuilder;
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
import com.lanlevio.youneed.app.sglog.SG_Log;
import com.lanlevio.youneed.common.utils.GlideLoadUtils;
import com.lanlevio.youneed.common.utils.LfTextUtils;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.wroktop.bean.InfoReceipt;

import java.util.List;

public class WorkItemInfoReceiptListAdapter extends BaseAdapter {
    List<InfoReceipt> receipts;
    public Activity context;
    private ActionListner listner;
    LayoutInflater inflater;

    public WorkItemInfoReceiptListAdapter(Activity context, List<InfoReceipt> logReceipts) {
        this.context = context;
        this.listner = listner;
        receipts = logReceipts;
        inflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        return receipts.size();
    }
    @Override
    public InfoReceipt getItem(int position) {
        if (position < 0) {
            return null;
        }
        return receipts.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    public interface ActionListner {
        public void onEdit(SG_Log sg_Log, int status);
        public void onDelete(SG_Log sg_Log, int status);
    }
    static class ViewHolder {
        @Bind(R.id.iv_head)
        CircleImageView userIconIv;
        @Bind(R.id.name)
        TextView say;
        @Bind(R.id.tv_time)
        TextView sayTime;
        @Bind(R.id.iv_new_flag)
        ImageView ivNewFlag;
        @Bind(R.id.tv_delete)
        TextView tvDelete;
        @Bind(R.id.tv_age)
        TextView tvAge;
        @Bind(R.id.tv_device)
        TextView tvDevice;

        public ViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.lv_workitem_inforeceipt_list,parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        InfoReceipt receipt = receipts.get(position);
        // Only highlight style 1 shows the flag; other values hide it with GONE so a reused row
        // drops it.
        if (receipt.getHighlight_style()==1) {
            holder.ivNewFlag.setVisibility(View.VISIBLE);
        } else {
            holder.ivNewFlag.setVisibility(View.GONE);
        }
        holder.say.setText(receipt.getDesc());
        // Each string in getBlue is looked up in the description, and only its first occurrence is
        // coloured by makeBuilderBlue. For example, the description "Ann read" with blue ["Ann"]
        // colours characters 0 to 3, and later repeats of the same word stay plain.
        if (receipt.getBlue() != null && receipt.getBlue().size() > 0) {
            // The builder starts from the text just set from getDesc, so the offsets found in
            // getDesc line up with it.
            SpannableStringBuilder builder = new SpannableStringBuilder(holder.say.getText().toString());
            for (String highlight : receipt.getBlue()) {
                int start = receipt.getDesc().indexOf(highlight);
                LfTextUtils.makeBuilderBlue(builder, start, start + highlight.length());
            }
            holder.say.setText(builder);
        }
        // The creation time is shown as a relative date in the tvAge view.
        holder.tvAge.setText(YUtils.getDateAgo(YUtils.stringDateToLong(receipt.getCreate_time())));
        GlideLoadUtils.getInstance().glideLoad(context, receipt.getUser_icon_url(), holder.userIconIv, 0);
        // Runs on every bind, with this row's user id and the avatar view.
        YUtils.goTtjdPersonDetail(context, receipts.get(position).getUser_id(), holder.userIconIv);
        return convertView;
    }
}
