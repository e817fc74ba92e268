/*
 * Shows one project notice with its comments, likes and readers, and lets the user confirm it,
 * like it, comment on it or delete it. onCreate reads the notice id, origin, list position and
 * project id from the intent, hides the content, then starts the detail request and the
 * comment-list request, whose responses can arrive in either order. When the detail arrives,
 * bindNotice fills the text, file grid and reader avatars and reveals the content, while comments
 * fill a list shared with CommentAdapter. Comment input goes through a lazily created
 * CommentPopupwindow whose submit callback posts the reply, bumps the local reply count and
 * reloads the list. On back, the updated counts go to the caller with result code 1001, and a
 * successful delete returns 1004.
 */
package com.lanlevio.youneed.app.notice;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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
import com.view.NoScrollGridView;
import com.view.NoScrollListView;
import com.view.heartview.HeartLayout;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.app.others.CommonScanActivity;
import com.lanlevio.youneed.app.others.adapter.CommentAdapter;
import com.lanlevio.youneed.app.others.adapter.NormalFileItemAdapter;
import com.lanlevio.youneed.app.others.bean.CommentBean;
import com.lanlevio.youneed.app.others.bean.countheadimage;
import com.lanlevio.youneed.common.ImageDetailsActivity;
import com.lanlevio.youneed.common.popwindow.CommentPopupwindow;
import com.lanlevio.youneed.common.popwindow.SoftKeyboardStatehelper;
import com.lanlevio.youneed.common.sharepreference.MyPreferences;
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

