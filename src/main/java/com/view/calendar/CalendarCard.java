/*
 * Shows one month as a grid of tappable day cells, changed by vertical swipes. initView inflates
 * card_view, sizes every cell to a seventh of the screen width, gives it an item layout and a
 * click handler, and collects the cells in row order in cells. renderMonth walks that list with
 * one counter: padding cells for the previous month's tail, one cell per day of the displayed
 * month tagged with a CardGridItem, padding to finish the last week, and GONE for the rest. The
 * default renderer styles each day against the range from setFirstAndLastDate, marking days
 * outside it disabled on their CardGridItem and highlighting its first day. setDateDisplay only
 * updates the header, so the grid changes only when notifyChanges or setFirstAndLastDate runs
 * renderMonth.
 */
package com.view.calendar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.app.sglog.SG_Day;
import com.lanlevio.youneed.common.utils.YUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

@SuppressLint("NewApi")
public class CalendarCard extends RelativeLayout {

    /**
     * Formatters built in initView; yearMonthFormat supplies the header text whenever dateDisplay
     * is null.
     */
    SimpleDateFormat monthFormat;
    SimpleDateFormat yearMonthFormat;
    SimpleDateFormat dayFormat;
    SimpleDateFormat yearFormat;
    /**
     * Root inflated from card_view, holding the header TextView and the grid; it is not inflated
     * in edit mode.
     */
    View cardView;


    private LinearLayout gridLayout;
    /**
     * Set once in initView, so the null-month header shows the year-month at construction, not at
     * the current moment.
     */
    Date today;

    /**
     * Inflated into cells only in initView: itemLayoutLeft for the first column, itemLayout for
     * the others. The default renderer treats a cell's children 0 and 1 as TextViews.
     */
    private int itemLayout = R.layout.card_item_simple;
    private int itemLayoutLeft = R.layout.card_item_simple_left;
    /**
     * When non-null, used instead of defaultItemRender for every cell in renderMonth.
     */
    private OnItemRender itemRender;
    private OnItemRender defaultItemRender;
    /**
     * Month shown; renderMonth works only on clones of it. getDateDisplay hands out this same
     * instance, so the fling handler's add changes it in place.
     */
    private Calendar dateDisplay;
    /**
     * Every cell in row-then-column order, so renderMonth's counter index maps directly onto grid
     * positions.
     */
    private ArrayList<CheckableLayout> cells = new ArrayList<CheckableLayout>();
    private OnCellItemClick cellItemClickListener;

    /**
     * Converts each displayed day to its lunar label in renderMonth.
     */
    private LunarCalendar lunarCalendar = null;
    private boolean useLunar = true;

    private GestureDetector gestureDetector;
    /**
     * Range bounds as yyyy-MM-dd strings; while either is null the default renderer skips range
     * styling. initView starts it empty.
     */
    private SG_Day dayRange;
    /**
     * Lunar label of each day of the displayed month at index day - 1, filled in renderMonth
     * before that day's onRender and read by the default renderer.
     */
    private ArrayList<String> lunarDates;
    private SimpleDateFormat fullDateFormat = new SimpleDateFormat("yyyy-MM-dd");

    ///获取日历控件第一天和最后一天并且赋予相应的值。
    public void setFirstAndLastDate(String firstDate, String lastDate) {
        // Replaces the range and redraws at once; both strings are parsed as yyyy-MM-dd, and one
        // that fails to parse becomes a null bound inside the renderer.
        dayRange = new SG_Day();
        dayRange.setFirst_date(firstDate);
        dayRange.setLast_date(lastDate);
        renderMonth();
    }

    protected Context context;

