/*
 * Collects the details of a new construction project on one form and registers it with the server.
 * onCreate binds the form fields and sends clicks on the submit button, the location field and the
 * start-date field to onClick, which dispatches to newProject, selectCity and selectDate.
 * newProject checks the input, builds the request body and posts a register request. On success it
 * refreshes the user info through queryMyUserInfo and the project list through getMyProject, then
 * closes the screen. The cityid field is shared: the city picker sets or clears it, and newProject
 * sends it as the address.
 */
package com.lanlevio.youneed.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.view.KWheel.JudgeDate;
import com.view.KWheel.ScreenInfo;
import com.view.KWheel.WheelMain;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.base.BaseActivity;
import com.lanlevio.youneed.dialog.CitysPickerDialogCustom;
import com.lanlevio.youneed.httprequest.HttpCallBackFactory;
import com.lanlevio.youneed.httprequest.HttpCallBackSample;
import com.lanlevio.youneed.httprequest.HttpCallResultBack;
import com.lanlevio.youneed.httprequest.HttpCallResultBackMyPro;
import com.lanlevio.youneed.httprequest.HttpResult;
import com.lanlevio.youneed.model.Project;
import com.lanlevio.youneed.model.UserInfo;
import com.lanlevio.youneed.utils.CheckHasNet;
import com.lanlevio.youneed.utils.StringUtils;
import com.lanlevio.youneed.utils.YUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/**
 * 功能描述：新建项目
 */
public class NewProjectActivity extends BaseActivity implements View.OnClickListener {
    private Button btnSub;
    private TextView message_title;
    //地区
    private Integer cityid = 0;
    private EditText etchannel;
    private RelativeLayout channel;

    //工程id
    private int project_id = 0;

    /**
     * Kept as a field so the positive-button listener in selectDate can read the wheel's time
     * after the dialog closes.
     */
    private WheelMain wheelMain;
    private Project project =null;

    private EditText etxmjc;
    private EditText etxmqc;
    private EditText gcdd;
    private EditText etjzmj;
    private EditText etjglx;
    private EditText etjzcs;
    private EditText ethtzj;
    private EditText txtkgrq;
    private EditText etzgq;
    private EditText etjsdw;
    private EditText etjsdwfzr;
    private EditText etkcdw;
    private EditText etkcdwfzr;
    private EditText etsgdw;
    private EditText etsgdwfzr;
    private EditText etjldw;
    private EditText etjldwfzr;
    private EditText etsjdw;
    private EditText etsjdwfzr;

