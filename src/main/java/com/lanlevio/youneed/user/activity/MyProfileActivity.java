/*
 * Shows and edits the signed-in user's profile. On each resume it fetches the user from the server
 * through ApiRequestService, stores it in the application holder and redraws the screen in
 * setView. Tapping a row either opens a dialog (sex, birthday, city) or starts
 * ModifyPersonInfoActivity with request code 2001, and the chosen value is passed to
 * updateUserInfo, which posts a field map, replaces userInfo with the server's reply and redraws.
 * Picking an avatar returns with request code 14 and starts two uploads at once, one through the
 * app server to Qiniu and one to the NIM file service; both share uploadTask, the progress dialog
 * and a 30-second timeout.
 */
package com.lanlevio.youneed.user.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.netease.nim.demo.TTJDApplication;
import com.netease.nim.demo.contact.helper.UserUpdateHelper;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.media.picker.activity.PickImageActivity;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.nos.NosService;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.umeng.analytics.MobclickAgent;
import com.view.CircleImageView;
import com.view.NoScrollGridView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.app.others.UpdatePhotoActivity;
import com.lanlevio.youneed.common.ImageDetailsActivity;
import com.lanlevio.youneed.common.dialog.CitysPickerDialog;
import com.lanlevio.youneed.common.dialog.DateDialog;
import com.lanlevio.youneed.common.sharepreference.MyPreferences;
import com.lanlevio.youneed.common.utils.AddressUtil;
import com.lanlevio.youneed.common.utils.GlideLoadUtils;
import com.lanlevio.youneed.common.utils.MyHeadImageDetailsActivity;
import com.lanlevio.youneed.common.utils.TTJDTipTextUtils;
import com.lanlevio.youneed.common.utils.TitleBuilder;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.contact.activity.ModifyPersonInfoActivity;
import com.lanlevio.youneed.ddbuildapi.ApiRequestService;
import com.lanlevio.youneed.ddbuildapi.HttpResult;
import com.lanlevio.youneed.greendao.gen.UserInfo;
import com.lanlevio.youneed.uploadfile.bean.FileBean;
import com.lanlevio.youneed.uploadfile.bean.ParamsBean;
import com.lanlevio.youneed.user.adapter.SkillTagAdapter;
import com.lanlevio.youneed.user.bean.ExGroup;

