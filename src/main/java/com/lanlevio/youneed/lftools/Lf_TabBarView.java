/*
 * Three-tab bar built from NewsTitleTextView children. setTabText shows or hides each tab from a
 * varargs list. tabClick stores a listener array and wires each tab to its tabNClick method. Each
 * tabNClick checks its own tab, unchecks the other two, then calls the listener at the same index.
 * The checked states and the listener array are the state these methods share; init checks the
 * first tab without calling any listener.
 */
package com.lanlevio.youneed.lftools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.view.NewsTitleTextView;
import com.lanlevio.youneed.R;

/**
 * 三个标签的标签栏视图
 */
public class Lf_TabBarView extends Lf_BaseView {
    private NewsTitleTextView tab1View, tab2View, tab3View;
    /**
     * Index 0, 1 and 2 match tabs 1, 2 and 3; a missing or null entry means that tab's click only
     * changes the checked state.
     */
    private View.OnClickListener[] tabClickListeners;

    public Lf_TabBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initView(context);
    }

    /**
     * 初始化控件
     */
    protected void initView(Context context) {
        super.initViewById(context, R.layout.lf_tools_tabbar);
        tab1View = (NewsTitleTextView) this.findViewById(R.id.tv_tab1);
        tab2View = (NewsTitleTextView) this.findViewById(R.id.tv_tab2);
        tab3View = (NewsTitleTextView) this.findViewById(R.id.tv_tab3);
    }

    public Lf_TabBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public Lf_TabBarView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * 第一个标签文字设置
     */
    public void tab1Text(String text) {
        tab1View.setText(text);
    }

    /**
     * 第二个标签文字设置
     */
    public void tab2Text(String text) {
        tab2View.setText(text);
    }

    /**
     * 第三个标签文字设置
     */
    public void tab3Text(String text) {
        tab3View.setText(text);
    }

    /**
     * 设置标签文案
     * @param tabText 标签组 最多三项
     */
    public Lf_TabBarView setTabText(String... tabText) {
        // A tab is shown only when its entry exists and is non-null. setTabText("A", "B") shows
        // the first two tabs and hides the third, and a null entry hides only its own tab.
        if (tabText != null && tabText.length > 0 && tabText[0] != null) {
            tab1View.setVisibility(VISIBLE);
            tab1View.setText(tabText[0]);
        } else {
            tab1View.setVisibility(GONE);
        }
        if (tabText != null && tabText.length > 1 && tabText[1] != null) {
            tab2View.setVisibility(VISIBLE);
            tab2View.setText(tabText[1]);
        } else {
            tab2View.setVisibility(GONE);
        }
        if (tabText != null && tabText.length > 2 && tabText[2] != null) {
            tab3View.setVisibility(VISIBLE);
            tab3View.setText(tabText[2]);
        } else {
            tab3View.setVisibility(GONE);
        }
        return this;
    }

    /**
     * 设置标签文案
     *
     * @param resId 标签组 最多三项
     */
    public Lf_TabBarView setTabText(int... resId) {
        // A resource id of 0 counts as no text and hides that tab, in the same way a null string
        // does in the other overload.
        if (resId != null && resId.length > 0 && resId[0] != 0) {
            tab1View.setVisibility(VISIBLE);
            tab1View.setText(resId[0]);
        } else {
            tab1View.setVisibility(GONE);
        }
        if (resId != null && resId.length > 1 && resId[1] != 0) {
            tab2View.setVisibility(VISIBLE);
            tab2View.setText(resId[1]);
        } else {
            tab2View.setVisibility(GONE);
        }
        if (resId != null && resId.length > 2 && resId[2] != 0) {
            tab3View.setVisibility(VISIBLE);
            tab3View.setText(resId[2]);
        } else {
            tab3View.setVisibility(GONE);
        }
        return this;
    }

    /**
     * 设置三个标签的点击监听
     */
    public Lf_TabBarView tabClick(OnClickListener... clickListener) {
        // The array is kept by reference and read again on every tab click.
        this.tabClickListeners = clickListener;
        // Each tab goes through its tabNClick method, so the checked state changes before the
        // caller's listener runs.
        tab1View.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tab1Click();
            }
        });
        tab2View.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tab2Click();
            }
        });
        tab3View.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tab3Click();
            }
        });
        return this;
    }

    /**
     * 第三个点击
     */
    public void tab3Click() {
        // The check states are set before the listener is called, so the listener already sees the
        // new selection.
        tab3View.setCheck(true);
        tab2View.setCheck(false);
        tab1View.setCheck(false);
        // With tabClick(a, b) the array has only two entries, so tab 3 becomes checked but no
        // listener is called.
        if (tabClickListeners != null && tabClickListeners.length > 2 && tabClickListeners[2] != null) {
            tabClickListeners[2].onClick(tab3View);
        }
    }

    /**
     * 第二个点击
     */
    public void tab2Click() {
        tab2View.setCheck(true);
        tab1View.setCheck(false);
        tab3View.setCheck(false);
        if (tabClickListeners != null && tabClickListeners.length > 1 && tabClickListeners[1] != null) {
            tabClickListeners[1].onClick(tab2View);
        }
    }

    /**
     * 第一个点击
     */
    public void tab1Click() {
        tab1View.setCheck(true);
        tab2View.setCheck(false);
        tab3View.setCheck(false);
        if (tabClickListeners != null && tabClickListeners.length > 0 && tabClickListeners[0] != null) {
            tabClickListeners[0].onClick(tab1View);
        }
    }

    /**
     * 标签栏初始化
     */
    public Lf_TabBarView init(ShowLine show) {
        // Tabs 2 and 3 are not unchecked here, and no listener is called.
        tab1View.setCheck(true);
        controlLine(show);
        return this;
    }
}
