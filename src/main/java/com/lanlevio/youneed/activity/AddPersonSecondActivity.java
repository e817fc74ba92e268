/*
 * Second step of adding people to a group. It offers two routes, manual entry or picking from the
 * phone's contacts, and forwards the group it received to whichever screen is chosen. It registers
 * itself with NeedApplication so the result screen can close it later.
 */
package com.lanlevio.youneed.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.base.BaseActivity;
import com.lanlevio.youneed.model.Group;
import com.lanlevio.youneed.utils.YUtils;

public class AddPersonSecondActivity extends BaseActivity {
    private LinearLayout ll_addcontact_frommobile, ll_addcontact_frominput;
    private Button btn_next;
    private Group group;
    private TextView message_title;
    private BaseActivity instence;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instence = this;
        setContentView(R.layout.addpersonsecond);
        // Registering here lets AddPersonResult finish this screen through
        // NeedApplication.finishCaCheActivity once the flow ends.
        NeedApplication.addCacheActivity(this);
        //接收传入的组
        group = (Group) getIntent().getSerializableExtra("group");
        //初始化标题
        message_title = (TextView) findViewById(R.id.message_title);
        message_title.setText("第二步");

        //初始化Button
        btn_next = (Button) findViewById(R.id.btn_ok);
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        //初始化下一步布局
        ll_addcontact_frominput = (LinearLayout) findViewById(R.id.ll_addcontact_frominput); //手动输入
        ll_addcontact_frominput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isFastDoubleClick guards against a rapid second tap opening the next screen
                // twice; the analytics event is logged only for taps that pass.
                if (!YUtils.isFastDoubleClick()) {
                    MobclickAgent.onEvent(context, "myproject-project-lianxiren-xiayibu-3");
                    // 进入手动输入页面
                    Intent intent = new Intent(instence, AddPersonInputActivity.class);
                    Bundle bundle = new Bundle();
                    // The same group object is passed on under the "group" key, which both next
                    // screens read from their intent.
                    bundle.putSerializable("group", group);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });

        ll_addcontact_frommobile = (LinearLayout) findViewById(R.id.ll_addcontact_frommobile);//从通讯录获取
        ll_addcontact_frommobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!YUtils.isFastDoubleClick()) {
                    MobclickAgent.onEvent(context, "myproject-project-lianxiren-xiayibu-2");
                    Intent intent = new Intent(instence, SelectContactActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("group", group);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }

}
