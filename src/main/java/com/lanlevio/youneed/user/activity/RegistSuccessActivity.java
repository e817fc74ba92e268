/*
 * Shows the screen reached after registration in one of three modes, read from the launching
 * intent, and lets the user create a first project or leave. onCreate binds the views, hides the
 * title bar, applies the mode's visibility rules, and fills the user card when a "user" extra is
 * present. All clicks arrive at onClick. The address field opens a city picker that stores cityId.
 * The OK button sends that cityId with the typed name through createProject, which on success
 * opens the main tab screen and finishes the login and SMS-check screens together with this one.
 * cityId is state shared by the picker, the phone lookup and project creation.
 */
package com.lanlevio.youneed.user.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.netease.nim.demo.login.LoginActivity;
import com.netease.nim.uikit.common.activity.UI;
import com.umeng.analytics.MobclickAgent;
import com.view.CircleImageView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.dialog.CitysPickerDialog;
import com.lanlevio.youneed.common.utils.AddressUtil;
import com.lanlevio.youneed.common.utils.GlideLoadUtils;
import com.lanlevio.youneed.common.utils.TitleBuilder;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.ddbuildapi.ApiRequestService;
import com.lanlevio.youneed.ddbuildapi.HttpResult;
import com.lanlevio.youneed.greendao.gen.UserInfo;
import com.lanlevio.youneed.main.PMTabFrameWork;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 注册成功后公共界面
 */
public class RegistSuccessActivity extends UI implements View.OnKeyListener {

    private static final String tag = RegistSuccessActivity.class.getSimpleName();

    /**
     * Set once in onCreate from the "mode" extra; a missing extra falls back to TEL_REGISTED, so
     * it is never null afterwards.
     */
    private BOARD_MODE boardMode;
    /**
     * Null when the intent carried no "user" extra; onCreate then leaves the user card as laid
     * out, and getCityInfoFromTel reads the phone number from it.
     */
    private UserInfo userInfo;

    @Bind(R.id.head_riv)
    CircleImageView userIconIv;
    @Bind(R.id.tvRealName)
    TextView tvRealName;
    @Bind(R.id.tvjianzao)
    TextView tvjianzao;
    @Bind(R.id.tvusid)
    TextView tvusid;
    @Bind(R.id.user_info_ll)
    LinearLayout userInfoLl;
    @Bind(R.id.edit_project_name)
    EditText editProjectName;
    @Bind(R.id.project_name_ll)
    LinearLayout projectNameLl;
    @Bind(R.id.edit_project_address)
    TextView editProjectAddress;
    @Bind(R.id.project_address_ll)
    LinearLayout projectAddressLl;
    @Bind(R.id.btn_ok)
    Button btnOk;
    @Bind(R.id.fast_create_project_ll)
    LinearLayout fastCreateProjectLl;
    @Bind(R.id.btn_regist)
    Button btnRegist;
    @Bind(R.id.yizhuce_ll)
    LinearLayout yizhuceLl;
    @Bind(R.id.back_login_tv)
    TextView backLoginTv;
    @Bind(R.id.btn_go)
    Button btnGo;

    private TitleBuilder titleBuilder;

