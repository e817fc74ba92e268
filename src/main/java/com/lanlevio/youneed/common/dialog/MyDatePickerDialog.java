/*
 * Date picker dialog that keeps the chosen year between minYear and maxYear, 1900 and 2030 unless
 * the setters change them. The constructor records the starting date. onDateChanged rejects an
 * out-of-range year by snapping the picker back to the last accepted date, and otherwise records
 * the new date. The title is always a fixed text.
 */
package com.lanlevio.youneed.common.dialog;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

/**
 * 可以设置最大最小日期的DatePickerDialog
 */
public class MyDatePickerDialog extends DatePickerDialog {

    private int maxYear = 2030;            //默认设置最大时间为2030年
    private int minYear = 1900;          //默认设置最小时间是1900年
    private int currentYear;            //记录当前的年、月、日
    private int currentMonth;
    private int currentDay;

    public MyDatePickerDialog(Context context, OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
        super(context, callBack, year, monthOfYear, dayOfMonth);
        currentYear = year;
        currentMonth = monthOfYear;
        currentDay = dayOfMonth;
    }

    /**
     * An out-of-range year restores the last accepted date. For example, with maxYear 2030 and
     * 2020/4/1 accepted, scrolling to 2031 gives updateDate(2020, 4, 1). currentYear is clamped
     * only when it is itself out of range, as when the starting year was 2035: it then becomes
     * 2030.
     */
    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
        if (year < minYear || year > maxYear){            //判断选择的年份如果<最小年份或者>最大年份则不能被选择
            if (currentYear>maxYear){
                currentYear = maxYear;
            }else if(currentYear<minYear){
                currentYear = minYear;
            }
            updateDate(currentYear, currentMonth, currentDay);   //年份不能被选择，所以将年份显示为合法的年份，同时设置当前选择日期
        } else {
            currentYear = year;
            currentMonth = monthOfYear;
            currentDay = dayOfMonth;
        }
    }

    public void setMaxYear(int year){
        this.maxYear = year;
    }

    public void setMinYear(int year){
        this.minYear = year;
    }

    /**
     * The argument is ignored, so every setTitle call, including one made by the superclass, shows
     * the same fixed title.
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle("开工日期");
    }
}
