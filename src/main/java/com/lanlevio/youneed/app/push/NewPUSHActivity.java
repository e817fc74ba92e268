/*
 * Composes and sends a push message made of text, a set of receivers, and either up to nine photos
 * or one recorded video. Photos come back from the picker under request code 14 and are compressed
 * and saved as JPEG copies before joining selectedPhotos, the list the grid adapter shares; a
 * recorded video replaces the whole list. Sending first asks the server for per-file upload
 * parameters, then uploads each file to Qiniu with the returned key and token, counting results in
 * fields that sendMessage resets. When every upload has reported and the user has not cancelled,
 * createPush submits the text, the uploaded file ids and the receiver ids, and success finishes
 * with result 1008. The send button is enabled only when text and at least one receiver are
 * present, and it is re-enabled when validation, the parameter request, an upload or createPush
 * fails.
 */
package com.lanlevio.youneed.app.push;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.netease.nim.demo.TTJDApplication;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.media.picker.model.PhotoInfo;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.util.file.FileUtil;
import com.netease.nim.uikit.common.util.storage.StorageType;
import com.netease.nim.uikit.common.util.storage.StorageUtil;
import com.netease.nim.uikit.session.activity.CaptureVideoActivity;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.umeng.analytics.MobclickAgent;
import com.view.NoScrollGridView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.app.others.adapter.PictureAdapter;
import com.lanlevio.youneed.app.others.bean.File;
import com.lanlevio.youneed.app.others.bean.File_Group;
import com.lanlevio.youneed.common.VideoPlayActivity;
import com.lanlevio.youneed.common.utils.FileUtils;
import com.lanlevio.youneed.common.utils.StringUtil;
import com.lanlevio.youneed.common.utils.TitleBuilder;
import com.lanlevio.youneed.common.utils.UploadImgUtils;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.contact.activity.SelectProjectActivity;
import com.lanlevio.youneed.contact.adapter.ReceiversGridAdapter;
import com.lanlevio.youneed.contact.bean.Person;
import com.lanlevio.youneed.ddbuildapi.ApiRequestService;
import com.lanlevio.youneed.ddbuildapi.HttpResult;
import com.lanlevio.youneed.project.bean.Project;
import com.lanlevio.youneed.uploadfile.bean.FileBean;
import com.lanlevio.youneed.uploadfile.bean.ParamsBean;

import java.io.ByteArrayOutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Acts as the PictureAdapter's action listener, so removing a thumbnail in the grid calls delete
 * here with that item's position.
 */
public class NewPUSHActivity extends UI implements PictureAdapter.ActionListener {

    @Bind(R.id.add_video)
    ImageView addVideo;
    @Bind(R.id.gv_imgs)
    NoScrollGridView gvImgs;
    @Bind(R.id.ngv_receivers)
    NoScrollGridView ngvReceivers;
    @Bind(R.id.add_pic)
    ImageView addPic;
    @Bind(R.id.etjcnr)
    EditText etContent;

    @Bind(R.id.tv_responsers)
    TextView tvResponsers;
    @Bind(R.id.tv_alert_who)
    TextView tvAlertWho;

    @Bind(R.id.tv_receivers_num)
    TextView tvReceiversNum;
    private File_Group fileGroup;

    /**
     * Request codes for the two SelectProjectActivity pickers; onActivityResult accepts their
     * replies only when the result code is 2.
     */
    final int selectReceiversRequest=1001;
    final int selectAlertRequest=1002;
    private ArrayList<File> files;

