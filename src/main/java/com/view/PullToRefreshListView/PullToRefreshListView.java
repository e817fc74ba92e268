/*
 * Supplies the ListView and the indicator hooks to PullToRefreshBase. The header and footer are
 * TextViews added to the list as rows whose height follows setIndicatorHeight; they start at
 * height 0, so they are hidden. init() runs after the base constructor, converts the 56dp full
 * height and writes the idle labels. The edge checks compare the first or last visible child
 * against the list padding. Each direction keeps its labels in a mutable Labels object, which
 * getLoadingLayoutProxy edits and setIndicatorState reads.
 */
package com.view.PullToRefreshListView;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Pull-to-refresh ListView. Its pull indicators are the list's header and footer rows, so list
 * position 0 is the header and the first data row is position 1.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    private TextView headerView;
    private TextView footerView;
    /**
     * 56dp in pixels, e.g. 168 px at density 3. It serves both as the release point and as the
     * height shown while refreshing.
     */
    private int fullHeight;
    private final Labels startLabels = new Labels("下拉刷新", "松开刷新", "正在刷新...");
    private final Labels endLabels = new Labels("上拉加载更多", "松开加载更多", "正在加载...");

    public PullToRefreshListView(Context context) {
        super(context);
        init(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        fullHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, getResources().getDisplayMetrics());
        headerView = indicator(context);
        footerView = indicator(context);
        ListView list = getRefreshableView();
        // With isSelectable false the indicator rows cannot be clicked or selected, but they still
        // take list positions.
        list.addHeaderView(headerView, null, false);
        list.addFooterView(footerView, null, false);
        // Writes the pull labels; until now the TextViews have no text.
        setIndicatorState(true, 0);
        setIndicatorState(false, 0);
    }

    private static TextView indicator(Context context) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.GRAY);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        // List rows use AbsListView.LayoutParams; height 0 keeps the row invisible until a pull.
        tv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        return tv;
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        // The XML attributes go to this inner ListView as well as to the outer layout, so list
        // attributes in the layout file apply to the list.
        ListView list = new ListView(context, attrs);
        list.setId(android.R.id.list);
        return list;
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView list = getRefreshableView();
        // With nothing laid out (hidden, no adapter or no rows yet), a pull is allowed in either
        // direction.
        if (list.getVisibility() != View.VISIBLE || list.getAdapter() == null || list.getChildCount() == 0) {
            return true;
        }
        // At the top only when position 0, the header row, is the first visible row and its top
        // has not scrolled above the top padding.
        return list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListView list = getRefreshableView();
        if (list.getVisibility() != View.VISIBLE || list.getAdapter() == null || list.getChildCount() == 0) {
            return true;
        }
        int last = list.getLastVisiblePosition();
        View lastChild = list.getChildAt(list.getChildCount() - 1);
        // getCount() includes the header and footer, so the last position is the footer row; e.g.
        // 10 data rows give a count of 12, so the footer is position 11. Its bottom must also sit
        // inside the bottom padding.
        return last >= list.getCount() - 1 && lastChild.getBottom() <= list.getHeight() - list.getPaddingBottom();
    }

    @Override
    protected void setIndicatorHeight(boolean start, int height) {
        TextView v = start ? headerView : footerView;
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        lp.height = height;
        v.setLayoutParams(lp);
        // The list jumps to its last position whenever the footer is given height, so the footer
        // stays in view as it grows.
        if (!start && height > 0) {
            getRefreshableView().setSelection(getRefreshableView().getCount() - 1);
        }
    }

    @Override
    protected int getIndicatorFullHeight() {
        return fullHeight;
    }

    @Override
    protected void setIndicatorState(boolean start, int state) {
        // State 2 shows the refreshing label, 1 the release label, and any other value the pull
        // label.
        Labels labels = start ? startLabels : endLabels;
        (start ? headerView : footerView).setText(state == 2 ? labels.refreshing : state == 1 ? labels.release : labels.pull);
    }

    /**
     * The labels of the start and/or end indicator.
     */
    public ILoadingLayout getLoadingLayoutProxy(final boolean includeStart, final boolean includeEnd) {
        // includeStart and includeEnd choose which Labels the setters edit; with both true, header
        // and footer change together.
        return new ILoadingLayout() {
            @Override
            public void setPullLabel(CharSequence pullLabel) {
                if (includeStart) startLabels.pull = pullLabel;
                if (includeEnd) endLabels.pull = pullLabel;
                refreshLabels();
            }

            @Override
            public void setRefreshingLabel(CharSequence refreshingLabel) {
                if (includeStart) startLabels.refreshing = refreshingLabel;
                if (includeEnd) endLabels.refreshing = refreshingLabel;
                refreshLabels();
            }

            @Override
            public void setReleaseLabel(CharSequence releaseLabel) {
                if (includeStart) startLabels.release = releaseLabel;
                if (includeEnd) endLabels.release = releaseLabel;
                refreshLabels();
            }
        };
    }

    private void refreshLabels() {
        // While refreshing, the refreshing text stays on screen; the new labels show once
        // onRefreshComplete() resets both states to 0.
        if (!isRefreshing()) {
            setIndicatorState(true, 0);
            setIndicatorState(false, 0);
        }
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    /** Shows the view in the list's place while the list is empty. */
    public void setEmptyView(View emptyView) {
        // Puts the empty view in the wrapper FrameLayout over the list, unless it already has a
        // parent, e.g. from XML, in which case it stays where it is.
        if (emptyView.getParent() == null) {
            getRefreshableViewWrapper().addView(emptyView, new android.widget.FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        }
        getRefreshableView().setEmptyView(emptyView);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        getRefreshableView().setOnItemLongClickListener(listener);
    }

    /**
     * The fields are mutable so the proxy can replace single labels in place.
     */
    private static final class Labels {
        CharSequence pull;
        CharSequence release;
        CharSequence refreshing;

        Labels(CharSequence pull, CharSequence release, CharSequence refreshing) {
            this.pull = pull;
            this.release = release;
            this.refreshing = refreshing;
        }
    }
}
