/*
 * Turns a list of NoticeBean records into list-view rows, recycling each row through a ViewHolder
 * stored in the view's tag. getView fills a row from its bean: a relative post time, the title,
 * the body text, the poster's name and position, counters, a "new" flag, and a grid of attached
 * files whose column count and width depend on how many files there are. A delete control appears
 * only on notices whose user id matches the uid kept in MyPreferences. Its taps go to the
 * ActionListner given to the constructor. The adapter keeps the caller's list rather than a copy
 * and reads it on every call.
 */
package com.lanlevio.youneed.app.notice;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.view.NoScrollGridView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.app.others.adapter.FileItemAdapter;
import com.lanlevio.youneed.common.sharepreference.MyPreferences;
import com.lanlevio.youneed.common.utils.YUtils;

import java.util.List;

public class AppItemNoticeListAdapter extends BaseAdapter {
    List<NoticeBean> noticeList;
    LayoutInflater inflater;
    public Context context;
    private int screenWidth;
    private int screenWidthDp;
    private int imageWidth;
    private ActionListner listener;

    private CheckType checkType = CheckType.Project_Type;

    public enum CheckType{
        /**
         * 正常状态
         */
        Project_Type,
        /**
         * 确认
         */
        Project_Acceptance;

    }
    public AppItemNoticeListAdapter(Context context, List<NoticeBean> noticeList ,ActionListner listener) {
        this.context = context;
        this.listener = listener;
        this.checkType = checkType;
        this.noticeList = noticeList;
        inflater = LayoutInflater.from(context);
        // imageWidth is the grid width used for exactly four files. For a 360 dp screen, (360 −
        // 36) / 3 = 108 dp per column, times 2 = 216 dp, which is then converted back to pixels.
        // Integer division drops remainders, so a 361 dp screen also gives 216 dp.
        screenWidth = YUtils.getScreenWidth(context);
        screenWidthDp = YUtils.px2dip(context,screenWidth);
        imageWidth = YUtils.dip2px(context,((screenWidthDp - 36) / 3) * 2);
    }

    @Override
    public int getCount() {
        return noticeList.size();
    }

    @Override
    public NoticeBean getItem(int i) {
        // A negative position yields null instead of an exception. A position at or past the end
        // goes to List.get, which throws IndexOutOfBoundsException.
        return i < 0 ? null : noticeList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so a row's id shifts when notices are inserted or removed
        // ahead of it.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A recycled row already carries its holder in its tag. A new row is inflated without
        // attaching it to the parent, and gets a holder that binds its child views once.
        if (view != null) {
            holder = (ViewHolder) view.getTag();
        }else{
            view = inflater.inflate(R.layout.lv_appitem_notice_list,viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }
        NoticeBean noticeBean = noticeList.get(position);
        // Any highlight_style other than 0 shows the flag. Both branches set visibility because a
        // recycled row may still show the previous notice's state.
        if (noticeBean.getHighlight_style() == 0) {
            holder.ivNewFlag.setVisibility(View.GONE);
        }else{
            holder.ivNewFlag.setVisibility(View.VISIBLE);
        }
        // create_time is a string; it is parsed to a long timestamp and then rendered as a "time
        // ago" text.
        holder.sayTime.setText(YUtils.getDateAgo(YUtils.stringDateToLong(noticeBean.getCreate_time()) ));
        holder.logText.setText(noticeBean.getText());
        holder.noticeTitle.setText(noticeBean.getTitle());
        holder.tvUserName.setText("发布人："+noticeBean.getUser_realname());
        // A null or empty position title falls back to a fixed label.
        if (!TextUtils.isEmpty(noticeBean.getUser_title())) {
            holder.title.setText(noticeBean.getUser_title());
        }else {
            holder.title.setText("未分岗位");
        }
        // The click listener is reattached on every call, so the position it captures always
        // belongs to the row's current notice.
        if (noticeBean.getUser_id() == MyPreferences.getUid(context)){
            holder.tvDelete.setVisibility(View.VISIBLE);
            holder.tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rapid repeat taps are dropped. Otherwise the notice at the captured position
                    // is read again at tap time and passed to onDelete, but only if a listener was
                    // supplied.
                    if (YUtils.isFastDoubleClick()){
                        return;
                    }
                    if (listener != null) {
                        listener.onDelete(position,noticeList.get(position));
                    }
                }
            });
        }else {
            holder.tvDelete.setVisibility(View.GONE);
        }
        holder.tvPinglunNum.setText("评论 "+noticeBean.getReply_count());
        holder.tvScanNum.setText("浏览 "+noticeBean.getFoot_count());
        // Shows count against allcount; for example, 3 and 10 give "查阅 3/10".
        holder.tvPersonNum.setText("查阅 "+noticeBean.getCount()+"/"+noticeBean.getAllcount());
        // The file count picks the layout. None or null hides the grid. One file gets a single
        // full-width column. Exactly four get 2 columns at imageWidth, forming a 2×2 block. Any
        // other count gets 3 full-width columns. Each branch resets the width because a recycled
        // row may still hold the four-file width.
        if (noticeBean.getFiles() == null || noticeBean.getFiles().size() <= 0) {
            holder.imgGv.setVisibility(View.GONE);
        }else{
            holder.imgGv.setVisibility(View.VISIBLE);
            if (noticeBean.getFiles().size() == 1) {
                holder.imgGv.setNumColumns(1);
                holder.imgGv.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
                holder.imgGv.setAdapter(new FileItemAdapter(context, noticeBean.getFiles()));
            }else if(noticeBean.getFiles().size() == 4){
                holder.imgGv.getLayoutParams().width = imageWidth;
                holder.imgGv.setNumColumns(2);
                Log.i("查看四张图片是后的状态",noticeBean.getFiles().size()+"");
                holder.imgGv.setAdapter(new FileItemAdapter(context, noticeBean.getFiles()));
            }else{
                holder.imgGv.setNumColumns(3);
                holder.imgGv.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
                holder.imgGv.setAdapter(new FileItemAdapter(context, noticeBean.getFiles()));
            }
        }
        // The grid is disabled so it takes neither clicks nor focus from the row.
        holder.imgGv.setClickable(false);
        holder.imgGv.setFocusable(false);
        holder.imgGv.setEnabled(false);
        return view;
    }

    static class ViewHolder {
        @Bind(R.id.name)
        TextView tvUserName;
        @Bind(R.id.notice_tile)
        TextView noticeTitle;
        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.tv_time)
        TextView sayTime;
        @Bind(R.id.divider0)
        View divider0;
        @Bind(R.id.logText)
        TextView logText;
        @Bind(R.id.llfabu)
        LinearLayout llfabu;
        @Bind(R.id.gv_imgs)
        NoScrollGridView imgGv;
        @Bind(R.id.iv_new_flag)
        ImageView ivNewFlag;
        @Bind(R.id.tv_person_num)
        TextView tvPersonNum;
        @Bind(R.id.tv_pinglun_num)
        TextView tvPinglunNum;
        @Bind(R.id.tv_scan_num)
        TextView tvScanNum;
        @Bind(R.id.tv_delete)
        TextView tvDelete;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
    /**
     * Both callbacks receive the row position along with that row's notice.
     */
    public interface ActionListner {
        void onEdit(int position, NoticeBean noticeList);

        void onDelete(int position, NoticeBean noticeList);
    }
}
