// Stand-in for the NetEase NIM UIKit (com.netease.nim.uikit): a small local replacement.
package com.netease.nim.uikit.business.team.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/** A GridView that shows all its rows, for use inside a scrolling screen. */
public class TeamInfoGridView extends GridView {

    public TeamInfoGridView(Context context) {
        super(context);
    }

    public TeamInfoGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TeamInfoGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
