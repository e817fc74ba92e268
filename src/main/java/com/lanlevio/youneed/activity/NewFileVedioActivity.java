/*
 * Collects a title and a short recorded video, uploads the video's thumbnail and then the video to
 * upload URLs handed out by the server, and registers both as one file in the current group. The
 * steps run on asynchronous callbacks and share state: path and vedioImgBitmap hold the chosen
 * video and its thumbnail, fileIds gathers the server ids in upload order, and file holds a local
 * draft. Each step starts the next only from its own success callback, so the calls always run in
 * order. Every failure path keeps the draft, and every retry restarts from the thumbnail.
 */
package com.lanlevio.youneed.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.base.BaseActivity;
import com.lanlevio.youneed.dialog.AbstractBaseAlert;
import com.lanlevio.youneed.dialog.OkCancelAlertDialog;
import com.lanlevio.youneed.httprequest.HttpCallBackFactory;
import com.lanlevio.youneed.httprequest.HttpCallBackSample;
import com.lanlevio.youneed.httprequest.HttpCallResultBack;
import com.lanlevio.youneed.httprequest.HttpResult;
import com.lanlevio.youneed.model.AppItem_file;
import com.lanlevio.youneed.model.File_Group;
import com.lanlevio.youneed.utils.StringUtils;
import com.lanlevio.youneed.utils.YUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for recording a video and uploading it as a file in a group. The chain runs: subImage
 * asks for an upload URL for the thumbnail, upload_thumbnail posts the thumbnail, subVdeioHttp asks
 * for the video URL, upload_video posts the video, and create_file_by_group registers both ids. A
 * failure at any step saves a local draft through saveVedio and offers a retry that restarts at
 * subImage.
 */
public class NewFileVedioActivity extends BaseActivity implements android.view.View.OnClickListener {

	private TextView message_title = null;

	private EditText file_title = null;
	/**
	 * Tapping this view either plays the draft's video or opens the recorder, depending on whether
	 * a draft was passed in.
	 */
	private ImageView image;

	private File_Group file_group;
	private Button btnSub;
	/**
	 * Draft record, either from the "images" extra or created by saveVedio; while non-null it has
	 * a database row, which a granted upload slot deletes.
	 */
	private AppItem_file file;
	/**
	 * Thumbnail of the current video; null means no video has been chosen, which blocks subImage
	 * and lets back close the screen without a prompt.
	 */
	private Bitmap vedioImgBitmap;
	/**
	 * Path of the video to upload; empty until a video is recorded or loaded from a draft.
	 */
	private String path = "";
	/**
	 * Server file ids for this upload: subImage clears the list and adds the thumbnail id, and
	 * subVdeioHttp appends the video id, giving for example [12, 34].
	 */
	private List<Integer> fileIds = new ArrayList<Integer>();
	/**
	 * The activity itself, passed to the progress dialog and to the back prompt.
	 */
	private BaseActivity instence;
	private Bitmap bitmap;
	private String NEW_IMAGE;
	private TextView txt_imgadd;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.instence = this;
		setContentView(R.layout.newvedio);

