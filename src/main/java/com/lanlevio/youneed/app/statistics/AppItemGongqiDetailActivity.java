/*
 * Shows one record, fetched by the id passed in the intent: its author, counters, text or
 * name/value list, attached files and comment thread. The user can confirm it, comment on it
 * inline or through a popup, reply to other users' comments and delete their own record. onCreate
 * binds the views, builds the adapter and title, then starts two asynchronous requests. Their
 * callbacks fill `detail` and the shared `comments` list, which later sends and deletes update.
 * The comment and read counts go back to the caller with result 1001 on back press; a successful
 * delete finishes with 1004.
 */
package com.lanlevio.youneed.app.statistics;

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
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.app.dongtai.DongtaiBean;
import com.lanlevio.youneed.app.others.adapter.CommentAdapter;
import com.lanlevio.youneed.app.others.adapter.FileItemAdapter;
import com.lanlevio.youneed.app.others.bean.CommentBean;
import com.lanlevio.youneed.common.ImageDetailsActivity;
import com.lanlevio.youneed.common.popwindow.CommentPopupwindow;
import com.lanlevio.youneed.common.popwindow.SoftKeyboardStatehelper;
import com.lanlevio.youneed.common.sharepreference.MyPreferences;
import com.lanlevio.youneed.common.utils.GlideLoadUtils;
import com.lanlevio.youneed.common.utils.TitleBuilder;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.ddbuildapi.ApiRequestService;
import com.lanlevio.youneed.ddbuildapi.HttpResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 工情事件详情
 *
 */
