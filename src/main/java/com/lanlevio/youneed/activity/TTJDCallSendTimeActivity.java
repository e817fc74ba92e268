/*
 * Lets the user choose between sending now and sending at a picked date and time, and hands that
 * choice back to the activity that started it. Tapping either option shows its check image and
 * hides the other one. Choosing the scheduled option also opens a wheel time picker seeded with
 * the current time, and the picked time is formatted into time and shown in tvTime. When OK is
 * tapped, the code checks which image is visible and returns either code 1 with a fixed label or
 * code 0 with the formatted time, then finishes.
 */
package com.lanlevio.youneed.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.view.wheelview.TimePopupWindow;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.base.BaseActivity;
import com.lanlevio.youneed.utils.YUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TTJDCallSendTimeActivity extends BaseActivity implements View.OnClickListener,
		TimePopupWindow.OnTimeSelectListener {

	private Button btnOK;
	private TextView tvTitle;
	private TextView tvSendNow;
	private TextView tvSendZD;

	private TimePopupWindow mTimePopupWindow;
	/**
	 * Formatted as "yyyy-MM-dd HH:mm" by onTimeSelect. It stays null until a time is picked, and
	 * whatever it holds is what goes back with result code 0.
	 */
	private String time;
	private ImageView ivSelectNow;
	private ImageView ivSelectZD;
	private TextView tvTime;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ttjdcallsendtime);
		initViews();

	}

	private void initViews() {
		tvTitle = (TextView) findViewById(R.id.message_title);
		tvSendNow = (TextView) findViewById(R.id.tv_send_now);
		tvSendZD = (TextView) findViewById(R.id.tv_send_zhiding);
		btnOK = (Button) findViewById(R.id.btnSub);
		ivSelectNow = (ImageView) findViewById(R.id.iv_send_now_select);
		ivSelectZD = (ImageView) findViewById(R.id.iv_send_zhiding_select);
		tvTime = (TextView) findViewById(R.id.tv_time);
		tvTitle.setText("发送时间");
		btnOK.setText("确定");

		tvSendZD.setOnClickListener(this);
		tvSendNow.setOnClickListener(this);
		btnOK.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnSub:
			// The check images' visibility is the only record of the chosen option. If neither
			// image is visible, finish runs without any setResult call here.
			if (ivSelectNow.getVisibility() == View.VISIBLE) {
				Intent intent = new Intent();
				intent.putExtra("type", "立即发送");
				this.setResult(1, intent);
			}
			if (ivSelectZD.getVisibility() == View.VISIBLE) {
				Intent intent = new Intent();
				intent.putExtra("type", time);
				this.setResult(0, intent);
			}
			finish();
			break;
		case R.id.tv_send_now:
			// Acts only when the image is GONE, so tapping the option that is already selected
			// changes nothing.
			if (ivSelectNow.getVisibility() == View.GONE) {
				ivSelectNow.setVisibility(View.VISIBLE);
				ivSelectZD.setVisibility(View.GONE);
			}
			break;
		case R.id.tv_send_zhiding:
			if (ivSelectZD.getVisibility() == View.GONE) {
				ivSelectZD.setVisibility(View.VISIBLE);
				ivSelectNow.setVisibility(View.GONE);
				// A new picker is built every time this option is switched on. Tapping it again
				// while it is already selected does not reopen the picker.
				String date = YUtils.getCurrentTime();
				// Can be null if the current-time string does not match "yyyy-MM-dd HH:mm",
				// because getString2Date swallows the parse error.
				Date initDate = getString2Date(date);
				mTimePopupWindow = new TimePopupWindow(this, TimePopupWindow.Type.ALL);
				mTimePopupWindow.setOnTimeSelectListener(this);
				mTimePopupWindow.showAtLocation(tvSendZD, Gravity.BOTTOM, 0, 0, initDate);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onTimeSelect(Date date) {
		// Type 0 keeps both date and time. For example, a pick of 9:05 in the evening gives a time
		// part of "21:05".
		time = getDateToString(0, date);
		if (!TextUtils.isEmpty(time))
			tvTime.setText(time);
	}

	/**
	 * Parses with the same pattern that onTimeSelect uses for output. On ParseException it prints
	 * the stack trace and returns null.
	 */
	private Date getString2Date(String date) {
		Date mDate = null;
		try {
			DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			mDate = df.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return mDate;
	}

	/**
	 * Type 0 gives date and time, 1 gives the date only and 2 gives the time only. Any other type
	 * returns null.
	 */
	private String getDateToString(int type, Date date) {
		String strDate = null;
		switch (type) {
		case 0:
			SimpleDateFormat sdFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			strDate = sdFormatter.format(date);
			break;
		case 1:
			sdFormatter = new SimpleDateFormat("yyyy-MM-dd");
			strDate = sdFormatter.format(date);
			break;
		case 2:
			sdFormatter = new SimpleDateFormat("HH:mm");
			strDate = sdFormatter.format(date);
			break;
		default:
			break;
		}
		return strDate;
	}

	@Override
	public void onBackdialog(View v) {
		super.onBackdialog(v);
		finish();
	}
}