    /**
     * Returning false leaves every key event unconsumed, so normal key handling continues.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return false;
    }

    private TextWatcher emptyTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because bind finds the views in it; the
        // extras are then read before applyMode, which needs boardMode.
        setContentView(R.layout.act_register_success);
        ButterKnife.bind(this);
        boardMode = (BOARD_MODE) getIntent().getSerializableExtra("mode");
        userInfo = (UserInfo) getIntent().getSerializableExtra("user");
        if (boardMode == null) {
            boardMode = BOARD_MODE.TEL_REGISTED;
        }

        // The title builder must exist before applyMode, since each mode branch sets its middle
        // title.
        titleBuilder = new TitleBuilder(this);
        titleBuilder.invisible();
        applyMode(boardMode);
        if (userInfo != null) {
            GlideLoadUtils.getInstance().glideLoad(context, userInfo.getIcon_url(), userIconIv);
            tvRealName.setText(userInfo.getRealname());
            // Concatenating with an empty string turns the id into text, so for example 42 is
            // shown as "42".
            tvusid.setText(userInfo.getS_id() + "");
        }
    }

    /**
     * Does not call super, so the back key never closes this screen; the user leaves only through
     * the buttons handled in onClick.
     */
    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }

    /**
     * Starts the screen without a "user" extra, so the user card stays unfilled.
     */
    public static void startActivity(Context context, BOARD_MODE mode) {
        context.startActivity(new Intent(context, RegistSuccessActivity.class).putExtra("mode", mode));
    }

    /**
     * Reuses the caller's intent, which must already target this activity and may carry a "user"
     * extra; only the mode is added here.
     */
    public static void startActivity(Context context, BOARD_MODE mode, Intent intent) {
        context.startActivity(intent.putExtra("mode", mode));
    }

    /**
     * Sets only the title and visibility. Views a branch does not touch keep their inflated state,
     * so fastCreateProjectLl is hidden only in TEL_REGISTED. HAS_PROJECT and UNHAS_PROJECT
     * currently apply identical settings.
     */
    private void applyMode(BOARD_MODE boardMode) {
        switch (boardMode) {
            case HAS_PROJECT:
                titleBuilder.setMiddleTitleText("恭喜您，注册成功!");
                yizhuceLl.setVisibility(View.GONE);
                backLoginTv.setVisibility(View.VISIBLE);
                userInfoLl.setVisibility(View.VISIBLE);
                btnGo.setVisibility(View.VISIBLE);
                break;
            case TEL_REGISTED:
                titleBuilder.setMiddleTitleText("验证完成");
                yizhuceLl.setVisibility(View.VISIBLE);
                backLoginTv.setVisibility(View.VISIBLE);
                userInfoLl.setVisibility(View.GONE);
                fastCreateProjectLl.setVisibility(View.GONE);
                btnGo.setVisibility(View.GONE);
                break;
            case UNHAS_PROJECT:
                titleBuilder.setMiddleTitleText("恭喜您，注册成功!");
                yizhuceLl.setVisibility(View.GONE);
                backLoginTv.setVisibility(View.VISIBLE);
                userInfoLl.setVisibility(View.VISIBLE);
                btnGo.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Travels in the intent as a Serializable extra, which every enum supports.
     */
    public enum BOARD_MODE {
        TEL_REGISTED, UNHAS_PROJECT, HAS_PROJECT
    }


    /**
     * Needs a non-empty project name and a city id other than 0 or -1 before sending. The request always
     * goes out with project_type "0".
     */
    private void createProject() {
        String projectNameStr = editProjectName.getText().toString();
        if (projectNameStr.length() <= 0) {
            YUtils.showToast("请输入项目名称");
            return;
        }
        if (cityId == 0 || cityId == -1) {
            YUtils.showToast("请选择项目地点");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("name", projectNameStr);
        map.put("address", "" + cityId);//城市id
        map.put("project_type", "0");

        // The call is created before the progress dialog so that the dialog's cancel handler can
        // cancel this same call. Retrofit then reports the cancellation through onFailure, which
        // toasts and dismisses the dialog.
        final Call<JSONObject> call = ApiRequestService.getInstance(this).quickCreateProject(map);
        YUtils.showProgressDialog(context, "正在提交...", true, new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                call.cancel();
            }
        });
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                HttpResult result = new HttpResult(response.body());
                // On success the main tab screen starts first, then the static LoginActivity and
                // RegisterCheckSmsCodeActivity instances are finished if still set, then this
                // screen, so the flow's earlier screens do not remain behind it.
                if (result.isSuccess()) {
                    PMTabFrameWork.start(context);
                    if (null != LoginActivity.instance) {
                        LoginActivity.instance.finish();
                    }
                    if (null != RegisterCheckSmsCodeActivity.instance) {
                        RegisterCheckSmsCodeActivity.instance.finish();
                    }
                    finish();
                } else {
                    YUtils.showToast(result.getMessage());
                }
                // Dismissed after either branch here and in onFailure, so the progress dialog
                // closes however the request ends.
                YUtils.dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                YUtils.showToast(R.string.connect_failure);
                YUtils.dismissProgressDialog();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics page tracking; the onResume and onPause calls must stay paired.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * One handler serves five ids. Besides the binder's debouncing, the OK button and the address
     * picker add their own fast-double-click check.
     */
    @OnClick({R.id.edit_project_address, R.id.btn_ok, R.id.btn_regist, R.id.btn_go, R.id.back_login_tv})
    public void onClick(View view) {
        switch (view.getId()) {

            // Opens login, finishes the SMS-check screen if its static instance is still set, then
            // closes this one.
            case R.id.back_login_tv:
                LoginActivity.start(context);
                if (null != RegisterCheckSmsCodeActivity.instance) {
                    RegisterCheckSmsCodeActivity.instance.finish();
                }
                finish();
                break;

            case R.id.btn_go:
                PMTabFrameWork.start(context);
                finish();
                break;

            // Only closes this screen, returning to whatever lies beneath it in the task.
            case R.id.btn_regist:
                finish();
                break;
            case R.id.btn_ok:
                if (!YUtils.isFastDoubleClick()) {
                    createProject();
                }
                break;
            case R.id.edit_project_address:
                showCityPicker();
                break;
        }
    }

    /**
     * 0 means no city has been chosen, and -1 is the picker's value for an incomplete choice;
     * createProject refuses both.
     */
    private Integer cityId = 0;

    /**
     * 地址选择器
     */
    private void showCityPicker() {
        // The picker opens preset to the current cityId, so reopening it shows the last choice.
        if (!YUtils.isFastDoubleClick()) {
            final CitysPickerDialog dialog = new CitysPickerDialog(context);
            dialog.show();
            dialog.setCitys(cityId);
            dialog.setMessage("选择城市");
            dialog.setOnOKListener("确定", new CitysPickerDialog.AlertDialogOKListener() {
                @Override
                public void onOKClick() {
                    // cityId takes the picker's value before the -1 check, so after an incomplete
                    // choice createProject stops at the city check even though editProjectAddress
                    // still shows the earlier city.
                    cityId = dialog.getSelectedCityId();
                    if (-1 == cityId) {
                        YUtils.showToast("请选择完整地区名称");
                    } else {
                        editProjectAddress.setText(AddressUtil.getShengAndCityNameById(cityId));
                    }
                }
            });
        }
    }


    /**
     * 通过手机号获取城市id
     */
    public void getCityInfoFromTel() {
        // Asks the server for the city of the user's phone number. optInt gives 0 when city_id is
        // absent, which resets cityId to 0 and leaves the address text unchanged. A nonzero id
        // fills both cityId and the address text.
        Map<String, String> map = new HashMap<>();
        map.put("tel", userInfo.getTel());
        final Call<JSONObject> call = ApiRequestService.getInstance(context).post("nsp2/project/attribution_of_mobile_phone_inquiries", map);
        call.enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                HttpResult result = new HttpResult(response.body());
                if (result.isSuccess()) {
                    if (result.getResult() != null) {
                        cityId = result.getResult().optInt("city_id");
                        if (cityId != 0) {
                            editProjectAddress.setText(AddressUtil.getShengAndCityNameById(cityId));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                // A network failure only shows a toast; cityId and the address text keep their
                // values.
                YUtils.showToast(t);
            }
        });
    }
}
