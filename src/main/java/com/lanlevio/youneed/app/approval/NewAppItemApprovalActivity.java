/*
 * Screen for drafting and sending one approval request of six kinds chosen by approvalType: 0
 * general, 1 leave, 2 reimbursement, 3 purchase, 4 business trip, 5 going out. onCreate reads the
 * "flag" and "type" extras, binds the views, shows the matching panel through getTitle and
 * attaches text watchers through isContentexit. The send button is enabled by refreshSubmitState,
 * onTimeSelect and onTypeSelect. Pressing send first asks the server whether the current project
 * is enabled. It then runs validateAndSubmit, uploads any photos through QiniuUploadManager, and
 * calls submitApproval and createNotice to post create_shenpi. The photos, approvers and
 * supervisors lists and the start/end time fields are shared across all these steps.
 */
package com.lanlevio.youneed.app.approval;

import android.app.Activity;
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
import com.netease.nim.uikit.common.media.picker.PickImageHelper;
import com.netease.nim.uikit.common.media.picker.activity.PickerAlbumPreviewActivity;
import com.netease.nim.uikit.common.media.picker.model.PhotoInfo;
import com.netease.nim.uikit.common.util.file.FileUtil;
import com.netease.nim.uikit.common.util.storage.StorageType;
import com.netease.nim.uikit.common.util.storage.StorageUtil;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.umeng.analytics.MobclickAgent;
import com.view.NoScrollGridView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.app.others.adapter.PictureAdapter;
import com.lanlevio.youneed.common.VideoPlayActivity;
import com.lanlevio.youneed.common.dialog.DateDialog;
import com.lanlevio.youneed.common.dialog.LeaveTypeDialog;
import com.lanlevio.youneed.common.sharepreference.MyPreferences;
import com.lanlevio.youneed.common.utils.FileUtils;
import com.lanlevio.youneed.common.utils.QiniuUploadManager;
import com.lanlevio.youneed.common.utils.StringUtil;
import com.lanlevio.youneed.common.utils.TitleBuilder;
import com.lanlevio.youneed.common.utils.UploadImgUtils;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.contact.activity.ChooseMembersActivity;
import com.lanlevio.youneed.contact.activity.SelectProjectActivity;
import com.lanlevio.youneed.contact.adapter.ReceiverPersonRecyclerViewAdapter;
import com.lanlevio.youneed.contact.adapter.ReceiversGridAdapter;
import com.lanlevio.youneed.contact.bean.Person;
import com.lanlevio.youneed.ddbuildapi.ApiRequestService;
import com.lanlevio.youneed.ddbuildapi.HttpResult;
import com.lanlevio.youneed.greendao.gen.Group;
import com.lanlevio.youneed.greendao.gen.Project;
import com.lanlevio.youneed.interfaces.OnRecyclerViewItemClickListener;
import com.lanlevio.youneed.lftools.Lf_BaseView;
import com.lanlevio.youneed.lftools.Lf_TitleGridView;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*新建审批*/
public class NewAppItemApprovalActivity extends UI implements PictureAdapter.ActionListener,DateDialog.OnTimeSelectListener,LeaveTypeDialog.OnTypeSelectListener,ReceiversGridAdapter.OnActionListenner {
    @Bind(R.id.et_qjday)

    EditText et_qjday;//请假天数
    @Bind(R.id.et_cgname)
    EditText et_cgname;//采购物料名称
    @Bind(R.id.et_cgtype)
    EditText et_cgtype;//采购规格型号
    @Bind(R.id.et_sgnumber)
    EditText et_sgnumber;//采购数量
    /**
     * Bound to the layout id et_liyou. This leave-reason field is watched for text changes but is
     * never required for sending.
     */
    @Bind(R.id.et_liyou)
    EditText et_qjReason;//请假理由
    @Bind(R.id.et_bxexplain)
    EditText et_bxexplain;//报销说明
    @Bind(R.id.et_sgexplain)
    EditText et_sgexplain;//采购说明
    @Bind(R.id.et_bxtype)
    EditText et_bxtype;//报销类别
    @Bind(R.id.et_bxnumber)
    EditText et_bxnumber;//报销金额
    /**
     * tt_wctime and tt_wcqx are EditTexts despite their prefix. They are typed into, passed to
     * watchTextChanges for type 5, and required by validateAndSubmit.
     */
    @Bind(R.id.tt_wctime)
    EditText tt_wctime;//外出时长
    @Bind(R.id.tt_wcqx)
    EditText tt_wcqx;//去向
    @Bind(R.id.et_wcsession)
    EditText et_wcsession;//外出事由
    /**
     * The start and end TextViews for going out are written only by onTimeSelect.
     * refreshSubmitState and validateAndSubmit read their text directly.
     */
    @Bind(R.id.tt_wcstarttime)
    TextView tt_wcstarttime;//开始时间
    @Bind(R.id.tt_wcstoptime)
    TextView tt_wcstoptime;//结束时间



    /**
     * Business-trip inputs: address, number of days and reason. The start and stop TextViews are
     * filled from the date dialog using pick targets 6 and 7.
     */
    @Bind(R.id.ed_ccaddress)
    EditText ed_ccaddress;
    @Bind(R.id.et_ccday)
    EditText et_ccday;
    @Bind(R.id.et_ccliyou)
    EditText et_ccliyou;
    @Bind(R.id.tt_ccstarttime)
    TextView tt_ccstarttime;
    @Bind(R.id.tt_ccstoptime)
    TextView tt_ccstoptime;

    @Bind(R.id.tt_qjtype)
    TextView tt_qjtype;//请假类型
    @Bind(R.id.tt_qjstarttime)
    TextView tt_qjstarttime;//请假开始日期
    @Bind(R.id.tt_qjstoptime)
    TextView tt_qjstoptime;//请假结束日期
    @Bind(R.id.tt_sgtime)
    TextView tt_sgtime;//期望时间




    /**
     * Shows the label that setTypeLabel picks for approvalType.
     */
    @Bind(R.id.tv_type)
    TextView tvType;
    /**
     * Six per-type panels. getTitle makes exactly one of them VISIBLE and the other five GONE for
     * types 0 to 5.
     */
    @Bind(R.id.ll_qj)
    LinearLayout ll_qj;
    @Bind(R.id.ll_bx)
    LinearLayout ll_bx;
    @Bind(R.id.ll_cg)
    LinearLayout ll_cg;
    @Bind(R.id.ll_tysp)
    LinearLayout ll_tysp;
    @Bind(R.id.ll_wc)
    LinearLayout ll_wc;
    @Bind(R.id.ll_cc)
    LinearLayout ll_cc;
    /**
     * The last cell of this grid is the add button. The item click handler treats position ==
     * photos.size() as "add more".
     */
    @Bind(R.id.gv_imgs)
    NoScrollGridView gvImgs;
    @Bind(R.id.txtNum)
    TextView txtNum;
    @Bind(R.id.et_content)
    EditText etContent;
    @Bind(R.id.et_title)
    EditText etTitle;
    @Bind(R.id.tv_project)
    TextView tvProject;
    /**
     * Shows the approvers list through a ReceiverPersonRecyclerViewAdapter that shares the
     * approvers list object, so recyclerAdapterRefresh is enough after changing the list in place.
     */
    @Bind(R.id.lf_title_grid)
    Lf_TitleGridView lfTitleGrid;
    /**
     * Shows the copy recipients as one string built by StringUtil.joinPerson after each supervisor
     * pick.
     */
    @Bind(R.id.tv_supervisor)
    TextView tvSupervisor;


    /**
     * Taken unchanged from the "flag" extra and sent as the "flag" parameter. It is null when the
     * extra is absent.
     */
    private String approvalFlag;

    private PictureAdapter pictureAdapter;
    private TitleBuilder titleBuilder;
    /**
     * Selects the panel, the label, the validation rules, the watched fields and the request
     * parameters. It stays 0 when the intent has no "type" extra, and showTypeMenu can change it
     * later.
     */
    int approvalType;//审批类型
    /**
     * Created on first upload and reused on later sends. It is destroyed in onDestroy.
     */
    private QiniuUploadManager uploadManager;
    private LeaveTypeDialog leaveTypeDialog;
    /**
     * Replaced by a new DateDialog on every date tap, so the listener and default date are always
     * fresh.
     */
    private DateDialog dateDialog;

