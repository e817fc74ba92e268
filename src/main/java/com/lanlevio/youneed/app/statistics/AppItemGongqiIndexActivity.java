/*
 * Shows a project's schedule screen: today's date, a progress bar with start and end dates, and a
 * paged pull-to-refresh list of schedule entries. onCreate binds views and builds the title, list
 * adapter and empty view. It then starts two asynchronous requests: loadProject fills the header
 * through refreshProjectInfo, and queryGongqi fills dongtaiList, which the adapter reads directly.
 * Pulling down reloads from the start, and pulling up loads the next page after the last entry's
 * id. Tapping an entry opens a detail screen whose result updates or removes that entry, and the
 * publish button, gated by roles refreshed in onResume, opens a creation screen whose result
 * triggers a reload.
 */
package com.lanlevio.youneed.app.statistics;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.netease.nim.demo.TTJDApplication;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.view.HorizontalProgressBarWithNumber;
import com.view.PullToRefreshListView.PullToRefreshBase;
import com.view.PullToRefreshListView.PullToRefreshListView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.app.dongtai.DongtaiBean;
import com.lanlevio.youneed.common.sharepreference.MyPreferences;
import com.lanlevio.youneed.common.utils.CheckHasNet;
import com.lanlevio.youneed.common.utils.HelpHtmlUtils;
import com.lanlevio.youneed.common.utils.TTJDTipTextUtils;
import com.lanlevio.youneed.common.utils.TitleBuilder;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.ddbuildapi.HttpResult;
import com.lanlevio.youneed.greendao.gen.Project;
import com.lanlevio.youneed.lftools.Lf_AlertView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AppItemGongqiIndexActivity extends UI {

	private int itemId;
    private String flag;
    private int type;
    private String title;
    
	private TitleBuilder titleBuilder;
	
	@Bind(R.id.lv)
	PullToRefreshListView allPlv;
	private AppItemGongqiListAdapter adapter;
	
	private Lf_AlertView emptyView;
	/**
	 * Backing list shared with the adapter; it is never reassigned, only changed in place and
	 * followed by notifyDataSetChanged, so the adapter keeps seeing the same instance.
	 */
	private List<DongtaiBean> dongtaiList=new ArrayList<>();

	@Bind(R.id.progressbar)
	HorizontalProgressBarWithNumber mProgressBar;
	
	@Bind(R.id.txtDate)
	TextView tvWeekDay;
	@Bind(R.id.date_tag)
	TextView tvDate;	
	@Bind(R.id.tv_kgdays)
	TextView tvKgDay;
	@Bind(R.id.tv_5)
	TextView tvTotalDays;
	@Bind(R.id.tv_kg_date)
	TextView tvKgDate;
	@Bind(R.id.tv_jg_date)
	TextView tvJgDate;
	@Bind(R.id.projectgongji_new)
	TextView projectgongji_new;
	private Project project;
	
	/**
	 * Set from the check_manager response on each resume; both start false, so a click before that
	 * response arrives is treated as coming from a non-admin.
	 */
	private boolean isSuper;
    private boolean isManager;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context=this;
		setContentView(R.layout.act_appitem_gongqi_index);
		// Views must be bound before initTitleAndList and the requests below, because their
		// callbacks dereference allPlv, the text views and mProgressBar.
		ButterKnife.bind(this);
		
		itemId=getIntent().getIntExtra("id", 0);
        flag=getIntent().getStringExtra("flag");
        type=getIntent().getIntExtra("type", 0);
        title=getIntent().getStringExtra("title");
        
        initDateViews();
        // Must run before queryGongqi, which uses the emptyView and adapter created here.
        initTitleAndList();
        
        loadProject(MyPreferences.getPid(context));
        queryGongqi(0);
	}
	
	/**
	 * Each null guard skips a view that binding left unset; the weekday is found by formatting the
	 * current time to a string and parsing it back to a date.
	 */
	private void initDateViews() {
		long timeMills = System.currentTimeMillis();
		if (tvDate != null) {
			tvDate.setText(YUtils.longtimeToDateYMD(timeMills));
		}
		if (tvWeekDay != null) {
			tvWeekDay.setText(TimeUtil.getWeekOfDate(YUtils.stringDateToDate(
					YUtils.longMMtimeToDate(timeMills))));
		}
	}

	/**
	 * Loads one page of entries for the stored project. last_id 0 requests the first page and
	 * replaces dongtaiList; any other value is the id of the last loaded entry, and that page is
	 * appended. Every response path ends with onRefreshComplete so the pull indicator stops.
	 */
	public void queryGongqi(int last_id){
    	com.lanlevio.youneed.ddbuildapi.ApiRequestService.getInstance(context).query_gongqi(MyPreferences.getPid(context), "gongqi", last_id)
        .enqueue(new Callback<JSONObject>() {
        	@Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
    			HttpResult result = new HttpResult(response.body());
    			if (result.isSuccess()) {
    				if(result.getResultArr()!=null){
	    				List<DongtaiBean> items = JSON.parseArray(result.getResultArr().toString(), DongtaiBean.class);
	    				if(items!=null){
	    					// A first page replaces the current contents and later pages are
	    					// appended, so after a pull-down the old entries are dropped before
	    					// the new ones are added.
	    					if(last_id==0){
	    						dongtaiList.clear();
	    						emptyView.load(false);
	    					}
	    					dongtaiList.addAll(items);
	    			    	adapter.notifyDataSetChanged();
	    				}
    				}else{
    					// A success with no array, or a failed result below, empties the list only
    					// on a first-page request; a failed paged request leaves the loaded
    					// entries as they are.
    					if(last_id==0){
    						dongtaiList.clear();
    						emptyView.load(false);
    					}
    					adapter.notifyDataSetChanged();
    				}
    			}else{
    				if(last_id==0){
						dongtaiList.clear();
						emptyView.load(false);
					}
    				adapter.notifyDataSetChanged();
    			}
    			allPlv.onRefreshComplete();
            }
            @Override
            public void onFailure(Call<JSONObject> call, Throwable e) {
            	// A network failure keeps the current list and only stops the refresh indicator.
            	YUtils.showToast(R.string.connect_failure);
            	allPlv.onRefreshComplete();
            }
        });	      	
    }
	
    private void initTitleAndList(){
    	titleBuilder = new TitleBuilder(this).setBack().setLeftText(TTJDTipTextUtils.backTipTextFromFlag(getIntent().getStringExtra("from"))).setMiddleTextListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HelpHtmlUtils.startHtml(context,"gongqi");
			}
		}).showMiddleTextRightImg();
    	if(title!=null)
    	titleBuilder.setMiddleTitleText(title);
    	titleBuilder.setMiddleTitleText("项目工期");
    	allPlv.setMode(PullToRefreshBase.Mode.BOTH);
    	/* 添加缺省提示信息*/
        emptyView=new Lf_AlertView(this).init("暂无大事记").load(true);
        allPlv.setEmptyView(emptyView);
        //根据数据初始化adapter
        adapter=new AppItemGongqiListAdapter(this,dongtaiList);
        allPlv.setAdapter(adapter);
        allPlv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
            	queryGongqi(0);
            }
            @Override
            public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
            	// The last entry's id is the paging cursor: with entries whose ids are 9, 7 and 4,
            	// a pull-up calls queryGongqi(4). An empty list falls back to a first-page load.
            	if(dongtaiList.size()>0){
            		queryGongqi(dongtaiList.get(dongtaiList.size()-1).getId());
            	}else{
            		queryGongqi(0);
            	}
            }        	
        });
        allPlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intentGongqi=new Intent(context,AppItemGongqiDetailActivity.class);
		        // The row position is reduced by one before indexing dongtaiList, so row 1 maps to
		        // entry 0; that index is also sent as position and comes back in onActivityResult.
		        intentGongqi.putExtra("id", dongtaiList.get(position-1).getId());
		        intentGongqi.putExtra("position", position-1);
				startActivityForResult(intentGongqi,1000);
			}
		});
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 1000 is the detail screen: result 1001 copies back the read and reply counts and
		// clears the highlight for the entry at the returned position, and result 1004 removes
		// that entry. Request 1002 is the creation screen launched from onClick, and its result
		// 1003 reloads the first page.
		if(requestCode==1000&&resultCode==1001){
			int read_count=data.getIntExtra("read_count",0);
			int reply_count=data.getIntExtra("reply_count",0);
			int position=data.getIntExtra("position", 0);
			dongtaiList.get(position).setFoot_count(read_count);
			//去除高亮显示
			dongtaiList.get(position).setHighlight_style(0);
			dongtaiList.get(position).setReply_count(reply_count);
	    	adapter.notifyDataSetChanged();
		} else if(requestCode==1000&&resultCode==1004) {
			int position=data.getIntExtra("position", 0);
			dongtaiList.remove(position);
	    	adapter.notifyDataSetChanged();
	    }else if(requestCode==1002&&resultCode==1003){
	    	queryGongqi(0);
	    }
	}
	
	@OnClick(R.id.projectgongji_new)
    public void onClick(View v){
    	// Checks run in this order: role, double-click guard, local network, then the server's
    	// is_project_enable answer. The creation screen opens with request code 1002 only when
    	// enable is true.
    	if(!isSuper&&!isManager){
    		YUtils.knownAlert(context, "只有管理员身份才能发布，请联系超级管理员进行授权", "知道了");
    		return;
    	}
    	if(YUtils.isFastDoubleClick()){//如果双击
			return ;
		}
    	if(CheckHasNet.isNetWorkOk(context)){
    		com.lanlevio.youneed.ddbuildapi.ApiRequestService.getInstance(context).is_project_enable(MyPreferences.getPid(context))
            	.enqueue(new Callback<JSONObject>()  {
            		@Override
                	public void onResponse(Call<JSONObject>  call, Response<JSONObject> response) {
                		JSONObject response_body = response.body();
                		HttpResult result = new HttpResult(response_body);
                		if(result.isSuccess()){
                			if(result.getResult()!=null){
	                			// optBoolean yields false when the key is missing, so an absent
	                			// flag takes the alert branch.
	                			boolean enable = result.getResult().optBoolean("enable");		
	                			if(enable){
	            					Intent intentIssue=new Intent(context,NewAppItemGongqiActivity.class);
	        	                	startActivityForResult(intentIssue,1002);
	                			}else{
	                				YUtils.dismissProgressDialog();
	        		            	YUtils.knownAlert(context, YUtils.filterMsg(result.getResult()), "知道了",null);
	                			}
                			}
                		}else{
                			YUtils.showToast(YUtils.filterMsg(result.getResult()));
                			YUtils.dismissProgressDialog();
                		}
                	}
                	@Override
                	public void onFailure(Call<JSONObject>  call, Throwable err) {
                		YUtils.showToast(R.string.connect_failure);
                		YUtils.dismissProgressDialog();
                	}
            	});
    	}else{
    		YUtils.showToast(R.string.connect_failure);
    	}
    	
	};
	
	/**
	 * Fetches the project by id and stores it in project before calling refreshProjectInfo; when
	 * its s_id matches the stored pid, it also becomes the application's current project. A
	 * network failure leaves the header as laid out.
	 */
	private void loadProject(long id){
    	com.lanlevio.youneed.ddbuildapi.ApiRequestService.getInstance(context).getProjectById(id)
        .enqueue(new Callback<JSONObject>()  {
        	@Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                JSONObject response_body = response.body();
                HttpResult result = new HttpResult(response_body);
    			if (result.isSuccess()) {		
    				Project pro=JSON.parseObject(result.getResult().toString(), Project.class);
    				project=pro;
    				if(pro.getS_id()==MyPreferences.getPid(context)){
    					TTJDApplication.getHolder().updateCurrentProject(pro, context);
        			}
        			refreshProjectInfo();
    			}
            }
            @Override
            public void onFailure(Call<JSONObject> call, Throwable err) {
            }
        });	      	
    }
	
    private void refreshProjectInfo(){

    	if(project!=null){
    		tvKgDay.setText("施工第"+project.getSg_days()+"天");
        	tvKgDate.setText(project.getKg_date());
        	tvJgDate.setText(project.getJg_date());
        	tvTotalDays.setText(project.getDays());
        	// total and kg_days stay 0 when days is null or when either string fails to parse as
        	// an integer.
        	int total=0;
        	int kg_days=0;
        	if(project.getDays()!=null){
        		try{
        			total=Integer.valueOf(project.getDays());
        			kg_days=Integer.valueOf(project.getSg_days());
        		}catch(Exception e){
        		}
        	}
        	
        	//更新施工进度条
        	int progress=(int) (project.getSg_per()*100.0F);
        	// progress is sg_per scaled by 100 and truncated by the int cast: 0.456 gives 45.6,
        	// then 45, which is shown as 45%.
        	mProgressBar.setProgress(progress);
        	mProgressBar.setValtext(total,kg_days,progress+"%");
    	}
    }
    
    /**
     * Asks the server whether the current user is a super user or a manager of the stored project,
     * and stores both flags for onClick. A failed result shows its message, and a network failure
     * keeps the previous flags.
     */
    private void checkManagerRole(){
    	com.lanlevio.youneed.ddbuildapi.ApiRequestService.getInstance(context).check_manager(MyPreferences.getPid(context), MyPreferences.getUid(context))
                .enqueue(new Callback<JSONObject>()  {
		@Override
        public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
            JSONObject response_body = response.body();
            HttpResult result = new HttpResult(response_body);
            if (result.isSuccess()) {
        		if (result.getResult() != null) {
                	isSuper = result.getResult().optBoolean("is_super");
                	isManager = result.getResult().optBoolean("is_manager");
                	if(!isSuper&&!isManager){
                	}
                }	
            }else{
                YUtils.showToast(result.getMessage());
            }
        }
        @Override
        public void onFailure(Call<JSONObject> call, Throwable err) {
        }
    });
    }
 @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the role flags follow the server's latest answer each time the
        // screen returns to the foreground.
        checkManagerRole();
    }
}
