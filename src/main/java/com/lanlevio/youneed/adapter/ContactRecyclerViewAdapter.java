/*
 * Drives a RecyclerView that shows a list of Group names in order. onBindViewHolder hides the
 * separator before the first entry and paints the last name black, the others in the department
 * blue. It also attaches a click listener that remembers the row position. Clicks go to the
 * OnRecyclerViewItemClickListener set through setOnItemClickListener, with the Group taken from
 * the list at that position.
 */
package com.lanlevio.youneed.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlevio.youneed.R;
import com.lanlevio.youneed.model.Group;

import java.util.List;

public class ContactRecyclerViewAdapter extends RecyclerView.Adapter<ContactRecyclerViewAdapter.ViewHolder>{

    private Context context;
    private List<Group> dataList;

    private OnRecyclerViewItemClickListener listener;

    public ContactRecyclerViewAdapter(Context context,List<Group> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with false applies the parent's layout params without attaching the
        // view; the RecyclerView adds it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_recyclerview_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // With three groups, position 0 hides tv_arrow and positions 1 and 2 show it. Only
        // position 2 (size minus one) gets black text. With one group, the single item is both
        // first and last: no arrow and black text.
        if (position == 0){
            holder.tv_arrow.setVisibility(View.GONE);
        }else{
            holder.tv_arrow.setVisibility(View.VISIBLE);
        }
        if (position == dataList.size()-1) {
            holder.tv_name.setTextColor(context.getResources().getColor(R.color.black));
        }else{
            holder.tv_name.setTextColor(context.getResources().getColor(R.color.blue_department));
        }
        holder.tv_name.setText(dataList.get(position).getName());

        // The tag goes on the whole item view, while the click listener below is attached to
        // tv_name only.
        holder.itemView.setTag(dataList.get(position));
        // A new listener on each bind keeps the stored position in step with the data now bound to
        // this holder.
        holder.tv_name.setOnClickListener(new RecyOnItemClickListener(position));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Until this is called, or after null is passed, taps on names do nothing.
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener){
        this.listener = listener;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder{
        public ImageView iv_arrow;
        public TextView tv_name;
        public TextView tv_arrow;
        public ViewHolder(View itemView) {
            super(itemView);
            iv_arrow = (ImageView)itemView.findViewById(R.id.iv_arrow);
            tv_name = (TextView)itemView.findViewById(R.id.tv_name);
            tv_arrow = (TextView) itemView.findViewById(R.id.tv_arrow);
        }
    }

    class RecyOnItemClickListener implements View.OnClickListener{

        private int position;
        public RecyOnItemClickListener(int position){
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // Skips the callback when no listener has been set.
            if (listener!=null){
                // the clicked view is tv_name, whose tag is never set; take the item from the list
                listener.onItemClick(view, dataList.get(position),position);
            }
        }
    }

    public interface OnRecyclerViewItemClickListener{
        public void onItemClick(View view,Group data,int position);
    }
}
