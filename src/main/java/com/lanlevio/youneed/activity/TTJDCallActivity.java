/*
 * Builds and sends a push. The user types text, picks recipients, a reminder way and a send time
 * on helper screens, and may attach photos from the camera or the album. The send button checks
 * for recipients and non-blank text. If images wait in the shared Bimp.tempSelectBitmap list, it
 * uploads them first, and the upload callback posts to handler, which calls createCallHttp with
 * the returned file IDs; without images it calls createCallHttp directly. The outcome goes to
 * WebJsActivity.createCallHandler as what 0 for success and what 1 for failure or leaving with
 * back.
 */
package com.lanlevio.youneed.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.onlineconfig.OnlineConfigAgent;
import com.view.RoundedImageView;
import com.obrivia.WebJsActivity;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.adapter.ContactPersonAdapter;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.base.BaseActivity;
import com.lanlevio.youneed.dialog.AbstractBaseAlert;
import com.lanlevio.youneed.dialog.OkCancelAlertDialog;
import com.lanlevio.youneed.framework.ContactActivity;
import com.lanlevio.youneed.httprequest.HttpCallBackFactory;
import com.lanlevio.youneed.httprequest.HttpCallBackSample;
import com.lanlevio.youneed.httprequest.HttpCallResultBack;
import com.lanlevio.youneed.httprequest.HttpResult;
import com.lanlevio.youneed.interfaces.UploadImgListener;
import com.lanlevio.youneed.model.CALLBean;
import com.lanlevio.youneed.model.Person;
import com.lanlevio.youneed.model.UploadImgParams;
import com.lanlevio.youneed.multpicsupload.AlbumActivity;
import com.lanlevio.youneed.multpicsupload.Bimp;
import com.lanlevio.youneed.multpicsupload.FileUtils;
import com.lanlevio.youneed.multpicsupload.GalleryActivity;
import com.lanlevio.youneed.multpicsupload.ImageItem;
import com.lanlevio.youneed.multpicsupload.PictureAdapter;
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
 * 
 * Class:TTJDCallActivity
 * Description:TTJD创建通话
 * 
 *
 */
public class TTJDCallActivity extends BaseActivity implements View.OnClickListener{
	private TextView tvTitle;
	private Button btnRight;
	private RelativeLayout rlType;
	private TextView tvReminder;
	private TextView tvSendTime; 
	private EditText etContent;
	private GridView noScrollgridview;
	private ImageView ivAppendix;
	private LinearLayout llReceive;
	private RoundedImageView ivPerson,ivPerson1,ivPerson2,ivPerson3;
	private TextView tvReceiveNum;
	/**
	 * Request codes for the helper screens. onActivityResult requires the result code to equal the
	 * request code, so TTJDCallRemindWayActivity's setResult(1) lands on REMINDER_WAY.
	 */
	private final int SEND_TIME = 0,REMINDER_WAY = 1,RECEVIE_PERSON = 2;
	/**
	 * Sent as the type extra when ContactActivity is opened.
	 */
	private final String CALL = "call";
	/**
	 * Last file written by uploadMulImgs; each pass of its loop overwrites it.
	 */
	private File tempFile;
	Bitmap tempbitmap = null;
	private ByteArrayOutputStream bitmap;
	private SelectPicPopupWindow menuWindow;
	private PictureAdapter picAdapter;
	