		// file_group must be present because initViews reads its name at once; the "images" extra
		// is optional and present only when reopening a draft.
		file_group = (File_Group) getIntent().getSerializableExtra("file_group");
		file = (AppItem_file) getIntent().getSerializableExtra("images");
		initViews();
	}

	private void initViews() {
		file_title = (EditText) findViewById(R.id.file_title);

		message_title = (TextView) findViewById(R.id.message_title);
		message_title.setText(file_group.getName());
		image = (ImageView) findViewById(R.id.file_image);
		image.setOnClickListener(this);
		txt_imgadd = (TextView) findViewById(R.id.txt_imgadd);
		txt_imgadd.setText(file_group.getName() + "描述:");
		// A draft's failed paths hold the thumbnail image at index 0 and the video at index 1, and
		// trim drops the space that the List.toString separator in saveVedio puts before the
		// second entry.
		if (file != null) {
			file_title.setText(file.getTitle());
			ImageLoader.getInstance().displayImage("file:/" + file.getMulFailFilePaths()[0], image);
			path = file.getMulFailFilePaths()[1].trim();
			// The thumbnail is regenerated from the video rather than read from the saved image,
			// so vedioImgBitmap is set whenever a draft is opened.
			vedioImgBitmap = YUtils.getVideoThumbnail(path);
		}
		btnSub = (Button) findViewById(R.id.btnSub);
		btnSub.setOnClickListener(this);

	}

	/**
	 * Third step: asks for an upload slot for the video, giving its size from File.length, which
	 * is 0 if nothing exists at path.
	 */
	private void subVdeioHttp() {

		MobclickAgent.onEvent(context, "myproject-project-bgimages-2-1");

		RequestParams params = new RequestParams();
		params.addBodyParameter("flag", file_group.getFlag());
		params.addBodyParameter("filetype", "mp4");
		params.addBodyParameter("size", "" + new File(path).length());
		params.addBodyParameter("group_type", "project");
		Date date = new Date();
		params.addBodyParameter("filename", date.getTime() + ".mp4");
		HttpCallBackSample callBackSample = HttpCallBackFactory.initRequest(HttpCallBackFactory.TYPE.GET_QN_UPLOAD_FILES_URL, new HttpCallResultBack() {

			@Override
			public void doResult(HttpResult result) {
				String token = null;
				String key = null;
				if (!result.isSuccess()) {
					btnSub.setEnabled(true);
					saveVedio();
					NeedApplication.hideDialog();
					new OkCancelAlertDialog(context, "上传失败，请稍后重试", "重试", new AbstractBaseAlert.OnPressOKButtonListener() {

						@Override
						public void onOKButtonPressed() {
							subImage();
						}
					}).show();
				} else if (result.getResult() != null) {
					// Reads the id, post URL and token and key; if token or key is missing, the
					// JSONException is only logged, no id is added, and upload_video still runs.
					Integer fileid = result.getResult().optInt("fileid");
					String posturl = result.getResult().optString("posturl");
					JSONObject params = result.getResult().optJSONObject("params");
					try {
						token = params.getString("token");
						key = params.getString("key");
						fileIds.add(fileid);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					upload_video(posturl, token, key);
					try {
						// The draft row is deleted as soon as the slot is granted, before the
						// video is sent; a later failure writes it back through saveVedio's
						// saveOrUpdate.
						if (file != null) {
							NeedApplication.db.delete(file);
						}
					} catch (DbException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void doFailure() {
				btnSub.setEnabled(true);
				saveVedio();
				NeedApplication.hideDialog();
				new OkCancelAlertDialog(context, "上传失败，请稍后重试", "重试", new AbstractBaseAlert.OnPressOKButtonListener() {

					@Override
					public void onOKButtonPressed() {
						subImage();
					}
				}).show();
			}
		});
		// Automatic loading is off here, so the progress dialog opened in subImage stays up until
		// a hideDialog call at the end or on failure.
		callBackSample.setLoading_auto(false);
		callBackSample.setParams(params);
		NeedApplication.post(callBackSample);
	}

	/**
	 * Fourth step: a multipart POST of the file at path, with the token and key from subVdeioHttp,
	 * to the URL it returned. Success moves on to create_file_by_group with the ids gathered so
	 * far.
	 */
	public void upload_video(String url, String token, String key) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("file", new File(path));
		params.addBodyParameter("token", token);
		params.addBodyParameter("key", key);

		NeedApplication.tempHttpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				create_file_by_group(fileIds);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				btnSub.setEnabled(true);
				saveVedio();
				NeedApplication.hideDialog();
				new OkCancelAlertDialog(context, "上传失败，请稍后重试", "重试", new AbstractBaseAlert.OnPressOKButtonListener() {

					@Override
					public void onOKButtonPressed() {
						subImage();
					}
				}).show();
			}
		});

	}

	/**
	 * Last step: links the uploaded ids to the group and project. The ids are joined with commas,
	 * so [12, 34] becomes "12,34", and the title is sent untrimmed.
	 */
	public void create_file_by_group(List<Integer> fileids) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("flag", file_group.getFlag());
		params.addBodyParameter("fileid", StringUtils.stringJoin(fileids, ","));
		params.addBodyParameter("title", file_title.getText().toString());
		params.addBodyParameter("project_id", NeedApplication.getHolder().getProject().getId() + "");
		HttpCallBackSample callBackSample = HttpCallBackFactory.initRequest(HttpCallBackFactory.TYPE.CREATE_FILE_BY_GROUP, new HttpCallResultBack() {

			@Override
			public void doResult(HttpResult result) {
				if (!result.isSuccess()) {
					btnSub.setEnabled(true);
					saveVedio();
					NeedApplication.hideDialog();
					new OkCancelAlertDialog(context, "上传失败，请稍后重试", "重试", new AbstractBaseAlert.OnPressOKButtonListener() {

						@Override
						public void onOKButtonPressed() {
							subImage();
						}
					}).show();
				} else {
					// On success the dialog closes, the screen finishes, the value saved under
					// NEW_IMAGE is removed and a toast confirms the upload.
					NeedApplication.hideDialog();
					finish();
					deleteSp(NEW_IMAGE);
					YUtils.showToast(context, "上传成功");
				}
			}

			@Override
			public void doFailure() {
				btnSub.setEnabled(true);
				saveVedio();
				NeedApplication.hideDialog();
				new OkCancelAlertDialog(context, "上传失败，请稍后重试", "重试", new AbstractBaseAlert.OnPressOKButtonListener() {

					@Override
					public void onOKButtonPressed() {
						subImage();
					}
				}).show();
			}
		});
		callBackSample.setLoading_auto(false);
		callBackSample.setParams(params);
		NeedApplication.post(callBackSample);
	}

	/**
	 * Second step: writes the thumbnail to a file named after the current milliseconds through
	 * saveBitmap and posts it with the token and key from subImage.
	 */
	public void upload_thumbnail(String url, String token, String key) {
		RequestParams params1 = new RequestParams();
		Date date = new Date();
		params1.addBodyParameter("file", new File(saveBitmap(vedioImgBitmap, "" + date.getTime())));
		params1.addBodyParameter("token", token);
		params1.addBodyParameter("key", key);
		NeedApplication.tempHttpUtils.send(HttpRequest.HttpMethod.POST, url, params1, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// Thumbnail is uploaded, now upload the video itself
				subVdeioHttp();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				btnSub.setEnabled(true);
				saveVedio();
				NeedApplication.hideDialog();
				new OkCancelAlertDialog(context, "上传失败，请稍后重试", "重试", new AbstractBaseAlert.OnPressOKButtonListener() {

					@Override
					public void onOKButtonPressed() {
						subImage();
					}
				}).show();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnSub:
			subImage();
			break;
		// Both branches use request code 200, which onActivityResult handles whether the player or
		// the recorder returns.
		case R.id.file_image:
			if (file != null) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("path", file.getMulFailFilePaths()[1].trim());
				intent.putExtras(bundle);
				intent.setClass(getApplicationContext(), VideoPlayActivity.class);
				// 启动播放界面
				startActivityForResult(intent, 200);
			} else {
				Intent intentMov = new Intent(context, RecordMovieActivity.class);
				startActivityForResult(intentMov, 200);
			}
			break;
		}
	}

	// Starts the upload chain: thumbnail first, then the video, then the file record
	private void subImage() {
		// A rapid repeat tap is ignored so the chain is not started twice; the title is checked
		// before the video, so only one toast shows.
		if (!YUtils.isFastDoubleClick()) {
			if (file_title.getText().toString().length() == 0) {
				YUtils.showToast(context, "请填写问题描述");
			} else if (vedioImgBitmap == null) YUtils.showToast(context, "请拍摄小视频");
			else {
				// This dialog stays open across all later steps, because each of them runs with
				// automatic loading turned off.
				NeedApplication.showDialog("", "正在上传...", instence);
				RequestParams params = new RequestParams();
				params.addBodyParameter("flag", file_group.getFlag());
				params.addBodyParameter("group_type", "project");
				params.addBodyParameter("filetype", "jpg");
				// The reported size is the byte count of the compressed thumbnail.
				params.addBodyParameter("size", compressImage(vedioImgBitmap).size() + "");

				Date date = new Date();
				params.addBodyParameter("filename", date.getTime() + ".mp4");
				HttpCallBackSample callBackSample = HttpCallBackFactory.initRequest(HttpCallBackFactory.TYPE.GET_QN_UPLOAD_FILES_URL,
						new HttpCallResultBack() {

					@Override
					public void doResult(HttpResult result) {
						String token = null;
						String key = null;
						if (!result.isSuccess()) {
							btnSub.setEnabled(true);
							saveVedio();
							NeedApplication.hideDialog();
							new OkCancelAlertDialog(context, "上传失败，请稍后重试", "重试", new AbstractBaseAlert.OnPressOKButtonListener() {

								@Override
								public void onOKButtonPressed() {
									subImage();
								}
							}).show();
						} else if (result.getResult() != null) {
							Integer fileid = result.getResult().optInt("fileid");
							String posturl = result.getResult().optString("posturl");
							JSONObject params = result.getResult().optJSONObject("params");
							try {
								token = params.getString("token");
								key = params.getString("key");
								// Clearing first drops ids left from a failed earlier attempt, so
								// a retry sends only fresh ids.
								fileIds.clear();
								fileIds.add(fileid);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							upload_thumbnail(posturl, token, key);
							try {
								if (file != null) {
									NeedApplication.db.delete(file);
								}
							} catch (DbException e) {
								e.printStackTrace();
							}
						}
					}

					@Override
					public void doFailure() {
						btnSub.setEnabled(true);
						saveVedio();
						NeedApplication.hideDialog();
						new OkCancelAlertDialog(context, "上传失败，请稍后重试", "重试", new AbstractBaseAlert.OnPressOKButtonListener() {

							@Override
							public void onOKButtonPressed() {
								subImage();
							}
						}).show();
					}
				});
				callBackSample.setLoading_auto(false);
				callBackSample.setParams(params);
				NeedApplication.post(callBackSample);
			}
		}
	}

	/**
	 * Request code 200 covers both the recorder and the player.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 200:
			// A successful result carries a "path" extra that replaces the video and its preview.
			// Otherwise the draft's video is restored, and with no draft nothing changes.
			if (resultCode == RESULT_OK) {
				path = data.getStringExtra("path");
				vedioImgBitmap = YUtils.getVideoThumbnail(path);
				image.setImageBitmap(vedioImgBitmap);
			} else {
				if (file != null) {
					path = file.getMulFailFilePaths()[1].trim();
					vedioImgBitmap = YUtils.getVideoThumbnail(path);
				}
			}
			break;
		}

	}

	@Override
	public void onBackdialog(View view) {
		// Unsaved input, meaning a non-blank title or a chosen video, shows the backTixing prompt
		// instead of closing.
		if ((file_title.getText().toString().trim() != null && !"".equals(file_title.getText().toString().trim())) || vedioImgBitmap != null) {
			YUtils.backTixing(instence);
		} else {
			NewFileVedioActivity.this.finish();
		}
		// The title is stored under NEW_IMAGE in either branch, before the base handler runs.
		saveSP(NEW_IMAGE, file_title.getText().toString());
		super.onBackdialog(view);
	}

	/**
	 * Without a draft, builds a new one of type 5 for the current project, user and group, marked
	 * not uploaded. Its failed paths are stored as List.toString of [thumbnail file, video path],
	 * with the thumbnail written by saveFailBitmap. An existing draft only gets a new title, time
	 * and timeline, and database errors are only logged.
	 */
	private void saveVedio() {
		if (file == null) {
			file = new AppItem_file();
			file.setProject(NeedApplication.getHolder().getProject().getId());
			file.setCreate_time(getCurSysTime());
			file.setTitle(file_title.getText().toString());
			file.setTimeline((int) System.currentTimeMillis());
			file.setFile_group(file_group.getId());
			file.setUpload(false);
			file.setMul_file_type(5);
			file.setIs_active(true);
			file.setUser(NeedApplication.getHolder().getUser().getUid());
			List<String> paths = new ArrayList<String>();
			paths.add(saveFailBitmap(vedioImgBitmap, System.currentTimeMillis() + ""));
			paths.add(path);
			file.setFailFilePath(paths.toString());
			try {
				NeedApplication.db.saveOrUpdate(file);
			} catch (DbException e) {
				e.printStackTrace();
			}
		} else {
			file.setTimeline((int) System.currentTimeMillis());
			file.setTitle(file_title.getText().toString().trim());
			file.setCreate_time(getCurSysTime());
			try {
				NeedApplication.db.saveOrUpdate(file);
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With unsaved input the prompt is shown and true consumes the key, so the system does not
		// also close the screen; otherwise the screen finishes and the key still goes to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if ((file_title.getText().toString().trim() != null && !"".equals(file_title.getText().toString().trim())) || vedioImgBitmap != null) {
				YUtils.backTixing(instence);
				return true;
			} else {
				NewFileVedioActivity.this.finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

}
