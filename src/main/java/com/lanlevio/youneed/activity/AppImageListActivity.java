/*
 * Shows the records of one file group, taken from the intent extra "zfile_group", as a
 * pull-to-refresh list, with date-range search, deletion of a record by long press, and entry
 * points for adding images or videos. A normal load runs queryFile, which runs asyncQF on an
 * AsyncTask to post a server request through HttpCallResultBackFileRecord. Its result starts
 * fillMyImageList, which reads matching rows from the local database through DBAsyncTask, replaces
 * image_list and then calls refreshImage. refreshImage passes ids of files not yet downloaded to
 * FileDownloadUtils together with tmpMainHandler. A date search bypasses the database read and
 * appends server results to the list directly. image_list is shared between the UI thread and the
 * refreshImage worker and is locked on itself, and initViews must run before any query because it
 * sets file_group, the adapter and the handler.
 */
package com.lanlevio.youneed.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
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
import com.obrivia.WebJsActivity;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.adapter.AppImageListAdapter;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.base.BaseActivity;
import com.lanlevio.youneed.dialog.AbstractBaseAlert;
import com.lanlevio.youneed.dialog.BaseAlertDialogCustom;
import com.lanlevio.youneed.dialog.OkAlertDialog;
import com.lanlevio.youneed.dialog.OkCancelAlertDialog;
import com.lanlevio.youneed.httprequest.HttpCallBackFactory;
import com.lanlevio.youneed.httprequest.HttpCallBackSample;
import com.lanlevio.youneed.httprequest.HttpCallResultBack;
import com.lanlevio.youneed.httprequest.HttpCallResultBackFileRecord;
import com.lanlevio.youneed.httprequest.HttpResult;
import com.lanlevio.youneed.interfaces.OnSelectedDatesListener;
import com.lanlevio.youneed.model.AppItem_file;
import com.lanlevio.youneed.model.File;
import com.lanlevio.youneed.model.File_Group;
import com.lanlevio.youneed.popwindow.SelectPicPopupWindow;
import com.lanlevio.youneed.utils.CalendarSelectedDialog;
import com.lanlevio.youneed.utils.CheckHasNet;
import com.lanlevio.youneed.utils.FileDownloadUtils;
import com.lanlevio.youneed.utils.QueryPowerUtils;
import com.lanlevio.youneed.utils.TimeQuantumUtils;
import com.lanlevio.youneed.utils.YUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * @类说明：图像列表的显示
 */
public class AppImageListActivity extends BaseActivity implements View.OnClickListener {
		/**
		 * Group shown by this screen; its flag, id, project, father and typeflag drive the
		 * requests, the database filter and what the add button opens.
		 */
		private	File_Group file_group;
		private TextView message_title = null;	
		private AppImageListAdapter imageList_adapter;
		private List<AppItem_file> image_list;
		private PullToRefreshListView lv_appImageList;
		private SelectPicPopupWindow menuWindow;

		//无数据显示
		private LinearLayout llYouhao;
		
