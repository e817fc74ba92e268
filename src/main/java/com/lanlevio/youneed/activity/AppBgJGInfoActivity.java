/*
 * Shows an exposure warning through ImagesActivity by copying the "bgimages" extra into "images"
 * before the parent's onCreate runs.
 */
package com.lanlevio.youneed.activity;

import android.os.Bundle;

/**
 * 一条曝光警告：图片和评论，与 ImagesActivity 同一个界面（bgimages 即 images）。
 */
public class AppBgJGInfoActivity extends ImagesActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		getIntent().putExtra("images", getIntent().getSerializableExtra("bgimages"));
		super.onCreate(savedInstanceState);
	}
}
