/*
 * Shows the chat settings for one contact. The activity reads a user id, phone number or chat
 * username from its intent and asks the server for that user's profile. When the answer arrives,
 * setView fills in the title, the sticky toggle, the do-not-disturb toggle and a two-cell member
 * grid. Handlers that need the contact's chat username check that userInfo is loaded, or can only
 * fire after setView has given the grid its adapter. readObject and StringToBytes turn a hex
 * string saved in SharedPreferences back into a Java-serialized object.
 */
package com.lanlevio.youneed.contact.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.netease.nim.demo.TTJDApplication;
import com.netease.nim.demo.main.fragment.SessionListFragment;
import com.netease.nim.demo.session.SessionHelper;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.umeng.analytics.MobclickAgent;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.utils.TitleBuilder;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.contact.adapter.ContactPersonAdapter;
import com.lanlevio.youneed.contact.adapter.HxMemberGVAdapter;
import com.lanlevio.youneed.contact.bean.HxGroupUserInfo;
import com.lanlevio.youneed.contact.bean.Person;
import com.lanlevio.youneed.ddbuildapi.ApiRequestService;
import com.lanlevio.youneed.ddbuildapi.HttpResult;
import com.lanlevio.youneed.greendao.gen.UserInfo;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * <p>类描述</p>:个人聊天设置页面。
 */
public class TtjdPersonSettingActivity extends UI implements View.OnClickListener {


    /** 联系人页面-最近联系人置顶项 */
    public static final long RECENT_TAG_STICKY = 1;

    //控件
    //1、最近联系人置顶。2、消息免打扰。
    private CheckBox topInChatCheckBox, notTroubleCheckBox;
    //清空聊天记录
    private LinearLayout clearHistoryLayout;
    //成员列表
    private GridView memberGridView;
    private HxMemberGVAdapter memberAdapter;
    //标题栏
    private TitleBuilder titleBuilder;

    //数据
    //消息是否通知
    private Boolean notifyFlag = false;
    //userInfo的 S_id
    private int userId = 0;
    //是否好友
    private boolean isFriend = false;
    //是否查看
    private boolean isLook = false;

