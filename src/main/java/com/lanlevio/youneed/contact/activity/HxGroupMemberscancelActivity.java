/*
 * Lets the user tick group members and remove them from the group in one request. onCreate reads
 * the members and the group from the intent, moves the member whose id equals group.getUser() to
 * the head of members, and shows them in a list. The list adapter reports ticks through onAdd and
 * onDelete, which keep selectedMembers and the title's count in step. The title's right action
 * confirms with a names text and sends the comma-joined ids, a long press offers single removal to
 * the owner, and on success removeMember's callback posts to finishHandler, which leaves the
 * screen.
 */
package com.lanlevio.youneed.contact.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.netease.nim.uikit.business.team.ui.TeamInfoGridView;
import com.netease.nim.uikit.common.activity.UI;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.umeng.analytics.MobclickAgent;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.sharepreference.MyPreferences;
import com.lanlevio.youneed.common.utils.TitleBuilder;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.contact.adapter.HxGroupMemberAdapter;
import com.lanlevio.youneed.contact.bean.HxGroup;
import com.lanlevio.youneed.contact.bean.HxGroupUserInfo;
import com.lanlevio.youneed.ddbuildapi.ApiRequestService;
import com.lanlevio.youneed.ddbuildapi.HttpResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HxGroupMemberscancelActivity extends UI implements HxGroupMemberAdapter.ActionListner {
    private ListView listView;
    private TeamInfoGridView gridView;
    /**
     * Members ticked in the adapter, kept in tick order; that order decides which three names the
     * confirmation shows.
     */
    private List<HxGroupUserInfo> selectedMembers;
    private HxGroupMemberAdapter memberAdapter;
    private TitleBuilder titleBuilder;

    private List<HxGroupUserInfo> members = new ArrayList<>();
    private HxGroup group = new HxGroup();
    private int removePosition = 0;

    /**
     * Main-thread handler; what == 1 closes the screen through onBackPressed after a successful
     * removal.
     */
    private Handler finishHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                onBackPressed();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_hxgroup_members);
        selectedMembers = new ArrayList<>();
        initViews();

        listView.setVisibility(View.VISIBLE);
        gridView.setVisibility(View.GONE);

        List<HxGroupUserInfo> intentMembers = new ArrayList<>();
        intentMembers = (List<HxGroupUserInfo>) getIntent().getSerializableExtra("members");
        group = (HxGroup) getIntent().getSerializableExtra("group");

        HxGroupUserInfo addPerson = new HxGroupUserInfo();
        if (intentMembers != null && intentMembers.size() > 0 && !group.isIs_sys()) {
            // the group owner is moved to the head of the list
            for (HxGroupUserInfo member : intentMembers) {
                if (group.getUser() == member.getId()) {
                    // Breaking right after the remove stops the for-each iterator from advancing
                    // over the changed list, which could otherwise throw
                    // ConcurrentModificationException.
                    intentMembers.remove(member);
                    addPerson = member;
                    break;
                }
            }
            // The owner goes first only if its id is nonzero, and it was taken out of
            // intentMembers above, so the addAll below does not list it twice.
            if (addPerson.getId() != 0) {
                members.add(addPerson);
            }
        }
        members.addAll(intentMembers);


        if (members != null) {
            // This constructor also takes the activity as its ActionListner, so ticks in the list
            // arrive in onAdd and onDelete.
            memberAdapter = new HxGroupMemberAdapter(members, this, HxGroupMemberscancelActivity.this);
            listView.setAdapter(memberAdapter);
        }
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // Same guard as single removal elsewhere: only the user whose id equals
                // group.getUser() may remove, and never their own row.
                if(members.get(position).getId()!=MyPreferences.getUid(context) && group.getUser()==MyPreferences.getUid(context)) {
                    YUtils.okCancelAlert(context, "是否删除此成员？", "确定", new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                            removePosition = position;
                            removeMember(members.get(position).getId() + "");
                        }
                    });
                }
                return true;
            }
        });
    }

    private void initViews() {
        listView = findViewById(R.id.lv_hxgroup_members);
        gridView = findViewById(R.id.gv_hx_detail_members);
        titleBuilder = new TitleBuilder(this).setBack().setMiddleTitleText("删除成员").setRightText("删除(0)").setRightTextOrImgListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isFastDoubleClick filters out rapid repeat taps so that only one confirmation
                // dialog opens.
                if (!YUtils.isFastDoubleClick()) {
                    int size = selectedMembers.size();
                    StringBuffer ids = new StringBuffer();
                    StringBuffer names = new StringBuffer();
                    for (HxGroupUserInfo person : selectedMembers) {
                        // Each id gets a leading comma, and the first comma is stripped when the
                        // request is sent. Example: ids 12 and 40 build ",12,40", which is sent as
                        // "12,40".
                        ids.append("," + person.getId());
                    }
                    // Up to two names are listed in full. With A and B the buffer reads ",A,B",
                    // then the leading comma is deleted and "?" appended, giving "A,B?". With
                    // nothing ticked, delete(0, 1) removes nothing and the text is just "?".
                    if (selectedMembers.size() < 3) {
                        for (HxGroupUserInfo person : selectedMembers) {
                            names.append("," + person.getRealname());
                        }
                        names.delete(0, 1).append("?");
                    } else {
                        // With three or more ticked, the first three names are joined by 、 and
                        // followed by the total, so four ticked gives "A、B、C等4位群成员？".
                        names.append(selectedMembers.get(0).getRealname() + "、" + selectedMembers.get(1).getRealname() + "、" + selectedMembers.get(2).getRealname()).append("等").append(selectedMembers.size()).append("位群成员？");
                    }
                    YUtils.okCancelAlert(context, "确定要删除" + names.toString(), "确定", new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                            // The leading comma is stripped only when the user confirms; with
                            // nothing selected the id string sent is empty.
                            removeMember(ids.delete(0, 1).toString());
                        }
                    });
                }
            }
        });
    }


    private void removeMember(String ids) {
        ApiRequestService.getInstance(context).modifyUserToIMGroup(group.getId() + "", "remove", ids).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                HttpResult res = new HttpResult(response.body());
                if (res.isSuccess()) {
                    HxGroup resourceModel = JSON.parseObject(res.getResult().toString(), HxGroup.class);
                    // The parsed group's users are copied into userstr before finishHandler is
                    // told to close the screen; a failure or an unsuccessful result keeps the
                    // screen open with no message.
                    resourceModel.setUserstr(resourceModel.getUsers().toString());
                    Message msg = new Message();
                    msg.what = 1;
                    finishHandler.sendMessage(msg);
                    YUtils.showToast("移除成功!");
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Adapter callback for a tick: the entry is looked up by position in members rather than taken
     * from p.
     */
    @Override
    public void onAdd(HxGroupUserInfo p, int position) {
        selectedMembers.add(members.get(position));
        titleBuilder.setRightText("删除(" + selectedMembers.size() + ")");
    }

    @Override
    public void onDelete(HxGroupUserInfo p, int position) {
        // List.remove(Object) drops the first entry equal to the member at that position; the
        // title count is refreshed either way.
        selectedMembers.remove(members.get(position));
        titleBuilder.setRightText("删除(" + selectedMembers.size() + ")");
    }
}
