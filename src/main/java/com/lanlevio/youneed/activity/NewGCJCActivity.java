/*
 * An activity for creating one EngineCheck-type record: the user types a description, takes or
 * picks one photo, the photo is uploaded, and the returned file ids are posted with the
 * description. The description draft is cached in shared preferences per project, user and file
 * group, and it is restored on the next open. If the upload fails, saveImage stores the draft in
 * the local database as an EngineCheck. Opening the activity with that record in the "ec" extra
 * resubmits it from its stored image path. tempbitmap holds the decoded photo, and bitmap holds
 * its compressed bytes.
 */
package com.lanlevio.youneed.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.base.BaseActivity;
import com.lanlevio.youneed.dialog.AbstractBaseAlert;
import com.lanlevio.youneed.dialog.OkAlertDialog;
import com.lanlevio.youneed.dialog.OkCancelAlertDialog;
import com.lanlevio.youneed.httprequest.HttpCallResultBack;
import com.lanlevio.youneed.httprequest.HttpCallResultBackCreateEngineCheck;
import com.lanlevio.youneed.httprequest.HttpResult;
import com.lanlevio.youneed.interfaces.UploadImgListener;
import com.lanlevio.youneed.model.EngineCheck;
import com.lanlevio.youneed.model.File_Group;
import com.lanlevio.youneed.model.UploadImgParams;
import com.lanlevio.youneed.popwindow.SelectPicPopupWindow;
import com.lanlevio.youneed.utils.StringUtils;
import com.lanlevio.youneed.common.utils.UploadImgUtils;
import com.lanlevio.youneed.utils.UploadImgsOrVedioUtils;
import com.lanlevio.youneed.utils.YUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Date;
import java.util.List;

