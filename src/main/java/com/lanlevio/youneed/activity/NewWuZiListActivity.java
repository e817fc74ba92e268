/*
 * Creates or edits one material record, with the mode chosen by the "flag" extra. "list" fills the
 * form from a passed WZRecord and sends an update whose parsed reply replaces the local database
 * row. Any other value sets the title and quantity label from the group, restores a draft from
 * SharedPreferences, shows today's date and posts a create request. The draft name NEW_WUZI_LIST
 * is built in initCaoGAO from project id, user uid and group id, and is used by saveWuZilist and
 * after a successful create. The back paths store the form as a draft.
 */
package com.lanlevio.youneed.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.base.BaseActivity;
import com.lanlevio.youneed.httprequest.HttpCallBackFactory;
import com.lanlevio.youneed.httprequest.HttpCallBackSample;
import com.lanlevio.youneed.httprequest.HttpCallResultBack;
import com.lanlevio.youneed.httprequest.HttpCallResultBackCreateWuZi;
import com.lanlevio.youneed.httprequest.HttpResult;
import com.lanlevio.youneed.model.File_Group;
import com.lanlevio.youneed.model.WZRecord;
import com.lanlevio.youneed.utils.YUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class NewWuZiListActivity extends BaseActivity {
	/**
	 * The activity itself, used as the context for the progress dialog and backTixing.
	 */
	private BaseActivity instence;
	private TextView message_title,txtWZDate;
	private File_Group zfile_group;
	private Button btnSub;
	private EditText etWZName, etGuiGe, etNum;
	private TextView txt_WuZi_num;
	private WZRecord wzRecord;
	/**
	 * SharedPreferences file name for the draft. Project 12, user 7 and group 3 give "12-7-3", so
	 * each user keeps one draft per group per project.
	 */
	private String NEW_WUZI_LIST;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instence = this;
		setContentView(R.layout.newwuzilist);
		txt_WuZi_num = (TextView) findViewById(R.id.txt_WuZi_num);
		message_title = (TextView) findViewById(R.id.message_title);
		txtWZDate = (TextView) findViewById(R.id.txtWZDate);
		etWZName = (EditText) findViewById(R.id.etWZName);
		etGuiGe = (EditText) findViewById(R.id.etGuiGe);
		etNum = (EditText) findViewById(R.id.etNum);
		btnSub = (Button) findViewById(R.id.btnSub);
		Bundle bundle = getIntent().getExtras();
		// "list" selects editing an existing record, and any other value selects creating a new
		// one.
		String falg = bundle.getString("flag");
		if (falg.equals("list")) {
			zfile_group = (File_Group) getIntent().getSerializableExtra("zfile_group");
			wzRecord = (WZRecord) getIntent().getSerializableExtra("wzrecord");
			// In edit mode the title comes from the record's own group rather than zfile_group.
			message_title.setText(wzRecord.getFileGroup().getName());
			etWZName.setText(wzRecord.getName());
			etGuiGe.setText(wzRecord.getGg());
			etNum.setText(String.valueOf(wzRecord.getCount()));
			txtWZDate.setText(wzRecord.getCreate_time());
			btnSub.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
                    MobclickAgent.onEvent(context,"myproject-project-wuzilist-xinjian-1"); //点击事件，事件ID
					updateWuzi();
				}
			});
		} else {
			zfile_group = (File_Group) getIntent().getSerializableExtra("zfile_group");
			message_title.setText(zfile_group.getName());
			// Only the exact inbound-record flag gets the inbound-quantity label, and every other
			// flag gets the purchase-quantity label.
			if(zfile_group.getFlag().equals("wu_zi_ru_ku_ji_lu")){
				txt_WuZi_num.setText("入库数量");
			}else{
				txt_WuZi_num.setText("采购数量");
			}
			initCaoGAO();
			//加入时间
			SimpleDateFormat format  = new SimpleDateFormat("yyyy-MM-dd");
			String date = format.format(new Date());
			txtWZDate.setText(date);

			//点击新建
			btnSub.setOnClickListener(new View.OnClickListener() {
				@SuppressWarnings("static-access")
				@Override
				public void onClick(View view) {
					// Repeat taps are ignored, and each accepted tap builds a fresh parameter set.
					if (!YUtils.isFastDoubleClick()) {
						RequestParams params = new RequestParams();
						subNewWuZi(params);
					}
				}
			});
		}
	}

	// 从草稿中获取保存的任务
	private void initCaoGAO() {
		NEW_WUZI_LIST = NeedApplication.getHolder().getProject()
				.getId()
				+ "-"
				+ NeedApplication.getHolder().getUser().getUid()
				+ "-"
				+ zfile_group.getId();
		SharedPreferences sp = getSharedPreferences(NEW_WUZI_LIST, MODE_PRIVATE);
		// 如果有数据显示
		if (sp.getString("wzName", "") != null) {
			etWZName.setText(sp.getString("wzName", "").toString());
		}
		if (sp.getString("gg", "") != null) {
			etGuiGe.setText(sp.getString("gg", "").toString());
		}
		if (sp.getString("num", "") != null) {
			etNum.setText(sp.getString("num", "").toString());
		}
	}

	// 新建物资条目
	public void subNewWuZi(RequestParams params) {
		// The button stays disabled until the reply. It is re-enabled on either failure, and on
		// success the screen finishes.
		btnSub.setEnabled(false);
		NeedApplication.showDialog("", "正在上传...", instence);
		params.addBodyParameter("flag", zfile_group.getFlag());
		params.addBodyParameter("name", etWZName.getText().toString()
				.trim());
		params.addBodyParameter("gg", etGuiGe.getText().toString().trim());
		params.addBodyParameter("count", etNum.getText().toString()
				.trim());
		// The project id comes from the group, unlike the work report screen, which uses the
		// application holder.
		params.addBodyParameter("project_id", zfile_group.getProject() + "");
		HttpCallResultBackCreateWuZi httpCallResultBackCreateWuZi = new HttpCallResultBackCreateWuZi(
				new HttpCallResultBack() {
					@Override
					public void doResult(HttpResult result) {
						if (!result.isSuccess()) {
							NeedApplication.hideDialog();
							NeedApplication.failureResult(result);
							btnSub.setEnabled(true);
						} else {
							NeedApplication.hideDialog();
							finish();
							// The draft is deleted after a successful create, so the next new
							// entry for this group starts blank.
							deleteSp(NEW_WUZI_LIST);
							YUtils.showToast(context, "上传成功");
						}
					}

					@Override
					public void doFailure() {
						NeedApplication.hideDialog();
						btnSub.setEnabled(true);
					}
				});
		httpCallResultBackCreateWuZi.setFile(zfile_group);
		httpCallResultBackCreateWuZi.setParams(params);
		NeedApplication.post(httpCallResultBackCreateWuZi);

	}

	// 更新已有的物资条目
	private void updateWuzi() {
		RequestParams params = new RequestParams();
		// Only the record id differs from the create request. The other fields are sent the same
		// way.
		params.addBodyParameter("id", String.valueOf(wzRecord.getId()));
		params.addBodyParameter("flag", zfile_group.getFlag());
		params.addBodyParameter("name", etWZName.getText().toString()
				.trim());
		params.addBodyParameter("gg", etGuiGe.getText().toString().trim());
		params.addBodyParameter("count", etNum.getText().toString()
				.trim());
		params.addBodyParameter("project_id", zfile_group.getProject() + "");
		HttpCallBackSample httpCallBackSample = HttpCallBackFactory
				.initRequest(HttpCallBackFactory.TYPE.UPDATE_WUZI,
						new HttpCallResultBack() {

							@Override
							public void doResult(HttpResult result) {
								if (result.isSuccess()) {
									// The server reply is parsed and replaces the local row. A
									// database exception is only printed, and the toast and finish
									// still happen.
									WZRecord wzRecord = JSON.parseObject(result.getResult().toString(), WZRecord.class);
									// 更新数据库中的数据
									try {
										NeedApplication.db.replace(wzRecord);
									} catch (Exception e) {
										e.printStackTrace();
									}
									YUtils.showToast(context, "更新成功");
									finish();
								} else {
									NeedApplication.failureResult(result);
								}
							}

							@Override
							public void doFailure() {

							}
						});
		httpCallBackSample.setParams(params);
		NeedApplication.post(httpCallBackSample);
	}

	// 保存草稿
	public void saveWuZilist() {
		SharedPreferences sp = getSharedPreferences(NEW_WUZI_LIST, MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// Text is stored untrimmed, so it is restored exactly as typed.
		editor.putString("wzName", etWZName.getText().toString());
		editor.putString("gg", etGuiGe.getText().toString());
		editor.putString("num", etNum.getText().toString());
		// commit writes synchronously, so the draft is on disk before the screen goes away.
		editor.commit();
	}

	@Override
	public void onBackdialog(View v) {
		// With all three fields blank the screen finishes, and otherwise backTixing is called.
		// Either way the form is saved as a draft before the superclass handling.
		if ("".equals(etGuiGe.getText().toString().trim())
				&& "".equals(etNum.getText().toString().trim())
				&& "".equals(etWZName.getText().toString().trim())) {
			finish();
		} else {
			YUtils.backTixing(instence);
		}
		saveWuZilist();
		super.onBackdialog(v);
	}

	@Override
	public void onBackPressed() {
		saveWuZilist();
		super.onBackPressed();
	}

	@Override
	public void onResume() {
		super.onResume();
        MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
        MobclickAgent.onPause(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Blank fields finish the screen without saving. Otherwise the draft is saved and the key
		// is consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if ("".equals(etGuiGe.getText().toString().trim())
					&& "".equals(etNum.getText().toString().trim())
					&& "".equals(etWZName.getText().toString().trim())) {
				finish();
			} else {
				YUtils.backTixing(instence);
				saveWuZilist();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
