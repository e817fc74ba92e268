/*
 * Lets a user compose and send an event in the current project, with a title, body text, up to
 * nine images or one recorded video, responsible people and people to alert. Tapping Send first
 * asks the server whether the project is enabled. submitWithUpload then uploads any media through
 * QiniuUploadManager, submitGongqi gathers the uploaded file ids, and createGongqi posts the
 * event; success returns result code 1003. The photos list is shared by the grid adapter, the
 * picker and capture results, deletion and submission. The Send button is toggled by the text
 * watchers and member results, disabled while a request runs and re-enabled when a request fails.
 */
package com.lanlevio.youneed.app.statistics;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.netease.nim.demo.TTJDApplication;
import com.netease.nim.uikit.business.session.activity.CaptureVideoActivity;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.media.picker.PickImageHelper;
import com.netease.nim.uikit.common.media.picker.model.PhotoInfo;
import com.netease.nim.uikit.common.util.file.FileUtil;
import com.netease.nim.uikit.common.util.storage.StorageType;
import com.netease.nim.uikit.common.util.storage.StorageUtil;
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
import com.lanlevio.youneed.project.bean.EngineCheck;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements PictureAdapter.ActionListener so the grid's delete action calls back into
 * delete(photoInfo, position).
 */
public class NewAppItemGongqiActivity extends UI implements PictureAdapter.ActionListener {

    private File_Group fileGroup;
    private EngineCheck engineCheck;
    @Bind(R.id.etjcnr)
    EditText etContent;
    private TextView contentCounter;
    private TextView titleCounter;
    @Bind(R.id.gv_imgs)
    NoScrollGridView gvImgs;
    @Bind(R.id.tv_responsers)
    TextView tvResponsers;
    @Bind(R.id.tv_alert_who)
    TextView tvAlertWho;
    @Bind(R.id.add_pic)
    ImageView addPic;
    @Bind(R.id.add_video)
    ImageView addVideo;
    @Bind(R.id.ed_title)
    EditText ed_title;
    private TitleBuilder titleBuilder;
    private QiniuUploadManager uploadManager;
    /**
     * Request codes for ChooseMembersActivity; onActivityResult matches each of them together with
     * result code 2.
     */
    final int requestResponsers = 1001;
    final int requestAlertWho = 1002;
    /**
     * Holds either picked images or a single recorded video, in grid order. The adapter reads this
     * list directly, and the nine-entry limit is checked against its size.
     */
    private ArrayList<PhotoInfo> photos = new ArrayList<>();
    private PictureAdapter pictureAdapter;
    /**
     * Starts true, matching the hint that everyone is the default, so Send can be enabled before
     * any individual responsible person is chosen.
     */
    private boolean selectAllResponsers = true;
    private boolean selectAllAlertWho = false;
    private boolean ready = false;
    /**
     * Set to the target path just before video capture starts, and read back in
     * onCaptureVideoResult to see whether a non-empty file was written.
     */
    private File videoFile;

    private ArrayList<Person> responsers = new ArrayList<>();
    /**
     * Starts empty, but onActivityResult may replace it with the picker's list or with null.
     */
    private ArrayList<Person> alertPersons = new ArrayList<>();

