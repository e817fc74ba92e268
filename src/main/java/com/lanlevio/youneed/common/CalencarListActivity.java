/*
 * Shows a month calendar from which the user picks one day and returns it to the caller. A caller
 * builds the launch intent with newIntent, passing a first and last date string; onCreate falls
 * back to today for either one that is missing and hands both to the CalendarCard. Vertical flings
 * move the displayed month back or forward through a GestureDetector fed by onTouchEvent. Tapping
 * an enabled cell builds a yyyy-MM-dd string from the displayed month and the cell's day, sets it
 * as the result with code 1001 and finishes; tapping a disabled cell only shows a toast.
 */
package com.lanlevio.youneed.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.netease.nim.uikit.common.activity.UI;
import com.view.calendar.CalendarCard;
import com.view.calendar.CardGridItem;
import com.view.calendar.OnCellItemClick;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.utils.TitleBuilder;
import com.lanlevio.youneed.common.utils.YUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class CalencarListActivity extends UI {

    /**
     * Bounds of the selectable range, read from the launch extras and set to today's date in
     * yyyy-MM-dd form when absent.
     */
    private String firstDate;
    private String lastDate;

    private GestureDetector gestureDetector;
    private CalendarCard calendarCard;
    private TitleBuilder titleBuilder;

    // 上下滑动切换月份
    private GestureDetector.OnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener(){
        // Thresholds in pixels and pixels per second; a fling must exceed both vertically to
        // change month.
        final int minDistance = 50;
        final int minVelocity = 200;
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // A downward fling (end below start) goes to the previous month and an upward one to
            // the next; e.g. e1.y 100, e2.y 180 and velocity 300 give distance 80 > 50 and 300 >
            // 200, so the month steps back. Horizontal velocity is ignored.
            if (e2.getY() - e1.getY() > minDistance && Math.abs(velocityY) > minVelocity){
                    Calendar pre = calendarCard.getDateDisplay();
                    pre.add(Calendar.MONTH,-1);
                    // The shifted Calendar goes back through setDateDisplay, and notifyChanges
                    // makes the card redraw the new month.
                    calendarCard.setDateDisplay(pre);
                    calendarCard.notifyChanges();
            }else if (e1.getY() - e2.getY() > minDistance && Math.abs(velocityY) > minVelocity) {
                     Calendar next = calendarCard.getDateDisplay();
                     next.add(Calendar.MONTH,1);
                     calendarCard.setDateDisplay(next);
                     calendarCard.notifyChanges();
            }
            // Returning true reports the fling as consumed even when neither branch changed the
            // month.
            return true;
        }
    };
    /**
     * The extra keys here must match the ones read in onCreate.
     */
    public static Intent newIntent(String firstDate, String lastDate, Context context) {
        return new Intent(context, CalencarListActivity.class)
                .putExtra("first_date", firstDate).putExtra("last_date", lastDate);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_calendar_list);

        firstDate = getIntent().getStringExtra("first_date");
        lastDate = getIntent().getStringExtra("last_date");

        // With both extras missing, both bounds become today's date.
        if(TextUtils.isEmpty(firstDate)) {
            firstDate = YUtils.getCurrentTime("yyyy-MM-dd");
        }
        if(TextUtils.isEmpty(lastDate)) {
            lastDate = YUtils.getCurrentTime("yyyy-MM-dd");
        }

        titleBuilder = new TitleBuilder(this).setBack()
                .setMiddleTitleText("选择日期")
                .setLeftTextOrImgListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
        Calendar.getInstance();
        calendarCard  = (CalendarCard) findViewById(R.id.calendarCard1);

        // The card receives the range; the click handler below returns a date only for cells the
        // card reports as enabled.
        calendarCard.setFirstAndLastDate(firstDate, lastDate);
        calendarCard.setOnCellItemClick(new OnCellItemClick() {

            @Override
            public void onCellClick(View v, CardGridItem item) {
                Calendar currentCalendar = calendarCard.getDateDisplay();
                // The year and month come from the card's displayed page, not from the cell; the
                // cell only supplies the day, which is not zero-padded, so day 7 makes the string
                // end in "-7".
                String s = new SimpleDateFormat("yyyy-MM").format(currentCalendar.getTime()).toString();
                String day = item.getDayOfMonth().toString();
                if(item.isEnabled()) {
                    // 点击日期，返回所选日期
                    setResult(1001, new Intent().putExtra("date", YUtils.stringDateToDate(s+"-"+day, "yyyy-MM-dd")));
                    finish();
                }else {
                    YUtils.showToast("暂时没有数据");
                }
            }
        });
        gestureDetector = new GestureDetector(this, gestureListener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The activity only receives touches that no child view consumed, so flings are detected
        // only where they reach the activity itself.
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * Formats the month and year as an abbreviated English month name, a comma and the year, e.g.
     * March of year Y gives "Mar,Y"; September uses the four-letter "Sept". For months outside 0
     * to 11 no case matches and null is returned.
     */
    public String turnDate(Calendar cal){
        String strDate = null;
        switch(cal.get(Calendar.MONTH)){
            case Calendar.JANUARY:
                strDate="Jan,"+cal.get(Calendar.YEAR);
                break;
            case Calendar.FEBRUARY:
                strDate="Feb,"+cal.get(Calendar.YEAR);
                break;
            case Calendar.MARCH:
                strDate="Mar,"+cal.get(Calendar.YEAR);
                break;
            case Calendar.APRIL:
                strDate="Apr,"+cal.get(Calendar.YEAR);
                break;
            case Calendar.MAY:
                strDate="May,"+cal.get(Calendar.YEAR);
                break;
            case Calendar.JUNE:
                strDate="Jun,"+cal.get(Calendar.YEAR);
                break;
            case Calendar.JULY:
                strDate="Jul,"+cal.get(Calendar.YEAR);
                break;
            case Calendar.AUGUST:
                strDate="Aug,"+cal.get(Calendar.YEAR);
                break;
            case Calendar.SEPTEMBER:
                strDate="Sept,"+cal.get(Calendar.YEAR);
                break;
            case Calendar.OCTOBER:
                strDate="Oct,"+cal.get(Calendar.YEAR);
                break;
            case Calendar.NOVEMBER:
                strDate="Nov,"+cal.get(Calendar.YEAR);
                break;
            case Calendar.DECEMBER:
                strDate="Dec,"+cal.get(Calendar.YEAR);
                break;
        }
        return strDate;
    }

}