    /**
     * Set by chooseVideoFromCamera before the capture activity starts. onCaptureVideoResult reads
     * it to find the recorded file.
     */
    private File captureVideoFile;
    /**
     * Records which TextView the next onTimeSelect fills: 1/2 leave start/end, 3 purchase date,
     * 4/5 going-out start/end, 6/7 trip start/end.
     */
    private int timePickTarget ;
    /**
     * Holds the yyyy-MM-dd HH:mm text of the most recent date pick, whatever its target. The
     * purchase checks and request read it as the purchase time.
     */
    private String selectedTimeText;

    /**
     * startTimeText and endTimeText are shared by the leave, going-out and trip pickers. A value
     * picked under one type is still set after switching to another.
     */
    private String endTimeText;

    private String startTimeText;

    /**
     * The display name returned by leaveTypeNameOf, or null before any pick or for an unknown
     * code. refreshSubmitState and isEdittext test it for emptiness.
     */
    private String leaveTypeName;
    /**
     * The raw picked dates. validateAndSubmit passes them to YUtils.TimeCompare for types 1, 4 and
     * 5. Both are null until the matching picks are made.
     */
    Date startDate,endDate;
    /**
     * Request codes that let onActivityResult tell the approver picker from the supervisor picker.
     * Both expect result code 2 from ChooseMembersActivity.
     */
    final int approverRequestCode=1001;
    final int supervisorRequestCode=1002;


    /**
     * The single list behind the picture grid, the upload, the file ids in submitApproval and the
     * back-press check. It is changed only on the UI thread and capped at 9 by the add_pic
     * handler.
     */
    private ArrayList<PhotoInfo> photos = new ArrayList<>();


    /**
     * The order of approvers is kept as picked and becomes the order of check_user_ids in the
     * request.
     */
    private ArrayList<Person> approvers=new ArrayList<>();//审批人
    private ArrayList<Person> supervisors=new ArrayList<>();//抄送人


