/*
 * Shows one work report passed in through the launching Intent: its author, type, time and task
 * texts, its pictures in a grid, and its comments. onCreate runs initViews first, which reads the
 * report and builds both adapters, then queryFlagComments, which empties the comment list and
 * posts a request whose callback refills it. Picture URLs are requested through FileDownloadUtils
 * with tmpMainHandler, whose message 0 attaches the picture adapter to the grid. The static
 * handler lets code outside this class trigger a comment reload with message 0.
 */
package com.lanlevio.youneed.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.view.NoScrollGridView;
import com.view.NoScrollListView;
import com.view.RoundedImageView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.adapter.AppFileCommentAdapter;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.httprequest.HttpCallBackFactory;
import com.lanlevio.youneed.httprequest.HttpCallBackSample;
import com.lanlevio.youneed.httprequest.HttpCallResultBack;
import com.lanlevio.youneed.httprequest.HttpResult;
import com.lanlevio.youneed.model.PLContent;
import com.lanlevio.youneed.model.Person;
import com.lanlevio.youneed.model.WorkBaoGao;
import com.lanlevio.youneed.multpicsupload.GalleryActivity;
import com.lanlevio.youneed.multpicsupload.WorkBaogaoPictureAdapter;
import com.lanlevio.youneed.popwindow.CommentPopupWindow;
import com.lanlevio.youneed.utils.FileDownloadUtils;
import com.lanlevio.youneed.utils.YUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppWorkBaoGaoDetailActivity extends Activity implements View.OnClickListener {

    private TextView tvTitle;
    private WorkBaoGao wbg;
    private RoundedImageView ivUserIcon;
    private TextView tvTaskCompleted;
    private TextView tvTaskNoCompleted;
    private TextView tvTaskTommorow;
    private TextView tvTaskXietiao;
    private TextView tvUsername;
    private TextView tvTime;
    private TextView tvType;
    private TextView tvCommentCount;

    private NoScrollListView nlvComment;
    private AppFileCommentAdapter commentAdapter;

    private Activity context;
    private List<PLContent> plContentList = new ArrayList<>();
    private int commentNums;
    private TextView tvWriteComment;

    private ScrollView slvDetail;
    private NoScrollGridView noScrollgridview;
    private WorkBaogaoPictureAdapter picAdapter;
    private Button btnExit;

    /**
     * Ids of attached files whose getIs_downloadBig() is 0, gathered in onCreate and sent to
     * FileDownloadUtils.
     */
    private List<Integer> fileids = new ArrayList<Integer>();

    /**
     * Static, so it holds the handler of the most recently created instance; each onCreate
     * replaces it.
     */
    public static Handler handler;
    /**
     * Handed to FileDownloadUtils; on message 0 it attaches picAdapter, so the grid stays empty
     * until then.
     */
    private Handler tmpMainHandler;
    private ArrayList<Person> persons = new ArrayList<Person>();
    private Button btnShare;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.work_baogao_detail);
        initViews();
        // Must follow initViews, because the query reads wbg and notifies commentAdapter, which
        // initViews sets.
        queryFlagComments();
        // Message 0 reloads the comments from the server and shows a success toast; other message
        // codes are ignored.
        handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        queryFlagComments();
                        YUtils.showToast(context, "评论成功");
                        break;
                    default:
                        break;
                }
            }
        };
        tmpMainHandler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        noScrollgridview.setAdapter(picAdapter);
                        break;

                    default:
                        break;
                }
            }
        };

        // When the report has a file list, only files not yet downloaded large are requested;
        // otherwise ids come from the images JSON.
        if (wbg != null && wbg.getFileList() != null && wbg.getFileList().size() > 0) {
            int fileCount = wbg.getFileList().size();
            for (int i = 0; i < fileCount; i++) {
                if (wbg.getFileList().get(i).getIs_downloadBig() == 0) {
                    fileids.add(wbg.getFileList().get(i).getId());
                }
            }
            // With three files flagged 0, 1, 0, the first and third ids are requested; if none are
            // flagged 0, the adapter is attached at once with no request.
            if (fileids != null && fileids.size() > 0) {
                FileDownloadUtils
                        .getUrlByFile(fileids, tmpMainHandler, false, null,
                                null);
            } else {
                noScrollgridview.setAdapter(picAdapter);
            }
        } else {
            // Each element of images must be an object; a missing image_id becomes 0 through
            // optInt. A JSONException stops the loop, but the ids gathered before it are still
            // requested.
            List<Integer> ids = new ArrayList<>();
            try {
                JSONArray fids = new JSONArray(wbg.getImages().toString());
                for(int i = 0;i<fids.length();i++){
                    JSONObject jsonobj = new JSONObject(String.valueOf(fids
                            .getJSONObject(i)));
                    ids.add(jsonobj.optInt("image_id"));

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Runs even when ids is empty, so the grid waits on tmpMainHandler here rather than
            // being set directly.
            FileDownloadUtils
                    .getUrlByFile(ids, tmpMainHandler, false, null,
                            null);
        }

        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int
                    position, long id) {
                // Ignores a second tap that comes too soon, so one tap opens the gallery only
                // once.
                if (!YUtils.isFastDoubleClick()) {
                    MobclickAgent.onEvent(context,"myproject-project-files-xiangxi-2");
                    // The gallery gets the whole report, the "look" flag and the tapped grid
                    // position as ID.
                    Intent intent = new Intent(context, GalleryActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("wbg", wbg);
                    intent.putExtra("flag", "look");
                    intent.putExtra("ID", position);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }

    private void initViews() {

        // initViews reads wbg's fields with no null check, so the Intent must carry a WorkBaoGao
        // under WORKBAOGAO.
        wbg = (WorkBaoGao) getIntent().getSerializableExtra("WORKBAOGAO");
        tvTitle = (TextView) findViewById(R.id.message_title);
        tvTitle.setText("工作报告");
        ivUserIcon = (RoundedImageView) findViewById(R.id
                .iv_apppm_work_baogao_usericon);
        tvTaskCompleted = (TextView) findViewById(R.id.tv_apppm_work_baogao_complete_desc);
        tvTaskNoCompleted = (TextView) findViewById(R.id.tv_apppm_work_baogao_nocomplete);
        tvTaskTommorow = (TextView) findViewById(R.id.tv_apppm_work_baogao_tommorow);
        tvTaskXietiao = (TextView) findViewById(R.id.tv_apppm_work_baogao_xietiao);
        tvUsername = (TextView) findViewById(R.id.tv_apppm_work_baogao_username);
        tvTime = (TextView) findViewById(R.id.tv_apppm_work_baogao_time);
        tvType = (TextView) findViewById(R.id.tv_apppm_work_baogao_type);
        tvCommentCount = (TextView) findViewById(R.id.tv_work_baogao_comment_count);
        tvWriteComment = (TextView) findViewById(R.id.tv_work_baogao_write_comment);
        tvWriteComment.setOnClickListener(this);
        // A null or empty icon URL falls back to the bundled usericon drawable.
        if (wbg.getUser_icon_url() != null && !"".equals(wbg.getUser_icon_url())) {
            ImageLoader.getInstance().displayImage(wbg.getUser_icon_url(),
                    ivUserIcon);
        } else {
            ivUserIcon.setImageDrawable(getResources().getDrawable(R.drawable
                    .usericon));
        }
        // Only types 0, 1 and 2 set a label; any other value leaves tvType as the layout defines
        // it.
        switch (wbg.getType()) {
            case 0:
                tvType.setText("(日报)");
                break;
            case 1:
                tvType.setText("(周报)");
                break;
            case 2:
                tvType.setText("(月报)");
                break;
        }
        tvUsername.setText(wbg.getUser_realname());
        tvUsername.setText(wbg.getUser_realname());
        // Drops the first six and last three characters; for a 19-character value it keeps indices
        // 6 through 15.
        tvTime.setText(wbg.getCreate_time().substring(6, wbg.getCreate_time()
                .length() - 3));
        // Each of these four getters must return non-null, since trim() is called on the result.
        tvTaskXietiao.setText(wbg.getXietiao_desc().trim());
        tvTaskTommorow.setText(wbg.getPlan_desc().trim());
        tvTaskNoCompleted.setText(wbg.getNo_complete_desc().trim());
        tvTaskCompleted.setText(wbg.getComplete_desc().trim());

        nlvComment = (NoScrollListView) findViewById(R.id
                .lv_work_baogao_comment);
        // The adapter shares plContentList, so clearing or adding to that list and then calling
        // notifyDataSetChanged updates the shown comments.
        commentAdapter = new AppFileCommentAdapter(context, plContentList);
        nlvComment.setAdapter(commentAdapter);
        slvDetail = (ScrollView) findViewById(R.id.sl_work_baogao_detail);

        noScrollgridview = (NoScrollGridView) findViewById(R.id
                .noScrollgridview);
        // Pictures are laid out three per row.
        noScrollgridview.setNumColumns(3);

        // Built here but attached to the grid only after the URL request, or directly when nothing
        // needs downloading.
        picAdapter = new WorkBaogaoPictureAdapter(context, 1, wbg);
        // 关闭按钮 (退出)
        btnExit = (Button) findViewById(R.id.btnExit);
        btnExit.setOnClickListener(this);

        btnShare = (Button) findViewById(R.id.btn_share);
        btnShare.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnExit:
                finish();
                break;
            case R.id.tv_work_baogao_write_comment:
                // The popup gets the report and the "flag" string; it is shown anchored to the
                // bottom centre of the screen.
                CommentPopupWindow commentPopupWindow = new CommentPopupWindow(context, wbg, "flag");
                commentPopupWindow.setFocusable(true);
                // The second setSoftInputMode call replaces this one, so the resize mode is the
                // one in effect.
                commentPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
                commentPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                commentPopupWindow.showAtLocation(tvWriteComment, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.btn_share:
                // Share opens the people-selection screen with type 2 and flag "wbg", passing the
                // report and the persons list.
                Intent itShenHe = new Intent(context,
                        AddTaskSelectPeopleActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("object", wbg);
                bundle.putSerializable("person", persons);
                itShenHe.putExtras(bundle);
                itShenHe.putExtra("type", 2);
                itShenHe.putExtra("flag","wbg");
                startActivity(itShenHe);
                break;
            default:
                break;
        }
    }

    private void queryFlagComments() {
        // Clears first so old comments disappear at once; each call restarts from an empty list
        // rather than appending.
        plContentList.clear();
        commentAdapter.notifyDataSetChanged();
        RequestParams params = new RequestParams();
        params.addBodyParameter("project_id", "" + wbg.getProject());
        // Needs a non-null file group on the report, from which the flag is read.
        params.addBodyParameter("flag", wbg.getFileGroup().getFlag());
        params.addBodyParameter("type", "0");
        params.addBodyParameter("object_id", "" + wbg.getId());
        HttpCallBackSample httpCallBackSample = HttpCallBackFactory.initRequest(HttpCallBackFactory.TYPE
                .QUERY_FLAG_COMMENT, new HttpCallResultBack() {
            @Override
            public void doResult(HttpResult result) {
                // On a non-success result the count label is left unchanged and the list stays
                // empty.
                if (result.isSuccess()) {
                    if (result.getResultArr() != null && result.getResultArr().length() > 0) {
                        List<PLContent> plContents = JSON.parseArray(result.getResultArr().toString(), PLContent.class);
                        plContentList.addAll(plContents);
                        commentAdapter.notifyDataSetChanged();
                        // The count shown is the size of this response, matching the list since it
                        // was cleared before the request.
                        tvCommentCount.setText("评论(" + plContents.size() + ")");
                    } else {
                        tvCommentCount.setText("评论(" + 0 + ")");
                    }
                }
            }

            @Override
            public void doFailure() {
            }
        });
        httpCallBackSample.setParams(params);
        NeedApplication.post(httpCallBackSample);

    }

}
