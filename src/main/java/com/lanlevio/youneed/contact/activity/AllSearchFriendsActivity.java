/*
 * Shows a search screen that looks up users and groups by the typed text and opens a chat with the
 * tapped result. Each text change cancels the pending request and, for non-empty text, starts a
 * new one through searchUsers. A successful reply refills the contacts list, which the adapter
 * shares, so a notify redraws it. The alert view switches between a loading state, a no-data state
 * and hidden, while the list is shown or hidden to match. Tapping an entry brings the main tab
 * screen to the front, opens a one-to-one or group session and closes this screen.
 */
package com.lanlevio.youneed.contact.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.netease.nim.demo.session.SessionHelper;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.ui.widget.ClearableEditTextWithIcon;
import com.umeng.analytics.MobclickAgent;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.contact.adapter.SearchContactDataAdapter;
import com.lanlevio.youneed.contact.bean.contactnameinfor;
import com.lanlevio.youneed.ddbuildapi.ApiRequestService;
import com.lanlevio.youneed.ddbuildapi.HttpResult;
import com.lanlevio.youneed.lftools.Lf_AlertView;
import com.lanlevio.youneed.main.PMTabFrameWork;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AllSearchFriendsActivity extends UI implements View.OnClickListener {
    ListView resultListView;
    private ClearableEditTextWithIcon searchEditText;
    Lf_AlertView alertView;
    private ImageView backImageView;
    private SearchContactDataAdapter searchAdapter;
    /**
     * Same list instance the adapter was built with, so it is cleared and refilled in place and
     * never reassigned.
     */
    private List<contactnameinfor> contacts;
    /**
     * The most recent request, kept so a newer keystroke, an emptied field or the back button can
     * cancel it.
     */
    private Call<JSONObject> searchCall;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_allsearch_friends);
        initViews();
    }

    /**
     * 模糊搜索用户（输入关键字）
     */
    private void searchUsers() {
        // The keyword is read again here rather than passed in, so the request always uses the
        // field's current text.
        searchCall = ApiRequestService.getInstance(this).query_user_and_hxgroup_by_text(searchEditText.getText().toString());
        searchCall.enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                JSONObject body = response.body();
                HttpResult httpResult = new HttpResult(body);
                if (httpResult.isSuccess() && httpResult.getResult() != null) {
                    JSONObject object = httpResult.getResult();
                    // Users are added before groups, so a reply with 2 users and 3 groups lists
                    // users at positions 0–1 and groups at 2–4; a missing or unparsable array
                    // yields null and is skipped.
                    List<contactnameinfor> userlist = JSON.parseArray(object.optString("user_list"), contactnameinfor.class);
                    List<contactnameinfor> grouplist = JSON.parseArray(object.optString("hxgroup_list"), contactnameinfor.class);
                    contacts.clear();
                    if (userlist != null) {
                        contacts.addAll(userlist);
                    }
                    if (grouplist != null) {
                        contacts.addAll(grouplist);
                    }
                    // The adapter receives the same keyword that was searched.
                    searchAdapter.setTypeBai(searchEditText.getText().toString());
                    searchAdapter.notifyDataSetChanged();
                    // Zero merged results count as "no data": the alert leaves its loading state
                    // and the list is hidden.
                    if (contacts.size() > 0) {
                        alertView.setVisibility(View.GONE);
                        resultListView.setVisibility(View.VISIBLE);
                    } else {
                        alertView.setVisibility(View.VISIBLE);
                        alertView.load(false);
                        resultListView.setVisibility(View.GONE);
                    }
                } else {
                    alertView.setVisibility(View.VISIBLE);
                    alertView.load(false);
                    resultListView.setVisibility(View.GONE);

                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                // On a network failure the list becomes visible again with whatever it last held.
                YUtils.showToast(t);
                alertView.setVisibility(View.GONE);
                resultListView.setVisibility(View.VISIBLE);
            }
        });
    }

    private void initViews() {
        resultListView = (ListView) findViewById(R.id.lv);
        contacts = new ArrayList<>();
        // 设置adapter
        searchAdapter = new SearchContactDataAdapter(this, contacts);
        resultListView.setAdapter(searchAdapter);
        backImageView = (ImageView) findViewById(R.id.fanhui);
        backImageView.setOnClickListener(this);
        alertView = (Lf_AlertView) findViewById(R.id.lf_alert);
        // The alert starts in its loading state, which afterTextChanged also restores before each
        // search.
        alertView.init(0, R.drawable.no_data_yunxun_default).load(true);
        searchEditText = (ClearableEditTextWithIcon) findViewById(R.id.et_search);
        searchEditText.setIconResource(R.drawable.friendsmallsearch);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editContent) {
                // Clearing the text cancels any in-flight search and empties the list.
                if (editContent.toString().length() <= 0) {
                    if (searchCall != null) {
                        searchCall.cancel();
                    }
                    contacts.clear();
                    searchAdapter.notifyDataSetChanged();
                } else {
                    // Cancelling first keeps an older request from overwriting results for the
                    // newer keyword.
                    if (searchCall != null) {
                        searchCall.cancel();
                    }
                    alertView.setVisibility(View.VISIBLE);
                    alertView.load(true);
                    searchUsers();
                }
            }
        });
        resultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // An entry with a user name opens a one-to-one session; an entry with only a group
                // id opens a group session; an entry with neither is ignored.
                if (!TextUtils.isEmpty(contacts.get(position).getHxusername())) { // 个人
                    // CLEAR_TOP with tabIndex 0 brings an existing main tab screen forward on its
                    // first tab before the session opens over it.
                    startActivity(new Intent(context, PMTabFrameWork.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("tabIndex", 0));
                    SessionHelper.startP2PSession(AllSearchFriendsActivity.this, contacts.get(position).getHxusername());
                    finish();
                } else if (!TextUtils.isEmpty(contacts.get(position).getHxgroupid())) {// 群
                    startActivity(new Intent(context, PMTabFrameWork.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("tabIndex", 0));
                    SessionHelper.startTeamSession(AllSearchFriendsActivity.this, contacts.get(position).getHxgroupid());
                    finish();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back icon is handled; the pending search is cancelled after the back press is
        // issued.
        switch (v.getId()) {
            case R.id.fanhui:// 返回
                onBackPressed();
                if (searchCall != null) {
                    searchCall.cancel();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The analytics agent is told about each resume and pause so this screen's visits are
        // recorded.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
