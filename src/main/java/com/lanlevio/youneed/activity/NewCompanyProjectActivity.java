/*
 * Collects the fields of a new construction project and uploads them to the server as a form post
 * on behalf of the current company. The city for the project site comes from a city picker dialog
 * and is kept as an id in cityid. The start date comes from a wheel date picker that writes
 * yyyy-MM-dd text into a non-focusable field. On submit, createProject reads every field and posts
 * them through the app's HTTP callback factory. On success it closes this screen and the company
 * message screen.
 */
package com.lanlevio.youneed.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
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
import com.lanlevio.youneed.httprequest.HttpResult;
import com.lanlevio.youneed.model.Project;
import com.lanlevio.youneed.utils.YUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 新增项目
 *
 */
public class NewCompanyProjectActivity extends BaseActivity{
    /**
     * Disabled while an upload is in flight. Every path out of createProject that does not finish
     * the activity turns it back on.
     */
    private Button btnSub;
    private RelativeLayout channel;
    private LinearLayout ll_newpro_title;
    private TextView txtCreateTime;
    private TextView txtGL;
    private Button btnEdit;
    private Button btnMapLocation;
    private TextView message_title;
    private Context instence;
    private EditText txtkgrq;
    private EditText etxmjc;
    private EditText etxmqc;
    private EditText gcdd;
    private EditText etjzcs;
    private EditText etjzmj;
    private EditText ethtzj;
    private EditText etjglx;
    private EditText etkcdw;
    private EditText etkcdwfzr;
    private EditText etsjdw;
    private EditText etsjdwfzr;
    private EditText etjsdw;
    private EditText etjsdwfzr;
    private EditText etsgdw;
    private EditText etsgdwfzr;
    private EditText etjldw;
    private EditText etjldwfzr;
    private EditText etzgq;
    /**
     * 0 means no city chosen; an incomplete picker selection leaves the previous value in place.
     */
    private Integer cityid = 0;
    /**
     * Rebuilt on each tap of the start-date field. The dialog's OK button reads the time from the
     * instance made on that same tap.
     */
    private WheelMain wheelMain;
    // 为Calendar对象实例化
    private Calendar calendar = Calendar.getInstance();
    private int project_id = 0;
    /**
     * Parses the start-date text back into a Calendar. The pattern matches the one
     * JudgeDate.isDate checks, so text that passes that check is expected to parse here.
     */
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    // 当前项目信息
    private Project project = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newproject);

        // The click listeners set below use gcdd, txtkgrq and btnSub. initView must assign these
        // after setContentView, or the listener calls would throw on null.
        initView();

        this.message_title.setText("创建新项目");
        btnSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createProject();
            }
        });
        // 选择工程地点所在城市
        gcdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Drops a second tap that arrives too soon after the first, so two picker dialogs
                // cannot stack up.
                if (YUtils.isFastDoubleClick()) {
                    return;
                }
                final CitysPickerDialogCustom dialog = new CitysPickerDialogCustom(
                        context);
                dialog.show();
                // Preselects the previous choice in the picker. When no city has been chosen yet,
                // cityid is 0.
                dialog.setCitys(cityid);
                dialog.setMessage("请选择城市");

                dialog.setOnOKListener("确定",
                        new CitysPickerDialogCustom.AlertDialogOKListener() {
                            @Override
                            public void onOKClick() {
                                Integer selected = dialog.getSelectedCityId();
                                // The picker returns -1 when the region is not fully chosen. In
                                // that case the text field and cityid keep their previous values.
                                if (-1 == selected) {
                                    YUtils.showToast(NewCompanyProjectActivity.this, "请选择完整地区名称");
                                } else {
                                    cityid = selected;
                                    gcdd.setText(dialog.getSelectedCityName());
                                }
                            }
                        });

                dialog.setOnCancelListener("取消",
                        new CitysPickerDialogCustom.AlertDialogCancelListener() {
                            @Override
                            public void onCancelClick() {
                                // Resetting to 0 on cancel means createProject will leave the
                                // address parameter out of the request.
                                cityid = 0;
                            }
                        });
            }
        });

        txtkgrq.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (YUtils.isFastDoubleClick()) {
                    return;
                }
                LayoutInflater inflater = LayoutInflater
                        .from(NewCompanyProjectActivity.this);
                final View timepickerview = inflater.inflate(
                        R.layout.timepicker, null);
                ScreenInfo screenInfo = new ScreenInfo(
                        NewCompanyProjectActivity.this);
                wheelMain = new WheelMain(timepickerview);
                wheelMain.screenheight = screenInfo.getHeight();
                // The current text seeds the wheel. If it is empty or not in yyyy-MM-dd form, the
                // local Calendar keeps the current date and the wheel opens on today.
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
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);

                // Calendar.MONTH is zero-based, so a March date is passed as 2. The wheel is given
                // the month in that form.
                wheelMain.initDateTimePicker(year, month, day);
                new AlertDialog.Builder(NewCompanyProjectActivity.this)
                        .setTitle("选择时间")
                        .setView(timepickerview)
                        .setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        // Only the OK button writes to the field. Cancelling
                                        // leaves the previous date text unchanged.
                                        txtkgrq.setText(wheelMain.getTime());
                                    }
                                }).setNegativeButton("取消", null).show();
            }
        });

    }

    private void initView() {
        this.channel = ((RelativeLayout) findViewById(R.id.channel));
        // The channel bar, title block, edit button and map button are hidden, so this screen
        // shows only the input fields and the submit button.
        this.channel.setVisibility(View.GONE);
        this.ll_newpro_title = ((LinearLayout) findViewById(R.id.ll_newpro_title));
        this.ll_newpro_title.setVisibility(View.GONE);
        this.txtCreateTime = ((TextView) findViewById(R.id.txtCreateTime));
        this.txtGL = ((TextView) findViewById(R.id.txtGL));
        this.btnEdit = ((Button) findViewById(R.id.btnEdit));
        this.btnEdit.setVisibility(View.GONE);
        this.btnMapLocation = ((Button) findViewById(R.id.btn_map_location));
        this.btnMapLocation.setVisibility(View.GONE);
        this.message_title = ((TextView) findViewById(R.id.message_title));
        this.etxmjc = ((EditText) findViewById(R.id.etxmjc));
        this.etxmqc = ((EditText) findViewById(R.id.etxmqc));
        this.gcdd = ((EditText) findViewById(R.id.gcdd));
        // With focus turned off, a tap fires the click listener instead of opening the keyboard.
        // The text of this field therefore changes only through the city picker.
        this.gcdd.setFocusable(false);
        this.etjzmj = ((EditText) findViewById(R.id.etjzmj));
        this.etjglx = ((EditText) findViewById(R.id.etjglx));
        this.etjzcs = ((EditText) findViewById(R.id.etjzcs));
        this.ethtzj = ((EditText) findViewById(R.id.ethtzj));
        this.txtkgrq = ((EditText) findViewById(R.id.txtkgrq));
        // Same as the city field: the start date can only be set through the wheel dialog, which
        // keeps it in yyyy-MM-dd form.
        this.txtkgrq.setFocusable(false);
        this.etzgq = ((EditText) findViewById(R.id.etzgq));
        this.etjsdw = ((EditText) findViewById(R.id.etjsdw));
        this.etjsdwfzr = ((EditText) findViewById(R.id.etjsdwfzr));
        this.etkcdw = ((EditText) findViewById(R.id.etkcdw));
        this.etkcdwfzr = ((EditText) findViewById(R.id.etkcdwfzr));
        this.etsgdw = ((EditText) findViewById(R.id.etsgdw));
        this.etsgdwfzr = ((EditText) findViewById(R.id.etsgdwfzr));
        this.etjldw = ((EditText) findViewById(R.id.etjldw));
        this.etjldwfzr = ((EditText) findViewById(R.id.etjldwfzr));
        this.etsjdw = ((EditText) findViewById(R.id.etsjdw));
        this.etsjdwfzr = ((EditText) findViewById(R.id.etsjdwfzr));
        this.btnSub = ((Button) findViewById(R.id.btnSub));
        this.btnSub.setVisibility(View.VISIBLE);

    }

    private void createProject(){
        // Disabling the button first blocks a second upload from a double tap. The progress dialog
        // stays up until the request succeeds, fails, or input validation returns early.
        this.btnSub.setClickable(false);
        NeedApplication.showDialog("", "正在上传...", this);
        String name = this.etxmjc.getText().toString().trim();
        String total_name = this.etxmqc.getText().toString().trim();

        String saddress = "";
        int jzmj = 0;
        int htzj = 0;
        // Both numbers share one try. If either is empty or not an integer, the toast appears and
        // the upload is not sent.
        try {
            jzmj = Integer.parseInt(this.etjzmj.getText().toString().trim());
            htzj = Integer.parseInt(this.ethtzj.getText().toString().trim());
        } catch (Exception e) {
            YUtils.showToast(context,"请填写必填项");
            NeedApplication.hideDialog();
            this.btnSub.setClickable(true);
            return;
        }
        String jglx = this.etjglx.getText().toString().trim();
        String jzcs =this.etjzcs.getText().toString().trim();
        // The start date and the other text fields are sent as typed, after trimming. Only the two
        // integer fields are validated before upload.
        String kg_date = this.txtkgrq.getText().toString().trim();
        String days = this.etzgq.getText().toString().trim();
        String jsdw = this.etjsdw.getText().toString().trim();
        String jsdw_fzr = this.etjsdwfzr.getText().toString().trim();
        String kcdw = this.etkcdw.getText().toString().trim();
        String kcdw_fzr = this.etkcdwfzr.getText().toString().trim();
        String sjdw = this.etsjdw.getText().toString().trim();
        String sjdw_fzr = this.etsjdwfzr.getText().toString().trim();
        String sgdw = this.etsgdw.getText().toString().trim();
        String sgdw_fzr = this.etsgdwfzr.getText().toString().trim();
        String jldw = this.etjldw.getText().toString().trim();
        String jldw_fzr = this.etjldwfzr.getText().toString().trim();
        // The two integers are sent in their parsed form. For example, " 0120 " is trimmed, parses
        // to 120 and is sent as "120". String.valueOf on jzcs, which is already a String, returns
        // that same text.
        String sjzmj=String.valueOf(jzmj);
        String sjzcs = String.valueOf(jzcs);
        String shtzj = String.valueOf(htzj);
        RequestParams params = new RequestParams();
        //业主公司id
        params.addBodyParameter("company_id", ""+NeedApplication.getHolder().getSpCid());
        params.addBodyParameter("name",name);
        // The address parameter is added only when a city has been picked. It carries the city id,
        // not the city name shown in gcdd.
        if (cityid.intValue() != 0){
            saddress = String.valueOf(cityid);
            params.addBodyParameter("address", saddress);
        }

        params.addBodyParameter("total_name",total_name);
        params.addBodyParameter("jzmj",sjzmj);
        params.addBodyParameter("jglx",jglx);
        params.addBodyParameter("jzcs",sjzcs);
        params.addBodyParameter("htzj",shtzj);
        params.addBodyParameter("days",days);
        params.addBodyParameter("kg_date",kg_date);
        params.addBodyParameter("jsdw",jsdw);
        params.addBodyParameter("jsdw_fzr",jsdw_fzr);
        params.addBodyParameter("kcdw",kcdw);
        params.addBodyParameter("kcdw_fzr",kcdw_fzr);
        params.addBodyParameter("sjdw",sjdw);
        params.addBodyParameter("sjdw_fzr",sjdw_fzr);
        params.addBodyParameter("sgdw",sgdw);
        params.addBodyParameter("sgdw_fzr",sgdw_fzr);
        params.addBodyParameter("jldw",jldw);
        params.addBodyParameter("jldw_fzr",jldw_fzr);



        // The callback handles three outcomes. A success closes screens, a server-reported failure
        // shows its message, and a transport failure only restores the UI. Each outcome hides the
        // progress dialog that createProject opened.
        HttpCallBackSample httpCallBackSample = HttpCallBackFactory.initRequest(HttpCallBackFactory.TYPE.REG_PROJECT_BY_COMPANY, new HttpCallResultBack() {
            @Override
            public void doResult(HttpResult result) {
                if (result.isSuccess()) {

                    NeedApplication.hideDialog();
                    // This activity finishes first. Then the company message activity, held in a
                    // static field of CompanyCountMessage, is finished too, so the user goes past
                    // both screens.
                    finish();
                    // 同时关闭公司信息页面
                    CompanyCountMessage.companyCountMessageActivity.finish();
                }else {
                    // The server answered but reported no success. failureResult handles the
                    // result, and the button is re-enabled so the user can correct the fields and
                    // submit again.
                    NeedApplication.failureResult(result);
                    NeedApplication.hideDialog();
                    btnSub.setClickable(true);
                }

            }
            @Override
            public void doFailure(){
                // Called when the request itself fails. Nothing is shown to the user here beyond
                // closing the dialog; re-enabling the button allows a retry.
                NeedApplication.hideDialog();
                btnSub.setClickable(true);
            }
        });
        httpCallBackSample.setParams(params);
        // The factory's own progress indicator is switched off because createProject already
        // showed the "正在上传..." dialog. Otherwise two indicators could appear.
        httpCallBackSample.setLoading_auto(false);//不需要进度条
        // The post is asynchronous. createProject returns right away, and the button stays
        // disabled until one of the callbacks above runs.
        NeedApplication.post(httpCallBackSample);

    }
}
