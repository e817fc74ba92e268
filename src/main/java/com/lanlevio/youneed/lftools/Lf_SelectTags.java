/*
 * Shows a horizontal, scrollable strip of tags inside the row layout that Lf_BaseView inflates.
 * Each constructor inflates the layout and caches the list and count views. init then gives the
 * list a horizontal LinearLayoutManager and an empty ReceiverRecyclerViewAdapter. setData or
 * setAdapter can later replace that adapter. setListener reaches the adapter that is current when
 * it is called and casts it to ReceiverRecyclerViewAdapter, so that type must still be installed
 * at that point.
 */
package com.lanlevio.youneed.lftools;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.lanlevio.youneed.R;
import com.lanlevio.youneed.app.dongtai.DongtaiTheme;
import com.lanlevio.youneed.greendao.gen.Group;
import com.lanlevio.youneed.interfaces.OnRecyclerViewItemClickListener;
import com.lanlevio.youneed.project.adapter.ReceiverRecyclerViewAdapter;
import com.lanlevio.youneed.project.adapter.TagsRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 标签选择器
 */
public class Lf_SelectTags extends Lf_BaseView {

    private RecyclerView recyclerView;
    private TextView countTv;
    private int allCount;

    public Lf_SelectTags(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * 初始化控件
     */
    protected void initView(Context context) {
        // The lookups below find their views only inside the layout inflated here, so this call
        // has to come first.
        super.initViewById(context, R.layout.lf_tools_dongtai_tags);
        recyclerView = (RecyclerView) this.findViewById(R.id.rv);
        countTv = (TextView) this.findViewById(R.id.count);
    }

    public Lf_SelectTags(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    public Lf_SelectTags(Context context) {
        super(context);
        initView(context);
    }

    /**
     * 视图初始化
     *
     * @param show 是否显示底线
     */
    public Lf_SelectTags init(Lf_BaseView.ShowLine show) {
        controlLine(show);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        // Tells RecyclerView that changes to the adapter's items do not change the size of the
        // list view itself, so it can skip a relayout of its own bounds.
        recyclerView.setHasFixedSize(true);
        // Starting with an empty list still gives setListener a ReceiverRecyclerViewAdapter to
        // cast and attach to.
        ArrayList<String> groups = new ArrayList<String>();
        ReceiverRecyclerViewAdapter receiverAdapter = new ReceiverRecyclerViewAdapter(getContext(), groups);
        recyclerView.setAdapter(receiverAdapter);
        return this;
    }

    /**
     * 设置Adapter
     */
    public Lf_SelectTags setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
        // Jumps to the last item so the newest tag is in view; with 5 items this scrolls to
        // position 4.
        recyclerView.scrollToPosition(adapter.getItemCount() - 1);
        return this;
    }

    /**
     * 设置总数
     */
    public Lf_SelectTags setAllCount(int allCount) {
        this.allCount = allCount;
        return this;
    }


    public Lf_SelectTags setData(List<DongtaiTheme> list) {
        if (list != null) {
            // Collections.reverse works in place, so the caller's own list is reordered too; [A,
            // B, C] becomes [C, B, A] for the caller as well.
            Collections.reverse(list);
            TagsRecyclerViewAdapter tagsAdapter = new TagsRecyclerViewAdapter(getContext(), list);
            recyclerView.setAdapter(tagsAdapter);
            if (list != null && list.size() > 0) {
            }
        }
        return this;
    }

    /**
     * 设置点击监听
     */
    public void setListener(final View.OnClickListener listener) {
        // A click on the whole row and a click on a list item both reach the same listener.
        this.setOnClickListener(listener);
        ((ReceiverRecyclerViewAdapter) recyclerView.getAdapter()).setOnItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, Group group, int position) {
                Log.w("Lf_ReceiverPersonView", "ReceiverRecyclerViewAdapter onItemClick");
                // Only the clicked item view is passed on; the Group and the position are dropped
                // here.
                listener.onClick(view);
            }
        });
    }
}
