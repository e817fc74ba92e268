/*
 * Shows a row of users from a list of DouserBean, each item with a round avatar loaded through
 * GlideLoadUtils and the user's real name. One pixel gap is computed from the screen width,
 * leaving room for seven 32dp items and six gaps. Each bind applies that gap as margins, so the
 * first and last items get a full gap at the outer edge and inner items get half a gap on each
 * side. A tap on an avatar goes to the listener from setOnItemClickListener, with the position
 * captured when that item was bound.
 */
package com.lanlevio.youneed.contact.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.view.CircleImageView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.app.task.DouserBean;
import com.lanlevio.youneed.common.utils.GlideLoadUtils;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.greendao.gen.Group;
import com.lanlevio.youneed.interfaces.OnRecyclerViewItemClickListener;

import java.util.List;

public class TaskDoUserRecyclerViewAdapter extends RecyclerView.Adapter<TaskDoUserRecyclerViewAdapter.ViewHolder> {
    private List<DouserBean> users;
    private OnRecyclerViewItemClickListener itemClickListener;
    private Activity activity;
    /**
     * Pixel gap shared by all items; 0 means not yet computed, which makes onBindViewHolder
     * compute it again.
     */
    private int itemMargin = 0;
    private RecyclerView.LayoutParams itemLayoutParams;

    public TaskDoUserRecyclerViewAdapter(Activity activity, List<DouserBean> users) {
        this.activity = activity;
        this.users = users;
        // Example: if dip2px gives 672 px for 224 dp on a 1080 px wide screen, itemMargin = (1080
        // - 672) / 6 = 68; integer division drops any remainder.
        itemMargin = (YUtils.getScreenWidth(activity) - YUtils.dip2px(activity, 32 *
                7)) / 6;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView rvUserIcon;
        public TextView nameTv;
        public LinearLayout itemLL;

        public ViewHolder(View view) {
            super(view);
            rvUserIcon = (CircleImageView) view.findViewById(R.id.rv_usericon);
            nameTv = (TextView) view.findViewById(R.id.name_tv);
            itemLL = (LinearLayout) view.findViewById(R.id.item_ll);
        }
    }

    class UserIconClickListener implements View.OnClickListener {

        private int position;

        public UserIconClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            if (itemClickListener != null) {
                // The Group argument is the view's tag only when that tag is a Group, otherwise
                // null; nothing in this adapter sets the tag. With no listener set, the click is
                // dropped.
                itemClickListener.onItemClick(view, (Group) (view.getTag() instanceof Group ? view
                        .getTag() : null), position);
            }
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                .recycle_receiver_person, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        if (itemMargin != 0) {
            // The cast holds only when itemLL is the root of the item layout, since only the root
            // view gets RecyclerView.LayoutParams.
            itemLayoutParams = (RecyclerView.LayoutParams) holder.itemLL.getLayoutParams();
            if (position == 0) {
                itemLayoutParams.leftMargin = itemMargin;
            } else {
                itemLayoutParams.leftMargin = itemMargin / 2;
            }

            // With a gap of 68, item 0 gets 68 on the left and 34 on the right, and an inner item
            // gets 34 on each side, so neighbours end up 68 apart. A single item gets 68 on both
            // sides.
            if (position == getItemCount() - 1) {
                itemLayoutParams.rightMargin = itemMargin;
            } else {
                itemLayoutParams.rightMargin = itemMargin / 2;
            }
            // Both margins are set on every bind because a recycled holder still has the margins
            // of its previous position.
            holder.itemLL.setLayoutParams(itemLayoutParams);
        } else {

            // 间距尚未算出时重新计算
            int screenWidth = YUtils.getScreenWidth(activity);
            itemMargin = (screenWidth - 87 * 10) / 10;
            itemMargin = (screenWidth - YUtils.dip2px(activity, 32 *
                    7)) / 6;

            // 如果是第一个item，左边需要额外加点间距
            itemLayoutParams = (RecyclerView.LayoutParams) holder.itemLL.getLayoutParams();
            if (position == 0) {
                itemLayoutParams.leftMargin = itemMargin;
            } else {
                itemLayoutParams.leftMargin = itemMargin / 2;
            }

            if (position == getItemCount() - 1) {
                itemLayoutParams.rightMargin = itemMargin;
            } else {
                itemLayoutParams.rightMargin = itemMargin / 2;
            }
            holder.itemLL.setLayoutParams(itemLayoutParams);
        }
        if (users.get(position).getUser_icon_url() == null || !(users.get(position)
                .getUser_icon_url().equals(holder.rvUserIcon))) {
            GlideLoadUtils.getInstance().glideLoad(activity, users.get(position).getUser_icon_url(),
                    holder.rvUserIcon);
        }

        holder.nameTv.setText(users.get(position).getUser_realname());
        holder.rvUserIcon.setOnClickListener(new TaskDoUserRecyclerViewAdapter
                .UserIconClickListener(position));
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

}
