/*
 * Shows the details of one chat group, either an organisation group (is_sys) or a discussion
 * group, and lets the user manage its members, name, notifications, history and membership. Each
 * onResume sends a backend request for the group, which fills the shared HxGroup in place;
 * updateViews then rebuilds the member grid through loadMembers, sets which controls are visible
 * for the owner or for other members, and reads the team's mute state from the NIM SDK. Grid taps
 * on the trailing add and remove tiles, and the member, name, exit and disband controls, open
 * other screens or make backend calls that read the same group and members fields. Exiting or
 * disbanding returns to the main tab screen on success.
 */
package com.lanlevio.youneed.contact.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.netease.nim.demo.TTJDApplication;
import com.netease.nim.demo.main.fragment.SessionListFragment;
import com.netease.nim.demo.session.SessionHelper;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.umeng.analytics.MobclickAgent;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.sharepreference.MyPreferences;
import com.lanlevio.youneed.common.utils.TitleBuilder;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.contact.adapter.ContactPersonAdapter;
import com.lanlevio.youneed.contact.adapter.HxMemberGVAdapter;
import com.lanlevio.youneed.contact.bean.HxGroup;
import com.lanlevio.youneed.contact.bean.HxGroupUserInfo;
import com.lanlevio.youneed.contact.bean.Person;
import com.lanlevio.youneed.ddbuildapi.ApiRequestService;
import com.lanlevio.youneed.ddbuildapi.HttpResult;
import com.lanlevio.youneed.main.PMTabFrameWork;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class HXGroupdetailActivity extends UI implements View.OnClickListener {

    private TitleBuilder titleBuilder;

    private LinearLayout membersLayout, disbandLayout, nameLayout, showMessageLayout,clearHistoryLayout,exitLayout;
    private RelativeLayout myCardLayout,nameContainer;
    private TextView memberCountText, groupNameLabel, myCardText, groupNumText, groupNameText;
    private CheckBox setTopCheckBox, muteCheckBox;
    private ImageView nameArrow;

    private GridView membersGrid;
    private Button exitButton, disbandButton;
    private HxMemberGVAdapter memberAdapter;

    private Boolean notifyFlag = false;
    private Boolean isMuted=false;
    /**
     * Counts completed loadMembers runs: at zero the grid adapter is created, and after that the
     * existing adapter is only told its data changed.
     */
    private int loadCount=0;
    /**
     * Group id from the "hxGroupId" extra; it is the key sent to the backend by fetchGroupInfo.
     */
    private String groupId = "";

    /**
     * Created once and refilled field by field on every fetch, so intents and callbacks that
     * already hold this object read its current values.
     */
    private HxGroup group = new HxGroup();

    /**
     * What the grid shows: up to 25 members, with an add tile (id -1) and a remove tile (id -2) at
     * the end when the current user owns a discussion group.
     */
    private ArrayList<HxGroupUserInfo> displayMembers = new ArrayList<>();
    /**
     * Full member list parsed from the group's users string; for a discussion group the owner,
     * when found, comes first.
     */
    private ArrayList<HxGroupUserInfo> members = new ArrayList<>();
    private ArrayList<HxGroupUserInfo> otherMembers = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_hxgroup_detail);
        // getStringExtra gives null if the extra is absent, and that value is passed unchanged to
        // the fetch.
        groupId = getIntent().getStringExtra("hxGroupId");
        titleBuilder = new TitleBuilder(this).setBack();
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        runBackgroundTask();
        // The group is fetched on every resume, so changes made in the member, add or rename
        // screens appear when the user returns here.
        fetchGroupInfo();
    }

    private void runBackgroundTask() {
        new Thread() {
            @Override
            public void run() {
                super.run();
            }
        }.start();
    }


    private void initViews() {

        exitButton = (Button) findViewById(R.id.btn_hxgroup_exit);
        exitLayout = (LinearLayout) findViewById(R.id.ll_shanchu);
        exitButton.setOnClickListener(this);
        memberCountText = (TextView) findViewById(R.id.tv_txt_member_num);
        groupNameLabel = (TextView) findViewById(R.id.tv_txt_group_name);
        myCardText = (TextView) findViewById(R.id.tv_hxgroup_my_card);
        myCardLayout = (RelativeLayout) findViewById(R.id.ll_hxgroup_my_card);
        nameArrow = (ImageView)findViewById(R.id.iv_hxgroup_name_right);
        groupNumText = (TextView) findViewById(R.id.tv_hxgroup_num);
        groupNameText = (TextView) findViewById(R.id.tv_hxgroup_name);
        nameContainer = (RelativeLayout) findViewById(R.id.ll_hxgroup_name);
        nameContainer.setOnClickListener(this);
        disbandButton = (Button) findViewById(R.id.btn_hxgroup_jiesan);
        disbandButton.setOnClickListener(this);
        muteCheckBox = (CheckBox) findViewById(R.id.btn_hxgroup_notrouble);
        membersGrid = (GridView) findViewById(R.id.gv_hx_detail_members);
        membersLayout = (LinearLayout) findViewById(R.id.ll_hxgroup_detail_members);
        membersLayout.setOnClickListener(this);
        disbandLayout = (LinearLayout) findViewById(R.id.shanchubtn);
        nameLayout = (LinearLayout) findViewById(R.id.ll_hxgroup_namell);

        clearHistoryLayout = (LinearLayout) findViewById(R.id.xhistor);
        clearHistoryLayout.setOnClickListener(this);
        showMessageLayout = (LinearLayout) findViewById(R.id.li_showmessage);

        setTopCheckBox = (CheckBox) findViewById(R.id.btn_hxgroup_settop);
        // The "show message" row is hidden whenever the session list fragment reports that top
        // messages are not shown.
        if (!SessionListFragment.sessionFragment.showTopMessage()) {
            showMessageLayout.setVisibility(View.GONE);
        }
        setTopCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        muteCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The checkbox means do not disturb, so its checked value is negated before being
                // passed as the notify flag.
                setTeamMute(group,!b);
            }
        });

        membersGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The add tile is the second-to-last grid entry and carries id -1; checking both
                // the position and the id keeps an ordinary member from opening the add flow.
                if (position == displayMembers.size() - 2 && displayMembers.get(position).getId() == -1l) { // 加人
                    // Every current member is copied into a Person list so that the selection
                    // screen receives the people already in the group.
                    ArrayList<Person> addPersons = new ArrayList<Person>();
                    for (int i = 0; i < members.size(); i++) {
                        Person per = new Person();
                        per.setId(members.get(i).getId());
                        per.setS_id(members.get(i).getS_id());
                        per.setIcon_url(members.get(i).getIcon_url());
                        per.setHxusername(members.get(i).getHxusername());
                        per.setRealname(members.get(i).getRealname());
                        per.setRealname_and_title(members.get(i).getRealname_and_title());
                        addPersons.add(per);
                    }
                    Intent newIntent = new Intent(HXGroupdetailActivity.this, SelectProjectActivity.class);
                    newIntent.putExtra("group", group);
                    newIntent.putExtra("persons", addPersons);
                    newIntent.putExtra("cancel", true);
                    newIntent.putExtra("type", "add_person_from_group");
                    startActivity(newIntent);
                    // Sets the application-wide contact display type to the selection mode before
                    // the next screen is shown.
                    TTJDApplication.setType(ContactPersonAdapter.PersonShowType.SHOW_SELECTE);

                } else if (position == displayMembers.size() - 1 && displayMembers.get(position).getId() == -2l) { // 删人

                    // The remove tile is the last entry with id -2; the removal screen gets the
                    // full member list, not only the members shown in the grid.
                    Intent intent = new Intent(HXGroupdetailActivity.this, HxGroupMemberscancelActivity.class);
                    intent.putExtra("members", members);
                    intent.putExtra("group", group);
                    startActivity(intent);

                }
            }
        });
    }


    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.btnExit:
                finish();
                break;
            case R.id.ll_hxgroup_detail_members: // 所有成员
                intent = new Intent(HXGroupdetailActivity.this, HxGroupMembersActivity.class);
                intent.putExtra("members", members);
                intent.putExtra("group", group);
                // Only the owner, whose uid matches the group's user field, gets the manage flag
                // on the member list screen.
                if (group.getUser() == MyPreferences.getUid(context)) {
                    intent.putExtra("ismanage", true);

                }
                intent.putExtra("isall", true);
                startActivity(intent);
                break;
            case R.id.ll_hxgroup_name: // 群名称
                // Renaming is offered for any group without is_manage, and for a managed group
                // only to its owner.
                if ((group.isIs_manage() && MyPreferences.getUid(context) == group.getUser()) || !group.isIs_manage()) {
                    Intent modifyIntent = new Intent(context, ModifyPersonInfoActivity.class);
                    modifyIntent.putExtra("flag", "hxgroupName");
                    modifyIntent.putExtra("title", "修改讨论组名称");
                    modifyIntent.putExtra("hint", "请输入讨论组名称");
                    modifyIntent.putExtra("content", groupNameText.getText().toString().trim());
                    modifyIntent.putExtra("maxLength", 30);
                    modifyIntent.putExtra("maxLines", 1);
                    modifyIntent.putExtra("hxgroupid", group.getId() + "");
                    modifyIntent.putExtra("is_manage", group.isIs_manage());
                    // Request code 100 is matched in onActivityResult, which shows the new name
                    // returned by the edit screen.
                    startActivityForResult(modifyIntent, 100);
                }
                break;
            case R.id.xhistor:
                clearChatHistory();
                break;
            case R.id.btn_hxgroup_exit: // 退出讨论组
                // Leaving needs a confirmation; quitGroup runs only after the dialog's confirm
                // action.
                YUtils.okCancelAlert(context, "退出后将无法接收讨论组消息，确定退出?", "退出", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        quitGroup();
                    }
                });
                break;


            case R.id.btn_hxgroup_jiesan: // 解散讨论组
                // Only the owner is asked to confirm a disband; everyone else gets a toast and no
                // request is made.
                if (group.getUser() == MyPreferences.getUid(context)) {
                    YUtils.okCancelAlert(context, "解散后所有成员将自动退出该讨论组，确定解散？", "解散", new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                            dismissGroup();
                        }
                    });
                } else {
                    YUtils.showToast("只有群主才能解散群组");
                }

                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // A rename returns result code 5 with the new name in "content", and the label is updated
        // from it without a refetch.
        if (requestCode == 100 && resultCode == 5) {
            String content = data.getStringExtra("content");
            groupNameText.setText(content);
        }else if(resultCode==10006){
            // Result code 10006 from any request starts a full refetch of the group and its
            // members.
            runBackgroundTask();
            fetchGroupInfo();
        }
    }



    /**
     * Passes the chosen notify type to the NIM team service for the group's hxgroupid; success,
     * failure and exceptions all leave the screen unchanged.
     */
    private void setTeamMute(final HxGroup group, final Boolean notify){
        new Thread() {
            @Override
            public void run() {
                super.run();

                TeamMessageNotifyTypeEnum type;
                // notify is the do-not-disturb box negated: an unchecked box maps to notifying on
                // all messages, and a checked box maps to muting.
                if (notify) {
                    type = TeamMessageNotifyTypeEnum.All;
                } else {
                    type = TeamMessageNotifyTypeEnum.Mute;
                }
                // The team is addressed by hxgroupid, the SDK-side id, not by the backend's
                // numeric group id.
                NIMClient.getService(TeamService.class).muteTeam(group.getHxgroupid(), type).setCallback(new RequestCallback<Void>() {


                    @Override
                    public void onSuccess(Void param) {
                    }

                    @Override
                    public void onFailed(int code) {
                    }

                    @Override
                    public void onException(Throwable exception) {
                    }
                });
            }
        }.start();
    }

    /**
     * Rebuilds members and displayMembers from the JSON users string on the group, then creates or
     * refreshes the grid adapter. Both lists are cleared first, so repeated fetches do not add
     * duplicate entries.
     */
    private void loadMembers() {
        if (group != null) {
            members.clear();
            displayMembers.clear();
            // Parses the users string into member records with fastjson.
            List<HxGroupUserInfo> users = JSON.parseArray(group.getUserstr().toString(), HxGroupUserInfo.class);
            // For a discussion group, the owner is pulled out of the parsed list and marked
            // selected so it can be placed first.
            if (!group.isIs_sys()) {
                HxGroupUserInfo infos = new HxGroupUserInfo();
                if (users != null && users.size() > 0) {
                    for (HxGroupUserInfo userInfo : users) {
                        if (userInfo.getId() == group.getUser()) {
                            infos = userInfo;
                            infos.setSelect(true);
                             // The loop breaks right after the removal, so the for-each iterator
                             // is never advanced over the changed list.
                             users.remove(userInfo);
                            break;
                        }
                    }
                }
                // If no user matched the owner id, infos is still the empty record created above;
                // a zero id marks that case, and nothing is added.
                if (infos.getId() != 0){
                    members.add(infos);
                }
            }else{
                // For an organisation group, the current user is found by IM username only to fill
                // the "my card" text; the member order is left as it is.
                if (users != null && users.size() > 0) {
                    for (HxGroupUserInfo userInfo : users) {
                        if (userInfo.getHxusername().equals(TTJDApplication.getHolder().getSpHxusername(context))) {
                            // Uses the combined name and title when it is non-empty, and otherwise
                            // falls back to the plain real name.
                            if(!"".equals(userInfo.getRealname_and_title())&&userInfo.getRealname_and_title()!=null){
                                myCardText.setText(userInfo.getRealname_and_title());
                            }else{
                                myCardText.setText(userInfo.getRealname());
                            }
                            break;
                        }
                    }
                }
            }
            // The remaining users follow the owner, so for 5 users with the owner among them,
            // members holds the owner and then the other 4.
            members.addAll(users);

            // From 24 members up the grid is capped: an owner of a discussion group sees 23
            // members plus the add and remove tiles, for 25 tiles in all.
            if (members.size() >= 24) {

                if (!group.isIs_sys()) {

                    if (group.getUser() == MyPreferences.getUid(context)) {
                        // For example, with 30 members the first 23 (owner first) are shown, then
                        // the tiles with ids -1 and -2, so the add tile is at index 23 and the
                        // remove tile at index 24, as the grid click check expects.
                        for (int i = 0; i < 23; i++) {
                            displayMembers.add(members.get(i));
                        }
                        HxGroupUserInfo addPerson = new HxGroupUserInfo();
                        addPerson.setId(-1);
                        displayMembers.add(addPerson);

                        HxGroupUserInfo removePerson = new HxGroupUserInfo();
                        removePerson.setId(-2);
                        displayMembers.add(removePerson);
                    } else {
                        // Members who cannot manage the group see up to 25 members and no action
                        // tiles.
                        for (int i = 0; i < Math.min(25, members.size()); i++) {
                            displayMembers.add(members.get(i));
                        }
                    }

                } else {
                    for (int i = 0; i < Math.min(25, members.size()); i++) {
                        displayMembers.add(members.get(i));
                    }
                }
            } else {
                // Below 24 members everyone is shown; for an owner of a discussion group, 10
                // members become 12 tiles, with the add and remove tiles at indexes 10 and 11.
                displayMembers.addAll(members);
                if (!group.isIs_sys()) {
                    if (group.getUser() == MyPreferences.getUid(context)) {

                        HxGroupUserInfo addPerson = new HxGroupUserInfo();
                        addPerson.setId(-1);
                        displayMembers.add(addPerson);

                        HxGroupUserInfo removePerson = new HxGroupUserInfo();
                        removePerson.setId(-2);
                        displayMembers.add(removePerson);
                    }
                }
            }

            // The adapter is built only on the first load; later loads refill the same
            // displayMembers list and call notifyDataSetChanged.
            if(loadCount==0){
                memberAdapter = new HxMemberGVAdapter(displayMembers,this);
                membersGrid.setAdapter(memberAdapter);
            }else{
                memberAdapter.notifyDataSetChanged();
            }
            loadCount++;
        }
    }

    /**
     * Requests the group by its hxGroupId extra; on success the response fields are copied into
     * the shared group and the views are rebuilt, and on failure or an unsuccessful result nothing
     * on screen changes.
     */
    private void fetchGroupInfo() {

        ApiRequestService.getInstance(context)
                .get_imgroup_info_by_imgroupid(groupId).enqueue(new retrofit2.Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                // HttpResult wraps the response body and gives the success flag and the result
                // object used below.
                HttpResult result = new HttpResult(response.body());
                if (result.isSuccess()) {

                    JSONObject ob = result.getResult();
                    // The opt getters do not throw on missing keys; they return 0, an empty string
                    // or false, so a field left out by the server resets that group field to its
                    // default.
                    group.setId(ob.optInt("id"));
                    group.setName(ob.optString("name"));
                    group.setGroup_icon_url(ob.optString("group_icon_url"));
                    group.setIcon_url(ob.optString("icon_url"));
                    group.setIs_manage(ob.optBoolean("is_manage"));
                    group.setUser(ob.optInt("user"));
                    group.setIs_sys(ob.optBoolean("is_sys"));
                    group.setHxgroupid(ob.optString("hxgroupid"));
                    group.setGroupid(ob.optInt("groupid"));
                    group.setIs_active(ob.optBoolean("is_active"));
                    group.setNum(ob.optInt("num"));
                    group.setDisplay_name(ob.optString("display_name"));
                    group.setUserstr(ob.optString("users"));
                    group.setGroup_type(ob.optString("group_type"));
                    group.setProject(ob.optInt("project"));
                    group.setTimeline(ob.optLong("timeline"));
                    // Called only after all the fields are set, because updateViews and
                    // loadMembers read the owner id, is_sys, the users string and hxgroupid.
                    updateViews();
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {

            }
        });
    }

    /**
     * Refreshes the grid, the name and count labels, and the visibility of the owner and member
     * controls, then syncs the do-not-disturb box from the NIM team.
     */
    private void updateViews() {

        // The member grid is rebuilt first, from the users string just stored on the group.
        loadMembers();

        groupNameText.setText(group.getDisplay_name());
        groupNumText.setText("(" + group.getNum() + ")");
        if (group.isIs_sys()) {
            titleBuilder.setMiddleTitleText("群成员(" + group.getNum() + ")");
            groupNameLabel.setText("组织群名称");
            myCardLayout.setVisibility(View.GONE);
            exitButton.setVisibility(View.GONE);
            exitLayout.setVisibility(View.GONE);
            disbandButton.setVisibility(View.GONE);
            nameArrow.setVisibility(View.GONE);
            disbandLayout.setVisibility(View.GONE);
            nameLayout.setVisibility(View.VISIBLE);
        } else {
            titleBuilder.setMiddleTitleText("讨论组成员(" + group.getNum() + ")");
            groupNameLabel.setText("讨论组名称");
            myCardLayout.setVisibility(View.GONE);
            // The owner of a discussion group sees disband instead of exit, and the name row is
            // clickable; other members see exit, and their name row is made non-clickable.
            if (group.getUser() == MyPreferences.getUid(context) && !group.isIs_sys()) {
                exitButton.setVisibility(View.GONE);
                exitLayout.setVisibility(View.VISIBLE);
                disbandButton.setVisibility(View.VISIBLE);
                nameArrow.setVisibility(View.VISIBLE);
                nameContainer.setClickable(true);
            } else {
                exitLayout.setVisibility(View.VISIBLE);
                exitButton.setVisibility(View.VISIBLE);
                disbandButton.setVisibility(View.GONE);
                nameArrow.setVisibility(View.VISIBLE);
                nameContainer.setClickable(false);
            }
            nameLayout.setVisibility(View.VISIBLE);
        }


        // The mute state is read from the NIM SDK, not from the backend response; if the query
        // fails the checkbox keeps its previous state.
        NIMClient.getService(TeamService.class).queryTeam(group.getHxgroupid())
                .setCallback(new RequestCallback<Team>() {
                    @Override
                    public void onSuccess(Team team) {
                        handleTeam(team);
                    }

                    @Override
                    public void onFailed(int code) {
                    }

                    @Override
                    public void onException(Throwable exception) {
                    }

                    private void handleTeam(Team team) {
                        // setChecked notifies the change listener when the state actually changes,
                        // and the listener then calls setTeamMute with the state just read.
                        isMuted = team.mute();
                        muteCheckBox.setChecked(isMuted);
                    }
                });

    }

    /**
     * Asks the backend to remove the current user from the group by its numeric id; on success it
     * goes to the first main tab, and otherwise it shows the server's message.
     */
    private void quitGroup(){
        ApiRequestService.getInstance(context).quit_imgroup(group.getId() + "").
                enqueue(new retrofit2.Callback<JSONObject>() {
                    @Override
                    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                        HttpResult result = new HttpResult(response.body());
                        if (result.isSuccess()) {
                            YUtils.showToast("删除讨论组成功");
                            Intent newIntent = new Intent(context, PMTabFrameWork.class);
                            // CLEAR_TOP removes the activities above an existing main tab screen
                            // in the task, including this one, and finish also closes this screen.
                            newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            newIntent.putExtra("tabIndex", 0);
                            startActivity(newIntent);
                            finish();
                        } else {
                            YUtils.showToast(result.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<JSONObject> call, Throwable t) {

                    }
                });
    }

    /**
     * Asks the backend to delete the group by its numeric id; success and error handling match
     * quitGroup.
     */
    private void dismissGroup(){

        ApiRequestService.getInstance(context).delHxGroup(group.getId() + "").
                enqueue(new retrofit2.Callback<JSONObject>() {
                    @Override
                    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                        HttpResult result = new HttpResult(response.body());
                        if (result.isSuccess()) {
                            YUtils.showToast("解散讨论组成功");
                            Intent newIntent = new Intent(context, PMTabFrameWork.class);
                            newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            newIntent.putExtra("tabIndex", 0);
                            startActivity(newIntent);
                            finish();
                        } else {
                            YUtils.showToast(result.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<JSONObject> call, Throwable t) {

                    }
                });
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 清空聊天记录
     */
    private void clearChatHistory() {
        // After confirmation the local NIM history for the team session is cleared, and the team
        // chat session is then opened for the same hxgroupid.
        YUtils.comfirmAlert(this, "清空聊天记录？", "清空", new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
                NIMClient.getService(MsgService.class).clearChattingHistory(group.getHxgroupid(), SessionTypeEnum.Team);
                SessionHelper.startTeamSession(HXGroupdetailActivity.this, group.getHxgroupid());
            }
        });
    }
}
