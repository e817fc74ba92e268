/*
 * Screen for composing and sending a task: a title, a body, doers and supervisors chosen in a
 * member picker, a completion time, an importance, and attachments. Attachments are either picked
 * or shot photos (add_pic stops at nine) or one recorded video that replaces them. Pressing send
 * first asks the server whether the current project is enabled. checkAndUpload then validates
 * again and uploads any attachments through QiniuUploadManager, and submitTaskRequest builds
 * comma-joined id lists for createTask. Picker and camera results all come back through
 * onActivityResult by request code and change the shared photos, doPersons and supervisors lists
 * that the adapters display.
 */
package com.lanlevio.youneed.app.task;

import android.app.Activity;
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
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.umeng.analytics.MobclickAgent;
import com.view.FlatTabGroup;
import com.view.NoScrollGridView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.app.others.adapter.PictureAdapter;
import com.lanlevio.youneed.common.VideoPlayActivity;
import com.lanlevio.youneed.common.dialog.DateDialog;
import com.lanlevio.youneed.common.sharepreference.MyPreferences;
import com.lanlevio.youneed.common.utils.FileUtils;
import com.lanlevio.youneed.common.utils.LfTextUtils;
import com.lanlevio.youneed.common.utils.QiniuUploadManager;
import com.lanlevio.youneed.common.utils.StringUtil;
import com.lanlevio.youneed.common.utils.TitleBuilder;
import com.lanlevio.youneed.common.utils.UploadImgUtils;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.contact.activity.ChooseMembersActivity;
import com.lanlevio.youneed.contact.adapter.ReceiverPersonRecyclerViewAdapter;
import com.lanlevio.youneed.contact.adapter.ReceiversGridAdapter;
import com.lanlevio.youneed.contact.bean.Person;
import com.lanlevio.youneed.ddbuildapi.ApiRequestService;
import com.lanlevio.youneed.ddbuildapi.HttpResult;
import com.lanlevio.youneed.greendao.gen.File_Group;
import com.lanlevio.youneed.greendao.gen.Group;
import com.lanlevio.youneed.greendao.gen.Project;
import com.lanlevio.youneed.interfaces.OnRecyclerViewItemClickListener;
import com.lanlevio.youneed.lftools.Lf_BaseView;
import com.lanlevio.youneed.lftools.Lf_SingleEditView;
import com.lanlevio.youneed.lftools.Lf_TitleGridView;
import com.lanlevio.youneed.project.bean.EngineCheck;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewAppItemTaskActivity extends UI implements PictureAdapter.ActionListener, DateDialog.OnTimeSelectListener,
        ReceiversGridAdapter.OnActionListenner {

    /**
     * Filled by the generated ViewBinder when ButterKnife.bind runs in onCreate, and unusable
     * before that.
     */
    @Bind(R.id.task_important_tab)
    FlatTabGroup taskImportantTab;
    @Bind(R.id.tv_project)
    TextView tvProject;
    @Bind(R.id.tv_importance)
    TextView tvImportant;
    @Bind(R.id.tv_dousers)
    TextView tvDousers;
    @Bind(R.id.tv_supervisor)
    TextView tvSupervisor;
    private TitleBuilder titleBuilder;
    @Bind(R.id.gv_imgs)
    NoScrollGridView gvImgs;
    @Bind(R.id.lf_title_grid)
    Lf_TitleGridView lfTitleGrid;
    @Bind(R.id.tv_complete_time)
    TextView tvCompleteTime;
    @Bind(R.id.lf_et_title)
    Lf_SingleEditView lfEtTitle;
    @Bind(R.id.lf_et_content)
    Lf_SingleEditView lfEtContent;
    /**
     * Created lazily on the first send that has attachments and reused on retries. Cancelling the
     * progress dialog calls cancel on it, and onDestroy releases it.
     */
    private QiniuUploadManager uploadManager;
    private DateDialog dateDialog;
    /**
     * Path of the last recording started by chooseVideoFromCamera. onCaptureVideoResult finds the
     * video through this field rather than through the returned intent.
     */
    private File videoFile;
    private EngineCheck engineCheck;
    private File_Group fileGroup;

    /**
     * Request codes for the member picker: 1001 returns doers and 1002 returns supervisors. Both
     * are handled in onActivityResult only when the result code is 2.
     */
    final int requestDoPerson = 1001,requestSupervise = 1002;
    Bitmap bitmap = null;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        setContentView(R.layout.act_new_appitem_task);
        // Must follow setContentView so the ids exist, and every bound field used below depends on
        // it.
        ButterKnife.bind(this);
        tvProject.setText("当前项目："+TTJDApplication.getHolder().getPTitle(this));
        // Optional extras. A File_Group whose name becomes the title, and the code to return on
        // success; when that code is absent it stays 0, which createTask turns into 1003.
        fileGroup = (File_Group) getIntent().getSerializableExtra("zfile_group");
        requestCode = getIntent().getIntExtra("requestCode",requestCode);
        taskImportantTab.setSelection(0);
        // The tab position is stored directly as importance. showImportanceDialog also writes
        // importance, so whichever was used last is sent.
        taskImportantTab.setOnTabCheckedListener(new FlatTabGroup.OnTabCheckedListener() {
            @Override
            public void onChecked(FlatTabGroup group, int pos) {
                importance = pos;
            }
        });
        lfEtTitle.init(-1, 30, 2, 2, false, Lf_BaseView.ShowLine.BOTTOM, true, true);
        lfEtContent.init(-1, 500, 5, 5, false, Lf_BaseView.ShowLine.HIDE , false, true);
        engineCheck = (EngineCheck) getIntent().getSerializableExtra("ec");
        if(engineCheck != null){
        }
        titleBuilder = new TitleBuilder(this)
                .setCancel()
                .setRightTextEnable(false)
                .setLeftTextOrImgListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                })
                .setMiddleTitleText(fileGroup != null?fileGroup.getName():"发布任务")
                .setRightText("发送")
                .setRightTextOrImgListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Ignores a second tap within the YUtils double-click window. Send is then
                        // disabled for the whole request chain, and each failure path re-enables
                        // it.
                        if (YUtils.isFastDoubleClick()) {
                            return;
                        }
                        titleBuilder.setRightTextEnable(false);
                        // Cancelling aborts an upload in progress and unlocks send. A project
                        // check or createTask call already enqueued still delivers its callback.
                        YUtils.showProgressDialog(context, true, new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                if (uploadManager != null) {
                                    uploadManager.cancel();
                                }
                                YUtils.showToast("取消上传");
                                titleBuilder.setRightTextEnable(true);
                                YUtils.dismissProgressDialog();
                            }

                        });
                        // The project id comes from preferences. Only a success response carrying
                        // a result object whose enable flag is true goes on to checkAndUpload.
                        ApiRequestService.getInstance(context)
                                .is_project_enable(MyPreferences.getPid(context))
                                .enqueue(new Callback<JSONObject>() {
                                    @Override
                                    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                                        JSONObject json = response.body();
                                        HttpResult result = new HttpResult(json);
                                        if (result.isSuccess()) {
                                            if (result.getResult() != null) {
                                                boolean enable = result.getResult().optBoolean("enable");
                                                // A disabled project shows the server message from
                                                // the result object in an alert and unlocks send.
                                                if(enable){
                                                    checkAndUpload();
                                                }else{
                                                    YUtils.dismissProgressDialog();
                                                    YUtils.knownAlert(context,YUtils.filterMsg(result.getResult()),"知道了",null);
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
                                        YUtils.showToast(R.string.connect_failure);
                                        YUtils.dismissProgressDialog();
                                        titleBuilder.setRightTextEnable(true);

                                    }
                                });
                    }
                });
        // Send starts off. Only the text watchers, the member-picker results and onTimeSelect turn
        // it on, once title, body and at least one doer are present.
        titleBuilder.setRightTextEnable(false);
        // The adapter is given the photos list itself. Every later change is therefore made on
        // photos and followed by notifyDataSetChanged.
        pictureAdapter = new PictureAdapter(this, 0, photos, 9, 1, this);
        lfTitleGrid.init(Lf_BaseView.ShowLine.BOTTOM,R.drawable.ic_jsr,"任务执行人")
                .setTitle2Txt("点击头像可删除")
                .setOnAddClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doAdd();
                    }
                });
        // This avatar grid lists supervisors. Tapping an avatar removes that supervisor by index
        // through onDelete, and the add button opens the supervisor picker through doAdd.
        lfTitleGrid.setRecyclerAdapter(new ReceiverPersonRecyclerViewAdapter(context,supervisors))
                .setOnItemClickListener(new OnRecyclerViewItemClickListener() {
                    @Override
                    public void onItemClick(View view, Group group, int index) {
                        onDelete(null,index);
                    }
                });
        gvImgs.setAdapter(pictureAdapter);
        gvImgs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cell after the last photo is the add cell. It uses request code 14, the
                // value PICK_IMAGE_REQUEST_CODE also holds, so both ways of adding photos share
                // one result branch.
                if (position == photos.size()) {
                    YUtils.addPics(NewAppItemTaskActivity.this, photos.size(), 14);
                } else {
                    // A path containing .mp4, such as the recorded video, is played. Anything else
                    // opens the album preview over the whole list, starting at the tapped
                    // position.
                    if (photos.get(position).getAbsolutePath().contains(".mp4")) {
                        startActivity(new Intent(context, VideoPlayActivity.class)
                                .putExtra("path", photos.get(position).getAbsolutePath()));
                    } else {
                        PickerAlbumPreviewActivity.start(NewAppItemTaskActivity.this,
                                photos, position, false, false,
                                photos, 9);
                    }
                }

            }
        });
        lfEtTitle.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Both watchers apply the same rule: send is on only when title, body and doPersons
            // are all non-empty. Unlike onTimeSelect, no completion time is needed.
            @Override
            public void afterTextChanged(Editable s) {
                String text = lfEtTitle.getText();
                if (lfEtContent.getText().length() > 0 && text.length() > 0 && doPersons.size()>0) {
                    titleBuilder.setRightTextEnable(true);
                } else {
                    titleBuilder.setRightTextEnable(false);
                }
            }
        });
        lfEtContent.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = lfEtContent.getText();
                if (lfEtTitle.getText().length() > 0 && text.length() > 0 && doPersons.size()>0) {
                    titleBuilder.setRightTextEnable(true);
                } else {
                    titleBuilder.setRightTextEnable(false);
                }
            }
        });
    }

    /**
     * Checks run in the order title, body, doers. The first one that fails shows its hint, closes
     * the progress dialog and unlocks send. With attachments, submitTaskRequest runs only from the
     * upload's success callback; without them it runs at once.
     */
    private void checkAndUpload() {
        if(lfEtTitle.getText().length() == 0){
            YUtils.showToast(R.string.txt_hint_task_title);
            YUtils.dismissProgressDialog();
            titleBuilder.setRightTextEnable(true);
        }else if(lfEtContent.getText().length() == 0){
            YUtils.showToast(R.string.txt_hint_task);
            YUtils.dismissProgressDialog();
            titleBuilder.setRightTextEnable(true);
        }else if (doPersons == null || doPersons.size() == 0) {
            YUtils.showToast("请选择执行人");
            YUtils.dismissProgressDialog();
            titleBuilder.setRightTextEnable(true);
        }else{
            if (photos != null && photos.size() > 0) {
                // Because one manager is reused, setUploadPhotos and setListener replace the
                // previous send's list and listener before upload is called.
                if(uploadManager == null){
                    uploadManager = new QiniuUploadManager(context);
                }
                uploadManager.setUploadPhotos(photos)
                        .setUploadTotal(photos.size())
                        .setListener(new QiniuUploadManager.OnUploadResponseListener() {
                            @Override
                            public void success() {
                                submitTaskRequest();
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
                            public void uploadProgress(int success,int failed,int total) {
                                // The first callback argument is shown against the full list size.
                                // For example, success 2 with 5 photos reads 上传中...2/5.
                                YUtils.updateLoadingMessage("上传中..." + success + "/" + photos.size());
                            }
                        });
                uploadManager.upload();
            } else {
                submitTaskRequest();
            }
        }
    }

    public void selectImage(View view) {
    }

    private ArrayList<PhotoInfo> photos = new ArrayList<>();

    private PictureAdapter pictureAdapter;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the video capture started in chooseVideoFromCamera. This switch runs
        // before the if chain, and 1 matches none of that chain's codes.
        switch (requestCode) {
            case 1:
                onCaptureVideoResult(data);
                break;
        }
        // For both the doer and the supervisor branch, a picker that returns no persons leaves the
        // old list in place. The send state is then recomputed either way.
        if(requestCode == requestDoPerson && resultCode == 2) {
            // allDoers follows the picker's all flag and decides whether the label reads 所有人 or
            // the joined names.
            allDoers = data.getBooleanExtra("all", false);
            ArrayList<Person> results = (ArrayList<Person>) data.getSerializableExtra("persons");
            if (results != null && results.size() > 0) {
                doPersons.clear();
                for (Person p : results) {
                    // Entries still flagged uncancle were passed in as the other role's members,
                    // so only unflagged ones become doers.
                    if (!p.isUncancle()) {
                        doPersons.add(p);
                    }
                }
                if (allDoers){
                    tvDousers.setText("所有人");
                }else{
                    tvDousers.setText(StringUtil.joinPerson(doPersons));
                }
            }
            if (lfEtTitle.getText().length() > 0 && lfEtContent.getText().length() > 0 && doPersons.size()>0) {
                titleBuilder.setRightTextEnable(true);
            } else {
                titleBuilder.setRightTextEnable(false);
            }
        }else if(requestCode == requestSupervise && resultCode == 2){
            ArrayList<Person> results = (ArrayList<Person>) data.getSerializableExtra("persons");
            if (results != null && results.size() > 0) {
                supervisors.clear();
                for (Person p : results) {
                    if (!p.isUncancle()) {
                        supervisors.add(p);
                    }
                }
                tvSupervisor.setText(StringUtil.joinPerson(supervisors));
                lfTitleGrid.recyclerAdapterRefresh();
            }
            if (lfEtTitle.getText().length() > 0 && lfEtContent.getText().length() > 0 && doPersons.size()>0) {
                titleBuilder.setRightTextEnable(true);
            } else {
                titleBuilder.setRightTextEnable(false);
            }
        }else if (resultCode == Activity.RESULT_OK && requestCode == 14) {
            ArrayList<PhotoInfo> p = (ArrayList<PhotoInfo>) data.getSerializableExtra("photo_list");
            final String takePhotoFilePath = data.getStringExtra("file_path");
            // Compression and saving run on a worker thread behind a progress dialog. The results
            // are appended on the UI thread, so the adapter's list is only changed there.
            if(p != null){
                final ArrayList<PhotoInfo> photoList = p;
                YUtils.showProgressDialog(context,"图片压缩中...");
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        System.out.println(photoList.size());
                        final ArrayList<PhotoInfo> processed = new ArrayList<>();
                        for (int i = 0,len=photoList.size();i<len;i++){
                            // Each output is saved as SDPATH/<millis>.JPEG, where millis is the
                            // current time. The same path is rebuilt below to check that the save
                            // produced a file.
                            String imgid = String.valueOf(System.currentTimeMillis());
                            Bitmap bitmap = UploadImgUtils.getCompressedBitmap(NewAppItemTaskActivity.this,photoList.get(i).getAbsolutePath());
                            int degree = YUtils.readPictureDegree(photoList.get(i).getAbsolutePath());
                            // Only a reading of exactly 90 from readPictureDegree rotates the
                            // bitmap through toturn. Any other value saves it as decoded.
                            if(degree == 90){
                                FileUtils.saveBitmap(UploadImgUtils.toturn(bitmap), imgid);
                            }else{
                                FileUtils.saveBitmap(bitmap, imgid);
                            }
                            PhotoInfo info = new PhotoInfo();
                            info.setImageId(photoList.get(i).getImageId());
                            String p = FileUtils.SDPATH+"/"+imgid+".JPEG";
                            boolean fileIsExists = FileUtils.fileIsExists(p);
                            // A photo whose file did not appear is skipped, so processed can be
                            // shorter than photoList. Kept entries carry the picker's image id.
                            if(fileIsExists){
                                info.setAbsolutePath(p);
                                info.setFilePath("file://"+p);
                                info.setChoose(true);
                                processed.add(info);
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
            // Unlike the picked photos, the camera shot is compressed and saved on the UI thread,
            // and it gets a synthetic image id.
            if (takePhotoFilePath != null) {
                String imgid = String.valueOf(System.currentTimeMillis());
                Bitmap bitmap = UploadImgUtils.getCompressedBitmap(this,takePhotoFilePath);
                int degree = YUtils.readPictureDegree(takePhotoFilePath);
                if(degree == 90){
                    FileUtils.saveBitmap(UploadImgUtils.toturn(bitmap), imgid);
                }else{
                    FileUtils.saveBitmap(bitmap, imgid);
                }
                PhotoInfo info = new PhotoInfo();
                // Synthetic ids start at Integer.MAX_VALUE - 10000 = 2147473647 and then rise by
                // one, so the second shot gets 2147473648. imageId keeps the last id issued.
                if (imageId == 0 ) {
                    info.setImageId(Integer.MAX_VALUE-10000);
                    imageId = Integer.MAX_VALUE-10000;
                }else{
                    info.setImageId(++imageId);
                }
                boolean fileIsExists = FileUtils.fileIsExists(FileUtils.SDPATH + "/" + imgid + ".JPEG");
                if(fileIsExists){
                    info.setAbsolutePath(FileUtils.SDPATH + "/" + imgid + ".JPEG");
                    info.setFilePath("file://"+FileUtils.SDPATH+"/"+imgid+".JPEG");
                    photos.add(info);
                    info.setChoose(true);
                    pictureAdapter.notifyDataSetChanged();
                }
            }

        } else if (resultCode == Activity.RESULT_OK && requestCode == 5) {
            final ArrayList<PhotoInfo> photoList = (ArrayList<PhotoInfo>) data.getSerializableExtra("photo_list");
            if (photoList != null && photoList.size() > 0) {
                photos.clear();
                photos.addAll(photoList);
               pictureAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The intent is not read, because the recording is located through videoFile.
     */
    public void onCaptureVideoResult(Intent data) {
        if (videoFile != null && videoFile.exists()) {
            // An empty file is deleted and nothing is attached. A non-empty one replaces every
            // photo, so the list then holds only the video.
            if (videoFile.length() <= 0) {
                videoFile.delete();
            } else {
                photos.clear();
                String path = videoFile.getPath();
                PhotoInfo photoInfo = new PhotoInfo();
                photoInfo.setAbsolutePath(path);
                photoInfo.setFileName(FileUtil.getFileNameFromPath(path));
                photoInfo.setVideo(true);
                photos.add(photoInfo);
                pictureAdapter.notifyDataSetChanged();
            }
        }
    }

    private boolean allDoers = true;
    private boolean allSupervisors = false;
    private ArrayList<Person> doPersons = new ArrayList<>();
    private ArrayList<Person> supervisors = new ArrayList<>();

    @Override
    public void onBackPressed() {
        onBackdialog(null);
    }

    public void onBackdialog(View view) {
        // Finishes at once only when title, body, doers, completion time and attachments are all
        // empty; supervisors and importance are not checked. Otherwise it calls YUtils.backTixing
        // instead of finishing.
        if (TextUtils.isEmpty(lfEtTitle.getText()) &&
                TextUtils.isEmpty(lfEtContent.getText()) &&
                doPersons.size() <= 0 &&
                completeTime == null &&
                (photos == null || photos.size() <= 0)) {
            finish();
        } else {
            YUtils.backTixing(this);
        }
    }

    public void saveImage() {
    }

    private int requestCode = 0;

    /**
     * Returns null when the text does not parse as yyyy-MM-dd HH:mm:ss, and the exception is only
     * printed.
     */
    private Date parseDate(String date) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date rq = null;
        try {
            rq = formatter.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return rq;
    }

    @Override
    public void onTimeSelect(Date date) {
        // completeTime keeps seconds in yyyy-MM-dd HH:mm:ss for the request, while the label shows
        // minutes only through type 3.
        completeTime = formatDate(0, date);
        if (!TextUtils.isEmpty(completeTime)) {
            tvCompleteTime.setText(formatDate(3, date));
        }
        // Same send rule as the text watchers, with completeTime added.
        if (lfEtTitle.getText().length() > 0 && lfEtContent.getText().length() > 0  && completeTime != null && doPersons.size()>0) {
            titleBuilder.setRightTextEnable(true);
        } else {
            titleBuilder.setRightTextEnable(false);
        }
    }

    /**
     * Type 0 gives date and time with seconds, 1 the date, 2 hours and minutes, and 3 date and
     * time to the minute. Any other type returns null.
     */
    private String formatDate(int type, Date date) {
        String result = null;
        switch (type) {
            case 0:
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                result = format.format(date);
                break;
            case 1:
                SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
                result = format1.format(date);
                break;
            case 2:
                SimpleDateFormat format2 = new SimpleDateFormat("HH:mm");
                result = format2.format(date);
                break;
            case 3:
                SimpleDateFormat format3 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                result = format3.format(date);
                break;
        }
        return result;
    }

    /**
     * 0, 1 or 2, set by the tab group or the menu dialog, and sent as its decimal string.
     */
    private int importance = 0;
    /**
     * Null until onTimeSelect runs, and passed to createTask as is, null included.
     */
    String completeTime;

    @OnClick({R.id.add_pic, R.id.add_video,R.id.ll_responsers,R.id.ll_doperson,R.id.ll_supervise,R.id.ll_importance})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_pic:
                // The picker keeps the total at nine. For example, with 4 photos attached,
                // multiSelectMaxCount becomes 9 - 4 = 5.
                if (photos.size() == 9) {
                    YUtils.showToast("最多上传9张");
                } else {
                    PickImageHelper.PickImageOption option = new PickImageHelper.PickImageOption();
                    option.titleResId = R.string.add_pic;
                    option.crop = false;
                    option.multiSelectMaxCount = 9 - photos.size();
                    option.multiSelect = true;
                    option.cropOutputImageWidth = 240;
                    option.cropOutputImageHeight = 240;
                    YUtils.pickImage(context, PICK_IMAGE_REQUEST_CODE, option);
                }

                break;
            case R.id.add_video:
                chooseVideoFromCamera();
                break;
            // Current supervisors are marked selectable and doers are flagged uncancle, and both
            // go to the picker as one list. The returned entries that still carry the flag are
            // dropped in onActivityResult. The flags are set on the shared Person objects
            // themselves.
            case R.id.ll_supervise:
                Intent i = new Intent(context, ChooseMembersActivity.class);
                Bundle bundle = new Bundle();
                Project p = new Project();
                p.setId(MyPreferences.getPid(context));
                p.setS_id(MyPreferences.getPid(context));
                p.setName(TTJDApplication.getHolder().getPTitle(context));
                bundle.putSerializable("project", p);
                for (Person U : supervisors) {
                    U.setUncancle(false);
                }
                if (doPersons != null && doPersons.size() > 0) {
                    for (Person U : doPersons) {
                        U.setUncancle(true);
                    }
                    ArrayList<Person> all = new ArrayList<>();
                    all.addAll(supervisors);
                    all.addAll(doPersons);
                    bundle.putSerializable("persons", all);
                } else {
                    bundle.putSerializable("persons", supervisors);
                }
                i.putExtra("type", "one_project_select_all");
                i.putExtras(bundle);
                startActivityForResult(i, requestSupervise);
                break;
            // Opens the completion-time dialog, preset to the current time, and onTimeSelect
            // receives the choice.
            case R.id.ll_responsers:
                // date is null if the current-time string fails to parse.
                Date date = parseDate(YUtils.getCurrentTime());
                dateDialog = new DateDialog(context);
                dateDialog.setDate(date);
                dateDialog.setType(DateDialog.Type.ALL);
                dateDialog.setOnTimeSelectListener(this);
                dateDialog.show();
                break;
            // Mirror of the supervisor case: doers go in selectable and supervisors go in flagged,
            // and the result arrives under requestDoPerson.
            case R.id.ll_doperson:
                Intent intent = new Intent(context, ChooseMembersActivity.class);
                Bundle bundle2 = new Bundle();
                Project project = new Project();
                project.setId(MyPreferences.getPid(context));
                project.setS_id(MyPreferences.getPid(context));
                project.setName(TTJDApplication.getHolder().getPTitle(context));
                bundle2.putSerializable("project", project);
                for (Person U : doPersons) {
                    U.setUncancle(false);
                }
                if (supervisors != null && supervisors.size() > 0) {
                    for (Person U : supervisors) {
                        U.setUncancle(true);
                    }
                    ArrayList<Person> all2 = new ArrayList<>();
                    all2.addAll(doPersons);
                    all2.addAll(supervisors);
                    bundle2.putSerializable("persons", all2);
                } else {
                    bundle2.putSerializable("persons", doPersons);
                }
                intent.putExtra("type", "one_project_select_all");
                intent.putExtras(bundle2);
                startActivityForResult(intent, requestDoPerson);
                break;
            case R.id.ll_importance:
                showImportanceDialog();
                break;
        }
    }

    /**
     * Does nothing when storage is short. Otherwise the recording goes to a millisecond-named .mp4
     * in a hidden folder under external storage named after the package. Request code 1 routes the
     * result to onCaptureVideoResult.
     */
    protected void chooseVideoFromCamera() {
        if (StorageUtil.hasEnoughSpaceForWrite(context, StorageType.TYPE_VIDEO, true)) {
            // 设置录制视频文件路径
            final String path = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + File.separator + "." + context.getPackageName() + File.separator + "download"
                    + File.separator + System.currentTimeMillis() + ".mp4";
            videoFile = new File(path);

            // start intent
            CaptureVideoActivity.start(this, path, 1);
        }
    }

    /**
     * Works from the index alone. The entry is removed only when its file is deleted, so one whose
     * file cannot be deleted stays listed.
     */
    @Override
    public void delete(PhotoInfo info, int index) {
        File file = new File(photos.get(index).getAbsolutePath());
        if(file.delete()){
            photos.remove(index);
            pictureAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Photos with file id 0 and people with uid 0 are left out of the id lists. An empty doer or
     * supervisor list sets the matching all flag instead.
     */
    private void submitTaskRequest() {
        ArrayList<String> filesStr = new ArrayList<>();
        for (PhotoInfo file : photos) {
            if (file.getFileid() != 0) {
                filesStr.add(file.getFileid() + "");
            }
        }
        ArrayList<String> doerIds = new ArrayList<>();
        if (doPersons != null && doPersons.size() != 0) {
            for (Person P : doPersons) {
                if (P.getUid() != 0) {
                    doerIds.add(P.getUid() + "");
                }
            }
        }else{
            allDoers = true;
        }
        ArrayList<String> supervisersStr = new ArrayList<>();
        if (supervisors != null && supervisors.size() != 0) {
            for (Person P : supervisors) {
                if (P.getUid() != 0) {
                    supervisersStr.add(P.getUid() + "");
                }
            }
        }else{
            allSupervisors = true;
        }
        // File ids become null when none were collected. The doer and supervisor lists always go
        // through stringJoin, even when empty.
        String files = filesStr.size()>0?StringUtil.stringJoin(filesStr,","):null;
        createTask(files,
                completeTime,
                StringUtil.stringJoin(doerIds,","),
                StringUtil.stringJoin(supervisersStr,",")
        );
        filesStr.clear();
        supervisersStr.clear();
    }

    /**
     * 0x0E is 14, so pick results land in the requestCode == 14 branch of onActivityResult.
     */
    private final static int PICK_IMAGE_REQUEST_CODE = 0x0E;


	/**
	 * Title and body are read from the fields when this request is built, which is after any
	 * upload has finished.
	 */
	public void createTask(String file_ids, String time, String doers, String supervisers) {
		ApiRequestService.getInstance(context)
				.create_task(MyPreferences.getPid(context), lfEtTitle.getText(), lfEtContent.getText(), doers, supervisers, file_ids, time, importance + "")
				.enqueue(new Callback<JSONObject>() {
					@Override
					public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
						JSONObject json = response.body();
						HttpResult result = new HttpResult(json);
						if (result.isSuccess()) {
                            // The launcher's requestCode extra becomes the result code, and the
                            // default 0 is replaced by 1003.
                            if(requestCode != 0){
                                setResult(requestCode);
                            }else{
                                setResult(1003);
                            }
                            finish();
						} else {
							YUtils.showToast(result.getMessage());
                            titleBuilder.setRightTextEnable(true);
                        }
                        // Closes the progress dialog on both branches of a response. On failure,
                        // send is unlocked for a retry.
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
     * Reports the screen's resume and pause to Umeng analytics.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Releases the upload manager if a send ever created one.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(uploadManager != null){
            uploadManager.destroy();
        }
    }

    /**
     * Opens the supervisor picker with only the current supervisors, so unlike the ll_supervise
     * case no doers are sent along flagged.
     */
    @Override
    public void doAdd() {
        Intent i = new Intent(context, ChooseMembersActivity.class);
        Bundle bundle = new Bundle();
        Project p = new Project();
        p.setId(MyPreferences.getPid(context));
        p.setS_id(MyPreferences.getPid(context));
        p.setName(TTJDApplication.getHolder().getPTitle(context));
        bundle.putSerializable("project",p);
        // Clears the flags ll_doperson set, as ll_supervise does, so the result keeps them.
        for (Person U : supervisors) {
            U.setUncancle(false);
        }
        bundle.putSerializable("persons",supervisors);
        i.putExtra("type", "one_project_select_all");
        i.putExtras(bundle);
        startActivityForResult(i,requestSupervise);
    }

    /**
     * Removes the supervisor at the tapped index, refreshes the avatars and writes the new count;
     * for example, removing one of three shows (2).
     */
    @Override
    public void onDelete(Object obj, int index) {
        if(supervisors != null){
            supervisors.remove(index);
            lfTitleGrid.recyclerAdapterRefresh();
            lfTitleGrid.setCountTxt("("+supervisors.size()+")");
        }
    }

    /**
     * Last synthetic image id given to a camera shot, with 0 meaning none yet.
     */
    private int imageId = 0;
    private View.OnClickListener noopClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // do nothing.
        }
    };
    /**
     * Each item sets importance (2 for 紧急, 1 for 重要, 0 for 普通), the label text and a matching
     * status style. The tab group's selection is left as it was.
     */
    private void showImportanceDialog(){
        new QMUIDialog.MenuDialogBuilder(context)
                .addItem("紧急", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        importance = 2;
                        tvImportant.setText("紧急");
                        LfTextUtils.setStatus(tvImportant, LfTextUtils.TextStatus.ERROR_0);
                    }
                })
                .addItem("重要", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        importance = 1;
                        tvImportant.setText("重要");
                        LfTextUtils.setStatus(tvImportant, LfTextUtils.TextStatus.DOING_0);
                    }
                })
                .addItem("普通", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        importance = 0;
                        tvImportant.setText("普通");
                        LfTextUtils.setStatus(tvImportant, LfTextUtils.TextStatus.SURE_0);
                    }
                })
                .create().show();
    }
}
