/*
 * Shows each DongtaiTheme as a text tag, labelled with its content. Each bind attaches a click
 * listener that captures the position. Taps go to the OnRecyclerViewItemClickListener set through
 * setOnItemClickListener, if there is one, and are ignored otherwise.
 */
package com.lanlevio.youneed.project.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlevio.youneed.R;
import com.lanlevio.youneed.app.dongtai.DongtaiTheme;
import com.lanlevio.youneed.greendao.gen.Group;
import com.lanlevio.youneed.interfaces.OnRecyclerViewItemClickListener;

import java.util.List;

public class TagsRecyclerViewAdapter extends RecyclerView.Adapter<TagsRecyclerViewAdapter.ViewHolder> {

    private Context context;

    private List<DongtaiTheme> themes;


    private OnRecyclerViewItemClickListener itemClickListener;

    public TagsRecyclerViewAdapter(Context context, List<DongtaiTheme> themes) {
        this.context = context;
        this.themes = themes;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_tag_item, parent, false);

        return new ViewHolder(view);

    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The listener is replaced on every bind so a recycled holder reports its new position
        // rather than the old one.
        holder.textView.setOnClickListener(new TagItemClickListener(position));
        holder.textView.setText(themes.get(position).getContent());
    }


    @Override
    public int getItemCount() {
        return themes.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public ViewHolder(View view) {
            super(view);
            textView = (TextView) view.findViewById(R.id.tv_item);
        }
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.itemClickListener = listener;
    }



    class TagItemClickListener implements View.OnClickListener{

        private int position;

        public TagItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            if (itemClickListener != null) {
                // The view's tag is cast to Group and passed on. This adapter sets no tag, so a
                // missing tag arrives as null.
                itemClickListener.onItemClick(view, (Group) view.getTag(), position);
            }
        }
    }
}
