/*
 * Offers a fixed list of reminder choices and returns the chosen one to the activity that started
 * this screen. Each choice stores an int under "time" and sets result code 3, after which the
 * screen finishes; the exit button finishes without setting a result.
 */
package com.lanlevio.youneed.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanlevio.youneed.R;
import com.lanlevio.youneed.base.BaseActivity;

/**
 * 新增工联单选择时间的页面
 * 
 */
public class NewTaskSelectTimeActivity extends BaseActivity implements
		View.OnClickListener {

	private Button btnBack;
	private TextView tvNull, tvNow, tvFive, tvFifteen, tvThirty, tvOne, tvTwo;
	private TextView tvTitle;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_time);
		initView();
	}

	private void initView() {
		btnBack = (Button) findViewById(R.id.btnExit);
		btnBack.setOnClickListener(this);
		tvTitle = (TextView) findViewById(R.id.message_title);
		tvTitle.setText("提醒");
		tvNull = (TextView) findViewById(R.id.tv_select_time_null);
		tvNull.setOnClickListener(this);
		tvNow = (TextView) findViewById(R.id.tv_select_time_now);
		tvNow.setOnClickListener(this);
		tvFive = (TextView) findViewById(R.id.tv_select_time_five);
		tvFive.setOnClickListener(this);
		tvFifteen = (TextView) findViewById(R.id.tv_select_time_fifteen);
		tvFifteen.setOnClickListener(this);
		tvThirty = (TextView) findViewById(R.id.tv_select_time_thirty);
		tvThirty.setOnClickListener(this);
		tvOne = (TextView) findViewById(R.id.tv_select_time_one);
		tvOne.setOnClickListener(this);
		tvTwo = (TextView) findViewById(R.id.tv_select_time_two);
		tvTwo.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The target class on this Intent does not route the result; setResult delivers it to
		// whichever activity started this one for a result.
		Intent it = new Intent(NewTaskSelectTimeActivity.this,
				NewPMWorkTaskActivity.class);
		switch (v.getId()) {
		case R.id.btnExit:
			finish();
			break;
		// The values sent are -1, 0, 5, 15 and 30, then 11 and 22 for the last two choices; the
		// caller has to read exactly these.
		case R.id.tv_select_time_null:
			it.putExtra("time", -1);
			setResult(3, it);
			break;
		case R.id.tv_select_time_now:
			it.putExtra("time", 0);
			setResult(3, it);
			break;
		case R.id.tv_select_time_five:
			it.putExtra("time", 5);
			setResult(3, it);
			break;
		case R.id.tv_select_time_fifteen:
			it.putExtra("time", 15);
			setResult(3, it);
			break;
		case R.id.tv_select_time_thirty:
			it.putExtra("time", 30);
			setResult(3, it);
			break;
		case R.id.tv_select_time_one:
			it.putExtra("time", 11);
			setResult(3, it);
			break;
		case R.id.tv_select_time_two:
			it.putExtra("time", 22);
			setResult(3, it);
			break;
		}
		// Reached on every click, so any choice closes the screen right after setting its result;
		// for btnExit this repeats the finish already requested.
		finish();
	}
}
