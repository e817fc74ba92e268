/*
 * Builds a tab screen at runtime: each title from a string array becomes a RadioButton, and
 * checking one replaces the single container fragment with a new one from newTab. Subclasses
 * change the tabs through tabTitles and newTab, and setInstance decides which static field points
 * at the live screen. Flags from the launching intent record an account conflict or removal.
 */
package com.lanlevio.youneed.framework;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lanlevio.youneed.R;
import com.lanlevio.youneed.base.BaseActivity;
import com.lanlevio.youneed.constant.Constants;

/**
 * 项目主界面（旧版）：消息、项目、通讯录、我，一个标签一个碎片。
 * 碎片按 id 在本界面里找自己的控件，所以每次只放一个碎片（切换时替换）。
 */
public class PMTabFrameWork extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

	public static PMTabFrameWork instance;
	/** 账号在别处登录 */
	public boolean isConflict = false;
	/** 账号已被删除 */
	private boolean isCurrentAccountRemoved = false;
	private RadioGroup tabBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setInstance();
		isConflict = getIntent().getBooleanExtra("conflict", false);
		isCurrentAccountRemoved = getIntent().getBooleanExtra(Constants.ACCOUNT_REMOVED, false);
		setContentView(R.layout.old_tab_frame);
		tabBar = (RadioGroup) findViewById(R.id.old_tab_bar);
		String[] titles = getResources().getStringArray(tabTitles());
		for (int i = 0; i < titles.length; i++) {
			RadioButton tab = new RadioButton(this);
			// Ids start at 1 and map back through checkedId - 1 in onCheckedChanged; the third
			// title gets id 3 and loads newTab(2).
			tab.setId(i + 1);
			tab.setText(titles[i]);
			// Zero width with weight 1 gives every tab an equal share of the bar.
			tabBar.addView(tab, new RadioGroup.LayoutParams(0, RadioGroup.LayoutParams.WRAP_CONTENT, 1));
		}
		tabBar.setOnCheckedChangeListener(this);
		// Checking tab 1 fires the listener, which loads the first fragment.
		tabBar.check(1);
	}

	protected void setInstance() {
		instance = this;
	}

	protected int tabTitles() {
		return R.array.old_pm_tabs;
	}

	/** 第 index 个标签的碎片 */
	protected Fragment newTab(int index) {
		switch (index) {
		case 0:
			return ChatFragment.newInstance("", "");
		case 1:
			return PMFragment.newInstance("", "");
		case 2:
			return ContactsNewFragment.newInstance("", "");
		default:
			return MeFragment.newInstance("", "");
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// commitNow runs the swap at once; every switch builds a new fragment, so a tab's previous
		// fragment state is not kept.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.old_tab_container, newTab(checkedId - 1)).commitNow();
	}

	public boolean getCurrentAccountRemoved() {
		return isCurrentAccountRemoved;
	}

	@Override
	protected void onDestroy() {
		// Cleared only while it still points here, so destroying an older screen does not erase a
		// newer one's reference.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}
}
