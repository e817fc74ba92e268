/*
 * Shows the system settings screen: it binds the layout, displays the cache size and wires actions
 * for clearing caches, logging out and opening the account, notification and about screens. When
 * Constant.DEBUG is set it also reveals a panel for switching the server host. Each host switch
 * calls logout, saves the host in MyPreferences and destroys HttpControl and ApiRequestService.
 * Clearing caches and logging out both wait for a confirmation dialog before doing any work.
 * Analytics sessions are reported in onResume and onPause.
 */
package com.lanlevio.youneed.user.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.huawei.hms.HuaweiPushActivity;
import com.netease.nim.demo.TTJDApplication;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.umeng.analytics.MobclickAgent;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.sharepreference.MyPreferences;
import com.lanlevio.youneed.common.utils.CleanCacheDataUtil;
import com.lanlevio.youneed.common.utils.DataCleanManager;
import com.lanlevio.youneed.common.utils.GlideCatchUtil;
import com.lanlevio.youneed.common.utils.TTJDTipTextUtils;
import com.lanlevio.youneed.common.utils.TitleBuilder;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.constants.Constant;
import com.lanlevio.youneed.ddbuildapi.ApiRequestService;
import com.lanlevio.youneed.ddbuildapi.HttpControl;
import com.lanlevio.youneed.main.PMTabFrameWork;

/**
 * 功能：系统设置
 */
public class MySettingActivity extends UI {

    private Context context;
    /**
     * Static reference to the most recently created instance, set in onCreate and never cleared
     * here.
     */
    public static MySettingActivity instance = null;
    private TextView logoutText;
    private TextView cacheSizeText;
    @Bind(R.id.iv_has_new)
    ImageView ivHasNew;

    @Bind(R.id.debug_ll)
    LinearLayout debugLl;
    @Bind(R.id.set_debugUrl)
    LinearLayout setDebugUrlLl;
    @Bind(R.id.set_huaweipush)
    LinearLayout setHuaweiPushLl;

    /**
     * Built anew each time the host panel opens. The button and focus listeners read this field
     * when they fire, and by then it points to the dialog just shown.
     */
    private AlertDialog hostDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        instance = this;
        setContentView(R.layout.act_mysetting);
        // Binding must come before initViews and the DEBUG block, because they use ivHasNew,
        // debugLl and the other bound fields.
        ButterKnife.bind(this);
        initViews();

