/*
 * A titled section with a left icon, a count label, add buttons and three alternative bodies: a
 * non-scrolling grid, a non-scrolling list and a horizontal RecyclerView. The constructors inflate
 * the layout and cache every child. init sets the header and gives the RecyclerView its horizontal
 * layout manager. setAdapter's type chooses which body is visible, and the data setters hide the
 * bodies they do not fill. The adapter field holds the RecyclerView's adapter for refreshing and
 * for the typed item-click listener.
 */
package com.lanlevio.youneed.lftools;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.view.NoScrollGridView;
import com.view.NoScrollListView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.app.others.adapter.LF_TitleGridAdapter;
import com.lanlevio.youneed.app.task.DouserBean;
import com.lanlevio.youneed.contact.adapter.ReceiverPersonRecyclerViewAdapter;
import com.lanlevio.youneed.contact.bean.Person;
import com.lanlevio.youneed.interfaces.OnRecyclerViewItemClickListener;

import java.util.ArrayList;

public class Lf_TitleGridView extends Lf_BaseView {
    private TextView countTv, titleTv, title2Tv, addTv;
    private ImageView leftTagImg, addImg;
    private NoScrollListView listView;
    private NoScrollGridView gridView;

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    /**
     * Set by initRecyclerViewAdapter or setRecyclerAdapter, and read by recyclerAdapterRefresh and
     * by the OnRecyclerViewItemClickListener overload of setOnItemClickListener.
     */
    private RecyclerView.Adapter adapter;

    /**
     * Built by setData; notifyAdapter refreshes the grid's adapter through the grid itself, not
     * through this field.
     */
    private LF_TitleGridAdapter gridAdapter;
    private int allCount;
    /**
     * Only stored and returned; setAdapter takes its own type argument and does not read this
     * field.
     */
    private int type = 0;

    public Lf_TitleGridView(Context context) {
        super(context);
        initView(context);
    }

    public Lf_TitleGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public Lf_TitleGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * 初始化控件
     */
    protected void initView(Context context) {
        super.initViewById(context, R.layout.lf_tools_title_grid);
        countTv = (TextView) this.findViewById(R.id.count);
        leftTagImg = (ImageView) this.findViewById(R.id.iv_tag_left);
        addImg = (ImageView) this.findViewById(R.id.iv_add);
        titleTv = (TextView) this.findViewById(R.id.title_tv);
        title2Tv = (TextView) this.findViewById(R.id.title2_tv);
        addTv = (TextView) this.findViewById(R.id.tv_add);
        gridView = (NoScrollGridView) this.findViewById(R.id.ngv);
        listView = (NoScrollListView) this.findViewById(R.id.nlv);
        recyclerView = (RecyclerView) this.findViewById(R.id.rv);
    }

    /**
     * 视图初始化
     *
     * @param show  是否显示底线
     * @param left  左图标
     * @param label 标题
     */
    public Lf_TitleGridView init(Lf_BaseView.ShowLine show, int left, String label) {
        controlLine(show);
        // A left value of 0 hides the icon instead of setting an image.
        if (left != 0)
            leftTagImg.setImageResource(left);
        else leftTagImg.setVisibility(GONE);
        titleTv.setText(label);

        // Each call to init creates and installs a new horizontal layout manager.
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        return this;
    }

    /**
     * 添加成员视图初始化
     */
    public Lf_TitleGridView initRecyclerViewAdapter(ArrayList<Person> persons) {
        gridView.setVisibility(GONE);
        // An adapter is created only on the first call with a non-null list. A later call with a
        // different list keeps the first adapter and its data.
        if (persons != null && adapter == null) {
            adapter = new ReceiverPersonRecyclerViewAdapter(getContext(), persons);
            recyclerView.setAdapter(adapter);
        }
        return this;
    }

    /**
     * 外界传入adapter
     */
    public Lf_TitleGridView setRecyclerAdapter(RecyclerView.Adapter adapter) {
        gridView.setVisibility(GONE);
        // Unlike initRecyclerViewAdapter, this always replaces the stored adapter, so
        // recyclerAdapterRefresh then acts on the new one.
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
        return this;
    }

    public Lf_TitleGridView recyclerAdapterRefresh() {
        if (adapter != null) adapter.notifyDataSetChanged();
        return this;
    }

