/*
 * Shows one work point with its replies, praise and counters, and lets the user comment, praise or
 * delete it. onCreate reads the id, list position and project id from the launching Intent, then
 * starts three Retrofit requests: the manager check, the detail fetch and the reply list. Their
 * callbacks fill the views, and the content and comment bar stay invisible until a WorkPoint has
 * been parsed. Comments go through one CommentPopupwindow that is reused between openings and
 * reports back through submit. The counts kept here are returned to the caller with result 1001 on
 * back press, and result 1004 is set after a deletion.
 */
package com.lanlevio.youneed.app.workpoint;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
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
import com.view.ForNumberTextView;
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
import com.lanlevio.youneed.common.sharepreference.MyPreferences;
import com.lanlevio.youneed.common.utils.CheckHasNet;
import com.lanlevio.youneed.common.utils.TitleBuilder;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.ddbuildapi.ApiRequestService;
import com.lanlevio.youneed.ddbuildapi.HttpResult;
import com.lanlevio.youneed.greendao.gen.File_Group;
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

public class AppItemWorkPointDetailActivity extends UI implements CommentAdapter.onDeleteListener, CommentPopupwindow.commentSubmit {

    @Bind(R.id.gv_imgs)
    NoScrollGridView gvImgs;
    @Bind(R.id.lv_pinglun)
    NoScrollListView lvPinglun;
    @Bind(R.id.tv_person_num)
    TextView tvPersonNum;
    @Bind(R.id.tv_pinglun_num)
    TextView tvPinglunNum;
    @Bind(R.id.bottom_pinglun_tv)
    TextView tvBottomPinglunNum;
    @Bind(R.id.tv_scan_num)
    TextView tvScanNum;
    @Bind(R.id.tv_zan_num)
    TextView tvZanNum;
    @Bind(R.id.imgs_root)
    LinearLayout llImgs;
    @Bind(R.id.btn_comment_send)
    TextView btnCommentSend;
    @Bind(R.id.comment_ll)
    View commentView;
    @Bind(R.id.notice_tile)
    TextView notice_tile;
    @Bind(R.id.name)
    TextView tvUserName;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.tv_time)
    TextView sayTime;
    /**
     * These weather and date views are not bound by annotation; initViews finds them by id.
     */
    private TextView tvQiwen;
    private TextView tvWeather;
    private TextView tvWind;
    @Bind(R.id.et_comment)
    TextView etComment;
    TextView tvContent;
    ForNumberTextView tvDays;
    private ArrayList<CommentBean> comments;
    private CommentAdapter commentAdapter;
    @Bind(R.id.sllv)
    ScrollView sllv;
    @Bind(R.id.heart_layout)
    HeartLayout heartLayout;
    /**
     * Comes from the Intent extra "id" and defaults to 0, which is used as-is in every request.
     */
    private int workPointId;
    /**
     * replyCount and footCount mirror the loaded WorkPoint so onBackPressed can return them;
     * sendReply and onDelete keep replyCount in step with local changes.
     */
    int replyCount;
    int footCount;
    /**
     * Read from the Intent and returned unchanged, so the caller can tell which row to update.
     */
    int position;
    private int screenWidth;
    private int screenHeight;
    /**
     * llYouhao is the placeholder for an empty reply list; llYouhao1 is the placeholder for when
     * the detail could not be parsed.
     */
    private LinearLayout llYouhao;
    private LinearLayout llYouhao1;
    private Handler handler;
    private TextView tvDateTag;
    private TextView tvCount;
    private TextView tvDate;
    private Lf_ReceiverPersonView receiverView;
    /**
     * Stays null until query_work_point_by_id parses a result, so the handlers that read it check
     * for null first.
     */
    private WorkPoint workPoint;
    private countheadimage headImage;
    private File_Group fileGroup;
    private TitleBuilder titleBuilder;
    /**
     * Created on first use and kept for the life of the activity, so the popup's draft and reply
     * target survive between openings.
     */
    private CommentPopupwindow window;
    /**
     * Taken from the "project_id" extra, falling back to the project id stored in MyPreferences;
     * every API call sends it.
     */
    private long projectId;
    private AppItemWorkPointDetailActivity self;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        self = this;
        setContentView(R.layout.act_appitem_workpoint_detail);
        ButterKnife.bind(this);
        // Both areas are hidden until the detail request succeeds, so an empty template is never
        // shown.
        sllv.setVisibility(View.INVISIBLE);
        commentView.setVisibility(View.INVISIBLE);
        workPointId = getIntent().getIntExtra("id", 0);
        position = getIntent().getIntExtra("position", 0);
        projectId = getIntent().getLongExtra("project_id",MyPreferences.getPid(self));
        screenWidth = YUtils.getScreenWidth(self);
        screenHeight = YUtils.getScreenHeight(self);
        // initViews must come before the requests, because their callbacks use comments,
        // commentAdapter, titleBuilder and the placeholder views it sets up.
        initViews();
        checkManager();
        query_work_point_by_id(workPointId);
        loadReplies(workPointId);
    }

    @Override
    public void onBackPressed() {
        // The result is set only once the detail has loaded; before that, back returns no result
        // data. The launching Intent itself is reused as the result Intent.
        if (workPoint != null) {
            getIntent().putExtra("position", position);
            getIntent().putExtra("object", workPoint);
            getIntent().putExtra("position", position);
            getIntent().putExtra("read_count", footCount);
            getIntent().putExtra("reply_count", replyCount);
            getIntent().putExtra("count",workPoint.getCount());
            getIntent().putExtra("all_count", workPoint.getAllcount());
            setResult(1001, getIntent());
        }
        super.onBackPressed();
    }

    /**
     * Besides finding the unbound views, this builds the title bar, whose right-hand delete text
     * calls the no-argument deleteWorkPoint so that its checks always run before any request.
     */
    public void initViews() {
        llYouhao1 = (LinearLayout) findViewById(R.id.ll_youhao1);
        tvContent = (TextView) findViewById(R.id.tv_content);
        handler = new Handler();
        fileGroup = (File_Group) getIntent().getSerializableExtra("zfile_group");
        titleBuilder = new TitleBuilder(this)
                .setBack()
                .setMiddleTitleText("施工交底内容")
                .setRightText("删除")
                .setRightTextOrImgListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteWorkPoint();
                    }
                });
        // loadReplies refills this list in place and then notifies commentAdapter, so the list is
        // updated rather than replaced.
        comments = new ArrayList<CommentBean>();
        commentAdapter = new CommentAdapter(comments, self);
        commentAdapter.setListener(this);
        lvPinglun.setAdapter(commentAdapter);
        llYouhao = (LinearLayout) findViewById(R.id.ll_youhao);
        tvCount = (TextView) findViewById(R.id.count);
        receiverView = (Lf_ReceiverPersonView) findView(R.id.lf_receiver_person);
        tvQiwen = (TextView) findViewById(R.id.txtQiWen);
        tvWeather = (TextView) findViewById(R.id.txtAdressWeather);
        tvWind = (TextView) findViewById(R.id.txtWind);
        tvDate = (TextView) findViewById(R.id.txtDate);
        tvDateTag = (TextView) findViewById(R.id.date_tag);
        tvDays = (ForNumberTextView) findViewById(R.id.tv_days);
    }

    private void loadReplies(int workPointId) {
        // The type string "work_point" is passed twice, together with the work point id, to fetch
        // every reply for this item.
        ApiRequestService.getInstance(self).
                queryAllreplyList(projectId,"work_point","work_point",workPointId).
                enqueue(new Callback<JSONObject>() {
                    @Override
                    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                        HttpResult httpResult=new HttpResult(response.body());
                        if(httpResult.isSuccess()){
                            if(httpResult.getResultArr() != null){
                                // fastjson turns the JSON array into CommentBean objects. A
                                // non-null but empty array still hides the placeholder and clears
                                // the list.
                                List<CommentBean> datas =JSON.parseArray(httpResult.getResultArr().toString(),CommentBean.class);
                                if(datas != null){
                                    llYouhao.setVisibility(View.GONE);
                                    comments.clear();
                                    comments.addAll(datas);
                                    commentAdapter.notifyDataSetChanged();
                                }
                            }else {
                                // A success response with no array counts as "no replies" and
                                // shows the placeholder.
                                llYouhao.setVisibility(View.VISIBLE);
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

    public void query_work_point_by_id(int workPointId) {
        // Results that report failure, and network failures, are both ignored, so the content
        // simply stays invisible.
        ApiRequestService.getInstance(self).
                query_work_point_by_id(projectId,workPointId).
                enqueue(new Callback<JSONObject>() {
                    @Override
                    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                        HttpResult httpResult=new HttpResult(response.body());
                        if(!httpResult.isSuccess()) return;
                        if(httpResult.getResult() != null){
                            workPoint=JSON.parseObject(httpResult.getResult().toString(),WorkPoint.class);
                            // The same result JSON is parsed a second time as countheadimage;
                            // showWorkPoint uses that parse for the reader avatars.
                            headImage=JSON.parseObject(httpResult.getResult().toString(),countheadimage.class);
                            if(workPoint != null){
                                showWorkPoint(workPoint);
                                sllv.setVisibility(View.VISIBLE);
                                commentView.setVisibility(View.VISIBLE);
                            }
                            if(headImage != null){

                            }
                            if(workPoint!= null){
                                llYouhao1.setVisibility(View.GONE);
                            }else {
                                llYouhao1.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JSONObject> call, Throwable t) {

                    }
                });
    }

    public void deleteWorkPoint(int id) {
        // Only a successful response gives feedback: a toast, result 1004 for the caller, and then
        // finish. A failed or unsuccessful call leaves the screen as it is.
        ApiRequestService.getInstance(self).
                delete_work_point(projectId, id).
                enqueue(new Callback<JSONObject>() {
                    @Override
                    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                        HttpResult httpResult=new HttpResult(response.body());
                        if(httpResult.isSuccess()){
                            YUtils.showToast("删除成功");
                            setResult(1004, getIntent());
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(Call<JSONObject> call, Throwable t) {

                    }
                });
    }


    /**
     * 初次显示交底信息
     *
     * @param workPoint
     */
    private void showWorkPoint(final WorkPoint workPoint) {
        if (workPoint != null) {
            // 显示交底内容
            tvContent.setText(workPoint.getText());
            YUtils.getTextviewCopy(tvContent, this);
            // Shows the delete action only to the author. Since this and checkManager's callback
            // both set visibility, whichever response comes back last decides what a manager sees.
            if (workPoint.getUser() == MyPreferences.getUid(self)) {
                titleBuilder.setRightTvVisible(true);
            } else {
                titleBuilder.setRightTvVisible(false);
            }
            if (!TextUtils.isEmpty(workPoint.getTitle())) {
                this.notice_tile.setText(workPoint.getTitle());
            }else{
                this.notice_tile.setText("无交底主题");
            }
            tvUserName.setText("交底人：" + workPoint.getUser_realname());
            if (!TextUtils.isEmpty(workPoint.getUser_title())){
                title.setText("·" + workPoint.getUser_title());
            }else {
                title.setText("·未分岗位");
            }
            sayTime.setText(YUtils.getDateAgo(YUtils.stringDateToLong(workPoint.getCreate_time())));

            if (!TextUtils.isEmpty(workPoint.getWeather())) {
                tvWeather.setText(workPoint.getWeather());
            }

            if (!TextUtils.isEmpty(workPoint.getQiwen())) {
                tvQiwen.setText(workPoint.getQiwen());
            }

            if (!TextUtils.isEmpty(workPoint.getWind())) {
                tvWind.setText(workPoint.getWind());
            }
            tvDateTag.setText(YUtils.longtimeToDateYMD(YUtils.stringDateToLong(workPoint.getCreate_time())));
            tvDate.setText(workPoint.getWeek_day() + "");
            tvDays.setVal(workPoint.getDays());
            tvPinglunNum.setText("评论  " + workPoint.getReply_count() + "");
            tvBottomPinglunNum.setText("(" + workPoint.getReply_count() + ")");
            tvScanNum.setText("足迹  " + workPoint.getFoot_count() + "");
            tvPersonNum.setText("查阅  " + workPoint.getCount() + "");
            tvZanNum.setText("点赞  " + workPoint.getZan_count() + "");
            // Saved for onBackPressed. Note that the footprint count, not the reader count, is
            // what goes back as read_count.
            footCount = workPoint.getFoot_count();
            replyCount = workPoint.getReply_count();


            // 显示图片列表
            if (workPoint.getFiles() != null && workPoint.getFiles().size() > 0) {
                llImgs.setVisibility(View.VISIBLE);
                gvImgs.setAdapter(new NormalFileItemAdapter(self,workPoint.getFiles()));
                gvImgs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Only the first file's URL is checked for ".mp4", so if it is a video,
                        // tapping any tile does nothing. Otherwise all URLs are copied in order;
                        // for example, with three files and the second tapped, the viewer gets a
                        // three-element array and image_position 1.
                        if (!YUtils.isFastDoubleClick() && (workPoint.getFiles() != null && !workPoint.getFiles().get(0).getUrl().contains(".mp4"))) {
                            String[] images = new String[workPoint.getFiles().size()];
                            for (int i = 0; i < images.length; i++) {
                                images[i] = workPoint.getFiles().get(i).getUrl();
                            }
                            self.startActivity(new Intent(self, ImageDetailsActivity.class)
                                    .putExtra("image_array", images)
                                    .putExtra("image_position", position)
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            overridePendingTransition(R.anim.push_in_detail, R.anim.push_out_detail);
                        }
                    }
                });
            } else {
                llImgs.setVisibility(View.GONE);
            }
        }
        // The avatar row is filled from headImage, which was parsed from the same JSON as
        // workPoint; tapping it opens the reader list for this item's s_id with the JIAO_DI flag.
        if(workPoint.getUser_icon_url() != null){
            receiverView.init(Lf_BaseView.ShowLine.HIDE).setAllCount(workPoint.getAllcount()).setData(headImage.getIcon_urls());
            receiverView.setListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (workPointId != 0 && workPoint!= null){
                        startActivity(new Intent(self, CommonScanActivity.class)
                                .putExtra("id", workPoint.getS_id())
                                .putExtra("flag", TypeFlagEnum.JIAO_DI.getFlag())
                                .putExtra("typeflag", "work_point"));
                    }
                }
            });
        }
    }

    /**
     * 删除交底
     */
    public void deleteWorkPoint() {
        // Ignores double taps and taps before the detail has loaded. checkNet returning 0 is
        // treated as no connection.
        if (!YUtils.isFastDoubleClick() && workPoint != null) {
            if (CheckHasNet.checkNet(self) == 0) {
                YUtils.showToast(R.string.connect_failure);
            } else {
                // Only the author reaches the confirm dialog. A manager who sees the action
                // because of checkManager still gets the no-permission toast here.
                if (workPoint.getUser()!=MyPreferences.getUid(self)){
                    YUtils.showToast("您无权删除该施工交底");
                } else {
                    YUtils.comfirmDeleteAlert(self, new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                            // Deletes using workPointId from the Intent, not an id from the loaded
                            // WorkPoint.
                            deleteWorkPoint(workPointId);
                        }
                    });
                }
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // onResume and onPause are paired so MobclickAgent can time how long this page is in the
        // foreground.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);

    }
    private void checkManager() {
        ApiRequestService.getInstance(self).
                check_manager(projectId,MyPreferences.getUid(self)).
                enqueue(new Callback<JSONObject>() {
                    @Override
                    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                        HttpResult httpResult=new HttpResult(response.body());
                        if(httpResult.isSuccess()){
                            if(httpResult.getResult() != null){
                                // optBoolean returns false for a missing key, so a result without
                                // these flags grants nothing beyond the author rule.
                                boolean is_super = httpResult.getResult().optBoolean("is_super");
                                boolean is_manager =httpResult.getResult().optBoolean("is_manager");
                                // If the detail has not loaded yet, the author part is false;
                                // showWorkPoint then sets visibility again once it has loaded.
                                if(is_super || is_manager || (workPoint != null && workPoint.getUser() == MyPreferences.getUid(self))){
                                    titleBuilder.setRightTvVisible(true);
                                }else {
                                    titleBuilder.setRightTvVisible(false);
                                }
                            }
                        }else {
                            YUtils.showToast(httpResult.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<JSONObject> call, Throwable t) {

                    }
                });
    }

    @Override
    public void onBack(View b) {
        super.onBack(b);
    }


    /**
     * The comment box and the image button both open the popup; btn_comment_send, despite its id,
     * plays the heart animation and sends a praise.
     */
    @OnClick({R.id.btn_comment_send,R.id.img_button,R.id.et_comment})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.img_button:
            case R.id.et_comment:
               if (window == null) {
                    // The popup starts from the text currently in etComment; when it is dismissed,
                    // fanHui is called on it.
                    window = new CommentPopupwindow(this, etComment.getText().toString(), this);
                    window.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            if (window != null) {
                                window.fanHui();
                            }
                        }
                    });
                }

                Point pt = YUtils.getNavigationBarSize(this);
                // Anchored to the bottom of the R.id.main view and lifted by the navigation bar's
                // height, pt.y, so the bar does not cover it.
                window.showAtLocation((View) findViewById(R.id.main),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, pt.y);
                break;
            case R.id.btn_comment_send:
                // The heart animates right away, whether or not the praise request later succeeds.
                heartLayout.addFavor();
                give_praise(workPointId);
                break;
        }
    }

    private void sendReply(int id,String content) {
        HashMap<String, String> params = new HashMap<String, String>();
        // Optional fields are added only when the popup has them. Replying to a comment sets
        // to_user_id and child_id through onReply, while a top-level comment leaves them out.
        if (window != null) {
            if (window.getToUserId() != null) {
                params.put("to_user_id", window.getToUserId());
            }
            if (window.getChildId() != null) {
                params.put("child_id", window.getChildId());
            }
            if (!TextUtils.isEmpty(window.getFileids())) {
                params.put("fileids", window.getFileids());
            }
        }
        ApiRequestService.getInstance(self).
                create_allreply(projectId,"work_point","work_point",id,content,params).
                enqueue(new Callback<JSONObject>() {
                    @Override
                    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                        HttpResult httpResult=new HttpResult(response.body());
                        if(httpResult.isSuccess()){
                            if (workPoint != null) {
                                // The count is bumped locally rather than fetched again. For
                                // example, 3 becomes 4, giving "评论 4" and "(4)", and replyCount is
                                // set to 4 for the back result.
                                workPoint.setReply_count(workPoint.getReply_count() + 1);
                                tvPinglunNum.setText("评论 " + workPoint.getReply_count() + "");
                                tvBottomPinglunNum.setText("(" + workPoint.getReply_count() + ")");
                                replyCount = workPoint.getReply_count();
                            }
                            etComment.setText(null);
                            if (window != null) {
                                window.cleanCacheData();
                                window.dismiss();
                            }
                            // The list is reloaded from the server to show the new reply, since
                            // only the counters were updated locally.
                            loadReplies(id);
                        }else {
                            YUtils.showToast(httpResult.getMessage());
                             if (window != null) {
                                 // On failure, the popup is kept open with its content, and
                                 // sendEnable is called on it.
                                 window.sendEnable();
                             }
                        }
                    }

                    @Override
                    public void onFailure(Call<JSONObject> call, Throwable t) {
                        YUtils.showToast(R.string.connect_failure);
                        if (window != null) {
                            window.sendEnable();
                        }
                    }
                });
    }

    @Override
    public void onDelete() {
        if (workPoint != null) {
            workPoint.setReply_count(workPoint.getReply_count() - 1);
            tvPinglunNum.setText("评论 " + workPoint.getReply_count() + "");
            tvBottomPinglunNum.setText("(" + workPoint.getReply_count() + ")");
            replyCount = workPoint.getReply_count();
            if(comments != null && comments.size() == 0){
                llYouhao.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onReply(int position) {
        // Replying to one's own comment is ignored.
        if (comments.get(position).getUser_id() == MyPreferences.getUid(self)) return;

        if (window == null) {
            window = new CommentPopupwindow(this, etComment.getText().toString(), this);
        }
        // The comment's author and id are stored on the popup; sendReply later reads them as
        // to_user_id and child_id. The hint shows "@" followed by the author's name.
        window.setToUserId(comments.get(position).getUser_id() + "");
        window.setHintStr("@" + comments.get(position).getUser_realname());
        window.setChildId(comments.get(position).getId() + "");
        Point pt = YUtils.getNavigationBarSize(this);
        window.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, pt.y);
        overridePendingTransition(0, 0);
    }

    @Override
    public void submit(String content, boolean isSend) {
        // isSend true means "post it": only non-blank text is sent, and it is trimmed first.
        // isSend false returns the draft, which is copied into etComment so it shows in the
        // comment bar.
        if (isSend) {
            if (content.trim().length() > 0) {
                sendReply(workPointId, content.trim());
                etComment.setText("");
            } else {
                YUtils.showToast("请输入评论内容");
            }
        } else {
            etComment.setText(content);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is passed to the popup whenever one exists, without checking
        // requestCode here.
        if (window != null) {
            window.photoResult(data, resultCode, requestCode);
        }
    }

    public void give_praise(int workPointId) {
        ApiRequestService.getInstance(self).
                give_praise(projectId, workPointId, "work_point", TypeFlagEnum.JIAO_DI.getFlag()).
                enqueue(new Callback<JSONObject>() {
                    @Override
                    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                        HttpResult httpResult = new HttpResult(response.body());
                        if (httpResult.isSuccess()) {
                            if (httpResult.getResult() != null) {
                                // The praise count is increased only when the response has a
                                // result object; for example, 5 becomes 6, shown as "点赞 6".
                                workPoint.setZan_count(workPoint.getZan_count()+1);
                                tvZanNum.setText("点赞 " + workPoint.getZan_count() + "");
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