public class AppItemGongqiDetailActivity extends UI implements View.OnClickListener, CommentAdapter.onDeleteListener,
        CommentPopupwindow.commentSubmit, SoftKeyboardStatehelper.SoftKeyboardStateListener {

    /**
     * Self reference used as the Context inside anonymous callbacks, where `this` would be the
     * callback object.
     */
    private AppItemGongqiDetailActivity activity;
    private LayoutInflater inflater;

    @Bind(R.id.iv_head)
    CircleImageView userIconIv;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_person_num)
    TextView tvPersonNum;
    @Bind(R.id.tv_time)
    TextView tvTime;

    @Bind(R.id.tv_pinglun_num)
    TextView tvPinglunNum;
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
    @Bind(R.id.rlfasong)
    LinearLayout rlfasong;
    @Bind(R.id.tv_age)
    TextView tvAge;
    @Bind(R.id.tv_device)
    TextView tvDevice;

    /**
     * Null until queryLog's response parses. sendComment and onDelete only change the comment
     * count when it is set, so the counter stays put if the detail failed to load.
     */
    private DongtaiBean detail;

    /**
     * Same list instance the CommentAdapter was built with. loadComments refills it in place so
     * the adapter keeps seeing the current data.
     */
    private ArrayList<CommentBean> comments;
    private CommentAdapter commentAdapter;
    /**
     * Created lazily by the first comment-field tap or reply, then reused. sendComment reads its
     * target user id.
     */
    private CommentPopupwindow commentPopup;
    private int itemId;
    private String fromSource;
    private int index = 0;

    private Drawable maleIcon;
    private Drawable femaleIcon;
    /**
     * Looked up by hand in initView rather than bound. It is made visible when there are no
     * comments.
     */
    private LinearLayout youhaoLayout;
    private TextView countView;

    private MessageHandler handler;
    private int screenWidth;
    private int gridWidthDip;
    private int screenHeight;
    private TitleBuilder titleBuilder;
    @Bind(R.id.et_comment)
    TextView etComment;
    @Bind(R.id.sllv)
    ScrollView sllv;
    /**
     * readCount and replyCount mirror the detail's counts for onBackPressed. position is the
     * caller's value from the intent, echoed back unchanged.
     */
    int readCount;
    int replyCount;
    int position;
    @Bind(R.id.logTexttitle)
    TextView logTexttitle;


    /**
     * setContentView must come before ButterKnife.bind so the views exist. initView must run
     * before queryLog and loadComments, because their callbacks use titleBuilder, commentAdapter
     * and youhaoLayout.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.act_appitem_gongqi_detail);
        ButterKnife.bind(this);

        screenWidth = YUtils.getScreenWidth(activity);
        screenHeight = YUtils.getScreenHeight(activity);

        // A missing "id" extra gives 0, which is still sent to the server as the record id.
        itemId = getIntent().getIntExtra("id", 0);
        fromSource = getIntent().getStringExtra("from");
        position = getIntent().getIntExtra("position", 0);
        handler = new MessageHandler();
        initView();

        queryLog(itemId);
        loadComments(itemId);
        // Watches the root view so onSoftKeyboardClosed can react when the keyboard hides.
        new SoftKeyboardStatehelper(findViewById(R.id.main)).
                addSoftKeyboardStateListener(this);
    }


    /**
     * Writes the counters into the launching intent and returns it with code 1001. If the detail
     * never loaded, both counts go back as 0.
     */
    @Override
    public void onBackPressed() {
        getIntent().putExtra("position", position);
        getIntent().putExtra("read_count", readCount);
        getIntent().putExtra("reply_count", replyCount);
        setResult(1001, getIntent());
        super.onBackPressed();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        inflater = LayoutInflater.from(this);

        //标题
        titleBuilder = new TitleBuilder(this).
                setBack().setMiddleTitleText("事件详情");
        // Records opened from "workcenter" get no right-side text, so they have no delete entry.
        // showDetail later hides or shows it again for the owner.
        titleBuilder.setRightText("workcenter".equals(fromSource) ? null : "删除")
                .setRightTextOrImgListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deletion starts only after the user confirms in the dialog. The dialog
                        // is dismissed before the request is sent.
                        YUtils.comfirmAlert(activity, new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                                deleteItem(itemId);
                            }
                        });
                    }
                });

        // The adapter gets the empty list now, and loadComments fills it later.
        comments = new ArrayList<CommentBean>();
        commentAdapter = new CommentAdapter(comments, activity);
        commentAdapter.setListener(this);
        lvPinglun.setAdapter(commentAdapter);

        maleIcon = activity.getResources().getDrawable(R.drawable.boy);
        femaleIcon = activity.getResources().getDrawable(R.drawable.girl);

        // setCompoundDrawables draws using each drawable's own bounds, so the icons must get
        // bounds here or tvAge would show no icon.
        maleIcon.setBounds(0, 0, maleIcon.getMinimumWidth(), maleIcon.getMinimumHeight());
        femaleIcon.setBounds(0, 0, maleIcon.getMinimumWidth(), maleIcon.getMinimumHeight());
        // Looked up with findViewById after binding; not part of the ButterKnife fields.
        youhaoLayout = (LinearLayout) findViewById(R.id.ll_youhao);
        countView = (TextView) findViewById(R.id.count);
    }


    /**
     * Paired with onPause so the analytics agent can track time on this screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 工情详情
     *
     * @param dongtaiBean
     */
    private void showDetail(final DongtaiBean dongtaiBean) {

        // A null bean leaves every view as the layout inflated it.
        if (dongtaiBean != null) {
            // Delete stays visible only when the signed-in uid owns the record and it was not
            // opened from "workcenter"; every other case hides it.
            boolean isSelf = dongtaiBean.getUser_id() == MyPreferences.getUid(activity);
            if (isSelf) {
                if ("workcenter".equals(fromSource)) {
                    titleBuilder.setRightTvVisible(false);
                } else {
                    titleBuilder.setRightTvVisible(true);
                }
            } else {
                titleBuilder.setRightTvVisible(false);
            }
            tvPinglunNum.setText("评论 " + dongtaiBean.getReply_count());
            tvScanNum.setText("浏览 " + dongtaiBean.getFoot_count());
            // Shows count over allcount, e.g. 3 and 10 give "查阅 3/10".
            tvPersonNum.setText("查阅 " + dongtaiBean.getCount() + "/" + dongtaiBean.getAllcount());
            // Seeds the counters returned on back press. Later sends and deletes adjust replyCount
            // from `detail`.
            readCount = dongtaiBean.getFoot_count();
            replyCount = dongtaiBean.getReply_count();
            tvTime.setText(YUtils.getDateAgo(YUtils.stringDateToLong(dongtaiBean.getCreate_time())));

            YUtils.getTextviewCopy(logText, this);
            // A non-empty content string wins. Otherwise each name/value entry becomes
            // "name：value" plus a newline, so entries A=1 and B=2 show "A：1\nB：2\n". With neither,
            // the text is cleared.
            if (!TextUtils.isEmpty(dongtaiBean.getContent())) {
                logText.setText(dongtaiBean.getContent());
            } else if (dongtaiBean.getContent_list() != null && dongtaiBean.getContent_list().size() > 0) {
                StringBuffer sb = new StringBuffer();
                for (DongtaiBean.ContentListBean contentBean : dongtaiBean.getContent_list()) {
                    sb.append(contentBean.getName() + "：" + contentBean.getValue() + "\n");
                }
                logText.setText(sb.toString());
            } else {
                logText.setText(null);
            }
            tvName.setText(dongtaiBean.getUser_realname());

            // The grid is shown only when files exist. One file gets a single column, four get a
            // 2×2 layout, and other counts keep the layout's column setting.
            if (dongtaiBean.getFiles() != null && dongtaiBean.getFiles().size() > 0) {
                gvImgs.setVisibility(View.VISIBLE);
                if (dongtaiBean.getFiles().size() == 1) {
                    gvImgs.setNumColumns(1);
                } else if (dongtaiBean.getFiles().size() == 4) {
                    gridWidthDip = YUtils.px2dip(activity, screenWidth);
                    gvImgs.setNumColumns(2);
                    // Narrows the four-image grid to two of three cells. For a 360 dip wide
                    // screen: (360 − 36) / 3 = 108 in integer math, × 2 = 216 dip, converted back
                    // to pixels.
                    gvImgs.getLayoutParams().width = YUtils.dip2px(activity, (gridWidthDip - 36) / 3 * 2);

                }
                gvImgs.setAdapter(new FileItemAdapter(activity, dongtaiBean.getFiles()));
                gvImgs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Here position is the tapped cell and hides the activity's position
                        // field. If the first file is an image, all file URLs go to the viewer
                        // starting at that cell; otherwise the tapped file opens.
                        if (dongtaiBean.getFiles() != null && YUtils.checkFilesFirstIsImg(dongtaiBean.getFiles())) {
                            // Builds an array of the image URLs from getUrl, in list order, so the
                            // viewer's index matches the tapped cell.
                            int len = dongtaiBean.getFiles().size();
                            String[] urls = new String[len];
                            for (int i = 0; i < len; i++) {
                                urls[i] = dongtaiBean.getFiles().get(i).getUrl();
                            }
                            startActivity(new Intent(activity, ImageDetailsActivity.class)
                                    .putExtra("image_array", urls)
                                    .putExtra("image_position", position));
                            overridePendingTransition(R.anim.push_in_detail, R.anim.push_out_detail);
                        } else {
                            // Non-image sets open just the tapped file, using getFileurl and its
                            // size instead of getUrl.
                            YUtils.openFileByUrl(dongtaiBean.getFiles().get(position).getFileurl(), AppItemGongqiDetailActivity.this, dongtaiBean.getFiles().get(position).getSize(), null);
                        }
                    }
                });
            } else {
                gvImgs.setVisibility(View.GONE);
            }

            GlideLoadUtils.getInstance().glideLoad(activity, dongtaiBean.getUser_icon_url(), userIconIv, 0);
            //点击头像
            YUtils.goTtjdPersonDetail(activity, dongtaiBean.getUser_id(), userIconIv);
            // A true sex flag shows the male icon; false shows the female icon.
            if (dongtaiBean.isUser_sex()) {
                tvAge.setCompoundDrawables(maleIcon, null, null, null);
            } else {
                tvAge.setCompoundDrawables(femaleIcon, null, null, null);
            }
            // The phone row is hidden rather than left blank when there is no number.
            if (!TextUtils.isEmpty(dongtaiBean.getUser_moblie_phone())) {
                tvDevice.setVisibility(View.VISIBLE);
                tvDevice.setText(dongtaiBean.getUser_moblie_phone());
            } else {
                tvDevice.setVisibility(View.GONE);
            }
            // For example, age 30 with no title shows " 30岁·未分岗位". The leading space separates the
            // text from the icon.
            tvAge.setText(" " + dongtaiBean.getUser_age() + "岁·" + (!TextUtils.isEmpty(dongtaiBean.getUser_title()) ? dongtaiBean.getUser_title() : "未分岗位"));

            if (!TextUtils.isEmpty(dongtaiBean.getTitle())) {
                logTexttitle.setText(dongtaiBean.getTitle());
            } else {
                logTexttitle.setText("");
            }

        }

    }

    /**
     * 获取评论
     *
     * @param itemId
     */
    private void loadComments(final int itemId) {
        // Fetches the full comment thread for this record, scoped by the stored pid. It runs at
        // startup and again after each successful send.
        ApiRequestService.getInstance(activity).queryAllreplyList(
                MyPreferences.getPid(activity), "gongqi", "gongqi", itemId)
                .enqueue(new Callback<JSONObject>() {
                    @Override
                    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                        HttpResult result = new HttpResult(response.body());
                        if (result.isSuccess()) {
                            if (result.getResultArr() != null) {
                                // fastjson maps each array element onto a CommentBean.
                                List<CommentBean> commentList = JSON.parseArray(result.getResultArr().toString(), CommentBean.class);
                                if (commentList != null) {
                                    youhaoLayout.setVisibility(View.GONE);
                                    // Clear plus addAll, rather than assigning a new list, keeps
                                    // the adapter's reference valid. notifyDataSetChanged then
                                    // redraws the rows.
                                    comments.clear();
                                    comments.addAll(commentList);
                                    commentAdapter.notifyDataSetChanged();
                                }
                            } else {
                                // A successful response with no array shows the empty-state
                                // layout.
                                youhaoLayout.setVisibility(View.VISIBLE);
                            }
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



    /**
     * Reached through the binder's debounced listeners on the three views. Any other id falls
     * through and does nothing.
     */
    @Override
    @OnClick({R.id.ok_btn, R.id.btn_comment_send, R.id.et_comment})
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ok_btn:
                confirmCheck(itemId);
                break;
            case R.id.et_comment:
                // The popup starts from the inline field's current text. Later taps reuse it
                // without passing that text again.
                if (commentPopup == null) {
                    commentPopup = new CommentPopupwindow(this, etComment.getText().toString(), this);
                }
                // Offsets the popup by the navigation bar height so it sits above the bar instead
                // of under it.
                Point point = YUtils.getNavigationBarSize(this);
                commentPopup.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, point.y);
                overridePendingTransition(0, 0);
                break;
            case R.id.btn_comment_send:
                // Whitespace-only input shows a prompt and sends nothing; otherwise the trimmed
                // text is sent.
                if (etComment.getText().toString().trim().length() > 0) {
                    sendComment(itemId, etComment.getText().toString().trim());
                } else {
                    YUtils.showToast("请输入评论内容");
                }

                break;
            default:
                break;
        }
    }

    /**
     * 确认
     *
     * @param id
     */
    private void confirmCheck(int id) {
        // On success the confirm button is hidden so it can't be pressed again. A rejected
        // response shows a fixed failure message rather than the server's.
        ApiRequestService.getInstance(activity).confirm_projectcheck(MyPreferences.getPid(activity), id)
                .enqueue(new Callback<JSONObject>() {
                    @Override
                    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                        HttpResult result = new HttpResult(response.body());
                        if (result.isSuccess()) {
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

    /**
     * Adds to_user_id only when the popup holds a target, which onReply sets. On success it bumps
     * the local count, clears the inline text and popup cache, hides the keyboard and reloads the
     * thread from the server.
     */
    private void sendComment(final int id, String content) {
        final HashMap<String, String> params = new HashMap<String, String>();
        if (commentPopup != null && commentPopup.getToUserId() != null) {
            params.put("to_user_id", commentPopup.getToUserId());
        }

        ApiRequestService.getInstance(activity).create_allreply(
                MyPreferences.getPid(activity), "gongqi", "gongqi", id, content, params)
                .enqueue(new Callback<JSONObject>() {
                    @Override
                    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                        HttpResult result = new HttpResult(response.body());
                        if (result.isSuccess()) {
                            if (detail != null) {
                                // Counts locally instead of refetching the detail. For example, 4
                                // becomes 5, and replyCount follows so the caller gets 5.
                                detail.setReply_count(detail.getReply_count() + 1);
                                tvPinglunNum.setText("评论 " + detail.getReply_count());
                                replyCount = detail.getReply_count();
                            }
                            etComment.setText(null);
                            //发布评论后清除缓存
                            if (commentPopup != null) {
                                commentPopup.cleanCacheData();
                            }
                            //发布评论后关闭软键盘
                            YUtils.hideSoftInputMethod(activity);
                            //刷新评论列表
                            loadComments(id);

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

    /**
     * A successful delete skips onBackPressed, so the caller gets code 1004 without the count
     * extras. A failed one stays on the page and shows the server message.
     */
    private void deleteItem(int id) {
        ApiRequestService.getInstance(activity).delete_gongqi_by_id(id)
                .enqueue(new Callback<JSONObject>() {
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
                        YUtils.showToast(R.string.connect_failure);
                    }
                });
    }

    /**
     * Called by the adapter after a comment is removed. It decrements the shown count and, if the
     * shared list is now empty, shows the empty-state layout. Without a loaded detail, nothing
     * changes.
     */
    @Override
    public void onDelete() {
        if (detail != null) {
            detail.setReply_count(detail.getReply_count() - 1);
            tvPinglunNum.setText("评论 " + detail.getReply_count());
            replyCount = detail.getReply_count();

            if (comments != null && comments.size() == 0) {
                youhaoLayout.setVisibility(View.VISIBLE);
            }
        }


    }

    /**
     * Tapping your own comment does nothing. For anyone else, the popup opens aimed at that user,
     * with their name after "@" as the hint and their id kept for sendComment.
     */
    @Override
    public void onReply(int position) {

        if (comments.get(position).getUser_id() != MyPreferences.getUid(activity)) {
            if (commentPopup == null) {
                commentPopup = new CommentPopupwindow(this, etComment.getText().toString(), this);
            }
            commentPopup.setToUserId(comments.get(position).getUser_id() + "");
            commentPopup.setHintStr("@" + comments.get(position).getUser_realname());
            Point point = YUtils.getNavigationBarSize(this);
            commentPopup.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, point.y);
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public void onSoftKeyboardOpened(int keyboardHeight) {

    }


    /**
     * Starts true. After a send from the popup it is set false and never set back here, so from
     * then on keyboard closes stop calling fanHui.
     */
    private boolean shouldRestorePopup = true;

    @Override
    public void onSoftKeyboardClosed() {

        // Only runs once a popup exists; before the first comment-field tap or reply this does
        // nothing.
        if (shouldRestorePopup) {
            if (commentPopup != null) {
                commentPopup.fanHui();
            }
        }


    }

    /**
     * Callback from the popup. With isSend, the trimmed text is posted and the inline field
     * cleared before the response arrives. Without it, the popup's draft is copied into the inline
     * field so both show the same text.
     */
    @Override
    public void submit(String content, boolean isSend) {
        if (isSend) {
            if (content.trim().length() > 0) {
                sendComment(itemId, content.trim());
                etComment.setText("");
                shouldRestorePopup = false;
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


    /**
     * 查询
     *
     * @param id
     */
    public void queryLog(int id) {
        // Fetches the record by id and renders it. A response that is not a success, or has no
        // result, is ignored without a message; only a network failure shows a toast.
        ApiRequestService.getInstance(activity).query_gongqi_by_id(MyPreferences.getPid(activity), id)
                .enqueue(new Callback<JSONObject>() {
                    @Override
                    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                        HttpResult result = new HttpResult(response.body());
                        if (result.isSuccess() && result.getResult() != null) {
                            // Stored in `detail` so later comment sends and deletes can adjust its
                            // reply count.
                            detail = JSON.parseObject(result.getResult().toString(), DongtaiBean.class);
                            if (detail != null) {
                                showDetail(detail);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JSONObject> call, Throwable t) {
                        YUtils.showToast(R.string.connect_failure);
                    }
                });
    }


    /**
     * 监听数据
     */
    private class MessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    break;
                default:
                    break;
            }
        }

    }

}
