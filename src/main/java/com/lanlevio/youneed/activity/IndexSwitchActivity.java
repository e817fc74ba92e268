/*
 * Shows the signed-in user's projects (project_type 0) and companies (project_type 1) read from
 * the local xUtils database, with a banner loaded in the background. Each onResume posts a request
 * through getMyProject. Whether it succeeds or fails, the callback sends message 1 to handler,
 * which re-reads active rows of each type from the database and rebinds both lists. Tapping a row
 * either offers the manager a dialog to revoke a pending delete (status 4 or 5) or makes that row
 * the holder's current project, stores its id and opens PMTabFrameWork.
 */
package com.lanlevio.youneed.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.RequestParams;
import com.view.bannerview.ViewFlowBanner;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.adapter.MyProjectAdapter;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.base.BaseActivity;
import com.lanlevio.youneed.controler.HolderManager;
import com.lanlevio.youneed.dialog.AbstractBaseAlert;
import com.lanlevio.youneed.dialog.OkCancelAlertDialog;
import com.lanlevio.youneed.framework.OATabFrameWork;
import com.lanlevio.youneed.framework.PMTabFrameWork;
import com.lanlevio.youneed.httprequest.HttpCallBackFactory;
import com.lanlevio.youneed.httprequest.HttpCallBackSample;
import com.lanlevio.youneed.httprequest.HttpCallResultBack;
import com.lanlevio.youneed.httprequest.HttpCallResultBackMyPro;
import com.lanlevio.youneed.httprequest.HttpResult;
import com.view.bannerview.BannerModel;
import com.lanlevio.youneed.model.Project;
import com.lanlevio.youneed.common.sharepreference.MyPreferencesManager;
import com.lanlevio.youneed.common.utils.ListviewHeightUtil;
import com.lanlevio.youneed.utils.YUtils;

import java.util.ArrayList;
import java.util.List;

public class IndexSwitchActivity extends BaseActivity implements View.OnClickListener {
	private Handler bannerHandler;
	private LinearLayout bannerLL;
	private List<BannerModel> bannerModels;
	private ViewFlowBanner bannerView;
	private ListView lvMyCom,lvMyPro,lvCareCom;
	private Activity mContext;
	private TextView tvNewCom,tvNewPro;
	private Button btnBack;
	/**
	 * Reassigned by handler together with projectAdapter, so a click position i always indexes the
	 * same list the adapter shows. myCompany follows the same rule with comAdapter.
	 */
	private List<Project> myProject = new ArrayList<Project>();
	private List<Project> myCompany = new ArrayList<Project>();
	private MyProjectAdapter projectAdapter,comAdapter;
	/**
	 * Replaced by the "from" intent extra in onCreate before initView reads it; only "contact" and
	 * "guanwang" change the back button text.
	 */
	private String from = "yingyong";
	
