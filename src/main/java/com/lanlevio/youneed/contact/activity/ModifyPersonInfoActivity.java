/*
 * Edits one text value in a single input field and reports it back to the caller, or saves it to
 * the server first for two kinds of field. onCreate reads every setting from intent extras, and
 * initContentView applies them to the EditText. The 完成 button then branches on flag: "hxgroupName"
 * goes through updateImGroup, "desc" goes through updateProject, and any other flag returns the
 * trimmed text at once through setResult. The server paths call setResult and finish only on a
 * successful response, so a failed save leaves the screen open with the typed text. The same
 * resultCode is the request code that start uses and the code that setResult sends back.
 */
package com.lanlevio.youneed.contact.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.netease.nim.uikit.common.activity.UI;
import com.umeng.analytics.MobclickAgent;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.utils.TitleBuilder;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.contact.bean.HxGroup;
import com.lanlevio.youneed.ddbuildapi.ApiRequestService;
import com.lanlevio.youneed.ddbuildapi.HttpResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 类描述 : 修改名字
 */
public class ModifyPersonInfoActivity extends UI {
    private EditText contentEditText;
    private String originalContent; // 起始内容
    private String flag; // 标记
    private String title; // 标题
    private String hint; // hint
    private boolean singleLine; // 是否单行模式
    private int maxLines; // 最大行数
    /**
     * Overwritten in onCreate from the "maxLength" extra, which also defaults to 10, and enforced
     * as a LengthFilter in initContentView.
     */
    private int maxLength = 10; // 允许输入的最大字数
    /**
     * Only 1 changes anything (numeric keyboard); any other value keeps the layout's input type.
     */
    private int type; // 输入框类型 0：文本，1： 数字
    /**
     * Sent back as the result code on every successful exit, so the caller can match it against
     * the request code that start passed.
     */
    private int resultCode = 5;
    /**
     * Read from "project_id" and used only by updateProject; start does not put this extra, so it
     * is 0 unless the caller builds the intent itself.
     */
    private long projectId;
    /**
     * Sent to update_imgroup as 1 or 0; start does not put "is_manage", so it is false unless the
     * caller sets it.
     */
    private boolean manageMode = false;//管理模式

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_modifyperson);
        // Each absent extra falls back to a default here (0, 1, 5, 10 or false); absent string
        // extras become null, which getTitleText and initContentView turn into fallback text.
        projectId = this.getIntent().getLongExtra("project_id", 0);
        type = getIntent().getIntExtra("type", 0);
        maxLines = getIntent().getIntExtra("maxLines", 1);
        resultCode = getIntent().getIntExtra("resultCode", 5);
        maxLength = getIntent().getIntExtra("maxLength", 10);
        flag = getIntent().getStringExtra("flag");
        title = getIntent().getStringExtra("title");
        hint = getIntent().getStringExtra("hint");
        originalContent = getIntent().getStringExtra("content");
        manageMode = getIntent().getBooleanExtra("is_manage", false);
        singleLine = getIntent().getBooleanExtra("isSingleLine", false);
        initContentView();
        new TitleBuilder(this)
                .setBack()
                .setMiddleTitleText(getTitleText())
                .setRightText("完成")
                .setRightTextOrImgListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (YUtils.isFastDoubleClick()) {
                            return;
                        }
                        if ("hxgroupName".equals(flag)) {

                            if (!"".equals(contentEditText.getText().toString().trim())) {
                                // No result is set before the request. On success updateImGroup
                                // sets it with an intent holding only content, without flag.
                                // Otherwise the activity stays open.
                                updateImGroup();
                            } else {
                                YUtils.showToast("请输入群组名称");
                            }

                        } else if ("desc".equals(flag)) {
                            // Unlike the other branches this checks the untrimmed length, so "  "
                            // passes and is sent as two spaces, while updateProject later returns
                            // the trimmed, empty content.
                            if (contentEditText.getText().toString().length() <= 0) {
                                YUtils.showToast("请输入内容");
                                return;
                            }
                            Map<String, String> params = new HashMap<String, String>();
                            params.put("desc", contentEditText.getText().toString());
                            updateProject(params);
                        } else {
                            if (!TextUtils.isEmpty(contentEditText.getText().toString().trim())) {
                                // Text that trims to the original finishes without setResult, so
                                // the caller gets no data; for example, original "Tom" and input "
                                // Tom " count as unchanged.
                                if (!contentEditText.getText().toString().trim().equals(originalContent)) {
                                    Intent intent = new Intent();
                                    intent.putExtra("flag", flag);
                                    intent.putExtra("content", contentEditText.getText().toString().trim());
                                    setResult(resultCode, intent);
                                    finish();
                                } else {
                                    finish();
                                }
                            } else {
                                YUtils.showToast("请输入内容");
                            }
                        }
                    }
                });
    }

    @NonNull
    private String getTitleText() {
        return title != null ? title : "修改信息";
    }

    /**
     * 初始化输入框
     */
    private void initContentView() {
        contentEditText = (EditText) findViewById(R.id.et_content);
        // Set before setText below, so prefilled content is also cut to maxLength characters.
        contentEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        contentEditText.setHint(hint == null ? "请输入内容" : hint);
        if (type == 1)
            contentEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        if (singleLine)
            contentEditText.setSingleLine();
        contentEditText.setMaxLines(maxLines);
        // Null or empty content leaves the field blank, so only the hint shows.
        if (!TextUtils.isEmpty(originalContent)) {
            contentEditText.setText(originalContent);
            if ("name".equals(flag) || "realname".equals(flag) || "title".equals(flag)) {
                // The length filter from initContentView also runs on setText, so text longer than
                // maxLength is already cut here. The cursor at 10 (or the end of shorter cut text)
                // and the ten-character toast match the default maxLength of 10.
                if (originalContent.length() > 10) {
                    contentEditText.setSelection(Math.min(10, contentEditText.getText().length()));
                    YUtils.showToast("字符长度超过十位,为您截取了前十个字符。");
                } else {
                    contentEditText.setSelection(contentEditText.getText().toString().length());
                }
            } else {
                // Puts the cursor after the prefilled text so typing appends to it.
                contentEditText.setSelection(contentEditText.getText().toString().length());
            }

        } else
            contentEditText.setText(null);
    }

    private void updateImGroup() {
        // The group id is read fresh from the intent; the + "" concatenation turns a missing extra
        // into the text "null".
        String imEid = getIntent().getStringExtra("hxgroupid");
        // Captured before the call so the returned content is exactly what was sent, even if the
        // field changes while the request runs.
        final String content = contentEditText.getText().toString().trim();
        ApiRequestService.getInstance(context).update_imgroup(imEid + "", content, manageMode ? 1 : 0).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                HttpResult httpResult = new HttpResult(response.body());
                if (httpResult.isSuccess()) {
                    HxGroup entity = JSON.parseObject(httpResult.getResult().toString(), HxGroup.class);
                    entity.setUserstr(entity.getUsers().toString());
                    setResult(resultCode, new Intent().putExtra("content", content));
                    finish();
                    YUtils.showToast("修改成功");
                } else {
                    YUtils.showToast(httpResult.getMessage());
                }
            }

            // A transport failure shows nothing and keeps the screen open, so the user can tap 完成
            // again.
            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {

            }
        });
    }

    /**
     * Sends the given fields for projectId; success needs both isSuccess and a non-null result,
     * and the server message is toasted in either case.
     */
    public void updateProject(Map<String, String> params) {
        ApiRequestService.getInstance(context).updateProject(projectId, params)
                .enqueue(new Callback<JSONObject>() {
                    @Override
                    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                        JSONObject result = response.body();
                        HttpResult httpResult = new HttpResult(result);
                        if (httpResult.isSuccess() && httpResult.getResult() != null) {
                            YUtils.showToast(httpResult.getMessage());
                            Intent intent = new Intent();
                            intent.putExtra("flag", flag);
                            // Reads the field at response time, unlike updateImGroup, so the
                            // result holds the field's current trimmed text.
                            intent.putExtra("content", contentEditText.getText().toString().trim());
                            setResult(resultCode, intent);
                            finish();
                        } else {
                            YUtils.showToast(httpResult.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<JSONObject> call, Throwable t) {

                    }
                });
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
     * Uses the same extra keys that onCreate reads and uses resultCode as both request code and
     * expected result code; it sets no project_id, hxgroupid or is_manage extras.
     */
    public static void start(Activity activity, String flag, String title, String hint, String content, int maxLength, int type, boolean singleLine, int maxLines, int resultCode) {
        activity.startActivityForResult(new Intent(activity, ModifyPersonInfoActivity.class)
                .putExtra("flag", flag)
                .putExtra("title", title)
                .putExtra("hint", hint)
                .putExtra("content", content)
                .putExtra("maxLength", maxLength)
                .putExtra("maxLines", maxLines)
                .putExtra("type", type)
                .putExtra("isSingleLine", singleLine)
                .putExtra("resultCode", resultCode), resultCode);
    }
}
