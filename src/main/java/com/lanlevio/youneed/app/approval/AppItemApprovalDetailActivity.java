package com.lanlevio.youneed.app.approval;

import android.app.FragmentManager;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.netease.nim.uikit.common.activity.UI;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.umeng.analytics.MobclickAgent;
import com.view.NoScrollGridView;
import com.view.NoScrollListView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.app.others.adapter.CommentAdapter;
import com.lanlevio.youneed.app.others.adapter.NormalFileItemAdapter;
import com.lanlevio.youneed.app.others.bean.CommentBean;
import com.lanlevio.youneed.common.ImageDetailsActivity;
import com.lanlevio.youneed.common.popwindow.CommentDialog;
import com.lanlevio.youneed.common.popwindow.CommentPopupwindow;
import com.lanlevio.youneed.common.popwindow.SoftKeyboardStatehelper;
import com.lanlevio.youneed.common.sharepreference.MyPreferences;
import com.lanlevio.youneed.common.utils.LfTextUtils;
import com.lanlevio.youneed.common.utils.TitleBuilder;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.ddbuildapi.ApiRequestService;
import com.lanlevio.youneed.ddbuildapi.HttpResult;
import com.lanlevio.youneed.lftools.TypeFlagEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AppItemApprovalDetailActivity extends UI implements View.OnClickListener, AppItemApprovalDetailCheckUserListAdapter.ActionListner,
        CommentAdapter.onDeleteListener, CommentDialog.commentSubmit, CommentPopupwindow.commentSubmit,
        SoftKeyboardStatehelper.SoftKeyboardStateListener{
    @Bind(R.id.tv_delete)
    TextView tvDelete;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.gv_imgs)
    NoScrollGridView gvImgs;
    @Bind(R.id.tv_attention)
    TextView tvAttention;
    @Bind(R.id.lv_approval_person)
    NoScrollListView lvApprovalPersons;
    @Bind(R.id.ok_btn)
    Button okBtn;
    @Bind(R.id.btn_comment_send)
    TextView btnCommentSend;
    @Bind(R.id.rlfasong)
    LinearLayout rlfasong;
    @Bind(R.id.action_ll)
    LinearLayout actionLL;
    @Bind(R.id.logText)
    TextView logText;
    private MessageHandler handler;
    private boolean needRefresh;
    private TitleBuilder titleBuilder;
    @Bind(R.id.et_comment)
    TextView etComment;
    private AppItemApprovalDetailActivity activity;
    private int screenWidth;
    private int screenHeight;
    private ShenpiBean shenpiBean;
    private int approvalId;
    private LayoutInflater inflater;
    private ArrayList<CheckUsersBean> checkUsers;
    private AppItemApprovalDetailCheckUserListAdapter checkUserAdapter;
    @Bind(R.id.tv_user_title)
    TextView tvUserTitle;
    @Bind(R.id.tv_supervise_users)
    TextView superviseUsersTv;
    @Bind(R.id.imgs_root)
    LinearLayout llImgs;

    @Bind(R.id.tv_status)
    TextView statusTv;
    @Bind(R.id.tv_shenpitime)
    TextView shenpitimeTv;
    @Bind(R.id.lv_pinglun)
    NoScrollListView my_pinglun;
    private ArrayList<CommentBean> comments;
    private CommentAdapter commentAdapter;
    private LinearLayout emptyCommentView;
    private int selectedIndex = 0;
    private CommentPopupwindow commentPopup;
    private boolean isSend = false;
    private int position;
    private boolean restoreCommentOnClose = true;
    LinearLayout loadingLayout;
    private long projectId;
    private String fromSource;
    private Drawable boyDrawable,girlDrawable;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.act_appitem_approval_detail);
        ButterKnife.bind(this);
        screenWidth = YUtils.getScreenWidth(activity);
        screenHeight = YUtils.getScreenHeight(activity);
        isSend = getIntent().getBooleanExtra("isSend", false);
        approvalId = getIntent().getIntExtra("id", 0);
        position = getIntent().getIntExtra("position", position);
        projectId = getIntent().getLongExtra("project_id", MyPreferences.getPid(activity));
        fromSource = getIntent().getStringExtra("from");
        handler = new MessageHandler();
        loadingLayout = (LinearLayout) findViewById(R.id.prb);
        loadingLayout.setVisibility(View.VISIBLE);
        initViews();
        SoftKeyboardStatehelper softKeyboardStatehelper = new SoftKeyboardStatehelper(findViewById(R.id.main));
        softKeyboardStatehelper.addSoftKeyboardStateListener(this);
    }

    private void initViews() {
        inflater = LayoutInflater.from(this);
        titleBuilder = new TitleBuilder(this).setBack()
                .setMiddleTitleText("申请详情")
                .setLeftTextOrImgListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                })
        ;
        checkUsers = new ArrayList<>();
        checkUserAdapter = new AppItemApprovalDetailCheckUserListAdapter(checkUsers, activity, this);
        checkUserAdapter.setIsSend(isSend);
        lvApprovalPersons.setAdapter(checkUserAdapter);
        boyDrawable = activity.getResources().getDrawable(R.drawable.boy);
        girlDrawable = activity.getResources().getDrawable(R.drawable.girl);
        boyDrawable.setBounds(0, 0, boyDrawable.getMinimumWidth(), boyDrawable.getMinimumHeight());
        girlDrawable.setBounds(0, 0, boyDrawable
                .getMinimumWidth(), boyDrawable.getMinimumHeight());

        queryLog(approvalId);
        comments = new ArrayList<>();
        commentAdapter = new CommentAdapter(comments, activity);
        commentAdapter.setListener(this);
        my_pinglun.setAdapter(commentAdapter);
        emptyCommentView = (LinearLayout) findViewById(R.id.ll_youhao);
        loadComments(approvalId);
    }

    @Override
    public void onBackPressed() {
        setResult(1001, getIntent().putExtra("position", position)
                .putExtra("object", shenpiBean));
        finish();
    }

    @Override
    public void onResume() {
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void bindDetail(final ShenpiBean shenpiBean) {
        if (null == shenpiBean) return;
        if (shenpiBean.getUser_id() == MyPreferences.getUid(activity)) {
            isSend = true;
            checkUserAdapter.setIsSend(isSend);
            checkUserAdapter.notifyDataSetChanged();
        } else {
            isSend = false;
            checkUserAdapter.setIsSend(isSend);
            checkUserAdapter.notifyDataSetChanged();
        }
        if (TextUtils.isEmpty(shenpiBean.getCopy_user())) {
            superviseUsersTv.setText("抄送人：无");
        } else {
            superviseUsersTv.setText(shenpiBean.getCopy_user());
        }
        tvTime.setText(YUtils.getDateAgo(YUtils.stringDateToLong(shenpiBean.getCreate_time())));
        tvTitle.setText(shenpiBean.getTitle());
        switch (shenpiBean.getStatus()) {
            case 0:
                statusTv.setText("(流转中)");
                LfTextUtils.setStatus(statusTv, LfTextUtils.TextStatus.DOING_0);
                shenpitimeTv.setText("流转中");
                break;
            case 1:
                statusTv.setText("(已通过)");
                LfTextUtils.setStatus(statusTv, LfTextUtils.TextStatus.SURE_0);
                shenpitimeTv.setText(shenpiBean.getShenpi_time());
                break;
            case 2:
                statusTv.setText("(已拒绝)");
                LfTextUtils.setStatus(statusTv, LfTextUtils.TextStatus.ERROR_0);
                shenpitimeTv.setText(shenpiBean.getShenpi_time());
                break;
            case 3:
                statusTv.setText("(流转中)");
                LfTextUtils.setStatus(statusTv, LfTextUtils.TextStatus.DOING_0);
                shenpitimeTv.setText("流转中");
                break;
            case 4:
                statusTv.setText("(已撤销)");
                LfTextUtils.setStatus(statusTv, LfTextUtils.TextStatus.CANCEL_0);
                shenpitimeTv.setText(shenpiBean.getShenpi_time());
                break;
            default:
                statusTv.setText("(流转中)");
                LfTextUtils.setStatus(statusTv, LfTextUtils.TextStatus.DOING_0);
                shenpitimeTv.setText("流转中");
                break;
        }
        switch (shenpiBean.getType()) {
            case 0://通用
                logText.setText(LfTextUtils.makeTxtStringBuilder("申请内容：" + shenpiBean.getShen_pi_biao_ti() + "\n申请事由："
                        + shenpiBean.getShen_pi_nei_rong(), new String[]{"申请内容：", "申请事由："}));
                YUtils.getTextviewCopy(logText, activity);
                break;
            case 1://请假
                logText.setText(LfTextUtils.makeTxtStringBuilder("请假类型：" + shenpiBean.getQingjia_qingjialeixing() + "\n" +
                        "请假时间：" + shenpiBean.getQingjia_qingjiatianshu() + "\n" +
                        "开始时间：" + shenpiBean.getQingjia_kaishishijian() + "\n" +
                        "结束时间：" + shenpiBean.getQingjia_jieshushijian() + "\n" +
                        "请假事由：" + shenpiBean.getQingjia_qingjialiyou(), new String[]{"请假类型：","开始时间：",
                        "结束时间：","请假时间：", "请假事由："}));
                YUtils.getTextviewCopy(logText, activity);
                break;
            case 2://报销
                logText.setText(LfTextUtils.makeTxtStringBuilder("报销类别：" + shenpiBean.getBaoxiao_baoxiaoleibie() + "\n" +
                        "报销 (元)：" + shenpiBean.getBaoxiao_jine() + "\n" +
                        "报销说明：" + shenpiBean.getBaoxiao_bvaoxiaoshuoming(), new String[]{"报销类别：", "报销 (元)：", "报销说明："}));
                YUtils.getTextviewCopy(logText, activity);
                break;
            case 3://采购
                logText.setText(LfTextUtils.makeTxtStringBuilder("物料名称：" + shenpiBean.getCaigou_wuliaomingcheng() + "\n" +
                        "规格型号：" + shenpiBean.getCaigou_guigexinghao() + "\n" +
                        "采购数量：" + shenpiBean.getCaigou_caigoushuliang() + "\n" +
                        "期望交付时间：" + shenpiBean.getCaigou_qiwangjiaofushijian() + "\n" +
                        "采购说明：" + shenpiBean.getCaigou_caigoushuoming(), new String[]{"物料名称：", "规格型号：",
                        "采购数量：", "期望交付时间：", "采购说明："}));
                YUtils.getTextviewCopy(logText, activity);
                break;
            case 4://出差
                logText.setText(LfTextUtils.makeTxtStringBuilder("出差地点：" + shenpiBean.getChuchai_chuchaididian() + "\n" +
                        "出差时间：" + shenpiBean.getChuchai_chuchaitianshu() + "\n" +
                        "开始时间：" + shenpiBean.getChuchai_kaishishijian() + "\n" +
                        "结束时间：" + shenpiBean.getChuchai_jieshushijian() + "\n" +
                        "出差事由：" + shenpiBean.getChuchai_chuchaishiyou(), new String[]{"出差地点：","开始时间：",
                        "结束时间：","出差时间：", "出差事由："}));
                YUtils.getTextviewCopy(logText, activity);
                break;
            case 5://外出
                logText.setText(LfTextUtils.makeTxtStringBuilder("外出去向：" + shenpiBean.getWaichu_waichufangxiang() + "\n" +
                        "外出时间：" + shenpiBean.getWaichu_waichushichang() + "\n" +
                        "开始时间：" + shenpiBean.getWaichu_kaishishijian() + "\n" +
                        "结束时间：" + shenpiBean.getWaichu_jieshushijian() + "\n" +
                        "外出事由：" + shenpiBean.getWaichu_waichushiyou(), new String[]{"外出去向：","开始时间：",
                        "结束时间：","外出时间：", "外出事由："}));
                YUtils.getTextviewCopy(logText, activity);
                break;
            default:
                break;
        }
        tvName.setText("申请人：" + shenpiBean.getUser_realname());
        tvUserTitle.setText("·" + (!TextUtils.isEmpty(shenpiBean.getUser_title()) ? shenpiBean.getUser_title() : "未分岗位"));
        if (shenpiBean.getFiles() != null && shenpiBean.getFiles().size() > 0) {
            llImgs.setVisibility(View.VISIBLE);
            gvImgs.setAdapter(new NormalFileItemAdapter(activity, shenpiBean.getFiles()));
            gvImgs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                    if (shenpiBean.getFiles() != null && YUtils.checkFilesFirstIsImg(shenpiBean
                            .getFiles())) {
                        int size = shenpiBean.getFiles().size();
                        String[] image_array = new String[size];
                        for (int i = 0; i < size; i++)
                            image_array[i] = shenpiBean.getFiles().get(i).getUrl();
                        startActivity(new Intent(activity, ImageDetailsActivity.class)
                                .putExtra("image_array", image_array).putExtra("image_position", position));
                        overridePendingTransition(R.anim.push_in_detail, R.anim.push_out_detail);
                    } else {
                        YUtils.openFileByUrl(shenpiBean.getFiles().get(position).getFileurl(),
                                activity, shenpiBean.getFiles().get(position).getSize(),null);
                    }
                }
            });
        } else
            llImgs.setVisibility(View.GONE);
        if (shenpiBean.isCan_check()) {//可审批
            actionLL.setVisibility(View.GONE);
        } else {
            actionLL.setVisibility(View.GONE);
        }
        if (shenpiBean.getCheck_users() != null && shenpiBean.getCheck_users().size() > 0) {
            checkUsers.clear();
            CheckUsersBean checkUsersBean = new CheckUsersBean();
            checkUsersBean.setUser_id(shenpiBean.getUser_id());
            if (shenpiBean.getStatus() == 4){
                checkUsersBean.setIndex(4);
            }else
                checkUsersBean.setIndex(-1);//申请人
            checkUsersBean.setId(shenpiBean.getId());
            checkUsersBean.setCan_check(shenpiBean.isCan_check());
            if (null != this.shenpiBean)
            checkUsersBean.setUser_sex(this.shenpiBean.isUser_sex());
            checkUsersBean.setUser_age(shenpiBean.getUser_age());
            checkUsersBean.setStatus(shenpiBean.getStatus());
            checkUsersBean.setUser_icon_url(shenpiBean.getUser_icon_url());
            checkUsersBean.setUser_realname(shenpiBean.getUser_realname());
            checkUsersBean.setUpdate_time(shenpiBean.getCreate_time());
            checkUsersBean.setUser_title(shenpiBean.getUser_title());
            checkUsers.add(checkUsersBean);
            checkUsers.addAll(shenpiBean.getCheck_users());
            checkUserAdapter.notifyDataSetChanged();
        }
    }

    @OnClick({R.id.ok_btn, R.id.refuse_btn, R.id.et_comment, R.id.tv_attention, R.id.btn_comment_send})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ok_btn:
            case R.id.refuse_btn:
                showEditDialog(v.getId() == R.id.ok_btn ? 1 : 0);
                break;
            case R.id.et_comment:
                if (commentPopup == null)
                    commentPopup = new CommentPopupwindow(this, etComment.getText().toString(),
                            this);
                Point navigationBarSize = YUtils.getNavigationBarSize(this);
                commentPopup.showAtLocation((View) this
                        .findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, navigationBarSize.y);
                break;
        }
    }

    //0:不同意，1同意
    public void showEditDialog(final int result) {

        final QMUIDialog.EditTextDialogBuilder build= new QMUIDialog.EditTextDialogBuilder(activity);
        build.setTitle("意见")
                .setPlaceholder("请输入意见(非必填)")
                .setInputType(InputType.TYPE_CLASS_TEXT)
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction("确定", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        CharSequence text = build.getEditText().getText();
                        submitApproval(approvalId, result, text.toString());
                        dialog.dismiss();
                    }
                });
        build.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
        build.show();

    }

    private void submitApproval(final int id, int result, String text) {
        ApiRequestService.getInstance(activity).check_shenpi(projectId, id, result, text)
                .enqueue(new Callback<JSONObject>() {
                    @Override
                    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                        HttpResult httpResult = new HttpResult(response.body());
                        if (httpResult.isSuccess()) {
                            needRefresh = true;
                            queryLog(id);
                        } else {
                            YUtils.showToast("提交失败");
                        }
                    }

                    @Override
                    public void onFailure(Call<JSONObject> call, Throwable t) {
                        YUtils.showToast(R.string.connect_failure);
                    }
                });
    }

    //自定义回调函数
    @Override
    public void onDelete(final int approvalId, final int userId, final int index) {
        if (isSend) {
            if (index == 0) {
                YUtils.okCancelAlert(activity, "撤销后流程则自动中止，确定撤销？", "撤销", new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                                cancelApproval(approvalId);
                            }
                        });
            } else {
                YUtils.okCancelAlert(activity, "确定要催促对方尽快办理？", "确定", new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                                hurryApproval(approvalId, userId);
                            }
                        });
            }
        }
    }

    @Override
    public void onAiOnceapprove(int approvalId, int userId, String reason) {
        FragmentManager fm = getFragmentManager();
        commentDialog = new CommentDialog(this, etComment.getText().toString(),
                AppItemApprovalDetailActivity.this);

        commentDialog.show(fm, "commentDialog");

    }

    CommentDialog commentDialog;

    @Override
    public void onDelete() {
        if (comments != null && comments.size() == 0) {
            emptyCommentView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onReply(int position) {
        if (comments.get(position).getUser_id() == MyPreferences.getUid(activity))
            return;
        if (commentPopup == null)
            commentPopup = new CommentPopupwindow(this, etComment.getText().toString(),
                    this);
        commentPopup.setToUserId("" + comments.get(position).getUser_id());
        commentPopup.setHintStr("@" + comments.get(position).getUser_realname());
        Point navigationBarSize = YUtils.getNavigationBarSize(this);
        commentPopup.showAtLocation((View) this
                .findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, navigationBarSize.y);
        overridePendingTransition(0, 0);
    }

    @Override
    public void submitdialog(String s, boolean same) {
        if (same) {
            submitApproval(approvalId, 1, s);
        } else {
            submitApproval(approvalId, 0, s);
        }
    }

    @Override
    public void submit(String s, boolean isSend) {
        if (isSend) {
            if (s.trim().length() > 0) {
                sendComment(approvalId, s.trim());
                etComment.setText("");
                restoreCommentOnClose = false;
            } else {
                YUtils.showToast("请输入评论内容");
            }
        } else {
            etComment.setText(s);
        }
    }

    @Override
    public void onSoftKeyboardOpened(int keyboardHeightInPx) {

    }

    @Override
    public void onSoftKeyboardClosed() {//键盘隐藏
        if (restoreCommentOnClose && commentPopup != null) {
            commentPopup.fanHui();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void queryLog(int id) {
        ApiRequestService.getInstance(activity).query_shenpi_by_id(projectId, id).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                HttpResult httpResult = new HttpResult(response.body());
                if (httpResult.isSuccess() && httpResult.getResult() != null) {
                    shenpiBean = JSON.parseObject(httpResult.getResult().toString(), ShenpiBean.class);
                    if (shenpiBean != null){
                        loadingLayout.setVisibility(View.GONE);
                        bindDetail(shenpiBean);
                    }
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                YUtils.showToast(R.string.connect_failure);
            }
        });
    }

    private void cancelApproval(int id) {
        ApiRequestService.getInstance(activity).cancel_shenpi(id)
                .enqueue(new Callback<JSONObject>() {
                    @Override
                    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                        HttpResult httpResult = new HttpResult(response.body());
                        if (httpResult != null && httpResult.isSuccess()) {
                            queryLog(approvalId);
                        } else
                            YUtils.showToast(httpResult);
                    }

                    @Override
                    public void onFailure(Call<JSONObject> call, Throwable t) {
                        YUtils.showToast(R.string.connect_failure);
                    }
                });
    }

    private void hurryApproval(int id, int userId) {
        ApiRequestService.getInstance(activity).hurry_shenpi(userId, id).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                HttpResult httpResult = new HttpResult(response.body());
                if (httpResult != null && httpResult.isSuccess()) {
                    queryLog(approvalId);
                    YUtils.showToast("催办成功");
                } else
                    YUtils.showToast(httpResult);
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                YUtils.showToast(R.string.connect_failure);
            }
        });
    }

    private void loadComments(int id) {
        ApiRequestService.getInstance(activity).queryAllreplyList(projectId,TypeFlagEnum.SHEN_PI_TONGYONG.getFlag(),
                TypeFlagEnum.SHEN_PI_TONGYONG.getTypeFlag(),id).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                HttpResult httpResult = new HttpResult(response.body());
                if (httpResult.isSuccess()) {
                    if (httpResult.getResultArr() != null) {
                        List<CommentBean> resecommentBeans = JSON.parseArray(httpResult.getResultArr().toString
                                (), CommentBean.class);
                        if (resecommentBeans != null && resecommentBeans.size() > 0) {
                            emptyCommentView.setVisibility(View.GONE);
                            comments.clear();
                            comments.addAll(resecommentBeans);
                            commentAdapter.notifyDataSetChanged();
                        } else {
                            emptyCommentView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        emptyCommentView.setVisibility(View.VISIBLE);
                        YUtils.showToast(httpResult.getMessage());
                    }
                } else {
                    emptyCommentView.setVisibility(View.VISIBLE);
                    YUtils.showToast(httpResult.getMessage());
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                emptyCommentView.setVisibility(View.VISIBLE);
            }
        });
    }

    private void sendComment(final int id, String content) {
        HashMap<String, String> map = new HashMap<>();
        if (commentPopup != null && commentPopup.getToUserId() != null
                )
            map.put("to_user_id", commentPopup.getToUserId());
        ApiRequestService.getInstance(activity).create_allreply(projectId,TypeFlagEnum.SHEN_PI_TONGYONG.getFlag(),
                TypeFlagEnum.SHEN_PI_TONGYONG.getTypeFlag(),id, content,
                map).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                HttpResult httpResult = new HttpResult(response.body());
                if (httpResult.isSuccess()) {
                    etComment.setText(null);
                    YUtils.hideSoftInputMethod(activity);
                    commentPopup.cleanCacheData();
                    loadComments(id);
                } else
                    YUtils.showToast(httpResult.getMessage());
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
            }
        });
    }

    private class MessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    break;
            }
        }
    }
}
