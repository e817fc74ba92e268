/*
 * Shows one task, chosen by the "id" extra, together with its comment thread, and lets the user
 * act on the task. onCreate binds the views, hides the content, then starts two independent
 * requests: queryTaskDetail reveals the content once the task arrives, and loadComments fills the
 * list. showTaskDetail sets taskItem, doUsers, doUser and isOwner, which updateDoState turns into
 * the action label on tv_do. onClick then reads that label to choose between completing and
 * cancelling. Comments are typed in a popup, and each successful post reloads the list. On back, a
 * result code and the user's status go back to the caller.
 */
package com.lanlevio.youneed.app.task;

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
import com.view.NoScrollGridView;
import com.view.NoScrollListView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.app.others.CommonScanActivity;
import com.lanlevio.youneed.app.others.adapter.CommentTaskAdapter;
import com.lanlevio.youneed.app.others.adapter.NormalFileItemAdapter;
import com.lanlevio.youneed.app.others.bean.CommentBean;
import com.lanlevio.youneed.common.ImageDetailsActivity;
import com.lanlevio.youneed.common.popwindow.CommentPopupwindow;
import com.lanlevio.youneed.common.popwindow.SoftKeyboardStatehelper;
import com.lanlevio.youneed.common.sharepreference.MyPreferences;
import com.lanlevio.youneed.common.utils.LfTextUtils;
import com.lanlevio.youneed.common.utils.TitleBuilder;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.contact.adapter.TaskDoUserListViewAdapter;
import com.lanlevio.youneed.ddbuildapi.ApiRequestService;
import com.lanlevio.youneed.ddbuildapi.HttpResult;
import com.lanlevio.youneed.lftools.Lf_TitleGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressWarnings("unchecked")
public class AppItemTaskDetailActivity extends UI implements View.OnClickListener, CommentTaskAdapter.onDeleteListener, CommentPopupwindow.commentSubmit, SoftKeyboardStatehelper.SoftKeyboardStateListener {
	/**
	 * Holds this for the anonymous callbacks below that need the activity as a Context.
	 */
	private AppItemTaskDetailActivity activity;
	private LayoutInflater inflater;
	/**
	 * Defaults to 0 when the "id" extra is missing. tv_attention refuses to act while it is 0.
	 */
	private int taskId;
	private TextView countTv;
	private LinearLayout emptyCommentView;
	@Bind(R.id.tv_title)
	TextView titleTv;
	@Bind(R.id.tv_user_title)
	TextView userTitleTv;
	@Bind(R.id.tv_importance)
	TextView importantTv;
	@Bind(R.id.tv_do_users)
	TextView doUsersTv;
	@Bind(R.id.tv_supervise_users)
	TextView superviseUsersTv;
	private TaskItem taskItem;
	@Bind(R.id.tv_name)
	TextView tvUserName;
	@Bind(R.id.tv_delete)
	TextView tvStatus;
	@Bind(R.id.tv_time)
	TextView tvTime;
	@Bind(R.id.logText)
	TextView logText;
	@Bind(R.id.gv_imgs)
	NoScrollGridView gvImgs;
	@Bind(R.id.tv_complete_time)
	TextView tvCompleteTime;
	@Bind(R.id.ll_finish_time)
	LinearLayout llFinishTime;
	@Bind(R.id.tv_do)
	TextView tvDo;
	@Bind(R.id.lv_pinglun)
	NoScrollListView lvPinglun;
	private CommentTaskAdapter commentAdapter;
	/**
	 * The entry in doUsers whose user_id equals the logged-in uid. It stays null when the user is
	 * not an executor, and when several entries match, the last one wins.
	 */
	private DouserBean doUser;
	private Drawable boyDrawable;
	private Drawable girlDrawable;

