/*
 * Screen for composing and publishing a dongtai post in the current project: the user enters a
 * title and content, attaches up to nine photos or a recorded video, and picks responders,
 * reminders and a location before sending. Sending first asks the server whether the project is
 * enabled, then uploads any attached media through QiniuUploadManager, then posts a
 * create_dongtai_v2 request built from the collected ids and location fields. Child screens (theme
 * picker, member chooser, image picker, camera, map) report back through onActivityResult, which
 * updates the shared photos, responsers, reminders and location fields. The location client starts
 * in onCreate, and its listener fills the address row once a fix arrives; the permission and
 * location-service prompts can restart it.
 */
package com.lanlevio.youneed.app.dongtai;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.baidu.mapapi.SDKInitializer;
import com.netease.nim.demo.TTJDApplication;
import com.netease.nim.uikit.business.session.activity.CaptureVideoActivity;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.media.picker.PickImageHelper;
import com.netease.nim.uikit.common.media.picker.activity.PickImageActivity;
import com.netease.nim.uikit.common.media.picker.activity.PickerAlbumPreviewActivity;
import com.netease.nim.uikit.common.media.picker.model.PhotoInfo;
import com.netease.nim.uikit.common.util.file.FileUtil;
import com.netease.nim.uikit.common.util.storage.StorageType;
import com.netease.nim.uikit.common.util.storage.StorageUtil;
import com.netease.nim.uikit.support.permission.MPermission;
import com.netease.nim.uikit.support.permission.annotation.OnMPermissionDenied;
import com.netease.nim.uikit.support.permission.annotation.OnMPermissionGranted;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.umeng.analytics.MobclickAgent;
import com.view.NoScrollGridView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.app.others.adapter.PictureAdapter;
import com.lanlevio.youneed.common.VideoPlayActivity;
import com.lanlevio.youneed.common.sharepreference.MyPreferences;
import com.lanlevio.youneed.common.utils.FileUtils;
import com.lanlevio.youneed.common.utils.HelpHtmlUtils;
import com.lanlevio.youneed.common.utils.QiniuUploadManager;
import com.lanlevio.youneed.common.utils.StringUtil;
import com.lanlevio.youneed.common.utils.TitleBuilder;
import com.lanlevio.youneed.common.utils.UploadImgUtils;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.contact.activity.ChooseMembersActivity;
import com.lanlevio.youneed.contact.bean.Person;
import com.lanlevio.youneed.ddbuildapi.ApiRequestService;
import com.lanlevio.youneed.ddbuildapi.HttpResult;
import com.lanlevio.youneed.greendao.gen.File_Group;
import com.lanlevio.youneed.greendao.gen.Project;
import com.lanlevio.youneed.lftools.Lf_BaseView;
import com.lanlevio.youneed.lftools.Lf_SingleEditView;
import com.lanlevio.youneed.lftools.TypeFlagEnum;
import com.lanlevio.youneed.project.activity.ProjectMapInfoActivity;
import com.lanlevio.youneed.project.bean.EngineCheck;
import com.lanlevio.youneed.smallvideo.CameraActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 发布提醒动态
 */

