/*
 * Lets the user write a project notice with a title, a body, picked or camera photos or one
 * recorded video, and a recipient scope, and then send it. Typing in either text field, or coming
 * back from the member picker, re-checks whether the send button may be enabled. Pressing send
 * first asks the server whether the current project is enabled. After that, validateAndSend checks
 * the inputs and uploads any photos through uploadManager, and submitNotice joins the uploaded
 * file ids and recipient uids for createNotice. A progress dialog stays open across these
 * asynchronous steps; failure branches dismiss it and re-enable send, and photos, persons and
 * selectAll are the state these steps share.
 */
package com.lanlevio.youneed.app.notice;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.netease.nim.demo.TTJDApplication;
import com.netease.nim.uikit.business.session.activity.CaptureVideoActivity;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.media.picker.PickImageHelper;
import com.netease.nim.uikit.common.media.picker.activity.PickerAlbumPreviewActivity;
import com.netease.nim.uikit.common.media.picker.model.PhotoInfo;
import com.netease.nim.uikit.common.util.file.FileUtil;
import com.netease.nim.uikit.common.util.storage.StorageType;
import com.netease.nim.uikit.common.util.storage.StorageUtil;
import com.umeng.analytics.MobclickAgent;
import com.view.NoScrollGridView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.app.others.adapter.PictureAdapter;
import com.lanlevio.youneed.app.others.bean.File;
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
import com.lanlevio.youneed.contact.activity.SelectProjectActivity;
import com.lanlevio.youneed.contact.bean.Person;
import com.lanlevio.youneed.ddbuildapi.ApiRequestService;
import com.lanlevio.youneed.ddbuildapi.HttpResult;
import com.lanlevio.youneed.greendao.gen.File_Group;
import com.lanlevio.youneed.greendao.gen.Group;
import com.lanlevio.youneed.greendao.gen.Project;
import com.lanlevio.youneed.lftools.Lf_BaseView;
import com.lanlevio.youneed.lftools.Lf_SingleEditView;
import com.lanlevio.youneed.project.bean.EngineCheck;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewAppItemNoticeActivity extends UI implements PictureAdapter.ActionListener {
    @Bind(R.id.et_title)
    EditText etTitle;
    @Bind(R.id.gv_imgs)
    NoScrollGridView gvImgs;
    @Bind(R.id.tv_responsers)
    TextView tvResponsers;
    @Bind(R.id.tv_alert_who)
    TextView tvAlertWho;
    @Bind(R.id.lf_et_content)
    Lf_SingleEditView lfEtContent;
    @Bind(R.id.jiluNum)
    TextView jiluNum;
    /**
     * Request code for ChooseMembersActivity; onActivityResult handles its reply only when the
     * result code is 2.
     */
    final int requestCodeMembers = 1001;
    final int requestCodeProjects = 1002;
    private PictureAdapter pictureAdapter;
    private QiniuUploadManager uploadManager;
    private TitleBuilder titleBuilder;
    /**
     * Holds both picked images and a captured video. The grid adapter is built over this same
     * list, so each change here is followed by notifyDataSetChanged. submitNotice later keeps only
     * the entries whose fileid is non-zero.
     */
    private ArrayList<PhotoInfo> photos = new ArrayList<>();//图片的list
    /**
     * Recipients picked in ChooseMembersActivity. They are sent back to that picker as its
     * preselection, and their non-zero uids are joined into the users argument of createNotice.
     */
    private ArrayList<Person> persons = new ArrayList<>();// 选中的人员
    private ArrayList<Person> pendingPersons = new ArrayList<>();
    private ArrayList<File> attachedFiles;//附件
    private EngineCheck engineCheck;
    private List<Group> selectedGroups = new ArrayList<>();
    /**
     * Taken from the launching intent. On success createNotice returns it as the result code, and
     * uses 1003 when it is still 0.
     */
    private int requestCode = 0;
    private File_Group fileGroup;
    /**
     * Read from the intent and passed unchanged as the second argument of create_project_notice.
     */
    private String flag;
    private View.OnClickListener placeholderClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };
    /**
     * Id source for photos taken with the camera (the file_path result). The first one gets a
     * fixed starting id, and each later one gets the next integer.
     */
    private int imageIdCounter = 0;

    @Bind(R.id.tv_project)
    TextView tvProject;
    /**
     * Starts as true, so a notice goes to everyone until the member picker returns "all" as false.
     * It loosens the recipient test in the send-enable checks and in validateAndSend, and it
     * chooses which create_project_notice overload createNotice calls.
     */
    private boolean selectAll = true;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.act_new_appitem_notice);
        ButterKnife.bind(this);
        tvProject.setText("当前项目：" + TTJDApplication.getHolder().getPTitle(this));
        // When the intent has no "requestCode" extra, the 0 default is kept, and createNotice
        // later reports 1003.
        requestCode = getIntent().getIntExtra("requestCode", requestCode);
        // Used only for the title: if a File_Group was passed, its name replaces the default
        // title.
        fileGroup = (File_Group) getIntent().getSerializableExtra("zfile_group");
        flag = getIntent().getStringExtra("flag");
        lfEtContent.init(R.string.txt_hint_notice, 1000, 8, 6, false, Lf_BaseView.ShowLine.TOP, false, true);
        engineCheck = (EngineCheck) getIntent().getSerializableExtra("ec");
        if (engineCheck != null) {
        }

        // Both the left cancel button and the back key go through onBackdialog. Tapping the middle
        // title opens the "project_notice" help page. The right "send" text starts disabled.
        titleBuilder = new TitleBuilder(this).setCancel().setRightTextEnable(false)
                .setMiddleTextListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        HelpHtmlUtils.startHtml(context, "project_notice");
                    }
                }).showMiddleTextRightImg().setLeftTextOrImgListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBackdialog();
                    }
                }).setMiddleTitleText(fileGroup != null ? fileGroup.getName() : "发布公告")
                .setRightText("发送").setRightTextOrImgListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // isFastDoubleClick drops a second tap that comes quickly after the first.
                        // Send is also disabled at once, so a second send cannot start while this
                        // one runs.
                        if (!YUtils.isFastDoubleClick()) {
                            titleBuilder.setRightTextEnable(false);
                            // The enable check runs before validation and upload, so no photo is
                            // uploaded for a project the server reports as disabled.
                            final Call<JSONObject> enableCall = ApiRequestService.getInstance(context).is_project_enable(MyPreferences.getPid(context));
                            // Cancelling the dialog aborts the enable call and any upload in
                            // progress, then restores the send button.
                            YUtils.showProgressDialog(context, true, new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    enableCall.cancel();
                                    if (uploadManager != null) {
                                        uploadManager.cancel();
                                    }
                                    YUtils.showToast("取消上传");
                                    titleBuilder.setRightTextEnable(true);
                                    YUtils.dismissProgressDialog();
                                }
                            });
                            enableCall.enqueue(new Callback<JSONObject>() {
                                @Override
                                public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                                    // Only a successful response with a non-null result whose
                                    // "enable" is true goes on to validateAndSend. When the
                                    // project is disabled, the server's message is shown in an
                                    // alert instead.
                                    HttpResult httpResult = new HttpResult(response.body());
                                    if (httpResult.isSuccess()) {
                                        if (httpResult.getResult() != null) {
                                            if (httpResult.getResult().optBoolean("enable")) {
                                                validateAndSend();
                                            } else {
                                                YUtils.dismissProgressDialog();

                                                YUtils.knownAlert(context, YUtils.filterMsg(httpResult.getResult()), "知道了", null);
                                                titleBuilder.setRightTextEnable(true);
                                            }
                                        }
                                    } else {
                                        YUtils.showToast(YUtils.filterMsg(httpResult.getResult()));
                                        YUtils.dismissProgressDialog();
                                        titleBuilder.setRightTextEnable(true);
                                    }
                                }

                                @Override
                                public void onFailure(Call<JSONObject> call, Throwable t) {
                                    // After a cancel, the cancel listener has already dismissed
                                    // the dialog and re-enabled send, so returning here avoids a
                                    // second toast.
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
        // Send stays disabled until a text watcher finds both a title and a body.
        titleBuilder.setRightTextEnable(false);
        etTitle.setFocusable(true);
        etTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Both watchers use the same rule, which is checked again after the member picker
                // returns. Send is enabled only when the title and body are both non-empty and
                // selectAll is set or at least one person is chosen. For example, with a title, an
                // empty body and selectAll true, send stays disabled.
                if (etTitle.getText().toString().length() > 0 && lfEtContent.getText().length() > 0 && (selectAll || persons.size() > 0)) {
                    titleBuilder.setRightTextEnable(true);
                } else {
                    titleBuilder.setRightTextEnable(false);
                }
            }
        });
        lfEtContent.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (lfEtContent.getText().length() > 0 && etTitle.getText().toString().length() > 0 && (selectAll || persons.size() > 0)) {
                    titleBuilder.setRightTextEnable(true);
                } else {
                    titleBuilder.setRightTextEnable(false);
                }
            }
        });
        attachedFiles = new ArrayList<>();
        // The adapter is built over the photos list itself, so later additions and removals on
        // photos only need notifyDataSetChanged.
        pictureAdapter = new PictureAdapter(this, 0, photos, 9, 1, this);
        gvImgs.setAdapter(pictureAdapter);
        gvImgs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap on the position just past the last photo opens the picker with request
                // code 14. Other positions play the file if its path contains ".mp4", and
                // otherwise open the album preview on that photo.
                if (position == photos.size()) {
                    YUtils.addPics(NewAppItemNoticeActivity.this, photos.size(), 14);
                } else {
                    if (photos.get(position).getAbsolutePath().contains(".mp4")) {
                        if (photos.get(position).getAbsolutePath().contains(".mp4")) {
                            startActivity(new Intent(context, VideoPlayActivity.class).putExtra("path", photos.get(position).getAbsolutePath()));
                        }

                    } else {

                        PickerAlbumPreviewActivity.start(NewAppItemNoticeActivity.this, photos,
                                position, false, false, photos, 9);
                    }
                }
            }
        });
    }

    /**
     * Runs while the progress dialog opened by send is showing. It checks the title, then the
     * body, then the recipient scope, and for the first one that is missing it shows a toast,
     * closes the dialog and restores send. When photos exist, they are uploaded first and
     * submitNotice runs only from success; with no photos, the notice is submitted at once.
     */
    private void validateAndSend() {
        if (etTitle.getText().toString().length() == 0) {
            YUtils.showToast("请输入公告标题");
            YUtils.dismissProgressDialog();
            titleBuilder.setRightTextEnable(true);
        } else if (lfEtContent.getText().length() == 0) {
            YUtils.showToast("请输入公告内容");
            YUtils.dismissProgressDialog();
            titleBuilder.setRightTextEnable(true);
        } else if (!selectAll && (persons == null || persons.size() <= 0)) {
            YUtils.showToast("请选择公告范围");
            YUtils.dismissProgressDialog();
            titleBuilder.setRightTextEnable(true);
        } else if (photos != null && photos.size() > 0) {
            // Created on first use and kept, so the dialog's cancel listener and onDestroy can
            // reach the same instance.
            if (uploadManager == null) {
                uploadManager = new QiniuUploadManager(context);
            }
            // Each failure callback below dismisses the dialog and re-enables send, so the user
            // can try again.
            uploadManager.setUploadPhotos(photos).setUploadTotal(photos.size())
                    .setListener(new QiniuUploadManager.OnUploadResponseListener() {
                        @Override
                        public void success() {
                            submitNotice();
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
                            // Shows the uploaded count against the photo count, e.g. "上传中...2/5"
                            // while the second of five files uploads.
                            YUtils.updateLoadingMessage("上传中..." + success + "/" + photos.size());
                        }
                    });
            uploadManager.upload();
        } else {
            submitNotice();
        }
    }

    /**
     * Turns photos and persons into comma-joined id strings. For example, photos with fileids 12,
     * 0 and 34 give "12,34", because entries with fileid 0 are skipped. When no photo has an id,
     * imgs stays null instead of becoming an empty string. rules is always null and goes in as the
     * attachs argument.
     */
    private void submitNotice() {
        String imgs = null;
        String rules = null;
        List<String> imagesList = new ArrayList<>();
        for (PhotoInfo photoInfo : photos) {
            if (photoInfo.getFileid() != 0) {
                imagesList.add(photoInfo.getFileid() + "");
            }
        }
        List<String> personsList = new ArrayList<>();
        if (persons != null && persons.size() != 0) {
            for (Person person : persons) {
                if (person.getUid() != 0) {
                    personsList.add(person.getUid() + "");
                }
            }
        }
        imgs = imagesList.size() > 0 ? StringUtil.stringJoin(imagesList, ",") : null;
        createNotice(imgs, rules, StringUtil.stringJoin(personsList, ","));
        // createNotice has already built its call from the joined strings, so clearing these local
        // lists does not change the request.
        imagesList.clear();
        personsList.clear();
        System.gc();
    }

    public void selectImage(View view) {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the one chooseVideoFromCamera gives CaptureVideoActivity.
        // onCaptureVideoResult then reads videoFile rather than data, whatever the resultCode.
        // None of the branches below match code 1.
        switch (requestCode) {
            case 1:
                onCaptureVideoResult(data);
                break;
        }
        // Groups returned for request 10000 replace selectedGroups and are shown in tvResponsers.
        // A null list keeps the old selection.
        if (requestCode == 10000 && resultCode == 1002) {
            List<Group> fileGroups = (List<Group>) data.getSerializableExtra("SelectList");
            if (fileGroups != null) {
                selectedGroups.clear();
                selectedGroups.addAll(fileGroups);
            }
            tvResponsers.setText(StringUtil.joinGroupnNew(selectedGroups));
        } else if (requestCode == requestCodeMembers && resultCode == 2) {
            // The "all" extra overrides selectAll. When it is false, the returned persons are
            // appended to persons. If the list is empty, the label keeps its earlier text.
            selectAll = data.getBooleanExtra("all", false);
            ArrayList<Person> ps = (ArrayList<Person>) data
                    .getSerializableExtra("persons");

            if (selectAll) {
                tvResponsers.setText("所有人");
            } else if (ps != null && ps.size() > 0) {
                persons.addAll(ps);

                tvResponsers.setText(StringUtil.joinPersonNew(persons));
            }

            // Same enable rule as the text watchers. It runs here because changing the scope
            // changes the result without any text edit.
            if (etTitle.length() > 0 && lfEtContent.getText().length() > 0
                    && (selectAll || persons.size() > 0)) {
                titleBuilder.setRightTextEnable(true);
            } else {
                titleBuilder.setRightTextEnable(false);
            }
        } else if (resultCode == RESULT_OK && requestCode == 14) {
            final ArrayList<PhotoInfo> photoList = (ArrayList<PhotoInfo>) data.getSerializableExtra("photo_list");
            String file_path = data.getStringExtra("file_path");

            if (photoList != null) {
                YUtils.showProgressDialog(context, "图片压缩中...");
                // Album photos are compressed on a background thread and collected in processed.
                // They are added to photos on the UI thread, so the adapter's list changes only
                // there. The dialog closes after that step.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        System.out.println(photoList.size());
                        int size = photoList.size();
                        final ArrayList<PhotoInfo> processed = new ArrayList<>();
                        for (int i = 0; i < size; i++) {
                            // The name comes from the current millisecond and is taken again for
                            // each photo.
                            String fileName = String.valueOf(System.currentTimeMillis());
                            Bitmap bitmap = UploadImgUtils.getCompressedBitmap(NewAppItemNoticeActivity.this, photoList.get(i).getAbsolutePath());
                            int degree = YUtils.readPictureDegree(photoList.get(i).getAbsolutePath());
                            if (degree == 90) {
                                FileUtils.saveBitmap(UploadImgUtils.toturn(bitmap), fileName);
                            } else {
                                FileUtils.saveBitmap(bitmap, fileName);
                            }
                            PhotoInfo photoInfo = new PhotoInfo();
                            // Keeps the picker's image id. The paths now point to the compressed
                            // copy, not to the original.
                            photoInfo.setImageId(photoList.get(i).getImageId());
                            String absolutePath = FileUtils.SDPATH + "/" + fileName + ".JPEG";
                            if (FileUtils.fileIsExists(absolutePath)) {
                                photoInfo.setAbsolutePath(absolutePath);
                                photoInfo.setFilePath("file://" + absolutePath);
                                photoInfo.setChoose(true);
                                processed.add(photoInfo);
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
            // Unlike the album list, this single camera image is compressed on the UI thread.
            if (file_path != null) {
                String fileName = String.valueOf(System.currentTimeMillis());
                Bitmap bitmap = UploadImgUtils.getCompressedBitmap(this, file_path);
                int degree = YUtils.readPictureDegree(file_path);
                if (degree == 90) {
                    FileUtils.saveBitmap(UploadImgUtils.toturn(bitmap), fileName);
                } else {
                    FileUtils.saveBitmap(bitmap, fileName);
                }
                PhotoInfo photoInfo = new PhotoInfo();
                // The first camera photo gets the fixed starting id, and the counter is set to it.
                // The second gets that id plus one, and so on.
                if(imageIdCounter==0){
                    photoInfo.setImageId(2147473647);
                    imageIdCounter=2147473647;
                }else
                photoInfo.setImageId(++imageIdCounter);
                if (FileUtils.fileIsExists(FileUtils.SDPATH + "/" + fileName + ".JPEG")) {
                    photoInfo.setAbsolutePath(FileUtils.SDPATH + "/" + fileName + ".JPEG");
                    photoInfo.setFilePath("file://" + FileUtils.SDPATH + "/" + fileName + ".JPEG");
                    photos.add(photoInfo);
                    photoInfo.setChoose(true);
                    pictureAdapter.notifyDataSetChanged();
                }
            }
        } else if (resultCode == RESULT_OK && requestCode == 5) {
            ArrayList<PhotoInfo> takePhotos = (ArrayList<PhotoInfo>) data.getSerializableExtra("photo_list");
            if (takePhotos != null && takePhotos.size() > 0) {
                photos.clear();
                photos.addAll(takePhotos);
                pictureAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * videoFile is set by chooseVideoFromCamera before the capture starts. A zero-length file is
     * deleted. Otherwise photos is cleared, so the video becomes the only entry in the grid.
     */
    public void onCaptureVideoResult(Intent data) {
        if (videoFile != null && videoFile.exists()) {
            if (videoFile.length() <= 0) {
                videoFile.delete();
            } else {
                photos.clear();
                String videoPath = videoFile.getPath();
                PhotoInfo photoInfo = new PhotoInfo();
                photoInfo.setAbsolutePath(videoPath);
                photoInfo.setFileName(FileUtil.getFileNameFromPath(videoPath));
                photoInfo.setVideo(true);
                photos.add(photoInfo);
                pictureAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onBackPressed() {
        onBackdialog();
    }

    /**
     * Closes at once only when the body and title are blank after trimming and there are no
     * photos. Chosen persons alone do not count. In every other case YUtils.backTixing is shown.
     */
    public void onBackdialog() {
        if (!(TextUtils.isEmpty(lfEtContent.getText().trim())) || !TextUtils.isEmpty(etTitle.getText().toString().trim()) || (photos != null && photos.size() > 0)) {
            YUtils.backTixing(this);
        } else {
            finish();
        }
    }

    public void saveImage() {
    }

    @OnClick({R.id.add_pic, R.id.add_video, R.id.ll_responsers, R.id.ll_reminds})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_pic:// 选取图片
                PickImageHelper.PickImageOption pickImageOption = new PickImageHelper.PickImageOption();
                pickImageOption.titleResId = R.string.add_pic;
                pickImageOption.crop = false;//剪切
                // The picker limit shrinks as photos are added: with 3 photos already chosen, at
                // most 6 more can be picked.
                pickImageOption.multiSelectMaxCount = 9 - photos.size();//最大
                pickImageOption.multiSelect = true;//多选
                pickImageOption.cropOutputImageWidth = 240;
                pickImageOption.cropOutputImageHeight = 240;
                // The reply comes back with request code 14 and is handled in the photo_list
                // branch of onActivityResult.
                YUtils.pickImage(context, 14, pickImageOption);
                break;
            case R.id.add_video:
                chooseVideoFromCamera();
                break;
            // Builds a Project whose id and s_id both hold the stored pid. The current persons go
            // along as the preselection, and "selectAll" is sent as true only when none are
            // chosen. The reply arrives under requestCodeMembers with result code 2.
            case R.id.ll_responsers:// 选择职责人
                Intent intent = new Intent(context, ChooseMembersActivity.class);
                Bundle bundle = new Bundle();
                Project p = new Project();
                p.setS_id(MyPreferences.getPid(context));
                p.setId(MyPreferences.getPid(context));
                p.setName(TTJDApplication.getHolder().getPTitle(context));
                bundle.putSerializable("project", p);
                bundle.putSerializable("persons", persons);
                intent.putExtras(bundle);
                intent.putExtra("type", "one_project_select_all");
                intent.putExtra("selectAll", (persons == null || persons.size() <= 0) ? true : false);
                startActivityForResult(intent, requestCodeMembers);
                break;
            // Sends the same project description to SelectProjectActivity, with selectAll set to
            // true, under requestCodeProjects.
            case R.id.ll_reminds:
                Intent intent1 = new Intent(context, SelectProjectActivity.class);
                Bundle bundle1 = new Bundle();
                Project p1 = new Project();
                p1.setId(MyPreferences.getPid(context));
                p1.setS_id(MyPreferences.getPid(context));
                p1.setName(TTJDApplication.getHolder().getPTitle(context));
                bundle1.putSerializable("project", p1);
                bundle1.putBoolean("selectAll", true);
                intent1.putExtra("type", "one_project_select_all");
                intent1.putExtras(bundle1);
                startActivityForResult(intent1, requestCodeProjects);
                break;
        }
    }

    /**
     * Runs only when the storage check for video passes. The output goes to "<millis>.mp4" in a
     * download folder inside a hidden directory named after the package, on external storage.
     * videoFile keeps that path so onCaptureVideoResult can find the file under request code 1.
     */
    protected void chooseVideoFromCamera() {
        if (StorageUtil.hasEnoughSpaceForWrite(context, StorageType.TYPE_VIDEO, true)) {
            String outputPath = Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + java.io.File.separator + "."
                    + context.getPackageName() + java.io.File.separator + "download"
                    + java.io.File.separator + System.currentTimeMillis() + ".mp4";
            videoFile = new java.io.File(outputPath);
            CaptureVideoActivity.start(this /* context */, outputPath, 1);
        }
    }

    private java.io.File videoFile;


    /**
     * Deletes the file at the given position from disk. The entry leaves the grid only if that
     * delete succeeds; if it fails, photos is unchanged.
     */
    @Override
    public void delete(PhotoInfo p, int position) {
        java.io.File file = new java.io.File(photos.get(position).getAbsolutePath());
        if (file.delete()) {
            photos.remove(position);
            pictureAdapter.notifyDataSetChanged();
        }
    }

    /**
     * With selectAll set, the overload that takes "all" and attachs is used; otherwise the one
     * without attachs is used. On success the activity returns requestCode, or 1003 when that is
     * 0, and finishes. On an error response the server message is shown and send is re-enabled.
     * Every outcome closes the dialog.
     */
    public void createNotice(String images, String attachs, String users) {
        Call<JSONObject> call = null;
        if (selectAll) {
            call = ApiRequestService.getInstance(context).create_project_notice(MyPreferences.getPid(context), flag, "all",
                    etTitle.getText().toString(), lfEtContent.getText(),
                    images, attachs, users);
        } else {
            call = ApiRequestService.getInstance(context).create_project_notice(MyPreferences.getPid(context), flag,
                    etTitle.getText().toString(), lfEtContent.getText(),
                    images, users);
        }

        call.enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                HttpResult httpResult = new HttpResult(response.body());
                if (httpResult.isSuccess()) {
                    if (requestCode != 0)
                        setResult(requestCode);
                    else
                        setResult(1003);
                    finish();
                } else {
                    YUtils.showToast(httpResult.getMessage());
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

    @Override
    public void onResume() {
        super.onResume();
        // Reports the resume to the analytics agent. It is paired with the call in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // uploadManager exists only after a send that had photos, so it is destroyed only in that
        // case.
        if (uploadManager != null) {
            uploadManager.destroy();
        }
    }
}
