/*
 * Shows a user's profile screen: it picks whose profile to show from intent extras, loads the
 * record over the network, and fills the header, details and up to three photo thumbnails. It also
 * offers chat, dial and friend actions. initState chooses between fetching the signed-in user's
 * own record and fetching another user by user_id, tel or hxusername. Either success stores the
 * result in the shared userInfo field and, for anyone other than the signed-in user, asks the
 * server for friend status. That status sets isFriend, friendRequestSent and the isfriend label,
 * which together decide what a tap on isfriend does. Network replies arrive on Retrofit callbacks
 * and write the shared fields that later clicks read.
 */
package com.lanlevio.youneed.contact.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.netease.nim.demo.session.SessionHelper;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.umeng.analytics.MobclickAgent;
import com.view.CircleImageView;
import com.view.contact.SortModel;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.app.others.UpdatePhotoActivity;
import com.lanlevio.youneed.common.ImageDetailsActivity;
import com.lanlevio.youneed.common.sharepreference.MyPreferences;
import com.lanlevio.youneed.common.utils.AddressUtil;
import com.lanlevio.youneed.common.utils.GlideLoadUtils;
import com.lanlevio.youneed.common.utils.TitleBuilder;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.contact.bean.FriendApply;
import com.lanlevio.youneed.contact.bean.RecentContacts;
import com.lanlevio.youneed.ddbuildapi.ApiRequestService;
import com.lanlevio.youneed.ddbuildapi.HttpResult;
import com.lanlevio.youneed.greendao.gen.UserInfo;
import com.lanlevio.youneed.main.PMTabFrameWork;
import com.lanlevio.youneed.user.bean.ExGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 个人信息
 */
public class PrivatePersonActivity extends UI {
    /**
     * The bound fields below are filled by the generated binder's bind and nulled by its unbind,
     * so they are null before ButterKnife.bind runs; setView checks some of them before use.
     */
    @Bind(R.id.head_riv)
    CircleImageView userIconIv;
    @Bind(R.id.user_name_tv)
    TextView nicknameTv;//个人名字
    @Bind(R.id.user_id_tv)
    TextView userIdTv;//建道号
    @Bind(R.id.ll_memo)
    LinearLayout ll_memo;
    @Bind(R.id.phoinfor)
    LinearLayout phoinfor;//个人照片
    @Bind(R.id.headimage1)
    ImageView proImg1;
    @Bind(R.id.headimage2)
    ImageView proImg2;
    @Bind(R.id.headimage3)
    ImageView proImg3;
    @Bind(R.id.img_count)
    TextView imgCount;
    @Bind(R.id.tv_count)
    TextView tvCount;
    @Bind(R.id.tv_iphone)
    TextView tv_iphone;//手机号码
    @Bind(R.id.tv_guxiang)
    TextView tv_guxiang;//故乡
    @Bind(R.id.tv_creattime)
    TextView tv_creattime;//注册时间
    @Bind(R.id.isfriend)
    TextView isfriend;//是否好友
    @Bind(R.id.tv_age)
    TextView tvAge;//年龄

    private View layoutView;
    private TitleBuilder titleBuilder;
    /**
     * Forwarded unchanged to the add-friend screen; stays null unless the projectname extra is
     * present.
     */
    private String projectName;//项目名称
    /**
     * Both start from extras and are replaced by the server's values after getPersonInfo succeeds,
     * so later chat, dial and add-friend actions use the loaded record.
     */
    private String tel, hxUsername;
    /**
     * A value of 0 means no id was supplied, and initState and getPersonInfo treat it as absent. A
     * successful lookup by tel or hxusername overwrites it with the record's S_id.
     */
    private int userId = 0;
    /**
     * Seeded from the isFriend extra, then overwritten by checkFriendStatus and set true after a
     * direct add. It therefore reflects the last server or IM answer rather than the caller's
     * value.
     */
    private boolean isFriend = false;
    /**
     * When true, the chat and dial rows stay hidden even for other users, because initState
     * applies it after the self check.
     */
    private boolean isSingle = false;
    private boolean isLook = false;
    /**
     * Sex icons for tvAge. Their bounds are set once in initState because setCompoundDrawables
     * draws with the bounds a drawable already has.
     */
    private Drawable boyDrawable;
    private Drawable girlDrawable;
    private boolean fetchingInfo = false;
    private List<ExGroup> groups = new ArrayList<>();

