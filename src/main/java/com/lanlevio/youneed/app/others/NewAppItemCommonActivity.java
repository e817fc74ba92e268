/*
 * Builds a compose screen whose views depend on the type flag passed in the intent, keeps the send
 * button in step with the text fields and chosen recipients, and gathers pictures from the image
 * picker or one captured video into photoInfos. On send, files are first described to the server,
 * which replies with one FileBean per file holding a storage key and token. Each file is then put
 * to Qiniu, and the returned file ids go into the post request only once uploadSucceeded reaches
 * the photo count. Failure callbacks re-enable send, and a retry reuses uploadedFiles and skips
 * files that already succeeded.
 */
package com.lanlevio.youneed.app.others;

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
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.netease.nim.demo.TTJDApplication;
import com.netease.nim.uikit.business.session.activity.CaptureVideoActivity;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.media.picker.PickImageHelper;
import com.netease.nim.uikit.common.media.picker.model.PhotoInfo;
import com.netease.nim.uikit.common.util.file.FileUtil;
import com.netease.nim.uikit.common.util.storage.StorageType;
import com.netease.nim.uikit.common.util.storage.StorageUtil;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.umeng.analytics.MobclickAgent;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.app.others.adapter.PictureAdapter;
import com.lanlevio.youneed.common.VideoPlayActivity;
import com.lanlevio.youneed.common.sharepreference.MyPreferences;
import com.lanlevio.youneed.common.utils.FileUtils;
import com.lanlevio.youneed.common.utils.HelpHtmlUtils;
import com.lanlevio.youneed.common.utils.StringUtil;
import com.lanlevio.youneed.common.utils.TitleBuilder;
import com.lanlevio.youneed.common.utils.UploadImgUtils;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.contact.activity.ChooseMembersActivity;
import com.lanlevio.youneed.contact.bean.Person;
import com.lanlevio.youneed.ddbuildapi.ApiRequestService;
import com.lanlevio.youneed.ddbuildapi.HttpResult;
import com.lanlevio.youneed.greendao.gen.File_Group;
import com.lanlevio.youneed.greendao.gen.Project;
import com.lanlevio.youneed.lftools.Lf_BaseView;
import com.lanlevio.youneed.lftools.Lf_SelectBarView;
import com.lanlevio.youneed.lftools.Lf_SelectImageView;
import com.lanlevio.youneed.lftools.Lf_SingleEditView;
import com.lanlevio.youneed.lftools.TypeFlagEnum;
import com.lanlevio.youneed.project.bean.EngineCheck;
import com.lanlevio.youneed.uploadfile.bean.FileBean;
import com.lanlevio.youneed.uploadfile.bean.ParamsBean;

import java.io.ByteArrayOutputStream;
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
 * Screen for creating a DONG_TAI or GONG_GAO post with a title, content, up to 9 photos or one
 * video, a share range and, for DONG_TAI only, an alert range. Sending first checks the project is
 * enabled, then uploads any media, then calls createDongtai, which hands a GONG_GAO post to
 * createNotice.
 */
public class NewAppItemCommonActivity extends UI implements PictureAdapter.ActionListener {
    /**
     * Bound by the generated binder during ButterKnife.bind. The title, content and media views
     * are added to this container, while the range bars go into llContentBottom.
     */
    @Bind(R.id.ll_content_top)
    LinearLayout llContentTop;
    @Bind(R.id.ll_content_bottom)
    LinearLayout llContentBottom;
    /**
     * Holds the title bar. Its right text acts as the send button, and the class enables or
     * disables it through setRightTextEnable at each step of sending.
     */
    private TitleBuilder titleBuilder;
    private Lf_SingleEditView titleView;
    private Lf_SingleEditView contentView;
    /**
     * Grid backed by photoInfos through PictureAdapter; changes to that list are followed by
     * notifyDataSetChanged so the grid redraws.
     */
    private Lf_SelectImageView imageView;
    private Lf_SelectBarView rangeView;
    /**
     * Built only by initDongtaiViews, so on a GONG_GAO screen it stays null and its picker is
     * never offered.
     */
    private Lf_SelectBarView alertRangeView;

    /**
     * Read once in onCreate from the enum extra; initForType, addTextWatcher and updateSendButton
     * switch on it, and only DONG_TAI and GONG_GAO build any views.
     */
    private TypeFlagEnum typeFlag;

    /**
     * Optional group from the intent; when present, its name is used as the title instead of the
     * type's create title.
     */
    private File_Group fileGroup;

    /**
     * Set by chooseVideoFromCamera before capture starts and read back by onCaptureVideoResult,
     * which uses it instead of the returned intent.
     */
    private File videoFile;
    /**
     * Request codes for the two member pickers; onActivityResult also handles 1 for video capture
     * and 14 for the image picker.
     */
    final int REQUEST_CODE_ALL_PERSONS = 1001;
    final int REQUEST_CODE_ALERT_PERSONS = 1002;