	private int type = 0;//0站内信,1短信,2电话
	/**
	 * Camera request code, 3, distinct from the three codes above.
	 */
	private static final int TAKE_PICTURE = 0x000003;
	/**
	 * Recipients chosen in ContactActivity. The list is replaced as a whole on each result and
	 * passed back in when the screen reopens, so earlier choices show.
	 */
	private ArrayList<Person> receivePersons = new ArrayList<Person>();
	/**
	 * Server IDs from image uploads, joined with commas into fileids by createCallHttp.
	 */
	private List<String> fileIds = new ArrayList<String>();
	/**
	 * String forms of the recipients' IDs, rebuilt from receivePersons on each contact result.
	 */
	private List<String> personIds = new ArrayList<String>();
	/**
	 * Only the bean's text is used here, to prefill the content box.
	 */
	private CALLBean callBean;
	/**
	 * Value of the online config key push-type, which decides whether the type row shows.
	 */
	private String pushType = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ttjdcall);
		OnlineConfigAgent.getInstance().updateOnlineConfig(context);
		pushType = OnlineConfigAgent.getInstance().getConfigParams(context, "push-type");
		initViews();
	}
	
	private void initViews(){
		// Without the extra a blank bean is used, so the prefill check below finds no text.
		if(getIntent().hasExtra("callbean")){
			callBean = (CALLBean) getIntent().getSerializableExtra("callbean");
		}else{
			callBean = new CALLBean();
		}
		tvTitle = (TextView)findViewById(R.id.message_title);
		tvReminder = (TextView)findViewById(R.id.tv_reminder);
		rlType = (RelativeLayout)findViewById(R.id.rl_call_type);
		tvSendTime = (TextView)findViewById(R.id.tv_send_time);
		btnRight = (Button)findViewById(R.id.btnSub);
		etContent = (EditText)findViewById(R.id.et_call);
		ivAppendix = (ImageView)findViewById(R.id.iv_appendix);
		noScrollgridview = (GridView) findViewById(R.id.noScrollgridview);
		noScrollgridview.setSelector(new ColorDrawable(0));
		picAdapter = new PictureAdapter(TTJDCallActivity.this, 0, null, 6, 0);
		noScrollgridview.setAdapter(picAdapter);
		llReceive = (LinearLayout)findViewById(R.id.ll_call_receive);
		ivPerson = (RoundedImageView)findViewById(R.id.iv_person);
		ivPerson1 = (RoundedImageView)findViewById(R.id.iv_person1);
		ivPerson2 = (RoundedImageView)findViewById(R.id.iv_person2);
		ivPerson3 = (RoundedImageView)findViewById(R.id.iv_person3);
		tvReceiveNum = (TextView)findViewById(R.id.tv_receive_num);
		if(callBean.getText() != null && !"".equals(callBean.getText())){
			etContent.setText(callBean.getText().toString().trim());
		}
		// Tapping a thumbnail opens the gallery at that index, with the same six-picture limit the
		// album gets.
		noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
									long arg3) {
				//预览已选图片
					Intent albumIntent = new Intent(TTJDCallActivity.this, GalleryActivity.class);
					albumIntent.putExtra("ID", arg2);
					albumIntent.putExtra("PICNUMS", 6);
					startActivity(albumIntent);
				
			}
		});
		tvTitle.setText("PUSH");
		btnRight.setText("发送");
		tvReminder.setOnClickListener(this);
		tvSendTime.setOnClickListener(this);
		ivAppendix.setOnClickListener(this);
		btnRight.setOnClickListener(this);
		llReceive.setOnClickListener(this);
		//"0"-Push消息类型不显示，"1"-Push消息类型显示
		if(!"".equals(pushType)){
			if ("0".equals(pushType)) {
				rlType.setVisibility(View.GONE);
			}else if("1".equals(pushType)){
				rlType.setVisibility(View.VISIBLE);
			}
		}else{
			rlType.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// One intent serves every branch, but only the helper-screen cases use it.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.btnSub:
			// Checks run in order: recipients first, then non-blank text, then whether any image
			// waits in the shared Bimp list.
			if(receivePersons != null && receivePersons.size()>0){
				if(!"".equals(etContent.getText().toString().trim())){
					if(Bimp.tempSelectBitmap!=null && Bimp.tempSelectBitmap.size()>0){
						// Images go up first, and createCallHttp runs from handler once their IDs
						// are known.
						uploadAppendix();
					}else{
						createCallHttp();
					}
				}else{
					YUtils.showToast(context, "选输入内容");
				}
			}else {
				YUtils.showToast(context, "请选择接收人");
			}
			break;
		case R.id.ll_call_receive:
			intent.setClass(TTJDCallActivity.this, ContactActivity.class);
			intent.putExtra("type", CALL);
			intent.putExtra("persons", receivePersons);
			// Passing the current list lets the contact screen show who is already chosen; the
			// result returns under RECEVIE_PERSON.
			startActivityForResult(intent, RECEVIE_PERSON);
			// Sets the application-wide person display mode to selection for the contact screen.
			NeedApplication.setType(ContactPersonAdapter.PersonShowType.SHOW_SELECTE);	
			break;
		case R.id.tv_reminder:
			intent.setClass(TTJDCallActivity.this, TTJDCallRemindWayActivity.class);
			startActivityForResult(intent, REMINDER_WAY);
			break;
		case R.id.tv_send_time:
			intent.setClass(TTJDCallActivity.this, TTJDCallSendTimeActivity.class);
			startActivityForResult(intent, SEND_TIME);
			break;
		case R.id.iv_appendix://附件
			// Hides the keyboard before showing the picture popup, using the focused view's window
			// token.
			InputMethodManager imm = (InputMethodManager) getSystemService(
					Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(
					getCurrentFocus()
							.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			// itemsOnClick handles both popup choices.
			menuWindow = new SelectPicPopupWindow(
					TTJDCallActivity.this, itemsOnClick,
					"拍照", "从相册中选取");
			//显示窗口
			menuWindow
					.showAtLocation(
							findViewById(R.id.iv_appendix),
							Gravity.BOTTOM
									| Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result codes must equal request codes. RESULT_CANCELED is 0, the same as SEND_TIME, so a
		// cancelled time screen also enters that branch and relies on its data null check.
		if (requestCode==REMINDER_WAY && resultCode==REMINDER_WAY) {
			if (data!=null) {
				String reminder = data.getStringExtra("reminder");
				tvReminder.setText(reminder);
				// Maps the label from TTJDCallRemindWayActivity: in-app gives 0, SMS gives 1, and
				// anything else, including the phone label or a null extra, gives 2.
				if ("应用内".equals(reminder)) {
					type = 0;
				}else if ("短信".equals(reminder)) {
					type = 1;
				}else {
					type = 2;
				}
			}
			
		}else if(requestCode==SEND_TIME && resultCode==SEND_TIME){
			if (data!=null) {
				// The time text comes back under the extra named type and is shown as is;
				// createCallHttp later reads it from this view.
				String time = data.getStringExtra("type");
				tvSendTime.setText(time);
			}
		}else if (requestCode==RECEVIE_PERSON && resultCode==RECEVIE_PERSON) {
			// Replaces the list rather than merging, so the contact screen's result is the full
			// selection.
			receivePersons = (ArrayList)data.getSerializableExtra("persons");
			if(receivePersons!=null && receivePersons.size()>0){
				int num = receivePersons.size();
				// Up to four avatars are filled in order, and unused slots turn INVISIBLE so they
				// still keep their space. Five or more fill all four and show the true total; for
				// example, 7 recipients show 7人.
				switch (num) {
				case 1:
					ImageLoader.getInstance().displayImage(receivePersons.get(0).getIcon_url(), ivPerson);
					ivPerson.setVisibility(View.VISIBLE);
					ivPerson1.setVisibility(View.INVISIBLE);
					ivPerson2.setVisibility(View.INVISIBLE);
					ivPerson3.setVisibility(View.INVISIBLE);
					tvReceiveNum.setText("1人");
					break;
				case 2:
					ImageLoader.getInstance().displayImage(receivePersons.get(0).getIcon_url(), ivPerson);
					ImageLoader.getInstance().displayImage(receivePersons.get(1).getIcon_url(), ivPerson1);
					ivPerson.setVisibility(View.VISIBLE);
					ivPerson1.setVisibility(View.VISIBLE);
					ivPerson2.setVisibility(View.INVISIBLE);
					ivPerson3.setVisibility(View.INVISIBLE);
					tvReceiveNum.setText("2人");
					break;
				case 3:
					ImageLoader.getInstance().displayImage(receivePersons.get(0).getIcon_url(), ivPerson);
					ImageLoader.getInstance().displayImage(receivePersons.get(1).getIcon_url(), ivPerson1);
					ImageLoader.getInstance().displayImage(receivePersons.get(2).getIcon_url(), ivPerson2);
					ivPerson.setVisibility(View.VISIBLE);
					ivPerson1.setVisibility(View.VISIBLE);
					ivPerson2.setVisibility(View.VISIBLE);
					ivPerson3.setVisibility(View.INVISIBLE);
					tvReceiveNum.setText("3人");
					break;
				case 4:
					ImageLoader.getInstance().displayImage(receivePersons.get(0).getIcon_url(), ivPerson);
					ImageLoader.getInstance().displayImage(receivePersons.get(1).getIcon_url(), ivPerson1);
					ImageLoader.getInstance().displayImage(receivePersons.get(2).getIcon_url(), ivPerson2);
					ImageLoader.getInstance().displayImage(receivePersons.get(3).getIcon_url(), ivPerson3);
					ivPerson.setVisibility(View.VISIBLE);
					ivPerson1.setVisibility(View.VISIBLE);
					ivPerson2.setVisibility(View.VISIBLE);
					ivPerson3.setVisibility(View.VISIBLE);
					tvReceiveNum.setText("4人");
					break;
				default:
					ImageLoader.getInstance().displayImage(receivePersons.get(0).getIcon_url(), ivPerson);
					ImageLoader.getInstance().displayImage(receivePersons.get(1).getIcon_url(), ivPerson1);
					ImageLoader.getInstance().displayImage(receivePersons.get(2).getIcon_url(), ivPerson2);
					ImageLoader.getInstance().displayImage(receivePersons.get(3).getIcon_url(), ivPerson3);
					ivPerson.setVisibility(View.VISIBLE);
					ivPerson1.setVisibility(View.VISIBLE);
					ivPerson2.setVisibility(View.VISIBLE);
					ivPerson3.setVisibility(View.VISIBLE);
					tvReceiveNum.setText(num + "人");
					break;
				}
				
				// Cleared first so IDs do not pile up across repeated picks.
				personIds.clear();
				for(Person p: receivePersons){
					personIds.add("" + p.getId());
				}
			}else{
				// An empty selection hides the count but leaves the avatars as they were.
				tvReceiveNum.setVisibility(View.GONE);
			}
		}
		//拍照
		if (requestCode == TAKE_PICTURE) {
			// This first decode only tests that a readable image exists; bm is decoded again for
			// use.
			tempbitmap = UploadImgUtils.getCompressedBitmap(context, filepath);
			if (tempbitmap != null) {
				String fileName = String.valueOf(System.currentTimeMillis());
				Bitmap bm = UploadImgUtils.getCompressedBitmap(context,
						filepath);
				// Only a reported angle of exactly 90 triggers a turn; other angles are kept as
				// decoded.
				if(YUtils.readPictureDegree(filepath)==90){
					bm = UploadImgUtils.toturn(bm);
				}
				// 保存文件
				FileUtils.saveBitmap(bm, fileName);
				ImageItem takePhoto = new ImageItem();
				takePhoto.setBitmap(bm);
				takePhoto.setImagePath(filepath);
				// Adding to the shared list is what makes the send button take the upload path.
				Bimp.tempSelectBitmap.add(takePhoto);
			}
		}
	}
	
	/**
	 * Repeats the caller's non-empty check, so an empty list does nothing.
	 */
	private void uploadAppendix() {
		if (Bimp.tempSelectBitmap != null && Bimp.tempSelectBitmap.size() > 0) {
			uploadMulImgs();
		}
	}
	
	/**
	 * Created while the activity is constructed on the UI thread, so messages from the upload
	 * callbacks run createCallHttp on that thread. A what of 0 means the upload succeeded; any
	 * other value shows a retry toast.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if(msg.what==0){
				createCallHttp();
			}else{
				YUtils.showToast(context, "上传失败，请重试");
			}
		};
	};
	
	/**
	 * 创建通话
	 * Method createCallHttp
	 */
	private void createCallHttp(){
		// The send time is read back from its view; the immediate-send label means no send_time
		// parameter is added.
		String time = tvSendTime.getText().toString().trim();
		RequestParams param = new RequestParams();
		param.addBodyParameter("text", etContent.getText().toString().trim());
		param.addBodyParameter("call_type", type + "");
		if(!"立即发送".equals(time)){
			// Seconds are appended, so a value such as 10:30 would be sent as 10:30:00.
			param.addBodyParameter("send_time", time+":00");
		}
		//多个联系人连接 
		param.addBodyParameter("users", StringUtils.stringJoin(personIds, ","));
		// fileids is left out entirely when no image was uploaded.
		if(fileIds != null && fileIds.size() > 0){
			param.addBodyParameter("fileids", StringUtils.stringJoin(fileIds, ","));
		}
		HttpCallBackSample request = HttpCallBackFactory.initRequest(HttpCallBackFactory.TYPE.CREATE_CALL, new HttpCallResultBack() {

			@Override
			public void doResult(HttpResult result) {
				// On success the screen closes and WebJsActivity gets what 0. On failure the
				// screen stays open for another try and WebJsActivity gets what 1.
				if (result.isSuccess()) {
					
					YUtils.showToast(TTJDCallActivity.this, "PUSH成功");
					finish();
					Message msg = new Message();
					msg.what = 0;
					if(WebJsActivity.createCallHandler != null){
						WebJsActivity.createCallHandler.sendMessage(msg);
					}
				}else{
					NeedApplication.failureResult(result);
					Message msg = new Message();
					msg.what = 1;
					if(WebJsActivity.createCallHandler != null){
						WebJsActivity.createCallHandler.sendMessage(msg);
					}
				}
			}
			
			@Override
			public void doFailure() {
				
			}
		});
		request.setParams(param);
		NeedApplication.post(request);
	}
	
	//为弹出窗口实现监听类　拍照
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {
		public void onClick(View v) {
			// The popup closes before either choice acts.
			menuWindow.dismiss();
			switch (v.getId()) {
			case R.id.item_popupwindows_camera:// 拍照
				goCamera();
				
				break;
			case R.id.item_popupwindows_Photo:// 从相册中选择
				Intent albumIntent = new Intent(context, AlbumActivity.class);
				// NO_HISTORY drops the album screen from the back stack once the user leaves it.
				albumIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
				albumIntent.putExtra("PICNUMS", 6);
				context.startActivity(albumIntent);
				break;
			default:
				break;
			}
		}

	};
	private void goCamera(){
		// filepath must be set here before launching, because onActivityResult reads the same
		// field to load the photo.
		filepath = UploadImgUtils.iniFilePath(context);
		File file = new File(filepath);
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");  
		// 指定调用相机拍照后的照片存储的路径  
		intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));  
		startActivityForResult(intent, TAKE_PICTURE);
	}
	
	private void uploadMulImgs() {
		NeedApplication.showDialog("", "正在上传...", this);
		// Copies the shared list so the loop works on a fixed snapshot.
		List<ImageItem> imgList = new ArrayList<ImageItem>();
		// Shared by both callbacks; each sends it with its own what value.
		final Message msg = new Message();
		if (Bimp.tempSelectBitmap != null && Bimp.tempSelectBitmap.size() > 0) {
			for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
				imgList.add(Bimp.tempSelectBitmap.get(i));
			}
			
			List<UploadImgParams> paramsList = new ArrayList<UploadImgParams>();
			for (int i = 0; i < imgList.size(); i++) {
				// Each bitmap is written to a new file named by the current time and described as
				// a jpg, with its length cast to int.
				tempFile = new File(saveBitmap(imgList.get(i).getBitmap(),
						"" + new Date().getTime()));
				UploadImgParams uploadImgParams = new UploadImgParams("jpg", tempFile,
						(int) tempFile.length(), new Date().getTime() + ".jpg", "sys");
				paramsList.add(uploadImgParams);
			}
			UploadImgsOrVedioUtils.upLoadMulImgs(paramsList, new UploadImgListener() {

				@Override
				public void onSuccess(List<String> list) {
					NeedApplication.hideDialog();
					// Clearing the shared list after success means a later send will not upload
					// the same images again.
					Bimp.tempSelectBitmap.clear();
					// The returned IDs are appended to fileIds, which createCallHttp then joins.
					for (int i = 0; i < list.size(); i++) {
						fileIds.add(list.get(i));
					}
					msg.what = 0;
					handler.sendMessage(msg);
				}

				@Override
				public void onFail() {
					NeedApplication.hideDialog();
					msg.what = 1;
					// A what of 1 makes handler show a toast, while the dialog offers a retry that
					// reruns this method. The selection is still in Bimp, since it is only cleared
					// on success.
					handler.sendMessage(msg);
					new OkCancelAlertDialog(context, "上传失败，请稍后重试","重试",
							new AbstractBaseAlert.OnPressOKButtonListener() {
								@Override
								public void onOKButtonPressed() {
										uploadMulImgs();
								}
							}).show();
				}
			});
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// 当从编辑页面返回时.通知数据源改变.因为数据源改变.页面就改变
		picAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void onBackdialog(View view) {
		super.onBackdialog(view);
		// Reports what 1 to WebJsActivity before finishing; this path expects createCallHandler to
		// be set.
		Message msg = new Message();
		msg.what = 1;
		WebJsActivity.createCallHandler.sendMessage(msg);
		finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back reports 1 to WebJsActivity and finishes this screen, like the title back button.
		// Other keys keep their usual handling.
		switch (keyCode){
		case KeyEvent.KEYCODE_BACK:
			Message msg = new Message();
			msg.what = 1;
			WebJsActivity.createCallHandler.sendMessage(msg);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
