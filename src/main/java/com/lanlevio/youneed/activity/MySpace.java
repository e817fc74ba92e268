/*
 * Shows a stream of user stories with a banner above it, loaded through the shared HTTP helpers.
 * Pull-down calls queryStory, which clears the list and reloads the newest page. Pull-up calls
 * queryStoryOld, which appends older stories using the id of the last loaded one as the cursor.
 * Both append into userStoryList, the same list the adapter shows. The user icon opens a popup
 * menu whose rows OnClickLintener routes to the publish, my-stories and rules screens.
 */
package com.lanlevio.youneed.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lidroid.xutils.http.RequestParams;
import com.view.PullToRefreshListView.PullToRefreshBase;
import com.view.PullToRefreshListView.PullToRefreshListView;
import com.view.bannerview.ViewFlowBanner;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.adapter.LikeSpaceAdapter;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.base.BaseActivity;
import com.lanlevio.youneed.constant.Convert;
import com.lanlevio.youneed.httprequest.HttpCallBackFactory;
import com.lanlevio.youneed.httprequest.HttpCallBackSample;
import com.lanlevio.youneed.httprequest.HttpCallResultBack;
import com.lanlevio.youneed.httprequest.HttpResult;
import com.view.bannerview.BannerModel;
import com.lanlevio.youneed.model.UserStory;
import com.lanlevio.youneed.popwindow.MySpaceFabuPopwindow;
import com.lanlevio.youneed.utils.YUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class MySpace extends BaseActivity {
	
	private ImageView ivUserIcon;
	private PullToRefreshListView lvStory;
	private Button btnBack;
	private LinearLayout bannerLL;
	
	private List<UserStory> userStoryList;
	private MySpaceFabuPopwindow popwindow;
	
	private LikeSpaceAdapter adapter;
	
	private Handler handler;
	private List<BannerModel> bannerModels;
	private ViewFlowBanner bannerView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_space);
		
		// Banner data arrives as a message with what 0 and a list in obj. A non-empty list builds
		// the banner inside bannerLL, an empty list shows a fixed background image, and a null obj
		// changes nothing. The handler must exist before initViews, which passes it to
		// YUtils.getBannerUrls.
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what==0&&msg.obj!=null) {
					bannerModels = (List<BannerModel>) msg.obj;
					if (bannerModels!=null&&bannerModels.size()>0) {
						bannerView = new ViewFlowBanner(context, bannerModels, bannerLL);
					}else {
						bannerLL.setBackgroundResource(R.drawable.banner3);
					}
				}
			}
		};
		
		initViews();
		
		lvStory.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				queryStory();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The last loaded story's id is the paging cursor. When the list is empty or that
				// id is not positive, no request is made and only the refresh indicator is
				// stopped, so it does not spin forever.
				if (userStoryList!=null&&userStoryList.size()>0) {
					int id = userStoryList.get(userStoryList.size()-1).getId();
					if(id>0)
					queryStoryOld(id);
					else
					lvStory.onRefreshComplete();
				}else {
					lvStory.onRefreshComplete();
				}
			}
		});

		ivUserIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The popup is built once on first tap and reused. Its content view dismisses it
				// when it loses focus.
				if (popwindow==null) {
					OnClickLintener listener = new OnClickLintener();
					popwindow = new MySpaceFabuPopwindow(context, listener);
					popwindow.getContentView().setOnFocusChangeListener(new View.OnFocusChangeListener() {
						@Override
						public void onFocusChange(View v, boolean hasFocus) {
							if(!hasFocus){
								popwindow.dismiss();
							}
						}
					});
				}
				popwindow.setFocusable(true);
				popwindow.showAsDropDown(ivUserIcon, 0, 0);
				popwindow.update();
			}
		});

		lvStory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position,long id) {
				Intent intent = new Intent(context, StoryDetailActivity.class);
				Bundle bundle = new Bundle();
				// The adapter index is one less than the list position, because the refreshable
				// list counts a leading row before the adapter's items.
				bundle.putSerializable("story", adapter.getItem(position-1));
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		
		queryStory();
		
	}
	
	private void initViews() {
		bannerLL = (LinearLayout) findViewById(R.id.banner_ll);
		btnBack = (Button) findViewById(R.id.btn_my_space_back);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		ivUserIcon = (ImageView) findViewById(R.id.iv_myspace_usericon);
		lvStory = (PullToRefreshListView) findViewById(R.id.lv_myspace_story);

		lvStory.setMode(PullToRefreshBase.Mode.BOTH);
		YUtils.getBannerUrls("story_list", handler);
		
		lvStory.getLoadingLayoutProxy(false, true)
				.setPullLabel(getString(R.string.pull_to_load));
		lvStory.getLoadingLayoutProxy(false, true)
		.setRefreshingLabel(getString(R.string.loading));
		lvStory.getLoadingLayoutProxy(false, true)
		.setReleaseLabel(getString(R.string.release_to_load));
		
		userStoryList = new ArrayList<UserStory>();
		
		adapter = new LikeSpaceAdapter(context, userStoryList);
		lvStory.setAdapter(adapter);
	}
	
	private void queryStory(){
		// Empties the visible list before requesting, so a pull-down replaces the stories instead
		// of appending to them.
		if (userStoryList!=null&&userStoryList.size()>0) {
			userStoryList.clear();
			adapter.notifyDataSetChanged();
		}
		
		HttpCallBackSample httpCallBackSample = HttpCallBackFactory
				.initRequest(HttpCallBackFactory.TYPE.QUERY_STORY, new HttpCallResultBack() {

					@Override
					public void doResult(HttpResult result) {
						if (result.isSuccess()) {
							if (result.getResultArr()!=null&&result.getResultArr().length()>0) {
								for (int i = 0; i < result.getResultArr().length(); i++) {
									UserStory userStory;
									// A story whose JSON cannot be read is skipped, and the rest
									// of the page is still added.
									try {
										userStory = new UserStory(result.getResultArr()
												.getJSONObject(i));
										userStoryList.add(userStory);
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
							}
						}
						// Runs for success and non-success alike, so the refresh indicator always
						// stops. A non-success result leaves the list empty with no message.
						adapter.notifyDataSetChanged();
						lvStory.onRefreshComplete();
					}

					@Override
					public void doFailure() {

						adapter.notifyDataSetChanged();
						lvStory.onRefreshComplete();
					}
				});
		NeedApplication.post(httpCallBackSample);
	}
	
	private void queryStoryOld(int id){
		RequestParams params = new RequestParams();
		// The last_id parameter is added only for a positive id; the caller already skips the
		// request otherwise.
		if (id>0) {
			params.addBodyParameter("last_id", ""+id);
		}
		HttpCallBackSample httpCallBackSample = HttpCallBackFactory
				.initRequest(HttpCallBackFactory.TYPE.QUERY_STORY_OLD, new HttpCallResultBack() {

					@Override
					public void doResult(HttpResult result) {
						if (result.isSuccess()) {
							if (result.getResultArr()!=null&&result.getResultArr().length()>0) {
								for (int i = 0; i < result.getResultArr().length(); i++) {
									UserStory userStory;
									try {
										userStory = new UserStory(result.getResultArr()
												.getJSONObject(i));
										userStoryList.add(userStory);
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
							}else {
								YUtils.showToast(context, "没有更多数据了");
							}
						}else {
							NeedApplication.failureResult(result);
						}
						adapter.notifyDataSetChanged();
						lvStory.onRefreshComplete();
					}

					@Override
					public void doFailure() {

						lvStory.onRefreshComplete();
					}
				});
		httpCallBackSample.setParams(params);
		NeedApplication.post(httpCallBackSample);
	}
	
	/**
	 * Routes clicks on the popup rows by view id. Each known row starts its screen and then
	 * dismisses the popup; other ids do nothing.
	 */
	class OnClickLintener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ll_fabu:
				Intent intent = new Intent(context, NewStoryActivity.class);
				startActivity(intent);
				popwindow.dismiss();
				break;
			case R.id.ll_wode:
				Intent intentWo = new Intent(context, MyStoryActivity.class);
				// My-stories needs the current user's icon url, name and the holder's sp uid
				// passed as extras.
				intentWo.putExtra("user_iconurl", NeedApplication.getHolder().getUser().getIcon_url());
				intentWo.putExtra("username", NeedApplication.getHolder().getUser().getName());
				intentWo.putExtra("userid", NeedApplication.getHolder().getSpUid());
				startActivity(intentWo);
				popwindow.dismiss();
				break;
			case R.id.ll_fabuguize:
				Intent intentfabu = new Intent(context, CommonWebViewActivity.class);
				intentfabu.putExtra("type", "fabu");
				// The rules page is loaded in the shared web view from the configured host with a
				// fixed path, tagged with type "fabu".
				intentfabu.putExtra("url", Convert.hosturl+"/story_fabuguize");
				startActivity(intentfabu);
				popwindow.dismiss();
				break;
			default:
				break;
			}
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
}
