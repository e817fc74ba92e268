/*
 * Drives phone-number registration in two stages on one screen. In the verification stage the user
 * enters an 11-digit number, requests an SMS code, which starts a 60-second resend countdown, and
 * taps next; checkSmsCode asks the server whether the number is already registered and either
 * opens the success screen in its already-registered mode or switches to the details stage. In the
 * details stage the user picks a nickname and password, and submitRegistration posts them with the
 * still-held number and code, stores the returned user, starts the NIM login with the returned
 * credentials and moves to the success screen. registerMode, flipped by toggleRegisterMode,
 * decides which fields are shown and which checks the shared text watcher and the validator apply.
 */
package com.lanlevio.youneed.user.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.netease.nim.demo.DemoCache;
import com.netease.nim.demo.TTJDApplication;
import com.netease.nim.demo.config.preference.Preferences;
import com.netease.nim.demo.config.preference.UserPreferences;
import com.netease.nim.demo.login.LoginActivity;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.ui.widget.ClearableEditTextWithIcon;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nim.uikit.impl.cache.DataCacheManager;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.umeng.analytics.MobclickAgent;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.AppWebViewActivity;
import com.lanlevio.youneed.common.utils.TitleBuilder;
import com.lanlevio.youneed.common.utils.Validator;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.constants.Constant;
import com.lanlevio.youneed.ddbuildapi.ApiRequestService;
import com.lanlevio.youneed.ddbuildapi.HttpResult;
import com.lanlevio.youneed.greendao.gen.UserInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterCheckSmsCodeActivity extends UI implements View.OnKeyListener {

    private static final String TAG = RegisterCheckSmsCodeActivity.class.getSimpleName();
    /**
     * Set in onCreate to the newest instance; doLogin uses it to finish this screen.
     */
    public static RegisterCheckSmsCodeActivity instance;
    @Bind(R.id.edit_register_account)
    ClearableEditTextWithIcon registerAccountEdit;
    @Bind(R.id.edit_register_code)
    ClearableEditTextWithIcon registerCodeEdit;
    @Bind(R.id.btn_register_code)
    Button btnRegisterCode;

    @Bind(R.id.edit_register_nickname)
    ClearableEditTextWithIcon registerNickNameEdit;
    @Bind(R.id.edit_register_password)
    EditText registerPasswordEdit;
    @Bind(R.id.register_pwd_rl)
    RelativeLayout registerRl;
    @Bind(R.id.btn_register)
    Button btnRegister;
    @Bind(R.id.btn_next)
    Button btnNext;
    @Bind(R.id.ll_protocol)
    LinearLayout llProtocol;
    @Bind(R.id.code_ll)
    LinearLayout llCode;
    @Bind(R.id.txt_reg_read)
    TextView txt_reg_read;
    @Bind(R.id.dv1)
    View dv1;
    @Bind(R.id.dv4)
    View dv4;
    @Bind(R.id.dv2)
    View dv2;
    @Bind(R.id.dv3)
    View dv3;
    @Bind(R.id.iv_show_pwd)
    ImageView ivShowPwd;
    @Bind(R.id.iv_clear_pwd)
    ImageView ivClearPwd;
    /**
     * Created lazily by startTimer on the thread that first calls it, then used to post and cancel
     * countdownRunnable.
     */
    private Handler handler;
    /**
     * Last user parsed from a register or login response; it is also the extra handed to the
     * success screen.
     */
    private UserInfo user;
    private TitleBuilder titleBuilder;
    /**
     * Receives the send-code result: what 1 shows the server message, what 2 also re-enables the
     * send button.
     */
    private SmsCodeHandler messageHandler;
    /**
     * true 注册填写资料  false 输入验证码界面
     */
    private boolean registerMode = false;
    /**
     * Pending NIM login, or null once hideProgress has run after success, failure or exception.
     */
    private AbortableFuture<LoginInfo> loginFuture;
    /**
     * Shared by every edit that toggleRegisterMode hooks; afterTextChanged rechecks the fields of
     * the current stage on each edit and only recolors the buttons, it never enables or disables
     * them.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {

            if (!registerMode) {
                // Only lengths are checked: an 11-character number plus a non-empty code turns
                // next blue, while 10 characters or an empty code leaves it grey.
                boolean isRegisterEnable = registerAccountEdit.getText().toString().length() == 11 && registerCodeEdit.getText().toString().length() > 0;
                if (isRegisterEnable) {
                    btnNext.setBackgroundResource(R.drawable.rect_blue_alpha);
                } else {
                    btnNext.setBackgroundResource(R.drawable.rect_grey_alpha);
                }
            } else {
                boolean nickNameFull = registerNickNameEdit.getText().toString().length() > 0;
                boolean pwdFull = registerPasswordEdit.getText().toString().length() > 0;
                boolean isRegisterEnable = nickNameFull && pwdFull;

                // The clear icon shows only while the password field has focus and holds text,
                // matching the focus listener set in toggleRegisterMode.
                if (registerPasswordEdit.isFocused()) {
                    if (registerPasswordEdit.getText().toString().length() > 0) {
                        ivClearPwd.setVisibility(View.VISIBLE);
                    } else {
                        ivClearPwd.setVisibility(View.GONE);
                    }
                } else {
                    ivClearPwd.setVisibility(View.GONE);
                }
                if (isRegisterEnable) {
                    btnRegister.setBackgroundResource(R.drawable.rect_blue_alpha);
                } else {
                    btnRegister.setBackgroundResource(R.drawable.rect_grey_alpha);
                }
            }
        }
    };

    /**
     * @param registerMode true 注册填写资料  false 输入验证码界面
     */
    public static void start(Context context, boolean registerMode) {
        // The boolean travels as the "isRegister" extra, which onCreate reads back.
        context.startActivity(new Intent(context, RegisterCheckSmsCodeActivity.class).putExtra("isRegister", registerMode));
    }

    public static void start(Context context) {
        start(context, false);
    }

    /**
     * Returning false leaves every key event to the default handling.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Published before binding so doLogin can reach this screen through the static field.
        instance = this;
        setContentView(R.layout.act_register_check_smscode);
        // Binding must follow setContentView, since every bound id is looked up in that layout.
        ButterKnife.bind(this);
        // Without the extra, the field's initial false keeps the screen in the verification stage.
        registerMode = getIntent().getBooleanExtra("isRegister", registerMode);
        titleBuilder = new TitleBuilder(this).setBack();
        // Created in onCreate on the main thread, so its messages are handled on that thread's
        // looper.
        messageHandler = new SmsCodeHandler();
        // toggleRegisterMode() flips the flag again
        registerMode = !registerMode;
        toggleRegisterMode();
    }

    /**
     * Logs into the NIM service with the account and token the server returned; tel is carried
     * along only so the success path can save it with them.
     */
    private void loginNim(final String tel, final String account, final String token) {
        loginFuture = NIMClient.getService(AuthService.class).login(new LoginInfo(account, token));
        loginFuture.setCallback(new RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                onLoginSuccess((LoginInfo) o);
            }

            // Runs in order: dismiss the dialog, record the account, persist tel, account and
            // token, apply the saved notification switch, fall back to the default status-bar
            // config when none is saved, push that config, then start filling the data cache in
            // the background.
            private void onLoginSuccess(LoginInfo param) {
                LogUtil.i(TAG, "login success");
                hideProgress();
                DemoCache.setAccount(account);
                saveLoginPrefs(tel, account, token);
                NIMClient.toggleNotification(UserPreferences.getNotificationToggle());
                if (UserPreferences.getStatusConfig() == null) {
                    UserPreferences.setStatusConfig(DemoCache.getNotificationConfig());
                }
                NIMClient.updateStatusBarNotificationConfig(UserPreferences.getStatusConfig());
                DataCacheManager.buildDataCacheAsync();
            }

            @Override
            public void onFailed(int code) {
                hideProgress();
                // 302 and 404 get the localized failure text; any other code is shown raw, so 415
                // yields "登录失败: 415".
                if (code == 302 || code == 404) {
                    YUtils.showToast(R.string.login_failed);
                } else {
                    YUtils.showToast("登录失败: " + code);
                }
            }

            @Override
            public void onException(Throwable exception) {
                // An exception only closes the dialog; the user gets no message.
                hideProgress();
            }
        });

    }

    private void hideProgress() {

        // Dropping the future marks that no login is pending.
        loginFuture = null;
        YUtils.dismissProgressDialog();
    }

    /**
     * Saves account, token and phone number through Preferences; in the shown code it runs only
     * after the NIM login succeeds.
     */
    private void saveLoginPrefs(final String tel, final String account, final String token) {
        Preferences.saveUserAccount(account);
        Preferences.saveUserToken(token);
        Preferences.saveUserTel(tel);
    }

    private void submitRegistration() {
        // Does nothing outside the details stage or when validation fails;
        // validateRegisterInput(true) has already toasted the reason.
        if (registerMode && validateRegisterInput(true)) {
            if (!NetworkUtil.isNetAvailable(this)) {
                YUtils.showToast(R.string.network_is_not_available);
                return;
            }
            YUtils.showProgressDialog(this, getString(R.string.registering), false, null);
            final String account = registerAccountEdit.getText().toString();
            String nickName = registerNickNameEdit.getText().toString();
            String password = registerPasswordEdit.getText().toString();
            // The code field is read as well as the account, so the server receives the same
            // number and code that checkSmsCode accepted before the stage switch.
            String smscode = registerCodeEdit.getText().toString();
            ApiRequestService.getInstance(this).register(account, nickName, password, smscode).enqueue(new Callback<JSONObject>() {
                @Override
                public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                    JSONObject responseJson = response.body();
                    HttpResult result = new HttpResult(responseJson);
                    if (result.isSuccess() && result.getResult() != null) {
                        user = JSON.parseObject(result.getResult().toString(), UserInfo.class);
                        if (user != null) {
                            TTJDApplication.getHolder().setUser(user, context);
                            // loginNim only starts the NIM login, so the success screen opens and
                            // this screen finishes without waiting for it.
                            loginNim(account, user.getHxusername(), user.getHxpassword());
                            // has_project picks the success-screen mode; the user object also
                            // rides along as the "user" extra.
                            if (user.getHas_project()) {
                                RegistSuccessActivity.startActivity(context, RegistSuccessActivity.BOARD_MODE.HAS_PROJECT, new Intent(context, RegistSuccessActivity.class).putExtra("user", user));
                            } else {
                                RegistSuccessActivity.startActivity(context, RegistSuccessActivity.BOARD_MODE.UNHAS_PROJECT, new Intent(context, RegistSuccessActivity.class).putExtra("user", user));
                            }
                            if (LoginActivity.instance != null) {
                                LoginActivity.instance.finish();
                            }
                            finish();
                        }
                        // Shown whenever the server reports success with a result, including when
                        // parsing yields no user, in which case the screen stays open.
                        YUtils.showToast("注册成功");
                    } else {
                        YUtils.showToast(result.getMessage());
                    }
                    // The dialog is dismissed on every response, success or not.
                    YUtils.dismissProgressDialog();
                }

                @Override
                public void onFailure(Call<JSONObject> call, Throwable t) {
                    YUtils.showToast(getString(R.string.register_failed));
                    YUtils.dismissProgressDialog();
                }
            });
        }
    }

    /**
     * Logs in with an account and password, then follows the same path as a successful
     * registration, except that it also finishes the screen held in the static instance.
     */
    public void doLogin(final String account, String password) {
        ApiRequestService.getInstance(this).login(account, password).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                JSONObject responseJson = response.body();
                HttpResult result = new HttpResult(responseJson);
                if (result.isSuccess() && result.getResult() != null) {
                    user = JSON.parseObject(result.getResult().toString(), UserInfo.class);
                    if (user != null) {
                        TTJDApplication.getHolder().setUser(user, context);
                        loginNim(account, user.getHxusername(), user.getHxpassword());
                        if (user.getHas_project()) {
                            RegistSuccessActivity.startActivity(context, RegistSuccessActivity.BOARD_MODE.HAS_PROJECT, new Intent(context, RegistSuccessActivity.class).putExtra("user", user));
                        } else {
                            RegistSuccessActivity.startActivity(context, RegistSuccessActivity.BOARD_MODE.UNHAS_PROJECT, new Intent(context, RegistSuccessActivity.class).putExtra("user", user));
                        }
                        if (LoginActivity.instance != null) {
                            LoginActivity.instance.finish();
                        }
                        if (RegisterCheckSmsCodeActivity.instance != null) {
                            RegisterCheckSmsCodeActivity.instance.finish();
                        }
                        finish();
                    }
                    YUtils.showToast("注册成功");
                } else {
                    YUtils.showToast(result.getMessage());
                }
                YUtils.dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                YUtils.showToast(getString(R.string.register_failed));
                YUtils.dismissProgressDialog();
            }
        });
    }

    /**
     * 注册按键有效性检查
     */
    private boolean validateRegisterInput(boolean isRegister) {
        // Checks in order a nickname of 1 to 6 characters, a non-blank password, and a password of
        // 6 to 20 characters, stopping at the first failure; isRegister only decides whether that
        // failure is toasted, and outside the details stage the result is false. Example: nickname
        // "abc" with password "12345" fails the third check with "密码不足6位".
        boolean valid = false;
        if (registerMode) {
            // length() counts the raw text, so a nickname of spaces passes, whereas the password
            // is trimmed for its emptiness check.
            if (registerNickNameEdit.length() == 0 || registerNickNameEdit.length() > 6) {
                if (isRegister) {
                    YUtils.showToast(R.string.register_nick_name_tip);
                }
            } else if (TextUtils.isEmpty(registerPasswordEdit.getText().toString().trim())) {
                if (isRegister) {
                    YUtils.showToast("请输入密码");
                }
            } else if (registerPasswordEdit.length() < 6) {
                if (isRegister) {
                    YUtils.showToast("密码不足6位");
                }
            } else if (!(registerPasswordEdit.length() >= 6 && registerPasswordEdit.length() <= 20)) {
                if (isRegister) {
                    YUtils.showToast(R.string.register_password_tip);
                }
            } else {
                valid = true;
            }
        }
        return valid;
    }


    /**
     * 在注册填写资料与输入验证码界面之间切换
     */
    private void toggleRegisterMode() {
        // Flips first, so the branches below set up the stage being entered rather than the one
        // being left.
        registerMode = !registerMode;
        if (registerMode) {
            registerNickNameEdit.setIconResource(com.lanlevio.youneed.R.drawable.login_user_b);
            // Length filters cap input as it is typed: 11 for the number, 6 for the nickname, 20
            // for the password, the same bounds validateRegisterInput checks.
            registerAccountEdit.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(11)
            });
            registerNickNameEdit.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(6)
            });
            registerPasswordEdit.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(20)
            });
            // The watcher reads registerMode itself, so once added it checks whichever stage is
            // current.
            registerAccountEdit.addTextChangedListener(textWatcher);
            registerNickNameEdit.addTextChangedListener(textWatcher);
            registerPasswordEdit.addTextChangedListener(textWatcher);
            // Both password icons show only while the field has focus; the clear icon also needs
            // text.
            registerPasswordEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (hasFocus) {
                        if (registerPasswordEdit.getText().toString().length() > 0) {
                            ivClearPwd.setVisibility(View.VISIBLE);
                        } else {
                            ivClearPwd.setVisibility(View.GONE);
                        }
                        ivShowPwd.setVisibility(View.VISIBLE);
                    } else {
                        ivClearPwd.setVisibility(View.GONE);
                        ivShowPwd.setVisibility(View.GONE);
                    }
                }
            });
            // Hiding the account field does not clear it; submitRegistration still reads the number from
            // it.
            registerAccountEdit.setVisibility(View.GONE);
            llProtocol.setVisibility(View.GONE);
            llCode.setVisibility(View.GONE);
            registerRl.setVisibility(View.VISIBLE);
            registerNickNameEdit.setVisibility(View.VISIBLE);
            dv1.setVisibility(View.GONE);
            dv2.setVisibility(View.GONE);
            dv3.setVisibility(View.VISIBLE);
            dv4.setVisibility(View.VISIBLE);
            btnRegister.setVisibility(View.VISIBLE);
            btnNext.setVisibility(View.GONE);
            // In the details stage the back control returns to the verification stage instead of
            // closing the screen.
            titleBuilder.setBack().setMiddleTitleText("注册天天建道").setLeftTextOrImgListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleRegisterMode();
                }

            });

        } else {
            // 输入验证码界面
            registerAccountEdit.setIconResource(R.drawable.login_phone_b);
            registerCodeEdit.setIconResource(R.drawable.login_verificat_b);

            registerAccountEdit.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(11)
            });

            // The code field accepts up to 8 characters.
            registerCodeEdit.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(8)
            });
            registerAccountEdit.addTextChangedListener(textWatcher);
            registerCodeEdit.addTextChangedListener(textWatcher);
            // In the verification stage the back control closes the screen.
            titleBuilder.setBack().setMiddleTitleText("验证手机号码").setLeftTextOrImgListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });


            registerAccountEdit.setVisibility(View.VISIBLE);
            llProtocol.setVisibility(View.VISIBLE);
            llCode.setVisibility(View.VISIBLE);
            dv1.setVisibility(View.VISIBLE);
            dv2.setVisibility(View.VISIBLE);
            dv3.setVisibility(View.GONE);
            dv4.setVisibility(View.GONE);

            registerRl.setVisibility(View.GONE);
            registerNickNameEdit.setVisibility(View.GONE);
            btnRegister.setVisibility(View.GONE);
            btnNext.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Validator.isMobile decides the format; an invalid number shows a toast and neither starts
     * the countdown nor sends a request.
     */
    private void sendSmsCode() {
        String tel = registerAccountEdit.getText().toString();

        if (!Validator.isMobile(tel)) {
            YUtils.showToast("请输入正确手机号码");
            return;
        }
        // The countdown starts before the request goes out, so the button stays locked while the
        // request is in flight.
        startTimer();
        ApiRequestService.getInstance(this).sendRegSmsCode(tel).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                JSONObject responseJson = response.body();
                HttpResult result = new HttpResult(responseJson);
                if (result.isSuccess()) {
                    // The result goes through messageHandler rather than being handled here; what
                    // 1 means success, what 2 failure.
                    messageHandler.obtainMessage(1, result.getMessage()).sendToTarget();
                } else {
                    messageHandler.obtainMessage(2, result.getMessage()).sendToTarget();
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                // A network failure shows a toast but leaves the countdown running.
                YUtils.showToast(R.string.connect_failure);
            }
        });
    }

    /**
     * Asks the server to check the entered number and code; only a successful check with is_reg
     * false moves the screen to the details stage.
     */
    public void checkSmsCode() {
        Map<String, String> map = new HashMap<>();
        // Both values are trimmed here, while submitRegistration sends the untrimmed text.
        map.put("tel", registerAccountEdit.getText().toString().trim());
        map.put("smscode", registerCodeEdit.getText().toString().trim());
        ApiRequestService.getInstance(context).post("nsp/sys/check_sms_code", map).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                JSONObject responseJson = response.body();
                HttpResult result = new HttpResult(responseJson);
                if (result.isSuccess()) {
                    // optBoolean treats a missing is_reg as false, which sends the user to the
                    // details stage.
                    if (result.getResult().optBoolean("is_reg")) {
                        RegistSuccessActivity.startActivity(context, RegistSuccessActivity.BOARD_MODE.TEL_REGISTED);
                    } else {
                        toggleRegisterMode();
                    }
                } else {
                    YUtils.showToast(result.getMessage());
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                YUtils.showToast(t);
            }
        });
    }

    /**
     * These ids reach this method through the binder, which wires each of them to it.
     */
    @OnClick({R.id.btn_register_code, R.id.txt_reg_read, R.id.btn_next, R.id.btn_register, R.id.iv_show_pwd, R.id.iv_clear_pwd})
    public void onClick(View v) {
        // btn_next and txt_reg_read also check YUtils.isFastDoubleClick on top of the binder's
        // debouncing; btn_register_code stops reaching here once resetSendCodeButton replaces its
        // listener.
        switch (v.getId()) {
            case R.id.btn_register_code:
                sendSmsCode();
                break;
            case R.id.btn_next:
                if (!YUtils.isFastDoubleClick()) {
                    checkSmsCode();
                }
                break;
            case R.id.btn_register:
                submitRegistration();
                break;
            case R.id.txt_reg_read:
                if (!YUtils.isFastDoubleClick()) {
                    Intent intent = new Intent(context, AppWebViewActivity.class);
                    intent.putExtra("url", Constant.BASEURL + "/phone_fw_ht.html");
                    startActivity(intent);
                }
                break;
            case R.id.iv_show_pwd:
                // The current transformation decides the direction: masked text becomes plain with
                // the "show" icon, anything else becomes masked with the "hide" icon, and the
                // cursor is put back at the end after each switch.
                if (registerPasswordEdit.getTransformationMethod() instanceof PasswordTransformationMethod) {
                    ivShowPwd.setImageResource(R.drawable.login_show);
                    registerPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    registerPasswordEdit.setSelection(registerPasswordEdit.getText().length());
                } else {
                    ivShowPwd.setImageResource(R.drawable.login_hide);
                    registerPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    registerPasswordEdit.setSelection(registerPasswordEdit.getText().length());
                }
                break;
            case R.id.iv_clear_pwd:
                // Clearing fires the text watcher, which then hides the clear icon because the
                // field is empty.
                registerPasswordEdit.setText(null);
                break;
        }

    }


    /**
     * Decrements countdown once before the first tick. Example: from 60 it becomes 59, the first
     * tick a second later shows "重发 59s" and leaves 58, and so on until the tick that finds 0,
     * about 60 seconds after the tap, restores the button.
     */
    public void startTimer() {
        try {
            if (handler == null) {
                handler = new Handler();
            }
            countdown--;
            // Removing any pending tick first keeps a single tick chain running even if this is
            // called again.
            handler.removeCallbacks(countdownRunnable);
            handler.postDelayed(countdownRunnable, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set back to 60 only by the listener resetSendCodeButton installs; after a failed send the
     * value left by the stopped countdown remains until that tap.
     */
    private int countdown = 60;
    private String resendText = "重新发送";
    private Runnable countdownRunnable = new Runnable() {
        public void run() {
            try {
                // Each tick locks the button, greys its text, shows the remaining seconds and
                // schedules the next tick before decrementing.
                if (countdown > 0) {
                    btnRegisterCode.setClickable(false);
                    btnRegisterCode.setTextColor(ContextCompat.getColor(context, R.color.black50));
                    btnRegisterCode.setText("重发 " + countdown + "s");
                    handler.postDelayed(countdownRunnable, 1000);
                    countdown--;
                } else {
                    resetSendCodeButton();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Re-enables the send button with the resend text in the theme color and cancels any pending
     * tick. The new listener replaces the bound one, so later taps reset countdown to 60 and call
     * sendSmsCode directly, bypassing onClick.
     */
    private void resetSendCodeButton() {
        btnRegisterCode.setClickable(true);
        btnRegisterCode.setText(resendText);
        btnRegisterCode.setTextColor(ContextCompat.getColor(context, R.color.blue_theme));
        btnRegisterCode.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    countdown = 60;
                    sendSmsCode();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        handler.removeCallbacks(countdownRunnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports resume and pause to the analytics agent so its sessions follow this screen's
        // visibility.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Non-static inner class so it can call resetSendCodeButton on this activity; the instance is
     * built in onCreate.
     */
    @SuppressLint("HandlerLeak")
    class SmsCodeHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Success: show the server message and let the countdown run on.
            if (msg.what == 1) {
                YUtils.showToast((String) msg.obj);
            } else if (msg.what == 2) {
                // Failure: stop the countdown and re-enable sending before showing the message.
                resetSendCodeButton();
                YUtils.showToast((String) msg.obj);
            }
        }
    }
}