    /**
     * A drag of more than 50 px downward at over 200 px/s goes back one month; the same upward
     * goes forward. Example: e1.y 300, e2.y 200, velocityY -800 gives 100 > 50 and 800 > 200, so
     * the next month is shown. Horizontal, short or slow flings change nothing, and the method
     * still returns true.
     */
    private GestureDetector.OnGestureListener flingListener = new GestureDetector.SimpleOnGestureListener() {
        final int minDistance = 50;
        final int minVelocity = 200;

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2,
                               float velocityX, float velocityY) {
            if (e2.getY() - e1.getY() > minDistance
                    && Math.abs(velocityY) > minVelocity) {
                // Cleared so the list holds only the new month's labels once renderMonth has run.
                CalendarCard.this.lunarDates.clear();
                Calendar prev = getDateDisplay();
                prev.add(Calendar.MONTH, -1);
                setDateDisplay(prev);
                notifyChanges();
            } else if (e1.getY() - e2.getY() > minDistance
                    && Math.abs(velocityY) > minVelocity) {
                CalendarCard.this.lunarDates.clear();
                Calendar next = getDateDisplay();
                next.add(Calendar.MONTH, 1);
                setDateDisplay(next);
                notifyChanges();
            }
            return true;
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        return gestureDetector.onTouchEvent(event);
    }