	/**
	 * The no-argument Handler is created during field initialisation on the main thread, so
	 * handleMessage runs there and may touch the list views. Only what == 1 is handled.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				try {
					// If the query throws, myProject keeps its previous contents and lvMyPro keeps
					// its previous adapter. Rows come back ordered by timeline with the descending
					// flag set.
					myProject = NeedApplication.db.findAll(Selector.from(Project.class).where("is_active", "=", true).and("project_type", "=", 0).orderBy("timeline",true));
					if(myProject!=null){
						projectAdapter = new MyProjectAdapter(mContext, myProject);
						lvMyPro.setAdapter(projectAdapter);
						ListviewHeightUtil.setListViewHeightBasedOnChildren(lvMyPro);
					}
					
				} catch (DbException e) {
					e.printStackTrace();
				}
				try {
					myCompany = NeedApplication.db.findAll(Selector.from(Project.class).where("is_active", "=", true).and("project_type", "=", 1).orderBy("timeline",true));				
				} catch (DbException e) {
					e.printStackTrace();
				}

				// Any non-null company list replaces the adapter, so an empty result clears
				// lvMyCom.
				if (myCompany!=null) {
					comAdapter = new MyProjectAdapter(mContext, myCompany);
					lvMyCom.setAdapter(comAdapter);
					ListviewHeightUtil.setListViewHeightBasedOnChildren(lvMyCom);
				}

				break;

			default:
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.activity_index_switch);
		
		if(getIntent().hasExtra("from")){
			from = getIntent().getStringExtra("from");
		}
		// Must exist before initView runs, because initView passes it to YUtils.getBannerUrls.
		// Banner results arrive as message 0 with the list in obj; a null obj is ignored entirely.
		bannerHandler=new Handler()
		{
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what==0&&msg.obj!=null) {
					IndexSwitchActivity.this.bannerModels = (List<BannerModel>) msg.obj;
					// An empty list falls back to the static banner3 drawable instead of building
					// a ViewFlowBanner.
					if(bannerModels!=null&&bannerModels.size()>0){					
						bannerView = new ViewFlowBanner(context, bannerModels, bannerLL);
					}else {
						bannerLL.setBackgroundResource(R.drawable.banner3);
					}
				}
			}
		};
		initView();
		
		lvMyPro.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int i,
					long id) {
				// Projects marked for deletion: only the manager may revoke the delete command
				if(myProject.get(i).getStatus()==4 || 5 == myProject.get(i).getStatus()){
					// Only the project's manager gets the revoke dialog. For anyone else, the tap
					// does nothing. A tapped row with status 5 is also counting down to deletion.
					if(myProject.get(i).getManager()==NeedApplication.getHolder().getUser().getUid()){

						
						new OkCancelAlertDialog(context,
								"是否撤回删除命令",
								context.getString(R.string.ok),
								new AbstractBaseAlert.OnPressOKButtonListener(){
									@Override
									public void onOKButtonPressed() {
										cancelDel(null,String.valueOf(myProject.get(i).getId()));
									}

						}).show();
					}
				}else{
					// Type status 0 with the tapped id equal to getSpPid means the row is already
					// the current project, so the screen just closes. Any other case switches
					// projects.
					if(NeedApplication.getHolder().getTypeStatus()==0){
						if(myProject.get(i).getId() == NeedApplication.getHolder().getSpPid()){
							finish();
						}else{

							// The holder state and the persisted pid are both set before
							// PMTabFrameWork is started. Any running PMTabFrameWork or
							// OATabFrameWork held in the static instance fields is finished first.
							NeedApplication.getHolder().updateTypeStatus(HolderManager.TYPE_STATUS.IN_PROJECT);
							NeedApplication.getHolder().updateCurrentProject(myProject.get(i));
							MyPreferencesManager.setPid(context, myProject.get(i).getId());
							Intent itPro = new Intent(mContext, PMTabFrameWork.class);
							if (PMTabFrameWork.instance != null) {
								PMTabFrameWork.instance.finish();
							}
							
							if (OATabFrameWork.instance != null) {
								OATabFrameWork.instance.finish();
							}
							startActivity(itPro);
							finish();
							// Runs after finish() has been requested. The group query stays on the
							// main thread, while the file-group query gets its own background
							// thread.
							queryAllGroupHttp();
							new Thread(new Runnable() {
								@Override
								public void run() {
									queryAllFileGroupHttp();
								}
							}).start();
						}
					
				}else{
					
						NeedApplication.getHolder().updateTypeStatus(HolderManager.TYPE_STATUS.IN_PROJECT);
						NeedApplication.getHolder().updateCurrentProject(myProject.get(i));
						MyPreferencesManager.setPid(context, myProject.get(i).getId());
						Intent itPro = new Intent(mContext, PMTabFrameWork.class);
						if (PMTabFrameWork.instance != null) {
							PMTabFrameWork.instance.finish();
						}
						
						if (OATabFrameWork.instance != null) {
							OATabFrameWork.instance.finish();
						}
						startActivity(itPro);
						finish();
						queryAllGroupHttp();
						new Thread(new Runnable() {
							@Override
							public void run() {
								queryAllFileGroupHttp();
							}
						}).start();
					}
				}
			}
		});
		// Mirrors the project listener against myCompany. On a switch it only calls
		// queryAllGroupHttp, without the file-group query the project list starts.
		lvMyCom.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int i,
					long id) {
				// Companies marked for deletion: only the manager may revoke the delete command
				if(myCompany.get(i).getStatus()==4 || 5 == myCompany.get(i).getStatus()){
					// Example: with status 5, manager uid 12 and current user uid 30, the tap
					// falls through with no dialog and no navigation.
					if(myCompany.get(i).getManager()==NeedApplication.getHolder().getUser().getUid()){

						new OkCancelAlertDialog(context,
								"是否撤回删除命令",
								context.getString(R.string.ok),
								new AbstractBaseAlert.OnPressOKButtonListener(){
									@Override
									public void onOKButtonPressed() {
										cancelDel(null,String.valueOf(myCompany.get(i).getId()));
									}

						}).show();
					}
				}else{
					if(NeedApplication.getHolder().getTypeStatus()==0){
						if(myCompany.get(i).getId() == NeedApplication.getHolder().getSpPid()){
							finish();
						}else{
							
							NeedApplication.getHolder().updateTypeStatus(HolderManager.TYPE_STATUS.IN_PROJECT);
							NeedApplication.getHolder().updateCurrentProject(myCompany.get(i));
							MyPreferencesManager.setPid(context, myCompany.get(i).getId());
							Intent itPro = new Intent(mContext, PMTabFrameWork.class);
							if (PMTabFrameWork.instance != null) {
								PMTabFrameWork.instance.finish();
							}
							
							if (OATabFrameWork.instance != null) {
								OATabFrameWork.instance.finish();
							}
							startActivity(itPro);
							finish();
							queryAllGroupHttp();
						}
						
					}else{
						
						NeedApplication.getHolder().updateTypeStatus(HolderManager.TYPE_STATUS.IN_PROJECT);
						NeedApplication.getHolder().updateCurrentProject(myCompany.get(i));
						MyPreferencesManager.setPid(context, myCompany.get(i).getId());
						Intent itPro = new Intent(mContext, PMTabFrameWork.class);
						if (PMTabFrameWork.instance != null) {
							PMTabFrameWork.instance.finish();
						}
						
						if (OATabFrameWork.instance != null) {
							OATabFrameWork.instance.finish();
						}
						startActivity(itPro);
						finish();
						queryAllGroupHttp();
					}
				}
			}
		});
		
	}
	
	/**
	 * Refreshing here re-reads both lists whenever the screen returns, for example after
	 * NewCompanyActivity or NewProjectActivity closes.
	 */
	@Override
	public void onResume() {
		super.onResume();
		getMyProject();
	}

