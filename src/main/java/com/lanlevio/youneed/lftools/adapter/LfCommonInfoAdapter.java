/*
 * Feeds a list view with title and value rows built from LfCommonInfoItem objects, inflating one
 * row layout and reusing rows through a view holder bound by ButterKnife. Each call to getView
 * rewrites every view in the row from the item at that position, so recycled rows never keep stale
 * text, colour, icon or visibility. The arrow column is controlled for all rows by one flag given
 * at construction.
 */
package com.lanlevio.youneed.lftools.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanlevio.youneed.R;

import java.util.List;

/**
 * 工程详情和个人信息使用的adapter
 */
public class LfCommonInfoAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<LfCommonInfoItem> items;
    /**
     * Applies to every row alike, independent of any per-item setting.
     */
    boolean hideArrow;
    private Context context;
    private Resources resources;

    /**
     * The list is stored by reference, not copied, so the caller's later edits to it are seen by
     * later getCount and getView calls.
     */
    public LfCommonInfoAdapter(Context context, List<LfCommonInfoItem> items,boolean hideArrow) {
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.hideArrow = hideArrow;
        this.context=context;
        this.resources=context.getResources();
    }
    /* (non-Javadoc)
 * @see android.widget.Adapter#getCount()
 */
    @Override
    public int getCount() {
        return items.size();
    }

    /* (non-Javadoc)
 * @see android.widget.Adapter#getItem(int)
 */
    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int position) {
        // The row position serves as its id, so ids shift when items are inserted or removed.
        return position;
    }

    /* (non-Javadoc)
 * @see android.widget.Adapter#getView(int, android.view.View,
 * android.view.ViewGroup)
 */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its holder in its tag; reset does nothing, which is why
        // every view is set explicitly below.
        if(convertView!=null){
            holder=(ViewHolder) convertView.getTag();
            holder.reset();
        }else{
            convertView = inflater.inflate(R.layout.listview_project_info_item,parent,false);
            holder=new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        holder.tvKey.setText(items.get(position).getTitle());
        // A colour resource of 0 means none was set, so the value falls back to the shared black50
        // colour.
        if(items.get(position).getTextColorRes()!=0){
            holder.tvVal.setTextColor(ContextCompat.getColor(context,items.get(position).getTextColorRes()));
        }else{
            holder.tvVal.setTextColor(context.getResources().getColor(R.color.black50));
        }
        if(items.get(position).getValLeftIconRes()!=0){
            holder.ivIcon.setVisibility(View.VISIBLE);
            holder.ivIcon.setImageResource(items.get(position).getValLeftIconRes());
        }else{
            holder.ivIcon.setVisibility(View.GONE);
        }
        // Both null and empty hints hide the hint view entirely.
        if(TextUtils.isEmpty(items.get(position).getTitleHint())){
            holder.tvKeyHint.setVisibility(View.GONE);
        }else{
            holder.tvKeyHint.setVisibility(View.VISIBLE);
            holder.tvKeyHint.setText(items.get(position).getTitleHint());
        }
        holder.tvVal.setText(items.get(position).getValue());

        if(hideArrow){
            holder.ivArrow.setVisibility(View.GONE);
        }else{
            holder.ivArrow.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
    public class ViewHolder {
        @Bind(R.id.tv_key)
        TextView tvKey;
        @Bind(R.id.tv_keyhint)
        TextView tvKeyHint;
        @Bind(R.id.tv_val)
        TextView tvVal;
        @Bind(R.id.iv_icon)
        ImageView ivIcon;
        @Bind(R.id.iv_arrow)
        ImageView ivArrow;
        ViewHolder(View view) {
            ButterKnife.bind(this,view);
        }
        void reset(){}
    }
}
