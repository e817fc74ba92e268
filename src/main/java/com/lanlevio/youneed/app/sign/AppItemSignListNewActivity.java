/*
 * Shows a daily attendance screen: the project header, the user card, today's sign-in and sign-out
 * records, and a live countdown to the next work time. On each resume query_dakaset loads the
 * schedule, derives today's time points, then calls query_dakadata_today. That reply sets signType
 * and starts the timer through updateSignState. A java.util.Timer ticks every second off the main
 * thread, posting label changes to TimeHandler and counter text through runOnUiThread. At day end
 * the handler rebuilds the dates and restarts from the unsigned state.
 */
package com.lanlevio.youneed.app.sign;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.netease.nim.demo.TTJDApplication;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nim.uikit.support.permission.MPermission;
import com.netease.nim.uikit.support.permission.annotation.OnMPermissionDenied;
import com.netease.nim.uikit.support.permission.annotation.OnMPermissionGranted;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.umeng.analytics.MobclickAgent;
import com.view.CircleImageView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.BaiduMapActivity;
import com.lanlevio.youneed.common.sharepreference.MyPreferences;
import com.lanlevio.youneed.common.utils.GlideLoadUtils;
import com.lanlevio.youneed.common.utils.TTJDTipTextUtils;
import com.lanlevio.youneed.common.utils.TitleBuilder;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.ddbuildapi.ApiRequestService;
import com.lanlevio.youneed.ddbuildapi.HttpResult;
import com.lanlevio.youneed.greendao.gen.Project;
import com.lanlevio.youneed.user.activity.MyProfileActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * APP模块签到列表新版页面
 */

public class AppItemSignListNewActivity extends UI {

