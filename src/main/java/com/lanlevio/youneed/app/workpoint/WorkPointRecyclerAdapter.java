/*
 * Binds each WorkPoint in the list to one row of a fixed layout. For each position it looks up the
 * row's child views through the holder and fills them from the item's fields, using fixed fallback
 * texts where a field is empty. A delete control appears only when the item's user matches the uid
 * stored in preferences, and its taps are forwarded through ActionListner. The view fields are
 * reassigned on every bind, so they hold the views of the row most recently bound and carry
 * nothing from one row to the next.
 */
package com.lanlevio.youneed.app.workpoint;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.view.ForNumberTextView;
import com.view.NoScrollGridView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.app.others.adapter.NormalFileItemAdapter;
import com.lanlevio.youneed.common.lrecyclerview.base.ListBaseAdapter;
import com.lanlevio.youneed.common.lrecyclerview.base.SuperViewHolder;
import com.lanlevio.youneed.common.sharepreference.MyPreferences;
import com.lanlevio.youneed.common.utils.YUtils;

public class WorkPointRecyclerAdapter extends ListBaseAdapter<WorkPoint> {
    public Context context;
    LayoutInflater inflater;
    /**
     * May be null; the delete click checks for null before forwarding, so an adapter built without
     * a listener simply ignores delete taps.
     */
    private ActionListner actionListener;

    private int screenWidth;
    private int itemWidthDp;
    private int imageSizePx;

    /**
     * Callback for row actions; in this adapter only onDelete is ever called, with the bound
     * position and item.
     */
    public interface ActionListner {
        void onDelete(int position, WorkPoint workPoint);

        void onEdit(int position, WorkPoint workPoint);
    }

    public WorkPointRecyclerAdapter(Context ctx, final ActionListner listener) {
        super(ctx);
        this.context = ctx;
        this.actionListener = listener;
        inflater = LayoutInflater.from(context);

        this.screenWidth = YUtils.getScreenWidth(context);
        this.itemWidthDp = YUtils.px2dip(context, screenWidth);
        // Screen width is converted to dp, 36 is subtracted, and the rest is divided by 3 and
        // doubled in integer arithmetic before converting back to px; for a 360dp screen that
        // gives (360 - 36) / 3 * 2 = 216dp.
        this.imageSizePx = YUtils.dip2px(context, (itemWidthDp - 36) / 3 * 2);
    }


    @Override
    public int getLayoutId() {
        return R.layout.lv_appitem_workpoint;
    }

    /**
     * Shared per-adapter fields rather than holder state: every onBindItemHolder call overwrites
     * them with the views of the row being bound.
     */
    TextView titleView;
    TextView nameView;
    TextView contentView;
    NoScrollGridView imgsGridView;
    TextView timeView;
    TextView dateView;
    TextView dateTagView;
    ForNumberTextView dayCountView;

    TextView viewCountView;
    TextView footCountView;
    TextView replyCountView;
    TextView zanCountView;
    TextView deleteView;

    TextView qiwenView;
    TextView weatherView;
    TextView windView;

    TextView noticeTitleView;

