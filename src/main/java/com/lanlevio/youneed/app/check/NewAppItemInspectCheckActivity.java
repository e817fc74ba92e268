/*
 * Builds and submits a new project inspection record (checkType 0) or acceptance record (checkType
 * 1). The form holds text fields, a grid of up to nine photos or one captured video, and
 * responsible and reminded people chosen in ChooseMembersActivity. Tapping send first asks the
 * server whether the project is enabled, then runs submitCheck. With media attached, submitCheck
 * calls uploadPhotos, which fetches one upload credential per file and uploads each file through
 * uploadFile2. When the last completion is counted, createProjectCheck posts the record. The
 * photos list, the cached credentials in uploadedFileBeans2, the upload counters and the selection
 * flags are shared by all of these steps. The send button is disabled while a request is in
 * flight, and the failure paths re-enable it.
 */
package com.lanlevio.youneed.app.check;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.netease.nim.demo.TTJDApplication;
import com.netease.nim.uikit.business.session.activity.CaptureVideoActivity;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.media.picker.PickImageHelper;
import com.netease.nim.uikit.common.media.picker.model.PhotoInfo;
import com.netease.nim.uikit.common.util.file.FileUtil;
import com.netease.nim.uikit.common.util.storage.StorageType;
import com.netease.nim.uikit.common.util.storage.StorageUtil;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.umeng.analytics.MobclickAgent;
import com.view.NoScrollGridView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.app.others.adapter.PictureAdapter;
import com.lanlevio.youneed.app.others.bean.File;
import com.lanlevio.youneed.common.VideoPlayActivity;
import com.lanlevio.youneed.common.sharepreference.MyPreferences;
import com.lanlevio.youneed.common.utils.FileUtils;
import com.lanlevio.youneed.common.utils.HelpHtmlUtils;
import com.lanlevio.youneed.common.utils.StringUtil;
import com.lanlevio.youneed.common.utils.TitleBuilder;
import com.lanlevio.youneed.common.utils.UploadImgUtils;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.contact.activity.ChooseMembersActivity;
import com.lanlevio.youneed.contact.bean.Person;
import com.lanlevio.youneed.ddbuildapi.ApiRequestService;
import com.lanlevio.youneed.ddbuildapi.HttpResult;
import com.lanlevio.youneed.greendao.gen.File_Group;
import com.lanlevio.youneed.greendao.gen.Project;
import com.lanlevio.youneed.project.bean.EngineCheck;
import com.lanlevio.youneed.uploadfile.bean.FileBean;
import com.lanlevio.youneed.uploadfile.bean.ParamsBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 项目管理-巡检/验收新建
 */
public class NewAppItemInspectCheckActivity extends UI implements PictureAdapter.ActionListener {

	/**
	 * The grid shows one cell per entry in photos plus a trailing add cell at index photos.size().
	 */
	@Bind(R.id.gv_imgs) NoScrollGridView gvImgs;
	@Bind(R.id.tv_responsers) TextView tvResponsers;
	@Bind(R.id.tv_alert_who) TextView tvAlertWho;
	@Bind(R.id.etjcnr) EditText etjcnr;//检查内容
	@Bind(R.id.etjcbw) EditText etjcbw;//检查部位
	@Bind(R.id.etsgdw) EditText etsgdw;//施工单位
	@Bind(R.id.etxmjl) EditText etxmjl;//检查情况
	@Bind(R.id.etclyj) EditText etclyj;//处理意见
	@Bind(R.id.etjcry) EditText etjcry;//检查人员
	@Bind(R.id.rgp_switch) RadioGroup rgpSwitch;
	/**
	 * Switches both the labels and hints in updateLabels and the value sent by createProjectCheck.
	 * Only 0 and 1 are ever assigned.
	 */
	private int checkType = 0;//0巡检，1验收
	@Bind(R.id.tv1) TextView tv1;//检查内容:
	@Bind(R.id.tv2) TextView tv2;//检查部位:
	@Bind(R.id.tv3) TextView tv3;//施工单位:
	@Bind(R.id.tv4) TextView tv4;//检查情况:
	@Bind(R.id.tv5) TextView tv5;//处理意见:
	@Bind(R.id.tv6) TextView tv6;//检查人员:
	/**
	 * Read from the launching intent's "flag" extra and passed unchanged to the create request.
	 */
	private String flag;
	private File_Group fileGroup;
	private PictureAdapter pictureAdapter;