    /**
     * Found with findViewById in onCreate rather than bound by the binder.
     */
    private TextView dateText;
    private TextView signButton;
    private TitleBuilder titleBuilder;
    private QMUIDialog messageDialog;
    /**
     * Icons drawn left of the age text. initTitle gives them bounds because setCompoundDrawables
     * draws nothing without them.
     */
    private Drawable maleIcon, femaleIcon;
    private String userName;
    private boolean locationDenied;
    @Bind(R.id.iv_project_head)
    CircleImageView pheadIv;
    @Bind(R.id.tv_project_name)
    TextView tvProjectName;
    @Bind(R.id.tv_pos_baidu)
    TextView tvSignAddress;
    @Bind(R.id.iv_signimage)
    CircleImageView userIconIv;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_time_tag)
    TextView tvTimeTag;
    @Bind(R.id.tv_rest_tag)
    TextView tvRestTag;
    @Bind(R.id.tv_time_one)
    TextView tv_time_one;
    @Bind(R.id.tv_time_two)
    TextView tv_time_two;
    @Bind(R.id.tv_chidao_one)
    TextView tv_chidao_one;
    @Bind(R.id.tv_chidao_two)
    TextView tv_chidao_two;
    @Bind(R.id.tv_address_one)
    TextView tv_address_one;
    @Bind(R.id.tv_address_two)
    TextView tv_address_two;
    @Bind(R.id.tv_age)
    TextView tvAge;
    @Bind(R.id.tv_device)
    TextView tvDevice;
    @Bind(R.id.logText_one)
    TextView logText_one;
    @Bind(R.id.logText_two)
    TextView logText_two;
    @Bind(R.id.time_ll)
    LinearLayout timeLl;
    @Bind(R.id.tv_sign_name)
    TextView tv_sign_name;
    @Bind(R.id.li_dakatwo)
    LinearLayout li_dakatwo;
    @Bind(R.id.li_dakaone)
    LinearLayout li_dakaone;
    @Bind(R.id.tv_sign_time_result)
    TextView tv_sign_time_result;
    @Bind(R.id.nodaka)
    ImageView nodaka;
    @Bind(R.id.ll_youhao)
    LinearLayout ll_youhao;

    /**
     * Today's date as yyyy-MM-dd, set by updateDateText. Every Date field below is parsed from it,
     * so it must be set before the schedule reply is handled.
     */
    private String todayDate;
    /**
     * Server schedule: start and end times plus one flag per weekday. It stays null until
     * query_dakaset succeeds, and until then isWorkDay treats every day as a work day.
     */
    private SignTimeSet signTimeSet;
    private Project project;
    /**
     * Project coordinates, 0.0 when the project has none or has not loaded yet. They are forwarded
     * to the sign, settings and footprint screens.
     */
    private double projectLat, projectLng;
    private String projectAddress, projectIconUrl, userIconUrl;
    private boolean permissionGranted = false;
    /**
     * The day's start and end times and its bounds 00:00:00 and 23:59:59. The timer task compares
     * the clock against them in whole seconds.
     */
    private Date firstSignTime, secondSignTime, dayStart, dayEnd;
    /**
     * Stays 0 until today's status arrives. The sign button forwards it as the type extra and
     * ignores clicks when it is 3.
     */
    int signType = 0;//1 签到  2 签退  3 签到结束

    private Date today;


    /**
     * Built with the activity on the main thread, so its messages are handled there and may touch
     * views.
     */
    private TimeHandler timeHandler = new TimeHandler();
    private Timer timer;
    private TimerTask timerTask;
    /**
     * True between onResume and onPause. scheduleTimer returns at once while it is false, so no
     * countdown runs while paused.
     */
    private boolean screenResumed = false;
    /**
     * Last value computed by a tick, split into hours, minutes and seconds for display.
     */
    private long remainSeconds = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.act_appitem_sign_index);
        // Must come after setContentView and before any @Bind field is used, such as tvProjectName
        // a few lines down.
        ButterKnife.bind(this);
        // The result arrives later through onRequestPermissionsResult and the MPermission handlers
        // for code 1001.
        requestLocationPermission();
        initTitle();
        dateText = (TextView)findViewById(R.id.txtTime);
        signButton = (TextView)findViewById(R.id.iv_sign_true);

        // Title comes from the app holder, so the header shows something before loadProject
        // replies.
        tvProjectName.setText(TTJDApplication.getHolder().getPTitle(this));
        signButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Repeated fast taps are dropped so only one sign screen opens.
                if (YUtils.isFastDoubleClick()) {
                    return;
                }
                // The day is finished once signed out, so the button does nothing.
                if(signType == 3){
                    return;
                }
                // Passes the schedule, project location and user details as they are now. They are
                // still defaults if the network replies have not arrived.
                startActivity(new Intent(context, NewSignNewActivity.class)
                        .putExtra("type", signType)
                        .putExtra("signtime", signTimeSet)
                        .putExtra("pLat", projectLat)
                        .putExtra("pLng", projectLng)
                        .putExtra("pAddress", projectAddress)
                        .putExtra("pIcon", projectIconUrl)
                        .putExtra("uname", userName)
                        .putExtra("uIcon", userIconUrl));
            }
        });
        // Sets todayDate before onResume starts query_dakaset, whose date parsing depends on it.
        // signTimeSet is still null here, so the label shows a work day until the schedule
        // arrives.
        updateDateText();
        // Loads project details for the header and location, independent of the schedule and
        // status calls.
        loadProject(TTJDApplication.getHolder().getSPPid(context));
    }

    /**
     * 显示计时
     *
     * @param hour
     * @param minute
     * @param second
     * @param isBehind
     */
    private void showCountdown(long hour, long minute, long second, boolean isBehind) {
        // Pads any part below 10 with a leading zero and joins the parts with full-width colons.
        // For example, 1, 2 and 5 give 01：02：05, and an hour value of 100 or more prints unpadded.
        String countShow = (hour > 9 ? hour : "0" + hour) + "："
                + (minute > 9 ? minute : "0" + minute) + "："
                + (second > 9 ? second : "0" + second);
        tvTime.setText(countShow);
        // Green appears only before the start time. Every other counting case sets isBehind,
        // including the countdown to the end time.
        if (isBehind) {
            tvTime.setTextColor(getResources().getColor(R.color.red));
        } else {
            tvTime.setTextColor(getResources().getColor(R.color.green_theme));
        }
    }

    private void initTitle() {
        // The back label depends on the from extra. The right text opens the settings screen with
        // the project location known at click time.
        titleBuilder = new TitleBuilder(this)
                .setBack()
                .setLeftText(TTJDTipTextUtils.backTipTextFromFlag(getIntent().getStringExtra("from")))
                .setMiddleTitleText("签到考勤")
                .setRightText(R.string.setting)
                .setRightTextOrImgListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(context, AppItemSignSettingActivity.class)
                                .putExtra("pLat", projectLat).putExtra("pLng", projectLng).putExtra("pAddress", projectAddress));
                    }
                });

        maleIcon = context.getResources().getDrawable(R.drawable.boy);              // 设置按钮样式
        femaleIcon = context.getResources().getDrawable(R.drawable.girl);              // 设置按钮样式
        // Without these bounds the icons set on tvAge in get_simple_userinfo would not be drawn.
        maleIcon.setBounds(0, 0, maleIcon.getMinimumWidth(), maleIcon.getMinimumHeight()); // 设置边界
        femaleIcon.setBounds(0, 0, maleIcon.getMinimumWidth(), maleIcon.getMinimumHeight()); // 设置边界
    }

    /**
     * 申请定位权限
     */
    private void requestLocationPermission() {
        // Request code 1001 matches the @OnMPermissionGranted and @OnMPermissionDenied handlers
        // below.
        MPermission.with(AppItemSignListNewActivity.this)
                .setRequestCode(1001)
                .permissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION).request();
    }

    /**
     * 获取今日签到状态
     */
    public void query_dakadata_today() {
        // Called only from query_dakaset after signTimeSet and the dates are set, so isWorkDay and
        // the timer see the current schedule.
        ApiRequestService.getInstance(context)
                .query_dakadata_today(MyPreferences.getPid(context))
                .enqueue(new retrofit2.Callback<JSONObject>() {
                    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                        // Kept final because the address click listeners below read the
                        // coordinates from it when tapped.
                        final HttpResult result = new HttpResult(response.body());
                        if (result.isSuccess()) {
                            if (result.getResult() != null) {
                                // Work-day visibility is applied first; the rest-day and exempt
                                // branches below may hide the timer area again.
                                if (!isWorkDay()) {
                                    timeLl.setVisibility(View.GONE);
                                } else {
                                    timeLl.setVisibility(View.VISIBLE);
                                }
                                // optInt gives 0 for a missing key, which leads into the
                                // not-signed-in branch.
                                int signstate = result.getResult().optInt("status");
                                int first_status = result.getResult().optInt("first_status");
                                int second_status = result.getResult().optInt("second_status");
                                // Button, signType and timer are updated before the record rows
                                // are filled. The row colours set below replace the ones chosen
                                // there.
                                updateSignState(signstate, first_status, second_status);

                                if (signstate == 0) {


                                    // Row one is made invisible rather than gone, so its space
                                    // stays in the layout; row two is removed.
                                    li_dakaone.setVisibility(View.INVISIBLE);
                                    li_dakatwo.setVisibility(View.GONE);
                                    // first_status 2 (rest day) and 3 (exempt) hide the timer
                                    // area, and updateSignState schedules no timer for them.
                                    if (first_status == 2) {
                                        tvRestTag.setVisibility(View.VISIBLE);
                                        tvRestTag.setText("今日休息，无需签到");
                                        timeLl.setVisibility(View.GONE);
                                    } else {
                                        if (first_status == 3) {
                                            tvRestTag.setVisibility(View.VISIBLE);
                                            tvRestTag.setText("免签人员，无需签到");
                                            timeLl.setVisibility(View.GONE);
                                        } else {
                                            tvRestTag.setVisibility(View.GONE);
                                        }
                                    }
                                }

                                if (signstate == 1) {
                                    li_dakaone.setVisibility(View.VISIBLE);
                                    li_dakatwo.setVisibility(View.GONE);
                                    if (first_status == 2) {
                                        tvRestTag.setVisibility(View.VISIBLE);
                                        tvRestTag.setText("今日休息，无需签到");
                                        timeLl.setVisibility(View.GONE);
                                    } else {
                                        if (first_status == 3) {
                                            tvRestTag.setVisibility(View.VISIBLE);
                                            tvRestTag.setText("免签人员，无需签到");
                                            timeLl.setVisibility(View.GONE);
                                        } else {
                                            tvRestTag.setVisibility(View.GONE);
                                        }
                                    }

                                    // An empty or missing note shows the placeholder 无.
                                    if (TextUtils.isEmpty(result.getResult().optString("first_text"))) {
                                        logText_one.setText("无");
                                    } else {
                                        logText_one.setText(result.getResult().optString("first_text"));
                                    }
                                    tv_address_one.setText(result.getResult().optString("first_address"));
                                    // A tap opens the map only when at least one of the two
                                    // recorded coordinates is non-zero.
                                    tv_address_one.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (result.getResult().optDouble("first_lat") != 0 || result.getResult().optDouble("first_lng") != 0) {
                                                context.startActivity(new Intent(context, BaiduMapActivity.class)
                                                        .putExtra("lat", result.getResult().optDouble("first_lat"))
                                                        .putExtra("lng", result.getResult().optDouble("first_lng")));
                                            }
                                        }
                                    });
                                    // A rank of 0 or less clears the text; otherwise it shows as
                                    // NO.n, so 3 gives NO.3.
                                    if (result.getResult().optInt("first_rank") <= 0) {
                                        tv_chidao_one.setText(null);
                                    } else {
                                        tv_chidao_one.setText("NO." + result.getResult().optInt("first_rank"));
                                    }

                                    // Status 0 shows normal in black and 1 late in red; 2 (rest)
                                    // and 3 (exempt) show in black. Any other value leaves the
                                    // text as it was.
                                    if (first_status == 0) {
                                        tv_time_one.setText(result.getResult().optString("first_time") + " (正常)");
                                        tv_time_one.setTextColor(getResources().getColor(R.color.black00));
                                    } else {
                                        if (first_status == 1) {
                                            tv_time_one.setText(result.getResult().optString("first_time") + " (迟到)");
                                            tv_time_one.setTextColor(getResources().getColor(R.color.unread_red));
                                        } else {
                                            if (first_status == 2) {
                                                tv_time_one.setText(result.getResult().optString("first_time") + " (休息)");
                                                tv_time_one.setTextColor(getResources().getColor(R.color.black00));
                                            } else {
                                                if (first_status == 3) {
                                                    tv_time_one.setText(result.getResult().optString("first_time") + " (免签)");
                                                    tv_time_one.setTextColor(getResources().getColor(R.color.black00));
                                                }
                                            }
                                        }
                                    }
                                }

                                // Signed out: both rows are shown, and both the rest label and the
                                // timer area are hidden.
                                if (signstate == 2) {
                                    li_dakaone.setVisibility(View.VISIBLE);
                                    li_dakatwo.setVisibility(View.VISIBLE);
                                    tvRestTag.setVisibility(View.GONE);
                                    timeLl.setVisibility(View.GONE);

                                    if (TextUtils.isEmpty(result.getResult().optString("first_text"))) {
                                        logText_one.setText("无");
                                    } else {
                                        logText_one.setText(result.getResult().optString("first_text"));
                                    }
                                    tv_address_one.setText(result.getResult().optString("first_address"));
                                    tv_address_one.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (result.getResult().optDouble("first_lat") != 0 || result.getResult().optDouble("first_lng") != 0) {
                                                context.startActivity(new Intent(context, BaiduMapActivity.class)
                                                        .putExtra("lat", result.getResult().optDouble("first_lat"))
                                                        .putExtra("lng", result.getResult().optDouble("first_lng")));
                                            }
                                        }
                                    });
                                    if (result.getResult().optInt("first_rank") <= 0) {
                                        tv_chidao_one.setText(null);
                                    } else {
                                        tv_chidao_one.setText("NO." + result.getResult().optInt("first_rank"));
                                    }

                                    if (first_status == 0) {
                                        tv_time_one.setText(result.getResult().optString("first_time") + " (正常)");
                                        tv_time_one.setTextColor(getResources().getColor(R.color.black00));
                                    } else {
                                        if (first_status == 1) {
                                            tv_time_one.setText(result.getResult().optString("first_time") + " (迟到)");
                                            tv_time_one.setTextColor(getResources().getColor(R.color.unread_red));
                                        } else {
                                            if (first_status == 2) {
                                                tv_time_one.setText(result.getResult().optString("first_time") + " (休息)");
                                                tv_time_one.setTextColor(getResources().getColor(R.color.black00));
                                            } else {
                                                if (first_status == 3) {
                                                    tv_time_one.setText(result.getResult().optString("first_time") + " (免签)");
                                                    tv_time_one.setTextColor(getResources().getColor(R.color.black00));
                                                }
                                            }
                                        }
                                    }


                                    // Second record uses the same placeholder, address, map and
                                    // rank rules as the first.
                                    if (TextUtils.isEmpty(result.getResult().optString("second_text"))) {
                                        logText_two.setText("无");
                                    } else {
                                        logText_two.setText(result.getResult().optString("second_text"));
                                    }
                                    tv_address_two.setText(result.getResult().optString("second_address"));


                                    tv_address_two.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (result.getResult().optDouble("second_lat") != 0 || result.getResult().optDouble("second_lng") != 0) {
                                                context.startActivity(new Intent(context, BaiduMapActivity.class)
                                                        .putExtra("lat", result.getResult().optDouble("second_lat"))
                                                        .putExtra("lng", result.getResult().optDouble("second_lng")));
                                            }
                                        }
                                    });

                                    if (result.getResult().optInt("second_rank") <= 0) {
                                        tv_chidao_two.setText(null);
                                    } else {
                                        tv_chidao_two.setText("NO." + result.getResult().optInt("second_rank"));
                                    }
                                    // For the second record, status 1 means leaving early and
                                    // shows in red; the other codes match the first record.
                                    if (second_status == 0) {
                                        tv_time_two.setText(result.getResult().optString("second_time") + " (正常)");
                                        tv_time_two.setTextColor(getResources().getColor(R.color.black00));
                                    } else {
                                        if (second_status == 1) {
                                            tv_time_two.setText(result.getResult().optString("second_time") + " (早退)");
                                            tv_time_two.setTextColor(getResources().getColor(R.color.unread_red));
                                        } else {
                                            if (second_status == 2) {
                                                tv_time_two.setText(result.getResult().optString("second_time") + " (休息)");
                                                tv_time_two.setTextColor(getResources().getColor(R.color.black00));
                                            } else {
                                                if (second_status == 3) {
                                                    tv_time_two.setText(result.getResult().optString("second_time") + " (免签)");
                                                    tv_time_two.setTextColor(getResources().getColor(R.color.black00));
                                                }
                                            }
                                        }
                                    }


                                }

                            }
                        } else {
                            // A server-side failure only shows its message, and the screen keeps
                            // what it showed before.
                            YUtils.showToast(result.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<JSONObject> call, Throwable t) {
                        // A network failure only shows a toast; fields and views are left
                        // unchanged.
                        YUtils.showToast("网络异常，无法获取天气信息。");
                    }
                });
    }


    /**
     * Maps the day's status to the button label, signType and timer mode. TimeHandler also calls
     * it with all zeros at day end, which shows the check-in button again and restarts the
     * start-time countdown.
     */
    private void updateSignState(int signstate, int statusOne, int statusTwo) {
        switch (signstate) {
            case 0://未签到,
                signButton.setVisibility(View.VISIBLE);
                signType = 1;
                signButton.setText("上班签到");
                //定时器设置签到时间
                if(statusOne != 2 && statusOne != 3) {
                    // No countdown on a rest day or for exempt staff.
                    scheduleTimer(0);
                }
                break;
            case 1://已签到，准备签退
                signButton.setVisibility(View.VISIBLE);
                signType = 2;
                // Any first status other than 0 marks the sign-in time red.
                if(statusOne != 0){
                    tv_time_one.setTextColor(getResources().getColor(R.color.unread_red));
                }
                signButton.setText("下班签退");
                //定时器设置签退时间
                if(statusOne != 2 && statusOne != 3) {
                    // Counts toward the end time, or the time since it passed.
                    scheduleTimer(1);
                }
                break;
            case 2://已签退
                signType = 3;
                if(statusOne != 0){
                    tv_time_one.setTextColor(getResources().getColor(R.color.unread_red));
                }else{
                    tv_time_one.setTextColor(getResources().getColor(R.color.black00));
                }
                if(statusTwo != 0){
                    tv_time_two.setTextColor(getResources().getColor(R.color.unread_red));
                }else{
                    tv_time_two.setTextColor(getResources().getColor(R.color.black00));
                }
                signButton.setText("签到结束");
                timeLl.setVisibility(View.GONE);
                signButton.setVisibility(View.GONE);
                // State 2 matches none of the counting cases. Each tick therefore writes 00：00：00
                // to the hidden counter until dayEnd passes, then sends message 4 to roll over to
                // the next day.
                scheduleTimer(2);
                break;
        }
    }

    /**
     * 签到时间定时器
     *
     * @param state 0 距上班时间  1 距下班时间  2 已签退
     */
    private void scheduleTimer(final int state) {
        // Skipped while paused; the next onResume fetches again, and that chain leads back here.
        if (!screenResumed) {
            return;
        }
        // With no schedule, the countdown label is hidden and no timer starts.
        if (firstSignTime == null || secondSignTime == null) {
            tvTimeTag.setVisibility(View.GONE);
            return;
        }

        // A cancelled Timer cannot schedule again, so a fresh one replaces any previous timer.
        if (timer == null) {
            timer = new Timer();
        } else {
            timer.cancel();
            timer = null;
            timer = new Timer();
        }
        // A TimerTask cannot be scheduled twice, so any old task is cancelled and a new one built.
        // Both branches build the same body.
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    // All comparisons are in whole seconds since the epoch.
                    long nowSeconds = System.currentTimeMillis() / 1000;
                    boolean isBehind = false;
                    long seconds = 0;
                    // Cases are tried in order: before start, after start (state 0), before end,
                    // after end (state 1), then day end. Each case sends its label message to
                    // TimeHandler.
                    if (nowSeconds <= firstSignTime.getTime() / 1000 && state == 0) {
                        timeHandler.sendEmptyMessage(0);
                        // With a start time of 09:00 and a clock of 08:30:00, this gives 1800
                        // seconds, shown as 00：30：00 in green.
                        seconds = firstSignTime.getTime() / 1000 - nowSeconds;
                    } else if (nowSeconds > firstSignTime.getTime() / 1000 && state == 0) {
                        timeHandler.sendEmptyMessage(1);
                        isBehind = true;
                        seconds = nowSeconds - firstSignTime.getTime() / 1000;
                    } else if (nowSeconds <= secondSignTime.getTime() / 1000 && state == 1) {
                        timeHandler.sendEmptyMessage(2);
                        isBehind = true;
                        seconds = secondSignTime.getTime() / 1000 - nowSeconds;
                    } else if (nowSeconds > secondSignTime.getTime() / 1000 && state == 1) {
                        timeHandler.sendEmptyMessage(3);
                        isBehind = true;
                        seconds = nowSeconds - secondSignTime.getTime() / 1000;
                    } else if (nowSeconds > dayEnd.getTime() / 1000) {
                        timeHandler.sendEmptyMessage(4);
                        return;
                    }
                    remainSeconds = seconds;
                    // For example, 3725 seconds gives h = 1 and m = (3725 - 3600) / 60 = 2, and
                    // 3725 % 60 = 5 seconds, shown as 01：02：05.
                    long h = remainSeconds / 3600;//余下小时
                    long m = (remainSeconds - h * 3600) / 60;//除去小时，余下分钟
                    // Copied into a local the Runnable can capture.
                    boolean isBehindCopy = isBehind;
                    // Views may only be changed on the main thread, so the counter text is posted
                    // there.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showCountdown(h, m, remainSeconds % 60, isBehindCopy);
                        }
                    });
                }
            };
        } else {
            // Same task body as the branch above, used when no earlier task exists.
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    long nowSeconds = System.currentTimeMillis() / 1000;
                    boolean isBehind = false;
                    long seconds = 0;
                    if (nowSeconds <= firstSignTime.getTime() / 1000 && state == 0) {
                        timeHandler.sendEmptyMessage(0);
                        seconds = firstSignTime.getTime() / 1000 - nowSeconds;
                    } else if (nowSeconds > firstSignTime.getTime() / 1000 && state == 0) {
                        timeHandler.sendEmptyMessage(1);
                        isBehind = true;
                        seconds = nowSeconds - firstSignTime.getTime() / 1000;
                    } else if (nowSeconds <= secondSignTime.getTime() / 1000 && state == 1) {
                        timeHandler.sendEmptyMessage(2);
                        isBehind = true;
                        seconds = secondSignTime.getTime() / 1000 - nowSeconds;
                    } else if (nowSeconds > secondSignTime.getTime() / 1000 && state == 1) {
                        timeHandler.sendEmptyMessage(3);
                        isBehind = true;
                        seconds = nowSeconds - secondSignTime.getTime() / 1000;
                    } else if (nowSeconds > dayEnd.getTime() / 1000) {
                        timeHandler.sendEmptyMessage(4);
                        return;
                    }
                    remainSeconds = seconds;
                    long h = remainSeconds / 3600;//余下小时
                    long m = (remainSeconds - h * 3600) / 60;//除去小时，余下分钟
                    boolean isBehindCopy = isBehind;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showCountdown(h, m, remainSeconds % 60, isBehindCopy);
                        }
                    });
                }
            };
        }
        // Runs the first tick at once and then every 1000 ms on the Timer's own thread.
        if (timer != null && timerTask != null) {
            timer.schedule(timerTask, 0, 1000);
        }
    }

    /**
     * 计时器消息
     */
    class TimeHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages 0 to 3 only change the countdown label; message 4 rolls the screen over to
            // a new day.
            switch (msg.what) {
                case 0:
                    tvTimeTag.setText("距离上班还有：");
                    break;
                case 1:
                    tvTimeTag.setText("上班时间已过：");
                    break;
                case 2:
                    tvTimeTag.setText("距离下班还有：");
                    break;
                case 3:
                    tvTimeTag.setText("下班时间已过：");
                    break;
                case 4:
                    // Refreshes todayDate first, so the dates below are rebuilt for the new day.
                    updateDateText();
                    // Reuses the schedule already loaded; no request is made at rollover.
                    firstSignTime = YUtils.stringDateToDate(todayDate + " " + signTimeSet.getFirst_time(), "yyyy-MM-dd HH:mm");
                    secondSignTime = YUtils.stringDateToDate(todayDate + " " + signTimeSet.getSecond_time(), "yyyy-MM-dd HH:mm");
                    dayStart = YUtils.stringDateToDate(todayDate + " 00:00:00", "yyyy-MM-dd HH:mm:ss");
                    dayEnd = YUtils.stringDateToDate(todayDate + " 23:59:59", "yyyy-MM-dd HH:mm:ss");
                    if (!isWorkDay()) {
                        timeLl.setVisibility(View.GONE);
                    } else {
                        timeLl.setVisibility(View.VISIBLE);
                    }
                    // Resets to not signed in with status 0, which schedules the start-time
                    // countdown again.
                    updateSignState(0, 0, 0);
                    break;
            }
        }
    }

    private void updateDateText() {
        // Shows date, weekday and a work or rest day label on three lines.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        today = new Date();
        todayDate = dateFormat.format(today);

        // The work-day part depends on signTimeSet, so it is correct only after the schedule
        // arrives. That is why query_dakaset calls this method again.
        dateText.setText(todayDate + "\n" + TimeUtil.getWeekOfDate(today) + (isWorkDay() ? "\n(工作日)" : "\n(休息日)"));

    }

    private boolean isWorkDay() {
        // Also refreshes the today field each time it is called.
        today = new Date();
        String weekStr = TimeUtil.getWeekOfDate(today);
        // True when no schedule is loaded. Otherwise it is false when the weekday name contains
        // the character for a day whose flag is off; a name containing 三 with isDay3 false gives a
        // rest day.
        return !(signTimeSet != null &&
                (
                        (weekStr.contains("一") && !signTimeSet.isDay1())
                                || (weekStr.contains("二") && !signTimeSet.isDay2())
                                || (weekStr.contains("三") && !signTimeSet.isDay3())
                                || (weekStr.contains("四") && !signTimeSet.isDay4())
                                || (weekStr.contains("五") && !signTimeSet.isDay5())
                                || (weekStr.contains("六") && !signTimeSet.isDay6())
                                || (weekStr.contains("日") && !signTimeSet.isDay7())
                )
        );
    }

    /**
     * 获取上下班时间
     */
    public void query_dakaset() {
        // Runs on every resume and starts the chain: schedule, then today's records, then the
        // timer.
        ApiRequestService.getInstance(context)
                .query_dakaset(MyPreferences.getPid(context))
                .enqueue(new retrofit2.Callback<JSONObject>() {
                    @Override
                    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                        HttpResult result = new HttpResult(response.body());
                        if (result.isSuccess()) {
                            if (result.getResult() != null) {
                                // fastjson maps the result's fields onto SignTimeSet by name.
                                signTimeSet = JSON.parseObject(result.getResult().toString(), SignTimeSet.class);

                                String endTime = signTimeSet.getSecond_time();
                                String startTime = signTimeSet.getFirst_time();

                                tv_sign_time_result.setText("作息时间：" + startTime + "-" + endTime);

                                // Each HH:mm time is joined to todayDate; a start time of 09:00
                                // becomes that date at 09:00.
                                firstSignTime = YUtils.stringDateToDate(todayDate + " " + startTime, "yyyy-MM-dd HH:mm");
                                secondSignTime = YUtils.stringDateToDate(todayDate + " " + endTime, "yyyy-MM-dd HH:mm");
                                dayStart = YUtils.stringDateToDate(todayDate + " 00:00:00", "yyyy-MM-dd HH:mm:ss");
                                dayEnd = YUtils.stringDateToDate(todayDate + " 23:59:59", "yyyy-MM-dd HH:mm:ss");
                                // Called after signTimeSet is set, so the date label now uses the
                                // schedule's weekday flags.
                                updateDateText();
                                // Only a successful schedule reply leads on to the status query.
                                query_dakadata_today();
                            }
                        } else {
                            YUtils.showToast(result.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<JSONObject> call, Throwable t) {
                        YUtils.showToast("网络异常，无法获取天气信息。");
                    }
                });
    }

    /**
     * 获取用户信息
     */
    public void get_simple_userinfo() {
        // Fills the user card and sets userName and userIconUrl, which are passed to the sign and
        // footprint screens.
        ApiRequestService.getInstance(context)
                .get_simple_userinfo(MyPreferences.getPid(context), MyPreferences.getUid(context))
                .enqueue(new retrofit2.Callback<JSONObject>() {
                    @Override
                    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                        final HttpResult result = new HttpResult(response.body());
                        if (result.isSuccess()) {
                            if (result.getResult() != null) {
                                userName = result.getResult().optString("user_realname");
                                String userTitle = result.getResult().optString("user_title");
                                userIconUrl = result.getResult().optString("user_icon_url");
                                String userAge = result.getResult().optString("user_age");
                                result.getResult().optInt("user_id");
                                // optBoolean gives false for a missing key, so an absent value
                                // shows the female icon.
                                boolean user_sex = result.getResult().optBoolean("user_sex");
                                String user_moblie_phone = result.getResult().optString("user_moblie_phone");
                                // The phone line is hidden when the number is empty.
                                if (!TextUtils.isEmpty(user_moblie_phone)) {
                                    tvDevice.setVisibility(View.VISIBLE);
                                    tvDevice.setText(user_moblie_phone);
                                } else {
                                    tvDevice.setVisibility(View.GONE);
                                }
                                if (user_sex) {
                                    tvAge.setCompoundDrawables(maleIcon, null, null, null); // 设置图片位置(左边)
                                } else {
                                    tvAge.setCompoundDrawables(femaleIcon, null, null, null); // 设置图片位置(左边)
                                }
                                // An age of 30 with an empty title gives " 30岁·未分岗位"; the leading
                                // space separates the text from the icon.
                                tvAge.setText(" " + userAge + "岁·" + (TextUtils.isEmpty(userTitle) ? "未分岗位" : userTitle));

                                GlideLoadUtils.getInstance().glideLoad(context, userIconUrl, userIconIv);
                                // A new listener replaces the old one on each resume; fast double
                                // taps are ignored.
                                userIconIv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (!YUtils.isFastDoubleClick()) {
                                            startActivity(new Intent(context, MyProfileActivity.class));
                                        }
                                    }
                                });
                                tv_sign_name.setText(userName);
                            }

                        } else {
                            YUtils.showToast(result.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<JSONObject> call, Throwable t) {
                        YUtils.showToast("网络异常，无法获取天气信息。");
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1200 is the request code used by openAppSettings, so returning from the settings page
        // asks for location again.
        if (requestCode == 1200) {
            requestLocationPermission();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set before the fetches, so scheduleTimer is allowed to run when their callbacks reach
        // it.
        screenResumed = true;
        query_dakaset();
        // Runs alongside the schedule chain; the two replies update separate views, so their order
        // of arrival does not matter.
        get_simple_userinfo();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared first, so a reply arriving after pause does not start a new timer. Any running
        // timer and task are then cancelled.
        screenResumed = false;
        MobclickAgent.onPause(this);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    /**
     * Closes the screen; the method is public with a View parameter, as an XML onClick handler
     * needs.
     */
    public void onBackdialog(View view) {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes here and is still passed to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {   //返回键
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Repeats the cancellation from onPause; the null checks make a second pass do nothing.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    /**
     * Returns false at the first entry that is not PERMISSION_GRANTED, and true for an empty
     * array.
     */
    private boolean allGranted(int[] grantResults) {
        boolean allGrant = true;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                allGrant = false;
                break;
            }
        }
        return allGrant;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // MPermission dispatches to the annotated handlers for code 1001. The checks below act on
        // any request code.
        MPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        // An empty result array changes nothing here.
        if (grantResults != null && grantResults.length > 0) {
            if (!allGranted(grantResults)) {
                showPermissionDialog();
                locationDenied = false;
            } else {
                // Once everything is granted, a dialog left from an earlier denial is closed.
                if (messageDialog != null && messageDialog.isShowing()) {
                    messageDialog.dismiss();
                }
            }
        }
    }

    /**
     * Runs through MPermission for request code 1001.
     */
    @OnMPermissionGranted(1001)
    public void onBasicPermissionSuccess() {
        permissionGranted = true;
    }

    @OnMPermissionDenied(1001)
    public void onBasicPermissionFailed() {
        // Shows the same dialog instance as onRequestPermissionsResult; showing it again is
        // harmless.
        permissionGranted = false;
        showPermissionDialog();
    }

    private void showPermissionDialog() {
        // Built once and reused, so repeated denials only call show again.
        if (messageDialog == null) {
            messageDialog = new QMUIDialog.MessageDialogBuilder(AppItemSignListNewActivity.this)
                    .setTitle("提示")
                    .setMessage(R.string.notifyMsg)
                    .addAction(R.string.cancel, new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                            // Cancel also finishes the activity.
                            finish();
                        }
                    })
                    .addAction(R.string.setting, new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                            openAppSettings();
                        }
                    })
                    .create();
            // Not cancelable, so back or an outside tap cannot dismiss it; one of the two actions
            // must be chosen.
            messageDialog.setCancelable(false);
        }
        messageDialog.show();
    }

    private void openAppSettings() {
        // Opens this app's details page in the system settings. Returning from it reaches
        // onActivityResult with code 1200.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.parse("package:" + getPackageName());
        intent.setData(uri);
        startActivityForResult(intent, 1200);
    }

    @OnClick({R.id.zuji_ll, R.id.ll_team_record, R.id.ll_my_record, R.id.ll_team_statics})
    public void onViewClicked(View view) {
        // The four container ids are wired here by the generated binder.
        switch (view.getId()) {
            case R.id.zuji_ll:
                // The footprint map gets the same extras as the sign screen, except the type.
                startActivity(new Intent(context, SignFootsMapActivity.class)
                        .putExtra("signtime", signTimeSet)
                        .putExtra("pLat", projectLat)
                        .putExtra("pLng", projectLng)
                        .putExtra("pAddress", projectAddress)
                        .putExtra("pIcon", projectIconUrl)
                        .putExtra("uname", userName)
                        .putExtra("uIcon", userIconUrl));
                break;
            case R.id.ll_team_record:
                startActivity(new Intent(context, AppItemTeamAttendActivity.class));
                break;
            case R.id.ll_my_record:
                // Opens the same activity with isMe true here and false for ll_team_statics.
                startActivity(new Intent(context, AppItemSignAttendActivity.class)
                        .putExtra("isMe", true));
                break;
            case R.id.ll_team_statics:
                startActivity(new Intent(context, AppItemSignAttendActivity.class)
                        .putExtra("isMe", false));
                break;
        }
    }

    // 获取当前项目详情
    private void loadProject(long projectId) {
        // Requested once, from onCreate, with the project id held by the app holder.
        ApiRequestService.getInstance(context)
                .getProjectById(projectId)
                .enqueue(new retrofit2.Callback<JSONObject>() {
                    @Override
                    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                        final HttpResult result = new HttpResult(response.body());
                        if (result.isSuccess()) {
                            project = JSON.parseObject(result.getResult().toString(), Project.class);
                            // The holder's current project is refreshed only when this project's
                            // id equals the one stored in preferences.
                            if (project.getS_id() == MyPreferences.getPid(context)) {
                                TTJDApplication.getHolder().updateCurrentProject(project, context);
                            }
                            if (project != null) {
                                // An empty coordinate becomes 0.0; otherwise the text is parsed
                                // with Double.valueOf.
                                projectLat = TextUtils.isEmpty(project.getLat()) ? 0.0d : Double.valueOf(project.getLat());
                                projectLng = TextUtils.isEmpty(project.getLng()) ? 0.0d : Double.valueOf(project.getLng());
                                projectIconUrl = project.getIcon_url();
                                projectAddress = project.getMap_address();
                                if (!TextUtils.isEmpty(projectAddress)) {
                                    tvSignAddress.setText("项目地点：" + project.getMap_address());
                                } else {
                                    tvSignAddress.setText("项目地点：未定位");
                                }

                                pheadIv.setBorderColor(getResources().getColor(R.color.white));
                                GlideLoadUtils.getInstance().glideLoad(context, project.getIcon_url(), pheadIv);
                                // A tap opens the map only when both coordinates are non-empty,
                                // parsing them at click time.
                                tvSignAddress.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (YUtils.isFastDoubleClick()) return;
                                        if (!TextUtils.isEmpty(project.getLat()) && !TextUtils.isEmpty(project.getLng())) {
                                            context.startActivity(new Intent(context, BaiduMapActivity.class)
                                                    .putExtra("lat", Double.parseDouble(project.getLat()))
                                                    .putExtra("lng", Double.parseDouble(project.getLng())));
                                        }
                                    }
                                });
                            }
                        }
                    }

                    // A failed request leaves the header text from onCreate and the coordinates at
                    // 0.0.
                    @Override
                    public void onFailure(Call<JSONObject> call, Throwable t) {

                    }
                });
    }

}