	private void initView() {
		
		bannerLL = (LinearLayout) findViewById(R.id.banner_ll);
		tvNewCom = (TextView) findViewById(R.id.tv_switch_new_com);
		tvNewCom.setOnClickListener(this);
		tvNewPro = (TextView) findViewById(R.id.tv_switch_new_pro);
		tvNewPro.setOnClickListener(this);
		btnBack = (Button) findViewById(R.id.btn_indexSwitch_back);
		btnBack.setOnClickListener(this);
		lvMyCom = (ListView) findViewById(R.id.lv_switch_my_com);
		lvMyPro = (ListView) findViewById(R.id.lv_switch_my_pro);
		lvCareCom =  (ListView) findViewById(R.id.lv_switch_care_com);
		// Both checks run, so with any other value the button keeps its layout text.
		if(from.equals("contact")){
			btnBack.setText("联系人");
		}
		if(from.equals("guanwang")){
			btnBack.setText("官网");
		}
		YUtils.getBannerUrls("my_project_company", bannerHandler);
	}

	@Override
	public void onClick(View v) {
		// The two "new" links only start the creation screens; the lists update on the next
		// onResume.
		switch (v.getId()) {
		case R.id.btn_indexSwitch_back:
			finish();
			break;
		case R.id.tv_switch_new_com:
			Intent itCom = new Intent(mContext, NewCompanyActivity.class);
			mContext.startActivity(itCom);
			
			break;
		case R.id.tv_switch_new_pro:
			Intent itPro = new Intent(mContext, NewProjectActivity.class);
			itPro.putExtra("flag", "new");
			mContext.startActivity(itPro);
			break;
		default:
			break;
		}
	}

	/**
	 * One Message is created per call and is sent exactly once, from whichever of doResult or
	 * doFailure runs. The request carries no body parameters, so HttpCallResultBackMyPro fixes the
	 * endpoint.
	 */
	private void getMyProject() {
		RequestParams params = new RequestParams();
		final Message msg = new Message();
		msg.what = 1;
		HttpCallResultBackMyPro httpCallResultBackMyPro = new HttpCallResultBackMyPro(new HttpCallResultBack(){
			
			@Override
			public void doResult(HttpResult result) {
				if(result.isSuccess()){
					try {
						// Any exception in this block, for example from a null list or a holder
						// with no current project, is printed. The list message is still sent
						// afterwards.
						List<Project> projectList = NeedApplication.db.findAll(Project.class);
						for(Project project: projectList){
							// Example: if the holder's current project has id 7 and the refreshed
							// table has a row with id 7, the holder receives that row, so status
							// changes reach it.
							if(NeedApplication.getHolder().getProject().getId() == project.getId()){
								NeedApplication.getHolder().updateCurrentProject(project);
							}
						}
						// Writes back the same rows that were just read.
						NeedApplication.db.replaceAll(projectList);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else{

					NeedApplication.failureResult(result);
				}

				// Sent for both success and server-reported failure, so the lists are redrawn from
				// whatever the database now holds.
				handler.sendMessage(msg);
			}

			@Override
			public void doFailure() {
				handler.sendMessage(msg);
			}
		});
		httpCallResultBackMyPro.setParams(params);
		NeedApplication.post(httpCallResultBackMyPro);
	}
	/**
	 * 撤回删除命令
	 * 
	 * @param code
	 */
	private void cancelDel(String code, String id) {
		// Posts the tapped row's id as project_id to the CANCEL_DELETE_PROJECT request. On success
		// it shows a toast and calls getMyProject, which reloads both lists so the row leaves its
		// delete status. On a server error or transport failure, the lists are left untouched.
		RequestParams params = new RequestParams();
		
		params.addBodyParameter("smsdebug", "notSMS");
		params.addBodyParameter("project_id", id);
		params.addBodyParameter("smsdebug", "");
		HttpCallBackSample callBackSample = HttpCallBackFactory.initRequest(HttpCallBackFactory.TYPE.CANCEL_DELETE_PROJECT, new HttpCallResultBack() {

			@Override
			public void doResult(HttpResult result) {
				if (result.isSuccess()) {
					YUtils.showLToast(context, "成功撤销删除命令");
					getMyProject();

				} else {
					NeedApplication.failureResult(result);
				}
			}

			@Override
			public void doFailure() {
				YUtils.showLToast(context, "操作失败，请稍后再试。");
			}

		});
		callBackSample.setParams(params);
		NeedApplication.post(callBackSample);
	}
	
}
