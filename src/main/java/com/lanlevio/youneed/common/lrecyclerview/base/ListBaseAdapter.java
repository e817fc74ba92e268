/*
 * Gives each list one row layout and a single data list. onCreateViewHolder inflates getLayoutId
 * into a SuperViewHolder, and both onBindViewHolder forms end in the subclass's onBindItemHolder.
 * mDataList is the only list the adapter reads, so changes should go through setDataList, addAll,
 * remove or clear, which send the matching RecyclerView notifications. Editing the list from
 * getDataList() directly leaves the view stale until something notifies.
 */
package com.lanlevio.youneed.common.lrecyclerview.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Base of the LRecyclerView list adapters: one row layout (getLayoutId), rows bound through
 * onBindItemHolder, and the list data kept in mDataList.
 */
public abstract class ListBaseAdapter<T> extends RecyclerView.Adapter<SuperViewHolder> {

    protected Context mContext;
    private LayoutInflater mInflater;

    /**
     * Never null: setDataList and clear empty this same list rather than replacing it, so a
     * reference taken from getDataList stays the live list.
     */
    protected List<T> mDataList = new ArrayList<>();

    public ListBaseAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public SuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(getLayoutId(), parent, false);
        return new SuperViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SuperViewHolder holder, int position) {
        onBindItemHolder(holder, position);
    }

    @Override
    public void onBindViewHolder(SuperViewHolder holder, int position, List<Object> payloads) {
        // An empty payload list means a full rebind. A non-empty one goes to the payload form,
        // which also rebinds fully unless a subclass overrides it.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            onBindItemHolder(holder, position, payloads);
        }
    }

    /** The row layout. */
    public abstract int getLayoutId();

    public abstract void onBindItemHolder(SuperViewHolder holder, int position);

    /** A partial refresh; rows that have none rebind fully. */
    public void onBindItemHolder(SuperViewHolder holder, int position, List<Object> payloads) {
        onBindItemHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public List<T> getDataList() {
        return mDataList;
    }

    /** Replaces the rows. */
    public void setDataList(Collection<T> list) {
        this.mDataList.clear();
        // The given rows are copied in; null leaves the list empty.
        if (list != null) {
            this.mDataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /** Appends rows (the next page). */
    public void addAll(Collection<T> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        // Insertion starts at the old size; for example, 20 rows plus a page of 10 notifies
        // positions 20 to 29.
        int lastIndex = this.mDataList.size();
        if (this.mDataList.addAll(list)) {
            notifyItemRangeInserted(lastIndex, list.size());
        }
    }

    public void remove(int position) {
        if (position < 0 || position >= mDataList.size()) {
            return;
        }
        this.mDataList.remove(position);
        notifyItemRemoved(position);
        // Rows after the removed one move up, so they are rebound to pick up their new positions.
        // Removing the last row leaves nothing to rebind.
        if (position != mDataList.size()) {
            notifyItemRangeChanged(position, this.mDataList.size() - position);
        }
    }

    public void clear() {
        mDataList.clear();
        notifyDataSetChanged();
    }
}
