/*
 * Shows the engine-check records of one file group, passed in under the intent extra
 * "zfile_group", and lets the user search them by date, open them or delete them. A normal refresh
 * runs asyncQueryEg on a background task; once that request ends, DBEGAsyncTask reloads the list
 * on the UI thread from the local database. The local query keeps only the current project, this
 * group and active rows. A date search instead posts its own request, stores each returned record
 * locally and appends it straight to the list. Both paths fill the one engineChecks_list that
 * backs the adapter, and llTime being visible marks search mode, in which pulls do not query.
 */
package com.lanlevio.youneed.activity;

import com.lanlevio.youneed.common.AppWebViewActivity;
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
import com.lanlevio.youneed.adapter.AppJCListAdapter;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.base.BaseActivity;
import com.lanlevio.youneed.dialog.AbstractBaseAlert;
import com.lanlevio.youneed.dialog.BaseAlertDialogCustom;
import com.lanlevio.youneed.dialog.OkAlertDialog;
import com.lanlevio.youneed.dialog.OkCancelAlertDialog;
import com.lanlevio.youneed.httprequest.HttpCallBackFactory;
import com.lanlevio.youneed.httprequest.HttpCallBackSample;
import com.lanlevio.youneed.httprequest.HttpCallResultBack;
import com.lanlevio.youneed.httprequest.HttpCallResultBackEngineCheck;
import com.lanlevio.youneed.httprequest.HttpResult;
import com.lanlevio.youneed.interfaces.OnSelectedDatesListener;
import com.lanlevio.youneed.model.EngineCheck;
import com.lanlevio.youneed.model.File;
import com.lanlevio.youneed.model.File_Group;
import com.lanlevio.youneed.utils.CalendarSelectedDialog;
import com.lanlevio.youneed.utils.CheckHasNet;
import com.lanlevio.youneed.utils.QueryPowerUtils;
import com.lanlevio.youneed.utils.TimeQuantumUtils;
import com.lanlevio.youneed.utils.YUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AppJCActivity extends BaseActivity implements View.OnClickListener{
	private  PullToRefreshListView  lv_XX_file;
	private File_Group file_group;
	private List<EngineCheck > engineChecks_list;
	private AppJCListAdapter engineChecks_adapter;
	private Handler handler;
	/**
	 * Built on the main thread in initViews; stop() sends it what == 1 from a worker thread so
	 * that onRefreshComplete runs on the UI thread.
	 */
	private Handler tmpMainHandler;
	private TextView message_title;
	private Button btnPickup,btnSearch,btnNew;
	private RelativeLayout rlSearch;
	private  EditText etEndTime,etStartTime;
	private Calendar nextYear, lastYear;
	/**
	 * Holds this activity as a Context for the dialog and toast built inside anonymous listeners,
	 * where a bare this would be the listener.
	 */
	private AppJCActivity instence;
	/**
	 * Static, so one dialog is shared and reused across calls; onDestroy nulls it so the next
	 * instance builds a dialog bound to itself.
	 */
	public static CalendarSelectedDialog calendarDialog;
	private LinearLayout llTime,llYouhao,llSearchPress;
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instence=this;
        setContentView(R.layout.apppjc);
        initViews();
 }
	public void initViews() {
		llYouhao=(LinearLayout) findViewById(R.id.ll_youhao);
		btnPickup=(Button) findViewById(R.id.btn_pickup);
		btnPickup.setOnClickListener(this);
		btnSearch=(Button) findViewById(R.id.btn_search);
		btnSearch.setOnClickListener(this);
		etEndTime=(EditText) findViewById(R.id.tv_end_time);
		// Not focusable, so a tap reaches onClick and opens the calendar instead of the keyboard;
		// the text is only ever set by the date listener.
		etEndTime.setFocusable(false);
		etEndTime.setOnClickListener(this);
		etStartTime=(EditText) findViewById(R.id.tv_start_time);
		etStartTime.setFocusable(false);
		etStartTime.setOnClickListener(this);
		rlSearch=(RelativeLayout) findViewById(R.id.rl_search);
		llTime=(LinearLayout) findViewById(R.id.ll_et_time);
		llSearchPress=(LinearLayout) findViewById(R.id.ll_search_press);
		llSearchPress.setOnClickListener(this);
		// The calendar range runs from one year before now to one year after, fixed when the
		// activity is created.
		lastYear=Calendar.getInstance();   
		lastYear.add(Calendar.YEAR, -1);
		nextYear = Calendar.getInstance();   
		nextYear.add(Calendar.YEAR, 1);
		 handler = new Handler();
		 tmpMainHandler = new Handler() {
			 @Override
			 public void handleMessage(Message msg) {
				 //结束下拉刷新状态
				 if (msg.what == 1) {
					 lv_XX_file.onRefreshComplete();
				 }
			 }
		 };
		 lv_XX_file = (PullToRefreshListView) findViewById(R.id.lv_XX_file);
		  // BOTH enables pull-down and pull-up; the labels below are set only on the end (pull-up)
		  // loading layout, since includeStart is false.
		  lv_XX_file.setMode(PullToRefreshBase.Mode.BOTH);
		  lv_XX_file.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_to_load));
		  lv_XX_file.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.loading));
		  lv_XX_file.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.release_to_load));
	        message_title = (TextView)findViewById(R.id.message_title);
	        btnNew = (Button) findViewById(R.id.btnNew);
	        btnNew.setOnClickListener(this); 
	        // The extra must be present: getName() is called at once, so a missing group throws a
	        // NullPointerException.
	        file_group =  (File_Group)getIntent().getSerializableExtra("zfile_group");
	        message_title.setText(file_group.getName());
	        engineChecks_list=new ArrayList<EngineCheck>();
	        // The adapter holds this same list instance; every later change mutates it in place
	        // and calls notifyDataSetChanged, so the field must never be reassigned.
	        engineChecks_adapter=new AppJCListAdapter(getApplicationContext(), engineChecks_list);
			 lv_XX_file.setAdapter(engineChecks_adapter);
			 ListView lvXFile = lv_XX_file.getRefreshableView();
			  lv_XX_file.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

		            @Override
		            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		                // In search mode a pull only ends the spinner after a delay, so search
		                // results are not overwritten; otherwise old=false is forwarded to setOld,
		                // while pull-up sends true.
		                if (llTime.getVisibility()==View.VISIBLE) {
		                	stop();
		                }else{
		                	queryEngineCheck(file_group, false);
		                }
		            }

		            @Override
		            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		            	if (llTime.getVisibility()==View.VISIBLE) {
		                	stop();
		                }else{
		                	queryEngineCheck(file_group,true);
		                }

		            }
		        });
			  lvXFile.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
		            @Override
		            public boolean onItemLongClick(AdapterView<?> parent, View view, int pos, long id) {
		            	// Status 2 shows an OK-only notice; status 1 shows a dialog whose OK opens
		            	// CommonWebViewActivity with type "chongzhi"; only any other status
		            	// reaches deletion.
		            	if (NeedApplication.getHolder().getProject().getStatus() == 2) {
		 					new OkAlertDialog(context, context
		 							.getString(R.string.xiangmuyiguanbi),
		 							new AbstractBaseAlert.OnPressOKButtonListener() {

		 								@Override
		 								public void onOKButtonPressed() {
		 								}
		 							}).show();
		 				} else if (NeedApplication.getHolder().getProject()
		 						.getStatus() == 1) {
		 					new OkCancelAlertDialog(context, 
		 							context.getString(R.string.xiangmuyiqianfei), 
		 							context.getString(R.string.txt_chongzhi),
		 							new AbstractBaseAlert.OnPressOKButtonListener() {
		 								@Override
		 								public void onOKButtonPressed() {
		 									Intent it = new Intent(context,
		 											CommonWebViewActivity.class);
		 									it.putExtra("type", "chongzhi");
		 									startActivity(it);
		 								}
		 							}).show();
		 				} else{
		            	// The refreshable list adds a header row at position 0, so the adapter
		            	// index is pos - 1.
		            	if (engineChecks_adapter.getItem(pos-1)!=null) {
		            		MobclickAgent.onEvent(context, "myproject-project-jc-3-4");
		            		final EngineCheck engineCheck = engineChecks_adapter.getItem(pos-1);
		            		// Only records whose user equals the current user's uid may be
		            		// deleted; others get a toast.
		            		if (engineCheck.getUser()==NeedApplication.getHolder().getUser().getUid()) {
		            			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		            			//当前日期
		            			String  NowDate=sdf.format(new Date());
		            			// Current time and the record's create_time are both turned into
		            			// timestamp strings by TimeQuantumUtils.getTime, and isOutTimeLine
		            			// compares them; true rejects the delete with a toast.
		            			String nowTimeStamp=TimeQuantumUtils.getTime(NowDate);
		            			//记录的创建日期
		            			String createDate=engineCheck.getCreate_time();
		            			String createTimeStamp=TimeQuantumUtils.getTime(createDate);
		            			if (!TimeQuantumUtils.isOutTimeLine(createTimeStamp,nowTimeStamp)) {
		            				BaseAlertDialogCustom dialog = new BaseAlertDialogCustom(instence);
									// The dialog is shown first and then filled in; deletion runs
									// only from the OK listener.
									dialog.show();
									dialog.setMessage("您确认删除吗？");
									dialog.setTitle("温馨提示");
									dialog.setOnOKListener(new BaseAlertDialogCustom.AlertDialogOKListener() {					
										@Override
										public void onOKClick() {
											deletEG(engineCheck);
										}
									});
		            				dialog.setOnCancelListener("取消", new BaseAlertDialogCustom.AlertDialogCancelListener() {
										
										@Override
										public void onCancelClick() {
											NeedApplication.hideDialog();
										}
									});
								} else {
									YUtils.showToast(context, "超过30天的数据不可以删除!");
								}
							} else {
								YUtils.showToast(context, "非本人记录，不能删除，谢谢！");
							}
		            	}
		            }
		            // Returning true consumes the long press, so the item click listener does not
		            // also fire.
		            return true;
		            }
		        });
			  
			  lv_XX_file.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// isFastDoubleClick drops repeated taps so one tap cannot open two
						// screens.
						if (!YUtils.isFastDoubleClick()) {
							MobclickAgent.onEvent(context, "myproject-project-jc-xiangxi-1");
							EngineCheck eg=engineChecks_adapter.getItem(position-1);
							if (engineChecks_adapter.getItem(position-1)!=null) {
								EngineCheck engineCheck=engineChecks_adapter.getItem(position-1);
								// A status of exactly "true" opens the record's URL in
								// AppWebViewActivity; other records go to AppJCChuliActivity if
								// uploaded, else to NewGCJCActivity with both record and group.
								if ("true".equals(engineCheck.getStatus())) {
									Intent intent=new Intent(context, AppWebViewActivity.class);
									intent.putExtra("url", eg.getUrl());
									startActivity(intent);
			 				 }else {
			 					//设置已读
			 						if (engineCheck.isUpload()) {
			 							engineCheck.setIs_read(true);
			 							try {
											// The read flag is saved locally before the screen
											// opens; a DbException is only printed and navigation
											// goes ahead.
											NeedApplication.db.saveOrUpdate(engineCheck);
										} catch (DbException e) {
											e.printStackTrace();
										}
			 							Intent intent=new Intent();
										Bundle bundle=new Bundle();
										bundle.putSerializable("ec", engineCheck);
										intent.putExtras(bundle);
			 							intent.setClass(getApplicationContext(), AppJCChuliActivity.class);
			 							startActivity(intent);
			 							} else {
			 								Intent intent=new Intent();
											Bundle bundle=new Bundle();
											bundle.putSerializable("ec",engineCheck);
											bundle.putSerializable("file_group", file_group);
											intent.putExtras(bundle);
											intent.setClass(getApplicationContext(), NewGCJCActivity.class);
											startActivity(intent);
										}
			 			 		}
			 			 	}
			 		 	}
			 	}
			  });
	}
	
	/**
	 * Posts a delete with the record id, its group's flag and project; on success it re-queries
	 * that group with old=false and toasts, on an error result it hands off to failureResult, and
	 * doFailure does nothing.
	 */
	private void deletEG(final EngineCheck eg) {
		MobclickAgent.onEvent(context, "myproject-project-jc-3-4-1");
		RequestParams params=new RequestParams();
		params.addBodyParameter("enginecheck_id", String.valueOf(eg.getId()));
		params.addBodyParameter("flag",  eg.getFileGroup().getFlag());
		params.addBodyParameter("project_id", ""+eg.getProject());
		HttpCallBackSample httpCallBackSample = HttpCallBackFactory.initRequest(HttpCallBackFactory.TYPE.DELETE_ENGINECHECK_BY_ENGINECHECK_ID, new HttpCallResultBack() {
			
			@Override
			public void doResult(HttpResult result) {
				if (!result.isSuccess()) {
					NeedApplication.failureResult(result);
				}else {
					queryEngineCheck(eg.getFileGroup(), false);
					YUtils.showToast(context, "删除成功");
					}
				}
			
			@Override
			public void doFailure() {
			}
		});
		httpCallBackSample.setParams(params);
		NeedApplication.post(httpCallBackSample);
	}

	/**
	 * Runs asyncQueryEg off the UI thread; old is passed straight through to setOld.
	 */
	public void queryEngineCheck(File_Group f,boolean old) {
		HttpAsynQueryEg httpAsynQueryEg=new HttpAsynQueryEg();
		httpAsynQueryEg.setF(f);
		httpAsynQueryEg.execute(old);
	}
	
	/**
	 * setF must be called before execute, because doInBackground reads f and passes only the
	 * Boolean parameter itself.
	 */
	class HttpAsynQueryEg extends AsyncTask<Boolean, Void, Void>{
		private File_Group f;
		@Override
		protected Void doInBackground(Boolean... params) {
			asyncQueryEg(f,params[0]);
			return null;
		}

    	public void setF(File_Group f) {
			this.f = f;
		}	
	}
	
	/**
	 * Reloads from the local database only, with no network call; used after a query finishes and
	 * when the search panel is closed.
	 */
	public void fillEngineCheck_ZL(File_Group flag) {
		DBEGAsyncTask dbAsyncTask=new DBEGAsyncTask();
		dbAsyncTask.execute(flag);
	}
	
	/**
	 * Reads in doInBackground and updates the views in onPostExecute, which runs on the UI thread.
	 */
	class DBEGAsyncTask extends AsyncTask<File_Group, Void, List<EngineCheck>>{

    	private File_Group file_group;
    	@Override
    	protected List<EngineCheck> doInBackground(File_Group... params) {
    		file_group=params[0];
    		List<EngineCheck> list = null;
    		try {
    			// Ordered by status ascending, then, with xUtils' descending flag, by create_time
    			// newest first.
    			list = NeedApplication.db.findAll(Selector.from(EngineCheck.class)
    					.where("project", "=" , NeedApplication.getHolder().getProject().getId())
    					.and("file_group", "=", params[0].getId())
    					.and("is_active", "=", true)
    					.orderBy("status asc, create_time ", true));//查找  	
    					
    		} catch (DbException e) {
    			// On a DbException list stays null, which onPostExecute treats the same as an
    			// empty result.
    			e.printStackTrace();
    		}
    		return  list;
    	}
    	
    	@Override
    	protected void onPostExecute(List<EngineCheck> result) {
    		// The list is cleared and refilled; with no rows the empty view llYouhao is shown and
    		// the list hidden, and the refresh spinner is always ended.
    		synchronized (engineChecks_list) {
    			engineChecks_list.clear();
    			if (result != null && result.size() > 0) {
    				engineChecks_list.addAll(result);
    				llYouhao.setVisibility(View.GONE);
    				lv_XX_file.setVisibility(View.VISIBLE);
    			} else {
    				llYouhao.setVisibility(View.VISIBLE);
    				lv_XX_file.setVisibility(View.GONE);
    			}
    			engineChecks_adapter.notifyDataSetChanged();
    			lv_XX_file.onRefreshComplete();
    		} 
    		
    	}
    }

 	@Override
 	public void onClick(View v) {
 		switch (v.getId()) {
 		case R.id.btnNew:
 			if (!YUtils.isFastDoubleClick()) {
 				// checkNet returning 0 means no network, so the new-record screen is not opened.
 				if (CheckHasNet.checkNet(context) == 0) {
 					YUtils.showLToast(context, R.string.network_unavailable);
 				}else {
 				MobclickAgent.onEvent(context, "myproject-project-jc-3-1");
 				// The example-project flag is checked before the project status, so it takes
 				// priority.
 				if (NeedApplication.isShiLi) {
 					new OkAlertDialog(this, "\b\b\b\b\b\b示例项目仅供查阅，不能具体操作，谢谢！", new AbstractBaseAlert.OnPressOKButtonListener() {
 						@Override
 						public void onOKButtonPressed() {
 						}
 					}).show();
 				}else if (NeedApplication.getHolder().getProject().getStatus() == 2) {
 					new OkAlertDialog(context, context
 							.getString(R.string.xiangmuyiguanbi),
 							new AbstractBaseAlert.OnPressOKButtonListener() {

 								@Override
 								public void onOKButtonPressed() {
 								}
 							}).show();
 				} else if (NeedApplication.getHolder().getProject()
 						.getStatus() == 1) {
 					new OkCancelAlertDialog(context, context
 							.getString(R.string.xiangmuyiqianfei),
 							context.getString(R.string.txt_chongzhi),
 							new AbstractBaseAlert.OnPressOKButtonListener() {
 								@Override
 								public void onOKButtonPressed() {
 									Intent it = new Intent(context,
 											CommonWebViewActivity.class);
 									it.putExtra("type", "chongzhi");
 									startActivity(it);
 								}
 							}).show();
 				} else {
 					// Before opening the new-record screen the search mode is closed and both
 					// dates cleared, so onResume, which reloads only when the start date is empty,
 					// refreshes the list on return.
 					if (QueryPowerUtils.canWritePowers(file_group, context)) {
 						llTime.setVisibility(View.GONE);
						rlSearch.setVisibility(View.GONE);
						llSearchPress.setVisibility(View.VISIBLE);
						etEndTime.setText("");
						etStartTime.setText("");
 						Intent intent=new Intent();
 						Bundle bundle=new Bundle();
 						bundle.putSerializable("file_group", file_group);
 						intent.putExtras(bundle);
 						intent.setClass(getApplicationContext(), NewGCJCActivity.class);
 						startActivity(intent);
 					}
 				}
 				}
 			}
 			break;
 		// Opens search mode: from now on pulls only stop the spinner until btn_pickup closes it.
 		case R.id.ll_search_press:
 			llSearchPress.setVisibility(View.GONE);
 			llTime.setVisibility(View.VISIBLE);
 			rlSearch.setVisibility(View.VISIBLE);
		    break;
 		case R.id.tv_start_time:
 	 		// Both date fields open the same dialog, whose listener fills start and end together.
 	 		showCalendarDialog();
 	 		break;
 		case R.id.tv_end_time:
 	 		showCalendarDialog();
 			break;
 		case R.id.btn_search:
 			// Only the start date is checked, because the calendar listener always sets both
 			// fields at once.
 			if (etStartTime.getText()==null||"".equals(etStartTime.getText().toString())) {
				YUtils.showToast(instence, "请设置时间范围后再搜索");
			} else {
				llSearchPress.setVisibility(View.GONE);
				// The list is cleared here because searchByTime appends results to it rather than
				// replacing them.
				engineChecks_list.clear();
				searchByTime();
			}
 			break;
 		// Leaves search mode: the fields are emptied, the list is cleared and shown empty at once,
 		// then refilled from the local database.
 		case R.id.btn_pickup:
 			llTime.setVisibility(View.GONE);
			rlSearch.setVisibility(View.GONE);
			llSearchPress.setVisibility(View.VISIBLE);
			etEndTime.setText("");
			etStartTime.setText("");
			engineChecks_list.clear();
			engineChecks_adapter.notifyDataSetChanged();
 			fillEngineCheck_ZL(file_group);
 			break;
 		default:
 			break;
 			}
 		}
 	/**
 	 * Sleeps 500 ms on a worker thread, then asks tmpMainHandler to end the refresh on the UI
 	 * thread; an interrupt skips the message and leaves the spinner running.
 	 */
 	private void stop() {
 		new Thread() {
 			public void run() {
 				super.run();
 				try {
 					sleep(500);
 					Message s = new Message();
 					s.what = 1;
 					tmpMainHandler.sendMessage(s);
 					} catch (InterruptedException e) {
 						e.printStackTrace();
 					}
 				}
 			}.start();
 		}
 	/**
 	 * Sends the date strings as shown in the fields, in longtimeToDateYMD format, with isSearch
 	 * and old set to true.
 	 */
 	private void searchByTime() {
		RequestParams params=new RequestParams();
		params.addBodyParameter("flag", file_group.getFlag());
		params.addBodyParameter("start_date", etStartTime.getText().toString());
		params.addBodyParameter("end_date", etEndTime.getText().toString());
		params.addBodyParameter("project_id", ""+file_group.getProject());
		HttpCallResultBackEngineCheck backEngineCheck=new HttpCallResultBackEngineCheck(new HttpCallResultBack() {
			
			@Override
			public void doResult(HttpResult result) {
				if (!result.isSuccess()) {
					NeedApplication.failureResult(result);
					lv_XX_file.onRefreshComplete();
				}
				else { 
					if (result.getResultArr()!=null) {
					for (int i = 0; i < result.getResultArr().length(); i++) {
						try {
							// Each element is parsed on its own; any exception skips that record
							// only and the loop goes on.
							EngineCheck ec = JSON.parseObject(result.getResultArr()
									.get(i).toString(), EngineCheck.class);
							// optInt gives 0 when the key is missing or not a number; the picture
							// File is stored only when its getId() is above 0.
							File file=new File(result.getResultArr().getJSONObject(i).optInt("pre_pic"));
							if (file.getId()>0) {
								NeedApplication.db.replace(file);
							}
							File d_file=new File(result.getResultArr().getJSONObject(i).optInt("chuli_pic"));
							if (d_file.getId()>0) {
								NeedApplication.db.replace(d_file);
							}
							// replace writes the record to the local database as well as appending
							// it, so a later database reload can show it too.
							NeedApplication.db.replace(ec);	
							engineChecks_list.add(ec);									
						} catch (Exception e) {
							e.printStackTrace();
							}
					}
					}
					engineChecks_adapter.notifyDataSetChanged();
					// Counted after the loop, so a result whose elements all failed to parse still
					// shows the empty view.
					if (engineChecks_list.size()==0) {
						llYouhao.setVisibility(View.VISIBLE);
						lv_XX_file.setVisibility(View.GONE);
					} else {
						llYouhao.setVisibility(View.GONE);
						lv_XX_file.setVisibility(View.VISIBLE);
					}
					}
				}
			
			@Override
			public void doFailure() {
				lv_XX_file.onRefreshComplete();
			}
		});
		backEngineCheck.setIsSearch(true);
		backEngineCheck.setFile(file_group);
		backEngineCheck.setParams(params);
		backEngineCheck.setOld(true);
		NeedApplication.post(backEngineCheck);
 	}		
 	/**
 	 * 日历弹出选择框
 	 * 
 	 * */
	private void showCalendarDialog() {
		// The first call only constructs the dialog with this activity; each later call shows the
		// existing one.
		if (calendarDialog == null) {
			calendarDialog = new CalendarSelectedDialog(lastYear.getTime(),nextYear.getTime(), this,new OnSelectedDatesListener() {
					@Override
					public void OnDatesSelected(
					List<Date> dates) {
					// One selected date sets start and end to that day; more dates use the first
					// and last entries, e.g. three picked days give start = the first in the list
					// and end = the third.
					List<Date> selectedDates = new ArrayList<Date>();
					selectedDates = dates;
					int size = selectedDates.size();
					if (selectedDates.size() != 0) {
						if (selectedDates.size() == 1) {										
							etStartTime.setText(YUtils.longtimeToDateYMD(selectedDates.get(0).getTime()));
							etEndTime.setText(YUtils.longtimeToDateYMD(selectedDates.get(0).getTime()));
							} else {
							etStartTime.setText(YUtils.longtimeToDateYMD(selectedDates.get(0).getTime()));
							etEndTime.setText(YUtils.longtimeToDateYMD(selectedDates.get(size - 1).getTime()));
						}
					}
				}
			});
		} else  {
			calendarDialog.show();
		}
	}
	
	/**
	 * Called from HttpAsynQueryEg's background thread with the group's flag and the current
	 * project id.
	 */
	public void asyncQueryEg(final File_Group f,boolean old) {
 		RequestParams params = new RequestParams();
	params.addBodyParameter("flag", f.getFlag());
	params.addBodyParameter("project_id", ""+NeedApplication.getHolder().getProject().getId());
	HttpCallResultBackEngineCheck callResultBackEngineCheck=new HttpCallResultBackEngineCheck(new HttpCallResultBack() {
		
		@Override
		public void doResult(HttpResult result) {
			if (!result.isSuccess()) {
				NeedApplication.failureResult(result);
				lv_XX_file.onRefreshComplete();
			}
			// Runs even after an error result, so the list is always reloaded from the database;
			// posting to the view moves fillEngineCheck_ZL onto the UI thread, which starting an
			// AsyncTask requires.
			lv_XX_file.post(new Runnable() {
				
				@Override
				public void run() {
					fillEngineCheck_ZL(f);
				}
			});
		}

		@Override
		public void doFailure() {
			// A failed request only ends the spinner; the list keeps its current contents.
			lv_XX_file.onRefreshComplete();
		}
	});
	callResultBackEngineCheck.setFile(f);
	callResultBackEngineCheck.setParams(params);
	callResultBackEngineCheck.setOld(old);
	callResultBackEngineCheck.setIsSearch(false);
	NeedApplication.post(callResultBackEngineCheck);
	}
	@Override
	public void onResume() {
		super.onResume();	
		MobclickAgent.onEvent(context, "myproject-project-jc-3");
		// Reloads only when no search date is set, so returning to this screen keeps search
		// results on show.
		if (etStartTime.getText().toString().trim()==null||"".equals(etStartTime.getText().toString().trim())) {
			queryEngineCheck(file_group,false);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Dropping the static reference lets this destroyed activity be freed and makes the next
		// instance create a fresh dialog.
		calendarDialog=null;
	}
}
