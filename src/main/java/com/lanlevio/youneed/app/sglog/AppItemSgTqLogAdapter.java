/*
 * Fills each row of the weather-log list with one SG_TQ_Log's date and weekday, participant count,
 * record count and view count. Rows are reused through a holder kept in the view's tag, and a
 * reused row has its four texts cleared before the new entry is written. The list is the caller's
 * own instance, so changes made there appear after notifyDataSetChanged.
 */
package com.lanlevio.youneed.app.sglog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanlevio.youneed.R;

import java.util.List;

/**
* desc:施工级天气日志适配器
*/
public class AppItemSgTqLogAdapter extends BaseAdapter {
    public Context context;

    LayoutInflater inflater;

    List<SG_TQ_Log> logs;


    public AppItemSgTqLogAdapter(Context context, List<SG_TQ_Log> logs) {

        this.context = context;

        this.logs = logs;

        inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return logs.size();
    }

    /**
     * A negative position yields null, which lets the activity's click handler pass position minus
     * one without its own range check.
     */
    public SG_TQ_Log getItem(int position) {
        return position < 0 ? null : logs.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without a parent, so the layout parameters on the row layout's root are not
            // applied.
            convertView = inflater.inflate(R.layout.listview_appitem_log, null);
            holder.dateText = (TextView) convertView.findViewById(R.id.date);
            holder.personNumText = (TextView) convertView.findViewById(R.id.tv_person_num);
            holder.countText = (TextView) convertView.findViewById(R.id.txtNum);
            holder.scanText = (TextView) convertView.findViewById(R.id.scanNum);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            // Clearing first means that a null entry below leaves the row empty instead of showing
            // the previous entry's text.
            if (holder != null) holder.clearTexts();
        }
        final SG_TQ_Log log = logs.get(position);
        if (log != null) {
            // The date and the weekday are joined with one space.
            holder.dateText.setText(log.getDate()+" "+log.getWeek_day());
            holder.personNumText.setText("参与人:"+ log.getUser_count());
            holder.countText.setText("记录:"+ log.getNum());
            holder.scanText.setText("浏览:"+ log.getRead_count());
        }
        return convertView;
    }

    public class ViewHolder {
        TextView dateText;
        TextView personNumText;
        TextView countText;
        TextView scanText;

        void clearTexts() {
            dateText.setText(null);
            personNumText.setText(null);
            scanText.setText(null);
            countText.setText(null);
        }

    }

}
