/*
 * Shows a help screen with a banner and nine tappable entries. onCreate binds the views, sets a
 * title bar with a back button and measures the screen width. It first shows a banner built from
 * two bundled drawables, then requests banners from the server; if the reply succeeds with a
 * non-empty list, a new banner built from that list goes into the same container. Taps on ll0 to
 * ll7 open a web page whose type query runs from 0 to 7, and service_tel starts a call. The
 * lifecycle hooks report page visibility to the analytics agent.
 */
package com.lanlevio.youneed.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.netease.nim.uikit.common.activity.UI;
import com.umeng.analytics.MobclickAgent;
import com.view.bannerview.BannerModel;
import com.view.bannerview.ViewFlowBanner;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.AppWebViewActivity;
import com.lanlevio.youneed.common.utils.TitleBuilder;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.constants.Constant;
import com.lanlevio.youneed.ddbuildapi.ApiRequestService;
import com.lanlevio.youneed.ddbuildapi.HttpResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TTJDServiceActivity extends UI {

    @Bind(R.id.banner_root)
    LinearLayout bannerRoot;
    /**
     * Holds the last banner built; each build replaces the reference, first the local one and then
     * the server one if it arrives.
     */
    private ViewFlowBanner banner;
    /**
     * Server banner data only; initLocalBanner uses its own list, so this stays empty until a good
     * reply.
     */
    private List<BannerModel> bannerModels = new ArrayList<>();
    /**
     * Read once in onCreate and used to size both banners to width / 2.5, e.g. 1080 px gives 432.
     */
    private int screenWidth;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_ttjd_service);
        // Binding must come before initLocalBanner, which hands bannerRoot to the banner.
        ButterKnife.bind(this);
        new TitleBuilder(this)
                .setBack()
                .setMiddleTitleText("使用帮助");
        screenWidth = YUtils.getScreenWidth(this);
        initLocalBanner();
        loadBanner();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the call in onPause so the analytics agent can time this page.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Each ll id maps to the same web page with a different type value, e.g. ll3 opens BASEURL +
     * /nsph/sys/service_html?type=3; an id not listed falls through the switch with no action.
     */
    @OnClick({R.id.service_tel, R.id.ll0, R.id.ll1, R.id.ll2, R.id.ll3, R.id.ll4, R.id.ll5, R.id.ll6, R.id.ll7})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.service_tel:
                YUtils.dial(context, "400-000-0000");
                break;
            case R.id.ll0:
                startActivity(new Intent(context, AppWebViewActivity.class)
                        .putExtra("url", Constant.BASEURL + "/nsph/sys/service_html?type=0"));
                break;
            case R.id.ll1:
                startActivity(new Intent(context, AppWebViewActivity.class)
                        .putExtra("url", Constant.BASEURL + "/nsph/sys/service_html?type=1"));
                break;
            case R.id.ll2:
                startActivity(new Intent(context, AppWebViewActivity.class)
                        .putExtra("url", Constant.BASEURL + "/nsph/sys/service_html?type=2"));
                break;
            case R.id.ll3:
                startActivity(new Intent(context, AppWebViewActivity.class)
                        .putExtra("url", Constant.BASEURL + "/nsph/sys/service_html?type=3"));
                break;
            case R.id.ll4:
                startActivity(new Intent(context, AppWebViewActivity.class)
                        .putExtra("url", Constant.BASEURL + "/nsph/sys/service_html?type=4"));
                break;
            case R.id.ll5:
                startActivity(new Intent(context, AppWebViewActivity.class)
                        .putExtra("url", Constant.BASEURL + "/nsph/sys/service_html?type=5"));
                break;
            case R.id.ll6:
                startActivity(new Intent(context, AppWebViewActivity.class)
                        .putExtra("url", Constant.BASEURL + "/nsph/sys/service_html?type=6"));
                break;
            case R.id.ll7:
                startActivity(new Intent(context, AppWebViewActivity.class)
                        .putExtra("url", Constant.BASEURL + "/nsph/sys/service_html?type=7"));
                break;
        }
    }

    private void loadBanner() {
        // Sent asynchronously with an empty parameter map; the reply is handled after onCreate has
        // returned, so the local banner shows until then.
        ApiRequestService.getInstance(context).getBanner(new HashMap<>()).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                JSONObject body = response.body();
                HttpResult result = new HttpResult(body);
                if (result.isSuccess() && result.getResultArr() != null) {
                    // This local name shadows the field, which is why the field is reached through
                    // TTJDServiceActivity.this below.
                    List<BannerModel> bannerModels = JSON.parseArray(result.getResultArr().toString(), BannerModel.class);
                    // A null or empty parse keeps the local banner; otherwise the field list is
                    // refilled and a new banner is built into bannerRoot.
                    if (bannerModels != null && bannerModels.size() > 0) {
                        TTJDServiceActivity.this.bannerModels.clear();
                        TTJDServiceActivity.this.bannerModels.addAll(bannerModels);
                        TTJDServiceActivity.this.banner = new ViewFlowBanner(TTJDServiceActivity.this, TTJDServiceActivity.this.bannerModels, bannerRoot, false, (int) (screenWidth / 2.5));
                    }
                }
            }

            // A failed request is ignored, leaving the local banner on screen.
            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {

            }
        });
    }

    /**
     * 加入本地默认的banner
     */
    private void initLocalBanner() {
        List<BannerModel> list = new ArrayList<>();
        BannerModel b0 = new BannerModel();
        b0.setId(R.drawable.banner1);
        BannerModel b1 = new BannerModel();
        b1.setId(R.drawable.banner2);
        list.add(b0);
        list.add(b1);
        // Passes true where loadBanner passes false for the same parameter, with the same height
        // rule.
        banner = new ViewFlowBanner(this, list, bannerRoot, true, (int) (screenWidth / 2.5));
    }
}
