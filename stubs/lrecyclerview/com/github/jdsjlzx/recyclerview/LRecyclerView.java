// Stand-in for the LRecyclerView library (com.github.jdsjlzx), which no registry serves:
// a RecyclerView whose top row can be pulled down to refresh and whose last row asks for the
// next page, both reported to the listeners the app sets.
package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;

public class LRecyclerView extends RecyclerView {

    public interface LScrollListener {
        void onScrollUp();

        void onScrollDown();

        void onScrolled(int distanceX, int distanceY);

        void onScrollStateChanged(int state);
    }

    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    private LScrollListener lScrollListener;
    private LRecyclerViewAdapter wrapAdapter;

    private boolean pullRefreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean noMore;
    private int refreshProgressStyle;
    private int loadingMoreProgressStyle;

    private String loadingHint = "正在加载...";
    private String noMoreHint = "已经全部为你呈现了";

    private final int triggerHeight;
    private float lastY = -1;
    private float pulled;

    private final LinearLayout header;
    private final ImageView headerArrow;
    private final ProgressBar headerProgress;
    private final TextView headerText;
    private final LinearLayout footer;
    private final ProgressBar footerProgress;
    private final TextView footerText;

    public LRecyclerView(Context context) {
        this(context, null);
    }

    public LRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = context.getResources().getDisplayMetrics().density;
        triggerHeight = (int) (60 * density);

        header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        headerArrow = new ImageView(context);
        headerProgress = new ProgressBar(context);
        headerProgress.setVisibility(GONE);
        headerText = new TextView(context);
        headerText.setText("下拉刷新");
        header.addView(headerArrow, new LinearLayout.LayoutParams((int) (24 * density), (int) (24 * density)));
        header.addView(headerProgress, new LinearLayout.LayoutParams((int) (24 * density), (int) (24 * density)));
        header.addView(headerText);

