/*
 * Lists the incoming friend requests, lets a long press delete one after a confirm dialog, and
 * links to adding friends by search or from the phone's contacts. friendApplies is handed to the
 * adapter at creation and is reloaded from the server on every resume. A deleted request is
 * removed from the list only after the server reports success.
 */
package com.lanlevio.youneed.contact.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.netease.nim.uikit.common.activity.UI;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.umeng.analytics.MobclickAgent;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.utils.TitleBuilder;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.contact.adapter.MobileContactAdapter;
import com.lanlevio.youneed.contact.adapter.NewFriendAdapter;
import com.lanlevio.youneed.contact.bean.FriendApply;
import com.lanlevio.youneed.ddbuildapi.ApiRequestService;
import com.lanlevio.youneed.ddbuildapi.HttpResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 *好友申请界面，另有入口添加手机通讯录中的人
 */
public class NewFriendsActivity extends UI {

    /**
     * Self reference used as the context inside the anonymous callbacks.
     */
    private NewFriendsActivity activity;
    private ListView friendListView;
    private LinearLayout addContactLayout;
    private NewFriendAdapter friendAdapter;
    private List<FriendApply> friendApplies = new ArrayList<FriendApply>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_newfriends);
        activity = this;

        initView();
    }

    private void initView() {
        new TitleBuilder(this).setBack().setMiddleTitleText("新的好友").setRightText("添加好友").setRightTextOrImgListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 添加新的好友
                Intent intent = new Intent(NewFriendsActivity.this, AddFriendsActivity.class);
                startActivity(intent);
            }
        });
        friendListView = (ListView) findViewById(R.id.lv_newfriends);
        addContactLayout = (LinearLayout) findViewById(R.id.ll_add_phone_contact);
        friendAdapter = new NewFriendAdapter(activity, friendApplies);
        friendListView.setAdapter(friendAdapter);
        addContactLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //添加手机通讯录
                Intent intent = new Intent(NewFriendsActivity.this, MobileContactActivity.class);
                Bundle bundle = new Bundle();
                // The contacts screen receives TYPE_HIDE_ADD_FRIEND as the serializable "Type"
                // extra.
                bundle.putSerializable("Type", MobileContactAdapter.MobileContactType.TYPE_HIDE_ADD_FRIEND);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        // Tapping a request does nothing here.
        friendListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
            }
        });

        friendListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int pos, long id) {
                //只让删除
                FriendApply friendApply = friendApplies.get(pos);
                confirmDelete(friendApply);
                // Returning false reports the long press as not consumed.
                return false;
            }
        });
    }

    /**
     * The delete request is sent only after the user confirms with "删除".
     */
    private void confirmDelete(final FriendApply friendApply) {
        YUtils.comfirmAlert(this, "删除好友请求?", "删除", new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
                deleteApply(friendApply);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Reloading on every resume keeps the list current after returning from the add-friend or
        // contacts screens.
        loadApplies();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void loadApplies() {
        // Cleared first so old rows vanish while the request runs.
        friendApplies.clear();
        friendAdapter.notifyDataSetChanged();
        ApiRequestService.getInstance(activity).queryFriendRequest(0).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                JSONObject json = response.body();
                HttpResult httpResult = new HttpResult(json);

                if (httpResult.isSuccess()) {
                    if (httpResult.getResultArr() != null) {
                        List<FriendApply> friendApplyList = new ArrayList<>();
                        friendApplyList = JSON.parseArray(httpResult.getResultArr().toString(), FriendApply.class);
                        // An empty or unparseable result leaves the list empty.
                        if (friendApplyList == null || friendApplyList.size() <= 0) {
                            return;
                        }
                        friendApplies.addAll(friendApplyList);
                        friendAdapter.notifyDataSetChanged();
                    }

                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                // A network failure is only reported as a toast built from the throwable.
                YUtils.showToast(t);
            }
        });
    }

    private void deleteApply(final FriendApply friendApply) {

        // The request is deleted on the server by its id; if the call fails or the server refuses,
        // the list stays as it is.
        ApiRequestService.getInstance(activity).deleteFriendRequest(friendApply.getId()).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                JSONObject json = response.body();
                HttpResult httpResult = new HttpResult(json);
                if (httpResult.isSuccess()) {
                    // The same object taken from the list is removed, so the matching row goes
                    // away.
                    friendApplies.remove(friendApply);
                    friendAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {

            }
        });

    }
}
