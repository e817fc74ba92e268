/*
 * Lets the user write a construction briefing with a title, content text, up to nine images or
 * videos and a choice of recipients, then posts it for the current project. Tapping send in the
 * title bar first asks the server whether the project is enabled. uploadPhotosThenSubmit then
 * uploads any picked media, submitWorkPoint gathers the uploaded file ids and the chosen user ids,
 * and createWorkPoint posts them and closes the screen with a result code. selectedPhotos,
 * selectedPersons and selectAll are shared by these steps and are filled in onActivityResult. Two
 * text watchers and the recipient result decide whether send is enabled.
 */
package com.lanlevio.youneed.app.workpoint;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.netease.nim.demo.TTJDApplication;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.media.picker.activity.PickerAlbumPreviewActivity;
import com.netease.nim.uikit.common.media.picker.model.PhotoInfo;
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
import com.lanlevio.youneed.greendao.gen.Project;
import com.lanlevio.youneed.lftools.Lf_BaseView;
import com.lanlevio.youneed.lftools.Lf_SingleEditView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 发布施工交底
 **/
public class NewAppItemWorkPointActivity extends UI implements PictureAdapter.ActionListener {
    @Bind(R.id.gv_imgs)
    NoScrollGridView gvImgs;
    @Bind(R.id.et_title)
    EditText et_title;
    @Bind(R.id.jiluNum)
    TextView jiluNum;
    @Bind(R.id.lf_et_content)
    Lf_SingleEditView lfEtContent;
    @Bind(R.id.tv_responsers)
    TextView tvResponsers;
    @Bind(R.id.tv_project)
    TextView tvProject;
    private PictureAdapter pictureAdapter;
    /**
     * Backs pictureAdapter directly, so every change must be followed by notifyDataSetChanged; the
     * grid's extra add cell sits at index size().
     */
    private ArrayList<PhotoInfo> selectedPhotos = new ArrayList<>();
    private TitleBuilder titleBuilder;
    private WorkPoint workPoint;
    private String date;
    private int workPointId;
    /**
     * Zero means the caller passed none, in which case createWorkPoint returns 1003 instead.
     */
    private int requestCode = 0;//可以接收一个requestCode，成功时作为返回结果
    final int requestCodeSelectPersons = 1001;
    final int requestCodeReserved = 1002;
    private QiniuUploadManager uploadManager;
    /**
     * True sends the briefing to everyone; it starts true to match the initial everyone label and
     * is replaced by the member picker's all flag.
     */
    private boolean selectAll = true;
    /**
     * Filled from ChooseMembersActivity results, which are appended; only entries with a non-zero
     * uid are sent.
     */
    private ArrayList<Person> selectedPersons = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.act_new_appitem_workpoint);
        ButterKnife.bind(this);
        // Keeps the default 0 when the intent carries no requestCode extra.
        requestCode = getIntent().getIntExtra("requestCode", requestCode);
        tvProject.setText("当前项目：" + TTJDApplication.getHolder().getPTitle(this));
        lfEtContent.init(R.string.txt_hint_workpoint, 1000, 8, 6, false, Lf_BaseView.ShowLine.HIDE, false, true);
        // Fixed once when the screen opens, in year-month-day form, and sent unchanged with the
        // post.
        date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        et_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Enables send only when both title and content are non-empty; unlike the content
                // watcher below, this one does not look at recipients.
                if (et_title.getText().toString().length() > 0 && lfEtContent.getText().length() > 0) {
                    titleBuilder.setRightTextEnable(true);
                    et_title.setTextColor(getResources().getColor(R.color.blue_theme));
                } else {
                    titleBuilder.setRightTextEnable(false);
                }
            }
        });
        titleBuilder = new TitleBuilder(this).setCancel().setRightTextEnable(false)
                .setMiddleTextListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HelpHtmlUtils.startHtml(context,"work_point");
                    }
                })
                .showMiddleTextRightImg().setLeftTextOrImgListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackdialog();
                    }
                }).
                        setRightText("发送")
                .setRightTextOrImgListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Ignores a second quick tap so the enable check and the post are not
                        // started twice.
                        if (YUtils.isFastDoubleClick())
                            return;
                        YUtils.showProgressDialog(context);//先判断开关有没开
                        // The progress dialog shown above stays up through the enable check, the
                        // upload and the post, so each ending branch has to dismiss it.
                        ApiRequestService.getInstance(context).is_project_enable(MyPreferences.getPid(context)).enqueue(new Callback<JSONObject>() {
                            @Override
                            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                                HttpResult result = new HttpResult(response.body());
                                if (result.isSuccess()) {
                                    // A successful response whose result is null takes neither
                                    // branch.
                                    if (result.getResult() != null)
                                        if (result.getResult().optBoolean("enable"))//开着就发送
                                            uploadPhotosThenSubmit();
                                        else {
                                            YUtils.dismissProgressDialog();
                                            YUtils.knownAlert(context, YUtils.filterMsg(result.getResult()), "知道了", null);
                                        }
                                } else {
                                    YUtils.showToast(YUtils.filterMsg(result.getResult()));
                                    YUtils.dismissProgressDialog();
                                }
                            }

                            @Override
                            public void onFailure(Call<JSONObject> call, Throwable t) {
                                YUtils.showToast(R.string.connect_failure);
                                YUtils.dismissProgressDialog();
                            }
                        });
                    }
                });
        titleBuilder.setRightTextEnable(false);
        titleBuilder.setMiddleTitleText("发布交底");
        // A WorkPoint passed in the intent pre-fills the content; a non-zero s_id only switches
        // the title to the edit wording.
        workPoint = (WorkPoint) getIntent().getSerializableExtra("sg_log");
        workPointId = getIntent().getIntExtra("id", 0);
        if (workPoint != null && workPoint.getS_id() != 0)
            titleBuilder.setMiddleTitleText("编辑施工交底");
        if (workPoint != null) {
            String content = workPoint.getText();
            lfEtContent.getEditText().setText(content);
            // Puts the cursor at the end of the restored text, or at 0 when the text is null.
            lfEtContent.getEditText().setSelection(content == null ? 0 : content.length());
        }
        // Matches the initial selectAll value of true.
        tvResponsers.setText("所有人");
        // This activity is the adapter's ActionListener, so removals from the grid come back
        // through delete; 9 matches the limit passed to the album preview below.
        pictureAdapter = new PictureAdapter(this, 0, selectedPhotos, 9, 1, this);
        gvImgs.setAdapter(pictureAdapter);
        gvImgs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position equal to the list size is the trailing add cell; it opens the picker
                // with request code 14 and passes the current photo count.
                if (position == selectedPhotos.size())
                    YUtils.addPics(NewAppItemWorkPointActivity.this, selectedPhotos.size(), 14);
                else {
                    // Paths containing .mp4 play in VideoPlayActivity; any other item opens the
                    // album preview at that position.
                    if (selectedPhotos.get(position).getAbsolutePath().contains(".mp4")) {
                        if (selectedPhotos.get(position).getAbsolutePath().contains(".mp4"))
                            startActivity(new Intent(context, VideoPlayActivity.class).putExtra("path", selectedPhotos.get(position).getAbsolutePath()));
                    } else
                        PickerAlbumPreviewActivity.start(NewAppItemWorkPointActivity.this, selectedPhotos, position, false, false, selectedPhotos, 9);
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
            public void afterTextChanged(Editable editable) {
                String content = lfEtContent.getText();
                // The content watcher also needs recipients, meaning everyone is chosen or at
                // least one person is picked. Example: title A, content B, selectAll false and no
                // persons keep send disabled.
                if (et_title.getText().length() > 0 && content.length() > 0 && (selectAll || selectedPersons.size() > 0)) {
                    titleBuilder.setRightTextEnable(true);
                } else {
                    titleBuilder.setRightTextEnable(false);
                }
            }
        });
    }

    /**
     * 上传图片后提交日志
     */
    private void uploadPhotosThenSubmit() {
        // Checked again here because the recipient result can enable send while the content is
        // empty.
        if (lfEtContent.getText().length()==0) {
            YUtils.showToast("请输入施工信息");
            YUtils.dismissProgressDialog();
            return;
        }
        // A post is made only when workPointId is zero (no id extra); any other id just dismisses
        // the progress dialog.
        if (workPointId == 0) {
            //新增工作点
            //如果有图片先上传图片，然后再后附件id来新增，否则直接add
            ArrayList<String> personIds = new ArrayList<>();
            if(selectedPersons!=null && selectedPersons.size()!=0)
                for (Person person : selectedPersons)
                    if (person.getUid() != 0)//用于判断的字段
                        personIds.add(person.getUid() + "");
            if (selectedPhotos != null && selectedPhotos.size() > 0) {
                // Created on first use and reused on later sends; onDestroy releases it.
                if (uploadManager == null)
                    uploadManager = new QiniuUploadManager(context);
                // On success, submitWorkPoint reads each PhotoInfo's file id. Each failure
                // callback dismisses the dialog and re-enables send so the user can try again.
                uploadManager.setUploadPhotos(selectedPhotos).setUploadTotal(selectedPhotos.size()).setListener(new QiniuUploadManager.OnUploadResponseListener() {
                    @Override
                    public void success() {
                        submitWorkPoint();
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
                        // Shows the uploaded count over the list size, for example 3/9.
                        YUtils.updateLoadingMessage("上传中..." + success + "/" + selectedPhotos.size());
                    }
                });
                uploadManager.upload();
            } else submitWorkPoint();
        } else {
            YUtils.dismissProgressDialog();
        }
    }

    private void submitWorkPoint() {
        // Only photos with a non-zero file id count as attachments; when there are none, null is
        // sent in place of a joined string.
        ArrayList<String> fileIds = new ArrayList<>();
        for (PhotoInfo info : selectedPhotos)
            if (info.getFileid() != 0)//用于判断的字段
                fileIds.add(info.getFileid() + "");
        ArrayList<String> personIds = new ArrayList<>();
        if(selectedPersons!=null && selectedPersons.size()!=0)
            for (Person person : selectedPersons)
                if (person.getUid() != 0)//用于判断的字段
                    personIds.add(person.getUid() + "");
        createWorkPoint(fileIds.size() > 0 ? StringUtil.stringJoin(fileIds, ",") : null, StringUtil.stringJoin(personIds, ","));
        fileIds.clear();
        System.gc();
    }

    public void createWorkPoint(String attachmentIds, String personIds) {
        ApiRequestService.getInstance(context).create_work_point(MyPreferences.getPid(context),
                lfEtContent.getText()
                , date, personIds, selectAll==true?"all":null, attachmentIds,et_title.getText().toString()).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                HttpResult result = new HttpResult(response.body());
                if (result.isSuccess()) {
                    // Returns the caller's requestCode as the result code if one was given, else
                    // 1003.
                    if (requestCode != 0)
                        setResult(requestCode);
                    else setResult(1003);
                    finish();
                } else {
                    // On a server-side failure the screen stays open with send re-enabled; the
                    // dialog is dismissed after either branch.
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

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPause so the analytics library can track this page's visible time.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 返回时弹框
     * 条件：有编辑标题或有编辑内容
     */
    public void onBackdialog() {
        // Closes at once only when both title and content are empty; otherwise it calls
        // YUtils.backTixing instead of finishing.
        if (TextUtils.isEmpty(et_title.getText().toString()) && TextUtils.isEmpty(lfEtContent.getText())) {
            finish();
        } else YUtils.backTixing(this);
    }

    @Override
    public void onBackPressed() {
        // System back goes through the same check as the title bar's left button.
        onBackdialog();
    }

    @OnClick(R.id.ll_responsers)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_responsers:
                //跳转到选人界面
                Intent intent = new Intent(context, ChooseMembersActivity.class);
                Bundle bundle = new Bundle();
                Project project = new Project();
                project.setId(MyPreferences.getPid(context));
                project.setS_id(MyPreferences.getPid(context));
                project.setName(TTJDApplication.getHolder().getPTitle(context));
                bundle.putSerializable("project", project);
                // The current picks are passed to the member picker along with the project built
                // above.
                bundle.putSerializable("persons", selectedPersons);
                // True when the list is null or empty, false once anyone is picked; for example,
                // two chosen persons send false.
                bundle.putBoolean("selectAll", selectedPersons == null ? true : selectedPersons.size() > 0 ? false : true);
                intent.putExtra("type", "one_project_select_all");
                intent.putExtras(bundle);
                startActivityForResult(intent, requestCodeSelectPersons);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2 from the member picker is handled; any other code leaves the
        // recipients unchanged.
        if (requestCode == requestCodeSelectPersons && resultCode == 2) {
            // A missing all extra counts as false, so the recipients then come only from the
            // persons list.
            selectAll = data.getBooleanExtra("all", false);
            final ArrayList<Person> persons = (ArrayList<Person>) data.getSerializableExtra("persons");
            if (selectAll)
                tvResponsers.setText("所有人");
            else if (persons != null && persons.size() > 0) {
                // Appends to the existing list, and the label shows the whole accumulated list.
                selectedPersons.addAll(persons);
                tvResponsers.setText(StringUtil.joinPerson(selectedPersons));

            }
            // Disables send only when the title is empty and either the content is empty or nobody
            // is chosen. Example: title A with empty content still enables it, and
            // uploadPhotosThenSubmit then stops on the empty content.
            if (TextUtils.isEmpty(et_title.getText().toString()) && (TextUtils.isEmpty(lfEtContent.getText()) || ((selectAll == false && selectedPersons.size() <= 0)))) {
                titleBuilder.setRightTextEnable(false);
            } else {
                titleBuilder.setRightTextEnable(true);
            }
        } else if (resultCode == RESULT_OK && requestCode == 14) {
            // Code 14 carries a list of picked photos, a single file path, or both; each image is
            // compressed and saved as a new JPEG before it is added.
            final ArrayList<PhotoInfo> photoList = (ArrayList<PhotoInfo>) data.getSerializableExtra("photo_list");
            String filePath = data.getStringExtra("file_path");
            if (photoList != null) {
                YUtils.showProgressDialog(context, "图片压缩中...");
                // Compression runs on a worker thread over the whole list; the results join
                // selectedPhotos only on the UI thread because the adapter reads that list.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        System.out.println(photoList.size());
                        final ArrayList<PhotoInfo> processed = new ArrayList<>();
                        for (int i = 0; i < photoList.size(); i++) {
                            // The current time in milliseconds becomes the file name, saved under
                            // FileUtils.SDPATH with a .JPEG suffix.
                            String fileName = String.valueOf(System.currentTimeMillis());
                            Bitmap bitmap = UploadImgUtils.getCompressedBitmap(NewAppItemWorkPointActivity.this, photoList.get(i).getAbsolutePath());
                            // An image is rotated before saving only when its reported orientation
                            // is exactly 90 degrees; other angles are saved as they are.
                            if (YUtils.readPictureDegree(photoList.get(i).getAbsolutePath()) == 90)
                                FileUtils.saveBitmap(UploadImgUtils.toturn(bitmap), fileName);
                            else
                                FileUtils.saveBitmap(bitmap, fileName);
                            PhotoInfo photoInfo = new PhotoInfo();
                            photoInfo.setImageId(photoList.get(i).getImageId());
                            String filePath = FileUtils.SDPATH + "/" + fileName + ".JPEG";
                            // A photo whose saved file is not found is left out of processed
                            // instead of being added with its old path.
                            if (FileUtils.fileIsExists(filePath)) {
                                photoInfo.setAbsolutePath(filePath);
                                photoInfo.setFilePath("file://" + filePath);
                                photoInfo.setChoose(true);
                                processed.add(photoInfo);
                            }
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                selectedPhotos.addAll(processed);
                                pictureAdapter.notifyDataSetChanged();
                                YUtils.dismissProgressDialog();
                            }
                        });
                    }
                }).start();
            }
            // The single path is compressed on the UI thread, unlike the list above.
            if (filePath != null) {
                String fileName = String.valueOf(System.currentTimeMillis());
                Bitmap bitmap = UploadImgUtils.getCompressedBitmap(this, filePath);
                if (YUtils.readPictureDegree(filePath) == 90)
                    FileUtils.saveBitmap(UploadImgUtils.toturn(bitmap), fileName);
                else
                    FileUtils.saveBitmap(bitmap, fileName);
                PhotoInfo photoInfo = new PhotoInfo();
                // Camera shots take ids from a counter: the first gets 2147473647, the second
                // 2147473648, and so on.
                if (imageIdCounter == 0) {
                    photoInfo.setImageId(2147473647);
                    imageIdCounter = 2147473647;
                } else {
                    ++imageIdCounter;
                    photoInfo.setImageId(imageIdCounter);
                }
                if (FileUtils.fileIsExists(FileUtils.SDPATH + "/" + fileName + ".JPEG")) {
                    photoInfo.setAbsolutePath(FileUtils.SDPATH + "/" + fileName + ".JPEG");
                    photoInfo.setFilePath("file://" + FileUtils.SDPATH + "/" + fileName + ".JPEG");
                    selectedPhotos.add(photoInfo);
                    photoInfo.setChoose(true);
                    pictureAdapter.notifyDataSetChanged();
                }
            }
        } else if (resultCode == RESULT_OK && requestCode == 5) {
            // Code 5 replaces the whole selection with the returned list; an empty or missing list
            // keeps the current selection.
            ArrayList<PhotoInfo> arrayList = (ArrayList<PhotoInfo>) data.getSerializableExtra("photo_list");
            if (arrayList != null && arrayList.size() > 0) {
                selectedPhotos.clear();
                selectedPhotos.addAll(arrayList);
                pictureAdapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Zero until the first camera shot; after that it holds the last id given out.
     */
    private int imageIdCounter = 0;

    @Override
    public void delete(PhotoInfo p, int position) {
        // The entry leaves the grid only if its file was deleted, so a file that can't be deleted
        // stays listed.
        File file = new File(selectedPhotos.get(position).getAbsolutePath());
        if (file.delete()) {
            selectedPhotos.remove(position);
            pictureAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The manager exists only if a send with photos created it.
        if (uploadManager != null)
            uploadManager.destroy();
    }
}
