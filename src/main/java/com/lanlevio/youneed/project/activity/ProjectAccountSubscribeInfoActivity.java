/*
 * Shows the software subscription explanation for a project and leads to the next steps. onCreate
 * loads an explanation image from the server, reads the project id from the intent and builds a
 * title bar. The left side of the title bar goes back, and the right side opens the payment record
 * list. onClick handles two views: the subscribe button opens the subscription detail screen, and
 * the service phone view starts a dial. The same projectId is passed on to both follow-up screens.
 */
package com.lanlevio.youneed.project.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.netease.nim.uikit.common.activity.UI;
import com.umeng.analytics.MobclickAgent;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.utils.CheckHasNet;
import com.lanlevio.youneed.common.utils.GlideLoadUtils;
import com.lanlevio.youneed.common.utils.TTJDTipTextUtils;
import com.lanlevio.youneed.common.utils.TitleBuilder;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.constants.Constant;

/**
 * 软件服务订阅说明
 */

public class ProjectAccountSubscribeInfoActivity extends UI {
    private long projectId;
    @Bind(R.id.info_iv)
    ImageView infoIv;
    @Bind(R.id.btn_subscribe)
    Button btn_subscribe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_project_account_subscribe_hinfo);
        ButterKnife.bind(this);
        // Disk caching is turned off, so a later load of the explanation image does not come from
        // a copy saved on disk.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        GlideLoadUtils.getInstance().glideLoad(context, Constant.BASEURL + "/static/pay/shuoming.png", infoIv, options);
        if (getIntent().hasExtra("project_id")) {
            // With no project_id extra the id stays 0 and is forwarded like any other id.
            projectId = getIntent().getLongExtra("project_id", 0);
        }
        new TitleBuilder(this).setBack()
                .setLeftText(TTJDTipTextUtils.backTipTextFromFlag(getIntent().getStringExtra("from")))
                .setMiddleTitleText("软件服务订阅")
                .setLeftTextOrImgListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The fast-double-click check keeps a quick second tap from running the
                        // back action twice.
                        if (!YUtils.isFastDoubleClick()) {
                            onBackPressed();
                        }
                    }
                }).setRightText("订阅记录")
                .setRightTextOrImgListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!YUtils.isFastDoubleClick()) {
                            // The record screen opens only when a network is available. Otherwise
                            // a connection-failure toast is shown and no screen starts.
                            if (!CheckHasNet.isNetWorkOk(context)) {
                                YUtils.showToast(R.string.connect_failure);
                            } else {
                                startActivity(new Intent(context, ProjectPayRecordActivity.class).putExtra("project_id", projectId));
                            }
                        }
                    }
                });
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @OnClick({R.id.btn_subscribe, R.id.service_tel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_subscribe:
                startActivity(new Intent(context, ProjectAccountSubscribeInfoDetailActivity.class).putExtra("project_id", projectId));
                break;
            case R.id.service_tel:
                YUtils.dial(this, "400-000-0000");
                break;
        }
    }
}
