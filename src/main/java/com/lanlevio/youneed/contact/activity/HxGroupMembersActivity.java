/*
 * Shows a group's members and lets the group owner act on them. onCreate reads the member list and
 * the group from the intent extras. It builds displayMembers from the members and, when an
 * "ismanage" extra is present, adds two trailing sentinel entries with ids -1 and -2, then binds
 * that one list to both a list adapter and a visible grid adapter. Grid taps on the sentinels open
 * an add-member selection screen or the removal screen, list taps open a member's detail page, and
 * a confirmed long press sends a removal request whose success drops the row at removePosition
 * through removeHandler.
 */
package com.lanlevio.youneed.contact.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.netease.nim.demo.TTJDApplication;
import com.netease.nim.uikit.business.team.ui.TeamInfoGridView;
import com.netease.nim.uikit.common.activity.UI;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.umeng.analytics.MobclickAgent;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.sharepreference.MyPreferences;
import com.lanlevio.youneed.common.utils.TitleBuilder;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.contact.adapter.ContactPersonAdapter;
import com.lanlevio.youneed.contact.adapter.HxGroupMemberAdapter;
import com.lanlevio.youneed.contact.adapter.HxMemberGVAdapter;
import com.lanlevio.youneed.contact.bean.HxGroup;
import com.lanlevio.youneed.contact.bean.HxGroupUserInfo;
import com.lanlevio.youneed.contact.bean.Person;
import com.lanlevio.youneed.ddbuildapi.ApiRequestService;
import com.lanlevio.youneed.ddbuildapi.HttpResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HxGroupMembersActivity extends UI {
    private ListView listView;
    private TeamInfoGridView gridView;
    private HxGroupMemberAdapter memberAdapter;
    private HxMemberGVAdapter gridAdapter;
    /**
     * Backing list shared by both the list adapter and the grid adapter; any change to it needs
     * notifyDataSetChanged on the adapter that shows it.
     */
    private List<HxGroupUserInfo> displayMembers = new ArrayList<>();
    List<HxGroupUserInfo> intentMembers=new ArrayList<>();
    /**
     * After onCreate this is the same list object as intentMembers (a cast, not a copy), so it
     * holds no -1/-2 sentinels; it is what the removal screen receives.
     */
    ArrayList<HxGroupUserInfo> allMembers = new ArrayList<>();
    private HxGroup group = new HxGroup();
    /**
     * Index into displayMembers picked by the last confirmed long press, read by removeHandler
     * once the server reports success.
     */
    private int removePosition = 0;

    private boolean isManage=false;
    private boolean unusedFlag=false;
    private boolean isAll=false;

    /**
     * Created on the main thread, so handleMessage runs there and may touch the adapter; what == 1
     * means the removal of the row at removePosition succeeded.
     */
    private Handler removeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                displayMembers.remove(removePosition);
                memberAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_hxgroup_members);
        initViews();

        // Both extras are required: addAll below dereferences the member list, and the is_sys
        // check dereferences group whenever members are present.
        intentMembers = (List<HxGroupUserInfo>) getIntent().getSerializableExtra("members");
        allMembers=(ArrayList<HxGroupUserInfo>) intentMembers;

        group = (HxGroup) getIntent().getSerializableExtra("group");

        HxGroupUserInfo addPerson = new HxGroupUserInfo();
        if (intentMembers != null && intentMembers.size() > 0&&!group.isIs_sys()) {
            if (addPerson.getId() != 0) {
                displayMembers.add(addPerson);
            }
        }
        displayMembers.addAll(intentMembers);


        // isall and ismanage are optional; without them both flags stay false.
        if (getIntent().hasExtra("isall")) {
            isAll=getIntent().getBooleanExtra("isall",false);
        }

        // The presence of the extra decides whether the sentinels are appended, not its boolean
        // value, so even ismanage=false adds them. They must stay last, because the grid click
        // handler looks for -1 at size-2 and -2 at size-1.
        if (getIntent().hasExtra("ismanage")) {
            isManage=getIntent().getBooleanExtra("ismanage",false);
            HxGroupUserInfo groupUserInfo=new HxGroupUserInfo();
            groupUserInfo.setId(-1);
            displayMembers.add(groupUserInfo);
            HxGroupUserInfo cancelgroupUserInfo=new HxGroupUserInfo();
            cancelgroupUserInfo.setId(-2);
            displayMembers.add(cancelgroupUserInfo);
        }

        // The grid is shown and the list hidden, so the list listeners below take effect only if
        // the list is made visible.
        gridView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        if (displayMembers != null) {
            memberAdapter = new HxGroupMemberAdapter(displayMembers, this);
            listView.setAdapter(memberAdapter);
        }
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // Removal is offered only when the signed-in user id equals group.getUser() and
                // the pressed row is someone else; returning true consumes the long press in every
                // case, so no item click follows it.
                if(displayMembers.get(position).getId()!=MyPreferences.getUid(context) && group.getUser()==MyPreferences.getUid(context)) {
                    YUtils.okCancelAlert(context, "是否删除此成员？", "确定", new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                            // The position is stored before the request so removeHandler knows
                            // which row to drop when the asynchronous success arrives.
                            removePosition = position;
                            removeMember(displayMembers.get(position).getId() + "");
                        }
                    });
                }
                return true;
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Copies the fields the detail screen needs into a Person; the id is also passed
                // on its own as user_id.
                Person person=new Person();
                person.setId(displayMembers.get(position).getId());
                person.setS_id(displayMembers.get(position).getS_id());
                person.setIcon_url(displayMembers.get(position).getIcon_url());
                person.setHxusername(displayMembers.get(position).getHxusername());
                person.setRealname(displayMembers.get(position).getRealname());
                person.setRealname_and_title(displayMembers.get(position).getRealname_and_title());
                Intent intent = new Intent(HxGroupMembersActivity.this, TtjdPersonDetailActivity.class);
                intent.putExtra("user_id", displayMembers.get(position).getId());
                intent.putExtra("person",person);
                startActivity(intent);
            }
        });

        // The cast holds because displayMembers was created as an ArrayList; the grid shares the
        // very list the list adapter uses.
        gridAdapter = new HxMemberGVAdapter((ArrayList<HxGroupUserInfo>) displayMembers, this);
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Both the position and the id are checked, so real members never trigger either
                // branch. Example: three members plus the two sentinels give size 5, so position 3
                // opens the add screen and position 4 opens the removal screen.
                if (position == displayMembers.size() - 2&&displayMembers.get(position).getId()==-1) {
                    // The list handed to the selection screen is built from all of displayMembers,
                    // the two sentinel entries included.
                    ArrayList<Person>persons=new ArrayList<Person>();
                    for(int i=0;i<displayMembers.size();i++){
                        Person person=new Person();
                        person.setId(displayMembers.get(i).getId());
                        person.setS_id(displayMembers.get(i).getS_id());
                        person.setIcon_url(displayMembers.get(i).getIcon_url());
                        person.setHxusername(displayMembers.get(i).getHxusername());
                        person.setRealname(displayMembers.get(i).getRealname());
                        person.setRealname_and_title(displayMembers.get(i).getRealname_and_title());
                        persons.add(person);
                    }
                    Intent intent = new Intent(HxGroupMembersActivity.this, SelectProjectActivity.class);
                    intent.putExtra("group", group);
                    intent.putExtra("persons", persons);
                    intent.putExtra("type","add_person_from_group");
                    startActivity(intent);
                    // Puts the application-wide person display type into selection mode right
                    // after the selection screen is launched.
                    TTJDApplication.setType(ContactPersonAdapter.PersonShowType.SHOW_SELECTE);
                } else if (position == displayMembers.size() - 1&&displayMembers.get(position).getId()==-2) {
                    Intent intent = new Intent(HxGroupMembersActivity.this, HxGroupMemberscancelActivity.class);
                    // allMembers is passed rather than displayMembers, so the removal screen gets
                    // the members without the sentinels.
                    intent.putExtra("members", allMembers);
                    intent.putExtra("group", group);
                    startActivity(intent);
                }
            }
        });
    }

    private void initViews() {
        listView = findViewById(R.id.lv_hxgroup_members);
        gridView = findViewById(R.id.gv_hx_detail_members);
        new TitleBuilder(this).setBack().setMiddleTitleText("群成员");
    }


    /**
     * 将成员从群聊中踢走
     */
    private void removeMember(String ids) {
        // Sends the group id, the action "remove" and the member id as strings. Only a successful
        // HttpResult changes anything; a failure or an unsuccessful result leaves the list as it
        // is.
        ApiRequestService.getInstance(context).modifyUserToIMGroup(group.getId() + "", "remove", ids).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                HttpResult res = new HttpResult(response.body());
                if (res.isSuccess()) {
                    // On success the returned group is parsed and its users are copied into
                    // userstr, and then the row removal is posted to removeHandler.
                    HxGroup resourceModel = JSON.parseObject(res.getResult().toString(), HxGroup.class);
                    resourceModel.setUserstr(resourceModel.getUsers().toString());
                    Message msg = new Message();
                    msg.what = 1;
                    removeHandler.sendMessage(msg);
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
        // Umeng session tracking needs onResume and onPause called in pairs for each activity.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