        // Without DEBUG, the debug panel keeps the visibility set in its layout and its two rows
        // get no listeners.
        if (Constant.DEBUG) {
            debugLl.setVisibility(View.VISIBLE);
            setHuaweiPushLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, HuaweiPushActivity.class);
                    startActivity(intent);
                }
            });
            setDebugUrlLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    LinearLayout hostDialogLl = new LinearLayout(context);
                    hostDialogLl.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    hostDialogLl.setOrientation(LinearLayout.VERTICAL);


                    LinearLayout buttonLayout = new LinearLayout(context);
                    buttonLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    buttonLayout.setOrientation(LinearLayout.HORIZONTAL);

                    final Button btnFormal = new Button(context);
                    btnFormal.setText("正式");
                    btnFormal.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // logout only opens a confirmation dialog and returns, so the host
                            // change and teardown below run at once, whatever the user answers
                            // there.
                            MySettingActivity.this.logout();
                            MyPreferences.setHostUrl(context, "https://release.example");
                            // Only this preset also empties the project table. The deletion runs
                            // on a separate thread, and the dialog is dismissed without waiting
                            // for it.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    TTJDApplication.getInstance().getDaoSession().getProjectDao().deleteAll();
                                }
                            }).start();

                            HttpControl.destory();
                            ApiRequestService.destory();
                            hostDialog.dismiss();
                        }
                    });

                    final Button btnDev = new Button(context);
                    btnDev.setText("测试");
                    btnDev.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MySettingActivity.this.logout();
                            MyPreferences.setHostUrl(context, "https://staging.example");
                            HttpControl.destory();
                            ApiRequestService.destory();
                            hostDialog.dismiss();
                        }
                    });

                    // Free-form host entry; the hint shows the expected form, with scheme and
                    // port.
                    final EditText hostEditText = new EditText(context);

                    buttonLayout.addView(btnFormal);
                    buttonLayout.addView(btnDev);

                    hostDialogLl.addView(buttonLayout);
                    hostDialogLl.addView(hostEditText);

                    hostEditText.setSingleLine();
                    hostEditText.setMaxLines(1);
                    hostEditText.setHint("http://www.xxxx.com:8080");
                    hostEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            // Fires on any focus change of the field and forces the soft keyboard
                            // to stay visible for the dialog window.
                            hostDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                        }
                    });

                    hostDialog = new AlertDialog.Builder(context)
                            .setTitle("设置HOST").setView(hostDialogLl)
                            .setCancelable(false)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    String hostUrl = hostEditText.getText().toString();

                                    // An empty entry only shows a toast. The dialog still closes,
                                    // because the positive button dismisses it, so the user must
                                    // reopen the panel to try again.
                                    if (hostUrl.equals("")) {
                                        YUtils.showToast("URL不能为空！" + hostUrl);
                                    } else {
                                        // Same sequence as the two preset buttons, with the typed
                                        // text saved as the host without further checks.
                                        MySettingActivity.this.logout();
                                        MyPreferences.setHostUrl(context, hostUrl);
                                        HttpControl.destory();
                                        ApiRequestService.destory();
                                    }
                                }
                            }).setNegativeButton("取消", null).show();
                    // Requesting focus after show triggers the focus listener above, and by that
                    // point hostDialog is assigned.
                    hostEditText.requestFocus();
                }
            });
        }


        TitleBuilder titleBuilder = new TitleBuilder(this);
        // The back label comes from the "from" extra of the starting intent; onViewClicked sets
        // that extra to "setting" for the screens it opens.
        titleBuilder.setBack().setLeftText(TTJDTipTextUtils.backTipTextFromFlag(getIntent().getStringExtra("from")))
                .setMiddleTitleText("系统设置");

        cacheSizeText = (TextView) this.findViewById(R.id.size);
        // If measuring the cache throws, the error is printed and the text keeps its layout value.
        try {
            cacheSizeText.setText(CleanCacheDataUtil.getTotalCacheSize(context));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // logoutText is looked up in initViews, which is why that call must come before this line.
        logoutText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logout();
            }
        });
    }

    private void initViews() {
        logoutText = (TextView) findViewById(R.id.logout_tv);
        // Any non-null TTJDApplication.verson shows the new-version marker; its content is not
        // examined.
        if (null != TTJDApplication.verson) {
            ivHasNew.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Nothing is cleared until the dialog's action is pressed.
     */
    public void cleanCache(View v) {
        YUtils.comfirmAlert(context, "清除缓存后，之前的数据均不可恢复，您确定要清除缓存么？", "确定", new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
                DataCleanManager.cleanApplicationData(getApplicationContext(), "");
                // Besides app data and file caches, this also clears the chat message database. It
                // then measures the cache again so the shown size reflects the cleanup.
                NIMClient.getService(MsgService.class).clearMsgDatabase(true);
                CleanCacheDataUtil.clearAllCache(context);
                GlideCatchUtil.getInstance().clearCacheDiskSelf();
                try {
                    cacheSizeText.setText(CleanCacheDataUtil.getTotalCacheSize(context));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //************************************************************退出登录*****************************************************************************
    public void logout() {
        // Nothing is torn down until the confirm action is pressed, and callers return
        // immediately.
        YUtils.comfirmAlert(context, "退出后将无法接收组织信息和聊天消息，确定退出？", "退出", new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
                // App-level logout, cookie removal from HttpControl's store and holder cleanup all
                // run before the screen finishes. The chat SDK session is logged out last.
                PMTabFrameWork.logout(context, false);
                HttpControl.getInstance(context).getCookieStore().removeAll();
                TTJDApplication.getHolder().cleanHolder(context);
                finish();
                NIMClient.getService(AuthService.class).logout();
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPause so the Umeng analytics SDK can track time spent on this screen.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.account_safe_ll, R.id.new_notification_ll, R.id.about_ttjd_ll})
    public void onViewClicked(View view) {
        // Dispatches on the clicked view's id. The three ids match those wired by the view binder,
        // and any other id does nothing.
        switch (view.getId()) {
            case R.id.account_safe_ll:
                // Each target gets "from" set to "setting", the same key this screen reads to
                // label its own back button.
                startActivity(new Intent(context, AccountSafeActivity.class)
                        .putExtra("from", "setting"));
                break;
            case R.id.new_notification_ll:
                startActivity(new Intent(context, NewMsgAlertSettingActivity.class)
                        .putExtra("from", "setting"));
                break;
            case R.id.about_ttjd_ll:
                startActivity(new Intent(context, SystemAboutActivity.class)
                        .putExtra("from", "setting"));
                break;
            default:
                break;
        }
    }
}
