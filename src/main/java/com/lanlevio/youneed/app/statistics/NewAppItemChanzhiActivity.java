/*
 * Lets the user fill in a monthly report made of two EditText fields (ed_thismonth_chanzhi,
 * ed_thismonth_dan), a remark, a month and attached photos, and sends it to the project API. The
 * send button stays disabled until ed_thismonth_chanzhi has text and a month is set, and
 * refreshSubmitState and onTimeSelect recompute that state. Sending first asks is_project_enable.
 * submit then either creates the record at once, or registers the photos with uploadFile, pushes
 * each file to Qiniu with the returned key and token, and calls createChanzhi with the file ids
 * once every upload has reported success. Photos come back through onActivityResult, are
 * compressed and re-saved as JPEG under FileUtils.SDPATH, and are shown by PictureAdapter from the
 * shared photos list.
 */
package com.lanlevio.youneed.app.statistics;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.media.picker.activity.PickerAlbumPreviewActivity;
import com.netease.nim.uikit.common.media.picker.model.PhotoInfo;
import com.netease.nim.uikit.common.util.file.FileUtil;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.view.NoScrollGridView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.app.others.adapter.PictureAdapter;
import com.lanlevio.youneed.app.others.bean.File;
import com.lanlevio.youneed.common.VideoPlayActivity;
import com.lanlevio.youneed.common.dialog.DateDialog;
import com.lanlevio.youneed.common.sharepreference.MyPreferences;
import com.lanlevio.youneed.common.utils.FileUtils;
import com.lanlevio.youneed.common.utils.StringUtil;
import com.lanlevio.youneed.common.utils.TitleBuilder;
import com.lanlevio.youneed.common.utils.UploadImgUtils;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.ddbuildapi.ApiRequestService;
import com.lanlevio.youneed.ddbuildapi.HttpResult;
import com.lanlevio.youneed.uploadfile.bean.FileBean;
import com.lanlevio.youneed.uploadfile.bean.ParamsBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as PictureAdapter's listener for deleting a photo and as DateDialog's listener for the
 * chosen month.
 */