    /**
     * Null until a fetch succeeds or the photo screen returns a user. Click handling and setView
     * check it, while refreshPhotos relies on its callers to do so.
     */
    UserInfo userInfo = null;

    /**
     * Extras other than isLook are read only when present, so missing ones keep the field defaults
     * of 0, null or false. ButterKnife.bind runs after setContentView because the binder looks
     * views up in the content just set, and it runs before initState so the fields exist when
     * network callbacks use them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        layoutView = View.inflate(this, R.layout.act_privateperson, null);
        setContentView(layoutView);
        titleBuilder = new TitleBuilder(this)
                .setBack()
                .setMiddleTitleText("个人信息");
        isLook = getIntent().getBooleanExtra("isLook", false);
        if (getIntent().hasExtra("user_id"))
            userId = getIntent().getIntExtra("user_id", userId);
        if (getIntent().hasExtra("tel"))
            tel = getIntent().getStringExtra("tel");
        if (getIntent().hasExtra("hx"))
            hxUsername = getIntent().getStringExtra("hx");
        if (getIntent().hasExtra("isFriend"))
            isFriend = getIntent().getBooleanExtra("isFriend", true);
        if (getIntent().hasExtra("user_singel"))
            isSingle = getIntent().getBooleanExtra("user_singel", true);
        if (getIntent().hasExtra("projectname"))
            projectName = getIntent().getStringExtra("projectname");
        ButterKnife.bind(this);
        initState();
    }

    /**
     * Example: opened with a user_id equal to the signed-in uid, both rows are hidden. Opened with
     * user_id 0 and a tel, they show at first, and getPersonInfo hides them again if the loaded
     * record turns out to be the signed-in user.
     */
    private void initState() {
        boyDrawable = context.getResources().getDrawable(R.drawable.boy);
        girlDrawable = context.getResources().getDrawable(R.drawable.girl);
        boyDrawable.setBounds(0, 0, boyDrawable.getMinimumWidth(), boyDrawable.getMinimumHeight());
        girlDrawable.setBounds(0, 0, boyDrawable.getMinimumWidth(), boyDrawable.getMinimumHeight());
        if (userId != MyPreferences.getUid(context)) {
            findViewById(R.id.ll_send_chat).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_dial_tel).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.ll_send_chat).setVisibility(View.GONE);
            findViewById(R.id.ll_dial_tel).setVisibility(View.GONE);
        }
        if (isSingle) {
            findViewById(R.id.ll_send_chat).setVisibility(View.GONE);
            findViewById(R.id.ll_dial_tel).setVisibility(View.GONE);
        }

        // With no identifier at all, the screen shows the signed-in user through fetchSelfInfo;
        // otherwise it looks up the given user.
        if (userId == 0 && tel == null && hxUsername == null) {
            fetchSelfInfo();
        } else {
            fetchingInfo = true;
            getPersonInfo();
        }
    }

    /**
     * Sends exactly one lookup key, chosen in the order user_id, tel, hxusername, and skips empty
     * strings. For example, userId 0, tel "" and hxUsername "abc" sends hxusername=abc. With no
     * usable key it returns without making a request.
     */
    public void getPersonInfo() {
        final Map<String, String> pram = new HashMap<>();
        if (userId != 0) {
            pram.put("user_id", userId + "");
        } else if (tel != null && !"".equals(tel)) {
            pram.put("tel", tel);
        } else if (hxUsername != null && !"".equals(hxUsername)) {
            pram.put("hxusername", hxUsername);
        } else {
            return;
        }
        // The request is asynchronous; the callback below runs on the main thread under Retrofit's
        // Android default, which is why it can update views directly.
        ApiRequestService.getInstance(PrivatePersonActivity.this)
                .getUserinfo(pram)
                .enqueue(new Callback<JSONObject>() {
                    @Override
                    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                        // A failed call, an unsuccessful result or a null parse leaves the screen
                        // unfilled without any message, and onFailure does nothing either.
                        JSONObject json = response.body();
                        HttpResult httpResult = new HttpResult(json);
                        if (httpResult.isSuccess() && httpResult.getResult() != null) {
                            userInfo = JSON.parseObject(httpResult.getResult().toString(), UserInfo.class);
                            if (userInfo != null) {
                                // The identifiers are refreshed from the record, so later actions
                                // use the server's values even when the screen was opened by a
                                // different key.
                                hxUsername = userInfo.getHxusername();
                                tel = userInfo.getTel();
                                userId = userInfo.getS_id();
                                setView();
                                // Compares the record's S_id with the signed-in uid. Friend status
                                // is requested only for other users, and it is requested with the
                                // record's getUid value.
                                if (userInfo.getS_id() == MyPreferences.getUid(context)) {
                                    findViewById(R.id.ll_send_chat).setVisibility(View.GONE);
                                    findViewById(R.id.ll_dial_tel).setVisibility(View.GONE);
                                } else {
                                    checkFriendStatus(userInfo.getUid());
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JSONObject> call, Throwable t) {
                    }
                });
    }

    /**
     * The server's is_send flag from the latest status check. It stays false until that check
     * succeeds, and it decides whether a tap on isfriend adds directly or opens the add-friend
     * screen.
     */
    private boolean friendRequestSent;

    /**
     * Sets both friend flags and the isfriend label from the server reply; optBoolean yields false
     * for a missing key. The label has three states: a friend shows 解除好友, a non-friend with
     * is_send true shows 通过验证, and any other case shows 添加好友. A server error shows its message; a
     * transport failure is silent.
     */
    private void checkFriendStatus(int friend_id) {
        ApiRequestService.getInstance(this).checkFriendById(friend_id).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                JSONObject body = response.body();
                HttpResult result = new HttpResult(body);
                if (result.isSuccess() && result.getResult() != null) {
                    isFriend = result.getResult().optBoolean("is_friend");
                    friendRequestSent = result.getResult().optBoolean("is_send");
                    if (!isFriend) {
                        if (!friendRequestSent) {
                            isfriend.setText("添加好友");
                        } else {
                            isfriend.setText("通过验证");
                        }
                    } else {
                        isfriend.setText("解除好友");
                    }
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
     * Only the dialog's confirm action runs the delete, and it dismisses the dialog before the
     * request starts.
     */
    private void confirmDeleteFriend(final int i_user_id) {
        YUtils.comfirmAlert(this, "解除好友关系？", "解除", new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
                deleteFriend(i_user_id);
            }
        });
    }

    /**
     * Closes the screen only when the server reports success; a failure leaves it open with no
     * message.
     */
    private void deleteFriend(int i_user_id) {
        ApiRequestService.getInstance(context).deleteFriend(i_user_id).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                HttpResult result = new HttpResult(response.body());
                if (result.isSuccess()) {
                    finish();
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
            }
        });
    }

    /**
     * Every case except phoinfor depends on userInfo, so taps on those views before the first
     * successful fetch do nothing.
     */
    @OnClick({R.id.phoinfor, R.id.tv_iphone, R.id.ll_send_chat, R.id.ll_dial_tel, R.id.ll_memo,
            R.id.isfriend})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.phoinfor://打开个人相册
                // Opens the photo screen in read-only mode with request code 100, which
                // onActivityResult handles. files is null when no record has loaded yet.
                Intent intent = new Intent(context, UpdatePhotoActivity.class);
                intent.putExtra("title", "个人照片");
                intent.putExtra("isLook", true);
                intent.putExtra("files", userInfo != null ? userInfo.getFiles() : null);
                startActivityForResult(intent, 100);
                break;
            case R.id.tv_iphone://电话号码
                if (userInfo != null) {
                    YUtils.dial(context, userInfo.getTel());
                }
                break;
            case R.id.ll_send_chat://发消息
                // isFastDoubleClick guards against a repeated tap. The self check repeats the one
                // made when the rows were hidden, because the rows can be visible before the
                // record loads.
                if (!YUtils.isFastDoubleClick() && userInfo != null) {
                    if (userInfo.getS_id() == MyPreferences.getUid(context)) {
                        YUtils.showToast("不能和自己聊天");
                        return;
                    }

                    RecentContacts recent = new RecentContacts();
                    recent.setImId(userInfo.getHxusername());
                    recent.setNickName(userInfo.getRealname());
                    // The frequent-contacts list is updated on a background thread that is not
                    // awaited, so the screen navigates and finishes while the write may still be
                    // in progress. The list keeps at most 10 entries, newest first.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            List<RecentContacts> list;
                            String json = MyPreferences.getFrequentContacts(context);
                            if (json != null) {
                                list = JSON.parseArray(json, RecentContacts.class);
                                if (list != null) {
                                    int nCount = list.size();
                                    boolean alreadySaved = false;
                                    RecentContacts recentDelete = null;
                                    // A contact already stored, matched by IM id, gets its
                                    // nickname refreshed and is moved to the front instead of
                                    // being added a second time.
                                    for (RecentContacts tmp : list) {
                                        if (tmp.getImId().equals(recent.getImId())) {
                                            alreadySaved = true;
                                            tmp.setNickName(recent.getNickName());
                                            recentDelete = tmp;
                                            break;
                                        }
                                    }
                                    // Example: with 10 stored contacts and a new one, inserting at
                                    // 0 makes 11 entries and remove(10) drops the last, oldest
                                    // one. With 4 stored contacts, the list simply grows to 5.
                                    if (!alreadySaved) {
                                        if (nCount < 10) {
                                            list.add(0, recent);
                                        } else {
                                            list.add(0, recent);
                                            list.remove(10);
                                        }
                                    } else {
                                        if (recentDelete != null) {
                                            list.remove(recentDelete);
                                            list.add(0, recentDelete);
                                        }
                                    }
                                } else {
                                    // Stored text that parses to null is replaced by a one-entry
                                    // list rather than merged.
                                    list = new ArrayList<>();
                                    list.add(recent);
                                }
                                MyPreferences.setFrequentContacts(context, JSON.toJSONString(list));
                            } else {
                                list = new ArrayList<>();
                                list.add(recent);
                                MyPreferences.setFrequentContacts(context, JSON.toJSONString(list));
                            }
                        }
                    }).start();
                    // Clears the activities above the main tab screen and selects tab 0, then
                    // opens the P2P session and finishes this screen.
                    startActivity(new Intent(context, PMTabFrameWork.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("tabIndex", 0));
                    SessionHelper.startP2PSession(this, userInfo.getHxusername());
                    finish();
                }
                break;
            case R.id.isfriend://是否好友
                if (userInfo != null) {
                    // Removal passes userId, which holds the loaded record's S_id when the record
                    // came from getPersonInfo.
                    if (isFriend) {
                        confirmDeleteFriend(userId);
                    } else {
                        // When a request is flagged as sent, the server request and the direct add
                        // in the IM SDK start together without waiting for each other. Otherwise
                        // the add-friend screen receives TYPE_TEL, a SortModel holding userId and
                        // tel, and projectName.
                        if (friendRequestSent) {
                            sendFriendRequest(userInfo.getS_id());
                            addFriend(null, true, userInfo.getHxusername());
                        } else {
                            Intent mintent = new Intent(context, AddFriendsFinishActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("Type", AddFriendsFinishActivity.RequestType.TYPE_TEL);
                            SortModel model = new SortModel();
                            model.setS_id(userId);
                            model.setTel(tel);
                            bundle.putSerializable("SortModel", model);
                            bundle.putString("projectName", projectName);
                            mintent.putExtras(bundle);
                            startActivity(mintent);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Posts a friend request for user_id with the fixed first argument 1; only a transport failure
     * shows a toast.
     */
    private void sendFriendRequest(int user_id) {
        ApiRequestService.getInstance(context).doFriendRequest(1, user_id).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                HttpResult result = new HttpResult(response.body());
                if (result != null && result.isSuccess()) {
                    FriendApply model = JSON.parseObject(result.getResult().toString(), FriendApply.class);
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                YUtils.showToast(R.string.connect_failure);
            }
        });
    }

    /**
     * Adds imId through the IM SDK's FriendService after a connectivity check. isDirectAdd picks
     * DIRECT_ADD over VERIFY_REQUEST, and reason is passed as given, which is null from its only
     * caller. Every callback dismisses the progress dialog shown before the call. A direct add
     * sets isFriend and the label at once, so the next tap on isfriend goes to removal. Code 408
     * shows the network message, and any other code is shown raw.
     */
    private void addFriend(String reason, boolean isDirectAdd, String imId) {
        if (!NetworkUtil.isNetAvailable(context)) {
            YUtils.showToast(R.string.network_is_not_available);
            return;
        }
        final VerifyType addType;
        if (isDirectAdd) {
            addType = VerifyType.DIRECT_ADD;
        } else {
            addType = VerifyType.VERIFY_REQUEST;
        }
        YUtils.showProgressDialog(context, "", true, null);
        NIMClient.getService(FriendService.class)
                .addFriend(new AddFriendData(imId, addType, reason))
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        YUtils.dismissProgressDialog();
                        if (VerifyType.DIRECT_ADD == addType) {
                            isFriend = true;
                            isfriend.setText("解除好友");
                            YUtils.showToast("添加好友成功");
                        } else {
                            YUtils.showToast("添加好友请求发送成功");
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        YUtils.dismissProgressDialog();
                        if (code == 408) {
                            YUtils.showToast(R.string.network_is_not_available);
                        } else {
                            YUtils.showToast("on failed:" + code);
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {
                        YUtils.dismissProgressDialog();
                    }
                });
    }

    /**
     * Fills every profile view from userInfo and does nothing when it is null; it runs after
     * getPersonInfo and when the photo screen returns a user. An empty realname clears the
     * nickname, and the icon loads only for a non-empty URL. An address of 0 shows 未设置, and any
     * other value becomes a province and city name. When getSex is true the boy icon is used, and
     * the age text starts with a space to separate it from the icon.
     */
    public void setView() {
        if (userInfo != null) {
            if (nicknameTv != null) {
                nicknameTv.setText(!TextUtils.isEmpty(userInfo.getRealname()) ? userInfo.getRealname() : null);
            }
            if (userIdTv != null) {
                userIdTv.setText("建道号：" + userInfo.getS_id());
            }
            if (!TextUtils.isEmpty(userInfo.getIcon_url()) && userIconIv != null) {
                GlideLoadUtils.getInstance().glideLoad(context, userInfo.getIcon_url(), userIconIv, 0);
            }

            refreshPhotos();

            if (!TextUtils.isEmpty(userInfo.getTel() + "")) {
                tv_iphone.setText(userInfo.getTel());
            }
            if (userInfo.getAddress() == 0) {
                tv_guxiang.setText("未设置");
            } else {
                tv_guxiang.setText(AddressUtil.getShengAndCityNameById(userInfo.getAddress()));
            }
            if (!TextUtils.isEmpty(userInfo.getCreate_time() + "")) {
                tv_creattime.setText(userInfo.getCreate_time());
            }
            if (userInfo.getSex()) {
                tvAge.setCompoundDrawables(boyDrawable, null, null, null);
            } else {
                tvAge.setCompoundDrawables(girlDrawable, null, null, null);
            }
            tvAge.setText(" " + userInfo.getAge() + "岁");
        }
    }

    /**
     * Loads the signed-in user's record with no parameters and fills only the header and photos,
     * leaving the phone, tv_guxiang, tv_creattime and tvAge unset. Unlike getPersonInfo, it shows
     * the server message or the failure on error, and it does not refresh userId, tel or
     * hxUsername.
     */
    private void fetchSelfInfo() {
        ApiRequestService.getInstance(this).getUserInfo().enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                JSONObject json = response.body();
                HttpResult httpResult = new HttpResult(json);
                if (httpResult.isSuccess() && httpResult.getResult() != null) {
                    userInfo = JSON.parseObject(httpResult.getResult().toString(), UserInfo.class);
                    if (userInfo != null) {
                        if (nicknameTv != null) {
                            nicknameTv.setText(!TextUtils.isEmpty(userInfo.getRealname()) ? userInfo.getRealname() : null);
                        }
                        if (userIdTv != null) {
                            userIdTv.setText("建道号：" + userInfo.getS_id());
                        }
                        if (!TextUtils.isEmpty(userInfo.getIcon_url()) && userIconIv != null) {
                            GlideLoadUtils.getInstance().glideLoad(context, userInfo.getIcon_url(), userIconIv, 0);
                        }

                        if (userInfo.getS_id() == MyPreferences.getUid(context)) {
                            findViewById(R.id.ll_send_chat).setVisibility(View.GONE);
                            findViewById(R.id.ll_dial_tel).setVisibility(View.GONE);
                        } else {
                            checkFriendStatus(userInfo.getUid());
                        }

                        refreshPhotos();

                    }
                } else {
                    YUtils.showToast(httpResult.getMessage());
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                YUtils.showToast(t);
            }
        });
    }

    /**
     * Paired with the analytics call in onPause; together the two bracket the time this screen is
     * in the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);    //统计时长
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

    /**
     * Handles only request code 100 from the photo screen. Result code 6 with a user extra
     * replaces userInfo wholesale and redraws through setView. Result code 7 with any data clears
     * the file list on the current record, so refreshPhotos falls back to the placeholder. Other
     * codes, or a null data intent, change nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 100 && resultCode == 6 && data != null) {
            if (data.hasExtra("user")) {
                userInfo = (UserInfo) data.getSerializableExtra("user");
                setView();
            }
        } else if (requestCode == 100 && resultCode == 7 && data != null && userInfo != null) {
            userInfo.setFiles(null);
            refreshPhotos();
        }
    }

    // 显示个人照片缩略图，最多三张
    private void refreshPhotos() {
        // Dereferences userInfo directly; each caller in this class reaches it only with userInfo
        // non-null. Null files show the placeholder on proImg1 alone and clear its bitmap.
        if (userInfo.getFiles() != null) {
            int picsCount = userInfo.getFiles().size();

            imgCount.setText("个人照片");
            // tvCount is updated only for a positive count, so an empty list leaves its previous
            // text in place.
            if (picsCount > 0) {
                tvCount.setText("共" + picsCount + "张");
            }

            // Caps the thumbnails at three: 5 files give limitSize 3 and 共5张, while 2 files give
            // two visible views. Zero files still keep proImg1 visible but load nothing into it.
            int limitSize = picsCount >= 3 ? 3 : picsCount;
            switch (limitSize) {
                case 0:
                    proImg1.setVisibility(View.VISIBLE);
                    proImg2.setVisibility(View.GONE);
                    proImg3.setVisibility(View.GONE);
                    break;
                case 1:
                    proImg1.setVisibility(View.VISIBLE);
                    proImg2.setVisibility(View.GONE);
                    proImg3.setVisibility(View.GONE);
                    break;
                case 2:
                    proImg1.setVisibility(View.VISIBLE);
                    proImg2.setVisibility(View.VISIBLE);
                    proImg3.setVisibility(View.GONE);
                    break;
                case 3:
                    proImg1.setVisibility(View.VISIBLE);
                    proImg2.setVisibility(View.VISIBLE);
                    proImg3.setVisibility(View.VISIBLE);
                    break;
            }
            // 判断展现照片个数多少
            for (int i = 0; i < limitSize; i++) {
                // Each thumbnail shows the small_thumbnail of file i. Its click handler rereads
                // the file list at tap time and passes every file's URL, not just the first three,
                // to the image viewer, with the thumbnail's index as the starting position.
                switch (i) {
                    case 0:
                        GlideLoadUtils.getInstance().glideLoad(context, userInfo.getFiles().get(i).getSmall_thumbnail(), proImg1, 0);
                        proImg1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Nothing opens if the list has been cleared since the thumbnail
                                // was set, or if checkFilesFirstIsImg returns false for it.
                                if (userInfo.getFiles() != null && YUtils.checkFilesFirstIsImg(userInfo.getFiles())) {
                                    int nCount = userInfo.getFiles().size();
                                    String[] imgs = new String[nCount];
                                    for (int i = 0; i < nCount; i++) {
                                        imgs[i] = userInfo.getFiles().get(i).getUrl();
                                    }
                                    startActivity(new Intent(context, ImageDetailsActivity.class).putExtra("image_array", imgs).putExtra("image_position", 0));
                                    overridePendingTransition(R.anim.push_in_detail, R.anim.push_out_detail);
                                }
                            }
                        });
                        break;
                    case 1:
                        GlideLoadUtils.getInstance().glideLoad(context, userInfo.getFiles().get(i).getSmall_thumbnail(), proImg2, 0);
                        proImg2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (userInfo.getFiles() != null && YUtils.checkFilesFirstIsImg(userInfo.getFiles())) {
                                    int nCount = userInfo.getFiles().size();
                                    String[] imgs = new String[nCount];
                                    for (int i = 0; i < nCount; i++) {
                                        imgs[i] = userInfo.getFiles().get(i).getUrl();
                                    }
                                    startActivity(new Intent(context, ImageDetailsActivity.class).putExtra("image_array", imgs).putExtra("image_position", 1));
                                    overridePendingTransition(R.anim.push_in_detail, R.anim.push_out_detail);
                                }
                            }
                        });
                        break;
                    case 2:
                        GlideLoadUtils.getInstance().glideLoad(context, userInfo.getFiles().get(i).getSmall_thumbnail(), proImg3, 0);
                        proImg3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (userInfo.getFiles() != null && YUtils.checkFilesFirstIsImg(userInfo.getFiles())) {
                                    int nCount = userInfo.getFiles().size();
                                    String[] imgs = new String[nCount];
                                    for (int i = 0; i < nCount; i++) {
                                        imgs[i] = userInfo.getFiles().get(i).getUrl();
                                    }
                                    // Example: with 5 files, tapping proImg3 opens the viewer at
                                    // position 2 of an array of 5 URLs.
                                    startActivity(new Intent(context, ImageDetailsActivity.class).putExtra("image_array", imgs).putExtra("image_position", 2));
                                    overridePendingTransition(R.anim.push_in_detail, R.anim.push_out_detail);
                                }
                            }
                        });
                        break;
                }
            }
        } else {
            proImg1.setVisibility(View.VISIBLE);
            proImg2.setVisibility(View.GONE);
            proImg3.setVisibility(View.GONE);
            proImg1.setBackgroundResource(R.drawable.ttjd_image_default);
            proImg1.setImageBitmap(null);
        }
    }

    private int pendingIndex = 0;
}
