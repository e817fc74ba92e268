/*
 * Uploads local photos and videos to Qiniu storage in three stages: filter, token request, then
 * one upload per file. upload() counts entries whose fileid is non-zero as already done and
 * collects the rest. requestUploadTokens asks the app server for a key and token per file, then
 * pairs each returned FileBean with the photo at the same position. uploadToQiniu starts a put per
 * file, and each completion updates the shared successCount and failCount. checkUploadFinished
 * then reports success or uploadError once the counts reach totalCount. Callers set photos, an
 * optional total and the listener before calling upload(); destroy() drops the lists and the
 * listener afterwards.
 */
package com.lanlevio.youneed.common.utils;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.netease.nim.uikit.common.media.picker.model.PhotoInfo;
import com.netease.nim.uikit.common.util.file.FileUtil;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.lanlevio.youneed.ddbuildapi.ApiRequestService;
import com.lanlevio.youneed.ddbuildapi.HttpResult;
import com.lanlevio.youneed.uploadfile.bean.FileBean;
import com.lanlevio.youneed.uploadfile.bean.ParamsBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*
 * description : 七牛上传
 */
public class QiniuUploadManager {

    /**
     * Used for the network check in upload() and to obtain the ApiRequestService instance.
     */
    private Context context;

    // 上传文件所需要的值
    private List<FileBean> uploadedFiles;

    // 上传的文件路径
    private ArrayList<PhotoInfo> photos; // 全部的集合
    /**
     * Includes photos skipped by upload() because they already carry a fileid, not only uploads
     * finished in this run.
     */
    private int successCount;        //成功上传文件的数量
    /**
     * Counts only completions whose status code is not 200; a completion with null info changes
     * neither counter.
     */
    private int failCount;          // 上传失败的文件数量
    /**
     * checkUploadFinished compares against this value, so it must equal the number of photos that
     * will be accounted for, or neither final callback fires.
     */
    private int totalCount;         // 总共上传文件的数量

    /**
     * Read by the UpCancellationSignal of every running put, so one flag stops all of them.
     */
    private boolean cancelled = false; //是否需要取消

    //监听网络请求提供token和监听七牛上传返回
    private OnUploadResponseListener listener;

    /**
     * Kept so cancel() can abort the token request while it is still in flight; it is replaced on
     * each requestUploadTokens call.
     */
    private Call<JSONObject> call; //请求的call，用来进行取消操作

    public boolean isCancel() {
        return cancelled;
    }

    public void setCancel(boolean cancelled) {
        this.cancelled = cancelled;
    }

    /**
     * Stops a pending token request and raises the flag that running uploads poll through the
     * UpCancellationSignal in uploadToQiniu.
     */
    public void cancel() {
        if (call != null) call.cancel();

        cancelled = true;
    }

    public QiniuUploadManager(Context context) {

        this.context = context;
    }

    /*
     * function ：设置需要上传的图片集合
     */
    public QiniuUploadManager setUploadPhotos(ArrayList<PhotoInfo> photos) {

        this.photos = photos;
        // A null list leaves totalCount at its previous value; calling setUploadTotal before this
        // method has its value overwritten, so setUploadTotal must come after.
        if (photos != null) totalCount = photos.size();
        return this;
    }

    /*
     * function : 设置手动设置要上传的总的图片个数 (不传递默认就是图片集合photos集合的长度)
     */
    public QiniuUploadManager setUploadTotal(int total) {

        this.totalCount = total;
        return this;
    }

    /*
     * function ： 设置监听
     */
    public QiniuUploadManager setListener(OnUploadResponseListener listener) {

        this.listener = listener;
        return this;
    }

