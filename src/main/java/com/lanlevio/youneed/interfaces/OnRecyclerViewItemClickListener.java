package com.lanlevio.youneed.interfaces;

import android.view.View;

import com.lanlevio.youneed.greendao.gen.Group;

/**
 * Receives the clicked view, its Group item and its position.
 */
public interface OnRecyclerViewItemClickListener {
    /**
     * 被点击
     * @param group
     * @param position
     */
    void onItemClick(View view, Group group, int position);
}
