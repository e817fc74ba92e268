/*
 * Lists the user's chat groups under two tabs, 组织群 (tabType 1) and 讨论组 (tabType 2), all sharing
 * one groups list that the adapter displays. setupViews builds the title bar, tabs, adapter, empty
 * view and row click. onResume and each tab click clear the list and call loadGroups, which
 * cancels any earlier request and fills the list from the server response for the chosen tab.
 * Tapping a row brings up the main tab screen, opens that group's team session, and finishes this
 * screen. adapter and emptyView must exist before any reload, which holds because setupViews runs
 * in onCreate before onResume.
 */
package com.lanlevio.youneed.contact.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.netease.nim.demo.main.fragment.SessionListFragment;
import com.netease.nim.demo.session.SessionHelper;
import com.netease.nim.uikit.common.activity.UI;
import com.umeng.analytics.MobclickAgent;
import com.view.PullToRefreshListView.PullToRefreshBase;
import com.view.PullToRefreshListView.PullToRefreshListView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.utils.TTJDTipTextUtils;
import com.lanlevio.youneed.common.utils.TitleBuilder;
import com.lanlevio.youneed.contact.adapter.HxGroupsAdapter;
import com.lanlevio.youneed.contact.bean.HxGroup;
import com.lanlevio.youneed.ddbuildapi.ApiRequestService;
import com.lanlevio.youneed.ddbuildapi.HttpResult;
import com.lanlevio.youneed.lftools.Lf_AlertView;
import com.lanlevio.youneed.lftools.Lf_BaseView;
import com.lanlevio.youneed.lftools.Lf_TabBarView;
import com.lanlevio.youneed.main.PMTabFrameWork;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @Description: 我的群组列表
 */
public class MyChatGroupActivity extends UI {

    @Bind(R.id.lf_tabbar)
    Lf_TabBarView tabBarLf;//切换 组织群/讨论组
    @Bind(R.id.lv)
    PullToRefreshListView groupLv;

    private String from;//来源
    private HxGroupsAdapter adapter;
    private List<HxGroup> groups = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * Kept across onResume, so returning to this screen reloads the tab chosen last.
     */
    private int tabType = 1;//1:组织群 2:讨论组
    private Lf_AlertView emptyView;
    private MyChatGroupActivity activity;
    /**
     * Holds the latest call so loadGroups can cancel it; a cancelled call reaches onFailure, which
     * checks isCanceled.
     */
    private Call<JSONObject> request;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.act_my_chatgroup);
        ButterKnife.bind(this);
        from = getIntent().getStringExtra("from");
        setupViews();
        SessionListFragment.sessionFragment.showTopMessageFalse();
    }

    private void setupViews() {
        inflater = LayoutInflater.from(this);
        new TitleBuilder(this)
                .setLeftText(TTJDTipTextUtils.backTipTextFromFlag(from))
                .setMiddleTitleText("我的群组")
                .setRightText("发起群聊")
                .setRightTextOrImgListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(MyChatGroupActivity.this, SelectProjectActivity.class);
                        intent.putExtra("type", "create_chat_from_hx_group");
                        startActivity(intent);
                    }
                });
        tabBarLf.init(Lf_BaseView.ShowLine.BOTTOM)
                .setTabText(new String[]{"组织群", "讨论组"})
                .tabClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clearing before the reload removes the other tab's rows while the new
                        // request is pending.
                        groups.clear();
                        adapter.notifyDataSetChanged();
                        emptyView.load(true);
                        tabType = 1;
                        loadGroups(tabType);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        groups.clear();
                        adapter.notifyDataSetChanged();
                        emptyView.load(true);
                        tabType = 2;
                        loadGroups(tabType);
                    }
                });
        adapter = new HxGroupsAdapter(groups, activity);
        groupLv.setAdapter(adapter);
        // Pull-to-refresh is off, so data reloads only in onResume or on a tab click.
        groupLv.setMode(PullToRefreshBase.Mode.DISABLED);
        emptyView = new Lf_AlertView(this).init("暂无群组").load(true);
        groupLv.setEmptyView(emptyView);
        groupLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {//进群聊
                // CLEAR_TOP returns to the main frame on tab 0, and the team session is then
                // opened on top of it.
                startActivity(new Intent(activity, PMTabFrameWork.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .putExtra("tabIndex", 0));
                // position counts one extra leading row, so row 1 maps to groups.get(0).
                SessionHelper.startTeamSession(activity, groups.get(position - 1).getHxgroupid());
                finish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Reloads on every resume, so a group created from the 发起群聊 flow shows on return.
        groups.clear();
        adapter.notifyDataSetChanged();
        loadGroups(tabType);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void loadGroups(final int tab) {
        // Cancelling the previous call keeps a slower response for the other tab from appending
        // into the list.
        if (request != null) {
            request.cancel();
        }
        request = ApiRequestService.getInstance(this.activity).queryMyGroupByType(tab);
        request.enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                HttpResult httpResult = new HttpResult(response.body());
                // A failed call or an empty array leaves the list as it is and stops the empty
                // view loading.
                if (httpResult.isSuccess() && httpResult.getResultArr() != null && httpResult.getResultArr().length() > 0) {
                    List<HxGroup> entityList = JSON.parseArray(httpResult.getResultArr().toString(), HxGroup.class);
                    for (HxGroup hxGroup : entityList) {
                        // Keeps only active groups that have a hxgroupid; is_sys groups go to tab
                        // 1 and the rest to tab 2. For example, an active non-system group is
                        // skipped on tab 1, though it still stops the empty view loading.
                        if (hxGroup.isIs_active() && !TextUtils.isEmpty(hxGroup.getHxgroupid())) {
                            if (hxGroup.isIs_sys() && tab == 1) {
                                groups.add(hxGroup);
                            } else if (!hxGroup.isIs_sys() && tab == 2) {
                                groups.add(hxGroup);
                            }
                            emptyView.load(false);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
                emptyView.load(false);
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                // A cancelled call is skipped because the request that replaced it now sets the
                // empty view's state.
                if (!call.isCanceled()) {
                    emptyView.load(false);
                }
            }
        });

    }

}
