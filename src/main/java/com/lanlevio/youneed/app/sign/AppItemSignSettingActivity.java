/*
 * Shows and routes a project's attendance settings. onCreate binds the views, fills the address
 * label from intent extras and puts today's date on both record rows. Every onResume runs two
 * Retrofit requests: one for the project's clock-in settings and one for the user's admin flags,
 * so values changed in the child screens appear when the user returns. The responses arrive
 * asynchronously into signTimeSet, isSuper and isManager. The click handlers read these fields to
 * decide whether the workday, time and address editors open or an authorization alert shows.
 * showSignTime turns the seven day flags into the workday and rest-day labels.
 */
package com.lanlevio.youneed.app.sign;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.netease.nim.demo.TTJDApplication;
import com.netease.nim.uikit.common.activity.UI;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.BaiduMapActivity;
import com.lanlevio.youneed.common.sharepreference.MyPreferences;
import com.lanlevio.youneed.common.utils.TitleBuilder;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.contact.activity.SetNoSignerActivity;
import com.lanlevio.youneed.ddbuildapi.ApiRequestService;
import com.lanlevio.youneed.ddbuildapi.HttpResult;
import com.lanlevio.youneed.project.activity.ProjectInfoActivity;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 文件描述： 应用 考勤设置
 */
public class AppItemSignSettingActivity extends UI {

    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.timeday)
    TextView timeday;
    @Bind(R.id.restday)
    TextView restDay;
    @Bind(R.id.tv_starttime)
    TextView tv_starttime;
    @Bind(R.id.tv_endtime)
    TextView tv_endtime;
    @Bind(R.id.tv_visa_exemption)
    TextView tvVisaExeption;
    @Bind(R.id.tv_time_team_record)
    TextView tvTimeTeamRecord;
    @Bind(R.id.tv_time_team_statics)
    TextView tvTimeTeamStatics;
    /**
     * Both flags start false and only change when check_manager succeeds with a non-null result,
     * so the admin-only entries show the alert until then.
     */
    private boolean isSuper;
    private boolean isManager;
    /**
     * Stays null until query_dakaset returns a parsable result; while it is null the workday entry
     * does nothing even for admins.
     */
    private SignTimeSet signTimeSet;
    private double latitude;
    private double longitude;
    private String address;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.act_appitem_sign_setting);
        ButterKnife.bind(this);
        // When an extra is absent, -1 is the fallback; the map click below passes whatever value
        // was read.
        latitude = getIntent().getDoubleExtra("pLat", -1);
        longitude = getIntent().getDoubleExtra("pLng", -1);
        address = getIntent().getStringExtra("pAddress");
        // The label only becomes clickable when an address was passed; with a null or empty
        // address it shows the fixed not-located text and has no listener.
        if (!TextUtils.isEmpty(address)) {
            tvAddress.setText(address);
            tvAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, BaiduMapActivity.class)
                            .putExtra("lat", AppItemSignSettingActivity.this.latitude)
                            .putExtra("lng", longitude));
                }
            });
        } else {
            tvAddress.setText("未定位");
        }
        new TitleBuilder(this).setMiddleTitleText("考勤设置").setBack().setLeftTextOrImgListener(new
                                                                                                View
                                                                                                    .OnClickListener() {
            @Override
            public void onClick(View v) {
                AppItemSignSettingActivity.this.finish();
            }
        });
        // Both record rows start on today's date as formatted by YUtils.longtimeToDateYMD.
        tvTimeTeamRecord.setText(YUtils.longtimeToDateYMD(System.currentTimeMillis()));
        tvTimeTeamStatics.setText(YUtils.longtimeToDateYMD(System.currentTimeMillis()));
    }

    @OnClick({ R.id.tv_sign_workday, R.id.tv_sign_rest, R.id.ll_sign_starttime, R.id
            .ll_sign_endtime
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_sign_workday:
            case R.id.tv_sign_rest:
                // These flags are written by checkManager's callback, so a click before that
                // response arrives is treated as a non-admin.
                if (!isSuper && !isManager) {
                    YUtils.knownAlert(context, "只有管理员身份才能进入，请联系超级管理员进行授权", "知道了");
                } else if (signTimeSet != null) {
                    startActivity(new Intent(context, AppItemSignSetWorkDayActivity.class)
                    .putExtra("day1", signTimeSet.isDay1()).putExtra("day2", signTimeSet.isDay2())
                    .putExtra("day3", signTimeSet.isDay3()).putExtra("day4",
                    signTimeSet.isDay4()).putExtra("day5", signTimeSet.isDay5()).putExtra
                    ("day6", signTimeSet.isDay6()).putExtra("day7", signTimeSet.isDay7()));
                }
                break;
            case R.id.ll_sign_starttime:
            case R.id.ll_sign_endtime:
                if (!isSuper && !isManager) {
                    YUtils.knownAlert(context, "只有管理员身份才能进入，请联系超级管理员进行授权", "知道了");
                } else {
                    // The time editor gets no extras, so unlike the workday editor it does not
                    // wait for signTimeSet to load.
                    startActivity(new Intent(context, AppItemSignSetTimeActivity.class));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume rather than once in onCreate, so edits made in the child screens
        // are reloaded. The two requests run independently and may complete in either order.
        loadSignSet();
        checkManager();
    }

    private void loadSignSet() {
        ApiRequestService.getInstance(context).query_dakaset(MyPreferences.getPid(context))
                         .enqueue(new Callback<JSONObject>() {

                             @Override
                             public void onResponse(Call<JSONObject> call, Response<JSONObject>
                                     response) {
                                 // HttpResult wraps the raw body, and isSuccess chooses between
                                 // parsing the payload and toasting the server message.
                                 HttpResult result = new HttpResult(response.body());
                                 if (result.isSuccess()) {
                                     // The result is turned back into text and parsed by fastjson
                                     // into SignTimeSet; a null parse leaves the previous settings
                                     // and labels in place.
                                     SignTimeSet signTimeSet = JSON.parseObject(result.getResult
                                             ().toString(), SignTimeSet.class);
                                     if (signTimeSet != null) {
                                         AppItemSignSettingActivity.this.signTimeSet = null;
                                         AppItemSignSettingActivity.this.signTimeSet = signTimeSet;
                                         // The count is shown with a person suffix; for example, a
                                         // count of 3 displays as "3人".
                                         tvVisaExeption.setText(String.valueOf(signTimeSet.getCount
                                                 ()) + "人");
                                         showSignTime(signTimeSet);
                                     }
                                 } else {
                                     YUtils.showToast(result.getMessage());
                                 }
                             }

                             @Override
                             public void onFailure(Call<JSONObject> call, Throwable t) {
                             }
                         });
    }

    private void checkManager() {
        ApiRequestService.getInstance(context).check_manager(MyPreferences.getPid(context),
                                                             MyPreferences.getUid(context))
                         .enqueue(new Callback<JSONObject>() {
                             @Override
                             public void onResponse(Call<JSONObject> call, Response<JSONObject>
                                     response) {
                                 HttpResult result = new HttpResult(response.body());
                                 if (result.isSuccess()) {
                                     if (result.getResult() != null) {
                                         // optBoolean yields false for a missing or non-boolean
                                         // key, so an absent flag counts as no permission.
                                         isSuper = result.getResult().optBoolean("is_super");
                                         isManager = result.getResult().optBoolean("is_manager");
                                         if (!isSuper && !isManager) {
                                         }
                                     }
                                 } else {
                                     YUtils.showToast(result.getMessage());
                                 }
                             }

                             @Override
                             public void onFailure(Call<JSONObject> call, Throwable t) {
                             }
                         });
    }

    /**
     * day1 through day7 are read as Monday through Sunday, matching the labels appended in the
     * last branch. Two fixed patterns get short labels, and every other combination is spelled out
     * day by day.
     */
    private void showSignTime(SignTimeSet signTimeSet) {
        if (signTimeSet.isDay1() && signTimeSet.isDay2() && signTimeSet.isDay3() && signTimeSet
                .isDay4() && signTimeSet.isDay5() && signTimeSet.isDay6() && signTimeSet.isDay7())
        {
            //每天
            timeday.setText("每天");
            // When all seven days are workdays, there are no rest days, so the rest label is
            // cleared.
            restDay.setText("");
        } else if (signTimeSet.isDay1() && signTimeSet.isDay2() && signTimeSet.isDay3() &&
                signTimeSet.isDay4() && signTimeSet.isDay5() && !signTimeSet.isDay6() && !signTimeSet.isDay7
                ()) {
            //工作日
            timeday.setText("工作日");
            // Monday through Friday on and both weekend days off gets the workday label, with
            // Saturday and Sunday as the rest label.
            restDay.setText("周六周日");
        } else {
            // Each day lands in exactly one of the two strings, in Monday-to-Sunday order and with
            // no separator. For example, with days 1, 3 and 5 set, the work label is "周一周三周五" and
            // the rest label is "周二周四周六周日".
            String workDay = "";
            // This local shadows the restDay field, which is why the TextView is reached through
            // this.restDay below.
            String restDay = "";
            if (signTimeSet.isDay1()) {
                workDay += "" + "周一";
            } else {
                restDay += "" + "周一";
            }

            if (signTimeSet.isDay2()) {
                workDay += "周二";
            } else {
                restDay += "周二";
            }

            if (signTimeSet.isDay3()) {
                workDay += "周三";
            } else {
                restDay += "周三";
            }

            if (signTimeSet.isDay4()) {
                workDay += "周四";
            } else {
                restDay += "周四";
            }

            if (signTimeSet.isDay5()) {
                workDay += "周五";
            } else {
                restDay += "周五";
            }

            if (signTimeSet.isDay6()) {
                workDay += "周六";
            } else {
                restDay += "周六";
            }

            if (signTimeSet.isDay7()) {
                workDay += "周日";
            } else {
                restDay += "周日";
            }

            timeday.setText(workDay);
            this.restDay.setText(restDay);
        }
        // In every branch, the start and end times are shown exactly as the server strings
        // first_time and second_time.
        tv_starttime.setText(signTimeSet.getFirst_time());
        tv_endtime.setText(signTimeSet.getSecond_time());
    }

    @OnClick({ R.id.ll_team_record, R.id.ll_team_statics, R.id.ll_my_record, R.id
            .ll_visa_exemption, R.id.pAddressLl })
    public void onViewClicked(View view) {
        // This is a second guard on top of the binder's debounce: a click that YUtils reports as a
        // rapid repeat returns without navigating.
        if (YUtils.isFastDoubleClick()) return;
        switch (view.getId()) {
            case R.id.ll_team_record:
                startActivity(new Intent(context, AppItemTeamAttendActivity.class));
                break;
            case R.id.ll_team_statics:
                // Team and personal statistics share one activity, and the isMe extra selects
                // which view it shows.
                startActivity(new Intent(context, AppItemSignAttendActivity.class).putExtra("isMe", false));
                break;
            case R.id.ll_my_record:
                startActivity(new Intent(context, AppItemSignAttendActivity.class).putExtra("isMe", true));
                break;
            case R.id.pAddressLl:
                // In this handler only the address entry needs admin rights; team records,
                // statistics and the exemption list open for everyone.
                if (!isSuper && !isManager) {
                    YUtils.knownAlert(context, "只有管理员身份才能进入，请联系超级管理员进行授权", "知道了");
                } else {
                    // Opens project info in manage mode for the project id stored in preferences.
                    startActivity(new Intent(context, ProjectInfoActivity.class)
                    .putExtra("project_id", MyPreferences.getPid(context))
                    .putExtra("isManage", true));
                }
                break;
            case R.id.ll_visa_exemption:
                // The project object comes from the application-wide holder, not from the stored
                // project id used by the other entries.
                startActivity(new Intent(context, SetNoSignerActivity.class).putExtra("project",
                        TTJDApplication.getHolder().getProject()));
                break;
            default:
                break;
        }
    }
}