public class NewGCJCActivity extends BaseActivity{
	private SelectPicPopupWindow menuWindow;
	private ImageView image;
	private BaseActivity instence;
	private Button btnSub;
	/**
	 * Compared against requestCode in onActivityResult; a result with any other code keeps the
	 * previously chosen photo.
	 */
	final int REQUST_CODE_CAMERA = 0;
	final int REQUEST_CODE_GALLERY = 1;
	private EditText etDesc;
	private TextView message_title;
	private EngineCheck	eg;
	private File_Group file_group;
	private String NEW_GONGCHENGJIANCHA;
	private File tempFile;
	private String filepath;
	/**
	 * Compressed bytes of the last successful pick. When it is non-null, a photo was chosen this
	 * session; its size() is sent as the upload size and marks unsaved work on back.
	 */
	private ByteArrayOutputStream bitmap;
	int height;
	int width;
	Matrix matrix;
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		instence=this;
		setContentView(R.layout.newgcjc);
		etDesc=(EditText) findViewById(R.id.etDesc);
		image = (ImageView) findViewById(R.id.image);
		message_title=(TextView) findViewById(R.id.message_title);
		file_group =(File_Group)getIntent().getSerializableExtra("file_group");
		// Cache key built from project id, user uid and group id, e.g. 12, 5 and 3 give "12-5-3",
		// so drafts never mix across groups; a "file_group" extra is required.
		NEW_GONGCHENGJIANCHA=NeedApplication.getHolder().getProject().getId()+"-"+NeedApplication.getHolder().getUser().getUid()+"-"+file_group.getId();
		/**
		 * 读取是否有缓存，若没有，则不用理会
		 */
		if(getSP(NEW_GONGCHENGJIANCHA)!=null&&!("").equals(getSP(NEW_GONGCHENGJIANCHA))){
			String content=getSP(NEW_GONGCHENGJIANCHA);
			etDesc.setText(content);
			etDesc.setSelection(content.length());
		}
		// Runs after the cache restore, so a resubmitted record's description replaces any cached
		// draft.
		eg=(EngineCheck) getIntent().getSerializableExtra("ec");
		if(eg!=null){
			etDesc.setText(eg.getDesc().toString());
			ImageLoader.getInstance().displayImage("file:/"+eg.getFailFilePath(), image);	
		}
		message_title.setText(file_group.getName());
		btnSub=(Button) findViewById(R.id.btnSub);
		btnSub.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if(!YUtils.isFastDoubleClick())
				{
					MobclickAgent.onEvent(NewGCJCActivity.this.context, "myproject-project-jc-xinjian-1");
					btnSubEG();
				}
			}
		});
	}
	Bitmap tempbitmap=null;
	
	/**
	 * Checks run in order: project status 2 only shows a notice, status 1 offers a top-up page,
	 * and an empty description shows a toast; only then is an image file prepared and uploaded.
	 * The retry buttons call back into this method, so every check reruns.
	 */
	private void btnSubEG(){
		if(NeedApplication.getHolder().getProject().getStatus()==2){
			new OkAlertDialog(context, context.getString(R.string.xiangmuyiguanbi),
					new AbstractBaseAlert.OnPressOKButtonListener() {
						@Override
						public void onOKButtonPressed() {
						}
					}).show();
		}else if(NeedApplication.getHolder().getProject().getStatus()==1){//欠费
			new OkCancelAlertDialog(context, context.getString(R.string.xiangmuyiqianfei), context.getString(R.string.txt_chongzhi),new AbstractBaseAlert.OnPressOKButtonListener() {
				@Override
				public void onOKButtonPressed() {
					Intent it = new Intent(context, CommonWebViewActivity.class);
					it.putExtra("type", "chongzhi");
					startActivity(it);
				}
				
			}).show();
		}else if(etDesc.getText().toString().length()==0){
			YUtils.showToast(context, "请输入问题描述");
		}else{
			// Resubmission path: the image is read again from the record's stored path and written
			// out through saveBitmap, whose returned path becomes the upload file.
			if(eg!=null){
				 tempbitmap=getBitmap(eg.getFailFilePath());
				tempFile=new File(saveBitmap(tempbitmap,eg.getFailFilePath()));
			}else{
				// Null here means no photo was picked in this session, so nothing is uploaded.
				if(bitmap==null){
					YUtils.showToast(context, "请选择照片后再上传");
					return;
				}	
				MobclickAgent.onEvent(context, "myproject-project-files-2-1");
				// Both checks are kept: onActivityResult restores the earlier pick into tempbitmap
				// when a later pick returns nothing.
				if(tempbitmap==null){
					return;
				}else{
					tempFile=new File(saveBitmap(tempbitmap, ""+new Date().getTime()));
				}
			}
			 // Recompressed from tempbitmap so that the byte count passed below matches the image
			 // being sent.
			 bitmap=compressImage(tempbitmap);
			 NeedApplication.showDialog("", "正在上传...", instence);
			 // The remote file name is the current time in milliseconds followed by ".jpg".
			 UploadImgParams upLoadImg=new UploadImgParams("jpg",tempFile,bitmap.size(), new Date().getTime()+".jpg", "project");
			 UploadImgsOrVedioUtils.upLoadOneImg(upLoadImg, new UploadImgListener() {
				
				@Override
				public void onSuccess(List<String> fileids) {
					// The progress dialog stays open here; createEg's callbacks hide it.
					createEg(fileids);
				}
				
				@Override
				public void onFail() {
					NeedApplication.hideDialog();
					// Saving sets eg, so a retry goes through the eg branch and reloads the image
					// from filepath rather than from the picked bitmap.
					saveImage();
					new OkCancelAlertDialog(context, "上传失败，请稍后重试", "重试", new AbstractBaseAlert.OnPressOKButtonListener() {
						@Override
						public void onOKButtonPressed() {
							btnSubEG();
						}
					}).show();
				}
			});
		}
	}
	//上传工程稽查
	private void createEg(List<String> fileids){
		// fileid joins all returned ids with commas, e.g. ["a","b"] becomes "a,b"; the description
		// is trimmed before sending.
		RequestParams params=new RequestParams();
		params.addBodyParameter("flag", file_group.getFlag());
		params.addBodyParameter("fileid", StringUtils.stringJoin(fileids, ","));
		params.addBodyParameter("desc", etDesc.getText().toString().trim());
		params.addBodyParameter("project_id", file_group.getProject()+"");
		HttpCallResultBackCreateEngineCheck httpCallResultBackCreateEngineCheck=new HttpCallResultBackCreateEngineCheck(new HttpCallResultBack() {

			@Override
			public void doResult(HttpResult result) {
				// Only a successful result closes the screen.
				if(result.isSuccess()){
					YUtils.showToast(context, "上传成功");
					NeedApplication.hideDialog();
					finish();
				}else{
					NeedApplication.hideDialog();
					YUtils.showToast(context, "上传失败，请稍后重试");
				}
			}
			
			@Override
			public void doFailure() {
				NeedApplication.hideDialog();
				new OkCancelAlertDialog(context, "上传失败，请稍后重试", "重试", new AbstractBaseAlert.OnPressOKButtonListener() {
					@Override
					public void onOKButtonPressed() {
						btnSubEG();
					}
				}).show();
			}
		});
		// The progress dialog is managed by hand here: btnSubEG shows it, and each callback below
		// hides it.
		httpCallResultBackCreateEngineCheck.setLoading_auto(false);
		httpCallResultBackCreateEngineCheck.setParams(params);
		NeedApplication.post(httpCallResultBackCreateEngineCheck);
	}
	public void selectImage(View view){
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the keyboard before the popup opens at the bottom of llImage.
		imm.hideSoftInputFromWindow(instence.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		//实例化SelectPicPopupWindow
		menuWindow = new SelectPicPopupWindow(NewGCJCActivity.this, itemsOnClick,"拍照","从相册中选取");
		menuWindow.showAtLocation(findViewById(R.id.llImage), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);	
	}
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {

		public void onClick(View v) {
			menuWindow.dismiss();
			switch (v.getId()) {
			case R.id.item_popupwindows_camera:
				goCamera();
				break;
			case R.id.item_popupwindows_Photo:
				UploadImgUtils.getImageFromGallery(instence);
				break;
			default:
				break;
			}
		}
	};
	
	private void goCamera(){
		// The camera branch of onActivityResult decodes this same path, so filepath must not
		// change while the camera is open.
		filepath=UploadImgUtils.iniFilePath(instence);
		UploadImgUtils.goCamera(instence,filepath);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		// Cleared first; a cancelled or empty result restores the bitmap from an earlier pick.
		Bitmap previous=tempbitmap;
		tempbitmap=null;
		// A gallery return with no data puts back the earlier photo and skips recompression; e.g.
		// after picking A and then cancelling, both tempbitmap and bitmap still hold A.
		if(requestCode == REQUEST_CODE_GALLERY){
			if (data == null) {
				tempbitmap=previous;
				return;
			}
			if(resultCode==RESULT_OK&&data!=null){
				filepath=getPath(getApplicationContext(), data.getData());
				tempbitmap=getBitmap(filepath);
				// Only a 90° orientation is rotated; other angles are shown as decoded.
				int degree=YUtils.readPictureDegree(filepath);
				if(degree==90){
					tempbitmap=UploadImgUtils.toturn(tempbitmap);
				}
				image.setImageBitmap(tempbitmap);
			}
		}else if(requestCode ==REQUST_CODE_CAMERA){
			// No resultCode check is made here; if decoding yields null, the fallback below
			// restores the earlier photo.
			tempbitmap=UploadImgUtils.getCompressedBitmap(instence, filepath);
			int degree=YUtils.readPictureDegree(filepath);
			if(degree==90){
				tempbitmap=UploadImgUtils.toturn(tempbitmap);
			}
			if(tempbitmap!=null){
				image.setImageBitmap(tempbitmap);
			}
		}
		// bitmap is refreshed only when a new image was obtained, so it always matches the photo
		// on screen.
		if(tempbitmap!=null){
			bitmap=compressImage(tempbitmap);
			image.setImageBitmap(tempbitmap);
		}else{
			tempbitmap=previous;
		}
	}
	@Override
	public void onBackPressed(){
		//添加缓存
		saveSP(NEW_GONGCHENGJIANCHA, etDesc.getText().toString());
		super.onBackPressed();
		
	}

	@Override
	public void onBackdialog(View v) {
		// Unsaved work means trimmed non-empty text or compressed image bytes. In that case
		// YUtils.backTixing handles leaving; otherwise the activity finishes.
		if((etDesc.getText().toString().trim()!=null&&!("").equals(etDesc.getText().toString().trim()))||(bitmap!=null&&bitmap.size()>0)){
			YUtils.backTixing(instence);
		}else{
			finish();
		}
		saveSP(NEW_GONGCHENGJIANCHA, etDesc.getText().toString());
		super.onBackdialog(v);
	}
	public void saveImage(){
		// A new record gets an id from currentTimeMillis cast to int, which keeps only the low 32
		// bits and may be negative; it is marked not uploaded, and filepath is stored as its image
		// path.
		if(eg==null){
			eg=new EngineCheck();
			eg.setId((int) System.currentTimeMillis());
			eg.setFailFilePath(filepath);
			eg.setUser_realname(NeedApplication.getHolder().getUser().getRealname());
			eg.setProject(NeedApplication.getHolder().getProject().getId());
			eg.setDesc(etDesc.getText().toString());
			eg.setCreate_time(getCurSysTime());
			eg.setTimeline((int) System.currentTimeMillis());
			eg.setFile_group(file_group.getId());
			eg.setUpload(false);
			eg.setStatus("false");
			eg.setIs_activie(true);
			eg.setUser(NeedApplication.getHolder().getUser().getUid());
			eg.setUser_realname(NeedApplication.getHolder().getUser().getRealname());
			try {
				// replace writes the record by its id; database errors are only printed, and the
				// failure dialog is still shown.
				NeedApplication.db.replace(eg);
			} catch (DbException e) {
				e.printStackTrace();
			}	
		}else{
			// An existing record keeps its original image path; only the description and times
			// change.
			eg.setDesc(etDesc.getText().toString());
			eg.setCreate_time(getCurSysTime());
			eg.setTimeline((int) System.currentTimeMillis());
			try {
				NeedApplication.db.replace(eg);
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {  
		if (keyCode == KeyEvent.KEYCODE_BACK){
			// With unsaved work, the back key is consumed (returns true) after caching the draft,
			// so onBackPressed does not run. Otherwise the activity finishes and the key goes on
			// to the default handling.
			if((etDesc.getText().toString().trim()!=null&&!("").equals(etDesc.getText().toString().trim()))||(bitmap!=null&&bitmap.size()>0)){
				YUtils.backTixing(instence);
				saveSP(NEW_GONGCHENGJIANCHA, etDesc.getText().toString());
				return true;
			}else{
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);  
	}  
}
