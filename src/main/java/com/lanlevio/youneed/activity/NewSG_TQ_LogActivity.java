/*
 * Lets the user write a short daily log entry for the current project, tagged with today's
 * weather, and post it to the server. On create it reads today's stored SG_TQ_Log row to show its
 * count. It also restores any unsent draft kept in preferences under a key built from the project
 * id, the user uid and the "id" intent extra. Every resume calls getTodayTQ, whose response fills
 * the weather, wind and temperature fields that the submit handler later sends. A successful
 * submit deletes the draft and closes the screen, while leaving through onBackdialog saves the
 * current text as the draft.
 */
package com.lanlevio.youneed.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.base.BaseActivity;
import com.lanlevio.youneed.httprequest.HttpCallBackFactory;
import com.lanlevio.youneed.httprequest.HttpCallBackSample;
import com.lanlevio.youneed.httprequest.HttpCallResultBack;
import com.lanlevio.youneed.httprequest.HttpResult;
import com.lanlevio.youneed.app.sglog.SG_TQ_Log;
import com.lanlevio.youneed.utils.YUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class NewSG_TQ_LogActivity extends BaseActivity {
	private TextView txtWenDu;
	private TextView txtWind;
	private TextView txtAddressWeather;
	private TextView txtTime;
	private TextView txtCount;
	private EditText etRiZhi;
	private ImageView ivTQ;
	private TextView txtNum;
	private Button btnSub;
	/**
	 * Holds this activity so the anonymous click listener can pass it to showDialog, where this
	 * would refer to the listener instead.
	 */
	private BaseActivity instence;
	private TextView message_title;
	/**
	 * weather, qiwen1, qiwen2 and wind1 are set only by the weather response in getTodayTQ and are
	 * read by the submit handler; until that response arrives they stay null.
	 */
	private String weather;
	private String qiwen1;
	private String qiwen2;
	private String wind1;
	private String qiwen;
	/**
	 * Raw wind text from the response; wind1 holds the same value after rewind strips its trailing
	 * bracketed part.
	 */
	private String wind;
	private SG_TQ_Log sg_tq_log;
	/**
	 * Draft key of the form projectId-uid-fid, e.g. project 12, user 7 and fid 3 give "12-7-3", so
	 * each combination keeps its own draft.
	 */
	private String NEW_SG_TQ_LOG_SP;
	private int fid;
	private TextView txtAddress;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instence = this;
		this.setContentView(R.layout.newsg_tq_log);
		txtWenDu = (TextView) findViewById(R.id.txtWenDu);
		txtWind = (TextView) findViewById(R.id.txtWind);
		txtAddressWeather = (TextView) findViewById(R.id.txtAddressWeather);
		txtTime = (TextView) findViewById(R.id.txtTime);
		txtCount = (TextView) findViewById(R.id.txtCount);
		etRiZhi = (EditText) findViewById(R.id.etRiZhi);
		ivTQ = (ImageView) findViewById(R.id.ivTQ);
		txtNum = (TextView) findViewById(R.id.txtNum);
		message_title=(TextView) findViewById(R.id.message_title);
		message_title.setText("写日志");
		btnSub = (Button) findViewById(R.id.btnSub);
		
		// The same yyyy-MM-dd text is compared against the date column, so only a row stored for
		// today matches.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String today = sdf.format(new Date());
		// A database error is only printed; sg_tq_log then stays null and the count shows 0.
		try {
			sg_tq_log = NeedApplication.db.findFirst(Selector
					.from(SG_TQ_Log.class)
					.where("project", "=",
							NeedApplication.getHolder().getProject().getId())
					.and("date", "=", today));
		} catch (DbException e) {
			e.printStackTrace();
		}
		// getInt returns 0 when the extras have no "id" key.
		fid=this.getIntent().getExtras().getInt("id");
		NEW_SG_TQ_LOG_SP = NeedApplication.getHolder().getProject().getId() + "-"
				+NeedApplication.getHolder().getUser().getUid()+"-"+fid;

		// Restores the draft with the cursor at its end; the counter is set by hand because the
		// text watcher is attached only further down.
		if (getSP(NEW_SG_TQ_LOG_SP) != null) {
			String riZhiContent = getSP(NEW_SG_TQ_LOG_SP);
			etRiZhi.setText(riZhiContent);
			etRiZhi.setSelection(riZhiContent.length());
			txtNum.setText(riZhiContent.length() + "/50");
		}

		if (sg_tq_log == null) {
			txtCount.setText(String.valueOf(0));
		} else {
			txtCount.setText(String.valueOf(sg_tq_log.getNum()));
		}

		// Keeps the n/50 counter in step with every later edit of the log text.
		etRiZhi.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				String edStr = etRiZhi.getText().toString();

				txtNum.setText(edStr.length() + "/50");

			}
		});

		btnSub.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A fast second tap is ignored, and the button stays disabled until the request
				// returns; both failure paths re-enable it.
				if (YUtils.isFastDoubleClick()) {
				} else {
					MobclickAgent.onEvent(context, "myproject-project-log-2-1");
					btnSub.setEnabled(false);
					NeedApplication.showDialog("", "正在上传...", instence);
					RequestParams params = new RequestParams();

					params.addBodyParameter("text", etRiZhi.getText()
							.toString().trim());
					params.addBodyParameter("weather", weather);
					params.addBodyParameter("wind", wind1);
					// Temperature is sent as low~high, e.g. l_tmp 18 and h_tmp 25 give "18~25".
					params.addBodyParameter("qiwen", qiwen1 + "~" + qiwen2);
					params.addBodyParameter("project_id",
							NeedApplication.getHolder().getProject().getId()	+ "");
					HttpCallBackSample callBack = HttpCallBackFactory
							.initRequest(HttpCallBackFactory.TYPE.UPDATE_LOG_BY_DATE,
									new HttpCallResultBack() {

										@Override
										public void doResult(
												HttpResult result) {
											// Only on success is the draft removed and the screen
											// closed; a server error leaves the text in place for
											// another try.
											if (result.isSuccess()) {
												NeedApplication.hideDialog();
												YUtils.showToast(context, "提交成功");
												deleteSp(NEW_SG_TQ_LOG_SP);
												MobclickAgent.onEvent(context, "myproject-project-log-2-1-1");
												finish();
											} else {
												NeedApplication.hideDialog();
												NeedApplication
														.failureResult(result);

												btnSub.setEnabled(true);
											}
										}

										@Override
										public void doFailure() {
											NeedApplication.hideDialog();
											btnSub.setEnabled(true);
										}
									});

					// Automatic loading is turned off here; the dialog opened above is hidden
					// explicitly in every outcome.
					callBack.setLoading_auto(false);
					callBack.setParams(params);
					NeedApplication.post(callBack);

				}
			}
		});

	}

	/**
	 * Posts the project address, passed through String.valueOf so a null address becomes "null",
	 * to the weather endpoint. On success with a non-null result it copies the fields into this
	 * activity and the three labels. A null result is ignored, a server error goes to
	 * failureResult, and a network failure only shows a toast, so values from an earlier call are
	 * kept.
	 */
	public void getTodayTQ() {
		RequestParams params = new RequestParams();
		params.addBodyParameter(
				"address",
				String.valueOf(NeedApplication.getHolder().getProject()
						.getAddress()));
		HttpCallBackSample callBack = HttpCallBackFactory
				.initRequest(HttpCallBackFactory.TYPE.GET_TODAY_WEATHER,
						new HttpCallResultBack() {

							@Override
							public void doResult(HttpResult result) {

								if (result.isSuccess()) {
									if (result.getResult() == null) {
									} else {
										weather = result.getResult().optString(
												"weather");
										qiwen = result.getResult().optString(
												"temp");
										qiwen1 = result.getResult().optString(
												"l_tmp");
										qiwen2 = result.getResult().optString(
												"h_tmp");
										wind = result.getResult().optString(
												"WS");
										wind1 = rewind(wind);
										
										txtAddressWeather.setText(weather);
										txtWind.setText(wind1);
										txtWenDu.setText(qiwen1 + "~" + qiwen2);
									}
								} else {
									NeedApplication.failureResult(result);
								}
							}

							@Override
							public void doFailure() {
								YUtils.showToast(context, "网络异常，无法获取天气信息。");

							}

						});
		callBack.setParams(params);
		NeedApplication.post(callBack);
	}

	/**
	 * Drops everything from the last "(" onward; e.g. "ab(c)(d)" becomes "ab(c)", and text without
	 * "(" is returned unchanged.
	 */
	public String rewind(String text) {
		if (text.contains("(")) {
			int position = text.lastIndexOf("(");
			text = text.substring(0, position);
		}
		return text;

	}

	/**
	 * Weather is fetched on every resume rather than once in onCreate, so returning to the screen
	 * refreshes it.
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		getTodayTQ();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);

	}

	/**
	 * An empty log just finishes; otherwise backTixing is called. In both cases the untrimmed text
	 * is saved under the draft key before super runs.
	 */
	@Override
	public void onBackdialog(View v) {
		if(etRiZhi.getText().toString().trim()==null||"".equals(etRiZhi.getText().toString().trim())){
			finish();
		}else{
			YUtils.backTixing(context);
		}
		saveSP(NEW_SG_TQ_LOG_SP, etRiZhi.getText().toString());
		MobclickAgent.onEvent(context, "myproject-project-log-2-2");
		super.onBackdialog(v);
	}

	/**
	 * With empty text, back finishes and still passes the key to super; with text it calls
	 * backTixing and consumes the key. This path does not write the draft.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(etRiZhi.getText().toString().trim()==null||"".equals(etRiZhi.getText().toString().trim())){
				finish();
			}else{
				YUtils.backTixing(context);
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
