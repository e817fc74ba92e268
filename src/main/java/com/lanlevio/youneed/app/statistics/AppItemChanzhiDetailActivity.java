/*
 * Shows one chanzhi record fetched by the id passed in the Intent: a header, text, an image grid,
 * a receiver row and the comment list. onCreate binds the views and calls queryLog. Its callback
 * stores chanzhiBean, then calls showDetail and then loadComments, so showDetail can read the
 * chanzhiBean field. Comments are sent through the send button or through the submit callback of a
 * CommentPopupwindow; both go to sendComment, which on success raises the local reply count and
 * reloads the list. CommentAdapter reports deletions and reply taps through onDelete and onReply.
 * On back, the list position and current counts go back to the caller with result code 1001.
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
import com.lanlevio.youneed.common.sharepreference.MyPreferences;
import com.lanlevio.youneed.common.utils.GlideLoadUtils;
import com.lanlevio.youneed.common.utils.TitleBuilder;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.ddbuildapi.ApiRequestService;
import com.lanlevio.youneed.ddbuildapi.HttpResult;
import com.lanlevio.youneed.greendao.gen.Project;
import com.lanlevio.youneed.lftools.Lf_BaseView;
import com.lanlevio.youneed.lftools.Lf_ReceiverPersonView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AppItemChanzhiDetailActivity extends UI implements View.OnClickListener, CommentAdapter.onDeleteListener, CommentPopupwindow.commentSubmit, SoftKeyboardStatehelper.SoftKeyboardStateListener {

    private AppItemChanzhiDetailActivity context;
    private MessageHandler handler;
    private TitleBuilder titleBuilder;
    private CommentAdapter commentAdapter;
    private LayoutInflater inflater;
    private ArrayList<CommentBean> comments;
    private ChanzhiBean chanzhiBean;

    /**
     * Read from preferences in onCreate and passed to loadProject on every onResume.
     */
    long projectId;
    private int pageIndex = 0;
    private Drawable boyDrawable;
    private Drawable girlDrawable;
    @Bind(R.id.iv_head)
    CircleImageView userIconIv;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_person_num)
    TextView tvPersonNum;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_zan_num)
    TextView tvZanNum;
    @Bind(R.id.tv_pinglun_num)
    TextView tvPinglunNum;
    @Bind(R.id.tv_scan_num)
    TextView tvScanNum;
    private LinearLayout youhaoLayout;
    private TextView countText;
    @Bind(R.id.logText0)
    TextView logText;
    @Bind(R.id.logText1)
    TextView logText1;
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
     * Screen size in pixels, read once in onCreate; showDetail uses screenWidth to size the
     * four-image grid.
     */
    private int screenWidth;
    private int screenHeight;
    int dipWidth;
    private String from;
    @Bind(R.id.sllv)
    ScrollView sllv;
    /**
     * Taken from the Intent extra "id", default 0, and used for the detail, comment, reply and
     * confirm requests. A value of 0 also stops the receiver row from opening anything.
     */
    private int chanzhiId;
    @Bind(R.id.et_comment)
    TextView etComment;
    private CommentPopupwindow commentPopup;
    /**
     * position is taken from the Intent and returned unchanged. readCount and replyCount start
     * from the loaded record and are returned by onBackPressed; replyCount follows later sends and
     * deletes.
     */
    int position;
    int readCount;
    int replyCount;
    private Lf_ReceiverPersonView receiverPersonView;
    private Project project;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The calls must run in this order. setContentView must come before ButterKnife.bind,
        // which finds views in that layout. initViews uses the bound lvPinglun. queryLog starts an
        // asynchronous fetch whose callback fills the views.
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.act_appitem_chanzhi_detail);
        ButterKnife.bind(this);
        screenWidth = YUtils.getScreenWidth(context);
        screenHeight = YUtils.getScreenHeight(context);
        projectId = MyPreferences.getPid(context);
        chanzhiId = getIntent().getIntExtra("id", 0);
        from = getIntent().getStringExtra("from");
        position = getIntent().getIntExtra("position", 0);
        handler = new MessageHandler();
        initViews();
        queryLog(chanzhiId);
        // Watches the root view "main" for keyboard changes. Closing the keyboard then reaches
        // onSoftKeyboardClosed, which may call fanHui on the popup.
        SoftKeyboardStatehelper softKeyboardStatehelper = new SoftKeyboardStatehelper(findViewById(R.id.main));
        softKeyboardStatehelper.addSoftKeyboardStateListener(this);
    }

    @Override
    public void onBackPressed() {

        // A result is set only once the record has loaded; backing out earlier returns no extras.
        if (chanzhiBean != null){
            // The extras are written into the Intent that started this screen and sent back with
            // it. read_count carries the foot count and reply_count carries the count after local
            // sends and deletes.
            getIntent().putExtra("position", position);
            getIntent().putExtra("read_count", readCount);
            getIntent().putExtra("reply_count", replyCount);
            getIntent().putExtra("count", chanzhiBean.getCount());
            getIntent().putExtra("all_count", chanzhiBean.getAllcount());
            setResult(1001, getIntent());

        }


        super.onBackPressed();
    }

    private void initViews() {
        inflater = LayoutInflater.from(this);
        // Only back and a middle title are set here; showDetail later hides the right text for
        // some viewers.
        titleBuilder = new TitleBuilder(this).setBack().setMiddleTitleText("产值报表详情");


        // The adapter gets this list at construction. loadComments clears and refills this same
        // object, and onReply indexes it by the adapter's row position, so both rely on the list
        // keeping the adapter's order.
        comments = new ArrayList<>();
        commentAdapter = new CommentAdapter(comments, context);
        commentAdapter.setListener(this);
        lvPinglun.setAdapter(commentAdapter);


        boyDrawable = context.getResources().getDrawable(
                R.drawable.boy);
        girlDrawable = context.getResources().getDrawable(
                R.drawable.girl);
        /** 这一步必须要做,否则不会显示. */
        boyDrawable.setBounds(0, 0, boyDrawable.getMinimumWidth(), boyDrawable.getMinimumHeight());
        girlDrawable.setBounds(0, 0, boyDrawable.getMinimumWidth(), boyDrawable.getMinimumHeight());

        // These three views are looked up by hand rather than through @Bind. ll_youhao is the
        // layout that shows or hides with the comment list, and lf_receiver_person is filled in
        // showDetail.
        youhaoLayout = (LinearLayout) findViewById(R.id.ll_youhao);
        countText = (TextView) findViewById(R.id.count);
        receiverPersonView = (Lf_ReceiverPersonView) findView(R.id.lf_receiver_person);

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

        // Runs on every resume, so project is refetched each time the screen returns. A failed
        // call leaves the previous value in place.
        loadProject(projectId);

    }

    private void loadProject(long projectId) {

        ApiRequestService.getInstance(context).getProjectById(projectId).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {

                HttpResult httpResult = new HttpResult(response.body());
                if(httpResult.isSuccess()){

                    project = JSON.parseObject(httpResult.getResult().toString(), Project.class);
                }

            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {

            }
        });

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    private void showDetail(final ChanzhiBean bean) {
        if (bean!=null) {
            // The right title text stays in its default state only when the viewer wrote the
            // record and "from" is not "workcenter"; in every other case it is hidden.
            if (bean.getUser_id() == MyPreferences.getUid(context)) {
                if ("workcenter".equals(from)) {
                    titleBuilder.setRightTvVisible(false);
                }
            } else {
                titleBuilder.setRightTvVisible(false);
            }
            tvPinglunNum.setText("评论  " + bean.getReply_count());
            tvScanNum.setText("足迹  " + bean.getFoot_count());
            tvPersonNum.setText("查阅  " + bean.getCount());
            tvZanNum.setText("点赞  " + bean.getZan_count());

            // readCount is taken from the foot count, not from getCount, and is the value later
            // returned as read_count.
            readCount = bean.getFoot_count();
            replyCount = bean.getReply_count();

            // create_time is parsed to milliseconds first, and then shown as a relative age.
            tvTime.setText(YUtils.getDateAgo(YUtils.stringDateToLong(bean.getCreate_time())));
            YUtils.getTextviewCopy(logText, this);
            if (!TextUtils.isEmpty(bean.getChanzhi_title())) {
                logText.setText("#" + bean.getChanzhi_title() + "#");
            } else {
                logText.setText(null);
            }

            // Each amount gets the 元 suffix only when it is not empty. For example, chanzhi "5000"
            // with an empty qianzheng shows "5000元" on the first line and nothing after the second
            // label.
            logText1.setText("当月完成产值: "+(!TextUtils.isEmpty(bean.getChanzhi())?bean.getChanzhi()+"元":"")
                    +"\n联系单签证: "+(!TextUtils.isEmpty(bean.getQianzheng())?bean.getQianzheng()+"元":"")
                    +"\n备注:  "+(!TextUtils.isEmpty(bean.getContent())?bean.getContent():""));
            YUtils.getTextviewCopy(logText1, context);

            tvName.setText(bean.getUser_realname());
            if (bean.getUser_title()!=null) {
            }
            if (bean.getFiles() != null && bean.getFiles().size() > 0) {
                gvImgs.setVisibility(View.VISIBLE);
                // One file gives one column and four files give a 2x2 grid. Any other count keeps
                // the column setting from the layout.
                if (bean.getFiles().size() == 1){
                    gvImgs.setNumColumns(1);
                }else if(bean.getFiles().size() ==4){
                    dipWidth =YUtils.px2dip(context,screenWidth);
                    gvImgs.setNumColumns(2);
                    // The width is two thirds of the screen after three 12dp gaps. With dipWidth
                    // 360, integer math gives (360-36)/3*2 = 108*2 = 216dp, which is then
                    // converted back to pixels.
                    gvImgs.getLayoutParams().width = YUtils.dip2px(context,(dipWidth-12*3)/3*2);
                }
                gvImgs.setAdapter(new FileItemAdapter(context,bean.getFiles()));
                gvImgs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        // If the first file is an image, every file's getUrl goes to the viewer,
                        // starting at the tapped position. Otherwise the tapped file is opened by
                        // its getFileurl.
                        if (bean.getFiles() != null&& YUtils.checkFilesFirstIsImg(bean.getFiles())) {
                            int length = bean.getFiles().size();
                            String[] imageArray = new String[length];

                            for (int i = 0; i < length; i++) {
                                imageArray[i] = bean.getFiles().get(i).getUrl();

                            }
                            startActivity(new Intent(context, ImageDetailsActivity.class)
                                    .putExtra("image_array", imageArray).putExtra("image_position", position));
                            overridePendingTransition(R.anim.push_in_detail, R.anim.push_out_detail);
                        } else {
                            // Any file that is not an image opens from its own file URL and size,
                            // chosen by the tapped index.
                            YUtils.openFileByUrl(bean.getFiles().get(position).getFileurl(), AppItemChanzhiDetailActivity.this, bean.getFiles().get(position).getSize(),null);
                        }
                    }
                });
            } else {
                gvImgs.setVisibility(View.GONE);
            }
            GlideLoadUtils.getInstance().glideLoad(context,bean.getUser_icon_url(),userIconIv,0);
            YUtils.goTtjdPersonDetail(context, bean.getUser_id(), userIconIv);

            // A true user_sex shows the boy icon; false shows the girl icon.
            if (bean.isUser_sex()){
                tvAge.setCompoundDrawables(boyDrawable,null,null,null);
            }else{
                tvAge.setCompoundDrawables(girlDrawable,null,null,null);
            }

            if (!TextUtils.isEmpty(bean.getUser_moblie_phone())){
                tvDevice.setVisibility(View.VISIBLE);
                tvDevice.setText(bean.getUser_moblie_phone());
            }else{
                tvDevice.setVisibility(View.GONE);
            }
            // For example, age 30 with an empty title gives " 30岁·未分岗位".
            tvAge.setText(" " + bean.getUser_age() + "岁·" + (TextUtils.isEmpty(bean.getUser_title()) ? "未分岗位" : bean.getUser_title()));
            // This reads the chanzhiBean field rather than bean; queryLog passes that same field
            // in, so both are the same object on that path.
            if (chanzhiBean.getIcon_urls() != null) {
                receiverPersonView.init(Lf_BaseView.ShowLine.BOTTOM).setAllCount(chanzhiBean.getAllcount()).setData(chanzhiBean.getIcon_urls());
                receiverPersonView.setListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap opens CommonScanActivity with the record's s_id, not chanzhiId,
                        // and only when an id came in the Intent.
                        if(chanzhiId!=0){
                            if (chanzhiBean != null) {
                                startActivity(new Intent(context, CommonScanActivity.class).
                                        putExtra("id", chanzhiBean.getS_id()).
                                        putExtra("flag", "chanzhi").putExtra("typeflag", "chanzhi"));
                            }

                        }

                    }
                });
            }
        }
    }

    /**
     * Fetches every reply of type "chanzhi" for targetId. A result array, even an empty one, hides
     * ll_youhao and replaces the list contents in place. A success with no array shows ll_youhao.
     * A failure shows the server message or a connection toast.
     */
    private void loadComments(final int targetId) {

        ApiRequestService.getInstance(context).queryAllreplyList(MyPreferences.getPid(context), "chanzhi",
                "chanzhi",targetId).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {

                HttpResult httpResult = new HttpResult(response.body());

                if(httpResult.isSuccess()){
                    if(httpResult.getResultArr()!=null){
                        List<CommentBean> commentBeanList = JSON.parseArray(httpResult.getResultArr().toString(), CommentBean.class);
                        if (commentBeanList!=null){
                            youhaoLayout.setVisibility(View.GONE);

                            comments.clear();
                            comments.addAll(commentBeanList);
                            commentAdapter.notifyDataSetChanged();
                        }
                    }else{
                        youhaoLayout.setVisibility(View.VISIBLE);

                    }
                }else {
                    YUtils.showToast(httpResult.getMessage());
                }

            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {

                YUtils.showToast(R.string.connect_failure);
            }
        });

    }

    @Override
    @OnClick({R.id.ok_btn, R.id.btn_comment_send, R.id.et_comment})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ok_btn:
                confirmProject(chanzhiId);
                break;
            case R.id.et_comment:
                // The popup is created once and seeded with the text etComment holds at that
                // moment; later taps reuse it, and onReply shares the same instance.
                if (commentPopup == null) {
                    commentPopup = new CommentPopupwindow(this, etComment.getText().toString(), this);
                }
                // The y offset is the navigation bar size, so the popup is shown that far above
                // the bottom edge.
                Point point = YUtils.getNavigationBarSize(this);
                //显示窗口
                commentPopup.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, point.y); //设置layout在PopupWindow中显示的位置
                overridePendingTransition(0, 0);
                break;
            case R.id.btn_comment_send:
                // Only trimmed text is checked and sent, so input made only of spaces gets the
                // prompt toast instead.
                if (etComment.getText().toString().trim().length() > 0) {
                    sendComment(chanzhiId, etComment.getText().toString().trim());

                } else {
                    YUtils.showToast("请输入评论内容");
                }
                break;
        }
    }

    /**
     * Confirms the record with the server. On success the confirm button is hidden so it can't be
     * pressed again on this screen; a rejected call or a network failure only shows a toast.
     */
    private void confirmProject(int chanzhiId) {
        ApiRequestService.getInstance(context).confirm_projectcheck(MyPreferences.getPid(context), chanzhiId).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                HttpResult httpResult = new HttpResult(response.body());
                if (httpResult.isSuccess()) {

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
     * True until the first non-empty popup submit. While it is true, every keyboard close calls
     * fanHui on the popup.
     */
    private boolean keyboardAutoClose = true;

    private void sendComment(final int targetId, final String content) {
        HashMap<String, String> param_map = new HashMap<>();
        // to_user_id is sent only when the popup holds a target set by onReply. Otherwise the map
        // stays empty and the comment is posted without a target user.
        if (commentPopup != null&&commentPopup.getToUserId()!=null) {
            param_map.put("to_user_id", commentPopup.getToUserId());
        }
        ApiRequestService.getInstance(context).create_allreply(MyPreferences.getPid(context),"chanzhi",
                "chanzhi",targetId,content,param_map).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                HttpResult result = new HttpResult(response.body());
                if (result.isSuccess()) {
                    // The count is raised locally instead of refetching the record. For example, 3
                    // replies become 4 in both the label and replyCount.
                    if (chanzhiBean != null) {
                        chanzhiBean.setReply_count(chanzhiBean.getReply_count()+1);
                        tvPinglunNum.setText("评论 " + chanzhiBean.getReply_count());
                        replyCount = chanzhiBean.getReply_count();
                    }
                    etComment.setText(null);
                    if (commentPopup!=null) {
                        commentPopup.cleanCacheData();
                    }
                    YUtils.hideSoftInputMethod(context);

                    // The list is reloaded from the server, so the new comment appears in server
                    // order.
                    loadComments(targetId);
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

    @Override
    public void onDelete() {
        // Mirrors sendComment: the local count drops by one. If the comment list is empty at this
        // point, ll_youhao is shown.
        if (chanzhiBean != null) {
            chanzhiBean.setReply_count(chanzhiBean.getReply_count()-1);
            tvPinglunNum.setText("评论 " + chanzhiBean.getReply_count());
            replyCount = chanzhiBean.getReply_count();
            if (comments != null && comments.size() == 0) {
                youhaoLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onReply(int position) {
        // Tapping reply on your own comment does nothing; only other users' comments open the
        // popup.
        if (comments.get(position).getUser_id() != MyPreferences.getUid(context)) {
            if (commentPopup == null) {
                commentPopup = new CommentPopupwindow(this, etComment.getText().toString(), this);
            }
            // The target user id is kept in the popup, and sendComment reads it back as
            // to_user_id.
            commentPopup.setToUserId(comments.get(position).getUser_id() + "");
            commentPopup.setHintStr("@" + comments.get(position).getUser_realname());

            Point point = YUtils.getNavigationBarSize(this);
            //显示窗口
            commentPopup.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, point.y); //设置layout在PopupWindow中显示的位置
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public void onSoftKeyboardOpened(int keyboardHeightInPx) {

    }

    @Override
    public void onSoftKeyboardClosed() {
        if (keyboardAutoClose) {
            if (commentPopup != null) {
                commentPopup.fanHui();
            }
        }
    }

    @Override
    public void submit(String str, boolean isSubmit) {
        // When isSubmit is true, the trimmed text is sent, etComment is cleared and
        // keyboardAutoClose is switched off. When it is false, the text is copied into etComment
        // so the draft remains visible.
        if (isSubmit) {
            if (str.trim().length() > 0) {
                sendComment(chanzhiId, str.trim());
                etComment.setText("");
                keyboardAutoClose = false;
            } else {
                YUtils.showToast("请输入评论内容");
            }

        } else {
            etComment.setText(str);
        }
    }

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


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Fetches the record for targetId. Only a successful call with a non-null result is parsed.
     * The field is assigned before showDetail runs because showDetail reads chanzhiBean directly,
     * and comments load only after the detail is shown.
     */
    public void queryLog(final int targetId) {

        ApiRequestService.getInstance(context).query_chanzhi_by_id(MyPreferences.getPid(context), targetId).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                HttpResult result = new HttpResult(response.body());
                if (result.isSuccess()) {
                    if (result.getResult()!=null) {
                        chanzhiBean = JSON.parseObject(result.getResult().toString(), ChanzhiBean.class);
                        if (chanzhiBean!=null){
                            showDetail(chanzhiBean);
                            loadComments(targetId);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                YUtils.showToast(R.string.connect_failure);
            }
        });

    }
}
