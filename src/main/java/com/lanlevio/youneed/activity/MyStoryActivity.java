/*
 * Shows a user's stories in two tabs, their own and the ones they liked, and both tabs fill one
 * shared list view. The user id, name and icon URL come from the launching intent. Each tab's data
 * is fetched by an HTTP post whose callback builds a fresh list and adapter. A response attaches
 * its adapter only if its tab is still the selected one, which the mineTabShown flag tracks.
 * Tapping an item opens StoryDetailActivity with that story. The static handler lets other code
 * reload either tab.
 */
package com.lanlevio.youneed.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.view.NoScrollListView;
import com.view.RoundedImageView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.adapter.LikeSpaceAdapter;
import com.lanlevio.youneed.adapter.MineSpaceAdapter;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.base.BaseActivity;
import com.lanlevio.youneed.httprequest.HttpCallBackFactory;
import com.lanlevio.youneed.httprequest.HttpCallBackSample;
import com.lanlevio.youneed.httprequest.HttpCallResultBack;
import com.lanlevio.youneed.httprequest.HttpResult;
import com.lanlevio.youneed.model.UserStory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 动态页面
 */
public class MyStoryActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Holds this activity so the inner listeners and callbacks can build intents and adapters with
	 * it.
	 */
	private Activity context;
	private ImageView ivBack;
	private TextView tvUserName, tvTitleLike, tvTitleMine;
	private RoundedImageView ivUserIcon;
	private LinearLayout llTitleLike, llTitleMine;
	private ImageView ivLineLike, ivLineMine;
	private NoScrollListView lvStory;
	/**
	 * Replaced by a new list on each successful liked-stories response, so old items never pile
	 * up.
	 */
	private List<UserStory> userStoryListlike;

	private MineSpaceAdapter mineAdapter;
	private LikeSpaceAdapter likeAdapter;
	/**
	 * Assigned in onCreate and replaced by each new instance, so it is null until the first
	 * onCreate; sending what 0 reloads own stories and what 1 reloads liked stories.
	 */
	public static Handler handler;
	
	
	private UserStory story;
	private List<UserStory> userStoryListMine;
	/**
	 * Read from the "userid" extra, defaulting to 0 when absent, and sent as "uid" in both
	 * queries.
	 */
	private int userId;
	/**
	 * Starts true because onCreate loads the own-stories tab first; the tab clicks flip it before
	 * querying.
	 */
	private boolean mineTabShown = true;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.mystory);
		
		initViews();
		// The own-stories tab is the default, so only its data is requested at start; liked
		// stories load on the first tab click.
		queryMyStory();
		lvStory.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The story is passed as a Serializable extra under the key "story", which
				// StoryDetailActivity reads.
				Intent intent = new Intent(context, StoryDetailActivity.class);
				Bundle bundle = new Bundle();
				// take the item from the adapter currently shown in the list
				if(likeAdapter != null && lvStory.getAdapter() == likeAdapter && likeAdapter.getItem(position) != null){
					bundle.putSerializable("story", likeAdapter.getItem(position));
				}else{
					bundle.putSerializable("story", mineAdapter.getItem(position));
				}
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		
		// 0: reload own stories, 1: reload liked stories
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if(msg.what == 0){
					queryMyStory();
				}else if(msg.what == 1){
					queryLikeStory();
				}
				
			}
		};
	}

	private void initViews() {
		ivBack = (ImageView) findViewById(R.id.iv_back);
		ivBack.setOnClickListener(this);

		ivUserIcon = (RoundedImageView) findViewById(R.id.riv_mystory_usericon);
		tvUserName = (TextView) findViewById(R.id.tv_mystory_username);
		tvTitleLike = (TextView) findViewById(R.id.tv_mystory_like);
		tvTitleMine = (TextView) findViewById(R.id.tv_mystory_mine);
		llTitleLike = (LinearLayout) findViewById(R.id.ll_mystory_like);
		llTitleLike.setOnClickListener(this);
		llTitleMine = (LinearLayout) findViewById(R.id.ll_mystory_mine);
		llTitleMine.setOnClickListener(this);

		ivLineLike = (ImageView) findViewById(R.id.iv_mystory_like);
		ivLineMine = (ImageView) findViewById(R.id.iv_mystory_mine);
		lvStory = (NoScrollListView) findViewById(R.id.lv_mystory);
		userStoryListlike = new ArrayList<UserStory>();
		userStoryListMine = new ArrayList<UserStory>();
		
		// The name and icon URL also come from the intent; a missing "username" just leaves the
		// text view empty.
		userId = getIntent().getIntExtra("userid", 0);
		String userIconUrl = getIntent().getStringExtra("user_iconurl");
		tvUserName.setText(getIntent().getStringExtra("username"));
		// A null or empty URL falls back to the bundled default icon instead of calling the image
		// loader.
		if(userIconUrl != null && !"".equals(userIconUrl)){
			ImageLoader.getInstance().displayImage(userIconUrl, ivUserIcon);
		}else{
			ivUserIcon.setImageDrawable(getResources().getDrawable(R.drawable.usericon));
			
		}
	}
	
	/**
	 * Posts the own-stories request; the callback runs later, so the list view only changes once a
	 * successful response arrives.
	 */
	private void queryMyStory(){
		if(userStoryListMine != null && userStoryListMine.size()>0){
			userStoryListMine = new ArrayList<UserStory>();
		}
		RequestParams params = new RequestParams();
		// The id is sent as text, so userId 42 becomes "42".
		params.addBodyParameter("uid", ""+userId);
		HttpCallBackSample httpCallBackSample = HttpCallBackFactory
				.initRequest(HttpCallBackFactory.TYPE.QUERY_MYSTORY,
						new HttpCallResultBack() {

							public void doResult(HttpResult result) {
								if (result.isSuccess()) {
									// Builds a new list rather than clearing the old one, so a
									// repeat response never appends to stale items.
									userStoryListMine = new ArrayList<UserStory>();
									if (result.getResultArr() != null
											&& result.getResultArr().length() > 0) {

										for (int i = 0; i < result
												.getResultArr().length(); i++) {
											try {
												UserStory userstory = new UserStory(
														result.getResultArr()
																.getJSONObject(
																		i));
												userStoryListMine.add(userstory);
											} catch (JSONException e) {
												e.printStackTrace();
											}

										}
										
									}
									// The adapter is rebuilt even for an empty or missing array,
									// so the tab then shows an empty list.
									mineAdapter = new MineSpaceAdapter(
											context, userStoryListMine, userId);
									
									// Both queries share this list view, so only the response
									// for the selected tab decides which stories are shown.
									if (mineTabShown) {
										lvStory.setAdapter(mineAdapter);
									}
									
								}
								
							}

							// A failed request changes nothing, so whatever adapter is attached
							// stays on screen.
							public void doFailure() {
							}
						});
		httpCallBackSample.setParams(params);

		NeedApplication.post(httpCallBackSample);
	}
	/**
	 * Mirrors queryMyStory for the liked tab and shares the same list view and tab flag.
	 */
	private void queryLikeStory(){
		if(userStoryListlike != null && userStoryListlike.size()>0){
			userStoryListlike = new ArrayList<UserStory>();
		}
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", ""+userId);
		HttpCallBackSample httpCallBackSample = HttpCallBackFactory
				.initRequest(HttpCallBackFactory.TYPE.QUERY_LIKE_STORY,
						new HttpCallResultBack() {

							public void doResult(HttpResult result) {
								if (result.isSuccess()) {
									userStoryListlike = new ArrayList<UserStory>();
									if (result.getResultArr() != null
											&& result.getResultArr().length() > 0) {

										for (int i = 0; i < result
												.getResultArr().length(); i++) {
											try {
												UserStory userstory = new UserStory(
														result.getResultArr()
																.getJSONObject(
																		i));
												userStoryListlike.add(userstory);
											} catch (JSONException e) {
												e.printStackTrace();
											}

										}
										
									}
									// Unlike MineSpaceAdapter, this adapter is not given the user
									// id.
									likeAdapter = new LikeSpaceAdapter(
											context, userStoryListlike);
									
									if (!mineTabShown) {
										lvStory.setAdapter(likeAdapter);
									}
									
								}
								
							}

							public void doFailure() {
							}
						});
		httpCallBackSample.setParams(params);

		NeedApplication.post(httpCallBackSample);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.ll_mystory_mine:
			// The flag is set before querying, so the response that comes back is allowed to
			// attach its adapter; the title colours and underline switch at once.
			mineTabShown = true;
			queryMyStory();
			tvTitleMine.setTextColor(getResources().getColor(R.color.title_bar_bg));
			tvTitleLike.setTextColor(getResources().getColor(R.color.black));
			ivLineMine.setVisibility(View.VISIBLE);
			ivLineLike.setVisibility(View.INVISIBLE);
			break;
		case R.id.ll_mystory_like:
			// If the user switches back before this response arrives, the callback still builds
			// likeAdapter but leaves the list alone.
			mineTabShown = false;
			queryLikeStory();
			tvTitleMine.setTextColor(getResources().getColor(R.color.black));
			tvTitleLike.setTextColor(getResources().getColor(R.color.title_bar_bg));
			ivLineLike.setVisibility(View.VISIBLE);
			ivLineMine.setVisibility(View.INVISIBLE);
			break;
		default:
			break;
		}
	}
	
}
