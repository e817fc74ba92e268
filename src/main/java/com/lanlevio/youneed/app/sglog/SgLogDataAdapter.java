/*
 * Binds each SG_Log in the adapter's list to one row. A row shows the text, the formatted creation
 * time, the index, the author name and title, two flag icons and an edit/delete bar. The uid read
 * from MyPreferences at construction decides, per row, whether the action bar shows and which text
 * color is used. Taps on edit and delete go to the ActionListner passed in, together with that
 * row's log and position.
 */
package com.lanlevio.youneed.app.sglog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.lrecyclerview.base.ListBaseAdapter;
import com.lanlevio.youneed.common.lrecyclerview.base.SuperViewHolder;
import com.lanlevio.youneed.common.sharepreference.MyPreferences;
import com.lanlevio.youneed.common.utils.YUtils;

public class SgLogDataAdapter extends ListBaseAdapter<SG_Log> {

    /**
     * Row views are reassigned from the holder on every bind, so these fields point at the most
     * recently bound row and are only meaningful inside onBindItemHolder.
     */
    TextView nameView;
    TextView titleView;
    ImageView editIcon;
    ImageView supplementIcon;
    TextView timeView;
    TextView contentView;
    TextView orderView;
    TextView editView;
    TextView deleteView;
    LinearLayout actionLayout;
    private ActionListner actionListener;
    /**
     * The constructor replaces -1 with the stored uid. That value is then compared with each log's
     * user id to mark the current user's own entries.
     */
    private int currentUid=-1;


    public SgLogDataAdapter(Context context, ActionListner actionListener) {
        super(context);
        this.actionListener=actionListener;
        // The uid is read once here, so a change to the stored uid takes effect only in a newly
        // created adapter.
        currentUid= MyPreferences.getUid(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.lv_appitem_sglog_item;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {
        final SG_Log data = mDataList.get(position);
        contentView=holder.getView(R.id.tv_content);
        timeView=holder.getView(R.id.tv_time);
        orderView=holder.getView(R.id.tv_order);
        nameView=holder.getView(R.id.tv_name);
        editIcon=holder.getView(R.id.iv_gai);
        supplementIcon=holder.getView(R.id.iv_bu);
        titleView=holder.getView(R.id.title);
        editView=holder.getView(R.id.tv_edit);
        deleteView=holder.getView(R.id.tv_delete);
        actionLayout=holder.getView(R.id.ll_action);
        // With a null log the text views keep whatever a recycled holder last showed, but the
        // visibility branch below still runs its else case.
        if (data != null){
            contentView.setText(data.getText());

            YUtils.getTextviewCopy(contentView,mContext);
            // create_time is parsed from its string form to a long timestamp and then formatted by
            // longtime2Hour for display.
            timeView.setText(YUtils.longtime2Hour(YUtils.stringDateToLong(data.getCreate_time())));
             orderView.setText(data.getIndex()+"楼");
            // Both flags set VISIBLE or GONE explicitly because holders are recycled; leaving
            // either unset would show a previous row's icon.
            if(data.isIs_xiu_gai()){
                editIcon.setVisibility(View.VISIBLE);
            }else {
                editIcon.setVisibility(View.GONE);
            }
            if(data.isIs_bu_tian()){
                supplementIcon.setVisibility(View.VISIBLE);
            }else {
                supplementIcon.setVisibility(View.GONE);
            }
            nameView.setText(data.getUser_realname());
            // An empty or missing title falls back to a fixed placeholder. A non-empty title gets
            // a leading middle dot, e.g. "X" shows as "·X".
            titleView.setText(!TextUtils.isEmpty(data.getUser_title())?"·"+data.getUser_title():"·未分岗位");
        }
        // Only rows whose author id equals the stored uid get the action bar and the black34
        // color. Every other row, including a null log, has both reset to GONE and black64.
        if(data != null && data.getUser_id()==currentUid){
            actionLayout.setVisibility(View.VISIBLE);
            actionLayout.setVisibility(View.VISIBLE);
            contentView.setTextColor(mContext.getResources().getColor(R.color.black34));
        }else {
            actionLayout.setVisibility(View.GONE);
            contentView.setTextColor(mContext.getResources().getColor(R.color.black64));
        }
        // Listeners are replaced on every bind so that the captured data and position match the
        // row now shown; actionListener must be non-null for these taps.
        editView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionListener.onEdit(data,position);
            }
        });
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionListener.onDelete(data,position);
            }
        });
    }



    /**
     * Receives a row's edit or delete tap with the bound log, which can be null, and its adapter
     * position.
     */
    public interface ActionListner{
        public void onEdit(SG_Log log,int position);
        public void onDelete(SG_Log log,int position);
    }
}
