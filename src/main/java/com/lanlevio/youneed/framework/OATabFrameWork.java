/*
 * Reuses the project tab screen with three tabs (chat, contacts, me) by overriding the title array
 * and fragment factory, and tracks itself in its own static instance rather than the parent's.
 */
package com.lanlevio.youneed.framework;

import android.support.v4.app.Fragment;

import com.lanlevio.youneed.R;

/**
 * 企业主界面（旧版）：消息、通讯录、我。
 */
public class OATabFrameWork extends PMTabFrameWork {

	public static OATabFrameWork instance;

	@Override
	protected void setInstance() {
		instance = this;
	}

	@Override
	protected int tabTitles() {
		return R.array.old_oa_tabs;
	}

	@Override
	protected Fragment newTab(int index) {
		switch (index) {
		case 0:
			return OAChatFragment.newInstance("", "");
		case 1:
			return OAContactFragment.newInstance("", "");
		default:
			return MeFragment.newInstance("", "");
		}
	}

	@Override
	protected void onDestroy() {
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}
}
