/*
 * Runs a feedback screen: the user types text, attaches up to nine pictures or videos, and send
 * posts them to the server. Picker and camera results arrive in onActivityResult, where each image
 * is compressed, turned when its stored degree is 90, saved under FileUtils.SDPATH and put at the
 * front of photos, which the grid's PictureAdapter shows. On send, submit either posts the text
 * alone through createSuggest or calls uploadPhotos. uploadPhotos asks the server for one FileBean
 * per photo, then uploads each file to Qiniu with that bean's key and token. Completion handlers
 * fill uploadSuccessList and uploadFailList, and the feedback is posted with the joined file ids
 * once every file has succeeded. A later send with the same photos re-uploads only the missing
 * files, and most failure paths re-enable the send button.
 */
package com.lanlevio.youneed.user.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.media.picker.PickImageHelper;
import com.netease.nim.uikit.common.media.picker.activity.PickerAlbumPreviewActivity;
import com.netease.nim.uikit.common.media.picker.model.PhotoInfo;
import com.netease.nim.uikit.common.util.file.FileUtil;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.umeng.analytics.MobclickAgent;
import com.view.NoScrollGridView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.app.others.adapter.PictureAdapter;
import com.lanlevio.youneed.common.VideoPlayActivity;
import com.lanlevio.youneed.common.utils.FileUtils;
import com.lanlevio.youneed.common.utils.StringUtil;
import com.lanlevio.youneed.common.utils.TitleBuilder;
import com.lanlevio.youneed.common.utils.UploadImgUtils;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.ddbuildapi.ApiRequestService;
import com.lanlevio.youneed.ddbuildapi.HttpResult;
import com.lanlevio.youneed.lftools.Lf_BaseView;
import com.lanlevio.youneed.lftools.Lf_SingleEditView;
import com.lanlevio.youneed.uploadfile.bean.FileBean;
import com.lanlevio.youneed.uploadfile.bean.ParamsBean;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements PictureAdapter.ActionListener so the adapter can call delete when an attachment is
 * removed.
 */
public class NewSuggestActivity extends UI implements PictureAdapter.ActionListener {


    /**
     * Both views are assigned by ButterKnife.bind in onCreate through the generated ViewBinder, so
     * they are null before that call.
     */
    @Bind(R.id.gv_imgs)
    NoScrollGridView gvImgs;
    @Bind(R.id.lf_et_content)
    Lf_SingleEditView lfEtContent;


