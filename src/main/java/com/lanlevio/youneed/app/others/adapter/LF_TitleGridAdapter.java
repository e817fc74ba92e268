/*
 * Shows a grid of DouserBean people, each with an avatar, name and a colored status label, plus
 * the confirm time once finished. In mode 0 only the people are shown. Any other mode appends an
 * extra add cell after them, except when there are already 9 people. Tapping a person's avatar
 * passes that bean and its position to the ActionListener. The avatar is also wired through
 * YUtils.goTtjdPersonDetail, so the context must be an Activity.
 */
package com.lanlevio.youneed.app.others.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.view.CircleImageView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.app.task.DouserBean;
import com.lanlevio.youneed.common.utils.GlideLoadUtils;
import com.lanlevio.youneed.common.utils.YUtils;

import java.util.ArrayList;

@SuppressLint("HandlerLeak")
public class LF_TitleGridAdapter extends BaseAdapter {

    private LayoutInflater inflater; // 视图容器
    private Context context;
    private ArrayList<DouserBean> items;
    private int mode;
    private ActionListener actionListener;

    public LF_TitleGridAdapter(Context context, ArrayList<DouserBean> items, int mode, ActionListener actionListener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.actionListener = actionListener;
        this.items = items;
        this.mode = mode;
    }


    public int getCount() {
        // Examples: with a non-zero mode and 3 items, the count is 4 (the last cell is the add
        // cell). With 9 items it stays at 9, so no add cell is shown.
        if (mode == 0) {
            return items.size();
        } else {
            if (items.size() == 9) {
                return 9;
            } else {
                return (items.size() + 1);
            }
        }
    }

    /**
     * Valid only for real items. The add cell's position equals items.size(), and get would throw
     * IndexOutOfBoundsException there.
     */
    public Object getItem(int arg0) {
        return items.get(arg0);
    }

    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.lf_tools_title_grid_item,
                    parent, false);
            holder = new ViewHolder();
            holder.image = (CircleImageView) convertView
                    .findViewById(R.id.item_riv);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvStatus = (TextView) convertView.findViewById(R.id.tv_status);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            holder.clean();
        }
        // The click listener is replaced on each bind. The position < items.size() check stops a
        // tap on the add cell from reaching delete.
        holder.image.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (actionListener != null && position < items.size()) {
                    actionListener.delete(items.get(position), position);
                }
            }
        });
        // A cell is filled on every call, since a recycled view may still hold another
        // position's content.
        {
            // This is the trailing add cell: it shows the add drawable and hides status and time
            // while keeping their space.
            if (position == items.size()) {
                holder.image.setBackgroundResource(R.drawable.hxgroup_add);
                holder.tvStatus.setVisibility(View.INVISIBLE);
                holder.tvTime.setVisibility(View.INVISIBLE);
                if (position == 9) {
                    holder.image.setVisibility(View.GONE);
                }
            } else {
                GlideLoadUtils.getInstance().glideLoad(context, items.get(position).getUser_icon_url(), holder.image);
                // The context is cast to Activity here, so building this adapter with any other
                // kind of Context fails when a person cell is bound.
                YUtils.goTtjdPersonDetail((Activity) context, items.get(position).getUser_id(), holder.image);
                holder.tvName.setText(items.get(position).getUser_realname());
                // The time is cleared first, so only status 2 below shows a confirm time.
                holder.tvTime.setText(null);
                // Status mapping: -1 is cancelled (red), 0 unconfirmed (black50), 1 in progress
                // (orange) and 2 completed (green). Any other value only sets the black50 color.
                switch (items.get(position).getUser_status()) {
                    case -1:
                        holder.tvStatus.setText("已取消");
                        holder.tvStatus.setTextColor(context.getResources().getColor(R.color.red));
                        break;
                    case 0:
                        holder.tvStatus.setText("未确认");
                        holder.tvStatus.setTextColor(context.getResources().getColor(R.color.black50));
                        break;
                    case 1:
                        holder.tvStatus.setText("进行中");
                        holder.tvStatus.setTextColor(context.getResources().getColor(R.color.orange_status));
                        break;
                    case 2:
                        holder.tvStatus.setText("已完成");
                        holder.tvStatus.setTextColor(context.getResources().getColor(R.color.green_status));
                        // An empty confirm time becomes null, which leaves the time field blank.
                        holder.tvTime.setText(TextUtils.isEmpty(items.get(position).getUser_confirm_time()) ? null : items.get(position).getUser_confirm_time());
                        break;
                    default:
                        holder.tvStatus.setTextColor(context.getResources().getColor(R.color.black50));
                        break;
                }
            }
        }
        return convertView;
    }


    public class ViewHolder {
        public CircleImageView image;
        public TextView tvName;
        public TextView tvStatus;
        public TextView tvTime;

        public void clean() {

        }
    }

    public interface ActionListener {
        /**
         * Receives the tapped DouserBean typed as Object, along with its position in the list.
         */
        void delete(Object douserBean, int position);
    }
}
