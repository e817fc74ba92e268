package com.lanlevio.youneed.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.http.RequestParams;
import com.view.NoScrollListView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.adapter.AppFileCommentAdapter;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.base.BaseActivity;
import com.lanlevio.youneed.httprequest.HttpCallBackFactory;
import com.lanlevio.youneed.httprequest.HttpCallBackSample;
import com.lanlevio.youneed.httprequest.HttpCallResultBack;
import com.lanlevio.youneed.httprequest.HttpResult;
import com.lanlevio.youneed.model.PLContent;
import com.lanlevio.youneed.model.PMWorkTaskBean;
import com.lanlevio.youneed.model.Person;
import com.lanlevio.youneed.popwindow.CommentPopupWindow;
import com.lanlevio.youneed.utils.YUtils;

import java.util.ArrayList;
import java.util.List;

public class AppTaskDetailActivity extends BaseActivity implements View.OnClickListener {
	private Button btnBack;
	private TextView tvContent;
	private TextView tvAddress;
	private TextView tvTime;
	private TextView tvIsAllday;
	private TextView tvShenhe;
	private TextView tvZhixing;
	private TextView tvTixing;
	private TextView tvBeizhu;
	private NoScrollListView nlvComment;
	private AppFileCommentAdapter commentAdapter;
	public static Handler handler;
	private TextView tvTitle;
	private Button btnShare;
	private Button btnOk;
	private Button btnRefuse;
	private Button btnBegin;
	private Button btnOver;
	private int commentNums;
	private TextView tvWriteComment;
	private TextView tvCommentCount;
	private PMWorkTaskBean pm = new PMWorkTaskBean();
	private LinearLayout llBtns;
	private LinearLayout llBegin;
	private List<PLContent> plContentList = new ArrayList<PLContent>();
	private ArrayList<Person> persons = new ArrayList<>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_task_detail);
		initView();
		// The task arrives as a serializable extra under "task" and replaces the empty default
		// bean, so launching this screen without that extra fails here.
		pm = (PMWorkTaskBean) getIntent().getExtras().getSerializable("task");
		// Status 0, 1 and 4 show only the start/finish row, and only to the task's executor;
		// status 2 shows approve/refuse only to the checker. Any other status leaves both rows as
		// the layout defines them.
		if (pm.getStatus() == 0 || pm.getStatus() == 4) {
			if (pm.is_my_do()) {
				llBtns.setVisibility(View.GONE);
				llBegin.setVisibility(View.VISIBLE);
			} else {
				llBtns.setVisibility(View.GONE);
				llBegin.setVisibility(View.GONE);
			}
		}
		if (pm.getStatus() == 2) {
			if (pm.is_my_check()) {
				llBtns.setVisibility(View.VISIBLE);
				llBegin.setVisibility(View.GONE);
			} else {
				llBtns.setVisibility(View.GONE);
				llBegin.setVisibility(View.GONE);
			}
		}
		if (pm.getStatus() == 1) {
			if (pm.is_my_do()) {
				llBtns.setVisibility(View.GONE);
				llBegin.setVisibility(View.VISIBLE);
			} else {
				llBtns.setVisibility(View.GONE);
				llBegin.setVisibility(View.GONE);
			}
		}
		tvContent.setText(pm.getTitle());

		tvAddress.setText(pm.getAddress());
		// Start and end are shown as given, joined by "-", for example "08:00-10:00".
		tvTime.setText(pm.getStart_time() + "-" + pm.getEnd_time());

		if (pm.isIn_all_day()) {
			tvIsAllday.setText("全天任务");
		} else {
			tvIsAllday.setText("非全天任务");
		}

		tvShenhe.setText(pm.getChecker_realname());

		String zhixing = "";
		// Names are joined with six spaces, which also trail the last name. With no executors the
		// label is empty.
		for (int i = 0; i < pm.getDouser().size(); i++) {
			zhixing += pm.getDouser().get(i).getDouser_realname() + "      ";
		}
		tvZhixing.setText(zhixing);

		if (pm.getAlert() == null || pm.getAlert().size() == 0) {
			tvTixing.setText("无提醒");
		} else {
			// Only the first alert is shown. A minute value not listed here leaves the label as
			// the layout defines it.
			switch (pm.getAlert().get(0).getMinute()) {
			case 0:
				tvTixing.setText("事件发生时");
				break;
			case 5:
				tvTixing.setText("5分钟前");
				break;
			case 15:
				tvTixing.setText("15分钟前");
				break;
			case 30:
				tvTixing.setText("30分钟前");
				break;
			case 60:
				tvTixing.setText("1小时前");
				break;
			case 120:
				tvTixing.setText("2小时前");
				break;

			default:
				break;
			}
		}

		tvBeizhu.setText(pm.getDesc());
		queryFlagComments();

		// A static field, so only the most recently created detail screen gets these messages.
		// Only what == 0 is acted on: it reloads the comments and confirms the post.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == 0) {
					queryFlagComments();
					YUtils.showToast(context, "评论成功");
				}

			}
		};
	}

	private void initView() {
		btnBack = (Button) findViewById(R.id.btnExit);
		btnBack.setOnClickListener(this);
		btnShare = (Button) findViewById(R.id.btn_share);
		btnShare.setOnClickListener(this);
		btnOk = (Button) findViewById(R.id.btn_task_detail_ok);
		btnOk.setOnClickListener(this);
		btnRefuse = (Button) findViewById(R.id.btn_task_detail_refuse);
		btnRefuse.setOnClickListener(this);
		btnBegin = (Button) findViewById(R.id.btn_task_detail_begin);
		btnBegin.setOnClickListener(this);
		btnOver = (Button) findViewById(R.id.btn_task_detail_over);
		btnOver.setOnClickListener(this);

		tvTitle = (TextView) findViewById(R.id.message_title);
		tvTitle.setText("工作任务");

		tvContent = (TextView) findViewById(R.id.tv_task_detail_content);
		tvAddress = (TextView) findViewById(R.id.tv_task_detail_address);
		tvTime = (TextView) findViewById(R.id.tv_task_detail_time);
		tvIsAllday = (TextView) findViewById(R.id.tv_task_detail_is_allday);
		tvShenhe = (TextView) findViewById(R.id.tv_task_detail_shenhe);
		tvZhixing = (TextView) findViewById(R.id.tv_task_detail_zhixing);
		tvZhixing.setOnClickListener(this);
		tvTixing = (TextView) findViewById(R.id.tv_task_detail_tixing);
		tvBeizhu = (TextView) findViewById(R.id.tv_task_detail_beizhu);
		llBtns = (LinearLayout) findViewById(R.id.ll_task_detail_btns);
		llBegin = (LinearLayout) findViewById(R.id.ll_task_detail_begin);
		tvCommentCount = (TextView) findViewById(R.id.tv_work_baogao_comment_count);
		tvWriteComment = (TextView) findViewById(R.id.tv_work_baogao_write_comment);
		tvWriteComment.setOnClickListener(this);
		nlvComment = (NoScrollListView) findViewById(R.id.lv_work_baogao_comment);
		commentAdapter = new AppFileCommentAdapter(context, plContentList);
		nlvComment.setAdapter(commentAdapter);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnExit:
			finish();
			break;
		case R.id.tv_task_detail_zhixing:
			Intent itZhixing = new Intent(context, ZhixingPersActivity.class);
			Bundle bundle1 = new Bundle();
			bundle1.putSerializable("zhi", pm);
			itZhixing.putExtras(bundle1);
			startActivity(itZhixing);
			break;
		case R.id.btn_task_detail_ok:
			// The server gets is_check "1" for approve and "0" for refuse.
			checkTask("1");

			break;
		case R.id.btn_task_detail_refuse:
			checkTask("0");
			break;
		case R.id.btn_task_detail_begin:
			startTask();
			break;
		case R.id.btn_task_detail_over:
			finishTask();
			break;
		case R.id.tv_work_baogao_write_comment:
			// The popup gets the task and the "pm" marker; after a successful post, what == 0 sent
			// to the handler refreshes the list.
			CommentPopupWindow commentPopupWindow = new CommentPopupWindow(context, pm, "pm");
			commentPopupWindow.setFocusable(true);
			commentPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
			commentPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			commentPopupWindow.showAtLocation(tvWriteComment, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.btn_share:
			Intent itShenHe = new Intent(context, AddTaskSelectPeopleActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("object", pm);
			// This class never adds to persons, so the picker always receives an empty list.
			bundle.putSerializable("person", persons);
			itShenHe.putExtras(bundle);
			itShenHe.putExtra("type", 2);
			itShenHe.putExtra("flag", "task");
			startActivity(itShenHe);
			break;
		default:
			break;
		}

	}

	private void checkTask(String isOk) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("project_id", String.valueOf(NeedApplication.getHolder().getProject().getId()));
		params.addBodyParameter("flag", pm.getFileGroup().getFlag());
		params.addBodyParameter("task_id", String.valueOf(pm.getId()));
		params.addBodyParameter("is_check", isOk);
		HttpCallBackSample callBackSample = HttpCallBackFactory.initRequest(HttpCallBackFactory.TYPE.CHECK_TASK, new HttpCallResultBack() {

			@Override
			public void doResult(HttpResult result) {
				if (result.isSuccess()) {
					YUtils.showToast(AppTaskDetailActivity.this, "处理成功");
					// Only approve and refuse close the screen. Start and finish stay open and do
					// not update which buttons are shown.
					finish();
				} else {
					NeedApplication.failureResult(result);
				}

			}

			@Override
			public void doFailure() {

			}
		});
		callBackSample.setParams(params);
		NeedApplication.post(callBackSample);

	}

	private void startTask() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("project_id", String.valueOf(NeedApplication.getHolder().getProject().getId()));
		params.addBodyParameter("flag", pm.getFileGroup().getFlag());
		params.addBodyParameter("task_id", String.valueOf(pm.getId()));

		HttpCallBackSample callBackSample = HttpCallBackFactory.initRequest(HttpCallBackFactory.TYPE.START_TASK, new HttpCallResultBack() {

			@Override
			public void doResult(HttpResult result) {
				if (result.isSuccess()) {
					YUtils.showToast(AppTaskDetailActivity.this, "任务开始");
				} else {
					NeedApplication.failureResult(result);
				}

			}

			@Override
			public void doFailure() {

			}
		});
		callBackSample.setParams(params);
		NeedApplication.post(callBackSample);

	}

	private void finishTask() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("project_id", String.valueOf(NeedApplication.getHolder().getProject().getId()));
		// This request sends a fixed flag, while checkTask and startTask send the task's
		// file-group flag.
		params.addBodyParameter("flag", "gong_zuo_ren_wu");
		params.addBodyParameter("task_id", String.valueOf(pm.getId()));

		HttpCallBackSample callBackSample = HttpCallBackFactory.initRequest(HttpCallBackFactory.TYPE.COMPLETE_TASK, new HttpCallResultBack() {

			@Override
			public void doResult(HttpResult result) {
				if (result.isSuccess()) {
					YUtils.showToast(AppTaskDetailActivity.this, "任务完成");
				} else {
					NeedApplication.failureResult(result);
				}

			}

			@Override
			public void doFailure() {

			}
		});
		callBackSample.setParams(params);
		NeedApplication.post(callBackSample);

	}

	/**
	 * 评论列表
	 */
	private void queryFlagComments() {
		// The list is emptied before the request so a reload replaces the comments rather than
		// appending to them; the adapter only hears of it when a non-empty result arrives.
		plContentList.clear();
		RequestParams params = new RequestParams();
		// The project id comes from the task bean here, while the task actions take it from the
		// application holder's current project.
		params.addBodyParameter("project_id", pm.getProject() + "");
		params.addBodyParameter("flag", "gong_zuo_ren_wu");
		params.addBodyParameter("type", "0");
		params.addBodyParameter("object_id", pm.getId() + "");
		HttpCallBackSample httpCallBackSample = HttpCallBackFactory.initRequest(HttpCallBackFactory.TYPE.QUERY_FLAG_COMMENT, new HttpCallResultBack() {

			@Override
			public void doResult(HttpResult result) {
				if (result.isSuccess()) {
					if (result.getResultArr() != null && result.getResultArr().length() > 0) {
						List<PLContent> plContents = JSON.parseArray(result.getResultArr().toString(), PLContent.class);
						plContentList.addAll(plContents);
						commentAdapter.notifyDataSetChanged();
						// The count is the size of the returned array. If the request fails, the
						// label keeps its previous text.
						tvCommentCount.setText("评论(" + plContents.size() + ")");
					} else {
						tvCommentCount.setText("评论(0)");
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
