/*
 * Shows one EngineCheck record passed in the intent under "ec", lets its assigned user attach a
 * rectification photo with two text fields and submit them, and lists the record's comments.
 * onCreate binds views, sets which sections show from the record's status and owner, fills in the
 * text, queues pictures whose large version is not yet local, and asks FileDownloadUtils to fetch
 * them. Download results come back through tmpMainHandler as message 0 with arg1 holding the file
 * id, and the handler then loads that file's large image into the matching view. Submitting runs
 * in this order: the photo picker, then onActivityResult (which fills tempbitmap and bitmap), then
 * btnSubClick (which checks and uploads the photo), then update_enginecheck_by_group (which posts
 * the texts with status "true" and closes the screen on success). The static handler reloads
 * comments when it receives message 0.
 */
package com.lanlevio.youneed.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.view.NoScrollListView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.adapter.AppFileCommentAdapter;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.base.BaseActivity;
import com.lanlevio.youneed.dialog.AbstractBaseAlert.OnPressOKButtonListener;
import com.lanlevio.youneed.dialog.OkAlertDialog;
import com.lanlevio.youneed.dialog.OkCancelAlertDialog;
import com.lanlevio.youneed.httprequest.HttpCallBackFactory;
import com.lanlevio.youneed.httprequest.HttpCallBackSample;
import com.lanlevio.youneed.httprequest.HttpCallResultBack;
import com.lanlevio.youneed.httprequest.HttpCallResultBackUpdateEngineCheck;
import com.lanlevio.youneed.httprequest.HttpResult;
import com.lanlevio.youneed.interfaces.UploadImgListener;
import com.lanlevio.youneed.model.EngineCheck;
import com.lanlevio.youneed.model.PLContent;
import com.lanlevio.youneed.model.Person;
import com.lanlevio.youneed.model.UploadImgParams;
import com.lanlevio.youneed.popwindow.CommentPopupWindow;
import com.lanlevio.youneed.popwindow.SelectPicPopupWindow;
import com.lanlevio.youneed.utils.FileDownloadUtils;
import com.lanlevio.youneed.utils.StringUtils;
import com.lanlevio.youneed.common.utils.UploadImgUtils;
import com.lanlevio.youneed.utils.UploadImgsOrVedioUtils;
import com.lanlevio.youneed.utils.YUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AppJCChuliActivity extends BaseActivity implements OnClickListener {
	private BaseActivity instance;
	private Button btnSub;// 执行提交
	private Button btnShare;// 执行共享
	private RelativeLayout ll_jcchuli; // 处理区域
	private ImageView ivProblem, ivOverhaul;// 显示图片的IV
	private TextView tvUpload, tvUploadTime;// 上传人的姓名，上传时间
	private TextView tvUploadReview, tvUploadReviewTime;// 上传人的姓名，上传时间
	private EditText etOverhaul, etFucha;// 编辑整改描述
	private TextView tvProblemDes;// 显示问题描述
	private LinearLayout llfabu1, llzhenggai;
	private LinearLayout llComment;// 评论
	private TextView tvWriteComment;// 填写评论
	/**
	 * Record shown on this screen, read once from the intent in onCreate; almost every handler
	 * dereferences it, so the extra must be present and hold its picture file and file group.
	 */
	private EngineCheck engineCheck;
	private NoScrollListView lv_appjc_comment, lv_appjc_comment_sec;// 审核--评论
	private List<PLContent> pls, plsSec;// 评论的集合
	private AppFileCommentAdapter adapter_pl, adapter_pl_sec;
	private File tempFile;
	/**
	 * Compressed bytes of the chosen photo. A non-null value is how btnSubClick knows a photo was
	 * picked, and the back handlers treat it as unsaved input.
	 */
	private ByteArrayOutputStream bitmap;
	private TextView tvNums;
	private TextView message_title;// 计划名称
	/**
	 * Receives download-finished messages for the problem and rectification pictures; it is passed
	 * to every FileDownloadUtils.getUrlByFile call in this class.
	 */
	private Handler tmpMainHandler;

	private ImageView overhaulingIv;// 正在整改图标
	private ImageView overhauledIv;// 整改完成图标

	private LinearLayout llCommentSec;
	private TextView tvNumsSec;
	private TextView tvWriteCommentSec;// 填写评论

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setContentView(R.layout.appjcchuli);
		engineCheck = (EngineCheck) getIntent().getSerializableExtra("ec");
		initViews();
		// Message 0 means a file is now available and arg1 carries its id. Each image view is
		// refreshed only when arg1 equals that view's picture id, so one message never updates the
		// wrong view.
		tmpMainHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 0) {

					if (engineCheck.getPicFile() != null && msg.arg1 == engineCheck.getPre_pic()) {
						com.lanlevio.youneed.model.File fileModel;
						try {
							// Re-reads the file row from the local database because the download
							// stores the large URI there, not in the copy held by engineCheck.
							fileModel = NeedApplication.db.findById(com.lanlevio.youneed.model.File.class, engineCheck.getPre_pic());
							ImageLoader.getInstance().displayImage(fileModel.getFileUriBig(), ivProblem);
						} catch (DbException e) {
							e.printStackTrace();
						}
					}

					if (engineCheck.getChuliFile() != null && msg.arg1 == engineCheck.getChuli_pic()) {
						com.lanlevio.youneed.model.File fileModel;
						try {
							fileModel = NeedApplication.db.findById(com.lanlevio.youneed.model.File.class, engineCheck.getChuli_pic());
							ImageLoader.getInstance().displayImage(fileModel.getFileUriBig(), ivOverhaul);
						} catch (DbException e) {
							e.printStackTrace();
						}
					}
				}
			}
		};
		// Order matters: showData runs after llZGVisable and may override its visibilities, and
		// initfileids runs after showData so it can replace the upload placeholder with the
		// download icon or the real picture when a rectification picture already exists.
		llZGVisable();
		showData();
		initfileids();
		// fileids may be empty here, for example when both pictures are already local or absent;
		// the download call is still made.
		FileDownloadUtils.getUrlByFile(fileids, tmpMainHandler, false, null, null);
		queryPL();
		// Assigned after queryPL has started. Message 0 shows a success toast and queries the
		// comments again.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 0:
					YUtils.showToast(context, "评论成功");
					queryPL();
					break;

				default:
					break;
				}
			}
		};
	}

	/**
	 * Binds every view and creates the two comment lists before queryPL runs, because queryPL's
	 * callback clears and refills them. The share button starts hidden; showData or llZGVisable
	 * turn it on when needed.
	 */
	public void initViews() {
		message_title = (TextView) findViewById(R.id.message_title);
		btnShare = (Button) findViewById(R.id.btn_share);
		btnShare.setVisibility(View.GONE);
		btnShare.setOnClickListener(this);
		overhaulingIv = (ImageView) findViewById(R.id.overhauling_iv);
		overhauledIv = (ImageView) findViewById(R.id.overhauled_iv);
		llfabu1 = (LinearLayout) findViewById(R.id.llfabu1);
		llzhenggai = (LinearLayout) findViewById(R.id.llzhenggai);
		tvUpload = (TextView) findViewById(R.id.txtfabu);
		tvUploadReview = (TextView) findViewById(R.id.txtfabu1);
		tvUploadReviewTime = (TextView) findViewById(R.id.txtfabutime1);
		tvUploadTime = (TextView) findViewById(R.id.txtfabutime);
		tvProblemDes = (TextView) findViewById(R.id.txtECDesc);
		etOverhaul = (EditText) findViewById(R.id.etZgDesc);
		etFucha = (EditText) findViewById(R.id.etfucha);
		ivProblem = (ImageView) findViewById(R.id.ivWenTi);
		ivProblem.setOnClickListener(this);
		ivOverhaul = (ImageView) findViewById(R.id.ivZG);
		btnSub = (Button) findViewById(R.id.btnSub);
		btnSub.setOnClickListener(this);
		ll_jcchuli = (RelativeLayout) findViewById(R.id.llchuli);
		lv_appjc_comment = (NoScrollListView) findViewById(R.id.lv_appjc_comment);
		lv_appjc_comment_sec = (NoScrollListView) findViewById(R.id.lv_appjc_comment_sec);
		pls = new ArrayList<PLContent>();
		plsSec = new ArrayList<PLContent>();
		llComment = (LinearLayout) findViewById(R.id.ll_comment);
		llCommentSec = (LinearLayout) findViewById(R.id.ll_comment_sec);
		tvWriteCommentSec = (TextView) findViewById(R.id.tv_write_comment_sec);
		tvWriteComment = (TextView) findViewById(R.id.tv_write_comment);
		tvWriteComment.setOnClickListener(this);
		tvWriteCommentSec.setOnClickListener(this);
		tvNums = (TextView) findViewById(R.id.tv_comment_count);
		tvNumsSec = (TextView) findViewById(R.id.tv_comment_count_sec);
	}

	/**
	 * Ids of pictures whose large version still has to be fetched; filled once by initfileids and
	 * handed to the downloader in onCreate.
	 */
	private List<Integer> fileids = new ArrayList<Integer>();// 记录图片的ID

	/**
	 * For each picture id above zero, a large-download flag of 0 queues the id, and any other
	 * value shows the cached large URI at once. For example, pre_pic 12 with flag 0 and chuli_pic
	 * 0 gives fileids [12], and ivOverhaul shows the upload icon. The picture's file object must
	 * be attached whenever its id is positive.
	 */
	public void initfileids() {
		if (engineCheck.getPre_pic() > 0)
			if (engineCheck.getPicFile().getIs_downloadBig() == 0)
				fileids.add(engineCheck.getPre_pic());
			else {
				ImageLoader.getInstance().displayImage(engineCheck.getPicFile().getFileUriBig(), ivProblem);
			}
		if (engineCheck.getChuli_pic() <= 0)
			ivOverhaul.setImageResource(R.drawable.ic_pic_upload);
		if (engineCheck.getChuli_pic() > 0)
			if (engineCheck.getChuliFile().getIs_downloadBig() == 0) {
				ivOverhaul.setImageResource(R.drawable.ic_download);
				fileids.add(engineCheck.getChuli_pic());
			} else {
				ImageLoader.getInstance().displayImage(engineCheck.getChuliFile().getFileUriBig(), ivOverhaul);
			}
	}

	/**
	 * Status is compared with the string "true" through equals on getStatus, so a null status
	 * cannot reach this method. A finished record hides the upper comment block and opens the
	 * full-size viewer on tap. An unfinished record depends on ownership: its owner gets the
	 * rectification area and a tap-to-add-photo action, while anyone else gets the share button in
	 * place of submit.
	 */
	public void llZGVisable() {
		if (engineCheck.getStatus().equals("true")) {
			llComment.setVisibility(View.GONE);
			llzhenggai.setVisibility(View.VISIBLE);
			ivOverhaul.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					Intent intent = new Intent(getApplicationContext(), ImageInfoActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("imageurl", engineCheck.getChuliFile().getFileUriBig());
					intent.putExtras(bundle);
					startActivity(intent);
				}
			});
		} else {// 整改进行中,，显示整改和评论信息框
			// Ownership means the record's user equals the uid stored in the application holder.
			if (engineCheck.getUser() == NeedApplication.getHolder().getSpUid()) {
				llzhenggai.setVisibility(View.VISIBLE);
				llCommentSec.setVisibility(View.GONE);
				ivOverhaul.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {

						// Ignores a second tap that arrives too soon after the first, so the
						// picker or viewer is not opened twice.
						if (!YUtils.isFastDoubleClick()) {

							// With a rectification file attached, a download flag of 0 requests
							// it, and the result lands in tmpMainHandler, which matches arg1 with
							// chuli_pic. Any other flag opens the viewer. With no file attached,
							// the picker opens.
							if (engineCheck.getChuliFile() != null) {
								if (engineCheck.getChuliFile().getIs_download() == 0) {
									// This local list shadows the field, so the ids queued in
									// onCreate stay untouched.
									List<Integer> fileids = new ArrayList<Integer>();
									fileids.add(engineCheck.getChuli_pic());
									FileDownloadUtils.getUrlByFile(fileids, tmpMainHandler, false, null, null);
								} else {
									Intent intent = new Intent(getApplicationContext(), ImageInfoActivity.class);
									Bundle bundle = new Bundle();
									bundle.putString("imageurl", engineCheck.getChuliFile().getFileUriBig());
									intent.putExtras(bundle);
									startActivity(intent);
								}
							} else {
								// Hides the keyboard before the picker slides up from the bottom
								// of the processing area.
								InputMethodManager imm = (InputMethodManager) AppJCChuliActivity.this.getSystemService(INPUT_METHOD_SERVICE);
								imm.hideSoftInputFromWindow(instance.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
								// The two options are routed to itemsOnClick, which launches the
								// camera or the gallery.
								menuWindow = new SelectPicPopupWindow(AppJCChuliActivity.this, itemsOnClick, "拍照", "从相册中选取");
								menuWindow.showAtLocation(findViewById(R.id.llchuli), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
							}
						}
					}
				});
			} else {
				llzhenggai.setVisibility(View.GONE);
				btnSub.setVisibility(View.GONE);// 隐藏底部提交按钮
				btnShare.setVisibility(View.VISIBLE);
			}

		}
	}

	@Override
	public void onClick(View view) {
		// Routes taps on the problem picture, submit, share and both comment entries.
		switch (view.getId()) {
		case R.id.ivWenTi:// 点击查看发布图片的详情
			if (!YUtils.isFastDoubleClick()) {
				MobclickAgent.onEvent(context, "myproject-project-jc-xiangxi-2");
				// Same download-or-view choice as the rectification picture, but based on the
				// large-download flag; a download shows up later through tmpMainHandler.
				if (engineCheck.getPicFile().getIs_downloadBig() == 0) {
					List<Integer> fileids = new ArrayList<Integer>();
					fileids.add(engineCheck.getPre_pic());
					FileDownloadUtils.getUrlByFile(fileids, tmpMainHandler, false, null, null);
				} else {
					Intent intent = new Intent(getApplicationContext(), ImageInfoActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("imageurl", engineCheck.getPicFile().getFileUriBig());
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
			break;
		case R.id.btnSub:// 点击进行整改
			btnSubClick();
			break;
		case R.id.btn_share: // 点击进行共享后的处理
			// Opens the people selector with this record, an empty person list, type 2 and flag
			// "EG", which marks the shared object as this kind of record.
			List<Person> persons = new ArrayList<Person>();
			Intent itShenHe = new Intent(context, AddTaskSelectPeopleActivity.class);//执行共享时跳转到:共享对象界面
			Bundle bundleEG = new Bundle();
			bundleEG.putSerializable("object", engineCheck);
			bundleEG.putSerializable("person", (Serializable) persons);
			itShenHe.putExtras(bundleEG);
			itShenHe.putExtra("type", 2);
			itShenHe.putExtra("flag", "EG"); //进行标记要共享的对象
			startActivity(itShenHe);
			break;
		case R.id.tv_write_comment:// 点击进行评论
			// Creates a focusable popup so its text field can take the keyboard. Of the two
			// setSoftInputMode calls, the later one replaces the earlier, so the resize mode is
			// the one that applies.
			CommentPopupWindow commentPopupWindow = new CommentPopupWindow(context, engineCheck, "EG");
			commentPopupWindow.setFocusable(true);
			commentPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
			commentPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			commentPopupWindow.showAtLocation(tvWriteComment, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		// Opens the same comment popup for the lower comment block.
		case R.id.tv_write_comment_sec:
			CommentPopupWindow commentPopupWindowsec = new CommentPopupWindow(context, engineCheck, "EG");
			commentPopupWindowsec.setFocusable(true);
			commentPopupWindowsec.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
			commentPopupWindowsec.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			commentPopupWindowsec.showAtLocation(tvWriteComment, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		default:
			break;
		}
	}

	/**
	 * Checks run in this order: a closed project (status 2) shows an alert; an unpaid project
	 * (status 1) offers a recharge page; then a photo, the review text and the rectification text
	 * are each required. The text checks only test for zero length, so whitespace passes. The
	 * retry dialogs in update_enginecheck_by_group call this method again, so a retry redoes every
	 * check and uploads the image again.
	 */
	public void btnSubClick() {
		if (!YUtils.isFastDoubleClick()) {
			if (NeedApplication.getHolder().getProject().getStatus() == 2) {
				new OkAlertDialog(context, context.getString(R.string.xiangmuyiguanbi), new OnPressOKButtonListener() {
					@Override
					public void onOKButtonPressed() {
					}
				}).show();
				return;
			} else if (NeedApplication.getHolder().getProject().getStatus() == 1) {
				new OkCancelAlertDialog(context, context.getString(R.string.xiangmuyiqianfei), context.getString(R.string.txt_chongzhi), new OnPressOKButtonListener() {
					@Override
					public void onOKButtonPressed() {
						Intent it = new Intent(context, CommonWebViewActivity.class);
						it.putExtra("type", "chongzhi");
						startActivity(it);
					}
				}).show();
				return;
			} else if (bitmap == null) {
				YUtils.showToast(context, "请上传处理后的照片");
				return;

			} else if (etFucha.getText().toString().length() == 0) {
				YUtils.showToast(context, "复查意见不能为空");
				return;
			} else if (etOverhaul.getText().toString().length() == 0) {
				YUtils.showToast(context, "整改处理不能为空");
				return;
			}

			// 把处理好的图片先保存到本地，再上传
			bitmap = compressImage(tempbitmap);
			// Writes the picked image to a local file named by the current millisecond time,
			// because the uploader takes a File.
			tempFile = new File(saveBitmap(tempbitmap, new Date().getTime() + ""));

			// The progress dialog shown here is hidden on upload failure, or on a network failure
			// in the update callback.
			NeedApplication.showDialog("", "正在上传...", context);
			// The size passed is the byte count of the compressed stream made just above.
			UploadImgParams upLoadImg = new UploadImgParams("jpg", tempFile, bitmap.size(), new Date().getTime() + ".jpg", "project");
			UploadImgsOrVedioUtils.upLoadOneImg(upLoadImg, new UploadImgListener() {
				@Override
				public void onSuccess(List<String> ids) {
					update_enginecheck_by_group(ids);
				}

				@Override
				public void onFail() {
					NeedApplication.hideDialog();
				}
			});
		}
	}

	/**
	 * 
	 * 函数说明： 显示整改类数据
	 * 
	 */
	public void showData() {
		message_title.setText(engineCheck.getFileGroup().getName());
		// 发布问题区域
		overhaulingIv.setVisibility(View.VISIBLE);
		tvProblemDes.setText(engineCheck.getDesc());
		tvUpload.setText(engineCheck.getUser_realname());
		tvUploadTime.setText(engineCheck.getCreate_time());

		if (NeedApplication.getHolder().getSpUid() == engineCheck.getUser()) {
			llzhenggai.setVisibility(View.VISIBLE);// 显示整改区域
			if ("true".equals(engineCheck.getStatus())) {// 等于TRUE表示已经整改完成
				etFucha.setText(engineCheck.getFucha());
				etFucha.setCursorVisible(false);
				etFucha.setEnabled(false);
				llfabu1.setVisibility(View.VISIBLE);// 显示复查人
				tvUploadReview.setText(engineCheck.getUser_realname());
				etOverhaul.setText(engineCheck.getChuli());// 显示整改描述
				etOverhaul.setEnabled(false);// 描述不能编辑
				etOverhaul.setCursorVisible(false);// 隐藏光标
				tvUploadReviewTime.setText(engineCheck.getFinish_time());
				overhauledIv.setVisibility(View.VISIBLE);
				btnSub.setVisibility(View.GONE);
				btnShare.setVisibility(View.VISIBLE);
			} else {
				etFucha.setEnabled(true);
				etFucha.setCursorVisible(true);
				ivOverhaul.setImageResource(R.drawable.ic_pic_upload);
			}
		} else {
			if ("true".equals(engineCheck.getStatus())) {// 等于TRUE表示已经整改完成
				etFucha.setText(engineCheck.getFucha());
				etFucha.setCursorVisible(false);
				etFucha.setEnabled(false);
				llfabu1.setVisibility(View.VISIBLE);// 显示复查人
				tvUploadReview.setText(engineCheck.getUser_realname());
				etOverhaul.setText(engineCheck.getChuli());// 显示整改描述
				etOverhaul.setEnabled(false);// 描述不能编辑
				etOverhaul.setCursorVisible(false);// 隐藏光标
				tvUploadReviewTime.setText(engineCheck.getFinish_time());
				btnSub.setVisibility(View.GONE);
				btnShare.setVisibility(View.VISIBLE);
				overhauledIv.setVisibility(View.VISIBLE);
			} else {
				llzhenggai.setVisibility(View.GONE);
				btnSub.setVisibility(View.GONE);
				btnShare.setVisibility(View.VISIBLE);
			}

		}
	}

	// --------------------------------------显示弹出框---------------------------------------
	private SelectPicPopupWindow menuWindow; // 弹出框
	/**
	 * Image decoded from the latest picker result; it is cleared at the start of each
	 * onActivityResult and recompressed by btnSubClick before upload.
	 */
	Bitmap tempbitmap = null;
	int width, height;
	Matrix matrix;
	/**
	 * onActivityResult compares incoming request codes against these two values.
	 */
	final int REQUEST_CODE_CAMERA = 0;
	final int REQUEST_CODE_GALLERY = 1;
	/**
	 * The camera's output path, set before the camera launches and read back when the result
	 * returns. For a gallery pick it is replaced with the resolved path of the chosen image.
	 */
	private String filePath;

	// --------------------------------------弹出框点击事件---------------------------------------
	private OnClickListener itemsOnClick = new OnClickListener() {
		public void onClick(View v) {
			menuWindow.dismiss();
			switch (v.getId()) {
			case R.id.item_popupwindows_camera:
				// 拍照
				goCamera();
				break;
			case R.id.item_popupwindows_Photo:
				// 相册
				UploadImgUtils.getImageFromGallery(instance);
				break;
			default:
				break;
			}
		}
	};
	View.OnClickListener onclick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (NeedApplication.getHolder().getProject().getStatus() == 2) {
				new OkAlertDialog(context, context.getString(R.string.xiangmuyiguanbi), new OnPressOKButtonListener() {
					@Override
					public void onOKButtonPressed() {
					}
				}).show();
				return;
			} else if (NeedApplication.getHolder().getProject().getStatus() == 1) {
				new OkCancelAlertDialog(context, context.getString(R.string.xiangmuyiqianfei), context.getString(R.string.txt_chongzhi), new OnPressOKButtonListener() {
					@Override
					public void onOKButtonPressed() {
						Intent it = new Intent(AppJCChuliActivity.this.context, CommonWebViewActivity.class);
						it.putExtra("type", "chongzhi");
						startActivity(it);
					}
				}).show();
			}
		}
	};

	/**
	 * The target path is stored in filePath first, so the camera branch of onActivityResult can
	 * decode the same file.
	 */
	private void goCamera() {
		filePath = UploadImgUtils.iniFilePath(instance);
		UploadImgUtils.goCamera(instance, filePath);
	}

	// --------------------------------------回调照片处理---------------------------------------
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// If no new image decodes, tempbitmap stays null and bitmap keeps whatever an earlier pick
		// left in it.
		tempbitmap = null;// 清空上次的图片
		if (requestCode == REQUEST_CODE_GALLERY) {// 如果是相册图片
			// A gallery result without data ends the method, and the compression step below does
			// not run.
			if (data == null)
				return;
			if (resultCode == RESULT_OK && data != null) {
				// 获取相册图片的真实地址
				filePath = getPath(getApplicationContext(), data.getData());
				tempbitmap = getBitmap(filePath);
				// An image reported as rotated by 90 degrees is turned upright before it is shown
				// and compressed.
				if (tempbitmap != null && YUtils.readPictureDegree(filePath) == 90) {
					tempbitmap = UploadImgUtils.toturn(tempbitmap);
				}
				ll_jcchuli.setVisibility(View.VISIBLE);
				ivOverhaul.setImageBitmap(tempbitmap);
			}
		} // ---------当用相机获取照片时---------
		// resultCode is not checked for the camera; only a non-null decode updates the preview.
		if (requestCode == REQUEST_CODE_CAMERA) {
			tempbitmap = UploadImgUtils.getCompressedBitmap(instance, filePath);
			if (tempbitmap != null) {
				// 部分手机旋转了90度，处理一下
				if (YUtils.readPictureDegree(filePath) == 90) {
					tempbitmap = UploadImgUtils.toturn(tempbitmap);
				}
				ivOverhaul.setImageBitmap(tempbitmap);
			}
		}

		// ------------上传之前把图片处理好---------------
		if (tempbitmap != null) {
			bitmap = compressImage(tempbitmap);
			ivOverhaul.setImageBitmap(tempbitmap);
		}

	}

	// 提交整改文件
	public void update_enginecheck_by_group(List<String> fileids) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("fileid", StringUtils.stringJoin(fileids, ","));
		params.addBodyParameter("id", String.valueOf(engineCheck.getId()));
		params.addBodyParameter("chuli", etOverhaul.getText().toString());
		params.addBodyParameter("fucha", etFucha.getText().toString());
		params.addBodyParameter("project_id", engineCheck.getProject() + "");
		params.addBodyParameter("flag", engineCheck.getFileGroup().getFlag());
		params.addBodyParameter("status", "true");
		HttpCallResultBackUpdateEngineCheck httpCallResultBackUpdateEngineCheck = new HttpCallResultBackUpdateEngineCheck(new HttpCallResultBack() {
			@Override
			public void doResult(HttpResult result) {
				// A server-side error is reported through failureResult, and a retry dialog is
				// shown that reruns btnSubClick.
				if (!result.isSuccess()) {
					NeedApplication.failureResult(result);
					new OkCancelAlertDialog(context, "温馨提示", "重试", new OnPressOKButtonListener() {
						@Override
						public void onOKButtonPressed() {
							btnSubClick();
						}
					}).show();
				} else {
					YUtils.showToast(context, "提交成功");
					finish();
				}
			}

			@Override
			public void doFailure() {
				NeedApplication.hideDialog();
				new OkCancelAlertDialog(context, "温馨提示", "重试", new OnPressOKButtonListener() {
					@Override
					public void onOKButtonPressed() {
						btnSubClick();
					}
				}).show();
			}
		});
		httpCallResultBackUpdateEngineCheck.setParams(params);
		// The update callback is also given the record's file group along with the form.
		httpCallResultBackUpdateEngineCheck.setFile_group(engineCheck.getFileGroup());
		NeedApplication.post(httpCallResultBackUpdateEngineCheck);

	}

	/**
	 * 函数说明： 查询评论
	 * 
	 */
	public void queryPL() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("object_id", engineCheck.getId() + "");
		params.addBodyParameter("flag", engineCheck.getFileGroup().getFlag());
		params.addBodyParameter("type", "0");
		params.addBodyParameter("project_id", engineCheck.getProject() + "");
		HttpCallBackSample callBackSample = HttpCallBackFactory.initRequest(HttpCallBackFactory.TYPE.QUERY_REPLAY_FILERECORD_BY_ID, new HttpCallResultBack() {
			@Override
			public void doResult(HttpResult result) {
				if (result.isSuccess()) {
					pls.clear();
					plsSec.clear();
					try {
						// The result array is re-serialised and parsed into PLContent objects; a
						// parse error is printed and leaves both lists empty.
						List<PLContent> plContents = JSON.parseArray(result.getResultArr().toString(), PLContent.class);
						if (engineCheck.getStatus().equals("true")) {
							//评论在下面
							plsSec.addAll(plContents);
							adapter_pl_sec = new AppFileCommentAdapter(getApplicationContext(), plsSec);
							lv_appjc_comment_sec.setAdapter(adapter_pl_sec);
							tvNums.setText("(评论" + plsSec.size() + ")");
						} else {
							//评论在上面
							pls.addAll(plContents);
							adapter_pl = new AppFileCommentAdapter(getApplicationContext(), pls);
							lv_appjc_comment.setAdapter(adapter_pl);
							tvNumsSec.setText("(评论" + pls.size() + ")");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					NeedApplication.failureResult(result);
				}
			}

			// A network failure is ignored, and the lists keep their previous contents.
			@Override
			public void doFailure() {

			}
		});
		callBackSample.setParams(params);
		NeedApplication.post(callBackSample);
	}

	/**
	 * Static, so the handler can be reached without a reference to this activity instance; it is
	 * set in onCreate.
	 */
	public static Handler handler;

	@Override
	public void onResume() {
		super.onResume();
		// Together with the onPause call, this marks the page's start and end for the analytics
		// agent.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Text counts as entered only when it is non-empty after trimming, so a field holding "  "
	 * still lets the screen close. Any entered text or a compressed photo shows the back reminder
	 * in place of finishing.
	 */
	@Override
	public void onBackdialog(View scanBtn) {
		super.onBackdialog(scanBtn);
		if ((etFucha.getText().toString().trim() != null && !"".equals(etFucha.getText().toString().trim())) || (etOverhaul.getText().toString().trim() != null && !"".equals(etOverhaul.getText().toString().trim())) || (bitmap != null && bitmap.size() > 0)) {
			YUtils.backTixing(context);
		} else {
			finish();
		}
	}

	/**
	 * The hardware back key runs the same unsaved-input check and returns true, consuming the key
	 * event; other keys go to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if ((etFucha.getText().toString().trim() != null && !"".equals(etFucha.getText().toString().trim())) || (etOverhaul.getText().toString().trim() != null && !"".equals(etOverhaul.getText().toString().trim())) || (bitmap != null && bitmap.size() > 0)) {
				YUtils.backTixing(context);
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