	private int screenWidth;
	private int screenHeight;
	int position;
	/**
	 * Set only when confirmTask succeeds. It is read only in onBackPressed, where it takes
	 * priority over every other result.
	 */
	private boolean confirmed;
	private MessageHandler handler;
	private String from;
	@Bind(R.id.et_comment)
	TextView etComment;
	@Bind(R.id.sllv)
	ScrollView sllv;
	private TitleBuilder titleBuilder;
	private ArrayList<CommentBean> comments;
	private ArrayList<DouserBean> doUsers = new ArrayList<DouserBean>();
	@Bind(R.id.comment_ll)
	View commentView;
	@Bind(R.id.tv_create_task_comment)
	TextView createTaskCommentTv;
	private long projectId;
	@Bind(R.id.imgs_root)
	LinearLayout llImgs;
	private int type = 0;
	/**
	 * Cleared after a popup submit, so a later keyboard close no longer calls fanHui. Nothing
	 * shown sets it back to true.
	 */
	private boolean shouldRestoreComment = true;
	@Bind(R.id.lf_title_grid)
	Lf_TitleGridView lfTitleGridView;
	private boolean isOwner; //是否是任务创建者
	private CommentPopupwindow commentPopup;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		// setContentView has to come before ButterKnife.bind, because the binder looks its views
		// up in the inflated layout.
		setContentView(R.layout.act_appitem_task_detail);
		ButterKnife.bind(this);

		// Hidden until queryTaskDetail succeeds, so a half-filled screen is never shown.
		sllv.setVisibility(View.INVISIBLE);
		commentView.setVisibility(View.INVISIBLE);