public class AppItemNoticeDetailActivity extends UI implements View.OnClickListener,
        CommentAdapter.onDeleteListener, CommentPopupwindow.commentSubmit, SoftKeyboardStatehelper.SoftKeyboardStateListener {

    @Bind(R.id.sllv)
    ScrollView sllv;
    @Bind(R.id.comment_ll)
    View commentView;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.notice_tile)
    TextView noticeTile;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.tv_time)
    TextView tvTime;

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
    @Bind(R.id.tv_person_num)
    TextView tvPersonNum;
    @Bind(R.id.tv_zan_num)
    TextView tvZanNum;
    @Bind(R.id.tv_pinglun_num)
    TextView tvPinglunNum;
    @Bind(R.id.bottom_pinglun_tv)
    TextView tvBottomPinglunNum;
    @Bind(R.id.tv_scan_num)
    TextView tvScanNum;
    @Bind(R.id.et_comment)
    TextView etComment;
    @Bind(R.id.heart_layout)
    HeartLayout heartLayout;
    @Bind(R.id.imgs_root)
    LinearLayout llImgs;
    /**
     * Null until the detail request succeeds; onBackPressed, sendComment and onDelete check it
     * before touching counts.
     */
    private NoticeBean notice;
    /**
     * Parsed from the same JSON object as notice; it supplies the avatar URLs for receiverView, so
     * it must be set before bindNotice runs.
     */
    private countheadimage headImageInfo;
    /**
     * The same list instance is handed to the adapter, so it is cleared and refilled in place
     * instead of being replaced.
     */
    private ArrayList<CommentBean> comments;
    private CommentAdapter commentAdapter;
    private AppItemNoticeDetailActivity context;
    private LayoutInflater inflater;
    private TitleBuilder titleBuilder;
    /**
     * 0 when the intent has no "id" extra; the reader-strip click listener ignores clicks in that
     * case.
     */
    private int noticeId;
    /**
     * Mirrors of the notice's foot count and reply count, kept so onBackPressed can return them;
     * each change to the reply count updates replyCount too.
     */
    int readCount;
    int replyCount;
    /**
     * Layout shown when there are no comments, and hidden when a comment list loads.
     */
    private LinearLayout youhaoLayout;

    private TextView countView;
    private Lf_ReceiverPersonView receiverView;

    /**
     * Created on the first comment or reply action and reused afterward, so the draft text, reply
     * target, child id and attached file ids persist between shows until cleared after a
     * successful send.
     */
    private CommentPopupwindow commentPopup;
    private String from;
    /**
     * Falls back to the project id stored in preferences when the intent does not carry one.
     */
    private long projectId;
    /**
     * The list row this notice came from; it is only echoed back in the result intent.
     */
    private int position;

    private int screenWidth;
    private int screenHeight;
    private MessageHandler messageHandler;

    private int index = 0;

    @Override
    public void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        context = this;
        setContentView(R.layout.act_appitem_notice_detail);
        ButterKnife.bind(this);
        // INVISIBLE rather than GONE keeps the layout measured while hiding empty fields until
        // queryReport has data to show.
        sllv.setVisibility(View.INVISIBLE);
        commentView.setVisibility(View.INVISIBLE);

        screenWidth = YUtils.getScreenWidth(context);
        screenHeight = YUtils.getScreenHeight(context);
        noticeId = getIntent().getIntExtra("id", 0);
        from = getIntent().getStringExtra("from");
        position = getIntent().getIntExtra("position", 0);
        projectId = getIntent().getLongExtra("project_id", MyPreferences.getPid(context));
        messageHandler = new MessageHandler();
        // initView must run before the requests start, because their callbacks use the adapter,
        // the placeholder layout and the title builder it creates.
        initView();
        queryReport(noticeId);
        loadComments(noticeId);
    }

    @Override
    public void onBackPressed() {
        // No result is set until the detail has loaded. For example, a notice opened from row 3
        // with a foot count of 12 returns position 3 and read_count 12; "count" carries the
        // notice's own count, not the foot count.
        if (notice != null) {
            setResult(1001, getIntent().putExtra("position", position)
                    .putExtra("read_count", readCount)
                    .putExtra("object", notice)
                    .putExtra("reply_count", replyCount)
                    .putExtra("count", notice.getCount())
                    .putExtra("all_count", notice.getAllcount()));
        }
        // setResult has to come before super.onBackPressed, which finishes the activity and
        // delivers whatever result is set.
        super.onBackPressed();
    }

    private void initView() {
        inflater = LayoutInflater.from(this);
        // The right-hand delete text is null when the screen was opened with from "wrokcenter".
        // Otherwise tapping it shows a confirm dialog, and deleteNotice runs only after the dialog
        // is dismissed with its action.
        titleBuilder = new TitleBuilder(this).setBack().setMiddleTitleText("公告详情").setLeftTextOrImgListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        }).setRightText("wrokcenter".equals(from) ? null : "删除").setRightTextOrImgListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                YUtils.comfirmDeleteAlert(context, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        deleteNotice(noticeId);
                    }
                });
            }
        });
        // Hidden until bindNotice finds that the current user wrote the notice.
        titleBuilder.setRightTvVisible(false);
        comments = new ArrayList<CommentBean>();
        commentAdapter = new CommentAdapter(comments, context);
        commentAdapter.setListener(this);
        lvPinglun.setAdapter(commentAdapter);

        // These views are looked up directly rather than through the binder; receiverView uses the
        // base class's findView helper, which needs no cast.
        youhaoLayout = (LinearLayout) findViewById(R.id.ll_youhao);
        countView = (TextView) findViewById(R.id.count);
        receiverView = findView(R.id.lf_receiver_person);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The analytics agent's session calls here and in onPause are paired so the time on this
        // screen is recorded.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void bindNotice(NoticeBean notice) {
        if (notice != null) {
            // Compares the notice author's user id with the logged-in uid from preferences; only
            // the author sees the delete action.
            if (notice.getUser_id() == MyPreferences.getUid(context)) {
                titleBuilder.setRightTvVisible(true);
            } else {
                titleBuilder.setRightTvVisible(false);
            }
            // create_time arrives as a date string, is converted to a long and then shown as
            // relative "time ago" text.
            tvTime.setText(YUtils.getDateAgo(YUtils.stringDateToLong(notice.getCreate_time())));
            logText.setText(notice.getText());
            YUtils.getTextviewCopy(logText,this);
            noticeTile.setText(notice.getTitle());
            name.setText("发布人：" + notice.getUser_realname());
            if (notice.getUser_title() != null) {
                title.setText("·" + notice.getUser_title());
            } else {
                title.setText("·未分岗位");
            }
            tvPinglunNum.setText("评论  " + notice.getReply_count());
            tvBottomPinglunNum.setText("(" + notice.getReply_count() + ")");
            tvScanNum.setText("足迹  " + notice.getFoot_count());
            tvPersonNum.setText("查阅  " + notice.getCount());
            tvZanNum.setText("点赞  " + notice.getZan_count());
            // The value returned as read_count comes from the foot count, not from getCount.
            readCount = notice.getFoot_count();
            replyCount = notice.getReply_count();

            // The image section appears only when at least one file is attached; an empty or
            // missing list hides it.
            if (notice.getFiles() != null && notice.getFiles().size() > 0) {
                llImgs.setVisibility(View.VISIBLE);
                gvImgs.setAdapter(new NormalFileItemAdapter(context, notice.getFiles()));
                gvImgs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                        // Taps closer together than YUtils' double-click interval are ignored, so
                        // only one image viewer opens.
                        if (YUtils.isFastDoubleClick()) {
                            return;
                        }
                        // Only the first file's URL is checked: if it contains ".mp4", taps do
                        // nothing. Otherwise every file URL is passed to the viewer, and the
                        // tapped index selects the start; for example, tapping the second of 3
                        // files sends 3 URLs and image_position 1.
                        if (notice.getFiles() != null && !notice.getFiles().get(0).getUrl().contains(".mp4")) {
                            int count = notice.getFiles().size();
                            String[] urls = new String[count];
                            for (int i = 0; i < count; i++) {
                                urls[i] = notice.getFiles().get(i).getUrl();
                            }
                            context.startActivity(new Intent(context, ImageDetailsActivity.class).putExtra("image_array", urls)
                                    .putExtra("image_position", arg2).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            overridePendingTransition(R.anim.push_in_detail, R.anim.push_out_detail);
                        }
                    }
                });
            } else {
                llImgs.setVisibility(View.GONE);
            }
            // The reader avatar strip is set up only when the author icon URL is present; it takes
            // the total reader count from the notice and the icon URLs from headImageInfo.
            if (notice.getUser_icon_url() != null) {
                receiverView.init(Lf_BaseView.ShowLine.BOTTOM).setAllCount(notice.getAllcount()).setData(headImageInfo.getIcon_urls());
                receiverView.setListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (noticeId == 0 || notice == null) return;
                        // Opens the reader list for this notice using its s_id (not noticeId),
                        // tagged with the notice type flag.
                        startActivity(new Intent(context, CommonScanActivity.class)
                                .putExtra("id", notice.getS_id())
                                .putExtra("flag", TypeFlagEnum.GONG_GAO.getFlag())
                                .putExtra("typeflag", "project_notice"));
                    }
                });
            }


        }
    }

    private void loadComments(int noticeId) {
        // Fetches every reply for this notice in the project using fixed type strings, then parses
        // the result array into CommentBean objects with fastjson.
        ApiRequestService.getInstance(context).queryAllreplyList(projectId, "xiang_mu_gong_gao", "project_notice", noticeId).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                HttpResult result = new HttpResult(response.body());
                if (result.isSuccess()) {
                    if (result.getResultArr() != null) {
                        List<CommentBean> list = JSON.parseArray(result.getResultArr().toString(), CommentBean.class);
                        if (list != null) {
                            // A parsed list, even an empty one, hides the placeholder and replaces
                            // the shared list's contents, then notifies the adapter so the list
                            // view redraws.
                            youhaoLayout.setVisibility(View.GONE);
                            comments.clear();
                            comments.addAll(list);
                            commentAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // The placeholder is shown only when the response has no result array at
                        // all.
                        youhaoLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    YUtils.showToast(result.getMessage());
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {

            }
        });
    }

    @Override
    @OnClick({R.id.ok_btn, R.id.btn_comment_send, R.id.et_comment, R.id.img_button})
    public void onClick(View v) {
        // All four ids are bound to this method through the binder.
        switch (v.getId()) {
            case R.id.ok_btn:
                confirmCheck(noticeId);
                break;
            case R.id.btn_comment_send:
                // The heart animation plays right away, but the like count changes only after
                // give_praise's request succeeds.
                heartLayout.addFavor();
                give_praise(noticeId);
                break;
            case R.id.et_comment:
            case R.id.img_button:
                // The dismiss listener is attached only when the popup is created here, and it
                // runs fanHui on the popup each time the popup closes.
                if (commentPopup == null) {
                    commentPopup = new CommentPopupwindow(this, etComment.getText().toString(), this);
                    commentPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            if (commentPopup != null) {
                                commentPopup.fanHui();
                            }
                        }
                    });
                }
                // The navigation bar height is used as the y offset so the bottom-anchored popup
                // sits above the bar instead of under it.
                Point point = YUtils.getNavigationBarSize(this);
                commentPopup.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, point.y);
                break;
        }
    }

    private void confirmCheck(int noticeId) {
        ApiRequestService.getInstance(context).confirm_projectcheck(projectId, noticeId).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                HttpResult result = new HttpResult(response.body());
                if (result.isSuccess()) {
                    // Hiding the button on success prevents a second confirmation from this
                    // screen; nothing else on the page changes.
                    okBtn.setVisibility(View.GONE);
                } else {
                    YUtils.showToast("确认失败");
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {

            }
        });
    }

    private void sendComment(int noticeId, String content) {
        // For a plain comment the map stays empty. to_user_id and child_id are present only after
        // onReply has set them, and fileids only when files are attached in the popup.
        HashMap<String, String> map = new HashMap<>();
        if (commentPopup != null) {
            if (commentPopup.getToUserId() != null) {
                map.put("to_user_id", commentPopup.getToUserId());
            }
            if (commentPopup.getChildId() != null) {
                map.put("child_id", commentPopup.getChildId());
            }
            if (!TextUtils.isEmpty(commentPopup.getFileids())) {
                map.put("fileids", commentPopup.getFileids());
            }
        }
        ApiRequestService.getInstance(context).create_allreply(projectId, "xiang_mu_gong_gao", "project_notice", noticeId, content, map)
                .enqueue(new Callback<JSONObject>() {
                    @Override
                    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                        HttpResult result = new HttpResult(response.body());
                        if (result.isSuccess()) {
                            if (notice != null) {
                                // The count is bumped locally instead of re-fetching the detail,
                                // and replyCount is kept in step so the back result matches the
                                // label.
                                notice.setReply_count(notice.getReply_count() + 1);
                                tvPinglunNum.setText("评论 " + notice.getReply_count());
                                tvBottomPinglunNum.setText("(" + notice.getReply_count() + ")");
                                replyCount = notice.getReply_count();
                            }
                            // After a successful send, the draft is cleared from both the field
                            // and the popup cache, the popup and keyboard are closed, and the list
                            // is reloaded from the server to show the new reply.
                            etComment.setText(null);
                            if (commentPopup != null) {
                                commentPopup.cleanCacheData();
                                commentPopup.dismiss();
                            }
                            YUtils.hideSoftInputMethod(context);
                            loadComments(noticeId);
                        } else {
                            YUtils.showToast(result.getMessage());
                            // On a server error or network failure, the popup keeps its contents
                            // and sendEnable is called on it.
                            if (commentPopup != null) commentPopup.sendEnable();
                        }
                    }

                    @Override
                    public void onFailure(Call<JSONObject> call, Throwable t) {
                        YUtils.showToast(R.string.connect_failure);
                        if (commentPopup != null) commentPopup.sendEnable();
                    }
                });
    }

    private void deleteNotice(int noticeId) {
        ApiRequestService.getInstance(context).delete_project_notice(projectId, noticeId).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                HttpResult result = new HttpResult(response.body());
                if (result.isSuccess()) {
                    // The caller gets code 1004 with the original intent, which still carries the
                    // extras it was started with, so it can find the deleted row.
                    context.setResult(1004, getIntent());
                    finish();
                } else {
                    YUtils.showToast(result.getMessage());
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
            }
        });
    }


    @Override
    public void onDelete() {
        // Called through the adapter's delete listener. It lowers the reply count, and if the
        // shared list is empty at that point it brings the placeholder back.
        if (notice != null) {
            notice.setReply_count(notice.getReply_count() - 1);
            tvPinglunNum.setText("评论 " + notice.getReply_count());
            tvBottomPinglunNum.setText("(" + notice.getReply_count() + ")");
            replyCount = notice.getReply_count();
            if (comments != null && comments.size() == 0) {
                youhaoLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onReply(int position) {
        // Replying to one's own comment does nothing.
        if (comments.get(position).getUser_id() == MyPreferences.getUid(context)) return;
        if (commentPopup == null) {
            commentPopup = new CommentPopupwindow(this, etComment.getText().toString(), this);
        }
        // The target user id and comment id stored here are what sendComment later sends as
        // to_user_id and child_id, and the hint shows "@" plus the author's name.
        commentPopup.setToUserId(comments.get(position).getUser_id() + "");
        commentPopup.setHintStr("@" + comments.get(position).getUser_realname());
        commentPopup.setChildId(comments.get(position).getId() + "");
        Point point = YUtils.getNavigationBarSize(this);
        commentPopup.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, point.y);
        overridePendingTransition(0, 0);
    }

    @Override
    public void submit(String text, boolean isSend) {
        if (isSend) {
            if (text.trim().length() > 0) {
                sendComment(noticeId, text.trim());
                etComment.setText("");
            } else {
                YUtils.showToast("请输入评论内容");
            }
        } else {
            etComment.setText(text);
        }

    }

    @Override
    public void onSoftKeyboardOpened(int keyboardHeightInPx) {
    }

    @Override
    public void onSoftKeyboardClosed() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private class MessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
            }
        }
    }

    /**
     * 获取公告详情
     */
    public void queryReport(int noticeId) {
        // Gets the notice detail for this project and id; the request runs alongside loadComments,
        // started from onCreate.
        ApiRequestService.getInstance(context).query_project_notice_by_id(projectId, noticeId).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                HttpResult result = new HttpResult(response.body());
                if (result.isSuccess() && result.getResult() != null) {
                    // The same result JSON is parsed twice, once into NoticeBean and once into
                    // countheadimage, because bindNotice reads from both.
                    notice = JSON.parseObject(result.getResult().toString(), NoticeBean.class);
                    headImageInfo = JSON.parseObject(result.getResult().toString(), countheadimage.class);
                    if (notice != null) {
                        // The content is revealed only after binding, so the user never sees the
                        // empty layout.
                        bindNotice(notice);
                        sllv.setVisibility(View.VISIBLE);
                        commentView.setVisibility(View.VISIBLE);
                    }
                    if (headImageInfo != null) {

                    }

                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result, whatever its request code, is forwarded to the popup's
        // photoResult, which handles pictures picked from within the popup.
        if (commentPopup != null) commentPopup.photoResult(data, resultCode, requestCode);
    }

    public void give_praise(int noticeId) {
        ApiRequestService.getInstance(context).give_praise(projectId, noticeId, "project_notice", TypeFlagEnum.GONG_GAO.getFlag())
                .enqueue(new Callback<JSONObject>() {
                    @Override
                    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                        HttpResult result = new HttpResult(response.body());
                        // The like count is bumped locally only when the server returns a non-null
                        // result; the label is refreshed from the updated notice.
                        if (result.isSuccess() && result.getResult() != null) {
                            notice.setZan_count(notice.getZan_count() + 1);
                            tvZanNum.setText("点赞 " + notice.getZan_count());
                        }
                    }

                    @Override
                    public void onFailure(Call<JSONObject> call, Throwable t) {
                        YUtils.showToast(R.string.connect_failure);
                    }
                });
    }
}
