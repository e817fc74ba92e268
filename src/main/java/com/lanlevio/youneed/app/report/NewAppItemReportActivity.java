/*
 * Screen for composing a work report whose kind (daily, weekly, monthly or topic) comes from the
 * intent's "type" extra, with text sections, attached pictures, receivers and copy recipients. The
 * send button runs a chain: a fast-click guard, a progress dialog, a server check that the current
 * project is enabled, uploadPhotos, then submitReport, which joins ids and calls createReport,
 * which posts the form and finishes with a result. The photos, receivePersons, copyPersons,
 * editViews and createTime fields are shared along this chain and are filled in by onCreate, the
 * text watchers and onActivityResult. The send button is enabled only while at least one receiver
 * is chosen and the first text section is non-empty, and every failure path re-enables it.
 */
package com.lanlevio.youneed.app.report;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.netease.nim.demo.TTJDApplication;
import com.netease.nim.uikit.business.session.activity.CaptureVideoActivity;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.media.picker.activity.PickerAlbumPreviewActivity;
import com.netease.nim.uikit.common.media.picker.model.PhotoInfo;
import com.netease.nim.uikit.common.util.storage.StorageType;
import com.netease.nim.uikit.common.util.storage.StorageUtil;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.umeng.analytics.MobclickAgent;
import com.view.NoScrollGridView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.app.others.adapter.PictureAdapter;
import com.lanlevio.youneed.common.VideoPlayActivity;
import com.lanlevio.youneed.common.dialog.DateDialog;
import com.lanlevio.youneed.common.sharepreference.MyPreferences;
import com.lanlevio.youneed.common.utils.FileUtils;
import com.lanlevio.youneed.common.utils.QiniuUploadManager;
import com.lanlevio.youneed.common.utils.StringUtil;
import com.lanlevio.youneed.common.utils.TitleBuilder;
import com.lanlevio.youneed.common.utils.UploadImgUtils;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.contact.activity.ChooseMembersActivity;
import com.lanlevio.youneed.contact.adapter.ReceiversGridAdapter;
import com.lanlevio.youneed.contact.bean.Person;
import com.lanlevio.youneed.ddbuildapi.ApiRequestService;
import com.lanlevio.youneed.ddbuildapi.HttpResult;
import com.lanlevio.youneed.greendao.gen.File_Group;
import com.lanlevio.youneed.greendao.gen.Project;
import com.lanlevio.youneed.lftools.Lf_BaseView;
import com.lanlevio.youneed.lftools.Lf_SingleEditView;
import com.lanlevio.youneed.project.bean.EngineCheck;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewAppItemReportActivity extends UI implements PictureAdapter.ActionListener, ReceiversGridAdapter.OnActionListenner {
    /**
     * Shared by reference with pictureAdapter, so adding or removing entries here shows on screen
     * after notifyDataSetChanged; submitReport later reads each entry's file id.
     */
    private ArrayList<PhotoInfo> photos = new ArrayList<>();
    private PictureAdapter pictureAdapter;
    @Bind(R.id.gv_imgs)
    NoScrollGridView gvImgs;
    /**
     * Request codes for the two member-chooser screens; onActivityResult only accepts their
     * results when the returned result code is 2.
     */
    final int requestCodeReceivers = 1001;
    final int requestCodeCopy = 1002;
    private File_Group fileGroup;
    /**
     * Report kind from the "type" extra (0 daily, 1 weekly, 2 monthly, 3 topic); it picks the
     * sections built in onCreate, the date-dialog mode and the fields sent in createReport.
     */
    private int reportType;
    /**
     * Passed through unchanged as the "flag" request parameter.
     */
    private String reportFlag;
    private EngineCheck engineCheck;
    private TitleBuilder titleBuilder;
    @Bind(R.id.tv_responsers)
    TextView tvResponsers;
    @Bind(R.id.tv_alert_who)
    TextView tvAlertWho;
    @Bind(R.id.ngv_receivers)
    NoScrollGridView ngvReceivers;
    @Bind(R.id.tv_receivers_num)
    TextView tvReceiversNum;
    @Bind(R.id.tv_type)
    TextView tvType;
    @Bind(R.id.tv_reporttime)
    TextView tvReporttime;
    @Bind(R.id.tv_dousers)
    TextView tvDousers;
    @Bind(R.id.tv_supervisor)
    TextView tvSupervisor;
    @Bind(R.id.tv_project)
    TextView tvProject;
    @Bind(R.id.content_ll)
    LinearLayout contentLL;

    private QiniuUploadManager uploadManager;
    private ArrayList<Person> receivePersons = new ArrayList<>();
    private ArrayList<Person> copyPersons = new ArrayList<>();

    /**
     * Section inputs in send order. Index 0 is the must-fill field that decides whether sending is
     * enabled. The array stays null when a file group was passed in or the type is outside 0 to 3.
     */
    private Lf_SingleEditView[] editViews;
    private DateDialog dateDialog;
    /**
     * Creation timestamp sent as create_time. It is set to the current time in onCreate, and
     * replaced by the picked date plus the current clock time when a date is chosen; it stays null
     * when fileGroup is set.
     */
    private String createTime;

    /**
     * Caller-supplied code from the "requestCode" extra. When it is non-zero it is returned
     * through setResult after a successful send; otherwise the fixed value in createReport is
     * used.
     */
    private int resultCode = 0;

    private View.OnClickListener emptyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.act_new_appitem_report);
        ButterKnife.bind(this);
        // Keeps the field's default of 0 when the caller sent no "requestCode" extra.
        resultCode = getIntent().getIntExtra("requestCode", resultCode);
        tvProject.setText("当前项目：" + TTJDApplication.getHolder().getPTitle(this));
        fileGroup = (File_Group) getIntent().getSerializableExtra("zfile_group");
        reportType = getIntent().getIntExtra("type", 0);
        reportFlag = getIntent().getStringExtra("flag");
        engineCheck = (EngineCheck) getIntent().getSerializableExtra("ec");
        if (engineCheck != null) {
        }
        // The left button leads to the same exit check as the back key, and the right "send"
        // button starts the whole submission chain.
        titleBuilder = new TitleBuilder(this).setRightTextEnable(false).setCancel().setLeftTextOrImgListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleBackExit();
            }
        }).setRightText("发送").setRightTextOrImgListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guard drops a second quick tap. Disabling the button before any network work
                // also stops a second send from starting while one is in flight.
                if (!YUtils.isFastDoubleClick()) {
                    titleBuilder.setRightTextEnable(false);
                    // Cancelling the dialog aborts an upload already started by uploadPhotos and
                    // gives the button back to the user.
                    YUtils.showProgressDialog(context, true, new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialogInterface) {
                                    if (uploadManager != null) {
                                        uploadManager.cancel();
                                    }
                                    YUtils.showToast("取消上传");
                                    titleBuilder.setRightTextEnable(true);
                                    YUtils.dismissProgressDialog();
                                }
                            }
                    );
                    // Before uploading anything, asks the server whether the project stored in
                    // preferences is enabled; only an "enable" value of true continues to
                    // uploadPhotos.
                    ApiRequestService.getInstance(NewAppItemReportActivity.this.context)
                            .is_project_enable(MyPreferences.getPid(NewAppItemReportActivity.this.context))
                            .enqueue(new Callback<JSONObject>() {
                                @Override
                                public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                                    JSONObject obj = response.body();
                                    HttpResult httpResult = new HttpResult(obj);
                                    if (httpResult.isSuccess()) {
                                        if (httpResult.getResult() != null) {
                                            if (httpResult.getResult().optBoolean("enable")) {
                                                uploadPhotos();
                                            } else {
                                                YUtils.dismissProgressDialog();
                                                // When the project is disabled, the server's message
                                                // is shown in an alert and the chain stops here.
                                                YUtils.knownAlert(
                                                        NewAppItemReportActivity.this.context,
                                                        YUtils.filterMsg(httpResult.getResult()), "知道了", null);
                                                titleBuilder.setRightTextEnable(true);
                                            }
                                        }
                                    } else {
                                        YUtils.showToast(YUtils.filterMsg(httpResult.getResult()));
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
        // Sending starts disabled; the text watchers and the member-chooser results turn it on
        // once the send rule holds.
        titleBuilder.setRightTextEnable(false);
        // With an existing file group only the title is set; no sections are built, so editViews
        // stays null.
        if (fileGroup != null) {
            titleBuilder.setMiddleTitleText(fileGroup.getName());
        } else {
            titleBuilder.setMiddleTitleText("创建报告");
            // The time is read once so that createTime and the header label describe the same
            // moment.
            long time = System.currentTimeMillis();
            createTime = YUtils.longMMtimeToDate(time);
            switch (reportType) {
                case 0://日报
                    tvType.setText("工作日报");
                    // Daily label: the date in yyyy年MM月dd日 form plus the weekday. The weekday
                    // comes from round-tripping time through a date string back into a Date for
                    // TimeUtil.getWeekOfDate.
                    tvReporttime.setText("(" + YUtils.longtimeToDateStr(time, "yyyy年MM月dd日") + "  " + TimeUtil.getWeekOfDate(YUtils.stringDateToDate(YUtils.longMMtimeToDate(time))) + ")");
                    // Each report kind builds four sections. The first uses R.string.must_write
                    // with both trailing init flags true; the others use choose_write with those
                    // flags false and differ only in their titles.
                    editViews = new Lf_SingleEditView[4];
                    Lf_SingleEditView dayComplete = new Lf_SingleEditView(context);
                    dayComplete.init(R.string.must_write, 500, 6, 4, false, Lf_BaseView.ShowLine.HIDE, true, true).setTitle(R.string.txt_report_day_complete);
                    Lf_SingleEditView dayUncomlpeted = new Lf_SingleEditView(context);
                    dayUncomlpeted.init(R.string.choose_write, 500, 6, 4, false, Lf_BaseView.ShowLine.HIDE, false, false).setTitle(R.string.txt_report_uncompleted);

                    Lf_SingleEditView dayHelp = new Lf_SingleEditView(context);
                    dayHelp.init(R.string.choose_write, 500, 6, 4, false, Lf_BaseView.ShowLine.HIDE, false, false).setTitle(R.string.txt_report_need_help);
                    Lf_SingleEditView dayPlan = new Lf_SingleEditView(context);
                    dayPlan.init(R.string.choose_write, 500, 6, 4, false, Lf_BaseView.ShowLine.HIDE, false, false).setTitle(R.string.txt_report_tomorrow_plan);

                    editViews[0] = dayComplete;
                    editViews[1] = dayUncomlpeted;
                    editViews[2] = dayHelp;
                    editViews[3] = dayPlan;
                    contentLL.addView(dayComplete);
                    contentLL.addView(dayUncomlpeted);
                    contentLL.addView(dayHelp);
                    contentLL.addView(dayPlan);
                    break;
                case 1://周报
                    tvType.setText("工作周报");
                    // Weekly label: the year, followed by the week-of-year number that TimeUtil
                    // computes from the same round-tripped Date.
                    tvReporttime.setText("(" + YUtils.longtimeToDateStr(time, "yyyy") + "年  第" + TimeUtil.getWeekOfYear(YUtils.stringDateToDate(YUtils.longMMtimeToDate(time))) + "周)");
                    editViews = new Lf_SingleEditView[4];
                    Lf_SingleEditView weekComplete = new Lf_SingleEditView(context);
                    weekComplete.init(R.string.must_write, 500, 6, 4, false, Lf_BaseView.ShowLine.HIDE, true, true).setTitle(R.string.txt_report_week_complete);
                    Lf_SingleEditView weekUncomlpeted = new Lf_SingleEditView(context);
                    weekUncomlpeted.init(R.string.choose_write, 500, 6, 4, false, Lf_BaseView.ShowLine.HIDE, false, false).setTitle(R.string.txt_report_uncompleted);

                    Lf_SingleEditView weekHelp = new Lf_SingleEditView(context);
                    weekHelp.init(R.string.choose_write, 500, 6, 4, false, Lf_BaseView.ShowLine.HIDE, false, false).setTitle(R.string.txt_report_need_help);
                    Lf_SingleEditView weekPlan = new Lf_SingleEditView(context);
                    weekPlan.init(R.string.choose_write, 500, 6, 4, false, Lf_BaseView.ShowLine.HIDE, false, false).setTitle(R.string.txt_report_next_week_plan);

                    editViews[0] = weekComplete;
                    editViews[1] = weekUncomlpeted;
                    editViews[2] = weekHelp;
                    editViews[3] = weekPlan;
                    contentLL.addView(weekComplete);
                    contentLL.addView(weekUncomlpeted);
                    contentLL.addView(weekHelp);
                    contentLL.addView(weekPlan);
                    break;
                case 2://月报
                    tvType.setText("工作月报");
                    // Monthly label shows only the year and month.
                    tvReporttime.setText("(" + YUtils.longtimeToDateStr(time, "yyyy年MM月") + ")");
                    editViews = new Lf_SingleEditView[4];
                    Lf_SingleEditView mounthComplete = new Lf_SingleEditView(context);
                    mounthComplete.init(R.string.must_write, 500, 6, 4, false, Lf_BaseView.ShowLine.HIDE, true, true).setTitle(R.string.txt_report_month_complete);
                    Lf_SingleEditView mounthUncomlpeted = new Lf_SingleEditView(context);
                    mounthUncomlpeted.init(R.string.choose_write, 500, 6, 4, false, Lf_BaseView.ShowLine.HIDE, false, false).setTitle(R.string.txt_report_uncompleted);

                    Lf_SingleEditView mounthHelp = new Lf_SingleEditView(context);
                    mounthHelp.init(R.string.choose_write, 500, 6, 4, false, Lf_BaseView.ShowLine.HIDE, false, false).setTitle(R.string.txt_report_need_help);
                    Lf_SingleEditView mounthPlan = new Lf_SingleEditView(context);
                    mounthPlan.init(R.string.choose_write, 500, 6, 4, false, Lf_BaseView.ShowLine.HIDE, false, false).setTitle(R.string.txt_report_next_month_plan);

                    editViews[0] = mounthComplete;
                    editViews[1] = mounthUncomlpeted;
                    editViews[2] = mounthHelp;
                    editViews[3] = mounthPlan;
                    contentLL.addView(mounthComplete);
                    contentLL.addView(mounthUncomlpeted);
                    contentLL.addView(mounthHelp);
                    contentLL.addView(mounthPlan);
                    break;
                case 3://专题
                    tvType.setText("专题报告");
                    // Topic sections use smaller init counts (4, 2) for the title and content
                    // fields than the other kinds use.
                    tvReporttime.setText("(" + YUtils.longtimeToDateYMD(time) + ")");
                    editViews = new Lf_SingleEditView[4];
                    Lf_SingleEditView topicTitle = new Lf_SingleEditView(context);
                    topicTitle.init(R.string.must_write, 500, 4, 2, false, Lf_BaseView.ShowLine.HIDE, true, true).setTitle(R.string.txt_report_ty_title);
                    Lf_SingleEditView topicContent = new Lf_SingleEditView(context);
                    topicContent.init(R.string.choose_write, 500, 4, 2, false, Lf_BaseView.ShowLine.HIDE, false, false).setTitle(R.string.txt_report_ty_content);

                    Lf_SingleEditView topicHelp = new Lf_SingleEditView(context);
                    topicHelp.init(R.string.choose_write, 500, 6, 4, false, Lf_BaseView.ShowLine.HIDE, false, false).setTitle(R.string.txt_report_need_help);
                    Lf_SingleEditView topicPlan = new Lf_SingleEditView(context);
                    topicPlan.init(R.string.choose_write, 500, 6, 4, false, Lf_BaseView.ShowLine.HIDE, false, false).setTitle(R.string.txt_report_next_month_plan);

                    editViews[0] = topicTitle;
                    editViews[1] = topicContent;
                    editViews[2] = topicHelp;
                    editViews[3] = topicPlan;
                    // Only title and content are added to the layout, and createReport reads only
                    // indices 0 and 1 for this type.
                    contentLL.addView(topicTitle);
                    contentLL.addView(topicContent);
                    break;
            }
        }
        // Substitutes an empty array when editViews is null, so the styling loop simply does
        // nothing in that case.
        for (Lf_SingleEditView editView : editViews != null ? editViews : new Lf_SingleEditView[0]) {
            editView.setContentOrientation(LinearLayout.VERTICAL);
            editView.setTitleColor(R.color.blue_dark);
            editView.setTitleBold();
            editView.setKeyTxtSize(12.6f);
            editView.setValTxtSize(14.4f);
            // Each section's text box re-evaluates the send rule whenever any of them changes.
            addInputWatcher(editView.getEditText());
        }
        // Hands the adapter the photos list itself, so later changes to that list show after
        // notifyDataSetChanged.
        pictureAdapter = new PictureAdapter(this, 0, photos, 9, 1, this);
        gvImgs.setAdapter(pictureAdapter);
        gvImgs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap at index photos.size(), one past the last picture, is treated as "add". It
                // opens the picker with the current count and request code 14, which
                // onActivityResult handles.
                if (position == photos.size()) {
                    YUtils.addPics(NewAppItemReportActivity.this, photos.size(), 14);

                } else {
                    // Entries whose path contains ".mp4" open the video player; every other entry
                    // opens the album preview positioned at the tapped index.
                    if (photos.get(position).getAbsolutePath().contains(".mp4")) {
                        if (photos.get(position).getAbsolutePath().contains(".mp4")) {
                            startActivity(new Intent(context, VideoPlayActivity.class).putExtra("path", photos.get(position).getAbsolutePath()));
                        }
                    } else {
                        PickerAlbumPreviewActivity.start(NewAppItemReportActivity.this, photos, position, false, false, photos, 9);
                    }
                }
            }
        });
    }

    /**
     * 监听editText内容改变时，发送按钮是否可用
     */
    private void addInputWatcher(EditText editText) {
        // Only afterTextChanged does any work: it recomputes the send rule from the current state
        // after each edit.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Example: with no receiver chosen, typing into section 0 still leaves sending
                // disabled; choosing a receiver later re-runs the same check in onActivityResult.
                boolean enabled = receivePersons.size() > 0 && editViews != null && editViews.length > 0 && editViews[0].getText().length() > 0;

                titleBuilder.setRightTextEnable(enabled);
            }
        });
    }

    /**
     * Sends the pictures first when there are any, and goes straight to submitReport when the list
     * is empty.
     */
    private void uploadPhotos() {
        if (photos != null && photos.size() > 0) {
            // One upload manager is created lazily and reused on later attempts; the progress
            // dialog's cancel handler and onDestroy act on this same instance.
            if (uploadManager == null)
                uploadManager = new QiniuUploadManager(context);
            uploadManager
                    .setUploadPhotos(photos)
                    .setUploadTotal(photos.size())
                    .setListener(new QiniuUploadManager.OnUploadResponseListener() {
                        @Override
                        public void success() {
                            // Continues to submitReport only after the manager reports success for
                            // the upload.
                            submitReport();
                        }

                        // Each failure callback hides the dialog and re-enables sending, so the
                        // user can retry with the same photos.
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
                            // Example: with 3 photos and 2 done, the dialog reads "上传中…2/3".
                            YUtils.updateLoadingMessage("上传中…" + success + "/" + photos.size());
                        }
                    });
            uploadManager.upload();
        } else {
            submitReport();
        }
    }

    private void submitReport() {
        // Only photos with a non-zero file id are sent. If none qualify, fileIds becomes null and
        // createReport leaves the parameter out.
        ArrayList<String> imgIds = new ArrayList<>();
        for (PhotoInfo info : photos) {
            if (info.getFileid() != 0)
                imgIds.add(info.getFileid() + "");
        }
        ArrayList<String> per = new ArrayList<>();
        // Users with uid 0 are skipped, both for receivers and for copy recipients.
        for (Person person : receivePersons) {
            if (person.getUid() != 0)
                per.add(person.getUid() + "");
        }

        ArrayList<String> supervisors = new ArrayList<>();
        if (copyPersons != null && copyPersons.size() != 0) {
            for (Person person : copyPersons) {
                if (person.getUid() != 0)
                    supervisors.add(person.getUid() + "");
            }
        }

        createReport(imgIds.size() > 0 ? StringUtil.stringJoin(imgIds, ",") : null, StringUtil.stringJoin(per, ","), StringUtil.stringJoin(supervisors, ","));
        per.clear();
        imgIds.clear();
        System.gc();
    }

    public void selectImage(View view) {
    }


    /**
     * Handles results from several screens: video capture (1), the two member choosers, the
     * picture picker (14) and the picture editor (5).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1: {//录制视频
                onCaptureVideoResult(data);
                break;
            }
        }

        // Receiver result. The chooser signals a confirmed selection with result code 2.
        if (requestCode == requestCodeReceivers && resultCode == 2) {//招呼谁
            ArrayList<Person> receives = (ArrayList<Person>) data.getSerializableExtra("persons");
            if (receives != null && receives.size() > 0) {
                receivePersons.clear();
                receivePersons.addAll(receives);
                receivePersons.clear();
                // Persons flagged uncancle are the copy recipients that onClick sent along to the
                // chooser, so they are dropped here. What remains is only the receivers.
                for (Person p : receives) {
                    if (!p.isUncancle()) {
                        receivePersons.add(p);
                    }
                }
                // An empty or missing returned list leaves the previous receivers and their label
                // unchanged.
                tvDousers.setText(StringUtil.joinPerson(receivePersons));
            }

            // The same send rule as the text watcher, re-checked because the receiver list may
            // have changed.
            if (receivePersons.size() > 0 && editViews != null && editViews[0].getText().length() > 0) {
                titleBuilder.setRightTextEnable(true);
            } else {
                titleBuilder.setRightTextEnable(false);
            }
        } else if (requestCode == requestCodeCopy && resultCode == 2) {
            // Copy-recipient result, mirroring the receiver case: receivers that were passed in
            // flagged uncancle are filtered out.
            ArrayList<Person> supers = (ArrayList<Person>) data.getSerializableExtra("persons");
            if (supers != null && supers.size() > 0) {
                copyPersons.clear();
                for (Person p : supers) {
                    if (!p.isUncancle()) {
                        copyPersons.add(p);
                    }
                }
                tvSupervisor.setText(StringUtil.joinPerson(copyPersons));
            }
            if (receivePersons.size() > 0 && editViews != null && editViews[0].getText().length() > 0) {
                titleBuilder.setRightTextEnable(true);
            } else {
                titleBuilder.setRightTextEnable(false);
            }
        } else if (resultCode == RESULT_OK && requestCode == 14) {//添加图片
            final ArrayList<PhotoInfo> photoList = (ArrayList<PhotoInfo>) data.getSerializableExtra("photo_list");
            final String path = data.getStringExtra("file_path");
            if (photoList != null) {
                YUtils.showProgressDialog(context, "图片压缩中…");
                // Album photos are compressed off the UI thread while a progress dialog shows.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        System.out.println(photoList.size());
                        final ArrayList<PhotoInfo> processed = new ArrayList<>();
                        for (int i = 0, size = photoList.size(); i < size; i++) {
                            String filename = String.valueOf(System.currentTimeMillis());
                            Bitmap bitmap = UploadImgUtils.getCompressedBitmap(NewAppItemReportActivity.this, photoList.get(i).getAbsolutePath());
                            // A photo reported as rotated 90 degrees is turned before saving. Each
                            // file is saved under FileUtils.SDPATH as "<millis>.JPEG".
                            if (YUtils.readPictureDegree(photoList.get(i).getAbsolutePath()) == 90) {
                                FileUtils.saveBitmap(UploadImgUtils.toturn(bitmap), filename);
                            } else {
                                FileUtils.saveBitmap(bitmap, filename);
                            }
                            PhotoInfo pi = new PhotoInfo();
                            // The compressed copy keeps the source image id; only copies whose
                            // file exists after saving are kept.
                            pi.setImageId(photoList.get(i).getImageId());

                            String imgPath = FileUtils.SDPATH + "/" + filename + ".JPEG";

                            if (FileUtils.fileIsExists(imgPath)) {
                                pi.setAbsolutePath(imgPath);
                                pi.setFilePath("file://" + imgPath);
                                pi.setChoose(true);
                                processed.add(pi);
                            }
                        }
                        // The results are appended and the adapter is notified on the UI thread,
                        // because Android views may only be touched there.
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

            // The camera shot goes through the same compress, rotate and save steps, but runs
            // directly on the UI thread.
            if (path != null) {//拍照
                String filename = String.valueOf(System.currentTimeMillis());
                Bitmap bitmap = UploadImgUtils.getCompressedBitmap(this, path);
                if (YUtils.readPictureDegree(path) == 90) {
                    FileUtils.saveBitmap(UploadImgUtils.toturn(bitmap), filename);
                } else {
                    FileUtils.saveBitmap(bitmap, filename);
                }
                PhotoInfo pi = new PhotoInfo();
                // Camera shots get ids counting up from Integer.MAX_VALUE - 10000. Example: the
                // first is 2147473647, the next 2147473648, and so on.
                if (lastImageId == 0) {
                    pi.setImageId(Integer.MAX_VALUE - 10000);
                    lastImageId = Integer.MAX_VALUE - 10000;
                } else {
                    lastImageId++;
                    pi.setImageId(lastImageId);
                }

                if (FileUtils.fileIsExists(FileUtils.SDPATH + "/" + filename + ".JPEG")) {
                    pi.setAbsolutePath(FileUtils.SDPATH + "/" + filename + ".JPEG");
                    pi.setFilePath("file://" + FileUtils.SDPATH + "/" + filename + ".JPEG");
                    photos.add(pi);
                    pi.setChoose(true);
                    pictureAdapter.notifyDataSetChanged();
                }
            }
        } else if (resultCode == RESULT_OK && requestCode == 5) {
            ArrayList<PhotoInfo> editPhotos = (ArrayList<PhotoInfo>) data.getSerializableExtra("photo_list");
            if (editPhotos != null && editPhotos.size() > 0) {
                photos.clear();
                photos.addAll(editPhotos);
                pictureAdapter.notifyDataSetChanged();
            }
        }
    }


    public void onCaptureVideoResult(Intent data) {
    }

    @Override
    public void onBackPressed() {
        handleBackExit();
    }

    public void saveImage() {
    }


    private void handleBackExit() {
        // Exit asks YUtils.backTixing to handle leaving when there is anything entered: a
        // receiver, text in section 0, or a photo. Otherwise the screen closes at once.
        if (receivePersons.size() > 0 || (editViews != null && editViews.length > 0 && editViews[0].getText().length() > 0) || (photos != null && photos.size() > 0)) {
            YUtils.backTixing(this);
        } else {
            finish();
        }
    }

    //日期类型选择   0 日报 1周报  2月报  3专题
    @OnClick({R.id.ll_responsers, R.id.ll_reminds, R.id.ll_type, R.id.ll_doperson, R.id.ll_supervise})
    public void onClick(View v) {
        // Clicks on ll_responsers and ll_reminds match no case, so they pass the guard and do
        // nothing.
        if (!YUtils.isFastDoubleClick()) {
            switch (v.getId()) {
                case R.id.ll_type:
                    // Today's date is formatted and parsed back, so it carries no time of day;
                    // parseDate returns null if the format does not match yyyy-MM-dd.
                    Date date = parseDate(YUtils.longtimeToDateYMD(System.currentTimeMillis()));
                    // The dialog is built only on the first open. Its starting date, mode and
                    // listener are fixed then, and later opens reuse the same instance.
                    if (dateDialog == null) {
                        dateDialog = new DateDialog(context);
                        dateDialog.setDate(date);
                        if (reportType == 0) {
                            dateDialog.setType(DateDialog.Type.YEAR_MONTH_DAY);
                        } else if (reportType == 1) {
                            dateDialog.setType(DateDialog.Type.YEAR_MONTH_DAY);
                        } else if (reportType == 2) {
                            // Monthly reports pick only a year and month; every other type picks a
                            // full date.
                            dateDialog.setType(DateDialog.Type.YEAR_MONTH);
                        } else if (reportType == 3) {
                            dateDialog.setType(DateDialog.Type.YEAR_MONTH_DAY);
                        }
                        dateDialog.setOnTimeSelectListener(new DateDialog.OnTimeSelectListener() {
                            @Override
                            public void onTimeSelect(Date date) {
                                long timestamp = date.getTime();
                                // The picked day is combined with the current clock time. Example:
                                // choosing a day at 14:05:09 gives "<picked date> 14:05:09".
                                createTime = YUtils.longtimeToDateYMD(timestamp);
                                createTime = createTime + " " + YUtils.longtimeToDateStr(System.currentTimeMillis(), "HH:mm:ss");
                                if (reportType == 0) {
                                    tvReporttime.setText("(" + YUtils.longtimeToDateStr(timestamp, "yyyy年MM月dd日") + "  " + TimeUtil.getWeekOfDate(YUtils.stringDateToDate(YUtils.longMMtimeToDate(timestamp))) + ")");
                                } else if (reportType == 1) {
                                    tvReporttime.setText("(" + YUtils.longtimeToDateStr(timestamp, "yyyy") + "年  第" + TimeUtil.getWeekOfYear(YUtils.stringDateToDate(YUtils.longMMtimeToDate(timestamp))) + "周)");
                                } else if (reportType == 2) {
                                    tvReporttime.setText("(" + YUtils.longtimeToDateStr(timestamp, "yyyy年MM月") + ")");
                                } else if (reportType == 3) {
                                    tvReporttime.setText("(" + YUtils.longtimeToDateStr(timestamp, "yyyy年MM月dd日") + ")");
                                }
                            }
                        });
                    }
                    dateDialog.show();
                    break;
                case R.id.ll_supervise://抄送给谁
                    // Opens the chooser for copy recipients, describing the current project by the
                    // pid from preferences and the holder's title.
                    Intent intent = new Intent(context, ChooseMembersActivity.class);
                    Bundle bundle = new Bundle();
                    Project project = new Project();
                    project.setId(MyPreferences.getPid(context));
                    project.setS_id(MyPreferences.getPid(context));
                    project.setName(TTJDApplication.getHolder().getPTitle(context));
                    bundle.putSerializable("project", project);
                    // Current copy recipients are marked as selectable. Receivers are flagged
                    // uncancle so the chooser receives them too, and the result handler strips
                    // them back out.
                    for (Person p : copyPersons) {
                        p.setUncancle(false);
                    }
                    if (receivePersons != null && receivePersons.size() > 0) {
                        for (Person p : receivePersons) {
                            p.setUncancle(true);
                        }
                        ArrayList<Person> pers = new ArrayList<>();

                        // These flags are set on the same Person objects held in the lists, so
                        // they persist after the chooser returns.
                        pers.addAll(copyPersons);
                        pers.addAll(receivePersons);

                        bundle.putSerializable("persons", pers);
                    } else {
                        bundle.putSerializable("persons", copyPersons);
                    }
                    intent.putExtra("type", "one_project_select_all");
                    intent.putExtras(bundle);
                    startActivityForResult(intent, requestCodeCopy);
                    break;
                // Receiver chooser: the mirror image of the copy case, with copy recipients
                // flagged uncancle and receivers selectable.
                case R.id.ll_doperson://招呼谁
                    Intent intentd = new Intent(context, ChooseMembersActivity.class);
                    Bundle bundled = new Bundle();
                    Project projectd = new Project();
                    projectd.setId(MyPreferences.getPid(context));
                    projectd.setS_id(MyPreferences.getPid(context));
                    projectd.setName(TTJDApplication.getHolder().getPTitle(context));
                    bundled.putSerializable("project", projectd);
                    for (Person p : receivePersons) {
                        p.setUncancle(false);
                    }
                    if (copyPersons != null && copyPersons.size() > 0) {
                        for (Person p : copyPersons) {
                            p.setUncancle(true);
                        }
                        ArrayList<Person> pers = new ArrayList<>();
                        pers.addAll(receivePersons);
                        pers.addAll(copyPersons);
                        bundled.putSerializable("persons", pers);
                    } else {
                        bundled.putSerializable("persons", receivePersons);
                    }
                    intentd.putExtra("type", "one_project_select_all");
                    intentd.putExtras(bundled);
                    startActivityForResult(intentd, requestCodeReceivers);
                    break;
            }
        }
    }


    /**
     * Returns null instead of throwing when the text does not parse.
     */
    private Date parseDate(String date) {
        Date d = null;
        try {
            d = new SimpleDateFormat("yyyy-MM-dd").parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d;
    }

    /**
     * Last id handed to a camera shot; 0 means none has been assigned yet.
     */
    private int lastImageId;
    // 录制的视频文件缓存
    private File videoFile;

    /**
     * 录制视频
     */
    protected void chooseVideoFromCamera() {
        // 检查是否有可用空间
        if (!StorageUtil.hasEnoughSpaceForWrite(context, StorageType.TYPE_VIDEO, true)) {
            // Stops here when StorageUtil reports there is not enough space for video.
            return;
        }

        // 临时文件路径，传递给视频录制组件
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "." + context.getPackageName() + File.separator + "download" + File.separator + System.currentTimeMillis() + ".mp4";
        // The path sits in a hidden folder named after the package under external storage, with a
        // millisecond timestamp as the file name.
        videoFile = new File(path);

        // Request code 1 routes the capture result to onCaptureVideoResult in onActivityResult.
        CaptureVideoActivity.start(this, path, 1);
    }

    @Override
    public void delete(PhotoInfo info, int position) {
        // The picture is looked up by position; the info argument is not read. The entry is
        // removed only if its file was deleted from disk.
        File file = new File(photos.get(position).getAbsolutePath());
        if (file.delete()) {
            photos.remove(position);
            pictureAdapter.notifyDataSetChanged();
        }
    }

    /**
     * @param fileIds  文件ID
     * @param receiver 接受者
     * @param copier   抄送人
     */
    public void createReport(String fileIds, String receiver, String copier) {
        // project_id, flag, type, receivers, copiers and create_time are always put in the map;
        // fileids is added only when non-empty.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("project_id", MyPreferences.getPid(context) + "");
        paramsMap.put("flag", reportFlag);
        paramsMap.put("type", reportType + "");
        if (!TextUtils.isEmpty(fileIds))
            paramsMap.put("fileids", fileIds);
        paramsMap.put("receive_user_ids", receiver);
        paramsMap.put("copy_user_ids", copier);
        paramsMap.put("create_time", createTime);
        // Topic reports send title and content from sections 0 and 1; the other kinds send their
        // four sections as separate description fields.
        if (reportType == 3) {
            paramsMap.put("title", editViews[0].getText());
            paramsMap.put("content", editViews[1].getText());
        } else {
            paramsMap.put("complete_desc", editViews[0].getText());
            paramsMap.put("no_complete_desc", editViews[1].getText());
            paramsMap.put("xietiao_desc", editViews[2].getText());
            paramsMap.put("plan_desc", editViews[3].getText());
        }
        ApiRequestService.getInstance(context).create_work_baogao(paramsMap).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                JSONObject obj = response.body();
                HttpResult httpResult = new HttpResult(obj);
                // On success the caller's code, or 0x3eb when none was given, becomes the activity
                // result before the screen closes.
                if (httpResult.isSuccess()) {
                    if (resultCode != 0) {
                        setResult(resultCode);
                    } else {
                        NewAppItemReportActivity.this.setResult(0x3eb);
                    }
                    finish();
                } else {
                    // A server rejection shows its message and re-enables sending, so the same
                    // form can be sent again.
                    YUtils.showToast(httpResult.getMessage());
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
        // Analytics session calls, paired in onResume and onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Opens the receiver chooser from the receivers grid with only the current receivers, all
     * selectable and with selectAll off. Copy recipients are not passed here.
     */
    @Override
    public void doAdd() {
        Intent intent = new Intent(context, ChooseMembersActivity.class);
        Bundle bundle = new Bundle();
        Project project = new Project();
        project.setId(MyPreferences.getPid(context));
        project.setS_id(MyPreferences.getPid(context));
        project.setName(TTJDApplication.getHolder().getPTitle(context));
        bundle.putSerializable("project", project);
        for (Person p : receivePersons) {
            p.setUncancle(false);
        }
        bundle.putSerializable("persons", receivePersons);
        bundle.putBoolean("selectAll", false);
        intent.putExtra("type", "one_project_select_all");
        intent.putExtras(bundle);
        startActivityForResult(intent, requestCodeReceivers);
    }

    @Override
    public void onDelete(Object data, int position) {
        if (receivePersons != null) {
            // Removes by index from the receiver list; a null list is skipped.
            receivePersons.remove(position);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the upload manager if an upload was ever started.
        if (uploadManager != null) {
            uploadManager.destroy();
        }
    }
}