	/**
	 * The adapter is built over this same list, so every change to it must be followed by
	 * notifyDataSetChanged. It is capped at nine entries by the picker checks, and a captured
	 * video replaces all of them.
	 */
	private ArrayList<PhotoInfo> photos = new ArrayList<PhotoInfo>();
	/**
	 * When true, the request sends 1 as the all-responsers flag and null instead of a list of
	 * responser ids.
	 */
	private boolean selectAllResponsers = false;
	private boolean selectAllReminds = false;

	private boolean pendingFlag = false;
	private ArrayList<File> files;

	//文件上传相关
	private ArrayList<FileBean> fileBeans = new ArrayList<FileBean>();
	/**
	 * uploadedFileBeans, failedFileBeans and uploadedCount are reset in submitCheck. uploadFile2's
	 * completion handlers fill them, and the record is created once the count reaches
	 * photos.size().
	 */
	private ArrayList<FileBean> uploadedFileBeans = new ArrayList<FileBean>();
	private ArrayList<FileBean> failedFileBeans = new ArrayList<FileBean>();
	private int uploadedCount = 0;
	/**
	 * Credentials returned by the server, matched to photos by index. The field is set to null
	 * whenever photos changes (a new pick, a video or a delete), so a retried send reuses them
	 * only for an unchanged list.
	 */
	private List<FileBean> uploadedFileBeans2;

	private TitleBuilder titleBuilder;

	private ArrayList<Person> responsers = new ArrayList<Person>();
	/**
	 * The reminder picker's result replaces this list outright and may set it to null, which is
	 * why every read of it checks for null.
	 */
	private ArrayList<Person> reminders = new ArrayList<Person>();
	private EngineCheck engineCheck;

