/*
 * Collects a new work task (content, place, all-day flag, start and end time, remark, reviewers,
 * executors and a reminder lead time) and posts it to the server as a CREATE_TASK_BY_USER request.
 * Reviewers, executors and the reminder are picked in other activities started for a result, and
 * onActivityResult stores each answer in the person lists or tixingCode and shows it in its row.
 * Tapping a time field opens a wheel dialog in selectTimeDialog, which clamps the pick against the
 * current time and the other time field. subToServer reads the content, address, beginTime,
 * endTime and beizhu fields, which onClick fills just before calling it, so it must only run after
 * that copy.
 */
package com.lanlevio.youneed.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.view.KWheel.JudgeDate;
import com.view.KWheel.ScreenInfo;
import com.view.KWheel.WheelMain;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.base.BaseActivity;
import com.lanlevio.youneed.httprequest.HttpCallBackFactory;
import com.lanlevio.youneed.httprequest.HttpCallBackSample;
import com.lanlevio.youneed.httprequest.HttpCallResultBack;
import com.lanlevio.youneed.httprequest.HttpResult;
import com.lanlevio.youneed.model.Person;
import com.lanlevio.youneed.utils.YUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class NewPMWorkTaskActivity extends BaseActivity implements View.OnClickListener {

	private Button btnBack;
	private Button btnSub;
	private TextView tvTitle;

	private EditText etContent;
	private EditText etAddress;
	private EditText etBeginTime;
	private EditText etEndTime;
	private EditText etBeiZhu;
	private CheckBox chebIsAllday;

	private LinearLayout llAddShenhe;
	private LinearLayout llAddZhixing;
	private LinearLayout llAddTixing;

	private LinearLayout llShowShenhe;
	private LinearLayout llShowZhixing;
	private LinearLayout llShowTixing;

	private TextView tvShowShenhe;
	private TextView tvShowZhixing;
	private TextView tvShowTixing;

	private NewPMWorkTaskActivity instance;

	private ArrayList<Person> shenhePersonList = new ArrayList<Person>();
	private ArrayList<Person> zhixingPersonList = new ArrayList<Person>();

	/**
	 * These three values serve both as request codes for startActivityForResult and as the "type"
	 * extra sent to the person picker.
	 */
	public static final int SHEN_HE = 1;
	public static final int ZHI_XING = 2;
	public static final int TIXING = 3;

	// 通过界面回调得到提醒提前量
	private int tixingCode = NULL;
	/**
	 * NULL means no reminder was chosen. NOW, FIVE, FIFTEEN and THIRTY equal their minute counts,
	 * while ONE and TWO are codes that subToServer maps to 60 and 120 minutes.
	 */
	public static final int NULL = -1;
	public static final int NOW = 0;
	public static final int FIVE = 5;
	public static final int FIFTEEN = 15;
	public static final int THIRTY = 30;
	public static final int ONE = 11;
	public static final int TWO = 22;

	/**
	 * Rebuilt on every selectTimeDialog call and read back by that dialog's confirm handler.
	 */
	private WheelMain wheelMain;
	/**
	 * Parses to minute precision only; times the dialog writes into the fields get ":00" seconds
	 * appended.
	 */
	private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

	// 是否是全天
	private int isAllDay = 0;
	private String content = "", address = "", beginTime = "", endTime = "",
			beizhu = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newbgjg);
		// Kept as the Context and Activity reference used inside listeners and dialogs.
		instance = this;

		initView();
	}

	private void initView() {
		btnBack = (Button) findViewById(R.id.btnExit);
		btnBack.setOnClickListener(this);
		btnSub = (Button) findViewById(R.id.btnSub);
		btnSub.setOnClickListener(this);
		tvTitle = (TextView) findViewById(R.id.message_title);
		tvTitle.setText("新建工作任务");

		etContent = (EditText) findViewById(R.id.et_new_task_content);
		etAddress = (EditText) findViewById(R.id.et_new_task_address);
		etBeginTime = (EditText) findViewById(R.id.et_new_task_begin_time);
		etBeginTime.setOnClickListener(this);
		etEndTime = (EditText) findViewById(R.id.et_new_task_end_time);
		etEndTime.setOnClickListener(this);
		etBeiZhu = (EditText) findViewById(R.id.et_new_task_beizhu);
		chebIsAllday = (CheckBox) findViewById(R.id.cheb_new_task_is_allday);
		chebIsAllday
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							isAllDay = 1;
						} else {
							isAllDay = 0;
						}
					}
				});

		llAddShenhe = (LinearLayout) findViewById(R.id.ll_new_task_add_shenhe);
		llAddShenhe.setOnClickListener(this);
		llAddZhixing = (LinearLayout) findViewById(R.id.ll_new_task_add_zhixing);
		llAddZhixing.setOnClickListener(this);
		llAddTixing = (LinearLayout) findViewById(R.id.ll_new_task_add_tixing);
		llAddTixing.setOnClickListener(this);

		tvShowShenhe = (TextView) findViewById(R.id.tv_new_task_show_shenhe);
		tvShowZhixing = (TextView) findViewById(R.id.tv_new_task_show_zhixing);
		tvShowTixing = (TextView) findViewById(R.id.tv_new_task_show_tixing);

		llShowShenhe = (LinearLayout) findViewById(R.id.ll_new_task_show_shenhe);
		llShowZhixing = (LinearLayout) findViewById(R.id.ll_new_task_show_zhixing);
		llShowTixing = (LinearLayout) findViewById(R.id.ll_new_task_show_tixing);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnExit:
			// Back closes at once only when all five text fields are blank after trimming; chosen
			// people and reminder are not checked. Otherwise YUtils.backTixing shows the leave
			// prompt.
			if ("".equals(etAddress.getText().toString().trim())
					&& "".equals(etBeginTime.getText().toString().trim())
					&& "".equals(etBeiZhu.getText().toString().trim())
					&& "".equals(etContent.getText().toString().trim())
					&& "".equals(etEndTime.getText().toString().trim())) {
				finish();
			} else {
				YUtils.backTixing(instance);// 返回时的提示框
			}
			break;

		case R.id.btnSub:
			// Only content and address are required; an empty one shows a toast, and break skips
			// the upload. Times and remark may be sent empty.
			content = etContent.getText().toString().trim();
			if ("".equals(content)) {
				YUtils.showToast(context, "请输入内容");
				break;
			}
			address = etAddress.getText().toString().trim();
			if ("".equals(address)) {
				YUtils.showToast(context, "请输入地点");
				break;
			}
			beginTime = etBeginTime.getText().toString().trim();
			endTime = etEndTime.getText().toString().trim();
			beizhu = etBeiZhu.getText().toString().trim();

			subToServer();

			break;

		case R.id.et_new_task_begin_time:
			// The second argument tells the dialog which field to fill: 1 for begin, 2 for end.
			selectTimeDialog(etBeginTime.getText().toString().trim(), 1);
			break;
		case R.id.et_new_task_end_time:
			selectTimeDialog(etEndTime.getText().toString().trim(), 2);
			break;
		case R.id.ll_new_task_add_shenhe:
			// The current list goes along so the picker can start from the earlier choice; request
			// code SHEN_HE routes the reply in onActivityResult.
			Intent itShenHe = new Intent(instance, AddTaskSelectPeopleActivity.class);
			itShenHe.putExtra("type", SHEN_HE);
			Bundle bundle = new Bundle();
			bundle.putSerializable("person", shenhePersonList);
			itShenHe.putExtras(bundle);
			startActivityForResult(itShenHe, SHEN_HE);
			break;
		case R.id.ll_new_task_add_zhixing:
			Intent itZhiXing = new Intent(instance, AddTaskSelectPeopleActivity.class);
			itZhiXing.putExtra("type", ZHI_XING);
			Bundle bundle1 = new Bundle();
			bundle1.putSerializable("person", zhixingPersonList);
			itZhiXing.putExtras(bundle1);
			startActivityForResult(itZhiXing, ZHI_XING);
			break;
		case R.id.ll_new_task_add_tixing:
			Intent it = new Intent(instance, NewTaskSelectTimeActivity.class);
			startActivityForResult(it, TIXING);
			break;

		default:
			break;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A person reply counts only with resultCode 1. The returned list replaces the stored one;
		// null or empty hides the row, otherwise names are joined with eight trailing spaces each.
		if (requestCode == SHEN_HE && resultCode == 1) {
			shenhePersonList = (ArrayList<Person>) data.getExtras()
					.getSerializable("person");
			if (shenhePersonList == null || shenhePersonList.size() == 0) {
				llShowShenhe.setVisibility(View.GONE);
			} else {
				String names = "";
				for (int i = 0; i < shenhePersonList.size(); i++) {
					names += (shenhePersonList.get(i).getRealname() + "        ");
				}
				tvShowShenhe.setText(names);
				llShowShenhe.setVisibility(View.VISIBLE);
			}
		} else if (requestCode == ZHI_XING && resultCode == 1) {
			zhixingPersonList = (ArrayList<Person>) data.getExtras()
					.getSerializable("person");
			if (zhixingPersonList == null || zhixingPersonList.size() == 0) {
				llShowZhixing.setVisibility(View.GONE);
			} else {
				String names = "";
				for (int i = 0; i < zhixingPersonList.size(); i++) {
					names += (zhixingPersonList.get(i).getRealname() + "        ");
				}
				tvShowZhixing.setText(names);
				llShowZhixing.setVisibility(View.VISIBLE);
			}
		}

		// The reminder picker answers with resultCode TIXING. A missing "time" extra falls back to
		// NULL and hides the row; a code outside the six known values shows the row with its label
		// unchanged.
		if (requestCode == TIXING && resultCode == TIXING) {
			tixingCode = data.getIntExtra("time", NULL);
			if (tixingCode == NULL) {
				llShowTixing.setVisibility(View.GONE);
			} else {
				llShowTixing.setVisibility(View.VISIBLE);
			}
			if (tixingCode == NOW) {
				tvShowTixing.setText("事件发生时");
			}
			if (tixingCode == FIVE) {
				tvShowTixing.setText("5分钟前");
			}

			if (tixingCode == FIFTEEN) {
				tvShowTixing.setText("15分钟前");
			}

			if (tixingCode == THIRTY) {
				tvShowTixing.setText("30分钟前");
			}

			if (tixingCode == ONE) {
				tvShowTixing.setText("1小时前");
			}

			if (tixingCode == TWO) {
				tvShowTixing.setText("2小时前");
			}
		}
	}

	/**
	 * 提交到服务器
	 */
	private void subToServer() {
		RequestParams params = new RequestParams();
		// 创建请求实体
		params.addBodyParameter("project_id", String.valueOf(NeedApplication.getHolder().getProject().getId()));
		// 类
		params.addBodyParameter("flag", "gong_zuo_ren_wu");
		params.addBodyParameter("title", content);
		// 地点
		params.addBodyParameter("address", address);
		// 是否全天
		params.addBodyParameter("in_all_day", String.valueOf(isAllDay));
		// 开始时间
		params.addBodyParameter("start_time", beginTime);
		// 结束时间
		params.addBodyParameter("end_time", endTime);
		// 备注
		params.addBodyParameter("desc", beizhu);
		// 审核人
		String shenheIDS = "";
		// IDs are joined with commas and the trailing comma is cut, so IDs 3 and 7 give "3,7"; an
		// empty list sends "".
		if (shenhePersonList != null && shenhePersonList.size() > 0) {
			for (Person person : shenhePersonList) {
				shenheIDS += (person.getId() + ",");
			}
			shenheIDS = shenheIDS.substring(0, shenheIDS.length() - 1);
		}
		params.addBodyParameter("checker_id", shenheIDS);
		// 提醒
		JSONObject json = new JSONObject();
		try {
			// Maps tixingCode to minutes; for NULL no minute is set and the alert parameter is
			// left out below. The result is sent as a one-element JSON array, e.g. TWO gives an
			// object with minute 120 and type 0.
			switch (tixingCode) {
			case NOW:
				json.put("minute", 0);
				break;
			case FIVE:
				json.put("minute", 5);
				break;
			case FIFTEEN:
				json.put("minute", 15);
				break;
			case THIRTY:
				json.put("minute", 30);
				break;
			case ONE:
				json.put("minute", 60);
				break;
			case TWO:
				json.put("minute", 120);
				break;

			default:
				break;
			}
			json.put("type", 0);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (tixingCode != NULL) {
			params.addBodyParameter("alert", "[" + json.toString() + "]");
		}
		// 执行者
		String zhixingIDS = "";
		if (zhixingPersonList != null && zhixingPersonList.size() > 0) {
			for (Person person : zhixingPersonList) {
				zhixingIDS += (person.getId() + ",");
			}
			zhixingIDS = zhixingIDS.substring(0, zhixingIDS.length() - 1);
		}
		params.addBodyParameter("do_user_ids", zhixingIDS);

		// 上传
		HttpCallBackSample callBackSample = HttpCallBackFactory.initRequest(
				HttpCallBackFactory.TYPE.CREATE_TASK_BY_USER, new HttpCallResultBack() {
					@Override
					public void doResult(HttpResult result) {
						// On success a toast is shown and the screen closes; a failed result goes
						// to NeedApplication.failureResult, and doFailure does nothing.
						if (result.isSuccess()) {
							YUtils.showToast(context, "创建成功");
							finish();
						} else {
							NeedApplication.failureResult(result);
						}
					}

					@Override
					public void doFailure() {

					}
				});
		callBackSample.setParams(params);
		NeedApplication.post(callBackSample);
	}

	// 时间控件
	private void selectTimeDialog(String time, final int type) {
		View timepickerview = LayoutInflater.from(instance).inflate(
				R.layout.timepicker, null);
		ScreenInfo screenInfo = new ScreenInfo(instance);
		wheelMain = new WheelMain(timepickerview, true);
		wheelMain.screenheight = screenInfo.getHeight();
		Calendar calendar = Calendar.getInstance();
		// The wheel starts at the field's current time when it matches yyyy-MM-dd HH:mm, otherwise
		// at the current time.
		if (JudgeDate.isDate(time, "yyyy-MM-dd HH:mm")) {
			try {
				calendar.setTime(dateFormat.parse(time));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DATE);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);

		// 设置日期控件的起始日期
		wheelMain.initDateTimePicker(year, month, day, hour, minute);
		new AlertDialog.Builder(instance)
				.setTitle("选择时间")
				.setView(timepickerview)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// 当前时间
						long now = System.currentTimeMillis();
						// The wheel value plus ":00" is turned into milliseconds so it can be
						// compared with now and the other field.
						long xuanze = YUtils.stringDateToLong(wheelMain
								.getTime().toString() + ":00");
						String nowTime = YUtils.getCurrentTime();
						// For the begin time, a pick in the past becomes the current time, and
						// with an end time set a pick after the end copies the end. Example: end
						// 10:00 and pick 11:00 gives begin 10:00.
						if (type == 1) {
							if (etEndTime.getText().toString().trim() != null
									&& !"".equals(etEndTime.getText()
											.toString().trim())) {
								long end = YUtils
										.stringDateToLong(etEndTime.getText()
												.toString());
								if (now > xuanze) {
									etBeginTime.setText(nowTime);
								} else if (xuanze > end) {
									etBeginTime.setText(etEndTime.getText()
											.toString());
								} else {
									etBeginTime.setText(wheelMain.getTime()
											.toString() + ":00");
								}
							} else {
								if (now > xuanze) {
									etBeginTime.setText(nowTime);
								} else {
									etBeginTime.setText(wheelMain.getTime()
											.toString() + ":00");
								}
							}
						} else if (type == 2) {
							// For the end time with a begin set, a pick before the begin copies
							// the begin; a past pick is not moved to now in this branch. Without a
							// begin, a past pick becomes the current time.
							if (etBeginTime.getText().toString().trim() != null
									&& !"".equals(etBeginTime.getText()
											.toString().trim())) {
								long begin = YUtils
										.stringDateToLong(etBeginTime.getText()
												.toString());
								if (begin > xuanze) {
									etEndTime.setText(etBeginTime.getText()
											.toString());
								} else {
									etEndTime.setText(wheelMain.getTime()
											.toString() + ":00");
								}
							} else {
								if (now > xuanze) {
									etEndTime.setText(nowTime);
								} else {
									etEndTime.setText(wheelMain.getTime()
											.toString() + ":00");
								}
							}
						}
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						return;
					}
				}).show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 当用户按下返回键
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if ("".equals(etAddress.getText().toString().trim())
					&& "".equals(etBeginTime.getText().toString().trim())
					&& "".equals(etBeiZhu.getText().toString().trim())
					&& "".equals(etContent.getText().toString().trim())
					&& "".equals(etEndTime.getText().toString().trim())) {
				finish();
			} else {
				YUtils.backTixing(instance);// 返回时的提示框
			}
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

}
