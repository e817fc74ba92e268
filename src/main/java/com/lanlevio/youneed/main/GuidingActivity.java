/*
 * Shows a five-image welcome pager, either as the first-run screen or, when launched with a true
 * fromMe extra, as a titled page reached from elsewhere in the app. onCreate decides the mode,
 * then wires the pager and login button, then builds the image pages and hands them to an inner
 * PagerAdapter. Page selection shows the login button only on the last page, and the button either
 * just closes the activity or, in first-run mode, records the first-start flag and opens the login
 * screen. A touch listener tracks horizontal drags without consuming them.
 */
package com.lanlevio.youneed.main;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.netease.nim.demo.login.LoginActivity;
import com.netease.nim.uikit.common.activity.UI;
import com.umeng.analytics.MobclickAgent;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.sharepreference.MyPreferences;
import com.lanlevio.youneed.common.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

public class GuidingActivity extends UI implements ViewPager.OnPageChangeListener , View.OnTouchListener
{
	private final String simpleName = GuidingActivity.class.getSimpleName();
	
	private ViewPager viewPager;
	public static final int GET_WELCOME_INFO_CONTENT = 0;
	private int index = 0;
	private int currentPage = 0; // 供touch 事件判断是否是最后一张
	private int touchDownX = 0; // 记录按下时的X坐标
	private View page1;
	private View page2;
	private View page3;
	private View page4;
	private View page5;
	private Button loginButton;
	private ImageView image1;
	private ImageView image2;
	private ImageView image3;
	private ImageView image4;
	private ImageView image5;
	private ArrayList<View> pages;
	private boolean swipeEnabled = false;
	private TitleBuilder titleBuilder;
	private int []unusedIds={}; 
	private boolean fromMe=false;
	/**
	 * Static handle to the most recently created instance, set in onCreate and not cleared in this
	 * class.
	 */
	public static GuidingActivity instance;
	@Override
	public void onCreate(Bundle arg0)
	{
		// Window features must be requested before content is set, so this runs ahead of
		// super.onCreate and setContentView; with no fromMe extra the fullscreen flags are skipped
		// even though the first-run path is taken below.
		if(getIntent().hasExtra("fromMe")){
			fromMe=getIntent().getBooleanExtra("fromMe", false);
			if(!fromMe){
				requestWindowFeature(Window.FEATURE_NO_TITLE);
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
			            WindowManager.LayoutParams.FLAG_FULLSCREEN);
			}
		}
		super.onCreate(arg0);
		setContentView(R.layout.act_guide);
		instance=this;
		
		swipeEnabled = true;
		if(!fromMe){
			// In first-run mode the first-start flag is recorded as soon as the guide opens, and
			// again when login is pressed.
			MyPreferences.setFistStartFlag(this);
			findViewById(R.id.top_title_bar).setVisibility(View.GONE);
		}else{
			titleBuilder = new TitleBuilder(this)
			.setBack()
			.setMiddleTitleText("欢迎页");
		}
		initViews();
		initData();
		initPages();
	}

	private void initViews()
	{
		viewPager = (ViewPager) findViewById(R.id.welcome_vp);
		// The touch listener returns false, so the pager still receives every event and scrolls
		// normally.
		viewPager.setOnTouchListener(this);
		viewPager.setOnPageChangeListener(this);
		loginButton = (Button) findViewById(R.id.btn_login);
		loginButton.setOnClickListener(loginClickListener);
	}

	  /**
     * 登录按钮点击事件监听器
     */
    private View.OnClickListener loginClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
			if(fromMe){
				finish();
			}else{
				MyPreferences.setFistStartFlag(GuidingActivity.this);
				LoginActivity.start(GuidingActivity.this);
				finish();
			}
        }
    };
	
	private void initData()
	{
	}

	private void initPages()
	{
		pages = new ArrayList<View>();
		
		page1 = LayoutInflater.from(this).inflate(R.layout.act_guide_page, null);
		image1 = (ImageView)page1.findViewById(R.id.welcome_img1);
		image1.setImageResource(R.drawable.qidong1);
		
		page2 = LayoutInflater.from(this).inflate(R.layout.act_guide_page, null);
		image2 = (ImageView)page2.findViewById(R.id.welcome_img1);
		image2.setImageResource(R.drawable.qidong2);
		
		page3 = LayoutInflater.from(this).inflate(R.layout.act_guide_page, null);
		image3 = (ImageView)page3.findViewById(R.id.welcome_img1);
		image3.setImageResource(R.drawable.qidong3);
		
		page4 = LayoutInflater.from(this).inflate(R.layout.act_guide_page, null);
		image4 = (ImageView)page4.findViewById(R.id.welcome_img1);
		image4.setImageResource(R.drawable.qidong4);
		
		page5 = LayoutInflater.from(this).inflate(R.layout.act_guide_page, null);
		image5 = (ImageView)page5.findViewById(R.id.welcome_img1);
		image5.setImageResource(R.drawable.qidong5);
		
		// Only the image views are handed to the pager, one per drawable, so the page count is
		// five.
		pages.add(image1);
		pages.add(image2);
		pages.add(image3);
		pages.add(image4);
		pages.add(image5);
		viewPager.setAdapter(new GuidePagerAdapter(pages));
		
	}

	public void onPageScrollStateChanged(int arg0)
	{

	}

	public void onPageScrolled(int arg0, float arg1, int arg2)
	{

	}

	public void onPageSelected(int position)
	{
		currentPage = position;
		// Index 4 is the last of the five pages, so the login button appears only there; this
		// value must change if pages are added or removed.
		if (currentPage == 4) {
			loginButton.setVisibility(View.VISIBLE);
		}else {
			loginButton.setVisibility(View.GONE);
		}
	}

	private class GuidePagerAdapter extends PagerAdapter
	{
		
		private List<View> views;
		
		public GuidePagerAdapter(List<View> views)
		{
			this.views = views;
		}

		/**
		 * Pages are kept in the list and only added to or removed from the pager, so swiping back
		 * reuses the same view objects.
		 */
		@Override
		public void destroyItem(View container, int position, Object object)
		{
			((ViewPager) container).removeView(views.get(position));
		}

		@Override
		public void finishUpdate(View container)
		{
		}

		@Override
		public int getCount()
		{
			return views.size();
		}

		@Override
		public Object instantiateItem(View container, final int position)
		{
			((ViewPager) container).addView(views.get(position));
			return views.get(position);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1)
		{
			// instantiateItem returns the view itself as the page key, so an identity comparison
			// is enough.
			return arg0 == arg1;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader)
		{

		}

		@Override
		public Parcelable saveState()
		{
			return null;
		}

		@Override
		public void startUpdate(View container)
		{

		}
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent ev)
	{
		switch (ev.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			touchDownX = (int) ev.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			// A leftward drag of over 100 pixels on the last page clears swipeEnabled, e.g. down
			// at x=500 and move to x=380 gives 120; once cleared it stays false for the activity's
			// life.
			if ((touchDownX - ev.getX()) > 100
					&& currentPage == pages.size() - 1
					&& swipeEnabled)
			{
				swipeEnabled = false;
			}
			break;

		default:
			break;
		}
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void onResume() {
		super.onResume();
		// Analytics session tracking is paired with the call in onPause so each visible period is
		// reported.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
