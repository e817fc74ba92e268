/*
 * Screen for writing a text comment with up to nine attached photos or a video, then posting it.
 * Pictures from the camera or the album are compressed, saved as JPEG copies and appended to
 * photoInfos, which backs the grid; a recorded video replaces the whole list. Pressing send first
 * asks the server whether the project is enabled. If it is, uploadAndSubmit sends any attachments
 * through QiniuUploadManager, and submitWithFileIds passes the resulting file ids to
 * createComment. Each failure along that chain dismisses the progress dialog and re-enables the
 * send button, so the user can retry.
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
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.netease.nim.uikit.business.session.activity.CaptureVideoActivity;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.media.picker.PickImageHelper;
import com.netease.nim.uikit.common.media.picker.activity.PickImageActivity;
import com.netease.nim.uikit.common.media.picker.activity.PickerAlbumPreviewActivity;
import com.netease.nim.uikit.common.media.picker.model.PhotoInfo;
import com.netease.nim.uikit.common.util.file.FileUtil;
import com.netease.nim.uikit.common.util.storage.StorageType;
import com.netease.nim.uikit.common.util.storage.StorageUtil;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.umeng.analytics.MobclickAgent;
import com.view.NoScrollGridView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.app.others.adapter.PictureAdapter;
import com.lanlevio.youneed.app.others.bean.File;
import com.lanlevio.youneed.common.VideoPlayActivity;
import com.lanlevio.youneed.common.sharepreference.MyPreferences;
import com.lanlevio.youneed.common.utils.FileUtils;
import com.lanlevio.youneed.common.utils.QiniuUploadManager;
import com.lanlevio.youneed.common.utils.StringUtil;
import com.lanlevio.youneed.common.utils.TitleBuilder;
import com.lanlevio.youneed.common.utils.UploadImgUtils;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.ddbuildapi.ApiRequestService;
import com.lanlevio.youneed.ddbuildapi.HttpResult;
import com.lanlevio.youneed.lftools.Lf_BaseView;
import com.lanlevio.youneed.lftools.Lf_SingleEditView;
import com.lanlevio.youneed.smallvideo.CameraActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewTaskCommentActivity extends UI implements PictureAdapter.ActionListener {
    /**
     * Attached media in display order, and the list the grid adapter is built over. Every change
     * to it is followed by notifyDataSetChanged. showPickDialog caps it at nine entries.
     */
    private ArrayList<PhotoInfo> photoInfos = new ArrayList<>();
    private PictureAdapter pictureAdapter;
    /**
     * Target file of the latest video capture, read back by the capture-result handlers.
     */
    private java.io.File videoFile;
    private QMUIDialog dialog;
    /**
     * Result code handed back on success. 0 is the default when the launching intent has none, and
     * createComment maps it to 1003.
     */
    private int requestCode = 0;
    private int objectId;
    private String flag;
    private String title;
    private String typeFlag;
    /**
     * Project the comment belongs to. Falls back to the stored preference project id when the
     * intent carries no project_id.
     */
    private long projectId;
    /**
     * Created on the first send that has attachments and reused afterwards, so cancel and destroy
     * reach the same instance.
     */
    private QiniuUploadManager uploadManager;

    @Bind(R.id.gv_imgs)
    NoScrollGridView gvImgs;
    @Bind(R.id.lf_et_content)
    Lf_SingleEditView lfEtContent;
    private TitleBuilder titleBuilder;
    private ArrayList<File> files;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.act_new_task_comment);
        ButterKnife.bind(this);
        // These intent extras are read once. objectId, flag, typeFlag and projectId are passed
        // unchanged to the server in createComment.
        requestCode = getIntent().getIntExtra("requestCode", requestCode);
        objectId = getIntent().getIntExtra("objectid", objectId);
        projectId = getIntent().getLongExtra("project_id", MyPreferences.getPid(context));
        flag = getIntent().getStringExtra("flag");
        typeFlag = getIntent().getStringExtra("typeflag");
        title = getIntent().getStringExtra("title");

        lfEtContent.init(R.string.comment_hint, 1000, 5, 5, false, Lf_BaseView.ShowLine.BOTTOM, true, true);
        // The back arrow goes through handleBack, the same path as the system back key.
        titleBuilder = new TitleBuilder(this).setRightTextEnable(false).setMiddleTitleText(title).showMiddleTextRightImg().setCancel().setLeftTextOrImgListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBack();
            }
        }).setRightText("发送").setRightTextOrImgListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Double-tap guard. The button is also disabled right away, so a second request
                // cannot start while the first is in flight.
                if (!YUtils.isFastDoubleClick()) {
                    titleBuilder.setRightTextEnable(false);
                    // Cancelling the progress dialog stops any running upload, restores the send
                    // button and closes the dialog.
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
                    // The enable check uses the preference project id, not the projectId field.
                    // The flow goes on to uploading only when the server reports enable as true.
                    // When it reports false, its filtered message is shown in an alert and the
                    // button comes back.
                    ApiRequestService.getInstance(context).is_project_enable(MyPreferences.getPid(context)).enqueue(new Callback<JSONObject>() {
                        @Override
                        public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                            JSONObject object = response.body();
                            HttpResult result = new HttpResult(object);
                            if (result.isSuccess()) {
                                if (result.getResult() != null) {
                                    if(result.getResult().optBoolean("enable")) {
                                        uploadAndSubmit();
                                    }else {
                                        YUtils.dismissProgressDialog();
                                        YUtils.knownAlert(context, YUtils.filterMsg(result.getResult()), "知道了", null);
                                        titleBuilder.setRightTextEnable(true);
                                    }
                                }
                            } else {
                                // A server-side failure shows the filtered message as a toast and
                                // restores the button.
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
            }
        });
        // The button starts disabled, and updateSubmitState turns it on once the content field has
        // text.
        titleBuilder.setRightTextEnable(false);
        files = new ArrayList<File>();
        // Grid adapter over photoInfos. This activity receives its delete callbacks.
        pictureAdapter = new PictureAdapter(this, 0, photoInfos, 9, 1, this);
        gvImgs.setAdapter(pictureAdapter);
        gvImgs.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // A position equal to the list size, one past the last attachment, is treated as
                // the add cell and opens the pick dialog; with three photos, position 3 opens it.
                // Both branches pass false, so the dialog uses the camera variant that calls
                // lanuchForPhoto with a second argument.
                if (position == photoInfos.size()) {
                    if (position == 0) {
                        showPickDialog(false);
                    } else {
                        showPickDialog(false);
                    }
                } else {
                    // Attachments whose path ends in .mp4 play in VideoPlayActivity. Anything else
                    // opens the album preview at that index, passing the same list as both the
                    // data and the selection.
                    if (photoInfos.get(position).getAbsolutePath() != null && photoInfos.get(position).getAbsolutePath().endsWith(".mp4")) {
                        startActivity(new Intent(context, VideoPlayActivity.class).putExtra("path", photoInfos.get(position).getAbsolutePath()));
                    } else {
                        boolean isOriginalPic = false;
                        PickerAlbumPreviewActivity.start(NewTaskCommentActivity.this, photoInfos, position, isOriginalPic, false, photoInfos, 9);
                    }
                }
            }
        });
        watchText(lfEtContent.getEditText());
    }

    /**
     * Re-evaluates the send button after each edit.
     */
    private void watchText(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitState();
            }
        });
    }

    private void updateSubmitState() {
        setSubmitEnabled(areAllFilled(lfEtContent.getEditText()));
    }

    /**
     * Returns false as soon as any field is null or empty. Called with no arguments, it returns
     * true.
     */
    private boolean areAllFilled(EditText... editTexts) {
        for (EditText editText : editTexts) {
            if (editText == null || TextUtils.isEmpty(editText.getText().toString())) {
                return false;
            }
        }
        return true;
    }
    private void setSubmitEnabled(boolean enabled) {
        titleBuilder.setRightTextEnable(enabled);
    }
    private void uploadAndSubmit() {
        // Rechecks the content because it can change while the enable request is running. An empty
        // comment aborts and restores the button.
        if (lfEtContent.getText().length() == 0) {
            YUtils.showToast("请输入任务动态内容");
            YUtils.dismissProgressDialog();
            titleBuilder.setRightTextEnable(true);
        }else {
            // With attachments, everything is uploaded first, and the comment is sent only from
            // the success callback. With none, it is sent at once with no file ids.
            if (photoInfos != null && photoInfos.size() > 0) {
                if (uploadManager == null) {
                    uploadManager = new QiniuUploadManager(context);
                }
                // Each failure callback ends the same way: it dismisses the progress dialog,
                // re-enables send and shows a toast.
                uploadManager.setUploadPhotos(photoInfos).setUploadTotal(photoInfos.size()).setListener(new QiniuUploadManager.OnUploadResponseListener() {
                    @Override
                    public void success() {
                        submitWithFileIds();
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
                        // The progress text shows the uploaded count over the list size, so 2 of 5
                        // uploaded gives 2/5. The denominator is photoInfos.size(), not the total
                        // argument.
                        YUtils.updateLoadingMessage("上传中..." + success + "/" + photoInfos.size());
                    }
                });
                uploadManager.upload();
            } else {
                submitWithFileIds();
            }
        }
    }


    /**
     * Collects the fileid of each attachment, skipping 0, and joins them with commas; ids 12 and
     * 34 give "12,34". With none, fileids stays null, and createComment leaves the fileids key out
     * of the request.
     */
    private void submitWithFileIds() {
        ArrayList<String> strings = new ArrayList<>();
        for (PhotoInfo info:photoInfos) {
            if(info.getFileid()!=0){
                strings.add(info.getFileid() + "");
            }
        }
        String fileids = null;
        if(strings.size() > 0){
            fileids = StringUtil.stringJoin(strings,",");
        }
        createComment(fileids, lfEtContent.getText());
        strings.clear();
        System.gc();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Request code 1 with result code 1 carries a photo path in picture. Any other result code
        // is handled as a short-video result, which tolerates null data.
        switch (requestCode) {
            case 1:
                if (resultCode == 1) {
                    String picture = data.getStringExtra("picture");
                    if (picture != null) {
                        String fileName = String.valueOf(System.currentTimeMillis());
                        // The compressed bitmap is saved as SDPATH/<millis>.JPEG. It is rotated
                        // first only when the degree reading is exactly 90.
                        Bitmap bitmap = UploadImgUtils.getCompressedBitmap(this, picture);
                        int degree = YUtils.readPictureDegree(picture);
                        if (degree == 90) {
                            FileUtils.saveBitmap(UploadImgUtils.toturn(bitmap), fileName);
                        } else {
                            FileUtils.saveBitmap(bitmap, fileName);
                        }

                        PhotoInfo photoInfo = new PhotoInfo();
                        // Photos made here have no album id, so they get ids from imageIdCounter.
                        // The first one gets 2147473647, and later ones count up by one from it.
                        if(imageIdCounter==0) {
                            photoInfo.setImageId(2147473647);
                            imageIdCounter = 2147473647;
                        }else {
                            photoInfo.setImageId(++imageIdCounter);
                        }
                        // The entry is added only if the saved file exists, so a failed save
                        // leaves the list unchanged.
                        if (FileUtils.fileIsExists(FileUtils.SDPATH + "/" + fileName + ".JPEG")) {
                            photoInfo.setAbsolutePath(FileUtils.SDPATH + "/" + fileName + ".JPEG");
                            photoInfo.setFilePath("file://" + FileUtils.SDPATH + "/" + fileName + ".JPEG");
                            photoInfos.add(photoInfo);
                            photoInfo.setChoose(true);
                            pictureAdapter.notifyDataSetChanged();
                        }
                    }

                } else {
                    onCaptureSmallVideoResult(data);
                }
                break;
        }
        // Checked after the switch, so request codes 14 and 5 are handled here and never reach
        // case 1.
        if (resultCode == Activity.RESULT_OK && requestCode == 14) {
            // This local shadows the field, which is reached below through
            // NewTaskCommentActivity.this.
            final ArrayList<PhotoInfo> photoInfos = (ArrayList<PhotoInfo>) data.getSerializableExtra("photo_list");
            final String picture = data.getStringExtra("file_path");
            if (photoInfos != null) {
                YUtils.showProgressDialog(context, "图片压缩中...");
                // Compression runs off the main thread. The results are gathered in processed and
                // appended in one step on the UI thread, where the dialog is also closed. Each
                // copy keeps the picked photo's imageId, and a photo whose saved file is missing
                // is dropped.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        System.out.println(photoInfos.size());
                        int size = photoInfos.size();
                        final ArrayList<PhotoInfo> processed = new ArrayList<>();
                        for (int i = 0; i < size; i++) {
                            String fileName = String.valueOf(System.currentTimeMillis());
                            Bitmap bitmap = UploadImgUtils.getCompressedBitmap(NewTaskCommentActivity.this, photoInfos.get(i).getAbsolutePath());
                            int degree = YUtils.readPictureDegree(photoInfos.get(i).getAbsolutePath());
                            if (degree == 90) {
                                FileUtils.saveBitmap(UploadImgUtils.toturn(bitmap), fileName);
                            } else {
                                FileUtils.saveBitmap(bitmap, fileName);
                            }
                            PhotoInfo photoInfo = new PhotoInfo();
                            photoInfo.setImageId(photoInfos.get(i).getImageId());
                            String savedPath = FileUtils.SDPATH + "/" + fileName + ".JPEG";
                            if (FileUtils.fileIsExists(savedPath)) {
                                photoInfo.setAbsolutePath(savedPath);
                                photoInfo.setFilePath("file://" + savedPath);
                                photoInfo.setChoose(true);
                                // Collected here and added to the field on the UI thread.
                                processed.add(photoInfo);
                            }
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                NewTaskCommentActivity.this.photoInfos.addAll(processed);
                                pictureAdapter.notifyDataSetChanged();
                                YUtils.dismissProgressDialog();
                            }
                        });
                    }
                }).start();
            }
            // A single file_path result is compressed on the main thread the same way as in case 1
            // and gets an id from imageIdCounter.
            if (picture != null) {
                String fileName = String.valueOf(System.currentTimeMillis());
                Bitmap bitmap = UploadImgUtils.getCompressedBitmap(this, picture);
                int degree = YUtils.readPictureDegree(picture);
                if (degree == 90) {
                    FileUtils.saveBitmap(UploadImgUtils.toturn(bitmap), fileName);
                } else {
                    FileUtils.saveBitmap(bitmap, fileName);
                }
                PhotoInfo photoInfo = new PhotoInfo();
                if(imageIdCounter==0) {
                    photoInfo.setImageId(2147473647);
                    imageIdCounter = 2147473647;
                }else {
                    photoInfo.setImageId(++imageIdCounter);
                }
                if (FileUtils.fileIsExists(FileUtils.SDPATH + "/" + fileName + ".JPEG")) {
                    photoInfo.setAbsolutePath(FileUtils.SDPATH + "/" + fileName + ".JPEG");
                    photoInfo.setFilePath("file://" + FileUtils.SDPATH + "/" + fileName + ".JPEG");
                    this.photoInfos.add(photoInfo);
                    photoInfo.setChoose(true);
                    pictureAdapter.notifyDataSetChanged();
                }
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 5) {
            ArrayList<PhotoInfo> list = (ArrayList<PhotoInfo>) data.getSerializableExtra("photo_list");
            if (list != null && list.size() > 0) {
                photoInfos.clear();
                photoInfos.addAll(list);
                pictureAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * A non-empty path in the video extra becomes the only attachment, because the list is cleared
     * first. A zero-length file is deleted and ignored instead.
     */
    public void onCaptureSmallVideoResult(Intent data) {
        if (data != null) {
            String path = data.getStringExtra("video");
            if (!TextUtils.isEmpty(path)) {
                videoFile = new java.io.File(path);
                if (videoFile != null && videoFile.exists()) {
                    if (videoFile.length() <= 0) {
                        videoFile.delete();
                    } else {
                        photoInfos.clear();
                        final String absolutePath = videoFile.getPath();
                        final PhotoInfo photoInfo = new PhotoInfo();
                        photoInfo.setAbsolutePath(absolutePath);
                        photoInfo.setFileName(FileUtil.getFileNameFromPath(absolutePath));
                        photoInfo.setVideo(true);
                        // Thumbnail extraction runs on a worker thread. The entry is appended
                        // there, and the grid is refreshed on the UI thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                photoInfo.setFileName(FileUtil.getFileNameFromPath(absolutePath));
                                photoInfo.setVideo(true);
                                photoInfo.setMiniBitmap(YUtils.getVideoThumb(absolutePath, 1));
                                photoInfos.add(photoInfo);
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
    }

    /**
     * Works like onCaptureSmallVideoResult, but it reads the videoFile set by
     * chooseVideoFromCamera and builds no thumbnail.
     */
    public void onCaptureVideoResult(Intent data) {
        if (videoFile != null && videoFile.exists()) {
            if (videoFile.length() <= 0) {
                videoFile.delete();
            } else {
                photoInfos.clear();
                final String absolutePath = videoFile.getPath();
                final PhotoInfo photoInfo = new PhotoInfo();
                photoInfo.setAbsolutePath(absolutePath);
                photoInfo.setFileName(FileUtil.getFileNameFromPath(absolutePath));
                photoInfo.setVideo(true);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        photoInfo.setFileName(FileUtil.getFileNameFromPath(absolutePath));
                        photoInfo.setVideo(true);
                        photoInfos.add(photoInfo);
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

    @Override
    public void onBackPressed() {
        handleBack();
    }

    public void saveImage() {


    }

    /**
     * Refuses at nine attachments. Otherwise the album may return at most the remaining slots, for
     * example 9 - 3 = 6 when three are already attached.
     */
    private void showPickDialog(boolean isTakePhotoEnable) {
        if(photoInfos.size() == 9){
            YUtils.showToast("最多上传9张");
        }else {
            final PickImageHelper.PickImageOption option = new PickImageHelper.PickImageOption();
            option.titleResId = R.string.add_pic;
            // crop is false, so each album handler takes the multi-select branch with request code
            // 14.
            option.crop = false;
            option.multiSelectMaxCount = (9 - photoInfos.size());
            option.multiSelect = true;
            option.cropOutputImageWidth = 240;
            option.cropOutputImageHeight = 240;
            // The true branch launches lanuchForPhoto without the extra argument, while the false
            // branch passes true.
            if (isTakePhotoEnable) {
                dialog = new QMUIDialog.MenuDialogBuilder(context).addItem("拍摄", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        CameraActivity.lanuchForPhoto(NewTaskCommentActivity.this);
                    }
                }).addItem("从手机相册选择", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (!option.crop) {
                            PickImageActivity.start(context, 14, 1, option.outputPath, option.multiSelect, option.multiSelectMaxCount, false, false, 0, 0);
                        } else {
                            PickImageActivity.start(context, 14, 1, option.outputPath, false, 1, false, true, option.cropOutputImageWidth, option.cropOutputImageHeight);
                        }
                    }
                }).create();
                dialog.show();
            } else {
                dialog = new QMUIDialog.MenuDialogBuilder(context).addItem("拍照", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        CameraActivity.lanuchForPhoto(NewTaskCommentActivity.this, true);
                    }
                }).addItem("从手机相册选择", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (!option.crop) {
                            PickImageActivity.start(context, 14, 1, option.outputPath, option.multiSelect, option.multiSelectMaxCount, false, false, 0, 0);
                        } else {
                            PickImageActivity.start(context, 14, 1, option.outputPath, false, 1, false, true, option.cropOutputImageWidth, option.cropOutputImageHeight);
                        }
                    }
                }).create();
                dialog.show();
            }
        }
    }
    protected void chooseVideoFromCamera() {
        // Runs only when StorageUtil reports enough space. The file is named by the current time
        // in a download folder under a dot-prefixed package directory on external storage, and it
        // is kept in videoFile for onCaptureVideoResult. Request code 1 routes the result through
        // case 1 in onActivityResult.
        if (StorageUtil.hasEnoughSpaceForWrite(context, StorageType.TYPE_VIDEO, true)) {
            String filename = System.currentTimeMillis() + ".mp4";
            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + java.io.File.separator + "." + context.getPackageName() + java.io.File.separator + "download" + java.io.File.separator + filename;
            videoFile = new java.io.File(path);
            CaptureVideoActivity.start(this, path, 1);
        }
    }

    @Override
    public void delete(PhotoInfo photoInfo, int position) {
        java.io.File file = new java.io.File(photoInfos.get(position).getAbsolutePath());
        if (file.delete()) {
            photoInfos.remove(position);
            pictureAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sends the comment with the project, flag, typeFlag and objectId taken from the intent.
     * fileids is added to the extra map only when it is non-null.
     */
    public void createComment(String fileids, String commentContent) {

        Map<String, String> map = new HashMap<>();
        if(fileids !=null){
            map.put("fileids", fileids);
        }
        ApiRequestService.getInstance(context).create_allreply(projectId, flag, typeFlag, objectId, commentContent, map).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                JSONObject object = response.body();
                HttpResult result = new HttpResult(object);
                if (result.isSuccess()) {
                    // On success, the result is requestCode, or 1003 when it was 0, and then the
                    // screen closes. A server error keeps the screen open, shows its message and
                    // re-enables the button.
                    if (requestCode == 0) {
                        setResult(1003);
                    } else {
                        setResult(requestCode);
                    }
                    YUtils.dismissProgressDialog();
                    finish();
                } else {
                    YUtils.showToast(result.getMessage());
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

    private void handleBack() {
        // Closes straight away when there is no text and no attachment; otherwise it calls
        // YUtils.backTixing.
        if (TextUtils.isEmpty(lfEtContent.getText()) && (photoInfos == null || photoInfos.size() <= 0)) {
            finish();
        } else {
            YUtils.backTixing(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng session tracking, paired with the call in onPause.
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
        // Releases the uploader if a send with attachments ever created one.
        if (uploadManager != null) {
            uploadManager.destroy();
        }
    }

    /**
     * Last id given to a locally made photo; 0 means none has been given yet.
     */
    private int imageIdCounter = 0;
}
