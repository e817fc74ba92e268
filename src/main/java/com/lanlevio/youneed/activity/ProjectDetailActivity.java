/*
 * Opens ProjectInfoActivity in join mode for the project passed as "proinfo". It rewrites the
 * intent with "project_id" (as a long) and "join" set to true before the parent's onCreate runs.
 */
package com.lanlevio.youneed.activity;

import android.os.Bundle;

import com.lanlevio.youneed.model.Project;
import com.lanlevio.youneed.project.activity.ProjectInfoActivity;

/**
 * 不是成员时看项目概况并申请加入：就是 ProjectInfoActivity 的加入模式（proinfo 给出项目）。
 */
public class ProjectDetailActivity extends ProjectInfoActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Project project = (Project) getIntent().getSerializableExtra("proinfo");
		getIntent().putExtra("project_id", (long) project.getId()).putExtra("join", true);
		super.onCreate(savedInstanceState);
	}
}
