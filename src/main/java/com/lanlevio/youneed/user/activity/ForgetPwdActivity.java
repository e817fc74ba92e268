/*
 * Password reset and change screen. The "from" intent extra picks the mode: "Alter" shows a
 * prefilled, locked phone number, and "forget" shows an editable one, prefilled from "tel" when
 * that extra is present. The code button checks the phone number, starts a 60-second resend
 * countdown driven by timerHandler and countdownRunnable, and requests an SMS code. The submit
 * button checks phone, code and password, then sends them through
 * ApiRequestService.forget_password and closes the screen on success. One shared TextWatcher keeps
 * the submit button's colour and the clear-password icon in step with the fields' contents.
 */
package com.lanlevio.youneed.user.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.ui.widget.ClearableEditTextWithIcon;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.umeng.analytics.MobclickAgent;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.utils.TitleBuilder;
import com.lanlevio.youneed.common.utils.Validator;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.ddbuildapi.ApiRequestService;
import com.lanlevio.youneed.ddbuildapi.HttpResult;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgetPwdActivity extends UI implements View.OnKeyListener {

    private static final String TAG = ForgetPwdActivity.class.getSimpleName();
    /**
     * These edit fields are looked up with findView in setupViews rather than by ButterKnife, so
     * they stay null until initView has run.
     */
    private ClearableEditTextWithIcon accountEdit;
    private EditText passwordEdit;
    private ClearableEditTextWithIcon rePasswordEdit;
    private ClearableEditTextWithIcon codeEdit;
    @Bind(R.id.btn_register_code)
    Button btnRegisterCode;
    @Bind(R.id.btn_register)
    Button btnRegister;
    @Bind(R.id.iv_show_pwd)
    ImageView ivShowPwd;
    @Bind(R.id.iv_clear_pwd)
    ImageView ivClearPwd;
    private View registerLayout;
    private String from;
    private TitleBuilder titleBuilder;

    private MessageHandler handler;

    /**
     * Shared by all four edit fields, so on each change it recomputes everything from the current
     * contents rather than from the field that changed.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            boolean isOK;
            // rePasswordEdit plays no part here, and the length limits of checkInput are not
            // applied. The button turns blue once phone, code and password are each non-empty, so
            // a blue button does not guarantee that submit will pass.
            if (accountEdit.getText().length() > 0 && codeEdit.getText().length() > 0 && passwordEdit.getText().length() > 0) {
                isOK = true;
            } else {
                isOK = false;
            }

            // The clear icon shows only while the password field has focus and holds text; edits
            // to other fields hide it because the password field then lacks focus.
            if (passwordEdit.isFocused()) {
                if (passwordEdit.getText().toString().length() > 0) {
                    ivClearPwd.setVisibility(View.VISIBLE);
                } else {
                    ivClearPwd.setVisibility(View.GONE);
                }
            } else {
                ivClearPwd.setVisibility(View.GONE);
            }

            // Only the background changes; the button stays clickable either way, and
            // submitForgetPwd validates again.
            if (isOK) {
                btnRegister.setBackgroundResource(R.drawable.rect_blue);
            } else {
                btnRegister.setBackgroundResource(R.drawable.rect_grey);
            }
        }
    };

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {

        // Returning false passes every key event on to default handling.
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_forget_pwd);
        // The builder is kept because setupViews sets the middle title later, depending on the
        // mode.
        titleBuilder = new TitleBuilder(this)
                .setBack();
        // getStringExtra returns null when the extra is missing, and setupViews calls from.equals,
        // so callers must always pass "from".
        from = getIntent().getStringExtra("from");
        // Must come before initView: setText in setupViews fires the TextWatcher, which uses
        // btnRegister and ivClearPwd straight away.
        ButterKnife.bind(this);
        initView();
        // Created on the main thread, so handleMessage runs there.
        handler = new MessageHandler();
    }

    private void initView() {
        registerLayout = findView(R.id.register_layout);

        setupViews();
    }

    private void submitForgetPwd() {
        // Validation (with toasts) comes first, then the network check; the dialog is shown only
        // after both pass.
        if (checkInput(true)) {
            if (!NetworkUtil.isNetAvailable(this)) {
                YUtils.showToast(R.string.network_is_not_available);
            } else {
                // The progress dialog is not cancelable, so each callback branch below must
                // dismiss it.
                YUtils.showProgressDialog(this, "设置密码", false, null);
                String username = accountEdit.getText().toString();
                String password = passwordEdit.getText().toString();
                String code = codeEdit.getText().toString();
                // Retrofit's enqueue runs the request in the background and delivers onResponse or
                // onFailure on the Android main thread, so the toasts and finish() calls below are
                // allowed.
                ApiRequestService.getInstance(this).forget_password(username, password, code).enqueue(new Callback<JSONObject>() {
                    @Override
                    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                        JSONObject body = response.body();
                        HttpResult result = new HttpResult(body);
                        if (result.isSuccess()) {
                            YUtils.showToast(result.getMessage());
                            // The screen closes only on success; on a server-side failure the user
                            // stays on it to correct the input.
                            ForgetPwdActivity.this.finish();
                        } else {
                            YUtils.showToast(result.getMessage());
                        }
                        YUtils.dismissProgressDialog();
                    }

                    @Override
                    public void onFailure(Call<JSONObject> call, Throwable t) {
                        // A transport failure has no server message, so the generic
                        // register_failed string is shown instead.
                        YUtils.showToast(getString(R.string.register_failed));
                        YUtils.dismissProgressDialog();
                    }
                });
            }
        }
    }

    /**
     * Checks phone, code and password in that order and stops at the first failure, so at most one
     * toast appears. Example: phone "13800000000" (11 chars), code "1234" and password "abc12" (5
     * chars) pass the first two checks, fail the third, show register_password_tip and return
     * false.
     */
    private boolean checkInput(boolean toast) {
        // Only the length (1 to 11) is checked here; the number's format is checked by
        // Validator.isMobile, and only when a code is requested.
        if (accountEdit.length() <= 0 || accountEdit.length() > 11) {
            if (toast) {
                YUtils.showToast(R.string.register_account_tip);
            }
            return false;
        }
        if (codeEdit.length() <= 0) {
            if (toast) {
                YUtils.showToast("请输入验证码");
            }
            return false;
        }
        // The password must be 6 to 20 characters long; the input filter of 20 means the upper
        // bound cannot be passed by typing.
        if (passwordEdit.length() < 6 || passwordEdit.length() > 20) {
            if (toast) {
                YUtils.showToast(R.string.register_password_tip);
            }
            return false;
        }
        return true;
    }

    private void setupViews() {
        // The casts require the layout to hold exactly these widget types; a mismatch throws
        // ClassCastException.
        accountEdit = (ClearableEditTextWithIcon) findView(R.id.edit_register_account);
        passwordEdit = (EditText) findView(R.id.edit_register_password);
        rePasswordEdit = (ClearableEditTextWithIcon) findView(R.id.edit_re_password);
        codeEdit = (ClearableEditTextWithIcon) findView(R.id.edit_register_code);
        accountEdit.setIconResource(R.drawable.login_phone_b);
        rePasswordEdit.setIconResource(R.drawable.login_pass_b);
        codeEdit.setIconResource(R.drawable.login_verificat_b);
        // The length filters cap typing at 11 characters for the phone and 20 for the passwords,
        // matching the upper bounds in checkInput.
        accountEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        passwordEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        rePasswordEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        accountEdit.addTextChangedListener(textWatcher);
        passwordEdit.addTextChangedListener(textWatcher);
        codeEdit.addTextChangedListener(textWatcher);
        rePasswordEdit.addTextChangedListener(textWatcher);

        // The show and clear icons appear only while the password field has focus, and the clear
        // icon also needs text; losing focus hides both.
        passwordEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (passwordEdit.getText().toString().length() > 0) {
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

        // Any other value of "from" leaves the middle title unset and the phone field editable and
        // unfilled.
        if (from.equals("Alter")) {
            titleBuilder.setMiddleTitleText("修改密码");
            // Prefills the phone from "tel" and then disables the field, so the number whose
            // password is being changed cannot be edited.
            accountEdit.setText("" + getIntent().getStringExtra("tel"));
            accountEdit.setSelection(accountEdit.getText().length());
            accountEdit.setEnabled(false);
            accountEdit.setFocusable(false);

        } else if (from.equals("forget")) {
            titleBuilder.setMiddleTitleText("忘记密码");
            // Prefills only when "tel" is present and non-empty.
            if (getIntent().getStringExtra("tel") != null && !"".equals(getIntent().getStringExtra("tel"))) {
                accountEdit.setText("" + getIntent().getStringExtra("tel"));
            }
            // Puts the cursor at the end of whatever text is present, which is position 0 when the
            // field is empty.
            accountEdit.setSelection(accountEdit.getText().length());
        }
    }

    @OnClick(R.id.btn_register_code)
    public void onClick() {
        requestSmsCode();
    }

    /**
     * The number is checked before the countdown starts, so an invalid number neither locks the
     * button nor reaches the server.
     */
    private void requestSmsCode() {
        final String mobile = accountEdit.getText().toString();
        if (!Validator.isMobile(mobile)) {
            YUtils.showToast("请输入正确手机号码");
            return;
        }

        startTimer();

        ApiRequestService.getInstance(ForgetPwdActivity.this).sendSmsCode(mobile, false).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                JSONObject body = response.body();
                HttpResult result = new HttpResult(body);
                // Both branches only show the server's message; neither one touches the countdown.
                if (result.isSuccess()) {
                    YUtils.showToast(result.getMessage());
                } else {
                    YUtils.showToast(result.getMessage());
                }
            }

            // Failures are ignored: no toast is shown, and the running countdown is left as it is.
            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {

            }
        });
    }


    @OnClick({R.id.iv_clear_pwd, R.id.iv_show_pwd, R.id.btn_register})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_clear_pwd:
                // setText(null) empties the field, which fires the watcher: the clear icon is
                // hidden and the submit button turns grey.
                passwordEdit.setText(null);
                break;
            case R.id.iv_show_pwd:
                // The current transformation method shows the mode. A masked field switches to
                // plain text with the login_show icon; otherwise it goes back to masked with
                // login_hide. Either way the cursor is put back at the end of the text.
                if (passwordEdit.getTransformationMethod() instanceof PasswordTransformationMethod) {
                    ivShowPwd.setImageResource(R.drawable.login_show);
                    passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passwordEdit.setSelection(passwordEdit.getText().length());
                } else {
                    ivShowPwd.setImageResource(R.drawable.login_hide);
                    passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passwordEdit.setSelection(passwordEdit.getText().length());
                }
                break;
            case R.id.btn_register:
                submitForgetPwd();
                break;
        }
    }

    /**
     * Lifecycle calls are forwarded to MobclickAgent, which pairs each onResume with the next
     * onPause.
     */
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Handles messages on the main thread. what 1 shows msg.obj as a toast; what 2 first restores
     * the resend button and then shows the toast. msg.obj must be a String or the cast throws;
     * other what values are ignored.
     */
    @SuppressLint("HandlerLeak")
    class MessageHandler extends Handler {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                YUtils.showToast((String) msg.obj);
            } else if (msg.what == 2) {
                resetResendButton();
                YUtils.showToast((String) msg.obj);
            }
        }
    }

    /**
     * Seconds left in the resend lock; only the listener installed by resetResendButton sets it
     * back to 60.
     */
    private int countdown = 60;
    private String resendText = "重新发送";
    /**
     * Runs once a second on timerHandler. Trace from a fresh 60: startTimer makes it 59, so the
     * first tick, one second after the tap, locks the button and shows 59s. Each tick shows the
     * value and then decrements it, so 1s is the last text shown. The tick that finds 0 restores
     * the button, about 60 seconds after the tap. The button stays clickable until that first
     * tick.
     */
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (countdown > 0) {
                    btnRegisterCode.setClickable(false);
                    btnRegisterCode.setTextColor(getResources().getColor(R.color.black50));
                    btnRegisterCode.setText("重发 " + countdown + "s");
                    // The next tick is posted before the decrement, so each tick shows the value
                    // as it was before decrementing.
                    timerHandler.postDelayed(countdownRunnable, 1000);
                    countdown--;
                } else {
                    resetResendButton();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Created lazily in startTimer. resetResendButton uses it without a null check, so startTimer
     * must have run before any reset.
     */
    private Handler timerHandler;

    public void startTimer() {
        try {
            if (timerHandler == null) {
                timerHandler = new Handler();
            }
            // The first decrement happens here, before any tick, which is why a start from 60
            // first shows 59.
            countdown--;
            // Removing pending ticks first keeps a single countdown chain running, even when
            // startTimer is called again during a countdown.
            timerHandler.removeCallbacks(countdownRunnable);
            timerHandler.postDelayed(countdownRunnable, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlocks the code button and replaces the ButterKnife listener with one that sets countdown
     * back to 60 before requesting a code. Without that reset, a countdown that ended at 0 would
     * go to -1 in startTimer, and the first tick would reset the button at once.
     */
    private void resetResendButton() {
        btnRegisterCode.setClickable(true);
        btnRegisterCode.setText(resendText);
        btnRegisterCode.setTextColor(getResources().getColor(R.color.blue_theme));
        btnRegisterCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    countdown = 60;
                    requestSmsCode();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Cancels any pending tick, so a reset that comes mid-countdown (for example from a what-2
        // message) stops the chain.
        timerHandler.removeCallbacks(countdownRunnable);
    }
}
