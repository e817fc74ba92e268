/*
 * Shows the add-friend screen with a scan row, a phone contacts row and an entry to the user's own
 * QR card; the input row is hidden. Scanning runs the capture screen for a result, and a non-empty
 * "result" string is opened as a url in WebJsActivity. The card entry builds a JSON payload of
 * action, timestamp in seconds and user id. It Base64- and URL-encodes the payload, appends it as
 * the p query value of Convert.hosturl plus "ns/sys/qrcode", and passes it with the user's name
 * and icon url to MyBusinessCardActivity.
 */
package com.lanlevio.youneed.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.view.CleareditText;
import com.obrivia.MipcaActivityCapture;
import com.obrivia.WebJsActivity;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.adapter.MobileContactAdapter;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.constant.Convert;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.jivesoftware.smack.util.Base64;
import org.json.JSONException;
import org.json.JSONObject;

public class AddFriendsActivity extends Activity implements View.OnClickListener {

	private Button btn_title_back;
	
	/**
	 * Request code for the scan launch; onActivityResult accepts results only under this code.
	 */
	private static int SCAN_ADD_FRIEND_REQUEST_CODE = 1;
	private RelativeLayout rl_back, include_scan, include_phone, include_input;
	private TextView tv_titleName,tv_input,tv_phone,tv_scan;
	private ImageView iv_scan,iv_phone,iv_input;
	private LinearLayout ll_show_Qr_code;
	private CleareditText ct_content;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_friends);
		initData(savedInstanceState);
		initViews();
		setViews();
	}
	
	/**
	 * Does nothing; savedInstanceState is not used by this screen.
	 */
	private void initData(Bundle savedInstanceState) {
	}
	
	private void initViews() {
		rl_back = (RelativeLayout)findViewById(R.id.rl_back);
		btn_title_back = (Button)findViewById(R.id.btn_title_back);
		tv_titleName = (TextView)findViewById(R.id.tv_titlebar_name);
		ll_show_Qr_code = (LinearLayout)findViewById(R.id.ll_show_Qr_code);

		include_scan = (RelativeLayout) findViewById(R.id.include_scan);
        include_phone = (RelativeLayout) findViewById(R.id.include_phone);
        include_input = (RelativeLayout) findViewById(R.id.include_input);
        
        // The rows share the tv_name and iv_icon ids, so each lookup is scoped to its include
        // container.
        tv_scan = (TextView) include_scan.findViewById(R.id.tv_name);
        iv_scan = (ImageView) include_scan.findViewById(R.id.iv_icon);
        tv_phone = (TextView) include_phone.findViewById(R.id.tv_name);
        iv_phone = (ImageView) include_phone.findViewById(R.id.iv_icon);
        tv_input = (TextView) include_input.findViewById(R.id.tv_name);
        iv_input = (ImageView) include_input.findViewById(R.id.iv_icon);
        
	}

	private void setViews() {
		btn_title_back.setOnClickListener(this);
		ll_show_Qr_code.setOnClickListener(this);
		
		include_scan.setOnClickListener(this);
        include_phone.setOnClickListener(this);
        include_input.setOnClickListener(this);
        include_input.setVisibility(View.GONE);
        
        rl_back.setVisibility(View.VISIBLE);
        tv_titleName.setText("添加好友");
        tv_scan.setText("扫一扫加好友");
        tv_phone.setText(getResources().getString(R.string.phone_add_employees));
        tv_input.setText(getResources().getString(R.string.input_add_employees));
        iv_scan.setBackground(getResources().getDrawable(R.drawable.lxr_sys3x));
        iv_phone.setBackground(getResources().getDrawable(R.drawable.lxr_sjtxl3x));
        
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		Bundle  bundle;
		switch (v.getId()) {
		case R.id.include_scan:
			intent = new Intent(this, MipcaActivityCapture.class);
			startActivityForResult(intent, SCAN_ADD_FRIEND_REQUEST_CODE);
            break;
		case R.id.include_phone:
			intent = new Intent(this, MobileContactActivity.class);
			bundle = new Bundle();
			// The enum constant travels as a Serializable under "Type".
			bundle.putSerializable("Type", MobileContactAdapter.MobileContactType.TYPE_SHOW_ADD_FRIEND);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
			
            
        case R.id.ll_show_Qr_code:
        	Intent it = new Intent(this, MyBusinessCardActivity.class);
        	it.putExtra("name", NeedApplication.getHolder().getUser().getName());
        	it.putExtra("headUrl", NeedApplication.getHolder().getUser().getIcon_url());
    		JSONObject object = new JSONObject();
    		try {
				object.put("action", "user");
				// Integer division truncates milliseconds to whole seconds, e.g. 12345678 ms
				// becomes 12345.
				object.put("timeline", System.currentTimeMillis()/ 1000);
				object.put("user_id", NeedApplication.getHolder().getSpUid());
			} catch (JSONException e) {
				e.printStackTrace();
			}
    		// Base64 output can contain '+', '/' and '=', so the next step percent-encodes them
    		// (%2B, %2F, %3D) to keep p intact as a query value.
    		String json64 = Base64.encodeBytes(object.toString().getBytes());
    		try {
				// Every Java platform must support UTF-8, so in practice the catch never runs. If
				// it did, the raw Base64 string would be used.
				json64 = URLEncoder.encode(json64, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
    		it.putExtra("codeUrl", Convert.hosturl+"ns/sys/qrcode?p="+json64);
        	startActivity(it);
        	break;
		case R.id.btn_title_back:
			onBackPressed();
			break;
		default:
			break;
		}
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a scan finished with RESULT_OK is handled; data must then be non-null and carry a
		// "result" string.
		if (requestCode == SCAN_ADD_FRIEND_REQUEST_CODE && resultCode == RESULT_OK) {
    		String str = data.getExtras().getString("result");
    		// An empty scan result opens nothing.
    		if (str.length()>0) {
    			Intent it = new Intent(this,
    					WebJsActivity.class);
    			it.putExtra("url",str);
    			startActivity(it);
			}
    		
    	}
	}
}
