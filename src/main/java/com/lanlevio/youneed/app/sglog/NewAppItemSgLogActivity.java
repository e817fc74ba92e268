/*
 * Screen for writing a new construction log, editing an existing one, or filling in a missed day,
 * for one project and date. onCreate reads those inputs from Intent extras, shows the date and
 * weekday, picks edit or supplement mode, and wires the editor so the send text is enabled only
 * while text is present. Sending first asks the server whether the stored project is enabled;
 * submitLog then posts to a create or update path and finishes with a result code. onResume fills
 * weather and days-since-start from extras or fetches them, and back navigation asks for
 * confirmation once text has been typed.
 */
package com.lanlevio.youneed.app.sglog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.netease.nim.demo.TTJDApplication;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.umeng.analytics.MobclickAgent;
import com.view.ForNumberTextView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.sharepreference.MyPreferences;
import com.lanlevio.youneed.common.utils.HelpHtmlUtils;
import com.lanlevio.youneed.common.utils.TitleBuilder;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.ddbuildapi.ApiRequestService;
import com.lanlevio.youneed.ddbuildapi.HttpResult;
import com.lanlevio.youneed.lftools.TypeFlagEnum;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 发布建设日志
 */
public class NewAppItemSgLogActivity extends UI {
    private EditText logEditText;
    private TextView alertText;
    private TextView rightTitleView;
    private SG_TQ_Log weatherLog;
    private SG_Log sgLog;
    private TitleBuilder titleBuilder;
    /**
     * Becomes true on the first text change; afterTextChanged sets it before testing it.
     */
    private boolean textEdited;
    private String lowTemp;//低温
    private String highTemp;//高温
    private String weather;//天气
    private String wind;
    private String temperature;
    /**
     * Weather record id from the 'id' extra, 0 when absent. Supplement mode posts it as sg_tq_id.
     * A value of 0 with no weather extras makes onResume fetch today's weather.
     */
    private int tqId;
    private boolean isSupplement;//是否是补写

