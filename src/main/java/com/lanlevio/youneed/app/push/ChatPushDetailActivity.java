/*
 * Shows one push post with its comments. onCreate reads the post id, list position and origin from
 * the intent, builds the title bar, prepares the comment list, then starts two independent
 * asynchronous requests: one loads the post and fills the header, text, file grid and sender
 * details, and the other fills the comment list. Comments are written in a popup opened from the
 * comment field, whose submit callback either sends the text or copies the draft back into the
 * field. A successful send reloads the whole comment list. The title's right text is the delete
 * label only when the activity was opened with from equal to "wrokcenter", and a successful delete
 * finishes the activity.
 */
package com.lanlevio.youneed.app.push;

import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.netease.nim.demo.TTJDApplication;
import com.netease.nim.uikit.ImageLoaderKit;
import com.netease.nim.uikit.common.activity.UI;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.view.CircleImageView;
import com.view.NoScrollGridView;
import com.view.NoScrollListView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.app.others.CommonScanActivity;
import com.lanlevio.youneed.app.others.adapter.CommentAdapter;
import com.lanlevio.youneed.app.others.adapter.FileItemAdapter;
import com.lanlevio.youneed.app.others.bean.CommentBean;
import com.lanlevio.youneed.common.ImageDetailsActivity;
import com.lanlevio.youneed.common.popwindow.CommentPopupwindow;
import com.lanlevio.youneed.common.popwindow.SoftKeyboardStatehelper;
import com.lanlevio.youneed.common.utils.TitleBuilder;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.ddbuildapi.ApiRequestService;
import com.lanlevio.youneed.ddbuildapi.HttpResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChatPushDetailActivity extends UI implements OnClickListener, CommentPopupwindow.commentSubmit, SoftKeyboardStatehelper.SoftKeyboardStateListener {
    /**
     * Alias of this, used as the Context inside anonymous listeners and network callbacks.
     */
    private ChatPushDetailActivity activity;
    /**
     * These fields are filled by the generated view binder during ButterKnife.bind; tvAttention
     * holds the view with id tv_receivers.
     */
    @Bind(R.id.iv_head)
    CircleImageView userIconIv;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.logText)
    TextView logText;
    @Bind(R.id.gv_imgs)
    NoScrollGridView gvImgs;
    @Bind(R.id.tv_receivers)
    TextView tvAttention;
    @Bind(R.id.lv_pinglun)
    NoScrollListView lvPinglun;
    @Bind(R.id.ok_btn)
    Button okBtn;
    @Bind(R.id.et_comment)
    TextView etComment;
    @Bind(R.id.btn_comment_send)
    Button btnCommentSend;
    @Bind(R.id.rlfasong)
    LinearLayout rlfasong;
    @Bind(R.id.tv_age)
    TextView tvAge;
    @Bind(R.id.tv_device)
    TextView tvDevice;

    /**
     * Created anew on each tap of the comment field; it stays null until the first tap, which is
     * why onSoftKeyboardClosed checks it.
     */
    private CommentPopupwindow commentPopup;
    private int screenWidth;
    private String from;
    /**
     * Starts true and becomes false once a comment is sent from the popup, after which a closing
     * keyboard no longer calls back into the popup; no code in this class sets it back to true.
     */
    private boolean restorePopup = true;
    /**
     * Null until queryLog gets a successful response, so the receivers click does nothing before
     * the post has loaded.
     */
    private PushBean pushBean;
    /**
     * Defaults to 0 when the intent has no "id" extra, and the receivers click treats 0 as no
     * post.
     */
    private int pushId;
    private int position;
    private CommentAdapter commentAdapter;
    private ArrayList<CommentBean> comments;
    private LayoutInflater inflater;
    private Drawable boyIcon;
    private Drawable girlIcon;
    private int flag = 0;
    private MessageHandler handler;
    private int screenHeight;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // The content view must be set before ButterKnife.bind, because the binder looks up every
        // required view in that layout and fails on any it cannot find.
        setContentView(R.layout.act_chat_push_detail);
        ButterKnife.bind(this);
        // The screen width is used only to size the image grid when a post has exactly four files.
        screenWidth = YUtils.getScreenWidth(activity);
        screenHeight = YUtils.getScreenHeight(activity);
        position = getIntent().getIntExtra("position", 0);
        from = getIntent().getStringExtra("from");
        pushId = getIntent().getIntExtra("id", 0);

        new TitleBuilder(activity)
                .setLeftTextOrImgListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                })
                .setBack()
                .setMiddleTitleText("PUSH详情")
                .setRightText("wrokcenter".equals(from) ? "删除" : null)
                .setRightTextOrImgListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The fast-double-click guard keeps a quick double tap from sending two
                        // delete requests.
                        if (!YUtils.isFastDoubleClick()) {
                            deletePush(pushId);
                        }
                    }
                });
        handler = new MessageHandler();
        // initViews must run before loadComments, because the comment callback writes into the
        // comments list and the adapter that initViews creates.
        initViews();
        // The post and its comments are requested in parallel, and either response may arrive
        // first; each one fills its own views.
        queryLog(pushId);
        loadComments(pushId);
        // Keyboard open and close events are taken from the root view with id main, and they drive
        // onSoftKeyboardClosed below.
        new SoftKeyboardStatehelper(findViewById(R.id.main)).addSoftKeyboardStateListener(this);
    }

    @Override
    public void onBackPressed() {
        // The result is set before super finishes the activity, and it returns the starting intent
        // with its id and position extras to the caller; the delete path calls finish directly and
        // sets no result.
        setResult(1001, getIntent());
        super.onBackPressed();
    }


    private void initViews() {
        inflater = LayoutInflater.from(this);
        okBtn.setVisibility(View.GONE);
        comments = new ArrayList<CommentBean>();
        // The adapter keeps this same list instance, so loadComments refills it in place instead
        // of replacing it.
        commentAdapter = new CommentAdapter(comments, activity);
        commentAdapter.setPush(true);
        lvPinglun.setAdapter(commentAdapter);

        boyIcon = activity.getResources().getDrawable(R.drawable.boy);
        girlIcon = activity.getResources().getDrawable(R.drawable.girl);

        // The bounds must be set because setCompoundDrawables, unlike the intrinsic-bounds
        // variant, draws a drawable only within the bounds already set on it.
        boyIcon.setBounds(0, 0, boyIcon.getMinimumWidth(),
                boyIcon.getMinimumHeight());
        girlIcon.setBounds(0, 0, boyIcon.getMinimumWidth(),
                boyIcon.getMinimumHeight());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts and ends the analytics session for this screen, paired with onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * A null post leaves every view as laid out. Otherwise the send bar is shown and each field of
     * the post is copied into its view.
     */
    private void showPush(final PushBean push) {
        if (push == null)
            return;
        okBtn.setVisibility(View.GONE);
        rlfasong.setVisibility(View.VISIBLE);
        // The create time string is converted to milliseconds and then to a relative "time ago"
        // text.
        tvTime.setText(YUtils.getDateAgo(YUtils.stringDateToLong(push
                .getCreate_time())));

        logText.setText(push.getText());
        tvName.setText(push.getSender_realname());

        if (push.getFiles() != null && push.getFiles().size() > 0) {
            // One file gives a single column. Four files give a two-by-two grid narrowed to two
            // thirds of the usable width; for example, a 360 dp wide screen gives (360 - 36) / 3 =
            // 108 by integer division, so 216 dp. Any other count keeps the column setting from
            // the layout.
            if (push.getFiles().size() == 1) {

                gvImgs.setNumColumns(1);
            } else if (push.getFiles().size() == 4) {
                int width = YUtils.px2dip(activity, screenWidth);

                gvImgs.setNumColumns(2);
                gvImgs.getLayoutParams().width = YUtils
                        .dip2px(activity, 2 * ((width - 36) / 3));

            }
            gvImgs.setAdapter(new FileItemAdapter(activity, push.getFiles()));
            gvImgs.setOnItemClickListener(new OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View itemView,
                                        int itemPosition, long itemId) {
                    // If the first file is an image, every file URL goes to the image viewer,
                    // opened at the tapped index. Otherwise the tapped file is opened.
                    if (push.getFiles() != null
                            && YUtils.checkFilesFirstIsImg(push.getFiles())) {
                        // Every file URL is copied into an array, in order, so the viewer can page
                        // through all of them starting at the tapped one.
                        String[] files = new String[push.getFiles().size()];
                        for (int i = 0; i < push.getFiles().size(); i++) {
                            files[i] = push.getFiles().get(i).getUrl();
                        }
                        startActivity(new Intent(activity,
                                ImageDetailsActivity.class).putExtra(
                                "image_array", files).putExtra("image_position",
                                itemPosition));
                        overridePendingTransition(R.anim.push_in_detail,
                                R.anim.push_out_detail);
                    } else {
                        // Non-image files are opened from their file URL and size, which are
                        // different fields from the URL used for images.
                        YUtils.openFileByUrl(push.getFiles().get(itemPosition).getFileurl(), ChatPushDetailActivity.this, push.getFiles().get(itemPosition).getSize(), null);
                    }
                }
            });
        }

        ImageLoader.getInstance().displayImage(push.getSender_icon_url(),
                userIconIv, ImageLoaderKit.createImageOptions());


        YUtils.goTtjdPersonDetail(activity, push.getUser_id(), userIconIv);

        // A true sex flag selects the boy icon and false selects the girl icon, drawn to the left
        // of the age text.
        if (push.isUser_sex()) {
            tvAge.setCompoundDrawables(boyIcon, null, null, null);
        } else {
            tvAge.setCompoundDrawables(girlIcon, null, null, null);
        }
        // The phone line is shown only when the post carries a non-empty number; otherwise it is
        // hidden, so it takes no space.
        if (!TextUtils.isEmpty(push.getUser_moblie_phone())) {
            tvDevice.setVisibility(View.VISIBLE);
            tvDevice.setText(push.getUser_moblie_phone());
        } else {
            tvDevice.setVisibility(View.GONE);
        }
        // The leading space separates the text from the icon; for example, an age of 25 gives "
        // 25岁".
        tvAge.setText(" " + push.getUser_age() + "岁");

    }


    /**
     * On success with a result array, the whole list is replaced by the server's list. A failed
     * request or an unsuccessful result leaves the current comments as they are.
     */
    private void loadComments(int s_id) {
        ApiRequestService
                .getInstance(activity)
                .query_push_replay(
                        s_id)
                .enqueue(new Callback<JSONObject>() {

                    @Override
                    public void onResponse(Call<JSONObject> call,
                                           Response<JSONObject> response) {

                        HttpResult result = new HttpResult(response.body());
                        if (result.isSuccess()
                                && result.getResultArr() != null) {
                            List<CommentBean> list = JSON.parseArray(result
                                    .getResultArr().toString(),
                                    CommentBean.class);
                            if (list != null) {

                                // Clearing and refilling in place keeps the list instance the
                                // adapter holds, so notifyDataSetChanged redraws from the new
                                // contents.
                                comments.clear();
                                comments.addAll(list);
                                commentAdapter.setShowTitle(false);
                                commentAdapter.notifyDataSetChanged();
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<JSONObject> call, Throwable t) {
                    }
                });
    }

    @Override
    @OnClick({R.id.ok_btn, R.id.et_comment, R.id.btn_comment_send, R.id.tv_receivers, R.id.tv_attention})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ok_btn:
                confirmPush(pushId);
                break;
            case R.id.et_comment:
                // The popup is built with the field's current text as the draft, and it reports
                // back through submit.
                commentPopup = new CommentPopupwindow(ChatPushDetailActivity.this,
                        etComment.getText().toString(), this);
                // The popup is raised by the navigation bar height, so it sits above the bar
                // instead of under it.
                Point size  = YUtils.getNavigationBarSize(this);
                commentPopup.showAtLocation((View) this.findViewById(R.id.main),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, size.y);
                overridePendingTransition(0, 0);
                break;
            case R.id.btn_comment_send:
                // Only whitespace or empty text is rejected with a toast; otherwise the trimmed
                // text is sent.
                if (etComment.getText().toString().trim().length() > 0) {

                    sendComment(pushId, etComment.getText().toString().trim());
                } else {
                    YUtils.showToast("请输入评论内容");
                }
                break;
            case R.id.tv_receivers:

                // Both a nonzero id and a loaded post are needed, because the receivers screen is
                // opened with the post's own s_id.
                if (pushId != 0 && pushBean != null) {
                    startActivity(new Intent(activity,
                            CommonScanActivity.class).putExtra("id",
                            pushBean.getS_id()).putExtra("flag", "push"));
                }
                break;


        }
    }

    /**
     * On success the confirm button is hidden and the send bar is shown; a failed result shows a
     * toast, and a network failure changes nothing.
     */
    private void confirmPush(int s_id) {
        ApiRequestService
                .getInstance(activity)
                .confirm_push(
                        s_id)
                .enqueue(new Callback<JSONObject>() {

                    @Override
                    public void onResponse(Call<JSONObject> call,
                                           Response<JSONObject> response) {

                        HttpResult result = new HttpResult(response.body());
                        if (result.isSuccess()) {
                            okBtn.setVisibility(View.GONE);
                            rlfasong.setVisibility(View.VISIBLE);
                        } else {

                            YUtils.showToast("确认失败");

                        }

                    }

                    @Override
                    public void onFailure(Call<JSONObject> call, Throwable t) {
                    }
                });
    }

    /**
     * On success the field is cleared, the keyboard is hidden and the full list is reloaded to
     * show the new comment. An unsuccessful result shows the server's message.
     */
    private void sendComment(final int push_id, final String comment) {
        ApiRequestService.getInstance(activity)
                .create_call_replay(push_id, comment)
                .enqueue(new Callback<JSONObject>() {

                    @Override
                    public void onResponse(Call<JSONObject> call,
                                           Response<JSONObject> response) {

                        HttpResult result = new HttpResult(response.body());
                        if (result.isSuccess()) {
                            etComment.setText(null);
                            YUtils.hideSoftInputMethod(activity);
                            loadComments(push_id);
                        } else {
                            YUtils.showToast(result.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<JSONObject> call, Throwable t) {
                        // The popup path clears the field before the response arrives, so the text
                        // is put back here to keep the draft after a network failure.
                        etComment.setText(comment);
                        YUtils.showToast("评论失败");
                    }
                });

    }

    private void deletePush(int push_id) {
        // The delete request carries the current user's pid from the application holder along with
        // the post id.
        ApiRequestService
                .getInstance(
                        activity)
                .delete_dongtai(
                        TTJDApplication
                                .getHolder()
                                .getSPPid(activity),
                        push_id)
                .enqueue(new Callback<JSONObject>() {

                    @Override
                    public void onResponse(Call<JSONObject> call,
                                           Response<JSONObject> response) {

                        HttpResult result = new HttpResult(response.body());
                        if (result.isSuccess()) {

                            // Finishes directly instead of going through onBackPressed, so no
                            // result code is set on this path.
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
    public void submit(String content, boolean isSend) {
        if (isSend) {
            if (content.trim().length() > 0) {
                sendComment(pushId, content.trim());
                // The field is cleared right away instead of after the response; sendComment
                // restores the text if the request fails.
                etComment.setText("");

                restorePopup = false;
            } else {
                YUtils.showToast("请输入评论内容");
            }
        } else {
            etComment.setText(content);

        }
    }

    @Override
    public void onSoftKeyboardOpened(int keyboardHeightInPx) {

    }

    @Override
    public void onSoftKeyboardClosed() {
        // Acts only after the popup has been created at least once and while no comment has been
        // sent from it.
        if (restorePopup && commentPopup != null) {
            commentPopup.fanHui();

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Loads the post for the logged-in user's pid. Only a successful response with a non-null
     * result is parsed, and the parsed bean is kept in pushBean for the receivers click as well as
     * shown.
     */
    public void queryLog(int push_id) {
        ApiRequestService.getInstance(activity)
                .query_push_by_id(
                        TTJDApplication.getHolder().getSPPid(activity), push_id)
                .enqueue(new Callback<JSONObject>() {

                    @Override
                    public void onResponse(Call<JSONObject> call,
                                           Response<JSONObject> response) {

                        HttpResult result = new HttpResult(response.body());
                        if (result.isSuccess() && result.getResult() != null) {
                            pushBean = JSON.parseObject(result.getResult().toString(),
                                    PushBean.class);
                            if (pushBean != null) {

                                showPush(pushBean);
                            }
                        }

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
            if (msg.what == 1) {

            }
        }

    }

}
