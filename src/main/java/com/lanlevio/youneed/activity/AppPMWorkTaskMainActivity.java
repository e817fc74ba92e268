/*
 * Shows the current user's project tasks for one day, split into three tabs: started by me, taking
 * part in, and reviewing. Each query posts the project flag, the project id and the selected date,
 * then sorts the returned tasks into three lists. The field tag records which tab is showing, and
 * both the list adapter and the item click handler pick their list from it. The previous and next
 * day buttons and the calendar dialog change selectedDate and run the query again. onResume also
 * runs it, so the list reloads each time the screen returns.
 */
package com.lanlevio.youneed.activity;

import com.lanlevio.youneed.common.AppWebViewActivity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.view.SegmentedGroup;
import com.view.timesquare.CalendarPickerView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.adapter.TasksAdapter;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.base.BaseActivity;
import com.lanlevio.youneed.httprequest.HttpCallBackFactory;
import com.lanlevio.youneed.httprequest.HttpCallBackSample;
import com.lanlevio.youneed.httprequest.HttpCallResultBack;
import com.lanlevio.youneed.httprequest.HttpResult;
import com.lanlevio.youneed.interfaces.OnSelectedDatesListener;
import com.lanlevio.youneed.model.File_Group;
import com.lanlevio.youneed.model.PMWorkTaskBean;
import com.lanlevio.youneed.common.sharepreference.MyPreferencesManager;
import com.lanlevio.youneed.utils.CalendarSelectedDialog;
import com.lanlevio.youneed.utils.CheckHasNet;
import com.lanlevio.youneed.utils.DateUtils;
import com.lanlevio.youneed.utils.QueryPowerUtils;
import com.lanlevio.youneed.utils.YUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 项目管理部分的任务
 */
public class AppPMWorkTaskMainActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Holds this activity and is used as the Context for toasts, network checks, permission checks
	 * and the calendar dialog.
	 */
	private AppPMWorkTaskMainActivity instance;
	private final String FAQI = "我发起的";
	private final String CANYU = "我参与的";
	private final String SHENHE = "我审核的";
	private TextView currentWeekTV;
	private TextView currentDateTv;// 当前日期
	private Button btnLastDay;// 上一天
	private Button btnNextDay;// 下一天
	private LinearLayout llYouhao;
	/**
	 * lastYear and nextYear mark the range the calendar dialog offers, from one year before to one
	 * year after the moment initViews runs.
	 */
	private Calendar lastYear;
	private Calendar nextYear;
	private List<PMWorkTaskBean> taskList;
	private List<PMWorkTaskBean> faqiList;
	private List<PMWorkTaskBean> canyuList;
	private List<PMWorkTaskBean> shenheList;
	private ListView lv_task;
	private TasksAdapter adapter;
	/**
	 * Holds the day in the form getWeekDay parses. It is empty until the first query fills in
	 * today, and it carries over between queries so the day buttons step from it.
	 */
	private String selectedDate;// 选择的日期
	
	private Button btnBack;
	private SegmentedGroup llColum;
	/**
	 * Holds one of the three tab label constants. The label text is compared to decide which list
	 * the adapter and the item click use.
	 */
	private String tag = "";
	
	/**
	 * Static, so the dialog outlives a single activity instance until onDestroy clears it.
	 */
	public static CalendarSelectedDialog calendarDialog;
	private long selectedTime;
	private File_Group file_group;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setContentView(R.layout.act_pm_work_task_main);
		initViews();
		lv_task.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Each row opens its task's url in the web view. The position indexes the list for
				// the current tab, which is the list the adapter was built from.
				Intent gotoWebView = new Intent(context,AppWebViewActivity.class);
				if(tag.equals(FAQI)){
					gotoWebView.putExtra("url", faqiList.get(position).getUrl());
				}else if(tag.equals(CANYU)){
					gotoWebView.putExtra("url", canyuList.get(position).getUrl());
				}else if(tag.equals(SHENHE)){
					gotoWebView.putExtra("url", shenheList.get(position).getUrl());
				}
				startActivity(gotoWebView);
			}
			
		});
		
	}

	public void initViews(){
		llColum = (SegmentedGroup) findViewById(R.id.llColumn);
		String[] tabArray = new String[]{FAQI, CANYU,SHENHE};
		for (String fg : tabArray) {
			LayoutInflater inflater = LayoutInflater.from(context);
			RadioButton radioButton = (RadioButton) inflater.inflate(R.layout.segmentedradiobutton_wrapcontent, null);
			radioButton.setText(fg);
			// The tab label is stored as the view tag, and onClick uses it to tell tab buttons
			// apart and to choose a list.
			radioButton.setTag(fg);
			// Only the first inflated button finds the group empty, so the first tab starts
			// checked, matching the default tag set below.
			if(llColum.getChildCount() == 0){
				radioButton.setChecked(true);
			}
			radioButton.setOnClickListener(this);
			llColum.addView(radioButton);
		}
		tag = FAQI;
		llColum.updateBackground();
		
		currentWeekTV = (TextView) findViewById(R.id.week_day_tv);
		currentWeekTV.setOnClickListener(this);
		currentDateTv = (TextView) findViewById(R.id.current_date_tv);
		btnLastDay = (Button) findViewById(R.id.before_day_btn);
		btnLastDay.setOnClickListener(this);
		btnNextDay = (Button) findViewById(R.id.next_day_btn);
		btnNextDay.setOnClickListener(this);
		llYouhao = (LinearLayout) findViewById(R.id.ll_youhao);
		
		// 设置日历选择起始日期
		lastYear = Calendar.getInstance();
		lastYear.add(Calendar.YEAR, -1);
		nextYear = Calendar.getInstance();
		nextYear.add(Calendar.YEAR, 1);
		
		// The project group comes in under "zfile_group". newBG and asyncQuery both read it, and
		// newBG forwards it to the new task screen under "file_group".
		file_group = (File_Group) getIntent().getSerializableExtra("zfile_group");
		lv_task = (ListView) findViewById(R.id.lv_BGJG);
		faqiList = new ArrayList<PMWorkTaskBean>();
		canyuList = new ArrayList<PMWorkTaskBean>();
		shenheList = new ArrayList<PMWorkTaskBean>();
		taskList = new ArrayList<PMWorkTaskBean>();
	}
	
	public void newBG(View v) {
		// 防止快速重复点击
		if (YUtils.isFastDoubleClick()) {
			return;
		}
		// 判断是否有网络
		int isnet = CheckHasNet.checkNet(instance);
		if (isnet == 0) {
			YUtils.showLToast(instance, R.string.network_unavailable);
			return;
		}
		MobclickAgent.onEvent(context, "myproject-project-bgimages-2");// 统计事件
		
		// 判断项目状态和创建权限
		if(QueryPowerUtils.isProjectOk(instance) && QueryPowerUtils.canWritePowers(file_group,context)){
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("file_group", file_group);
			intent.putExtras(bundle);
			intent.setClass(getApplicationContext(), NewPMWorkTaskActivity.class);
			startActivity(intent);
		}
	}
	
	/**
	 * nextday chooses how selectedDate moves before the request: 1 steps back one day, 2 steps
	 * forward one day, and any other value, such as 0, keeps it. For example, if the field is
	 * empty and nextday is 1, it is first set to today and then moved to yesterday.
	 */
	public void asyncQuery(boolean isOld, int nextday) {
		NeedApplication.showDialog(context);
		// 请求数据
		RequestParams params = new RequestParams();
		params.addBodyParameter("flag", file_group.getFlag());
		params.addBodyParameter("project_id", String.valueOf(MyPreferencesManager.getPid(context)));
		if(null == selectedDate || "".equals(selectedDate)){
			selectedDate = YUtils.longtimeToDateYMD(System.currentTimeMillis());
		}
		
		if(1 == nextday){
			selectedDate = DateUtils.getSpecifiedDayBefore(selectedDate);
		}else if(2 == nextday){
			selectedDate = DateUtils.getSpecifiedDayAfter(selectedDate);
		}
		
		// The date and weekday labels update before the request is sent, so they show the new day
		// even if the request fails.
		currentDateTv.setText(selectedDate);
		currentWeekTV.setText(getWeekDay(selectedDate));

		params.addBodyParameter("time", selectedDate);
		HttpCallBackSample callBackSample = HttpCallBackFactory.initRequest(HttpCallBackFactory.TYPE.QUERY_TASK_BY_USER, 
			new HttpCallResultBack() {
				@Override
				public void doResult(HttpResult httpResult) {
					if(!httpResult.isSuccess()){
						NeedApplication.failureResult(httpResult);
						NeedApplication.hideDialog();
						return;
					}
					// All three lists are cleared only after a successful reply, so a failed
					// request leaves the previous day's tasks on screen.
					faqiList.clear();// 清除
					canyuList.clear();
					shenheList.clear();
					// An empty reply only refreshes the existing adapter, which still points at
					// one of the lists just cleared, so the list shows empty.
					if(httpResult.getResultArr() == null || httpResult.getResultArr().length() == 0){
						if(null != adapter) {
							adapter.notifyDataSetChanged();// 刷新
						}
					}else{
						taskList = JSON.parseArray(httpResult.getResultArr().toString(), PMWorkTaskBean.class);// 解析
						// 按发起、参与、审核分别归类
						for (int i = 0; i < taskList.size(); i++) {
							// 筛选我发起的，根据bean中的字段判断
							if(taskList.get(i).is_my_send()){
								faqiList.add(taskList.get(i));// 1我发起的
							}
							// 我参与的
							if(taskList.get(i).is_my_do()){
								canyuList.add(taskList.get(i));// 2我参与的
							}
							// 我审核的
							if(taskList.get(i).is_my_check()){
								shenheList.add(taskList.get(i));// 3我审核的
							}
						}
						
						// A new adapter is built for whichever tab is active, so switching days
						// keeps the user on the same tab.
						if(tag.equals(FAQI)){
							adapter = new TasksAdapter(getApplicationContext(), faqiList);
						}else if(tag.equals(CANYU)){
							adapter = new TasksAdapter(getApplicationContext(), canyuList);
						}else if(tag.equals(SHENHE)){
							adapter = new TasksAdapter(getApplicationContext(), shenheList);
						}
						
						lv_task.setAdapter(adapter);
					}
					NeedApplication.hideDialog();
				}
				
				@Override
				public void doFailure() {
					NeedApplication.hideDialog();
				}
			}
		);
		
		callBackSample.setParams(params);
		NeedApplication.post(callBackSample);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.before_day_btn:
			asyncQuery(false, 1);
			break;
		case R.id.week_day_tv:
			showCalendarDialog();
			break;
		case R.id.next_day_btn:
			asyncQuery(false, 2);
			break;
		default:
			break;
		}
		
		// Only the segmented tab buttons are given tags in initViews. The loop checks the pressed
		// one and unchecks its siblings by hand, then redraws the group.
		if(v.getTag() != null){
			for (int i = 0; i < llColum.getChildCount(); i++) {
				if(llColum.getChildAt(i) == v){
					((RadioButton)llColum.getChildAt(i)).setChecked(true);
				}else{
					((RadioButton)llColum.getChildAt(i)).setChecked(false);
				}
			}
			llColum.updateBackground();

			// 发起
			if(v.getTag().equals(FAQI)){
				adapter = new TasksAdapter(getApplicationContext(), faqiList);
				lv_task.setAdapter(adapter);
				tag = FAQI;
			}
			// 参与
			if(v.getTag().equals(CANYU)){
				adapter = new TasksAdapter(getApplicationContext(), canyuList);
				lv_task.setAdapter(adapter);
				tag = CANYU;
			}
			// 审核
			if(v.getTag().equals(SHENHE)){
				adapter = new TasksAdapter(getApplicationContext(), shenheList);
				lv_task.setAdapter(adapter);
				tag = SHENHE;
			}
		}
	}
	
	private void showCalendarDialog() {
		// The dialog is built once per activity lifetime. Choosing a date stores its first value
		// in selectedTime and selectedDate, then queries with nextday 0 so that exact day is
		// loaded.
		if(calendarDialog == null){
			calendarDialog = new CalendarSelectedDialog(lastYear.getTime(), nextYear.getTime(), instance, CalendarPickerView.SelectionMode.SINGLE, new OnSelectedDatesListener() {
				@Override
				public void OnDatesSelected(List<Date> dates) {
					List<Date> selectedDatas = new ArrayList<Date>();
					selectedDatas = dates;
					int selectedSize = selectedDatas.size();
					// An empty selection is ignored, leaving the current date and list unchanged.
					if(selectedDatas.size() == 0){
						return;
					}
					selectedTime = (selectedDatas.get(0)).getTime(); // 选中的第一个日期
					selectedDate = YUtils.longtimeToDateYMD(selectedTime);
					asyncQuery(false, 0);
				}
			});
		}else{
			calendarDialog.show();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onEvent(context, "myproject-project-bgimages-1");// 统计事件
		asyncQuery(false, 0);
		
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clearing the static dialog makes the next instance build a new one tied to its own
		// Context and listener.
		calendarDialog = null;
	}
	
    /** 根据日期取得对应的星期 */
	private String getWeekDay(String sdate) {
		// The date is parsed as yyyy-MM-dd. If parsing fails, the method returns just the "星期"
		// prefix with no day name.
		java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd");
		Calendar cal = Calendar.getInstance();
		String Week = "星期";
		java.util.Date currentDate;
		try {
			currentDate = sdf.parse(sdate);
			cal.setTime(currentDate);
			// Calendar.DAY_OF_WEEK counts from Sunday as 1 through Saturday as 7, so 1 maps to
			// "天", 2 to "一", and so on up to 7 to "六".
			if (cal.get(Calendar.DAY_OF_WEEK) == 1) {
				Week += "天";
			}
			if (cal.get(Calendar.DAY_OF_WEEK) == 2) {
				Week += "一";
			}
			if (cal.get(Calendar.DAY_OF_WEEK) == 3) {
				Week += "二";
			}
			if (cal.get(Calendar.DAY_OF_WEEK) == 4) {
				Week += "三";
			}
			if (cal.get(Calendar.DAY_OF_WEEK) == 5) {
				Week += "四";
			}
			if (cal.get(Calendar.DAY_OF_WEEK) == 6) {
				Week += "五";
			}
			if (cal.get(Calendar.DAY_OF_WEEK) == 7) {
				Week += "六";
			}

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return Week;
	}
}
