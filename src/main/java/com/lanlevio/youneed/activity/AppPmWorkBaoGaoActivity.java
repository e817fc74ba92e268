/*
 * Shows the current project's work reports in two tabs, received and sent, using a local xUtils
 * database cache that server responses fill. Each network query sends the project id, the file
 * group's flag, and either a timeline taken from the cache or a date range. Successful results are
 * written into the cache with replaceAll. fillWorkBaogao then rereads the cache for the active tab
 * into the shared data list that the adapter renders. The tag field holds the active tab label,
 * and everywhere it maps to flag 0 for received and 1 for sent.
 */
package com.lanlevio.youneed.activity;

import com.lanlevio.youneed.common.AppWebViewActivity;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.RequestParams;
import com.view.PullToRefreshListView.PullToRefreshBase;
import com.view.PullToRefreshListView.PullToRefreshListView;
import com.view.SegmentedGroup;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.adapter.AppPmWorkBaoAdapter;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.dialog.AbstractBaseAlert;
import com.lanlevio.youneed.dialog.OkAlertDialog;
import com.lanlevio.youneed.dialog.OkCancelAlertDialog;
import com.lanlevio.youneed.httprequest.HttpCallBackFactory;
import com.lanlevio.youneed.httprequest.HttpCallBackSample;
import com.lanlevio.youneed.httprequest.HttpCallResultBack;
import com.lanlevio.youneed.httprequest.HttpResult;
import com.lanlevio.youneed.interfaces.OnSelectedDatesListener;
import com.lanlevio.youneed.model.File_Group;
import com.lanlevio.youneed.model.WorkBaoGao;
import com.lanlevio.youneed.utils.CalendarSelectedDialog;
import com.lanlevio.youneed.utils.YUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AppPmWorkBaoGaoActivity extends Activity implements View.OnClickListener{
	PullToRefreshListView lvAppPmWorkBaogao;
	private Button btnBack;
	private Button btnNew;
	private EditText etStartTime;
	private EditText etEndTime;
	private SegmentedGroup llColum;
	/**
	 * Starts on the received tab. This matches the first radio button being checked in initViews
	 * and the flag 0 query in onCreate.
	 */
	private String tag = WOSHOUDAODE;
	private static String WOSHOUDAODE = "我收到的";
	private static String WOFACHUDE = "我发出的";
	/**
	 * Shared with the adapter: the methods here clear and refill this same list and then call
	 * notifyDataSetChanged, so it is never reassigned after initViews.
	 */
	private List<WorkBaoGao> data;
	private AppPmWorkBaoAdapter adapter;
	private Activity context;
	/**
	 * Read from the launching intent under "zfile_group". Its flag is sent with every query, and
	 * the whole object is handed on under "file_group" when a new report is started.
	 */
	private File_Group fileGroup;
	private Button btnSearch;
	private Button btnPickup;
	private TextView tvTitle;
	private RelativeLayout rlSearch;
	private LinearLayout llTime;
	private LinearLayout llSearchPress;
	/**
	 * Static, so one dialog instance outlives individual activity objects. onDestroy sets it to
	 * null so that a later instance builds its own dialog bound to its own fields.
	 */
	public static CalendarSelectedDialog calendarDialog;
	/**
	 * Bounds of the selectable calendar range: one year before and one year after the moment
	 * initViews runs.
	 */
	private Calendar lastYear;
	private Calendar nextYear;
	private Handler handler;
	private LinearLayout llYouhao;
	@SuppressWarnings("static-access")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		this.setContentView(R.layout.pm_work_baogao);
		initViews();
		// initViews must run first, because this query uses data, adapter, fileGroup and the list
		// view that it creates.
		queryReceWorkBaogao(0);
		lvAppPmWorkBaogao.setMode(PullToRefreshBase.Mode.BOTH);
		
		lvAppPmWorkBaogao.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-down asks the server for reports relative to the cached timeline of the
				// active tab.
				if(tag!=null&&!"".equals(tag)){
					if(tag!=null&&!"".equals(tag) && WOSHOUDAODE.equals(tag)){
						queryReceWorkBaogao(0);
					}else{
						queryReceWorkBaogao(1);
					}
				}
			}
			
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-up asks for older reports; false means the timeline is sent rather than the
				// date range.
				if(tag!=null&&!"".equals(tag)){
					if(tag!=null&&!"".equals(tag) && WOSHOUDAODE.equals(tag)){
						queryReceWorkBaogaoOld(0,false);
					}else{
						queryReceWorkBaogaoOld(1,false);
					}
				}
			}
		});
		
		lvAppPmWorkBaogao.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// Position 0 belongs to the pull-to-refresh header, so list row i maps to data
				// index i-1.
				WorkBaoGao wbg = data.get(i-1);
				Intent intent = new Intent(context, AppWebViewActivity.class);
				intent.putExtra("url", wbg.getUrl());
				startActivity(intent);
			}
		});
	}
	private void initViews() {
		llYouhao  = (LinearLayout) findViewById(R.id.ll_youhao);
		btnPickup = (Button) findViewById(R.id.btn_pickup);
		btnPickup.setOnClickListener(this);
		btnSearch = (Button) findViewById(R.id.btn_search);
		btnSearch.setOnClickListener(this);
		etEndTime = (EditText) findViewById(R.id.tv_end_time);
		// Not focusable, so a tap opens the calendar through onClick instead of the keyboard.
		etEndTime.setFocusable(false);
		etEndTime.setOnClickListener(this);
		etStartTime = (EditText) findViewById(R.id.tv_start_time);
		etStartTime.setFocusable(false);
		etStartTime.setOnClickListener(this);
		rlSearch = (RelativeLayout) findViewById(R.id.rl_search);
		llTime = (LinearLayout) findViewById(R.id.ll_et_time);
		llSearchPress = (LinearLayout) findViewById(R.id.ll_search_press);
		llSearchPress.setOnClickListener(this);
		lastYear = Calendar.getInstance();
		lastYear.add(Calendar.YEAR, -1);
		nextYear = Calendar.getInstance();
		nextYear.add(Calendar.YEAR, +1);
		btnBack = (Button) findViewById(R.id.btnExit);
		btnBack.setText("应用");
		btnBack.setOnClickListener(this);
		btnNew = (Button) findViewById(R.id.btnNew);
		btnNew.setOnClickListener(this);
		tvTitle = (TextView) findViewById(R.id.message_title);
		tvTitle.setText(R.string.pm_work_baogao);
		fileGroup = (File_Group) getIntent().getSerializableExtra("zfile_group");
		llColum = (SegmentedGroup)findViewById(R.id.llColumn);
		String tabArray[] = new String[]{WOSHOUDAODE,WOFACHUDE};
		for(String fg:tabArray){
			// Each tab button carries its label as its tag, and onClick treats any view with a
			// non-null tag as a tab. Only the first button added is checked, because the group is
			// still empty at that point.
			RadioButton radioButton = (RadioButton) LayoutInflater.from(context).inflate(R.layout.segmentedradiobutton_wrapcontent, null);
			radioButton.setText(fg);
			radioButton.setTag(fg);
			if(llColum.getChildCount()==0)radioButton.setChecked(true);
			radioButton.setOnClickListener(this);
			llColum.addView(radioButton);
		}
		llColum.updateBackground();
		// Created last. data and adapter are built here so that they exist before any query runs.
		lvAppPmWorkBaogao = (PullToRefreshListView) findViewById(R.id.nlv_pm_work_baogao);
		data = new ArrayList<WorkBaoGao>();
		adapter = new AppPmWorkBaoAdapter(context, data);
		lvAppPmWorkBaogao.setAdapter(adapter);
	}
	
	/**
	 * 最新的
	 * @param flag 0 是我收到的
	 */
	private void queryReceWorkBaogao(final int flag) {
		// Clearing before the request empties the visible list at once. It is refilled from the
		// cache after the response is handled.
		data.clear();
		adapter.notifyDataSetChanged();
		// Stays 0 when the cache holds no report for this tab or the lookup throws, so the server
		// then receives 0.
		long timeline = 0l;
		try {
			WorkBaoGao workBaoGao = null;
			if(flag==0){
				// Takes the cached report at one end of the timeline order. queryReceWorkBaogaoOld
				// uses the opposite sort, so the two requests anchor at opposite ends of what is
				// cached.
				workBaoGao = NeedApplication.db.findFirst(Selector.from(WorkBaoGao.class)
						.where("project","=",NeedApplication.getHolder().getProject().getId())
						.and("is_my_receive","=",true)
						.orderBy("timeline",true));
			}else{
				workBaoGao = NeedApplication.db.findFirst(Selector.from(WorkBaoGao.class)
						.where("project","=",NeedApplication.getHolder().getProject().getId())
						.and("is_my_send","=",true)
						.orderBy("timeline",true));
			}
			if(workBaoGao!=null){
				timeline = workBaoGao.getTimeline();
			}
		} catch (DbException e1) {
			e1.printStackTrace();
		}
		RequestParams params = new RequestParams();
		params.addBodyParameter("project_id", NeedApplication.getHolder().getProject().getId()+"");
		params.addBodyParameter("flag", fileGroup.getFlag());
		params.addBodyParameter("timeline", timeline+"");
		HttpCallBackSample httpCallBackSample = HttpCallBackFactory.initRequest(
			 HttpCallBackFactory.TYPE.QUERY_WORK_BAOGAO,
			new HttpCallResultBack() {
				@Override
				public void doResult(HttpResult result) {
						List<WorkBaoGao> wbg = new ArrayList<WorkBaoGao>();
						if (result.isSuccess()) {
							// Only a non-empty array is parsed and stored in the cache.
							if (result.getResultArr() != null
									&& result.getResultArr().length() > 0) {
								List<WorkBaoGao> workBaoGaos = JSON.parseArray(
										result.getResultArr().toString(), WorkBaoGao.class);
								try {
									NeedApplication.db.replaceAll(workBaoGaos);
								} catch (DbException e) {
									e.printStackTrace();
								}
								
							}
							
						} else {
							NeedApplication.failureResult(result);
						}
					// Posted to the list view so the cache read and adapter update run on the UI
					// thread. This runs even when the result is not a success, so the refresh
					// indicator still stops there.
					lvAppPmWorkBaogao.post(new Runnable() {
						@Override
						public void run() {
							fillWorkBaogao(flag);
						}
					});
				}
				@Override
				public void doFailure() {
					// On transport failure the list stays as cleared above; only the refresh
					// indicator is stopped.
					lvAppPmWorkBaogao.onRefreshComplete();
				}
			});
		httpCallBackSample.setParams(params);
		NeedApplication.post(httpCallBackSample);
	}
	/**
	 * 抓取旧的数据
	 * @param flag
	 * @param isSearch true代表搜索
	 */
	private void queryReceWorkBaogaoOld(final int flag,final boolean isSearch) {
		// Same cache lookup as queryReceWorkBaogao with the sort reversed. Unlike that method, it
		// does not clear the visible list first.
		long timeline = 0l;
		try {
			WorkBaoGao workBaoGao = null;
			if(flag==0){
				workBaoGao = NeedApplication.db.findFirst(Selector.from(WorkBaoGao.class)
						.where("project","=", NeedApplication.getHolder().getProject().getId())
						.and("is_my_receive","=",true)
						.orderBy("timeline",false));
			}else{
				workBaoGao = NeedApplication.db.findFirst(Selector.from(WorkBaoGao.class)
						.where("project","=", NeedApplication.getHolder().getProject().getId())
						.and("is_my_send","=",true)
						.orderBy("timeline",false));
			}
			if(workBaoGao!=null){
				timeline = workBaoGao.getTimeline();
			}
		} catch (DbException e1) {
			e1.printStackTrace();
		}
		RequestParams params = new RequestParams();
		params.addBodyParameter("project_id", NeedApplication.getHolder().getProject().getId()+"");
		params.addBodyParameter("flag", fileGroup.getFlag());
		// A search sends the text of the two date fields instead of the timeline.
		if(isSearch){
			params.addBodyParameter("start_time", etStartTime.getText().toString());
			params.addBodyParameter("end_time", etEndTime.getText().toString());
		}else{
			params.addBodyParameter("timeline", timeline+"");
		}
		HttpCallBackSample httpCallBackSample =HttpCallBackFactory.initRequest(
				HttpCallBackFactory.TYPE.QUERY_WORK_BAOGAO_OLD,
				new HttpCallResultBack() {
					@Override
					public void doResult(HttpResult result) {
						if (result.isSuccess()) {
							List<WorkBaoGao> workBaoGaos = new ArrayList<WorkBaoGao>();
							if (result.getResultArr() != null
									&& result.getResultArr().length() > 0) {
								workBaoGaos = JSON.parseArray(
										result.getResultArr().toString(), WorkBaoGao.class);
								try {
									NeedApplication.db.replaceAll(workBaoGaos);
								} catch (DbException e) {
									e.printStackTrace();
								}
							}
							// Search results skip the cache read. The parsed reports are filtered
							// by the flag matching the active tab and shown directly, so the list
							// holds only what this response returned. Example: on the sent tab, a
							// result with is_my_receive true and is_my_send false is left out.
							if(isSearch){
								data.clear();
								if(WOSHOUDAODE.equals(tag)){
									for(WorkBaoGao wbg:workBaoGaos){
										if(wbg.is_my_receive()){
											data.add(wbg);
										}
									}
								}else{
									data.clear();
									for(WorkBaoGao wbg:workBaoGaos){
										if(wbg.is_my_send()){
											data.add(wbg);
										}
									}
								}
								adapter.notifyDataSetChanged();
							}else{
								// Non-search pulls reread the full cache for this tab, which now
								// includes the older reports just stored.
								lvAppPmWorkBaogao.post(new Runnable() {
									@Override
									public void run() {
										fillWorkBaogao(flag);
									}
								});
							}
						}else{
							NeedApplication.failureResult(result);
							// Only the refresh indicator needs stopping here; the list keeps its
							// current rows.
							lvAppPmWorkBaogao.post(new Runnable() {
								@Override
								public void run() {
									lvAppPmWorkBaogao.onRefreshComplete();
								}
							});
						}
					}
					
					@Override
					public void doFailure() {
						lvAppPmWorkBaogao.onRefreshComplete();
					}
				});
		httpCallBackSample.setParams(params);
		NeedApplication.post(httpCallBackSample);
	}
	
	/***
	 * 加载工作报告
	 * @param flag 0是我已收到
	 */
	private void fillWorkBaogao(int flag){
		// Reads every cached report for the current project and tab, in the same timeline order as
		// the lookup in queryReceWorkBaogao, and replaces the list contents.
		data.clear();
		try {
			List<WorkBaoGao> workBaoGaos = new ArrayList<WorkBaoGao>();
			if(flag==0){
				workBaoGaos = NeedApplication.db.findAll(Selector
						.from(WorkBaoGao.class)
						.where("project","=", NeedApplication.getHolder().getProject().getId())
						.and("is_my_receive", "=", true)
						.orderBy("timeline",true));
			}else{
				workBaoGaos = NeedApplication.db.findAll(Selector
						.from(WorkBaoGao.class)
						.where("project","=", NeedApplication.getHolder().getProject().getId())
						.and("is_my_send", "=", true)
						.orderBy("timeline",true));
			}
			
			// llYouhao is shown only when the cache has no reports for this project and tab.
			if(workBaoGaos!=null&&workBaoGaos.size()>0){
				llYouhao.setVisibility(View.GONE);
				data.addAll(workBaoGaos);
			}else{
				llYouhao.setVisibility(View.VISIBLE);
			}
			adapter.notifyDataSetChanged();
			// Runs on every successful reload, so a pull gesture finishes whichever path triggered
			// the reload.
			lvAppPmWorkBaogao.onRefreshComplete();
		} catch (DbException e) {
			e.printStackTrace();
		}
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		//如果搜索栏不是显示，则加载最新数据，如果是显示，则不做处理
		if(etStartTime.getText()==null||"".equals(etStartTime.getText().toString())){
			if(WOSHOUDAODE.equals(tag)){
				fillWorkBaogao(0);
			}else if(WOFACHUDE.equals(tag)){
				fillWorkBaogao(1);
			}
		}
	}
	@SuppressWarnings("static-access")
	@Override
	public void onClick(View view) {
		// Tab buttons are recognised by their tag. The loop checks the tapped button and unchecks
		// the rest before tag switches and the cache is reread.
		if(view.getTag()!=null){
			for (int i = 0; i < llColum.getChildCount(); i++) {
				if (llColum.getChildAt(i) == view) {
					((RadioButton) llColum.getChildAt(i)).setChecked(true);
				} else {
					((RadioButton) llColum.getChildAt(i)).setChecked(false);
				}
			}
			tag = (String) view.getTag();
			if(WOSHOUDAODE.equals(tag)){
				fillWorkBaogao(0);
			}else{
				fillWorkBaogao(1);
			}
			llColum.updateBackground();
		}
		switch (view.getId()) {
		case R.id.btnExit:
			finish();
			break;
		case R.id.btnNew:
			// isFastDoubleClick keeps a double tap from opening the next screen twice.
			if(!YUtils.isFastDoubleClick()){
				// Project status 2 shows an OK-only alert with xiangmuyiguanbi. Status 1 offers an
				// OK/cancel alert whose OK opens CommonWebViewActivity with type "chongzhi". Any
				// other status resets the search bar and opens SelectWorkBaoGaoTypeActivity.
				if(NeedApplication.getHolder().getProject().getStatus() == 2){
					new OkAlertDialog(context, context.getString(R.string.xiangmuyiguanbi), new AbstractBaseAlert.OnPressOKButtonListener() {
						@Override
						public void onOKButtonPressed() {
							
						}
					}).show();
				}else if(NeedApplication.getHolder().getProject().getStatus() == 1){
					new OkCancelAlertDialog(context, context.getString(R.string.xiangmuyiqianfei),context.getString(R.string.txt_chongzhi), new AbstractBaseAlert.OnPressOKButtonListener() {
					@Override
					public void onOKButtonPressed() {
						Intent it=new Intent(context, CommonWebViewActivity.class);
						it.putExtra("type", "chongzhi");
						startActivity(it);
					}
				}).show();
				}else{
				// Clearing the dates here lets onResume reload the cache when the user comes back.
				llTime.setVisibility(View.GONE);
				rlSearch.setVisibility(View.GONE);
				llSearchPress.setVisibility(View.VISIBLE);
				etEndTime.setText("");
				etStartTime.setText("");
				Intent intent = new Intent(context, SelectWorkBaoGaoTypeActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("file_group", fileGroup);
				intent.putExtras(bundle);
				startActivity(intent);
				}
			}
			break;
		//搜索
		case R.id.ll_search_press:
			// Expands the search bar and shows its date fields.
			llSearchPress.setVisibility(View.GONE);
			llTime.setVisibility(View.VISIBLE);
			rlSearch.setVisibility(View.VISIBLE);
			break;
		case R.id.tv_start_time:
			showCalendarDialog();
			break;
		case R.id.tv_end_time:
			showCalendarDialog();
			break;
		case R.id.btn_search:
			//日期不能为空的校验
			if(etStartTime.getText()==null||"".equals(etStartTime.getText().toString())){
				YUtils.showToast(context, "请设置时间范围后再搜索");
				return;
			}
			llSearchPress.setVisibility(View.GONE);
			if(WOSHOUDAODE.equals(tag)){
				queryReceWorkBaogaoOld(0,true);
			}else{
				queryReceWorkBaogaoOld(1,true);
			}
			break;
		// Collapsing the search clears both dates, which also re-enables the reload in onResume,
		// and then restores the cached list for the tab.
		case R.id.btn_pickup:
			llTime.setVisibility(View.GONE);
			rlSearch.setVisibility(View.GONE);
			llSearchPress.setVisibility(View.VISIBLE);
			etEndTime.setText("");
			etStartTime.setText("");
			if(WOSHOUDAODE.equals(tag)){
				fillWorkBaogao(0);
			}else{
				fillWorkBaogao(1);
			}
			break;
		default:
			break;
		}
	}
	/**
	 *日历
	 */
	private void showCalendarDialog() {
		// The first call only constructs the dialog; later calls reuse it and call show.
		if(calendarDialog==null){
			calendarDialog =new CalendarSelectedDialog(lastYear.getTime(), nextYear.getTime(),
					context, new OnSelectedDatesListener() {
					@Override
					public void OnDatesSelected(List<Date> dates) {
							List<Date> selectedDates = new ArrayList<Date>();
							selectedDates=dates;
							int size = selectedDates.size();
							// A single date fills both fields with that date. Several dates put
							// the first in start and the last in end, so three consecutive days
							// give the first day as start and the third as end. An empty selection
							// leaves the fields unchanged.
							if(selectedDates.size() != 0) {
								if(selectedDates.size()==1){
									etStartTime.setText(YUtils.longtimeToDateYMD(selectedDates.get(0).getTime()));
									etEndTime.setText(YUtils.longtimeToDateYMD(selectedDates.get(0).getTime()));
								}else{
									etStartTime.setText(YUtils.longtimeToDateYMD(selectedDates.get(0).getTime()));
									etEndTime.setText(YUtils.longtimeToDateYMD(selectedDates.get(size-1).getTime()));
								}
							}
							
					}
			});
		}else{
			calendarDialog.show();
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops the static dialog, which was built with this activity as context, so a later
		// instance does not reuse it.
		calendarDialog=null;
	}
	
}
