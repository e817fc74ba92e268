/*
 * Shows a list of companies with a banner at the top, a keyword search and a city filter.
 * searchCompany sends the current keyWord, cityid and page offset through NeedApplication.post;
 * its callback fills the shared data list, which the adapter displays. A refresh replaces the
 * rows, while an append adds to them. The banner arrives separately, as a message to handler.
 * Tapping a row opens the company's website in WebJsActivity and closes this screen.
 */
package com.lanlevio.youneed.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.view.PullToRefreshListView.PullToRefreshBase;
import com.view.PullToRefreshListView.PullToRefreshListView;
import com.view.bannerview.ViewFlowBanner;
import com.obrivia.WebJsActivity;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.adapter.CompanyShowAdapter;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.base.BaseActivity;
import com.lanlevio.youneed.dialog.CitysPickerDialogCustom;
import com.lanlevio.youneed.httprequest.HttpCallBackFactory;
import com.lanlevio.youneed.httprequest.HttpCallBackSample;
import com.lanlevio.youneed.httprequest.HttpCallResultBack;
import com.lanlevio.youneed.httprequest.HttpResult;
import com.view.bannerview.BannerModel;
import com.lanlevio.youneed.model.CompanyBean;
import com.lanlevio.youneed.utils.YUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 企业展示Activity
 */
public class CompanyShowActivity extends BaseActivity implements View.OnClickListener {
    private ViewFlowBanner bannerView;
    private LinearLayout bannerLL;
    private Button btnBack;
    private ImageView btnSearchPressed;
    private ImageView btnSearchNormal;
    private EditText etInput;
    private Button btnSearchCom;

    private PullToRefreshListView lvComShow;
    private CompanyShowAdapter adapter;
    private List<CompanyBean> data;
    /**
     * Row offset sent as "start", not a page number: it grows by 20 on each pull-up and resets to
     * 0 on every fresh query, so after two pull-ups the request carries start=40.
     */
    private int page = 0;
    /**
     * Empty by default, so the first load and every pull send no keyword until the search icon is
     * pressed.
     */
    private String keyWord = "";
    /**
     * True only between a search-icon press and the next response or failure; it decides whether
     * an empty result shows the not-found toast.
     */
    private Boolean isSearch = false;

    private List<BannerModel> bannerModels;

    private boolean canScanOA = false;

    // 记录当前城市
    private Integer cityid = 0;