    /*
     * function : 真正开始上传的方法
     */
    public void upload() {

        // Checked before anything else, so an offline call reports networdError even when photos
        // is empty.
        if (!CheckHasNet.isNetWorkOk(context)) {

            if (listener != null) listener.networdError();
            return;
        }

        if (photos == null || photos.size() == 0) {

            if (listener != null) listener.uploadError();
            return;
        } else {

            // Resetting here lets a later upload() on the same instance act as a retry without
            // carrying counts over from the earlier run.
            failCount = 0;
            successCount = 0;
            cancelled = false;

            ArrayList<PhotoInfo> unUploadPhotos = new ArrayList<>();
            for (PhotoInfo photo : photos) {

                // Example: 5 photos, 3 with fileid > 0 and totalCount 5 gives successCount 3, so
                // tokens are requested only for the other 2.
                if (photo.getFileid() == 0) { //0是未上传成功的图片，上传成功了会返回的是大于0的id
                    unUploadPhotos.add(photo);
                } else { //过滤上传成功的文件
                    successCount++;
                }
            }

            // 全部都上传成功
            if (successCount == totalCount) {

                if (listener != null) listener.success();
                return;
            } else { // 有需要重新上传的文件

                // This branch is reached when successCount differs from totalCount, which with the
                // default total means at least one photo still has fileid 0.
                if (unUploadPhotos.size() > 0) {

                    requestUploadTokens(unUploadPhotos);
                } else {

                    requestUploadTokens(photos);
                }
            }
        }
    }