public class NewAppItemDongtaiActivity extends UI implements BDLocationListener, PictureAdapter.ActionListener {
    /**
     * Fields filled by the generated view binder in onCreate; they stay null until
     * ButterKnife.bind has run, so no code may use them before that point.
     */
    @Bind(R.id.gv_imgs)
    NoScrollGridView gvImgs;
    @Bind(R.id.tv_responsers)
    TextView tvResponsers;
    @Bind(R.id.tv_alert_who)
    TextView tvAlertWho;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.lf_et_content)
    Lf_SingleEditView lfEtContent;
    @Bind(R.id.et_title)
    EditText etTitle;
    @Bind(R.id.tv_project)
    TextView tvProject;
    private PictureAdapter pictureAdapter;
    /**
     * Attached media in display order, shared by the grid adapter, the upload manager and
     * submitDongtai. showPickImageMenu caps it at nine, and a recorded video replaces the whole
     * list.
     */
    private ArrayList<PhotoInfo> photos = new ArrayList<>();
    private TitleBuilder titleBuilder;
    private QMUIDialog permissionDialog;
    private QMUIDialog menuDialog;
    /**
     * Read from preferences in onCreate; it is sent as project_id and used for the enabled check
     * and the member choosers.
     */
    private long projectId;
    /**
     * Request codes for child screens. selectPersonsRequest also serves as the result code that
     * onActivityResult expects back from the theme screen.
     */
    final int selectPersonsRequest = 1001;
    final int remindPersonsRequest = 1002;
    final int themeRequest = 1006;
    Bitmap bitmap = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        projectId = MyPreferences.getPid(context);
        setContentView(R.layout.act_new_appitem_dongtai);
        // Must follow setContentView so that the bound ids resolve inside the inflated layout.
        ButterKnife.bind(this);

        SDKInitializer.initialize(getApplicationContext());
        locationClient = new LocationClient(getApplicationContext());
        locationClient.registerLocationListener(locationListener);
        // Location is requested as the screen opens, once the client exists (a permission already
        // granted starts it at once). The registered listener is locationListener, not this
        // activity's own empty onReceiveLocation.
        requestLocationPermission();
        startLocation();
        // Keeps the default 0 when the caller passes no requestCode extra; createDongtai then
        // answers the caller with 1003 instead.
        resultRequestCode = getIntent().getIntExtra("requestCode", resultRequestCode);
        tvProject.setText("当前项目：" + TTJDApplication.getHolder().getPTitle(this));
        // Configures the content editor, whose text is what updateSubmitEnabled, uploadAndPublish
        // and confirmExit inspect.
        lfEtContent.init(R.string.txt_hint_dongtai, 1000, 8, 6,
                false, Lf_BaseView.ShowLine.HIDE, false, true);
        // Optional extra; when present, its name replaces the default title bar heading below.
        fileGroup = (File_Group) getIntent().getSerializableExtra("zfile_group");

        engineCheck = (EngineCheck) getIntent().getSerializableExtra("ec");
        if (engineCheck != null) {
        }
        // The right text of the title bar acts as the send button. It starts disabled; the text
        // watchers enable it, and each failure path of the send chain enables it again so the user
        // can retry.
        this.titleBuilder = new TitleBuilder(this)
                .setRightTextEnable(false).setMiddleTextListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HelpHtmlUtils.startHtml(context, "dongtai");
                    }
                })
                .showMiddleTextRightImg()
                .setCancel()
                .setLeftTextOrImgListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmExit();
                    }
                })
                .setRightText("发送")
                .setRightTextOrImgListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // isFastDoubleClick filters repeated taps, and the button is disabled at
                        // once so a second send cannot start while the request chain is running.
                        if (!YUtils.isFastDoubleClick()) {
                            titleBuilder.setRightTextEnable(false);
                            // Cancelling the progress dialog aborts whichever step is in flight,
                            // the enable-check call or the media upload, and then restores the
                            // send button.
                            YUtils.showProgressDialog(context, true, new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    if (enableCall != null) {
                                        enableCall.cancel();
                                    }
                                    if (uploadManager != null) {
                                        uploadManager.cancel();
                                    }
                                    YUtils.showToast("取消上传");
                                    titleBuilder.setRightTextEnable(true);
                                    YUtils.dismissProgressDialog();
                                }
                            });
                            // Step one of sending: the server reports whether the project accepts
                            // posts. Only an enabled answer continues to uploadAndPublish, which
                            // keeps the progress dialog open.
                            enableCall = ApiRequestService.getInstance(context).is_project_enable(projectId);
                            enableCall.enqueue(new retrofit2.Callback<JSONObject>() {
                                        @Override
                                        public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                                            JSONObject object = response.body();
                                            HttpResult h = new HttpResult(object);
                                            if (h.isSuccess()) {
                                                if (h.getResult() != null) {
                                                    // optBoolean yields false when the key is absent, so
                                                    // a missing enable flag counts as disabled and the
                                                    // server's message is shown in an alert.
                                                    if (h.getResult().optBoolean("enable")) {
                                                        uploadAndPublish();
                                                    } else {
                                                        YUtils.dismissProgressDialog();
                                                        YUtils.knownAlert(context, YUtils.filterMsg(h.getResult()), "知道了", null);
                                                        titleBuilder.setRightTextEnable(true);
                                                    }
                                                }
                                            } else {
                                                YUtils.showToast(YUtils.filterMsg(h.getResult()));
                                                YUtils.dismissProgressDialog();
                                                titleBuilder.setRightTextEnable(true);
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<JSONObject> call, Throwable t) {
                                            // A cancelled call was already handled by the dialog's
                                            // cancel listener, so nothing more is shown here.
                                            if (call.isCanceled()) {
                                                return;
                                            }
                                            YUtils.showToast(R.string.connect_failure);
                                            YUtils.dismissProgressDialog();
                                            titleBuilder.setRightTextEnable(true);
                                        }
                                    });

                        }
                    }
                });
        // Send stays off until the watchers see both editors filled.
        this.titleBuilder.setRightTextEnable(false);
        if (fileGroup != null) {
            this.titleBuilder.setMiddleTitleText(fileGroup.getName());
        } else {
            this.titleBuilder.setMiddleTitleText("发布动态");
        }
        // The responder row starts as everyone, which matches allResponsers being true by default.
        tvResponsers.setHint("所有人");
        files = new ArrayList<>();
        // The adapter gets the shared photos list and this activity as its action listener; its
        // delete callback removes an entry.
        pictureAdapter = new PictureAdapter(this, 0, photos, 9, 1, this);
        gvImgs.setAdapter(pictureAdapter);
        gvImgs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position equal to photos.size() lies past the last item and opens the pick
                // menu, for example position 3 when three items are attached; both branches make
                // the same call. Any other position previews its item: an .mp4 path plays as a
                // video, and anything else opens the album preview at that index.
                if (position == photos.size()) {
                    if (position == 0) {
                        showPickImageMenu(false);
                    } else {
                        showPickImageMenu(false);
                    }

                } else {
                    if (photos.get(position).getAbsolutePath() != null && photos.get(position).getAbsolutePath().endsWith(".mp4")) {
                        startActivity(new Intent(context, VideoPlayActivity.class)
                                .putExtra("path", photos.get(position).getAbsolutePath()));
                    } else {
                        PickerAlbumPreviewActivity.start(NewAppItemDongtaiActivity.this, photos, position, false, false, photos, 9);
                    }
                }
            }
        });
        // The title editor and the content editor both re-evaluate the send button after every
        // edit.
        addTitleWatcher(etTitle);
        lfEtContent.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                lfEtContent.getText();
                updateSubmitEnabled();
            }
        });


    }

    private void addTitleWatcher(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitEnabled();
            }
        });
    }
    /**
     * Send is enabled only when the title and the content are non-empty and the post targets
     * everyone or at least one chosen responder. Example: with both editors filled, allResponsers
     * false and no responders picked, the result is false.
     */
    private void updateSubmitEnabled() {
        boolean enable = allFilled(etTitle,lfEtContent.getEditText()) && (allResponsers || responsers.size() > 0);
        setSubmitEnabled(enable);
    }
    /**
     * A null editor counts as unfilled. The text is not trimmed, so whitespace alone counts as
     * filled, and an empty argument list returns true.
     */
    private boolean allFilled(EditText... edits) {
        for (EditText e : edits) {
            if (e == null || TextUtils.isEmpty(e.getText().toString())) return false;
        }
        return true;
    }
    private void setSubmitEnabled(boolean enabled) {
        titleBuilder.setRightTextEnable(enabled);
    }
    /**
     * Step two of sending, reached only after the enable check succeeds. Empty content stops here
     * and re-enables send. With no attachments the post is created at once; otherwise all photos
     * are uploaded first, and submitDongtai runs from the success callback.
     */
    private void uploadAndPublish() {
        if (lfEtContent.getText().length() == 0) {
            YUtils.showToast("请输入动态内容");
            YUtils.dismissProgressDialog();
            titleBuilder.setRightTextEnable(true);
        } else {
            if (photos != null && photos.size() > 0) {
                // A single manager is created lazily and reused for later sends; the cancel
                // listener can abort it and onDestroy releases it.
                if (null == uploadManager) {
                    uploadManager = new QiniuUploadManager(context);
                }
                // Each failure callback dismisses the progress dialog and re-enables send so the
                // user can try again.
                uploadManager.setUploadPhotos(photos).setUploadTotal(photos.size()).setListener(new QiniuUploadManager.OnUploadResponseListener() {
                    @Override
                    public void success() {
                        submitDongtai();
                    }

                    @Override
                    public void uploadError() {
                        YUtils.dismissProgressDialog();
                        titleBuilder.setRightTextEnable(true);
                        YUtils.showToast("上传失败请重试");
                    }

                    @Override
                    public void requestCertificate() {
                        YUtils.dismissProgressDialog();
                        YUtils.showToast("上传失败");
                        titleBuilder.setRightTextEnable(true);
                    }

                    @Override
                    public void networdError() {
                        YUtils.dismissProgressDialog();
                        YUtils.showToast("网络异常，请检查网络");
                        titleBuilder.setRightTextEnable(true);

                    }

                    @Override
                    public void uploadProgress(int success, int failed, int total) {
                        // The progress text counts against photos.size(); for example, after two
                        // of three uploads it reads 2/3.
                        YUtils.updateLoadingMessage("上传中..." + success + "/" + photos.size());
                    }
                });
                uploadManager.upload();
            } else {
                submitDongtai();
            }

        }
    }
    /**
     * Location values are filled either by the location listener or by the map picker result, and
     * createDongtai sends them unless noLocation is set.
     */
    private String poiName;
    private String latitude;
    private String longitude;
    private String logTag = "RxJava";
    /**
     * Turns the attachments and people into comma-joined id strings. Only nonzero ids are kept;
     * for example, photos with fileids 12, 0 and 15 give image_ids "12,15". users stays null when
     * the post targets everyone, and specialUsers stays null when all reminders were chosen;
     * createDongtai relies on those nulls to pick its fields.
     */
    private void submitDongtai() {
        String images = null, users = null, specialUsers = null;
        ArrayList<String> ids = new ArrayList<>();
        for (PhotoInfo f: photos) {
            if (f.getFileid() != 0)
                ids.add(f.getFileid()+"");
        }

        ArrayList<String> idList = new ArrayList<>();
        if(responsers!=null&&responsers.size()!=0) {
            for (Person f : responsers) {
                if (f.getUid() != 0)
                    idList.add(f.getUid() + "");
            }
        }

        ArrayList<String> idList2 = new ArrayList<>();
        if(reminders!=null&&reminders.size()!=0) {
            for (Person f : reminders) {
                if (f.getUid() != 0)
                    idList2.add(f.getUid() + "");
            }
        }

        // image_ids is sent only when at least one photo produced an id.
        if (ids.size() > 0) {
            images = StringUtil.stringJoin(ids, ",");
        }


        // A null here makes createDongtai send type=all instead of user_list.
        if (!allResponsers) {
            users = StringUtil.stringJoin(idList, ",");
        }

        if (!allReminders) {
            specialUsers = StringUtil.stringJoin(idList2, ",");
        }

        // createDongtai has already received the joined strings and sends its request
        // asynchronously, so clearing the lists afterwards does not affect the post.
        createDongtai(images, users, specialUsers);

        ids.clear();
        idList.clear();
        idList2.clear();
        System.gc();
    }
    public void selectImage(View v){

    }
    /**
     * Optional extra read in onCreate; it only supplies the title bar text.
     */
    private File_Group fileGroup;
    private EngineCheck engineCheck;
    /**
     * The last synthetic image id given to a photo from the camera or from the picker's single
     * file path; 0 means none has been issued yet. The first such photo gets 2147473647 and each
     * later one gets the previous id plus one, so the third becomes 2147473649.
     */
    private int lastImageId;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are handled in two passes: the switch covers request code 1 (camera), and the if
        // chains below match request and result codes for the other child screens.
        switch (requestCode) {
            case 1:// 调用照相机返回图片文件
                // Result code 1 carries a captured picture path. Any other result for request 1 is
                // treated as a recorded small video and passed to onCaptureSmallVideoResult.
                if (resultCode == 1) {
                    String uri = data.getStringExtra("picture");
                    if (uri != null) {
                        String fileName = String.valueOf(System.currentTimeMillis());
                        // The picture is compressed, turned when readPictureDegree reports 90, and
                        // saved under a timestamp name; other angles are saved as they are. It is
                        // added to photos only if the saved .JPEG file exists.
                        Bitmap bm = UploadImgUtils.getCompressedBitmap(this, uri);
                        int degree = YUtils.readPictureDegree(uri);
                        if (degree == 90) {
                            bm = UploadImgUtils.toturn(bm);
                            FileUtils.saveBitmap(bm, fileName);
                        } else {
                            FileUtils.saveBitmap(bm, fileName);
                        }

                        PhotoInfo photo = new PhotoInfo();
                        if (lastImageId == 0) {
                            photo.setImageId(2147473647);
                            lastImageId = 2147473647;
                        } else
                            photo.setImageId(++lastImageId);

                        if (FileUtils.fileIsExists(FileUtils.SDPATH + "/" + fileName + ".JPEG")) {
                            photo.setAbsolutePath(FileUtils.SDPATH + "/" + fileName + ".JPEG");
                            photo.setFilePath("file://" + FileUtils.SDPATH + "/" + fileName + ".JPEG");
                            photos.add(photo);
                            photo.setChoose(true);
                            pictureAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                }
                onCaptureSmallVideoResult(data);
                break;
            default:
                break;
        }
        // Returning from the app settings page (1200) asks for the permission again; returning
        // from location settings (1201) checks the location service again.
        if (requestCode == 1200) {
            requestLocationPermission();
        } else if (requestCode == 1201) {
            checkLocationService();
        }
        if (requestCode == themeRequest && resultCode == selectPersonsRequest) {
            if (!TextUtils.isEmpty(data.getStringExtra("zhuti"))) {
                etTitle.setText(data.getStringExtra("zhuti"));
                // Focus moves to the content editor with the cursor at its end, so the user can
                // keep typing after picking a theme.
                lfEtContent.getEditText().requestFocus();
                lfEtContent.getEditText().setSelection(lfEtContent.getText().length());
            }
        } else if (requestCode == selectPersonsRequest && resultCode == 2) {
            // When allResponsers is false and the chooser returned no persons, the earlier
            // responders are kept and shown again.
            allResponsers = data.getBooleanExtra("all", false);
            ArrayList<Person> persons = (ArrayList<Person>) data.getSerializableExtra("persons");
            if (allResponsers) {
                tvResponsers.setHint("所有人");
            } else {
                if (persons != null && persons.size() > 0) {
                    this.responsers.clear();
                    this.responsers.addAll(persons);
                }
                tvResponsers.setText(StringUtil.joinPersonNew(this.responsers));
            }
            // Send is enabled when content is present and the post targets everyone or at least
            // one responder.
            if (lfEtContent.getText().length() > 0 && (allResponsers || responsers.size() > 0)) {
                titleBuilder.setRightTextEnable(true);
            } else {
                titleBuilder.setRightTextEnable(false);
            }
        } else if (requestCode == remindPersonsRequest && resultCode == 2) {
            // An empty or missing persons list leaves the previous reminders and their row text
            // unchanged, although allReminders is still overwritten.
            allReminders = data.getBooleanExtra("all", false);
            ArrayList<Person> persons = (ArrayList<Person>) data.getSerializableExtra("persons");
            if (persons != null && persons.size() > 0) {
                this.reminders.clear();
                reminders.addAll(persons);
                tvAlertWho.setText(StringUtil.joinPersonNew(reminders));
            }
        }else if (resultCode == RESULT_OK && requestCode == 14) {
            final ArrayList<PhotoInfo> pLists = (ArrayList<PhotoInfo>) data.getSerializableExtra("photo_list");
            String uri = data.getStringExtra("file_path");

            if (pLists != null) {
                // The list is compressed on a worker thread behind a progress dialog. Results are
                // gathered in a separate list and appended to photos on the UI thread in one step,
                // followed by a single adapter refresh.
                YUtils.showProgressDialog(context,"图片压缩中...");
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        System.out.println(pLists.size());
                        final ArrayList<PhotoInfo> processed = new ArrayList<>();
                        for (int i = 0; i < pLists.size(); i++) {
                            String fileName = String.valueOf(System.currentTimeMillis());
                            Bitmap bm = UploadImgUtils.getCompressedBitmap(NewAppItemDongtaiActivity.this, pLists.get(i).getAbsolutePath());
                            int degree = YUtils.readPictureDegree(pLists.get(i).getAbsolutePath());
                            if (degree == 90) {
                                bm = UploadImgUtils.toturn(bm);
                                FileUtils.saveBitmap(bm, fileName);
                            } else {
                                FileUtils.saveBitmap(bm, fileName);
                            }

                            PhotoInfo photo = new PhotoInfo();
                            // Processed copies keep the picker's image id, while the camera and
                            // single-path branches issue synthetic ids from lastImageId.
                            photo.setImageId(pLists.get(i).getImageId());
                            String imagePath = FileUtils.SDPATH + "/" + fileName + ".JPEG";
                            if (FileUtils.fileIsExists(imagePath)) {
                                photo.setAbsolutePath(imagePath);
                                photo.setFilePath("file://" + imagePath);
                                photo.setChoose(true);
                                processed.add(photo);
                            }
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                photos.addAll(processed);
                                pictureAdapter.notifyDataSetChanged();
                                YUtils.dismissProgressDialog();
                            }
                        });
                    }
                }).start();
            }
            // The single-path result is processed on the UI thread with the same compress, turn
            // and save steps as the camera branch.
            if (uri != null) {
                String fileName = String.valueOf(System.currentTimeMillis());
                Bitmap bm = UploadImgUtils.getCompressedBitmap(this, uri);
                int degree = YUtils.readPictureDegree(uri);
                if (degree == 90) {
                    bm = UploadImgUtils.toturn(bm);
                    FileUtils.saveBitmap(bm, fileName);
                } else {
                    FileUtils.saveBitmap(bm, fileName);
                }
                PhotoInfo photo = new PhotoInfo();

                if (lastImageId == 0) {
                    photo.setImageId(2147473647);
                    lastImageId = 2147473647;
                } else
                    photo.setImageId(++lastImageId);
                if (FileUtils.fileIsExists(FileUtils.SDPATH + "/" + fileName + ".JPEG")) {
                    photo.setAbsolutePath(FileUtils.SDPATH + "/" + fileName + ".JPEG");
                    photo.setFilePath("file://" + FileUtils.SDPATH + "/" + fileName + ".JPEG");
                    photos.add(photo);
                    photo.setChoose(true);
                    pictureAdapter.notifyDataSetChanged();
                }
            }
        } else if (resultCode == RESULT_OK && requestCode == 5) {
            ArrayList<PhotoInfo> pLists = (ArrayList<PhotoInfo>) data.getSerializableExtra("photo_list");
            if (pLists != null && pLists.size() > 0) {
                photos.clear();
                photos.addAll(pLists);
                pictureAdapter.notifyDataSetChanged();
            }
        }else if(requestCode==1000&&resultCode==1008){
            // With noLoc set, the post is sent without any location fields. Otherwise the picked
            // address, poi and coordinates replace what the location listener stored; missing lat
            // or lng extras default to 0, which becomes the string "0.0".
            noLocation =data.getBooleanExtra("noLoc",false);
            String pickedAddress = data.getStringExtra("address");
            String poi = data.getStringExtra("poi");
            Double lat = data.getDoubleExtra("lat", 0);
            Double lng = data.getDoubleExtra("lng", 0);
            if(noLocation){
                tvAddress.setText("不显示位置");
            } else {
                address = pickedAddress;
                poiName = poi;
                latitude = lat + "";
                longitude = lng + "";
                // The row shows the poi name when there is one, else the address.
                tvAddress.setText(!TextUtils.isEmpty(poi) ? poi : pickedAddress);
            }
        }
    }

    // 获取在小视频录制页面录制的视频文件
    public void onCaptureSmallVideoResult(Intent data) {
        // A non-empty video file replaces all attached media with one video entry, and a
        // zero-length file is deleted and ignored. The path is also kept in videoFile. The
        // thumbnail is built and the entry added on a worker thread, and the adapter is then
        // refreshed on the UI thread.
        if (data != null) {
            String path = data.getStringExtra("video");
            if (!TextUtils.isEmpty(path)) {
                videoFile = new File(path);

                if (videoFile != null && videoFile.exists()) {
                    // 检查视频大小
                    long size = videoFile.length();
                    if (size <= 0) {
                        videoFile.delete();
                        return;
                    }
                    // Clearing first keeps the video as the only attachment.
                    photos.clear();
                    final String path2 = videoFile.getPath();
                    final PhotoInfo photo = new PhotoInfo();
                    photo.setAbsolutePath(path2);
                    photo.setFileName(FileUtil.getFileNameFromPath(path2));
                    photo.setVideo(true);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            photo.setFileName(FileUtil.getFileNameFromPath(path2));
                            photo.setVideo(true);
                            photo.setMiniBitmap(YUtils.getVideoThumb(path2, 1));
                            photos.add(photo);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    pictureAdapter.notifyDataSetChanged();
                                }
                            });
                        }
                    }).start();
                }
            }
        }
    }
    private File videoFile;
    /**
     * Works from the videoFile path set by chooseVideoFromCamera rather than from data, and unlike
     * the small-video path it builds no thumbnail.
     */
    public void onCaptureVideoResult(Intent data) {
        if (videoFile != null && videoFile.exists()) {
            // 检查视频大小
            long size = videoFile.length();
            if (size <= 0) {
                videoFile.delete();
                return;
            }

            photos.clear();
            final String path2 = videoFile.getPath();
            final PhotoInfo photo = new PhotoInfo();
            photo.setAbsolutePath(path2);
            photo.setFileName(FileUtil.getFileNameFromPath(path2));
            photo.setVideo(true);


            new Thread(new Runnable() {
                @Override
                public void run() {
                    photo.setFileName(FileUtil.getFileNameFromPath(path2));
                    photo.setVideo(true);
                    photos.add(photo);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pictureAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }).start();
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same confirmation as the cancel button in the title bar.
        confirmExit();
    }
    private String address;
    private String province;

    public void saveImage(){

    }

    /**
     * Dispatches on the clicked view id; each chooser starts for a result that onActivityResult
     * matches by its request code.
     */
    @OnClick({R.id.ll_responsers, R.id.ll_reminds, R.id.tv_zhuti})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_zhuti:
                startActivityForResult(new Intent(context, NewDongtaiThemeActivity.class), themeRequest);
                break;
            case R.id.add_pic:
                showPickImageMenu(false);
                break;
            case R.id.add_video:
                chooseVideoFromCamera();
                break;
            case R.id.ll_responsers:
                // The chooser gets a Project built from projectId and the current project title,
                // plus the current responders to pre-select. selectAll is true when none are
                // picked yet, as on the first open. The member count is copied only when the
                // holder has a project.
                Intent responsersIntent = new Intent(context, ChooseMembersActivity.class);
                Bundle bundle = new Bundle();
                Project project = new Project();
                project.setS_id(projectId);
                project.setId(projectId);
                project.setName(TTJDApplication.getHolder().getPTitle(context));
                if(TTJDApplication.getHolder().getProject()!=null) {
                    project.setMembers_count(TTJDApplication.getHolder().getProject().getMembers_count());
                }
                bundle.putSerializable("project", project);
                bundle.putSerializable("persons", responsers);
                responsersIntent.putExtras(bundle);
                responsersIntent.putExtra("type", "one_project_select_all");
                responsersIntent.putExtra("selectAll", responsers == null || responsers.size() <= 0);
                startActivityForResult(responsersIntent, selectPersonsRequest);
                break;
            case R.id.ll_reminds:
                // The reminder chooser gets the same project data but no member count and no
                // selectAll flag.
                Intent remindersIntent = new Intent(context, ChooseMembersActivity.class);
                Bundle bundle2 = new Bundle();
                Project project2 = new Project();
                project2.setId(projectId);
                project2.setS_id(projectId);
                project2.setName(TTJDApplication.getHolder().getPTitle(context));
                bundle2.putSerializable("project", project2);
                bundle2.putSerializable("persons", reminders);
                remindersIntent.putExtra("type", "one_project_select_all");
                remindersIntent.putExtras(bundle2);
                startActivityForResult(remindersIntent, remindPersonsRequest);
                break;
        }
    }
    /**
     * Refuses once nine items are attached; otherwise the album may pick at most 9 - photos.size()
     * items, for example 4 when five are attached. carmeraOnly only changes the menu label and
     * which camera launch is used; both menus offer the camera and the album, and the album starts
     * request 14.
     */
    private void showPickImageMenu(final boolean carmeraOnly) {
        if (photos.size() == 9) {
            YUtils.showToast("最多上传9张");
            return;
        }
        final PickImageHelper.PickImageOption option = new PickImageHelper.PickImageOption();
        option.titleResId = R.string.add_pic;
        option.crop = false;
        option.multiSelectMaxCount = 9 - photos.size();
        option.multiSelect = true;
        option.cropOutputImageWidth = 240;
        option.cropOutputImageHeight = 240;
        if(carmeraOnly) {
            menuDialog = new QMUIDialog.MenuDialogBuilder(context)
                    .addItem("拍摄", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            CameraActivity.lanuchForPhoto(NewAppItemDongtaiActivity.this);
                        }
                    })
                    .addItem("从手机相册选择", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            if (!option.crop) {
                                PickImageActivity.start(context, 14,
                                        1, option.outputPath, option.multiSelect, option.multiSelectMaxCount, false, false, 0, 0);
                            } else {
                                PickImageActivity.start(context, 14,
                                        1, option.outputPath, false, 1, false, true, option.cropOutputImageWidth, option.cropOutputImageHeight);
                            }
                        }
                    }).create();
            menuDialog.show();
        }else{
            menuDialog = new QMUIDialog.MenuDialogBuilder(context)
                    .addItem("拍照", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            CameraActivity.lanuchForPhoto(NewAppItemDongtaiActivity.this,true);
                        }
                    })
                    .addItem("从手机相册选择", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            if (!option.crop) {
                                PickImageActivity.start(context, 14,
                                        1, option.outputPath, option.multiSelect, option.multiSelectMaxCount, false, false, 0, 0);
                            } else {
                                PickImageActivity.start(context, 14,
                                        1, option.outputPath, false, 1, false, true, option.cropOutputImageWidth, option.cropOutputImageHeight);
                            }
                        }
                    }).create();
            menuDialog.show();
        }
    }


    /**
     * Stops when there is not enough space for a video. Otherwise it builds a timestamped .mp4
     * path under a hidden folder named after the package, stores it in videoFile and starts the
     * capture screen with request code 1, whose result reaches case 1 of onActivityResult.
     */
    protected void chooseVideoFromCamera() {
        if (!StorageUtil.hasEnoughSpaceForWrite(context, StorageType.TYPE_VIDEO, true)) {
            return;
        }
        String outPutPath = Environment.getExternalStorageDirectory().getAbsolutePath() +
                File.separator +
                "." + context.getPackageName() +
                File.separator +
                "download" +
                File.separator +
                System.currentTimeMillis() +
                ".mp4";
        videoFile = new File(outPutPath);
        CaptureVideoActivity.start(NewAppItemDongtaiActivity.this, outPutPath, 1);
    }

    /**
     * The item is removed from the grid only when its file was deleted from disk; if deletion
     * fails it stays. position, not file, selects the entry.
     */
    @Override
    public void delete(PhotoInfo file, int position) {
        if (new File(photos.get(position).getAbsolutePath()).delete()) {
            photos.remove(position);
            pictureAdapter.notifyDataSetChanged();
        }
    }
    /**
     * allResponsers starts true, so a new post goes to everyone until the chooser says otherwise;
     * allReminders starts false, so the reminders are sent as an explicit list.
     */
    private boolean allResponsers = true;
    private boolean allReminders = false;
    private boolean reminderFlag = false;
    private ArrayList<Person> responsers = new ArrayList<>();
    private ArrayList<Person> reminders = new ArrayList<>();
    private ArrayList<com.lanlevio.youneed.app.others.bean.File> files;

    /**
     * Builds the form map: type=all replaces user_list when no responder list is given, optional
     * fields are added only when non-null, and all location fields are skipped when noLocation is
     * set. On success it returns resultRequestCode to the caller (1003 when none was passed) and
     * finishes; on failure it shows the message and re-enables send.
     */
    public void createDongtai(String imageIds, String user_list, String special_user_list) {
        Map<String, Object> jsonMap = new HashMap<>();
        jsonMap.put("project_id", projectId+"");
        jsonMap.put("title", etTitle.getText().toString().trim());
        jsonMap.put("content", lfEtContent.getText());
        if (imageIds != null)
            jsonMap.put("image_ids", imageIds);
        jsonMap.put("typeflag", TypeFlagEnum.DONG_TAI.getTypeFlag());
        if (user_list == null)
            jsonMap.put("type", "all");
        else
            jsonMap.put("user_list", user_list);

        if (special_user_list != null)
            jsonMap.put("special_user_list", special_user_list);


        if (!noLocation) {
            if (latitude != null)
                jsonMap.put("lat", latitude);
            if (longitude != null)
                jsonMap.put("lng", longitude);

            if(poiName!=null){
                jsonMap.put("poi", poiName);
            }
            if(this.address!=null){
                jsonMap.put("address", address);
            }
            if(province!=null){
                jsonMap.put("province", province);
            }
        }
        ApiRequestService.getInstance(context).post("nsp/project/create_dongtai_v2", jsonMap)
                .enqueue(new retrofit2.Callback<JSONObject>() {
                    @Override
                    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                        JSONObject object = response.body();
                        HttpResult h = new HttpResult(object);
                        if (h.isSuccess()) {
                            if (resultRequestCode == 0) {
                                setResult(1003);
                            } else {
                                setResult(resultRequestCode);
                            }
                            YUtils.dismissProgressDialog();
                            finish();
                        } else {
                            YUtils.showToast(h.getMessage());
                            titleBuilder.setRightTextEnable(true);
                        }
                        YUtils.dismissProgressDialog();
                    }

                    @Override
                    public void onFailure(Call<JSONObject> call, Throwable t) {
                        YUtils.dismissProgressDialog();
                        YUtils.showToast(R.string.connect_failure);
                        titleBuilder.setRightTextEnable(true);
                    }
                });
    }

    /**
     * 判断是否输入了内容,退出确认
     */
    private void confirmExit() {
        // Leaving needs confirmation when content text or any attachment exists, and an empty form
        // closes at once. The title alone does not trigger the prompt.
        if ((lfEtContent.getText() != null && !"".equals(lfEtContent.getText())) || (photos != null && photos.size() > 0)) {
            YUtils.backTixing(this);
        } else {
            finish();
        }
    }
    /**
     * Set from the launching intent in onCreate and used as the result code on a successful post.
     */
    private int resultRequestCode = 0;
    @Override
    public void onResume() {
        super.onResume();
        // Analytics resume and pause are paired with the activity's own lifecycle calls.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private QiniuUploadManager uploadManager;
    private Call<JSONObject> enableCall;
    @Override
    protected void onDestroy() {
        // Releases the upload manager and stops and drops the location client so it delivers no
        // further fixes.
        super.onDestroy();
        if (uploadManager != null) {
            uploadManager.destroy();
        }

        if (locationClient != null) {
            locationClient.stop();
            locationClient = null;
        }
    }
    /**
     * Set to false when a permission result contains any denial; the address row then reopens the
     * permission dialog instead of the map.
     */
    private boolean locationPermissionOk = true;

    private LocationClient locationClient;

    private BDLocation currentLocation;

    /**
     * Uses request code 1001, and MPermission routes the outcome to the methods annotated with
     * 1001 below.
     */
    private void requestLocationPermission() {
        MPermission.with(this)
                .setRequestCode(1001)
                .permissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .request();
    }

    private LocationClientOption locationOption;
    /**
     * One-shot request (scan span 0) in high-accuracy mode with bd09ll coordinates, asking for the
     * address, the location description and the poi list that the listener reads; GPS is not
     * forced open. A fresh option is built on each call, so checkLocationService can call this
     * again.
     */
    private void startLocation() {
        locationOption = new LocationClientOption();
        locationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        locationOption.setCoorType("bd09ll");
        locationOption.setScanSpan(0);
        locationOption.setIsNeedAddress(true);
        locationOption.setOpenGps(false);
        locationOption.setLocationNotify(true);
        locationOption.setIsNeedLocationDescribe(true);
        locationOption.setIsNeedLocationPoiList(true);
        locationOption.setIgnoreKillProcess(false);
        locationOption.SetIgnoreCacheException(false);
        locationOption.setEnableSimulateGps(false);
        locationClient.setLocOption(locationOption);
        locationClient.start();
    }
    /**
     * On a non-null fix it stops the client, stores the coordinates, makes the address row open
     * the map picker, and fills the poi, address and province fields that createDongtai sends. The
     * address row gets its click listener only here, so it does not open the map before a fix
     * arrives.
     */
    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if(location != null){
                locationClient.stop();
                currentLocation = location;
                latitude = currentLocation.getLatitude()+"";
                longitude = currentLocation.getLongitude()+"";
                tvAddress.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!YUtils.isFastDoubleClick()) {
                            // With permission denied, the row reopens the permission dialog. With
                            // the GPS provider off, it asks the user to open location settings
                            // (request 1201) instead of opening the map at request 1000.
                            if (!locationPermissionOk) {
                                showPermissionDialog();
                            } else{
                                if(isGpsEnabled()) {
                                    Intent loc = new Intent(context, ProjectMapInfoActivity.class).putExtra("noShowMap", true).putExtra("dismissLoc", false).putExtra("title","所在位置");
                                    startActivityForResult(loc, 1000);
                                }else{
                                    QMUIDialog dialog = new QMUIDialog.MessageDialogBuilder(context)
                                            .setTitle("提示")
                                            .setMessage("当前应用需要打开定位功能\n请点击\"设置\"-\"定位服务\"-打开定位功能")
                                            .addAction(R.string.cancel, new QMUIDialogAction.ActionListener() {
                                                @Override
                                                public void onClick(QMUIDialog dialog, int index) {
                                                    dialog.dismiss();
                                                }
                                            })
                                            .addAction(R.string.setting, new QMUIDialogAction.ActionListener() {

                                                @Override
                                                public void onClick(QMUIDialog dialog, int index) {
                                                    dialog.dismiss();
                                                    Intent intent = new Intent(
                                                            Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                                    startActivityForResult(intent, 1201);
                                                }
                                            }).create();
                                    dialog.setCancelable(false);
                                    dialog.show();
                                }
                            }
                        }
                    }
                });
                List<Poi> list = location.getPoiList();
                // poiName is reset and then set to the first poi that has a name; a list without
                // named entries leaves it null.
                poiName = null;
                if (list!=null&&list.size() > 0) {
                    for(Poi pois:list){
                        if(pois.getName()!=null) {
                            poiName = pois.getName();
                            break;
                        }
                    }
                }

                address = currentLocation.getAddress().address;
                Log.e(logTag,"getAddress().address"+address);
                province = currentLocation.getProvince();
                // Shows province·address when an address exists; otherwise the row shows a
                // locating message.
                if (address != null) {
                    tvAddress.setText(province+"·"+address);
                } else {
                    tvAddress.setText("定位中...");
                }
            }

        }
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {

    }
    /**
     * Starts locating again when the GPS provider is on. Otherwise it shows a prompt that cannot
     * be cancelled; its settings action returns through request 1201, which calls this method
     * again.
     */
    private void checkLocationService(){
        if (isGpsEnabled()) {
            startLocation();
        }else{
            QMUIDialog dialog = new QMUIDialog.MessageDialogBuilder(this)
                    .setTitle("提示")
                    .setMessage("当前应用需要打开定位功能\n请点击\"设置\"-\"定位服务\"-打开定位功能")
                    .addAction(R.string.cancel, new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                        }
                    })
                    .addAction(R.string.setting, new QMUIDialogAction.ActionListener() {

                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                            Intent intent = new Intent(
                                    Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivityForResult(intent, 1201);
                        }
                    }).create();
            dialog.setCancelable(false);
            dialog.show();
        }
    }


    /**
     * Only the GPS provider is checked, so network location alone counts as off.
     */
    private boolean isGpsEnabled() {
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Returns true for an empty array; the caller checks the length first.
     */
    private boolean allGranted(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
    /**
     * Forwards the result to MPermission so the annotated callbacks run, then handles it here as
     * well: any denial shows the settings dialog and marks the permission as missing, while a full
     * grant closes that dialog and checks the location service. checkLocationService can therefore
     * run twice for one grant.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        MPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        if (grantResults != null && grantResults.length > 0) {
            if (!allGranted(grantResults)) {
                showPermissionDialog();
                locationPermissionOk = false;
            } else {
                if (permissionDialog != null && permissionDialog.isShowing()) {
                    permissionDialog.dismiss();
                }
                checkLocationService();
            }
        }
    }
    /**
     * Built once and reused. It cannot be cancelled, so the user must choose cancel or settings;
     * settings opens the app details page with request 1200, and returning from it asks for the
     * permission again.
     */
    private void showPermissionDialog() {
        if (permissionDialog == null) {
            permissionDialog = new QMUIDialog.MessageDialogBuilder(this)
                    .setTitle("提示")
                    .setMessage(R.string.notifyMsg)
                    .addAction(R.string.cancel, new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                        }
                    })
                    .addAction(R.string.setting, new QMUIDialogAction.ActionListener() {

                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                            openAppSettings();
                        }
                    }).create();
            permissionDialog.setCancelable(false);
        }
        permissionDialog.show();

    }

    private boolean permissionGranted = false;

    @OnMPermissionGranted(1001)
    public void onBasicPermissionSuccess() {
        // Runs when both location permissions are granted; it marks the address row usable and
        // checks the location service, which starts locating when GPS is on.
        permissionGranted = true;
        locationPermissionOk = true;
        checkLocationService();
    }

    @OnMPermissionDenied(1001)
    public void onBasicPermissionFailed() {
        // Denial shows the settings dialog; locationPermissionOk is left unchanged here, unlike in
        // onRequestPermissionsResult.
        permissionGranted = false;
        showPermissionDialog();
    }

    private void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.parse("package:" + this.getPackageName());
        intent.setData(uri);
        startActivityForResult(intent, 1200);
    }

    /**
     * The listener registered with the location client in onCreate; as a field initializer it
     * already exists when onCreate runs.
     */
    private MyLocationListener locationListener = new MyLocationListener();
    /**
     * Set from the map picker's noLoc flag; while it is true, createDongtai leaves out every
     * location field.
     */
    private boolean noLocation = false;

    private View.OnClickListener emptyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };
}
