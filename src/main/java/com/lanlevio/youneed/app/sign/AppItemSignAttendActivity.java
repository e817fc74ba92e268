/*
 * Shows attendance records in one list with two modes: viewMode 1 lists the team for one day, and
 * viewMode 2 lists the user's records for one month. onCreate binds the views and fills the list
 * adapter, then starts two requests. The query_kgdate response stores the first and last recorded
 * dates, picks the starting mode from the "isMe" extra and issues the first list query. After
 * that, the previous, next and date buttons move selectedDate by a day or monthDate by a month and
 * query again. Both list queries clear and refill the shared attendTimeList in place, then show
 * either the list or the empty layout.
 */
package com.lanlevio.youneed.app.sign;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.umeng.analytics.MobclickAgent;
import com.view.NewsTitleTextView;
import com.view.viewbadger.BadgeView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.CalencarListActivity;
import com.lanlevio.youneed.common.dialog.DateDialog;
import com.lanlevio.youneed.common.sharepreference.MyPreferences;
import com.lanlevio.youneed.common.utils.TTJDTipTextUtils;
import com.lanlevio.youneed.common.utils.TitleBuilder;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.ddbuildapi.ApiRequestService;
import com.lanlevio.youneed.ddbuildapi.HttpResult;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AppItemSignAttendActivity extends UI implements View.OnClickListener, DateDialog.OnTimeSelectListener {

    /**
     * Found with findViewById in initViews rather than bound, and it shows today's yyyy-MM-dd
     * date.
     */
    TextView signTimeTv;

    private boolean pending = false;

    @Bind(R.id.cal_date_tv)
    TextView calDateTv;
    /**
     * Looked up again by the same id as ll_youhao; the query callbacks show this layout when the
     * list has nothing to display.
     */
    private LinearLayout emptyLayout;
    private TitleBuilder titleBuilder;

    private boolean isSuper;
    private boolean isManager;

    @Bind(R.id.ll_youhao) LinearLayout ll_youhao;

    @Bind(R.id.lv) ListView lv;
    /**
     * One list instance shared by both query methods and the adapter; it is only cleared and
     * refilled, so the adapter keeps pointing at it.
     */
    private List<AttendTimeBean> attendTimeList;
    private AppItemSignAttendListAdapter adapter;



    @Bind(R.id.last_tv) TextView lastTv;

    /**
     * The day shown in viewMode 1. It stays null until the query_kgdate response, a tap on the
     * date label or a calendar result sets it, and the previous/next buttons move it in place with
     * setTime.
     */
    private Date selectedDate;

    /**
     * Anchor of the month shown in viewMode 2; getAddMonth overwrites it on every step, so
     * repeated taps add up.
     */
    private Date monthDate;

    @Bind(R.id.name) TextView name;

    @Bind(R.id.next_tv) TextView nextTv;

    @Bind(R.id.no_data_project_default)
    ImageView no_data_project_default;

    /**
     * Earliest and latest recorded days as yyyy-MM-dd strings from query_kgdate. They bound day
     * navigation and are passed to the calendar screen.
     */
    private String firstDate;

    private String lastDate;

    private DateDialog dateDialog;

    @Bind(R.id.rgp_switch)
    RadioGroup rgpSwitch;
    private String dateStr;


    @Bind(R.id.tv_my_group)
    NewsTitleTextView tvAll;

    @Bind(R.id.tv_discussion_group)
    NewsTitleTextView tvRecent;

    /**
     * 1 means one day of team data, 2 means one month of the user's data; the date dialog and the
     * previous/next buttons branch on it.
     */
    private int viewMode = 1;

    private boolean isTeamMode = true;

    String currentTime;

    /**
     * Read from the "isMe" extra; it picks the title and whether the first query is monthly or
     * daily.
     */
    private boolean isMyRecord = false;

    @Bind(R.id.tv_title_left)
    TextView tv_title_left;

    @Bind(R.id.tv_title_right)
    TextView tv_title_right;

    /**
     * Badge attached to the tvRecent tab.
     */
    BadgeView badgeView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState); 
        setContentView(R.layout.act_appitem_sign_attend_list);
        ButterKnife.bind(this);
        viewMode = 1;
        name.setText("团队成员");

        // Must be read before initViews, because the title text there depends on it.
        isMyRecord = getIntent().getBooleanExtra("isMe",isMyRecord);
        initViews();

        // Both requests are asynchronous, so their results arrive after onCreate returns and after
        // the lines below have run.
        loadManagerInfo();
        querySgLogFirstAndLast();
        currentTime = YUtils.getCurrentTime();
        // parseDate needs the full "yyyy-MM-dd HH:mm:ss" form; monthDate must be set before any
        // month step, since getAddMonth starts from it.
        monthDate = parseDate(currentTime);
    }

    public void initViews() {
        /**
         * 标题
         */
        titleBuilder = new TitleBuilder(this)
                .setLeftText(TTJDTipTextUtils.backTipTextFromFlag(getIntent().getStringExtra("from")))
                .setBack();
        titleBuilder.setMiddleTitleText(isMyRecord?"我的记录":"考勤统计");

        signTimeTv = (TextView) findViewById(R.id.tv_signtime);
        // Overwrites the bound field with the same view looked up by id.
        no_data_project_default = (ImageView)findViewById(R.id.no_data_project_default);

        signTimeTv.setOnClickListener(this);





        tvAll.setText("签到统计");
        // The team tab starts highlighted, matching viewMode 1; onClick swaps colour and underline
        // between the two tabs.
        tvAll.setTextColor(getResources().getColor(R.color.blue_theme));
        tvAll.setIsHorizontaline(true);


        tvRecent.setText("我的记录");
        badgeView = new BadgeView(this,tvRecent);

        // 无数据时显示的布局
        emptyLayout = (LinearLayout) findViewById(R.id.ll_youhao);

        // 签到日期
        String dateStr = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // The local variable shadows the field, so this line is what stores today's date in the
        // field.
        this.dateStr = dateStr;
        signTimeTv.setText(dateStr);

        attendTimeList = new ArrayList<>();
        // The adapter is created over attendTimeList itself, so later clear and addAll calls plus
        // notifyDataSetChanged are enough to refresh the rows.
        adapter = new AppItemSignAttendListAdapter(context, attendTimeList);
        lv.setAdapter(adapter);

    }

    private Date parseDate(String date) {
        // Stays null when the text does not match the pattern; the exception is only printed.
        Date toDate = null;
        try {
            toDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return toDate;
    }


    @Override
    public void onTimeSelect(Date date) {
        // The full yyyy-MM-dd string is sent in both modes, even for a month query.
        dateStr = formatDate(1,date);
        if (!TextUtils.isEmpty(dateStr)) {
            if (viewMode == 1) {
                calDateTv.setText(formatDate(1,date));
                query_dakadata_by_date(dateStr);


            } else if (viewMode == 2) {

                // Keeps the picked month as the new anchor, so a later previous/next step moves
                // from it and not from the old month.
                monthDate = date;
                calDateTv.setText(formatDate(4,date));
                query_dakadata_user_by_month(dateStr);
            }

        }
    }



    /**
     *
     * @param type  0 yyyy-MM-dd HH:mm:ss，1 yyyy-MM-dd，2 HH:mm，3 yyyy-MM-dd HH:mm，4 yyyy-MM，5 MM-dd
     * @param date
     * @return
     */
    private String formatDate(int type,Date date){
        // Stays null for any type outside 0 to 5, so callers get null rather than an exception.
        String format = null;
        if (type == 0){

            SimpleDateFormat formatter      =   new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            format = formatter.format(date);
        } else if (type == 1){

            SimpleDateFormat formatter      =   new SimpleDateFormat("yyyy-MM-dd");
            format = formatter.format(date);
        } else if (type == 2){

            SimpleDateFormat formatter      =   new SimpleDateFormat("HH:mm");
            format = formatter.format(date);
        }
        else if (type == 3){

            SimpleDateFormat formatter      =   new SimpleDateFormat("yyyy-MM-dd HH:mm");
            format = formatter.format(date);
        }
        else if (type == 4){

            SimpleDateFormat formatter      =   new SimpleDateFormat("yyyy-MM");
            format = formatter.format(date);
        }
        else if (type == 5){

            SimpleDateFormat formatter      =   new SimpleDateFormat("MM-dd");
            format = formatter.format(date);
        }
        return format;
    }

    /**
     * Fetches one day of team attendance for the current project and fills the list in TEAM
     * layout.
     */
    public void query_dakadata_by_date(String date) {
        ApiRequestService.getInstance(context).query_dakadata_by_date(
                MyPreferences.getPid(context), "daka", date)
                .enqueue(new Callback<JSONObject>() {
                    @Override
                    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                        HttpResult hr = new HttpResult(response.body());
                        // On a server error the empty picture and layout are shown, but the rows
                        // from the last successful query are left in the list.
                        if (!hr.isSuccess()) {
                            YUtils.showToast(hr.getMessage());
                            //签到
                            if (isTeamMode){
                                no_data_project_default.setBackgroundResource(R.drawable.no_data_default_sign_all);
                            }else{
                                no_data_project_default.setBackgroundResource(R.drawable.no_data_default_sign_all);
                            }

                            emptyLayout.setVisibility(View.VISIBLE);
                            return;
                        }
                        // A missing result array counts as no data: the list is emptied and
                        // hidden, and the check below then shows the empty layout.
                        if (hr.getResultArr() != null){
                            List<AttendTimeBean> attendTimeBeen = JSON.parseArray(hr.getResultArr().toString(), AttendTimeBean.class);

                            if (attendTimeBeen != null) {
                                // 员工考勤列表
                                lv.setVisibility(View.VISIBLE);
                                attendTimeList.clear();
                                attendTimeList.addAll(attendTimeBeen);
                                // The adapter is switched to team rows before notifying, because
                                // the same adapter also shows monthly PERSION rows.
                                adapter.initByType(AppItemSignAttendListAdapter.Type.TEAM);
                                adapter.notifyDataSetChanged(); // 刷新考勤数据
                            }
                        }else {
                            attendTimeList.clear();
                            lv.setVisibility(View.GONE);
                        }

                        // 如果人员数据为空
                        if (attendTimeList == null || attendTimeList.size() <= 0) {
                            if (isTeamMode){
                                no_data_project_default.setBackgroundResource(R.drawable.no_data_default_sign_all);
                            }else{
                                no_data_project_default.setBackgroundResource(R.drawable.no_data_default_sign_all);
                            }
                            emptyLayout.setVisibility(View.VISIBLE);
                        } else {

                            emptyLayout.setVisibility(View.GONE);

                        }

                    }
                    @Override
                    public void onFailure(Call<JSONObject> call, Throwable t) {
                        YUtils.showToast("网络异常，无法获取天气信息。");
                    }
                });
    }

    /**
     * Same flow as the daily query, but it fills the list in PERSION layout. On a server error it
     * only shows a toast and returns, so the empty layout is not shown.
     */
    public void query_dakadata_user_by_month(String date) {
        ApiRequestService.getInstance(context).query_dakadata_user_by_month(
                MyPreferences.getPid(context), "daka", date)
                .enqueue(new Callback<JSONObject>() {
                    @Override
                    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                        HttpResult hr = new HttpResult(response.body());
                        if (!hr.isSuccess()) {
                            YUtils.showToast(hr.getMessage());
                            return;
                        }
                        if (hr.getResultArr() != null){
                            List<AttendTimeBean> attendTimeBeen = JSON.parseArray(hr.getResultArr().toString(), AttendTimeBean.class);

                            if (attendTimeBeen != null) {
                                lv.setVisibility(View.VISIBLE);
                                // 员工考勤列表
                                attendTimeList.clear();
                                attendTimeList.addAll(attendTimeBeen);
                                adapter.initByType(AppItemSignAttendListAdapter.Type.PERSION);
                                adapter.notifyDataSetChanged(); // 刷新考勤数据
                            }
                        }else {
                            attendTimeList.clear();
                            lv.setVisibility(View.GONE);
                        }

                        // 如果人员数据为空
                        if (attendTimeList == null || attendTimeList.size() <= 0) {
                            if (isTeamMode){
                                no_data_project_default.setBackgroundResource(R.drawable.no_data_default_sign_all);
                            }else{
                                no_data_project_default.setBackgroundResource(R.drawable.no_data_default_sign_all);
                            }
                            emptyLayout.setVisibility(View.VISIBLE);
                        } else {

                            emptyLayout.setVisibility(View.GONE);

                        }

                    }
                    @Override
                    public void onFailure(Call<JSONObject> call, Throwable t) {
                        YUtils.showToast("网络异常，无法获取天气信息。");
                    }
                });
    }
    @Override
    public void onResume() {
        super.onResume();
        // Reports the resume to the analytics agent; onPause sends the matching pause call.
        MobclickAgent.onResume(this);


        if (viewMode == 1) {

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    /**
     * Stores the user's super and manager flags for the current project; optBoolean leaves each
     * flag false when its key is absent. A network failure is ignored.
     */
    private void loadManagerInfo() {
        ApiRequestService.getInstance(context).check_manager(
                MyPreferences.getPid(context), MyPreferences.getUid(context))
                .enqueue(new Callback<JSONObject>() {
                    @Override
                    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                        HttpResult hr = new HttpResult(response.body());
                        if (hr.isSuccess()) {
                            if (hr.getResult() != null) {
                                isSuper = hr.getResult().optBoolean("is_super");
                                isManager = hr.getResult().optBoolean("is_manager");
                                if (isSuper || isManager) {

                                } else {

                                }
                            }
                        } else {
                            YUtils.showToast(hr.getMessage());
                        }
                    }
                    @Override
                    public void onFailure(Call<JSONObject> call, Throwable t) {
                    }
                });
    }


    @Override
    public void onBack(View view) {
        super.onBack(view);
    }

    @OnClick({R.id.tv_my_group,R.id.tv_discussion_group,R.id.last_tv,
            R.id.cal_date_tv, R.id.next_tv,R.id.tv_title_left,R.id.tv_title_right})
    @Override
    public void onClick(View v) {

        switch (v.getId()){

            // Switches to day mode and always queries today, whatever selectedDate holds.
            case R.id.tv_my_group:
                isTeamMode = true;
                tvAll.setTextColor(getResources().getColor(R.color.blue_theme));
                tvAll.setIsHorizontaline(true);
                tvRecent.setTextColor(getResources().getColor(R.color.black50));
                tvRecent.setIsHorizontaline(false);

                viewMode = 1;

                calDateTv.setText(formatDate(5,new Date())+" "+TimeUtil.getWeekOfDate(new Date()));
                dateStr = formatDate(1,new Date());
                query_dakadata_by_date(dateStr);

                name.setText("团队成员");
                lastTv.setText("前一天");
                nextTv.setText("后一天");
                break;

            // Switches to month mode and queries from today's date.
            case R.id.tv_discussion_group:
                name.setText("工作日期");
                lastTv.setText("前一月");
                nextTv.setText("后一月");
                isTeamMode = false;
                tvRecent.setTextColor(getResources().getColor(R.color.blue_theme));
                tvRecent.setIsHorizontaline(true);
                tvAll.setTextColor(getResources().getColor(R.color.black50));
                tvAll.setIsHorizontaline(false);

                viewMode = 2;
                calDateTv.setText(formatDate(4,new Date()));
                dateStr = formatDate(1,new Date());
                query_dakadata_user_by_month(dateStr);


                break;

            // In day mode nothing happens while selectedDate is null. In month mode the step goes
            // through getAddMonth, which must run before the label line because it updates
            // monthDate.
            case R.id.last_tv: // 按团队查询为前一天，按月查询为前一月

                if (viewMode == 1){
                    if (selectedDate == null) {

                    } else {
                        // canGoPrevious also greys or colours the button from the day before the
                        // move; refreshByDate checks again after the move.
                        if (canGoPrevious()) {
                            // 1000 * 60 * 60 * 24 = 86,400,000 ms, one day, and the int product
                            // fits without overflow.
                            selectedDate.setTime(selectedDate.getTime()-1000* 60 * 60 * 24);//-1表示减一天
                            refreshByDate(selectedDate);
                        } else {

                        }
                    }
                }else {
                    query_dakadata_user_by_month(getAddMonth(monthDate, 0));
                    calDateTv.setText(formatDate(4,monthDate));
                }
                break;

            case R.id.cal_date_tv:  //选择日期或月份

                // Makes selectedDate non-null here, so refreshByDate has a date to use when the
                // calendar screen returns.
                if (selectedDate == null) {
                    selectedDate = new Date();
                }
                Date toDate = parseDate(YUtils.getCurrentTime());
                if (viewMode == 1){
                    // Request code 1000 is matched in onActivityResult; firstDate and lastDate are
                    // passed as the range to pick from.
                    startActivityForResult(CalencarListActivity.newIntent(firstDate, lastDate, context), 1000);
                }else {
                    // Month mode uses a year-month dialog that starts at the current time; its
                    // choice comes back through onTimeSelect.
                    dateDialog = new DateDialog(context);
                    dateDialog.setDate(toDate);
                    dateDialog.setType(DateDialog.Type.YEAR_MONTH);
                    dateDialog.setOnTimeSelectListener(this);
                    dateDialog.show();
                }
                break;
            case R.id.next_tv:  //按团队查询为后一天，按月查询为后一月
                if (viewMode == 1){
                if (selectedDate == null) {

                } else {
                    if (canGoNext()) {
                        selectedDate.setTime(selectedDate.getTime()+1000* 60 * 60 * 24);//+1表示加一天
                        refreshByDate(selectedDate);
                    } else {

                    }
                }
                }else {
                    query_dakadata_user_by_month(getAddMonth(monthDate, 1));
                    calDateTv.setText(formatDate(4,monthDate));
                }
                break;
            case R.id.tv_title_left:
                onBackPressed();
                break;

            case R.id.tv_title_right:
                    // Guards against a quick second tap opening the settings screen twice.
                    if (!YUtils.isFastDoubleClick()){
                    startActivity(new Intent(context, AppItemSignSettingActivity.class));
                }
                break;

        }
    }


    /**
     * Returns true only when selectedDate is at least one full day after firstDate's midnight, and
     * it recolours lastTv to match. Example: selectedDate at firstDate's midnight plus 23 hours
     * gives a difference below 86,400,000, so the button is greyed and it returns false. It
     * returns false without recolouring while firstDate is null, and selectedDate must be
     * non-null.
     */
    private boolean canGoPrevious() {
        boolean isCan = false;
        if (firstDate != null) {
            Date f = YUtils.stringDateToDate(firstDate, "yyyy-MM-dd");
            if (selectedDate.getTime() - f.getTime() < 1000 * 60 * 60 * 24) {
                lastTv.setTextColor(context.getResources().getColor(R.color.black50));
                isCan = false;
            } else {
                lastTv.setTextColor(context.getResources().getColor(R.color.blue_theme));
                isCan = true;
            }
        }
        return isCan;
    }

    /**
     * The label is built from selectedDate while the query uses the date argument; every shown
     * caller passes selectedDate, so the two match.
     */
    private void refreshByDate(Date date) {
        if (selectedDate == null) {
            selectedDate = new Date();
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        SimpleDateFormat dateFormat2 = new SimpleDateFormat("MM-dd");
        calDateTv.setText(dateFormat2.format(selectedDate) + " " + TimeUtil.getWeekOfDate(selectedDate));
        // Recolours both buttons for the new day before the asynchronous query is sent.
        canGoPrevious();
        canGoNext();

        query_dakadata_by_date(dateFormat.format(date));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Both result codes redraw from selectedDate; code 1001 first replaces it with the "date"
        // extra when one is present.
        if (requestCode == 1000 && resultCode == 1003) {

            refreshByDate(selectedDate);
        } else if (requestCode == 1000 && resultCode == 1001) {
            if (data != null && data.hasExtra("date")) {
                selectedDate = (Date) data.getSerializableExtra("date");
            }
            refreshByDate(selectedDate);
        }
    }

    /**
     * Mirror of canGoPrevious: returns true only when lastDate's midnight is at least one full day
     * after selectedDate. Example: selectedDate equal to lastDate's midnight gives 0, below
     * 86,400,000, so nextTv is greyed and it returns false.
     */
    private boolean canGoNext() {
        boolean isCan = false;
        if (lastDate != null) {
            long last = YUtils.stringDateToDate(lastDate, "yyyy-MM-dd").getTime();
            if (last - selectedDate.getTime() < 1000 * 60 * 60 * 24) {
                nextTv.setTextColor(context.getResources().getColor(R.color.black50));
                isCan = false;
            } else {
                nextTv.setTextColor(context.getResources().getColor(R.color.blue_theme));
                isCan = true;
            }
        }
        return isCan;
    }


    /**
     * Loads the project's first and last recorded dates and then starts the first list query for
     * the chosen mode.
     */
    public void querySgLogFirstAndLast() {

        ApiRequestService.getInstance(context).query_kgdate(
                MyPreferences.getPid(context))
                .enqueue(new Callback<JSONObject>() {
                    @Override
                    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                        HttpResult hr = new HttpResult(response.body());
                        if (!hr.isSuccess()) {
                            YUtils.showToast(hr.getMessage());
                            return;
                        }
                        if (hr.getResult() != null) {
                            firstDate = hr.getResult().optString("first_date");
                            lastDate = hr.getResult().optString("last_date");

                            // With isMe set it sets up month mode and queries this month.
                            // Otherwise day mode starts on the last recorded day, so the newest
                            // data is shown first.
                            if (isMyRecord){//我的记录

                                name.setText("工作日期");
                                lastTv.setText(R.string.last_month);
                                nextTv.setText(R.string.next_month);
                                viewMode = 2;
                                calDateTv.setText(formatDate(4,new Date()));
                                dateStr = formatDate(1,new Date());
                                query_dakadata_user_by_month(dateStr);

                            }else {
                                viewMode = 1;
                                if (lastDate != null) {
                                    // selectedDate becomes a fresh parse of lastDate, which gives
                                    // the previous/next buttons a starting day to move from.
                                    selectedDate = YUtils.stringDateToDate(lastDate, "yyyy-MM-dd");
                                    SimpleDateFormat dateFormat2 = new SimpleDateFormat("MM-dd");
                                    calDateTv.setText(dateFormat2.format(selectedDate) + " " + TimeUtil.getWeekOfDate(selectedDate));
                                    query_dakadata_by_date(lastDate);
                                }
                            }

                        }
                    }
                    @Override
                    public void onFailure(Call<JSONObject> call, Throwable t) {
                    }
                });
    }


    /**
     * direction 0 steps one month back and any other value steps one month forward. The result is also
     * written to monthDate. Calendar.add clamps the day, so day 31 minus one month lands on the
     * shorter month's last day, 28, 29 or 30.
     */
    public String getAddMonth(Date date, int direction) {

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        Calendar newCal = (Calendar) cal.clone();
        if (direction == 0) {
            newCal.add(Calendar.MONTH, -1);
        } else {
            newCal.add(Calendar.MONTH, 1);
        }
        Date newDate = newCal.getTime();

        // Writing monthDate here lets callers label the new month right after the call. Clamping
        // can move the day: from a 31st, one month back gives the 30th of a 30-day month, and
        // stepping forward again keeps day 30.
        monthDate = newDate;
        return new SimpleDateFormat("yyyy-MM-dd").format(newDate).toString();
    }
}