	/**
	 * The path the camera activity is told to record into. It is set before capture starts, read
	 * back in onCaptureVideoResult, and compared in delete so the recorded file can be removed
	 * from disk.
	 */
	private java.io.File videoFile;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = this;
		setContentView(R.layout.act_new_appitem_inspectcheck);
		ButterKnife.bind(this);
		titleBuilder = new TitleBuilder(this)
				.setMiddleTextListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						HelpHtmlUtils.startHtml(context,"project_inspect_check");
					}
				}).showMiddleTextRightImg()
				.setCancel()
				.setLeftTextOrImgListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						exitConfirm();
					}
				}).setRightText("发送").setRightTextOrImgListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// A double tap inside YUtils' click interval is ignored, so only one
						// availability check is sent.
						if(!YUtils.isFastDoubleClick()) {
							// Disabling send here is what blocks a second submission. Each later
							// failure branch re-enables it, and success closes the screen.
							titleBuilder.setRightTextEnable(false);
							YUtils.showProgressDialog(context);
							ApiRequestService.getInstance(context).is_project_enable(MyPreferences.getPid(context)).enqueue(new Callback<JSONObject>() {
								@Override
								public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
									JSONObject body = response.body();
									HttpResult httpResult = new HttpResult(body);
									if (httpResult.isSuccess()) {
										if (httpResult.getResult() != null) {
											// Only a result whose "enable" flag is true moves on
											// to submitCheck. Otherwise the server's message is
											// shown in a dialog and send is restored.
											if (httpResult.getResult().optBoolean("enable")) {
												submitCheck();
											} else {
												YUtils.dismissProgressDialog();
												YUtils.knownAlert(context, YUtils.filterMsg(httpResult.getResult()), "知道了", null);
												titleBuilder.setRightTextEnable(true);
											}
										}
									} else {
										YUtils.showToast(YUtils.filterMsg(httpResult.getResult()));
										YUtils.dismissProgressDialog();
										titleBuilder.setRightTextEnable(true);
									}
								}

								@Override
								public void onFailure(Call<JSONObject> call, Throwable t) {
									YUtils.showToast(R.string.connect_failure);
									titleBuilder.setRightTextEnable(true);
									YUtils.dismissProgressDialog();
								}
							});
						}
					}
				});
		// Send stays disabled until there is at least one responser, or all are chosen, and one of
		// the five watched fields has text.
		titleBuilder.setRightTextEnable(false);

		fileGroup = (File_Group) getIntent().getSerializableExtra("zfile_group");
		flag = getIntent().getStringExtra("flag");
		// Sets the inspection labels before any radio change and attaches the first set of text
		// watchers.
		updateLabels(checkType);
		rgpSwitch.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int i) {
				// rbtn_msg selects inspection and rbtn_push selects acceptance. Any other id falls
				// back to inspection.
				switch (i) {
					case R.id.rbtn_msg:
						checkType = 0;
						updateLabels(checkType);
						break;
					case R.id.rbtn_push:
						checkType = 1;
						updateLabels(checkType);
						break;
					default:
						checkType = 0;
						updateLabels(checkType);
						break;
				}
			}
		});
		engineCheck = (EngineCheck) getIntent().getSerializableExtra("ec");
		if(engineCheck != null){

		}
		files = new ArrayList<File>();
		// The adapter shares the photos list and receives this activity as its ActionListener, so
		// removing an item in the grid calls delete below.
		pictureAdapter = new PictureAdapter(this,0,photos,9,1,this);
		gvImgs.setAdapter(pictureAdapter);
		gvImgs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The add cell opens the image picker with request code 14, whose result is
				// handled in onActivityResult.
				if(position == photos.size()) {
					YUtils.addPics(NewAppItemInspectCheckActivity.this,photos.size(), 14);
				} else {
					// Only .mp4 entries open the video player. Tapping an image cell does nothing.
					if (photos.get(position).getAbsolutePath().endsWith(".mp4")) {
						if (photos.get(position).getAbsolutePath().endsWith(".mp4")) {
							startActivity(new Intent(context, VideoPlayActivity.class).putExtra("path", photos.get(position).getAbsolutePath()));
						}
					}
				}
			}
		});
	}

	/**
	 * Each call, including every radio change, attaches another watcher to each of the five
	 * fields. All watchers compute the same enable state, so the extra ones only repeat that work.
	 */
	private void updateLabels(int checkType) {
		if(checkType == 0) {
			tv1.setText("检查内容:");
			tv2.setText("检查部位:");
			tv3.setText("施工单位:");
			tv4.setText("检查情况:");
			tv5.setText("处理意见:");
			tv6.setText("检查人员:");
			etjcnr.setHint("分部分项工程");
			etjcbw.setHint("楼号、楼层、轴线等");
			etsgdw.setHint("分包、班组或施工队");
			etxmjl.setHint("施工情况描述");
			etclyj.setHint("具体要求");
			etjcry.setHint("参与检查人员");
		} else {
			tv1.setText("验收内容:");
			tv2.setText("验收部位:");
			tv3.setText("施工单位:");
			tv4.setText("验收情况:");
			tv5.setText("验收结论:");
			tv6.setText("检查人员:");
			etjcnr.setHint("分部分项工程");
			etjcbw.setHint("楼号、楼层、轴线等");
			etsgdw.setHint("分包、班组或施工队");
			etxmjl.setHint("完成情况描述");
			etclyj.setHint("合格与否及具体要求");
			etjcry.setHint("参与检查人员");
		}
		watchInput(etjcnr);
		watchInput(etjcbw);
		watchInput(etsgdw);
		watchInput(etxmjl);
		watchInput(etclyj);
	}

	/**
	 * Send is enabled only when responsers is non-empty or all were chosen, and any of the five
	 * fields has text.
	 * etjcry is not watched, so the inspector field alone never enables send.
	 */
	private void watchInput(EditText editText) {
		// Reads the state of all five fields and the responsers selection on every change, so the
		// edited field itself doesn't matter.
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				// Example: responsers holds one person and only etclyj contains "a". The check
				// passes and send is enabled. Clearing etclyj disables it again.
				if(responsers.size() > 0 || selectAllResponsers) {
					// The non-short-circuit | evaluates all five fields but gives the same result
					// as ||.
					boolean enable = etjcnr.getText().toString().length() > 0 |
							etjcbw.getText().toString().length() > 0 |
							etsgdw.getText().toString().length() > 0 |
							etxmjl.getText().toString().length() > 0 |
							etclyj.getText().toString().length() > 0;
					if(enable) titleBuilder.setRightTextEnable(true);
					else titleBuilder.setRightTextEnable(false);
				} else {
					titleBuilder.setRightTextEnable(false);
				}
			}
		});
	}

	/**
	 * Resets the upload tallies so that counts from an earlier failed attempt do not count toward
	 * this one.
	 */
	private void submitCheck() {
		uploadedCount = 0;
		uploadedFileBeans.clear();
		failedFileBeans.clear();
		// Unlike the text watchers, this check also accepts photos alone as enough content.
		if(etjcnr.getText().toString().length() > 0 |
				etjcbw.getText().toString().length() > 0 |
				etsgdw.getText().toString().length() > 0 |
				etxmjl.getText().toString().length() > 0 |
				etclyj.getText().toString().length() > 0 |
				(photos != null && photos.size() > 0)) {
			// A non-empty responsers list, or all responsers, is required before anything is uploaded.
			if(selectAllResponsers || (responsers != null && responsers.size() != 0)) {
				// With media present, the record is created only from uploadFile2's completion
				// handler after every file has been counted.
				if(photos != null && photos.size() > 0) {
					uploadPhotos(photos);
				} else {
					// uploadedFileBeans was cleared at the top of this method, so filesList is
					// always empty here and the files argument is passed as null.
					ArrayList<String> filesList = new ArrayList<>();
					for(int fg_i = 0; fg_i < uploadedFileBeans.size(); fg_i++) {
						if(uploadedFileBeans.get(fg_i).getFileid() != 0) {
							filesList.add(uploadedFileBeans.get(fg_i).getFileid()+"");
						}
					}
					ArrayList<String> responserList = new ArrayList<>();
					if(responsers != null && responsers.size() != 0) {
						for(int fg_i = 0; fg_i < responsers.size(); fg_i++) {
							if(responsers.get(fg_i).getUid() != 0) {
								responserList.add(responsers.get(fg_i).getUid()+"");
							}
						}
					}
					ArrayList<String> remindList = new ArrayList<>();
					if(reminders != null && reminders.size() != 0) {
						for(int fg_i = 0; fg_i < reminders.size(); fg_i++) {
							if(reminders.get(fg_i).getUid() != 0) {
								remindList.add(reminders.get(fg_i).getUid()+"");
							}
						}
					}
					// When selectAll is chosen, the matching id list is sent as null and the
					// server relies on the 1/0 flag instead.
					createProjectCheck(null,selectAllResponsers?null: StringUtil.stringJoin(responserList, ","),
							selectAllReminds?null:StringUtil.stringJoin(remindList, ","));
					filesList.clear();
					responserList.clear();
					remindList.clear();
				}
			} else {
				YUtils.showToast("请选择责任人");
				YUtils.dismissProgressDialog();
				titleBuilder.setRightTextEnable(true);
			}
		} else {
			YUtils.showToast("请输入信息");
			YUtils.dismissProgressDialog();
			titleBuilder.setRightTextEnable(true);
		}
	}

	/**
	 * If credentials are already cached for the current photos, they are reused and the first
	 * request is skipped. Otherwise one metadata entry per photo is sent to obtain them.
	 */
	private void uploadPhotos(final ArrayList<PhotoInfo> photos) {
		if(uploadedFileBeans2 != null && uploadedFileBeans2.size() > 0) {
			int size = uploadedFileBeans2.size();
			for (int i = 0; i < size; i++) {
				uploadFile2(new java.io.File(photos.get(i).getAbsolutePath()), uploadedFileBeans2.get(i));
			}
		} else {
			JSONArray files = new JSONArray();
			// type is not reset for each photo, so a path without a dot inherits the previous
			// file's extension. For example, "a.JPG" followed by "b" sends "jpg" for both.
			String type = "png";
			for (PhotoInfo pInfo : photos) {
				JSONObject jsonObject = null;
				try {
					jsonObject = new JSONObject();
					// The lowercase text after the last dot becomes the type, so "/x/clip.MP4"
					// gives "mp4".
					int index = pInfo.getAbsolutePath().lastIndexOf('.');
					if (index != -1) {
						type = pInfo.getAbsolutePath().substring(index + 1).toLowerCase();
					}
					jsonObject.put("type", type);
					jsonObject.put("tvName", FileUtil.getFileNameFromPath(pInfo.getAbsolutePath()));
					int[] widthHeight = YUtils.getImageWidthHeight(pInfo.getAbsolutePath());
					jsonObject.put("width", widthHeight[0]);
					jsonObject.put("height", widthHeight[1]);
					jsonObject.put("size", new java.io.File(pInfo.getAbsolutePath()).length());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (jsonObject != null) {
					files.put(jsonObject);
				}
			}
			//第一步先获取七牛云上传凭证
			ApiRequestService.getInstance(context).uploadFile(files.toString()).enqueue(new Callback<JSONObject>() {
				@Override
				public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
					JSONObject jsonObject = response.body();
					HttpResult httpResult = new HttpResult(jsonObject);
					if (httpResult != null && httpResult.isSuccess()) {
						// The result array is parsed into FileBeans and cached, so a retry after
						// an upload failure can skip this request.
						uploadedFileBeans2 = JSON.parseArray(httpResult.getResultArr().toString(), FileBean.class);
						if (uploadedFileBeans2 != null && uploadedFileBeans2.size() > 0) {
							//第二步上传文件到七牛云
							int size = uploadedFileBeans2.size();
							// Bean i is paired with photos.get(i). Each upload finishes on its own
							// through uploadFile2's handler.
							for (int i = 0; i < size; i++) {
								java.io.File f = new java.io.File(photos.get(i).getAbsolutePath());
								uploadFile2(f, uploadedFileBeans2.get(i));
							}
						} else {
							YUtils.dismissProgressDialog();
							YUtils.showToast("上传失败");
							titleBuilder.setRightTextEnable(true);
						}
					} else {
						YUtils.dismissProgressDialog();
						YUtils.showToast("上传失败");
						titleBuilder.setRightTextEnable(true);
					}
				}

				@Override
				public void onFailure(Call<JSONObject> call, Throwable t) {
					YUtils.showToast("上传失败");
					YUtils.dismissProgressDialog();
					titleBuilder.setRightTextEnable(true);
				}
			});
		}
	}

	public void selectImage(View v) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 is the video capture started in chooseVideoFromCamera. It matches none of
		// the branches below, so nothing else runs for it.
		switch (requestCode) {
			case 1:
				onCaptureVideoResult(data);
				break;
		}
		// Result code 2 is what the member picker returns for both the responser request and the
		// reminder request.
		if(requestCode == responsersRequestCode && resultCode == 2) {

			selectAllResponsers = data.getBooleanExtra("all",false);
			ArrayList<Person> persons = (ArrayList<Person>) data.getSerializableExtra("persons");
			if(selectAllResponsers) {
				tvResponsers.setHint("默认所有人");
			} else {
				// An empty or missing list in non-all mode keeps the previous responsers rather
				// than clearing them.
				if(persons != null && persons.size() > 0) {
					responsers.clear();
					responsers.addAll(persons);
				}
				tvResponsers.setText(StringUtil.joinPersonNew(responsers));
			}
			// Applies the same send rule as the text watchers, because choosing people can satisfy
			// the condition without any text changing.
			if(responsers.size() > 0 || selectAllResponsers) {
				boolean anyFilled = etjcnr.getText().toString().length() > 0 |
						etjcbw.getText().toString().length() > 0 |
						etsgdw.getText().toString().length() > 0 |
						etxmjl.getText().toString().length() > 0 |
						etclyj.getText().toString().length() > 0;
				if(anyFilled) titleBuilder.setRightTextEnable(true);
				else titleBuilder.setRightTextEnable(false);
			} else {
				titleBuilder.setRightTextEnable(false);
			}
		}
		else if(requestCode == remindsRequestCode && resultCode == 2) {
			selectAllReminds = data.getBooleanExtra("all",false);
			// Unlike responsers, this list is replaced wholesale and may become null.
			reminders = (ArrayList<Person>) data.getSerializableExtra("persons");
			if(selectAllReminds) {
				tvAlertWho.setHint("默认所有人");
			}
			else {
				tvAlertWho.setText(StringUtil.joinPersonNew(reminders));
			}
		}
		else if(resultCode == RESULT_OK && requestCode == 14 && photos.size() < 9) {
			// The photo set is about to change, so cached credentials no longer match photos by
			// index.
			uploadedFileBeans2 = null;
			final ArrayList<PhotoInfo> photoList = (ArrayList<PhotoInfo>) data.getSerializableExtra("photo_list");
			final String filePath = data.getStringExtra("file_path");
			if (photoList != null) {
				// Compression runs on a worker thread, and photos is changed afterwards on the UI
				// thread.
				YUtils.showProgressDialog(context,"图片压缩中...");
				//多选
				new Thread(new Runnable() {
					@Override
					public void run() {
						System.out.println(photoList.size());
						// count is the smaller of the free slots and the number picked. Example: 6
						// photos and 5 picked gives count 3, so only the first three picks are
						// kept.
						int count = 9 - photos.size();
						int size = photoList != null ? photoList.size() : 0;
						if (size <= count) {
							count = size;
						}
						final ArrayList<PhotoInfo> processed = new ArrayList<>();
						for (int i = 0; i < count; i++) {
							// The current time in milliseconds names the compressed copy, and the
							// check below looks for it as SDPATH/<millis>.JPEG.
							String savePath = String.valueOf(System.currentTimeMillis());
							Bitmap bmp = UploadImgUtils.getCompressedBitmap(NewAppItemInspectCheckActivity.this, photoList.get(i).getAbsolutePath());
							// Only a recorded orientation of 90 degrees is rotated with toturn.
							// Every other angle is saved as is.
							if(YUtils.readPictureDegree(photoList.get(i).getAbsolutePath()) == 90) {
								FileUtils.saveBitmap(UploadImgUtils.toturn(bmp), savePath);
							}
							else {
								FileUtils.saveBitmap(bmp, savePath);
							}
							PhotoInfo pInfo = new PhotoInfo();
							final String fileFullName = FileUtils.SDPATH + "/" + savePath + ".JPEG";
							if (FileUtils.fileIsExists(fileFullName)) {
								pInfo.setAbsolutePath(fileFullName);
								pInfo.setFilePath("file://" + fileFullName);
								// Inserting at index 0 reverses the order. Picks A, B, C end up as
								// C, B, A at the front of photos.
								processed.add(0, pInfo);
							}
							else if(FileUtils.fileIsExists(fileFullName)) {
								pInfo.setAbsolutePath(fileFullName);
								pInfo.setFilePath("file://" + fileFullName);
								processed.add(0, pInfo);
							}
						}
						// The list change and adapter refresh run on the UI thread because the
						// grid reads photos while drawing.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								photos.addAll(0, processed);
								pictureAdapter.notifyDataSetChanged();
								YUtils.dismissProgressDialog();
							}
						});
					}
				}).start();
			}
			// A single pick or camera shot is compressed on the UI thread. If the compressed copy
			// is missing, the original file is used instead.
			if (filePath != null) {
				//单选／拍照
				String savePath = String.valueOf(System.currentTimeMillis());
				Bitmap bmp = UploadImgUtils.getCompressedBitmap(this, filePath);
				if(YUtils.readPictureDegree(filePath) == 90) {
					FileUtils.saveBitmap(UploadImgUtils.toturn(bmp), savePath);
				}
				else {
					FileUtils.saveBitmap(bmp, savePath);
				}
				PhotoInfo pInfo = new PhotoInfo();
				if (FileUtils.fileIsExists(FileUtils.SDPATH + "/" + savePath + ".JPEG")) {
					pInfo.setAbsolutePath(FileUtils.SDPATH + "/" + savePath + ".JPEG");
					pInfo.setFilePath("file://" + FileUtils.SDPATH + "/" + savePath + ".JPEG");
					photos.add(0, pInfo);
					pictureAdapter.notifyDataSetChanged();
				}
				else if(FileUtils.fileIsExists(filePath)) {
					pInfo.setAbsolutePath(filePath);
					pInfo.setFilePath("file://" + filePath);
					photos.add(0, pInfo);
					pictureAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	/**
	 * data is not read. The result is taken from videoFile, which chooseVideoFromCamera set before
	 * capture.
	 */
	public void onCaptureVideoResult(Intent data) {
		if (videoFile == null || !videoFile.exists()) {
			return;
		}
		// A zero-length recording is deleted and ignored, so the grid stays unchanged.
		if (videoFile.length() <= 0) {
			videoFile.delete();
			return;
		}
		// A video replaces every photo and invalidates cached credentials, so a send uploads just
		// this one file.
		photos.clear();
		uploadedFileBeans2 = null;
		final String path = videoFile.getPath();
		final PhotoInfo photoInfo = new PhotoInfo();
		photoInfo.setAbsolutePath(path);
		new Thread(new Runnable() {
			@Override
			public void run() {
				photoInfo.setFileName(FileUtil.getFileNameFromPath(path));
				photoInfo.setVideo(true);
				photos.add(photoInfo);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						pictureAdapter.notifyDataSetChanged();
					}
				});
			}
		}).start();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	public void saveImage() {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key goes through the same unsaved-content check as the title's cancel
		// button. Returning true consumes the event.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitConfirm();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@OnClick({R.id.add_pic, R.id.add_video, R.id.ll_responsers, R.id.ll_reminds})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.add_pic:
				//照片或视频
				if(photos.size() == 9) {
					YUtils.showToast("最多上传9张");
				}
				else {
					PickImageHelper.PickImageOption option = new PickImageHelper.PickImageOption();
					option.titleResId = R.string.add_pic;
					option.crop = false;
					// Offers only the free slots. With 4 photos, up to 5 more can be picked.
					option.multiSelectMaxCount = 9 - photos.size();
					option.multiSelect = true;
					option.cropOutputImageWidth = 240;
					option.cropOutputImageHeight = 240;
					// The picker result comes back under request code 14.
					YUtils.pickImage(context, 14, option);
				}
				break;
			case R.id.add_video:
				chooseVideoFromCamera();
				break;
			case R.id.ll_responsers:
				// The member picker gets a project built from the stored pid, used for both id and
				// s_id, plus the current responsers so it can show them as already selected.
				Intent intent1 = new Intent(context, ChooseMembersActivity.class);
				Bundle b1 = new Bundle();
				Project project = new Project();
				project.setId(MyPreferences.getPid(context));
				project.setS_id(MyPreferences.getPid(context));
				project.setName(TTJDApplication.getHolder().getPTitle(context));
				b1.putSerializable("project", project);
				b1.putSerializable("persons",responsers);
				// The picker always opens with select-all off, even if all responsers were chosen
				// last time.
				b1.putBoolean("selectAll",false);
				intent1.putExtra("type","one_project_select_all");
				intent1.putExtras(b1);
				startActivityForResult(intent1,responsersRequestCode);
				break;
			case R.id.ll_reminds:
				Intent intent2 = new Intent(context, ChooseMembersActivity.class);
				Bundle b2 = new Bundle();
				Project project2 = new Project();
				project2.setId(MyPreferences.getPid(context));
				project2.setS_id(MyPreferences.getPid(context));
				project2.setName(TTJDApplication.getHolder().getPTitle(context));
				b2.putSerializable("project", project2);
				b2.putSerializable("persons",reminders);
				b2.putBoolean("selectAll",false);
				intent2.putExtra("type","one_project_select_all");
				intent2.putExtras(b2);
				startActivityForResult(intent2,remindsRequestCode);
				break;
		}
	}

	protected void chooseVideoFromCamera() {
		// Returns without starting capture when storage space is short.
		if (!StorageUtil.hasEnoughSpaceForWrite(context, StorageType.TYPE_VIDEO, true)) {
			return;
		}
		// capture new video
		String cameraPath = Environment.getExternalStorageDirectory().getAbsolutePath() + java.io.File.separator + "." + context.getPackageName() + java.io.File.separator + "download" + java.io.File.separator + System.currentTimeMillis() + ".mp4";
		videoFile = new java.io.File(cameraPath);
		// Request code 1 routes the result to onCaptureVideoResult.
		CaptureVideoActivity.start(this, cameraPath, 1);
	}

	@Override
	public void delete(PhotoInfo photoInfo, int position) {
		// Only files this screen created are deleted from disk: compressed copies under SDPATH or
		// the recorded video. Picked originals are left in place.
		java.io.File file = new java.io.File(photos.get(position).getAbsolutePath());
		if (file.getPath().startsWith(FileUtils.SDPATH + "/") || file.equals(videoFile)) {
			file.delete();
		}
		photos.remove(position);
		// Removing an item shifts the indexes, so cached credentials are dropped.
		uploadedFileBeans2 = null;
		pictureAdapter.notifyDataSetChanged();
	}

	private void uploadFile2(java.io.File file, final FileBean fileBean){
		//第二步上传文件到七牛云
		UploadManager uploadManager = new UploadManager();
		ParamsBean paramsBean = fileBean.getParams();
		// The upload uses the key and token from the bean's params. put returns at once and calls
		// complete when the upload ends.
		uploadManager.put(file, paramsBean.getKey(), paramsBean.getToken(), new UpCompletionHandler() {
			@Override
			public void complete(String key, ResponseInfo info, JSONObject response) {
				Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + response);
				// Example with 3 files: the first completes with a null response and is counted as
				// failed with count 1. The second succeeds, giving count 2. The third completes
				// with a null response, but since uploadedCount+1 equals 3 it is counted here,
				// reaching 3, and the record is created with one file.
				if (response != null || uploadedCount + 1 == photos.size()) {
					//表示上传成功
					if (response != null && !TextUtils.isEmpty(response.optString("hash"))) {
						uploadedFileBeans.add(fileBean);
						uploadedCount++;
					} else {
						failedFileBeans.add(fileBean);
						uploadedCount++;
					}
					YUtils.updateLoadingMessage("上传中..." + uploadedCount + "/" + photos.size());
					// The record is created once every file has been counted, and only the
					// successful files' ids are sent.
					if(uploadedCount == photos.size()) {
						//所有文件上传完毕后
						ArrayList<String> filesList = new ArrayList<>();
						for(int fg_i = 0; fg_i < uploadedFileBeans.size(); fg_i++) {
							if(uploadedFileBeans.get(fg_i).getFileid() != 0) {
								filesList.add(uploadedFileBeans.get(fg_i).getFileid()+"");
							}
						}
						ArrayList<String> responserList = new ArrayList<>();
						if(responsers != null && responsers.size() != 0) {
							for(int fg_i = 0; fg_i < responsers.size(); fg_i++) {
								if(responsers.get(fg_i).getUid() != 0) {
									responserList.add(responsers.get(fg_i).getUid()+"");
								}
							}
						}
						ArrayList<String> remindList = new ArrayList<>();
						if(reminders != null && reminders.size() != 0) {
							for(int fg_i = 0; fg_i < reminders.size(); fg_i++) {
								if(reminders.get(fg_i).getUid() != 0) {
									remindList.add(reminders.get(fg_i).getUid()+"");
								}
							}
						}
						// fileid values of 0 were skipped above, so an all-failed upload sends an
						// empty id string rather than null.
						createProjectCheck(StringUtil.stringJoin(filesList, ","),
								selectAllResponsers?null:StringUtil.stringJoin(responserList, ","),
								selectAllReminds?null:StringUtil.stringJoin(remindList, ","));
						filesList.clear();
						responserList.clear();
						remindList.clear();

					}
				} else {
					failedFileBeans.add(fileBean);
					uploadedCount++;
					titleBuilder.setRightTextEnable(true);
				}
			}
		}, null);
	}

	/**
	 * 创建项目巡检/验收
	 * @param files
	 * @param responsersId
	 * @param remindsId
	 */
	public void createProjectCheck(String files,
			String responsersId, String remindsId) {
		// Both branches send the same request, and checkType itself tells the server which kind of
		// record it is. Any other value dismisses the dialog and returns.
		Call<JSONObject> projectInspectCheck = null;
		if(checkType == 0) {
			projectInspectCheck = ApiRequestService.getInstance(context).createProjectInspectCheck(MyPreferences.getPid(context),
					flag, etjcnr.getText().toString(), etjcbw.getText().toString(),
					etsgdw.getText().toString(),
					etclyj.getText().toString(),
					files, etxmjl.getText().toString(),
					selectAllResponsers ? 1 : 0,
					selectAllReminds ? 1 : 0, responsersId, remindsId,
					etjcry.getText().toString(),checkType);
		} else if(checkType == 1) {
			projectInspectCheck = ApiRequestService.getInstance(context).createProjectInspectCheck(MyPreferences.getPid(context),
					flag, etjcnr.getText().toString(), etjcbw.getText().toString(),
					etsgdw.getText().toString(),
					etclyj.getText().toString(),
					files, etxmjl.getText().toString(),
					selectAllResponsers ? 1 : 0,
					selectAllReminds ? 1 : 0, responsersId, remindsId,
					etjcry.getText().toString(),checkType);
		} else {
			YUtils.dismissProgressDialog();
			return;
		}

		// Success closes the screen. A server error shows its message and re-enables send for
		// another try.
		projectInspectCheck.enqueue(new Callback<JSONObject>() {
					@Override
					public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
						JSONObject jsonObject = response.body();
						HttpResult httpResult = new HttpResult(jsonObject);

						if (httpResult.isSuccess()) {
							YUtils.showToast("创建成功");
							finish();
						} else {
							YUtils.showToast(httpResult.getMessage());
							titleBuilder.setRightTextEnable(true);
						}
						YUtils.dismissProgressDialog();
					}

					@Override
					public void onFailure(Call<JSONObject> call, Throwable t) {
						YUtils.dismissProgressDialog();
						YUtils.showToast(R.string.connect_failure);
						titleBuilder.setRightTextEnable(true);
					}
				});
	}

	private void exitConfirm() {
		// Checks only the five watched fields and photos. Text in etjcry alone, or chosen people,
		// still lets the screen close without a prompt.
		if(TextUtils.isEmpty(etjcnr.getText().toString().trim()) &&
				TextUtils.isEmpty(etjcbw.getText().toString().trim()) &&
				(photos == null || photos.size() <= 0) &&
				TextUtils.isEmpty(etsgdw.getText().toString().trim()) &&
				TextUtils.isEmpty(etxmjl.getText().toString().trim()) &&
				TextUtils.isEmpty(etclyj.getText().toString().trim())) {
			finish();
		}
		else {
			// When anything has been entered, the decision passes to YUtils.backTixing instead of
			// finishing here.
			YUtils.backTixing(this);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The analytics page tracking calls here and in onPause are made as a pair.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * These request codes are matched in onActivityResult together with 1 for video and 14 for
	 * images, and all four values are distinct.
	 */
	final int responsersRequestCode = 1001;
	final int remindsRequestCode = 1002;

	Bitmap bitmap = null;

	View.OnClickListener emptyClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

		}
	};
}