		screenWidth = YUtils.getScreenWidth(activity);
		screenHeight = YUtils.getScreenHeight(activity);
		taskId = getIntent().getIntExtra("id", 0);
		from = getIntent().getStringExtra("from");
		type = getIntent().getIntExtra("type", 0);
		position = getIntent().getIntExtra("position", 0);
		// Falls back to the stored project id. Every request below sends this value.
		projectId = getIntent().getLongExtra("project_id", MyPreferences.getPid(activity));
		handler = new MessageHandler();
		initViews();
		// Both requests run in parallel, so the comments may appear before the task details.
		queryTaskDetail(taskId);
		loadComments(taskId);
		new SoftKeyboardStatehelper(findViewById(R.id.main)).addSoftKeyboardStateListener(this);
	}

	private void initViews() {
		inflater = LayoutInflater.from(this);
		titleBuilder = new TitleBuilder(this).setBack().setLeftTextOrImgListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		comments = new ArrayList<>();
		// The adapter shares the comments list. loadComments refills that same list in place and
		// then notifies the adapter.
		commentAdapter = new CommentTaskAdapter(comments, activity);
		commentAdapter.setListener(this);
		lvPinglun.setAdapter(commentAdapter);
		boyDrawable = activity.getResources().getDrawable(R.drawable.boy);
		girlDrawable = activity.getResources().getDrawable(R.drawable.girl);
		boyDrawable.setBounds(0, 0, boyDrawable.getMinimumWidth(), boyDrawable.getMinimumHeight());
		girlDrawable.setBounds(0, 0, boyDrawable.getMinimumWidth(), boyDrawable.getMinimumHeight());
		emptyCommentView = (LinearLayout) findViewById(R.id.ll_youhao);
		countTv = (TextView) findViewById(R.id.count);
	}

	@Override
	public void onBackPressed() {
		// Picks the result before super finishes the activity. The "status" extra is doUser's
		// status, or 1 when the user is not an executor. Example: not confirmed, and the task's
		// douser_status is -1, so the code is 0x3EB. If nothing was confirmed and the task never
		// loaded, no result is set.
		if (confirmed) {
			setResult(0x3EA, getIntent().putExtra("positon", position).putExtra("status", doUser == null ? 1 : doUser.getUser_status()));
		} else if (taskItem != null) {
			if (taskItem.getDouser_status() == -1) {
				setResult(0x3EB, getIntent().putExtra("positon", position).putExtra("status", doUser == null ? 1 : doUser.getUser_status()));
			} else {
				setResult(0x3E9, getIntent().putExtra("positon", position).putExtra("status", doUser == null ? 1 : doUser.getUser_status()));
			}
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

	// 显示任务详情
	private void showTaskDetail(final TaskItem item) {
		if (item != null) {
			// create_time is parsed to milliseconds and then shown as a relative age.
			tvTime.setText(YUtils.getDateAgo(YUtils.stringDateToLong(item.getCreate_time())));
			logText.setText(item.getText());
			YUtils.getTextviewCopy(logText, this);
			// The executors and the user's own place among them drive the grid and the action.
			doUsers.clear();
			if (item.getDouser() != null) doUsers.addAll(item.getDouser());
			// The loop does not break, so a duplicate uid leaves doUser on the last match.
			for (DouserBean d : doUsers) if (d.getUser_id() == MyPreferences.getUid(activity)) doUser = d;
			// A new adapter is built each time, so the grid always reflects the current doUsers.
			lfTitleGridView.setAdapter(new TaskDoUserListViewAdapter(activity, doUsers), 1).setAllCount(doUsers.size());
			if (item.getUser_id() == MyPreferences.getUid(activity)) {
				isOwner = true;
				titleTv.setText(item.getTitle());
				titleBuilder.setMiddleTitleText("任务详情");
			} else {
				isOwner = false;
				titleTv.setText(item.getTitle());
				titleBuilder.setMiddleTitleText("任务详情");
			}
			// Uses the task-level status when the task is cancelled (-1) or the user is not an
			// executor, and the user's own status otherwise. Example: task status 1 with doUser
			// status 2 gives 2, so an executor sees "任务完成".
			updateDoState(item.getDouser_status() == -1 || doUser == null ? item.getDouser_status() : doUser.getUser_status());
			// Only 0, 1 and 2 are handled. Any other value leaves importantTv unchanged.
			if (item.getIs_important() == 0) {
				importantTv.setText("普通任务");
				LfTextUtils.setStatus(importantTv, LfTextUtils.TextStatus.SURE_0);
			} else if (item.getIs_important() == 1) {
				importantTv.setText("重要任务");
				LfTextUtils.setStatus(importantTv, LfTextUtils.TextStatus.DOING_0);
			} else if (item.getIs_important() == 2) {
				importantTv.setText("紧急任务");
				LfTextUtils.setStatus(importantTv, LfTextUtils.TextStatus.ERROR_0);
			}
			titleTv.setText(item.getTitle());
			tvUserName.setText("发布人：" + item.getUser_realname());
			if (!TextUtils.isEmpty(item.getUser_title())) {
				userTitleTv.setText("·" + item.getUser_title());
			} else {
				userTitleTv.setText("·未分岗位");
			}
			// A non-empty supervisor string is shown exactly as the server sent it, with no
			// prefix.
			if (TextUtils.isEmpty(item.getSupervisor())) {
				superviseUsersTv.setText("督办人：无");
			} else {
				superviseUsersTv.setText(item.getSupervisor());
			}
			if (TextUtils.isEmpty(item.getExecutor())) {
				doUsersTv.setText("执行人：无");
			} else {
				doUsersTv.setText(item.getExecutor());
			}

			// An empty or missing file list hides the whole image block.
			if (item.getFiles() != null && item.getFiles().size() > 0) {
				llImgs.setVisibility(View.VISIBLE);
				gvImgs.setAdapter(new NormalFileItemAdapter(activity, item.getFiles()));
				gvImgs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// If the first file is an image, every file URL goes to the viewer along
						// with the tapped position. Otherwise the tapped file opens.
						if (item.getFiles() != null && YUtils.checkFilesFirstIsImg(item.getFiles())) {
							//是图片，跳转到图片查看Activity
							String[] imgUrl = new String[item.getFiles().size()];
							for (int i = 0; i < imgUrl.length; i++) {
								imgUrl[i] = item.getFiles().get(i).getUrl();
							}
							startActivity(new Intent(activity, ImageDetailsActivity.class)
									.putExtra("image_array", imgUrl)
									.putExtra("image_position", position));
							overridePendingTransition(R.anim.push_in_detail, R.anim.push_out_detail);
						} else {
							//不是图片，打开点击的文件
							YUtils.openFileByUrl(item.getFiles().get(position).getFileurl(),
									AppItemTaskDetailActivity.this, item.getFiles().get(position).getSize(), null);
						}
					}
				});
			} else {
				llImgs.setVisibility(View.GONE);
			}
		}
	}


	/**
	 * Sets the tv_do label from the status and isOwner. For statuses 0, 1, 2 and unknown values,
	 * the creator always gets "取消任务". Other users see a state label, and only status 1 offers
	 * "确认完成". Example: an unknown status for a non-owner leaves the label untouched. The badge
	 * update follows.
	 */
	private void updateDoState(int doUserStatus) {
		switch (doUserStatus) {
			case -1://取消状态
				tvDo.setText("任务取消");
				LfTextUtils.setStatus(tvDo, LfTextUtils.TextStatus.CANCEL_Wcorner);
				break;
			case 0://未确认
				if (!isOwner) {
					tvDo.setText("未确认");
					LfTextUtils.setStatus(tvDo, LfTextUtils.TextStatus.CANCEL_Wcorner);
				} else {
					tvDo.setText("取消任务");
					LfTextUtils.setStatus(tvDo, LfTextUtils.TextStatus.NORMAL_Wcorner);
				}
				break;
			case 1://进行中
				if (!isOwner) {
					tvDo.setText("确认完成");
					LfTextUtils.setStatus(tvDo, LfTextUtils.TextStatus.NORMAL_Wcorner);
				} else {
					tvDo.setText("取消任务");
					LfTextUtils.setStatus(tvDo, LfTextUtils.TextStatus.NORMAL_Wcorner);
				}
				break;
			case 2://已完成

				if (!isOwner) {
					tvDo.setText("任务完成");
					LfTextUtils.setStatus(tvDo, LfTextUtils.TextStatus.CANCEL_Wcorner);
				} else {
					tvDo.setText("取消任务");
					LfTextUtils.setStatus(tvDo, LfTextUtils.TextStatus.NORMAL_Wcorner);
				}
				break;
			default: {
				if (isOwner) {
					tvDo.setText("取消任务");
					LfTextUtils.setStatus(tvDo, LfTextUtils.TextStatus.NORMAL_Wcorner);
				}
			}
		}
		updateUserStatus(doUserStatus);
	}

	/**
	 * Does nothing without doUser. Otherwise it writes the status into doUser, so the task-level
	 * -1 passed in from showTaskDetail becomes the user's own status too. Unknown values only
	 * restyle the badge and keep its old text.
	 */
	private void updateUserStatus(int status) {
		if (doUser != null) {
			tvStatus.setVisibility(View.VISIBLE);
			doUser.setUser_status(status);
			switch (doUser.getUser_status()) {
				case -1:
					tvStatus.setText("任务取消");
					LfTextUtils.setStatus(tvStatus, LfTextUtils.TextStatus.CANCEL_0);
					break;
				case 0:
					tvStatus.setText("未确认");
					LfTextUtils.setStatus(tvStatus, LfTextUtils.TextStatus.CANCEL_0);
					break;
				case 1:
					tvStatus.setText("进行中");
					LfTextUtils.setStatus(tvStatus, LfTextUtils.TextStatus.DOING_0);
					break;
				case 2:
					tvStatus.setText("任务完成");
					LfTextUtils.setStatus(tvStatus, LfTextUtils.TextStatus.CANCEL_0);
					break;
				default:
					LfTextUtils.setStatus(tvStatus, LfTextUtils.TextStatus.CANCEL_0);
			}
		}
	}

	@Override
	@OnClick({R.id.ok_btn, R.id.et_comment, R.id.tv_do, R.id.btn_comment_send, R.id.tv_attention})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.ok_btn:
				confirmTask(taskId);
				break;
			case R.id.tv_attention:
				// Requires a loaded task, because the scan screen is keyed by the task's s_id.
				if (taskId != 0 && taskItem != null) {
					startActivity(new Intent(activity, CommonScanActivity.class)
							.putExtra("id", taskItem.getS_id())
							.putExtra("flag", "gong_zuo_ren_wu")
							.putExtra("typeflag", "task")
					);
				}
				break;
			case R.id.et_comment:
				// The popup is created once, seeded with the current draft, and then reused. A
				// reply target set by onReply therefore stays set for later sends.
				if (commentPopup == null) {
					commentPopup = new CommentPopupwindow(this, etComment.getText().toString(), this);
				}
				// Offsets the popup by the navigation bar height, so it sits above the bar.
				Point point = YUtils.getNavigationBarSize(this);
				commentPopup.showAtLocation((View) findViewById(
						R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
						point.y);
				break;
			case R.id.tv_do:

				// updateDoState rewrites the label first, and the action is then picked by that
				// label's text. The strings compared here must match the ones set there. With a
				// doUser, cancel is offered only to the creator, in every state except -1.
				if (doUser != null) {
					updateDoState(doUser.getUser_status());
					if (doUser.getUser_status() != -1) {
						if ("确认完成".equals(tvDo.getText().toString().trim())) {
							completeTask(taskId);
						} else if ("取消任务".equals(tvDo.getText().toString().trim())) {
							YUtils.comfirmAlert(activity, "取消后任务则自动关闭，确定取消？", "确定", new QMUIDialogAction.ActionListener() {
								@Override public void onClick(QMUIDialog dialog, int index) {
									dialog.dismiss();
									cancelTask(taskId);
								}
							});
						}
					}
				} else {
					// Without doUser, only the creator of a loaded task that is not cancelled gets
					// the cancel dialog. Everyone else gets no response.
					if (!isOwner || taskItem == null || taskItem.getDouser_status() == -1) {
						return;
					}
					YUtils.comfirmAlert(activity, "取消后任务则自动关闭，确定取消？", "确定", new QMUIDialogAction.ActionListener() {
						@Override public void onClick(QMUIDialog dialog, int index) {
							dialog.dismiss();
							cancelTask(taskId);
						}
					});
				}

				break;
			case R.id.btn_comment_send:
				// Blank or whitespace-only text is rejected before any request is made.
				if (etComment.getText().toString().trim().length() > 0) {
					submitComment(taskId, etComment.getText().toString().trim());
				} else {
					YUtils.showToast("请输入评论内容");
				}
				break;
		}
	}


	private void refreshDoButton(int status) {
		switch (status) {
			case -1://取消状态
				tvDo.setText("任务取消");
				LfTextUtils.setStatus(tvDo, LfTextUtils.TextStatus.CANCEL_Wcorner);
				break;
			case 0://未确认
				tvDo.setText("未确认");
				LfTextUtils.setStatus(tvDo, LfTextUtils.TextStatus.CANCEL_Wcorner);
				break;
			case 1://进行中
				LfTextUtils.setStatus(tvDo, LfTextUtils.TextStatus.NORMAL_Wcorner);
				tvDo.setText("确认完成");
				break;
			case 2://已完成
				tvDo.setText("任务完成");
				LfTextUtils.setStatus(tvDo, LfTextUtils.TextStatus.CANCEL_Wcorner);
				if (taskItem != null && taskItem.getUser() == MyPreferences.getUid(activity)) {
					LfTextUtils.setStatus(tvDo, LfTextUtils.TextStatus.NORMAL_Wcorner);
					tvDo.setText("取消任务");
				}
				break;
		}
	}


	//提交评论
	private void submitComment(final int taskId, String content) {
		HashMap<String, String> params = new HashMap<>();
		// to_user_id is sent only when a reply target was chosen in the popup. Otherwise the
		// comment goes to the task itself.
		if (commentPopup != null && commentPopup.getToUserId() != null) {
			params.put("to_user_id", commentPopup.getToUserId());
		}
		ApiRequestService.getInstance(activity).create_allreply(
				projectId, "gong_zuo_ren_wu", "task", taskId, content, params)
				.enqueue(new Callback<JSONObject>() {
					@Override public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
						HttpResult httpResult = new HttpResult(response.body());
						if (httpResult.isSuccess()) {
							// On success, clears the draft, hides the keyboard, clears the popup's
							// cached data, and reloads the whole list.
							etComment.setText(null);
							YUtils.hideSoftInputMethod(activity);
							commentPopup.cleanCacheData();
							loadComments(taskId);
						} else {
							YUtils.showToast(httpResult.getMessage());
						}
					}

					// Network failures are ignored with no message to the user.
					@Override public void onFailure(Call<JSONObject> call, Throwable t) {
					}
				});
	}

	//加载评论
	private void loadComments(int taskId) {
		ApiRequestService.getInstance(activity).queryAllreplyList(projectId, "gong_zuo_ren_wu", "task", taskId)
				.enqueue(new Callback<JSONObject>() {
					@Override public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
						HttpResult httpResult = new HttpResult(response.body());
						if (httpResult.isSuccess()) {
							// A null result array shows the empty placeholder. Otherwise the
							// shared list is replaced and the adapter is notified.
							if (httpResult.getResultArr() != null) {
								List<CommentBean> commentBeans = JSON.parseArray(httpResult.getResultArr().toString(), CommentBean.class);
								if (commentBeans != null) {
									emptyCommentView.setVisibility(View.GONE);

									comments.clear();
									comments.addAll(commentBeans);
									commentAdapter.notifyDataSetChanged();
								}
							} else {
								emptyCommentView.setVisibility(View.VISIBLE);
							}
						} else {
							YUtils.showToast(httpResult.getMessage());
						}
					}

					@Override public void onFailure(Call<JSONObject> call, Throwable t) {
					}
				});
	}

	//确认任务
	private void confirmTask(int taskId) {
		ApiRequestService.getInstance(activity).confirmed_task(projectId, taskId).enqueue(new Callback<JSONObject>() {
			@Override public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
				HttpResult httpResult = new HttpResult(response.body());
				if (httpResult.isSuccess()) {
					// Only records the confirmation for the back result. The labels are not
					// refreshed here.
					confirmed = true;
				} else {
					YUtils.showToast(httpResult.getMessage());
				}
			}

			@Override public void onFailure(Call<JSONObject> call, Throwable t) {
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads comments whenever a child returns 0x3EB, whatever the request code. The
		// comment-creation screen is started with request code 1001.
		if (resultCode == 0x3EB) {
			loadComments(taskId);
		}
	}

	private void cancelTask(int taskId) {
		ApiRequestService.getInstance(activity).cancel_task(projectId, taskId).enqueue(new Callback<JSONObject>() {
			@Override public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
				HttpResult httpResult = new HttpResult(response.body());
				if (httpResult.isSuccess()) {
					// On success, marks the task and every executor as -1, rewrites the labels,
					// and rebuilds the grid so each executor's state shows as cancelled.
					taskItem.setDouser_status(-1);
					updateDoState(-1);
					for (DouserBean userBean : doUsers) {
						userBean.setUser_status(-1);
					}

					lfTitleGridView.setAdapter(new TaskDoUserListViewAdapter(activity, doUsers)
							, 1).setAllCount(doUsers != null ? doUsers.size() : 0);
				} else {
					YUtils.showToast(httpResult.getMessage());
				}
			}

			@Override public void onFailure(Call<JSONObject> call, Throwable t) {

			}
		});
	}

	private void completeTask(int taskId) {
		ApiRequestService.getInstance(activity).complete_task(projectId, taskId).enqueue(new Callback<JSONObject>() {
			@Override public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
				HttpResult httpResult = new HttpResult(response.body());
				if (httpResult.isSuccess()) {
					// Only doUser and the doUsers entries with its user_id move to 2. Other
					// executors keep their status.
					doUser.setUser_status(2);
					updateDoState(2);
					for (DouserBean douserBean : doUsers) {
						if (doUser.getUser_id() == douserBean.getUser_id()) {
							douserBean.setUser_status(2);
						}
					}
					lfTitleGridView.setAdapter(new TaskDoUserListViewAdapter(activity, doUsers)
							, 1).setAllCount(doUsers != null ? doUsers.size() : 0);
				} else {
					YUtils.showToast(httpResult.getMessage());
				}
			}

			@Override public void onFailure(Call<JSONObject> call, Throwable t) {

			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public void queryTaskDetail(int taskId) {
		ApiRequestService.getInstance(activity).query_task_by_id(projectId, taskId)
				.enqueue(new Callback<JSONObject>() {
					@Override public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
						HttpResult httpResult = new HttpResult(response.body());
						// The detail view is revealed only after a successful, non-null parse. Any
						// failure leaves the screen hidden.
						if (httpResult.isSuccess() && httpResult.getResult() != null) {
							taskItem = JSON.parseObject(httpResult.getResult().toString(), TaskItem.class);
							if (taskItem != null) {
								showTaskDetail(taskItem);

								sllv.setVisibility(View.VISIBLE);
								commentView.setVisibility(View.VISIBLE);
							}
						}
					}

					@Override public void onFailure(Call<JSONObject> call, Throwable t) {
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

	@Override
	public void submit(String str, boolean isSubmit) {
		if (isSubmit) {
			if (str.trim().length() > 0) {
				submitComment(taskId, str.trim());
				etComment.setText("");
				shouldRestoreComment = false;
			} else {
				YUtils.showToast("请输入评论内容");
			}
		} else {
			etComment.setText(str);
		}
	}

	@Override
	public void onSoftKeyboardOpened(int keyboardHeightInPx) {
	}

	@Override
	public void onSoftKeyboardClosed() {
		// A keyboard close hands control back to the popup through fanHui, unless a submit already
		// happened.
		if (shouldRestoreComment && commentPopup != null) {
			commentPopup.fanHui();
		}
	}

	@Override public void onDelete() {
		// Checks the shared list the adapter shows, and reveals the placeholder once it is empty.
		if (comments != null && comments.size() == 0) {
			emptyCommentView.setVisibility(View.VISIBLE);
		}
	}

	@Override public void onReply(int position) {
		// Users cannot reply to their own comments. Otherwise the popup gets the author's id as
		// to_user_id and an "@name" hint before it is shown.
		if (comments.get(position).getUser_id() != MyPreferences.getUid(activity)) {
			if (commentPopup == null) {
				commentPopup = new CommentPopupwindow(this, etComment.getText().toString(), this);
			}
			commentPopup.setToUserId(String.valueOf(comments.get(position).getUser_id()));
			commentPopup.setHintStr("@" + comments.get(position).getUser_realname());
			Point point = YUtils.getNavigationBarSize(this);
			commentPopup.showAtLocation((View) findViewById(
					R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
					point.y);
			overridePendingTransition(0,0);
		}
	}

	@OnClick(R.id.tv_create_task_comment)
	public void onViewClicked() {
		// The double-click guard stops two copies of the creation screen from opening.
		if (!YUtils.isFastDoubleClick()) {
			startActivityForResult(new Intent(activity, NewTaskCommentActivity.class)
					.putExtra("objectid", taskId)
					.putExtra("title", "新建任务栏动态")
					.putExtra("typeflag", "task")
					.putExtra("flag", "gong_zuo_ren_wu"), 1001);
		}
	}
}
