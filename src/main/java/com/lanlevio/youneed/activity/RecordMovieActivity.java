/*
 * Records a video in a MovieRecorderView and returns the file's path to the caller as the "path"
 * extra with RESULT_OK. The start button swaps itself for the stop button and begins recording.
 * Both a finished recording and a stop press with a time count of at least 1 post to the handler,
 * which calls finishActivity. An earlier stop press deletes the file, stops the recorder and
 * restores the start button. isFinish decides whether finishing delivers a result.
 */
package com.lanlevio.youneed.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.view.MovieRecorderView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.utils.YUtils;

/**
 * 录制视频界面
 */
public class RecordMovieActivity extends Activity {
	private MovieRecorderView mRecorderView;
	private Button btnRecStart,btnRecStop;
	/**
	 * Cleared in onSaveInstanceState and set again in onResume. While it is false, finishActivity
	 * finishes without setting a result.
	 */
	private boolean isFinish=true;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recordmovie);
		mRecorderView = (MovieRecorderView)findViewById(R.id.movieRecorderView);
		btnRecStart=(Button)findViewById(R.id.shoot_button);
		btnRecStop=(Button)findViewById(R.id.shoot_button_stop);
		btnRecStart.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Recording starts only while the start button is visible, and the button is
				// hidden right away, so a second start cannot run.
				if(btnRecStart.getVisibility()==View.VISIBLE){
					//开始录制
					btnRecStart.setVisibility(View.GONE);
					btnRecStop.setVisibility(View.VISIBLE);
					mRecorderView.record(new MovieRecorderView.OnRecordFinishListener() {
							@Override
							public void onRecordFinish() {
								handler.sendEmptyMessage(1);
							}
					});
				}
			}
		});
		btnRecStop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A count of 0 counts as too short. The partial file is deleted and the screen
				// goes back to its start state.
				if(mRecorderView.getTimeCount()>=1){
					handler.sendEmptyMessage(1);
				}else{
					//暂停
					if(mRecorderView.getmRecordFile()!=null){
						mRecorderView.getmRecordFile().delete();
					}
					mRecorderView.stop();
					YUtils.showToast(RecordMovieActivity.this, "视频录制时间太短");
					btnRecStop.setVisibility(View.GONE);
					btnRecStart.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		isFinish=true;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The recorder is stopped once state is being saved. Clearing isFinish means a later
		// finish returns RESULT_CANCELED, the default, instead of a path.
		isFinish=false;
		mRecorderView.stop();
	}

	@Override
	public void onPause() {
		super.onPause();
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
	};

	/**
	 * Every message, whatever its code, leads to finishActivity on the thread this handler was
	 * created on.
	 */
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			finishActivity();
		}
	};

	private void finishActivity(){
		// The recorder is stopped before its file path is read for the result.
		if(isFinish){
			mRecorderView.stop();
			Intent intent=new Intent();
			Log.d("TAG", mRecorderView.getmRecordFile().getAbsolutePath());
			intent.putExtra("path", mRecorderView.getmRecordFile().getAbsolutePath());
			setResult(RESULT_OK,intent);
		}
		finish();
	}
}
