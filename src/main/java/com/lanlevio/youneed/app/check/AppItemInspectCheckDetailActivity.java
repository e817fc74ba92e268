/*
 * Shows one check record fetched by id together with its comment thread, and lets the user confirm
 * it, delete it, reply to comments and open attached files. onCreate reads the id, list position,
 * source, flag and project id from the intent and builds the title bar and comment list. It then
 * fires two independent Retrofit calls: queryLog fills item and renders it through bindItem, and
 * loadComments refills the shared comments list behind the adapter. Text from the inline send
 * button and from CommentPopupwindow via submit both end in sendComment, which reloads the thread
 * on success. Results go back to the caller as code 1001 on back after a confirm, or 1004 after a
 * delete.
 */
package com.lanlevio.youneed.app.check;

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
import com.view.CircleImageView;
import com.view.NoScrollGridView;
import com.view.NoScrollListView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.app.others.CommonScanActivity;
import com.lanlevio.youneed.app.others.adapter.CommentAdapter;
import com.lanlevio.youneed.app.others.adapter.FileItemAdapter;
import com.lanlevio.youneed.app.others.bean.AppItem_file;
import com.lanlevio.youneed.app.others.bean.CommentBean;
import com.lanlevio.youneed.app.others.bean.File;
import com.lanlevio.youneed.common.ImageDetailsActivity;
import com.lanlevio.youneed.common.popwindow.CommentPopupwindow;
import com.lanlevio.youneed.common.popwindow.SoftKeyboardStatehelper;
import com.lanlevio.youneed.common.sharepreference.MyPreferences;
import com.lanlevio.youneed.common.utils.GlideLoadUtils;
import com.lanlevio.youneed.common.utils.LfTextUtils;
import com.lanlevio.youneed.common.utils.TTJDTipTextUtils;
import com.lanlevio.youneed.common.utils.TitleBuilder;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.ddbuildapi.ApiRequestService;
import com.lanlevio.youneed.ddbuildapi.HttpResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class AppItemInspectCheckDetailActivity extends UI implements View.OnClickListener,
        CommentAdapter.onDeleteListener, CommentPopupwindow.commentSubmit, SoftKeyboardStatehelper.SoftKeyboardStateListener {

    @Bind(R.id.iv_head)
    CircleImageView userIconIv;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.logText)
    TextView logText;
    @Bind(R.id.gv_imgs)
    NoScrollGridView gvImgs;
    @Bind(R.id.tv_attention)
    TextView tvAttention;
    @Bind(R.id.lv_pinglun)
    NoScrollListView lvPinglun;
    @Bind(R.id.ok_btn)
    Button okBtn;

    @Bind(R.id.btn_comment_send)
    TextView btnCommentSend;
    @Bind(R.id.rlfasong)
    LinearLayout rlfasong;
    @Bind(R.id.tv_age)
    TextView tvAge;
    @Bind(R.id.tv_device)
    TextView tvDevice;
    private CommentAdapter commentAdapter;
    private ArrayList<CommentBean> comments;
    @Bind(R.id.et_comment)
    TextView etComment;
    private LayoutInflater inflater;
    /**
     * Taken from the "id" extra with default 0. A value of 0 disables the tv_attention action in
     * onClick.
     */
    private int itemId;
    /**
     * Stays null until queryLog succeeds, which is why onClick and onDelete check it first.
     */
    private AppItem_file item;

    private int screenWidth, screenHeight;
    private TitleBuilder titleBuilder;
    /**
     * Set only by a successful confirmItem, and read in onBackPressed to decide whether to report
     * a change.
     */
    private boolean resultChanged;
    /**
     * The caller's list position, echoed back with result code 1001 so the caller can locate the
     * changed row.
     */
    private int position;
    private MessageHandler messageHandler;
    private AppItemInspectCheckDetailActivity activity;
    private LinearLayout youhaoLayout;
    private String fromSource;
    private String flag;

    /**
     * Sent with every request in this activity. It falls back to MyPreferences.getPid when the
     * intent carries no "project_id".
     */
    private long projectId;

    @Override
    public void onBackPressed() {
        // The result must be set before super.onBackPressed finishes the activity. Otherwise the
        // caller only receives the default result.
        if (resultChanged)
            setResult(1001, getIntent().putExtra("position", position));
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.act_appitem_inspectcheck_detail);
        ButterKnife.bind(this);
        screenWidth = YUtils.getScreenWidth(activity);
        screenHeight = YUtils.getScreenHeight(activity);
        itemId = getIntent().getIntExtra("id", 0);
        // The default is the field's current value, which is still 0 at this point.
        position = getIntent().getIntExtra("position", position);
        fromSource = getIntent().getStringExtra("from");
        flag = getIntent().getStringExtra("flag");
        projectId = getIntent().getLongExtra("project_id", MyPreferences.getPid(activity));
        messageHandler = new MessageHandler();
        // initViews runs before the two requests because their callbacks write into comments,
        // commentAdapter, youhaoLayout and titleBuilder.
        initViews();
        queryLog(itemId);
        loadComments(itemId);
    }

    private void initViews() {
        inflater = LayoutInflater.from(this);
        titleBuilder = new TitleBuilder(this).setBack()
                .setLeftTextOrImgListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                }).setLeftText(TTJDTipTextUtils.backTipTextFromFlag(getIntent().getStringExtra("from")))
                .setMiddleTitleText("检查验收详情")
                .setRightText("wrokcenter".equals(fromSource) ? null : "删除")
                .setRightTextOrImgListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deletion runs only after the confirm dialog's action. The dialog is
                        // dismissed before the request is sent.
                        YUtils.comfirmAlert(activity, new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                                deleteItem(itemId);
                            }
                        });

                    }
                });
        // comments is the adapter's backing list. loadComments clears and refills this same
        // instance and then notifies the adapter, so it must not be reassigned.
        comments = new ArrayList<>();
        commentAdapter = new CommentAdapter(comments, activity);
        commentAdapter.setListener(this);
        lvPinglun.setAdapter(commentAdapter);
        lvPinglun.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only comments by other users can be replied to
                if (comments.get(position).getUser_id() != MyPreferences.getUid(activity)) {

                    // The target is kept as a string and later sent as "to_user_id". Only a
                    // successful sendComment clears it.
                    replyToUserId = comments.get(position).getUser_id() + "";
                    // The popup is created lazily here and then reused. The et_comment tap
                    // replaces it with a new one each time.
                    if (commentPopup == null) {
                        commentPopup = new CommentPopupwindow(AppItemInspectCheckDetailActivity.this, etComment.getText().toString(), AppItemInspectCheckDetailActivity.this);
                    }
                    Point navigationSize = YUtils.getNavigationBarSize(AppItemInspectCheckDetailActivity.this);
                    // Using the navigation bar height as the y offset keeps the bottom-anchored
                    // popup above that bar.
                    commentPopup.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, navigationSize.y);
                    overridePendingTransition(0, 0);
                }
            }
        });
        // Bounds are set explicitly because setCompoundDrawables draws with the bounds as given.
        // Both drawables get the boy drawable's minimum size.
        boyDrawable = activity.getResources().getDrawable(
                R.drawable.boy);
        girlDrawable = activity.getResources().getDrawable(
                R.drawable.girl);
        boyDrawable.setBounds(0, 0,
                boyDrawable.getMinimumWidth(),
                boyDrawable.getMinimumHeight());
        girlDrawable.setBounds(0, 0,
                boyDrawable.getMinimumWidth(),
                boyDrawable.getMinimumHeight());

        // Looked up by hand rather than bound. It is the empty-state view that loadComments and
        // onDelete show or hide.
        youhaoLayout = (LinearLayout) findViewById(R.id.ll_youhao);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The analytics session opened here is closed by the matching call in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void loadComments(int id) {
        // The two string keys plus the id select the thread. sendComment posts with the same pair,
        // so a new comment appears in the reload that follows it.
        ApiRequestService.getInstance(activity).queryAllreplyList(projectId, "jian_cha_yan_shou", "project_inspect_check", id).enqueue(new retrofit2.Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                HttpResult httpResult = new HttpResult(response.body());
                if (httpResult.isSuccess()) {
                    // A null result array shows the empty-state layout. A non-null array hides it
                    // and replaces the whole list.
                    if (httpResult.getResultArr() != null) {
                        List<CommentBean> list = JSON.parseArray(httpResult.getResultArr().toString(), CommentBean.class);
                        if (list != null) {
                            youhaoLayout.setVisibility(View.GONE);
                            comments.clear();
                            comments.addAll(list);
                            commentAdapter.notifyDataSetChanged();
                        }
                    } else {
                        youhaoLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            // Network failures are ignored, so the list keeps whatever it showed before.
            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {

            }
        });
    }

    /**
     * queryLog only calls this with a non-null item, but the guard also covers any other caller.
     */
    private void bindItem(final AppItem_file appItem) {
        if (appItem == null) return;
        // The delete action is visible only when the record's user equals the logged-in uid.
        // Visibility is toggled, so in the "wrokcenter" case the label text remains null.
        if (appItem.getUser() == MyPreferences.getUid(activity)) {
            titleBuilder.setRightTvVisible(true);
        } else {
            titleBuilder.setRightTvVisible(false);

        }
        // create_time arrives as a date string. It is turned into milliseconds and then into
        // relative "time ago" text.
        tvTime.setText(YUtils.getDateAgo(YUtils
                .stringDateToLong(appItem.getCreate_time())));
        // makeTxtStringBuilder receives the full text plus the label prefixes to style. type 1
        // selects the first staff label in both places, so the text and the label array always
        // match.
        logText.setText(LfTextUtils.makeTxtStringBuilder("检查内容：" + appItem.getContent()
                + "\n检查部位：" + appItem.getPosition()
                + "\n施工单位：" + appItem.getUnit()
                + "\n检查情况：" + appItem.getCondition()
                + "\n处理意见：" + appItem.getAdvice()
                + "\n" + (appItem.getType() == 1 ? "验收人员：" : "检查人员：") + appItem.getCheckuser(), new String[]{"检查内容：", "检查部位：", "施工单位：", "检查情况：", "处理意见：", appItem.getType() == 1 ? "验收人员：" : "检查人员："}));


        YUtils.getTextviewCopy(logText, activity);
        name.setText(appItem.getUser_realname());
        // A null job title is replaced by fixed fallback text.
        if (appItem.getUser_title() != null)
            title.setText(appItem.getUser_title());
        else
            title.setText("未分岗位");
        // The column count depends on the number of files: one file gives 1 column, four files
        // give 2 columns with a fixed grid width, and other counts keep the layout's column count.
        if (appItem.getFiles() != null
                && appItem.getFiles().size() > 0) {
            if (appItem.getFiles().size() == 1)
                gvImgs.setNumColumns(1);
            else if (appItem.getFiles().size() == 4) {
                // Four images are shown as a 2x2 grid
                int imgWidth_dp = (YUtils.px2dip(activity, screenWidth) - 36) / 3;
                // With integer dp math, a 1080px screen at density 3 is 360dp. That gives (360 -
                // 36) / 3 = 108dp per image and a grid width of 216dp, or 648px.
                gvImgs.setNumColumns(2);
                gvImgs.getLayoutParams().width = YUtils.dip2px(activity, 2 * imgWidth_dp);
            }
            gvImgs.setAdapter(new FileItemAdapter(activity, appItem.getFiles()));
            gvImgs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The image viewer opens only when checkFilesFirstIsImg holds. Otherwise the
                    // tapped file is opened.
                    if (appItem.getFiles() != null
                            && YUtils.checkFilesFirstIsImg(appItem.getFiles())) {

                        // Every file URL is passed along with the tapped position, so the viewer
                        // opens at the tapped image. Image URLs come from getUrl, while the
                        // non-image branch uses getFileurl.
                        String[] images = new String[appItem.getFiles().size()];
                        for (int i = 0; i < images.length; i++) {
                            images[i] = appItem.getFiles().get(i).getUrl();
                        }
                        startActivity(new Intent(activity, ImageDetailsActivity.class).putExtra("image_array", images).putExtra("image_position", position));
                        overridePendingTransition(R.anim.push_in_detail, R.anim.push_out_detail);
                    } else {
                        YUtils.openFileByUrl(appItem.getFiles().get(position).getFileurl(), AppItemInspectCheckDetailActivity.this, appItem.getFiles().get(position).getSize(), null);
                    }
                }
            });
        }

        GlideLoadUtils.getInstance().glideLoad(activity,
                appItem.getUser_icon_url(), userIconIv);
        YUtils.goTtjdPersonDetail(activity, appItem.getUser_id(), userIconIv);
        // A true sex flag selects the boy background and icon. false selects the girl pair.
        if (appItem.isUser_sex()) {
            tvAge.setBackgroundResource(R.drawable.corner_boy);
            tvAge.setCompoundDrawables(boyDrawable, null, null, null);
        } else {
            tvAge.setBackgroundResource(R.drawable.corner_girl);
            tvAge.setCompoundDrawables(girlDrawable, null, null, null);
        }
        // The phone row is shown only for a non-empty number.
        if (!TextUtils.isEmpty(appItem.getUser_moblie_phone())) {
            tvDevice.setVisibility(View.VISIBLE);
            tvDevice.setText(appItem.getUser_moblie_phone());
        } else {
            tvDevice.setVisibility(View.GONE);
        }
        tvAge.setText(appItem.getUser_age());
        // A confirmed record hides okBtn and leaves rlfasong as laid out. An unconfirmed one shows
        // okBtn and hides the comment bar.
        if (appItem.isConfirm()) {
            okBtn.setVisibility(View.GONE);
        } else {
            okBtn.setVisibility(View.VISIBLE);
            rlfasong.setVisibility(View.GONE);
        }

    }

    /**
     * A null value means a top-level comment. It is set by tapping another user's comment and
     * cleared only after a successful send, so after a failed send it still targets that user.
     */
    private String replyToUserId;

    private void sendComment(int id, String content) {
        HashMap<String, String> map = new HashMap<>();
        // The "to_user_id" key is added only for a reply. Otherwise the map goes out empty.
        if (replyToUserId != null)
            map.put("to_user_id", replyToUserId);
        ApiRequestService.getInstance(activity).create_allreply(projectId, "jian_cha_yan_shou", "project_inspect_check", id, content, map).enqueue(new retrofit2.Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                HttpResult httpResult = new HttpResult(response.body());
                if (httpResult.isSuccess()) {
                    // On success the input is cleared, the keyboard is hidden and the reply target
                    // is reset. The whole thread is then reloaded instead of appending locally.
                    etComment.setText(null);
                    YUtils.hideSoftInputMethod(activity);
                    replyToUserId = null;
                    loadComments(id);
                } else {
                    YUtils.showToast(httpResult.getMessage());
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {

            }
        });
    }

    /**
     * Clicks routed here come from the annotation-driven binder and from this class implementing
     * View.OnClickListener, so both paths share this switch.
     */
    @OnClick({R.id.ok_btn, R.id.tv_attention, R.id.et_comment, R.id.btn_comment_send})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ok_btn:
                confirmItem(itemId);
                break;
            case R.id.tv_attention:
                // Both checks are needed: this branch sends item.getS_id(), which exists only
                // after queryLog has loaded item.
                if (itemId != 0 && item != null) {

                    startActivity(new Intent(activity, CommonScanActivity.class).putExtra("id", item.getS_id()).putExtra("flag", "jian_cha_yan_shou").putExtra("typeflag", "project_inspect_check"));
                }
                break;
            case R.id.et_comment:
                // A fresh popup is built on every tap, seeded with the current etComment text so a
                // saved draft carries over.
                commentPopup = new CommentPopupwindow(this, etComment.getText().toString(), this);
                Point navigationSize = YUtils.getNavigationBarSize(this);
                commentPopup.showAtLocation((View) this.findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, navigationSize.y);
                break;
            case R.id.btnExit:
                finish();
                break;
            case R.id.btn_comment_send:
                // The text is trimmed before the check and the send, so whitespace-only input gets
                // the toast instead of a request.
                if (etComment.getText().toString().trim().length() > 0) {
                    sendComment(itemId, etComment.getText().toString().trim());
                } else {
                    YUtils.showToast("请输入评论内容");
                }
                break;
        }
    }

    private CommentPopupwindow commentPopup;
    private Drawable boyDrawable;
    private Drawable girlDrawable;

    /**
     * On success this marks resultChanged for onBackPressed and hides okBtn. A server rejection
     * shows fixed toast text, and a network failure is silent.
     */
    private void confirmItem(int id) {
        ApiRequestService.getInstance(activity).confirm_projectinspectcheck(projectId, id).enqueue(new retrofit2.Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                HttpResult result = new HttpResult(response.body());
                if (result.isSuccess()) {
                    resultChanged = true;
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

    /**
     * On success this returns code 1004 with the original intent and finishes. A server rejection
     * shows the server's message.
     */
    private void deleteItem(int id) {
        ApiRequestService.getInstance(activity).deleteProjectinspectcheck(projectId, id).enqueue(new retrofit2.Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                HttpResult result = new HttpResult(response.body());
                if (result.isSuccess()) {
                    setResult(1004, getIntent());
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

    /**
     * Starts true and is cleared after a send from the popup, so later keyboard closes no longer
     * call fanHui. Nothing shown sets it back to true.
     */
    private boolean popupRevertable = true;

    /**
     * Called by CommentPopupwindow. With isSend the trimmed text is posted and the inline field
     * emptied. Without it the popup's text is copied into etComment as a draft for the next popup.
     */
    @Override
    public void submit(String text, boolean isSend) {
        if (isSend) {
            if (text.trim().length() > 0) {
                sendComment(itemId, text.trim());
                etComment.setText("");
                popupRevertable = false;
            } else {
                YUtils.showToast("请输入评论内容");
            }
        } else
            etComment.setText(text);
    }

    @Override
    public void onSoftKeyboardOpened(int keyboardHeightInPx) {

    }

    /**
     * Each keyboard close calls fanHui on the current popup until popupRevertable has been
     * cleared.
     */
    @Override
    public void onSoftKeyboardClosed() {
        if (popupRevertable && commentPopup != null) {
            commentPopup.fanHui();
        }
    }

    /**
     * Adapter callback after a comment is removed. It decrements the loaded item's reply_count and
     * shows the empty-state layout once the list is empty, and does nothing before item has
     * loaded.
     */
    @Override
    public void onDelete() {
        if (item != null) {
            item.setReply_count(item.getReply_count() - 1);
            if (comments != null && comments.size() == 0) {
                youhaoLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onReply(int position) {
    }

    private class MessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
            }
        }
    }

    private int pendingCount = 0;

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * The result object is parsed into AppItem_file, stored in item and rendered. A rejection, a
     * null result or a network failure leaves item null, which keeps the tv_attention action
     * disabled.
     */
    public void queryLog(int id) {

        ApiRequestService.getInstance(activity).query_projectinspectcheck_by_id(projectId, "jian_cha_yan_shou", id).enqueue(new retrofit2.Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                HttpResult httpResult = new HttpResult(response.body());
                if (httpResult.isSuccess() && httpResult.getResult() != null) {
                    item = JSON.parseObject(httpResult.getResult().toString(), AppItem_file.class);
                    if (item != null) {
                        bindItem(item);
                    }
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {

            }
        });
    }
}
