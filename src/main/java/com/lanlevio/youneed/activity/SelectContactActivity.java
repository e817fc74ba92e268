package com.lanlevio.youneed.activity;

import com.view.contact.SortModel;

import java.util.List;

/**
 * 从手机通讯录选人加入分组：就是 contact.activity.SelectContactActivity（同样读 group、max_count、Type）。
 */
public class SelectContactActivity extends com.lanlevio.youneed.contact.activity.SelectContactActivity {

	/** 第四步（AddPersonThirdActivity）列出的已选联系人 */
	public static List<SortModel> selectedList;
}
