/*
 * Shows one image-type file record: its title, uploader, relative creation time, its images and
 * its comments. onCreate first calls initViews, which reads the record from the "images" intent
 * extra, and then starts the comment query with queryPL. It then asks FileDownloadUtils for image
 * URLs by file id and passes it tmpMainHandler, whose message what 0 refreshes the image adapter.
 * The static handler lets other code report a posted comment, which makes this screen query the
 * comments again. Tapping an image opens GalleryActivity, the share button opens a people picker,
 * and the write-comment text opens a comment popup.
 */
package com.lanlevio.youneed.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.view.NoScrollListView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.adapter.AppFileCommentAdapter;
import com.lanlevio.youneed.adapter.AppImgsAdapter;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.base.BaseActivity;
import com.lanlevio.youneed.dialog.AbstractBaseAlert;
import com.lanlevio.youneed.dialog.OkAlertDialog;
import com.lanlevio.youneed.dialog.OkCancelAlertDialog;
import com.lanlevio.youneed.httprequest.HttpCallBackFactory;
import com.lanlevio.youneed.httprequest.HttpCallBackSample;
import com.lanlevio.youneed.httprequest.HttpCallResultBack;
import com.lanlevio.youneed.httprequest.HttpResult;
import com.lanlevio.youneed.model.AppItem_file;
import com.lanlevio.youneed.model.File_Group;
import com.lanlevio.youneed.model.PLContent;
import com.lanlevio.youneed.model.Person;
import com.lanlevio.youneed.multpicsupload.GalleryActivity;
import com.lanlevio.youneed.popwindow.CommentPopupWindow;
import com.lanlevio.youneed.utils.FileDownloadUtils;
import com.lanlevio.youneed.utils.YUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ImagesActivity extends BaseActivity implements View.OnClickListener {

	private AppImgsAdapter appImgsAdapter;
	private NoScrollListView noScrollListViewImgs;
	private Button btnShare;
	private TextView txtTit;
	private TextView txtSC;
	private TextView txtSCTime, tvWriteComment, tvCommentCount;
	private List<PLContent> pls;
	private AppItem_file appItem_file;
	private Handler tmpMainHandler;
	private TextView message_title;
	private File_Group fileGroup;
	/**
	 * Holds this activity so anonymous listeners can use it as the Context for intents, since
	 * `this` inside them is the listener.
	 */
	private ImagesActivity instence;
	private NoScrollListView lv_imagelist_comment;
	private AppFileCommentAdapter adapter_pl;
	private int commentNums;
	/**
	 * Static, so it refers to the handler of the most recently created instance; a message with
	 * what 0 shows a toast and queries the comments again.
	 */
	public static Handler handler;
	/**
	 * Filled only with ids of files whose is_downloadBig is 0, then passed to getUrlByFile.
	 */
	private List<Integer> fileids = new ArrayList<Integer>();
	// 评论内容
	private List<PLContent> plContents = new ArrayList<PLContent>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instence = this;
		this.setContentView(R.layout.appimages);
		initViews();
		// queryPL reads appItem_file and fileGroup, so it must run after initViews has set them.
		queryPL();
		tmpMainHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 0) {
					appImgsAdapter.notifyDataSetChanged();
				}
			}
		};

		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// 处理评论返回的消息
				if (msg.what == 0) {
					// 刷新数据
					YUtils.showToast(context,"评论成功");
					// Posting defers queryPL to a later pass of the main loop instead of running
					// the network request inside handleMessage.
					post(new Runnable() {
						@Override
						public void run() {
							queryPL();
						}
					});

				}
			}
		};

		noScrollListViewImgs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				if (!YUtils.isFastDoubleClick()) {
					MobclickAgent.onEvent(context, "myproject-project-files-xiangxi-2");
					Intent intent = new Intent(instence, GalleryActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("file", appItem_file);
					intent.putExtra("flag", "look");
					// The tapped row position, which GalleryActivity receives under "ID" together
					// with the whole record.
					intent.putExtra("ID", i);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		});
		// When the record carries a file list, only entries with is_downloadBig 0 are requested;
		// for example, flags 0, 1, 0 request two ids.
		if (appItem_file != null && appItem_file.getFileList() != null && appItem_file.getFileList().size() > 0) {
			int fileListSize = appItem_file.getFileList().size();
			for (int i = 0; i < fileListSize; i++) {
				if (appItem_file.getFileList().get(i).getIs_downloadBig() == 0) {
					fileids.add(appItem_file.getFileList().get(i).getId());
				}
			}
			FileDownloadUtils.getUrlByFile(fileids, tmpMainHandler, false, null, null);
		}else{
			List<Integer> ids = new ArrayList<>();
			// Otherwise the files string loses its first and last character and is split on
			// commas, so "[12,15]" yields "12" and "15". An empty body gives one empty string,
			// which is caught just below.
			String[] fileIds = appItem_file.getFiles().substring(1,appItem_file.getFiles().length()-1).split(",");
			if(fileIds==null || fileIds.length<=0 || fileIds[0].isEmpty()){
				// Returning here also skips creating and setting appImgsAdapter, so the image list
				// gets no adapter.
				return;
			}
			for (int i = 0; i < fileIds.length; i++) {
				// parseInt throws NumberFormatException on any entry that is not a plain integer,
				// for example " 15" with a leading space.
				ids.add(Integer.parseInt(fileIds[i]));
			}
			FileDownloadUtils.getUrlByFile(ids, tmpMainHandler, false, null, null);
		}
		 // The adapter is built from the same appItem_file whose files were requested above, and
		 // tmpMainHandler refreshes this adapter.
		 appImgsAdapter = new AppImgsAdapter(appItem_file, context);
		 noScrollListViewImgs.setAdapter(appImgsAdapter);

	}

	private void initViews() {
		appItem_file = (AppItem_file) getIntent().getSerializableExtra("images");
		message_title = (TextView) findViewById(R.id.message_title);
		fileGroup = appItem_file.getFileGroup();
		message_title.setText(fileGroup.getName());
		noScrollListViewImgs = (NoScrollListView) findViewById(R.id.lv_app_img);
		txtTit = (TextView) findViewById(R.id.txtTit);
		txtSC = (TextView) findViewById(R.id.txtSC);
		txtSCTime = (TextView) findViewById(R.id.txtSCTime);
		tvWriteComment = (TextView) findViewById(R.id.tv_write_comment);
		tvWriteComment.setOnClickListener(this);
		tvCommentCount = (TextView) findViewById(R.id.tv_comment_count);
		lv_imagelist_comment = (NoScrollListView) findViewById(R.id.lv_imagelist_comment);
		pls = new ArrayList<PLContent>();
		// The comment adapter is bound to the plContents list object itself, so queryPL must clear
		// and refill that list rather than replace it.
		adapter_pl = new AppFileCommentAdapter(this.getApplicationContext(), plContents);
		lv_imagelist_comment.setAdapter(adapter_pl);

		txtTit.setText(appItem_file.getTitle());
		txtSC.setText(appItem_file.getUser_realname());
		// create_time is a date string, turned into a long value and then into relative text.
		txtSCTime.setText(YUtils.getDateAgo(YUtils.stringDateToLong(appItem_file.getCreate_time())));

		btnShare = (Button) findViewById(R.id.btn_share);
		btnShare.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	public void queryPL() {
		// Clearing happens before the request, so old comments stay in the list until the response
		// refills it, and the adapter is only notified when the response has data.
		plContents.clear();
		RequestParams params = new RequestParams();
		params.addBodyParameter("object_id", appItem_file.getId() + "");
		params.addBodyParameter("flag", fileGroup.getFlag());
		params.addBodyParameter("type", "0");
		params.addBodyParameter("project_id", appItem_file.getProject() + "");
		HttpCallBackSample callBackSample = HttpCallBackFactory.initRequest(HttpCallBackFactory.TYPE.QUERY_REPLAY_FILERECORD_BY_ID, new HttpCallResultBack() {

			@Override
			public void doResult(HttpResult result) {
				if (result.isSuccess()) {
					if (result.getResultArr() != null && result.getResultArr().length() > 0) {
						List<PLContent> plContentList = JSON.parseArray(result.getResultArr().toString(), PLContent.class);
						plContents.addAll(plContentList);
						adapter_pl.notifyDataSetChanged();
						// The count is the size of this response alone; five returned entries show
						// "评论(5)".
						tvCommentCount.setText("评论(" + plContentList.size() + ")");
					} else {
						// An empty or missing result array still counts as success and shows a
						// count of zero.
						tvCommentCount.setText("评论(0)");
					}

				} else {
					// Error results go to NeedApplication.failureResult, and doFailure does
					// nothing, so the count text keeps its previous value in both cases.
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

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_share:
				List<Person> persons = new ArrayList<>();
				Intent itShenHe = new Intent(context, AddTaskSelectPeopleActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("object", appItem_file);
				// An empty list is passed as the initial selection of people.
				bundle.putSerializable("person", (Serializable) persons);
				itShenHe.putExtras(bundle);
				// The picker receives type 2 and flag "AF" alongside the record.
				itShenHe.putExtra("type", 2);
				itShenHe.putExtra("flag", "AF");
				startActivity(itShenHe);
				break;
			case R.id.tv_write_comment:
				CommentPopupWindow commentPopupWindow = new CommentPopupWindow(context, appItem_file, "APPFILE");
				commentPopupWindow.setFocusable(true);
				// setSoftInputMode keeps only the last value set, so the resize mode set in the
				// next call is the one that applies.
				commentPopupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
				// 输入法弹出时调整窗口大小
				commentPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
				// The popup is given appItem_file and "APPFILE"; a successful comment is reported
				// back through the static handler with what 0.
				commentPopupWindow.showAtLocation(tvWriteComment, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				break;
		}
	}

	/**
	 * Checks the current project status from NeedApplication's holder: 2 shows a project-closed
	 * notice whose OK does nothing, 1 offers a recharge that opens CommonWebViewActivity with type
	 * "chongzhi", and any other status does nothing.
	 */
	View.OnClickListener onclick = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (NeedApplication.getHolder().getProject().getStatus() == 2) {
					new OkAlertDialog(context, context.getString(R.string.xiangmuyiguanbi), new AbstractBaseAlert.OnPressOKButtonListener() {
						@Override
						public void onOKButtonPressed() {
						}
					}).show();
				} else if (NeedApplication.getHolder().getProject().getStatus() == 1) {
					new OkCancelAlertDialog(context, context.getString(R.string.xiangmuyiqianfei), context.getString(R.string.txt_chongzhi), new AbstractBaseAlert.OnPressOKButtonListener() {
						@Override
						public void onOKButtonPressed() {
							Intent it = new Intent(context, CommonWebViewActivity.class);
							it.putExtra("type", "chongzhi");
							startActivity(it);
						}
					}).show();
				}
			}
		};

}
