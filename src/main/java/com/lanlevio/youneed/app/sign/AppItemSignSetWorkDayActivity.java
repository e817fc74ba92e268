/*
 * Lets the user choose which of seven days count as work days for sign-in and submits that choice.
 * onCreate reads the starting selection from intent extras into seven flags, binds the views, and
 * builds a title bar whose submit action sends all seven flags as 1 or 0 through
 * ApiRequestService. initData then makes each rbtn marker match its flag. Tapping a row flips that
 * day's flag and its marker together, which keeps flags and visibility in step. Each onResume also
 * queries the stored sign-in settings from the server.
 */
package com.lanlevio.youneed.app.sign;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.netease.nim.uikit.common.activity.UI;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.sharepreference.MyPreferences;
import com.lanlevio.youneed.common.utils.TitleBuilder;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.ddbuildapi.ApiRequestService;
import com.lanlevio.youneed.ddbuildapi.HttpResult;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 签到设置——设置工作日
 *
 */
public class AppItemSignSetWorkDayActivity extends UI {
    /**
     * Each dayNSelect is true when day N is selected, and its rbtnN is visible exactly when the
     * flag is true. On submit each flag is sent as 1 or 0. The initial value true matches the
     * extras' default, so a missing "dayN" extra also means selected.
     */
    boolean day1Select = true;
    boolean day2Select = true;
    boolean day3Select = true;
    boolean day4Select = true;
    boolean day5Select = true;
    boolean day6Select = true;
    boolean day7Select = true;

    @Bind(R.id.rl1)
    RelativeLayout rl1;
    @Bind(R.id.rl2)
    RelativeLayout rl2;
    @Bind(R.id.rl3)
    RelativeLayout rl3;
    @Bind(R.id.rl4)
    RelativeLayout rl4;
    @Bind(R.id.rl5)
    RelativeLayout rl5;
    @Bind(R.id.rl6)
    RelativeLayout rl6;
    @Bind(R.id.rl7)
    RelativeLayout rl7;
    @Bind(R.id.rbtn1)
    Button rbtn1;
    @Bind(R.id.rbtn2)
    Button rbtn2;
    @Bind(R.id.rbtn3)
    Button rbtn3;
    @Bind(R.id.rbtn4)
    Button rbtn4;
    @Bind(R.id.rbtn5)
    Button rbtn5;
    @Bind(R.id.rbtn6)
    Button rbtn6;
    @Bind(R.id.rbtn7)
    Button rbtn7;

    /**
     * The order of steps matters. setContentView must come before ButterKnife.bind so the ids can
     * be found, and bind must come before initData, which uses the rbtn fields.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the context field inherited from UI, which the title bar actions and request calls
        // below pass on.
        context = this;
        setContentView(R.layout.act_appitem_sign_setting_workday);
        ButterKnife.bind(this);
        // Extras "day1" to "day7" carry the starting selection, and any extra that is absent
        // defaults to true.
        day1Select = getIntent().getBooleanExtra("day1", true);
        day2Select = getIntent().getBooleanExtra("day2", true);
        day3Select = getIntent().getBooleanExtra("day3", true);
        day4Select = getIntent().getBooleanExtra("day4", true);
        day5Select = getIntent().getBooleanExtra("day5", true);
        day6Select = getIntent().getBooleanExtra("day6", true);
        day7Select = getIntent().getBooleanExtra("day7", true);


        // Back closes the screen without sending anything, so any toggles not yet submitted are
        // lost.
        new TitleBuilder(AppItemSignSetWorkDayActivity.this)
                .setMiddleTitleText("设置工作日")
                .setBack()
                .setLeftTextOrImgListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .setRightText("提交")
                .setRightTextOrImgListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When YUtils.isFastDoubleClick() reports a repeated tap, the click does
                        // nothing, so one tap sends at most one request.
                        if (!YUtils.isFastDoubleClick()){
                            YUtils.showProgressDialog(context);
                            // The days are sent as 1 or 0 in order from day1 to day7, after the
                            // pid and the fixed arguments "daka", 1, "" and "". For example, with
                            // only day6Select and day7Select false, the days go as 1,1,1,1,1,0,0.
                            ApiRequestService.getInstance(context).create_dakaset(MyPreferences.getPid(context),"daka",1,"","",day1Select?1:0,day2Select?1:0,day3Select?1:0,day4Select?1:0,day5Select?1:0,day6Select?1:0,day7Select?1:0)
                                    .enqueue(new Callback<JSONObject>() {
                                        @Override
                                        public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                                            // Any response, success or not, dismisses the progress
                                            // dialog and shows a toast chosen by
                                            // HttpResult.isSuccess(). It then closes the screen.
                                            JSONObject object = response.body();
                                            if (new HttpResult(object).isSuccess()){
                                                YUtils.dismissProgressDialog();
                                                YUtils.showToast("设置成功");
                                            }else{
                                                YUtils.dismissProgressDialog();
                                                YUtils.showToast("设置失败");
                                            }
                                            finish();
                                        }

                                        @Override
                                        public void onFailure(Call<JSONObject> call, Throwable t) {
                                            // On a network failure only the dialog is dismissed.
                                            // The screen stays open with the current selection, so
                                            // the user can submit again.
                                            YUtils.dismissProgressDialog();
                                        }
                                    });
                        }
                    }
                });

        initData();
    }

    /**
     * Makes each rbtn visible when its flag is true and gone otherwise. It must run after bind and
     * after the flags are read, since it uses both.
     */
    private void initData() {
        if (day1Select){
            rbtn1.setVisibility(View.VISIBLE);
        }else if (!day1Select){
            rbtn1.setVisibility(View.GONE);
        }

        if (day2Select){
            rbtn2.setVisibility(View.VISIBLE);
        }else if (!day2Select){
            rbtn2.setVisibility(View.GONE);
        }

        if (day3Select){
            rbtn3.setVisibility(View.VISIBLE);
        }else if (!day3Select){
            rbtn3.setVisibility(View.GONE);
        }

        if (day4Select){
            rbtn4.setVisibility(View.VISIBLE);
        }else if (!day4Select){
            rbtn4.setVisibility(View.GONE);
        }

        if (day5Select){
            rbtn5.setVisibility(View.VISIBLE);
        }else if (!day5Select){
            rbtn5.setVisibility(View.GONE);
        }

        if (day6Select){
            rbtn6.setVisibility(View.VISIBLE);
        }else if (!day6Select){
            rbtn6.setVisibility(View.GONE);
        }

        if (day7Select){
            rbtn7.setVisibility(View.VISIBLE);
        }else if (!day7Select){
            rbtn7.setVisibility(View.GONE);
        }
    }

