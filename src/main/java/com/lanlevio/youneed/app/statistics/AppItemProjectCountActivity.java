/*
 * Shows the current project's schedule and output figures. onCreate inflates the layout, binds the
 * views through the generated binder and builds the title bar. onResume then requests the project
 * whose id is stored in preferences. The asynchronous callback parses the reply into the project
 * field and calls showProjectData, which fills the text views and progress bars from it. Tapping
 * tv_valub opens AppItemChanzhiListActivity.
 */
package com.lanlevio.youneed.app.statistics;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.netease.nim.uikit.common.activity.UI;
import com.view.progressbar.RoundProgressBarWithNumber;
import com.view.progressbar.verProgressBarWithNumber;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.sharepreference.MyPreferences;
import com.lanlevio.youneed.common.utils.TitleBuilder;
import com.lanlevio.youneed.ddbuildapi.ApiRequestService;
import com.lanlevio.youneed.ddbuildapi.HttpResult;
import com.lanlevio.youneed.greendao.gen.Project;

import java.text.NumberFormat;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AppItemProjectCountActivity extends UI{
    private Project project;

    /**
     * Bound fields stay package-private so the generated binder can assign them directly.
     */
    @Bind(R.id.verProgressBarWithNumber)
    verProgressBarWithNumber verProgressBar;
    @Bind(R.id.verProgressBarWithNumber1)
    verProgressBarWithNumber verProgressBar1;

    @Bind(R.id.logTextvalue)
    TextView logTextvalue;
    @Bind(R.id.logTextvalue1)
    TextView logTextvalue1;
    @Bind(R.id.logTextvalue2)
    TextView logTextvalue2;
    @Bind(R.id.logTextvalue3)
    TextView logTextvalue3;
    @Bind(R.id.logTextvalue4)
    TextView logTextvalue4;
    @Bind(R.id.logTextvalue5)
    TextView logTextvalue5;
    @Bind(R.id.logTextvalue6)
    TextView logTextvalue6;
    @Bind(R.id.logTextvalue7)
    TextView logTextvalue7;
    @Bind(R.id.logTextvalue8)
    TextView logTextvalue8;
    @Bind(R.id.new_time)
    TextView new_time;

    @Bind(R.id.roundprogressbar)
    RoundProgressBarWithNumber roundprogressbar;

    @Bind(R.id.tv_valub)
    TextView tv_valub;

    private TitleBuilder titleBuilder;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned here because onResume and loadProject both read context.
        context=this;
        setContentView(R.layout.act_appitem_projectcount_index);
        // Binding must follow setContentView, because the binder looks the views up in the
        // inflated layout.
        ButterKnife.bind(this);
        initTitleBar();
    }

    private void initTitleBar() {
        titleBuilder = new TitleBuilder(this).setBack().setMiddleTitleText("工期与产值");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading in onResume rather than onCreate refreshes the figures each time the screen
        // returns to the foreground, for example after coming back from the list screen.
        loadProject(MyPreferences.getPid(context));
    }

    @OnClick({R.id.tv_valub})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_valub:
                Intent i=new Intent(AppItemProjectCountActivity.this,AppItemChanzhiListActivity.class);
                startActivity(i);
                break;
            default:
                break;
        }
    }

    /**
     * Retrofit's enqueue runs the request off the main thread and, on Android, delivers the
     * callback on the main thread, so showProjectData can touch views directly. Nothing is
     * displayed when the call fails or the result is not a success.
     */
    private void loadProject(long pid){
        ApiRequestService.getInstance(context).getProjectById(pid)
                .enqueue(new Callback<JSONObject>() {
                    @Override
                    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                        HttpResult hr = new HttpResult(response.body());
                        if (hr.isSuccess()) {
                            // The result payload is turned into text and mapped onto Project by
                            // fastjson, replacing any project loaded on an earlier resume.
                            project = JSON.parseObject(hr.getResult().toString(),Project.class);
                            if(project.getS_id()==MyPreferences.getPid(context)){
                            }
                            showProjectData();
                        }
                    }

                    @Override
                    public void onFailure(Call<JSONObject> call, Throwable t) {

                    }
                });
    }

    /**
     * Each figure is written only when its source value is present; a text view whose value is
     * empty keeps whatever it showed before.
     */
    private void showProjectData() {
        if (project != null) {
            logTextvalue.setText(project.getKg_date());
            // An empty or "_" day count is displayed as "0", followed by the unit.
            logTextvalue1.setText(buildUnitText(TextUtils.isEmpty(project.getDays())||"_".equals(project.getDays())?"0":project.getDays(),"天"));
            logTextvalue2.setText(project.getJg_date());
            logTextvalue3.setText(buildUnitText(TextUtils.isEmpty(project.getSg_days())||"_".equals(project.getSg_days())?"0":project.getSg_days(),"天"));
            if(project.getDays()!=null){
                // Both day counts must parse as integers; if either fails, the exception is
                // swallowed and the second bar is left as it was. When both parse, a start date
                // exists and the day count is positive, the second bar is set to 100 and labelled
                // "100%".
                try{
                    int _day=Integer.valueOf(project.getDays());
                    int _days=Integer.valueOf(project.getSg_days());
                    if(!TextUtils.isEmpty(project.getKg_date())&&_day>0){
                        verProgressBar1.setProgress(100);
                        verProgressBar1.setValtext(100,100,100+"%");
                        verProgressBar1.invalidate();
                    }
                }catch (Exception e){

                }
            }

            // The value is multiplied by 100 and truncated toward zero, so 0.456 gives 45, shown
            // as "45%".
            int _per=(int)(project.getSg_per()*100);
            verProgressBar.setProgress(_per);
            verProgressBar.setValtext(0,0,_per+"%");
            verProgressBar.invalidate();

            if(!TextUtils.isEmpty(project.getHtzj())){
                // Each amount string must parse as a double; a non-numeric value throws
                // NumberFormatException, which is not caught here.
                logTextvalue4.setText(buildUnitText(formatAmount(Double.parseDouble(project.getHtzj())),"元"));
            }
            if(!TextUtils.isEmpty(project.getMonth_chanzhi())){
                logTextvalue5.setText(buildUnitText(formatAmount(Double.parseDouble(project.getMonth_chanzhi())),"元"));
            }
            if(!TextUtils.isEmpty(project.getAll_chanzhi())){
                logTextvalue6.setText(buildUnitText(formatAmount(Double.parseDouble(project.getAll_chanzhi())),"元"));
            }
            if(!TextUtils.isEmpty(project.getMonth_qianzheng())){
                logTextvalue7.setText(buildUnitText(formatAmount(Double.parseDouble(project.getMonth_qianzheng())),"元"));
            }
            if(!TextUtils.isEmpty(project.getAll_qianzheng())){
                logTextvalue8.setText(buildUnitText(formatAmount(Double.parseDouble(project.getAll_qianzheng())),"元"));
            }

            if(!TextUtils.isEmpty(project.getTongji_time())){
                new_time.setText("最新统计  "+project.getTongji_time());
            }
            if(!TextUtils.isEmpty(project.getChanzhi_per())){
                // Scaled and truncated the same way as the construction percent, so "0.5" becomes
                // 50.
                int _chanzhi=(int)(Float.parseFloat(project.getChanzhi_per())*100);
                roundprogressbar.setProgress(_chanzhi);
            }
        }
    }

    /**
     * Uses the default locale's grouping and decimal symbols and keeps at most two fraction
     * digits, so 1234567.891 appears as 1,234,567.89 in an English locale.
     */
    private String formatAmount(double amount) {
        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setMaximumFractionDigits(2);
        return nf.format(amount);
    }

    /**
     * Joins the value and the unit with a space, then colours and resizes only the final
     * character. For example, "12" with a one-character unit gives a four-character string whose
     * spans cover index 3 alone. With a longer unit, only its last character would be styled.
     */
    private SpannableString buildUnitText(String value, String unit) {
        StringBuffer sb = new StringBuffer(value + " " + unit);
        SpannableString ss = new SpannableString(sb.toString());
        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.black00));
        AbsoluteSizeSpan ABspan = new AbsoluteSizeSpan((int) getResources().getDimension(R.dimen.ts_42));
        // EXCLUSIVE_INCLUSIVE means text appended at the end would pick up the same styling.
        ss.setSpan(span, sb.length() - 1, sb.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ss.setSpan(ABspan, sb.length() - 1, sb.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return ss;
    }
}
