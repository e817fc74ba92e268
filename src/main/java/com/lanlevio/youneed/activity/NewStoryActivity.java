/*
 * Builds a story from a text body and one or more photos, each with its own short caption, and
 * publishes it in two steps. Photos come from the camera or the gallery through a popup. For each
 * photo, onActivityResult adds a caption row, storing the photo in imgList and the row in
 * addImgViews at the same index. On submit, uploadImgs writes each bitmap to a file and uploads
 * them all. sendStory then posts the text, the joined file ids and one caption per id, and the
 * filepath field carries the camera target from goCamera to the result.
 */
package com.lanlevio.youneed.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.base.BaseActivity;
import com.lanlevio.youneed.dialog.AbstractBaseAlert;
import com.lanlevio.youneed.dialog.OkAlertDialog;
import com.lanlevio.youneed.httprequest.HttpCallBackFactory;
import com.lanlevio.youneed.httprequest.HttpCallBackSample;
import com.lanlevio.youneed.httprequest.HttpCallResultBack;
import com.lanlevio.youneed.httprequest.HttpResult;
import com.lanlevio.youneed.interfaces.UploadImgListener;
import com.lanlevio.youneed.model.UploadImgParams;
import com.lanlevio.youneed.multpicsupload.ImageItem;
import com.lanlevio.youneed.popwindow.SelectPicPopupWindow;
import com.lanlevio.youneed.utils.StringUtils;
import com.lanlevio.youneed.common.utils.UploadImgUtils;
import com.lanlevio.youneed.utils.UploadImgsOrVedioUtils;
import com.lanlevio.youneed.utils.YUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 发布故事界面
 * 
 */
