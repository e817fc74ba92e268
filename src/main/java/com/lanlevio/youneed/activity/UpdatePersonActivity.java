/*
 * Shows and edits the signed-in user's profile. Some rows open an in-place picker (sex, birthday,
 * hometown city, education) that posts the one changed field to the server. The text rows instead
 * start ModifyPersonInfoActivity with request code 100, and the text it returns is written back
 * into the row. On creation the screen fetches the profile from the server, replaces it in the
 * local database and then fills the rows from that stored record via setView; each successful
 * single-field save repeats this reload. Changing the avatar chains camera or gallery, a 320x320
 * crop, a JPEG on external storage, an upload, and a request that binds the uploaded file ids to
 * the user before the image is redrawn.
 */
package com.lanlevio.youneed.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.view.KWheel.JudgeDate;
import com.view.KWheel.ScreenInfo;
import com.view.KWheel.WheelMain;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.base.BaseActivity;
import com.lanlevio.youneed.constant.Convert;
import com.lanlevio.youneed.dialog.CitysPickerDialogCustom;
import com.lanlevio.youneed.httprequest.HttpCallBackFactory;
import com.lanlevio.youneed.httprequest.HttpCallBackSample;
import com.lanlevio.youneed.httprequest.HttpCallResultBack;
import com.lanlevio.youneed.httprequest.HttpResult;
import com.lanlevio.youneed.interfaces.UploadImgListener;
import com.lanlevio.youneed.model.UploadImgParams;
import com.lanlevio.youneed.model.UserInfo;
import com.lanlevio.youneed.popwindow.HeadImagePopupWindow;
import com.lanlevio.youneed.popwindow.SelectHeadPopupWindow;
import com.lanlevio.youneed.popwindow.SelectPicPopupWindow;
import com.lanlevio.youneed.utils.AddressUtils;
import com.lanlevio.youneed.utils.StringUtils;
import com.lanlevio.youneed.common.utils.UploadImgUtils;
import com.lanlevio.youneed.utils.UploadImgsOrVedioUtils;
import com.lanlevio.youneed.utils.YUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.jivesoftware.smack.util.Base64;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for every profile row, the exit button and the code row, and
 * dispatches on the view id in onClick.
 */
