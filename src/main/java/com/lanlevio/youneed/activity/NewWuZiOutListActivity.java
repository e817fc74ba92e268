/*
 * Edits one outbound material record: the screen either shows an existing record for updating or
 * starts a new entry prefilled from a local draft. onCreate picks the mode from the intent's
 * "flag" extra. "list" loads a WZRecord and wires the button to updateWuzi; any other value loads
 * the file group, restores the draft through initCaoGao and wires the button to subNewWuZiOut.
 * Both submit paths send the same trimmed form fields with status "out", and the update also sends
 * the record id. Leaving the screen writes the five fields to the draft store named by
 * NEW_WUZI_OUT, and a successful new upload deletes that draft.
 */
package com.lanlevio.youneed.activity;

import android.content.Context;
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

// 物资出库
public class NewWuZiOutListActivity extends BaseActivity {
	private TextView txtWZDate;
	private Button btnSub;
	private EditText etWZName, etGuiGe, etCount, etLingLiao, etLingLiaoRen;
	private TextView message_title;
	private File_Group zfile_group; // 从文件列表携带得来的值
	private WZRecord wzRecord; // 从物资出库记录任务列表携带得来的值
	private BaseActivity instence;
	/**
	 * Name of the SharedPreferences file that holds the draft. It is set only by initCaoGao, which
	 * runs only in the non-"list" branch, so it stays null while an existing record is edited.
	 */
	private String NEW_WUZI_OUT; // 草稿箱 key值

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instence = this;
		setContentView(R.layout.newwuzioutlist);
		message_title = (TextView) findViewById(R.id.message_title);
		txtWZDate = (TextView) findViewById(R.id.txtWZDate);
		etWZName = (EditText) findViewById(R.id.etWZName);
		etGuiGe = (EditText) findViewById(R.id.etGuiGe);
		etCount = (EditText) findViewById(R.id.etCount);
		etLingLiao = (EditText) findViewById(R.id.etLingLiao);
		etLingLiaoRen = (EditText) findViewById(R.id.etLingLiaoRen);
		btnSub = (Button) findViewById(R.id.btnSub);
		// The extras must carry a "flag" string. "list" means an existing record plus its file
		// group were passed in; any other value means a new entry for the passed file group.
		if (getIntent().getExtras().getString("flag").equals("list")) {// 列表各控件展示数据
			wzRecord = (WZRecord) getIntent().getSerializableExtra("wzrecord");
			zfile_group = (File_Group) getIntent().getSerializableExtra(
					"zfile_group");
			message_title.setText(wzRecord.getFileGroup().getName());
			txtWZDate.setText(wzRecord.getCreate_time());
			etCount.setText(String.valueOf(wzRecord.getCount()));
			etWZName.setText(wzRecord.getName());
			etGuiGe.setText(wzRecord.getGg());
			etLingLiaoRen.setText(wzRecord.getLingliaoren());
			etLingLiao.setText(wzRecord.getCompany());

			btnSub.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					if (!YUtils.isFastDoubleClick()) {
						MobclickAgent.onEvent(context,
								"myproject-project-wuzioutlist-xinjian-1");
						updateWuzi();

					}
				}
			});
		} else {// 初始化草稿箱
			zfile_group = (File_Group) getIntent().getSerializableExtra(
					"zfile_group");
			message_title.setText(zfile_group.getName());
			initCaoGao();
			// Today's date, formatted as year-month-day in the default locale, is only displayed.
			// Neither submit path reads txtWZDate.
			SimpleDateFormat formats = new SimpleDateFormat("yyyy-MM-dd");
			String wzdate = formats.format(new Date());
			txtWZDate.setText(wzdate);
			btnSub.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					if (!YUtils.isFastDoubleClick()) {
						subNewWuZiOut();
					}
				}
			});

		}
	}

	// 草稿箱
	public void initCaoGao() {
		// The draft key joins the project id, "-", the user uid and the group id, with nothing
		// between the last two. For example, project 12, uid 7 and group 3 give "12-73".
		NEW_WUZI_OUT = NeedApplication.getHolder().getProject().getId() + "-"
				+ NeedApplication.getHolder().getUser().getUid()
				+ zfile_group.getId(); // 存入标识

		// Each field falls back to "" when its key is missing, so the first visit for a key leaves
		// the form empty.
		SharedPreferences sp = getSharedPreferences(NEW_WUZI_OUT, Context.MODE_PRIVATE);
		if (sp.getString("wzName", "") != null)
			etWZName.setText(sp.getString("wzName", "").toString());
		if (sp.getString("gg", "") != null)
			etGuiGe.setText(sp.getString("gg", "").toString());
		if (sp.getString("num", "") != null)
			etCount.setText(sp.getString("num", "").toString());
		if (sp.getString("company", "") != null)
			etLingLiao.setText(sp.getString("company", "").toString());
		if (sp.getString("lingliaoren", "") != null)
			etLingLiaoRen.setText(sp.getString("lingliaoren", "").toString());
	}

	// 提交新物资出库
	public void subNewWuZiOut() {
		// The button stays disabled while the upload runs. It is re-enabled only on a failed
		// result or a request failure, so a success leaves it off as the screen closes.
		btnSub.setEnabled(false);
		NeedApplication.showDialog("", "正在上传...", instence);
		// 申明参数
		RequestParams params = new RequestParams();
		params.addBodyParameter("flag", zfile_group.getFlag());
		params.addBodyParameter("name", etWZName.getText().toString().trim()); // 物资名称
		params.addBodyParameter("gg", etGuiGe.getText().toString().trim());// 规格
		params.addBodyParameter("count", etCount.getText().toString().trim());// 数量
		params.addBodyParameter("status", "out"); // 出库
		params.addBodyParameter("company", etLingLiao.getText().toString()
				.trim());// 物资单位
		params.addBodyParameter("lingliaoren", etLingLiaoRen.getText()
				.toString().trim());// 领料人
		params.addBodyParameter("project_id", zfile_group.getProject() + "");// 项目ID

		HttpCallResultBackCreateWuZi httpCallResultBackCreateWuZi = new HttpCallResultBackCreateWuZi(
				new HttpCallResultBack() {

					@Override
					public void doResult(HttpResult result) {
						if (result.isSuccess()) {
							NeedApplication.hideDialog();
							// finish() does not end this method, so the draft is still deleted and
							// the toast still shown afterwards. Deleting the draft keeps the next
							// new entry for this group from reloading the values that were just
							// submitted.
							finish();
							deleteSp(NEW_WUZI_OUT); // 清除缓存数据、清除草稿箱
							YUtils.showToast(context, "上传成功");
						} else {
							NeedApplication.hideDialog();
							NeedApplication.failureResult(result);
							btnSub.setEnabled(true);
						}

					}

					@Override
					public void doFailure() {
						NeedApplication.hideDialog();
						btnSub.setEnabled(true);
					}
				});

		httpCallResultBackCreateWuZi.setParams(params);
		httpCallResultBackCreateWuZi.setFile(zfile_group);
		NeedApplication.post(httpCallResultBackCreateWuZi);
	}

	// 修改物资领用记录
	private void updateWuzi() {
		// 申明参数
		RequestParams params = new RequestParams();
		// These are the same fields that subNewWuZiOut sends, plus the existing record id. Unlike
		// the create path, no progress dialog is shown and the button is not disabled here.
		params.addBodyParameter("id", wzRecord.getId() + "");
		params.addBodyParameter("flag", zfile_group.getFlag());
		params.addBodyParameter("name", etWZName.getText().toString().trim());// 物资名称
		params.addBodyParameter("gg", etGuiGe.getText().toString().trim());// 规格
		params.addBodyParameter("count", etCount.getText().toString().trim());// 数量
		params.addBodyParameter("status", "out"); // out
		params.addBodyParameter("company", etLingLiao.getText().toString()
				.trim());// 物资单位
		params.addBodyParameter("lingliaoren", etLingLiaoRen.getText()
				.toString().trim());// 领料人
		params.addBodyParameter("project_id", zfile_group.getProject() + "");// 项目ID
		HttpCallBackSample httpCallBackSample = HttpCallBackFactory
				.initRequest(HttpCallBackFactory.TYPE.UPDATE_WUZI,
						new HttpCallResultBack() {

							@Override
							public void doResult(HttpResult result) {
								if (result.isSuccess()) {
									// The reply body is parsed as the updated record and replaces
									// the local database copy. A database error is only logged, so
									// the toast and finish still happen.
									WZRecord wzRecord = JSON
											.parseObject(result.getResult()
													.toString(),
													WZRecord.class);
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

							// A request failure leaves the screen open with nothing shown.
							@Override
							public void doFailure() {
							}
						});

		httpCallBackSample.setParams(params);
		NeedApplication.post(httpCallBackSample);
	}

	// 保存草稿箱设置
	public void saveWuZiOutlist() {
		// Writes all five fields as typed, without trimming, over the previous draft. commit
		// writes synchronously, so the draft is stored before the back handlers continue.
		SharedPreferences sp = getSharedPreferences(NEW_WUZI_OUT, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("wzName", etWZName.getText().toString());
		editor.putString("gg", etGuiGe.getText().toString());
		editor.putString("num", etCount.getText().toString());
		editor.putString("lingliaoren", etLingLiaoRen.getText().toString());
		editor.putString("company", etLingLiao.getText().toString());
		editor.commit(); // 提交修改
	}

	@Override
	public void onBackPressed() {
		saveWuZiOutlist(); // 保存草稿箱
		super.onBackPressed();
	}

	@Override
	public void onBackdialog(View v) {
		// Any non-blank field shows the backTixing prompt; otherwise the screen finishes. The
		// draft is saved in both cases before the base handler runs.
		if (!"".equals(etCount.getText().toString().trim())
				|| !"".equals(etGuiGe.getText().toString().trim())
				|| !"".equals(etLingLiao.getText().toString().trim())
				|| !"".equals(etLingLiaoRen.getText().toString().trim())
				|| !"".equals(etWZName.getText().toString().trim())) {
			YUtils.backTixing(instence);
		} else {
			finish();
		}
		saveWuZiOutlist(); // 保存草稿箱
		super.onBackdialog(v);
	}

	// -------umeng页面统计-------------

	@Override
	public void onResume() {
		super.onResume();
		// MobclickAgent.onResume and onPause bracket the visible period for Umeng page statistics,
		// so they must stay paired.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	// -------物理返回键------------

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Same non-empty check as onBackdialog. The super call is made unless the prompt is shown.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!"".equals(etCount.getText().toString().trim())
					|| !"".equals(etGuiGe.getText().toString().trim())
					|| !"".equals(etLingLiao.getText().toString().trim())
					|| !"".equals(etLingLiaoRen.getText().toString().trim())
					|| !"".equals(etWZName.getText().toString().trim())) {
				YUtils.backTixing(instence);
				// The draft is saved only when the key is consumed here. With all fields blank,
				// finish runs and the key still reaches the base class without a save.
				saveWuZiOutlist(); // 保存草稿箱
				return true;
			} else {
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
