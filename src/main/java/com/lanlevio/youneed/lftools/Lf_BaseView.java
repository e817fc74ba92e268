/*
 * Base LinearLayout for the lftools views. A subclass inflates its own layout into it through
 * initViewById, which also looks up the shared top_line and bottom_line views. controlLine then
 * shows or hides those two lines. show and hide switch the whole view between VISIBLE and GONE.
 */
package com.lanlevio.youneed.lftools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.lanlevio.youneed.R;

public class Lf_BaseView extends LinearLayout {

    /**
     * layoutID is never assigned here, so it is 0 while the base constructors run and initLayout
     * inflates nothing. Subclasses must call initViewById with their own layout after calling
     * super.
     */
    protected int layoutID;
    private View topLine;
    private View bottomLine;

    public Lf_BaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
    }

    private void initLayout(Context context) {
        initViewById(context,layoutID);

    }

    protected void initViewById(Context context,int layoutId) {
        // A layout id of 0 or below is skipped, which leaves topLine and bottomLine null.
        if(layoutId>0) {
            View.inflate(context, layoutId, this);
            topLine = findViewById(R.id.top_line);
            bottomLine = findViewById(R.id.bottom_line);
        }
    }

    public Lf_BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public Lf_BaseView(Context context) {
        super(context);
        initLayout(context);
    }

    public void show(){
        setVisibility(VISIBLE);
    }

    public void hide(){
        setVisibility(GONE);
    }

    /**
     * 边线的方位
     */
    public enum  ShowLine{
        /**
         * 上边线
         */
        TOP,
        /**
         *下边线
         */
        BOTTOM,
        /**
         * 两条线
         */
        ALL,
        /**
         * 两条线都没有
         */
        HIDE
    }

    /**
     * 边线位置
     * @param line
     */
    protected void controlLine(ShowLine line) {
        // initViewById must already have run with a layout that holds top_line and bottom_line,
        // because both are used without null checks. Every current constant has its own case, so
        // the default branch acts like ALL only for a constant added later.
        switch (line){
            case TOP:
                topLine.setVisibility(VISIBLE);
                bottomLine.setVisibility(GONE);
                break;
            case BOTTOM:
                topLine.setVisibility(GONE);
                bottomLine.setVisibility(VISIBLE);
                break;
            case HIDE:
                topLine.setVisibility(GONE);
                bottomLine.setVisibility(GONE);
                break;
            case ALL:
                topLine.setVisibility(VISIBLE);
                bottomLine.setVisibility(VISIBLE);
                break;
            default:
                topLine.setVisibility(VISIBLE);
                bottomLine.setVisibility(VISIBLE);
                break;
        }
    }
}
