/*
 * Shows a searchable, paged list of projects with a city filter and a top banner, and lets the
 * user apply to join a listed project. onCreate relies on initView to build the views and adapter,
 * then wires the listeners that trigger searches. searchProjectByKey and queryProject send a
 * QUERY_PROJECT request and replace search_list on success. queryProjectXL sends the same request
 * but appends to the list, using the current list size as the offset. search_list is shared with
 * the adapter, so each successful reply ends with notifyDataSetChanged, and every reply path calls
 * onRefreshComplete. cityid holds the chosen city, with 0 meaning nationwide; showCityDialog sets
 * it and then re-runs the search.
 */
package com.lanlevio.youneed.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.view.PullToRefreshListView.PullToRefreshBase;
import com.view.PullToRefreshListView.PullToRefreshListView;
import com.view.bannerview.ViewFlowBanner;
import com.obrivia.WebJsActivity;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.adapter.SearchProjectAdapter;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.dialog.AlertDialogCustom;
import com.lanlevio.youneed.dialog.CitysPickerDialogCustom;
import com.lanlevio.youneed.base.BaseActivity;
import com.lanlevio.youneed.httprequest.HttpCallBackFactory;
import com.lanlevio.youneed.httprequest.HttpCallBackSample;
import com.lanlevio.youneed.httprequest.HttpCallResultBack;
import com.lanlevio.youneed.httprequest.HttpCallResultBackMyPro;
import com.lanlevio.youneed.httprequest.HttpResult;
import com.view.bannerview.BannerModel;
import com.lanlevio.youneed.model.Project;
import com.lanlevio.youneed.utils.YUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class SearchProjectActivity extends BaseActivity {
	private PullToRefreshListView searchproject_lv;

	private Button btnBack, btnProManage;
	private TextView message_title;
	private EditText searchkey;
	private Button btnSearchpro;
	private ImageView search_pressed;
	private ImageView search_normal;
	private SearchProjectAdapter search_proadapter;
	/**
	 * Shared with search_proadapter, which initView builds on this same list; the query callbacks
	 * change it in place and then notify the adapter.
	 */
	private List<Project> search_list=new ArrayList<Project>();
	/**
	 * Holds this activity so the anonymous listeners and callbacks can pass it as a Context.
	 */
	private BaseActivity instance;
	/**
	 * Selected city filter, where 0 means nationwide; searchProjectByKey leaves the address
	 * parameter out when this is 0.
	 */
	private Integer cityid=0;
	
	private ViewFlowBanner bannerView;
	private LinearLayout bannerLL;
	/**
	 * Assigned only by the handler built in initView, when banner data arrives.
	 */
	private List<BannerModel> bannerModels;
	private Handler handler;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.instance=this;
		setContentView(R.layout.searchproject);
		// Must run before the initial search and the listeners below, because it creates the
		// adapter and list view that their callbacks use.
		initView();
		// Initial load with offset 0, no city and a null key, so the request carries only the
		// start parameter.
		searchProjectByKey(0, 0, null);
		this.searchkey.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
				// An empty field shows the idle icon; any text swaps in search_pressed, whose
				// click runs the search.
				if(s.length()==0){
					search_pressed.setVisibility(View.GONE);
					search_normal.setVisibility(View.VISIBLE);
				}else{
					search_pressed.setVisibility(View.VISIBLE);
					search_normal.setVisibility(View.GONE);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}
		});

		// 搜索项目
		search_pressed.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The tap is ignored when YUtils reports a fast double click.
				if (!YUtils.isFastDoubleClick()) {
				if(searchkey.getText().toString()==null||searchkey.getText().toString()==null){
					return;
				}
				// Restarts the search at offset 0 with the current city and typed key; an empty
				// key is left out of the request.
				searchProjectByKey(0, cityid, searchkey.getText().toString());
				}
			}
		});
		this.searchkey.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				boolean handled = false;
				// Only the keyboard's search action is consumed; other actions return false so
				// their default handling still runs.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
				 //隐藏软键盘
    			InputMethodManager imm = (InputMethodManager) searchkey.getContext().getSystemService(INPUT_METHOD_SERVICE);
    			imm.hideSoftInputFromWindow(instance.getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
					searchProjectByKey(0, cityid, searchkey.getText().toString());
					handled = true;
				}
				return handled;
			}
		});

		searchproject_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (!YUtils.isFastDoubleClick()) {
				// Subtracts one from the row position before the adapter lookup, so clicking row 1
				// opens adapter item 0.
				Project project = search_proadapter.getItem(position-1);
				if(project!=null){
					Intent intent = new Intent(instance, WebJsActivity.class);
					intent.putExtra("url", project.getWebsite_url());
					startActivity(intent);
				}
				}
			}
		});
		
		this.search_proadapter.setBtnlistener(new SearchProjectAdapter.ProjectButtonListener() {

			@Override
			public void onItemClick(final int position) {
				final AlertDialogCustom dialogCustom=new AlertDialogCustom(instance);
				dialogCustom.show();
				
				dialogCustom.setMessage("是否加入项目：" +search_list.get(position).getName());
				dialogCustom.setOnOKListener("加入", new AlertDialogCustom.AlertDialogOKListener() {
					
					@Override
					public void onOKClick() {
						// Whatever the user typed into the dialog is sent as text, together with
						// the chosen project's id.
						String say = dialogCustom.getText();
						RequestParams params = new RequestParams();
						params.addBodyParameter("text", say);
						params.addBodyParameter("project_id", String.valueOf(search_list.get(position).getId()));
						HttpCallBackSample callBackSample = HttpCallBackFactory
								.initRequest(HttpCallBackFactory.TYPE.APPLY_PROJECT,
										new HttpCallResultBack() {

									@Override
									public void doResult(HttpResult result) {
										// On success the user gets a confirmation dialog; other
										// results go to NeedApplication.failureResult.
										if (result.isSuccess()) {
											new AlertDialog.Builder(instance)
											.setTitle("提示")
											.setMessage("申请成功")
											.setPositiveButton("确定", null)
											.show();
										}else{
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
				});
				dialogCustom.setOnCancelListener("取消", new AlertDialogCustom.AlertDialogCancelListener() {
					
					@Override
					public void onCancelClick() {
						
					}
				});
			}
		});
	}

	public void initView() {
		bannerLL=(LinearLayout)this.findViewById(R.id.banner_ll);
		btnBack = (Button) this.findViewById(R.id.btnExit);
		btnBack.setText("发现");
		message_title = (TextView) this.findViewById(R.id.message_title);
		message_title.setText("项目圈");
		this.searchkey = (EditText) this.findViewById(R.id.searchkey);
		search_pressed = (ImageView) this.findViewById(R.id.search_pressed);
		search_normal=(ImageView) this.findViewById(R.id.search_normal);
		searchproject_lv = (PullToRefreshListView) this
				.findViewById(R.id.search_project_lv);
		// Enables both gestures: pulling down reloads from offset 0 through queryProject, and
		// pulling up appends the next page through queryProjectXL.
		searchproject_lv.setMode(PullToRefreshBase.Mode.BOTH);
		// Custom labels are set only on the loading-layout proxy for the end side, the one shown
		// when pulling up to load more.
		searchproject_lv.getLoadingLayoutProxy(false, true).setPullLabel(
				getString(R.string.pull_to_load));
		searchproject_lv.getLoadingLayoutProxy(false, true).setRefreshingLabel(
				getString(R.string.loading));
		searchproject_lv.getLoadingLayoutProxy(false, true).setReleaseLabel(
				getString(R.string.release_to_load));
		btnSearchpro = (Button) this.findViewById(R.id.btn_searchpro);
		
		search_proadapter = new SearchProjectAdapter(
				getApplicationContext(), this.search_list);
		searchproject_lv.setAdapter(
				this.search_proadapter);
		this.searchproject_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				queryProject();	
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				queryProjectXL();
			}
		});
		
		/**
		 * banner
		 */
		this.handler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Only a message with what 0 and a payload is handled. A non-empty list builds the
				// banner in bannerLL, while an empty list falls back to a static background image.
				if(msg.what==0&&msg.obj!=null){
					bannerModels=(List<BannerModel>) msg.obj;
					if(bannerModels!=null&&bannerModels.size()>0){
						bannerView=new ViewFlowBanner(instance, bannerModels, bannerLL);
					}else{
						bannerLL.setBackgroundResource(R.drawable.banner3);
					}
				}
			}
		};
		// Requests banner entries for the project_list slot; the reply arrives through handler.
		YUtils.getBannerUrls("project_list", handler);
		// bannerModels is assigned only in handleMessage, so the banner is built here only if that
		// data already exists.
		if(bannerModels!=null&&bannerModels.size()>0){
			bannerView=new ViewFlowBanner(instance, bannerModels, bannerLL);
		}
	}

	/**
	 * Posts a parameterless request through HttpCallResultBackMyPro; both callbacks ignore the
	 * outcome.
	 */
	public void getMyProject() {
		RequestParams params = new RequestParams();
		HttpCallResultBackMyPro httpCallResultBackMyPro=new HttpCallResultBackMyPro(new HttpCallResultBack() {

			@Override
			public void doResult(HttpResult result) {
			}

			@Override
			public void doFailure() {
			}
		});
		httpCallResultBackMyPro.setParams(params);
		NeedApplication.post(httpCallResultBackMyPro);
	}
	
	/**
	 * 第一次加载项目
	 */
	public void queryProject(){
		// The list is emptied only once the reload succeeds, so a failed reload keeps it.
		RequestParams params=new RequestParams();
		// Unlike searchProjectByKey, this always sends address and key, even when they are 0 and
		// an empty string.
		params.addBodyParameter("start", String.valueOf(0));
		params.addBodyParameter("address", String.valueOf(cityid));
		params.addBodyParameter("key", this.searchkey.getText().toString());
		HttpCallBackSample callBackSample=HttpCallBackFactory.initRequest(HttpCallBackFactory.TYPE.QUERY_PROJECT, new HttpCallResultBack() {
			
			@Override
			public void doResult(HttpResult result) {
				if(result.isSuccess()){
					search_list.clear();
					if(result.getResultArr()!=null){
						// Each element is parsed on its own, so a bad element is logged and
						// skipped while the rest are kept; for example, ten elements with one
						// malformed element give nine projects.
						for(int i=0;i<result.getResultArr().length();i++){
							try {
								search_list.add(JSON.parseObject(result.getResultArr().getJSONObject(i).toString(), Project.class));
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
					search_proadapter.notifyDataSetChanged();	
					searchproject_lv.onRefreshComplete();
					
				}else{
					NeedApplication.failureResult(result);
					searchproject_lv.onRefreshComplete();
				}
			}
			
			@Override
			public void doFailure() {
				searchproject_lv.onRefreshComplete();
			}
		});
		callBackSample.setParams(params);
		NeedApplication.post(callBackSample);
	}
	
	/**
	 * 加载更多项目
	 */
	public void queryProjectXL(){

		RequestParams params=new RequestParams();
		// The offset is the number of items already loaded; with 20 projects shown, the request
		// asks for entries from start 20.
		params.addBodyParameter("start", String.valueOf(this.search_list.size()));
		params.addBodyParameter("address", String.valueOf(cityid));
		params.addBodyParameter("key", this.searchkey.getText().toString());
		HttpCallBackSample callBackSample=HttpCallBackFactory.initRequest(HttpCallBackFactory.TYPE.QUERY_PROJECT, new HttpCallResultBack() {
			
			@Override
			public void doResult(HttpResult result) {
				if(result.isSuccess()){
					if(result.getResultArr()!=null){
						for(int i=0;i<result.getResultArr().length();i++){
							try {
								search_list.add(JSON.parseObject(result.getResultArr().getJSONObject(i).toString(), Project.class));
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}else{
						// A null result array is taken to mean there is no further page, and the
						// existing items are kept.
						YUtils.showToast(instance, "没有更多新数据");
						searchproject_lv.onRefreshComplete();
					}
					search_proadapter.notifyDataSetChanged();	
					searchproject_lv.onRefreshComplete();
					
				}else{
					NeedApplication.failureResult(result);
					searchproject_lv.onRefreshComplete();
				}
			}
			
			@Override
			public void doFailure() {
				searchproject_lv.onRefreshComplete();
			}
		});
		callBackSample.setParams(params);
		NeedApplication.post(callBackSample);
	}

	/**
	 * 以关键字查询项目
	 * @param start
	 * @param address
	 * @param key
	 */
	public void searchProjectByKey(final int start, final int address, final String key) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("start", String.valueOf(start));
		// The city and key are optional filters; for example, (0, 0, "") sends only start=0.
		if (address > 0) {
			params.addBodyParameter("address", String.valueOf(address));
		}
		if (key != null && !"".equals(key)) {
			params.addBodyParameter("key", key);
		}
		HttpCallBackSample callBackSample = HttpCallBackFactory.initRequest(
				HttpCallBackFactory.TYPE.QUERY_PROJECT, new HttpCallResultBack() {
					@Override
					public void doResult(HttpResult result) {
						if (result.isSuccess()) {
							// The list is cleared before the result is checked, so a null array
							// leaves the view empty and the not-found toast is shown.
							search_list.clear();
							if (result.getResultArr() != null) {
								for (int i = 0; i < result.getResultArr().length(); i++) {
									try {
										search_list.add(JSON.parseObject(result.getResultArr().getJSONObject(i).toString(),Project.class));
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							} else {
								YUtils.showToast(instance, "很抱歉，没有找到符合您查询条件的项目！");
							}
							search_proadapter.notifyDataSetChanged();
							searchproject_lv.onRefreshComplete();
						} else {
							NeedApplication.failureResult(result);
							searchproject_lv.onRefreshComplete();
						}
					}

					@Override
					public void doFailure() {
						searchproject_lv.onRefreshComplete();
					}
				});
		callBackSample.setParams(params);
		NeedApplication.post(callBackSample);
	}
	
    public void showCityDialog(View v) {
    	if (!YUtils.isFastDoubleClick()) {
    		// Logs an analytics event for opening the city picker; a second event is logged after
    		// a valid pick.
    		MobclickAgent.onEvent(instance, "shouye-diquchazhao-1");
    		final CitysPickerDialogCustom dialog = new CitysPickerDialogCustom(instance);
    		dialog.show();
    		// Preselects the current cityid in the picker.
    		dialog.setCitys(cityid);
    		dialog.setMessage("请选择城市");
			dialog.setOnOKListener("确定", new CitysPickerDialogCustom.AlertDialogOKListener() {
				
				@Override
				public void onOKClick() {
					Integer selectedId = dialog.getSelectedCityId();
					// A selected id of -1 means the region choice is incomplete, so the filter is
					// left unchanged.
					if (-1 == selectedId) {
						YUtils.showToast(instance, "请选择完整地区名称");
					} else {
						// Stores the new city, shows its name on the button and re-runs the search
						// from offset 0 with the current key.
						cityid = selectedId;
						btnSearchpro.setText(dialog.getSelectedCityName());
						MobclickAgent.onEvent(instance, "shouye-diquchazhao-2");
						searchProjectByKey(0, cityid, searchkey.getText().toString());
					}
				}
			});
			// The cancel button doubles as the nationwide choice: it clears the city filter to 0
			// and searches again without an address.
			dialog.setOnCancelListener("全国", new CitysPickerDialogCustom.AlertDialogCancelListener() {
				
				@Override
				public void onCancelClick() {
					btnSearchpro.setText("全国");
					cityid=0;
					searchProjectByKey(0, 0, searchkey.getText().toString());
				}
			});
    	}
    }

}
