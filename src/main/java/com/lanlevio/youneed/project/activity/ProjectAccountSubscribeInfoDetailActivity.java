/*
 * Subscription order screen: it loads a project and then its pay info, lets the user choose how
 * many months to buy, optionally takes invoice details, and posts an order whose success opens the
 * payment screen. Each onResume calls loadProject, and its success calls loadPayInfo, which sets
 * activePrice, firstDing, startTime and the initial endDate. changeMonth and getTime then shift
 * endDate by 30 days per tap. The subscribe button makes createOrder read the shared monthCount,
 * stopTime and realPrice. paperValue runs a blocking pay call on a new thread and hands the result
 * map to payHandler.
 */
package com.lanlevio.youneed.project.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.pay.demo.PayResult;
import com.netease.nim.demo.TTJDApplication;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.umeng.analytics.MobclickAgent;
import com.view.CodeView;
import com.view.KeyboardView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.utils.TTJDTipTextUtils;
import com.lanlevio.youneed.common.utils.TitleBuilder;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.ddbuildapi.ApiRequestService;
import com.lanlevio.youneed.ddbuildapi.HttpResult;
import com.lanlevio.youneed.greendao.gen.Project;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProjectAccountSubscribeInfoDetailActivity extends UI {
    @Bind(R.id.tv_pftitle)
    TextView tvPftitle;
    @Bind(R.id.tv_pfdesc)
    TextView tvPfdesc;
    @Bind(R.id.password_view)
    CodeView passwordView;
    @Bind(R.id.password_input)
    KeyboardView passwordInput;
    @Bind(R.id.tv_droducttimead)
    TextView tv_droducttimead;
    @Bind(R.id.tv_droducttimeshow)
    TextView tv_droducttimeshow;
    @Bind(R.id.tv_droducttimejian)
    TextView tv_droducttimejian;

    /**
     * Months being ordered. It starts at the first-subscription floor of 12, and changeMonth keeps
     * it at or above 12 while firstDing is set, or at or above 6 otherwise.
     */
    int monthCount = 12;
    @Bind(R.id.cheb_fpiao)
    CheckBox cheb_fpiao;
    @Bind(R.id.ll_fphone)
    LinearLayout ll_fphone;
    @Bind(R.id.ll_fpjsr)
    LinearLayout ll_fpjsr;
    @Bind(R.id.ll_fpdizhi)
    LinearLayout ll_fpdizhi;
    @Bind(R.id.ll_fphead)
    LinearLayout ll_fphead;
    @Bind(R.id.tv_droductid)
    TextView tv_droductid;
    @Bind(R.id.tv_droductname)
    TextView tv_droductname;
    @Bind(R.id.tv_droductnumber)
    EditText tv_droductnumber;
    @Bind(R.id.tv_droductstarttime)
    TextView tv_droductstarttime;
    @Bind(R.id.tv_droductstoptime)
    TextView tv_droductstoptime;
    @Bind(R.id.tv_droductmony)
    TextView tv_droductmony;
    @Bind(R.id.et_fphead)
    EditText et_fphead;
    @Bind(R.id.et_fpdizhi)
    EditText et_fpdizhi;
    @Bind(R.id.et_fpjsr)
    EditText et_fpjsr;
    @Bind(R.id.et_fphone)
    EditText et_fphone;

    @Bind(R.id.btn_subscribe)
    Button btn_subscribe;
    /**
     * Stays 0 when the intent has no "project_id" extra.
     */
    private long projectId;

    private Project project;
    String channel;
    /**
     * Sent as is_invoice. onClick overwrites it from the invoice fields just before each order, so
     * the checkbox value only lasts until then.
     */
    String isInvoice = "0";    //是否需要发票
    String invoiceTitle;    //发票抬头
    String invoiceAddress;//开票地址
    String invoiceCode;
    String invoiceTel;    //联系电话
    String invoicePerson;//接收人
    String startTime;
    String stopTime;
    String realPrice;
    /**
     * Integer per-month price from the pay info; totals are activePrice × monthCount, displayed
     * divided by 100.
     */
    int activePrice;
    private boolean firstDing=true;
    /**
     * Running end of the subscription. loadPayInfo parses it from startTime and getTime moves it,
     * so it is null until pay info has loaded.
     */
    Date endDate;//结束时间
    /**
     * ButterKnife.bind must come after setContentView, because it looks the ids up in the content
     * view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_project_account_subscribe_detail_info);
        TTJDApplication.getInstance();
        TTJDApplication.addCacheActivity(this);
        ButterKnife.bind(this);

        if (getIntent().hasExtra("project_id")) {
            projectId = getIntent().getLongExtra("project_id", 0L);
        }
        tvPfdesc.setText("天天建道软件订阅（" + projectId + "）");
        // Five-character code entry; the listener copies its current value into channel.
        passwordView.setShowType(1);
        passwordView.setLength(5);
        passwordView.setListener(new CodeView.Listener() {
            @Override
            public void onValueChanged(String value) {
                channel = value;
                LogUtil.d("passwordView onValueChanged", channel);
            }

            @Override
            public void onComplete(String code) {

            }
        });
        // Links the on-screen keyboard to the code view so its keys feed that view; onClick shows
        // the keyboard when the code view is tapped.
        passwordInput.setCodeView(passwordView);
        passwordInput.setListener(new KeyboardView.Listener() {
            @Override
            public void onInput(String number) {
                LogUtil.d("passwordInput onInput", number);
            }

            @Override
            public void onDelete() {

            }
        });
        new TitleBuilder(this).
                setBack().
                setLeftText(TTJDTipTextUtils.backTipTextFromFlag(getIntent().getStringExtra("from"))).
                setMiddleTitleText("填写订单").
                setLeftTextOrImgListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!YUtils.isFastDoubleClick()) {
                            onBackPressed();
                        }
                    }
                });
// 是否需要发票
        cheb_fpiao.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // Calling setChecked with the state the box already has does not fire this listener
            // again, so these calls don't recurse. Checked shows the four invoice rows, and
            // unchecked hides them with GONE.
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    isInvoice = "1";
                    cheb_fpiao.setChecked(true);
                    ll_fphone.setVisibility(View.VISIBLE);
                    ll_fpjsr.setVisibility(View.VISIBLE);
                    ll_fpdizhi.setVisibility(View.VISIBLE);
                    ll_fphead.setVisibility(View.VISIBLE);
                } else {
                    isInvoice = "0";
                    cheb_fpiao.setChecked(false);
                    ll_fphone.setVisibility(View.GONE);
                    ll_fpjsr.setVisibility(View.GONE);
                    ll_fpdizhi.setVisibility(View.GONE);
                    ll_fphead.setVisibility(View.GONE);

                }
            }
        });
    }

    /**
     * Reloads on every resume, so coming back from the invoice or payment screen refreshes prices
     * and dates. Months already chosen are kept because monthCount is not reset.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        loadProject(projectId);
    }
    /**
     * Network failures and non-success results are ignored, so the screen keeps whatever it showed
     * before.
     */
    private void loadProject(long projectId) {
        ApiRequestService.getInstance(context).getProjectById(projectId).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                HttpResult httpResult = new HttpResult(response.body());
                if (httpResult.isSuccess()) {
                    // fastjson maps the result onto Project. Its s_id keys the pay-info request,
                    // which runs only after this one succeeds.
                    project = JSON.parseObject(httpResult.getResult().toString(), Project.class);
                    loadPayInfo(project.getS_id());

                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {

            }
        });
    }
    /**
     * A Handler built with no looper binds to the thread that creates the activity, so
     * handleMessage runs on the main thread and can show toasts.
     */
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {


            switch (msg.what) {
                case 1:
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();

                    // TextUtils.equals accepts null, so a missing status falls to the failure
                    // toast; only an exact match with this literal counts as success.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        YUtils.showToast("支付成功");

                    } else {
                        YUtils.showToast("支付失败");

                    }
                    break;
                default:
                    break;

            }
        }
    };
    @OnClick({R.id.password_view, R.id.tv_droducttimeshow, R.id.tv_droducttimejian,
            R.id.cheb_fpiao, R.id.tv_droducttimead, R.id.btn_subscribe})
    public void onClick(View view) {
        // The code view, the month buttons and subscribe have cases here. The other ids bound to
        // this method, the month label and the checkbox, reach default and do nothing.
        switch (view.getId()) {
            case R.id.password_view:
                passwordInput.show();
                break;
            case R.id.tv_droducttimejian:
                //减一个月
                changeMonth(1);
                break;
            case R.id.tv_droducttimead:
                // 加一个月
                changeMonth(0);
                break;
            case R.id.btn_subscribe:
                invoiceTitle = et_fphead.getText().toString();
                invoiceAddress = et_fpdizhi.getText().toString();
                invoicePerson = et_fpjsr.getText().toString();
                invoiceTel = et_fphone.getText().toString();
                // isInvoice is "0" only when all four fields and invoiceCode are empty, and "1"
                // otherwise, whatever the checkbox shows. It is set before createOrder because
                // createOrder reads the field.
                if (TextUtils.isEmpty(invoiceTitle)
                        && TextUtils.isEmpty(invoiceAddress)
                        && TextUtils.isEmpty(invoicePerson)
                        && TextUtils.isEmpty(invoiceTel)
                        && TextUtils.isEmpty(invoiceCode)) {
                    isInvoice = "0";
                    createOrder(invoiceTitle, invoiceAddress, invoicePerson, invoiceTel);
                } else {
                    isInvoice = "1";
                    createOrder(invoiceTitle, invoiceAddress, invoicePerson, invoiceTel);
                }
                break;
            default:
                break;
        }
    }

    /**
     * type为0时加一个月，否则减一个月；首次订阅不少于12个月，续订不少于6个月
     */
    private void changeMonth(int type) {
        // Example with firstDing true and monthCount 12: a minus tap keeps 12 and greys the
        // button. A plus tap makes 13, moves endDate 30 days later and turns minus blue. A later
        // minus returns to 12 and greys it again. With activePrice 9900 and 13 months, realPrice
        // is "128700" and the price shows 1287 to two decimals. endDate must already be set, since
        // getTime passes it to Calendar.setTime.
        if (type == 0) {
            monthCount++;
            // Each month step is always 30 days, not a calendar month.
            getTime(endDate, 1, 30);
            if (firstDing) {
                if (monthCount > 12) {
                    tv_droducttimejian.setBackgroundResource(R.drawable.corner_blue_s);
                }
            } else if (monthCount > 6) {
                tv_droducttimejian.setBackgroundResource(R.drawable.corner_blue_s);
            }
        } else if (firstDing) {
            if (monthCount <= 12) {
                tv_droducttimejian.setBackgroundResource(R.drawable.corner_grey1_s);
                return;
            }
            monthCount--;
            getTime(endDate, 0, 30);
            if (monthCount > 12) {
                tv_droducttimejian.setBackgroundResource(R.drawable.corner_blue_s);
            } else {
                tv_droducttimejian.setBackgroundResource(R.drawable.corner_grey1_s);
            }
        } else {
            if (monthCount <= 6) {
                tv_droducttimejian.setBackgroundResource(R.drawable.corner_grey1_s);
                return;
            }
            monthCount--;
            getTime(endDate, 0, 30);
            if (monthCount > 6) {
                tv_droducttimejian.setBackgroundResource(R.drawable.corner_blue_s);
            } else {
                tv_droducttimejian.setBackgroundResource(R.drawable.corner_grey1_s);
            }
        }
        // Label, displayed price and realPrice are recomputed together, so the order sends the
        // same total that is shown.
        tv_droducttimeshow.setText(monthCount + "月(" + monthCount * 30 + "天)");
        tv_droductmony.setText("￥" + YUtils.formatFloatVal(activePrice * monthCount * 0.01, 2));
        realPrice = "" + activePrice * monthCount;
    }

    /**
     * month is a direction flag: 0 moves the date back by nDay days, and any other value moves it
     * forward. The result is stored as endDate and stopTime and shown as text, so the next call
     * starts from this result.
     */
    public String getTime(Date date, int month, int nDay) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        Calendar nowDate = (Calendar) cal.clone();
        if (month == 0) {
            nowDate.add(Calendar.DATE, -nDay);// 往前移动nDay天

        } else {
            nowDate.add(Calendar.DATE, nDay);
        }
        endDate = nowDate.getTime(); // 移动后的结束时间

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String dateString = formatter.format(endDate).toString();
        stopTime = dateString;
        tv_droductstoptime.setText(dateString);
        return dateString;
    }

    /**
     * string转Date
     */
    private Date parseDate(String string) {
        // Returns null when the string doesn't match yyyy-MM-dd, including an empty start_time;
        // getTime would then fail on that null.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = format.parse(string);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Fills the order summary and colours the minus button for the 12-month first-order floor. It
     * then computes the first end date and price from startTime and the current monthCount.
     */
    private void loadPayInfo(long sid) {
        ApiRequestService.getInstance(context).query_payinfo(sid).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                HttpResult httpResult = new HttpResult(response.body());
                if (httpResult.isSuccess()) {
                    if (httpResult.getResult() != null) {
                      // optInt, optString and optBoolean return 0, "" and false for absent keys,
                      // so a missing is_first_ding selects the 6-month floor.
                      activePrice=  httpResult.getResult().optInt("active_price");
                        tv_droductid.setText(httpResult.getResult().optString("project_id"));
                        tv_droductname.setText(httpResult.getResult().optString("project_name"));
                        startTime =httpResult.getResult().optString("start_time");
                        tv_droductstarttime.setText(httpResult.getResult().optString("start_time"));
                        firstDing=httpResult.getResult().optBoolean("is_first_ding");
                        if (httpResult.getResult().optBoolean("is_first_ding")){
                            tv_droducttimejian.setBackgroundResource(R.drawable.corner_grey1_s);
                        }else{
                            tv_droducttimejian.setBackgroundResource(R.drawable.corner_blue_s);
                        }
                     channel=!TextUtils.isEmpty(httpResult.getResult().optString("channel"))?"":httpResult.getResult().optString("channel");
                        // A channel given as the text "null" leaves the number field editable,
                        // with an optional hint. Any other non-empty channel is shown read-only
                        // and filled into the disabled code view. An empty channel changes
                        // neither.
                        if (!TextUtils.isEmpty(httpResult.getResult().optString("channel"))&& httpResult.getResult().optString("channel").equals("null")){
                            tv_droductnumber.setFocusableInTouchMode(true);
                            tv_droductnumber.setFocusable(true);
                            tv_droductnumber.requestFocus();
                            tv_droductnumber.setHint("请输入CS服务码(选填)");
                            tv_droductnumber.setHintTextColor(context.getResources().getColor(R.color.black50));
                        }else if (!TextUtils.isEmpty(httpResult.getResult().optString("channel"))&& !httpResult.getResult().optString("channel").equals("null")){
                            tv_droductnumber.setFocusableInTouchMode(false);
                            tv_droductnumber.setFocusable(false);
                            tv_droductnumber.setText(httpResult.getResult().optString("channel"));
                            passwordView.setCode(httpResult.getResult().optString("channel"));
                            passwordView.setEnabled(false);
                        }
                        // Example: with monthCount 12 the end is startTime plus 360 days. endDate
                        // is re-parsed from startTime on every load, so repeated resumes don't
                        // push it further.
                        endDate = parseDate(startTime);
                        getTime(endDate, 1, monthCount*30);
                        tv_droducttimeshow.setText(monthCount + "月(" + monthCount * 30 + "天)");
                        tv_droductmony.setText("￥" + YUtils.formatFloatVal(activePrice * monthCount * 0.01, 2));
                        realPrice = "" + activePrice * monthCount;
                    }
                } else {
                    YUtils.showToast(httpResult.getMessage());
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
            }
        });
    }

    /**
     * channel is added only when non-empty. invoice_mark takes invoiceCode and is replaced by
     * invoiceTitle when that is non-empty. The four invoice fields are always put, even when
     * empty. startTime and stopTime stay null until loadPayInfo has run.
     */
    private void createOrder(String invoiceTitle, String invoiceAddress, String invoicePerson, String invoiceTel) {
        Map<String, String> param = new HashMap<>();
        param.put("project_id", "" + projectId);
        param.put("active_num", "" + monthCount);
        param.put("active_start_time", startTime);
        param.put("active_end_time", stopTime);
        param.put("real_price", realPrice);
        param.put("is_invoice", isInvoice);
        if (!TextUtils.isEmpty(channel)) {
            param.put("channel", channel);
        }
        if (!TextUtils.isEmpty(invoiceCode)) {
            param.put("invoice_mark", invoiceCode);
        }
        if (!TextUtils.isEmpty(invoiceTitle)) {
            param.put("invoice_mark", invoiceTitle);
        }
        param.put("invoice_title", invoiceTitle);
        param.put("invoice_address", invoiceAddress);
        param.put("invoice_person", invoicePerson);
        param.put("invoice_tel", invoiceTel);
        ApiRequestService.getInstance(context).post("nsp/pay/create_payorderinfo", param).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                HttpResult httpResult = new HttpResult(response.body());
                if (httpResult.isSuccess()) {
                    // Passes the new order's price, s_id and order number, plus the month count,
                    // to the payment screen.
                    startActivity(new Intent(context, ProjectPayInfoActivity.class)
                            .putExtra("real_price", httpResult.getResult().optInt("real_price"))
                            .putExtra("s_id", httpResult.getResult().optInt("s_id"))
                            .putExtra("month", monthCount).putExtra("oid", httpResult.getResult().optString("order_num")));
                } else {
                    YUtils.showToast(httpResult.getMessage());
                }

            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                YUtils.showToast(t);
            }
        });
    }

    /**
     * 在子线程中调起支付宝支付，结果交给payHandler处理
     */
    public void paperValue(String orderInfo) {
        final String orderInfo1 = orderInfo;
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(ProjectAccountSubscribeInfoDetailActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo1, true);
                Log.i("msp", result.toString());
                Message msg = new Message();
                // 1 is the only what value that payHandler acts on.
                msg.what = 1;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Request code 1001 is matched in onActivityResult. The current invoice values are passed
     * along as extras.
     */
    @OnClick(R.id.ll_productfpiao)
    public void onViewClicked() {
        startActivityForResult(new Intent(context, InvoiceWriteActivity.class)
                        .putExtra("invoice_title", invoiceTitle)
                        .putExtra("invoice_code", invoiceCode)
                        .putExtra("invoice_address", invoiceAddress)
                        .putExtra("invoice_person", invoicePerson)
                        .putExtra("invoice_tel", invoiceTel)
                , 1001);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result with code 1002 and non-null data is applied; any other result leaves every
        // invoice value as it was.
        if (requestCode == 1001 && resultCode == 1002 && data != null) {
            invoiceTitle = data.getStringExtra("invoice_title");
            et_fphead.setText(invoiceTitle);
            tvPftitle.setText(invoiceTitle);
            invoiceCode = data.getStringExtra("invoice_code");
            invoiceAddress = data.getStringExtra("invoice_address");
            et_fpdizhi.setText(invoiceAddress);
            invoicePerson = data.getStringExtra("invoice_person");
            et_fpjsr.setText(invoicePerson);
            invoiceTel = data.getStringExtra("invoice_tel");
            et_fphone.setText(invoiceTel);

        }
    }
}