    ImageView newFlagView;
    LinearLayout imgsRootView;

    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {
        final WorkPoint workPoint = mDataList.get(position);
        qiwenView = holder.getView(R.id.txtQiWen);
        weatherView = holder.getView(R.id.txtAdressWeather);
        windView = holder.getView(R.id.txtWind);
        dateView = holder.getView(R.id.txtDate);
        dateTagView = holder.getView(R.id.date_tag);

        noticeTitleView = holder.getView(R.id.notice_tile);

        nameView = holder.getView(R.id.name);
        titleView = holder.getView(R.id.title);
        timeView = holder.getView(R.id.tv_time);
        deleteView = holder.getView(R.id.tv_delete);

        contentView = holder.getView(R.id.tv_content);
        viewCountView = holder.getView(R.id.tv_person_num);
        replyCountView = holder.getView(R.id.tv_pinglun_num);
        zanCountView = holder.getView(R.id.tv_zan_num);
        footCountView = holder.getView(R.id.tv_scan_num);
        dayCountView = holder.getView(R.id.tv_days);

        imgsGridView = holder.getView(R.id.gv_imgs);
        newFlagView = holder.getView(R.id.iv_new_flag);
        imgsRootView = holder.getView(R.id.imgs_root);

        // A null entry returns without touching the row, so its views keep whatever they last
        // showed.
        if (workPoint != null) {
            // Ownership check: only items whose user equals the stored uid get a visible,
            // clickable delete control.
            if (workPoint.getUser() == MyPreferences.getUid(context)) {
                deleteView.setVisibility(View.VISIBLE);
                // The listener captures this bind's position and item, so a tap reports the values
                // from when the row was last bound.
                deleteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Rapid repeated taps are dropped so a single delete is not reported
                        // twice.
                        if (!YUtils.isFastDoubleClick()) {
                            if (actionListener != null) {
                                actionListener.onDelete(position, workPoint);
                            }
                        }
                    }
                });
            } else {
                // Hidden explicitly so a row view reused from an owned item does not keep showing
                // delete.
                deleteView.setVisibility(View.GONE);
            }

            // Any nonzero highlight_style shows the "new" flag; only 0 hides it.
            if (workPoint.getHighlight_style() == 0) {
                newFlagView.setVisibility(View.GONE);
            } else {
                newFlagView.setVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(workPoint.getTitle())) {
                noticeTitleView.setText(workPoint.getTitle());
            } else {
                noticeTitleView.setText("无交底主题");
            }

            nameView.setText("交底人：" + workPoint.getUser_realname());
            if (!TextUtils.isEmpty(workPoint.getUser_title())) {
                titleView.setText("·" + workPoint.getUser_title());
            } else {
                titleView.setText("·未分岗位");
            }
            // create_time is parsed to a long and then shown as a relative "ago" text; the same
            // parsed value also feeds the date tag below.
            timeView.setText(YUtils.getDateAgo(YUtils.stringDateToLong(workPoint.getCreate_time())));

            // Empty weather, temperature and wind values are set to an empty string rather than
            // skipped, so text from an earlier item never lingers in a reused row.
            if (!TextUtils.isEmpty(workPoint.getWeather())) {
                weatherView.setText(workPoint.getWeather());
            } else {
                weatherView.setText("");
            }
            if (!TextUtils.isEmpty(workPoint.getQiwen())) {
                qiwenView.setText(workPoint.getQiwen());
            } else {
                qiwenView.setText("");
            }

            if(!TextUtils.isEmpty(workPoint.getWind())){
                windView.setText(workPoint.getWind());
            } else {
                windView.setText("");
            }


            dateTagView.setText(YUtils.longtimeToDateYMD(YUtils.stringDateToLong(workPoint.getCreate_time())));
            dateView.setText("" + workPoint.getWeek_day());
            dayCountView.setVal(workPoint.getDays());
            contentView.setText(workPoint.getText());

            replyCountView.setText("评论  " + workPoint.getReply_count());
            footCountView.setText("足迹  " + workPoint.getFoot_count());
            viewCountView.setText("查阅  " + workPoint.getCount());
            zanCountView.setText("点赞  " + workPoint.getZan_count());

            // The image area is shown only for a non-null, non-empty file list, and a new grid
            // adapter is built on each bind.
            if (workPoint.getFiles() != null && workPoint.getFiles().size() > 0) {
                imgsRootView.setVisibility(View.VISIBLE);
                imgsGridView.setAdapter(new NormalFileItemAdapter(context, workPoint.getFiles()));
            } else {
                imgsRootView.setVisibility(View.GONE);
            }
            // These grid flags are applied on every bind, whether or not the image area is
            // visible.
            imgsGridView.setClickable(false);
            imgsGridView.setFocusable(false);
            imgsGridView.setEnabled(false);
        }
    }
}
