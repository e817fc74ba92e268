/*
 * Shows one file from a file group as a video page: the group name and file title, a preview image
 * and a comment list, with a share button and a write-comment entry. Entry 0 of the file's list is
 * the preview image and entry 1 is the video; tapping the preview plays entry 1 from its local
 * path or downloads it first. Download threads report to the instance handler, which drives the
 * progress dialog and opens VideoPlayActivity when done. Comments are fetched by queryPL on
 * creation and again whenever commentHandler receives message 0.
 */
package com.lanlevio.youneed.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.view.NoScrollListView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.adapter.AppFileCommentAdapter;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.base.BaseActivity;
import com.lanlevio.youneed.dialog.AbstractBaseAlert;
import com.lanlevio.youneed.dialog.CustomProgressBarDialog;
import com.lanlevio.youneed.dialog.OkCancelAlertDialog;
import com.lanlevio.youneed.httprequest.HttpCallBackFactory;
import com.lanlevio.youneed.httprequest.HttpCallBackSample;
import com.lanlevio.youneed.httprequest.HttpCallResultBack;
import com.lanlevio.youneed.httprequest.HttpResult;
import com.lanlevio.youneed.model.AppItem_file;
import com.lanlevio.youneed.model.File;
import com.lanlevio.youneed.model.File_Group;
import com.lanlevio.youneed.model.PLContent;
import com.lanlevio.youneed.model.Person;
import com.lanlevio.youneed.popwindow.CommentPopupWindow;
import com.lanlevio.youneed.utils.CheckHasNet;
import com.lanlevio.youneed.utils.FileDownloadUtils;
import com.lanlevio.youneed.utils.YUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FIleVedioActivity extends BaseActivity implements View.OnClickListener {

	private TextView tvFileTitle, tvFileTitleDes, messageTitle;
	private Button btnShare;
	private ImageView ivFile;
	// 当前文件
	private AppItem_file file;
	/**
	 * Ids of files to fetch for the preview; setViews adds entry 0's id when its large version is
	 * not on the device yet.
	 */
	private List<Integer> fileIds = new ArrayList<Integer>();
	/**
	 * Created in onCreate on the main thread, so messages posted by download threads are handled
	 * there: what 0 means the video download finished, what 1 carries progress in arg1 and arg2.
	 */
	private Handler handler;
	// 文件类型
	private File_Group fileGroup;
	/**
	 * Backs adapter_pl; queryPL clears and refills this same list object so the adapter sees the
	 * change.
	 */
	private List<PLContent> plContents = new ArrayList<>();
	private AppFileCommentAdapter adapter_pl;
	private NoScrollListView lv_imagelist_comment;
	/**
	 * Static so code outside this instance can post to it; each onCreate replaces it, so it
	 * targets the most recently created page. Message 0 means a comment was posted and triggers a
	 * reload.
	 */
	public static Handler commentHandler;
	private TextView tvWriteComment;
	private TextView tvCommentCount;
	/**
	 * Assigned just before each download thread starts, so it exists by the time the handler
	 * updates or dismisses it.
	 */
	private CustomProgressBarDialog mypDialog;
	private FIleVedioActivity instance;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setContentView(R.layout.filevedio);
		// Both extras are required: setViews and queryPL dereference file and fileGroup without
		// null checks.
		file = (AppItem_file) getIntent().getSerializableExtra("images");
		fileGroup = (File_Group) getIntent().getSerializableExtra("file_group");
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == 0) {
					// Download finished: close the progress dialogs, then hand the video's local
					// path to the player.
					mypDialog.dismiss();
					NeedApplication.closeDialog();
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					file.setFileList(null);
					bundle.putString("path", file.getFileList().get(1)
							.getLocalpathBig());
					intent.putExtras(bundle);
					intent.setClass(getApplicationContext(),
							VideoPlayActivity.class);
					startActivity(intent);
				}
				if (msg.what == 1) {
					// Progress update from the download thread; both args are passed straight to
					// the dialog.
					mypDialog.setProgress(msg.arg1,msg.arg2);
				}
			};
		};
		commentHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == 0) {
					// On this (the main) thread: a toast needs a looper.
					YUtils.showToast(context, "评论成功");
					queryPL();
				}
			}
		};
		// Views must be bound and the adapter attached before setViews and queryPL write into
		// them.
		initViews();
		setViews();
		queryPL();
	}

	private void initViews() {
		btnShare = (Button) findViewById(R.id.btn_share);
		btnShare.setOnClickListener(this);
		tvFileTitle = (TextView) findViewById(R.id.txt_filevdeio_title);
		tvFileTitleDes = (TextView) findViewById(R.id.file_title);
		ivFile = (ImageView) findViewById(R.id.file_image);
		messageTitle = (TextView) findViewById(R.id.message_title);
		ivFile.setOnClickListener(this);
		
		tvWriteComment = (TextView)findViewById(R.id.tv_write_comment);
		tvWriteComment.setOnClickListener(this);
		tvCommentCount = (TextView)findViewById(R.id.tv_comment_count);
		lv_imagelist_comment = (NoScrollListView) findViewById(R.id.lv_imagelist_comment);

		adapter_pl = new AppFileCommentAdapter(getApplicationContext(),
				plContents);
		lv_imagelist_comment.setAdapter(adapter_pl);
	}

	private void setViews() {
		messageTitle.setText(fileGroup.getName());
		tvFileTitle.setText(fileGroup.getName() + "描述");
		tvFileTitleDes.setText(file.getTitle());
		// A flag of 0 on the preview's large version means it is not on the device, so it is
		// fetched by id on a worker thread that fills ivFile; otherwise the stored local path is
		// shown through the image loader.
		if (file.getFileList().get(0).getIs_downloadBig() == 0) {
			fileIds.add(file.getFileList().get(0).getId());
			new Thread(new Runnable() {

				@Override
				public void run() {
					FileDownloadUtils.getUrlByFile(fileIds, ivFile, false);
				}
			}).start();
		} else {
			ImageLoader.getInstance().displayImage(
					file.getFileList().get(0).getLocalpathBig(), ivFile);
		}
	}

	/**
	 * 查询相关文件评论
	 */
	public void queryPL() {
		// Cleared first so each reload replaces the list instead of appending to it.
		plContents.clear();
		RequestParams params = new RequestParams();
		// Comments are looked up by this file's id, the group's flag, type 0 and the file's
		// project.
		params.addBodyParameter("object_id", "" + file.getId());
		params.addBodyParameter("flag", fileGroup.getFlag());
		params.addBodyParameter("type", "0");
		params.addBodyParameter("project_id", "" + file.getProject());
		HttpCallBackSample callBackSample = HttpCallBackFactory.initRequest(
				HttpCallBackFactory.TYPE.QUERY_REPLAY_FILERECORD_BY_ID,
				new HttpCallResultBack() {

					@Override
					public void doResult(HttpResult result) {
						if (result.isSuccess()) {
							// A null or empty array counts as zero comments and the label reads
							// 评论(0); three parsed entries would give 评论(3).
							if(result.getResultArr()!=null&&result.getResultArr().length()>0){
								List<PLContent> plContentList = JSON.parseArray(
										result.getResultArr().toString(),
										PLContent.class);
								plContents.addAll(plContentList);
								adapter_pl.notifyDataSetChanged();
								tvCommentCount.setText("评论("+plContentList.size()+")");
							}else{
								tvCommentCount.setText("评论("+0+")");
							}
						} else {
							// Server-reported failures are handed to the application's shared
							// handler.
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
			// The people picker receives this file as the object and an empty person list, with
			// type 2 and flag AF.
			List<Person> persons = new ArrayList<Person>();
			Intent itShenHe = new Intent(context, AddTaskSelectPeopleActivity.class);
			Bundle bundleEG = new Bundle();
			bundleEG.putSerializable("object", file);
			bundleEG.putSerializable("person", (Serializable) persons);
			itShenHe.putExtras(bundleEG);
			itShenHe.putExtra("type", 2);
			itShenHe.putExtra("flag", "AF");
			startActivity(itShenHe);
			break;
		case R.id.tv_write_comment:
			// The popup is anchored to the bottom centre of the window and made focusable so its
			// text field can take input.
			CommentPopupWindow commentPopupWindow = new CommentPopupWindow(context, file, "VD");
			commentPopupWindow.setFocusable(true);
			commentPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
			commentPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			commentPopupWindow.showAtLocation(tvWriteComment, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.file_image:
			// Entry 1 of the file list is the video; a null or empty path means it has no local
			// copy.
			String path = file.getFileList().get(1).getLocalpathBig();
			if (path == null || "".equals(path)) {
				downVedio();
			} else {
				java.io.File fileVedio = new java.io.File(path);
				// File.length() returns 0 for a file that does not exist as well as for an empty
				// one, so either case falls back to downloading.
				if (fileVedio == null || fileVedio.length() == 0) {
					downVedio();
				} else {
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putString("path", file.getFileList().get(1)
							.getLocalpathBig());
					intent.putExtras(bundle);
					intent.setClass(getApplicationContext(),
							VideoPlayActivity.class);
					startActivity(intent);
				}
			}
			break;
		}
	}

	private void downVedio() {
		// Holds only the video's id, the single file this download fetches.
		final List<Integer> files = new ArrayList<Integer>();
		files.add(file.getFileList().get(1).getId());
		// On mobile data the user must confirm before the download starts; on any other working
		// connection it starts at once, and with no connection only a toast is shown.
		if (CheckHasNet.isMobileNet(context)) {
			new OkCancelAlertDialog(context, "\b\b\b\b\b\b当前您使用的是流量，是否继续下载？",
					context.getString(R.string.ok),
					new AbstractBaseAlert.OnPressOKButtonListener() {
						@Override
						public void onOKButtonPressed() {
							// The dialog is created and shown before the thread starts because the
							// handler's progress and completion messages act on it.
							mypDialog = new CustomProgressBarDialog(context,
									"文件正在下载中请稍后...", "");
							mypDialog.show();

							new Thread(new Runnable() {

								@Override
								public void run() {
									// Runs off the main thread; progress and completion come back
									// through handler.
									FileDownloadUtils.getUrlByFile(files,
											handler, false, null, file);
								}
							}).start();
						}
					}).show();
		} else {
			if (CheckHasNet.isNetWorkOk(context)) {
				mypDialog = new CustomProgressBarDialog(context, "文件正在下载中请稍后...",
						"");
				mypDialog.show();

				new Thread(new Runnable() {

					@Override
					public void run() {
						FileDownloadUtils.getUrlByFile(files, handler, false,
								null, file);
					}
				}).start();
			} else {
				YUtils.showLToast(context, "网络异常，请查看是否网络连接");
			}
		}
	}
}
