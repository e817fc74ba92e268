/*
 * Shows a list of circular images, one for each URL in the list given at construction. A non-empty
 * URL is loaded through GlideLoadUtils. An empty or null one clears the image and shows a default
 * round background instead. Taps go, with the item's position, to an
 * OnRecyclerViewItemClickListener set through setOnItemClickListener.
 */
package com.lanlevio.youneed.project.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.view.CircleImageView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.utils.GlideLoadUtils;
import com.lanlevio.youneed.greendao.gen.Group;
import com.lanlevio.youneed.interfaces.OnRecyclerViewItemClickListener;

import java.util.List;

public class ReceiverRecyclerViewAdapter extends RecyclerView.Adapter<ReceiverRecyclerViewAdapter.ViewHolder> {

    private Context context;

    private List<String> imageUrls;


    private OnRecyclerViewItemClickListener itemClickListener;

    public ReceiverRecyclerViewAdapter(Context context, List<String> imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_receicer_item, parent, false);

        return new ViewHolder(view);

    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (!TextUtils.isEmpty(imageUrls.get(position))){
            GlideLoadUtils.getInstance().glideLoad(context,imageUrls.get(position),holder.riv_img,0);
        }else{
            // The drawable is cleared because a recycled holder may still show the image loaded
            // for an earlier item.
            holder.riv_img.setImageDrawable(null);
            holder.riv_img.setBackgroundResource(R.drawable.custom_img_default_round);
        }

        // A new listener on each bind captures this position. The registered item listener is
        // looked up only at click time, so it may be set after binding.
        holder.riv_img.setOnClickListener(new ReceiverItemClickListener(position));
    }


    @Override
    public int getItemCount() {
        return imageUrls.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView riv_img;

        public ViewHolder(View view) {
            super(view);
            riv_img = (CircleImageView) view.findViewById(R.id.riv_img);
        }
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.itemClickListener = listener;
    }



    class ReceiverItemClickListener implements View.OnClickListener{

        private int position;

        public ReceiverItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            if (itemClickListener != null) {
                // The Group argument comes from the view's tag only when the tag holds a Group;
                // otherwise null is passed. This adapter never sets a tag itself.
                itemClickListener.onItemClick(view, view.getTag() instanceof Group ? (Group) view.getTag() : null, position);
            }
        }
    }
}