    /**
     * Passed in by the caller; 0 makes a successful send return result code 1003 instead.
     */
    private int requestCode = 0;
    private long projectId;
    private Date date;
    /**
     * Days since start as passed in. When null, onResume requests the count from the server
     * instead.
     */
    private String sgDays;//施工天数
    @Bind(R.id.tv_days)
    ForNumberTextView tvKgdays;//开工天数
    @Bind(R.id.txtNum)//编辑框内字数
            TextView txtNum;
    @Bind(R.id.txtAdressWeather)
    TextView txtAddressWeather;
    @Bind(R.id.txtQiWen)
    TextView txtWenDu;//温度
    @Bind(R.id.txtWind)
    TextView txtWind; //风力
    @Bind(R.id.date_tag)
    TextView tvDate;//日期
    @Bind(R.id.txtDate)
    TextView tvWeek;//星期几
    @Bind(R.id.tv_project)
    TextView tvProject; // 项目

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.act_new_appitem_sglog);
        // Binding must follow setContentView, since the binder looks the views up in the inflated
        // layout and throws if one is missing.
        ButterKnife.bind(this);
        requestCode = getIntent().getIntExtra("requestCode", requestCode);
        // Falls back to the project id stored in preferences when the caller gives none.
        projectId = getIntent().getLongExtra("project_id", MyPreferences.getPid(context));//获取项目id
        // May be null here; it is replaced with the current time before formatting below.
        date = (Date) getIntent().getSerializableExtra("date");//获取显示的日期
        tvProject.setText("当前项目：" + TTJDApplication.getHolder().getPTitle(this));

        titleBuilder = new TitleBuilder(this)
                .setMiddleTextListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 跳转内嵌网页链接
                        HelpHtmlUtils.startHtml(NewAppItemSgLogActivity.this.context, "log");
                    }
                })
        .showMiddleTextRightImg()//显示图标 跳转帮助
        .setCancel()
          .setLeftTextOrImgListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackdialog();
            }
        })
        .setRightText("发送")
          .setMiddleTitleText("发布日志");

        titleBuilder.setRightTextEnable(false);//右侧暂不可用
        logEditText = (EditText) findViewById(R.id.etRiZhi);
        rightTitleView = (TextView) findViewById(R.id.tv_title_right);
        alertText = (TextView) findViewById(R.id.alert);
        // The pattern gives a four-digit year, a two-digit month and a two-digit day, joined by
        // hyphens.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        if (date == null) date = new Date();
        String today = sdf.format(date);
        tvDate.setText(today);//发布的日期
        tvWeek.setText(TimeUtil.getWeekOfDate(date));//发布日期是星期几

            // Optional extras: an existing log to edit, the start-days text, the weather, wind and
            // temperature strings, and the isBuxie flag for supplement mode. Absent ones stay null
            // or false.
            sgLog = (SG_Log) getIntent().getSerializableExtra("sg_log");
            sgDays = getIntent().getStringExtra("sgDays");
            weather = getIntent().getStringExtra("weather");
            wind = getIntent().getStringExtra("wind");
            temperature = getIntent().getStringExtra("qiwen");
            isSupplement = getIntent().getBooleanExtra("isBuxie",false);

        rightTitleView.setText("发送");
        tqId = getIntent().getIntExtra("id", 0);
        // A log with a nonzero s_id means edit mode. submitLog applies the same test to choose the
        // update path, so the two must stay in step.
        if (sgLog != null && sgLog.getS_id() != 0) {//sgLog不是空的
            titleBuilder.setMiddleTitleText("编辑施工日志");
            String text = sgLog.getText();
            logEditText.setText(text);
            logEditText.setSelection(text == null ? 0 : text.length());//光标
            // The counter shows length out of 500. For example, a 12-character log shows 12/500
            // and a null one shows 0/500.
            txtNum.setText(text == null ? "0" + "/500" : text.length() + "/500");//日记编辑框内字数
            String currentDate = YUtils.longtimeToDateYMD(System.currentTimeMillis());
            if (sgLog.getCreate_time() != null) {

                currentDate = YUtils.longtimeToDateYMD(YUtils.stringDateToLong(sgLog.getCreate_time()));//转换的日志创建时间
            }

        } else if (isSupplement){
            titleBuilder.setMiddleTitleText("补写施工日志");
        }

        logEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both branches below end the same way: send is enabled for any non-empty text and
                // disabled for empty text. The counter counts raw characters, spaces included.
                textEdited = true;
                String text = logEditText.getText().toString();
                txtNum.setText(text.length() + "/500");
                if (sgLog == null || !textEdited) {
                    if (text.length() > 0) {
                        titleBuilder.setRightTextEnable(true);
                    } else {
                        titleBuilder.setRightTextEnable(false);
                    }

                    return;
                }

                if (text.length() > 0) {
                    titleBuilder.setRightTextEnable(true);
                } else {
                    titleBuilder.setRightTextEnable(false);
                }
            }
        });

        rightTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps too close together are ignored, so one press does not queue two checks.
                if (YUtils.isFastDoubleClick()) return;
                YUtils.showProgressDialog(context, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {

                    }
                });
                // The enable check uses the project id from preferences, not projectId. Only an
                // enabled project goes on to submitLog.
                ApiRequestService.getInstance(context).is_project_enable(MyPreferences.getPid(context)).enqueue(new Callback<JSONObject>() {
                    @Override
                    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                        JSONObject json = response.body();
                        HttpResult result = new HttpResult(json);
                        if (result.isSuccess()) {// 成功
                            if (result.getResult() != null) {
                                boolean enable = result.getResult().optBoolean("enable");
                                // submitLog only queues its request, so the dismiss after this
                                // block closes the progress dialog before that reply arrives.
                                if (enable) {// 可以发布
                                    submitLog();
                                } else {
                                    // A disabled project gets an alert with the server's message
                                    // and a single acknowledge button.
                                    YUtils.dismissProgressDialog();
                                    YUtils.knownAlert(context, YUtils.filterMsg(result.getResult()),"知道了",null );
                                }
                            }
                        } else {// 失败
                            YUtils.showToast(YUtils.filterMsg(result.getResult()));
                        }
                        YUtils.dismissProgressDialog();
                    }

                    @Override
                    public void onFailure(Call<JSONObject> call, Throwable t) {
                        // A transport failure shows the connection-failure string. The send text
                        // stays enabled because submitLog was never reached.
                        YUtils.showToast(R.string.connect_failure);
                        YUtils.dismissProgressDialog();
                    }
                });

            }
        });
    }

    /**
     * 发送建设日志
     */
    private void submitLog() {
        // Send is disabled while the request is in flight so it cannot be resubmitted; every
        // callback path below enables it again.
        rightTitleView.setEnabled(false);
        Map<String, String> params = new HashMap<String, String>();
        params.put("project_id", projectId + "");
        // The text is trimmed before sending, so leading and trailing whitespace never reaches the
        // server.
        params.put("text", logEditText.getText().toString().trim());
        String path;

        // Editing posts to the update path with the log's s_id. Otherwise the create path gets the
        // daily-log type flag, plus sg_tq_id in supplement mode.
        if (sgLog != null && sgLog.getS_id() != 0) {
            path = "nsp/project/update_log_by_id";
            params.put("id", sgLog.getS_id() + "");

        } else {
            path = "nsp/project/create_log_by_date";
            params.put("flag", TypeFlagEnum.RI_ZHI.getFlag());

            if (isSupplement){//是否为补写模式
                params.put("sg_tq_id",""+tqId);
            }
        }
        ApiRequestService.getInstance(context).post(path, params).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                JSONObject json = response.body();
                HttpResult result = new HttpResult(json);
                // On failure the server message is shown and the screen stays open for another
                // try.
                if (!result.isSuccess()) {
                    YUtils.showToast(result.getMessage());
                    rightTitleView.setEnabled(true);
                } else {
                    // The caller's requestCode is reused as the result code. A code of 0 maps to
                    // 1003, so a caller that passes no code still sees a distinct success value.
                    if (requestCode == 0) {
                        setResult(1003);// 自己定义的
                    } else {
                        setResult(requestCode);
                    }
                    finish();
                }
                rightTitleView.setEnabled(true);
                YUtils.dismissProgressDialog();

            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                rightTitleView.setEnabled(true);
                YUtils.dismissProgressDialog();
            }
        });
    }

    /**
     * Cuts from the last opening parenthesis to the end. For example, 'NE 3 (gusts)' becomes 'NE 3
     * ' with its trailing space kept; text without '(' is returned unchanged.
     */
    public String rewind(String wind) {
        String result = wind;
        if (wind.contains("(")) {
            result = wind.substring(0, wind.lastIndexOf("("));
        }
        return result;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Weather is fetched only when no weather, temperature or wind extra and no record id were
        // given. Otherwise the extras are shown as passed, and a missing one leaves its view
        // empty. After a fetch the fields hold strings, so later resumes reuse them instead of
        // fetching again.
        if (weather == null&&temperature==null&&wind==null&&tqId==0) {

            getTodayTQ();

        } else {
            txtAddressWeather.setText(weather);//显示天气
            txtWenDu.setText(temperature);//显示温度
            txtWind.setText(wind);//显示风力
        }
        if (sgDays==null){

            // A weather record with a nonzero project takes precedence over projectId when
            // choosing whose start-days to load.
            if (weatherLog != null && weatherLog.getProject() != 0) {
                loadKgDays(weatherLog.getProject());//加载开工天数
            } else {

               loadKgDays(projectId);//加载开工天数 projectID应为项目的ID
            }
        }else {tvKgdays.setVal(sgDays);}//显示天数

        // Paired with MobclickAgent.onPause so the analytics session covers only the time this
        // screen is in the foreground.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Shared by the hardware back key and the title's cancel button. Text that is empty after
     * trimming closes the screen at once; anything else goes to YUtils.backTixing.
     */
    public void onBackdialog() {
        String content = logEditText.getText().toString().trim();
        if (content == null || "".equals(content)) {
            finish();
        } else {
            YUtils.backTixing(this);
        }
    }

    @Override
    public void onBackPressed() {
        onBackdialog();
    }

    /**
     * Requests the days since the project started and shows them in tvKgdays. A success without
     * the days key shows 0, since optInt defaults to it.
     */
    private void loadKgDays(long project) {
        ApiRequestService.getInstance(context)
                .get_project_kgdays(project)
                .enqueue(new Callback<JSONObject>() {
                    @Override
                    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                        JSONObject json = response.body();
                        HttpResult result = new HttpResult(json);
                        if (result.isSuccess()) {
                            if (result.getResult() != null) {
                                int days = result.getResult().optInt("days");
                                tvKgdays.setVal(days);
                            }
                        } else {
                            YUtils.showToast(YUtils.filterMsg(result.getResult()));
                            YUtils.dismissProgressDialog();
                        }
                    }

                    @Override
                    public void onFailure(Call<JSONObject> call, Throwable t) {
                        YUtils.showToast(R.string.connect_failure);
                        YUtils.dismissProgressDialog();
                    }
                });
    }

    /**
     * 获取当日天气
     */
    public void getTodayTQ() {
       // Requests today's weather for projectId and stores weather, temperature, low, high and
       // wind. optString yields an empty string for a missing key, so each field becomes non-null.
       ApiRequestService.getInstance(context).get_workcenter_weather(projectId,0).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                HttpResult result = new HttpResult(response.body());
                if (!result.isSuccess()) {
                    YUtils.showToast(result.getMessage());
                } else {
                    // 更新UI
                    if (result.getResult()!=null){
                        weather=result.getResult().optString("weather");
                        temperature=result.getResult().optString("qiwen");
                        lowTemp=result.getResult().optString("l_tmp");
                        highTemp=result.getResult().optString("h_tmp");
                        wind=result.getResult().optString("wind");

                        txtAddressWeather.setText(weather);//显示天气
                        txtWenDu.setText(temperature);//显示温度
                        txtWind.setText(wind);//显示风力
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