    public Lf_TitleGridView setAdapter(BaseAdapter adapter, int type) {
        // Type 0 shows the grid and type 1 the list, each with the given adapter. Type 2 shows the
        // RecyclerView and ignores the given adapter. Any other value acts like 0.
        switch (type) {
            case 0:
                this.recyclerView.setVisibility(GONE);
                listView.setVisibility(GONE);
                gridView.setVisibility(View.VISIBLE);
                gridView.setAdapter(adapter);
                break;
            case 1:
                this.recyclerView.setVisibility(GONE);
                listView.setVisibility(View.VISIBLE);
                gridView.setVisibility(GONE);
                listView.setAdapter(adapter);
                break;
            case 2:
                this.recyclerView.setVisibility(View.VISIBLE);
                listView.setVisibility(GONE);
                gridView.setVisibility(GONE);
                break;
            default:
                this.recyclerView.setVisibility(GONE);
                listView.setVisibility(GONE);
                gridView.setVisibility(View.VISIBLE);
                gridView.setAdapter(adapter);
        }
        return this;
    }

    /**
     * 设置第标题2
     */
    public Lf_TitleGridView setTitle2Txt(String title2) {
        // A null title2 leaves the second title as it was; it does not hide it.
        if (title2 != null) {
            title2Tv.setVisibility(View.VISIBLE);
            title2Tv.setText(title2);
        }
        return this;
    }

    public void hideCount() {
        countTv.setVisibility(GONE);
    }

    /**
     * 设置计算文本
     */
    public Lf_TitleGridView setCountTxt(String countTxt) {
        countTv.setText(countTxt);
        return this;
    }

    /**
     * 设置总数
     */
    public Lf_TitleGridView setAllCount(int allCount) {
        this.allCount = allCount;

        // For example, 7 is shown as "(7)".
        countTv.setText("(" + allCount + ")");
        return this;
    }


    /**
     * 设置数据
     */
    public Lf_TitleGridView setData(ArrayList<DouserBean> list) {
        // A null or empty list leaves the count, the adapter and the visibility unchanged. Three
        // items show "(3)" and fill the grid; only the RecyclerView is hidden here.
        if (list != null && list.size() > 0) {
            allCount = list.size();
            countTv.setText("(" + allCount + ")");
            gridAdapter = new LF_TitleGridAdapter(getContext(), list, 0, null);
            gridView.setAdapter(gridAdapter);
            recyclerView.setVisibility(GONE);
        }

        return this;
    }

    /**
     * 刷新adapter
     */
    public Lf_TitleGridView notifyAdapter() {
        // With no adapter set, getAdapter returns null, the instanceof test fails and nothing is
        // refreshed.
        if (gridView.getAdapter() instanceof BaseAdapter) {
            ((BaseAdapter) gridView.getAdapter()).notifyDataSetChanged();
        }
        return this;
    }

    /**
     * 图标监听
     */
    public Lf_TitleGridView setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        gridView.setOnItemClickListener(listener);
        return this;
    }

    /**
     * 图标监听
     */
    public Lf_TitleGridView setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        ((ReceiverPersonRecyclerViewAdapter) adapter).setOnItemClickListener(listener);
        return this;
    }

    /**
     * 添加成员按钮监听
     */
    public Lf_TitleGridView setOnAddClickListener(View.OnClickListener listener) {
        // A null listener leaves the image button as it was; it does not hide it.
        if (listener != null) {
            addImg.setVisibility(VISIBLE);
            addImg.setOnClickListener(listener);
        }

        return this;
    }

    /**
     * 添加成员按钮监听
     */
    public Lf_TitleGridView setOnTvAddClickListener(View.OnClickListener listener) {
        // As with the image button, a null listener changes nothing.
        if (listener != null) {
            addTv.setVisibility(VISIBLE);
            addTv.setOnClickListener(listener);
        }

        return this;
    }

    /**
     * 右边加号设置
     *
     * @param resId 图标id
     */
    public Lf_TitleGridView setRightImgRes(int resId) {
        if (addImg != null) {
            addImg.setImageResource(resId);
        }
        return this;
    }


    /**
     * 是否隐藏添加图标按钮
     *
     * @param hide 为true时隐藏
     */
    public Lf_TitleGridView hideAddIv(boolean hide) {
        if (addImg != null) {
            // Unlike the listener setters, this can hide the button again.
            addImg.setVisibility(hide ? GONE : VISIBLE);
        }
        return this;
    }

    /**
     * 是否隐藏添加文字按钮
     *
     * @param hide 为true时隐藏
     */
    public Lf_TitleGridView hideAddTv(boolean hide) {
        if (addTv != null) {
            addTv.setVisibility(hide ? GONE : VISIBLE);
        }
        return this;
    }

    /**
     * Each of these three overrides returns the superclass result unchanged, so touch handling
     * works as it does in Lf_BaseView.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }
}