    /**
     * Receives the banner list that YUtils.getBannerUrls posts with what 0; created during
     * construction, so it handles messages on the thread that built the activity.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (msg.obj != null) {
                        // A non-empty list builds the sliding banner inside bannerLL, an empty one
                        // falls back to a static drawable, and a null obj leaves the banner area
                        // untouched.
                        bannerModels = (List<BannerModel>) msg.obj;
                        if (null != bannerModels && bannerModels.size() > 0) {
                            bannerView = new ViewFlowBanner(context, bannerModels, bannerLL);
                        } else {
                            bannerLL.setBackgroundResource(R.drawable.banner3);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_show);
        // Must exist before initView, because the adapter is given this same list and later
        // callbacks change it in place.
        data = new ArrayList<>();
        initView();
        // Initial load with isRefresh false just appends to the still empty list at offset 0.
        searchCompany(false);

        lvComShow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions run one ahead of data, so row n of data is clicked at position
                // n+1.
                CompanyBean companyBean = data.get(position-1);
                Intent intent = new Intent(context, WebJsActivity.class);
                intent.putExtra("url", companyBean.getWebsite_url());
                startActivity(intent);
                // Finishing here means leaving the web page does not return to this list.
                finish();
            }
        });

        lvComShow.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 0;
                searchCompany(true);
                // This notify runs before the response arrives; the old rows are only cleared
                // later, in the success callback.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                page += 20;
                searchCompany(false);
            }
        });
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only the pressed icon starts a search, so with empty input the visible normal
                // icon does nothing when tapped.
                if (editable.length() == 0) {
                    btnSearchPressed.setVisibility(View.GONE);
                    btnSearchNormal.setVisibility(View.VISIBLE);
                } else {
                    btnSearchPressed.setVisibility(View.VISIBLE);
                    btnSearchNormal.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initView() {
        bannerLL = (LinearLayout) findViewById(R.id.banner_ll);
        btnBack = (Button) findViewById(R.id.btn_company_show_back);
        btnBack.setOnClickListener(this);
        btnSearchCom = (Button) findViewById(R.id.btn_search_com);
        btnSearchNormal = (ImageView) findViewById(R.id.btn_company_show_search_normal);
        // onClick has no case for this icon's id, so its clicks fall through without effect.
        btnSearchNormal.setOnClickListener(this);
        btnSearchPressed = (ImageView) findViewById(R.id.btn_company_show_search_pressed);
        btnSearchPressed.setOnClickListener(this);
        etInput = (EditText) findViewById(R.id.et_company_show_input);

        lvComShow = (PullToRefreshListView) findViewById(R.id.lv_company_show);
        adapter = new CompanyShowAdapter(1,this, data);
        lvComShow.setAdapter(adapter);
        lvComShow.setMode(PullToRefreshBase.Mode.BOTH);
        // The (false, true) proxy changes only the pull-up (load more) labels; the pull-down
        // labels keep their defaults.
        lvComShow.getLoadingLayoutProxy(false, true).setPullLabel(
                getString(R.string.pull_to_load));
        lvComShow.getLoadingLayoutProxy(false, true).setRefreshingLabel(
                getString(R.string.loading));
        lvComShow.getLoadingLayoutProxy(false, true).setReleaseLabel(
                getString(R.string.release_to_load));

        // The banner request runs alongside the first company query; its result comes back through
        // handler.
        YUtils.getBannerUrls("company_list", handler);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_company_show_back:
                finish();
                break;
            case R.id.btn_company_show_search_pressed:
                keyWord = etInput.getText().toString().trim();
                page = 0;
                isSearch = true;
                // Passing true makes the callback clear the old rows before adding the search
                // results.
                searchCompany(true);
                break;
        }
    }

    /**
     * isRefresh decides replace versus append; it is only acted on after a successful result, so a
     * failed refresh leaves the current rows visible.
     */
    private void searchCompany(Boolean isRefresh) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("key", keyWord);
        params.addBodyParameter("address", String.valueOf(cityid));
        params.addBodyParameter("start", "" + page);
        HttpCallBackSample callBackSample = HttpCallBackFactory.initRequest(HttpCallBackFactory.TYPE.QUERY_COMPANY_BY_NAME,new HttpCallResultBack() {
            @Override
            public void doResult(HttpResult result) {
                if (result.isSuccess()) {
                    if (isRefresh) {
                        data.clear();
                    }
                    JSONArray jsonArray;
                    try {
                        jsonArray = result.getResultArr();
                        // A null array during a keyword search shows the "no matching company"
                        // toast instead of changing the list.
                        if (null == jsonArray && isSearch) {
                            YUtils.showToast(context, "很抱歉，没有找到符合您查询条件的企业！");
                        }
                        else if (jsonArray.length() > 0) {
                            // The array is re-serialised and parsed by fastjson into CompanyBean
                            // objects, then appended after any rows kept from earlier pages.
                            List<CompanyBean>  companyBeans = JSON.parseArray(jsonArray.toString(), CompanyBean.class);
                            data.addAll(companyBeans);
                        }
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                        adapter.notifyDataSetChanged();
                    }
                }
                // Stops the pull indicator whether rows arrived or not, and on an unsuccessful result.
                lvComShow.onRefreshComplete();
                // Reset after every response, so only the request started by the search icon can
                // show the toast.
                isSearch = false;
            }

            @Override
            public void doFailure() {
                // The failure path also stops the refresh indicator; otherwise the pull spinner
                // would keep running.
                isSearch = false;
                lvComShow.onRefreshComplete();
            }
        });
        callBackSample.setParams(params);
        NeedApplication.post(callBackSample);
    }

    /**
     * 展现城市的对话框
     */
    public void showCityDialog(View v) {
        // Ignores rapid repeat taps so two dialogs are not opened.
        if (!YUtils.isFastDoubleClick()) {
            MobclickAgent.onEvent(context, "shouye-diquchazhao-1");
            final CitysPickerDialogCustom dialog = new CitysPickerDialogCustom(context);
            dialog.show();
            // Preselects the city currently used for filtering.
            dialog.setCitys(cityid);
            dialog.setMessage("请选择城市");
            dialog.setOnOKListener("确定", new CitysPickerDialogCustom.AlertDialogOKListener() {
                @Override
                public void onOKClick() {
                    Integer selectedId = dialog.getSelectedCityId();
                    // A result of -1 means no complete area was chosen; the method returns without
                    // changing cityid or reloading.
                    if (-1 == selectedId) {
                        YUtils.showToast(context, "请选择完整地区名称");
                        return;
                    }
                    cityid = selectedId;
                    btnSearchCom.setText(dialog.getSelectedCityName());
                    MobclickAgent.onEvent(context, "shouye-diquchazhao-2");
                    page = 0;
                    // A city change keeps the current keyWord and reloads from offset 0, replacing
                    // the rows.
                    searchCompany(true);
                }
            });
            dialog.setOnCancelListener("全国", new CitysPickerDialogCustom.AlertDialogCancelListener() {
                @Override
                public void onCancelClick() {
                    btnSearchCom.setText("全国");
                    // The cancel button doubles as "nationwide": it resets the filter to 0 and
                    // reloads from the first row.
                    cityid = 0;
                    page = 0;
                    searchCompany(true);

                }
            });
        }
    }

}
