/*
 * Shows a wheel-based date and time picker whose wheels onCreate builds from a stored initial
 * time, or from the current time when none is valid. Setters called before show store the initial
 * time, mode, message and button texts, and onCreate applies them. The mode only hides wheels and
 * chooses the format of getSelectTime. The year and month wheels rebuild the day wheel on each
 * change, so its length matches that month, leap-year February included. On OK the dialog
 * dismisses, calls the OK listener and passes the selection, parsed with yMdHm, to the time select
 * listener.
 */
package com.lanlevio.youneed.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.view.wheel.adapter.NumericWheelAdapter;
import com.view.wheel.widget.OnWheelChangedListener;
import com.view.wheel.widget.WheelView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.utils.YUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateDialog extends Dialog implements View.OnClickListener {

    private OnTimeSelectListener timeSelectListener;
    /**
     * Must be in yyyy-MM-dd HH:mm:ss form; onCreate uses it only if isDate accepts it.
     */
    private String initialTime;
    private DateFormat fullDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Matches the yyyy-MM-dd HH:mm shape that getTime produces, so onClick can parse that text
     * back into a Date.
     */
    public static DateFormat yMdHm = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Initial date parts that onCreate reads from the calendar; month here runs 1 to 12, unlike
     * Calendar.MONTH.
     */
    private int year = 0;
    private int month = 0;
    private int day = 0;
    private int hour = 0;
    private int minute = 0;
    private int second = 0;
    /**
     * Bounds of the year wheel, and year minus startYear is its index. Being static, they apply to
     * every dialog built after a change.
     */
    private static int startYear = 1950;
    private static int endYear = 2100;

    private WheelView yearWheel;
    private WheelView monthWheel;
    private WheelView dayWheel;
    private WheelView hourWheel;
    private WheelView minuteWheel;
    private WheelView secondWheel;

    /**
     * onCreate reads type to hide wheels, so set it before the dialog is created; getSelectTime
     * reads it at call time.
     */
    public void setType(Type type) {
        this.type = type;
    }

    /**
     * Accepts only a strict yyyy-MM-dd string and sets the initial time to midnight of that day. A
     * malformed string, or a day that does not exist in its month, leaves the previous initial
     * time.
     */
    public void setDateYMDStr(String yMDateStr) {
        if (isDate(yMDateStr, "yyyy-MM-dd"))
            this.initialTime = yMDateStr + " 00:00:00";
    }

    /**
     * Formats the date into the full pattern through YUtils; any exception is swallowed and the
     * initial time stays as it was.
     */
    public void setDate(Date date) {
        try {
            this.initialTime = YUtils.dateToString(date, "yyyy-MM-dd HH:mm:ss");
        } catch (Exception e) {
        }
    }

    private Button okButton;
    private Button cancelButton;
    private TextView messageView;
    private String okText;
    private String cancelText;

    private AlertDialogOKListener okListener;
    private AlertDialogCancelListener cancelListener;
    private Type type = Type.ALL;

    public DateDialog(Context context) {
        super(context, R.style.dialog);
    }

    public DateDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * OK dismisses, calls okListener, then turns getTime into a Date for timeSelectListener. A
     * parse failure is printed and that callback is skipped.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                dismiss();
                if (cancelListener != null)
                    cancelListener.onCancelClick();
                break;
            case R.id.set:
                dismiss();
                if (okListener != null)
                    okListener.onOKClick();
                if (timeSelectListener != null) {
                    Date date = null;
                    try {
                        // getTime uses every wheel whatever the type, so wheels hidden by the mode
                        // still feed into this Date.
                        date = yMdHm.parse(getTime());
                        timeSelectListener.onTimeSelect(date);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reads the date parts first because initDayWheel needs year and month to size the day wheel.
     * Current items are set only after every adapter exists. The final switch only hides wheels,
     * which keep their values.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        window.setContentView(R.layout.timepicker);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setWindowAnimations(R.style.AnimBottom);

        Calendar calendar = Calendar.getInstance();
        // isDate rejects null and malformed strings, so with no usable initial time the calendar
        // stays at the current time.
        if (isDate(initialTime, "yyyy-MM-dd HH:mm:ss")) {
            try {
                calendar.setTime(fullDateFormat.parse(initialTime));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so adding 1 gives 1 to 12.
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DATE);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
        second = calendar.get(Calendar.SECOND);


        yearWheel = (WheelView) window.findViewById(R.id.year);
        initYearWheel();
        monthWheel = (WheelView) window.findViewById(R.id.month);
        initMonthWheel();
        dayWheel = (WheelView) window.findViewById(R.id.day);
        initDayWheel(year, month);
        hourWheel = (WheelView) window.findViewById(R.id.hour);
        initHourWheel();
        minuteWheel = (WheelView) window.findViewById(R.id.mins);
        secondWheel = (WheelView) window.findViewById(R.id.sec);
        initMinuteWheel();

        hourWheel.setCurrentItem(hour);
        minuteWheel.setCurrentItem(minute);
        // Indexes are offsets from each wheel's first value: the year minus startYear, the month
        // and day minus 1, and hours and minutes as they are. With the default startYear, 2000
        // becomes index 50.
        yearWheel.setCurrentItem(year - startYear);
        monthWheel.setCurrentItem(month - 1);
        dayWheel.setCurrentItem(day - 1);
        hourWheel.setCurrentItem(hour);
        minuteWheel.setCurrentItem(minute);

        yearWheel.setVisibleItems(7);
        monthWheel.setVisibleItems(7);
        dayWheel.setVisibleItems(7);
        hourWheel.setVisibleItems(7);
        minuteWheel.setVisibleItems(7);

        okButton = (Button) findViewById(R.id.set);
        cancelButton = (Button) findViewById(R.id.cancel);
        // Texts given before onCreate were only stored and are applied here, once the buttons
        // exist.
        if (okText != null)
            okButton.setText(okText);
        if (cancelText != null)
            cancelButton.setText(cancelText);
        messageView = (TextView) findViewById(R.id.msg_tv);
        // findViewById gives null when the layout has no view with this id, hence the check.
        if (messageView != null)
            messageView.setText(message);

        LinearLayout vNone = (LinearLayout) findViewById(R.id.view_none);
        vNone.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                cancel();
                return false;
            }
        });
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        setCanceledOnTouchOutside(false);
        // Hides the wheels a mode leaves out; for ALL nothing is hidden.
        switch (type) {
            case YEAR_MONTH_DAY:
                hourWheel.setVisibility(View.GONE);
                minuteWheel.setVisibility(View.GONE);
                secondWheel.setVisibility(View.GONE);
                break;
            case HOURS_MINS:
                yearWheel.setVisibility(View.GONE);
                monthWheel.setVisibility(View.GONE);
                dayWheel.setVisibility(View.GONE);

                break;
            case MONTH_DAY_HOUR_MIN:
                yearWheel.setVisibility(View.GONE);
                break;
            case YEAR_MONTH:
                dayWheel.setVisibility(View.GONE);
                hourWheel.setVisibility(View.GONE);
                minuteWheel.setVisibility(View.GONE);
                break;
            case ALL:
            default:
                break;
        }

    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Formats only the fields that belong to the current type, using the wheel positions; ALL and
     * any unlisted type fall back to getTime. Month index 2 becomes "03", and day index 8 becomes
     * "09".
     */
    public String getSelectTime() {
        switch (type) {
            case YEAR_MONTH_DAY:
                return String.format(Locale.CHINA, "%4d-%s-%s", yearWheel.getCurrentItem() + startYear,
                        padTwoDigits(monthWheel.getCurrentItem() + 1), padTwoDigits(dayWheel.getCurrentItem() + 1));
            case HOURS_MINS:
                return String.format(Locale.CHINA, "%s:%s", padTwoDigits(hourWheel.getCurrentItem()), padTwoDigits(minuteWheel.getCurrentItem()));
            case ALL:
                return getTime();
            case MONTH_DAY_HOUR_MIN:
                return String.format(Locale.CHINA, "%s-%s %s:%s", padTwoDigits(monthWheel.getCurrentItem() + 1), padTwoDigits(dayWheel.getCurrentItem() + 1), padTwoDigits(hourWheel.getCurrentItem()), padTwoDigits(minuteWheel.getCurrentItem()));
            case YEAR_MONTH:
                return String.format(Locale.CHINA, "%4d-%s", yearWheel.getCurrentItem() + startYear, padTwoDigits(monthWheel.getCurrentItem() + 1));
            default:
                return getTime();
        }
    }


    public interface AlertDialogCancelListener {
        public void onCancelClick();
    }

    public interface AlertDialogOKListener {
        public void onOKClick();
    }

    /**
     * Chooses which wheels onCreate hides and which fields getSelectTime formats.
     */
    public static enum Type {
        ALL, YEAR_MONTH_DAY, HOURS_MINS, MONTH_DAY_HOUR_MIN, YEAR_MONTH;
    }

    public void setOnCancelListener(AlertDialogCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    /**
     * Stores the text for onCreate, and also applies it at once if the button already exists, so
     * it works before or after creation.
     */
    public void setOnCancelListener(String text, AlertDialogCancelListener cancelListener) {
        this.cancelText = text;
        if (cancelButton != null)
            cancelButton.setText(text);
        this.cancelListener = cancelListener;
    }

    public void setOnOKListener(AlertDialogOKListener okListener) {
        this.okListener = okListener;
    }

    public void setOnOKListener(String text, AlertDialogOKListener okListener) {
        this.okText = text;
        if (okButton != null)
            okButton.setText(text);
        this.okListener = okListener;
    }

    private String message;

    /**
     * Only stores the text; onCreate shows it, so a call after creation does not change the
     * screen.
     */
    public void setMessage(String text) {
        this.message = text;
    }

    public void setOnTimeSelectListener(OnTimeSelectListener timeSelectListener) {
        this.timeSelectListener = timeSelectListener;
    }

    /**
     * Builds the year range from the static bounds as they are at build time. Every change
     * rebuilds the day wheel for the new year and the current month, so February's length follows
     * leap years.
     */
    private void initYearWheel() {
        NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(getContext(), startYear, endYear);
        numericWheelAdapter.setLabel(" 年");
        yearWheel.setViewAdapter(numericWheelAdapter);
        yearWheel.setCyclic(true);
        yearWheel.addChangingListener(new OnWheelChangedListener() {

            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                initDayWheel(startYear + yearWheel.getCurrentItem(), monthWheel.getCurrentItem() + 1);
            }
        });
    }

    private void initMonthWheel() {
        NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(getContext(), 1, 12, "%02d");
        numericWheelAdapter.setLabel(" 月");
        monthWheel.setViewAdapter(numericWheelAdapter);
        monthWheel.setCyclic(true);
        monthWheel.addChangingListener(new OnWheelChangedListener() {

            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // newValue is the month index counting from 0, hence the + 1.
                initDayWheel(startYear + yearWheel.getCurrentItem(), newValue + 1);
            }
        });
    }


    /**
     * Replaces the day adapter with 1 to N for that month and moves a day index past the new last
     * day back to that last day. For example, index 30 (the 31st) in a 30-day month becomes index
     * 29.
     */
    private void initDayWheel(int year, int month) {
        NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(getContext(), 1, getDaysInMonth(year, month), "%02d");
        numericWheelAdapter.setLabel(" 日");
        dayWheel.setViewAdapter(numericWheelAdapter);
        if (dayWheel.getCurrentItem() >= getDaysInMonth(year, month))
            dayWheel.setCurrentItem(getDaysInMonth(year, month) - 1);
        dayWheel.setCyclic(true);
    }


    private void initHourWheel() {
        NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(getContext(), 0, 23, "%02d");
        numericWheelAdapter.setLabel(" 时");
        hourWheel.setViewAdapter(numericWheelAdapter);
        hourWheel.setCyclic(true);
    }

    private void initMinuteWheel() {
        NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(getContext(), 0, 59, "%02d");
        numericWheelAdapter.setLabel(" 分");
        minuteWheel.setViewAdapter(numericWheelAdapter);
        minuteWheel.setCyclic(true);
    }


    /**
     * Leap years are those divisible by 4 but not by 100, or divisible by 400, so 2000 gives
     * February 29 days and 1900 gives 28. Any month outside 1 to 12 reaches the default and gets
     * 30.
     */
    private int getDaysInMonth(int year, int month) {
        int maxdays = 31;
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                maxdays = 31;
                break;
            case 2:
                if (((year % 4 == 0) && (year % 100 != 0)) || (year % 400 == 0)) {
                    maxdays = 29;
                } else {
                    maxdays = 28;
                }
                break;
            case 4:
            case 6:
            case 9:
            case 11:
            default:
                maxdays = 30;
                break;
        }
        return maxdays;
    }

    /**
     * Builds yyyy-MM-dd HH:mm from the year, month, day, hour and minute wheels regardless of
     * type, padding each part after the year to two digits; seconds are left out.
     */
    public String getTime() {
        StringBuffer sb = new StringBuffer();
        sb.append(yearWheel.getCurrentItem() + startYear).append("-")
                .append(padTwoDigits(monthWheel.getCurrentItem() + 1)).append("-")
                .append(padTwoDigits(dayWheel.getCurrentItem() + 1)).append(" ")
                .append(padTwoDigits(hourWheel.getCurrentItem())).append(":")
                .append(padTwoDigits(minuteWheel.getCurrentItem()));
        return sb.toString();
    }

    /**
     * Adds a leading zero below 10, so 7 becomes "07" and 12 stays "12".
     */
    private String padTwoDigits(int d) {
        if (d < 10)
            return "0" + d;
        else
            return "" + d;
    }

    /**
     * ----------------------------------静态变量----------------------------------
     */
    public static int getSTART_YEAR() {
        return startYear;
    }

    /**
     * Affects wheels built after the call, while getTime and getSelectTime add the current value
     * to the year index each time they run.
     */
    public static void setSTART_YEAR(int sTART_YEAR) {
        startYear = sTART_YEAR;
    }

    public static int getEND_YEAR() {
        return endYear;
    }

    public static void setEND_YEAR(int eND_YEAR) {
        endYear = eND_YEAR;
    }


    /**
     * Parses with lenient parsing off, so out-of-range fields such as month 13 fail, and any
     * exception gives false. A null string returns false before any parsing.
     */
    public static boolean isDate(String str, String format) {
        boolean valid = false;
        if (isNull(str)) {
            return valid;
        }
        SimpleDateFormat sd = new SimpleDateFormat(format);
        sd.setLenient(false);
        try {
            sd.format(sd.parse(str));
            valid = true;
        } catch (Exception e) {
        }
        return valid;
    }


    public static boolean isNull(String value) {
        return value == null;
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

}
