/*
 * Shows the about screen: the installed version, a contact phone row, and rows that open the
 * service agreement web page, the guide, a shareable QR-code page or a version check. initViews
 * finds the views and registers this activity as the click listener for the rows, and onClick
 * dispatches by view id. checkVersion sends the installed version code to the server and stores
 * the latest version name in the static TTJDApplication.verson. When the response reports a new
 * version, it offers an upgrade dialog that downloads from the returned URL.
 */
package com.lanlevio.youneed.user.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.netease.nim.demo.TTJDApplication;
import com.netease.nim.uikit.common.activity.UI;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.umeng.analytics.MobclickAgent;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.AppWebViewActivity;
import com.lanlevio.youneed.common.utils.TTJDTipTextUtils;
import com.lanlevio.youneed.common.utils.TitleBuilder;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.constants.Constant;
import com.lanlevio.youneed.contact.bean.UpdateVersionInfo;
import com.lanlevio.youneed.ddbuildapi.ApiRequestService;
import com.lanlevio.youneed.ddbuildapi.HttpResult;
import com.lanlevio.youneed.main.GuidingActivity;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SystemAboutActivity extends UI implements View.OnClickListener {
    private TextView versionTv;
    private LinearLayout introLl;
    private LinearLayout newVersionLl;
    private LinearLayout protocolLl;
    private LinearLayout guideLl;
    private LinearLayout qrcodeLl;
    private TextView newVersionTv;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.act_system_about);
        initViews();
        // initViews must run first, because it assigns versionTv.
        String version = YUtils.GetVersion(SystemAboutActivity.this);
        versionTv.setText(version);
    }


    private void initViews() {
        findViewById(R.id.ll_contact_tel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                YUtils.dial(context, "400-000-0000");// 拨打电话
            }
        });
        // The back label's text is derived from the intent's "from" extra.
        new TitleBuilder(this).setBack().setLeftText(TTJDTipTextUtils.backTipTextFromFlag(getIntent().getStringExtra("from"))).setMiddleTitleText("关于示例应用");
        versionTv = (TextView) findViewById(R.id.tv_system_version);
        introLl = (LinearLayout) findViewById(R.id.ll_jieshao);
        introLl.setOnClickListener(this);
        newVersionLl = (LinearLayout) findViewById(R.id.ll_new_version);
        newVersionLl.setOnClickListener(this);
        protocolLl = (LinearLayout) findViewById(R.id.ll_protocol);
        protocolLl.setOnClickListener(this);
        guideLl = (LinearLayout) findViewById(R.id.ll_guide);
        guideLl.setOnClickListener(this);
        qrcodeLl = (LinearLayout) findViewById(R.id.ll_qrcode);
        qrcodeLl.setOnClickListener(this);
        newVersionTv = (TextView) findViewById(R.id.tv_new_version);
        // verson is a static value filled in by checkVersion. While it is non-null, the
        // latest-version label is shown, and tapping it runs the check again, guarded against
        // double taps.
        if (TTJDApplication.verson != null) {
            newVersionTv.setVisibility(View.VISIBLE);
            newVersionTv.setText("最新版本：" + TTJDApplication.verson);
            newVersionTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!YUtils.isFastDoubleClick()) {
                        checkVersion();
                    }
                }
            });
        }

    }


    @Override
    public void onClick(View v) {
        // The web page cases pass their address in the "url" extra, built on Constant.BASEURL; the
        // QR-code page also sets "share" to true.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.ll_new_version:
                checkVersion();
                break;
            case R.id.ll_protocol:
                intent = new Intent(this, AppWebViewActivity.class);
                intent.putExtra("url", Constant.BASEURL + "/phone_fw_ht.html");
                startActivity(intent);
                break;
            case R.id.ll_guide:
                intent = new Intent(this, GuidingActivity.class);
                intent.putExtra("fromMe", true);
                startActivity(intent);
                break;
            case R.id.ll_qrcode:
                intent = new Intent(this, AppWebViewActivity.class);
                intent.putExtra("url", Constant.BASEURL + "/nsph/sys/qrcode");
                intent.putExtra("share", true);
                startActivity(intent);
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * updateVersionInfo is kept in a field because the upgrade dialog's callback later reads the
     * download URL and file size from it.
     */
    private Call<JSONObject> checkVersionCall;
    private UpdateVersionInfo updateVersionInfo;

    private void checkVersion() {
        checkVersionCall = ApiRequestService.getInstance(this).check_app_version(YUtils.GetVersionCode(this));
        // If the service returns no call, nothing is sent and the user sees no feedback.
        if (checkVersionCall != null)
            checkVersionCall.enqueue(new Callback<JSONObject>() {
                @Override
                public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                    HttpResult result = new HttpResult(response.body());
                    // An unsuccessful result is handed to showToast as it stands.
                    if (result == null || !result.isSuccess()) {
                        YUtils.showToast(result);
                    } else {
                        if (result.getResult() != null) {
                            // The result JSON is turned back into text and parsed by fastjson into
                            // UpdateVersionInfo.
                            updateVersionInfo = JSON.parseObject(result.getResult().toString(), UpdateVersionInfo.class);
                            if (updateVersionInfo != null) {
                                if (updateVersionInfo.getVersion_info() != null) {
                                    // Stored even when there is no newer version, so the label
                                    // shows the server's latest version the next time this screen
                                    // opens.
                                    TTJDApplication.verson = updateVersionInfo.getVersion_info().getVersion();
                                }
                                if (updateVersionInfo.isHas_new()) {
                                    // An empty description falls back to a default prompt
                                    // suggesting an immediate upgrade.
                                    YUtils.NomalAlert(context, "检测到新版本", TextUtils.isEmpty(updateVersionInfo.getVersion_info().getDesc()) ? "建议立即升级体验?" : updateVersionInfo.getVersion_info().getDesc(), "升级", new QMUIDialogAction.ActionListener() {
                                        @Override
                                        public void onClick(QMUIDialog dialog, int index) {
                                            dialog.dismiss();
                                            // The dialog closes before the download starts; the
                                            // dismiss listener passed here does nothing.
                                            YUtils.openFileByUrl(updateVersionInfo.getVersion_info().getUrl(), SystemAboutActivity.this, updateVersionInfo.getVersion_info().getFile_size(), new DialogInterface.OnDismissListener() {
                                                @Override
                                                public void onDismiss(DialogInterface dialog) {

                                                }
                                            });
                                        }
                                    });
                                }
                            }
                        }
                    }
                }

                // A network failure is dropped with no toast, unlike an unsuccessful response.
                @Override
                public void onFailure(Call<JSONObject> call, Throwable t) {

                }
            });
    }

}
