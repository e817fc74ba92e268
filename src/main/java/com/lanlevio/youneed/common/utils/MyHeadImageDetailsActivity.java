/*
 * Shows an avatar full screen and lets the user replace it or save it to external storage. The
 * "image" extra gives the URL, and the "project" and "project_id" extras decide whether a project
 * icon or the user's own avatar is edited. Picking an image launches PickImageActivity with
 * request code 14, and its result in onActivityResult feeds uploadAvatar. Saving calls
 * fileIsExists first, which stores an MD5-based name in the static imageFileName that inPutpict
 * later reads, so that order must hold. Uploads share uploadTask and the progress dialog, both
 * cleared by resetUploadState.
 */
package com.lanlevio.youneed.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.netease.nim.demo.TTJDApplication;
import com.netease.nim.demo.contact.helper.UserUpdateHelper;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.media.picker.PickImageHelper;
import com.netease.nim.uikit.common.media.picker.activity.PickImageActivity;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.nos.NosService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.umeng.analytics.MobclickAgent;
import com.view.photoview.PhotoView;
import com.view.photoview.PhotoViewAttacher;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.ddbuildapi.ApiRequestService;
import com.lanlevio.youneed.ddbuildapi.HttpResult;
import com.lanlevio.youneed.greendao.gen.Project;
import com.lanlevio.youneed.greendao.gen.UserInfo;
import com.lanlevio.youneed.uploadfile.bean.FileBean;
import com.lanlevio.youneed.uploadfile.bean.ParamsBean;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyHeadImageDetailsActivity extends UI {
    /**
     * Holds this activity so the anonymous listeners below can pass it where a Context or Activity
     * is needed, since inside them `this` is the listener.
     */
    private MyHeadImageDetailsActivity activity;
    private PhotoView photoView;
    private long projectId;

    private FileBean uploadedFile;
    /**
     * Handle of the NOS upload for a personal avatar. It is non-null only while that upload runs,
     * and abortUpload uses it as its "in progress" flag.
     */
    AbortableFuture<String> uploadTask;
    boolean isUploading = false;
    /**
     * Static so the static save helpers can reach it. imageFileName is written by fileIsExists and
     * read by inPutpict.
     */
    static String croppedImagePath;
    static String imageFileName;
    UserInfo userInfo = null;
    private Project project;
    private boolean isProject = false;
    /**
     * Static so the static helpers and the nested listeners can read it; each onCreate overwrites
     * it with the current "image" extra.
     */
    private static String imageUrl;
    /**
     * Last bitmap delivered by Glide for saving; it is kept only as the argument handed to
     * inPutpict.
     */
    static Bitmap currentBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_myheadimage_details);
        activity = this;
        // URL of the image being shown. The same value is loaded into photoView and hashed to name
        // the saved file.
        imageUrl = getIntent().getStringExtra("image");
        // With no "project" extra, isProject stays false and the screen edits the user's own
        // avatar.
        if (getIntent().hasExtra("project")) {
            isProject = getIntent().getBooleanExtra("project", false);
        }
        // Without a "project_id" extra, projectId stays 0, and that value is what
        // updateProjectAvatar sends.
        if (getIntent().hasExtra("project_id")) {
            projectId = getIntent().getLongExtra("project_id", 0);
        }
        // The left text and title switch between project and personal wording. The right icon
        // opens the action menu.
        new TitleBuilder(this)
                .setBack()
                .setLeftText(isProject ? "项目概况" : "个人信息")
                .setMiddleTitleText(isProject ? "项目头像" : "个人头像")
                .setRightImageRes(R.drawable.ic_more)
                .setRightTextOrImgListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Ignores a second tap in quick succession, so only one menu or picker
                        // opens.
                        if (!YUtils.isFastDoubleClick()) {
                            final PickImageHelper.PickImageOption option = new PickImageHelper.PickImageOption();
                            option.titleResId = R.string.set_head_image;
                            // crop is set to true here and the option is final, so the picker
                            // calls below always take their crop branch and produce a 640 x 640
                            // image.
                            option.crop = true;
                            option.multiSelect = false;
                            option.cropOutputImageWidth = 640;
                            option.cropOutputImageHeight = 640;
                            QMUIDialog.MenuDialogBuilder builder = new QMUIDialog.MenuDialogBuilder(activity);
                            builder.addItem(activity.getString(R.string.input_panel_take), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // 2: take a photo with the camera
                                    if (!option.crop) {
                                        // Request code 14 is the value onActivityResult checks
                                        // before it uploads the picked file.
                                        PickImageActivity.start(activity, 14, 2, option.outputPath,
                                                option.multiSelect, 1, false, false, 0, 0);
                                    } else {
                                        PickImageActivity.start(activity, 14, 2, option.outputPath,
                                                false, 1, false, true, option.cropOutputImageWidth, option.cropOutputImageHeight);
                                    }
                                }
                            }).addItem(activity.getString(R.string.choose_from_photo_album), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // 1: pick from the local album
                                    if (!option.crop) {
                                        PickImageActivity.start(activity, 14, 1, option.outputPath,
                                                option.multiSelect, option.multiSelectMaxCount, false, false, 0, 0);
                                    } else {
                                        PickImageActivity.start(activity, 14, 1, option.outputPath,
                                                false, 1, false, true, option.cropOutputImageWidth, option.cropOutputImageHeight);
                                    }
                                }
                            }).addItem("保存图片", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    //判断文件是否已经保存
                                    boolean isImageExist = fileIsExists(imageUrl, activity);
                                    if (isImageExist) {
                                        //文件存在无需再次加载
                                        YUtils.knownAlert(activity, "图片已保存", "确定", null);
                                    } else {
                                        YUtils.okCancelAlert(activity, "是否保存图片?", "确定", new QMUIDialogAction.ActionListener() {
                                            @Override
                                            public void onClick(QMUIDialog dialog, int index) {
                                                dialog.dismiss();
                                                // The toast appears as soon as the user confirms.
                                                // The file is written later, when Glide delivers the
                                                // bitmap to onResourceReady.
                                                Toast.makeText(activity, "照片已经保存!", Toast.LENGTH_LONG).show();
                                                GlideLoadUtils.getInstance().glideLoadAsBitmap(context, imageUrl, new SimpleTarget() {
                                                    @Override
                                                    public void onResourceReady(Object resource, Transition transition) {
                                                        // SimpleTarget is used raw here, so the resource
                                                        // arrives as Object and is cast to Bitmap.
                                                        saveBitmap((Bitmap) resource, transition);
                                                    }

                                                    public void saveBitmap(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                                        currentBitmap = bitmap;
                                                        // 圖片生成與SD卡緩存路徑
                                                        inPutpict(imageUrl, currentBitmap, activity);
                                                    }
                                                });
                                            }
                                        });
                                    }
                                }
                            }).create().show();
                        }
                    }
                });
        // A tap anywhere on the photo closes the screen.
        photoView = findViewById(R.id.view_pager);
        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                // overridePendingTransition must follow the finish triggered by onBackPressed, so
                // that the exit uses these two animations.
                onBackPressed();
                overridePendingTransition(R.anim.push_out_detail, R.anim.push_in_image);
            }
        });


        GlideLoadUtils.getInstance().glideLoad(this, imageUrl, photoView);
    }

    /**
     * Writes the bitmap as a JPEG at quality 85 to <external storage>/天天建道/<imageFileName>.jpeg.
     * urlPath is only logged; the name comes from the static field set by fileIsExists.
     */
    public static void inPutpict(String urlPath, Bitmap bitmap, Context context) {
        File file = null;
        //SDCard根目錄
        String saveDir = Environment.getExternalStorageDirectory() + "/天天建道/";
        // Without mounted external storage nothing is written, and the user is asked to insert an
        // SD card.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            //保存路徑
            isExist(saveDir);
            Log.i("查看URL", urlPath);
            try {
                file = new File(saveDir, imageFileName + ".jpeg"); // 创建文件
                Log.i("查看预加载数据", "截取之后的" + croppedImagePath);
                // An existing file with the same name is left untouched, so the same URL is never
                // written twice.
                if (!file.exists()) {
                    Log.i("查看URL", "保存图片路径" + file.getAbsolutePath());
                    FileOutputStream stream = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 85, stream);

                    stream.flush();
                    stream.close();
                    // The media-scanner broadcast makes the new file show up in gallery apps.
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(Uri.fromFile(file));
                    context.sendBroadcast(intent);
                }
            } catch (FileNotFoundException e) {
                // Write errors are only printed to the log, and the user sees no message.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(context, "请插入SD卡!", Toast.LENGTH_LONG).show();
        }
    }

    //判断文件是否存在
    public static boolean fileIsExists(String urlPath, Context context) {
        //SDCard根目錄
        String saveDir = Environment.getExternalStorageDirectory() + "/天天建道/";
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            //保存路徑
            isExist(saveDir);
            imageFileName = com.netease.nim.uikit.common.util.string.StringUtil.makeMd5(urlPath);
            File file = new File(saveDir, imageFileName + ".jpeg");
            if (file.exists()) {
                return true;
            } else {
                return false;
            }
        } else {
            Toast.makeText(context, "请插入SD卡!", Toast.LENGTH_LONG).show();
        }
        return false;
    }

    //    判斷文件夾是否存在
    public static void isExist(String strFolder) {
        // mkdir creates only the last folder level and its result is ignored, so a missing parent
        // leaves the folder absent.
        File file = new File(strFolder);
        if (!file.exists()) {
            // 如果目錄不存在, 則建立一個目錄
            file.mkdir();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The analytics pause and resume calls are paired with the lifecycle so the page time is
        // counted.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 14 (the picker) starts an upload. "file_path"
        // carries the cropped image path.
        if (resultCode == Activity.RESULT_OK && requestCode == 14) {
            String path = data.getStringExtra("file_path");
            uploadAvatar(path);
        }
    }

    /**
     * Two chains start from the same file. In one, the server returns a key and token, then Qiniu
     * stores the file, then the user or project record is updated. In the other, for a personal
     * avatar only, the file goes to NOS and the avatar field of the IM profile is updated with the
     * returned URL.
     */
    private void uploadAvatar(String path) {
        if (!TextUtils.isEmpty(path)) {
            final File file = new File(path);
            if (file != null) {
                // Takes the extension from the last dot in the path. For example, "/x/head.JPG"
                // gives "jpg", and a path with no dot falls back to "png".
                int extSepPos = path.lastIndexOf('.');
                String ext = extSepPos == -1 ? "png" : path.substring(extSepPos + 1).toLowerCase();
                final Call<JSONObject> call = ApiRequestService.getInstance(activity).uploadFile(ext, path);
                // Cancelling the progress dialog aborts the NOS task, if one exists, and cancels
                // the pending server call.
                YUtils.showProgressDialog(this, null, false, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        abortUpload(R.string.user_info_update_cancel);
                        call.cancel();
                    }
                });
                call.enqueue(new Callback<JSONObject>() {
                    @Override
                    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                        JSONObject object = response.body();
                        HttpResult result = new HttpResult(object);
                        if (result != null && result.isSuccess()) {
                            // The FileBean carries the Qiniu key and token in its params, plus the
                            // file id later sent back to the server.
                            uploadedFile = JSON.parseObject(result.getResult().toString(), FileBean.class);
                            uploadToQiniu(file, uploadedFile);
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
                // After 30000 ms (30 s), abortUpload runs with the failure message. It acts only
                // if uploadTask is still set, so once resetUploadState has run, and in project
                // mode where uploadTask stays null, it does nothing.
                new Handler().postDelayed(timeoutTask, 30000);
                // For a personal avatar, the NOS upload runs alongside the server/Qiniu chain.
                // Both chains call resetUploadState, so whichever finishes first dismisses the
                // dialog.
                if (!isProject) {
                NosService nosService = NIMClient.getService(NosService.class);
                uploadTask = nosService.upload(file, "image/jpeg");
                uploadTask.setCallback(new RequestCallbackWrapper<String>() {
                    @Override
                    public void onResult(int code, String url, Throwable exception) {
                        handleUploadResult(code, url, exception);
                    }

                    public void handleUploadResult(int code, String url, Throwable exception) {
                        // The result counts as success only if the code is 200 and the URL is
                        // non-empty. Anything else shows a failure toast and resets the state.
                        if (code != 200 || TextUtils.isEmpty(url)) {
                            Toast.makeText(activity, R.string.user_info_update_failed, Toast.LENGTH_SHORT).show();
                            resetUploadState();
                            return;
                        }
                        // Writes the NOS URL into the AVATAR field of the IM user profile.
                        UserUpdateHelper.update(UserInfoFieldEnum.AVATAR, url, new RequestCallbackWrapper<Void>() {
                            @Override
                            public void onResult(int code, Void result, Throwable exception) {
                                if (code == 200) {
                                    Toast.makeText(activity, R.string.head_update_success, Toast.LENGTH_SHORT).show();
                                    resetUploadState();
                                } else {
                                    Toast.makeText(activity, R.string.head_update_failed, Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                });
                }
            }
        }
    }

    /**
     * Acts only while a NOS upload is recorded. It aborts that upload, shows the given message and
     * resets the state, so a repeated call does nothing.
     */
    private void abortUpload(int tips) {
        if (uploadTask != null) {
            uploadTask.abort();
            Toast.makeText(activity, tips, Toast.LENGTH_SHORT).show();
            resetUploadState();
        }
    }

    private void resetUploadState() {
        // Clearing the handle makes any later timeout or dialog cancel do nothing.
        uploadTask = null;
        YUtils.dismissProgressDialog();
    }

    private Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            abortUpload(R.string.user_info_update_failed);
        }
    };

    /**
     * Uploads the file to Qiniu under the key and token the server issued in fileBean. When it
     * succeeds, the record chosen by isProject is pointed at fileBean's file id.
     */
    private void uploadToQiniu(final File file, final FileBean fileBean) {
        // A new UploadManager is created for each upload. The key and token must come from the
        // server response, not from local data.
        UploadManager uploadManager = new UploadManager();
        ParamsBean params = fileBean.getParams();
        final UpCompletionHandler handler = new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + response);
                // A null or non-OK ResponseInfo ends the chain with a failure toast, so neither
                // record is updated.
                if (info == null || !info.isOK()) {
                    YUtils.showToast("上传头像失败");
                    resetUploadState();
                    return;
                }
                if (!isProject) {
                    updateUserAvatar(fileBean);
                } else {
                    updateProjectAvatar(fileBean);
                }
            }
        };
        // The last argument null means no extra upload options are passed.
        uploadManager.put(file, params.getKey(), params.getToken(), handler, null);
    }

    private void updateProjectAvatar(FileBean fileBean) {
        // Sends the uploaded file id together with projectId. On success the server returns the
        // updated Project, whose icon_url is then shown in photoView.
        ApiRequestService.getInstance(activity).updateProjectIcon(fileBean.getFileid(), projectId).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                JSONObject object = response.body();
                HttpResult result = new HttpResult(object);
                if (result.isSuccess()) {
                    project = JSON.parseObject(result.getResult().toString(), Project.class);
                    if (project != null) {
                        GlideLoadUtils.getInstance().glideLoad(MyHeadImageDetailsActivity.this, project.getIcon_url(), photoView);
                        YUtils.showProgressDialog(activity, "更新信息成功");
                        resetUploadState();
                    }
                } else {
                    YUtils.showProgressDialog(activity, "更新信息失败");
                    YUtils.dismissProgressDialog();
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                // A network failure only dismisses the dialog and gives no message.
                YUtils.dismissProgressDialog();
            }
        });

    }

    private void updateUserAvatar(final FileBean fileBean) {
        // Points the user record at the new file id. On success, getMyInfo re-reads the profile to
        // get the new icon URL. resetUploadState runs right after getMyInfo is queued and does not
        // wait for its reply.
        ApiRequestService.getInstance(activity).updateUserinfo(fileBean.getFileid()).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                JSONObject object = response.body();
                HttpResult result = new HttpResult(object);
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
     * Fetches the current user, stores it in the application holder and reloads photoView from the
     * returned icon_url. isSelect is not read, and a network failure is ignored.
     */
    public void getMyInfo(boolean isSelect) {
        ApiRequestService.getInstance(this).getUserInfo().enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                JSONObject result = response.body();
                HttpResult results = new HttpResult(result);
                if (results.isSuccess() && results.getResult() != null) {
                    userInfo = JSON.parseObject(results.getResult().toString(), UserInfo.class);
                    if (userInfo != null) {
                        TTJDApplication.getHolder().setUser(userInfo, activity);
                        GlideLoadUtils.getInstance().glideLoad(MyHeadImageDetailsActivity.this, userInfo.getIcon_url(), photoView);
                    }
                } else {
                    YUtils.showToast(results.getMessage());
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {

            }
        });
    }

}