		private Handler handler;
		/**
		 * File id mapped to true once refreshImage has requested it; such ids are skipped by later
		 * calls until a message with what -1 sets the id back to false.
		 */
		private Map<Integer,Boolean> fileidmap=new HashMap<Integer, Boolean>();
		/**
		 * Main-thread handler: what 0 drops an item's file list, what -1 releases an id in
		 * fileidmap, and what 1 ends the pull-to-refresh animation; arg1 carries the file id for 0
		 * and -1.
		 */
		private Handler tmpMainHandler=null;
		/**
		 * The activity itself, used as the context for the custom delete dialog and for the search
		 * toast.
		 */
		private Context instence;
		private Button btnNew;
		private Button btnSearch;//搜索
		private Button btnPickup;//收起
		private RelativeLayout rlSearch;
		private LinearLayout llTime;
		private LinearLayout llSearchPress;
		private EditText etEndTime;
		private EditText etStartTime;
		/**
		 * Static, so one calendar dialog is shared by every instance of this screen; onDestroy
		 * clears it so the next screen builds its own.
		 */
		public static CalendarSelectedDialog calendarDialog;
		/**
		 * Date bounds for the calendar, one year either side of the moment initViews runs.
		 */
		private Calendar lastYear;
		private Calendar nextYear;
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			instence = this;
			setContentView(R.layout.appimagelist);
			initViews();

		}
		public void initViews(){
			llYouhao = (LinearLayout)findViewById(R.id.ll_youhao);
			btnPickup = (Button)findViewById(R.id.btn_pickup);
			btnPickup.setOnClickListener(this);
			btnSearch = (Button)findViewById(R.id.btn_search);
			btnSearch.setOnClickListener(this);
			etEndTime = (EditText)findViewById(R.id.tv_end_time);
			etEndTime.setFocusable(false);
			etEndTime.setOnClickListener(this);
			etStartTime = (EditText)findViewById(R.id.tv_start_time);
			etStartTime.setFocusable(false);
			etStartTime.setOnClickListener(this);
			rlSearch = (RelativeLayout)findViewById(R.id.rl_search);
			llTime = (LinearLayout)findViewById(R.id.ll_et_time);
			llSearchPress = (LinearLayout)findViewById(R.id.ll_search_press);
			llSearchPress.setOnClickListener(this);
			// For example, if initViews runs on a given day, the calendar allows dates from one
			// year before that day to one year after it.
			lastYear = Calendar.getInstance();
			lastYear.add(Calendar.YEAR, -1);
			nextYear = Calendar.getInstance();
			nextYear.add(Calendar.YEAR, 1);
			// The launching intent must carry this extra, because the title and every query below
			// read the group.
			file_group = (File_Group) getIntent().getSerializableExtra("zfile_group");
			message_title = (TextView) findViewById(R.id.message_title);
			message_title.setText(file_group.getName());

			lv_appImageList = (PullToRefreshListView) findViewById(R.id.lv_imagelist);
			// BOTH lets pull-down and pull-up each fire listOnRefreshListener2; the three labels
			// below are set only on the end (pull-up) loading layout.
			lv_appImageList.setMode(PullToRefreshBase.Mode.BOTH);
			lv_appImageList.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_to_load));
			lv_appImageList.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.loading));
			lv_appImageList.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.release_to_load));

			image_list  = new ArrayList<AppItem_file>();
			btnNew = (Button) findViewById(R.id.btnNew);
			btnNew.setOnClickListener(this);
			// The adapter holds this same list instance, so later clear/addAll calls followed by
			// notifyDataSetChanged redraw the rows; image_list must not be reassigned.
			imageList_adapter = new AppImageListAdapter(this, image_list);
			lv_appImageList.setAdapter(imageList_adapter);
			handler=new Handler();
			// Inner ListView of the pull-to-refresh widget; the long-click listener is attached to
			// it directly.
			ListView lvImgList = lv_appImageList.getRefreshableView();

			lv_appImageList.setOnRefreshListener(listOnRefreshListener2);

			tmpMainHandler=new Handler(){
				@Override
				public void handleMessage(Message msg) {
					if(msg.what==0){
						synchronized (image_list) {
							for (AppItem_file af : image_list) {
								// For example, with arg1 = 57, any item whose first file has id 57
								// gets a null file list, so refreshImage no longer considers it.
								if(af.getFileList()!=null&&af.getFileList().size()>0&&af.getFileList().get(0).getId()==msg.arg1)
									af.setFileList(null);
							}
						}						
						imageList_adapter.notifyDataSetChanged();
					}
					if(msg.what==-1){
						fileidmap.put(msg.arg1, false);
					}
					if(msg.what==1){
						lv_appImageList.onRefreshComplete();
					}
				}
			};

			lv_appImageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView,
					View arg1, int position, long arg3) {

				if (!YUtils.isFastDoubleClick()) {
					MobclickAgent.onEvent(context, "myproject-project-images-xiangxi-1");
					if (!YUtils.isFastDoubleClick()) {
						// Positions here count one row ahead of the adapter, so position 1 maps to
						// adapter item 0.
						AppItem_file file = imageList_adapter.getItem(position - 1);
						Intent intent = new Intent(context,WebJsActivity.class);
						intent.putExtra("url", file.getUrl());				
						startActivity(intent);
					}
				}

				}
			});

			lvImgList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@Override
			public boolean onItemLongClick(AdapterView<?> adapterView,
					View arg1, int position,	long arg3) {
					MobclickAgent.onEvent(context, "myproject-project-images-4");
					// A project with status 2 or 1 only shows a dialog (the status-1 dialog offers
					// a top-up web page); any other status may delete.
					if(NeedApplication.getHolder().getProject().getStatus() == 2){
						new OkAlertDialog(context,context.getString(R.string.xiangmuyiguanbi),new AbstractBaseAlert.OnPressOKButtonListener(){
							@Override
							public void onOKButtonPressed() {
								
							}}).show();
					}else if(NeedApplication.getHolder().getProject().getStatus() == 1){
						new OkCancelAlertDialog(context,context.getString(R.string.xiangmuyiqianfei),context.getString(R.string.txt_chongzhi),new AbstractBaseAlert.OnPressOKButtonListener(){
							@Override
							public void onOKButtonPressed() {	
								Intent it=new Intent(context,CommonWebViewActivity.class);
								it.putExtra("type","chongzhi");
								startActivity(it);								
							}
						}).show();
					}else{
						final AppItem_file file = imageList_adapter.getItem(position - 1);
						// Only the user who created the record may delete it; others get a toast.
						if(file.getUser() == NeedApplication.getHolder().getUser().getUid()){
							SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
							String currentDate = sdf.format(new Date());
							// Both times are converted by TimeQuantumUtils.getTime, so create_time
							// must be in the form it accepts; isOutTimeLine decides whether the
							// record is too old to delete.
							String nowTimeStamp = TimeQuantumUtils.getTime(currentDate);
							String createDate = file.getCreate_time();
							String createTimeStamp =  TimeQuantumUtils.getTime(createDate);
							if(!TimeQuantumUtils.isOutTimeLine(createTimeStamp, nowTimeStamp)){
								BaseAlertDialogCustom baseAlertDialogCustom = new BaseAlertDialogCustom(instence);
								baseAlertDialogCustom.show();
								baseAlertDialogCustom.setMessage("您确认删除吗？"); 
								baseAlertDialogCustom.setTitle("温馨提示");
								baseAlertDialogCustom.setOnOKListener(new BaseAlertDialogCustom.AlertDialogOKListener() {
									@Override
									public void onOKClick() {
										// Uploaded records are deleted on the server and the list
										// is refreshed through queryFile(false); records that
										// exist only locally are removed from the database and the
										// list is reloaded from it.
										if(file.isUpload()){
											RequestParams params = new RequestParams();
											params.addBodyParameter("flag", file.getFileGroup().getFlag());
											params.addBodyParameter("filerecord_id", String.valueOf(file.getId()));
											HttpCallBackSample callBackSample = HttpCallBackFactory

													.initRequest(HttpCallBackFactory.TYPE.DELETE_FILE_BY_FILERECORD_ID, new HttpCallResultBack() {
														@Override
														public void doResult(HttpResult result) {

															if (!result.isSuccess()) {
																NeedApplication.failureResult(result);
															} else {
																MobclickAgent.onEvent(context, "myproject-project-images-4-1");
																queryFile(false);
																YUtils.showToast(getApplicationContext(),"删除成功");
																
															}
														}
														
														@Override
														public void doFailure() {			
															
														}
													});
									
											callBackSample.setParams(params);
											NeedApplication.post(callBackSample);
										}else{
											try {
												// findById may return null if the row is already
												// gone, in which case only the reload runs.
												AppItem_file af = NeedApplication.db.findById(AppItem_file.class, file.getId());
												if(af!=null){
													NeedApplication.db.delete(af);
												}
												fillMyImageList();
											} catch (DbException e) {
												e.printStackTrace();
											}
										}
									}
								});
								baseAlertDialogCustom.setOnCancelListener("取消",new BaseAlertDialogCustom.AlertDialogCancelListener() {												
									@Override
									public void onCancelClick() {
										NeedApplication.hideDialog();
									}
								});
							}else{
								YUtils.showToast(context, "超过30天的数据不可以删除!");
							}

						}else{
							YUtils.showToast(context, "非本人记录，不能删除，谢谢！");
						}
					}
					return true;
				}
			});
		}

		/**
		 * Runs on the HttpAsyncqueryFile background thread; pull-up passes true for old and every
		 * other caller passes false.
		 */
		public void asyncQF(boolean old) {
			RequestParams params = new RequestParams();
			params.addBodyParameter("flag", file_group.getFlag());
			params.addBodyParameter("project_id", NeedApplication.getHolder().getProject().getId() + "");

			HttpCallResultBackFileRecord httpCallResultBackFileRecord = new HttpCallResultBackFileRecord(new HttpCallResultBack() {
				@Override
				public void doResult(HttpResult result) {
									
					if (!result.isSuccess()) {
						NeedApplication.failureResult(result);
						lv_appImageList.onRefreshComplete();
					}
					
					// The database reload is posted to the list's UI thread whether or not the
					// request succeeded, so cached rows are shown even after a server error.
					lv_appImageList.post(new Runnable() {
						@Override
						public void run() {
							fillMyImageList();
							
						}
					});					
					
				}
				
				@Override
				public void doFailure() {			
					lv_appImageList.onRefreshComplete();
				}
			});
			httpCallResultBackFileRecord.setOld(old);
			httpCallResultBackFileRecord.setParams(params);
			httpCallResultBackFileRecord.setFile(file_group);
			NeedApplication.post(httpCallResultBackFileRecord);
		}
		
		
		
		/**
		 * Lets queryFile start asyncQF off the UI thread; params[0] is the old flag.
		 */
		class HttpAsyncqueryFile extends AsyncTask<Boolean, Void, Void>{
			@Override
			protected Void doInBackground(Boolean... params) {
				asyncQF(params[0]);
				return null;
			}			

		}

		/**
		 * While the date row is visible the screen is in search mode, so a pull does not query and
		 * only ends the refresh animation through stop().
		 */
		private PullToRefreshBase.OnRefreshListener2<ListView> listOnRefreshListener2 = new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				if(llTime.getVisibility()==View.VISIBLE){
					stop();
				}else{
					queryFile(false);
				}
			}
			
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				if(llTime.getVisibility()==View.VISIBLE){
					stop();
				}else{
					queryFile(true);
				}
			}
		};
		
		/**
		 * Waits 500 ms on a worker thread, then sends what 1 so onRefreshComplete runs on the main
		 * thread through tmpMainHandler.
		 */
		private void stop(){
			new Thread(){
				public void run(){
					super.run();
				try {
						sleep(500);
						Message msg=new Message();
						msg.what=1;
						tmpMainHandler.sendMessage(msg);

				} catch (InterruptedException e) {
					
					e.printStackTrace();
				}				
			}
			}.start();
		}

		@Override
		public void onClick(View view) {

			switch (view.getId()) {
			case R.id.btnNew:
				if (!YUtils.isFastDoubleClick()) {
					// A result of 0 means no network; the add flow stops with a toast.
					if (CheckHasNet.checkNet(context) == 0) {
						YUtils.showLToast(context,
								R.string.network_unavailable);// 提醒没有网络
						return;
					}
					if(NeedApplication.getHolder().getProject().getStatus() == 2){
						new OkAlertDialog(context,context.getString(R.string.xiangmuyiguanbi),new AbstractBaseAlert.OnPressOKButtonListener(){
							@Override
							public void onOKButtonPressed() {
								
							}}).show();
					}else if(NeedApplication.getHolder().getProject().getStatus() == 1){
						new OkCancelAlertDialog(context,context.getString(R.string.xiangmuyiqianfei),context.getString(R.string.txt_chongzhi),new AbstractBaseAlert.OnPressOKButtonListener(){
							@Override
							public void onOKButtonPressed() {	
								Intent it=new Intent(context,CommonWebViewActivity.class);
								it.putExtra("type","chongzhi");
								startActivity(it);								
							}
						}).show();
					}else{
						MobclickAgent.onEvent(context, "myproject-project-images-2");
						// Both branches apply the same write-permission check: typeflag "files"
						// opens ImagesAddActivity directly, "file_video" shows the image/video
						// popup, and any other typeflag does nothing.
						if (file_group.getFather() == 0) {// 图片目录判断权限
							if (QueryPowerUtils.canWritePowers(file_group, context)) {
								if ("files".equals(file_group.getTypeflag())) {
									Intent intent = new Intent();
									Bundle bundle = new Bundle();
									bundle.putSerializable("file_group", file_group);
									intent.putExtras(bundle);
									intent.setClass(getApplicationContext(),ImagesAddActivity.class);
									startActivity(intent);
								} else if ("file_video".equals(file_group.getTypeflag())) {
									// 选择上传图片、视频弹出框
									menuWindow = new SelectPicPopupWindow(this,itemsOnClick, "上传图片", "上传视频");
									menuWindow.showAtLocation(findViewById(R.id.ll_image), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,0);
								}

							}

						} else {
							if (QueryPowerUtils.canWritePowers(file_group, context)) {
								if ("files".equals(file_group.getTypeflag())) {
									Intent intent = new Intent();
									Bundle bundle = new Bundle();
									bundle.putSerializable("file_group", file_group);
									intent.putExtras(bundle);
									intent.setClass(getApplicationContext(),ImagesAddActivity.class);
									startActivity(intent);
								} else if ("file_video".equals(file_group.getTypeflag())) {
									// 选择上传图片、视频弹出框
									menuWindow = new SelectPicPopupWindow(this,itemsOnClick, "上传图片", "上传视频");
									menuWindow.showAtLocation(findViewById(R.id.ll_image), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,0);
								}

							}

						}
					}
				}
				break;
			// Enters search mode by showing the date row and search bar and hiding the press area.
			case R.id.ll_search_press:
				llTime.setVisibility(View.VISIBLE);
				rlSearch.setVisibility(View.VISIBLE);
				llSearchPress.setVisibility(View.GONE);
				break;
			case R.id.tv_start_time://选择开始时间弹出日历控件
				showCalendarDialog();
				break;
			case R.id.tv_end_time://选择结束时间弹出日历控件
				showCalendarDialog();
				break;
			case R.id.btn_search://搜索
				// Only the start date is checked, because the calendar callback always fills both
				// fields together.
				if(etStartTime.getText()==null||"".equals(etStartTime.getText().toString())){
					YUtils.showToast(instence, "请选择日期");
				}else{
					llSearchPress.setVisibility(View.GONE);
					// The list is cleared first because searchByTime appends its results instead
					// of replacing them.
					image_list.clear();
					imageList_adapter.notifyDataSetChanged();
					searchByTime();
				}
				break;
			// Leaving search mode clears both dates, so the pull handlers and onResume go back to
			// normal loading, and the list is reloaded from the database.
			case R.id.btn_pickup://点击收起按钮的时候隐藏时间选择，显示搜索框
				llTime.setVisibility(View.GONE);
				rlSearch.setVisibility(View.GONE);
				llSearchPress.setVisibility(View.VISIBLE);
				etEndTime.setText("");
				etStartTime.setText("");
				image_list.clear();
				imageList_adapter.notifyDataSetChanged();
				fillMyImageList();
				break;

			default:
				break;
			}
		}
		/**按时间段搜索*/
		private void searchByTime(){
			// Posts the date range for this group; the project id comes from file_group here,
			// while asyncQF takes it from the holder's current project.
			RequestParams params = new RequestParams();
			params.addBodyParameter("flag", file_group.getFlag());
	        params.addBodyParameter("start_date", etStartTime.getText().toString());
	        params.addBodyParameter("end_date", etEndTime.getText().toString());
			params.addBodyParameter("project_id", file_group.getProject() + "");		    
			HttpCallResultBackFileRecord httpCallResultBackFileRecord = new HttpCallResultBackFileRecord(new HttpCallResultBack() {
				@Override
				public void doResult(HttpResult result) {								
					if (result.isSuccess()) {
						List<AppItem_file> appItem_files ;

						if(result.getResultArr() != null){
							// The whole array becomes list items, and each element's "files" array
							// is written to the File table; an exception on one element is printed
							// and the loop goes on to the next.
							appItem_files = JSON.parseArray(result.getResultArr().toString(), AppItem_file.class);	
							for (int i = 0; i < result.getResultArr().length();i++) {
								try {
									JSONArray files = result.getResultArr().getJSONObject(i).optJSONArray("files");
									if (files != null && files.length() > 0) {
										List<File> files1 = JSON.parseArray(files.toString(), File.class);
										NeedApplication.db.replaceAll(files1);
									}
								} catch(Exception e) {
									e.printStackTrace();
								}
							}

							try {
								// Search results are also stored locally, so a later database
								// reload can include them.
								NeedApplication.db.replaceAll(appItem_files);
							} catch (DbException e) {
								e.printStackTrace();
							}
							// Results go straight into the list and refreshImage is not called, so
							// file downloads are not requested for search results here.
							image_list.addAll(appItem_files);
						}
						imageList_adapter.notifyDataSetChanged();
						// An empty result swaps the list for the no-data view.
						if(image_list.size() == 0){
							llYouhao.setVisibility(View.VISIBLE);
							lv_appImageList.setVisibility(View.GONE);
						}else{
							llYouhao.setVisibility(View.GONE);
							lv_appImageList.setVisibility(View.VISIBLE);
						}			

					} else {
						NeedApplication.failureResult(result);
					}
				}
				@Override
				public void doFailure() {	
				}
			});
			
			httpCallResultBackFileRecord.setParams(params);
			// Search requests always set old to true and mark themselves as a search on the
			// callback object.
			httpCallResultBackFileRecord.setOld(true);
			httpCallResultBackFileRecord.setIsSearch(true);
			httpCallResultBackFileRecord.setFile(file_group);
			NeedApplication.post(httpCallResultBackFileRecord);		
		}
		
		/**
		 * Each call creates a new task because an AsyncTask instance can execute only once.
		 */
		public void queryFile(boolean old) {   		
		     HttpAsyncqueryFile queryFileTask = new HttpAsyncqueryFile();
			 queryFileTask.execute(old);
		}
		
		public void fillMyImageList(){
			DBAsyncTask dbAsyncTask=new DBAsyncTask();
			dbAsyncTask.execute();
		}
		/**
		 * @类说明：从数据库读取信息 
		 */
		class DBAsyncTask extends AsyncTask<Void, Void,  List<AppItem_file>>
			{
			@Override
			protected    List<AppItem_file>  doInBackground(Void... arg0) {
				List<AppItem_file> list=null;
				try {
					// Selects active rows of the current project and this group, ordered by
					// create_time with the descending flag set, so the newest come first.
					list=NeedApplication.db.findAll(Selector.from(AppItem_file.class)
								.where("project", "=", NeedApplication.getHolder().getProject().getId())
								.and("file_group","=",file_group.getId())
								.and("is_active","=",true).orderBy("create_time", true));
				} catch (DbException e) {
					e.printStackTrace();
				}
				// Returns null on a DbException; onPostExecute treats null the same as an empty
				// result.
				return list;
			}								
			@Override
			protected void onPostExecute(List<AppItem_file> result) {
				
				// Replacing the contents under the lock keeps the refreshImage worker from
				// iterating a half-filled list.
				synchronized (image_list) {
					
					//添加从数据库中读取的当前项目的信息
					image_list.clear();
					if(result!=null&&result.size()>0){
						image_list.addAll(result);
						llYouhao.setVisibility(View.GONE);
						lv_appImageList.setVisibility(View.VISIBLE);
					}else{
						llYouhao.setVisibility(View.VISIBLE);
						lv_appImageList.setVisibility(View.GONE);
					}
			        //刷新
					imageList_adapter.notifyDataSetChanged();
					lv_appImageList.onRefreshComplete();
			}
				// Called after every reload, so newly read items can have their files requested.
				refreshImage();
			}
		}		
		
			/**
			 * Collects the first-file ids of items whose first file has is_download 0, id not 0
			 * and no true entry in fileidmap, marks them true and hands them to FileDownloadUtils
			 * with tmpMainHandler. For example, first files with id 5 (not downloaded, not in the
			 * map), id 8 (downloaded) and id 9 (mapped true) yield only [5]. The call runs even
			 * when the list of ids is empty.
			 */
			public void refreshImage(){
				
				Thread thread=new Thread() {
					public void run() {
						List<Integer> fileids=new ArrayList<Integer>();
						synchronized (image_list) {
							for (AppItem_file appItemFile : image_list) {
								// An item without a file list is skipped.
								if(appItemFile.getFileList()!=null){
									if(appItemFile.getFileList().size()>0&&appItemFile.getFileList().get(0).getIs_download()==0){
										if(!fileidmap.containsKey(appItemFile.getFileList().get(0).getId())||!fileidmap.get(appItemFile.getFileList().get(0).getId())){
											if(appItemFile.getFileList().get(0).getId()!=0){
												fileids.add(appItemFile.getFileList().get(0).getId());
												fileidmap.put(appItemFile.getFileList().get(0).getId(), true);
											}
										}
									}
								}else
									continue;
							}							
						}
						FileDownloadUtils.getUrlByFile(fileids, tmpMainHandler, true,fileidmap,null);
					};
				};
				thread.start();
				
			}
			

			/**
			 * Handles the image/video popup: it is dismissed first, both choices reset search mode
			 * and clear the dates, then images open ImagesAddActivity and videos open
			 * NewFileVedioActivity.
			 */
			private View.OnClickListener itemsOnClick = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					menuWindow.dismiss();
					switch (v.getId()) {
					case R.id.item_popupwindows_camera://上传图片
						llTime.setVisibility(View.GONE);
						rlSearch.setVisibility(View.GONE);
						llSearchPress.setVisibility(View.VISIBLE);
						etEndTime.setText("");
						etStartTime.setText("");
						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						bundle.putSerializable("file_group", file_group);
						intent.putExtras(bundle);
						intent.setClass(getApplicationContext(),ImagesAddActivity.class);
						startActivity(intent);
						break;
					case R.id.item_popupwindows_Photo://上传视频
						llTime.setVisibility(View.GONE);
						rlSearch.setVisibility(View.GONE);
						llSearchPress.setVisibility(View.VISIBLE);
						etEndTime.setText("");
						etStartTime.setText("");
						Intent intent1 = new Intent();
						Bundle bundle1 = new Bundle();
						bundle1.putSerializable("file_group", file_group);
						intent1.putExtras(bundle1);
						intent1.setClass(getApplicationContext(),NewFileVedioActivity.class);
						startActivity(intent1);
						break;
					default:
						break;
					}
				}
			};

			/**
				打开日历控件显示时间
			 */
			private void showCalendarDialog(){

				// Built once with the one-year bounds and this screen's fields; when an instance
				// already exists it is shown again.
				if(calendarDialog==null){
					
					calendarDialog = new CalendarSelectedDialog(lastYear.getTime(),nextYear.getTime(), context, new OnSelectedDatesListener() {
				
						
						@Override
					public void OnDatesSelected(List<Date> dates) {

							// One selected date sets start and end to that day; several set start
							// to the first and end to the last, for example a run from the 3rd to
							// the 7th gives those two days. An empty selection leaves both fields
							// unchanged.
							List<Date> list = new ArrayList<Date>();
							list = dates;
							int dataSize = list.size();	
							if(list.size()==0){
								
							}else {
								if(dates.size()==1){
									etStartTime.setText(YUtils.longtimeToDateYMD(list.get(0).getTime()));
									etEndTime.setText(YUtils.longtimeToDateYMD(list.get(0).getTime()));
								}else{
									etStartTime.setText(YUtils.longtimeToDateYMD(list.get(0).getTime()));
									etEndTime.setText(YUtils.longtimeToDateYMD(list.get(dataSize-1).getTime()));
								}

							}
					}
						
					});

				}else{
					calendarDialog.show();
				}

			}
			
			
			@Override
			public void onResume() {
				super.onResume();
				// Loads only when no start date is set, so returning from another screen does not
				// replace search results.
				if(etStartTime.getText().toString().trim()==null||"".equals(etStartTime.getText().toString().trim())){
					queryFile(false);
					MobclickAgent.onResume(this);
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

				// Clearing the static dialog stops a later instance of this screen from reusing a
				// dialog built with this activity's context and fields.
				calendarDialog = null;

			}
}