    private PictureAdapter pictureAdapter;
    /**
     * New items are inserted at index 0, and pickImages caps the list at nine; a grid click at
     * position photos.size() opens the picker.
     */
    private ArrayList<PhotoInfo> photos = new ArrayList<>();//上传的视屏或者图片
    /**
     * Kept across sends: entry i is paired with photos entry i, and the field stays null until the
     * server answers uploadFile.
     */
    List<FileBean> uploadedFiles;//七牛文件信息
    /**
     * Both lists are filled by Qiniu completion handlers and compared with photos.size() to tell
     * when an upload attempt has finished.
     */
    private ArrayList<FileBean> uploadSuccessList = new ArrayList<>();//上传到七牛成功的FileBean
    private ArrayList<FileBean> uploadFailList = new ArrayList<>();//上传到七牛失败的FileBean
    /**
     * Copy of photos taken at the last uploadFile request; uploadPhotos compares it with equals to
     * decide whether a send is a retry of the same set.
     */
    private ArrayList<PhotoInfo> uploadedPhotos;//uploadedFiles 对应的图片列表
    private TitleBuilder titleBuilder;
    /**
     * Zero means no camera shot has been added yet; after the first shot it holds the last id
     * handed out, and each later shot gets the next value.
     */
    private int photoIdCounter = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.act_new_suggest);
        // Must run before lfEtContent and gvImgs are used below, since this call assigns them.
        ButterKnife.bind(this);

        lfEtContent.init(R.string.txt_hint_suggest, 500, 8, 8,
                true,
                Lf_BaseView.ShowLine.ALL, true, true);
        // The left button goes through exitIfEmpty like the back key. The right button disables
        // itself before submit, so a second tap cannot start a parallel send, and
        // YUtils.isFastDoubleClick filters quick repeats.
        titleBuilder = new TitleBuilder(this).setRightText(R.string.send).setCancel()
                .setLeftTextOrImgListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        exitIfEmpty();
                    }
                }).setRightText("发送").setRightTextOrImgListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!YUtils.isFastDoubleClick()) {
                            titleBuilder.setRightTextEnable(false);
                            submit();
                        }
                    }
                });
        // Send starts disabled; updateSubmitState enables it only once the text is non-empty.
        titleBuilder.setRightTextEnable(false);
        titleBuilder.setMiddleTitleText("意见反馈");
        // The adapter is given the photos list itself, so changes to photos appear after
        // notifyDataSetChanged.
        pictureAdapter = new PictureAdapter(this, 0, photos, 9, 1, this);
        gvImgs.setAdapter(pictureAdapter);
        gvImgs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cell just past the last photo opens the picker; for example, with 3 photos,
                // position 3 picks more and positions 0 to 2 open the item.
                if (position == photos.size()) {
                    pickImages();
                } else {
                    //这里是把已经选中的图片当成默认值传递过去
                    if (photos.get(position).getAbsolutePath() != null && photos.get(position).getAbsolutePath().endsWith(".mp4")) {
                        startActivity(new Intent(context, VideoPlayActivity.class).putExtra("path", photos.get(position).getAbsolutePath()));
                    } else {
                        PickerAlbumPreviewActivity.start(NewSuggestActivity.this, photos, position, false, false, photos, 9);
                    }

                }
            }
        });
        watchText(lfEtContent.getEditText());
    }

    private void watchText(EditText et) {
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the text back from lfEtContent rather than from s, updates its character
                // count, and re-evaluates the send button after each edit.
                String data = lfEtContent.getText();
                lfEtContent.setTextCount(data.length());
                updateSubmitState();
            }
        });
    }

    /**
     * 根据输入信息决定提交按钮状态
     */
    private void updateSubmitState() {
        setSubmitEnabled(allFilled(lfEtContent.getEditText()));
    }

    /**
     * Returns false at the first null field or empty text; with no arguments it returns true.
     */
    private boolean allFilled(EditText... ets) {
        for (EditText et : ets) {
            if (et == null || TextUtils.isEmpty(et.getText().toString())) {
                //至少有一个为空
                return false;
            }
        }
        return true;
    }

    private void setSubmitEnabled(boolean b) {
        titleBuilder.setRightTextEnable(b);
    }

    /**
     * The dialog shown here is dismissed on the empty-text branch below, or later in the upload
     * and post callbacks.
     */
    private void submit() {
        YUtils.showProgressDialog(context, "");
        // Empty text aborts the send and re-enables the button so the user can type and try again.
        if (lfEtContent.getText().length() == 0) {
            YUtils.showToast("请输入问题和意见");
            YUtils.dismissProgressDialog();
            titleBuilder.setRightTextEnable(true);
            YUtils.dismissProgressDialog();
        } else {  //上传图片
            // With attachments, the feedback is posted only after the uploads finish; without
            // them, it is posted at once with no fileids.
            if (photos != null && photos.size() > 0) {
                uploadPhotos(photos);
            } else {
                createSuggest(null);
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // 14 is the request code pickImages passes to YUtils.pickImage. The result carries a list
        // of picked photos, a camera file path, or both, and each branch below runs when its extra
        // is present.
        if (resultCode == RESULT_OK && requestCode == 14) {
            final ArrayList<PhotoInfo> photoList = (ArrayList<PhotoInfo>) data.getSerializableExtra("photo_list");
            final String realPath = data.getStringExtra("file_path");//拍照回来，返回文件的路径

            if (photoList != null) {
                // Compression runs on a separate thread; only the adapter refresh and the dialog
                // dismissal are posted back with runOnUiThread.
                YUtils.showProgressDialog(context, "图片压缩中...");
                /**
                 * 开启新线程
                 */
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        System.out.println(photoList.size());
                        String picName;
                        /**
                         * photoList.size() 选择照片的多少
                         */
                        for (int i = 0, len = photoList.size(); i < len; i++) {
                            // The current time in milliseconds becomes the file name. The path is
                            // rebuilt as SDPATH/picName.JPEG to check that saveBitmap wrote the file,
                            // and a photo is added only when that file exists.
                            picName = String.valueOf(System.currentTimeMillis());
                            //正常图片或者与翻转的图片宽度和高度会有压缩处理或大小限制
                            Bitmap bitmap = UploadImgUtils.getCompressedBitmap(NewSuggestActivity.this, photoList.get(i).getAbsolutePath());
                            // A photo whose stored degree reads 90 is turned before saving; any
                            // other angle is saved as it is.
                            if (YUtils.readPictureDegree(photoList.get(i).getAbsolutePath()) == 90) {
                                FileUtils.saveBitmap(UploadImgUtils.toturn(bitmap), picName);
                            } else {
                                FileUtils.saveBitmap(bitmap, picName);
                            }
                            PhotoInfo photoInfo = new PhotoInfo();
                            // The picked photo's image id is kept, and only the path changes to
                            // point at the saved copy.
                            photoInfo.setImageId(photoList.get(i).getImageId());
                            String absolutePath = FileUtils.SDPATH + "/" + picName + ".JPEG";
                            if (FileUtils.fileIsExists(absolutePath)) {
                                photoInfo.setAbsolutePath(absolutePath);
                                photoInfo.setFilePath("file://" + absolutePath);
                                photoInfo.setChoose(true);
                                // Each copy goes to index 0, so when picks A then B are processed
                                // in order, B ends up first.
                                photos.add(0, photoInfo);
                            }
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Runs once, after the whole list has been processed, so the grid
                                // redraws a single time.
                                pictureAdapter.notifyDataSetChanged();
                                YUtils.dismissProgressDialog();
                            }
                        });
                    }
                }).start();
            }
            if (realPath != null) {
                // The camera branch does the same compression and saving, but on the UI thread and
                // for a single file.
                String picName = String.valueOf(System.currentTimeMillis());
                //正常图片或者与翻转的图片宽度和高度会有压缩处理或大小限制
                Bitmap bitmap = UploadImgUtils.getCompressedBitmap(this, realPath);
                if (YUtils.readPictureDegree(realPath) == 90) {
                    FileUtils.saveBitmap(UploadImgUtils.toturn(bitmap), picName);
                } else {
                    FileUtils.saveBitmap(bitmap, picName);
                }
                PhotoInfo photoInfo = new PhotoInfo();
                // Camera shots get ids from photoIdCounter: the first gets 2147473647, and later
                // ones get 2147473648, 2147473649 and so on.
                if (photoIdCounter == 0) {//第一次去取id值
                    photoInfo.setImageId(2147473647);
                    photoIdCounter = 2147473647;
                } else
                    photoInfo.setImageId(++photoIdCounter);
                String absolutePath = FileUtils.SDPATH + "/" + picName + ".JPEG";
                // If the save did not produce the file, the shot is dropped without a message.
                if (FileUtils.fileIsExists(absolutePath)) {
                    photoInfo.setAbsolutePath(absolutePath);
                    photoInfo.setFilePath("file://" + absolutePath);
                    photos.add(0, photoInfo);
                    photoInfo.setChoose(true);
                    pictureAdapter.notifyDataSetChanged();
                }
            }
        } else if (resultCode == RESULT_OK && requestCode == 5) {//预览页返回的图片列表
            // Request code 5 returns a list that replaces photos wholesale; an empty or missing
            // list leaves photos unchanged.
            ArrayList<PhotoInfo> extra = (ArrayList<PhotoInfo>) data.getSerializableExtra("photo_list");
            if (extra != null && extra.size() > 0) {
                photos.clear();
                photos.addAll(extra);
                pictureAdapter.notifyDataSetChanged();
            }
        }
    }




    @Override
    public void onBackPressed() {
        exitIfEmpty();
    }

    public void saveImage() {

    }

    /**
     * 返回键监听
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so exitIfEmpty decides whether to leave; onBackPressed goes
        // through the same check.
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 返回键
            exitIfEmpty();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 从图库选择图片或使用相机拍照
     */
    private void pickImages() {
        // At nine attachments picking is refused; otherwise the picker may return up to 9 -
        // photos.size() more, for example 4 when 5 are attached.
        if (photos.size() == 9) {
            YUtils.showToast("最多上传9张");
        } else {
            PickImageHelper.PickImageOption option = new PickImageHelper.PickImageOption();
            option.titleResId = R.string.add_pic;
            //不裁剪
            option.crop = false;
            //选择照片的数量
            option.multiSelectMaxCount = 9 - photos.size();
            //可以多选
            option.multiSelect = true;
            //返回的图像宽度
            option.cropOutputImageWidth = 240;
            //返回的图像高度
            option.cropOutputImageHeight = 240;
            // 14 is the request code that onActivityResult checks for picker and camera results.
            YUtils.pickImage(context, 14, option);
        }
    }


    @Override
    public void delete(PhotoInfo photoInfo, int position) {
        // The entry is looked up by position, and it leaves the list only when File.delete reports
        // success.
        File file = new File(photos.get(position).getAbsolutePath());

        if (file.delete()) {
            photos.remove(position);
            pictureAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Uploads in two steps: the server receives a JSON array describing each photo and answers
     * with file entries, then each file goes to Qiniu. The parameter shadows the field of the same
     * name.
     */
    private void uploadPhotos(final ArrayList<PhotoInfo> photos) {
        if (uploadedFiles != null && uploadedFiles.size() > 0 && photos.equals(uploadedPhotos)) {//重新上传之前上传失败的文件
            // Retry path: the server already issued the file entries for the same photos, so only
            // the entries not yet in uploadSuccessList are uploaded again. When all of them are
            // already uploaded, the feedback is posted directly.
            uploadFailList.clear();
            if (uploadSuccessList.size() == uploadedFiles.size()) {
                createSuggest(joinFileIds());
                return;
            }
            // Index i ties uploadedFiles entry i to photos entry i. uploadFailList was just
            // cleared, so the completion check in uploadToQiniu counts only this retry's failures.
            for (int i = 0, len = uploadedFiles.size(); i < len; i++) {
                if (!uploadSuccessList.contains(uploadedFiles.get(i))) {
                    File file = new File(photos.get(i).getAbsolutePath());
                    uploadToQiniu(file, uploadedFiles.get(i), i);
                }
            }
            return;
        }
        // A new photo set resets all earlier upload state and copies the list, so a later send can
        // tell whether it is a retry.
        uploadedFiles = null;
        uploadSuccessList.clear();
        uploadFailList.clear();
        uploadedPhotos = new ArrayList<>(photos);
        JSONArray paramsJArr = new JSONArray();
        // type starts as png and is overwritten only when a path has a dot, so a path with no
        // extension reuses the previous photo's type; for example, b.JPEG gives jpeg.
        String type = "png";
        for (PhotoInfo photo : photos) {
            JSONObject json = null;
            try {
                json = new JSONObject();
                int i = photo.getAbsolutePath().lastIndexOf('.');
                if (i != -1) {
                    type = photo.getAbsolutePath().substring(i + 1).toLowerCase();
                }
                json.put("type", type);
                json.put("tvName", FileUtil.getFileNameFromPath(photo.getAbsolutePath()));
                // wh holds width at index 0 and height at index 1, as sent below.
                int[] wh = YUtils.getImageWidthHeight(photo.getAbsolutePath());
                json.put("width", wh[0]);
                json.put("height", wh[1]);
                json.put("size", new File(photo.getAbsolutePath()).length());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A failed put is only printed, so the partly filled object is still added.
            if (json != null) {
                paramsJArr.put(json);
            }
        }
        // Entries in the server's result are paired with photos by index in the loop below.
        ApiRequestService.getInstance(context).uploadFile(paramsJArr.toString()).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                HttpResult httpResult = new HttpResult(response.body());
                if (httpResult != null && httpResult.isSuccess()) {
                    // fastjson maps the result array to FileBean objects; an empty or missing list
                    // is treated as a failed upload.
                    uploadedFiles = JSON.parseArray(httpResult.getResultArr().toString(), FileBean.class);
                    if (uploadedFiles != null && uploadedFiles.size() > 0) {
                        for (int i = 0, len = uploadedFiles.size(); i < len; i++) {
                            File file = new File(photos.get(i).getAbsolutePath());
                            // Every Qiniu upload starts at once; their completion handlers run
                            // independently and meet in the shared success and fail lists.
                            uploadToQiniu(file, uploadedFiles.get(i), i);
                        }
                    } else {
                        YUtils.dismissProgressDialog();
                        YUtils.showToast("上传失败");
                        titleBuilder.setRightTextEnable(true);
                    }
                } else {
                    YUtils.dismissProgressDialog();
                    YUtils.showToast("上传失败");
                    titleBuilder.setRightTextEnable(true);
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                YUtils.showToast("上传失败");
                YUtils.dismissProgressDialog();
                titleBuilder.setRightTextEnable(true);
            }
        });

    }

    /**
     * Builds a comma-separated list of server file ids from the successful uploads in completion
     * order, skipping ids of 0; for example, ids 12 and 15 give 12,15.
     */
    private String joinFileIds() {
        ArrayList<String> fileids = new ArrayList<>();
        for (FileBean fb : uploadSuccessList) {
            if (fb.getFileid() != 0) {
                fileids.add(fb.getFileid() + "");
            }
        }
        return StringUtil.stringJoin(fileids, ",");
    }

    /**
     * Each file gets its own UploadManager. index is its position in photos.
     */
    private void uploadToQiniu(File file, final FileBean fileBean, final int index) {
        UploadManager uploadManager = new UploadManager();
        ParamsBean paramsBean = fileBean.getParams();
        // put sends the file under the key and token that the server issued in the bean's params.
        uploadManager.put(file, paramsBean.getKey(), paramsBean.getToken(),
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        //res包含hash、key等信息，具体字段取决于上传策略的设置
                        Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + res);
                        // 200 is the only success; the switch only logs, and the outcome is
                        // decided by the check below.
                        if (info != null) {
                            int statusCode = info.statusCode;
                            switch (statusCode) {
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
                            // The progress text counts successes against photos.size(); for
                            // example, the second success of three shows 2/3.
                            if (statusCode == 200) {
                                fileBean.setUploadSuccess(true);
                                uploadSuccessList.add(fileBean);
                                YUtils.updateLoadingMessage("上传中..." + uploadSuccessList.size() + "/" + photos.size());
                            } else {
                                fileBean.setUploadSuccess(false);
                                uploadFailList.add(fileBean);
                            }
                            // Once every file has reported back with files still missing, the
                            // attempt ends: the dialog closes and send is re-enabled so the user
                            // can retry through the path above. Until then the attempt keeps
                            // running.
                            if (uploadSuccessList.size() < photos.size()) {
                                if (uploadSuccessList.size() + uploadFailList.size() == photos.size()) {
                                    YUtils.dismissProgressDialog();
                                    titleBuilder.setRightTextEnable(true);
                                }
                            } else if (uploadSuccessList.size() == photos.size()) {
                                //所有图片上传七牛成功
                                createSuggest(joinFileIds());
                            }
                        } else {
                            // With no ResponseInfo the bean goes into neither list, so the
                            // completion checks are skipped and send is re-enabled here.
                            titleBuilder.setRightTextEnable(true);
                        }
                    }
                }, new UploadOptions(null, null, false, new UpProgressHandler() {
                    @Override
                    public void progress(String key, double percent) {
                        // Progress is only logged; the dialog text changes only when an upload
                        // completes.
                        Log.i("qiniu", key + ": " + percent);
                    }
                }, null));
    }

    /**
     * Posts the text, plus the comma list of file ids when present, to
     * nsp2/project/demand_feedback. Success closes the screen; a failed response shows the
     * server's message and re-enables send.
     */
    public void createSuggest(String fileids) {
        Map<String, String> params = new HashMap<>();
        params.put("content", lfEtContent.getText());
        if (fileids != null) {
            params.put("fileids", fileids);

        }
        ApiRequestService.getInstance(context).post("nsp2/project/demand_feedback", params).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                HttpResult httpResult = new HttpResult(response.body());
                if (httpResult.isSuccess()) {
                    YUtils.showToast("反馈已经提交");
                    NewSuggestActivity.this.finish();
                } else {
                    YUtils.showToast(httpResult.getMessage());
                    titleBuilder.setRightTextEnable(true);
                }
                // Reached for both outcomes of a response, so the dialog closes either way.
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

    private void exitIfEmpty() {
        // Leaves at once only when there is neither text nor an attachment; otherwise it calls
        // YUtils.backTixing instead of finishing.
        if (TextUtils.isEmpty(lfEtContent.getText()) && (photos == null || photos.size() <= 0)) {
            this.finish();
        } else {
            YUtils.backTixing(this);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reports this screen's resume and pause to the Umeng analytics agent, paired with onPause
        // below.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
