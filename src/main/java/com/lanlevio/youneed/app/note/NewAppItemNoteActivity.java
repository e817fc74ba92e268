/*
 * Screen for writing a new note or editing an existing one, with text, up to nine photos or one
 * recorded video, and a location. onCreate reads the intent extras, and for a new note it starts a
 * location client whose listener fills latitude, longitude, poiName and address. Picking images or
 * capturing video adds entries to photoList through onActivityResult. On save, each attachment is
 * uploaded in two steps: the API is first asked for upload params, then the file is sent with the
 * Qiniu UploadManager. A shared counter calls createSign once every upload has finished or failed,
 * and createSign creates or updates the note and closes the screen.
 */
package com.lanlevio.youneed.app.note;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.baidu.mapapi.SDKInitializer;
import com.netease.nim.uikit.business.session.activity.CaptureVideoActivity;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.media.picker.PickImageHelper;
import com.netease.nim.uikit.common.media.picker.model.PhotoInfo;
import com.netease.nim.uikit.common.util.file.FileUtil;
import com.netease.nim.uikit.common.util.storage.StorageType;
import com.netease.nim.uikit.common.util.storage.StorageUtil;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.umeng.analytics.MobclickAgent;
import com.view.NoScrollGridView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.app.others.adapter.PictureAdapter;
import com.lanlevio.youneed.app.others.bean.File;
import com.lanlevio.youneed.app.sign.SignItem;
import com.lanlevio.youneed.common.BaiduMapActivity;
import com.lanlevio.youneed.common.VideoPlayActivity;
import com.lanlevio.youneed.common.utils.FileUtils;
import com.lanlevio.youneed.common.utils.TitleBuilder;
import com.lanlevio.youneed.common.utils.UploadImgUtils;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.ddbuildapi.ApiRequestService;
import com.lanlevio.youneed.ddbuildapi.HttpResult;
import com.lanlevio.youneed.uploadfile.bean.FileBean;
import com.lanlevio.youneed.uploadfile.bean.ParamsBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewAppItemNoteActivity extends UI implements BDLocationListener, PictureAdapter.ActionListener {


    /**
     * Request code for the image picker; onActivityResult uses it to tell picked photos apart from
     * video capture, which uses request code 1.
     */
    private static final int REQ = 14;
    @Bind(R.id.gv_imgs)
    NoScrollGridView gvImgs;
    private PictureAdapter picAdapter;

    /**
     * Non-null only when the screen was opened with an existing note under the "obj" extra; when
     * present, onCreate switches to edit mode and fills the form from it.
     */
    private SignItem signItem;
    private boolean textChanged;
    @Bind(R.id.tv_responsers)
    TextView tvResponsers;
    @Bind(R.id.tv_alert_who)
    TextView tvAlertWho;
    private ArrayList<File> attachments;
    private TextView countText;

    @Bind(R.id.etjcnr)
    EditText etContent;

    @Bind(R.id.add_pic)
    ImageView addPic;
    @Bind(R.id.add_video)
    ImageView addVideo;
    /**
     * Set by chooseVideoFromCamera just before the recorder is launched, then checked by
     * onCaptureVideoResult to see whether a non-empty file was written.
     */
    private java.io.File videoFile;
    private LocationClient locationClient;
    private BDLocation bdLocation;
    private MyLocationListener locationListener = new MyLocationListener();

    @Bind(R.id.tv_sign_address)
    TextView tvSignAddress;
    /********** data ***********/
    private ArrayList<PhotoInfo> photoList = new ArrayList<>();
    private TitleBuilder titleBuilder;
    private String address;
    private double longitude;
    private String poiName;
    private double latitude;
    @Bind(R.id.txtDate)
    TextView txtDate;
    @Bind(R.id.txtTime)
    TextView txtTime;
    private Date createDate;

    /**********其它 ***********/
    private ArrayList<FileBean> pendingFiles = new ArrayList<>();
    /**
     * uploadedFiles and failedFiles are cleared at the start of each submit and filled by the
     * Qiniu completion callback.
     */
    private ArrayList<FileBean> uploadedFiles = new ArrayList<>();
    private ArrayList<FileBean> failedFiles = new ArrayList<>();
    /**
     * Holds the API reply of the latest upload request. Each callback passes its own parsed bean
     * on to uploadToQiniu, so a later reply overwriting this field does not mix up files.
     */
    private FileBean uploadResult;
    /**
     * Counts finished uploads, whether they succeeded or failed. When it
     * equals photoList.size(), the note is created.
     */
    private int uploadedCount = 0;
    private boolean isEdit = false;

    /**
     * Zero means no project; createSign then uses the create_memo overload without a project id.
     */
    private long projectId;
    private View.OnClickListener emptyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras are read first because isEdit and signItem decide below whether location
        // tracking starts at all.
        signItem = (SignItem) getIntent().getSerializableExtra("obj");
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        projectId = getIntent().getLongExtra("project_id", 0);
        context = this;

        // Location is tracked only for a brand-new note. Editing keeps the saved coordinates, and
        // locationClient stays null, which onResume and onDestroy check for.
        if (!isEdit && signItem == null) {
            // 初始化百度定位服务
            SDKInitializer.initialize(getApplicationContext());
            // 声明LocationClient类
            locationClient = new LocationClient(getApplicationContext());
            // 注册监听
            locationClient.registerLocationListener(locationListener);
            // 启动定位
            startLocation();

        }

        // The layout must be set before ButterKnife.bind, because the binder requires every bound
        // view to exist.
        setContentView(R.layout.act_new_appitem_note);
        ButterKnife.bind(this);
        titleBuilder = new TitleBuilder(this);
        // Save starts disabled and is enabled only by the text watcher below, once the content is
        // non-empty.
        titleBuilder.setRightTextEnable(false);
        countText = (TextView) findViewById(R.id.txtNum);
        txtTime = (TextView) findViewById(R.id.txtTime);
        final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        // An existing note forces edit mode even when the isEdit extra was false, so saving goes
        // to update_momo.
        if (signItem != null) {
            isEdit = true;
            Date createdDate = YUtils.stringDateToDate(signItem.getCreate_time());
            {
                // Shows the note's stored creation time as year-month-day plus weekday, and the
                // time as HH:mm, e.g. a note created at 14:05 shows "14:05".
                txtDate.setText(YUtils.longtimeToDateYMD(YUtils.stringDateToLong(signItem.getCreate_time())) + " " + TimeUtil.getWeekOfDate(createdDate));
                txtTime.setText(YUtils.longtimeToDate(createdDate, simpleDateFormat));
            }
        } else {
            // For a new note the current moment becomes the creation date, shown as yyyy-MM-dd
            // followed by the weekday.
            createDate = new Date();

            txtDate.setText(dateFormat.format(createDate) + " " + TimeUtil.getWeekOfDate(createDate));
            txtTime.setText(YUtils.longtimeToDate(createDate, simpleDateFormat));
        }
        titleBuilder.setMiddleTitleText("笔记详情").setCancel().setLeftTextOrImgListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackdialog();
            }
        });
        if (signItem != null) {

            etContent.setText(signItem.getText());
            tvSignAddress.setText(signItem.getAddress());
            // Missing coordinates become 0, and the address click handler treats 0,0 as no
            // location and does nothing.
            latitude = signItem.getLat() == null ? 0 : signItem.getLat();
            longitude = signItem.getLng() == null ? 0 : signItem.getLng();
            poiName=signItem.getPoi();
            address=signItem.getAddress();
            tvSignAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the map only when at least one coordinate is non-zero. Latitude 0 with
                    // longitude 0 opens nothing; any other pair is passed as the "lat" and "lng"
                    // extras.
                    if (latitude != 0.0 || longitude != 0.0) {
                        context.startActivity(new Intent(context, BaiduMapActivity.class).putExtra("lat", latitude).putExtra("lng", longitude));
                    }
                }
            });
        } else {
            titleBuilder.setMiddleTitleText("新建笔记")
                    .setCancel();
            tvSignAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same rule as in edit mode, but here the coordinates are the ones filled in
                    // by MyLocationListener.
                    if (latitude != 0.0 || longitude != 0.0) {
                        context.startActivity(new Intent(context, BaiduMapActivity.class).putExtra("lat", latitude).putExtra("lng", longitude));

                    }
                }
            });
        }
        // The save click is throttled by YUtils.isFastDoubleClick, so a double tap does not start
        // two rounds of uploads.
        titleBuilder.setRightText("保存").setRightTextOrImgListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 防止重复点击
                if (!YUtils.isFastDoubleClick()) {
                    submit();
                }
            }
        });

        attachments = new ArrayList<>();
        // The adapter shows photoList directly with a limit of 9, and reports deletions back
        // through this activity's delete callback.
        picAdapter = new PictureAdapter(this, 0, photoList, 9, 1, this);
        gvImgs.setAdapter(picAdapter);

        gvImgs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only video entries react to a tap: a path containing ".mp4" opens in
                // VideoPlayActivity, and photos are ignored.
                if (photoList.get(position).getAbsolutePath().contains(".mp4")) {
                    startActivity(new Intent(context, VideoPlayActivity.class).putExtra("path", photoList.get(position).getAbsolutePath()));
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
                String content = etContent.getText().toString();
                // The counter is rebuilt on every edit, e.g. 12 characters show "12/150".
                countText.setText(content.length() + "/150");
                textChanged = true;
                // Keeps save enabled exactly while the content is non-empty; submit still rejects
                // empty content with a toast.
                if (content.length() > 0) {
                    titleBuilder.setRightTextEnable(true);
                } else {
                    titleBuilder.setRightTextEnable(false);
                }

            }
        });
    }

    /**
     * Empty content stops here with a toast. With attachments, every upload starts at once, and
     * createSign runs later from whichever callback finishes last; without attachments the note is
     * created straight away.
     */
    private void submit() {
        if (etContent.getText().toString().length() == 0) {
            YUtils.showToast("请填写内容");
            return;
        }

        if (photoList != null && photoList.size() > 0) {
            // The counter and result lists are reset first, so a second save after an earlier
            // round starts counting from zero.
            uploadedCount = 0;
            uploadedFiles.clear();
            failedFiles.clear();
            for (int i = 0, size = photoList.size(); i < size; i++) {
                // Uploads run concurrently; their completion order is not fixed, and only their
                // count matters.
                uploadImage(photoList.get(i).getAbsolutePath());
            }
        } else {
            createSign(latitude, longitude, poiName, address);
        }

    }

    public void selectImage(View view) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Request code 1 is the video recorder. Its result is handled whatever the result code,
        // because onCaptureVideoResult checks the file itself.
        switch (requestCode) {
            case 1:
                onCaptureVideoResult(data);
                break;
            default:
                break;
        }
        if (resultCode == RESULT_OK) {
            if (requestCode == REQ) {
                //新图片
                if (photoList.size() < 9) {
                    ArrayList<PhotoInfo> resultPhotoList = (ArrayList<PhotoInfo>) data.getSerializableExtra("photo_list");
                    String filePath = data.getStringExtra("file_path");
                    if (resultPhotoList != null) {
                        System.out.println(resultPhotoList.size());
                        // Only as many picked photos as there are free slots are added. For
                        // example, 6 in the list and 5 picked gives 3 free slots, so the first 3
                        // are taken.
                        int nowListSize = 9 - photoList.size();

                        int index = 0;
                        if (resultPhotoList != null) {
                            index = resultPhotoList.size();
                        }
                        if (index > nowListSize) {
                            index = nowListSize;
                        }
                        for (int i = 0; i < index; i++) {
                            // Each photo is inserted at the front, so the taken photos end up in
                            // reverse order ahead of the older ones; any added photo hides the
                            // video button.
                            photoList.add(0, resultPhotoList.get(i));
                            addVideo.setVisibility(View.GONE);
                        }
                        picAdapter.notifyDataSetChanged();
                    }
                    // A camera shot arrives as file_path instead of a photo list. A photo read as
                    // rotated 90 degrees is turned and saved under a name built from the current
                    // time. If that saved JPEG exists it is used; otherwise the original file is
                    // used.
                    if (filePath != null) {
                        String s = System.currentTimeMillis() + "";
                        //相机拍照照片处理
                        Bitmap mBitmap = UploadImgUtils.getCompressedBitmap(this,
                                filePath);
                        int angle = YUtils.readPictureDegree(filePath);
                        if (angle == 90) {
                            Bitmap toturnbitmap = UploadImgUtils
                                    .toturn(mBitmap);
                            FileUtils.saveBitmap(toturnbitmap, s);
                        }
                        PhotoInfo photoInfo = new PhotoInfo();
                        if (FileUtils.fileIsExists(FileUtils.SDPATH + "/"
                                + s + ".JPEG")) {
                            photoInfo
                                    .setAbsolutePath(FileUtils.SDPATH + "/"
                                            + s + ".JPEG");
                            photoInfo
                                    .setFilePath("file://" + FileUtils.SDPATH
                                            + "/" + s + ".JPEG");
                            photoList.add(0, photoInfo);
                            addVideo.setVisibility(View.GONE);
                            picAdapter.notifyDataSetChanged();
                        } else if (FileUtils.fileIsExists(filePath)) {
                            photoInfo.setAbsolutePath(filePath);
                            photoInfo.setFilePath("file://" + filePath);
                            photoList.add(0, photoInfo);
                            addVideo.setVisibility(View.GONE);
                            picAdapter.notifyDataSetChanged();
                        }
                    }
                }

            }
        }
    }

    public void onCaptureVideoResult(Intent data) {
        /* 录制完后回调 */
        if (videoFile == null || !videoFile.exists()) {
            return;
        }

        if (videoFile.length() <= 0) {
            videoFile.delete();
            return;
        }

        // A video replaces every photo and hides the photo button, so a note carries either photos
        // or one video.
        photoList.clear();
        String filePath = videoFile.getPath();
        addPic.setVisibility(View.GONE);
        PhotoInfo photoInfo = new PhotoInfo();
        photoInfo.setAbsolutePath(filePath);
        photoInfo.setFileName(FileUtil.getFileNameFromPath(filePath));
        photoInfo.setVideo(true);
        photoList.add(photoInfo);
        picAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        onBackdialog();
    }

    /**
     * Leaving with non-blank text is handed to YUtils.backTixing instead of finishing; blank or
     * whitespace-only text closes the screen at once.
     */
    public void onBackdialog() {
        if (etContent.getText().toString().trim().length() > 0) {
            YUtils.backTixing(this);
        } else {
            finish();
        }
    }

    public void saveImage() {
    }

    @OnClick({R.id.add_pic, R.id.add_video, R.id.ll_responsers, R.id.ll_reminds})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_pic:
                PickImageHelper.PickImageOption option = new PickImageHelper.PickImageOption();
                option.titleResId = R.string.add_pic;
                option.crop = false;

                // The picker's multi-select limit is the number of free slots, e.g. 4 photos
                // already chosen allows 5 more.
                option.multiSelectMaxCount = 9 - photoList.size();
                option.multiSelect = true;
                option.cropOutputImageWidth = 240;
                option.cropOutputImageHeight = 240;
                YUtils.pickImage(context, REQ, option);
                break;
            case R.id.add_video:
                chooseVideoFromCamera();
                break;

        }

    }

    protected void chooseVideoFromCamera() {
        if (!StorageUtil.hasEnoughSpaceForWrite(context, StorageType.TYPE_VIDEO, true)) {
            return;
        }

        // The video goes to a hidden folder named after the package under external storage. The
        // file name is the current time in milliseconds, so each recording gets a new file.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + java.io.File.separator
                + "." + context.getPackageName() + java.io.File.separator + "download" + java.io.File.separator
                + System.currentTimeMillis() + ".mp4";

        videoFile = new java.io.File(path);
        // Request code 1 here is what onActivityResult routes to onCaptureVideoResult.
        CaptureVideoActivity.start(this, path, 1);
    }


    @Override
    public void delete(PhotoInfo photoInfo, int position) {
        // Once the last item is removed, the photo button is shown again.
        photoList.remove(position);
        if (photoList.size() == 0) {
            addPic.setVisibility(View.VISIBLE);
        }
        picAdapter.notifyDataSetChanged();
    }


    private void uploadImage(String path) {
        if (!TextUtils.isEmpty(path)) {
            final java.io.File file = new java.io.File(path);
            if (file != null) {
                YUtils.showProgressDialog(this, null, true, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                    }
                });
                // The upload type is the lowercased text after the last dot, e.g. a path ending in
                // IMG_1.JPG gives "jpg"; a path without a dot is sent as "png".
                int i = path.lastIndexOf('.');
                String type;
                if (i != -1) {
                    type = path.substring(i + 1).toLowerCase();
                } else {
                    type = "png";
                }
                // First step: the API returns a FileBean whose params hold the key and token for
                // the Qiniu upload.
                Call<JSONObject> call = ApiRequestService.getInstance(context).uploadFile(type, path);
                call.enqueue(new Callback<JSONObject>() {
                    @Override
                    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                        HttpResult httpResult = new HttpResult(response.body());
                        if (httpResult != null && httpResult.isSuccess()) {

                            uploadResult = JSON.parseObject(httpResult.getResult().toString(), FileBean.class);

                            uploadToQiniu(file, uploadResult);
                        } else {
                            // A failed API reply still counts as a finished upload, so the note is
                            // created even though this file never reaches storage.
                            countFailedUpload();
                        }
                    }

                    @Override
                    public void onFailure(Call<JSONObject> call, Throwable t) {
                        YUtils.showToast("上传头失败");
                        countFailedUpload();
                    }
                });
            }
        }
    }

    /**
     * Shared end-of-upload bookkeeping for failures before the Qiniu step; when this was the last
     * outstanding file, it creates the note.
     */
    private void countFailedUpload() {
        uploadedCount++;
        if (uploadedCount == photoList.size()) {
            createSign(latitude, longitude, poiName, address);
        }
    }

    private void uploadToQiniu(final java.io.File file, final FileBean fileBean) {
        // Second step: the file is sent with the key and token from the API reply.
        UploadManager uploadManager = new UploadManager();
        ParamsBean params = fileBean.getParams();
        uploadManager.put(file, params.getKey(), params.getToken(), new
                        UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo info, JSONObject res) {

                                Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + res);
                                // A null response body counts as a failed upload.
                                if (res!=null) {
                                    if (res.optString("hash")!=null) {
                                        uploadedFiles.add(fileBean);
                                        uploadedCount++;
                                    } else {
                                        failedFiles.add(fileBean);
                                        uploadedCount++;
                                    }
                                } else {
                                    failedFiles.add(fileBean);
                                    uploadedCount++;
                                }
                                // Only the callback that brings the counter up to the list size
                                // creates the note. With 3 photos, that is the third completion,
                                // whichever file it belongs to.
                                if (uploadedCount == photoList.size()) {
                                    ArrayList<String> atts = new ArrayList<>();
                                    for (FileBean att : uploadedFiles) {
                                        if (att.getFileid() != 0) {
                                            atts.add(att.getFileid() + "");
                                        }
                                    }
                                    createSign(latitude, longitude, poiName, address);
                                    atts.clear();
                                    return;
                                }

                            }
                        }, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // 开启定位
        if (locationClient != null) {
            locationClient.start();
        }
    }

    public void createSign(double lat, double lng,
                           String addressPoiName, String address) {

        Call<JSONObject> call;
        // There are three possible requests: a new note without a project, a new note with
        // projectId, or an update of the existing note by its s_id. Each sends the current text
        // and location.
        if (!isEdit) {
            if (projectId == 0) {
                call = ApiRequestService.getInstance(context).create_memo("建道笔记", lat, lng,
                        etContent.getText().toString(), addressPoiName, address);
            } else {
                call = ApiRequestService.getInstance(context).create_memo("建道笔记", lat, lng,
                        etContent.getText().toString(), addressPoiName, address,projectId);
            }
        } else {
            call = ApiRequestService.getInstance(context).update_momo("建道笔记", lat, lng,
                    etContent.getText().toString(), addressPoiName, address, signItem.getS_id());
        }
        call.enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                HttpResult httpResult = new HttpResult(response.body());
                // Whether or not the server reports success, the screen closes once it has
                // answered, and the progress dialog opened by the uploads is dismissed here.
                if (httpResult.isSuccess()) {
                    if (isEdit) {
                        YUtils.showToast("修改成功");
                    } else {
                        YUtils.showToast("创建成功");
                    }
                } else {
                    YUtils.showToast(httpResult);
                }
                YUtils.dismissProgressDialog();
                finish();

            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                YUtils.dismissProgressDialog();
                YUtils.showToast(R.string.connect_failure);
            }
        });
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 停止定位
        if (locationClient != null) {
            locationClient.stop();
        }
    }

    /**
     * 配置定位参数
     */
    private void startLocation() {
        // Called from onCreate only after the client and its listener exist; onResume starts the
        // client again later.
        LocationClientOption locationOption = new LocationClientOption();
        // 设置定位模式：高精度模式，低功耗模式，仅设备模式
        locationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // 设置返回经纬度坐标类型
        locationOption.setCoorType("bd09ll");
        // 设置发起定位请求的间隔时间:ms
        locationOption.setScanSpan(0);
        // 设置是否需要地址信息
        locationOption.setIsNeedAddress(true);
        // 设置是否使用GPS
        locationOption.setOpenGps(false);
        // 设置是否当GPS有效时按照1S1次频率输出GPS结果
        locationOption.setLocationNotify(true);
        // 设置是否需要位置语义化结果
        locationOption.setIsNeedLocationDescribe(true);
        // 设置是否需要POI结果
        locationOption.setIsNeedLocationPoiList(true);
        // 设置是否在stop的时候杀死这个进程
        locationOption.setIgnoreKillProcess(false);

        locationOption.SetIgnoreCacheException(false);
        locationOption.setEnableSimulateGps(false);
        locationClient.setLocOption(locationOption);
        // 开始定位
        locationClient.start();
    }


    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // This listener method of the activity itself writes a dump of address, coordinates, POI
        // list and first named POI into the content field, replacing any text there.
        if (bdLocation == null) {
            return;
        }
        List<Poi> pois = bdLocation.getPoiList();
        String poi = null;
        if (pois != null && pois.size() > 0) {
            for (Poi poiTmp : pois) {
                if (poiTmp.getName() != null) {
                    poi = poiTmp.getName();
                    break;
                }
            }
        }
        etContent.setText("address:" + bdLocation.getAddress() +
                "\nLat:" + bdLocation.getLatitude() +
                "\nLng" + bdLocation.getLongitude() +
                "\n" + bdLocation.getPoiList() + "\nPOI:" + poi);
    }

    /**
     * 实现定位回调
     */
    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null) {
                return;
            }
            // Stores the fix and its coordinates, which createSign and the address click both
            // read.
            bdLocation = location;
            latitude = bdLocation.getLatitude();
            longitude = bdLocation.getLongitude();
            List<Poi> pois = location.getPoiList();
            // poiName is reset first, so a fix without named POIs does not keep a name from an
            // earlier fix; the first POI with a name wins.
            poiName = null;
            if (pois != null && pois.size() > 0) {
                for (Poi poiTmp : pois) {
                    if (poiTmp.getName() != null) {
                        poiName = poiTmp.getName();
                        break;
                    }
                }
            }
            address = bdLocation.getAddrStr();
            // The label prefers the POI name, then the street address, and falls back to the
            // placeholder text when neither is available.
            if (poiName != null) {
                tvSignAddress.setText(poiName);
            } else if (bdLocation.getAddrStr() != null) {
                tvSignAddress.setText(bdLocation.getAddress().address);
            } else {
                tvSignAddress.setText("定位中...");
            }
        }
    }
}