    private PictureAdapter pictureAdapter;
    private ReceiversGridAdapter receiversAdapter;
    /**
     * Holds the chosen photos or a single video and is the same list the PictureAdapter displays,
     * so each change is followed by notifyDataSetChanged. It is mutated in place and never
     * reassigned; photo additions stop at nine.
     */
    private ArrayList<PhotoInfo> selectedPhotos = new ArrayList<>();
    private ByteArrayOutputStream imageStream;
    private TextView countText;
    private TitleBuilder titleBuilder;
    private java.io.File videoFile;
    private ArrayList<FileBean> spareFiles = new ArrayList<>();
    /**
     * Server upload parameters from the last successful request, paired by index with the photos
     * whose paths are snapshotted in uploadResultPaths. uploadPhotos reuses them when those paths
     * still match.
     */
    private List<FileBean> uploadResults;
    private List<String> uploadResultPaths;
    private ArrayList<FileBean> uploadedFiles = new ArrayList<>();
    private ArrayList<FileBean> failedFiles = new ArrayList<>();
    /**
     * Upload tallies, reset by sendMessage before each send. completedCount is the sum of the
     * other two and is compared with the number of selected photos to decide when all uploads have
     * reported.
     */
    private int completedCount=0;
    private int successCount=0;
    private int failCount=0;
    /**
     * Passed to ReceiversGridAdapter at creation, so it is refilled in place rather than replaced.
     * A receiver whose s_id is 0 is left out of the id string sent to the server.
     */
    private ArrayList<Person> receivers = new ArrayList<>();
    private ArrayList<Person> alertPersons = new ArrayList<>();

