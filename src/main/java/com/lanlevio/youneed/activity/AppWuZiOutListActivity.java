/*
 * Lists the date records of one file group passed in through the intent, read from the local
 * database and refreshed from the server. onResume calls query_record_date_by_group when no start
 * date is set, and its background task runs asyncQueryRD to post a request. That request's
 * callback then posts fillMyWZRecord, which reads the group's rows off the UI thread and replaces
 * dateRecordList behind the shared adapter. The search bar opens a date-range mode, in which
 * searchByTime sends the chosen range and appends the parsed records itself. While the date row is
 * visible, pulling the list only ends the refresh animation through stop and the handler.
 */
package com.lanlevio.youneed.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.easemob.chatuidemo.video.util.AsyncTask;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.view.PullToRefreshListView.PullToRefreshBase;
import com.view.PullToRefreshListView.PullToRefreshListView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.adapter.AppDateRecordAdapter;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.base.BaseActivity;
import com.lanlevio.youneed.dialog.AbstractBaseAlert;
import com.lanlevio.youneed.dialog.OkAlertDialog;
import com.lanlevio.youneed.dialog.OkCancelAlertDialog;
import com.lanlevio.youneed.httprequest.HttpCallResultBack;
import com.lanlevio.youneed.httprequest.HttpCallResultBackRecordDate;
import com.lanlevio.youneed.httprequest.HttpResult;
import com.lanlevio.youneed.interfaces.OnSelectedDatesListener;
import com.lanlevio.youneed.model.DateRecord;
import com.lanlevio.youneed.model.File_Group;
import com.lanlevio.youneed.utils.CalendarSelectedDialog;
import com.lanlevio.youneed.utils.CheckHasNet;
import com.lanlevio.youneed.utils.QueryPowerUtils;
import com.lanlevio.youneed.utils.YUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AppWuZiOutListActivity extends BaseActivity implements View.OnClickListener{

	private PullToRefreshListView lv_wuzioutlist;
	private List<DateRecord> dateRecordList;
	private AppDateRecordAdapter daterecord_adapter;
	private TextView message_title;
	private LinearLayout llYouhao;
	private File_Group zfile_group;
	/**
	 * Bounds for the calendar dialog, set in initViews to one year before and one year after the
	 * moment the screen is created.
	 */
	private Calendar lastYear;
	private Calendar nextYear;
	private Button btnNew;
	private Button btnSearch;
	private Button btnPickup;
	private EditText etStartTime;
	private EditText etEndTime;
	private LinearLayout llSearchPress;
	private LinearLayout llTime;
	private RelativeLayout rlSearch;
	private Handler handler;
	/**
	 * Kept so the dialog listener and toasts can refer to the activity from inside anonymous
	 * classes.
	 */
	private AppWuZiOutListActivity instance;
	/**
	 * Static, so a single dialog outlives the activity instance whose fields its listener writes
	 * to; onDestroy sets it back to null so a new screen builds its own.
	 */
	public static CalendarSelectedDialog calendarDialog;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance=this;
		setContentView(R.layout.appwuzioutlist);
		// The group is required: the title, every request and the database query read it, so a
		// missing extra fails at the setText call below.
		zfile_group=(File_Group) this.getIntent().getSerializableExtra("zfile_group");
		// initViews runs first so llTime and the search views exist before any refresh or click
		// listener can read them.
		initViews();
		handler = new Handler()
		{

			@Override
			public void handleMessage(Message msg)
			{
				super.handleMessage(msg);
				// The only sender is stop, which uses what == 1 to end the refresh animation on
				// the UI thread.
				if (1 == msg.what)
				{
					lv_wuzioutlist.onRefreshComplete();
				}

			}
		};
		message_title=(TextView)findViewById(R.id.message_title);
		message_title.setText(zfile_group.getName());
		lv_wuzioutlist=(PullToRefreshListView)findViewById(R.id.lv_wuzioutList);
		dateRecordList=new ArrayList<DateRecord>();
		daterecord_adapter=new AppDateRecordAdapter(getApplicationContext(), dateRecordList);
		lv_wuzioutlist.setAdapter(daterecord_adapter);
		// BOTH enables pulling from either end: pull-down asks for newer data with old=false, and
		// pull-up passes old=true.
		lv_wuzioutlist.setMode(PullToRefreshBase.Mode.BOTH);
		lv_wuzioutlist.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_to_load));
		lv_wuzioutlist.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.loading));
		lv_wuzioutlist.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.release_to_load));
		lv_wuzioutlist.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// A visible date row means a date search is active, so pulling does not reload and
				// the search results stay on screen.
				if(llTime.getVisibility()==View.VISIBLE){
					stop();
				}else{
				    query_record_date_by_group(false);
				}
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				if(llTime.getVisibility()==View.VISIBLE){
					stop();
				}else{
				    query_record_date_by_group(true);
				}
			}
		});
		lv_wuzioutlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if(YUtils.isFastDoubleClick()==false){
					MobclickAgent.onEvent(context, "myproject-project-wuzioutlist-xiangxi-1");
				// The code maps list position n to adapter item n-1, treating position 0 as a
				// header row rather than data.
				if(daterecord_adapter.getItem(position - 1)!=null){
				DateRecord dateRecord=daterecord_adapter.getItem(position - 1);
				// The read flag is written back with replace so the next database reload in
				// fillMyWZRecord shows the record as read.
				dateRecord.setIs_read(true);
				try {
					NeedApplication.db.replace(dateRecord);
				} catch (DbException e) {
					e.printStackTrace();
				}
				Intent intent=new Intent();
				Bundle bundle=new Bundle();
				bundle.putSerializable("daterecord", dateRecord);
				bundle.putSerializable("zfile_group", zfile_group);
				intent.putExtras(bundle);
				intent.setClass(getApplicationContext(), AppWuZiOutListDetailActivity.class);
				startActivity(intent);
				}
			}
			}
		});
	}

	private void initViews() {
		btnNew=(Button)findViewById(R.id.btnNew);
		btnNew.setOnClickListener(this);
		llYouhao=(LinearLayout)findViewById(R.id.ll_youhao);
		btnPickup=(Button)findViewById(R.id.btn_pickup);
		btnPickup.setOnClickListener(this);
		btnSearch=(Button)findViewById(R.id.btn_search);
		etEndTime=(EditText)findViewById(R.id.tv_end_time);
		etEndTime.setFocusable(false);
		etEndTime.setOnClickListener(this);
		etStartTime=(EditText)findViewById(R.id.tv_start_time);
		etStartTime.setFocusable(false);
		etStartTime.setOnClickListener(this);
		rlSearch=(RelativeLayout)findViewById(R.id.rl_search);
		llTime=(LinearLayout)findViewById(R.id.ll_et_time);
		llSearchPress=(LinearLayout)findViewById(R.id.ll_search_press);
		llSearchPress.setOnClickListener(this);
		btnSearch.setOnClickListener(this);
		lastYear=Calendar.getInstance();
		lastYear.add(Calendar.YEAR, -1); 
   	    nextYear=Calendar.getInstance();
   	   nextYear.add(Calendar.YEAR, 1);  
		
	}
	
	/**
	 * Sends the group flag and the current project id. The old flag is handed to the request
	 * object and not used here.
	 */
	public void asyncQueryRD(boolean old) {
		final RequestParams params = new RequestParams();
		params.addBodyParameter("flag", zfile_group.getFlag());
		params.addBodyParameter("project_id",
				"" + NeedApplication.getHolder().getProject().getId());

		HttpCallResultBackRecordDate httpCallResultBackRecordDate = new HttpCallResultBackRecordDate(
				new HttpCallResultBack() {
					@Override
					public void doResult(HttpResult result) {
						// The callback never reads the result body. Even after a failed result it
						// reloads the list from the database, posting to the list view so the
						// reload starts on the UI thread.
						if (!result.isSuccess()) {
							NeedApplication.failureResult(result);
						}

						lv_wuzioutlist.post(new Runnable() {

							@Override
							public void run() {
								fillMyWZRecord();
							}
						});
						
					}

					@Override
					public void doFailure() {
						
						// On a transport failure the list is not reloaded; only the pull animation
						// is stopped.
						lv_wuzioutlist.onRefreshComplete();
					}
				});

		httpCallResultBackRecordDate.setFile(zfile_group);
		httpCallResultBackRecordDate.setOld(old);
		httpCallResultBackRecordDate.setParams(params);
		// false marks this as the plain list query, as opposed to searchByTime, which sets true.
		httpCallResultBackRecordDate.setIsSearch(false);
		NeedApplication.post(httpCallResultBackRecordDate);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnNew:
			if(YUtils.isFastDoubleClick()==false){
				// A value of 0 from checkNet is treated as no network, and nothing else in this
				// branch runs.
				if(CheckHasNet.checkNet(context)==0){
					YUtils.showLToast(context, R.string.network_unavailable);
					return;
				}
				MobclickAgent.onEvent(context, "myproject-project-wuzioutlist-4-1");
				// Project status 2 shows a notice dialog whose OK does nothing and stops here.
				// Status 1 shows a dialog whose OK opens CommonWebViewActivity with type
				// "chongzhi". No new record is started in either case.
				if (NeedApplication.getHolder().getProject().getStatus()==2) {
					new OkAlertDialog(context, context.getString(R.string.xiangmuyiguanbi),new AbstractBaseAlert.OnPressOKButtonListener() {
						
						@Override
						public void onOKButtonPressed() {
							
						}
					}).show();
					return;
					} else if (NeedApplication.getHolder().getProject().getStatus() == 1) {
					new OkCancelAlertDialog(context, context.getString(R.string.xiangmuyiqianfei), context.getString(R.string.txt_chongzhi),new AbstractBaseAlert.OnPressOKButtonListener() {
						
						@Override
						public void onOKButtonPressed() {
							Intent it = new Intent(context, CommonWebViewActivity.class);
							it.putExtra("type", "chongzhi");
							startActivity(it);
						}
					}).show();
					return;
					}
				// Only a user with write powers on the group reaches the new-record screen. The
				// search UI is collapsed and both dates cleared so that onResume, on return,
				// reloads the full list.
				if(QueryPowerUtils.canWritePowers(zfile_group, context)){
				Intent intent=new Intent();
				Bundle bundle=new Bundle();
				bundle.putSerializable("zfile_group", zfile_group);
				bundle.putString("flag", "btn");
				intent.putExtras(bundle);
				intent.setClass(getApplicationContext(), NewWuZiOutListActivity.class);
				startActivity(intent);
				rlSearch.setVisibility(View.GONE);
				llSearchPress.setVisibility(View.VISIBLE);
				etEndTime.setText("");
				etStartTime.setText("");
				}
			}
			break;
		// Expands the search UI by hiding the collapsed bar and showing the date row and search
		// panel.
		case R.id.ll_search_press:
			llSearchPress.setVisibility(View.GONE);
			llTime.setVisibility(View.VISIBLE);
			rlSearch.setVisibility(View.VISIBLE);
			break;
		// Both date fields open the same dialog, which fills start and end together.
		case R.id.tv_start_time:
			showCalendarDialog();
			break;
		case R.id.tv_end_time:
			showCalendarDialog();
			break;
		case R.id.btn_search:
			// Only the start date is checked, because the dialog always sets the end date in the
			// same step. The list is cleared first because the search callback appends to it.
			if(etStartTime.getText()!=null&&!"".equals(etStartTime.getText().toString())){
			llSearchPress.setVisibility(View.GONE);
			dateRecordList.clear();
			searchByTime();
			}else{
				YUtils.showToast(instance, "请选择日期");
			}
			break;
		// Leaves search mode, clears the dates and list, and reloads the group's records from the
		// database.
		case R.id.btn_pickup:
			llSearchPress.setVisibility(View.VISIBLE);
			llTime.setVisibility(View.GONE);
			rlSearch.setVisibility(View.GONE);
			llSearchPress.setVisibility(View.VISIBLE);
			etEndTime.setText("");
			etStartTime.setText("");
			dateRecordList.clear();
			fillMyWZRecord();
			break;
		default:
			break;
		}
	}

	/**
	 * Unlike asyncQueryRD, the project id is taken from the group rather than from the current
	 * project holder.
	 */
	private void searchByTime() {
		final RequestParams params = new RequestParams();
		params.addBodyParameter("flag", zfile_group.getFlag());
		params.addBodyParameter("start_date", etStartTime.getText().toString());
		params.addBodyParameter("end_date", etEndTime.getText().toString());
		params.addBodyParameter("project_id",
				"" + zfile_group.getProject());

		HttpCallResultBackRecordDate httpCallResultBackRecordDate = new HttpCallResultBackRecordDate(
				new HttpCallResultBack() {
					@Override
					public void doResult(HttpResult result) {
						if (result.isSuccess()) {
							// With a null array the list stays empty, as the search button cleared
							// it, so the placeholder is shown.
							if (result.getResultArr() != null) {
								List<DateRecord> dateRecords = JSON
										.parseArray(result
												.getResultArr().toString(),
												DateRecord.class);
								try {
									// Records are stored with replaceAll first and added to the
									// list only if that save succeeds; on a DbException the list
									// stays empty.
									NeedApplication.db.replaceAll(dateRecords);
									dateRecordList.addAll(dateRecords);
								} catch (DbException e) {
									e.printStackTrace();
								}
							}
							// On success the refresh animation is not ended here; the search is
							// started from a button, not a pull.
							daterecord_adapter.notifyDataSetChanged();
							if (dateRecordList.size() == 0) {
								llYouhao.setVisibility(View.VISIBLE);
								lv_wuzioutlist.setVisibility(View.GONE);
							} else {
								llYouhao.setVisibility(View.GONE);
								lv_wuzioutlist.setVisibility(View.VISIBLE);
							}
						} else {
							NeedApplication.failureResult(result);
						}
					}

					@Override
					public void doFailure() {
						lv_wuzioutlist.onRefreshComplete();
					}
				});

		httpCallResultBackRecordDate.setFile(zfile_group);
		httpCallResultBackRecordDate.setOld(false);
		httpCallResultBackRecordDate.setParams(params);
		httpCallResultBackRecordDate.setIsSearch(true);
		NeedApplication.post(httpCallResultBackRecordDate);
	}
	private void showCalendarDialog(){
		// Builds the dialog once and stores it in the static field; later taps call show on the
		// existing one.
		if(calendarDialog==null){
			 calendarDialog = new CalendarSelectedDialog(lastYear.getTime(), nextYear.getTime(),instance, new OnSelectedDatesListener() {
				
				
			@Override
			public void OnDatesSelected(List<Date> dates) {
				List<Date> selectedDates = new ArrayList<Date>();
				selectedDates = dates;
				int size = selectedDates.size();
				// An empty selection leaves both fields unchanged. One date fills start and end
				// with the same day. For a selection [d1, d2, d3], size is 3, so start is d1 and
				// end is index size-1 = 2, which is d3.
				if (selectedDates.size() == 0) {
					
				} else if (selectedDates.size() == 1) {
					etStartTime.setText(YUtils.longtimeToDateYMD(selectedDates.get(0).getTime()));
					etEndTime.setText(YUtils.longtimeToDateYMD(selectedDates.get(0).getTime()));
				} else {
					etStartTime.setText(YUtils.longtimeToDateYMD(selectedDates.get(0).getTime()));
					etEndTime.setText(YUtils.longtimeToDateYMD(selectedDates.get(size-1).getTime()));
				}
			}
				
				
		   });
		}else{
			calendarDialog.show();
		}
	}
	/**
	 * Runs asyncQueryRD from a background task, with old true for a pull-up and false otherwise.
	 */
	public void query_record_date_by_group(boolean old) {
		HttpAsyncQueryRD httpAsyncQueryRD = new HttpAsyncQueryRD();
		httpAsyncQueryRD.execute(old);
	}
	
	public  void fillMyWZRecord() {
		DBAsyncWZ dbAsyncWZ = new DBAsyncWZ();
		dbAsyncWZ.execute();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onEvent(context, "myproject-project-wuzioutlist-4");
		// The reload is skipped while a start date is set, so coming back to the screen does not
		// replace search results with the full list.
		if(etStartTime.getText().toString().trim()==null||"".equals(etStartTime.getText().toString().trim())){
		    query_record_date_by_group(false);
		}
	}
	
	

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		calendarDialog=null;
	}
	// Ends the pull-to-refresh animation after a short delay without reloading.
	private void stop() {

		// The 500 ms sleep runs on its own thread, and the handler message brings
		// onRefreshComplete back to the UI thread.
		new Thread()
		{
			@Override
			public void run()
			{
				super.run();
				try
				{
					sleep(500);
					Message msg = new Message();
					msg.what = 1;
					handler.sendMessage(msg);
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}
			}
		}.start();

	}

	/**
	 * params[0] is the old flag given to execute; the task returns nothing and only sends the
	 * request.
	 */
	class HttpAsyncQueryRD extends AsyncTask<Boolean, Void, Void> {

		@Override
		protected Void doInBackground(Boolean... params) {
			asyncQueryRD(params[0]);
			return null;
		}

	}
	
	/**
	 * Reads the current project's records for this group from the local database, sorted on the
	 * date column, and publishes them to the list on the UI thread.
	 */
	class DBAsyncWZ extends
			AsyncTask<Void, Void, List<DateRecord>> {

		@Override
		protected List<DateRecord> doInBackground(Void... params) {
			List<DateRecord> dateRecords=null;
			try {
				dateRecords = NeedApplication.db.findAll(
						Selector.from(DateRecord.class)
								.where("project", "=",
										NeedApplication.getHolder()
												.getProject().getId())
								.and("file_group", "=",
										zfile_group.getId()).orderBy("date",true));
			} catch (DbException e) {
				e.printStackTrace();
			}
			// A DbException leaves the result null, which onPostExecute treats the same as an
			// empty result.
			return dateRecords;
		}

		@Override
		protected void onPostExecute(List<DateRecord> result) {
			// The list is replaced, not appended to, so repeated reloads never duplicate rows; an
			// empty or null result shows the placeholder in place of the list.
			dateRecordList.clear();
			if (result != null && result.size() > 0) {
				dateRecordList.addAll(result);
				llYouhao.setVisibility(View.GONE);
				lv_wuzioutlist.setVisibility(View.VISIBLE);
			} else {
				llYouhao.setVisibility(View.VISIBLE);
				lv_wuzioutlist.setVisibility(View.GONE);
			}
			daterecord_adapter.notifyDataSetChanged();
			lv_wuzioutlist.onRefreshComplete();
		}

	}


}
