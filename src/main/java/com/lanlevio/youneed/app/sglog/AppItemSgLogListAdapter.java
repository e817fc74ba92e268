/*
 * Fills each row of a log list from a list of SG_Log entries, and reuses row views through a
 * holder stored as the view's tag. getView writes the time, the text, a floor number, the status
 * icons, the author name and title, and the avatar. It then compares the entry's author id with
 * the stored current user id: only matching rows show the edit/delete bar, and those buttons
 * report the row's entry and position to the ActionListner passed at construction. The list is
 * held by reference, so the caller changes it and then calls notifyDataSetChanged.
 */
package com.lanlevio.youneed.app.sglog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.netease.nim.demo.TTJDApplication;
import com.netease.nim.uikit.ImageLoaderKit;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.view.CircleImageView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.utils.YUtils;

import java.util.List;

public class AppItemSgLogListAdapter extends BaseAdapter {
    public Context context;
    LayoutInflater inflater;
    List<SG_Log> logs;
    private ActionListner listener;
    /**
     * Starts at -1 and is replaced in the constructor by the stored user id. getView compares it
     * with each entry's user id to choose the action bar's visibility and the text colour.
     */
    private int currentUid = -1;

    public AppItemSgLogListAdapter(Context context, List<SG_Log> logs, ActionListner listener) {
        this.context = context;
        this.listener = listener;
        this.logs = logs;
        inflater = LayoutInflater.from(context);
        currentUid = TTJDApplication.getHolder().getSpUid(context);
    }

    public int getCount() {
        return logs.size();
    }

    /**
     * A negative position yields null instead of an exception; a position at or past the end still
     * throws from List.get.
     */
    public SG_Log getItem(int position) {
        return position < 0 ? null : logs.get(position);
    }

    /**
     * The position doubles as the id, so an entry's id changes whenever entries before it are
     * added or removed.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its holder in its tag, set when the row was first
        // inflated below.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.listview_appitem_log_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            // Fresh rows start with both status icons hidden; the checks below set them again for
            // every entry anyway.
            holder.resetStatusIcons();
        }
        final SG_Log log = logs.get(position);
        holder.sayTime.setText(YUtils.longtime2Hour(YUtils.stringDateToLong(log.getCreate_time())));
        holder.logText.setText(log.getText());
        YUtils.getTextviewCopy(holder.logText, context);
        // Floors count down from the list size: with 5 entries, position 0 shows 第5楼 and position
        // 4 shows 第1楼.
        holder.tvOrder.setText("第" + (getCount() - position) + "楼");
        if (log.isIs_xiu_gai())
            holder.ivGai.setVisibility(View.VISIBLE);
        else
            holder.ivGai.setVisibility(View.GONE);

        if (log.isIs_bu_tian())
            holder.ivBu.setVisibility(View.VISIBLE);
        else
            holder.ivBu.setVisibility(View.GONE);
        holder.tvUserName.setText(log.getUser_realname());
        holder.title.setText(log.getUser_title());
        ImageLoader.getInstance().displayImage(log.getUser_icon_url(), holder.userIconIv, ImageLoaderKit.createImageOptions());
        // Own entries get the visible action bar and theme-blue text, and other entries hide the
        // bar and use the dark colour. Both branches set both values, so a recycled row never
        // keeps the other kind's state.
        if (log.getUser_id() == currentUid) {
            holder.llAction.setVisibility(View.VISIBLE);
            holder.llAction.setVisibility(View.VISIBLE);
            holder.logText.setTextColor(context.getResources().getColor(R.color.blue_theme));
        } else {
            holder.llAction.setVisibility(View.GONE);
            holder.logText.setTextColor(context.getResources().getColor(R.color.black64));
        }
        // The listeners are replaced on every call, so a recycled row's buttons capture this row's
        // log and position and not those of the entry it showed before.
        holder.tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onEdit(log,position);
            }
        });
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onDelete(log,position);
            }
        });
        return convertView;
    }

    /**
     * The generated binder fills these fields when the constructor calls ButterKnife.bind, so each
     * id must exist in the row layout.
     */
    static class ViewHolder {
        @Bind(R.id.iv_head)
        CircleImageView userIconIv;
        @Bind(R.id.tv_name)
        TextView tvUserName;
        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.iv_gai)
        ImageView ivGai;
        @Bind(R.id.iv_bu)
        ImageView ivBu;
        @Bind(R.id.tv_time)
        TextView sayTime;
        @Bind(R.id.logText)
        TextView logText;
        @Bind(R.id.tv_order)
        TextView tvOrder;
        @Bind(R.id.tv_edit)
        TextView tvEdit;
        @Bind(R.id.tv_delete)
        TextView tvDelete;
        @Bind(R.id.ll_action)
        LinearLayout llAction;
        public void resetStatusIcons() {
            ivBu.setVisibility(View.GONE);
            ivGai.setVisibility(View.GONE);
        }

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Callbacks for the row's edit and delete buttons; the position is the entry's adapter index.
     */
    public interface ActionListner {
        void onEdit(SG_Log log, int position);
        void onDelete(SG_Log log, int position);
    }
}