    /**
     * Profile parsed from the server response. It stays null until getPersonInfo succeeds, and the
     * toggles, grid and clear-history action all read the contact from it.
     */
    UserInfo userInfo = null;
    //环信username
    private String hxUsername;
    //电话
    private String tel;
    //成员list
    private ArrayList<HxGroupUserInfo> memberList = new ArrayList<HxGroupUserInfo>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_ttjd_pserson_setting);
        // Views are looked up and listeners attached before any data exists, so the listeners must
        // tolerate a null userInfo.
        initViews();

        //是否查看用户信息
        if (getIntent().getBooleanExtra("isLook", false)) {
            isLook = true;
        }

        if (getIntent().hasExtra("user_id")) {
            userId = getIntent().getIntExtra("user_id", userId);
        }
        if (getIntent().hasExtra("tel")) {
            tel = getIntent().getStringExtra("tel");
        }
        if (getIntent().hasExtra("hx")) {
            hxUsername = getIntent().getStringExtra("hx");
        }
        if (getIntent().hasExtra("isFriend")) {
            isFriend = getIntent().getBooleanExtra("isFriend", true);
        }
        //请求用户信息。
        getPersonInfo();

        // setView writes the title through titleBuilder. Retrofit delivers the callback on the
        // main thread after onCreate returns, so this assignment is already in place by then.
        titleBuilder = new TitleBuilder(this)
                .setBack();
    }

    //请求用户信息。
    public void getPersonInfo() {
        // Exactly one lookup key is sent, chosen in the order user_id, tel, hxusername. For
        // example, user_id 0, an empty tel and a set hx sends only hxusername. With none of the
        // three, no request is made and the page stays empty.
        Map<String, String> map = new HashMap<>();
        if (userId != 0) {
            map.put("user_id", userId + "");
        } else if (tel != null && !"".equals(tel)) {
            map.put("tel", tel);
        } else if (hxUsername != null && !"".equals(hxUsername)) {
            map.put("hxusername", hxUsername);
        } else {
            return;
        }
        ApiRequestService.getInstance(this).getUserinfo(map).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                JSONObject jo = response.body();
                HttpResult httpResult = new HttpResult(jo);
                if (httpResult.isSuccess() && httpResult.getResult() != null) {
                    // The result is reparsed with fastjson into UserInfo. Its hxusername, tel and
                    // s_id then replace whatever the intent supplied.
                    userInfo = JSON.parseObject(httpResult.getResult().toString(), UserInfo.class);
                    if (userInfo != null) {
                        hxUsername = userInfo.getHxusername();
                        tel = userInfo.getTel();
                        userId = userInfo.getS_id();
                        setView();
                    }
                } else {
                    // A reply that is not a success, or has no result, is shown as a toast and
                    // leaves userInfo null.
                    YUtils.showToast(httpResult);
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                YUtils.showToast(t);
            }
        });
    }

    //把得到的对象 set到view上面。
    public void setView() {
        if (userInfo != null) {
            if (!TextUtils.isEmpty(userInfo.getRealname())) {
                titleBuilder.setMiddleTitleText("聊天设置");
            }
            //最近联系人是否置顶
            boolean topInRecentList = SessionListFragment.sessionFragment.isTopInSession(userInfo.getHxusername());
            if (topInRecentList) {
                topInChatCheckBox.setChecked(true);
            } else {
                topInChatCheckBox.setChecked(false);
            }

            //userInfo里的信息模型和HxGroupUserInfo 不同，再加一个传到页面上面。
            HxGroupUserInfo hxInfo = new HxGroupUserInfo();
            hxInfo.setIcon_url(userInfo.getIcon_url());
            hxInfo.setRealname(userInfo.getRealname());
            hxInfo.setId(userInfo.getId());
            hxInfo.setS_id((int) userInfo.getId());
            hxInfo.setHxusername(userInfo.getHxusername());
            memberList.add(hxInfo);

            //添加一个无效的对象到数组 以方便显示加号按钮
            HxGroupUserInfo createrPerson = new HxGroupUserInfo();
            createrPerson.setId(-1L);
            memberList.add(createrPerson);

            // The adapter is built after both entries are added: position 0 is the contact and
            // position 1 is the plus cell that the item click listener responds to.
            memberAdapter = new HxMemberGVAdapter(memberList, this);
            memberGridView.setAdapter(memberAdapter);

            //消息通知
            if (NIMClient.getService(FriendService.class).isNeedMessageNotify(userInfo.getHxusername())) {
                notTroubleCheckBox.setChecked(false);
            } else {
                notTroubleCheckBox.setChecked(true);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //友盟统计
        MobclickAgent.onResume(this);
    }

    //设置消息免打扰。
    private void setMessageNotify(final UserInfo userInfo, final Boolean isNeedMsg) {
        // The SDK call runs on a new thread. All three callbacks are empty, so the outcome is
        // never reported back to the page.
        Thread t = new Thread() {
            @Override
            public void run() {
                super.run();
                // isNeedMsg carries the do-not-disturb checkbox state, so it is inverted into the
                // SDK's notify flag: checked (true) sends false.
                NIMClient.getService(FriendService.class).setMessageNotify(userInfo.getHxusername(), !isNeedMsg)
                        .setCallback(new RequestCallback<Void>() {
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
        };
        t.start();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    //初始化各种控件
    private void initViews() {
        memberGridView = (GridView) findViewById(R.id.gv_hx_setting_members);
        notTroubleCheckBox = (CheckBox) findViewById(R.id.btn_persion_notrouble);
        topInChatCheckBox = (CheckBox) findViewById(R.id.btn_persion_talk);
        clearHistoryLayout = (LinearLayout) findViewById(R.id.xhistor);
        clearHistoryLayout.setOnClickListener(this);

        notTroubleCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Toggling before the profile has loaded does nothing.
                if (userInfo != null) {
                    setMessageNotify(userInfo, isChecked);
                }
            }
        });

        topInChatCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The username comes from userInfo, so clicks before it loads are ignored.
                if (userInfo == null) {
                    return;
                }
                if (topInChatCheckBox.isChecked()) {
                    if (SessionListFragment.sessionFragment != null) {
                        SessionListFragment.sessionFragment.setContactTopInRecentList(userInfo.getHxusername());
                    }
                } else {
                    if (SessionListFragment.sessionFragment != null) {
                        SessionListFragment.sessionFragment.setContactTopInRecentList(userInfo.getHxusername());
                    }
                }
            }
        });


        //点击加号  从聊天设置页面跳转过去选择人。
        memberGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the contact's own cell and does nothing. Any other position (in
                // this list, the -1 placeholder) starts contact selection.
                if (position == 0) {
                    return;
                }

                // The current contact is copied into a Person list so the selection page opens
                // with them already chosen.
                ArrayList<Person> selectedPerson = new ArrayList<>();
                Person person = new Person();
                person.setId(userInfo.getId());
                person.setS_id(userInfo.getS_id());
                person.setHxusername(userInfo.getHxusername());
                person.setRealname(userInfo.getRealname());
                person.setIcon_url(userInfo.getIcon_url());
                person.setRealname_and_title(userInfo.getRealname_and_title());
                selectedPerson.add(person);

                Intent intent = new Intent(TtjdPersonSettingActivity.this.context, SelectProjectActivity.class);
                intent.putExtra("type", "create_chat_from_chat");
                intent.putExtra("persons", selectedPerson);
                startActivity(intent);
                // The application-wide person show type is switched to selection mode right after
                // the selection activity is started.
                TTJDApplication.setType(ContactPersonAdapter.PersonShowType.SHOW_SELECTE);
            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
        //友盟统计
        MobclickAgent.onPause(this);
    }

    //清空聊天记录
    private void clearChatHistory() {
        YUtils.comfirmAlert(TtjdPersonSettingActivity.this, "清空聊天记录？", "清空", new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                // After confirmation the dialog closes, the history is cleared, and then the
                // one-to-one session with this contact is opened.
                dialog.dismiss();
                //清空聊天记录
                NIMClient.getService(MsgService.class).clearChattingHistory(userInfo.getHxusername(), SessionTypeEnum.P2P);
                SessionHelper.startP2PSession(TtjdPersonSettingActivity.this, userInfo.getHxusername());
            }
        });
    }

    //解析本地保存的 对象列表信息。
    public Object readObject(Context context, String key) {
        // Stays null, and is returned as null, when the key is absent, its value is empty, or
        // deserialization throws one of the caught exceptions.
        Object ob = null;
        try {
            // Reads the private preferences file "text". The value under key is expected to be a
            // hex string of Java-serialized bytes.
            SharedPreferences preferences = context.getSharedPreferences("text", Context.MODE_PRIVATE);
            preferences.getString("name", "");
            if (preferences.contains(key)) {
                String productHex = preferences.getString(key, "");
                byte[] productBuffer = null;
                if (!TextUtils.isEmpty(productHex)) {
                    productBuffer = StringToBytes(productHex);
                    ByteArrayInputStream bais = new ByteArrayInputStream(productBuffer);
                    ObjectInputStream ois = new ObjectInputStream(bais);
                    ob = ois.readObject();
                }
            }
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return ob;
    }

    //十六进制字符串转字节数组，非法字符返回null。
    public static byte[] StringToBytes(String bytestring) {
        // Upper-casing first lets lowercase hex digits through, and trim removes surrounding
        // whitespace before the length check.
        bytestring = bytestring.toUpperCase().trim();
        // An odd number of characters cannot form whole bytes, so the result is null. An empty
        // string passes and yields a zero-length array.
        if (bytestring.length() % 2 != 0) {
            return null;
        }
        byte[] bytes = new byte[bytestring.length() / 2];
        // Each pass consumes two characters, high nibble then low. Both map to index i/2, e.g. i =
        // 0 and i = 1 both give byte 0.
        for (int i = 0; i < bytestring.length(); ) {
            if ((bytestring.charAt(i) >= 0x30)
                    && (bytestring.charAt(i) <= 0x39)) {
                // Characters '0' to '9' (0x30 to 0x39) give 0 to 9, and multiplying by 0x10 places
                // the value in the high nibble.
                bytes[i / 2] += (bytestring.charAt(i) - 0x30) * 0x10;
            } else if ((bytestring.charAt(i) >= 0x41)
                    && (bytestring.charAt(i) <= 0x46)) {
                // Characters 'A' to 'F' minus 0x37 give 10 to 15. For example, "1F": '1' adds 1 *
                // 16 = 16 and 'F' adds 0x46 - 0x37 = 15, giving 31 (0x1F). The compound += narrows
                // to byte, so "FF" is stored as -1.
                bytes[i / 2] += (bytestring.charAt(i) - 0x37) * 0x10;
            } else {
                return null;
            }
            // After this increment i is odd, and i/2 still points at the same byte as the high
            // nibble.
            i++;
            if ((bytestring.charAt(i) >= 0x30)
                    && (bytestring.charAt(i) <= 0x39)) {
                bytes[i / 2] += (bytestring.charAt(i) - 0x30);
            } else if ((bytestring.charAt(i) >= 0x41)
                    && (bytestring.charAt(i) <= 0x46)) {
                bytes[i / 2] += (bytestring.charAt(i) - 0x37);
            } else {
                return null;
            }
            i++;
        }
        return bytes;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.xhistor:
                // clearChatHistory's dialog reads userInfo, so the row does nothing until the
                // profile has loaded.
                if (userInfo != null) {
                    clearChatHistory();
                }
                return;
            case R.id.btnExit:
                finish();
                return;
            default:
                break;
        }
    }
}