    private View.OnClickListener emptyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.act_new_appitem_gongqi);
        // ButterKnife.bind must run after setContentView so the annotated views exist. The two
        // counters are looked up separately because they are not bound fields.
        ButterKnife.bind(this);
        contentCounter = (TextView) findViewById(R.id.txtNum);
        titleCounter = (TextView) findViewById(R.id.titleNum);
        // Both extras may be missing; a null file group only means the default title is used.
        fileGroup = (File_Group) getIntent().getSerializableExtra("zfile_group");
        engineCheck = (EngineCheck) getIntent().getSerializableExtra("ec");
        if (engineCheck != null) {
        }
        titleBuilder = new TitleBuilder(this)
                .setMiddleTextListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the title opens the help page for the gongqi key.
                        HelpHtmlUtils.startHtml(context, "gongqi");
                    }
                })
                .showMiddleTextRightImg()
                .setCancel()
                .setLeftTextOrImgListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The title bar's cancel button uses the same draft check as the hardware
                        // back key.
                        onBackdialog();
                    }
                })
                .setRightText("发送")
                .setRightTextOrImgListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Ignores a second tap in quick succession, then disables Send so it
                        // cannot be pressed again until a failure path re-enables it.
                        if (YUtils.isFastDoubleClick()) {
                            return;
                        }

                        titleBuilder.setRightTextEnable(false);

                        YUtils.showProgressDialog(context);
                        // Asks the server whether the stored project is enabled before anything is
                        // uploaded. Only an enable value of true continues to submitWithUpload;
                        // otherwise the message is shown and Send is enabled again.
                        ApiRequestService.getInstance(context).is_project_enable(MyPreferences.getPid(context))
                                .enqueue(
                                        new Callback<JSONObject>() {
                                            @Override
                                            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                                                JSONObject body = response.body();
                                                // HttpResult wraps the raw body, and isSuccess
                                                // decides between the enable check and showing the
                                                // error message.
                                                HttpResult result = new HttpResult(body);
                                                if (result.isSuccess()) {
                                                    if (result.getResult() != null) {
                                                        if (result.getResult().optBoolean("enable")) {
                                                            submitWithUpload();
                                                        } else {
                                                            YUtils.dismissProgressDialog();
                                                            YUtils.knownAlert(context, YUtils.filterMsg(result.getResult()), "知道了", null);
                                                            titleBuilder.setRightTextEnable(true);

                                                        }
                                                    }
                                                } else {
                                                    YUtils.showToast(YUtils.filterMsg(result.getResult()));
                                                    YUtils.dismissProgressDialog();
                                                    titleBuilder.setRightTextEnable(true);

                                                }
                                            }

                                            @Override
                                            public void onFailure(Call<JSONObject> call, Throwable t) {
                                                // A network failure here happens before any upload,
                                                // so the user can simply tap Send again once it is
                                                // re-enabled.
                                                YUtils.showToast(R.string.connect_failure);
                                                YUtils.dismissProgressDialog();
                                                titleBuilder.setRightTextEnable(true);
                                            }

                                        }
                                );

                    }
                });
        // Send starts disabled and is enabled by the watchers below once the title and content are
        // both non-empty.
        titleBuilder.setRightTextEnable(false);
        if (fileGroup != null) {
            titleBuilder.setMiddleTitleText(fileGroup.getName());
        } else {
            // 默认标题
            titleBuilder.setMiddleTitleText("发布新事件");
        }
        tvResponsers.setHint("默认所有人");
        tvAlertWho.setHint("非必选");
        pictureAdapter = new PictureAdapter(this, 0, photos, 9, 1, this);
        // Because the adapter reads photos directly, every later change to photos is followed by
        // notifyDataSetChanged.
        gvImgs.setAdapter(pictureAdapter);
        gvImgs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position equal to photos.size() is the cell after the last entry and opens the
                // picker. A tapped entry ending in .mp4 is played; tapping any other entry does
                // nothing.
                if (position == photos.size()) {
                    pickImages();
                } else {
                    if (photos.get(position).getAbsolutePath() != null && photos.get(position).getAbsolutePath().endsWith(".mp4")) {
                        startActivity(new Intent(context, VideoPlayActivity.class).putExtra("path", photos.get(position).getAbsolutePath()));
                    }
                }
            }
        });

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                final String content = etContent.getText().toString();
                // Shows the current length against 500; for example, 12 typed characters display
                // 12/500.
                contentCounter.setText(content.length() + "/500");
                // Send is enabled only when content and title are both non-empty and either
                // everyone is responsible or at least one responsible person is chosen. The title
                // watcher below applies the same rule when the title changes.
                if (content.length() > 0 && (selectAllResponsers || responsers.size() > 0)&&!ed_title.getText().toString().equals("")) {
                    titleBuilder.setRightTextEnable(true);
                } else {
                    titleBuilder.setRightTextEnable(false);
                }
            }
        });
        ed_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                final String content = ed_title.getText().toString();
                // For example, a 7-character title shows 7/20.
                titleCounter.setText(content.length() + "/20");
                if (content.length() > 0 && (selectAllResponsers || responsers.size() > 0)&&!etContent.getText().toString().equals("")) {
                    titleBuilder.setRightTextEnable(true);
                } else {
                    titleBuilder.setRightTextEnable(false);
                }
            }
        });


    }

    /**
     * Runs after the project check passes, with the progress dialog already showing. Each branch
     * either continues the submission or dismisses the dialog and re-enables Send.
     */
    private void submitWithUpload() {
        if (etContent.getText().toString().length() == 0) {
            YUtils.showToast("请输入事件内容");
            YUtils.dismissProgressDialog();
            titleBuilder.setRightTextEnable(true);

        } else if (photos != null && photos.size() > 0) {
            // The manager is created once and reused for later attempts; onDestroy releases it.
            if (uploadManager == null) {
                uploadManager = new QiniuUploadManager(context);
            }
            // The upload total is the photo count at the moment of sending. On success,
            // submitGongqi reads the ids from the same photos list.
            uploadManager.setUploadPhotos(photos).setUploadTotal(photos.size()).setListener(new QiniuUploadManager.OnUploadResponseListener() {
                @Override
                public void success() {
                    submitGongqi();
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
                    // Shows progress such as 3/5 when three of five uploads have succeeded.
                    YUtils.updateLoadingMessage("上传中..." + success + "/" + photos.size());

                }
            });
            uploadManager.upload();
        } else {
            // With no media, the event is posted straight away without file ids.
            submitGongqi();
        }

    }

    public void selectImage(View view) {

    }

    /*
    * 添加图片和视频
    *
    * */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 comes from chooseVideoFromCamera. The video result is judged by its file,
        // not by resultCode, so a cancelled capture just finds an empty or missing file.
        switch (requestCode) {
            case 1:
                onCaptureVideoResult(data);
                break;
            case 2:

                break;
        }
        // Handles the responsible-people picker. Choosing everyone only restores the hint, a
        // non-empty list replaces responsers, and an empty list keeps the previous selection.
        if (requestCode == requestResponsers && resultCode == 2) {
            selectAllResponsers = data.getBooleanExtra("all", false);
            ArrayList<Person> personses = (ArrayList<Person>) data.getSerializableExtra("persons");

            if (selectAllResponsers) {
                tvResponsers.setHint("默认所有人");
            } else {
                if (personses != null && personses.size() > 0) {
                    responsers.clear();
                    responsers.addAll(personses);
                }

                tvResponsers.setText(StringUtil.joinPersonNew(responsers));
            }

            // Re-evaluates Send after the selection changes, using the content length and the
            // responsible-person rule.
            if (etContent.length() > 0 && (selectAllResponsers || responsers.size() > 0)) {
                titleBuilder.setRightTextEnable(true);
            } else {
                titleBuilder.setRightTextEnable(false);
            }

        } else if (requestCode == requestAlertWho && resultCode == 2) {
            selectAllAlertWho = data.getBooleanExtra("all", false);
            // The alert list is replaced by whatever the picker returned, which may be null;
            // submitGongqi checks for null before reading it.
            alertPersons = (ArrayList<Person>) data.getSerializableExtra("persons");
            if (selectAllAlertWho) {
                tvAlertWho.setHint("默认所有人");
            } else {
                tvAlertWho.setText(StringUtil.joinPersonNew(alertPersons));
            }
        } else {
            // Request code 14 is the image picker started by pickImages, and its results are
            // ignored once nine entries are held. photo_list carries a multi-selection and
            // file_path a single camera shot.
            if (resultCode == RESULT_OK && requestCode == 14 && photos.size() < 9) {
                //多图
                ArrayList<PhotoInfo> photo_list = (ArrayList<PhotoInfo>) data.getSerializableExtra("photo_list");
                //单图
                String filePath = data.getStringExtra("file_path");
                if (photo_list != null) {
                    // Compression and file writing run on a worker thread behind a progress
                    // dialog. The results are added to photos on the UI thread, where the adapter
                    // is refreshed.
                    YUtils.showProgressDialog(context, "图片压缩中...");
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            System.out.println(photo_list.size());
                            String fileName;
                            Bitmap bitmap;
                            PhotoInfo photo;
                            final ArrayList<PhotoInfo> processed = new ArrayList<>();
                            // Only as many picks as there are free slots are processed. With 7
                            // photos held and 5 picked, countPhoto = min(5, 9 - 7) = 2, so only
                            // the first two are kept.
                            int countPhoto = 9 - photos.size();
                            int szie= (photo_list!=null)?photo_list.size():0;
                            countPhoto=(szie<=countPhoto)?szie:countPhoto;
                            for (int i = 0; i < countPhoto; i++) {
                                // Each image is compressed, turned first when its orientation
                                // reads 90 degrees, and saved as FileUtils.SDPATH/<current
                                // millis>.JPEG.
                                fileName = String.valueOf(System.currentTimeMillis());
                                bitmap = UploadImgUtils.getCompressedBitmap(NewAppItemGongqiActivity.this, photo_list.get(i).getAbsolutePath());
                                if (YUtils.readPictureDegree(photo_list.get(i).getAbsolutePath()) == 90) {
                                    FileUtils.saveBitmap(UploadImgUtils.toturn(bitmap), fileName);
                                } else {
                                    FileUtils.saveBitmap(bitmap, fileName);
                                }
                                photo = new PhotoInfo();
                                String filePath = FileUtils.SDPATH + "/" + fileName + ".JPEG";//上传
                                // An image is added only if its saved copy exists, so a failed
                                // save drops that image without a message.
                                if (FileUtils.fileIsExists(filePath)) {
                                    photo.setAbsolutePath(filePath);
                                    photo.setFilePath("file://" + filePath);
                                    processed.add(photo);
                                } else if (FileUtils.fileIsExists(filePath)) {
                                    photo.setAbsolutePath(filePath);
                                    photo.setFilePath("file://" + filePath);
                                    processed.add(photo);
                                }
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    photos.addAll(processed);
                                    if (photos.size() == 9) {
                                        addPic.setVisibility(View.GONE);
                                    }
                                    // Images and video are exclusive, so adding any image hides
                                    // the video button; the image button hides once nine entries
                                    // are held.
                                    addVideo.setVisibility(View.GONE);
                                    pictureAdapter.notifyDataSetChanged();
                                    YUtils.dismissProgressDialog();
                                }
                            });
                        }
                    }).start();

                }

                // A single camera shot is processed on the UI thread and inserted at the front of
                // the grid.
                if (filePath != null) {
                    int imgCount=1;
                    // 拍照操作
                    // 保存照片
                    PhotoInfo photo2;
                    String fileName;
                    Bitmap bitmap;
                   int  countPhoto= 9 - photos.size();
                   if (imgCount <= countPhoto){
                       imgCount=countPhoto;
                   }

                    fileName = String.valueOf(System.currentTimeMillis());
                    bitmap = UploadImgUtils.getCompressedBitmap(this, filePath);
                    if (YUtils.readPictureDegree(filePath) == 90) {
                        FileUtils.saveBitmap(UploadImgUtils.toturn(bitmap), fileName);
                    } else {
                        FileUtils.saveBitmap(bitmap, fileName);
                    }
                    photo2 = new PhotoInfo();
                    String localpath = FileUtils.SDPATH + "/" + fileName + ".JPEG";//上传
                    // The compressed copy is used when it was written; otherwise the original file
                    // path is added, provided that file exists.
                    if (FileUtils.fileIsExists(localpath)) {
                        photo2.setAbsolutePath(localpath);
                        photo2.setFilePath("file://" + localpath);
                        photos.add(0, photo2);
                        addVideo.setVisibility(View.GONE);
                        pictureAdapter.notifyDataSetChanged();
                    } else if (FileUtils.fileIsExists(filePath)) {
                        photo2.setAbsolutePath(filePath);
                        photo2.setFilePath("file://" + filePath);
                        photos.add(0, photo2);
                        addVideo.setVisibility(View.GONE);
                        pictureAdapter.notifyDataSetChanged();
                    }
                }

            }
            // Reaching nine entries hides both add buttons.
            if (photos.size() == 9) {
                addPic.setVisibility(View.GONE);
                addVideo.setVisibility(View.GONE);
            }
        }

    }

    /**
     * A zero-length capture file is deleted and nothing else changes. A non-empty one replaces all
     * current images, because the grid then holds the video alone, and both add buttons are
     * hidden.
     */
    public void onCaptureVideoResult(Intent data) {
        if (videoFile != null && videoFile.exists()) {
            if (videoFile.length() <= 0) {
                videoFile.delete();
            } else {
                photos.clear();
                final String videoPath = videoFile.getPath();
                addPic.setVisibility(View.GONE);
                addVideo.setVisibility(View.GONE);
                final PhotoInfo photoInfo = new PhotoInfo();
                photoInfo.setAbsolutePath(videoPath);
                photoInfo.setFileName(FileUtil.getFileNameFromPath(videoPath));
                photoInfo.setVideo(true);

                // The video entry is appended on a worker thread, and the adapter is refreshed
                // back on the UI thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        photoInfo.setFileName(FileUtil.getFileNameFromPath(videoPath));
                        photoInfo.setVideo(true);
                        photos.add(photoInfo);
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


    public void saveImage() {
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Asks via YUtils.backTixing when there is non-blank body text or any media, and otherwise
     * finishes at once. The title is not checked, so a draft with only a title closes directly.
     */
    public void onBackdialog() {
        if ((etContent.getText().toString().trim() != null && !"".equals(etContent.getText().toString().trim())) || (photos != null && photos.size() > 0)) {
            YUtils.backTixing(this);
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here and sent through the same draft check as the cancel
        // button, so the default back handling does not run for it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            checkBackOrFinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.add_pic, R.id.add_video, R.id.ll_responsers, R.id.ll_reminds})
    public void onClick(View v) {
        switch (v.getId()) {
            //添加图片
            case R.id.add_pic:
                pickImages();
                break;
            //添加视频
            case R.id.add_video:
                chooseVideoFromCamera();
                break;
            // Opens the member picker with a Project built from the stored project id, used for
            // both id and s_id, plus the current responsers so the picker can show them. Only this
            // list is sent selectAll=true.
            case R.id.ll_responsers:
                Intent intent1 = new Intent(context, ChooseMembersActivity.class);
                Bundle bundle1 = new Bundle();
                Project project = new Project();
                project.setS_id(MyPreferences.getPid(context));
                project.setId(MyPreferences.getPid(context));
                project.setName(TTJDApplication.getHolder().getPTitle(context));
                bundle1.putSerializable("project", project);
                bundle1.putSerializable("persons", responsers);
                intent1.putExtras(bundle1);
                intent1.putExtra("type", "one_project_select_all");
                intent1.putExtra("selectAll", true);
                startActivityForResult(intent1, requestResponsers);
                break;
            case R.id.ll_reminds:
                // Uses the same picker for people to alert, under requestAlertWho and without the
                // selectAll extra.
                Intent intent2 = new Intent(context, ChooseMembersActivity.class);
                Bundle bundle2 = new Bundle();
                Project project2 = new Project();
                project2.setS_id(MyPreferences.getPid(context));
                project2.setId(MyPreferences.getPid(context));
                project2.setName(TTJDApplication.getHolder().getPTitle(context));
                bundle2.putSerializable("project", project2);
                bundle2.putSerializable("persons", alertPersons);
                intent2.putExtras(bundle2);
                intent2.putExtra("type", "one_project_select_all");
                startActivityForResult(intent2, requestAlertWho);
                break;
        }
    }

    private void pickImages(){
        // The picker limit shrinks with what is already held: with 3 photos held, up to 6 more can
        // be chosen. At 9, only a toast is shown.
        if (photos.size() == 9) {
            YUtils.showToast("最多上传9张");
            return;
        } else {

            PickImageHelper.PickImageOption option = new PickImageHelper.PickImageOption();
            option.titleResId = R.string.add_pic;
            option.crop = false;
            option.multiSelectMaxCount = 9 - photos.size();
            option.multiSelect = true;
            option.cropOutputImageWidth = 240;
            option.cropOutputImageHeight = 240;
            YUtils.pickImage(context, 14, option);
        }
    }

    /**
     * 从照相录像获取视频
     */
    protected void chooseVideoFromCamera() {
        // Returns without starting capture when StorageUtil reports too little space for a video.
        if (!StorageUtil.hasEnoughSpaceForWrite(context, StorageType.TYPE_VIDEO, true)) {
            return;
        }
        // The video path is external storage, then a hidden folder named after the package, then
        // download, then a millisecond timestamp with .mp4. videoFile keeps this path for the
        // result, which arrives under request code 1.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() +
                File.separator + "." + context.getPackageName() + File.separator + "download" +
                File.separator + System.currentTimeMillis() + ".mp4";
        videoFile = new File(path);
        CaptureVideoActivity.start(this, path, 1);
    }

    @Override
    public void delete(PhotoInfo photoInfo, int position) {
        // The grid entry is removed only if deleting its file on disk succeeds; otherwise the list
        // is left unchanged.
        if (new File(photos.get(position).getAbsolutePath()).delete()) {
            photos.remove(position);
            pictureAdapter.notifyDataSetChanged();
        }
    }


    private void submitGongqi() {
        // Collects the ids of uploaded media and leaves out entries whose file id is 0, so with no
        // uploads filesStr stays null.
        ArrayList<String> fileIds = new ArrayList<>();
        for (PhotoInfo info : photos) {
            if (info.getFileid() != 0) {
                fileIds.add(info.getFileid() + "");
            }
        }

        ArrayList<String> responserIds = new ArrayList<>();
        if (responsers != null && responsers.size() != 0) {
            // Persons with uid 0 are skipped when building the responsible and alert id lists.
            for (Person p : responsers) {
                if (p.getUid() != 0) {
                    responserIds.add(p.getUid() + "");
                }
            }
        }


        ArrayList<String> alertIds = new ArrayList<>();
        if (alertPersons != null && alertPersons.size() != 0) {
            for (Person p : alertPersons) {
                if (p.getUid() != 0) {
                    alertIds.add(p.getUid() + "");
                }
            }
        }


        String filesStr = null;
        if (fileIds.size() > 0) {
            // The collected ids are joined with a comma separator into one string.
            filesStr = StringUtil.stringJoin(fileIds, ",");
        }
        createGongqi(filesStr);
        fileIds.clear();
        responserIds.clear();
        alertIds.clear();
    }


    /*
    *
    *  发布事件接口
    * */
    public void createGongqi(String files) {
        String content = etContent.getText().toString();
        String title = ed_title.getText().toString();
        // Reads the content and title at send time and posts them with the gongqi type, the stored
        // project id and the joined file ids, which may be null.
        ApiRequestService.getInstance(context).create_gongqi("gongqi", MyPreferences.getPid(context), content, title, files)
                .enqueue(new Callback<JSONObject>() {
                    @Override
                    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                        JSONObject body = response.body();
                        HttpResult result = new HttpResult(body);
                        // On success the caller receives result code 1003 and this screen closes.
                        // On a server error the message is shown and Send is enabled again. The
                        // progress dialog is dismissed in both cases.
                        if (result.isSuccess()) {
                            YUtils.showToast("发布成功");
                            setResult(1003);
                            finish();
                        } else {
                            YUtils.showToast(result.getMessage() );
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


    private void checkBackOrFinish() {
        // Same draft test as onBackdialog, reached from the hardware back key.
        if ((etContent.getText().toString().trim() != null && !"".equals(etContent.getText().toString().trim())) || (photos != null && photos.size() > 0)) {
            YUtils.backTixing(this);
        } else {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng session tracking; each report here is paired with the onPause report below.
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
        // The upload manager exists only if an upload was started, since it is created lazily, so
        // it is released only in that case.
        if (uploadManager != null) uploadManager.destroy();
    }

}