import java.io.File;
import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyProfileActivity extends UI implements View.OnClickListener {
    @Bind(R.id.head_riv)
    CircleImageView headRiv;
    @Bind(R.id.tv_tel)
    TextView tvTel;
    @Bind(R.id.tvNickName)
    TextView tvNickName;
    @Bind(R.id.ll_name)
    LinearLayout llName;
    @Bind(R.id.iv_code)
    ImageView ivCode;
    @Bind(R.id.ll_code)
    LinearLayout llCode;
    @Bind(R.id.tvSex)
    TextView tvSex;
    @Bind(R.id.ll_sex)
    LinearLayout llSex;
    @Bind(R.id.tvBir)
    TextView tvBir;
    @Bind(R.id.ll_bir)
    LinearLayout llBir;
    @Bind(R.id.tvAddress)
    TextView tvAddress;
    @Bind(R.id.ll_address)
    LinearLayout llAddress;
    @Bind(R.id.tvXueLi)
    TextView tvXueLi;
    @Bind(R.id.tvCompany)
    TextView tvCompany;
    @Bind(R.id.ll_company)
    LinearLayout llCompany;
    @Bind(R.id.ll_xingming)
    LinearLayout llXingming;
    @Bind(R.id.ll_email)
    LinearLayout llEmail;
    @Bind(R.id.ll_department)
    LinearLayout llDepartment;
    @Bind(R.id.ll_gangwei)
    LinearLayout llGangwei;
    @Bind(R.id.hsv_org)
    HorizontalScrollView hsvOrg;
    @Bind(R.id.tvName)
    TextView tvName;
    @Bind(R.id.ll_nickname)
    LinearLayout llNickname;
    @Bind(R.id.ll_xueli)
    LinearLayout llXueli;
    @Bind(R.id.tvZhiChengZGZ)
    TextView tvZhiChengZGZ;
    @Bind(R.id.ll_zhiyezige)
    LinearLayout llZhiyezige;
    @Bind(R.id.tvQQ)
    TextView tvQQ;
    @Bind(R.id.ll_qq)
    LinearLayout llQq;
    @Bind(R.id.jiandao)
    TextView jiandao;
    @Bind(R.id.zhucetime)
    TextView zhucetime;
    @Bind(R.id.compang)
    TextView compang;
    @Bind(R.id.division)
    TextView division;
    @Bind(R.id.post)
    TextView post;
    @Bind(R.id.tv_zcheng)
    TextView tv_zcheng;

    @Bind(R.id.phoinfor)
    LinearLayout phoinfor;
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
    private View contentView;
    /**
     * Holds this activity so anonymous listeners and callbacks can pass it as a Context without
     * qualifying this.
     */
    private MyProfileActivity activity;
    /**
     * Upload descriptor returned by the server's first upload step; its params supply the Qiniu
     * key and token, and its file id is later sent by updateAvatarInfo.
     */
    private FileBean uploadedFile;
    /**
     * Created on the first birthday tap and reused after that, so its starting date and OK
     * listener are set only once.
     */
    private DateDialog dateDialog;
    /**
     * Keys of the server's user fields; the key passed to ModifyPersonInfoActivity comes back as
     * the flag extra in onActivityResult and becomes the map key of the update.
     */
    private final String keyName = "name";
    private final String keyRealname = "realname";
    private final String keyCompany = "company";
    private final String keyDepartment = "department";
    private final String keyStation = "station";
    private final String keyRanks = "ranks";
    private final String keyTitle = "title";
    private final String keyZhiyezigezheng = "zhiyezigezheng";
    private final String keyEmail = "email";
    private final String keyQq = "qq";
    private final int constZero = 0;
    private final int constOne = 1;
    /**
     * Latest user record; it is null until the first fetch reply and is replaced by each
     * successful fetch or update, which is why click handlers test it before use.
     */
    UserInfo userInfo = null;
    private Calendar calendar = Calendar.getInstance();
    private final int flagOne = 1;
    /**
     * City id from the last confirmed pick, used to preselect the picker the next time; 0 means
     * none, and the picker returns -1 for an incomplete selection.
     */
    private Integer selectedCityId = 0;
    private Integer pendingValue = 0;
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    @Bind(R.id.tv_tags_tip)
    TextView tvTagsTip;
    @Bind(R.id.ngv0)
    NoScrollGridView ngv0;
    @Bind(R.id.skills_ll)
    LinearLayout skillsLl;
    private List<ExGroup> groupList = new ArrayList<>();
    private int groupIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // The layout must be set before ButterKnife.bind, since the binder searches the activity's
        // views; the back label depends on the "from" extra the caller passed.
        contentView = View.inflate(this, R.layout.act_myprofile, null);
        setContentView(contentView);
        new TitleBuilder(MyProfileActivity.this).setBack().setLeftText(TTJDTipTextUtils.backTipTextFromFlag(getIntent().getStringExtra("from"))).setMiddleTitleText("个人信息");
        ButterKnife.bind(this);
        init();

    }

    private void init() {

    }

    /**
     * 选择城市
     */
    private void showCityPicker() {

        // The picker opens only when YUtils.isFastDoubleClick returns false.
        if (!YUtils.isFastDoubleClick()) {
            final CitysPickerDialog picker = new CitysPickerDialog(activity);
            picker.show();
            // setCitys preselects the last confirmed city, so reopening starts where the user left
            // off; on first use the id is 0.
            picker.setCitys(selectedCityId);
            picker.setMessage("选择城市");
            picker.setOnOKListener("确定", new CitysPickerDialog.AlertDialogOKListener() {
                @Override
                public void onOKClick() {
                    // The selection is stored before the -1 check, so an incomplete choice also
                    // becomes the next preselection.
                    selectedCityId = picker.getSelectedCityId();
                    if (-1 == selectedCityId) {
                        YUtils.showToast("请选择完整地区名称");
                    } else {
                        selectedCityId = picker.getSelectedCityId();
                        // A 0 id sends nothing to the server, but the label is still updated
                        // below; a nonzero id such as 1101 is sent as the string "1101" under the
                        // address key.
                        if (selectedCityId != 0) {
                            saveField("address", "" + String.valueOf(selectedCityId));
                            Map<String, String> map = new HashMap<>();
                            map.put("address", "" + String.valueOf(selectedCityId));
                            updateUserInfo(map);
                        }
                        tvAddress.setText(picker.getSelectedCityName());
                    }
                }
            });
        }
    }

    /**
     * 设置性别
     */
    private void showSexDialog() {
        if (!YUtils.isFastDoubleClick()) {
            final String[] sexItems = new String[]{"\u7537", "\u5973"};
            int selected;
            // Preselects the row that matches the current label: the second label gives index 1,
            // and the first label or any other text, such as an empty label before loading, gives
            // 0.
            selected = "\u5973".equals(tvSex.getText().toString()) ? 1 : 0;
            selected = "\u7537".equals(tvSex.getText().toString()) ? 0 : selected;
            new AlertDialog.Builder(activity).setTitle("\u8bf7\u9009\u62e9")
                    .setSingleChoiceItems(sexItems, selected, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The first label is sent as sex "1" and the other as "0". The label
                            // changes at once, before the server replies, and updateUserInfo later
                            // redraws from the reply.
                            if (sexItems[which].equals("\u7537")) {
                                Map<String, String> map = new HashMap<String, String>();
                                map.put("sex", "1");
                                updateUserInfo(map);
                            } else {
                                Map<String, String> map = new HashMap<String, String>();
                                map.put("sex", "0");
                                updateUserInfo(map);
                            }
                            tvSex.setText(sexItems[which]);
                        }
                    }).show();

        }
    }

    /*
     * 设置生日
     */
    private void showBirthdayDialog() {
        if (!YUtils.isFastDoubleClick()) {
            // The stored birthday takes precedence over the label, because the label may hold the
            // prompt text set by setView instead of a date.
            String initTime = tvBir.getText().toString();
            if(userInfo!=null&&userInfo.getBirthday()!=null) {
                initTime = userInfo.getBirthday();
            }
            // The dialog is built once, so later changes to the birthday do not give it a new
            // starting date when it is reopened.
            if (dateDialog == null) {
                dateDialog = new DateDialog(this);
                dateDialog.setMessage("选择生日");
                dateDialog.setType(DateDialog.Type.YEAR_MONTH_DAY);
                dateDialog.setDateYMDStr(initTime);
                dateDialog.setOnOKListener(new DateDialog.AlertDialogOKListener() {
                    @Override
                    public void onOKClick() {
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        try {
                            Date start = new Date();
                            // A date after the current moment is rejected, while today's date
                            // parses to midnight and passes. The pattern must match
                            // getSelectTime's format, or parse throws and the choice is dropped
                            // after the stack trace is printed.
                            if (start.before(format.parse(dateDialog.getSelectTime()))) {
                                YUtils.showToast("请选择正确的生日");
                            } else {
                                tvBir.setText(dateDialog.getSelectTime());
                                Map<String, String> map = new HashMap<String, String>();
                                map.put("birthday", dateDialog.getSelectTime());
                                updateUserInfo(map);

                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
            dateDialog.show();
        }
    }

    private void saveField(String key, String value) {
        if (YUtils.isFastDoubleClick()) {

        }
    }

    /**
     * Redraws from the user stored in the application holder rather than from the field, so the
     * holder must hold a user before this runs. Values that are null or the text "null" are shown
     * as prompts instead.
     */
    public void setView() {
        userInfo = TTJDApplication.getHolder().getUser();
        GlideLoadUtils.getInstance().glideLoad(activity, userInfo.getIcon_url(), headRiv, 0);
        if (userInfo.getRealname() == null || "null".equals(userInfo.getRealname())) {
            tvNickName.setText("请输入真实姓名");
        } else {
            tvNickName.setText(userInfo.getRealname());
        }
        tvTel.setText(userInfo.getTel());
        if (userInfo.getBirthday() == null || "null".equals(userInfo.getBirthday())) {
            tvBir.setText("请选择出生年月");
        } else {
            tvBir.setText(userInfo.getBirthday().toString().trim());
        }
        // A non-empty skill list shows the section with a count, so 2 skills give "2个标签"; an empty
        // list hides it but still sets the hint text, and a null list only hides it.
        if(userInfo.getSkill_valus()!=null){
            skillsLl.setVisibility(View.VISIBLE);
            int size = userInfo.getSkill_valus().size();
            if(size==0){
                skillsLl.setVisibility(View.GONE);
                tvTagsTip.setText("可选择1-3个标签");
            }else{
                tvTagsTip.setText(size+"个标签");
            }
            // The adapter is rebuilt on every redraw and disabled, so the tags here are
            // display-only; editing happens in MyProfessionalSkillsActivity, opened from the
            // ll_tags row.
            SkillTagAdapter adapter = new SkillTagAdapter((ArrayList) userInfo.getSkill_valus(), activity,null,0);
            adapter.setEnable(false);
            ngv0.setAdapter(adapter);
        }else{
            skillsLl.setVisibility(View.GONE);
        }
        // The address is a city id where 0 means unset; for 0 the label keeps its previous text,
        // otherwise AddressUtil.getShengAndCityNameById provides the name shown.
        if (userInfo.getAddress() != 0) {
            tvAddress.setText(AddressUtil.getShengAndCityNameById(userInfo.getAddress()));
        }
        GlideLoadUtils.getInstance().glideLoad(activity, TTJDApplication.getHolder().getUser().getIcon_url(), headRiv, 0);

        // A null sex leaves the label as it was.
        if (userInfo.getSex() != null) {
            if (!userInfo.getSex()) {
                tvSex.setText("女");
            } else {
                tvSex.setText("男");
            }
        }

        if (!TextUtils.isEmpty(userInfo.getS_id() + "")) {
            jiandao.setText(userInfo.getS_id() + "");
        }
        if (!TextUtils.isEmpty(userInfo.getCreate_time())) {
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

    /**
     * 对话框
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        // Only id 1 builds a dialog, the education picker, and any other id returns null. The
        // current education id from the holder is looked up in xueli_id to preselect a row, and
        // row 0 is used when nothing matches.
        AlertDialog alertDialog = null;
        switch (id) {
            case 1:
                int XueLi = TTJDApplication.getHolder().getUser().getXueli();
                int index = 0;
                // The xueli and xueli_id arrays are parallel, so a label and its id share one
                // index; this dialog, selextXueLi and iselectXueLi all rely on that pairing.
                for (int i = 0; i < getResources().getIntArray(R.array.xueli_id).length; i++) {
                    if (XueLi == getResources().getIntArray(R.array.xueli_id)[i]) {
                        index = i;
                        break;
                    }
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("请选择学历");
                builder.setSingleChoiceItems(R.array.xueli, index, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Tapping a row updates the label and converts it back to its id through
                        // selextXueLi before it is handed to saveField.
                        String[] stringArray = getResources().getStringArray(R.array.xueli);
                        String xueli = stringArray[which];
                        tvXueLi.setText(xueli);
                        saveField("xueli", "" + selextXueLi(tvXueLi.getText().toString()));
                    }
                });
                // The OK button has no action; the choice takes effect as soon as a row is tapped.
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

                alertDialog = builder.create();
                break;

        }
        return alertDialog;
    }

    /**
     * Returns the id paired with the label in the parallel arrays, or 0 if the label is absent;
     * because the loop does not stop, the last match wins if labels repeat.
     */
    public int selextXueLi(String name) {
        int id = 0;
        for (int i = 0; i < getResources().getStringArray(R.array.xueli).length; i++) {
            if (name.equals(getResources().getStringArray(R.array.xueli)[i])) {
                id = getResources().getIntArray(R.array.xueli_id)[i];
            }
        }
        return id;
    }

    /**
     * Reverse of selextXueLi: sets the label for an education id and leaves it unchanged when the
     * id is not in xueli_id.
     */
    public void iselectXueLi(int id) {
        for (int i = 0; i < getResources().getStringArray(R.array.xueli_id).length; i++) {
            if (id == (getResources().getIntArray(R.array.xueli_id)[i])) {
                tvXueLi.setText(getResources().getStringArray(R.array.xueli)[i]);

            }
        }

    }

    /**
     * 得到个人信息
     *
     * @param i
     */
    public void getMyInfo(boolean i) {
        // The boolean argument is not read. A successful reply replaces userInfo, stores it in the
        // holder and redraws; a server error shows its message, and a network failure does
        // nothing.
        ApiRequestService.getInstance(this).getUserInfo().enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                JSONObject jsonObject = response.body();
                HttpResult result = new HttpResult(jsonObject);
                if (result.isSuccess() && result.getResult() != null) {
                    userInfo = JSON.parseObject(result.getResult().toString(), UserInfo.class);
                    if (userInfo != null) {
                        TTJDApplication.getHolder().setUser(userInfo, activity);
                        setView();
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

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Fetching on every resume refreshes the screen after returning from any page opened here,
        // including pages not started for a result.
        getMyInfo(true);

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
     * 回调信息
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ModifyPersonInfoActivity results carry the edited text as content and the field key as
        // flag; for example, flag "department" with content "Sales" becomes {department=Sales} for
        // updateUserInfo.
        if (requestCode == 2001 && data != null) {
            if (data.hasExtra("content")) {
                String content = data.getStringExtra("content");
                String key = data.getStringExtra("flag");
                Map<String, String> map = new HashMap<>();
                map.put(key, content);
                updateUserInfo(map);
            }
        }
        // Request 14 is the avatar picker, and its data must carry file_path. Request 100 is the
        // photo page: result code 6 redraws from the holder, and 7 clears the photo list locally.
        if (resultCode == RESULT_OK && requestCode == 14) {
            String path = data.getStringExtra("file_path");
            uploadAvatarFile(path);
        } else if (requestCode == 100 && resultCode == 6) {
            setView();
        } else if (requestCode == 100 && resultCode == 7) {
            // userInfo must already be loaded here; after setFiles(null), refreshPhotos takes its
            // empty branch and shows the default image in the first slot.
            userInfo.setFiles(null);
            refreshPhotos();
        }


    }

    private void uploadAvatarFile(String path) {
        // An empty path does nothing. The extension is the lower-cased text after the last dot, so
        // "a.JPG" gives "jpg", and a path without a dot keeps "png".
        if (!TextUtils.isEmpty(path)) {
            final File file = new File(path);
            if (file != null) {
                String ext = "png";
                int lastDotIndex = path.lastIndexOf('.');
                if (lastDotIndex != -1) {
                    ext = path.substring(lastDotIndex + 1).toLowerCase();
                }
                final Call<JSONObject> call = ApiRequestService.getInstance(activity).uploadFile(ext, path);
                // The progress dialog can be cancelled; cancelling aborts the NIM upload through
                // cancelUpload and cancels the server call.
                YUtils.showProgressDialog(MyProfileActivity.this, null, false, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        cancelUpload(R.string.user_info_update_cancel);
                        call.cancel();
                    }
                });
                // First path: the server replies with a FileBean whose params hold the Qiniu key
                // and token; uploadAvatar then sends the file there, and updateAvatarInfo
                // registers the file id.
                call.enqueue(new Callback<JSONObject>() {
                    @Override
                    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                        HttpResult result = new HttpResult(response.body());
                        if (result != null && result.isSuccess()) {
                            // The parsed FileBean is kept in uploadedFile and passed on; its
                            // params must be present for uploadAvatar to read the key and token.
                            uploadedFile = JSON.parseObject(result.getResult().toString(), FileBean.class);
                            uploadAvatar(file, uploadedFile);
                        } else {
                            YUtils.showToast("上传失败");
                            resetUploadState();
                        }
                    }

                    @Override
                    public void onFailure(Call<JSONObject> call, Throwable t) {
                        YUtils.showToast("上传头像失败");
                        resetUploadState();
                    }
                });
                // The timeout is posted on a Handler of the calling thread and is not removed when
                // an upload succeeds. After 30 s it calls cancelUpload, which acts only while
                // uploadTask is still set, so a finished upload is left alone.
                new Handler().postDelayed(timeoutTask, 30000);
                // Second path, run in parallel: the same file goes to the NIM file service
                // labelled image/jpeg whatever its extension. uploadTask is set after the timeout
                // and the cancel listener are in place, and both read it when they fire.
                uploadTask = NIMClient.getService(NosService.class).upload(file, "image/jpeg");
                uploadTask.setCallback(new RequestCallbackWrapper<String>() {
                    @Override
                    public void onResult(int code, String url, Throwable exception) {
                        // Code 200 with a URL leads to the NIM avatar update; any other outcome
                        // shows a failure and clears the upload state.
                        if (code == 200 && !TextUtils.isEmpty(url)) {
                            UserUpdateHelper.update(UserInfoFieldEnum.AVATAR, url, new RequestCallbackWrapper<Void>() {
                                @Override
                                public void onResult(int i, Void aVoid, Throwable throwable) {
                                    if (i == 200) {
                                        YUtils.showToast(R.string.head_update_success);
                                        resetUploadState();
                                    } else {
                                        YUtils.showToast(R.string.head_update_failed);
                                    }
                                }
                            });
                        } else {
                            YUtils.showToast(R.string.user_info_update_failed);
                            resetUploadState();
                        }
                    }
                });
            }
        }
    }

    /**
     * Reports the generic update failure if it fires while an upload is still marked as in
     * progress.
     */
    private Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            cancelUpload(R.string.user_info_update_failed);
        }
    };

    /**
     * Handle of the NIM upload, where non-null means an upload is in progress; cancelUpload aborts
     * through it and resetUploadState clears it.
     */
    AbortableFuture<String> uploadTask;
    /**
     * Uploads the file to Qiniu with the key and token issued by the server. complete() is called
     * on success and failure alike; this handler goes on to updateAvatarInfo only on success.
     */
    private void uploadAvatar(File f, final FileBean fileBean) {
        UploadManager up = new UploadManager();
        ParamsBean paramsBean = fileBean.getParams();
        // The trailing null is the upload options argument, so Qiniu defaults apply.
        up.put(f, paramsBean.getKey(), paramsBean.getToken(), new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + response);
                if (info == null || !info.isOK()) {
                    YUtils.showToast("上传头像失败");
                    resetUploadState();
                    return;
                }
                updateAvatarInfo(fileBean);
            }
        }, null);

    }

    private void updateAvatarInfo(FileBean fileBean) {
        // Sends only the file id. On success getMyInfo fetches the user again so the new icon URL
        // reaches setView, and every outcome clears the upload state.
        ApiRequestService.getInstance(activity).updateUserinfo(fileBean.getFileid()).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                JSONObject jsonObject = response.body();
                HttpResult result = new HttpResult(jsonObject);
                if (result.isSuccess()) {
                    getMyInfo(false);
                    resetUploadState();
                } else {
                    YUtils.showToast(result.getMessage());
                    resetUploadState();
                }

            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                resetUploadState();
            }
        });
    }

    /**
     * Does nothing once uploadTask is null, so a cancel or timeout after a reset shows no message;
     * otherwise it aborts the NIM upload, shows resId and resets.
     */
    private void cancelUpload(int resId) {
        if (uploadTask != null) {
            uploadTask.abort();
            YUtils.showToast(resId);
            resetUploadState();
        }
    }

    /**
     * Clears the in-progress marker and hides the progress dialog shown by uploadAvatarFile.
     */
    private void resetUploadState() {
        uploadTask = null;
        YUtils.dismissProgressDialog();
    }

    /**
     * 这里使用系统自带的裁剪功能
     *
     * @param uri
     */
    public void startPhotoZoom(Uri uri) {
        // Requests a square crop with a 1:1 aspect and 320 by 320 output, with the bitmap returned
        // inside the result (return-data) under request code 2.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 320);
        intent.putExtra("outputY", 320);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 2);
    }

    public void update_user_icon_url(List<String> list) {

    }

    /**
     * 修改个人信息
     *
     * @param map s
     */
    public void updateUserInfo(final Map<String, String> map) {
        // Posts the given field map. A successful reply with a result replaces userInfo and the
        // holder's copy and redraws. The server's message is shown for both success and error, and
        // a network failure does nothing.
        ApiRequestService.getInstance(this).updateUserinfo(map).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                JSONObject jsonObject = response.body();
                HttpResult result = new HttpResult(jsonObject);
                if (result.isSuccess() && result.getResult() != null) {
                    userInfo = JSON.parseObject(result.getResult().toString(), UserInfo.class);
                    if (userInfo != null) {

                        TTJDApplication.getHolder().setUser(userInfo, activity);
                        // A realname is present only when the update included that key, for
                        // example from the name row; it is then also written to the NIM user
                        // profile as its Name.
                        if(map.get(keyRealname)!=null){
                            Map<UserInfoFieldEnum,Object> data = new HashMap<>(1);
                            data.put(UserInfoFieldEnum.Name, map.get(keyRealname));
                            NIMClient.getService(UserService.class).updateUserInfo(data);
                        }
                        setView();
                    }
                    YUtils.showToast(result.getMessage());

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
    @OnClick({R.id.head_riv, R.id.phoinfor, R.id.ll_name, R.id.ll_sex, R.id.ll_bir, R.id.ll_address, R.id.ll_code, R.id.ll_tags, R.id.jiandao, R.id.zhucetime, R.id.compang, R.id.division, R.id.post, R.id.tv_zcheng})
    public void onClick(View v) {
        // Each case matches an id in the @OnClick list, which the generated binder wires to this
        // method.
        switch (v.getId()) {
            case R.id.head_riv: // 头像
            {
                // The full-size avatar viewer opens when an icon URL exists; without one, the
                // picker (request code 14) chooses the first avatar.
                if (userInfo != null && !TextUtils.isEmpty(userInfo.getIcon_url())) {
                    MyProfileActivity.this.startActivity(new Intent(activity, MyHeadImageDetailsActivity.class).putExtra("image", userInfo.getIcon_url()));
                    MyProfileActivity.this.overridePendingTransition(R.anim.push_in_detail, R.anim.push_out_detail);
                } else {
                    PickImageActivity.start(activity, 14, 1, null, false, 1, false, true, 640, 640);
                }
            }
            break;
            // The name, company, department, post and title rows each open
            // ModifyPersonInfoActivity with request 2001 and their field key, and the result is
            // applied in onActivityResult. The calls differ only in the number after the current
            // text: 6 here, 20 for company and 8 for the rest.
            case R.id.ll_name: {
                //真实姓名
                ModifyPersonInfoActivity.start(MyProfileActivity.this, keyRealname, "名字", "请输入名字", tvNickName.getText().toString(), 6, 0, true, 1, 2001);
            }
            break;
            case R.id.ll_sex: {
                showSexDialog();//性别
            }
            break;
            case R.id.ll_bir: {
                showBirthdayDialog();//生日
            }
            break;
            case R.id.ll_address: {
                showCityPicker();//地区
            }
            break;
            case R.id.phoinfor: {
                // isLook is true when userInfo is missing or its s_id differs from the stored uid,
                // and false for the stored user's own profile; files is null before loading, and
                // the result returns under request 100.
                startActivityForResult(new Intent(activity, UpdatePhotoActivity.class).putExtra("title", "个人照片").putExtra("isLook", userInfo == null || userInfo.getS_id() != MyPreferences.getUid(activity) ? true : false).putExtra("files", userInfo == null ? null : userInfo.getFiles()), 100);
            }
            break;
            case R.id.ll_code: {
                startActivity(new Intent(MyProfileActivity.this, MyQrCodeActivity.class));
            }
            break;
            case R.id.ll_tags: //专业技能
                // Skills are passed as a serializable extra only once the user is loaded;
                // otherwise the skills page opens without them.
                Intent intent = new Intent(activity, MyProfessionalSkillsActivity.class);
                if (userInfo != null){
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("skills", (Serializable) userInfo.getSkill_valus());
                    intent.putExtras(bundle);
                }
                startActivity(intent);
                break;
            case R.id.compang: {

                ModifyPersonInfoActivity.start(MyProfileActivity.this, keyCompany, "公司", "请输入公司", compang.getText().toString(), 20, 0, true, 1, 2001);
            }
            break;
            case R.id.division: {

                ModifyPersonInfoActivity.start(MyProfileActivity.this, keyDepartment, "部门", "请输入部门", division.getText().toString(), 8, 0, true, 1, 2001);
            }
            break;

            case R.id.post: {
                ModifyPersonInfoActivity.start(MyProfileActivity.this, keyStation, "岗位", "请输入岗位", post.getText().toString(), 8, 0, true, 1, 2001);
            }
            break;
            case R.id.tv_zcheng: {
                ModifyPersonInfoActivity.start(MyProfileActivity.this, keyRanks, "职称", "请输入职称", tv_zcheng.getText().toString(), 8, 0, true, 1, 2001);
            }
            default:
                break;
        }

    }

    /**
     * Sends the same request as updateUserInfo, but without the NIM name sync and without a null
     * check on the parsed user before it is stored and redrawn.
     */
    public void updateMyInfo(Map<String, String> map) {
        ApiRequestService.getInstance(this).updateUserinfo(map).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                JSONObject jsonObject = response.body();
                HttpResult result = new HttpResult(jsonObject);
                if (result.isSuccess() && result.getResult() != null) {
                    userInfo = JSON.parseObject(result.getResult().toString(), UserInfo.class);
                    TTJDApplication.getHolder().setUser(userInfo, activity);
                    setView();
                    YUtils.showToast(result.getMessage());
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
     * Shows up to three thumbnails from userInfo's file list along with a total count; userInfo
     * must be non-null. An empty list leaves the count label unchanged and the first slot visible
     * without a new image, while a null list shows the default image.
     */
    private void refreshPhotos() {
        if (userInfo.getFiles() != null) {
            int size = userInfo.getFiles().size();
            imgCount.setText("个人照片");
            if (size > 0)
                tvCount.setText("共" + size + "张");
            // The cap of 3 limits both the visible slots and the loop below, while the count label
            // above uses the full size; for example, 5 files give "共5张" and three slots.
            if (size >= 3)
                size = 3;
            switch (size) {
                case 3:
                    proImg1.setVisibility(View.VISIBLE);
                    proImg2.setVisibility(View.VISIBLE);
                    proImg3.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    proImg1.setVisibility(View.VISIBLE);
                    proImg2.setVisibility(View.VISIBLE);
                    proImg3.setVisibility(View.GONE);
                    break;
                case 1:
                    proImg1.setVisibility(View.VISIBLE);
                    proImg2.setVisibility(View.GONE);
                    proImg3.setVisibility(View.GONE);
                    break;
                case 0:
                    proImg1.setVisibility(View.VISIBLE);
                    proImg2.setVisibility(View.GONE);
                    proImg3.setVisibility(View.GONE);
                    break;
            }
            for (int i = 0; i < size; i++) {
                switch (i) {
                    case 0:
                        GlideLoadUtils.getInstance().glideLoad(activity, userInfo.getFiles().get(i).getSmall_thumbnail(), proImg1, 0);
                        // Each slot opens the whole image list starting at its own index. The list
                        // is read at tap time, so it reflects userInfo at that moment, and nothing
                        // opens unless YUtils.checkFilesFirstIsImg accepts it.
                        proImg1.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                if (userInfo.getFiles() != null && YUtils.checkFilesFirstIsImg(userInfo.getFiles())) {
                                    String[] assess_url_list = new String[userInfo.getFiles().size()];
                                    for (int i = 0; i < assess_url_list.length; i++) {
                                        assess_url_list[i] = userInfo.getFiles().get(i).getUrl();
                                    }
                                    startActivity(new Intent(activity, ImageDetailsActivity.class).putExtra("image_array", assess_url_list).putExtra("image_position", 0));
                                    MyProfileActivity.this.overridePendingTransition(R.anim.push_in_detail, R.anim.push_out_detail);
                                }
                            }
                        });
                        break;
                    case 1:
                        GlideLoadUtils.getInstance().glideLoad(activity, userInfo.getFiles().get(i).getSmall_thumbnail(), proImg2, 0);
                        proImg2.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                if (userInfo.getFiles() != null && YUtils.checkFilesFirstIsImg(userInfo.getFiles())) {
                                    String[] assess_url_list = new String[userInfo.getFiles().size()];
                                    for (int i = 0; i < assess_url_list.length; i++) {
                                        assess_url_list[i] = userInfo.getFiles().get(i).getUrl();
                                    }
                                    startActivity(new Intent(activity, ImageDetailsActivity.class).putExtra("image_array", assess_url_list).putExtra("image_position", 1));
                                    MyProfileActivity.this.overridePendingTransition(R.anim.push_in_detail, R.anim.push_out_detail);
                                }
                            }
                        });
                        break;
                    case 2:
                        GlideLoadUtils.getInstance().glideLoad(activity, userInfo.getFiles().get(i).getSmall_thumbnail(), proImg3, 0);
                        proImg3.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                if (userInfo.getFiles() != null && YUtils.checkFilesFirstIsImg(userInfo.getFiles())) {
                                    String[] assess_url_list = new String[userInfo.getFiles().size()];
                                    for (int i = 0; i < assess_url_list.length; i++) {
                                        assess_url_list[i] = userInfo.getFiles().get(i).getUrl();
                                    }
                                    startActivity(new Intent(activity, ImageDetailsActivity.class).putExtra("image_array", assess_url_list).putExtra("image_position", 2));
                                    MyProfileActivity.this.overridePendingTransition(R.anim.push_in_detail, R.anim.push_out_detail);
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
            // setImageBitmap(null) clears any thumbnail left from an earlier load so the default
            // background shows.
            proImg1.setBackgroundResource(R.drawable.ttjd_image_default);
            proImg1.setImageBitmap(null);
        }
    }

    /**
     * Titles come from each group's project name and the count from the list size; the list is
     * held by reference, so later changes to it change the count.
     */
    public class MyGroupsAdapter extends PagerAdapter {

        private List<ExGroup> groups;


        public MyGroupsAdapter(List<ExGroup> loupan) {

            this.groups = loupan;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return groups.get(position).getProject_name();
        }


        @Override
        public int getCount() {
            return groups.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return false;
        }
    }
}
