/*
 * Converts the legacy model.Group extra into a greendao Group: its id goes to s_id, the project is
 * widened to long, and the name is copied. The converted Group replaces the "group" extra before
 * the parent activity's onCreate reads it.
 */
package com.lanlevio.youneed.activity;

import android.os.Bundle;

import com.view.contact.SortModel;
import com.lanlevio.youneed.model.Group;

import java.util.List;

/**
 * 从手机通讯录选人加入分组：就是 contact.activity.SelectContactActivity（同样读 group、max_count、Type），
 * 只是旧版传来的分组是 model.Group。
 */
public class SelectContactActivity extends com.lanlevio.youneed.contact.activity.SelectContactActivity {

	/** 第四步（AddPersonThirdActivity）列出的已选联系人 */
	public static List<SortModel> selectedList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Group group = (Group) getIntent().getSerializableExtra("group");
		com.lanlevio.youneed.greendao.gen.Group target = new com.lanlevio.youneed.greendao.gen.Group();
		target.setS_id(group.getId());
		target.setProject((long) group.getProject());
		target.setName(group.getName());
		// This must happen before super.onCreate, because the parent expects the greendao type
		// under the same key.
		getIntent().putExtra("group", target);
		super.onCreate(savedInstanceState);
	}
}