public class NewStoryActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Set to this in onCreate so the anonymous listeners can reach the activity for dialogs,
	 * toasts and inflation.
	 */
	private Activity context;
	private Button btnNewImg;
	private TextView tvContentNum;
	private EditText etContent;
	private Button btnExit, btnSub;
	private LinearLayout llNewImg;
	private Handler handler;
	private SelectPicPopupWindow menuWindow;
	/**
	 * Path of the photo being picked: goCamera sets it before the camera starts and
	 * onActivityResult reads it back, while a gallery result overwrites it with the chosen image's
	 * path.
	 */
	private String filepath;
	/**
	 * onActivityResult tells camera and gallery results apart by these two request codes.
	 */
	final int REQUST_CODE_CAMERA = 0;
	final int REQUEST_CODE_GALLERY = 1;
	private File tempFile = null;
	Bitmap tempbitmap = null;
	/**
	 * imgList and addImgViews stay parallel: the photo at index i belongs to the caption row at
	 * index i, which getContent and the long-press removal both rely on.
	 */
	private List<ImageItem> imgList = new ArrayList<ImageItem>();
	private int index = 0;
	/**
	 * Compressed copy of the most recently added photo; the back handlers treat a non-empty stream
	 * as unsaved work.
	 */
	private ByteArrayOutputStream bitmap;
	private List<Integer> fileIds = new ArrayList<Integer>();
	private List<String> imageContents = new ArrayList<String>(); // 新添加ImageView中的描述集合
	private List<View> addImgViews = new ArrayList<View>(); // 新添加ImageView的List

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = this;
		this.setContentView(R.layout.newstory);
		initViews();
		etContent.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String content = etContent.getText().toString();
				// Shows the body length against 500 after every edit.
				tvContentNum.setText(content.length() + "/500");
			}

		});

	}

	private void initViews() {
		tvContentNum = (TextView) findViewById(R.id.tv_new_story_title);
		btnNewImg = (Button) findViewById(R.id.btn_new_story);
		btnNewImg.setOnClickListener(this);
		etContent = (EditText) findViewById(R.id.et_new_story_content);
		llNewImg = (LinearLayout) findViewById(R.id.ll_new_story_image); // 存放的添加的ImageView的容器
		btnExit = (Button) findViewById(R.id.btnExit);
		btnSub = (Button) findViewById(R.id.btnSub);
		btnSub.setOnClickListener(this);
		btnExit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnExit:
			this.finish();
			break;
		case R.id.btnSub: // 上传文件
			uploadImgs();
			break;
		case R.id.btn_new_story: // 添加图片
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			// The keyboard is dismissed before the popup opens at the bottom of the screen.
			imm.hideSoftInputFromWindow(context.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			menuWindow = new SelectPicPopupWindow(context, itemsOnClick,
					"拍照", "从相册中选取");
			// 显示窗口
			menuWindow.showAtLocation(context.findViewById(R.id.ll_new_story),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
			break;

		}
	}

	// 上传图片
	private void uploadImgs() {
		// Requires non-empty trimmed text and at least one photo; if either is missing a toast is
		// shown and nothing is sent.
		String mContent = etContent.getText().toString().trim();
		if (mContent == null || "".equals(mContent)) {
			YUtils.showToast(context, "请输入您想表达的文字内容");
			return;
		}
		if (imgList == null || imgList.size() <= 0) {
			YUtils.showToast(context, "请至少选择一张照片");
			return;
		}

		// The dialog stays up until sendStory's callback or the upload failure hides it.
		NeedApplication.showDialog("", "正在上传...", context);
		List<UploadImgParams> listParams = new ArrayList<UploadImgParams>();
		// Each photo is written to a file named by the current time in milliseconds and wrapped as
		// a jpg upload with its byte length cast to int; the list keeps imgList order.
		for (int i = 0; i < imgList.size(); i++) {
			tempFile = new File(saveBitmap(imgList.get(i).getBitmap(), ""
					+ new Date().getTime()));
			UploadImgParams params = new UploadImgParams("jpg", tempFile,
					(int) tempFile.length(), new Date().getTime() + ".jpg",
					"user");
			listParams.add(params);
		}
		// onSuccess chains into sendStory with the returned ids; onFail hides the dialog and shows
		// an alert whose OK button closes the screen, discarding the story.
		UploadImgsOrVedioUtils.upLoadMulImgs(listParams, new UploadImgListener() {

			@Override
			public void onSuccess(List<String> fileids) {
				sendStory(fileids);
			}

			@Override
			public void onFail() {
				NeedApplication.hideDialog();
				new OkAlertDialog(context, "上传失败",
						new AbstractBaseAlert.OnPressOKButtonListener() {

							@Override
							public void onOKButtonPressed() {
								finish();
							}
						});
			}
		});

	}

	/**
	 * Captions are paired with ids by index, so fileids must come back in imgList order: caption i
	 * is sent as content_ plus fileids[i]. With ids 31 and 32 and captions "a" and "", it posts
	 * image_ids=31,32, content_31=a and an empty content_32.
	 */
	private void sendStory(List<String> fileids) {
		// Captions are read at send time, so edits made after a photo was picked are included.
		getContent();
		RequestParams params = new RequestParams();
		params.addBodyParameter("content", etContent.getText().toString()
				.trim());
		params.addBodyParameter("image_ids", StringUtils.stringJoin(fileids, ","));
		for (int i = 0; i < imageContents.size(); i++) {
			params.addBodyParameter("content_" + fileids.get(i), imageContents.get(i));
		}

		HttpCallBackSample callBack = HttpCallBackFactory.initRequest(
				HttpCallBackFactory.TYPE.SEND_STORY, new HttpCallResultBack() {

					@Override
					public void doResult(HttpResult result) {
						// On a server error the dialog is hidden but the screen stays open, so the
						// user can submit again.
						if (result.isSuccess()) {
							NeedApplication.hideDialog();
							YUtils.showToast(context, "上传成功");
							finish();
						} else {
							NeedApplication.failureResult(result);
							NeedApplication.hideDialog();
						}
					}

					@Override
					public void doFailure() {
						NeedApplication.hideDialog();
						YUtils.showToast(context, "上传失败");
					}
				});
		callBack.setParams(params);
		NeedApplication.post(callBack);
	}

	/**
	 * 拍照上传
	 */
	private void goCamera() {
		filepath = UploadImgUtils.iniFilePath(context); // 初始化图片路径
		UploadImgUtils.goCamera(context, filepath);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cleared first so that a pick yielding no bitmap adds no row.
		tempbitmap = null;

		if (requestCode == REQUEST_CODE_GALLERY) { // 相册
			// A gallery result without data returns before anything is added.
			if (data == null) {
				return;
			}
			if (resultCode == Activity.RESULT_OK) {
				if (data != null) {
					Uri uri = data.getData();
					filepath = getPath(getApplicationContext(), uri);
					tempbitmap = getBitmap(filepath);
				}
			}
		} else if (requestCode == REQUST_CODE_CAMERA) { // 拍照
			// The camera branch does not check resultCode; a row is added only if a bitmap is
			// loaded from filepath.
			tempbitmap = UploadImgUtils.getCompressedBitmap(context, filepath);
		}
		if (tempbitmap != null) {
			View view = LayoutInflater.from(context).inflate(
					R.layout.new_story_image, null);
			// Long press removes the row and, when it is found in addImgViews, the photo at the
			// same index, keeping both lists aligned.
			view.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					int pos = addImgViews.indexOf(v);
					if (pos >= 0) {
						addImgViews.remove(pos);
						imgList.remove(pos);
					}
					llNewImg.removeView(v);
					return true;
				}
			});
			final EditText editText = (EditText) view
					.findViewById(R.id.et_new_story);
			final TextView textView = (TextView) view
					.findViewById(R.id.tv_new_story_image_content_count);
			// Each caption has its own counter, shown against 20.
			editText.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					String content = editText.getText().toString();
					textView.setText(content.length() + "/20");

				}

			});
			llNewImg.addView(view);
			llNewImg.setVisibility(View.VISIBLE);
			ImageView imageview = (ImageView) view.findViewById(R.id.iv_newimg);
			// The compressed result is kept only in the bitmap field; the preview and the
			// ImageItem hold the uncompressed bitmap.
			bitmap = UploadImgUtils.compressImage(tempbitmap);
			imageview.setImageBitmap(tempbitmap);
			ImageItem item = new ImageItem();
			item.setBitmap(tempbitmap);
			item.setImagePath(filepath);
			imgList.add(item);
			addImgViews.add(view);
		}
	}

	// 将新添加ImageView的描述取出来，存在imageContents中，以便上传图像成功后将内容一块上传
	private void getContent() {
		// Clearing first keeps exactly one entry per row; empty captions are stored as "" so index
		// i still matches photo i.
		imageContents.clear();
		if (addImgViews != null && addImgViews.size() > 0) {
			for (int i = 0; i < addImgViews.size(); i++) {
				EditText et = (EditText) addImgViews.get(i).findViewById(
						R.id.et_new_story);
				String content = et.getText().toString().trim();
				if (content != null && !"".equals(content)) {
					imageContents.add(content);
				} else {
					imageContents.add("");
				}
			}
		}
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
	}

	@Override
	public void onBackdialog(View v) {
		// Finishes directly only when the text is empty and no compressed photo is held; otherwise
		// backTixing is called. super is called in both cases.
		if ("".equals(etContent.getText().toString().trim())
				&& (bitmap == null || bitmap.size() <= 0)) {
			finish();
		} else {
			YUtils.backTixing(context);
		}
		super.onBackdialog(v);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed here: it finishes when nothing was entered and otherwise calls
		// backTixing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if ("".equals(etContent.getText().toString().trim())
					&& (bitmap == null || bitmap.size() <= 0)) {
				finish();
			} else {
				YUtils.backTixing(context);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 为弹出窗口实现监听类
	 */
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {

		// The popup is dismissed before either source is started; the picked photo comes back
		// through onActivityResult.
		public void onClick(View v) {
			menuWindow.dismiss();
			switch (v.getId()) {
			case R.id.item_popupwindows_camera:
				goCamera();// 拍照
				break;
			case R.id.item_popupwindows_Photo:
				UploadImgUtils.getImageFromGallery(context); // 从相册中选择
				break;
			default:
				break;
			}
		}
	};
}
