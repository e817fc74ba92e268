/*
 * Callback that reports a clicked item's position to a custom view.
 */
package com.lanlevio.youneed.interfaces;

public interface OnCustomItemClickListener {
    int getPostion();
    
    void onCustomItemClk(int position);
}