    private BaseActivity instence;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, which is
     * the main thread. Messages posted from the HTTP callbacks in getMyProject are therefore
     * handled on the UI thread, where finish() may be called.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // What 1 is the only code handled; getMyProject posts it when called with isQiehuan
            // true.
            if (msg.what==1){
                try {
                    // Picks the first stored project whose status is not 3, 4 or 5, ordered by
                    // timeline with the descending flag set, so the highest timeline wins. It
                    // becomes the holder's current project and the screen closes; if no row
                    // matches, the screen stays open.
                    Project pro = NeedApplication.db.findFirst(Selector.from(Project.class).where(
                           "status","!=",Integer.valueOf(4)).and("status","!=",Integer.valueOf(5))
                            .and("status","!=",Integer.valueOf(3)).orderBy("timeline",true));
                    if(pro!=null) {
                        NeedApplication.getHolder().updateCurrentProject(pro);
                        NewProjectActivity.this.finish();
                    }
                } catch (DbException e) {
                    e.printStackTrace();
                }

            }

        }
    };
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instence=this;
        setContentView(R.layout.newproject);
        channel= (RelativeLayout) findViewById(R.id.channel);
        message_title = (TextView) findViewById(R.id.message_title);
        etxmjc = (EditText) findViewById(R.id.etxmjc);
        etxmqc = (EditText) findViewById(R.id.etxmqc);
        gcdd = (EditText) findViewById(R.id.gcdd);
        etjzmj = (EditText) findViewById(R.id.etjzmj);
        etjglx = (EditText) findViewById(R.id.etjglx);
        etjzcs = (EditText) findViewById(R.id.etjzcs);
        ethtzj = (EditText) findViewById(R.id.ethtzj);
        txtkgrq = (EditText) findViewById(R.id.txtkgrq);
        etzgq = (EditText) findViewById(R.id.etzgq);
        etjsdw = (EditText) findViewById(R.id.etjsdw);
        etjsdwfzr = (EditText) findViewById(R.id.etjsdwfzr);
        etkcdw = (EditText) findViewById(R.id.etkcdw);
        etkcdwfzr = (EditText) findViewById(R.id.etkcdwfzr);
        etsgdw = (EditText) findViewById(R.id.etsgdw);
        etsgdwfzr = (EditText) findViewById(R.id.etsgdwfzr);
        etjldw = (EditText) findViewById(R.id.etjldw);
        etjldwfzr = (EditText) findViewById(R.id.etjldwfzr);
        etsjdw = (EditText) findViewById(R.id.etsjdw);
        etsjdwfzr = (EditText) findViewById(R.id.etsjdwfzr);
        etchannel = (EditText) findViewById(R.id.etchannel);
        message_title = (TextView) findViewById(R.id.message_title);
        btnSub = (Button) findViewById(R.id.btnSub);
        btnSub.setOnClickListener(this);

        // The location and start date are not typed: clearing focusability stops the keyboard, and
        // a tap opens a picker through onClick instead.
        gcdd.setFocusable(false);
        gcdd.setOnClickListener(this);

        txtkgrq.setFocusable(false);
        txtkgrq.setOnClickListener(this);


        message_title.setText("快速创建项目");
        btnSub.setVisibility(View.VISIBLE);
        btnSub.setText("提交");

    }

    /**
     * Fetches the current user and stores it in the application holder. A non-success result goes
     * to NeedApplication.failureResult, while a transport failure is ignored. The request runs
     * asynchronously, so the caller gets no result back.
     */
    public void queryMyUserInfo() {
        HttpCallBackSample callBackSample = HttpCallBackFactory.initRequest(HttpCallBackFactory.TYPE.CURRENT_USER,
                new HttpCallResultBack() {

                    @Override
                    public void doResult(HttpResult result) {
                        if (!result.isSuccess()) {
                            NeedApplication.failureResult(result);
                        } else {
                            // The result payload is turned back into JSON text and parsed into
                            // UserInfo with fastjson.
                            UserInfo user = com.alibaba.fastjson.JSON.parseObject(result.getResult().toString(), UserInfo.class);
                            NeedApplication.getHolder().updateLoginUserInfo(user);
                        }

                    }

                    @Override
                    public void doFailure() {

                    }
                });
        NeedApplication.post(callBackSample);
    }

    /**
     * 根据项目最大的timeline获取数据库置顶项目
     * 更新
     */
    public void getMyProject(final Boolean isQiehuan) {
        // The request carries the timeline of the newest stored project that belongs to the
        // logged-in user. It sends 0 when no row is found, when that row has no user info, or when
        // the query throws.
        RequestParams params = new RequestParams();
        int timeline = 0;
        try {
            Project project = NeedApplication.db.findFirst(Selector.from(Project.class).where("userinfo_id",
                    "=", NeedApplication.getHolder().getUser().getUid()).orderBy("timeline", true));
            if (null != project && project.getUserInfo() != null) {
                timeline = project.getTimeline();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.addBodyParameter("timeline", String.valueOf(timeline));
        HttpCallResultBackMyPro httpCallResultBackMyPro = new HttpCallResultBackMyPro(new HttpCallResultBack() {
            @Override
            public void doResult(HttpResult result) {
                if (result.isSuccess()) {
                    try {
                        List<Project> projectList = com.alibaba.fastjson.JSON.parseArray(result.getResult().
                                getJSONArray("resultlist").toString(), Project.class);
                        // replaceAll writes every returned project into the local database in one
                        // call. Projects that are already stored are overwritten by their new copy
                        // rather than added a second time.
                        NeedApplication.db.replaceAll(projectList);

                        // If the holder's current project is among the returned rows, it is
                        // swapped for the fresh copy with the same id, so the screens that read
                        // the holder see updated fields. Any exception while parsing, storing or
                        // matching is printed and the loop is abandoned.
                        for(Project project1:projectList){
                            if(project1.getId()==NeedApplication.getHolder().getProject().getId()){
                                NeedApplication.getHolder().setProject(project1);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    NeedApplication.failureResult(result);
                }
                // The switch message is posted after both success and a failed result, so the
                // handler's database lookup runs either way.
                if (isQiehuan) {
                    Message msg = new Message();
                    msg.what = 1;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void doFailure() {

                // On a transport failure the switch still happens from whatever is already stored,
                // and the progress dialog is closed here.
                if (isQiehuan) {
                    Message msg = new Message();
                    msg.what = 1;
                    handler.sendMessage(msg);
                }
                YUtils.closeProgressDialog();
            }

        });
        // The callback's automatic loading handling is turned off for this background refresh, and
        // it gets the timeline params just built.
        httpCallResultBackMyPro.setLoading_auto(false);
        httpCallResultBackMyPro.setParams(params);
        NeedApplication.post(httpCallResultBackMyPro);
    }

    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    @Override
    public void onBackdialog(View v) {
        // Only the three required fields are checked. When all are blank the screen closes at
        // once; otherwise YUtils.backTixing is called with this activity. super.onBackdialog runs
        // in both cases.
        if("".equals(etxmjc.getText().toString().trim())&&"".equals(etxmqc.getText().toString().trim())&&"".equals(gcdd.getText().toString().trim())) {
            finish();
        }else {
            YUtils.backTixing(instence);
        }
        super.onBackdialog(v);
    }
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors onBackdialog for the hardware back key. When the required fields hold text,
        // returning true consumes the key, so the default back handling never runs and only
        // YUtils.backTixing acts.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if("".equals(etxmjc.getText().toString().trim())&&"".equals(etxmqc.getText().toString().trim())&&"".equals(gcdd.getText().toString().trim())) {
                finish();
            }else {
                YUtils.backTixing(instence);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // Each of the three registered views has its own branch; any other id falls through and
        // nothing happens.
        switch (v.getId()) {
            case R.id.btnSub:
                newProject();
                break;
            case R.id.gcdd:
                selectCity();
                break;
            case R.id.txtkgrq:
                selectDate();
                break;

        }
    }



    private void selectCity() {
        // The dialog opens only when YUtils.isFastDoubleClick returns false, so a second tap that
        // it flags as too quick opens nothing.
        if (!YUtils.isFastDoubleClick()) {
            //加载地区
            final CitysPickerDialogCustom dialog = new CitysPickerDialogCustom(context);
            dialog.show();
            // setCitys receives the current cityid after show(). It is 0 on the first open and the
            // last accepted id after that.
            dialog.setCitys(cityid);

            dialog.setMessage("请选择城市");
            dialog.setOnOKListener("确定", new CitysPickerDialogCustom.AlertDialogOKListener() {
                @Override
                public void onOKClick() {
                    // -1 means the selection stopped above city level. The user gets a toast, and
                    // the location text and cityid keep their previous values.
                    Integer selected = dialog.getSelectedCityId();
                    if (-1 == selected) {
                        YUtils.showToast(instence, "请选择完整地区名称");
                    } else {
                        cityid = selected;
                        gcdd.setText(dialog.getSelectedCityName());
                    }
                }
            });

            dialog.setOnCancelListener("取消", new CitysPickerDialogCustom.AlertDialogCancelListener() {

                @Override
                public void onCancelClick() {
                    // Cancelling clears the choice and the location text, so a later submit asks
                    // for a location again instead of sending no address.
                    cityid = 0;
                    gcdd.setText("");
                }
            });
        }
    }

    /**
     * Shares the yyyy-MM-dd pattern with the JudgeDate check in selectDate and parses the existing
     * start date.
     */
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private Calendar calendar = Calendar.getInstance();

    private void selectDate() {
        if (!YUtils.isFastDoubleClick()) {
            LayoutInflater inflater = LayoutInflater
                    .from(this);
            final View timepickerview = inflater.inflate(R.layout.timepicker,
                    null);
            ScreenInfo screenInfo = new ScreenInfo(this);
            wheelMain = new WheelMain(timepickerview);
            wheelMain.screenheight = screenInfo.getHeight();
            // The wheel starts at the date already in the field when that text matches yyyy-MM-dd.
            // Otherwise it starts at today, because the local Calendar keeps its current time.
            String time = txtkgrq.getText().toString();
            Calendar calendar = Calendar.getInstance();
            if (JudgeDate.isDate(time, "yyyy-MM-dd")) {
                try {
                    calendar.setTime(dateFormat.parse(time));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            int year = calendar.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, so March is passed to the wheel as 2. This assumes
            // initDateTimePicker takes the month in the same form.
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            wheelMain.initDateTimePicker(year, month, day);
            new AlertDialog.Builder(this)
                    .setTitle("选择时间")
                    .setView(timepickerview)
                    .setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    // Only the confirm button writes to the field; cancelling
                                    // leaves the previous start date unchanged.
                                    txtkgrq.setText(wheelMain.getTime());
                                }
                            })
                    .setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                }
                            }).show();


        }
    }

    private void newProject() {

        if (!YUtils.isFastDoubleClick()) {
            // A result of 0 from checkNet means no network. A toast is shown and nothing is
            // validated or sent.
            if (CheckHasNet.checkNet(instence) == 0) {
                YUtils.showLToast(instence, R.string.network_unavailable);
            } else {
                String name = etxmjc.getText().toString().trim();
                String total_name = etxmqc.getText().toString().trim();

                // The checks run in a fixed order: full name, then short name, then location. Only
                // the first empty one produces a toast before the method returns.
                if ("".equals(total_name)) {
                    YUtils.showToast(context, "工程名称不能为空!");
                    return;
                }
                if ("".equals(name)) {
                    YUtils.showToast(context, "工程简称不能为空!");
                    return;
                }
                if ("".equals(gcdd.getText().toString().trim())) {
                    YUtils.showToast(context, "工程地点不能为空!");
                    return;
                }

                String jglx = etjglx.getText().toString().trim();
                String jzcs = etjzcs.getText().toString().trim();
                String sjzmj = etjzmj.getText().toString().trim();
                String shtzj = ethtzj.getText().toString().trim();
                String kg_date = txtkgrq.getText().toString().trim();
                String days = etzgq.getText().toString().trim();

                String jsdw = etjsdw.getText().toString().trim();
                String jsdw_fzr = etjsdwfzr.getText().toString().trim();
                String kcdw = etkcdw.getText().toString().trim();
                String kcdw_fzr = etkcdwfzr.getText().toString().trim();
                String sjdw = etsjdw.getText().toString().trim();
                String sjdw_fzr = etsjdwfzr.getText().toString().trim();
                String sgdw = etsgdw.getText().toString().trim();
                String sgdw_fzr = etsgdwfzr.getText().toString().trim();
                String jldw = etjldw.getText().toString().trim();
                String jldw_fzr = etjldwfzr.getText().toString().trim();

                String channel = etchannel.getText().toString().trim();

                // The trimmed name, size, date and party fields are joined into one string and
                // checked in a single call. One failing field blocks the whole submission before
                // the progress dialog appears.
                if(StringUtils.hasCrossScriptRisk(name+total_name+sjzmj+shtzj+jglx+jzcs+kg_date+days+jsdw+jsdw_fzr+kcdw+kcdw_fzr+
                sjdw+sjdw_fzr+sgdw+sgdw_fzr+jldw+jldw_fzr)){
                    YUtils.showToast(getApplicationContext(), "不可以输入非法的字符，请改正。");
                    return;
                }

                // From here on the progress dialog is open, so every path through the callback
                // below must call hideDialog.
                NeedApplication.showDialog("", "正在上传...", instence);

                RequestParams params = new RequestParams();
                params.addBodyParameter("name", name);
                // The address is sent as the numeric city id, not as the text shown in the
                // location field, and only when a city was accepted in the picker.
                if (cityid != 0) {
                    String saddress = String.valueOf(cityid);
                    params.addBodyParameter("address", saddress);
                }
                params.addBodyParameter("total_name", total_name);
                // Empty numeric fields are sent as "0" rather than as empty strings. For example,
                // a blank area field gives jzmj=0, while a blank start date is still sent as an
                // empty kg_date.
                if (sjzmj != null && !"".equals(sjzmj)) {
                    params.addBodyParameter("jzmj", sjzmj);
                } else {
                    params.addBodyParameter("jzmj", "0");
                }

                params.addBodyParameter("jglx", jglx);
                params.addBodyParameter("jzcs", jzcs);

                if (shtzj != null && !"".equals(shtzj)) {
                    params.addBodyParameter("htzj", shtzj);
                } else {
                    params.addBodyParameter("htzj", "0");
                }

                if (days != null && !"".equals(days)) {
                    params.addBodyParameter("days", days);
                } else {
                    params.addBodyParameter("days", "0");
                }

                params.addBodyParameter("kg_date", kg_date);
                params.addBodyParameter("jsdw", jsdw);
                params.addBodyParameter("jsdw_fzr", jsdw_fzr);
                params.addBodyParameter("kcdw", kcdw);
                params.addBodyParameter("kcdw_fzr", kcdw_fzr);
                params.addBodyParameter("sjdw", sjdw);
                params.addBodyParameter("sjdw_fzr", sjdw_fzr);
                params.addBodyParameter("sgdw", sgdw);
                params.addBodyParameter("sgdw_fzr", sgdw_fzr);
                params.addBodyParameter("jldw", jldw);
                params.addBodyParameter("jldw_fzr", jldw_fzr);
                params.addBodyParameter("channel", channel);

                if (project_id == 0) {
                    HttpCallBackSample callBackSample = HttpCallBackFactory.initRequest(HttpCallBackFactory.TYPE.REG_PROJECT,
                            new HttpCallResultBack() {

                                @Override
                                public void doResult(HttpResult result) {
                                    if (!result.isSuccess()) {
                                        NeedApplication.hideDialog();
                                        NeedApplication.failureResult(result);
                                    } else {
                                        // Both refreshes are only posted here. The screen closes
                                        // right away without waiting for them, so their results
                                        // land in the holder and the database after this activity
                                        // is gone. getMyProject(false) never posts the switch
                                        // message.
                                        queryMyUserInfo();

                                        getMyProject(false);
                                        NeedApplication.hideDialog();
                                        NewProjectActivity.this.finish();
                                    }

                                }

                                @Override
                                public void doFailure() {
                                    NeedApplication.hideDialog();
                                }
                            });
					// The analytics event is logged each time a register request is about to be
					// posted, before the server has replied.
					MobclickAgent.onEvent(context,"shouye-newproject-2");

                    // The automatic loading handling is turned off because this method opened its
                    // own dialog with NeedApplication.showDialog above. Toasts stay enabled for
                    // this request.
                    callBackSample.setLoading_auto(false);
                    callBackSample.setIsShowToast(true);
                    callBackSample.setParams(params);
                    NeedApplication.post(callBackSample);
                }
            }

        }
    }

}
