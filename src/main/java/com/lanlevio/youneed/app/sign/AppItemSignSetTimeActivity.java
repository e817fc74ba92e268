/*
 * Lets the user pick a daily start and stop time in hours and minutes, submit them as a clock-in
 * setting, and see the stored records. On each resume, one request fills both time fields from the
 * saved setting and another refills the record list. Tapping a field sets pickingType and shows
 * that field's dialog. onTimeSelect writes the chosen time into the matching field and enables the
 * title bar's right-hand button only when stop is later than start. That button calls addNewTime,
 * which posts both fields' text and closes the screen once the server replies.
 */
package com.lanlevio.youneed.app.sign;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.media.picker.model.PhotoInfo;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.dialog.DateDialog;
import com.lanlevio.youneed.common.sharepreference.MyPreferences;
import com.lanlevio.youneed.common.utils.TitleBuilder;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.ddbuildapi.ApiRequestService;
import com.lanlevio.youneed.ddbuildapi.HttpResult;
import com.lanlevio.youneed.uploadfile.bean.FileBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Both picker dialogs report back to the one onTimeSelect, so pickingType must be set before a
 * dialog is shown.
 */
public class AppItemSignSetTimeActivity extends UI implements DateDialog.OnTimeSelectListener {

    @Bind(R.id.tv_sign_starttime)
    TextView tv_sign_starttime;
    @Bind(R.id.tv_sign_stoptime)
    TextView tv_sign_stoptime;
    @Bind(R.id.lv)ListView lv;

    private ArrayList<PhotoInfo> photoList = new ArrayList<PhotoInfo>();
    private ArrayList<FileBean> attachmentFiles = new ArrayList<FileBean>();
    private ArrayList<FileBean> uploadedFiles = new ArrayList<FileBean>();
    private ArrayList<FileBean> selectedFiles = new ArrayList<FileBean>();
    TitleBuilder titleBuilder;
    private int pageIndex = 0;

    private DateDialog startDialog;
    private DateDialog stopDialog;
    /**
     * onClick writes this value and onTimeSelect reads it to choose which field to update.
     */
    private int pickingType = 1;// 1为选择开始时间，2为选择结束时间
    private String selectedTime;// 选择的时间
    private String selectedStartTime;// 已选择的开始时间
    private String selectedStopTime;// 已选择的结束时间

