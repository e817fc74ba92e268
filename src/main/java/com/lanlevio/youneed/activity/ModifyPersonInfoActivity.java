/*
 * Lets the user edit one text value handed in by the caller and save it to the server. The "flag"
 * extra picks the target: "hxgroupName" renames a group through saveGroupName, and any other value
 * is posted as a user field by savePerson. Both paths set result code 5 with the flag and the
 * trimmed text before posting the request. On a successful response, the returned object is
 * written to the local database with replace and the screen closes. A failed response goes to
 * NeedApplication.failureResult and leaves the screen open.
 */
package com.lanlevio.youneed.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.RequestParams;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.httprequest.HttpCallBackFactory;
import com.lanlevio.youneed.httprequest.HttpCallBackSample;
import com.lanlevio.youneed.httprequest.HttpCallResultBack;
import com.lanlevio.youneed.httprequest.HttpResult;
import com.lanlevio.youneed.model.HX_Group;
import com.lanlevio.youneed.model.UserInfo;
import com.lanlevio.youneed.utils.YUtils;

/**
 * 修改用户中对应信息以及群组名称
 */
public class ModifyPersonInfoActivity extends Activity {

    /**
     * Initial text from the "content" extra; initViews copies it into the edit box.
     */
    private String content;
    private Button btnBack, btnSave;
    private EditText etContent;
    /**
     * Chooses which save path runs, and for non-group edits it is also the request parameter name.
     */
    private String flag;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modifyperson);

        // Both extras are read before initViews, because initViews needs content to prefill the
        // box.
        content = getIntent().getStringExtra("content");
        flag = getIntent().getStringExtra("flag");

        initViews();

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flag.equals("hxgroupName")) {
                    // Only group renames reject blank input; a name of spaces alone trims to ""
                    // and shows a toast instead of saving.
                    if (!"".equals(etContent.getText().toString().trim())) {
                        Intent intent = new Intent();
                        intent.putExtra("flag", flag);
                        intent.putExtra("content", etContent.getText().toString().trim());
                        // The result is set before the request is posted, so it is already
                        // attached whenever this activity later finishes.
                        setResult(5, intent);
                        saveGroupName();
                    } else {
                        YUtils.showToast(ModifyPersonInfoActivity.this, "请输入群组名称");
                    }
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("flag", flag);
                    intent.putExtra("content", etContent.getText().toString().trim());
                    setResult(5, intent);
                    // Non-group edits are sent even when the trimmed text is empty.
                    savePerson();
                }

            }
        });
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initViews() {
        btnBack = (Button) findViewById(R.id.btnExit);
        btnSave = (Button) findViewById(R.id.btn_save);
        etContent = (EditText) findViewById(R.id.et_content);
        // The cursor is placed after the prefilled text; a null or empty value leaves the box
        // blank.
        if (content != null && !"".equals(content)) {
            etContent.setText(content);
            etContent.setSelection(content.length());
        } else {
            etContent.setText("");
        }
    }

    private void savePerson() {
        RequestParams params = new RequestParams();
        // The flag value itself is the body key, so flag "x" with text " abc " posts x=abc.
        params.addBodyParameter("" + flag, etContent.getText().toString().trim());
        HttpCallBackSample callBackSample = HttpCallBackFactory.initRequest(HttpCallBackFactory.TYPE.UPDATE_USERINFO, new HttpCallResultBack() {
            @Override
            public void doResult(HttpResult result) {
                if (result.isSuccess()) {
                    UserInfo user;
                    try {
                        // The server returns the updated user, which replaces the local row; the
                        // holder's user is then reloaded with initUserInfo. Parse or database
                        // errors are only printed, and the screen still closes.
                        user = JSON.parseObject(result.getResult().toString(), UserInfo.class);
                        NeedApplication.db.replace(user);
                        NeedApplication.getHolder().getUser().initUserInfo();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The screen closes only on success, so a rejected update leaves the text for
                    // another try.
                    ModifyPersonInfoActivity.this.finish();
                } else {
                    NeedApplication.failureResult(result);
                }
            }

            @Override
            public void doFailure() {

            }
        });
        callBackSample.setParams(params);
        NeedApplication.post(callBackSample);
    }

    private void saveGroupName() {
        // Defaults to 0 when the caller passed no group id, and is sent as a string.
        int id = getIntent().getIntExtra("hxgroupid", 0);
        RequestParams params = new RequestParams();
        params.addBodyParameter("hxgroupid", "" + id);
        params.addBodyParameter("name", etContent.getText().toString().trim());
        HttpCallBackSample callBackSample = HttpCallBackFactory.initRequest(HttpCallBackFactory.TYPE.UPDATE_HXGROUP, new HttpCallResultBack() {
            @Override
            public void doResult(HttpResult result) {
                if (result.isSuccess()) {
                    HX_Group hx_group = JSON.parseObject(result.getResult().toString(), HX_Group.class);
                    // The users list is turned into text with toString and kept in userstr before
                    // the row is written.
                    String ss = hx_group.getUsers().toString();
                    hx_group.setUserstr(ss);
                    try {
                        NeedApplication.db.replace(hx_group);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    // Reached even when the database write throws, since that exception is caught
                    // above.
                    finish();
                } else {
                    NeedApplication.failureResult(result);

                }
            }

            @Override
            public void doFailure() {

            }
        });
        callBackSample.setParams(params);
        NeedApplication.post(callBackSample);
    }
}
