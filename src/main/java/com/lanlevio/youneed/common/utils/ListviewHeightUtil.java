/*
 * Sizes a ListView or ExpandableListView by measuring adapter rows and writing the sum into the
 * view's layout params, so the list is tall enough to show every row.
 */
package com.lanlevio.youneed.common.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ListviewHeightUtil {

    /**
     * 按所有子项高度与分割线高度之和设置ListView的高度
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取listview的adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;// 子项总高度
        // getView gets no convertView, so each row is a fresh view; measure(0, 0) is an
        // UNSPECIFIED spec, so each row is measured at its natural size whatever the list's width.
        for (int i = 0; i < listAdapter.getCount(); i++) {// 获取子项并计算子项的高度
            View listViewItem = listAdapter.getView(i, null, listView);

            listViewItem.measure(0, 0);// 计算子项View 的宽高，

            totalHeight += listViewItem.getMeasuredHeight();// 统计所有子项的总高度

        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows: 3 rows of 50px with a 2px divider give 150 + 2 * 2 =
        // 154. With no rows, Math.max keeps the divider term at 0.
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * 展开分组时，按第一个子项的高度乘以子项数增加ExpandableListView的高度
     */
    public static void setExpandedListViewHeightBasedOnChildren(ExpandableListView expandableListView, int groupPosition) {
        ExpandableListAdapter expandableListAdapter = expandableListView.getExpandableListAdapter();
        if (expandableListAdapter == null) {
            return;
        }

        int totalHeight = 0;
        //child view
        View viewItem = expandableListAdapter.getChildView(groupPosition, 0, true, null, expandableListView);
        // Only the first child is measured, and its height is counted once per child: 4 children
        // with a 40px first child add 160.
        if (viewItem != null) {
            viewItem.measure(0, 0);
            for (int i = 0; i < expandableListAdapter.getChildrenCount(groupPosition); i++) {
                totalHeight += viewItem.getMeasuredHeight();
            }
        }

        ViewGroup.LayoutParams params = expandableListView.getLayoutParams();
        // Adds to the current params.height, so that must already be a pixel value rather than
        // WRAP_CONTENT or MATCH_PARENT, and each expand should be matched by one collapse of the
        // same group.
        params.height = totalHeight + params.height;
        expandableListView.setLayoutParams(params);
    }

    /**
     * 收起分组时，按第一个子项的高度乘以子项数减少ExpandableListView的高度
     */
    public static void setCollapseListViewHeightBasedOnChildren(ExpandableListView expandableListView, int groupPosition) {
        ExpandableListAdapter expandableListAdapter = expandableListView.getExpandableListAdapter();
        if (expandableListAdapter == null) {
            return;
        }

        int totalHeight = 0;
        //child view
        View viewItem = expandableListAdapter.getChildView(groupPosition, 0, true, null, expandableListView);
        if (viewItem != null) {
            viewItem.measure(0, 0);
            for (int i = 0; i < expandableListAdapter.getChildrenCount(groupPosition); i++) {
                totalHeight += viewItem.getMeasuredHeight();
            }
        }

        ViewGroup.LayoutParams params = expandableListView.getLayoutParams();
        // Subtracts the same estimate the expand step added, so the two cancel out only if the
        // group's child count has not changed in between.
        params.height = params.height - totalHeight;
        expandableListView.setLayoutParams(params);
    }

}
