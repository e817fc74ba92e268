/*
 * Shows the user's card: the name, the avatar loaded from headUrl by ImageLoader, and a QR image
 * built from codeUrl with the app logo. The choose button opens a ScanPopupwindow. Its scan entry
 * starts MipcaActivityCapture with request code 999. onActivityResult then opens WebJsActivity on
 * the scanned text when the scan returns RESULT_OK with a non-empty "result".
 */
package com.lanlevio.youneed.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obrivia.MipcaActivityCapture;
import com.obrivia.WebJsActivity;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.base.BaseActivity;
import com.lanlevio.youneed.popwindow.ScanPopupwindow;
import com.lanlevio.youneed.utils.StringUtils;

public class MyBusinessCardActivity extends BaseActivity implements OnClickListener {
	private Button btnBack,btnChoose;
	private TextView tvName;
	private ImageView ivIcon;
	private ImageView ivCodePic;
	private String name,headUrl,codeUrl;
	/**
	 * Rebuilt on each tap of the choose button; both the item listener and the focus listener
	 * close it through this field.
	 */
	private ScanPopupwindow popupwindow;

	/**
	 * View.setBackground, used below, exists from API 16.
	 */
	@TargetApi(16)
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_business_card);
		 // Views are bound first, because the extras read next are written into them.
		 initView();
		 name = getIntent().getStringExtra("name");
		 headUrl = getIntent().getStringExtra("headUrl");
		 codeUrl = getIntent().getStringExtra("codeUrl");
		 tvName .setText(name);
		 // The QR bitmap is drawn at 1000 by 1000 from codeUrl, with the ic_logo resource decoded
		 // and passed in.
		 Bitmap bitmap = StringUtils.createQRImage(codeUrl,1000,1000,
				 BitmapFactory.decodeResource(getResources(), R.drawable.ic_logo));;
		 ivCodePic.setBackground(new BitmapDrawable(bitmap));
		 ImageLoader.getInstance().displayImage(headUrl, ivIcon);

	}
	 private void initView() {
		 btnBack = (Button) findViewById(R.id.btn_card_back);
		 btnBack.setOnClickListener(this);
		 btnChoose = (Button) findViewById(R.id.btn_card_choose);
		 btnChoose.setOnClickListener(this);
		 tvName = (TextView) findViewById(R.id.tv_my_card_name);
		 ivIcon = (ImageView) findViewById(R.id.iv_my_card_icon);
		 ivCodePic = (ImageView) findViewById(R.id.iv_my_card_code_pic);
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_card_back:
			this.finish();
			break;
		case R.id.btn_card_choose:
			popupwindow = new ScanPopupwindow(this,"扫描二维码",new OnClickListener() {
				@Override
				public void onClick(View v) {
					switch (v.getId()) {
					// The share entry only closes the popup.
					case R.id.ll_scan_share:
						popupwindow.dismiss();
						break;
					case R.id.ll_scan_scan_code:
						Intent camera = new Intent();
						camera.setClass(context, MipcaActivityCapture.class);
						// Request code 999 is matched again in onActivityResult to recognise the
						// scan result.
						camera.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivityForResult(camera,999);// 999:自定义
						popupwindow.dismiss();
						break;
					default:
					}
				}
			});
			popupwindow.getContentView().setOnFocusChangeListener(new OnFocusChangeListener() {

				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if(!hasFocus)
					popupwindow.dismiss();

				}
			});
			popupwindow.setFocusable(true);
			// Anchored directly below the choose button with no offset.
			popupwindow.showAsDropDown(btnChoose, 0, 0);

			break;
		default:
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a scan started here that returns RESULT_OK is handled; a cancelled scan is ignored.
		if (requestCode == 999 && resultCode == RESULT_OK){
			String result = data.getExtras().getString("result");
			// An empty scan result is skipped; any other text is passed unchanged as the "url"
			// extra.
			if(result.length()>0){
				Intent it = new Intent(MyBusinessCardActivity.this, WebJsActivity.class);
				it.putExtra("url", result);
				startActivity(it);
			}
		}
	}
	}