    /**
     * These fields are filled from the server by query_dakaset. onTimeSelect compares the field it
     * just wrote with startTime, so a start equal to the stored one keeps submit disabled.
     */
    String startTime;
    String stopTime;
    /**
     * The adapter holds this same list instance, so query_dakaset_record changes it in place and
     * never replaces it.
     */
    private List<TimeBean> timeList;
    private TimeListAdapter timeListAdapter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Stored here because the dialogs, progress dialog and API calls below all read context.
        context = this;
        setContentView(R.layout.act_appitem_sign_setting_time);
        // Binding needs the layout inflated first, and it must run before initList, which uses lv.
        ButterKnife.bind(this);
        titleBuilder = new TitleBuilder(this).setCancel().setLeftTextOrImgListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        }).setMiddleTitleText("设置作息时间").setCancel().setRightText("完成").setRightTextOrImgListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addNewTime();
            }
        });
        // Submit starts disabled. Only a valid pick in onTimeSelect or a network failure in
        // addNewTime turns it on.
        titleBuilder.setRightTextEnable(false);
        initList();
    }

    private void initList(){

        timeList = new ArrayList<TimeBean>();
        timeListAdapter = new TimeListAdapter(this,timeList);
        lv.setAdapter(timeListAdapter);

    }

    public void addNewTime(){
        // A second tap right after the first returns here without showing progress or sending a
        // request.
        if (YUtils.isFastDoubleClick()){
            return;
        }else {
            YUtils.showProgressDialog(context);
        }
        if (btnSubTime()) {
            // Sends the user's pid, the type "daka" and the two fields' current text, which is
            // HH:mm from a picker or whatever the server returned. All the numeric arguments are
            // zero.
            ApiRequestService.getInstance(context)
                    .create_dakaset(MyPreferences.getPid(context), "daka",
                            0, tv_sign_starttime.getText().toString(), tv_sign_stoptime.getText().toString(),
                            0, 0, 0,0, 0,0,0)
                    .enqueue(new Callback<JSONObject>() {
                        @Override
                        public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                            JSONObject object = response.body();
                            HttpResult result = new HttpResult(object);
                            if (result.isSuccess()) {
                                YUtils.dismissProgressDialog();
                                query_dakaset_record();
                                YUtils.showToast("创建成功");
                            } else {
                                YUtils.dismissProgressDialog();
                                YUtils.showToast(result.getMessage());
                            }
                            // The screen closes after both success and a server-reported error.
                            // Only a network failure keeps it open and re-enables submit so the
                            // user can retry.
                            finish();
                        }

                        @Override
                        public void onFailure(Call<JSONObject> call, Throwable t) {
                            YUtils.showToast(R.string.connect_failure);
                            YUtils.dismissProgressDialog();
                            titleBuilder.setRightTextEnable(true);
                        }
                    });
        }else {
            YUtils.dismissProgressDialog();
            YUtils.showToast("请设置时间。");
        }
    }

    @OnClick({R.id.tv_sign_starttime, R.id.tv_sign_stoptime})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sign_starttime:
                pickingType = 1;
                if (startDialog == null) {
                    // Each dialog is built on the first tap of its field and reused afterwards.
                    // Its initial date comes from the current time, parsed with the full date-time
                    // pattern.
                    Date date = parseDate(YUtils.getCurrentTime(), 1);
                    startDialog = new DateDialog(context);
                    startDialog.setDate(date);
                    startDialog.setType(DateDialog.Type.HOURS_MINS);
                    startDialog.setOnTimeSelectListener(this);
                }
                startDialog.show();
                break;
            case R.id.tv_sign_stoptime:
                pickingType = 2;
                if (stopDialog == null) {
                    Date date = parseDate(YUtils.getCurrentTime(), 1);
                    stopDialog = new DateDialog(context);
                    stopDialog.setDate(date);
                    stopDialog.setType(DateDialog.Type.HOURS_MINS);
                    stopDialog.setOnTimeSelectListener(this);
                }
                stopDialog.show();
                break;
        }
    }

    /**
     * 开始时间和结束时间都已填写时，方可提交
     */
    public boolean btnSubTime() {
        // Submitting requires both fields to be non-empty. The check compares each field's
        // getText() result with "".
        if (!tv_sign_starttime.getText().equals("") && !tv_sign_stoptime.getText().equals("")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * parseType 1 uses the full date-time pattern and any other value uses HH:mm. A ParseException
     * is printed and null is returned, which onTimeSelect treats as an invalid range. For example,
     * "08:30" with type 2 gives 08:30 on the epoch day, so comparing getTime values compares only
     * the time of day.
     */
    private Date parseDate(String time, int parseType) {
        Date date = null;
        try {
            SimpleDateFormat sdf = null;
            switch (parseType) {
                case 1:
                    sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    break;
                default:
                    sdf = new SimpleDateFormat("HH:mm");
                    break;
            }
            date = sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    @Override
    public void onTimeSelect(Date date) {
        // The picked Date is reduced to HH:mm, and only non-empty results are applied.
        selectedTime = formatDate(2, date);
        if (!TextUtils.isEmpty(selectedTime)) {
            if (pickingType == 1) {// 选择开始时间
                tv_sign_starttime.setText(formatDate(2, date));
                selectedStartTime = selectedTime;
                // Both fields are re-parsed from their text. Start "09:00" with stop "18:00"
                // enables submit. Start "18:00" with stop "09:00", equal times, or an empty stop
                // field that parses to null disables it and shows a toast.
                Date stopDate = parseDate(tv_sign_stoptime.getText().toString(), 2);
                Date startDate = parseDate(tv_sign_starttime.getText().toString(), 2);
                if (stopDate != null && startDate != null
                        && stopDate.getTime() > startDate.getTime()&&!tv_sign_starttime.getText().toString().equals(startTime)) {
                    titleBuilder.setRightTextEnable(true);
                } else {
                    titleBuilder.setRightTextEnable(false);
                    YUtils.showToast("请选择正确时间");
                }
            } else if (pickingType == 2) {
                tv_sign_stoptime.setText(formatDate(2, date));
                selectedStopTime = selectedTime;
                // Same check as the start branch, run after the stop field has been updated.
                Date stopDate = parseDate(tv_sign_stoptime.getText().toString(), 2);
                Date startDate = parseDate(tv_sign_starttime.getText().toString(), 2);
                if (stopDate != null && startDate != null
                        && stopDate.getTime() > startDate.getTime()&&!tv_sign_stoptime.getText().toString().equals(startTime)) {
                    titleBuilder.setRightTextEnable(true);
                } else {
                    titleBuilder.setRightTextEnable(false);
                    YUtils.showToast("请选择正确时间");
                }
            }
        }
    }

    /**
     * Types 0 to 3 choose a pattern. Any other type returns null without formatting. This screen
     * only uses type 2.
     */
    private String formatDate(int dateFormatType, Date date) {
        String pattern = null;
        switch (dateFormatType) {
            case 0:
                pattern = "yyyy-MM-dd HH:mm:ss";
                break;
            case 1:
                pattern = "yyyy-MM-dd";
                break;
            case 2:
                pattern = "HH:mm";
                break;
            case 3:
                pattern = "yyyy-MM-dd HH:mm";
                break;
        }
        return pattern == null ? null : new SimpleDateFormat(pattern).format(date);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both requests run on every resume and are independent, so their responses may arrive in
        // either order.
        query_dakaset_record();
        query_dakaset();
    }

    public void query_dakaset() {
        ApiRequestService.getInstance(context)
                .query_dakaset(MyPreferences.getPid(context))
                .enqueue(new Callback<JSONObject>() {
                    @Override
                    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                        JSONObject json = response.body();
                        HttpResult result = new HttpResult(json);
                        if (!result.isSuccess()) {
                            YUtils.showToast(result.getMessage());
                        } else {
                            // With no result object, the fields keep their current text.
                            if (result.getResult() != null) {
                                // optString returns "" for a missing key, which leaves that field
                                // empty and makes btnSubTime reject submission.
                                stopTime = result.getResult().optString("second_time");
                                startTime = result.getResult().optString("first_time");

                                if (!startTime.equals(null)) {
                                    tv_sign_starttime.setText("" + startTime);
                                }
                                if (!stopTime.equals(null)) {
                                    tv_sign_stoptime.setText("" + stopTime);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JSONObject> call, Throwable t) {
                        YUtils.showToast("网络异常，无法获取天气信息。");
                    }
                });
    }

    public void query_dakaset_record() {
        ApiRequestService.getInstance(context)
                .query_dakaset_record(MyPreferences.getPid(context))
                .enqueue(new Callback<JSONObject>() {
                    @Override
                    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                        JSONObject json = response.body();
                        HttpResult result = new HttpResult(json);
                        if (!result.isSuccess()) {
                            YUtils.showToast(result.getMessage());
                        } else {
                            if (result.getResultArr() != null) {
                                // fastjson maps the result array onto TimeBean objects. The shared
                                // list is then cleared, refilled and the adapter notified, so a
                                // null parse leaves the old rows in place.
                                List<TimeBean> datas = JSON.parseArray(result.getResultArr().toString(), TimeBean.class);
                                if(datas!=null){
                                    timeList.clear();
                                    timeList.addAll(datas);
                                    timeListAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JSONObject> call, Throwable t) {
                        YUtils.showToast("网络异常，无法获取天气信息。");
                    }
                });
    }
}
