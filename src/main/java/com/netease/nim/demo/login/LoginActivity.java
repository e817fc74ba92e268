/*
 * Signs a user in in two stages, starting from the phone number and password fields. The server
 * login runs asynchronously through the API request service. On a successful result its JSON
 * becomes a UserInfo, which is stored in the application holder, and the user's chat account name
 * and password then drive the NIM SDK login. Only once that second login succeeds are the account,
 * token and phone saved, notification settings and the user's name passed to the SDK, the main
 * screen started and this screen finished. The other two buttons open registration and the
 * forgotten-password screen.
 */
package com.netease.nim.demo.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.ddbuildapi.ApiRequestService;
import com.lanlevio.youneed.ddbuildapi.HttpResult;
import com.lanlevio.youneed.greendao.gen.UserInfo;
import com.lanlevio.youneed.main.PMTabFrameWork;
import com.lanlevio.youneed.user.activity.ForgetPwdActivity;
import com.lanlevio.youneed.user.activity.RegisterCheckSmsCodeActivity;
import com.netease.nim.demo.DemoCache;
import com.netease.nim.demo.TTJDApplication;
import com.netease.nim.demo.config.preference.Preferences;
import com.netease.nim.demo.config.preference.UserPreferences;
import com.netease.nim.demo.contact.helper.UserUpdateHelper;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 登录界面: phone number and password; logs in to the server, then to chat, then opens the main
 * screen. Opens register and forgotten password.
 */
public class LoginActivity extends UI implements View.OnClickListener {

    /**
     * Set to the latest instance in onCreate and not cleared anywhere in this class.
     */
    public static LoginActivity instance;
    private EditText accountEdit;
    private EditText passwordEdit;

    public static void start(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.start_login);
        accountEdit = (EditText) findViewById(R.id.start_login_account);
        passwordEdit = (EditText) findViewById(R.id.start_login_password);
        findViewById(R.id.start_login_button).setOnClickListener(this);
        findViewById(R.id.start_login_register).setOnClickListener(this);
        findViewById(R.id.start_login_forget).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id between the three click listeners registered in onCreate.
        switch (v.getId()) {
            case R.id.start_login_button:
                login();
                break;
            case R.id.start_login_register:
                RegisterCheckSmsCodeActivity.start(this);
                break;
            case R.id.start_login_forget:
                // The forgotten-password screen gets the trimmed typed phone as "tel" and "forget"
                // as "from", even when the field is empty.
                startActivity(new Intent(this, ForgetPwdActivity.class).putExtra("from", "forget")
                        .putExtra("tel", accountEdit.getText().toString().trim()));
                break;
        }
    }

    private void login() {
        // Both fields are trimmed; the phone is checked first, so with both fields empty only the
        // phone toast shows.
        final String tel = accountEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString().trim();
        if (TextUtils.isEmpty(tel)) {
            YUtils.showToast("请输入手机号码");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            YUtils.showToast("请输入密码");
            return;
        }
        // enqueue returns at once and delivers onResponse or onFailure later, so login() ends
        // before the server answers.
        ApiRequestService.getInstance(this).login(tel, password).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                // A reply counts only when its success flag is set and a result object exists;
                // otherwise the server's own message is shown.
                HttpResult result = new HttpResult(response.body());
                if (result.isSuccess() && result.getResult() != null) {
                    // The user's hx username and password become the NIM account and token, and
                    // the real name is later written to the chat profile.
                    UserInfo user = JSON.parseObject(result.getResult().toString(), UserInfo.class);
                    // The user is stored before the chat login, so it stays set even when that
                    // login then fails.
                    TTJDApplication.getHolder().setUser(user, LoginActivity.this);
                    loginNim(tel, user.getHxusername(), user.getHxpassword(), user.getRealname());
                } else {
                    YUtils.showToast(result.getMessage());
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                // Transport failures carry no server message, so a fixed string is shown instead.
                YUtils.showToast(R.string.login_failed);
            }
        });
    }

    private void loginNim(final String tel, final String account, final String token, final String name) {
        // The callback is attached to the request that login returns; each of its three methods
        // ends one chat login attempt.
        NIMClient.getService(AuthService.class).login(new LoginInfo(account, token)).setCallback(new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo info) {
                // The account is cached in DemoCache and NimUIKit before anything is saved or the
                // main screen is started.
                DemoCache.setAccount(account);
                NimUIKit.setAccount(account);
                // Account, token and phone are saved only after the chat login succeeds; a failed
                // chat login leaves the saved values as they were.
                Preferences.saveUserAccount(account);
                Preferences.saveUserToken(token);
                Preferences.saveUserTel(tel);
                // The saved notification toggle is applied again on every successful login.
                NIMClient.toggleNotification(UserPreferences.getNotificationToggle());
                // the first login has no saved status-bar config: the default is stored, then applied
                if (UserPreferences.getStatusConfig() == null) {
                    UserPreferences.setStatusConfig(DemoCache.getNotificationConfig());
                }
                // Runs after the check above, so on the first login it applies the default just
                // stored.
                NIMClient.updateStatusBarNotificationConfig(UserPreferences.getStatusConfig());
                // the chat card carries the user's name, which other accounts' chats show
                UserUpdateHelper.update(UserInfoFieldEnum.Name, name, null);
                // Finishing right after starting the main screen takes the login screen off the
                // back stack.
                PMTabFrameWork.start(LoginActivity.this);
                finish();
            }

            @Override
            public void onFailed(int code) {
                // The SDK's failure code is appended to the toast.
                YUtils.showToast("登录失败: " + code);
            }

            @Override
            public void onException(Throwable exception) {
                // Exceptions show the same fixed message as a failed server request.
                YUtils.showToast(R.string.login_failed);
            }
        });
    }
}