    /*
     *function :获取七牛云上传token
     */
    private void requestUploadTokens(final ArrayList<PhotoInfo> photoInfos) {

        // One JSON object per file, in list order; the response is matched back to photoInfos by
        // the same order.
        JSONArray jsonArray = new JSONArray();
        // 后缀在循环外保存，没有后缀的文件沿用上一个文件的后缀
        String postfix = "png";
        for (PhotoInfo photoInfo : photoInfos) {

            JSONObject jb = null;
            try {
                jb = new JSONObject();

                // A file with no dot in its path keeps the previous file's suffix, e.g. "a.JPG"
                // then "b" sends "jpg" for both, since the suffix is lower-cased.
                int index = photoInfo.getAbsolutePath().lastIndexOf('.');
                if (index != -1) {
                    postfix = photoInfo.getAbsolutePath().substring(index + 1).toLowerCase();  //获取文件的格式后缀(jpg,png......)
                }

                // Images send type, pixel width and height, file name and byte size; videos send
                // only a fixed type and name.
                if (!photoInfo.isVideo()) { // 图片添加到上传集合

                    jb.put("type", postfix);
                    int[] sizes = YUtils.getImageWidthHeight(photoInfo.getAbsolutePath());
                    jb.put("width", sizes[0]);
                    jb.put("height", sizes[1]);

                    File file = new File(photoInfo.getAbsolutePath());
                    jb.put("name", FileUtil.getFileNameFromPath(photoInfo.getAbsolutePath()));
                    jb.put("size", file.length());
                } else {

                    //视频上传
                    jb.put("type", "mp4");
                    jb.put("name", "视频" + ".mp4");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A JSONException thrown mid-way still appends the partly filled object, so positions
            // in the request stay aligned with photoInfos.
            if (jb != null) jsonArray.put(jb);
        }

        // The request body is the JSON array serialized as a string.
        call = ApiRequestService.getInstance(context).uploadFile(jsonArray.toString());
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {

                HttpResult httpResult = new HttpResult(response.body());

                if (httpResult != null && httpResult.isSuccess()) {

                    // The result array is parsed with fastjson into FileBean objects that carry
                    // the upload params and the server's fileid.
                    uploadedFiles = JSON.parseArray(httpResult.getResultArr().toString(), FileBean.class);

                    if (uploadedFiles != null && uploadedFiles.size() > 0) {

                        // Item i is paired with photoInfos item i, so the server must return
                        // entries in request order.
                        for (int i = 0, size = uploadedFiles.size(); i < size; i++) {

                            uploadedFiles.get(i).setPhoto(photoInfos.get(i));
                            // Every put is started here without waiting for the others, so
                            // completions arrive in any order and all of them update the same
                            // counters.
                            uploadToQiniu(uploadedFiles.get(i));
                        }
                    } else { // 服务器返回的上传文件的集合有问题,提示用户上传图片失败

                        // Token problems go to requestCertificate and leave the counters
                        // untouched, so checkUploadFinished is not reached.
                        if (listener != null) listener.requestCertificate();
                    }
                } else { // 有问题

                    if (listener != null) listener.requestCertificate();
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {

                if (listener != null) listener.requestCertificate();  //因为网络问题token没有成功获取
            }
        });
    }

    /*
     * function : 上传文件
     */
    private void uploadToQiniu(final FileBean fileBean) {

        // The file path comes from the PhotoInfo that was attached to this FileBean in
        // requestUploadTokens.
        File file = new File(fileBean.getPhoto().getAbsolutePath());

        UploadManager uploadManager = new UploadManager();

        ParamsBean params = fileBean.getParams();

        // Key and token come from the server's params; the UploadOptions below carry no custom
        // params or MIME type, CRC checking off, a progress logger and the shared cancel flag.
        uploadManager.put(file, params.getKey(), params.getToken(), new UpCompletionHandler() {

            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {

                Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + res);
                // With null info nothing is counted, so this file never contributes to reaching
                // totalCount.
                if (info != null) {

                    // The switch only logs a reason; whether the file counts as uploaded is
                    // decided solely by the 200 test below.
                    switch (info.statusCode) {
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

                    if (info.statusCode == 200) { // 上传成功

                        fileBean.setUploadSuccess(true);
                        // Copying the server fileid onto the PhotoInfo is what makes the next
                        // upload() skip this photo as already uploaded.
                        fileBean.getPhoto().setFileid(fileBean.getFileid());
                        fileBean.getPhoto().setUploadSucceess(true); // 设置上传成功

                        successCount++;

                        if (listener != null)
                            listener.uploadProgress(successCount, failCount, totalCount);
                    } else {// 上传失败

                        fileBean.setUploadSuccess(false);
                        failCount++;

                        if (listener != null)
                            listener.uploadProgress(successCount, failCount, totalCount);
                    }

                    // Called after every completion, so the final callback fires on the last one
                    // to arrive.
                    checkUploadFinished();
                }
            }
        }, new UploadOptions(null, null, false, new UpProgressHandler() {

            @Override
            public void progress(String key, double percent) {

                // Percent is only logged and is not forwarded to the listener.
                Log.i("qiniu", key + ": " + percent);
            }
        }, new UpCancellationSignal() {

            @Override
            public boolean isCancelled() {

                // The Qiniu SDK polls this during the put; cancel() setting the flag to true stops
                // running uploads.
                return cancelled;
            }
        }));
    }

    /*
     *function : 检测当前的上传状态，是上传完成（所有的文件上传成功了，还是有问题）
     */
    private void checkUploadFinished() {

        // Example: totalCount 4 with 3 successes and 1 failure gives 3 + 1 = 4, so uploadError
        // fires; with only 3 completions so far, neither callback fires.
        if (successCount == totalCount) {

            if (listener != null) listener.success();
        } else if (successCount + failCount == totalCount) { // 只要没有全部上传成功就是有问题

            if (listener != null) listener.uploadError();
        }
    }

    /*
     * function ：上传结束后释放资源
     */
    public void destroy() {

        // photos is the same list object passed to setUploadPhotos, so clearing it here also
        // empties the caller's list.
        if (uploadedFiles != null) {
            uploadedFiles.clear();
            uploadedFiles = null;
        }

        if (photos != null) {
            photos.clear();
            photos = null;
        }

        if (listener != null) listener = null;
    }

    /*
     * function ：上传结果状态的回调
     */
    public interface OnUploadResponseListener {

        /**
         * Called from upload() when there is no connection, before any counters are reset.
         */
        void networdError(); // 无网络连接

        void requestCertificate(); //token获取失败

        /**
         * The success value includes photos that already had a fileid before this run.
         */
        void uploadProgress(int success, int failed, int total); //上传中进度的回调

        void success(); //所有的图片都上传成功的回调


        void uploadError(); //图片上传发生错误，有的文件上传成功了 有的却失败了。
    }
}
