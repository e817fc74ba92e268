/*
 * Shows Group entries in a RecyclerView, with the first position styled as the project team header
 * and all later positions as plain groups. onBindViewHolder chooses the icon, arrow visibility and
 * label text by position. It tags both the row and the name view with their Group and attaches a
 * click listener. That listener reports the tagged Group and the bound position to whatever
 * listener was last passed to setOnItemClickListener. Clicks are ignored while no listener is set.
 */
package com.lanlevio.youneed.project.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.utils.LfTextUtils;
import com.lanlevio.youneed.greendao.gen.Group;
import com.lanlevio.youneed.interfaces.OnRecyclerViewItemClickListener;

import java.util.List;

public class ContactRecyclerViewAdapter extends RecyclerView.Adapter<ContactRecyclerViewAdapter.ViewHolder> {
    private List<Group> groups;
    private Context context;
    private OnRecyclerViewItemClickListener itemClickListener;
    /**
     * One drawable instance is shared by every header row; its bounds are set once because
     * setCompoundDrawables draws with the bounds the drawable already has.
     */
    private Drawable orgDrawable;

    public ContactRecyclerViewAdapter(Context context, List<Group> groups) {
        this.context = context;
        this.groups = groups;
        orgDrawable = context.getResources().getDrawable(R.drawable.ic_zzjg);
        orgDrawable.setBounds(0, 0, orgDrawable.getMinimumWidth(), orgDrawable.getMinimumHeight());
    }

    /**
     * Looks up the row's views once per inflated item, so binding a recycled holder needs no tree
     * search.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_arrow;
        public TextView tv_name;
        public TextView tv_arrow;
        public ImageView iv_org;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_arrow = (ImageView) itemView.findViewById(R.id.iv_arrow);
            iv_org = (ImageView) itemView.findViewById(R.id.iv_org);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_arrow = (TextView) itemView.findViewById(R.id.tv_arrow);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for layout params but not attached, since RecyclerView attaches
        // item views itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_contact_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Both branches set the arrow and the name icon, because holders are recycled across
        // positions and a former header would otherwise keep its icon and hidden arrow.
        if (position == 0) {
            holder.tv_arrow.setVisibility(View.GONE);
            holder.tv_name.setCompoundDrawables(orgDrawable, null, null, null);
        } else {
            holder.tv_name.setCompoundDrawables(null, null, null, null);
            holder.tv_arrow.setVisibility(View.VISIBLE);
        }

        if (position == 0) {
            // Header text, e.g. name "Alpha" with 5 members gives "【Alpha】项目团队(5)". A null name
            // drops the bracketed part, and zero members drops the count.
            if (groups.get(position).getMembers_count() > 0) {
                if (groups.get(position).getName() != null) {
                    holder.tv_name.setText("【" + groups.get(position).getName()
                            + "】项目团队" + "(" + groups.get(position).getMembers_count() + ")");
                    // The colored range runs from 0 to the name length + 2, covering the name plus
                    // its two brackets; for "Alpha" that is 0 to 7.
                    LfTextUtils.makeTvColor(holder.tv_name, 0, groups.get(position).getName().length() + 2, "#00aff0");
                } else {
                    holder.tv_name.setText("项目团队" + "(" + groups.get(position).getMembers_count() + ")");
                }
            } else {
                if (groups.get(position).getName() != null) {
                    holder.tv_name.setText("【" + groups.get(position).getName()
                            + "】项目团队");
                    LfTextUtils.makeTvColor(holder.tv_name, 0, groups.get(position).getName().length() + 2, "#00aff0");
                } else {
                    holder.tv_name.setText("项目团队");
                }
            }

        } else {
            // Plain rows show the name with the member count in parentheses when it is above zero,
            // e.g. "Design(3)". With a null name and a positive count, string concatenation prints
            // "null(3)".
            holder.tv_name.setTextColor(context.getResources().getColor(R.color.black00));

            if (groups.get(position).getMembers_count() > 0) {
                holder.tv_name.setText(groups.get(position).getName()
                        + "(" + groups.get(position).getMembers_count() + ")");
            } else {
                holder.tv_name.setText(groups.get(position).getName());
            }
        }

        // The Group is read back from the clicked view's tag, and the name view is the one that
        // gets the click listener, so its tag is what the listener reports.
        holder.itemView.setTag(groups.get(position));
        holder.tv_name.setTag(groups.get(position));
        // A new listener is made on every bind and keeps the position passed to that bind call.
        holder.tv_name.setOnClickListener(new PositionClickListener(position));
    }


    /**
     * Carries the bind-time position so a click can report it together with the Group taken from
     * the view tag.
     */
    class PositionClickListener implements View.OnClickListener {
        private int position;

        public PositionClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Reads the adapter's listener field at click time, so a listener set after binding is
            // still used and a null one makes the click do nothing.
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, (Group) v.getTag(), position);
            }
        }
    }

    @Override
    public int getItemCount() {
        return groups.size();

    }

    /**
     * May be called at any time; rows already bound use the new listener on their next click
     * without being rebound.
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


}
