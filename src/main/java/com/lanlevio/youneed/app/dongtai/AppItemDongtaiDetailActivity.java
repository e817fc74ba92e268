/*
 * Shows one post ("dongtai") fetched by id, with its author, text, attached files, counters and
 * comments, and lets the viewer comment, reply, like, confirm or delete it. onCreate reads the
 * post id, source and project id from the launching intent and builds the views. It then starts
 * two independent requests: queryLog fills in the post and reveals the hidden content, and
 * loadComments fills the comment list. Comment sends and deletes keep dongtaiBean and replyCount
 * in step, and onBackPressed hands these back to the caller with result code 1001, while a
 * successful delete returns 1004 instead. One CommentPopupwindow is created on first use, shared
 * by the comment and reply paths, and reports back through submit.
 */
package com.lanlevio.youneed.app.dongtai;

import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.netease.nim.uikit.common.activity.UI;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.umeng.analytics.MobclickAgent;
import com.view.CircleImageView;
import com.view.NoScrollGridView;
import com.view.NoScrollListView;
import com.view.heartview.HeartLayout;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.app.others.CommonScanActivity;
import com.lanlevio.youneed.app.others.adapter.CommentAdapter;
import com.lanlevio.youneed.app.others.adapter.FileItemAdapter;
import com.lanlevio.youneed.app.others.bean.CommentBean;
import com.lanlevio.youneed.common.BaiduMapActivity;
import com.lanlevio.youneed.common.ImageDetailsActivity;
import com.lanlevio.youneed.common.popwindow.CommentPopupwindow;
import com.lanlevio.youneed.common.sharepreference.MyPreferences;
import com.lanlevio.youneed.common.utils.GlideLoadUtils;
import com.lanlevio.youneed.common.utils.TitleBuilder;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.ddbuildapi.ApiRequestService;
import com.lanlevio.youneed.ddbuildapi.HttpResult;
import com.lanlevio.youneed.lftools.Lf_BaseView;
import com.lanlevio.youneed.lftools.Lf_ReceiverPersonView;
import com.lanlevio.youneed.lftools.TypeFlagEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class AppItemDongtaiDetailActivity extends UI implements View.OnClickListener, CommentAdapter.onDeleteListener, CommentPopupwindow.commentSubmit {


    /**
     * Both need bounds before setCompoundDrawables can draw them, so initViews sets them once.
     */
    private Drawable boyDrawable, girlDrawable;

    private int unusedIndex = 0;
    /**
     * Taken from the "id" extra, and 0 when that extra is absent. Every request on this screen
     * sends it.
     */
    private int dongtaiId;
    /**
     * Falls back to the project id stored in MyPreferences when the intent has no "project_id".
     */
    private long projectId;
    /**
     * When this is "workcenter", the delete action in the title bar is never shown.
     */
    private String from;
    int position;//该项在列表中的位置

    @Bind(R.id.heart_layout)
    HeartLayout heartLayout;
    @Bind(R.id.iv_head)
    CircleImageView userIconIv;//头像
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_pinglun_num)
    TextView tvPinglunNum;
    @Bind(R.id.bottom_pinglun_tv)
    TextView tvBottomPinglunNum;
    @Bind(R.id.tv_person_num)
    TextView tvPersonNum;
    @Bind(R.id.tv_zan_num)
    TextView tvZanNum;
    @Bind(R.id.tv_scan_num)
    TextView tvScanNum;
    @Bind(R.id.logText)
    TextView logText;
    @Bind(R.id.gv_imgs)
    NoScrollGridView gvImgs;
    @Bind(R.id.lv_pinglun)
    NoScrollListView lvPinglun;
    @Bind(R.id.ok_btn)
    Button okBtn;
    @Bind(R.id.btn_comment_send)
    TextView btnCommentSend;
    @Bind(R.id.tv_age)
    TextView tvAge;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.tv_attend_persons)
    TextView tvAttendPersons;
    @Bind(R.id.tv_device)
    TextView tvDevice;
    /**
     * Placeholder shown when the comment request returns no array, and again when a delete leaves
     * comments empty.
     */
    private LinearLayout youhaoLayout;//优好
    /**
     * Created once in initViews and handed to the adapter. loadComments clears and refills it in
     * place rather than replacing it, so the adapter keeps working on the same list.
     */
    private ArrayList<CommentBean> comments;
    private CommentAdapter commentAdapter;
    /**
     * Null until queryLog parses a successful response. onBackPressed, sendReply and onDelete skip
     * their counter updates while it is null.
     */
    private DongtaiBean dongtaiBean;

    @Bind(R.id.sllv)
    ScrollView sllv;
    @Bind(R.id.comment_ll)
    View commentView;

    /**
     * Keys read from the extras in onActivityReenter.
     */
    public static final String EXTRA_STARTING_ALBUM_POSITION = "extra_starting_item_position";
    public static final String EXTRA_CURRENT_ALBUM_POSITION = "extra_current_item_position";

    private Bundle reenterBundle;
    private TitleBuilder titleBuilder;
    private LayoutInflater layoutInflater;
    private MessageHandler uiHandler;
    private CommentPopupwindow commentPopup;//评论窗口

    @Bind(R.id.et_comment)
    TextView etComment;
    private Lf_ReceiverPersonView receiverPersonView;
    private int screenWidth;
    int screenWidthDip;
    private int screenHeight;
    private AppItemDongtaiDetailActivity activity;
    DongtaiBean displayedBean;//显示的bean
    /**
     * Mirrors dongtaiBean's reply count. It is set from the server in showDetail and moved by one
     * on each sent or deleted comment.
     */
    int replyCount;
    int footCount;//阅读数量
    /**
     * Order matters here. initViews must build the adapter, list and title bar before queryLog and
     * loadComments start, because their callbacks write into those objects.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.act_appitem_dongtai_detail);
        ButterKnife.bind(this);
        // Both stay invisible until queryLog succeeds, so a failed or empty load leaves an empty
        // screen rather than blank labels.
        sllv.setVisibility(View.INVISIBLE);
        commentView.setVisibility(View.INVISIBLE);
        screenWidth = YUtils.getScreenWidth(activity);
        screenHeight = YUtils.getScreenHeight(activity);
        dongtaiId = getIntent().getIntExtra("id", 0);
        from = getIntent().getStringExtra("from");
        position = getIntent().getIntExtra("position", 0);
        projectId = getIntent().getLongExtra("project_id", MyPreferences.getPid(activity));
        uiHandler = new MessageHandler();
        initViews();
        queryLog(dongtaiId);
        loadComments(dongtaiId);
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        // Copies the returned extras so the starting and current positions can be read. data must
        // carry extras here.
        reenterBundle = new Bundle(data.getExtras());
        int oldStartingPosition = reenterBundle.getInt(EXTRA_STARTING_ALBUM_POSITION);
        int currentPosition = reenterBundle.getInt(EXTRA_CURRENT_ALBUM_POSITION);
    }

    @Override
    public void onBackPressed() {
        // When the post never loaded, no extras are added, but the result is still 1001 with the
        // original intent.
        if (dongtaiBean != null) {

            getIntent().putExtra("object", dongtaiBean);
            getIntent().putExtra("position", position);
            // read_count and reply_count come from the fields rather than dongtaiBean. footCount
            // is set only in showDetail, while replyCount also follows local comment sends and
            // deletes.
            getIntent().putExtra("read_count", footCount);
            getIntent().putExtra("reply_count", replyCount);
            getIntent().putExtra("count", dongtaiBean.getCount());
            getIntent().putExtra("all_count", dongtaiBean.getAllcount());
        }
        setResult(1001, getIntent());
        super.onBackPressed();
    }

    private void initViews() {
        layoutInflater = LayoutInflater.from(this);
        titleBuilder = new TitleBuilder(this).setBack().setMiddleTitleText("动态详情");
        // The right text is null for the work centre source. Otherwise the delete label is set,
        // but showDetail decides later whether it is visible.
        titleBuilder.setRightText("workcenter".equals(from) ? null : "删除").setRightTextOrImgListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion starts only after the user confirms in the dialog, and the dialog is
                // closed before the request is sent.
                YUtils.comfirmDeleteAlert(activity, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        deleteDongtai(dongtaiId);
                    }
                });
            }
        });
        comments = new ArrayList<>();
        commentAdapter = new CommentAdapter(comments, activity);
        commentAdapter.setListener(this);
        lvPinglun.setAdapter(commentAdapter);
        boyDrawable = activity.getResources().getDrawable(R.drawable.boy);
        girlDrawable = activity.getResources().getDrawable(R.drawable.girl);
        // The girl icon is given the boy icon's size, so both sex icons take the same space before
        // the age text.
        boyDrawable.setBounds(0, 0, boyDrawable.getMinimumWidth(), boyDrawable.getMinimumHeight());
        girlDrawable.setBounds(0, 0, boyDrawable.getMinimumWidth(), boyDrawable.getMinimumHeight());
        youhaoLayout = (LinearLayout) findViewById(R.id.ll_youhao);
        receiverPersonView = (Lf_ReceiverPersonView) findView(R.id.lf_receiver_person);
    }

    @Override
    public void onResume() {
        super.onResume();
        //页面的开始
        //友盟页面统计
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        //友盟页面统计
        MobclickAgent.onPause(this);

    }

    /**
     * Fills every view from detail. It also reads the field dongtaiBean for the receiver row, so
     * it relies on the caller having assigned that field first, as queryLog does.
     */
    private void showDetail(final DongtaiBean detail) {
        if (detail != null) {
            // Delete is offered only to the post's author and only when the screen was not opened
            // from the work centre.
            if (detail.getUser_id() == MyPreferences.getUid(activity)) {
                if (!"workcenter".equals(from))
                    titleBuilder.setRightTvVisible(true);//工作动态拿过来的不能删除
                else
                    titleBuilder.setRightTvVisible(false);
            } else {
                titleBuilder.setRightTvVisible(false);
            }
            if (!TextUtils.isEmpty(detail.getRemind_person())) {
                tvAttendPersons.setVisibility(View.VISIBLE);
                tvAttendPersons.setText("@关注人：" + detail.getRemind_person());
            } else {
                tvAttendPersons.setVisibility(View.GONE);
                tvAttendPersons.setText(null);
            }
            // The address becomes tappable only when both latitude and longitude are non-empty.
            // Otherwise the text is cleared and any earlier listener stays.
            if (!TextUtils.isEmpty(detail.getLat()) && !TextUtils.isEmpty(detail.getLng())) {
                //位置显示省份和地址
                tvAddress.setText(detail.getProvince() + "·" + detail.getAddress());
                tvAddress.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!YUtils.isFastDoubleClick()) {//防连点
                            // The stored strings are parsed with Double.valueOf and passed as
                            // double extras to the map screen.
                            Intent intent = new Intent(activity, BaiduMapActivity.class).putExtra("lat", Double.valueOf(detail.getLat()))
                                    .putExtra("lng", Double.valueOf(detail.getLng()));
                            activity.startActivity(intent);
                        }
                    }
                });
            } else
                tvAddress.setText(null);
            tvPinglunNum.setText("评论 " + detail.getReply_count());
            tvBottomPinglunNum.setText("(" + detail.getReply_count() + ")");
            tvScanNum.setText("足迹 " + detail.getFoot_count());
            tvPersonNum.setText("查阅 " + detail.getCount());
            tvZanNum.setText("点赞 " + detail.getZan_count());
            footCount = detail.getFoot_count();
            replyCount = detail.getReply_count();
            // create_time is a date string. It is turned into milliseconds and then shown as a
            // relative "time ago" label.
            tvTime.setText(YUtils.getDateAgo(YUtils.stringDateToLong(detail.getCreate_time())));
            // Plain content wins. Only when it is empty is the content list rendered as one
            // "name:value" line per entry, each ending in a newline, for example two entries give
            // "a:1\nb:2\n".
            if (!TextUtils.isEmpty(detail.getContent())) {
                logText.setText(detail.getContent());
                YUtils.getTextviewCopy(logText, this);
            } else if (detail.getContent_list() != null && detail.getContent_list().size() > 0) {
                StringBuffer stringBuffer = new StringBuffer();
                for (DongtaiBean.ContentListBean contentListBean : detail.getContent_list()) {
                    stringBuffer.append(contentListBean.getName() + ":" + contentListBean.getValue() + "\n");
                }
                logText.setText(stringBuffer.toString());
                YUtils.getTextviewCopy(logText, this);
            } else logText.setText(null);
            tvName.setText(detail.getUser_realname());
            if (!TextUtils.isEmpty(detail.getTitle())) {
                tvTitle.setText("#" + detail.getTitle() + "#");//title
            } else {
                tvTitle.setText("#无动态主题#");
            }
            displayedBean = detail;
            if (detail.getFiles() != null && detail.getFiles().size() > 0) {
                gvImgs.setVisibility(View.VISIBLE);

                // One file gets a single column and four files get a 2×2 grid. Any other count
                // keeps the columns set in the layout.
                if (detail.getFiles().size() == 1) {
                    gvImgs.setNumColumns(1);
                } else if (detail.getFiles().size() == 4) {
                    screenWidthDip = YUtils.px2dip(activity, screenWidth);
                    //四图时两列排列，宽度取三列中的两列
                    gvImgs.setNumColumns(2);
                    // The width is two of three column widths after 36dp of margins, using integer
                    // division before doubling. On a 360dp screen: (360 − 36) / 3 = 108, then × 2
                    // = 216dp, converted back to pixels.
                    gvImgs.getLayoutParams().width = YUtils.dip2px(activity, (screenWidthDip - 36) / 3 * 2);
                }
                FileItemAdapter fileItemAdapter = new FileItemAdapter(activity, detail.getFiles());
                gvImgs.setAdapter(fileItemAdapter);
                gvImgs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        ArrayList<String> imgs = new ArrayList<>();
                        // If the first file is an image, every file URL goes to the viewer with
                        // the tapped index. Otherwise only the tapped file is opened.
                        if (detail.getFiles() != null && YUtils.checkFilesFirstIsImg(detail.getFiles())) {
                            String[] urls = new String[detail.getFiles().size()];
                            for (int i = 0; i < detail.getFiles().size(); i++) {
                                urls[i] = detail.getFiles().get(i).getUrl();
                            }
                            Intent intent = new Intent(activity, ImageDetailsActivity.class);
                            intent.putExtra("image_array", urls).putExtra("image_position", position);
                            startActivity(intent);
                            overridePendingTransition(R.anim.push_in_detail, R.anim.push_out_detail);
                        } else {
                            YUtils.openFileByUrl(detail.getFiles().get(position).getUrl(), AppItemDongtaiDetailActivity.this, detail.getFiles().get(position).getSize(), null);
                        }
                    }
                });
            } else {
                gvImgs.setVisibility(View.GONE);
            }

            //人的信息RL
            GlideLoadUtils.getInstance().glideLoad(activity, detail.getUser_icon_url(), userIconIv);
            // Makes the avatar open the author's profile.
            YUtils.goTtjdPersonDetail(activity, detail.getUser_id(), userIconIv);
            if (detail.isUser_sex()) {
                tvAge.setCompoundDrawables(boyDrawable, null, null, null);
            } else {
                tvAge.setCompoundDrawables(girlDrawable, null, null, null);
            }
            tvAge.setText(" " + detail.getUser_age() + "岁·" + (!TextUtils.isEmpty(detail.getUser_title()) ? detail.getUser_title() : "未分岗位"));
            if (!TextUtils.isEmpty(detail.getUser_moblie_phone())) {
                tvDevice.setVisibility(View.VISIBLE);
                tvDevice.setText(detail.getUser_moblie_phone());
            } else {
                tvDevice.setVisibility(View.GONE);
            }
            // The receiver row is filled only when icon URLs are present, with the total count
            // shown alongside them.
            if (dongtaiBean.getIcon_urls() != null) {
                receiverPersonView
                        .init(Lf_BaseView.ShowLine.BOTTOM)
                        .setAllCount(dongtaiBean.getAllcount())
                        .setData(dongtaiBean.getIcon_urls());
                receiverPersonView.setListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dongtaiId != 0) {
                            if (dongtaiBean != null) {
                                Log.w("Lf_ReceiverPersonView", "mReceiverPersonViewLf onClick");
                            }
                        }
                        // Opens the list of people for this post using the post's s_id and
                        // typeflag, whether or not the id check above passed.
                        startActivity(new Intent(activity, CommonScanActivity.class)
                                .putExtra("id", dongtaiBean.getS_id())
                                .putExtra("flag", dongtaiBean.getTypeflag())
                                .putExtra("typeflag", "dongtai"));
                    }
                });
            }
        }
    }

    //评论列表
    private void loadComments(int id) {
        // Loads this post's comments for the current project. The callback runs on the main
        // thread, so it updates views directly.
        ApiRequestService.getInstance(activity).queryAllreplyList(projectId, "dongtai", "dongtai", id).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                HttpResult result = new HttpResult(response.body());
                if (result.isSuccess()) {
                    // A missing array shows the placeholder. A parsed array, even an empty one,
                    // hides it and replaces the whole list.
                    if (result.getResultArr() != null) {
                        List<CommentBean> commentBeans = JSON.parseArray(result.getResultArr().toString(), CommentBean.class);
                        if (commentBeans != null) {
                            youhaoLayout.setVisibility(View.GONE);
                            comments.clear();
                            comments.addAll(commentBeans);
                            commentAdapter.notifyDataSetChanged();
                        }
                    } else {
                        youhaoLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A server-side failure shows the server's message. A network failure shows
                    // the generic connection message.
                    YUtils.showToast(result.getMessage());
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                YUtils.showToast(R.string.connect_failure);
            }
        });
    }

    @Override
    @OnClick({R.id.ok_btn, R.id.et_comment, R.id.img_button, R.id.btn_comment_send})
    public void onClick(View v) {
        // Views are told apart by id. This method is also the listener attached to each view by
        // the binder.
        switch (v.getId()) {
            case R.id.et_comment:
            case R.id.img_button:
                // The popup is built once, with the current draft in etComment as its starting
                // text. Later openings reuse it, so that text is not passed again.
                if (commentPopup == null) {
                    commentPopup = new CommentPopupwindow(AppItemDongtaiDetailActivity.this, etComment.getText().toString(), this);
                    // On dismiss the popup runs its own fanHui step, which is how a
                    // closed-but-unsent draft gets back to submit.
                    commentPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            if (commentPopup != null)
                                commentPopup.fanHui();
                        }
                    });
                }
                Point point = YUtils.getNavigationBarSize(this);
                // Anchored to the root view at the bottom centre and raised by the navigation
                // bar's height so the input is not hidden behind it.
                commentPopup.showAtLocation((View) this.findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, point.y);
                this.overridePendingTransition(0, 0);
                break;
            case R.id.ok_btn:
                confirmProject(dongtaiId);
                break;
            case R.id.btn_comment_send:
                // The heart animation plays at once, before and regardless of the like request's
                // result.
                heartLayout.addFavor();
                give_praise(dongtaiId);
                break;
        }
    }

    //确认动态
    private void confirmProject(int id) {
        ApiRequestService.getInstance(activity).confirm_projectcheck(projectId, id).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                HttpResult result = new HttpResult(response.body());
                if (result.isSuccess()) {
                    // After a successful confirmation the button is hidden, so it cannot be
                    // confirmed twice from this screen.
                    okBtn.setVisibility(View.GONE);
                } else {
                    YUtils.showToast("确认失败");
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                YUtils.showToast(R.string.connect_failure);
            }
        });
    }

    //发评论
    private void sendReply(final int id, String content) {
        HashMap<String, String> hashMap = new HashMap<>();
        // The reply target, parent comment and attached file ids are sent only when the popup
        // holds them, so a plain comment sends just the content.
        if (commentPopup != null) {
            if (commentPopup.getToUserId() != null)
                hashMap.put("to_user_id", commentPopup.getToUserId());
            if (commentPopup.getChildId() != null)
                hashMap.put("child_id", commentPopup.getChildId());
            if (!TextUtils.isEmpty(commentPopup.getFileids()))
                hashMap.put("fileids", commentPopup.getFileids());
        }

        ApiRequestService.getInstance(activity).create_allreply(projectId, "dongtai", "dongtai", id, content, hashMap).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                HttpResult result = new HttpResult(response.body());
                if (result.isSuccess()) {
                    if (dongtaiBean != null) {
                        // The count is bumped locally by one rather than re-read from the post,
                        // and then the list is fetched again from the server.
                        dongtaiBean.setReply_count(dongtaiBean.getReply_count() + 1);
                        tvPinglunNum.setText("评论 " + dongtaiBean.getReply_count());
                        tvBottomPinglunNum.setText("(" + dongtaiBean.getReply_count() + ")");
                        replyCount = dongtaiBean.getReply_count();
                    }
                    etComment.setText(null);
                    if (commentPopup != null) {
                        commentPopup.cleanCacheData();
                        commentPopup.dismiss();
                    }
                    loadComments(id);
                } else {
                    YUtils.showToast(result.getMessage());
                    // On failure the popup's send action is re-enabled so the user can retry with
                    // the same text.
                    if (commentPopup != null)
                        commentPopup.sendEnable();
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                YUtils.showToast(R.string.connect_failure);
                if (commentPopup != null)
                    commentPopup.sendEnable();
            }
        });
    }

    //删除动态
    private void deleteDongtai(int id) {
        ApiRequestService.getInstance(activity).delete_dongtai(projectId, id).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                HttpResult result = new HttpResult(response.body());
                if (result.isSuccess()) {
                    // The launching intent is returned unchanged with 1004, so the caller only
                    // learns that this post was deleted.
                    AppItemDongtaiDetailActivity.this.setResult(1004, AppItemDongtaiDetailActivity.this.getIntent());//1004代表删除了
                    finish();
                } else {
                    YUtils.showToast(result.getMessage());
                }

            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                YUtils.showToast(R.string.connect_failure);
            }
        });
    }

    //删除评论
    @Override
    public void onDelete() {
        if (dongtaiBean != null) {
            // Decrements by one per delete. The placeholder shows only if comments is empty at
            // this point.
            dongtaiBean.setReply_count(dongtaiBean.getReply_count() - 1);
            tvPinglunNum.setText("评论 " + dongtaiBean.getReply_count());
            tvBottomPinglunNum.setText("(" + dongtaiBean.getReply_count() + ")");
            replyCount = dongtaiBean.getReply_count();
            if (comments != null) {
                if (comments.size() == 0) {
                    youhaoLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    //回复评论
    @Override
    public void onReply(int position) {
        // Tapping one's own comment does nothing. Any other comment opens the popup addressed to
        // that comment's author.
        if (comments.get(position).getUser_id() != MyPreferences.getUid(activity)) {
            if (commentPopup == null) {
                commentPopup = new CommentPopupwindow(AppItemDongtaiDetailActivity.this, etComment.getText().toString(), this);
                commentPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        if (commentPopup != null)
                            commentPopup.fanHui();
                    }
                });
            }
            // These values stay on the shared popup, and sendReply reads them back as to_user_id
            // and child_id.
            commentPopup.setToUserId(comments.get(position).getUser_id() + "");
            commentPopup.setHintStr("@" + comments.get(position).getUser_realname());
            commentPopup.setChildId(comments.get(position).getId() + "");

            Point point = YUtils.getNavigationBarSize(this);
            commentPopup.showAtLocation((View) this.findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, point.y);
            this.overridePendingTransition(0, 0);
        }
    }

    //评论弹窗 获取内容 根据send判断是直接发送还是关闭没发送
    @Override
    public void submit(String content, boolean send) {
        // send true means the user pressed send: trimmed text is sent if non-empty and the draft
        // is cleared. send false means the popup closed unsent, so the text is kept in etComment.
        if (send) {
            if (content.trim().length() > 0) {
                sendReply(dongtaiId, content.trim());
                etComment.setText("");
            } else {
                YUtils.showToast("请输入评论内容");
            }
        } else {
            etComment.setText(content);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void queryLog(final int id) {
        ApiRequestService.getInstance(activity).query_dongtai_by_id(projectId, id).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                HttpResult result = new HttpResult(response.body());
                // Only a successful response with a result body shows the post. A failure flag
                // sends no message and leaves the content hidden.
                if (result.isSuccess() && result.getResult() != null) {
                    dongtaiBean = JSON.parseObject(result.getResult().toString(), DongtaiBean.class);
                    if (dongtaiBean != null) {
                        showDetail(dongtaiBean);
                        sllv.setVisibility(View.VISIBLE);
                        commentView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                YUtils.showToast(R.string.connect_failure);
            }
        });
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from pages the popup opened, such as photo picking, are passed to the popup with
        // the raw codes.
        if (commentPopup != null)
            commentPopup.photoResult(data, resultCode, requestCode);
    }

    //动态点赞
    public void give_praise(int id) {
        ApiRequestService.getInstance(activity).give_praise(projectId, id, "dongtai", TypeFlagEnum.DONG_TAI.getFlag())
                .enqueue(new Callback<JSONObject>() {
                    @Override
                    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                        HttpResult result = new HttpResult(response.body());
                        // The like counter is raised locally by one only when the server reports
                        // success with a result body.
                        if (result.isSuccess() && result.getResult() != null) {
                            dongtaiBean.setZan_count(dongtaiBean.getZan_count() + 1);
                            tvZanNum.setText("点赞 " + dongtaiBean.getZan_count());
                        }
                    }

                    @Override
                    public void onFailure(Call<JSONObject> call, Throwable t) {
                        YUtils.showToast(R.string.connect_failure);
                    }
                });
    }

    private class MessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what 1 is matched, and it does nothing.
            switch (msg.what) {
                case 1:

                    break;
            }
        }
    }


}
