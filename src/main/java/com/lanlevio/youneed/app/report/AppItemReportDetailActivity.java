/*
 * Shows one work report fetched by id, together with its comment list, and lets the user reply to
 * comments, open a new-review screen or delete the item. `onCreate` reads the ids from the intent,
 * builds the title bar and the comment adapter, then starts two independent requests.
 * `queryReport` fills the header, body and attachments through `fillReport`, while `loadComments`
 * refills the `comments` list the adapter draws from. Replies go through `CommentPopupwindow`,
 * which calls back `submit`, and a successful post reloads the comments. Outcomes reach the caller
 * as result codes: 1001 on back after a successful load and 1004 after `deleteReport`.
 */
package com.lanlevio.youneed.app.report;

import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.netease.nim.uikit.common.activity.UI;
import com.umeng.analytics.MobclickAgent;
import com.view.NoScrollGridView;
import com.view.NoScrollListView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.app.others.adapter.CommentTaskAdapter;
import com.lanlevio.youneed.app.others.adapter.NormalFileItemAdapter;
import com.lanlevio.youneed.app.others.bean.CommentBean;
import com.lanlevio.youneed.app.task.NewTaskCommentActivity;
import com.lanlevio.youneed.common.ImageDetailsActivity;
import com.lanlevio.youneed.common.popwindow.CommentPopupwindow;
import com.lanlevio.youneed.common.sharepreference.MyPreferences;
import com.lanlevio.youneed.common.utils.LfTextUtils;
import com.lanlevio.youneed.common.utils.TitleBuilder;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.ddbuildapi.ApiRequestService;
import com.lanlevio.youneed.ddbuildapi.HttpResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Implements `commentSubmit` so the reply popup can hand typed text back through `submit`.
 */
public class AppItemReportDetailActivity extends UI implements View.OnClickListener, CommentPopupwindow.commentSubmit {

	@Bind(R.id.tv_name)
	TextView tvName;
	@Bind(R.id.tv_title)
	TextView titleTv;
	@Bind(R.id.tv_time)
	TextView tvTime;
	@Bind(R.id.gv_imgs)
	NoScrollGridView gvImgs;
	@Bind(R.id.lv_pinglun)
	NoScrollListView lvPinglun;
	@Bind(R.id.logText)
	TextView tvContent;
	@Bind(R.id.tv_user_title)
	TextView tvUserTitle;
	@Bind(R.id.tv_delete)
	TextView tvDelete;
	@Bind(R.id.tv_type)
	TextView typeTv;
	@Bind(R.id.tv_do_users)
	TextView doUsersTv;
	@Bind(R.id.tv_supervise_users)
	TextView superviseUsersTv;
	@Bind(R.id.imgs_root)
	LinearLayout llImgs;
	@Bind(R.id.et_comment)
	TextView etComment;

	/**
	 * Self reference used as the `Context` inside anonymous callbacks, where `this` would mean the
	 * callback.
	 */
	private AppItemReportDetailActivity activity;
	/**
	 * Shared with `commentAdapter`. It is mutated in place and never reassigned, so
	 * `notifyDataSetChanged` is enough to refresh the list.
	 */
	private ArrayList<CommentBean> comments;
	private CommentTaskAdapter commentAdapter;
	private CommentPopupwindow commentPopup;
	private int reportId;

