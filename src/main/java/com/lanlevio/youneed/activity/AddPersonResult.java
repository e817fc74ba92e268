/*
 * Shows the outcome of an invite request and lets the user text some of the contacts. onCreate
 * reads the server's four phone lists and the submitted contacts from the intent, then sorts each
 * contact into a section by its normalised number. init binds one list per non-empty section and
 * posts a message to the handler, which opens the invite dialog when unregistered numbers exist.
 * Tapping a row toggles its selected flag, and sendSms builds one SMS intent for every selected
 * number. Back also closes the earlier steps that registered themselves with NeedApplication.
 */
package com.lanlevio.youneed.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.view.NoScrollListView;
import com.view.contact.SortModel;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.adapter.SelectedContactResultAdapter;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.base.BaseActivity;
import com.lanlevio.youneed.dialog.BaseAlertDialogCustom;
import com.lanlevio.youneed.utils.StringUtils;
import com.lanlevio.youneed.utils.YUtils;

import java.util.ArrayList;
import java.util.List;

public class AddPersonResult extends BaseActivity {
    private LinearLayout ll_addcontact_user,ll_addcontact_add, ll_addcontact_fail, ll_addcontact_success;
    private NoScrollListView lv_addcontact_add, lv_addcontact_success, lv_addcontact_fail,lv_addcontact_user;
    /**
     * models holds every submitted contact; the other four split it by the server's verdict, and
     * one contact can land in more than one of them.
     */
    private List<SortModel> models, send_models,add_models,errtel_models,user_models;
    private List<String> usertel,addtel, sendtel, errortel;
    /**
     * Shared by all four lists: after init it holds the adapter built last, and each click handler
     * replaces it with one for the list that was tapped.
     */
    private SelectedContactResultAdapter adapter;
    private Button btn_next,btnSendsms;
    private TextView message_title;
    private AddPersonResult instance;
    /**
     * SMS body text from the server reply, passed on by the previous step; sendSms puts it in
     * sms_body.
     */
    private String message;
    private Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.addpersonresult);

        //初始化参数
        add_models = new ArrayList<>();
        send_models = new ArrayList<>();
        errtel_models = new ArrayList<>();
        user_models=new ArrayList<>();

        //初始化Button
        btn_next = (Button) findViewById(R.id.btn_ok);
        // The title bar's confirm button has no role on this screen, so it is hidden and disabled.
        btn_next.setVisibility(View.GONE);
        btn_next.setEnabled(false);
        //添加短信邀请按钮
        btnSendsms=(Button)findViewById(R.id.btn_addperson_result_sendsms);
        btnSendsms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSms();
            }
        });

        //初始化标题
        message_title = (TextView) findViewById(R.id.message_title);
        message_title.setText("邀请结果");
        //初始化传输的数据
        addtel = getIntent().getStringArrayListExtra("addtel");
        sendtel = getIntent().getStringArrayListExtra("sendtel");
        errortel = getIntent().getStringArrayListExtra("error_tel");
        usertel=  getIntent().getStringArrayListExtra("userlist");
        models = (List<SortModel>) getIntent().getSerializableExtra("models");
        message = getIntent().getStringExtra("message");
        //取出每个状态对应的人物列表
        for (SortModel sm : models) {
            // Numbers are normalised before lookup so a stored "138-1234 5678" matches
            // "13812345678" in the server lists.
            String tel = cleanTel(sm.getTel());
            if (addtel.contains(tel)) {
                sm.setSelected(false);
                add_models.add(sm);
            }
            // Only unregistered contacts start selected, so sendSms texts just them by default;
            // the checks run in order, so a contact also found in usertel ends up unselected.
            if (sendtel.contains(tel)) {
                sm.setSelected(true);
                send_models.add(sm);
            }
            if (errortel.contains(tel)) {
                sm.setSelected(false);
                errtel_models.add(sm);
            }
            if(usertel.contains(tel)){
                sm.setSelected(false);
                user_models.add(sm);
            }
        }
        //初始化显示邀请结果布局
        ll_addcontact_user=(LinearLayout)findViewById(R.id.ll_addcontact_user);
        ll_addcontact_add = (LinearLayout) findViewById(R.id.ll_addcontact_add);
        ll_addcontact_fail = (LinearLayout) findViewById(R.id.ll_addcontact_fail);
        ll_addcontact_success = (LinearLayout) findViewById(R.id.ll_addcontact_success);
        lv_addcontact_add = (NoScrollListView) findViewById(R.id.lv_addcontact_add);
        lv_addcontact_success = (NoScrollListView) findViewById(R.id.lv_addcontact_success);
        lv_addcontact_fail = (NoScrollListView) findViewById(R.id.lv_addcontact_fail);
        lv_addcontact_user=(NoScrollListView)findViewById(R.id.lv_addcontact_user);
        //添加点击ListView监听
        lv_addcontact_add.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Flips the tapped contact's selected flag, which sendSms later reads, then binds
                // a new adapter so the row redraws; the user and success lists repeat this
                // pattern.
                boolean selected = add_models.get(position).isSelected();
                add_models.get(position).setSelected(!selected);
                if (!selected) {
                    adapter.removeSeletedModel(add_models.get(position));
                } else {
                    adapter.addSeletedModel(add_models.get(position));
                }
                adapter = new SelectedContactResultAdapter(getApplicationContext(), add_models);
                lv_addcontact_add.setAdapter(adapter);
            }
        });
        lv_addcontact_user.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                boolean selected = user_models.get(position).isSelected();
                user_models.get(position).setSelected(!selected);
                if (!selected) {
                    adapter.removeSeletedModel(user_models.get(position));
                } else {
                    adapter.addSeletedModel(user_models.get(position));
                }
                adapter = new SelectedContactResultAdapter(getApplicationContext(), user_models);
                lv_addcontact_user.setAdapter(adapter);
            }
        });
        lv_addcontact_success.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                boolean selected = send_models.get(position).isSelected();
                send_models.get(position).setSelected(!selected);
                if (!selected) {
                    adapter.removeSeletedModel(send_models.get(position));
                } else {
                    adapter.addSeletedModel(send_models.get(position));
                }
                adapter = new SelectedContactResultAdapter(getApplicationContext(), send_models);
                lv_addcontact_success.setAdapter(adapter);
            }
        });
        lv_addcontact_fail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Numbers the server rejected are never texted because sendSms skips this list, so
                // a tap only shows a notice.
                YUtils.showToast(context, "不能给手机号有误的发送短信");
            }
        });

        // Only what == 0, posted by init when there are unregistered numbers, opens the invite
        // dialog; any other value is ignored.
        handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 0) {
                    showInviteDialog();
                }
            }
        };

        /**
         * 在主线程中初始化结果列表（列表只能在主线程改动）
         */
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                init();
            }
        });
    }

    /**
     * Removes dashes and spaces so a number matches the form the server lists use.
     */
    private static String cleanTel(String tel) {
        return tel == null ? null : tel.replace("-", "").replace(" ", "");
    }

    private void sendSms(){
        List<String>tels=new ArrayList<String>();
        List<SortModel>sortModels=new ArrayList<>();
        sortModels.addAll(add_models);
        sortModels.addAll(send_models);
        sortModels.addAll(user_models);
        // Reads the add, success and user lists but not the failed one, keeping selected entries
        // with a non-empty tel as stored, e.g. 13800000000 and 13900000000 give
        // smsto:13800000000;13900000000.
        for(SortModel s:sortModels){
            if(s.getTel()!=null&&!"".equals(s.getTel())) {
                if(s.isSelected())
                tels.add(s.getTel());
            }
        }
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
        sendIntent.setData(Uri.parse("smsto:"+StringUtils.stringJoin(tels, ";")));
        sendIntent.putExtra("sms_body",message);
        context.startActivity(sendIntent);
    }

    /**
     * Opened after the lists load when sendtel is non-empty; the dialog's OK slot is labelled
     * cancel and only dismisses it, while its cancel slot is labelled send and starts the SMS
     * composer.
     */
    public void showInviteDialog(){
        final BaseAlertDialogCustom basedialog = new BaseAlertDialogCustom(instance);
        basedialog.show();
        basedialog.setTitle("温馨提示");
        basedialog.setMessage("\b\b\b\b\b\b是否发送短信给邀请的用户？");
        basedialog.setOnOKListener("取消", new BaseAlertDialogCustom.AlertDialogOKListener() {
            @Override
            public void onOKClick() {
                basedialog.dismiss();
            }
        });
        basedialog.setOnCancelListener("发送", new BaseAlertDialogCustom.AlertDialogCancelListener() {
            @Override
            public void onCancelClick() {
                sendSms();
            }
        });
    }

    /**
     * 执行邀请后显示结果
     */
    private void init() {
//		仅调用到此页面用户：ll_addcontact_user
//		已经有账号的用户进行好友申请：ll_addcontact_add
//		用户手机号有误：ll_addcontact_fail
//		未注册用户：ll_addcontact_success
        if (addtel.size() > 0) {
            adapter = new SelectedContactResultAdapter(getApplicationContext(), add_models);
            lv_addcontact_add.setAdapter(adapter);
            ll_addcontact_add.setVisibility(View.VISIBLE);
        }
        if (sendtel.size() > 0) {
            adapter = new SelectedContactResultAdapter(getApplicationContext(), send_models);
            lv_addcontact_success.setAdapter(adapter);
            ll_addcontact_success.setVisibility(View.VISIBLE);
        }
        if (errortel.size() > 0) {
            adapter = new SelectedContactResultAdapter(getApplicationContext(), errtel_models);
            lv_addcontact_fail.setAdapter(adapter);
            ll_addcontact_fail.setVisibility(View.VISIBLE);
        }
        if (usertel.size() > 0) {
            adapter = new SelectedContactResultAdapter(getApplicationContext(), user_models);
            lv_addcontact_user.setAdapter(adapter);
            ll_addcontact_user.setVisibility(View.VISIBLE);
        }
        // Posting instead of calling showInviteDialog directly defers the dialog until the current
        // main-thread work, including onCreate, has finished.
        Message msg = new Message();
        if(sendtel.size()>0)
            msg.what = 0;//开启发送短信邀请对话框
        else msg.what = 1;
        handler.sendMessage(msg);
    }

    /**
     * 自定义返回键返回动作
     *
     * @param view
     */
    public void onBack(View view) {
        onBackPressed();
    }

    /**
     * Asks NeedApplication to finish its cached activities, which the second and third steps
     * register themselves into, then finishes this screen without calling super.
     */
    public void onBackPressed() {
        NeedApplication.finishCaCheActivity();
        finish();
    }
}