    /**
     * Every row click arrives here through the binder, and the view id picks the day whose flag
     * and marker are flipped together. For example, tapping rl3 while day3Select is true sets it
     * false and hides rbtn3, and a second tap restores both.
     */
    @OnClick({R.id.rl1, R.id.rl2, R.id.rl3, R.id.rl4, R.id.rl5, R.id.rl6, R.id.rl7})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl1:
                if (day1Select){
                    day1Select = false;
                    rbtn1.setVisibility(View.GONE);
                }else if (!day1Select){
                    day1Select = true;
                    rbtn1.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rl2:
                if (day2Select){
                    day2Select = false;
                    rbtn2.setVisibility(View.GONE);
                }else if (!day2Select){
                    day2Select = true;
                    rbtn2.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rl3:
                if (day3Select){
                    day3Select = false;
                    rbtn3.setVisibility(View.GONE);
                }else if (!day3Select){
                    day3Select = true;
                    rbtn3.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rl4:
                if (day4Select){
                    day4Select = false;
                    rbtn4.setVisibility(View.GONE);
                }else if (!day4Select){
                    day4Select = true;
                    rbtn4.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rl5:
                if (day5Select){
                    day5Select = false;
                    rbtn5.setVisibility(View.GONE);
                }else if (!day5Select){
                    day5Select = true;
                    rbtn5.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rl6:
                if (day6Select){
                    day6Select = false;
                    rbtn6.setVisibility(View.GONE);
                }else if (!day6Select){
                    day6Select = true;
                    rbtn6.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rl7:
                if (day7Select){
                    day7Select = false;
                    rbtn7.setVisibility(View.GONE);
                }else if (!day7Select){
                    day7Select = true;
                    rbtn7.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Runs after onCreate and each time the screen returns to the front, so the settings query
     * repeats on every return.
     */
    @Override
    public void onResume() {
        super.onResume();

        initDataQuery();
    }

    /**
     * 查询打卡设置
     */
    private void initDataQuery() {
        // On a successful result, the result payload is parsed with fastjson into a SignTimeSet.
        // On an unsuccessful result, the server's message is shown as a toast.
        ApiRequestService.getInstance(context).query_dakaset(MyPreferences.getPid(context)).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                JSONObject object = response.body();
                HttpResult result = new HttpResult(object);
                if (result.isSuccess()){
                    SignTimeSet signTimeSet = JSON.parseObject(result.getResult().toString(),SignTimeSet.class);
                }else{
                    YUtils.showToast(result.getMessage());
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {

            }
        });

    }
}
