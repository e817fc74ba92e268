/*
 * Shows a grid of up to nine photos for a project or a user, and lets the user view, add and
 * delete them. New photos are uploaded when the screen is left. Photos from the intent carry a
 * server file id. Photos picked here start at id 0, are compressed to local JPEG files and go into
 * the shared photos list that the adapter draws. Going back gathers the id-0 photos into newPhotos
 * and runs the upload: a metadata request returns one bean per file, each file goes to Qiniu, and
 * once all succeed their ids are submitted. A non-zero projectId selects the project endpoints for
 * delete and submit, and 0 selects the user ones.
 */
package com.lanlevio.youneed.app.others;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.netease.nim.demo.TTJDApplication;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.media.picker.PickImageHelper;
import com.netease.nim.uikit.common.media.picker.model.PhotoInfo;
import com.netease.nim.uikit.common.util.file.FileUtil;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.umeng.analytics.MobclickAgent;
import com.view.NoScrollGridView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.app.others.adapter.PictureAdapter;
import com.lanlevio.youneed.app.others.bean.File;
import com.lanlevio.youneed.common.ImageDetailsActivity;
import com.lanlevio.youneed.common.VideoPlayActivity;
import com.lanlevio.youneed.common.utils.FileUtils;
import com.lanlevio.youneed.common.utils.StringUtil;
import com.lanlevio.youneed.common.utils.TTJDTipTextUtils;
import com.lanlevio.youneed.common.utils.TitleBuilder;
import com.lanlevio.youneed.common.utils.UploadImgUtils;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.ddbuildapi.ApiRequestService;
import com.lanlevio.youneed.ddbuildapi.HttpResult;
import com.lanlevio.youneed.greendao.gen.Project;
import com.lanlevio.youneed.greendao.gen.UserInfo;
import com.lanlevio.youneed.uploadfile.bean.FileBean;
import com.lanlevio.youneed.uploadfile.bean.ParamsBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implementing PictureAdapter.ActionListener lets the adapter call delete below with the tapped
 * photo and its grid position.
 */
public class UpdatePhotoActivity extends UI implements PictureAdapter.ActionListener {

    /**
     * Passed to the image picker and matched again in onActivityResult. A result with any other
     * request code is ignored there.
     */
    private static final int FINAL_CHOOSE_IMAGE_REQUEST = 14;

    @Bind(R.id.gv_imgs)
    NoScrollGridView gvImgs;

    @Bind(R.id.tv_alert)
    TextView tvAlert;

    @Bind(R.id.ll_youhao)
    LinearLayout youhaoLL;

    private View contentView;

    private PictureAdapter pictureAdapter;

    private String title;

    /**
     * Read only in onCreate to seed photos.
     */
    private ArrayList<File> files;
    /**
     * Backing list of the grid, shared by reference with pictureAdapter. A position equal to its
     * size is the add cell. Entries with file id 0 exist only locally and have not been uploaded.
     */
    private ArrayList<PhotoInfo> photos = new ArrayList<PhotoInfo>();
    /**
     * Rebuilt by goBack from the id-0 entries of photos. Its size is the target count that the
     * upload callbacks compare against, to tell a partial upload from a finished one.
     */
    private ArrayList<PhotoInfo> newPhotos = new ArrayList<PhotoInfo>();
    /**
     * View-only mode: the add cell does nothing, the alert text is cleared, and back closes
     * without uploading.
     */
    private boolean isLook = false;
    /**
     * Filled only from a submit or delete response on the project endpoints. It is returned to the
     * caller with result code 6.
     */
    private Project project;
    /**
     * Stays 0 unless the project_id extra is present. That 0 is what sends deletes and submits to
     * the user endpoints.
     */
    private long projectId;
    private long userId;

    /**
     * Assigned only from a user-endpoint submit or delete response. goBack checks it to decide
     * whether to set result code 6.
     */
    UserInfo userInfo = null;

    @Override
    public void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        context = this;
        contentView = View.inflate(this, R.layout.act_update_photo, null);
        setContentView(contentView);

        // Each id is read only when its extra exists, otherwise it keeps its default of 0.
        if (getIntent().hasExtra("project_id"))
            projectId = getIntent().getLongExtra("project_id", 0);
        if (getIntent().hasExtra("user_id"))
            userId = getIntent().getIntExtra("user_id", 0);

