/*
 * Shows one user's profile and lets the viewer open a chat with them or dial their phone. onCreate
 * reads a user id, phone number or messaging account from the Intent, binds the views and asks the
 * server for that user. The reply becomes userInfo, which setView copies into the labels and which
 * the click handlers read. Starting a chat also moves the contact to the front of a capped
 * recent-contacts list kept as JSON in preferences. getMyGroups builds a row of selectable
 * organisation tabs; the chosen tab drives the group detail fields, and groupList and
 * selectedGroupIndex are shared with showGroupDetail.
 */
package com.lanlevio.youneed.contact.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.netease.nim.demo.TTJDApplication;
import com.netease.nim.demo.session.SessionHelper;
import com.netease.nim.uikit.common.activity.UI;
import com.umeng.analytics.MobclickAgent;
import com.view.CircleImageView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.sharepreference.MyPreferences;
import com.lanlevio.youneed.common.utils.AddressUtil;
import com.lanlevio.youneed.common.utils.GlideLoadUtils;
import com.lanlevio.youneed.common.utils.TitleBuilder;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.contact.bean.RecentContacts;
import com.lanlevio.youneed.ddbuildapi.ApiRequestService;
import com.lanlevio.youneed.ddbuildapi.HttpResult;
import com.lanlevio.youneed.greendao.gen.UserInfo;
import com.lanlevio.youneed.main.PMTabFrameWork;
import com.lanlevio.youneed.user.bean.ExGroup;
import com.lanlevio.youneed.user.model.ExPersonAndGroupResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TtjdPersonDetailActivity extends UI implements View.OnClickListener {
    /**
     * Alias of this, used inside anonymous callbacks and the background thread, where this would
     * name the inner object.
     */
    private TtjdPersonDetailActivity activity;
    private View rootView;
    @Bind(R.id.head_riv)
    CircleImageView userIconIv;
    @Bind(R.id.ll_org_content)
    LinearLayout llOrgContent;
    @Bind(R.id.tvRealName)
    TextView tvRealName;
    @Bind(R.id.ll_name)
    LinearLayout llName;
    @Bind(R.id.iv_code)
    ImageView ivCode;
    @Bind(R.id.ll_code)
    LinearLayout llCode;
    @Bind(R.id.tv_xingming)
    TextView tvXingming;
    @Bind(R.id.tv_gangwei)
    TextView tvGangwei;
    @Bind(R.id.tv_email)
    TextView tvEmail;
    @Bind(R.id.ll_email)
    LinearLayout llEmail;
    private boolean isLook = false;
    @Bind(R.id.tv_department)
    TextView tvDepartment;
    @Bind(R.id.ll_push_message)
    LinearLayout ll_push_message;
    /**
     * Null until getPersonInfo gets a successful reply; setView and both click cases check it
     * before use.
     */
    UserInfo userInfo = null;
    private TitleBuilder titleBuilder;
    private int maxFrequentContacts = 10;  //最大保存最近联系人的数量
    @Bind(R.id.jiandao)
    TextView jiandao;
    @Bind(R.id.ll_nickname)
    LinearLayout llNickname;
    @Bind(R.id.tvName)
    TextView tvName;
    @Bind(R.id.ll_xingming)
    LinearLayout llXingming;
    @Bind(R.id.ll_sex)
    LinearLayout llSex;
    @Bind(R.id.tvSex)
    TextView tvSex;
    @Bind(R.id.tvBir)
    TextView tvBir;
    @Bind(R.id.ll_bir)
    LinearLayout llBir;
    @Bind(R.id.tvAddress)
    TextView tvAddress;
    @Bind(R.id.ll_address)
    LinearLayout llAddress;
    @Bind(R.id.tvCompany)
    TextView tvCompany;
    @Bind(R.id.ll_company)
    LinearLayout llCompany;
    @Bind(R.id.tvusid)
    TextView tvusid;
    @Bind(R.id.tv_tel)
    TextView tvTel;
    @Bind(R.id.zhucetime)
    TextView zhucetime;
    @Bind(R.id.tv_company)
    TextView compang;
    @Bind(R.id.division)
    TextView division;
    @Bind(R.id.post)
    TextView post;

    @Bind(R.id.tv_zcheng)
    TextView tv_zcheng;
    private LayoutInflater inflater;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.activity = this;
        // The root is inflated with no parent and kept in rootView before being set as the
        // content.
        rootView = View.inflate(this, R.layout.act_ttjd_pserson_detail, null);
        setContentView(rootView);
        titleBuilder = new TitleBuilder(this).setBack().setMiddleTitleText("详细资料");
        isLook = getIntent().getBooleanExtra("isLook", false);
        // Each extra is read only when present, so absent ones keep the field defaults.
        // getPersonInfo treats userId 0, a null tel and a null hxUsername as not given.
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
        // Binding must follow setContentView, because the lookups search the content just set. It
        // must also precede initData, whose reply handler writes into the bound views.
        ButterKnife.bind(this);
        initData();
    }

    private List<ExGroup> groupList = new ArrayList<>();

    private int userId = 0;
    private String tel;
    private String hxUsername;
    private boolean isFriend = false;

    private void initData() {
        // 获取用户basic信息
        getPersonInfo();
    }

    /**
     * Copies userInfo into the labels and does nothing while userInfo is null, so it only fills
     * the screen once the request in getPersonInfo has succeeded.
     */
    public void setView() {
        if (userInfo != null) {
            GlideLoadUtils.getInstance().glideLoad(activity, userInfo.getIcon_url(), userIconIv, 0);
            // A null or empty real name shows the not-set placeholder in both the header and the
            // name row.
            if (userInfo.getRealname() != null && !"".equals(userInfo.getRealname())) {
                tvRealName.setText(userInfo.getRealname().toString().trim());
                tvName.setText(userInfo.getRealname().toString().trim());
            } else {
                tvRealName.setText("未设置");
                tvName.setText("未设置");
            }

            if (userInfo.getBirthday() != null && !"".equals(userInfo.getBirthday())) {
                tvBir.setText(userInfo.getBirthday().toString().trim());
            } else {
                tvBir.setText("未设置");
            }
            tvTel.setText(userInfo.getTel());
            // The id is turned into a String because setText with an int would look the value up
            // as a string resource id.
            tvusid.setText(""+userInfo.getS_id());
            // An address of 0 means none was chosen; any other value is a region id that
            // AddressUtil turns into province and city names.
            if(userInfo.getAddress()== 0){
                tvAddress.setText("未设置");
            }else{
                tvAddress.setText(AddressUtil.getShengAndCityNameById(userInfo.getAddress()));
            }
            GlideLoadUtils.getInstance().glideLoad(activity, userInfo.getIcon_url(), userIconIv, 0);
            // Sex is a nullable Boolean with three outcomes: null for unset, true for male, false
            // for female. Checking null first avoids unboxing a null.
            if(userInfo.getSex() == null){
                tvSex.setText("未设置");
            }else{
                if (userInfo.getSex()) {
                    tvSex.setText("男");
                } else {
                    tvSex.setText("女");
                }
            }
            if (!TextUtils.isEmpty(userInfo.getS_id() + "")) {
                jiandao.setText(userInfo.getS_id() + "");
            }
            if (!TextUtils.isEmpty(userInfo.getCreate_time() + "")) {
                zhucetime.setText(userInfo.getCreate_time());
            }
            if (!TextUtils.isEmpty(userInfo.getCompany() + "")) {
                compang.setText(userInfo.getCompany());
            }
            if (!TextUtils.isEmpty(userInfo.getDepartment() + "")) {
                division.setText(userInfo.getDepartment());
            }
            if (!TextUtils.isEmpty(userInfo.getStation() + "")) {
                post.setText(userInfo.getStation());
            }
            if (!TextUtils.isEmpty(userInfo.getRanks() + "")) {
                tv_zcheng.setText(userInfo.getRanks());
            }
        }
    }

    /**
     * 获取用户个人信息
     */
    public void getPersonInfo() {

        // Sends one identifier, chosen in the order user id, phone, messaging account. For
        // example, userId 0, an empty tel and hxUsername "abc" sends only hxusername=abc. With
        // none of them set, the method returns without making a request.
        Map<String, Object> map = new HashMap<>();
        if (userId != 0) {
            map.put("user_id", userId + "");
        } else if(tel!=null && !"".equals(tel)){
            map.put("tel", tel);
        }else if(hxUsername!=null && !"".equals(hxUsername)){
            map.put("hxusername", hxUsername);
        }else{
            return;
        }
        ApiRequestService.getInstance(TtjdPersonDetailActivity.this)
                .getUserinfo(map)
                .enqueue(new Callback<JSONObject>() {
                    // Retrofit delivers this on the main thread on Android, so the view updates
                    // below are allowed here.
                    @Override
                    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                        JSONObject jsonObject = response.body();
                        HttpResult result = new HttpResult(jsonObject);
                        // Only a successful result with a body is parsed; anything else leaves the
                        // screen unchanged.
                        if (result.isSuccess() && result.getResult() != null) {
                            userInfo = JSON.parseObject(result.getResult().toString(), UserInfo.class);
                            if(userInfo != null){
                                // The identifiers are replaced with the server's values, so later
                                // requests and clicks use the id, phone and account of the user
                                // actually returned.
                                hxUsername = userInfo.getHxusername();
                                tel = userInfo.getTel();
                                userId = userInfo.getS_id();
                                setView();
                                // 查看的是自己时隐藏操作栏
                                if (userInfo.getS_id() == MyPreferences.getUid(activity)) {
                                    // Compares against the logged-in uid from preferences; on
                                    // one's own profile the action area is removed from the layout
                                    // with GONE.
                                    findViewById(R.id.action_ll).setVisibility(View.GONE);
                                }
                            }
                        }
                    }

                    // Network failures are ignored, and the views keep their layout defaults.
                    @Override
                    public void onFailure(Call<JSONObject> call, Throwable t) {

                    }
                });
    }

    /**
     * 获取个人所在组织和群组
     */
    public void getMyGroups() {
        // Reads userInfo.getS_id(), so it must only be called after getPersonInfo has filled
        // userInfo. The inflater is created here for the tab views.
        inflater = LayoutInflater.from(activity);
        ApiRequestService.getInstance(TtjdPersonDetailActivity.this)
                .queryPersonAndGroup(userInfo.getS_id())
                .enqueue(new Callback<JSONObject>() {
                    @Override
                    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                        JSONObject jsonObject = response.body();
                        HttpResult result = new HttpResult(jsonObject);
                        if (result.isSuccess() && result.getResult() != null) {
                            ExPersonAndGroupResult.ResultBean results = JSON.parseObject(result.getResult().toString(), ExPersonAndGroupResult.ResultBean.class);
                            // Replaces groupList, which showGroupDetail and the tab listeners
                            // index into.
                            groupList = results.getResult();
                            if (groupList != null && groupList.size() > 0) {
                                // The first group is shown and its tab marked selected by default,
                                // matching the initial selectedGroupIndex of 0.
                                showGroupDetail(0);
                                for (int i = 0; i < groupList.size(); i++) {
                                    View view = inflater.inflate(R.layout.ex_group_item, null);
                                    final TextView tvGroup = (TextView) view.findViewById(R.id.textView);
                                    tvGroup.setText(groupList.get(i).getProject_name());
                                    if (i == 0) {
                                        //默认选项
                                        tvGroup.setSelected(true);
                                    }
                                    // Tabs are added in list order, so child i of llOrgContent is
                                    // the tab for group i; the listener relies on this to deselect
                                    // the previous tab.
                                    llOrgContent.addView(view);
                                    // Copied into a final local so the anonymous listener captures
                                    // this iteration's index.
                                    final int index = i;
                                    tvGroup.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Tapping the current tab does nothing. For example,
                                            // with three tabs and tab 0 selected, tapping tab 2
                                            // deselects child 0, shows group 2's details and sets
                                            // selectedGroupIndex to 2.
                                            if (selectedGroupIndex != index) {
                                                //切换选项
                                                llOrgContent.getChildAt(selectedGroupIndex).setSelected(false);
                                                //切换选项信息
                                                showGroupDetail(index);
                                                selectedGroupIndex = index;
                                                tvGroup.setSelected(true);
                                            }
                                        }
                                    });
                                }
                            }
                        } else {
                            // A failed result shows the server's message as a toast.
                            YUtils.showToast(result.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<JSONObject> call, Throwable t) {

                    }
                });
    }

    private int defaultBirthYear = 1990;


    private int pageSize = 10;

    //记录当前选项
    private int selectedGroupIndex = 0;
    /**
     * 显示当前组织、群信息
     *
     * @param index
     */
    private void showGroupDetail(int index) {
        // index must be a valid position in groupList: callers pass 0 after checking that the list
        // is non-empty, or the tapped tab's index.
        tvXingming.setText(groupList.get(index).getRealname());
        tvEmail.setText(groupList.get(index).getEmail());
        // The department shows only the first group's name; with no groups the label is cleared.
        if (groupList.get(index).getGroups() != null && groupList.get(index).getGroups().size() > 0)
            tvDepartment.setText(groupList.get(index).getGroups().get(0).getName());
        else tvDepartment.setText(null);
        tvGangwei.setText(groupList.get(index).getTitle());
    }


    @Override
    public void onResume() {
        super.onResume();
        // Umeng session tracking needs onResume and onPause called in pairs, one from each
        // lifecycle callback.
        MobclickAgent.onResume(this);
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1001 for request 1000 closes the activities cached by the application
        // and then this screen; other results are ignored.
        if (requestCode == 1000 && resultCode == 1001) {
            TTJDApplication.finishCaCheActivity();
            finish();
        }
    }

    /**
     * Receives clicks through the binder's listeners on the three rows and switches on the view
     * id.
     */
    @Override
    @OnClick({R.id.ll_push_message, R.id.ll_send_chat, R.id.ll_dial_tel})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_send_chat:
                //发送消息
                if (YUtils.isFastDoubleClick()) return;
                if (userInfo == null) return;
                if (userInfo.getS_id() == MyPreferences.getUid(activity)) {
                    YUtils.showToast("不能和自己聊天");
                    return;
                }
                final RecentContacts recentContact = new RecentContacts();
                recentContact.setImId(userInfo.getHxusername());  //云信id
                recentContact.setNickName(userInfo.getRealname());
                // The preferences list is read and rewritten on a separate thread while navigation
                // continues on the main thread; the contact built above is captured as final.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String frequentContacts = MyPreferences.getFrequentContacts(activity);
                        // A null stored string, or a parse that yields null, leads to a new list
                        // holding only this contact.
                        if (frequentContacts != null) {
                            List<RecentContacts> contacts = JSON.parseArray(frequentContacts, RecentContacts.class);
                            if (contacts != null) {
                                int size = contacts.size();
                                RecentContacts existRC = null;
                                boolean alreadySaved = false;
                                // Matching is by messaging id; a matching entry gets the current
                                // name and is moved to the front.
                                for (RecentContacts rc : contacts) {
                                    if (rc.getImId().equals(recentContact.getImId())) {
                                        existRC = rc;
                                        existRC.setNickName(recentContact.getNickName());
                                        alreadySaved = true;
                                        break;
                                    }
                                }
                                if (!alreadySaved) {
                                    // size is taken before insertion. With 10 stored contacts and
                                    // maxFrequentContacts at 10, the new one goes to index 0,
                                    // making 11, and remove(10) drops the last one, leaving 10.
                                    if (size < maxFrequentContacts)
                                        contacts.add(0, recentContact);
                                    else {
                                        contacts.add(0, recentContact);
                                        contacts.remove(maxFrequentContacts);
                                    }
                                } else {
                                    if (existRC != null) {
                                        // existRC is the same instance taken from the list, so
                                        // remove finds it, and the add puts it at index 0.
                                        contacts.remove(existRC);
                                        contacts.add(0, existRC);
                                    }
                                }
                            } else {
                                contacts = new ArrayList<>();
                                contacts.add(recentContact);
                            }
                            MyPreferences.setFrequentContacts(activity, JSON.toJSONString(contacts));
                        } else {
                            List<RecentContacts> contacts = new ArrayList<RecentContacts>();
                            contacts.add(recentContact);
                            MyPreferences.setFrequentContacts(activity, JSON.toJSONString(contacts));
                        }
                    }
                }).start();


                // Brings the main tab screen to the front on tab 0 with CLEAR_TOP, then opens the
                // one-to-one session with this user's messaging account.
                startActivity(new Intent(activity, PMTabFrameWork.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("tabIndex", 0));
                SessionHelper.startP2PSession(this, userInfo.getHxusername());

                break;

            case R.id.ll_dial_tel:  // 拨打电话
                // Dialing does nothing until the profile has loaded.
                if (userInfo != null) {
                    YUtils.dial(activity, userInfo.getTel());
                }
                break;

        }

    }

}