    Bitmap bitmap = null;

    private ByteArrayOutputStream imageBuffer;

    /**
     * Media for the post, at most 9 entries through the picker paths. New pictures are put at the
     * front, and a captured video replaces the whole list. Its size is the count that uploads must
     * reach before the post is created.
     */
    private ArrayList<PhotoInfo> photoInfos = new ArrayList<>();

    /**
     * Share range defaults to everyone; while this is true, the uid string passed on is null, so
     * createDongtai sends type all.
     */
    private boolean selectAllPersons = true;
    /**
     * Alert range starts empty; while false, the alert uid string is joined from alertPersons, and
     * while true it is passed as null.
     */
    private boolean selectAllAlertPersons = false;


    private boolean pendingFlag = false;

    private EngineCheck engineCheck;
    /**
     * Server reply to uploadFile, one bean per photo, paired by index. It stays set after a
     * partial failure, so the next send skips the request and only re-sends files.
     */
    List<FileBean> uploadedFiles;
    private ArrayList<FileBean> fileBeans = new ArrayList<>();
    /**
     * Beans whose Qiniu put returned 200. When its size equals photoInfos.size() the post is
     * created. It is never cleared, so retries only add the missing ones.
     */
    private ArrayList<FileBean> uploadSucceeded = new ArrayList<>();
    /**
     * Beans whose put returned another status. It is cleared at the start of a retry; succeeded
     * plus failed equal to the photo count means every file has reported.
     */
    private ArrayList<FileBean> uploadFailed = new ArrayList<>();
    private ArrayList<Person> selectedPersons = new ArrayList<>();
    /**
     * Replaced outright by the alert picker result, so it may become null; submit and the upload
     * callback check for null before reading it.
     */
    private ArrayList<Person> alertPersons = new ArrayList<>();
    /**
     * Request code the caller passed in the requestCode extra, 0 if absent. On success it is
     * echoed back as the result code, or 1003 is sent when it is 0.
     */
    private int resultCode = 0;


    /**
     * Reads the group, type and request code from the intent, builds the type's views, then wires
     * the media grid to photoInfos.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.act_new_appitem_common);
        // Binding must happen before initForType, which adds its views to the two bound
        // containers.
        ButterKnife.bind(this);
        // fileGroup is read before initForType because initTitleBar uses its name for the title.
        fileGroup = (File_Group) getIntent().getSerializableExtra("zfile_group");
        typeFlag = (TypeFlagEnum) getIntent().getSerializableExtra("enum");
        resultCode=getIntent().getIntExtra("requestCode",resultCode);
        initForType(typeFlag);
        engineCheck = (EngineCheck) getIntent().getSerializableExtra("ec");
        if (engineCheck != null) {
        }
        // Created after initForType because imageView is built there. The adapter shows photoInfos
        // with a limit of 9, matching pickImages, and reports deletions to this activity's delete
        // method.
        imageView.setAdapter(new PictureAdapter(this, 0, photoInfos, 9, 1, this));
        imageView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A position equal to the list size is treated as the add cell and opens the
                // picker; for example, with 3 items, position 3 picks more.
                if (i == photoInfos.size()) {
                    pickImages();
                } else {
                    // Only entries whose path ends in .mp4, such as the captured video, open the
                    // player; taps on other entries do nothing.
                    if (photoInfos.get(i).getAbsolutePath() != null && photoInfos.get(i).getAbsolutePath().endsWith(".mp4")) {
                        startActivity(new Intent(context, VideoPlayActivity.class).putExtra("path", photoInfos.get(i).getAbsolutePath()));
                    }
                }
            }
        });

    }

    /**
     * Both branches build the title bar first, so titleBuilder exists before any text watcher can
     * reach updateSendButton.
     */
    private void initForType(TypeFlagEnum typeFlag) {
        switch (typeFlag) {
            case DONG_TAI:
                initTitleBar(typeFlag);
                initDongtaiViews();
                break;
            case GONG_GAO:
                initTitleBar(typeFlag);
                initGonggaoViews();
                break;
        }

    }

