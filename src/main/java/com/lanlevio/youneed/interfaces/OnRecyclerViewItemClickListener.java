package com.lanlevio.youneed.interfaces;

import android.view.View;

import com.lanlevio.youneed.greendao.gen.Group;

/**
 * Receives the clicked view, its Group item (the parameter is named groupUuid) and its position.
 */
public interface OnRecyclerViewItemClickListener {
    /**
     * 被点击
     * @param groupUuid
     * @param position
     */
    void onItemClick(View view, Group groupUuid, int position);
}