    private View.OnClickListener emptyClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {

        }
    };
    /**
     * Set when the user cancels the upload dialog. The Qiniu cancellation signal in uploadFile2
     * reads it, and it stops the push from being created after the last upload reports.
     */
    private boolean cancelled=false;
    DecimalFormat decimalFormat = new DecimalFormat("0.0");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context is set first because intents, dialogs and API calls below all use it.
        context=this;
        setContentView(R.layout.act_chat_push_create);
        ButterKnife.bind(this);


        titleBuilder=new TitleBuilder(this).
                setCancel()
                .setLeftTextOrImgListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Closes straight away when there is nothing to lose: blank text and no
                        // selected media. Otherwise the exit goes through YUtils.backTixing.
                        if (TextUtils.isEmpty(etContent.getText().toString().trim()) && (selectedPhotos == null || selectedPhotos.size() <= 0)) {
                            NewPUSHActivity.this.finish();
                        } else {
                            YUtils.backTixing(NewPUSHActivity.this);
                        }
                    }
                })
                .setMiddleTitleText(fileGroup != null ? fileGroup.getName() : "新建PUSH消息")
                .setRightText("发送")
                .setRightTextOrImgListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The button is disabled before sendMessage so a second tap cannot start a
                        // parallel send; sendMessage and the upload callbacks turn it back on when
                        // something fails.
                        if (!YUtils.isFastDoubleClick()) {
                            titleBuilder.setRightTextEnable(false);
                            sendMessage();
                        }
                    }
                });
        // Sending starts disabled and is enabled only once there is text and at least one
        // receiver. This is checked on every text change and whenever receivers are set.
        titleBuilder.setRightTextEnable(false);
        countText = (TextView) findViewById(R.id.txtNum);
        fileGroup = (File_Group) getIntent().getSerializableExtra("zfile_group");

        files = new ArrayList<>();
        // The adapter is given the same selectedPhotos list, and this activity as its listener.
        pictureAdapter = new PictureAdapter(this,  0,selectedPhotos, 9, 1,this);
        receiversAdapter = new ReceiversGridAdapter(receivers, this, 0, null);
        ngvReceivers.setAdapter(receiversAdapter);
        gvImgs.setAdapter(pictureAdapter);
        gvImgs.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // A position equal to the photo count lies past the last photo and opens the
                // picker under request code 14, passing how many are already chosen. Tapping an
                // item whose path contains .mp4 plays it; tapping a photo does nothing.
                if (position == selectedPhotos.size()) {
                    YUtils.addPics(NewPUSHActivity.this, selectedPhotos.size(), 14);
                } else {
                    if (selectedPhotos.get(position).getAbsolutePath().contains(".mp4")) {
                        startActivity(new Intent(context,VideoPlayActivity.class).putExtra(
                                "path", selectedPhotos.get(position).getAbsolutePath()));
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
                String s1 = etContent.getText().toString();
                // Shows the live length against 500; for example, 12 characters give "12/500".
                // This listener only displays the count.
                countText.setText(s1.length() + "/500");
                // Same rule as in onActivityResult: send is enabled only when both the text and
                // the receiver list are non-empty.
                if (s1.length()>0 && receivers.size()>0)
                    titleBuilder.setRightTextEnable(true);
                else
                    titleBuilder.setRightTextEnable(false);

            }
        });

        // Receivers may arrive preselected through the "persons" extra; the existing list is
        // cleared only when the incoming one is non-empty.
        if (getIntent().hasExtra("persons")) {
            ArrayList<Person> personlist = (ArrayList<Person>) getIntent().getSerializableExtra("persons");
            if (personlist != null && personlist.size() > 0)
                receivers.clear();
            receivers.addAll(personlist);
            tvReceiversNum.setText("接收人" + "(" + receivers.size() + "人)");
            receiversAdapter.notifyDataSetChanged();
            if (etContent.length()>0 && receivers.size()>0)
                titleBuilder.setRightTextEnable(true);
            else
                titleBuilder.setRightTextEnable(false);
        }
    }

    private void sendMessage() {
        // Resets all per-send state, so a retry after a failed or cancelled send counts from zero
        // and starts with empty upload lists.
        cancelled=false;
        successCount=0;
        failCount=0;
        completedCount=0;
        uploadedFiles.clear();
        failedFiles.clear();
        // Validation failures re-enable the button that the title-bar listener disabled.
        if (etContent.getText().toString().length() == 0) {
            YUtils.showToast("请输入内容");
            titleBuilder.setRightTextEnable(true);
        } else if(receivers==null || receivers.size()==0){
                YUtils.showToast("请选择接收人");
                titleBuilder.setRightTextEnable(true);
        } else {

            // With media, the dialog is cancelable; cancelling flags the upload as cancelled and
            // re-enables sending. Otherwise the push is created from uploadFile2 once every file
            // has reported.
            if(selectedPhotos!=null && selectedPhotos.size()>0){
                DialogMaker.showProgressDialog(context, "上传中...", "上传中...", true, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        cancelled=true;
                        titleBuilder.setRightTextEnable(true);
                    }
                }).setCanceledOnTouchOutside(false);
                uploadPhotos(selectedPhotos);
            }
            else{
                // Without media the push is created directly, with no file ids. Receiver ids are
                // joined with commas and zero ids dropped; for example, s_ids 3, 0 and 7 give
                // "3,7".
                titleBuilder.setRightTextEnable(false);
                DialogMaker.showProgressDialog(context, "上传中...", "上传中...", true, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                    }
                }).setCanceledOnTouchOutside(false);

                ArrayList<String> receiversList=new ArrayList<>();
                if (receivers!=null){
                   for (Person person:receivers){
                       if (person.getS_id()!=0)
                           receiversList.add(""+person.getS_id());
                   }
                    createPush(null,StringUtil.stringJoin(receiversList, ","));
                }
                else {
                    YUtils.showToast("请选择接收人");
                    DialogMaker.dismissProgressDialog();
                    titleBuilder.setRightTextEnable(true);
                    return;
                }
            }


        }
    }
    private void uploadPhotos(final ArrayList<PhotoInfo> selectedPhotos){
        // Once upload parameters have been fetched, a later send reuses them and skips the server
        // request, but only while the photo list still holds the same files in the same order,
        // since the pairing is by index.
        if(uploadResults!=null && uploadResults.size()>0 && pathsOf(selectedPhotos).equals(uploadResultPaths)) {
            // Cached result i is uploaded with photo i.
            int size=uploadResults.size();
            for (int i = 0; i < size; i++) {
                uploadFile2(new java.io.File(selectedPhotos.get(i).getAbsolutePath()), uploadResults.get(i));
            }
        }
        else{
            // Builds one descriptor per photo: extension as type, file name, pixel width and
            // height, and byte size in the file's length.
            JSONArray paramList=new JSONArray();
            // the type carries over to the next file when a path has no extension
            String type = "png";
            for (PhotoInfo photoInfo:selectedPhotos){
                JSONObject param=null;
                try {
                   param=new JSONObject();
					int index = photoInfo.getAbsolutePath().lastIndexOf('.');
					if (index != -1) {
						// The extension is lowercased, so "/sd/img.JPEG" gives "jpeg".
						type = photoInfo.getAbsolutePath().substring(index + 1).toLowerCase();
					}
                    param.put("type",type);
                    param.put("tvName",FileUtil.getFileNameFromPath(photoInfo.getAbsolutePath()));

                    int[] imgsize = YUtils.getImageWidthHeight(photoInfo.getAbsolutePath());
                    param.put("width", imgsize[0]);
                    param.put("height", imgsize[1]);
                    param.put("size",new java.io.File(photoInfo.getAbsolutePath()).length());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (param!=null)
                    paramList.put(param);
            }
            // The server answers with one FileBean per file, each carrying a Qiniu key, token and
            // file id.
            ApiRequestService.getInstance(context).uploadFile(paramList.toString()).enqueue(new retrofit2.Callback<JSONObject>() {
                @Override
                public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                    HttpResult result=new HttpResult(response.body());
                    if (result!=null && result.isSuccess()){
                        // The parsed entries are cached together with a snapshot of the photo
                        // paths, so a retry with the same photos can skip this request.
                        uploadResults=JSON.parseArray(result.getResultArr().toString(),FileBean.class);
                        uploadResultPaths=pathsOf(selectedPhotos);
                        if(uploadResults!=null && uploadResults.size()>0) {
                            int size=uploadResults.size();
                            // Entry i is uploaded with photo i from the list passed in, so the
                            // server's order must match the request order.
                            for (int i = 0; i < size; i++) {
                                java.io.File file = new java.io.File(selectedPhotos.get(i).getAbsolutePath());
                                uploadFile2(file, uploadResults.get(i));
                            }
                        }
                    }
                    else {
                        // On a rejected request the cache is left untouched, the dialog is
                        // dismissed and sending is re-enabled.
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

    /**
     * Returns absolute paths in list order. List.equals compares element by element, so the same
     * files in a different order count as different.
     */
    private List<String> pathsOf(List<PhotoInfo> photos) {
        List<String> paths = new ArrayList<>();
        for (PhotoInfo photo : photos) {
            paths.add(photo.getAbsolutePath());
        }
        return paths;
    }

    public void selectImage(View view) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the video capture started by chooseVideoFromCamera.
        // onCaptureVideoResult decides from the recorded file itself whether anything was
        // captured.
        switch (requestCode) {
            case 1:
                onCaptureVideoResult(data);
                break;
        }

        // A non-empty selection replaces the receivers and refreshes the count label and grid; an
        // empty or missing one keeps the current receivers. The send state is recomputed either
        // way.
        if (requestCode == selectReceiversRequest && resultCode == 2) {
            ArrayList<Person> personlist = (ArrayList<Person>) data.getSerializableExtra("persons");
            if (personlist != null && personlist.size() > 0) {
                receivers.clear();
                receivers.addAll(personlist);
                tvReceiversNum.setText("接收人" + "(" + receivers.size() + "人)");
                receiversAdapter.notifyDataSetChanged();
                if (etContent.getText().length()>0 && receivers.size()>0)
                    titleBuilder.setRightTextEnable(true);
            }
            if (etContent.length()>0 && receivers.size()>0)
                titleBuilder.setRightTextEnable(true);
            else
                titleBuilder.setRightTextEnable(false);
        }
        else if(requestCode==selectAlertRequest && resultCode == 2){
            // Replaces alertPersons with the selection and shows their names joined in tvAlertWho.
            alertPersons = (ArrayList<Person>) data.getSerializableExtra("persons");
            tvAlertWho.setText(StringUtil.joinPerson(alertPersons));
        }

        else {
            // 14 is the request code used by YUtils.addPics.
            if (resultCode == RESULT_OK && requestCode == 14) {
                // Additions are ignored once nine items are selected.
                if (selectedPhotos.size() < 9) {
                    // Picked gallery photos arrive as "photo_list" and a camera shot arrives as a
                    // single "file_path". Both are handled when present.
                    final ArrayList<PhotoInfo> photoList = (ArrayList<PhotoInfo>) data
                            .getSerializableExtra("photo_list");
                    String bigPath = data.getStringExtra("file_path");
                    if (photoList != null) {
                        // Compression and rotation run on a worker thread behind a progress
                        // dialog. The list and adapter are updated only on the UI thread
                        // afterwards.
                        YUtils.showProgressDialog(
                                context, "图片压缩中...");
                        new Thread(new Runnable() {
                            public void run() {
                                String fileName;
                                System.out.println(photoList.size());
                                // Only the free slots are filled; for example, with 6 selected and
                                // 5 picked, j is 3 and only the first 3 picks are processed.
                                int j = 9 - selectedPhotos.size();
                                int count;
                                if (photoList != null) {
                                    count = photoList.size();
                                } else {
                                    count = 0;
                                }
                                if (count > j) {
                                    count = j;
                                }
                                final ArrayList<PhotoInfo> processed = new ArrayList<>();
                                for (int i = 0; i < count; i++) {
                                    // Each copy is saved as SDPATH/<millis>.JPEG. A picture
                                    // reported as rotated by 90 degrees is turned before saving.
                                    fileName = String.valueOf(System.currentTimeMillis());
                                    Bitmap bmp1 = UploadImgUtils.getCompressedBitmap(NewPUSHActivity.this,
                                            photoList.get(i).getAbsolutePath());
                                    if(YUtils.readPictureDegree(photoList.get(i).getAbsolutePath())==90){
                                        FileUtils.saveBitmap(UploadImgUtils.toturn(bmp1), fileName);
                                    }else {
                                        FileUtils.saveBitmap(bmp1, fileName);
                                    }
                                    PhotoInfo info = new PhotoInfo();
                                    String savedPath = FileUtils.SDPATH + "/" + fileName + ".JPEG";
                                    if (FileUtils.fileIsExists(savedPath)) {
                                        info.setAbsolutePath(savedPath);
                                        info.setFilePath("file://" + savedPath);
                                        // Inserting at 0 reverses the pick order, and addAll(0,
                                        // ...) below puts the batch ahead of older items. For
                                        // example, picks A then B on top of C give B, A, C.
                                        processed.add(0, info);

                                    } else {
                                        if (FileUtils.fileIsExists(savedPath)) {
                                            info.setAbsolutePath(savedPath);
                                            info.setFilePath("file://" + savedPath);
                                            processed.add(0, info);
                                        }

                                    }
                                }
                                runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        selectedPhotos.addAll(0, processed);
                                        // Photos and a video are not combined, so adding photos
                                        // hides the video button.
                                        addVideo.setVisibility(View.GONE);
                                        pictureAdapter
                                                .notifyDataSetChanged();
                                        YUtils.dismissProgressDialog();
                                    }
                                });
                            }

                        }).start();
                    }
                    // The camera shot is compressed on the UI thread. If the compressed copy is
                    // not on disk, the original file is used instead, provided it exists.
                    if (bigPath != null) {
                        if (1 <= (9 - selectedPhotos.size())) {
                        }
                        String fileName;
                        fileName = String.valueOf(System
                                .currentTimeMillis());
                        Bitmap bmp1 = UploadImgUtils.getCompressedBitmap(NewPUSHActivity.this,
                                bigPath);
                        if(YUtils.readPictureDegree(bigPath)==90){
                            FileUtils.saveBitmap(UploadImgUtils.toturn(bmp1), fileName);
                        }else {
                            FileUtils.saveBitmap(bmp1, fileName);
                        }
                        PhotoInfo info = new PhotoInfo();
                        if (FileUtils.fileIsExists(FileUtils.SDPATH
                                + "/" + fileName + ".JPEG")) {
                            info.setAbsolutePath(FileUtils.SDPATH
                                    + "/" + fileName + ".JPEG");
                            info.setFilePath("file://"
                                    + FileUtils.SDPATH
                                    + "/" + fileName + ".JPEG");
                            // The new shot goes to the front of the list.
                            selectedPhotos.add(0, info);
                            addVideo.setVisibility(View.GONE);
                            pictureAdapter
                                    .notifyDataSetChanged();

                        } else {
                            if (FileUtils.fileIsExists(bigPath)) {
                                info.setAbsolutePath(bigPath);
                                info.setFilePath("file://"
                                        + bigPath);
                                selectedPhotos.add(0, info);
                                addVideo.setVisibility(View.GONE);
                                pictureAdapter
                                        .notifyDataSetChanged();
                            }

                        }

                    }
                }
            }
        }



    }


    public void onCaptureVideoResult(Intent data) {
        // Nothing is added when recording produced no file, and an empty file is deleted.
        if (videoFile == null || !videoFile.exists()) {
            return;
        }

        if (videoFile.length() <= 0) {
            videoFile.delete();
            return;
        }

        // A video replaces any selected photos, and both add buttons are hidden so it stays the
        // only item.
        selectedPhotos.clear();
        final String path = videoFile.getPath();

        addPic.setVisibility(View.GONE);
        addVideo.setVisibility(View.GONE);
        final PhotoInfo photo = new PhotoInfo();
        photo.setAbsolutePath(path);
        new Thread(new Runnable() {

            @Override
            public void run() {
                photo.setFileName(FileUtil.getFileNameFromPath(path));
                photo.setVideo(true);
                // The thumbnail is built on a worker thread. The photo is listed and the adapter
                // refreshed on the UI thread afterwards.
                photo.setMiniBitmap(YUtils.getVideoThumb(path, 1));

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        selectedPhotos.add(photo);
                        pictureAdapter.notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * 弹出对话框 是否修改
     */
    public void onBackdialog(View v) {
        // Asks through YUtils.backTixing when there is non-blank text or imageStream holds bytes;
        // otherwise it finishes.
        if ((etContent.getText().toString().trim() != null && !""
                .equals(etContent.getText().toString().trim()))
                || (imageStream != null && imageStream.size() > 0)
                ) {
            YUtils.backTixing(NewPUSHActivity.this);
        } else {
            finish();
        }

    }

    @SuppressWarnings("unused")
    public void saveImage() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the screen directly, without the content check that the title
        // bar's cancel performs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.add_pic, R.id.add_video, R.id.ll_responsers,R.id.ll_reminds})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_pic:
                // Request code 14 matches the photo branch of onActivityResult.
                YUtils.addPics(this, selectedPhotos.size(), 14);
                break;
            case R.id.add_video:
                chooseVideoFromCamera();
                break;
            case R.id.ll_responsers:
                // The receiver picker opens on the current project, whose id comes from the
                // application holder. It preselects the current receivers and replies under
                // selectReceiversRequest.
                Intent intent=new Intent(context,SelectProjectActivity.class);
                Bundle bundle=new Bundle();
                Project project=new Project();
                project.setId((int) TTJDApplication.getHolder().getSPPid(context));
                bundle.putSerializable("project",project);
                bundle.putSerializable("persons",receivers);
                bundle.putBoolean("selectAll",false);
                intent.putExtra("type","push");
                intent.putExtras(bundle);
                startActivityForResult(intent,selectReceiversRequest);
                break;
            case R.id.ll_reminds:
                // The alert picker uses the same project with selectAll set to true and no
                // preselection, and replies under selectAlertRequest.
                intent=new Intent(context,SelectProjectActivity.class);
                bundle=new Bundle();
                project=new Project();
                project.setId((int) TTJDApplication.getHolder().getSPPid(context));
                bundle.putSerializable("project",project);
                bundle.putBoolean("selectAll",true);
                intent.putExtra("type","push");
                intent.putExtras(bundle);
                startActivityForResult(intent,selectAlertRequest);
                break;
        }
    }

    protected void chooseVideoFromCamera() {
        // Recording starts only when storage reports enough space for a video. The target is a
        // millisecond-named .mp4 under a dot-prefixed folder named after the package. It is kept
        // in videoFile so onCaptureVideoResult can inspect it, and request code 1 routes the
        // result there.
        if (StorageUtil.hasEnoughSpaceForWrite(context,StorageType.TYPE_VIDEO,true)) {
            String path = Environment.getExternalStorageDirectory()
                    .getAbsolutePath()
                    + java.io.File.separator
                    + "."
                    + context.getPackageName()
                    + java.io.File.separator + "download" + java.io.File.separator
                    + System.currentTimeMillis() + ".mp4";

            videoFile = new java.io.File(path);
            CaptureVideoActivity.start(this, path, 1);
        }
    }

    @Override
    public void delete(PhotoInfo photo, int position) {
        // Works from position rather than the photo argument. The file on disk is deleted first,
        // and the item leaves the list only if that deletion succeeded.
        boolean flag = false;

        java.io.File file = new java.io.File(selectedPhotos.get(position).getAbsolutePath());
        flag = file.delete();
        if (flag) {
            selectedPhotos.remove(position);
            pictureAdapter.notifyDataSetChanged();
        }

    }

    private void uploadFile2(java.io.File file,final FileBean fileBean){
        // A fresh UploadManager is made per file, and each upload uses the key and token the
        // server issued for that file.
        UploadManager uploadManager = new UploadManager();
        ParamsBean params=fileBean.getParams();
        uploadManager.put(file, params.getKey(), params.getToken(),
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        //res包含hash、key等信息，具体字段取决于上传策略的设置
                        Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + res);

                        // A non-null response body counts as success. A failure re-enables sending
                        // but still counts toward completion.
                        if(res!=null){
                            uploadedFiles.add(fileBean);
                            successCount++;
                        }
                        else {
                            titleBuilder.setRightTextEnable(true);
                            failedFiles.add(fileBean);
                            failCount++;
                        }
                        completedCount=successCount+failCount;
                        // The push is created once every file has reported, even if some failed,
                        // unless the upload was cancelled.
                        // Only uploaded files with a nonzero file id are sent, e.g. ids 12 and 15
                        // become "12,15". Failed files are left out.
                        if (completedCount==selectedPhotos.size() && !cancelled){
                            ArrayList<String> fileList=new ArrayList<String>();
                            for (FileBean bean:uploadedFiles){
                                if (bean.getFileid()!=0)
                                    fileList.add(""+bean.getFileid());
                            }
                            ArrayList<String> persons=new ArrayList<>();
                            if (receivers!=null){
                                for (Person person:receivers){
                                    if (person.getS_id()!=0)
                                        persons.add(""+person.getS_id());
                                }
                            }
                            createPush(StringUtil.stringJoin(fileList, ","),StringUtil.stringJoin(persons, ","));
                            fileList.clear();
                            persons.clear();
                        }
                    }
                }, new UploadOptions(null, null, false,
                        new UpProgressHandler() {
                            // The dialog shows finished successes over the total; for example, 2/3
                            // after two of three files succeed.
                            public void progress(String key, double percent) {
                                Log.i("qiniu", key + ": " + percent);
                                DialogMaker.updateLoadingMessage("上传中..."+successCount+"/"+selectedPhotos.size());
                            }
                        }, new UpCancellationSignal(){
            // Polled by the uploader, so an upload can stop once the dialog has been cancelled.
            public boolean isCancelled(){
                return cancelled;
            }
        }));
    }

    public void createPush(String fileids,String recopleids){
        // Sends the current text with comma-joined file ids (null when there is no media) and
        // receiver ids. Success shows a toast, returns result code 1008 and closes. A server error
        // shows its message and re-enables sending. The dialog is dismissed on every outcome.
        ApiRequestService.getInstance(context).create_push(etContent.getText().toString(),fileids,recopleids).enqueue(new retrofit2.Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                HttpResult result = new HttpResult(response.body());
                if (result.isSuccess()) {
                    YUtils.showToast("创建成功");
                    setResult(1008);
                    finish();
                } else{
                    YUtils.showToast(result.getMessage());
                    titleBuilder.setRightTextEnable(true);
                }
                DialogMaker.dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                DialogMaker.dismissProgressDialog();
                YUtils.showToast(R.string.connect_failure);
                titleBuilder.setRightTextEnable(true);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng analytics page tracking, paired with the MobclickAgent.onPause call in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