        title = getIntent().getStringExtra("title");

        // Each incoming File becomes a PhotoInfo with its URL as file path and its s_id as file
        // id. A non-zero id keeps it out of newPhotos in goBack, so it is not uploaded again.
        if (getIntent().hasExtra("files")) {
            files = (ArrayList<File>) getIntent().getSerializableExtra("files");
            if (files != null && files.size() > 0) {
                for (File f : files) {
                    PhotoInfo photoInfo = new PhotoInfo();
                    photoInfo.setFilePath(f.getUrl());
                    photoInfo.setFileid(f.getS_id());
                    photos.add(photoInfo);
                }
            }

        }

        isLook = getIntent().getBooleanExtra("isLook", false);

        // The back text depends on the from extra, and its click runs goBack, the same path as the
        // hardware back key. Without a title extra the default title text is used.
        new TitleBuilder(this).setLeftText(TTJDTipTextUtils
                .backTipTextFromFlag(getIntent().getStringExtra("from"))).setBack().setLeftTextOrImgListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack();
            }
        }).setMiddleTitleText(title != null ? title : "相册");

        // Must run after setContentView, because the binder finds the views in the inflated
        // layout. The bound fields are null until this line, so no view access may move above it.
        ButterKnife.bind(this);

        if (isLook) {
            // In view-only mode the alert text is cleared.
            tvAlert.setText(null);
        }

        // The adapter gets the shared photos list itself, so later changes to photos show after
        // notifyDataSetChanged. The limit passed is 9, and the fifth argument is 0 in view-only
        // mode and 1 otherwise.
        pictureAdapter = new PictureAdapter(this, 0, photos, 9, isLook ? 0 : 1, this);
        // An empty album in view-only mode shows youhaoLL instead of an empty grid.
        if (photos.size() == 0 && isLook) {
            youhaoLL.setVisibility(View.VISIBLE);
        }
        gvImgs.setAdapter(pictureAdapter);
        gvImgs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int position, long l) {
                // The cell one past the last photo is the add button. With 3 photos, position 3
                // opens the picker, but only when not in view-only mode.
                if (position == photos.size()) {
                    //add button
                    if (!isLook)
                        pickImage();
                } else {
                    // A photo whose absolute path ends in .mp4 opens the video player with that
                    // path. Any other tap opens the image viewer.
                    if (photos.get(position).getAbsolutePath() != null
                            && photos.get(position).getAbsolutePath().endsWith(".mp4")) {
                        startActivity(new Intent(context, VideoPlayActivity.class)
                                .putExtra("path", photos.get(position).getAbsolutePath()));
                    } else if (photos != null && photos.size() > 0) {
                        int len = photos.size();
                        String[] url = new String[len];
                        for (int j = 0; j < len; j++) {
                            if (photos.get(j).getFilePath().startsWith("http"))
                                url[j] = photos.get(j).getFilePath();
                            else
                                url[j] = photos.get(j).getFilePath();
                        }
                        startActivity(new Intent(context, ImageDetailsActivity.class)
                                .putExtra("image_array", url)
                                .putExtra("image_position", position));
                        overridePendingTransition(R.anim.push_in_detail,
                                R.anim.push_out_detail);
                    }
                }
            }
        });

        initData();
    }

    /**
     * The back key goes through goBack, so new photos are uploaded before leaving.
     */
    @Override
    public void onBackPressed() {
        goBack();
    }


    /**
     * The album is capped at 9. The picker allows only the free slots, so 6 photos give a
     * multi-select limit of 3, and a full album shows a toast instead.
     */
    private void pickImage() {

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
            YUtils.pickImage(context, FINAL_CHOOSE_IMAGE_REQUEST, option);
        }
    }

    private void initData() {
        initViews();
    }

    @SuppressWarnings("deprecation")
    private void initViews() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the MobclickAgent.onPause call below. Each resume of this screen is matched
        // by one pause.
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
        // Only a successful picker result is handled, and only while fewer than 9 photos are held.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == FINAL_CHOOSE_IMAGE_REQUEST) {
                if (photos.size() < 9) {
                    @SuppressWarnings("unchecked")
                    final ArrayList<PhotoInfo> selectedList = (ArrayList<PhotoInfo>) data.getSerializableExtra("photo_list");
                    final String path = data.getStringExtra("file_path");      // 原图
                    if (selectedList != null) {
                        // Compression runs on a worker thread behind a progress dialog. The
                        // results go into photos only inside runOnUiThread, because the adapter
                        // reads that list on the UI thread.
                        YUtils.showProgressDialog(context, "图片压缩中...");
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                System.out.println(selectedList.size());
                                // The free slots are computed again, so a selection longer than
                                // the space left is cut. With 7 photos and 4 selected, max is 2
                                // and only the first two are processed.
                                int maxCount = 9 - photos.size();
                                int length = selectedList != null ? selectedList.size() : 0;
                                int max = length > maxCount ? maxCount : length;//处理超过最大数可能造成的 超出数组越界
                                final ArrayList<PhotoInfo> processed = new ArrayList<>();
                                for (int i = 0; i < max; i++) {
                                    // The current time in milliseconds names the file. The
                                    // existence check below expects it at SDPATH/<name>.JPEG.
                                    String fileName = String.valueOf(System.currentTimeMillis());
                                    Bitmap bitmap = UploadImgUtils.getCompressedBitmap(UpdatePhotoActivity.this, selectedList.get(i).getAbsolutePath());

                                    // When readPictureDegree reports 90, the bitmap passes through
                                    // toturn before saving. Other angles are saved as they are.
                                    if (YUtils.readPictureDegree(selectedList.get(i).getAbsolutePath()) == 90) {
                                        FileUtils.saveBitmap(UploadImgUtils.toturn(bitmap), fileName);
                                    } else {
                                        FileUtils.saveBitmap(bitmap, fileName);
                                    }
                                    PhotoInfo photoInfo = new PhotoInfo();
                                    String savedPath = FileUtils.SDPATH + "/" + fileName + ".JPEG";
                                    // A photo is kept only if its saved file exists. Each is
                                    // inserted at index 0, so processed ends up in reverse order:
                                    // picking A then B gives [B, A].
                                    if (FileUtils.fileIsExists(savedPath)) {
                                        photoInfo.setAbsolutePath(savedPath);
                                        photoInfo.setFilePath("file://" + savedPath);
                                        processed.add(0, photoInfo);
                                    } else if (FileUtils.fileIsExists(savedPath)) {
                                        photoInfo.setAbsolutePath(savedPath);
                                        photoInfo.setFilePath("file://" + savedPath);
                                        processed.add(0, photoInfo);
                                    }
                                }
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Processed photos go in front of the existing ones, and
                                        // the dialog is closed once the grid is refreshed.
                                        photos.addAll(0, processed);
                                        pictureAdapter.notifyDataSetChanged();
                                        YUtils.dismissProgressDialog();
                                    }
                                });
                            }
                        }).start();
                    }

                    // A single returned path is compressed the same way, but on the UI thread, and
                    // appended at the end. If no compressed copy exists, the original file is used
                    // when it exists, otherwise nothing is added.
                    if (path != null) {
                        String fileName = String.valueOf(System.currentTimeMillis());
                        Bitmap bitmap = UploadImgUtils.getCompressedBitmap(UpdatePhotoActivity.this, path);

                        if (YUtils.readPictureDegree(path) == 90) {
                            FileUtils.saveBitmap(UploadImgUtils.toturn(bitmap), fileName);
                        } else {
                            FileUtils.saveBitmap(bitmap, fileName);
                        }
                        PhotoInfo photoInfo = new PhotoInfo();
                        if (FileUtils.fileIsExists(FileUtils.SDPATH + "/" + fileName + ".JPEG")) {
                            photoInfo.setAbsolutePath(FileUtils.SDPATH + "/" + fileName + ".JPEG");
                            photoInfo.setFilePath("file://" + FileUtils.SDPATH + "/" + fileName + ".JPEG");
                            photos.add(photoInfo);
                            pictureAdapter.notifyDataSetChanged();
                        } else if (FileUtils.fileIsExists(path)) {
                            photoInfo.setAbsolutePath(path);
                            photoInfo.setFilePath("file://" + path);
                            photos.add(photoInfo);
                            pictureAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void delete(final PhotoInfo photo, final int position) {
        // File id 0 marks a photo that is not on the server, so only its local file is deleted,
        // and the grid changes only if that delete succeeds. Server photos need confirmation and
        // then a delete request.
        if (photo.getFileid() == 0) {//说明没有网络请求，直接删除
            java.io.File file = new java.io.File(photos.get(position).getAbsolutePath());
            if (file.delete()) {//删除本地图片更新界面
                photos.remove(position);
                pictureAdapter.notifyDataSetChanged();
            }
        } else {
            YUtils.comfirmAlert(UpdatePhotoActivity.this, "删除该图片", "确定", new QMUIDialogAction.ActionListener() {
                @Override
                public void onClick(QMUIDialog dialog, int index) {
                    dialog.dismiss();
                    // The position captured when the dialog opened is the one removed from photos,
                    // once the server confirms the delete.
                    if (projectId != 0)
                        deleteProjectImage("" + photo.getFileid(),position);
                    else
                        deleteUserImage("" + photo.getFileid(),position);
                }
            });
        }

    }

    /**
     * View-only mode just closes. Otherwise the id-0 photos are gathered into newPhotos. If there
     * are none, result code 6 is set when an earlier delete filled userInfo or project, and the
     * screen closes. If there are some, the upload starts behind a dialog, and the screen closes
     * only after the submit succeeds. An empty album closes with result code 7.
     */
    private void goBack() {
        if (isLook) {
            finish();
        } else if (photos != null && photos.size() > 0) {
            newPhotos.clear();
            int i = 0;
            for (PhotoInfo p : photos) {
                if (p.getFileid() == 0) {
                    i++;
                    newPhotos.add(p);
                }
            }
            if (i <= 0) {//没有新添加的照片
                if (userInfo != null)
                    setResult(6);
                else if (project != null)
                    setResult(6, new Intent().putExtra("project", project));
                finish();
            } else {
                YUtils.showProgressDialog(context, "上传中…", false, null);
                uploadPhotos(newPhotos);
            }

        } else {
            setResult(7);
            finish();
        }
    }

    /**
     * Two-stage upload. The first call sends one metadata object per photo and gets back one
     * FileBean (params key and token) per photo. Each file then goes to Qiniu with its own bean.
     * If uploadedList is already filled from an earlier attempt, the metadata call is skipped.
     * Only beans not yet in uploadSucceeded are re-sent. When all have succeeded, only the submit
     * is repeated.
     */
    private void uploadPhotos(final ArrayList<PhotoInfo> photos) {
        // Retry path: uploadedList is kept from the first attempt and matched by index with
        // photos, which here is the newPhotos argument. goBack rebuilds newPhotos in the same
        // order. Clearing uploadFailed makes the completion count in uploadFile3 start over for
        // this attempt.
        if (uploadedList != null && uploadedList.size() > 0) {
            int len = uploadedList.size();
            uploadFailed.clear();
            // All beans already succeeded in an earlier attempt, so only the submit is repeated.
            if (uploadSucceeded.size() == newPhotos.size()) {
                submitUploaded();
                return;
            }

            for (int i = 0; i < len; i++) {
                if (!uploadSucceeded.contains(uploadedList.get(i)))
                    uploadFile3(new java.io.File(photos.get(i).getAbsolutePath()), uploadedList.get(i), i);
            }
        } else {
            JSONArray jsonArray = new JSONArray();
            // str keeps its previous value when a path has no dot, starting from png. A path such
            // as /x/a.JPEG gives jpeg.
            String str = "png";
            for (PhotoInfo p : photos) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject();
                    int i = p.getAbsolutePath().lastIndexOf('.');
                    if (i != -1) {
                        str = p.getAbsolutePath().substring(i + 1).toLowerCase();
                    }
                    jsonObject.put("type", str);
                    jsonObject.put("tvName", FileUtil.getFileNameFromPath(p.getAbsolutePath()));
                    // Width and height are the first two elements of getImageWidthHeight's array.
                    // size is the file length in bytes, and a missing file reads as 0.
                    int[] size = YUtils.getImageWidthHeight(p.getAbsolutePath());
                    jsonObject.put("width", size[0]);
                    jsonObject.put("height", size[1]);
                    java.io.File file = new java.io.File(p.getAbsolutePath());
                    jsonObject.put("size", file.length());

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // jsonObject is non-null once constructed, so an entry is added even if a put
                // threw partway.
                if (jsonObject != null)
                    jsonArray.put(jsonObject);
            }

            // The response array is parsed into FileBeans, and bean i is used for photo i. An
            // empty array, an unsuccessful result or a network failure closes the dialog and shows
            // a failure toast. The user stays on the screen and can press back to run this again.
            ApiRequestService.getInstance(context).uploadFile(jsonArray.toString()).enqueue(new Callback<JSONObject>() {
                @Override
                public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                    HttpResult result = new HttpResult(response.body());
                    if (result != null && result.isSuccess()) {
                        uploadedList = JSON.parseArray(result.getResultArr().toString(), FileBean.class);
                        if (uploadedList != null && uploadedList.size() > 0) {
                            int len = uploadedList.size();
                            for (int i = 0; i < len; i++) {
                                java.io.File file = new java.io.File(photos.get(i).getAbsolutePath());
                                uploadFile3(file, uploadedList.get(i), i);
                            }
                        } else {
                            YUtils.dismissProgressDialog();
                            YUtils.showToast("上传失败");
                        }
                    } else {
                        YUtils.dismissProgressDialog();
                        YUtils.showToast("上传失败");
                    }
                }

                @Override
                public void onFailure(Call<JSONObject> call, Throwable t) {
                    YUtils.showToast("上传失败");
                    YUtils.dismissProgressDialog();
                }
            });
        }
    }

    /**
     * Beans with file id 0 are left out of the joined list. projectId picks the project or the
     * user submit endpoint.
     */
    private void submitUploaded() {
        ArrayList<String> ids = new ArrayList<String>();
        for (FileBean fb : uploadSucceeded) {
            if (fb.getFileid() != 0)
                ids.add(fb.getFileid() + "");
        }
        if (projectId != 0)
            submitProjectImages(StringUtil.stringJoin(ids, ","));
        else
            submitUserImages(StringUtil.stringJoin(ids, ","));
    }

    /**
     * Null until the first metadata response, then kept, so a retry reuses the same beans and keys
     * instead of asking the server again.
     */
    List<FileBean> uploadedList;
    /**
     * Holds beans whose Qiniu upload returned status 200. It is never cleared, so it grows across
     * retries until it matches the size of newPhotos.
     */
    private ArrayList<FileBean> uploadSucceeded = new ArrayList<>();
    /**
     * Holds beans that failed during the current attempt. uploadPhotos clears it before each
     * retry.
     */
    private ArrayList<FileBean> uploadFailed = new ArrayList<>();

    /**
     * Uploads one file to Qiniu under the key and token from its bean's params. The switch only
     * logs what the status code means. Status 200 adds the bean to uploadSucceeded and sets the
     * dialog text to a count such as 2/3, and any other code adds it to uploadFailed. A null
     * ResponseInfo is counted neither way.
     */
    private void uploadFile3(java.io.File file, final FileBean fileBean, final int index) {

        UploadManager uploadManager = new UploadManager();
        ParamsBean paramsBean = fileBean.getParams();
        uploadManager.put(file, paramsBean.getKey(), paramsBean.getToken(),
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + response);
                        if (info != null) {
                            int code = info.statusCode;

                            switch (code) {
                                case 200:
                                    Log.i("qiniu", "上传成功");
                                    break;
                                case 400:
                                    Log.i("qiniu", "请求报文格式错误，报文构造不正确或者没有完整发送。");
                                    break;
                                case 401:
                                    Log.i("qiniu", "上传凭证无效。");
                                    break;
                                case 413:
                                    Log.i("qiniu", "上传内容长度大于 fsizeLimit中指定的长度限制。");
                                    break;
                                case 579:
                                    Log.i("qiniu", "回调业务服务器失败。");
                                    break;
                                case 599:
                                    Log.i("qiniu", "服务端操作失败。");
                                    break;
                                case 614:
                                    Log.i("qiniu", "目标资源已存在。");
                                    break;
                                default:
                                    Log.i("qiniu", "上传失败");
                                    break;
                            }

                            if (code == 200) {//上传成功
                                fileBean.setUploadSuccess(true);
                                uploadSucceeded.add(fileBean);
                                YUtils.updateLoadingMessage("上传中…" + uploadSucceeded.size() + "/" + newPhotos.size());
                            } else {
                                fileBean.setUploadSuccess(false);
                                uploadFailed.add(fileBean);
                            }

                            // While not every new photo has succeeded, the dialog is dismissed
                            // once every sent file has reported back, leaving the user here
                            // to press back again. Once all succeed, the non-zero file ids are
                            // joined, e.g. "12,15", and submitted to the project or user endpoint.
                            if (uploadSucceeded.size() < newPhotos.size()) {//上传没有完成
                                if (uploadSucceeded.size() + uploadFailed.size() == newPhotos.size()) {
                                    YUtils.dismissProgressDialog();
                                }

                            } else if (uploadSucceeded.size() == newPhotos.size()) {//全部上传成功
                                //提交图片
                                submitUploaded();
                            }
                        }


                    }
                }, new UploadOptions(null, null, false,//调用正常上传请求使用null
                        new UpProgressHandler() {
                            @Override
                            public void progress(String key, double percent) {
                                Log.i("qiniu", key + ": " + percent);
                            }
                        }, null)
        );
    }

    /**
     * Sends the joined ids with projectId. On success, a returned project is stored and set as the
     * result with code 6, and the screen closes. On an unsuccessful result the server message is
     * shown and the screen stays open. The dialog is dismissed after every response or failure.
     */
    private void    submitProjectImages(String projectIds) {
        ApiRequestService.getInstance(context).create_project_images(projectIds,projectId).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                HttpResult result = new HttpResult(response.body());
                if (result.isSuccess()) {
                    YUtils.showToast("提交成功");
                    if (result.getResult() != null) {
                        project = JSON.parseObject(result.getResult().toString(), Project.class);
                        setResult(6, new Intent().putExtra("project", project));
                    }
                    finish();
                } else {
                    YUtils.showToast(result.getMessage());
                }
                YUtils.dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                YUtils.dismissProgressDialog();
                YUtils.showToast(R.string.connect_failure);
            }
        });
    }

    /**
     * On success the entry at the captured position leaves photos and the grid refreshes. A
     * returned project is stored and set as the result, so a later back press without new photos
     * still reports it.
     */
    private void deleteProjectImage(String image_ids, final int position) {
        ApiRequestService.getInstance(context).delete_project_images(image_ids , projectId).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                HttpResult result = new HttpResult(response.body());
                if (result.isSuccess()) {
                    YUtils.showToast("删除成功");
                    if (result.getResult() != null) {
                        project = JSON.parseObject(result.getResult().toString(), Project.class);
                        setResult(6, new Intent().putExtra("project", project));
                    }
                    photos.remove(position);
                    pictureAdapter.notifyDataSetChanged();
                } else {
                    YUtils.showToast(result.getMessage());
                }
                YUtils.dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                YUtils.dismissProgressDialog();
                YUtils.showToast(R.string.connect_failure);
            }
        });
    }

    /**
     * Same flow as submitProjectImages for the user endpoint. A returned UserInfo is also stored
     * in the application holder before result code 6 is set.
     */
    private void submitUserImages(String image_ids) {
        ApiRequestService.getInstance(context).create_user_images(image_ids).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                HttpResult result = new HttpResult(response.body());
                if (result.isSuccess()) {
                    YUtils.showToast("提交成功");
                    if (result.getResult() != null) {
                        userInfo = JSON.parseObject(result.getResult().toString(), UserInfo.class);
                        TTJDApplication.getHolder().setUser(userInfo, context);
                        setResult(6);
                    }
                    finish();
                } else {
                    YUtils.showToast(result.getMessage());
                }
                YUtils.dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                YUtils.dismissProgressDialog();
                YUtils.showToast(R.string.connect_failure);
            }
        });
    }

    /**
     * Counterpart of deleteProjectImage for user images. A returned UserInfo replaces the holder's
     * user and fills userInfo, which makes goBack set result code 6.
     */
    private void deleteUserImage(String image_ids, final int position) {
        ApiRequestService.getInstance(context).delete_user_images(image_ids).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                HttpResult result = new HttpResult(response.body());
                if (result.isSuccess()) {
                    YUtils.showToast("删除成功");
                    if (result.getResult() != null) {
                        userInfo = JSON.parseObject(result.getResult().toString(), UserInfo.class);
                        TTJDApplication.getHolder().setUser(userInfo, context);
                        setResult(6);
                    }
                    photos.remove(position);
                    pictureAdapter.notifyDataSetChanged();
                } else {
                    YUtils.showToast(result.getMessage());
                }
                YUtils.dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                YUtils.dismissProgressDialog();
                YUtils.showToast(R.string.connect_failure);
            }
        });
    }
}