	private TitleBuilder titleBuilder;
	private long projectId;
	private int screenWidth;
	private int screenHeight;
	/**
	 * Seeded from the intent, then overwritten by `fillReport` once the report's owner is known.
	 */
	private boolean isMine;
	private int userId = 0;
	private boolean reportLoaded;//工作汇报详情是否加载成功
	/**
	 * Echoed back to the caller in `onBackPressed` with result 1001.
	 */
	private int position;
	private Drawable boyDrawable;
	private Drawable girlDrawable;
	private LinearLayout emptyCommentLayout;
	private TextView countTv;
	private String from;
	/**
	 * Held as a field so the attachment grid's click listener can read the files after
	 * `fillReport` returns.
	 */
	private ReportBean report;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		setContentView(R.layout.act_appitem_report_detail);
		// Binding has to follow `setContentView`, otherwise the required-view lookups find
		// nothing.
		ButterKnife.bind(this);
		screenWidth = YUtils.getScreenWidth(activity);
		screenHeight= YUtils.getScreenHeight(activity);
		reportId = getIntent().getIntExtra("id", 0);
		// The fallback is the field's own initial value, 0.
		position = getIntent().getIntExtra("position",position);
		// With no `project_id` extra, the project id stored in preferences is used.
		projectId = getIntent().getLongExtra("project_id", MyPreferences.getPid(activity));
		from = getIntent().getStringExtra("from");
		isMine = getIntent().getBooleanExtra("isMySend",false);
		// The spinner stays visible until `queryReport` parses a non-null report.
		loadingLayout = (LinearLayout) findViewById(R.id.prb);
		loadingLayout.setVisibility(View.VISIBLE);