    /**
     * Builds the notice layout: title, content with its counter, media grid and one range bar. No
     * alert bar is added, so alertPersons stays empty for a notice.
     */
    private void initGonggaoViews() {
        titleView = new Lf_SingleEditView(this);
        titleView.init(R.string.title, 20, 1, 1, false, Lf_BaseView.ShowLine.ALL, true, true);
        // false marks the title field: its watcher skips the counter but still re-checks the send
        // button.
        addTextWatcher(titleView.getEditText(), false);
        llContentTop.addView(titleView);
        contentView = new Lf_SingleEditView(this);
        contentView.init(R.string.content, 500, 0, 6, true, Lf_BaseView.ShowLine.BOTTOM, false, true);
        // true makes this watcher refresh the content counter against 500 on each edit.
        addTextWatcher(contentView.getEditText(), true);
        llContentTop.addView(contentView);

        imageView = new Lf_SelectImageView(this);
        imageView.init(Lf_BaseView.ShowLine.BOTTOM);
        llContentTop.addView(imageView);
        //rang
        rangeView = new Lf_SelectBarView(this);
        rangeView.init(R.drawable.ic_fanwei, R.string.gonggao_notice_range, R.string.default_all_person, true, Lf_BaseView.ShowLine.ALL);
        rangeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the member picker for the current project, built from the stored pid and
                // project title, with the current selection and select-all allowed; the answer
                // comes back under REQUEST_CODE_ALL_PERSONS.
                Intent intent = new Intent(context, ChooseMembersActivity.class);
                Bundle bundle = new Bundle();
                Project project = new Project();
                project.setS_id(MyPreferences.getPid(context));
                project.setId(MyPreferences.getPid(context));
                project.setName(TTJDApplication.getHolder().getPTitle(context));
                bundle.putSerializable("project", project);
                bundle.putSerializable("persons", selectedPersons);
                intent.putExtras(bundle);
                intent.putExtra("type", "one_project_select_all");
                intent.putExtra("selectAll", true);
                startActivityForResult(intent, REQUEST_CODE_ALL_PERSONS);
            }
        });
        llContentBottom.addView(rangeView);
    }

    /**
     * Builds the post layout with its own hints and title settings, the same content field and
     * grid, a share range bar and an extra alert range bar.
     */
    private void initDongtaiViews() {
        //title
        titleView = new Lf_SingleEditView(this);
        titleView.init(R.string.txt_hint_dongtai_title, 10, 1, 1, false, Lf_BaseView.ShowLine.ALL, true, true);
        addTextWatcher(titleView.getEditText(), false);
        llContentTop.addView(titleView);
        contentView = new Lf_SingleEditView(this);
        contentView.init(R.string.txt_hint_dongtai, 500, 0, 6, true, Lf_BaseView.ShowLine.BOTTOM, false, true);
        addTextWatcher(contentView.getEditText(), true);
        llContentTop.addView(contentView);
        imageView = new Lf_SelectImageView(this);
        imageView.init(Lf_BaseView.ShowLine.BOTTOM);
        llContentTop.addView(imageView);
        //rang
        rangeView = new Lf_SelectBarView(this);
        rangeView.init(R.drawable.ic_fanwei, R.string.dongtai_share_range, R.string.default_all_person, true, Lf_BaseView.ShowLine.ALL);
        rangeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same picker call as the notice range, so both types share the selectedPersons
                // handling in onActivityResult.
                Intent intent = new Intent(context, ChooseMembersActivity.class);

                Bundle bundle = new Bundle();
                Project project = new Project();
                project.setS_id(MyPreferences.getPid(context));
                project.setId(MyPreferences.getPid(context));
                project.setName(TTJDApplication.getHolder().getPTitle(context));
                bundle.putSerializable("project", project);
                bundle.putSerializable("persons", selectedPersons);
                intent.putExtras(bundle);
                intent.putExtra("type", "one_project_select_all");
                intent.putExtra("selectAll", true);
                startActivityForResult(intent, REQUEST_CODE_ALL_PERSONS);
            }
        });
        llContentBottom.addView(rangeView);
        //alert rang
        alertRangeView = new Lf_SelectBarView(this);
        // Starts with the no-choice text, matching selectAllAlertPersons being false.
        alertRangeView.init(R.drawable.ic_at, R.string.dongtai_alert_range, R.string.no_chose, true, Lf_BaseView.ShowLine.ALL);
        alertRangeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends alertPersons as the preselection and no selectAll extra; the reply is
                // handled under REQUEST_CODE_ALERT_PERSONS.
                Intent intent = new Intent(context, ChooseMembersActivity.class);
                Bundle bundle = new Bundle();
                Project project = new Project();
                project.setS_id(MyPreferences.getPid(context));
                project.setId(MyPreferences.getPid(context));
                project.setName(TTJDApplication.getHolder().getPTitle(context));
                bundle.putSerializable("project", project);
                bundle.putSerializable("persons", alertPersons);
                intent.putExtras(bundle);
                intent.putExtra("type", "one_project_select_all");
                startActivityForResult(intent, REQUEST_CODE_ALERT_PERSONS);
            }
        });
        llContentBottom.addView(alertRangeView);
    }

    /**
     * Wires help on the middle text, leave on the left and send on the right, then disables send
     * until the watchers find the fields filled.
     */
    private void initTitleBar(final TypeFlagEnum type) {
        titleBuilder = new TitleBuilder(this).setMiddleTextListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the help page for this type's typeflag.
                HelpHtmlUtils.startHtml(context, type.getTypeFlag());
            }
        }).showMiddleTextRightImg().setCancel().setLeftTextOrImgListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving through the left button goes to onBackdialog, while the hardware back
                // key goes to confirmExit.
                onBackdialog();
            }
        }).setRightText("发送").setRightTextOrImgListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Double taps are dropped, and send is disabled before the request so a second
                // send cannot start while the check and uploads are running.
                if (YUtils.isFastDoubleClick()) return;
                titleBuilder.setRightTextEnable(false);
                YUtils.showProgressDialog(context);
                // Asks the server whether the stored project is enabled. The progress dialog shown
                // above stays up through submit and the uploads.
                ApiRequestService.getInstance(context).is_project_enable(MyPreferences.getPid(context)).enqueue(new Callback<JSONObject>() {
                    @Override
                    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                        JSONObject responseBody = response.body();
                        HttpResult result = new HttpResult(responseBody);
                        if (result.isSuccess()) {
                            if (result.getResult() != null) {
                                // Only a true enable flag continues. Otherwise the server's
                                // message is shown in a dialog and send is re-enabled.
                                if (result.getResult().optBoolean("enable")) {
                                    submit();
                                } else {
                                    YUtils.dismissProgressDialog();
                                    YUtils.knownAlert(context, YUtils.filterMsg(result.getResult()), "知道了", null);
                                    titleBuilder.setRightTextEnable(true);
                                }
                            }
                        } else {
                            // A failed result shows the message taken from the result as a toast
                            // and resets the dialog and button.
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
        });
        // Send starts disabled; updateSendButton enables it once title, content and range qualify.
        titleBuilder.setRightTextEnable(false);
        if (fileGroup != null) {
            titleBuilder.setMiddleTitleText(fileGroup.getName());
        } else {
            titleBuilder.setMiddleTitleText(type.getCreateTitle());
        }
    }

    /**
     * Only afterTextChanged does work: for the content field it updates the counter, and for
     * either field it re-evaluates the send button.
     */
    private void addTextWatcher(EditText editText, final boolean isContent) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (isContent) {
                    // Both types use the same 500 limit for the counter.
                    switch (typeFlag) {
                        case DONG_TAI:
                            contentView.setTextCount(contentView.getEditText().getText().toString().length(), 500);
                            break;
                        case GONG_GAO:
                            contentView.setTextCount(contentView.getEditText().getText().toString().length(), 500);
                            break;
                    }
                }
                updateSendButton();
            }
        });
    }

    /**
     * Send is enabled when title and content are both non-empty and the range is either everyone
     * or at least one person. For example, title "A" with empty content keeps it disabled.
     */
    private void updateSendButton() {
        switch (typeFlag) {
            case DONG_TAI:
                setSendEnabled(allFilled(titleView.getEditText(), contentView.getEditText()) && (selectAllPersons || selectedPersons.size() > 0));
                break;
            case GONG_GAO:
                setSendEnabled(allFilled(titleView.getEditText(), contentView.getEditText()) && (selectAllPersons || selectedPersons.size() > 0));
                break;
        }
    }

    /**
     * Returns false at the first null or empty field, and true only when every field has text;
     * with no arguments it returns true.
     */
    private boolean allFilled(EditText... editTexts) {
        boolean allFilled = false;
        for (EditText et : editTexts) {
            if (et == null || TextUtils.isEmpty(et.getText().toString())) {
                return allFilled;
            }
        }
        return true;
    }

    private void setSendEnabled(boolean enabled) {
        titleBuilder.setRightTextEnable(enabled);
    }

    /**
     * With media, uploadImages takes over, and the last successful upload builds the uid strings
     * and posts. Without media, the strings are built here and the post is created with an empty
     * image id string.
     */
    private void submit() {
        if (photoInfos != null && photoInfos.size() > 0) {
            uploadImages(photoInfos);
        } else {
            List<String> intent_uid_list = new ArrayList<>();
            if (selectedPersons != null) {
                if (selectedPersons.size() != 0) {
                    for (Person selectedPerson : selectedPersons) {
                        // Persons with uid 0 are left out of the joined list.
                        if (selectedPerson.getUid() != 0) {
                            intent_uid_list.add(selectedPerson.getUid() + "");
                        }
                    }
                }
            }
            List<String> intent_alert_uid_list = new ArrayList<>();

            if (alertPersons != null) {
                if (alertPersons.size() != 0) {
                    for (Person selectedAlertPerson : alertPersons) {
                        if (selectedAlertPerson.getUid() != 0) {
                            intent_alert_uid_list.add(selectedAlertPerson.getUid() + "");
                        }
                    }
                }
            }

            // Each uid string is null when its select-all flag is set, otherwise comma-joined; for
            // example, uids 12 and 34 give "12,34".
            createDongtai("", !selectAllPersons ? StringUtil.stringJoin(intent_uid_list, ",") : null, !selectAllAlertPersons ? StringUtil.stringJoin(intent_alert_uid_list, ",") : null);
            intent_uid_list.clear();
            intent_alert_uid_list.clear();
        }
    }

    /**
     * Routes by request code: 1 is video capture, the two member codes update their ranges, and
     * any other code is checked for the image picker's 14. Here resultCode is the parameter, not
     * the field holding the caller's code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Video is handled whatever the result. onCaptureVideoResult decides from videoFile
            // alone, so a cancelled capture with no file adds nothing.
            case 1:
                onCaptureVideoResult(data);
                break;
            case REQUEST_CODE_ALL_PERSONS:
                // The member picker signals a choice with result 2; any other result leaves the
                // range and button as they were.
                if (resultCode == 2) {
                    selectAllPersons = data.getBooleanExtra("all", false);
                    ArrayList<Person> ps = (ArrayList<Person>) data.getSerializableExtra("persons");
                    if (!selectAllPersons) {
                        // A missing or empty list keeps the previous selection, and the bar text
                        // is rebuilt from it. With select-all on, the bar text is not changed.
                        if (ps != null && ps.size() > 0) {
                            selectedPersons.clear();
                            selectedPersons.addAll(ps);
                        }
                        rangeView.setRightText(StringUtil.joinPersonNew(selectedPersons));
                    }
                    // This re-check looks at content length and range only, not the title.
                    if (contentView.getEditText().getText().toString().length() > 0 && (selectAllPersons || selectedPersons.size() > 0)) {
                        titleBuilder.setRightTextEnable(true);
                    } else {
                        titleBuilder.setRightTextEnable(false);
                    }
                }
                break;
            case REQUEST_CODE_ALERT_PERSONS:
                if (resultCode == 2) {
                    selectAllAlertPersons = data.getBooleanExtra("all", false);
                    ArrayList<Person> ps = (ArrayList<Person>) data.getSerializableExtra("persons");

                    // The alert list is replaced outright, even by null. The bar then shows a
                    // fixed text for select-all or the joined names.
                    alertPersons = ps;

                    if (selectAllAlertPersons) {
                        alertRangeView.setRightText("默认所有人");
                    } else {
                        alertRangeView.setRightText(StringUtil.joinPersonNew(alertPersons));
                    }
                }
                break;
            default:
                // 14 is the code pickImages passes; nothing is added once 9 items are held.
                if (resultCode == RESULT_OK && requestCode == 14 && photoInfos.size() < 9) {

                    // The result carries either a list of picked photos or one camera file path;
                    // the two checks are independent, so both run if both extras exist.
                    final ArrayList<PhotoInfo> photoList = (ArrayList<PhotoInfo>) data.getSerializableExtra("photo_list");

                    String filePath = data.getStringExtra("file_path");

                    if (photoList != null) {
                        YUtils.showProgressDialog(NewAppItemCommonActivity.this.context, "图片压缩中...");
                        // Compression runs on a worker thread. Results gather in a local list and
                        // are added to photoInfos only on the UI thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                System.out.println(photoList.size());
                                final ArrayList<PhotoInfo> picked = new ArrayList<>();
                                // Caps the batch at the free slots; for example, 6 held and 5
                                // picked gives maxSize 3 and addCount 3, so the last 2 picks are
                                // dropped.
                                int maxSize = 9 - photoInfos.size();
                                final int pickedCount = photoList != null ? photoList.size() : 0;
                                int addCount = pickedCount <= maxSize ? pickedCount : maxSize;

                                for (int i = 0; i < addCount; i++) {
                                    String fileName = "";
                                    // A timestamp names the saved copy, and the path checked below
                                    // expects it under FileUtils.SDPATH with a .jpeg extension.
                                    fileName = String.valueOf(System.currentTimeMillis());
                                    final Bitmap bitmap = UploadImgUtils.getCompressedBitmap(NewAppItemCommonActivity.this, photoList.get(i).getAbsolutePath());
                                    int degree = YUtils.readPictureDegree(photoList.get(i).getAbsolutePath());
                                    // Only a 90-degree orientation is turned before saving; other
                                    // angles are saved as read.
                                    if (degree == 90) {
                                        FileUtils.saveBitmap(UploadImgUtils.toturn(bitmap), fileName);
                                    } else {
                                        FileUtils.saveBitmap(bitmap, fileName);
                                    }
                                    PhotoInfo info = new PhotoInfo();

                                    String path = FileUtils.SDPATH + "/" + fileName + ".jpeg";
                                    // A photo is kept only if its saved copy exists. Inserting at
                                    // index 0 reverses the batch, and addAll at 0 then puts it
                                    // ahead of older photos.
                                    if (FileUtils.fileIsExists(path)) {
                                        info.setAbsolutePath(path);
                                        String filePath = "file://" + path;
                                        info.setFilePath(filePath);
                                        picked.add(0, info);
                                    } else {
                                        if (FileUtils.fileIsExists(path)) {
                                            info.setAbsolutePath(path);
                                            String filePath = "file://" + path;
                                            info.setFilePath(filePath);
                                            picked.add(0, info);
                                        }
                                    }
                                }
                                NewAppItemCommonActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        YUtils.dismissProgressDialog();
                                        photoInfos.addAll(0, picked);
                                        imageView.notifyDataSetChanged();
                                    }
                                });
                            }
                        }).start();
                    }
                    // A single camera shot is processed on the main thread the same way; if no
                    // saved copy appears, the original file is used when it exists.
                    if (filePath != null) {
                        int maxSize = 9 - photoInfos.size();
                        int temp = 1 <= maxSize ? 1 : maxSize;
                        String fileName = "";
                        String path = "";
                        fileName = String.valueOf(System.currentTimeMillis());
                        Bitmap bitmap = UploadImgUtils.getCompressedBitmap(NewAppItemCommonActivity.this, filePath);
                        int degree = YUtils.readPictureDegree(filePath);
                        if (degree == 90) {
                            FileUtils.saveBitmap(UploadImgUtils.toturn(bitmap), fileName);
                        } else {
                            FileUtils.saveBitmap(bitmap, fileName);
                        }
                        PhotoInfo info = new PhotoInfo();
                        if (FileUtils.fileIsExists(FileUtils.SDPATH + "/" + fileName + ".jpeg")) {
                            path = FileUtils.SDPATH + "/" + fileName + ".jpeg";
                            info.setAbsolutePath(path);
                            String filePath2 = "file://" + FileUtils.SDPATH + "/" + fileName + ".jpeg";
                            info.setFilePath(filePath2);
                            photoInfos.add(0, info);
                            imageView.notifyDataSetChanged();
                        } else {
                            if (FileUtils.fileIsExists(filePath)) {
                                info.setAbsolutePath(filePath);
                                String filePath2 = "file://" + filePath;
                                info.setFilePath(filePath2);
                                photoInfos.add(0, info);
                                imageView.notifyDataSetChanged();
                            }
                        }
                    }
                }
        }
    }

    /**
     * Ignores the result if the target file is missing, deletes it if empty, and otherwise
     * replaces all media with this one video entry.
     */
    public void onCaptureVideoResult(Intent data) {
        if (videoFile == null || !videoFile.exists()) {
            return;
        }
        if (videoFile.length() <= 0) {
            videoFile.delete();
            return;
        }
        //单选
        photoInfos.clear();

        // The video path becomes the entry's absolute path, so the grid's .mp4 check routes taps
        // on it to the player.
        final String path = videoFile.getPath();
        final PhotoInfo photoInfo = new PhotoInfo();
        photoInfo.setAbsolutePath(path);
        photoInfo.setFileName(FileUtil.getFileNameFromPath(path));
        photoInfo.setVideo(true);
        // The entry is added on a worker thread and the grid is refreshed on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                photoInfo.setFileName(FileUtil.getFileNameFromPath(path));
                photoInfo.setVideo(true);
                photoInfos.add(photoInfo);
                NewAppItemCommonActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        imageView.notifyDataSetChanged();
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
     * Asks for confirmation through backTixing when the content has non-blank text or imageBuffer
     * holds bytes; otherwise the screen closes at once.
     */
    public void onBackdialog() {
        if (contentView.getEditText().getText().toString().trim() != null && !"".equals(contentView.getEditText().getText().toString().trim())
                || (imageBuffer != null && imageBuffer.size() > 0)) {
            YUtils.backTixing(this);
        } else {
            finish();
        }
    }

    public void saveImage() {

    }

    /**
     * The back key runs confirmExit, which also counts photos, and the key is consumed there.
     * Other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Stops at 9 items. Otherwise it lets the picker select up to the free slots, for example 5
     * when 4 are held, without cropping, and asks for result code 14.
     */
    private void pickImages() {
        if (photoInfos.size() >= 9) {
            YUtils.showToast("最多上传9张");
            return;
        }
        PickImageHelper.PickImageOption option = new PickImageHelper.PickImageOption();
        option.titleResId = R.string.add_pic;
        option.crop = false;//不进行裁剪
        option.multiSelectMaxCount = 9 - photoInfos.size();
        option.multiSelect = true;
        option.cropOutputImageWidth = 240;
        option.cropOutputImageHeight = 240;
        YUtils.pickImage(context, 14, option);
    }

    /**
     * Runs only when storage has room: builds a timestamped .mp4 path in a dot-prefixed folder
     * named after the package, keeps it in videoFile, and starts capture with request code 1.
     */
    protected void chooseVideoFromCamera() {
        if (StorageUtil.hasEnoughSpaceForWrite(context, StorageType.TYPE_VIDEO, true)) {
            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                    + "." + context.getPackageName() + File.separator + "download" + File.separator
                    + System.currentTimeMillis() + ".mp4";
            videoFile = new File(path);
            CaptureVideoActivity.start(this, path, 1);
        }
    }

    /**
     * Callback from PictureAdapter; position indexes photoInfos directly.
     */
    @Override
    public void delete(PhotoInfo photoInfo, int position) {
        photoInfos.remove(position);
        imageView.notifyDataSetChanged();
    }

    /**
     * On the first send, each file is described to the server, which returns one upload bean per
     * file; each bean is paired with the photo at the same index and put to Qiniu. Later sends
     * reuse those beans.
     */
    private void uploadImages(final ArrayList<PhotoInfo> photos) {
        if (uploadedFiles != null && uploadedFiles.size() > 0) {
            final int len = uploadedFiles.size();
            // Emptying uploadFailed restarts the count of reports in uploadToQiniu, while
            // uploadSucceeded keeps earlier successes.
            uploadFailed.clear();
            // Skips files that already succeeded and sends the others again.
            for (int i = 0; i < len; i++) {
                if (uploadSucceeded.contains(uploadedFiles.get(i))) continue;
                File file = new File(photos.get(i).getAbsolutePath());
                uploadToQiniu(file, uploadedFiles.get(i), i);
            }
        } else {
            JSONArray jsonArray = new JSONArray();
            // type carries over between files: a path without a dot reuses the previous file's
            // extension, or png for the first file.
            String type = "png";
            for (PhotoInfo photoInfo : photos) {
                JSONObject jo = null;
                try {
                    jo = new JSONObject();
                    // Takes the text after the last dot in lower case; for example, /x/a.JPG gives
                    // jpg.
                    int index = photoInfo.getAbsolutePath().lastIndexOf('.');
                    if (index != -1) {
                        type = photoInfo.getAbsolutePath().substring(index + 1).toLowerCase();
                    }
                    jo.put("type", type);
                    jo.put("tvName", FileUtil.getFileNameFromPath(photoInfo.getAbsolutePath()));
                    int[] widthHeight = YUtils.getImageWidthHeight(photoInfo.getAbsolutePath());
                    jo.put("width", widthHeight[0]);
                    jo.put("height", widthHeight[1]);
                    jo.put("size", new File(photoInfo.getAbsolutePath()).length());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (jo != null) {
                    jsonArray.put(jo);
                }
            }
            // One request covers every file, and the reply is parsed into uploadedFiles.
            ApiRequestService.getInstance(context).uploadFile(jsonArray.toString()).enqueue(new Callback<JSONObject>() {
                @Override
                public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                    JSONObject responseBody = response.body();
                    HttpResult result = new HttpResult(responseBody);

                    if (result != null && result.isSuccess()) {
                        // fastjson maps the result array onto FileBean. The order must match
                        // photos, since beans and files are paired by index.
                        uploadedFiles = JSON.parseArray(result.getResultArr().toString(), FileBean.class);
                        if (uploadedFiles != null && uploadedFiles.size() > 0) {
                            final int len = uploadedFiles.size();
                            for (int i = 0; i < len; i++) {
                                File file = new File(photos.get(i).getAbsolutePath());
                                uploadToQiniu(file, uploadedFiles.get(i), i);
                            }
                        } else {
                            // An empty bean list is treated as a failed upload.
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

    /**
     * Puts one file with the key and token from the bean's params, using a new UploadManager per
     * call. The handler records the outcome and checks whether this report completes the set.
     */
    private void uploadToQiniu(File file, final FileBean fileBean, final int index) {
        UploadManager uploadManager = new UploadManager();
        ParamsBean param = fileBean.getParams();
        String fileKey = param.getKey();
        String token = param.getToken();
        uploadManager.put(file, fileKey, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + response);
                if (info != null) {
                    // Status codes only choose the log text; the outcome below depends on 200
                    // alone.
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

                    if (info.statusCode == 200) {
                        fileBean.setUploadSuccess(true);
                        uploadSucceeded.add(fileBean);
                        // The progress text shows successes over the photo count, for example 2/3.
                        YUtils.updateLoadingMessage("上传中..." + uploadSucceeded.size() + "/" + photoInfos.size());
                    } else {
                        fileBean.setUploadSuccess(false);
                        uploadFailed.add(fileBean);
                    }
                    // Once every sent file has reported and some files are still missing, the send
                    // ends here and can be retried.
                    if (uploadSucceeded.size() < photoInfos.size()) {
                        // For example, with 3 photos, 2 successes and 1 failure make 3 reports, so
                        // sending stops here; 2 successes and no failure yet means the third is
                        // still pending.
                        if (uploadSucceeded.size() + uploadFailed.size() == photoInfos.size()) {
                            YUtils.dismissProgressDialog();
                            titleBuilder.setRightTextEnable(true);
                            return;
                        }
                    }
                    // The report that completes the set builds the image ids, skipping id 0, and
                    // the uid strings the same way submit does, then creates the post.
                    if (uploadSucceeded.size() == photoInfos.size()) {
                        List<String> image_ids = new ArrayList<>();
                        for (FileBean fileBean : uploadSucceeded) {
                            if (fileBean.getFileid() != 0) {
                                image_ids.add(fileBean.getFileid() + "");
                            }
                        }

                        List<String> intent_uid_list = new ArrayList<>();
                        if (selectedPersons != null) {
                            if (selectedPersons.size() != 0) {
                                for (Person selectedPerson : selectedPersons) {
                                    if (selectedPerson.getUid() != 0) {
                                        intent_uid_list.add(selectedPerson.getUid() + "");
                                    }
                                }
                            }
                        }

                        List<String> intent_alert_uid_list = new ArrayList<>();
                        if (alertPersons != null) {
                            if (alertPersons.size() != 0) {
                                for (Person selectedAlertPerson : alertPersons) {
                                    if (selectedAlertPerson.getUid() != 0) {
                                        intent_alert_uid_list.add(selectedAlertPerson.getUid() + "");
                                    }
                                }
                            }
                        }

                        createDongtai(StringUtil.stringJoin(image_ids, ","),
                                !selectAllPersons ? StringUtil.stringJoin(intent_uid_list, ",") : null,
                                !selectAllAlertPersons ? StringUtil.stringJoin(intent_alert_uid_list, ",") : null);
                        image_ids.clear();
                        intent_uid_list.clear();
                        intent_alert_uid_list.clear();
                    }
                } else {
                    // A null ResponseInfo re-enables send without recording the file in either
                    // list.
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

    /**
     * A GONG_GAO post goes to createNotice; any other posts with the DONG_TAI typeflag. A null uids
     * sends type "all" instead of user_list, and alert users are added only when given.
     */
    public void createDongtai(String img_ids, String uids, String alert_uids) {
        if (typeFlag == TypeFlagEnum.GONG_GAO) {
            createNotice(img_ids, uids, alert_uids);
            return;
        }
        Map<String, String> values = new HashMap<>();
        // project_id comes from the stored pid; the title is trimmed but the content is sent as
        // typed.
        values.put("project_id", "" + MyPreferences.getPid(context));
        values.put("title", titleView.getEditText().getText().toString().trim());
        values.put("content", this.contentView.getEditText().getText().toString());
        // submit passes an empty string, which is still sent as image_ids; only null is left out.
        if (img_ids != null) values.put("image_ids", img_ids);
        values.put("typeflag", TypeFlagEnum.DONG_TAI.getTypeFlag());
        if (uids == null) {
            values.put("type", "all");
        } else {
            values.put("user_list", uids);
        }
        if (alert_uids != null) {
            values.put("special_user_list", alert_uids);
        }
        ApiRequestService.getInstance(context).post("nsp/project/create_dongtai_v2", values).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                JSONObject responseBody = response.body();
                HttpResult result = new HttpResult(responseBody);
                if (result.isSuccess()) {
                    // The result is set before finish so the caller's onActivityResult receives
                    // it.
                    if (resultCode == 0) {
                        setResult(1003);
                    } else {
                        setResult(resultCode);
                    }
                    NewAppItemCommonActivity.this.finish();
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

    /**
     * 公共创建接口
     */
    public void createNotice(String img_ids, String uids, String alert_uids) {
        (selectAllPersons ? ApiRequestService.getInstance(context).create_project_notice(MyPreferences.getPid(context),
                typeFlag.getTypeFlag(), "all", titleView.getEditText().getText().toString(),
                this.contentView.getEditText().getText().toString(), img_ids, uids, alert_uids)
                : ApiRequestService.getInstance(context).create_project_notice(MyPreferences.getPid(context), typeFlag.getTypeFlag(),
                titleView.getEditText().getText().toString(), this.contentView.getEditText().getText().toString(), img_ids, uids)).enqueue(new Callback<JSONObject>() {
            // The call above picks its overload by selectAllPersons: the select-all form also
            // passes type all and the alert uids, and the other leaves out both. The reply is
            // handled as in createDongtai.
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                JSONObject responseBody = response.body();
                HttpResult result = new HttpResult(responseBody);
                if (result.isSuccess()) {
                    if (resultCode == 0) {
                        setResult(1003);
                    } else {
                        setResult(resultCode);
                    }
                    NewAppItemCommonActivity.this.finish();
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

    /**
     * Same check as onBackdialog, except that any item in photoInfos, rather than imageBuffer,
     * also asks for confirmation.
     */
    private void confirmExit() {

        if (contentView.getEditText().getText().toString().trim() != null && !"".equals(contentView.getEditText().getText().toString().trim())
                || (photoInfos != null && photoInfos.size() > 0)) {
            YUtils.backTixing(this);
        } else {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause below for Umeng session tracking.
        MobclickAgent.onResume(this); //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
