/*
 * Lets the user type a theme title and save it to the server as a new story theme. A text watcher
 * on the title field updates the "n/15" counter and enables the Save button only while the field
 * holds at least one character. Tapping Save shows a progress dialog and sends the stored pid with
 * the title. On success the screen closes; otherwise the server's message is shown.
 */
package com.lanlevio.youneed.app.dongtai;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.netease.nim.uikit.common.activity.UI;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.sharepreference.MyPreferences;
import com.lanlevio.youneed.common.utils.TitleBuilder;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.ddbuildapi.ApiRequestService;
import com.lanlevio.youneed.ddbuildapi.HttpResult;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 添加动态主题
 */
public class AddDongtaiThemeActivity extends UI {

    /**
     * Assigned in initViews with findViewById, which must run before the watcher or the submit
     * call reads them.
     */
    EditText titleEdit;
    TextView countText;

    private TitleBuilder titleBuilder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set before the title-bar listeners run, since they pass context to the progress dialog
        // and the request service.
        context = this;
        setContentView(R.layout.act_adddongtaitheme);
        ButterKnife.bind(this);

        // 初始化 titlebar
        titleBuilder = new TitleBuilder(this)
                .setMiddleTitleText("添加动态主题")
                .setBack()
                .setLeftTextOrImgListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .setRightText("保存")
                .setRightTextOrImgListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Drops a rapid second tap so it cannot open another dialog or send the
                        // same theme twice.
                        if(!YUtils.isFastDoubleClick()) {
                            YUtils.showProgressDialog(context);

                            submitTheme();
                        }
                    }
                });
        // Save starts disabled because the title is empty until afterTextChanged sees a character.
        titleBuilder.setRightTextEnable(false);

        initViews();

    }

    private void initViews(){

        titleEdit = (EditText)findViewById(R.id.et_title);
        countText = (TextView) findViewById(R.id.txtNum);

        titleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable text) {
                String titleinput = titleEdit.getText().toString();
                // Shows the current length against 15, so typing "Trip" displays "4/15".
                countText.setText(String.valueOf(titleinput.length()) + "/15");
                // Only length is checked, so a title of just spaces still enables saving.
                if (titleinput.length() > 0) {
                    titleBuilder.setRightTextEnable(true);
                } else {
                    titleBuilder.setRightTextEnable(false);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // 提交主题
    private void submitTheme(){

        // Sends the title text as it is when Save is tapped; the callback runs once the request
        // completes or fails.
        ApiRequestService.getInstance(context).create_storytheme(MyPreferences.getPid(context),titleEdit.getText().toString()).enqueue(new retrofit2.Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {

                HttpResult result=new HttpResult(response.body());
                if(result.isSuccess()){
                    // The dialog is dismissed on both branches so it never stays open after a
                    // reply.
                    YUtils.dismissProgressDialog();
                    finish();
                }else{
                    YUtils.dismissProgressDialog();
                    YUtils.showToast(result.getMessage());
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                // A network failure only closes the dialog, leaving the screen and typed title in
                // place so Save can be tapped again.
                YUtils.dismissProgressDialog();
            }
        });

    }
}
