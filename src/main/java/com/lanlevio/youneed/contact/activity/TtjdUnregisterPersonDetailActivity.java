/*
 * Shows a card for a contact who has not registered. The name and phone number arrive as intent
 * extras and fill the card, and two rows let the user text an invitation or dial the number.
 * ButterKnife binds the views and routes both rows to onClick.
 */
package com.lanlevio.youneed.contact.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.netease.nim.uikit.common.activity.UI;
import com.umeng.analytics.MobclickAgent;
import com.view.CircleImageView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.utils.TitleBuilder;
import com.lanlevio.youneed.common.utils.YUtils;

/**
 * <p>类描述</p>:未注册的个人名片
 */

public class TtjdUnregisterPersonDetailActivity extends UI implements View.OnClickListener {

    private String personName;

    private String telNumber;

    private View contentView;

    private TtjdUnregisterPersonDetailActivity activity;

    @Bind(R.id.per_nick_name)
    TextView perNickName;
    @Bind(R.id.per_name)
    TextView perName;
    @Bind(R.id.tel_tv)
    TextView telTv;
    @Bind(R.id.perIcon)
    CircleImageView headRiv;
    @Bind(R.id.tv_alert)
    TextView tvAlert;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept as the Context passed to the SMS and dial helpers in onClick.
        activity = this;
        contentView = View.inflate(this, R.layout.act_ttjd_unregistered_persondetail, null);
        setContentView(contentView);

        new TitleBuilder(this)
                .setBack();

        // A missing extra leaves the field null, and setView then shows the "not set" placeholder.
        if (getIntent().hasExtra("name")) {
            personName = getIntent().getStringExtra("name");
        }

        if (getIntent().hasExtra("tel")) {
            telNumber = getIntent().getStringExtra("tel");
        }

        // Binding must follow setContentView, which supplies the views, and precede setView, which
        // writes into them.
        ButterKnife.bind(this);
        setView();
    }

    public void setView() {
        // The invitation hint is set only when a name exists. Otherwise tvAlert keeps the text the
        // layout gives it.
        if (personName != null && !"".equals(personName)) {
            perNickName.setText(personName);
            tvAlert.setText(personName + "还未注册开通天天建道,现在发短信邀请他下载安装");
        } else {
            perNickName.setText("未设置");
        }
        if (telNumber != null && !"".equals(telNumber)) {
            telTv.setText(telNumber);
        } else {
            telTv.setText("未设置");
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // 友盟统计
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // 友盟统计
        MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The annotation lists the two rows ButterKnife attaches to this method. The method also
     * serves as the View.OnClickListener implementation.
     */
    @OnClick({R.id.ll_send_chat, R.id.ll_dial_tel})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_send_chat:
                //发短信邀请
                if (telNumber != null) {
                    YUtils.sendSMS(activity, telNumber, "天天建道，工程项目管理协作工具创导者。赋能项目管理，让工程建设更美好，建设更美好的世界。移动互联时代，工程人手机里必装的工程微信。官方网址：www.buildapp.example");
                }

                break;
            case R.id.ll_dial_tel:
                if (telNumber != null) {
                    YUtils.dial(activity, telNumber);
                }
                break;
            default:
                break;
        }
    }

}
