/*
 * Fills each row of a notice list from a NoticeBean. getLayoutId names the row layout for the base
 * class. onBindItemHolder looks up the row's views and writes the title, author, relative time,
 * text and counters, and it shows an attachment grid when files exist. Rows whose author matches
 * the stored user id get a delete action, which is passed back with the row position through the
 * ActionListner given to the constructor.
 */
package com.lanlevio.youneed.app.notice;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.view.NoScrollGridView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.app.others.adapter.NormalFileItemAdapter;
import com.lanlevio.youneed.common.lrecyclerview.base.ListBaseAdapter;
import com.lanlevio.youneed.common.lrecyclerview.base.SuperViewHolder;
import com.lanlevio.youneed.common.sharepreference.MyPreferences;
import com.lanlevio.youneed.common.utils.YUtils;

public class NoticeRecyclerAdapter extends ListBaseAdapter<NoticeBean> {
    /**
     * These view fields are reassigned on every bind, so between binds they point at the last row
     * bound, not at any particular row.
     */
    TextView tileText,nameText,titleText,timeText,replyCountText,scanCountText,personNumText,deleteText,logText,zanCountText;
    ImageView newFlagView;
    LinearLayout imgsRoot;
    NoScrollGridView imgsGrid;
    public Context context;
    LayoutInflater inflater;
    private ActionListner listener;
    private int screenWidth,screenDp,imgSize;

    @Override
    public int getLayoutId() {
        return R.layout.lv_appitem_notice_list;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        NoticeBean bean = mDataList.get(position);
        // Copied into a final local so the delete listener captures the position as it was at bind
        // time.
        final int pos = position;
        tileText = holder.getView(R.id.notice_tile);
        nameText = holder.getView(R.id.name);
        titleText = holder.getView(R.id.title);
        timeText = holder.getView(R.id.tv_time);
        deleteText = holder.getView(R.id.tv_delete);
        logText = holder.getView(R.id.logText);
        personNumText = holder.getView(R.id.tv_person_num);
        replyCountText = holder.getView(R.id.tv_pinglun_num);
        zanCountText = holder.getView(R.id.tv_zan_num);
        scanCountText = holder.getView(R.id.tv_scan_num);
        imgsGrid = holder.getView(R.id.gv_imgs);
        newFlagView = holder.getView(R.id.iv_new_flag);
        imgsRoot = holder.getView(R.id.imgs_root);
        final NoticeBean notice = bean;
        // A null entry skips every update below.
        if(notice!=null){
            if(notice.getHighlight_style()==0){
                newFlagView.setVisibility(View.GONE);
            }else{
                newFlagView.setVisibility(View.VISIBLE);
            }
            logText.setText(notice.getText());
            // Only notices whose user id equals the id stored in preferences show the delete
            // action. Other rows hide it, so a recycled row does not carry it over.
            if(notice.getUser_id()== MyPreferences.getUid(context)){
                deleteText.setVisibility(View.VISIBLE);
                deleteText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Fast repeated taps are dropped by the double-click check, and a tap does
                        // nothing when no listener was given.
                        if(!YUtils.isFastDoubleClick()){
                            if(listener!=null){
                                listener.onDelete(pos,notice);
                            }
                        }
                    }
                });
            }else{
                deleteText.setVisibility(View.GONE);
            }
            if(notice.getUser_id()== MyPreferences.getUid(context)){
                deleteText.setVisibility(View.VISIBLE);
                deleteText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(!YUtils.isFastDoubleClick()){
                            if(listener!=null){
                                listener.onDelete(pos,notice);
                            }
                        }
                    }
                });
            }else{
                deleteText.setVisibility(View.GONE);
            }
            if(notice.getHighlight_style()==0){
                newFlagView.setVisibility(View.GONE);
            }else{
                newFlagView.setVisibility(View.VISIBLE);
            }
            tileText.setText(notice.getTitle());
            nameText.setText("发布人："+notice.getUser_realname());
            // A null or empty job title falls back to a fixed placeholder after the separator.
            if(!TextUtils.isEmpty(notice.getUser_title())){
                titleText.setText("·"+notice.getUser_title());
            }else{
                titleText.setText("·未分岗位");
            }
            // The creation time string is converted to a millisecond value, then rendered as a
            // relative age.
            timeText.setText(YUtils.getDateAgo(YUtils.stringDateToLong(notice.getCreate_time())));
            logText.setText(notice.getText());
            replyCountText.setText("评论  "+notice.getReply_count());
            scanCountText.setText("足迹  "+notice.getFoot_count());
            personNumText.setText("查阅  "+notice.getCount());
            zanCountText.setText("点赞  "+notice.getZan_count());
            // A null or empty file list hides the whole attachment block. Otherwise a new
            // NormalFileItemAdapter is built for this row on every bind.
            if(notice.getFiles()!=null&&notice.getFiles().size()>0){
                imgsRoot.setVisibility(View.VISIBLE);
                imgsGrid.setAdapter(new NormalFileItemAdapter(context,notice.getFiles()));
            }else{
                imgsRoot.setVisibility(View.GONE);
            }
            // Turned off so touches and focus are not taken by the grid itself.
            imgsGrid.setClickable(false);
            imgsGrid.setFocusable(false);
            imgsGrid.setEnabled(false);
        }
    }

    public NoticeRecyclerAdapter(Context context, ActionListner listner) {
        super(context);
        this.context = context;
        this.listener = listner;
        inflater = LayoutInflater.from(context);
        screenWidth = YUtils.getScreenWidth(context);
        screenDp = YUtils.px2dip(context,screenWidth);
        // Converts the screen width to dp, subtracts 36, takes a third with integer division,
        // doubles it and converts back to pixels. For example, a 360 dp screen gives (324/3)*2 =
        // 216 dp.
        imgSize = YUtils.dip2px(context,(((screenDp-36)/3)*2));
    }

    /**
     * Only onDelete is invoked by this adapter; onEdit is left to implementers.
     */
    public interface ActionListner {
        void onEdit(int position, NoticeBean info);
        void onDelete(int position,NoticeBean bean);
    }
}
