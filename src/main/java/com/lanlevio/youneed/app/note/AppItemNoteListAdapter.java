/*
 * Turns a list of SignItem notes into ListView rows, one row per item, and reuses inflated rows
 * through a holder stored in each row's tag. Each row shows a date header with the weekday, the
 * time, the note text and a place, and passes edit and delete taps back to the ActionListner given
 * at construction, along with the note and its position. The list is kept by reference, not
 * copied, so the caller changes it and then calls notifyDataSetChanged.
 */
package com.lanlevio.youneed.app.note;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.app.sign.SignItem;
import com.lanlevio.youneed.common.BaiduMapActivity;
import com.lanlevio.youneed.common.utils.YUtils;

import java.text.SimpleDateFormat;
import java.util.List;

public class AppItemNoteListAdapter extends BaseAdapter {
    List<SignItem> items;
    LayoutInflater inflater;
    public Context context;
    private ActionListner actionListener;
    /**
     * Gives the 24-hour time shown in each row, such as 14:05; the date goes to the separate
     * header text.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

    private AppItemNoteListAdapter.CheckType checkType = CheckType.Project_Type;

    public AppItemNoteListAdapter(Context context, List<SignItem> item,ActionListner actionListener) {
        this.context = context;
        this.actionListener = actionListener;
        this.checkType = checkType;
        this.items = item;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * A negative index returns null instead of reading the list; an index at or past the end still
     * goes to List.get.
     */
    @Override
    public SignItem getItem(int i) {
        return (i < 0 ? null : items.get(i));
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    public enum CheckType {
        Project_Type,
        Project_Acceptance,
        Workcenter
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        // A recycled row already carries its holder in its tag; a new row is inflated, bound once
        // and tagged, so later calls skip the view lookups.
        ViewHolder h = null;
        if (convertView != null) {
            h = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.listview_appitem_note, viewGroup, false);
            h = new ViewHolder(convertView);
            convertView.setTag(h);
        }
        final SignItem item = items.get(position);
        h.sayTime.setText(YUtils.longtimeToDate(YUtils.stringDateToDate(item.getCreate_time()), timeFormat));
        h.logText.setText(item.getText());
        // The POI name is shown whenever it is non-empty; otherwise the street address is shown.
        if(!TextUtils.isEmpty(item.getPoi())){
            h.address.setText(item.getPoi());
        }else{
            h.address.setText(item.getAddress());
        }

        // Listeners are set again on every call because a recycled row can show a different note
        // from the one it showed before.
        h.tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionListener.onEdit(item,position);
            }
        });
        h.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionListener.onDelete(item,position);
            }
        });
        h.address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the map only when at least one coordinate is present and nonzero; a note
                // whose coordinates are both null or both 0 ignores the tap.
                if ((item.getLat() != null && item.getLat()!=0)||(item.getLng() != null && item.getLng()!=0)) {
                    context.startActivity(new Intent(context, BaiduMapActivity.class).putExtra("lat", item.getLat()).putExtra("lng", item.getLng()));
                }
            }
        });
        // The header joins the longtimeToDateYMD text and the weekday, both taken from
        // create_time; when create_time is empty, the header text is left as it was.
        if (!TextUtils.isEmpty(item.getCreate_time())) {
            h.say.setText(YUtils.longtimeToDateYMD(YUtils.stringDateToLong(item.getCreate_time())) + " " + TimeUtil.getWeekOfDate(YUtils.stringDateToDate(item.getCreate_time())));
        }

        return convertView;
    }

    /**
     * Receives row button taps; position is the index into the adapter's list, not the ListView
     * row.
     */
    public interface ActionListner {
        public void onEdit(SignItem item, int position);

        public void onDelete(SignItem item, int position);
    }

    static class ViewHolder {
        @Bind(R.id.name)
        TextView say;
        @Bind(R.id.tv_edit)
        TextView tvEdit;
        @Bind(R.id.tv_delete)
        TextView tvDelete;
        @Bind(R.id.tv_address)
        TextView address;
        @Bind(R.id.tv_time)
        TextView sayTime;
        @Bind(R.id.divider0)
        View divider0;
        @Bind(R.id.logText)
        TextView logText;
        @Bind(R.id.tv_note_tag)
        TextView tvNoteTag;
        @Bind(R.id.divider1)
        View divider1;
        @Bind(R.id.llfabu)
        LinearLayout llfabu;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