public class UpdatePersonActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView tvName, tvBir, tvAddress, tvXueLi, tvRenZhi, tvZhiCheng,
			tvZhiChengZGZ, tvCompany, tvEmail, tvSex, tvZhiWu, tvQQ;
	private LinearLayout llName, llSex, llBir, llAddress, llXL, llCom, llDep,
			llZW, llZC, llZYZG, llEmail, llQQ;
	private LinearLayout llImage,llNickName,llCode;
	private ImageView ivHead;
	private Button btn_updata_person_exit;
	private TextView tvRealName;
	private SelectPicPopupWindow picWindow;
	private HeadImagePopupWindow headWindow;
	private SelectHeadPopupWindow selectHeadWindow;
	private View rootView;
	/**
	 * Holds the image passing through the avatar steps. onActivityResult resets it to null first,
	 * so a decode that fails leaves it null and no crop is started.
	 */
	private Bitmap tempBitmap;
	/**
	 * The JPEG written by getImageToView; its length and the file itself go into the upload
	 * parameters.
	 */
	private File tempFile;

	// 修改参考，便于传值
	private final String NICKNAME = "name";
	/**
	 * Each flag is sent to the edit screen as the "flag" extra and must come back unchanged in the
	 * result, where onActivityResult compares it with these constants to pick the row that
	 * receives the returned content.
	 */
	private final String NAME = "realname";
	private final String COMPANY = "company";
	private final String RENZHI = "department";
	private final String ZHIWU = "title";
	private final String ZHICHENG = "zhicheng";
	private final String ZHIYEZIGE = "zhiyezigezheng";
	private final String EMAIL = "email";
	private final String QQ = "qq";

	/**
	 * onActivityResult branches on 0 for the camera and 1 for the gallery. The crop uses the
	 * literal 2 and the text edits use 100, so none of the four codes overlap.
	 */
	private final int REQUEST_CODE_CAMERA = 0;
	private final int REQUEST_CODE_GALLERY = 1;

	/**
	 * The record setView last read from the local database for the current uid.
	 */
	UserInfo userInfo = null;
	private Calendar calendar = Calendar.getInstance();

	/**
	 * Id passed to showDialog. Managed dialogs are created by onCreateDialog only on the first
	 * showDialog call for an id and are reused after that, so the preselected education item is
	 * worked out once.
	 */
	private final int XUELI = 1;

	/**
	 * Last city id chosen in the picker, used to preset the next picker; 0 means nothing has been
	 * chosen yet.
	 */
	private Integer cityidHK = 0;
	private Integer cityidAd = 0;

	/**
	 * Replaced each time birDialog runs; the OK handler reads this field, so it sees the wheel of
	 * the dialog built most recently.
	 */
	private WheelMain wheelMain;
	private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_person);
		// The window's decor view is used only as the anchor passed to showAtLocation for the
		// popups.
		rootView = getWindow().getDecorView();
		// findView both binds the views and starts the profile request, so setContentView has to
		// run before it.
		findView();
	}

	/**
	 * Binds the rows and registers this activity as their click listener, then calls getMyInfo
	 * last, so the callback that fills the rows finds every view already bound.
	 */
	private void findView() {
		btn_updata_person_exit = (Button) findViewById(R.id.btn_updata_person_Exit);
		tvName = (TextView) findViewById(R.id.tvName);
		tvBir = (TextView) findViewById(R.id.tvBir);
		tvAddress = (TextView) findViewById(R.id.tvAddress);
		tvXueLi = (TextView) findViewById(R.id.tvXueLi);
		tvRenZhi = (TextView) findViewById(R.id.tvRenZhi);
		tvZhiCheng = (TextView) findViewById(R.id.tvZhiCheng);
		tvZhiChengZGZ = (TextView) findViewById(R.id.tvZhiChengZGZ);
		tvCompany = (TextView) findViewById(R.id.tvCompany);
		tvEmail = (TextView) findViewById(R.id.tvEmail);
		tvSex = (TextView) findViewById(R.id.tvSex);
		tvZhiWu = (TextView) findViewById(R.id.tvZhiWu);
		tvQQ = (TextView) findViewById(R.id.tvQQ);
		tvRealName = (TextView) findViewById(R.id.tvRealName);
		ivHead = (ImageView) findViewById(R.id.head_riv);

		llImage = (LinearLayout) findViewById(R.id.ll_head_image);
		llCode = (LinearLayout) findViewById(R.id.ll_code);
		// Until the server refresh returns, the avatar comes from the user cached in
		// NeedApplication's holder.
		ImageLoader.getInstance().displayImage(NeedApplication.getHolder().getUser().getIcon_url(), ivHead, NeedApplication.personOptions);
		
		llNickName = (LinearLayout) findViewById(R.id.ll_nickname);
		llNickName.setOnClickListener(this);
		llName = (LinearLayout) findViewById(R.id.ll_name);
		llName.setOnClickListener(this);
		llSex = (LinearLayout) findViewById(R.id.ll_sex);
		llSex.setOnClickListener(this);
		llBir = (LinearLayout) findViewById(R.id.ll_bir);
		llBir.setOnClickListener(this);
		llAddress = (LinearLayout) findViewById(R.id.ll_address);
		llAddress.setOnClickListener(this);
		llXL = (LinearLayout) findViewById(R.id.ll_xueli);
		llXL.setOnClickListener(this);
		llCom = (LinearLayout) findViewById(R.id.ll_company);
		llCom.setOnClickListener(this);
		llDep = (LinearLayout) findViewById(R.id.ll_department);
		llDep.setOnClickListener(this);
		llZW = (LinearLayout) findViewById(R.id.ll_zhiwu);
		llZW.setOnClickListener(this);
		llZC = (LinearLayout) findViewById(R.id.ll_zhicheng);
		llZC.setOnClickListener(this);
		llZYZG = (LinearLayout) findViewById(R.id.ll_zhiyezige);
		llZYZG.setOnClickListener(this);
		llEmail = (LinearLayout) findViewById(R.id.ll_email);
		llEmail.setOnClickListener(this);
		llQQ = (LinearLayout) findViewById(R.id.ll_qq);
		llQQ.setOnClickListener(this);
		llImage.setOnClickListener(this);
		llCode.setOnClickListener(this);
		btn_updata_person_exit.setOnClickListener(this);
		// 获取用户信息
		getMyInfo();
	}

	/**
	 * Presets the city picker with cityidHK. Nothing opens when YUtils.isFastDoubleClick reports
	 * true.
	 */
	private void addressDialog() {
		if (!YUtils.isFastDoubleClick()) {
			final CitysPickerDialogCustom dialog = new CitysPickerDialogCustom(
					context);
			dialog.show();
			dialog.setCitys(cityidHK);
			dialog.setMessage("请选择城市");
			dialog.setOnOKListener("确定",
					new CitysPickerDialogCustom.AlertDialogOKListener() {
						@Override
						public void onOKClick() {
							// cityidHK is assigned before the check, so after an incomplete pick
							// it holds -1 and the next picker is preset with -1.
							cityidHK = dialog.getSelectedCityId();
							if (-1 == cityidHK) {
								YUtils.showToast(context, "请选择完整地区名称");
							} else {
								cityidHK = dialog.getSelectedCityId();
								// An id of 0 is never sent to the server, but the label still
								// shows the picked name.
								if (cityidHK != 0) {
									saveUserInfo("address", cityidHK + "");
								}
								tvAddress.setText(dialog.getSelectedCityName());
							}
						}
					});
			// Cancel leaves cityidHK and the label as they were.
			dialog.setOnCancelListener("取消",
					new CitysPickerDialogCustom.AlertDialogCancelListener() {
						@Override
						public void onCancelClick() {

						}
					});
		}
	}

	/**
	 * The preselected item comes from the label text: "女" selects index 1, and anything else,
	 * including the placeholder, selects index 0. Picking 男 sends "true" and picking 女 sends
	 * "false", which are the strings setView maps back to labels.
	 */
	private void sexDialog() {
		if (!YUtils.isFastDoubleClick()) {
			int postion = 0;
			AlertDialog.Builder builder;
			final String lang[] = { "男", "女" };
			if ("女".equals(tvSex.getText().toString())) {
				postion = 1;
			}
			;
			if ("男".equals(tvSex.getText().toString())) {
				postion = 0;

			}
			;
			builder = new AlertDialog.Builder(context)
					.setTitle("请选择")
					.setSingleChoiceItems(lang, postion,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// The dialog closes on the first tap, and the label changes at
									// once; the reload that follows a successful save redraws it
									// from server data.
									dialog.dismiss();
									if (lang[which].equals("男")) {
										saveUserInfo("sex", "true");
									} else {
										saveUserInfo("sex", "false");
									}
									tvSex.setText(lang[which]);
								}
							});
			builder.show();
		}
	}

	/**
	 * 选择出生年月日
	 */
	@SuppressLint("SimpleDateFormat")
	private void birDialog() {
		// Builds a wheel date picker inside an AlertDialog; only the OK button saves anything.
		if (!YUtils.isFastDoubleClick()) {
			LayoutInflater inflater = LayoutInflater.from(this);
			final View timepickerview = inflater.inflate(R.layout.timepicker,
					null);

			ScreenInfo screenInfo = new ScreenInfo(this);
			wheelMain = new WheelMain(timepickerview);
			wheelMain.screenheight = screenInfo.getHeight();
			String time = tvBir.getText().toString();
			Calendar calendar = Calendar.getInstance();
			// When the label holds a yyyy-MM-dd date, the wheel starts on that date; for the
			// placeholder text it starts on today. Calendar.MONTH is zero-based and is passed to
			// initDateTimePicker unchanged.
			if (JudgeDate.isDate(time, "yyyy-MM-dd")) {
				try {
					calendar.setTime(dateFormat.parse(time));
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			int year = calendar.get(Calendar.YEAR);
			int month = calendar.get(Calendar.MONTH);
			int day = calendar.get(Calendar.DATE);
			wheelMain.initDateTimePicker(year, month, day);
			new AlertDialog.Builder(this).setTitle("选择时间")
					.setView(timepickerview)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@SuppressLint("SimpleDateFormat")
						@Override
						public void onClick(DialogInterface dialog, int which) {
							SimpleDateFormat sdf = new SimpleDateFormat(
									"yyyy-MM-dd");
							try {
								//如果选择日期大于当前日期，则显示当前日期
								Date now = new Date();
								// The parsed date is midnight of the chosen day. Choosing today
								// therefore gives a time before the current instant and is saved
								// as chosen. A later day, e.g. next year, is replaced by today's
								// date for both the save and the label.
								Date select = sdf.parse(wheelMain.getTime());
								if(now.before(select)){
									saveUserInfo("birthday", sdf.format(now).toString());
									tvBir.setText(sdf.format(now).toString());
								}else{
									saveUserInfo("birthday", wheelMain.getTime().toString());
									tvBir.setText(wheelMain.getTime().toString());
								}
							} catch (ParseException e) {
								e.printStackTrace();
							}
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					}).show();
		}
	}

	/**
	 * 更新用户基础信息
	 */
	private void saveUserInfo(String key, final String value) {
		// Sends a single field as form body parameter key=value through UPDATE_USERINFO. It is
		// skipped whenever YUtils.isFastDoubleClick reports true. On success the returned user
		// replaces the database row and the cached user is re-initialized. A failed result goes to
		// NeedApplication.failureResult, and a transport failure does nothing.
		if (!YUtils.isFastDoubleClick()) {
			MobclickAgent.onEvent(context, "gerenxinxi-2-1");
			RequestParams params = new RequestParams();
			params.addBodyParameter("" + key, value);
			HttpCallBackSample callBackSample = HttpCallBackFactory.initRequest(HttpCallBackFactory.TYPE.UPDATE_USERINFO,
					new HttpCallResultBack() {
						@Override
						public void doResult(HttpResult result) {
							if (result.isSuccess()) {
								try {
									UserInfo user = JSON.parseObject(result.getResult().toString(), UserInfo.class);
									NeedApplication.db.replace(user);
									NeedApplication.getHolder().getUser().initUserInfo();
								} catch (Exception e) {
									e.printStackTrace();
								}
								// Runs even if parsing the reply threw, so the rows are always
								// redrawn from a fresh server fetch after a successful save.
								getMyInfo();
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
	}

	public void setView() {
		// Reads from the local database rather than from the network reply, so it relies on
		// getMyInfo having replaced the record first. If any step throws, the remaining rows are
		// left as they were and the rows already set keep their new text.
		int id = NeedApplication.getHolder().getUser().getUid();
		try {
			userInfo = NeedApplication.db.findById(UserInfo.class, id);
			// String.valueOf turns a null name into the text "null". The check further down
			// replaces that text with the placeholder, and it also replaces a stored literal
			// "null".
			tvName.setText(String.valueOf(userInfo.getName()).trim());
			tvRealName.setText(String.valueOf(userInfo.getRealname()).trim());
			// Both a null birthday and the stored string "null" show the placeholder.
			if (userInfo.getBirthday() == null||"null".equals(userInfo.getBirthday())) {
				tvBir.setText("请选择出生年月");
			} else {
				// 显示日期
				tvBir.setText(userInfo.getBirthday().toString().trim());
			}
			
			iselectXueLi(userInfo.getXueli());
			// These toString calls throw on a null field, which jumps to the catch and leaves
			// every later row, such as address and sex, unfilled.
			tvZhiCheng.setText(userInfo.getZhicheng().toString().trim());
			tvZhiChengZGZ.setText(userInfo.getZhiyezigezheng().toString()
					.trim());
			tvCompany.setText(userInfo.getCompany().toString().trim());
			tvEmail.setText(userInfo.getEmail().toString().trim());
			tvQQ.setText(userInfo.getQq().toString().trim());
			if (userInfo.getName() == null || "null".equals(userInfo.getName())) {
				tvName.setText("请输入昵称");
			} else {
				tvName.setText(userInfo.getName().toString().trim());
			}
			// Only the text view is disabled; taps on llNickName still open the edit screen.
			tvName.setEnabled(false);

			if (userInfo.getRealname() == null
					|| "null".equals(userInfo.getRealname())) {
				tvRealName.setText("请输入真实姓名");
			} else {
				tvRealName.setText(userInfo.getRealname().toString().trim());
			}
			// 地址保存的是id，显示时换成省市名称
			if (userInfo.getAddress() == 0) {
				tvAddress.setText("请选择故乡");
			} else {
				tvAddress.setText(AddressUtils.getShengAndCityNameById(userInfo
						.getAddress()));
			}
			tvRenZhi.setText(userInfo.getDepartment());
			tvZhiWu.setText(userInfo.getTitle());
			// Expects the "true"/"false" strings that sexDialog saves; any other value shows the
			// placeholder.
			if (userInfo.getSex().equals("true")) {
				tvSex.setText("男");
			} else if (userInfo.getSex().equals("false")) {
				tvSex.setText("女");
			} else {
				tvSex.setText("请选择性别");
			}
			;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Only XUELI builds a dialog; for every other id this returns null.
		Dialog dialog = null;

		switch (id) {
		case XUELI:
			// 查找R中的 xueli_id数组资源 中是否有对应的数据,有取其位置为默认选中项，没有为 0
			int xl = NeedApplication.getHolder().getUser().getXueli();
			int position = 0;
			for (int i = 0; i < getResources().getIntArray(R.array.xueli_id).length; i++) {
				if (xl == getResources().getIntArray(R.array.xueli_id)[i]) {
					position = i;
					break;
				}
			}
			AlertDialog.Builder build = new AlertDialog.Builder(this);
			build.setTitle("请选择学历"); // 对话框标题
			// Each tap saves at once. The chosen label is mapped back to its numeric id through
			// selextXueLi, so the two resource arrays must line up by index. The OK button only
			// closes the dialog.
			build.setSingleChoiceItems(R.array.xueli, position, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialogInterface, final int i) {
					String sx = getResources().getStringArray(R.array.xueli)[i]; // 拿到目标字符串
					tvXueLi.setText(sx);
					saveUserInfo("xueli", selextXueLi(tvXueLi.getText().toString()) + "");
				}
			});

			build.setPositiveButton("确定", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
				}
			});
			dialog = build.create();
			break;
		}
		return dialog;
	}

	public int selextXueLi(String xueli) {

		int s_xueli = 0;
		for (int i = 0; i < getResources().getStringArray(R.array.xueli).length; i++) {
			if (xueli.equals(getResources().getStringArray(R.array.xueli)[i])) {
				s_xueli = getResources().getIntArray(R.array.xueli_id)[i];

			}
		}
		return s_xueli;
	}

	public void iselectXueLi(final int xueli) {
		// Reverse of selextXueLi: sets the label whose index matches the id. The loop bound reads
		// the same xueli_id resource, so the lengths agree. An unknown id leaves the label
		// unchanged.
		for (int i = 0; i < getResources().getStringArray(R.array.xueli_id).length; i++) {

			if (xueli == getResources().getIntArray(R.array.xueli_id)[i]) {

				tvXueLi.setText(getResources().getStringArray(R.array.xueli)[i]);
			}
		}
	}

	public void getMyInfo() {
		// 网络实时获取个人信息
		HttpCallBackSample callBackSample = HttpCallBackFactory.initRequest(
				HttpCallBackFactory.TYPE.MY_USERINFO, new HttpCallResultBack() {
					@Override
					public void doResult(HttpResult result) {
						// On success the parsed user replaces the database row and is handed to
						// the holder, and setView then reads that row back, so the replace has to
						// come first. On failure the rows keep their current text.
						if (result.isSuccess()) {
							try {
								UserInfo user = JSON.parseObject(result.getResult().toString(), UserInfo.class);
								NeedApplication.db.replace(user);
								// 更新个人资料
								NeedApplication.getHolder().updateLoginUserInfo(user);
							} catch (Exception e) {
								e.printStackTrace();
							}
							setView();
						} else {
							NeedApplication.failureResult(result);
						}
					}

					@Override
					public void doFailure() {
					}
				});
		NeedApplication.post(callBackSample);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The MobclickAgent onResume/onPause calls come in pairs so each visit to this screen is
		// counted as a session.
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View view) {
		// Built for every click but used only by the text rows. Each one sends its current trimmed
		// label as "content" plus its flag, under request code 100.
		Intent intent = new Intent(context, ModifyPersonInfoActivity.class);
		switch (view.getId()) {
		
		case R.id.btn_updata_person_Exit:
			// Hides the soft keyboard before finishing.
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE); 
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			finish();
			break;
			
		case R.id.ll_head_image:
			MobclickAgent.onEvent(context, "touxiang-1");	
			selectHeadWindow = new SelectHeadPopupWindow(context, itemsOnClick);
			selectHeadWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.ll_code:
			Intent it = new Intent(context,MyBusinessCardActivity.class);
			it.putExtra("name", NeedApplication.getHolder().getUser().getName());
			it.putExtra("headUrl", NeedApplication.getHolder().getUser().getIcon_url());
			// The payload holds the action, the current time in whole seconds (e.g. 12,345 ms
			// gives 12) and the user id. It is Base64-encoded and then URL-encoded, because Base64
			// output can contain '+', '/' and '=', which have special meaning in a query string.
			JSONObject object = new JSONObject();
			try {
				object.put("action", "user");
				object.put("timeline", System.currentTimeMillis()/1000);
				object.put("user_id", NeedApplication.getHolder().getSpUid());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			String json64 = Base64.encodeBytes(object.toString().getBytes());
			try {
				json64 = URLEncoder.encode(json64, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			 it.putExtra("codeUrl", Convert.hosturl + "ns/sys/qrcode?p="+json64);
			startActivity(it);
			break;
		case R.id.ll_nickname:
			intent.putExtra("content", tvName.getText().toString().trim());
			intent.putExtra("flag", NICKNAME);
			startActivityForResult(intent, 100);
			break;
		case R.id.ll_name:
			intent.putExtra("content", tvRealName.getText().toString().trim());
			intent.putExtra("flag", NAME);
			startActivityForResult(intent, 100);
			break;
		case R.id.ll_sex:
			this.sexDialog();
			break;
		case R.id.ll_bir:
			birDialog();
			break;
		case R.id.ll_address:
			addressDialog();
			break;
		case R.id.ll_xueli:
			// 显示学历选择
			this.showDialog(XUELI);
			break;
		case R.id.ll_company:
			intent.putExtra("content", tvCompany.getText().toString().trim());
			intent.putExtra("flag", COMPANY);
			startActivityForResult(intent, 100);
			break;
		case R.id.ll_department:
			intent.putExtra("content", tvRenZhi.getText().toString().trim());
			intent.putExtra("flag", RENZHI);
			startActivityForResult(intent, 100);
			break;
		case R.id.ll_zhiwu:
			intent.putExtra("content", tvZhiWu.getText().toString().trim());
			intent.putExtra("flag", ZHIWU);
			startActivityForResult(intent, 100);
			break;
		case R.id.ll_zhicheng:
			intent.putExtra("content", tvZhiCheng.getText().toString().trim());
			intent.putExtra("flag", ZHICHENG);
			startActivityForResult(intent,100);
			break;
		case R.id.ll_zhiyezige:
			intent.putExtra("content", tvZhiChengZGZ.getText().toString()
					.trim());
			intent.putExtra("flag", ZHIYEZIGE);
			startActivityForResult(intent, 100);
			break;
		case R.id.ll_email:
			intent.putExtra("content", tvEmail.getText().toString().trim());
			intent.putExtra("flag", EMAIL);
			startActivityForResult(intent, 100);
			break;
		case R.id.ll_qq:
			intent.putExtra("content", tvQQ.getText().toString().trim());
			intent.putExtra("flag", QQ);
			startActivityForResult(intent, 100);
			break;
		}
	}

	private View.OnClickListener itemsOnClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The first popup closes whichever item was tapped.
			selectHeadWindow.dismiss();
			switch (v.getId()) {
			// 查看大头像
			case R.id.item_popupwindows_camera:
				headWindow = new HeadImagePopupWindow(context,
						new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								headWindow.dismiss();
							}
						});
				
				MobclickAgent.onEvent(context, "touxiang-2");			
				Intent intent = new Intent(context, ImageInfoActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("flag", "icon");
				bundle.putString("imageurl", NeedApplication.getHolder().getUser().getBig_icon_url());
				intent.putExtras(bundle);
				startActivity(intent);
				
				break;
			// 更换头像：拍照或从相册选择
			case R.id.item_popupwindows_Photo:
				picWindow = new SelectPicPopupWindow(context, new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						picWindow.dismiss();
						switch (view.getId()) {
						
						case R.id.item_popupwindows_camera:
							MobclickAgent.onEvent(context, "touxiang-3-2");	
							goCamera();
							break;

						case R.id.item_popupwindows_Photo:
							MobclickAgent.onEvent(context, "touxiang-3-1");	
							UploadImgUtils.getImageFromGallery(context);
							break;
						default:
							break;
						}
					}
				}, "拍照", "从相册中选取");
				MobclickAgent.onEvent(context, "touxiang-3");		
				picWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				break;
			}
		}
	};
	
	private void goCamera() {
		// filepath is set before the camera starts, and the camera branch of onActivityResult
		// reads the same field to find the photo.
		filepath = UploadImgUtils.iniFilePath(context);
		UploadImgUtils.goCamera(context, filepath);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Routes results: gallery (1) and camera (0) lead to a crop (2), the crop leads to the
		// upload, and 100 with result code 5 updates a text row.
		super.onActivityResult(requestCode, resultCode, data);
		tempBitmap = null;
		ContentResolver cr = context.getContentResolver();
		if (requestCode == REQUEST_CODE_GALLERY) {
			// The bitmap is decoded from the content URI only to check that the image can be read;
			// the crop gets the original URI.
			if (data != null && resultCode == RESULT_OK) {

				filepath = YUtils.getPath(context, data.getData());
				try {
					tempBitmap = BitmapFactory.decodeStream(cr.openInputStream(data.getData()));
				} catch (IOException e) {
					e.printStackTrace();
				}
				if (null != tempBitmap) {
					startPhotoZoom(data.getData());
				}
			}
		} else if (requestCode == REQUEST_CODE_CAMERA) {
			// This branch does not check resultCode; a crop starts only if a bitmap can be
			// obtained from filepath.
			try {
				tempBitmap = UploadImgUtils.getCompressedBitmap(context, filepath);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (null != tempBitmap) {
				startPhotoZoom(Uri.fromFile(new File(filepath)));
			}
		} else if (requestCode == 2) {
			if (data != null) {
				getImageToView(data);
			}
		} else if (requestCode == 100 && resultCode == 5) {
			String flag = data.getStringExtra("flag");
			String content = data.getStringExtra("content");

			if (NICKNAME.equals(flag)) {
				tvName.setText(content);
			} else if (NAME.equals(flag)) {
				tvRealName.setText(content);
			} else if (COMPANY.equals(flag)) {
				tvCompany.setText(content);
			} else if (RENZHI.equals(flag)) {
				tvRenZhi.setText(content);
			} else if (ZHIWU.equals(flag)) {
				tvZhiWu.setText(content);
			} else if (ZHICHENG.equals(flag)) {
				tvZhiCheng.setText(content);
			} else if (ZHIYEZIGE.equals(flag)) {
				tvZhiChengZGZ.setText(content);
			} else if (EMAIL.equals(flag)) {
				tvEmail.setText(content);
			} else if (QQ.equals(flag)) {
				tvQQ.setText(content);
			}
		}
	}
	
	public void startPhotoZoom(Uri uri) {
		// Asks the system crop activity for a square 1:1 crop scaled to 320x320. With return-data
		// set to true, the bitmap comes back under the "data" extra, which getImageToView reads.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 320);
		intent.putExtra("outputY", 320);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 2);
	}

	/**
	 * save the picture data
	 * 
	 * @param data
	 */
	private void getImageToView(Intent data) {
		// Writes the cropped bitmap as a quality-100 JPEG to a fixed path under external storage,
		// deleting any earlier file there first. It then uploads it with type "jpg", its byte
		// length, a name made from the current milliseconds (e.g. 1234567 gives "1234567.jpg") and
		// the category "user".
		Bundle extras = data.getExtras();
		if (extras != null) {
			tempBitmap = extras.getParcelable("data");
			String updatePath = Environment.getExternalStorageDirectory()
					.getPath();
			updatePath += "/yourneed/personIcon";

			File fileSD = new File(updatePath);
			if (fileSD.exists())
				fileSD.delete();

			try {
				FileOutputStream out = new FileOutputStream(fileSD);
				tempBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
				out.flush();
				out.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			tempFile = new File(updatePath);
			// This dialog stays up until the upload fails or the chain through
			// update_user_icon_url and updateUserInfo hides it.
			NeedApplication.showDialog("", "正在上传...", context);

			UploadImgParams uploadImgParams = new UploadImgParams("jpg",
					tempFile, (int) tempFile.length(), ((new Date()).getTime())
							+ ".jpg", "user");
			UploadImgsOrVedioUtils.upLoadOneImg(uploadImgParams,
					new UploadImgListener() {

						@Override
						public void onFail() {
							NeedApplication.hideDialog();
						}

						@Override
						public void onSuccess(List<String> ids) {
							update_user_icon_url(ids);
						}
					});
		}
	}

	/**
	 * 更新用户头像
	 */
	public void update_user_icon_url(List<String> fileid) {
		// Sends the uploaded ids, joined by StringUtils.stringJoin with commas, as "fileid". With
		// setLoading_auto(false) the request does not manage the loading dialog itself, so the
		// dialog from getImageToView stays open. On success it is left for updateUserInfo to
		// close.
		RequestParams params = new RequestParams();
		params.addBodyParameter("fileid", StringUtils.stringJoin(fileid, ","));
		HttpCallBackSample callBackSample = HttpCallBackFactory.initRequest(HttpCallBackFactory.TYPE.UPDATE_USER_ICON_URL,
				new HttpCallResultBack() {
					@Override
					public void doResult(HttpResult result) {
						if (!result.isSuccess()) {
							NeedApplication.failureResult(result);
							NeedApplication.hideDialog();
						} else {
							// 刷新头像
							updateUserInfo();
							// The toast appears as soon as the refresh is sent, before it
							// completes.
							YUtils.showToast(context, "修改头像成功");
						}
					}
	
					@Override
					public void doFailure() {
						NeedApplication.hideDialog();
					}
				});
		callBackSample.setParams(params);
		callBackSample.setLoading_auto(false);
		NeedApplication.post(callBackSample);
	}

	/**
	 * 更新个人数据
	 */
	public void updateUserInfo() {
		// Posts UPDATE_USERINFO with no parameters and uses the reply to refresh the stored and
		// cached user. On success it reloads only ivHead, from the cached icon URL; the other rows
		// are not redrawn. hideDialog runs after both branches of doResult and in doFailure, which
		// ends the upload progress dialog.
		HttpCallBackSample callBackSample = HttpCallBackFactory.initRequest(HttpCallBackFactory.TYPE.UPDATE_USERINFO,
				new HttpCallResultBack() {
					@Override
					public void doResult(HttpResult result) {
						if (!result.isSuccess()) {
							NeedApplication.failureResult(result);
						} else {
							try {
								UserInfo user = JSON.parseObject(result.getResult().toString(), UserInfo.class);
								NeedApplication.db.replace(user);
								NeedApplication.getHolder().getUser().initUserInfo();
							} catch (Exception e) {
								e.printStackTrace();
							}
							// 设置头像
							ImageLoader.getInstance().displayImage(NeedApplication.getHolder().getUser().getIcon_url(), ivHead, NeedApplication.personOptions);
						}
						NeedApplication.hideDialog();
					}
	
					@Override
					public void doFailure() {
						NeedApplication.hideDialog();
					}
				});
		callBackSample.setLoading_auto(false);
		NeedApplication.post(callBackSample);
	}
}