        footer = new LinearLayout(context);
        footer.setGravity(Gravity.CENTER);
        footer.setOrientation(LinearLayout.HORIZONTAL);
        footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density)));
        footerProgress = new ProgressBar(context);
        footerText = new TextView(context);
        footer.addView(footerProgress, new LinearLayout.LayoutParams((int) (24 * density), (int) (24 * density)));
        footer.addView(footerText);
        footer.setVisibility(GONE);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (adapter instanceof LRecyclerViewAdapter) {
            wrapAdapter = (LRecyclerViewAdapter) adapter;
            wrapAdapter.setRefreshHeader(header);
            wrapAdapter.setLoadMoreFooter(footer);
        }
        super.setAdapter(adapter);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    public void setLScrollListener(LScrollListener listener) {
        this.lScrollListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        this.pullRefreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        this.loadMoreEnabled = enabled;
        if (!enabled) footer.setVisibility(GONE);
    }

    /**
     * Both progress styles are stored but never used, so the spinners here are always a plain
     * ProgressBar; LRecyclerView draws the indicator of the chosen ProgressStyle.
     */
    public void setRefreshProgressStyle(int style) {
        this.refreshProgressStyle = style;
    }

    public void setLoadingMoreProgressStyle(int style) {
        this.loadingMoreProgressStyle = style;
    }

    public void setArrowImageView(int resId) {
        headerArrow.setImageResource(resId);
    }

    /** colour resources of the spinner, the hint text and the background of the pull-down row */
    public void setHeaderViewColor(int indicatorColor, int hintColor, int backgroundColor) {
        headerProgress.getIndeterminateDrawable().setTint(color(indicatorColor));
        headerText.setTextColor(color(hintColor));
        header.setBackgroundColor(color(backgroundColor));
    }

    /** colour resources of the spinner, the hint text and the background of the load-more row */
    public void setFooterViewColor(int indicatorColor, int hintColor, int backgroundColor) {
        footerProgress.getIndeterminateDrawable().setTint(color(indicatorColor));
        footerText.setTextColor(color(hintColor));
        footer.setBackgroundColor(color(backgroundColor));
    }

    /** texts shown while loading and when nothing more is left (null keeps the default); no page fails here */
    public void setFooterViewHint(String loading, String noMore, String noNetWork) {
        if (loading != null) loadingHint = loading;
        if (noMore != null) noMoreHint = noMore;
        showFooterState();
    }

    /** scrolls to the top and refreshes as if the user had pulled the list down */
    public void forceToRefresh() {
        if (refreshing || onRefreshListener == null) return;
        scrollToPosition(0);
        setHeaderHeight(triggerHeight);
        startRefresh();
    }

    /** ends a refresh or a page load; a refresh that brought fewer than pageSize items hides the load-more row */
    public void refreshComplete(int pageSize) {
        if (refreshing) {
            refreshing = false;
            noMore = false;
            setHeaderHeight(0);
            headerProgress.setVisibility(GONE);
            headerArrow.setVisibility(VISIBLE);
            headerText.setText("下拉刷新");
            int items = wrapAdapter != null ? wrapAdapter.getInnerAdapter().getItemCount() : 0;
            footer.setVisibility(loadMoreEnabled && items >= pageSize ? VISIBLE : GONE);
        }
        loadingMore = false;
        showFooterState();
    }

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        loadingMore = false;
        if (noMore && loadMoreEnabled) footer.setVisibility(VISIBLE);
        showFooterState();
    }

    private void showFooterState() {
        if (noMore) {
            footerProgress.setVisibility(GONE);
            footerText.setText(noMoreHint);
        } else {
            footerProgress.setVisibility(loadingMore ? VISIBLE : GONE);
            footerText.setText(loadingMore ? loadingHint : "");
        }
    }

    private int color(int resId) {
        try {
            return ContextCompat.getColor(getContext(), resId);
        } catch (RuntimeException e) {
            return Color.GRAY;
        }
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        lp.height = Math.max(0, height);
        header.setLayoutParams(lp);
    }

    private void startRefresh() {
        refreshing = true;
        headerArrow.setVisibility(GONE);
        headerProgress.setVisibility(VISIBLE);
        headerText.setText("正在刷新...");
        onRefreshListener.onRefresh();
    }

    private void startLoadMore() {
        if (onLoadMoreListener == null) return;
        loadingMore = true;
        footer.setVisibility(VISIBLE);
        showFooterState();
        onLoadMoreListener.onLoadMore();
    }

    /** whether the pull-down row (adapter position 0) is in place at the top */
    private boolean atTop() {
        if (getChildCount() == 0) return true;
        View first = getChildAt(0);
        return getChildAdapterPosition(first) == 0 && first.getTop() >= getPaddingTop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!pullRefreshEnabled || refreshing || onRefreshListener == null || wrapAdapter == null) {
            return super.onTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = e.getRawY();
                pulled = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastY < 0) lastY = e.getRawY();
                float dy = e.getRawY() - lastY;
                lastY = e.getRawY();
                if (atTop() && (dy > 0 || pulled > 0)) {
                    pulled = Math.max(0, pulled + dy / 2);
                    setHeaderHeight((int) pulled);
                    headerText.setText(pulled >= triggerHeight ? "松开刷新" : "下拉刷新");
                    if (pulled > 0) return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                if (pulled >= triggerHeight) {
                    pulled = 0;
                    setHeaderHeight(triggerHeight);
                    startRefresh();
                    return true;
                } else if (pulled > 0) {
                    pulled = 0;
                    setHeaderHeight(0);
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (lScrollListener != null) {
            if (dy > 0) lScrollListener.onScrollUp();
            else if (dy < 0) lScrollListener.onScrollDown();
            lScrollListener.onScrolled(dx, dy);
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (lScrollListener != null) lScrollListener.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || !loadMoreEnabled || refreshing || loadingMore || noMore
                || wrapAdapter == null || !(getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager lm = (LinearLayoutManager) getLayoutManager();
        if (lm.getItemCount() > 0 && lm.findLastVisibleItemPosition() >= lm.getItemCount() - 1
                && wrapAdapter.getInnerAdapter().getItemCount() > 0) {
            startLoadMore();
        }
    }
}