    private View.OnClickListener emptyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };





    /**
     * Setup order matters: bind the views before getTitle toggles panels and before isContentexit
     * attaches watchers to them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context is the field the callbacks below use for dialogs, toasts and API calls, so it
        // must be set before any of them can fire.
        context=this;
        setContentView(R.layout.act_new_appitem_approval);
        // Must follow setContentView, because every bound id has to exist in
        // act_new_appitem_approval.
        ButterKnife.bind(this);
        tvProject.setText("当前项目："+TTJDApplication.getHolder().getPTitle(this));

        approvalFlag=getIntent().getStringExtra("flag");

        //title
        if (getIntent().hasExtra("type")){
            // getIntExtra falls back to 0, so a missing or mistyped extra opens the general form.
            approvalType = getIntent().getIntExtra("type", 0);
        }
        // The left button behaves like back and asks isEdittext whether to leave. getTitle, called
        // for the middle title, also switches the visible panel as a side effect. Pressing the
        // right send button checks the project before validating.
        titleBuilder=new TitleBuilder(this).setCancel().setRightTextEnable(false).setLeftTextOrImgListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isEdittext();

            }
        }).setMiddleTitleText(getTitle(approvalType)).setRightText("发送").setRightTextOrImgListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops a second tap that arrives too quickly, so only one project check and
                // submit starts.
                if (YUtils.isFastDoubleClick()) return ;
                // Send is disabled while the network steps run. The failure branches below
                // re-enable it and dismiss the progress dialog.
                titleBuilder.setRightTextEnable(false);
                YUtils.showProgressDialog(context);
                //检测项目是否可用
                ApiRequestService.getInstance(context)
                        .is_project_enable (MyPreferences.getPid(context))
                        .enqueue(new Callback<JSONObject>() {

                            @Override
                            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                                // HttpResult wraps the JSON body. isSuccess decides the branch,
                                // and getResult carries both the "enable" flag and the message
                                // that filterMsg extracts.
                                HttpResult result = new HttpResult(response.body());
                                if (result.isSuccess()){
                                    if (result.getResult()!=null){
                                        if (result.getResult().optBoolean("enable")){
                                            // From here on validateAndSubmit owns the progress
                                            // dialog and the send button. It dismisses or keeps
                                            // them depending on its own checks and the upload
                                            // outcome.
                                            validateAndSubmit();
                                        }else{
                                            //dialog
                                            YUtils.dismissProgressDialog();
                                            // The project is disabled: show the server message in
                                            // a dialog and let the user try again.
                                            YUtils.knownAlert(context,YUtils.filterMsg(result.getResult()),"知道了",null);
                                            titleBuilder.setRightTextEnable(true);
                                        }
                                    }
                                }else {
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
        // Send starts disabled. It turns on only when the watchers or the pick callbacks find the
        // form complete and at least one approver chosen.
        titleBuilder.setRightTextEnable(false);


        // Attaches watchers to the text fields of the initial type. The panel itself was already
        // shown by getTitle above.
        isContentexit(approvalType);

        setTypeLabel(approvalType);


        //pictureview
        pictureAdapter = new PictureAdapter(NewAppItemApprovalActivity.this, 0, photos, 9, 1,this);
        //approve
        lfTitleGrid.init(Lf_BaseView.ShowLine.ALL,0,"审批人")
                .setCountTxt(" (根据审批人权限层级,按顺序选择)")
                .hideAddIv(true)
                .hideAddTv(false)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doAdd();
                    }
                });
        lfTitleGrid.setRecyclerAdapter(new ReceiverPersonRecyclerViewAdapter(context,approvers))
                .setOnItemClickListener(new OnRecyclerViewItemClickListener() {
                    @Override
                    public void onItemClick(View view, Group group, int position) {
                        onDelete(null,position);
                    }
                });
        gvImgs.setAdapter(pictureAdapter);
        gvImgs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position == photos.size() is the trailing add cell. It requests more pictures
                // with request code 14, which onActivityResult handles.
                if (position == photos.size()) {
                    YUtils.addPics(NewAppItemApprovalActivity.this, photos.size(), 14);
                } else {
                    // Entries whose path ends in .mp4 play in VideoPlayActivity; other entries
                    // open the album preview at that position.
                    if (photos.get(position).getAbsolutePath().endsWith(".mp4")){
                        //video play
                        if (photos.get(position).getAbsolutePath().endsWith(".mp4")){
                            startActivity(new Intent(context,VideoPlayActivity.class).putExtra("path",photos.get(position).getAbsolutePath()));
                        }
                    }else {
                        PickerAlbumPreviewActivity.start(NewAppItemApprovalActivity.this, photos, position, false, false,photos,9);
                    }
                }
            }
        });

    }

    /**
     * 设置类型标签文字
     * @param approvalType
     */
    private void setTypeLabel(int approvalType) {
        switch (approvalType){
            case 0:
                tvType.setText("通用申请");
                break;
            case 1:
                tvType.setText("请假申请");
                break;
            case 2:
                tvType.setText("报销申请");
                break;
            case 3:
                tvType.setText("采购申请");
                break;
            case 4:
                tvType.setText("出差申请");
                break;
            case 5:
                tvType.setText("外出申请");
                break;
        }
    }

    /**
     * Lets the user switch the request kind. Each item changes state only when the kind really
     * changes: the title and panel through getTitle, the watchers through isContentexit and the
     * label through setTypeLabel. Fields already filled under the old kind keep their values.
     */
    private void showTypeMenu() {
        QMUIDialog.MenuDialogBuilder appTypeMenu = new QMUIDialog.MenuDialogBuilder(context);
        appTypeMenu.addItem("请假", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Picking the current kind again does nothing, so isContentexit does not add
                // duplicate watchers for it.
                if (approvalType!=1){
                    approvalType=1;
                    titleBuilder.setMiddleTitleText(getTitle(approvalType));
                    isContentexit(approvalType);
                    setTypeLabel(approvalType);
                }

            }
        }).addItem("出差", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (approvalType!=4){
                    approvalType=4;
                    titleBuilder.setMiddleTitleText(getTitle(approvalType));
                    isContentexit(approvalType);
                    setTypeLabel(approvalType);
                }
            }
        }).addItem("外出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (approvalType!=5){
                    approvalType=5;
                    titleBuilder.setMiddleTitleText(getTitle(approvalType));
                    isContentexit(approvalType);
                    setTypeLabel(approvalType);
                }
            }
        }).addItem("报销", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (approvalType!=2){
                    approvalType=2;
                    titleBuilder.setMiddleTitleText(getTitle(approvalType));
                    isContentexit(approvalType);
                    setTypeLabel(approvalType);
                }
            }
        }).addItem("采购", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (approvalType!=3){
                    approvalType=3;
                    titleBuilder.setMiddleTitleText(getTitle(approvalType));
                    isContentexit(approvalType);
                    setTypeLabel(approvalType);
                }
            }
        }).addItem("通用审批", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (approvalType!=0){
                    approvalType=0;
                    titleBuilder.setMiddleTitleText(getTitle(approvalType));
                    isContentexit(approvalType);
                    setTypeLabel(approvalType);
                }
            }
        }).create().show();
    }



    /**
     * Runs after the project check with the progress dialog still showing. Each per-type branch
     * checks the required fields in order and reports only the first missing one. For example, a
     * leave form with days filled but no type shows the type prompt and stops. A failed check
     * dismisses the dialog, re-enables send and returns. Valid forms either upload photos first or
     * go straight to submitApproval.
     */
    private void validateAndSubmit() {
        switch (approvalType){
            case 0:
                // The general type needs only one of title or content, not both.
                if(etTitle.getText().toString().length()==0&&etContent.getText().toString().length()==0){
                YUtils.showToast("请输入审批标题或内容");
                YUtils.dismissProgressDialog();
                titleBuilder.setRightTextEnable(true);
                return;
                }

                break;
            case 1:
                if (et_qjday.getText().toString().length()==0){
                    YUtils.showToast("请输入请假时间");
                    YUtils.dismissProgressDialog();
                    titleBuilder.setRightTextEnable(true);
                    return;
                }else if(tt_qjtype.getText().toString().length()==0){
                    YUtils.showToast("请输入请假类别");
                    YUtils.dismissProgressDialog();
                    titleBuilder.setRightTextEnable(true);
                    return;
                }else if (tt_qjstarttime.getText().toString().length()==0){
                    YUtils.showToast("请输入开始时间");
                    YUtils.dismissProgressDialog();
                    titleBuilder.setRightTextEnable(true);
                    return;
                }else if (tt_qjstoptime.getText().toString().length()==0){
                    YUtils.showToast("请输入结束时间");
                    YUtils.dismissProgressDialog();
                    titleBuilder.setRightTextEnable(true);
                    return;
                }else {
                    // Runs only after both time TextViews have text. It compares the Date objects
                    // that onTimeSelect stored, not the shown strings.
                    if (!YUtils.TimeCompare(startDate,endDate)){
                        YUtils.showToast("请检查选择时间");
                        YUtils.dismissProgressDialog();
                        titleBuilder.setRightTextEnable(true);
                        return;
                    }
                }
                break;
            case 2:
                if (et_bxtype.getText().toString().length()==0){
                    YUtils.showToast("请输入报销类别");
                    YUtils.dismissProgressDialog();
                    titleBuilder.setRightTextEnable(true);
                    return;
                }else if (et_bxnumber.getText().toString().length()==0){
                    YUtils.showToast("请输入报销金额");
                    YUtils.dismissProgressDialog();
                    titleBuilder.setRightTextEnable(true);
                    return;
                }

                break;
            case 3:
                if (et_cgname.getText().toString().length()==0){
                    YUtils.showToast("请输入物料名称");
                    YUtils.dismissProgressDialog();
                    titleBuilder.setRightTextEnable(true);
                    return;
                }else if (et_cgtype.getText().toString().length()==0){
                    YUtils.showToast("请输入规格型号");
                    YUtils.dismissProgressDialog();
                    titleBuilder.setRightTextEnable(true);
                    return;
                }else if (et_sgnumber.getText().toString().length()==0){
                    YUtils.showToast("请输入采购型号");
                    YUtils.dismissProgressDialog();
                    titleBuilder.setRightTextEnable(true);
                    return;
                }else if (tt_sgtime.getText().toString().length()==0){
                    YUtils.showToast("请输入时间");
                    YUtils.dismissProgressDialog();
                    titleBuilder.setRightTextEnable(true);
                    return;
                }
                break;
            case 4:
                if (ed_ccaddress.getText().toString().length()==0){
                    YUtils.showToast("请输入出差地点");
                    YUtils.dismissProgressDialog();
                    titleBuilder.setRightTextEnable(true);
                    return;
                }else if (tt_ccstarttime.getText().toString().length()==0){
                    YUtils.showToast("请输入开始时间");
                    YUtils.dismissProgressDialog();
                    titleBuilder.setRightTextEnable(true);
                    return;
                }else if (tt_ccstoptime.getText().toString().length()==0){
                    YUtils.showToast("请输入结束时间");
                    YUtils.dismissProgressDialog();
                    titleBuilder.setRightTextEnable(true);
                    return;
                }else if (et_ccday.getText().toString().length()==0){
                    YUtils.showToast("请输入出差时间");
                    YUtils.dismissProgressDialog();
                    titleBuilder.setRightTextEnable(true);
                    return;
                }else {
                    if (!YUtils.TimeCompare(startDate,endDate)){
                        YUtils.showToast("请检查选择时间");
                        YUtils.dismissProgressDialog();
                        titleBuilder.setRightTextEnable(true);
                        return;
                    }
                }
                break;
            case 5:
                if (tt_wcqx.getText().toString().length()==0){
                    YUtils.showToast("请输入外出去向");
                    YUtils.dismissProgressDialog();
                    titleBuilder.setRightTextEnable(true);
                    return;
                }else if (tt_wctime.getText().toString().length()==0){
                    YUtils.showToast("请输入外出时间");
                    YUtils.dismissProgressDialog();
                    titleBuilder.setRightTextEnable(true);
                    return;
                }else if (tt_wcstarttime.getText().toString().length()==0){
                    YUtils.showToast("请输入开始时间");
                    YUtils.dismissProgressDialog();
                    titleBuilder.setRightTextEnable(true);
                    return;
                }else if (tt_wcstoptime.getText().toString().length()==0){
                    YUtils.showToast("请输入结束时间");
                    YUtils.dismissProgressDialog();
                    titleBuilder.setRightTextEnable(true);
                    return;
                }else {
                    if (!YUtils.TimeCompare(startDate,endDate)){
                        YUtils.showToast("请检查选择时间");
                        YUtils.dismissProgressDialog();
                        titleBuilder.setRightTextEnable(true);
                        return;
                    }
                }
                break;

        }
        if (approvers==null||approvers.size()<=0){
            YUtils.showToast("请选择审批人");
            YUtils.dismissProgressDialog();
            titleBuilder.setRightTextEnable(false);
            return;
        }
        // When there are photos, the upload must finish before submitting, because submitApproval
        // reads each photo's file id.
        if (photos!=null&&photos.size()>0){
            // Created lazily and reused on later sends. onDestroy releases it.
            if (uploadManager==null) {
                uploadManager = new QiniuUploadManager(context);
            }
            uploadManager.setUploadPhotos(photos).setUploadTotal(photos.size()).setListener(new QiniuUploadManager.OnUploadResponseListener() {
                @Override
                public void success() {
                    // The upload succeeded, so submitApproval continues with the progress dialog
                    // still shown and createNotice dismisses it.
                    submitApproval();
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
                public void uploadProgress(int step, int err, int total) {
                    // Shows upload progress against the current photo count. For example, the
                    // second of three files gives "…2/3".
                    YUtils.updateLoadingMessage("上传中…"+step+"/" + photos.size());
                }
            });
            uploadManager.upload();
        }else {
            submitApproval();
        }
    }

    public void selectImage(View view) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode){
            case 1:
                // Called for code 1 whatever the result code. onCaptureVideoResult decides by
                // checking whether the capture file exists and is non-empty.
                onCaptureVideoResult(intent);
                break;
        }
        // Result code 2 is what ChooseMembersActivity is expected to return. An empty or missing
        // list keeps the previous approvers.
        if (requestCode==approverRequestCode&&resultCode==2){
            ArrayList<Person> persons =(ArrayList<Person>) intent.getSerializableExtra("persons");
            if (persons!=null&&persons.size()>0){
                    approvers.clear();
                    approvers.addAll(persons);
                    approvers.clear();
                for (Person person:
                     persons) {
                    // Persons flagged uncancle are skipped. doAdd clears the flag on approvers
                    // before launching, so they come back as selectable entries and are kept.
                    if (!person.isUncancle()){
                        approvers.add(person);
                    }
                }
                lfTitleGrid.recyclerAdapterRefresh();

            }
            refreshSubmitState();

        }else if (requestCode==supervisorRequestCode&&resultCode==2){

            // The supervisor picker receives the approvers too, flagged uncancle by the
            // ll_supervise handler, so the filter below drops them and keeps only the true copy
            // recipients.
            ArrayList<Person> persons =(ArrayList<Person>) intent.getSerializableExtra("persons");
            if (persons!=null&&persons.size()>0){
                    supervisors.clear();
                for (Person person:
                        persons) {
                    if (!person.isUncancle()){
                        supervisors.add(person);
                    }
                }
                tvSupervisor.setText(StringUtil.joinPerson(supervisors));
            }
            refreshSubmitState();

        }else if (resultCode == Activity.RESULT_OK && requestCode == 14) {
            // "photo_list" carries picked gallery images and "file_path" a single camera picture.
            // Either or both may be present.
            final ArrayList<PhotoInfo> photoList = (ArrayList<PhotoInfo>)intent.getSerializableExtra("photo_list");
            String picturePath=intent.getStringExtra("file_path");
            if (photoList != null) {
                YUtils.showProgressDialog(context,"图片压缩中...");


                // Compression runs on a worker thread so the UI stays responsive. Results are
                // collected in a local list and handed to the UI thread, because photos and the
                // adapter are UI-thread state.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        System.out.println(photoList.size());


                        int startImageIDIndex = 0, addImageTotalSize = photoList.size();
                        final ArrayList<PhotoInfo> processed = new ArrayList<>();
                        for (int i = startImageIDIndex; i < addImageTotalSize; i++) {
                            //进行压缩操作。

                            String zipFilePicName = String.valueOf(System.currentTimeMillis());
                            // Each source image is compressed, turned when readPictureDegree
                            // reports 90, and saved under FileUtils.SDPATH with a name taken from
                            // the current millisecond.
                            Bitmap bitmap = UploadImgUtils.getCompressedBitmap(NewAppItemApprovalActivity.this,photoList.get(i).getAbsolutePath());
                            if (YUtils.readPictureDegree(photoList.get(i).getAbsolutePath())==90){//解决旋转问题
                                FileUtils.saveBitmap(UploadImgUtils.toturn(bitmap), zipFilePicName);
                            }else {
                                FileUtils.saveBitmap(bitmap, zipFilePicName);
                            }
                            PhotoInfo photoInfo = new PhotoInfo();

                            // The compressed copy keeps the source image id so the picker can
                            // still match it.
                            photoInfo.setImageId(photoList.get(i).getImageId());
                            final String zipFilePath = FileUtils.SDPATH +"/"+zipFilePicName+".JPEG";
                            // Only images whose compressed file was actually written are added;
                            // any image that failed to save is skipped without a message.
                            if (FileUtils.fileIsExists(zipFilePath)) {
                                photoInfo.setAbsolutePath(zipFilePath);
                                photoInfo.setFilePath("file://" + zipFilePath);
                                photoInfo.setChoose(true);//设置是选择的。
                                processed.add(photoInfo);
                            }
                        }

                        // Only the UI thread changes photos, which keeps the adapter and the list
                        // in step.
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
            if (picturePath != null) {
                String zipFilePicName = String.valueOf(System.currentTimeMillis());
                // The single camera picture is compressed on the calling thread, unlike the
                // gallery batch above.
                Bitmap bitmap = UploadImgUtils.getCompressedBitmap(NewAppItemApprovalActivity.this, picturePath);
                if (YUtils.readPictureDegree(picturePath)==90){//解决旋转问题
                    FileUtils.saveBitmap(UploadImgUtils.toturn(bitmap), zipFilePicName);
                }else {
                    FileUtils.saveBitmap(bitmap, zipFilePicName);
                }
                PhotoInfo photoInfo = new PhotoInfo();
                //add image
                if (imageIdCounter == 0) {
                    photoInfo.setImageId(2147473647);
                    imageIdCounter = 2147473647;
                } else {
                    imageIdCounter++;
                    photoInfo.setImageId(imageIdCounter);
                }
                if (FileUtils.fileIsExists(FileUtils.SDPATH +"/"+zipFilePicName+".JPEG")) {
                    photoInfo.setAbsolutePath(FileUtils.SDPATH +"/"+zipFilePicName+".JPEG");
                    photoInfo.setFilePath("file://" +FileUtils.SDPATH +"/"+zipFilePicName+".JPEG");
                    photos.add(photoInfo);
                    photoInfo.setChoose(true);
                    pictureAdapter.notifyDataSetChanged();
                }
            }
        }else if (resultCode == Activity.RESULT_OK && requestCode == 5) {
            final ArrayList<PhotoInfo> photoList = (ArrayList<PhotoInfo>)intent.getSerializableExtra("photo_list");
            if (photoList != null && photoList.size() > 0) {
                photos.clear();
                photos.addAll(photoList);
                pictureAdapter.notifyDataSetChanged();
            }
        }


    }

    /**
     * Last id handed to a camera picture; 0 means none has been assigned yet.
     */
    private int imageIdCounter = 0;

    /**
     * 验证内容是否填写完毕
     */
    private boolean allFilled(EditText ...editTexts) {
        for (EditText each:editTexts) {
            if (each!=null && !TextUtils.isEmpty(each.getText().toString())){

            }else {
                return false;
            }
        }
        return true;
    }
    /**
     * Same rule for strings: null and "" both count as empty, and the first empty one returns
     * false.
     */
    private boolean allNotEmpty(String...strings) {
        for (String each:strings) {
            if (!TextUtils.isEmpty(each)){

            }else {
                return false;
            }
        }
        return true;
    }
    private void setSubmitEnabled(boolean enable) {
        titleBuilder.setRightTextEnable(enable);
    }
    /**
     * Recomputes whether send is enabled from the current type's fields and the approvers list.
     * The non-short-circuit & evaluates every part, and none of them has side effects. For type 2,
     * category "A" with an empty amount gives false even with approvers set. A type outside 0 to 5
     * leaves the button unchanged.
     */
    private void refreshSubmitState() {
        switch (approvalType){
            case 0:
                boolean fillComp0=allFilled(etTitle)||allFilled(etContent);
                boolean approverComp0=approvers.size()>0;

                setSubmitEnabled(fillComp0&approverComp0);
                break;
            case 1:
                // Leave uses the stored type name and time strings rather than the TextViews, so
                // these fields must be set by onTypeSelect and onTimeSelect.
                boolean fillComp1=allFilled(et_qjday)&allNotEmpty(leaveTypeName,startTimeText,endTimeText);
                boolean approverComp1=approvers.size()>0;

                setSubmitEnabled(fillComp1&approverComp1);
                break;
            case 2:
                boolean fillComp2=allFilled(et_bxtype,et_bxnumber);
                boolean approverComp2=approvers.size()>0;

                setSubmitEnabled(fillComp2&approverComp2);
                break;
            case 3:
                boolean fillComp3=allFilled(et_cgname,et_cgtype,et_sgnumber);
                boolean approverComp3=approvers.size()>0;
                // The purchase time counts as set once any date has been picked, because
                // selectedTimeText is shared by all pick targets.
                boolean otherComp3=allNotEmpty(selectedTimeText);

                setSubmitEnabled(fillComp3&approverComp3&otherComp3);
                break;
            case 4:
                boolean fillComp4=allFilled(ed_ccaddress,et_ccday);
                // Trip and going-out read the start and stop TextViews directly, since
                // onTimeSelect writes them.
                String tt_ccstart=tt_ccstarttime.getText().toString();
                String tt_ccstop=tt_ccstoptime.getText().toString();
                boolean otherComp4=allNotEmpty(tt_ccstart,tt_ccstop);
                boolean approverComp4=approvers.size()>0;
                setSubmitEnabled(fillComp4&otherComp4&approverComp4);
                break;
            case 5:
                boolean fillComp5=allFilled(tt_wctime,tt_wcqx);
                String tt_wcstart=tt_wcstarttime.getText().toString();
                String tt_wcstop=tt_wcstoptime.getText().toString();
                boolean otherComp5=allNotEmpty(tt_wcstart,tt_wcstop);
                boolean approverComp5=approvers.size()>0;

                setSubmitEnabled(fillComp5&otherComp5&approverComp5);
                break;
        }

    }


    //调用系统相机摄像
    public void onCaptureVideoResult(Intent data) {
        // A missing file means nothing was recorded, and a zero-length file is deleted and
        // ignored. A real recording replaces all current photos with a single video entry.
        if (captureVideoFile != null && captureVideoFile.exists()) {
            if (captureVideoFile.length() <= 0) {
                captureVideoFile.delete();
            } else {
                photos.clear();
                String filePath = captureVideoFile.getPath();
                PhotoInfo photoInfo = new PhotoInfo();
                //add image
                photoInfo.setAbsolutePath(filePath);
                photoInfo.setFileName(FileUtil.getFileNameFromPath(filePath));
                photoInfo.setVideo(true);
                photos.add(photoInfo);
                pictureAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through isEdittext instead of the default, so a filled-in form is not closed
        // without asking.
        isEdittext();


    }

    public void saveImage() {


    }
    /**
     * 监听事件
     */
    @OnClick({R.id.tt_qjtype, R.id.et_qjday,  R.id.tt_qjstarttime,R.id.tt_qjstoptime,R.id.et_liyou,
            R.id.et_cgname,R.id.et_cgtype,R.id.et_sgnumber,R.id.tt_sgtime,R.id.et_sgexplain,R.id.tt_wctime,R.id.tt_wcstarttime,
            R.id.tt_wcstoptime,R.id.et_wcsession,R.id.tt_ccstarttime,R.id.tt_ccstoptime,R.id.et_ccliyou,R.id.et_ccday,
            R.id.add_pic, R.id.add_video, R.id.ll_supervise,R.id.ed_ccaddress})
    public void onClick(View view) {
        // Drops quick repeated taps on top of the binder's debouncing.
        if (YUtils.isFastDoubleClick())return;
        switch (view.getId()) {
            case R.id.ll_type:
                showTypeMenu();
                break;
            case R.id.tt_qjtype://leavetype
                // The leave-type dialog is created once and reused. isShowing prevents a second
                // show. Cursors are hidden so the text fields do not look focused behind the
                // dialog.
                if (leaveTypeDialog==null){
                    leaveTypeDialog=new LeaveTypeDialog(context);
                    leaveTypeDialog.setMessage("请假类型");
                    leaveTypeDialog.setOnTypeSelectListener(this);
                }
                if (!leaveTypeDialog.isShowing()){
                    leaveTypeDialog.show();
                    et_qjday.setCursorVisible(false);
                    et_qjReason.setCursorVisible(false);
                }
                break;
            case R.id.et_qjday:
                et_qjday.setCursorVisible(true);
                break;
            // Each time field sets its pick target and then opens a new DateDialog preset to the
            // current time. onTimeSelect uses the target to decide which view to fill.
            case R.id.tt_qjstarttime://start time
                timePickTarget=1;
                // parseDate expects the yyyy-MM-dd HH:mm:ss form and gives null if
                // YUtils.getCurrentTime returns anything else.
                Date date=parseDate(YUtils.getCurrentTime());
                //设置默认时间，进入也显示这个时间
                dateDialog=new DateDialog(context);
                dateDialog.setDate(date);
                dateDialog.setType(DateDialog.Type.ALL);
                dateDialog.setOnTimeSelectListener(this);
                dateDialog.show();

                et_qjday.setCursorVisible(false);
                et_qjReason.setCursorVisible(false);
                break;
            case R.id.tt_qjstoptime: //end time
                timePickTarget=2;
                Date date1=parseDate(YUtils.getCurrentTime());
                //设置默认时间，进入也显示这个时间
                dateDialog=new DateDialog(context);
                dateDialog.setDate(date1);
                dateDialog.setType(DateDialog.Type.ALL);
                dateDialog.setOnTimeSelectListener(this);
                dateDialog.show();

                et_qjday.setCursorVisible(false);
                et_qjReason.setCursorVisible(false);
                break;
            case R.id.et_liyou:
                et_qjReason.setCursorVisible(true);
                break;
            case R.id.et_cgname:
                et_cgname.setCursorVisible(true);
                break;
            case R.id.et_cgtype:
                et_cgtype.setCursorVisible(true);
                break;
            case R.id.et_sgnumber:
                et_sgnumber.setCursorVisible(true);
                break;
            case R.id.tt_sgtime:
                timePickTarget=3;
                Date date2=parseDate(YUtils.getCurrentTime());
                //设置默认时间，进入也显示这个时间
                dateDialog=new DateDialog(context);
                dateDialog.setDate(date2);
                // The purchase date picker shows year, month and day only, matching the day-only
                // text that onTimeSelect writes to tt_sgtime.
                dateDialog.setType(DateDialog.Type.YEAR_MONTH_DAY);
                dateDialog.setOnTimeSelectListener(this);
                dateDialog.show();
                et_sgexplain.setCursorVisible(false);
                et_cgname.setCursorVisible(false);
                et_cgtype.setCursorVisible(false);
                et_sgnumber.setCursorVisible(false);
                break;
            case R.id.et_sgexplain:
                et_sgexplain.setCursorVisible(true);
                break;
            case R.id.tt_wctime:
                tt_wctime.setCursorVisible(true);
                break;
            case R.id.tt_wcstarttime: //start time
                timePickTarget=4;
                Date date4=parseDate(YUtils.getCurrentTime());
                //设置默认时间，进入也显示这个时间
                dateDialog=new DateDialog(context);
                dateDialog.setDate(date4);
                dateDialog.setType(DateDialog.Type.ALL);
                dateDialog.setOnTimeSelectListener(this);
                dateDialog.show();
                tt_wctime.setCursorVisible(false);
                et_wcsession.setCursorVisible(false);
                break;
            case R.id.tt_wcstoptime: //end time
                timePickTarget=5;
                Date date5=parseDate(YUtils.getCurrentTime());
                //设置默认时间，进入也显示这个时间
                dateDialog=new DateDialog(context);
                dateDialog.setDate(date5);
                dateDialog.setType(DateDialog.Type.ALL);
                dateDialog.setOnTimeSelectListener(this);
                dateDialog.show();
                tt_wctime.setCursorVisible(false);
                et_wcsession.setCursorVisible(false);
                break;
            case R.id.et_wcsession:
                et_wcsession.setCursorVisible(true);
                break;
            case R.id.ed_ccaddress:
                ed_ccaddress.setCursorVisible(true);
                break;
            case R.id.et_ccday:
                et_ccday.setCursorVisible(true);
                break;
            case R.id.tt_ccstarttime: //start time
                timePickTarget=6;
                Date date6=parseDate(YUtils.getCurrentTime());
                //设置默认时间，进入也显示这个时间
                dateDialog=new DateDialog(context);
                dateDialog.setDate(date6);
                dateDialog.setType(DateDialog.Type.ALL);
                dateDialog.setOnTimeSelectListener(this);
                dateDialog.show();
                ed_ccaddress.setCursorVisible(false);
                et_ccday.setCursorVisible(false);
                et_ccliyou.setCursorVisible(false);
                break;
            case R.id.tt_ccstoptime: //end time
                timePickTarget=7;
                Date date7=parseDate(YUtils.getCurrentTime());
                //设置默认时间，进入也显示这个时间
                dateDialog=new DateDialog(context);
                dateDialog.setDate(date7);
                dateDialog.setType(DateDialog.Type.ALL);
                dateDialog.setOnTimeSelectListener(this);
                dateDialog.show();
                ed_ccaddress.setCursorVisible(false);
                et_ccday.setCursorVisible(false);
                et_ccliyou.setCursorVisible(false);
                break;

            case R.id.et_ccliyou:
                et_ccliyou.setCursorVisible(true);
                break;
            case R.id.add_pic: //add img
                // Photos are capped at 9. The picker is limited to the remaining room, so with 6
                // photos it allows 3 more.
                if (photos.size()==9){
                    YUtils.showToast("最多上传9张");
                    return ;
                }



                PickImageHelper.PickImageOption pickImageOption=new PickImageHelper.PickImageOption();
                pickImageOption.titleResId= R.string.add_pic;
                pickImageOption.crop=false;//是否裁剪图片
                pickImageOption.multiSelectMaxCount=9-photos.size();//选择图片
                pickImageOption.multiSelect=true;//是否可以多选
                //非裁剪情况图片的大小
                pickImageOption.cropOutputImageWidth=240;
                pickImageOption.cropOutputImageHeight=240;

                // Request code 14 sends the picked images to the compression branch of
                // onActivityResult.
                YUtils.pickImage(context,14,pickImageOption);
                break;
            case R.id.add_video: //add video
                chooseVideoFromCamera();
                break;
            // Opens the member picker for copy recipients. Approvers are flagged uncancle and sent
            // along with the current supervisors, so the picker shows them while onActivityResult
            // filters them back out. With supervisors [A] and approvers [B], the picker gets [A,
            // B] and, if unchanged, returns a result that keeps [A].
            case R.id.ll_supervise: //抄送人
                Intent intent1=new Intent(context, ChooseMembersActivity.class);
                Bundle bundle1=new Bundle();
                Project project=new Project();
                project.setId(MyPreferences.getPid(context));
                project.setS_id(MyPreferences.getPid(context));
                project.setName(TTJDApplication.getHolder().getPTitle(context));
                bundle1.putSerializable("project", project);
                if (approvers!=null&&approvers.size()>0){
                    for (Person person:
                            approvers) {
                        // This changes the shared Person objects in approvers; doAdd clears the
                        // flag again before the approver picker opens.
                        person.setUncancle(true);
                    }
                    ArrayList<Person> persons=new ArrayList<>();
                    persons.addAll(supervisors);
                    persons.addAll(approvers);
                    bundle1.putSerializable("persons",persons);
                }else {
                    bundle1.putSerializable("persons",supervisors);
                }
                intent1.putExtra("type", "one_project_select_all");
                intent1.putExtras(bundle1);
                startActivityForResult(intent1,supervisorRequestCode);

                break;
            case R.id.ll_reminds: //选择项目
                Intent projIntent=new Intent(context, SelectProjectActivity.class);
                Bundle bundle=new Bundle();
                Project projectdemo=new Project();
                projectdemo.setId(MyPreferences.getPid(context));
                projectdemo.setS_id(MyPreferences.getPid(context));
                projectdemo.setName(TTJDApplication.getHolder().getPTitle(context));
                bundle.putSerializable("project", projectdemo);
                bundle.putBoolean("selectAll",true);//全选
                projIntent.putExtra("type", "one_project_select_all");
                projIntent.putExtras(bundle);
                // Uses the supervisor request code, so the result goes through the supervisor
                // branch of onActivityResult.
                startActivityForResult(projIntent,supervisorRequestCode);
                break;
        }
    }

    /**
     *
     * @param time yyyy-mm-dd hh:mm:ss
     * @return
     */
    private Date parseDate(String time){
        Date date=null;
        try {
            date=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * record video from camera
     */
    protected void chooseVideoFromCamera() {

        // Stops without recording when StorageUtil reports too little space for a video.
        if (!StorageUtil.hasEnoughSpaceForWrite(context, StorageType.TYPE_VIDEO, true)) {
            return;
        }

        // The video goes under external storage in a hidden folder named after the package, as
        // download/<current millis>.mp4, so each recording gets its own name.
        String file = Environment.getExternalStorageDirectory().getAbsolutePath() +
                File.separator + "." + context.getPackageName() + File.separator + "download" +
                File.separator + System.currentTimeMillis() + ".mp4";
        captureVideoFile = new File(file);
        // Request code 1 is how onActivityResult recognises this capture.
        CaptureVideoActivity.start(this, file, 1);
    }


    // 删除图片
    @Override
    public void delete(PhotoInfo item, int position) {
        File file = new File(photos.get(position).getAbsolutePath());
        if (file.delete()) {
            photos.remove(position);
            pictureAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Turns the shared lists into comma-joined id strings for createNotice. Photos with file id 0
     * and persons with uid 0 are skipped. Approvers with uids 12, 0 and 7 give "12,7".
     */
    private void submitApproval() {
        //append fileids
        ArrayList<String> fileids=new ArrayList<>();
        for (PhotoInfo photoInfo:photos){

            if (photoInfo.getFileid()!=0){
                fileids.add(""+photoInfo.getFileid());
            }
        }

        //append approvers;
        ArrayList<String> approverIds=new ArrayList<>();
        if (approvers!=null&&approvers.size()!=0){
            for (Person person:approvers){
                if (person.getUid()!=0){
                    approverIds.add(""+person.getUid());
                }
            }
        }

        //append supervisors
        ArrayList<String> supervisorIds=new ArrayList<>();
        if (supervisors!=null&&supervisors.size()!=0){
            for (Person person:supervisors){
                if (person.getUid()!=0){
                    supervisorIds.add(""+person.getUid());
                }
            }
        }



        // File ids go as null when there are none, so createNotice leaves that parameter out. The
        // approver and supervisor strings are passed even when empty.
        createNotice(fileids.size()>0?StringUtil.stringJoin(fileids,","):null,StringUtil.stringJoin(approverIds,","),StringUtil.stringJoin(supervisorIds,","));
        fileids.clear();
        approverIds.clear();

    }


    //网络请求

    /**
     *
     * @param fileids
     * @param check_user_ids
     * @param copy_user_ids 可为空
     *
     */
    public void createNotice(String fileids,String check_user_ids,String copy_user_ids) {

        HashMap<String,String> params=new HashMap<>();
        params.put("project_id", MyPreferences.getPid(context)+"");
        params.put("flag", approvalFlag);
        if (fileids!=null){
            params.put("fileids",fileids);
        }
        params.put("check_user_ids",check_user_ids);
        if (copy_user_ids!=null){
            params.put("copy_user_ids", copy_user_ids);
        }
        if (approvalType==1){
            //请假
            params.put("type","1");
            params.put("qingjia_qingjialeixing",tt_qjtype.getText().toString());
            // Leave times come from the stored yyyy-MM-dd HH:mm strings set by onTimeSelect, not
            // from the TextViews.
            params.put("qingjia_kaishishijian", startTimeText);
            params.put("qingjia_jieshushijian",endTimeText);
            params.put("qingjia_qingjiatianshu",et_qjday.getText().toString());
            params.put("qingjia_qingjialiyou",et_qjReason.getText().toString());

        }else if (approvalType==2){
            //报销
            params.put("type","2");
            params.put("baoxiao_baoxiaoleibie",et_bxtype.getText().toString());
            params.put("baoxiao_jine",et_bxnumber.getText().toString());
            params.put("baoxiao_bvaoxiaoshuoming",et_bxexplain.getText().toString());

        }else if (approvalType==3){
            //采购
            params.put("type","3");
            params.put("caigou_wuliaomingcheng",et_cgname.getText().toString());
            params.put("caigou_guigexinghao",et_cgtype.getText().toString());
            params.put("caigou_caigoushuliang",et_sgnumber.getText().toString());
            // The purchase time is sent from selectedTimeText, the yyyy-MM-dd HH:mm text of the
            // latest pick. tt_sgtime shows only the day.
            params.put("caigou_qiwangjiaofushijian",selectedTimeText);
            params.put("caigou_caigoushuoming",et_sgexplain.getText().toString());

        }else if(approvalType==0){
            //通用
            params.put("type","0");
            params.put("shen_pi_biao_ti",etTitle.getText().toString());
            params.put("shen_pi_nei_rong",etContent.getText().toString());
        }
        else if(approvalType==4){
            //出差
            params.put("type","4");
            params.put("chuchai_chuchaididian",ed_ccaddress.getText().toString());
            params.put("chuchai_kaishishijian",tt_ccstarttime.getText().toString());
            params.put("chuchai_jieshushijian",tt_ccstoptime.getText().toString());
            params.put("chuchai_chuchaitianshu",et_ccday.getText().toString());
            params.put("chuchai_chuchaishiyou",et_ccliyou.getText().toString());
        }
        else if(approvalType==5){
            //外出
            params.put("type","5");
            params.put("waichu_waichufangxiang",tt_wcqx.getText().toString());
            params.put("waichu_waichushichang",tt_wctime.getText().toString());
            params.put("waichu_waichushiyou",et_wcsession.getText().toString());
            params.put("waichu_kaishishijian",tt_wcstarttime.getText().toString());
            params.put("waichu_jieshushijian",tt_wcstoptime.getText().toString());
        }else {
            return;
        }
        ApiRequestService.getInstance(context)
                .create_shenpi(params)
                .enqueue(new Callback<JSONObject>() {
                    @Override
                    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                        // A failed result shows the server message and lets the user resend. The
                        // progress dialog is dismissed on both branches.
                        HttpResult result = new HttpResult(response.body());
                        if (result.isSuccess()){
                            finish();
                        }else {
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


    /*界面管理*/
    @Override
    public void onResume() {
        super.onResume();
        // MobclickAgent resume and pause calls come in pairs so the analytics library can time
        // this screen.
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the upload manager only if a send created it.
        if (uploadManager!=null){
            uploadManager.destroy();
        }
    }


    /**
     * Despite the name, this also switches the visible panel: one of ll_qj, ll_bx, ll_cg, ll_tysp,
     * ll_cc or ll_wc for types 1, 2, 3, 0, 4 and 5. Any other value returns "" and leaves the
     * panels as they are.
     */
    public String getTitle (int type){
        String mTitle="";
        if (type==1){
            ll_qj.setVisibility(View.VISIBLE);
            ll_bx.setVisibility(View.GONE);
            ll_cg.setVisibility(View.GONE);
            ll_tysp.setVisibility(View.GONE);
            ll_wc.setVisibility(View.GONE);
            ll_cc.setVisibility(View.GONE);
            mTitle="请假申请";

        }else if(type==2){
            ll_qj.setVisibility(View.GONE);
            ll_bx.setVisibility(View.VISIBLE);
            ll_cg.setVisibility(View.GONE);
            ll_tysp.setVisibility(View.GONE);
            ll_wc.setVisibility(View.GONE);
            ll_cc.setVisibility(View.GONE);
            mTitle="报销申请";
        }else if(type==3){
            ll_qj.setVisibility(View.GONE);
            ll_bx.setVisibility(View.GONE);
            ll_cg.setVisibility(View.VISIBLE);
            ll_tysp.setVisibility(View.GONE);
            ll_wc.setVisibility(View.GONE);
            ll_cc.setVisibility(View.GONE);
            mTitle="采购申请";
        }else if(type==0){
            ll_qj.setVisibility(View.GONE);
            ll_bx.setVisibility(View.GONE);
            ll_cg.setVisibility(View.GONE);
            ll_tysp.setVisibility(View.VISIBLE);
            ll_wc.setVisibility(View.GONE);
            ll_cc.setVisibility(View.GONE);
            mTitle="通用申请";
        }
        else if(type==4){
            ll_qj.setVisibility(View.GONE);
            ll_bx.setVisibility(View.GONE);
            ll_cg.setVisibility(View.GONE);
            ll_tysp.setVisibility(View.GONE);
            ll_wc.setVisibility(View.GONE);
            ll_cc.setVisibility(View.VISIBLE);
            mTitle="出差申请";
        }
        else if(type==5){
            ll_qj.setVisibility(View.GONE);
            ll_bx.setVisibility(View.GONE);
            ll_cg.setVisibility(View.GONE);
            ll_tysp.setVisibility(View.GONE);
            ll_wc.setVisibility(View.VISIBLE);
            ll_cc.setVisibility(View.GONE);
            mTitle="外出申请";
        }


        return mTitle;
    }

    /**
     * 选择时间
     * @param time
     */
    @Override
    public void onTimeSelect(Date time) {
        selectedTimeText=formatDate(3, time);
        if (!TextUtils.isEmpty(selectedTimeText)){
            if (timePickTarget==1){//leavr start
                tt_qjstarttime.setText(formatDate(3,time));
                startDate=time;
                startTimeText=selectedTimeText;
                // Leave start: send turns on only with days entered, at least one approver, an end
                // time and a leave type.
                if (this.et_qjday.getText().toString().length()>0&&approvers.size()>0&&endTimeText!=null&&leaveTypeName!=null){
                    titleBuilder.setRightTextEnable(true);
                }else {
                    titleBuilder.setRightTextEnable(false);
                }
            }else if (timePickTarget==2){//leave end

                tt_qjstoptime.setText(formatDate(3,time));
                endDate=time;
                endTimeText=selectedTimeText;
                if (this.et_qjday.getText().toString().length()>0&&approvers.size()>0&&startTimeText!=null&&leaveTypeName!=null){
                    titleBuilder.setRightTextEnable(true);
                }else {
                    titleBuilder.setRightTextEnable(false);
                }
            }else if (timePickTarget==3){ //采购 time

                // The purchase date is shown day-only (pattern 1). selectedTimeText keeps the
                // minute-precision form.
                tt_sgtime.setText(formatDate(1,time));
                if (this.et_sgnumber.getText().toString().length()>0&&this.et_cgname.getText().toString().length()>0&&et_cgtype.getText().toString().length()>0&&approvers.size()>0){
                    titleBuilder.setRightTextEnable(true);
                }else {
                    titleBuilder.setRightTextEnable(false);
                }
            }else if (timePickTarget==4){ //wc tt_wcstarttime
                // Going-out start also sets the shared startTimeText and startDate that
                // validateAndSubmit compares.
                tt_wcstarttime.setText(formatDate(3,time));
                startTimeText=selectedTimeText;
                startDate=time;
                if (this.tt_wctime.getText().toString().length()>0&&tt_wcstoptime.getText().toString().length()>0&&approvers.size()>0){
                    titleBuilder.setRightTextEnable(true);
                }else {
                    titleBuilder.setRightTextEnable(false);
                }
            }else if (timePickTarget==5){ //wc tt_wcstoptime
                tt_wcstoptime.setText(formatDate(3,time));
                endTimeText=selectedTimeText;
                endDate=time;
                if (tt_wctime.getText().toString().length()>0&&tt_wcstarttime.getText().toString().length()>0&&approvers.size()>0){
                    titleBuilder.setRightTextEnable(true);
                }else {
                    titleBuilder.setRightTextEnable(false);
                }
            }else if (timePickTarget==6){ //cc tt_ccstarttime
                // Trip start: send also needs an address, a stop time and a number of days.
                tt_ccstarttime.setText(formatDate(3,time));
                startTimeText=selectedTimeText;
                startDate=time;
                if (this.ed_ccaddress.getText().toString().length()>0&&tt_ccstoptime.getText().toString().length()>0&&et_ccday.getText().toString().length()>0&&approvers.size()>0){
                    titleBuilder.setRightTextEnable(true);
                }else {
                    titleBuilder.setRightTextEnable(false);
                }
            }else if (timePickTarget==7){ //cc tt_ccstoptime
                tt_ccstoptime.setText(formatDate(3,time));
                endTimeText=selectedTimeText;
                endDate=time;
                if (ed_ccaddress.getText().toString().length()>0&&tt_ccstarttime.getText().toString().length()>0&&et_ccday.getText().toString().length()>0&&approvers.size()>0){
                    titleBuilder.setRightTextEnable(true);
                }else {
                    titleBuilder.setRightTextEnable(false);
                }
            }


        }

    }

    /**
     * Patterns: 0 yyyy-MM-dd HH:mm:ss, 1 yyyy-MM-dd, 2 HH:mm, 3 yyyy-MM-dd HH:mm. Any other code
     * returns null. A 14:05 time with code 2 gives "14:05".
     */
    private String formatDate(int sourceType,Date time) {

        SimpleDateFormat format;
        String formatedTime = null;
        switch (sourceType) {
            case 0:
                format=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                formatedTime = format.format(time);
                break;
            case 1:
                format=new SimpleDateFormat("yyyy-MM-dd");
                formatedTime = format.format(time);
                break;
            case 2:
                format=new SimpleDateFormat("HH:mm");
                formatedTime = format.format(time);
                break;
            case 3:
                format=new SimpleDateFormat("yyyy-MM-dd HH:mm");
                formatedTime = format.format(time);
                break;
        }
        return formatedTime;
    }

    /**
     * 选择类型
     * @param type
     */
    @Override
    public void onTypeSelect(String type) {
        leaveTypeName=leaveTypeNameOf(type);
        // The TextView is updated only for a non-empty code. An unknown non-empty code yields a
        // null name, which the TextView shows as empty text.
        if (!TextUtils.isEmpty(type)){
            tt_qjtype.setText(leaveTypeName);
        }
        if (et_qjday.getText().toString().length()>0&&approvers.size()>0&&startTimeText!=null&&endTimeText!=null){
            titleBuilder.setRightTextEnable(true);
        }else {
            titleBuilder.setRightTextEnable(false);
        }

    }

    /**
     * Maps codes "0" to "7" to leave-type names. Any other code returns null.
     */
    private String leaveTypeNameOf(String type){

        String returnType=null;
        if (type.equals("0")){
            returnType="事假";
        }else if (type.equals("1")){
            returnType="病假";
        }else if (type.equals("2")){
            returnType="年假";
        }else if (type.equals("3")){
            returnType="调休";
        }else if (type.equals("4")){
            returnType="婚假";
        }else if (type.equals("5")){
            returnType="产假";
        }else if (type.equals("6")){
            returnType="陪产假";
        }else if (type.equals("7")){
            returnType="其他";
        }

        return returnType;
    }


    /**
     * 监听输入变化，刷新发送按钮状态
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
     * Attaches watchers only to the typed fields of the given type. Date and leave-type fields are
     * not watched because onTimeSelect and onTypeSelect set send themselves. Reason fields such as
     * et_qjReason are watched although they are not required.
     */
    public void isContentexit(int approvalType) {
        switch (approvalType){
            case 0:
                watchTextChanges(etContent);
                watchTextChanges(etTitle);
                break;
            case 1:
                watchTextChanges(et_qjday);
                watchTextChanges(et_qjReason);
                break;
            case 2:
                watchTextChanges(et_bxtype);
                watchTextChanges(et_bxnumber);
                break;
            case 3:
                watchTextChanges(et_cgname);
                watchTextChanges(et_cgtype);
                watchTextChanges(et_sgnumber);
                break;
            case 4:
                watchTextChanges(ed_ccaddress);
                watchTextChanges(et_ccday);
                break;
            case 5:
                watchTextChanges(tt_wctime);
                watchTextChanges(tt_wcqx);
                break;
        }

    }
    /**
     * Closes the screen at once only if the current type's fields, after trimming, are all empty
     * and no photos exist. Otherwise it hands off to YUtils.backTixing. Chosen approvers and
     * supervisors are not part of the check.
     */
    public  void isEdittext() {
        switch (approvalType){
            //通用
            case 0:
                if (TextUtils.isEmpty(etContent.getText().toString().trim())
                        &&TextUtils.isEmpty(etTitle.getText().toString().trim())
                        && (photos == null || photos.size() <= 0)) {
                    finish();
                } else {
                    YUtils.backTixing(this);
                }
                break;
            //请假
            case 1:
                if (TextUtils.isEmpty(leaveTypeName)
                        &&TextUtils.isEmpty(startTimeText)
                        &&TextUtils.isEmpty(endTimeText)
                        &&TextUtils.isEmpty(et_qjReason.getText().toString().trim())
                        &&TextUtils.isEmpty(et_qjday.getText().toString().trim())
                        && (photos == null || photos.size() <= 0)) {
                    finish();
                } else {
                    YUtils.backTixing(this);
                }
                break;
            //报销
            case 2:
                if (TextUtils.isEmpty(et_bxtype.getText().toString().trim())
                        &&TextUtils.isEmpty(et_bxnumber.getText().toString().trim())
                        &&TextUtils.isEmpty(et_bxexplain.getText().toString().trim())
                        && (photos == null || photos.size() <= 0)) {
                    finish();
                } else {
                    YUtils.backTixing(this);
                }
                break;
            //采购
            case 3:
                if (TextUtils.isEmpty(et_cgname.getText().toString().trim())
                        &&TextUtils.isEmpty(et_cgtype.getText().toString().trim())
                        &&TextUtils.isEmpty(et_sgnumber.getText().toString().trim())
                        &&TextUtils.isEmpty(selectedTimeText)

                        && (photos == null || photos.size() <= 0)) {
                    finish();
                } else {
                    YUtils.backTixing(this);
                }
                break;
            //出差
            case 4:
                if (TextUtils.isEmpty(ed_ccaddress.getText().toString().trim())
                        &&TextUtils.isEmpty(startTimeText)
                        &&TextUtils.isEmpty(et_ccday.getText().toString().trim())
                        &&TextUtils.isEmpty(et_ccliyou.getText().toString().trim())
                        &&TextUtils.isEmpty(endTimeText)

                        && (photos == null || photos.size() <= 0)) {
                    finish();
                } else {
                    YUtils.backTixing(this);
                }
                break;
            //外出
            case 5:
                if (TextUtils.isEmpty(tt_wctime.getText().toString().trim())
                        &&TextUtils.isEmpty(et_wcsession.getText().toString().trim())
                        &&TextUtils.isEmpty(endTimeText)
                        &&TextUtils.isEmpty(startTimeText)

                        && (photos == null || photos.size() <= 0)) {
                    finish();
                } else {
                    YUtils.backTixing(this);
                }
                break;
        }

    }


    @Override
    public void doAdd() {
        Intent intent1=new Intent(context, ChooseMembersActivity.class);
        Bundle bundle1=new Bundle();
        Project project=new Project();
        project.setId(MyPreferences.getPid(context));
        project.setS_id(MyPreferences.getPid(context));
        project.setName(TTJDApplication.getHolder().getPTitle(context));
        bundle1.putSerializable("project", project);
        for (Person person:approvers) {
            person.setUncancle(false);
        }
        bundle1.putSerializable("persons",approvers);
        bundle1.putBoolean("selectAll",false);
        intent1.putExtra("type", "one_project_select_all");
        intent1.putExtras(bundle1);
        startActivityForResult(intent1,approverRequestCode);
    }

    @Override
    public void onDelete(Object data, int position) {
        if (approvers!=null){
            approvers.remove(position);
            lfTitleGrid.recyclerAdapterRefresh();

        }
    }



}