    /**
     * Feeds every event to the detector before the children see it, so a swipe that starts on a
     * day cell still changes month; returning true keeps the later events of the gesture coming
     * here.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        super.dispatchTouchEvent(ev);
        return true;
    }


    /**
     * Each constructor creates the lunar converter and builds the grid, but nothing is drawn until
     * renderMonth runs through setFirstAndLastDate or notifyChanges.
     */
    public CalendarCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        lunarCalendar = new LunarCalendar();
        initView(context);
    }

    public CalendarCard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        lunarCalendar = new LunarCalendar();
        initView(context);
    }

    public CalendarCard(Context context) {
        super(context);
        lunarCalendar = new LunarCalendar();
        initView(context);
    }

    /**
     * Calendar.SUNDAY (1) maps to column 0 and SATURDAY (7) to column 6, so rows run Sunday to
     * Saturday.
     */
    private int toColumnIndex(int calendarDayOfWeek) {
        return calendarDayOfWeek - 1;
    }

    /**
     * Cells left after the given weekday in a Sunday-first row: Thursday (5) leaves 2, Saturday
     * leaves 0.
     */
    private int remainingDaysInWeek(int calendarDayOfWeek) {
        return Calendar.SATURDAY - calendarDayOfWeek;
    }

    /**
     * Screen width in pixels; cells start as squares of screenWidth / 7, e.g. 1080 gives 154 with
     * the remainder of 2 px dropped.
     */
    int screenWidth = 0;
    private void initView(Context context) {
        this.context = context;
        screenWidth = YUtils.getScreenWidth(this.context);
        gestureDetector = new GestureDetector(context, flingListener);
        dayRange = new SG_Day();
        lunarDates = new ArrayList<String>();
        // In the layout editor nothing is inflated, so cells stays empty and the view shows
        // nothing.
        if (!isInEditMode()) {
            LayoutInflater inflater;
            cardView = LayoutInflater.from(context).inflate(
                    R.layout.card_view, null, false);
            // dateDisplay is still unset during construction, so the card starts on the current
            // month.
            if(dateDisplay == null) {
                dateDisplay = Calendar.getInstance();
            }
            gridLayout = (LinearLayout) cardView.findViewById(R.id.cardGrid);

            Calendar calendar = Calendar.getInstance();
            calendar.set(java.util.Calendar.DAY_OF_WEEK, Calendar.MONDAY);

            today = new Date();
            yearMonthFormat = new SimpleDateFormat("yyyy-MM");
            yearFormat = new SimpleDateFormat("yyyy");
            monthFormat = new SimpleDateFormat("MM");
            dayFormat = new SimpleDateFormat("dd");

            if(dateDisplay != null) {
                TextView now_time = (TextView) cardView.findViewById(R.id.now_time);
                // Calendar.MONTH is zero-based, hence the + 1 for the header.
                now_time.setText(dateDisplay.get(Calendar.YEAR) + "年" + (dateDisplay.get(Calendar.MONTH) + 1)+ "月");
            } else {
                TextView now_time = (TextView) cardView.findViewById(R.id.now_time);
                now_time.setText(yearMonthFormat.format(today));
            }


            inflater = LayoutInflater.from(context);
            // The order in which cells are added here is the order renderMonth fills them.
            for (int i = 0; i <= gridLayout.getChildCount() - 1; i++) {
                LinearLayout row = (LinearLayout) gridLayout.getChildAt(i);
                for (int j = 0; j <= row.getChildCount() - 1; j++) {
                    CheckableLayout cell = (CheckableLayout) row.getChildAt(j);

                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) cell.getLayoutParams();
                    params.width = screenWidth / 7;
                    params.height = screenWidth / 7;
                    cell.setLayoutParams(params);


                    // Single selection: every cell is unchecked before the tapped one is checked.
                    // The listener gets the CardGridItem renderMonth last stored as the tag, null
                    // before the first render. Out-of-range days keep an enabled cell and only
                    // their item is disabled, so the listener receives them and can check
                    // isEnabled; padding cells are disabled views and do not fire.
                    cell.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            for (CheckableLayout cl : cells) {
                                cl.setChecked(false);
                            }

                            ((CheckableLayout) v).setChecked(true);
                            if (getOnCellItemClick() != null) {
                                getOnCellItemClick().onCellClick(v, (CardGridItem) v.getTag());
                            }
                        }
                    });

                    // The first column gets the left-hand item layout; continue skips the general
                    // one.
                    if (j == 0) {
                        View itemView = inflater.inflate(itemLayoutLeft, cell, false);
                        cell.addView(itemView);
                        cells.add(cell);
                        continue;
                    }
                    View itemView = inflater.inflate(itemLayout, cell, false);
                    cell.addView(itemView);
                    cells.add(cell);
                }
            }
            // Added only after every cell has been configured.
            addView(cardView);
            if (!NetworkUtil.isNetAvailable(context)) {
                YUtils.showToast(R.string.network_is_not_available);
            }
            {
                // defaultItemRender is assigned whether or not a network is available. renderMonth
                // uses it unless a custom itemRender is set with setOnItemRender.
                defaultItemRender = new OnItemRender() {
                    // Writes the day number into child 0; for days of the displayed month it also
                    // writes the lunar label into child 1 and applies range styling, while padding
                    // cells only get child 1 cleared.
                    @Override
                    public void onRender(CheckableLayout layout, CardGridItem data, boolean isThisMonth) {
                        ((TextView) layout.getChildAt(0)).setText(data.getDayOfMonth().toString());
                        if (isThisMonth == true) {
                            String num = "";
                            String chineseNum = "";//显示中文几号
                            num = data.getDayOfMonth().toString();
                            // Relies on renderMonth having stored this day's label at index day -
                            // 1 before calling onRender.
                            chineseNum = lunarDates.get(data.getDayOfMonth() - 1);
                            ((TextView) layout.getChildAt(0)).setText(num);

                            ((TextView) layout.getChildAt(0)).setTextColor(Color.GRAY);
                            if (chineseNum != null || chineseNum != "") {
                                ((TextView) layout.getChildAt(1)).setText(chineseNum);
                                ((TextView) layout.getChildAt(1)).setTextColor(Color.GRAY);
                            }
                            // dayRange starts empty, so until setFirstAndLastDate is called the
                            // days keep the grey styling above.
                            if (dayRange.getFirst_date() == null || dayRange.getLast_date() == null) {
                                return;
                            }
                            Date DxFirstDate = parseDate(dayRange.getFirst_date());
                            Date DxLastDate = parseDate(dayRange.getLast_date());
                            Log.i("查看时间", "lasttime" + dayRange.getLast_date());
                            Log.i("查看时间", "firtime" + dayRange.getFirst_date());
                            YUtils.TimeCompareLog(DxLastDate, DxFirstDate);
                            Date DxCalendarTime = data.getDate().getTime();     //将Calendar格式的日期转化为date格式
                            // Formatting to yyyy-MM-dd and parsing back drops the time of day the
                            // cell's Calendar carries, so the comparison with the midnight-parsed
                            // bounds is by day only.
                            Date DxCurrentcalendarTime = parseDate(formatDate(3, DxCalendarTime));     //只保留年月日
                            Log.i("查看时间1", "Calendar" + formatDate(3, DxCalendarTime));
                            // Outcomes in order: TimeCompareLog(first, day) == 1 dims the day and
                            // disables its item; a 0 from (day, first) is the highlighted case
                            // below; otherwise TimeCompareLog(day, last) == 1 dims and disables,
                            // and anything else is drawn in black50 and enabled.
                            if (YUtils.TimeCompareLog(DxFirstDate, DxCurrentcalendarTime) == 1) {
                                ((TextView) layout.getChildAt(0)).setTextColor(getResources().getColor(R.color.divider_color));
                                layout.getChildAt(0).setBackground(null);
                                data.setEnabled(false);
                            } else if (YUtils.TimeCompareLog(DxCurrentcalendarTime, DxFirstDate) == 0) {
                                // The range's first day gets the blue round background and
                                // stays selectable.
                                layout.getChildAt(0).setBackground(getResources().getDrawable(R.drawable.round_blue_30dp));
                                ((TextView) layout.getChildAt(0)).setTextColor(getResources().getColor(R.color.white));
                                data.setEnabled(true);
                            } else {
                                if (YUtils.TimeCompareLog(DxCurrentcalendarTime, DxLastDate) == 1) {
                                    ((TextView) layout.getChildAt(0)).setTextColor(getResources().getColor(R.color.divider_color));
                                    layout.getChildAt(0).setBackground(null);
                                    data.setEnabled(false);
                                } else {
                                    ((TextView) layout.getChildAt(0)).setTextColor(getResources().getColor(R.color.black50));
                                    layout.getChildAt(0).setBackground(null);
                                    data.setEnabled(true);
                                }
                            }
                        } else {
                            ((TextView) layout.getChildAt(1)).setText(null);
                        }
                    }
                };

            }
        }
    }

    Runnable dayCountTask = new Runnable(){
        @Override
        public void run(){
            System.out.println("Runnable running ");
            new SimpleDateFormat("yyyy-MM-dd");
            Calendar c = Calendar.getInstance();
            c.set(Calendar.DATE, 1);
            c.getTime();
            c.set(Calendar.DATE, c.getActualMaximum(Calendar.DAY_OF_MONTH));
            c.getTime();
        }
    };


    /**
     * Message what 11 redraws the month on the thread whose looper this handler was created with;
     * other codes draw nothing.
     */
    private Handler messageHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    String datails=(String) msg.obj;
                    break;
                case 11:
                    renderMonth();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Fills cells in order through one counter, rendering each with itemRender if set, else
     * defaultItemRender. It works on clones, so dateDisplay itself is not moved.
     */
    @SuppressLint("LongLogTag")
    private void renderMonth() {
        int childViewCounter = 0;
        Calendar cal;
        if (dateDisplay != null) {
            cal = (Calendar) dateDisplay.clone();
        } else {
            cal = Calendar.getInstance();
        }

        // getMinimum(DAY_OF_MONTH) is 1, so cal now sits on the first of the month.
        cal.set(Calendar.DAY_OF_MONTH, cal.getMinimum(Calendar.DAY_OF_MONTH));

        int firstDayOfMonth = cal.get(Calendar.DAY_OF_WEEK);
        int calColumn = toColumnIndex(firstDayOfMonth);

        int weekOfYear = cal.get(Calendar.WEEK_OF_YEAR);
        int weekOfMonth = cal.get(Calendar.WEEK_OF_MONTH);
        int dayOfWeekInMonth = cal.get(Calendar.DAY_OF_WEEK_IN_MONTH);
        int dayOfYear = cal.get(Calendar.DAY_OF_YEAR);
        int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
        int dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);
        int month = cal.get(Calendar.MONTH);

        // Leading padding takes calColumn days from the end of the previous month. Example: a
        // month starting on Wednesday gives calColumn 3; after a 30-day month pmCal starts at 30 -
        // 3 + 1 = 28 and fills 28, 29, 30.
        if (calColumn > 0) {
            // If the first column is <> 0 (Sunday)

            Calendar pmCal = (Calendar) cal.clone();
            pmCal.add(Calendar.MONTH, -1);
            pmCal.set(Calendar.DATE, pmCal.getActualMaximum(Calendar.DAY_OF_MONTH) - calColumn + 1);
            int daysInPMonth = calColumn;
            for (int i = 0; i < daysInPMonth; i++) {
                CheckableLayout layout = cells.get(childViewCounter);


                // INVISIBLE rather than GONE keeps the cell's space so day 1 stays in its weekday
                // column; view and item are both disabled, so it cannot be clicked.
                layout.getChildAt(0).setVisibility(View.INVISIBLE);
                layout.setTag(new CardGridItem(pmCal.get(Calendar.DAY_OF_MONTH)).setEnabled(false));
                layout.setEnabled(false);
                (itemRender == null ? defaultItemRender : itemRender).onRender(layout, (CardGridItem) layout.getTag(), false);
                childViewCounter++;
                pmCal.add(Calendar.DATE, 1);
            }
        }

        // firstDay is 1 and lastDay is one past the month's length, an exclusive bound: a 31-day
        // month runs i from 1 to 31.
        int firstDay = cal.get(Calendar.DATE);
        Log.i("\u770b\u770b\u8fd9\u4e2a\u662f\u591a\u5c11\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01", firstDay + "");
        cal.set(Calendar.DATE, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
        int lastDay = cal.get(Calendar.DATE) + 1;
        Log.i("\u770b\u770b\u8fd9\u4e2a\u662f\u591a\u5c11\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01lastDay\uff01\uff01", lastDay + "");


        for (int i = firstDay; i < lastDay; i++) {
            cal.set(Calendar.DATE, i - 1);
            // Each item gets its own clone, so later changes to cal do not move dates already
            // stored; the clone keeps cal's time of day.
            Calendar day = (Calendar) cal.clone();
            day.add(Calendar.DATE, 1);
            CheckableLayout layout = cells.get(childViewCounter);
            layout.setTag(new CardGridItem(i).setDate(day));
            // Re-enabled and made visible because an earlier render may have left this cell as
            // padding or GONE.
            layout.setEnabled(true);
            layout.setVisibility(View.VISIBLE);
            layout.getChildAt(0).setVisibility(View.VISIBLE);
            String lunarDay = lunarCalendar.getLunarDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, i, false);
            Log.i("lunarDay", day.get(Calendar.YEAR) + "" + day.get(Calendar.MONTH));
            // Inserting at i - 1 puts this month's labels at indices 0 to n - 1 ahead of any older
            // entries, so day d is read from index d - 1 even if the list was not cleared.
            lunarDates.add(i - 1, lunarDay);
            (itemRender == null ? defaultItemRender : itemRender).onRender(layout, (CardGridItem) layout.getTag(), true);
            childViewCounter++;
        }

        // cal was moved during the loop, so the last day is taken from a fresh clone.
        if (dateDisplay != null) {
            cal = (Calendar) dateDisplay.clone();
        } else {
            cal = Calendar.getInstance();
        }

        cal.set(Calendar.DATE, cal.getActualMaximum(Calendar.DAY_OF_MONTH));

        // Trailing padding finishes the last row: a month ending on Thursday (5) needs 2 cells,
        // labelled 1 and 2 for the next month; a Saturday ending needs none.
        int remainingDays = remainingDaysInWeek(cal.get(Calendar.DAY_OF_WEEK));
        Log.i("calencar", remainingDays + "");
        if (remainingDays > 0) {
            for (int i = 0; i < remainingDays; i++) {
                Log.i("calencar", remainingDays + "");
                CheckableLayout layout = cells.get(childViewCounter);
                layout.setTag(new CardGridItem(i + 1).setEnabled(false));
                layout.setEnabled(false);
                (itemRender == null ? defaultItemRender : itemRender).onRender(layout, (CardGridItem) layout.getTag(), false);
                childViewCounter++;
                layout.getChildAt(0).setVisibility(View.INVISIBLE);
            }
        }


        // Cells past the last padding cell become GONE so they take no space; a later render makes
        // month-day cells visible again.
        if (childViewCounter < cells.size()) {

            for (int i = childViewCounter; i < cells.size(); i++) {
                CheckableLayout layout = cells.get(i);
                layout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * On a size change each cell's height becomes a seventh of this view's width, replacing the
     * screen-based height from initView; a 720 px wide view gives 102 px.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed && cells.size() > 0) {
            int width = right - left; //current width of the calendar
            int height = width / 7;

            //set cells' height to a seventh of the calendar width
            for (CheckableLayout cl : cells) {
                cl.getLayoutParams().height = height;
            }
        }


    }

    public int getItemLayout() {
        return itemLayout;
    }

    /**
     * Read only by initView during construction, so a new value does not change cells that already
     * exist.
     */
    public void setItemLayout(int itemLayout) {
        this.itemLayout = itemLayout;
    }

    public OnItemRender getOnItemRender() {
        return itemRender;
    }

    /**
     * Takes effect at the next renderMonth; null goes back to the default renderer.
     */
    public void setOnItemRender(OnItemRender render) {
        this.itemRender = render;
    }

    public Calendar getDateDisplay() {
        return dateDisplay;
    }

    /**
     * Updates only the header; call notifyChanges afterwards to redraw the grid. A null month
     * shows the year-month captured in today.
     */
    public void setDateDisplay(Calendar dateDisplay) {
        this.dateDisplay = dateDisplay;
        if(dateDisplay != null) {
            TextView now_time = (TextView) cardView.findViewById(R.id.now_time);
            now_time.setText(dateDisplay.get(Calendar.YEAR) + "年" + (dateDisplay.get(Calendar.MONTH) + 1)+ "月");
        } else {
            TextView now_time = (TextView) cardView.findViewById(R.id.now_time);
            now_time.setText(yearMonthFormat.format(today));
        }
    }

    public OnCellItemClick getOnCellItemClick() {
        return cellItemClickListener;
    }

    public void setOnCellItemClick(OnCellItemClick cellItemClickListener) {
        this.cellItemClickListener = cellItemClickListener;
    }

    public void notifyChanges() {
        renderMonth();
    }


    /**
     * Parses yyyy-MM-dd to midnight in the default time zone; an unparseable string prints the
     * stack trace and returns null.
     */
    private Date parseDate(String date)    //将String类型转为date类型
    {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date time = null;
        try {
            time = format.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * num selects the pattern: 0 year, 1 month, 2 day, 3 full date; any other value returns null.
     */
    private String formatDate(int num, Date date)       //按照需要的时间显示格式截取日期
    {
        String time = null;
        SimpleDateFormat format;
        switch (num) {
            case 0:
                format = new SimpleDateFormat("yyyy");
                time = format.format(date);
                break;
            case 1:
                format = new SimpleDateFormat("MM");
                time = format.format(date);
                break;
            case 2:
                format = new SimpleDateFormat("dd");
                time = format.format(date);
                break;
            case 3:
                format = new SimpleDateFormat("yyyy-MM-dd");
                time = format.format(date);
                break;
        }
        return time;
    }


}