public class NewAppItemChanzhiActivity extends UI implements
        PictureAdapter.ActionListener, DateDialog.OnTimeSelectListener {
    /**
     * Title bar holding the send button, whose enabled state is switched on every send path.
     */
    private TitleBuilder titleBuilder;

    long pid;
    @Bind(R.id.tv_signtimeflag)
    LinearLayout tv_signtimeflag;
    @Bind(R.id.tv_signtime)
    TextView tv_signtime;
    @Bind(R.id.ed_beizhu)
    EditText ed_beizhu;
    @Bind(R.id.ed_thismonth_dan)
    EditText ed_thismonth_dan;
    @Bind(R.id.ed_thismonth_chanzhi)
    EditText ed_thismonth_chanzhi;
    @Bind(R.id.gv_imgs)
    NoScrollGridView gvImgs;
    @Bind(R.id.txtNum)
    TextView txtNum;

    private PictureAdapter pictureAdapter;


    private ArrayList<File> files;


    /**
     * Shared list of picked photos. The same instance is handed to PictureAdapter, so each change
     * must be followed by notifyDataSetChanged, and uploads pair its entries by position with the
     * server's FileBean list.
     */
    private ArrayList<PhotoInfo> photos = new ArrayList<PhotoInfo>();

    /**
     * Device time in the yyyy-MM-dd HH:mm:ss form that parseDate expects. It seeds both the
     * initial month and the date dialog.
     */
    private String currentTime;
    /**
     * Zero means no camera photo has been taken yet; the camera branch of onActivityResult assigns
     * ids from it.
     */
    private int imageIdCounter = 0;
    /**
     * Month sent with the report, kept in yyyy-MM form. createChanzhi appends -01 to it.
     */
    private String signMonth;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.act_new_appitem_chanzhi);
        // Views must be bound before initViews and the month display use them.
        ButterKnife.bind(this);
        pid = MyPreferences.getPid(context);
        currentTime = YUtils.getCurrentTime();
        //转换成年-月
        signMonth = formatDate(4, parseDate(currentTime));
        tv_signtime.setText(signMonth);
        initViews();
    }

    private void initViews() {
        // The send (right) button starts disabled, and the left button runs the same leave check
        // as the back key.
        titleBuilder = new TitleBuilder(this)
                .setCancel()
                .setRightTextEnable(false)
                .setLeftTextOrImgListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isEdittext();
                    }
                })
                .setBack()
                .setLeftText("取消")
                .setMiddleTitleText("产值填报")
                .setRightText("发送")
                .setRightTextOrImgListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Guards against double taps and disables send at once, so a second
                        // request cannot start while the project check and the uploads run. The
                        // failure paths below re-enable it.
                        if (!YUtils.isFastDoubleClick()) {
                            titleBuilder.setRightTextEnable(false);
                            YUtils.showProgressDialog(context);
                            // The project must report enable as true before anything is sent.
                            // Otherwise the server message is shown in an alert.
                            ApiRequestService.getInstance(context)
                                    .is_project_enable(MyPreferences.getPid(context))
                                    .enqueue(new Callback<JSONObject>() {
                                        @Override
                                        public void onResponse(
                                                Call<JSONObject> call,
                                                retrofit2.Response<JSONObject> response) {
                                            JSONObject jsonObject = response.body();
                                            HttpResult result = new HttpResult(jsonObject);
                                            if (result.isSuccess()) {
                                                if (result.getResult() != null) {
                                                    if (result.getResult().optBoolean("enable")) {
                                                        submit();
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
                                            YUtils.showToast(R.string.connect_failure);
                                            YUtils.dismissProgressDialog();
                                            titleBuilder.setRightTextEnable(true);
                                        }
                                    });
                        }
                    }
                });
        titleBuilder.setRightTextEnable(false);
        // Registers the watcher on ed_thismonth_chanzhi that keeps the send button in step with
        // that field's content.
        isContentexit();
        tv_signtimeflag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DateDialog dateDialog = new DateDialog(context);
                // The dialog opens on the current time, not on the month already chosen, and
                // reports back through onTimeSelect.
                dateDialog.setDate(parseDate(currentTime));
                dateDialog.setType(DateDialog.Type.YEAR_MONTH);
                dateDialog.setOnTimeSelectListener(NewAppItemChanzhiActivity.this);
                dateDialog.show();
            }
        });
        files = new ArrayList<File>();
        pictureAdapter = new PictureAdapter(this, 0, photos, 9, 1, this);
        gvImgs.setAdapter(pictureAdapter);
        gvImgs.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The adapter shows one extra cell after the last photo. With 3 photos, positions
                // 0 to 2 are photos and position 3 opens the picker with request code 14, which
                // onActivityResult handles.
                if (position == photos.size()) {
                    YUtils.addPics(NewAppItemChanzhiActivity.this, photos.size(), 14);
                } else {
                    // Paths containing .mp4 play in VideoPlayActivity. Any other path opens the
                    // album preview at the tapped position.
                    if (photos.get(position).getAbsolutePath().contains(".mp4")) {
                        if (photos.get(position).getAbsolutePath().contains(".mp4")) {
                            startActivity(new Intent(context, VideoPlayActivity.class).putExtra("path", photos.get(position).getAbsolutePath()));
                        }
                    } else {
                        PickerAlbumPreviewActivity.start(NewAppItemChanzhiActivity.this, photos, position,
                                false, false, photos, 9);
                    }
                }
            }
        });

        ed_beizhu.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = ed_beizhu.getText().toString();
                // Shows the remark length over 500; for example, 12 characters give 12/500. The
                // remark does not decide whether send is enabled, but each change still rechecks
                // that state.
                txtNum.setText(content.length() + "/500");
                refreshSubmitState();
            }
        });
    }

    /**
     * Only ed_thismonth_chanzhi and ed_thismonth_dan are checked. With both empty the screen
     * closes at once, even if a remark or photos were added; otherwise YUtils.backTixing is called
     * instead.
     */
    public void isEdittext() {
        if (TextUtils.isEmpty(ed_thismonth_chanzhi.getText().toString()) && TextUtils.isEmpty(ed_thismonth_dan.getText().toString())) {
            finish();
        } else {
            YUtils.backTixing(this);
        }
    }

    @Override
    public void onBackPressed() {
        isEdittext();
    }


    /**
     * Parses the yyyy-MM-dd HH:mm:ss form. A string in any other form prints a stack trace and
     * returns null.
     */
    private Date parseDate(String strDate) {

        Date date = null;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        try {
            date = simpleDateFormat.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Type 0 gives full date and time, 1 the date, 2 hour and minute, 3 the date with hour and
     * minute, and 4 year and month. Any other type returns null.
     */
    private String formatDate(int type, Date date) {

        SimpleDateFormat simpleDateFormat;
        String strDate = null;

        switch (type) {
            case 0:
                simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                strDate = simpleDateFormat.format(date);
                break;

            case 1:
                simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                strDate = simpleDateFormat.format(date);
                break;

            case 2:
                simpleDateFormat = new SimpleDateFormat("HH:mm");
                strDate = simpleDateFormat.format(date);
                break;

            case 3:
                simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                strDate = simpleDateFormat.format(date);
                break;
            case 4:
                simpleDateFormat = new SimpleDateFormat("yyyy-MM");
                strDate = simpleDateFormat.format(date);
                break;
            default:
                break;
        }
        return strDate;
    }

    @Override
    public void onTimeSelect(Date date) {
        signMonth = formatDate(4, date);
        Log.i("年月日", signMonth);
        tv_signtime.setText(formatDate(4, date));
        if (!TextUtils.isEmpty(ed_thismonth_chanzhi.getText().toString())) {
            titleBuilder.setRightTextEnable(true);
        } else {
            titleBuilder.setRightTextEnable(false);
        }
    }

    private void updateSubmitEnabled(boolean enable) {
        titleBuilder.setRightTextEnable(enable);
    }

    /**
     * Returns true for an empty argument list. A null view, or empty text in any one view, returns
     * false.
     */
    private boolean areAllFilled(EditText... views) {
        for (EditText v : views) {
            if (v == null || TextUtils.isEmpty(v.getText().toString())) return false;
        }
        return true;
    }

    private boolean isNotEmpty(String s) {
        return !TextUtils.isEmpty(s);
    }

    /**
     * Send needs text in ed_thismonth_chanzhi and a non-empty signMonth. ed_thismonth_dan may stay
     * empty because createChanzhi sends "0" for it.
     */
    private void refreshSubmitState() {
        boolean canSubmit = areAllFilled(ed_thismonth_chanzhi);

        updateSubmitEnabled(canSubmit && isNotEmpty(signMonth));
    }

    /**
     * Each call adds another watcher, so calling it twice on one field rechecks the state twice
     * per change.
     */
    private void watchTextChanges(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshSubmitState();
            }
        });
    }

    /**
     * Called once from initViews. Only ed_thismonth_chanzhi gets this watcher; the remark has its
     * own listener that also calls refreshSubmitState.
     */
    public void isContentexit() {
        watchTextChanges(ed_thismonth_chanzhi);
    }

    @Override
    public void delete(PhotoInfo photo, int position) {
        // Deletes the file on disk first. The entry leaves the list only if that deletion
        // succeeds, so a file that cannot be deleted stays shown.
        java.io.File file = new java.io.File(photos.get(position).getAbsolutePath());
        if (file.delete()) {
            photos.remove(position);
            pictureAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 14 is the picker opened from the add cell. It may return a list of album
        // photos, a single camera file_path, or both.
        if (resultCode == RESULT_OK && requestCode == 14) {
            final ArrayList<PhotoInfo> photoList = (ArrayList<PhotoInfo>) data.getSerializableExtra("photo_list");
            String file_path = data.getStringExtra("file_path");
            if (photoList != null) {
                YUtils.showProgressDialog(context, "图片压缩中...");
                // Compression and re-saving run on a worker thread, and only the finished list is
                // merged into photos on the UI thread, so the adapter's list is changed only on
                // the UI thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        System.out.println(photoList.size());
                        final ArrayList<PhotoInfo> processed = new ArrayList<>();
                        for (int i = 0, size = photoList.size(); i < size; i++) {
                            String fileName = String.valueOf(System.currentTimeMillis());
                            Bitmap bitmap = UploadImgUtils.getCompressedBitmap(NewAppItemChanzhiActivity.this, photoList.get(i).getAbsolutePath());
                            int degree = YUtils.readPictureDegree(photoList.get(i).getAbsolutePath());
                            // Only a reported 90-degree rotation is turned; every other angle is
                            // saved as read.
                            if (degree == 90) {
                                FileUtils.saveBitmap(UploadImgUtils.toturn(bitmap), fileName);
                            } else {
                                FileUtils.saveBitmap(bitmap, fileName);
                            }
                            PhotoInfo picture = new PhotoInfo();
                            picture.setImageId(photoList.get(i).getImageId());
                            // A photo is kept only when SDPATH/<name>.JPEG exists after saving,
                            // and it keeps its original image id.
                            String path = FileUtils.SDPATH + "/" + fileName + ".JPEG";
                            if (FileUtils.fileIsExists(path)) {
                                picture.setAbsolutePath(path);
                                picture.setFilePath("file://" + path);
                                picture.setChoose(true);
                                // Inserting at the front reverses the order: picks A, B, C give C,
                                // B, A, and addAll(0) then places them before the earlier photos.
                                processed.add(0, picture);
                            }
                        }

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                photos.addAll(0, processed);
                                pictureAdapter.notifyDataSetChanged();
                                YUtils.dismissProgressDialog();
                            }
                        });
                    }
                }).start();

            }
            // The single camera file is compressed and saved on the UI thread, unlike the album
            // list.
            if (file_path != null) {
                String fileName = String.valueOf(System.currentTimeMillis());
                Bitmap bitmap = UploadImgUtils.getCompressedBitmap(this,
                        file_path);
                int degree = YUtils.readPictureDegree(file_path);
                if (degree == 90) {
                    FileUtils.saveBitmap(UploadImgUtils.toturn(bitmap), fileName);
                } else {
                    FileUtils.saveBitmap(bitmap, fileName);
                }
                PhotoInfo picture = new PhotoInfo();
                // Camera photos have no picker id, so the first one gets a fixed starting id and
                // each later one gets the next integer.
                if (imageIdCounter == 0) {
                    imageIdCounter = 2147473647;
                    picture.setImageId(imageIdCounter);
                } else {
                    imageIdCounter++;
                    picture.setImageId(imageIdCounter);
                }
                if (FileUtils.fileIsExists(FileUtils.SDPATH + "/" + fileName
                        + ".JPEG")) {
                    picture.setAbsolutePath(FileUtils.SDPATH + "/" + fileName
                            + ".JPEG");
                    picture.setFilePath("file://" + FileUtils.SDPATH + "/"
                            + fileName + ".JPEG");
                    photos.add(0, picture);
                    picture.setChoose(true);
                    pictureAdapter.notifyDataSetChanged();
                }
            }
        } else if (resultCode == RESULT_OK && requestCode == 5) {
            // Code 5 results replace the whole list. An empty or absent list leaves the current
            // photos unchanged.
            ArrayList<PhotoInfo> photoList = (ArrayList<PhotoInfo>) data.getSerializableExtra("photo_list");
            if (photoList != null && photoList.size() > 0) {
                photos.clear();
                photos.addAll(photoList);
                pictureAdapter.notifyDataSetChanged();
            }
        }
    }


    private void submit() {
        // With no photos, the record is created right away with an empty file id string.
        if (photos == null || photos.size() <= 0) {
            ArrayList<String> ids = new ArrayList<String>();
            createChanzhi("");
            ids.clear();
        } else {
            uploadPhotos(photos);
        }
    }

    /**
     * Successes build up during one send attempt. uploadPhotos clears them when an attempt starts.
     */
    private ArrayList<FileBean> uploadSuccessFiles = new ArrayList<>();
    /**
     * Failures of the current attempt. Together with the successes they show when every file has
     * reported back.
     */
    private ArrayList<FileBean> uploadFailedFiles = new ArrayList<>();
    /**
     * FileBean list returned by uploadFile and matched by index to the photos: entry i holds the
     * Qiniu key and token for photo i.
     */
    List<FileBean> uploadedFiles;

    private void uploadPhotos(final ArrayList<PhotoInfo> photoList) {
        // Each send registers the current photos again, so results of an earlier attempt are
        // dropped first.
        uploadSuccessFiles.clear();
        uploadFailedFiles.clear();
        uploadedFiles = null;
        // While uploadedFiles is still set, registration is skipped and uploading resumes at index
        // uploadSuccessFiles.size(). For example, with 5 photos of which 3 succeeded, indices 3
        // and 4 are uploaded.
        if (uploadedFiles != null && uploadedFiles.size() > 0) {
            for (int i = uploadSuccessFiles.size(), size = uploadedFiles.size(); i < size; i++) {
                java.io.File file = new java.io.File(photoList.get(i).getAbsolutePath());
                FileBean fileBean = uploadedFiles.get(i);
                uploadToQiniu(file, fileBean, i);
            }
        } else {
            // Builds one JSON object per photo, holding its extension, file name, width, height
            // and byte size, for the uploadFile registration.
            JSONArray jsonArray = new JSONArray();
            String type = "png";
            for (PhotoInfo filePicture : photoList) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject();
                    // Takes the lowercased text after the last dot, so IMG.JPEG gives jpeg. A path
                    // without a dot keeps the previous photo's type, or png for the first photo.
                    int lastIndex = filePicture.getAbsolutePath().lastIndexOf('.');
                    if (lastIndex != -1)
                        type = filePicture.getAbsolutePath().substring(lastIndex + 1).toLowerCase();
                    jsonObject.put("type", type);
                    jsonObject.put("tvName", FileUtil.getFileNameFromPath(filePicture.getAbsolutePath()));
                    int[] widthHeight = YUtils.getImageWidthHeight(filePicture.getAbsolutePath());
                    jsonObject.put("width", widthHeight[0]);
                    jsonObject.put("height", widthHeight[1]);
                    jsonObject.put("size", new java.io.File(filePicture.getAbsolutePath()).length());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A JSONException skips only the keys not yet put. The partly filled object is
                // still added, because it was created before the puts.
                if (jsonObject != null) jsonArray.put(jsonObject);
            }
            ApiRequestService.getInstance(context).uploadFile(jsonArray.toString()).enqueue(new Callback<JSONObject>() {
                @Override
                public void onResponse(Call<JSONObject> call, retrofit2.Response<JSONObject> response) {
                    JSONObject jsonObject = response.body();
                    HttpResult result = new HttpResult(jsonObject);
                    if (result != null && result.isSuccess()) {
                        // Order matters: FileBean i is uploaded from photoList.get(i), so the
                        // server must list its entries in request order.
                        uploadedFiles = JSON.parseArray(result.getResultArr().toString(), FileBean.class);
                        if (uploadedFiles != null && uploadedFiles.size() > 0) {
                            for (int i = 0, size = uploadedFiles.size(); i < size; i++) {
                                java.io.File file = new java.io.File(photoList.get(i).getAbsolutePath());
                                FileBean fileBean = uploadedFiles.get(i);
                                // All uploads start together. Each one completes separately in
                                // uploadToQiniu's handler, which counts the results.
                                uploadToQiniu(file, fileBean, i);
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
    }

    private void uploadToQiniu(java.io.File file, final FileBean fileBean, final int index) {
        // A new UploadManager is made per file, and the key and token come from the FileBean
        // params the server returned.
        UploadManager uploadManager = new UploadManager();
        ParamsBean paramsBean = fileBean.getParams();
        String key = paramsBean.getKey();
        String token = paramsBean.getToken();
        uploadManager.put(file, key, token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + response);
                        if (info != null) {
                            // This switch only logs the status; the outcome is decided by the 200
                            // check below.
                            switch (info.statusCode) {
                                case 200:
                                    Log.i("qiniu", "上传成功");
                                    break;
                                case 579:
                                    Log.i("qiniu", "回调业务服务器失败。");
                                    break;
                                case 614:
                                    Log.i("qiniu", "目标资源已存在。");
                                    break;
                                case 599:
                                    Log.i("qiniu", "服务端操作失败。");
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
                                default:
                                    Log.i("qiniu", "上传失败");
                                    break;
                            }

                            // Status 200 counts as success and updates the progress text; for
                            // example, 2 of 5 done shows 上传中...2/5.
                            if (info.statusCode == 200) {
                                fileBean.setUploadSuccess(true);
                                uploadSuccessFiles.add(fileBean);
                                YUtils.updateLoadingMessage("上传中..." + uploadSuccessFiles.size() + "/" + photos.size());
                            } else {
                                fileBean.setUploadSuccess(false);
                                uploadFailedFiles.add(fileBean);
                            }
                            // Success is compared with photos.size(), so the record is created
                            // only once every photo has succeeded; for example, 5 photos with 5
                            // successes call createChanzhi.
                            if (uploadSuccessFiles.size() >= photos.size()) {
                                if (uploadSuccessFiles.size() == photos.size()) {
                                    ArrayList<String> ids = new ArrayList<String>();
                                    for (FileBean fileBeans : uploadSuccessFiles) {
                                        // Files whose id is 0 are left out of the id list.
                                        if (fileBeans.getFileid() != 0)
                                            ids.add(fileBeans.getFileid() + "");
                                    }
                                    ArrayList<File> files = new ArrayList<File>();
                                    // The ids go through StringUtil.stringJoin with a comma
                                    // separator and become the fileids argument.
                                    createChanzhi(StringUtil.stringJoin(ids, ","));
                                    ids.clear();
                                    files.clear();
                                }
                            } else {
                                // When not every file has succeeded, the attempt ends and send is
                                // re-enabled once every file has reported back.
                                if (uploadSuccessFiles.size() + uploadFailedFiles.size() == photos.size()) {
                                    // For example, 3 photos with 2 successes and 1 failure add up
                                    // to 3, so the dialog closes and the user can send again.
                                    YUtils.dismissProgressDialog();
                                    titleBuilder.setRightTextEnable(true);
                                }
                            }
                        } else {
                            // A null ResponseInfo is counted neither as success nor as failure; it
                            // only re-enables send.
                            titleBuilder.setRightTextEnable(true);
                        }

                    }

                }, new UploadOptions(null, null, false, new UpProgressHandler() {
                    @Override
                    public void progress(String key, double percent) {
                        Log.i("qiniu", key + ": " + percent);
                    }
                }, null));
    }

    public void createChanzhi(String fileids) {
        // Sends the remark, the file ids, the project id from preferences, the fixed type chanzhi,
        // the ed_thismonth_chanzhi text, and the ed_thismonth_dan text with empty text sent as
        // "0". It also sends signMonth with -01 appended, so a yyyy-MM month becomes the first day
        // of that month.
        ApiRequestService.getInstance(context).create_chanzhi(ed_beizhu.getText().toString(), fileids,
                MyPreferences.getPid(context), "chanzhi", ed_thismonth_chanzhi.getText().toString(),
                ed_thismonth_dan.getText().toString().equals("") ? "0" : ed_thismonth_dan.getText().toString(), signMonth + "-01").enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, retrofit2.Response<JSONObject> response) {
                JSONObject jsonObject = response.body();
                HttpResult result = new HttpResult(jsonObject);
                // On success the activity returns result code 1003 and closes; otherwise the
                // server message is shown and send is re-enabled. The progress dialog is dismissed
                // in both cases.
                if (result.isSuccess()) {
                    YUtils.showToast("创建成功");
                    setResult(1003);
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

}