		// `initViews` assigns `emptyCommentLayout` and the adapter, which the comment callback
		// uses. The two requests below run concurrently, with no order between them.
		initViews();
		queryReport(reportId);
		loadComments(reportId);
	}


	private void initViews() {
		titleBuilder = new TitleBuilder(this)
				.setBack()
				.setLeftTextOrImgListener(new View.OnClickListener() {
					@Override

					public void onClick(View v) {
						onBackPressed();
					}
				})
				.setRightTextOrImgListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The right title action deletes by report id through `delete_dongtai` and
						// closes the screen if the call succeeds.
						deleteDynamic(reportId);
					}
				});
		titleBuilder.setMiddleTitleText("报告详情");


		comments = new ArrayList<CommentBean>();
		commentAdapter = new CommentTaskAdapter(comments, activity);
		commentAdapter.setListener(new CommentTaskAdapter.onDeleteListener() {
			@Override
			public void onDelete() {
				// The adapter removes items from the same `comments` list, so an empty list after
				// a delete brings the placeholder back.
				if(comments!=null&&comments.size()==0){
					emptyCommentLayout.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onReply( final int position) {
				// Replying is offered only on other users' comments; tapping one's own comment
				// does nothing.
				if(comments.get(position).getUser_id()!=MyPreferences.getUid(activity)){
					// The popup is created once, seeded with the current comment text, and reused
					// for later replies.
					if(commentPopup==null){
						commentPopup = new CommentPopupwindow(AppItemReportDetailActivity.this,etComment.getText().toString(), AppItemReportDetailActivity.this);
					}
					// The target user id stored here is read back by `postComment` as
					// `to_user_id`.
					commentPopup.setToUserId(comments.get(position).getUser_id() +"");
					commentPopup.setHintStr("@"+comments.get(position).getUser_realname());
					Point navigationBarSize = YUtils.getNavigationBarSize(AppItemReportDetailActivity.this);
					// The popup is anchored at the bottom and raised by the navigation bar height
					// so it is not hidden behind it.
					commentPopup.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,navigationBarSize.y);
					overridePendingTransition(0, 0);
				}
			}
		});
		lvPinglun.setAdapter(commentAdapter);

		boyDrawable = activity.getResources().getDrawable(R.drawable.boy);
		girlDrawable = activity.getResources().getDrawable(R.drawable.girl);
		boyDrawable.setBounds(0, 0, boyDrawable.getMinimumWidth(), boyDrawable.getMinimumHeight());
		girlDrawable.setBounds(0, 0, boyDrawable.getMinimumWidth(), boyDrawable.getMinimumHeight());

		// These two views are not bound by annotation, so they are looked up by hand after
		// binding.
		emptyCommentLayout = (LinearLayout) findViewById(R.id.ll_youhao);
		countTv = (TextView) findViewById(R.id.count);
	}

	@Override
	public void onBackPressed() {
		// The position is only reported back when the report actually loaded.
		if(reportLoaded){
			setResult(1001,getIntent().putExtra("position",position));
		}
		super.onBackPressed();
	}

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
	 * The label and body layout depend on `getType()`: 0 to 2 are the periodic reports and 3 is a
	 * topic report. Any other value skips both switches and leaves the type, title and body text
	 * unset.
	 */
	private void fillReport(ReportBean report) {
		if (report != null) {
			switch (report.getType()) {
				case 0:
					typeTv.setText("工作日报");
					titleTv.setText(report.getReport_time());
					break;
				case 1:
					typeTv.setText("工作周报");
					titleTv.setText(report.getReport_time());
					break;
				case 2:
					typeTv.setText("工作月报");
					titleTv.setText(report.getReport_time());
					break;
				case 3:
					typeTv.setText("专题报告");
					// Topic reports show no period title, so the title is cleared.
					titleTv.setText(null);
					break;
			}
			if (!TextUtils.isEmpty(report.getSupervisor())) {
				superviseUsersTv.setText(report.getSupervisor());
			} else {
				superviseUsersTv.setText("主送人：无");
			}


			if (!TextUtils.isEmpty(report.getExecutor())) {
				doUsersTv.setText(report.getExecutor());
			} else {
				doUsersTv.setText("抄送人：无");
			}

			// Ownership is decided by comparing the report's user id with the logged-in uid from
			// preferences.
			if (report.getUser_id() == MyPreferences.getUid(activity)) {
				isMine = true;
			} else {
				isMine = false;
			}
			// `create_time` is a date string; it is parsed to milliseconds and then shown as a
			// relative age.
			tvTime.setText(YUtils.getDateAgo(YUtils.stringDateToLong(report.getCreate_time())));


			// Each heading appears twice, once in the text and once in the array, so both copies
			// must stay identical when editing. Empty sections pass through `valueOrNone`; for
			// example, a blank `no_complete_desc` still prints its heading followed by the
			// fallback line.
			CharSequence builder;
			switch (report.getType()) {
				case 0:
					builder=LfTextUtils.makeTxtStringBuilder(
							"今日完成工作"  + "\n" +
									valueOrNone(report.getComplete_desc()) + "\n" +
									"未完成的工作" + "\n" +
									valueOrNone(report.getNo_complete_desc()) + "\n" +
									"需协调的工作" + "\n" +
									valueOrNone(report.getXietiao_desc()) + "\n" +
									"明日工作安排" + "\n" +
									valueOrNone(report.getPlan_desc()) ,
							new String[]{"今日完成工作",
									"未完成的工作",
									"需协调的工作",
									"明日工作安排"});
					tvContent.setText(builder);
					YUtils.getTextviewCopy(tvContent,this);
					break;
				case 1:
					builder=LfTextUtils.makeTxtStringBuilder(
							"本周完成工作"  + "\n" +
									valueOrNone(report.getComplete_desc()) + "\n" +
									"未完成的工作" + "\n" +
									valueOrNone(report.getNo_complete_desc()) + "\n" +
									"需协调的工作" + "\n" +
									valueOrNone(report.getXietiao_desc()) + "\n" +
									"下周工作安排" + "\n" +
									valueOrNone(report.getPlan_desc()) ,
							new String[]{"本周完成工作",
									"未完成的工作",
									"需协调的工作",
									"下周工作安排"});
					tvContent.setText(builder);
					YUtils.getTextviewCopy(tvContent,this);
					break;
				case 2:
					builder=LfTextUtils.makeTxtStringBuilder(
							"本月完成工作"  + "\n" +
									valueOrNone(report.getComplete_desc()) + "\n" +
									"未完成的工作" + "\n" +
									valueOrNone(report.getNo_complete_desc()) + "\n" +
									"需协调的工作" + "\n" +
									valueOrNone(report.getXietiao_desc()) + "\n" +
									"下月工作安排" + "\n" +
									valueOrNone(report.getPlan_desc()) ,
							new String[]{"本月完成工作",
									"未完成的工作",
									"需协调的工作",
									"下月工作安排"});
					tvContent.setText(builder);
					YUtils.getTextviewCopy(tvContent,this);
					break;
				case 3:
					builder=LfTextUtils.makeTxtStringBuilder(
							"报告主题"  + "\n" +
									valueOrNone(report.getTitle()) + "\n" +
									"报告内容" + "\n" +
									valueOrNone(report.getContent()) ,
							new String[]{"报告主题",
									"报告内容"});
					tvContent.setText(builder);
					YUtils.getTextviewCopy(tvContent,this);
					break;
			}
			// The reporter name is prefixed with a fixed label.
			tvName.setText("汇报人：" + report.getUser_realname());


			//设置图片内容
			if (report.getFiles() != null && report.getFiles().size() > 0) {
				llImgs.setVisibility(View.VISIBLE);
				gvImgs.setAdapter(new NormalFileItemAdapter(activity, report.getFiles()));
				gvImgs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// If the first file is an image, every file URL goes to the viewer, opened
						// at the tapped index. Otherwise the tapped file opens.
						if (report.getFiles() != null && YUtils.checkFilesFirstIsImg(report.getFiles())) {
							// Collects the URL of every file, not only the images, and passes the
							// tapped index as the starting position.
							int length = report.getFiles().size();
							String[] urls = new String[length];
							for (int i = 0; i < length; i++) {
								urls[i] = report.getFiles().get(i).getUrl();
							}
							activity.startActivity(new Intent(activity, ImageDetailsActivity.class).putExtra("image_array", urls).putExtra("image_position", position));
							//实现自定义ACTIVITY过场动画
							overridePendingTransition(R.anim.push_in_detail, R.anim.push_out_detail);
						} else {
							//打开文件
							YUtils.openFileByUrl(report.getFiles().get(position).getFileurl(), AppItemReportDetailActivity.this, report.getFiles().get(position).getSize(), null);
						}
					}
				});
			} else {
				llImgs.setVisibility(View.GONE);
			}
			// The job title gets a dot prefix, with a fixed fallback when it is empty.
			tvUserTitle.setText("·"+(!TextUtils.isEmpty(report.getUser_title())?report.getUser_title():"未分岗位"));
		}
	}





	/**
	 * 删除工作汇报
	 *
	 * @param report
	 */
	public void deleteReport(final ReportBean report, final int position) {
		Map<String, String> params = new HashMap<>();
		params.put("project_id", "" + report.getProject());
		params.put("baogao_id", "" + report.getS_id());
		ApiRequestService.getInstance(activity).post("nsp2/project/delete_baogao", params).enqueue(new Callback<JSONObject>() {
			@Override
			public void onResponse(Call<JSONObject> call, retrofit2.Response<JSONObject> response) {
				HttpResult result = new HttpResult(response.body());
				if (result.isSuccess()) {
					setResult(1004);
					finish();
				} else {
					YUtils.showToast("删除失败");
				}
			}

			@Override
			public void onFailure(Call<JSONObject> call, Throwable t) {

			}
		});
	}

	/**
	 * 空内容显示为“无”
	 */
	private String valueOrNone(String str) {
		// Null and `""` both map to the fallback; a string of spaces is returned unchanged.
		return TextUtils.isEmpty(str) ? "无" : str;
	}

	/**
	 * 获取评论列表
	 */
	private void loadComments(final int taskId) {
		// Fetches every reply for this work report. A non-null array replaces the list contents
		// and hides the placeholder, while a missing array shows the placeholder.
		ApiRequestService.getInstance(activity).queryAllreplyList(projectId, "gong_zuo_bao_gao", "work_report", taskId).enqueue(new Callback<JSONObject>() {
			@Override
			public void onResponse(Call<JSONObject> call, retrofit2.Response<JSONObject> response) {
				HttpResult result = new HttpResult(response.body());
				if (result.isSuccess()) {
					if (result.getResultArr() != null) {
						List<CommentBean> comment = JSON.parseArray(result.getResultArr().toString(), CommentBean.class);
						if (comment != null) {
							emptyCommentLayout.setVisibility(View.GONE);
							// Clearing and refilling keeps the adapter's list instance, which a
							// reassignment would break.
							comments.clear();
							comments.addAll(comment);
							commentAdapter.notifyDataSetChanged();
						}
					}else{
						emptyCommentLayout.setVisibility(View.VISIBLE);
					}
				}
			}

			@Override
			public void onFailure(Call<JSONObject> call, Throwable t) {

			}
		});
	}


	private boolean canComment = true;
	int selected = 0;

	@Override
	@OnClick({R.id.btn_comment_send, R.id.et_comment})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_comment_send:
				break;
			case R.id.et_comment:
				break;
		}
	}

	/**
	 * 发表评论
	 *
	 * @param id
	 * @param content
	 */
	private void postComment(final int id, final String content) {
		// `to_user_id` is sent only when the popup exists and has a target, so a plain comment
		// posts without it.
		HashMap<String, String> params = new HashMap<>();
		if (commentPopup != null && commentPopup.getToUserId() != null) {
			params.put("to_user_id", commentPopup.getToUserId());
		}
		ApiRequestService.getInstance(activity).create_allreply(projectId, "gong_zuo_bao_gao", "work_report", id, content, params).enqueue(new Callback<JSONObject>() {
			@Override
			public void onResponse(Call<JSONObject> call, retrofit2.Response<JSONObject> response) {
				HttpResult result = new HttpResult(response.body());
				if (result.isSuccess()) {
					// After a successful post, the input is cleared, the keyboard is hidden, the
					// popup's draft is reset and the list is reloaded from the server.
					etComment.setText(null);
					YUtils.hideSoftInputMethod(activity);
					commentPopup.cleanCacheData();
					loadComments(id);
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
	 * 删除动态
	 *
	 * @param dynamic
	 */
	private void deleteDynamic(final int dynamic) {
		// Uses the activity's `projectId` and closes the screen if the call succeeds.
		ApiRequestService.getInstance(activity).delete_dongtai(projectId, dynamic).enqueue(new Callback<JSONObject>() {
			@Override
			public void onResponse(Call<JSONObject> call, retrofit2.Response<JSONObject> response) {
				HttpResult result = new HttpResult(response.body());
				if (result.isSuccess()) {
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
	 * When `isSubmit` is true the trimmed text is posted, so "  ok " is sent as "ok" and
	 * whitespace-only input only shows a toast. When it is false, the popup is just mirroring its
	 * draft into `etComment`.
	 */
	@Override
	public void submit(String contentStr, boolean isSubmit) {
		//发送评论
		if (isSubmit) {
			if (contentStr.trim().length() > 0) {
				postComment(reportId, contentStr.trim());
				etComment.setText("");
				canComment = false;
			} else {
				YUtils.showToast("请输入评论内容");
			}
		} else {//发送文本域赋值
			etComment.setText(contentStr);
		}
	}


	@OnClick(R.id.tv_create_task_comment)
	public void onViewClicked() {
		// `isFastDoubleClick` stops a quick second tap from opening the new-comment screen twice.
		if(!YUtils.isFastDoubleClick()){
			// Started with request code 1001. The extras identify this report and its comment
			// category, using the same two category strings as the comment requests.
			startActivityForResult(new Intent(activity,NewTaskCommentActivity.class)
					.putExtra("objectid",reportId)
					.putExtra("title","新建批阅")
					.putExtra("typeflag","work_report")
					.putExtra("flag","gong_zuo_bao_gao"),1001);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the result code is checked: 1003 from any launched screen reloads the comments.
		if(resultCode==1003){
			loadComments(reportId);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	private LinearLayout loadingLayout;
	/**
	 * `reportLoaded` becomes true on any successful result, even before parsing. The spinner is
	 * hidden only after a non-null report has been filled in.
	 */
	public void queryReport(int reportId){
		ApiRequestService.getInstance(activity).query_work_baogao_by_id(projectId,reportId).enqueue(new Callback<JSONObject>() {
			@Override
			public void onResponse(Call<JSONObject> call, retrofit2.Response<JSONObject> response) {
				HttpResult result = new HttpResult(response.body());
				if(result.isSuccess()){
					reportLoaded = true;
					if(result.getResult()!=null){
						// Stored in the field so later taps on attachments see this report.
						report = JSON.parseObject(result.getResult().toString(),ReportBean.class);
						if(report!=null){
							fillReport(report);
							loadingLayout.setVisibility(View.GONE);
						}
					}
				}

			}
			@Override
			public void onFailure(Call<JSONObject> call, Throwable t) {

			}
		});
	}

}
