/*
 * Builds a full-screen pager of picture pages in code, with a back button, a position title and,
 * outside look mode, a delete button. buildPages fills the shared pages list, which MyPageAdapter
 * reads. deleteCurrent removes the shown item from Bimp.tempSelectBitmap, rebuilds the list and
 * tells the adapter, so the picked list and the pages stay the same length. The title is redrawn
 * on every page change and after each delete.
 */
package com.lanlevio.youneed.multpicsupload;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanlevio.youneed.model.AppItem_file;
import com.lanlevio.youneed.model.File;
import com.lanlevio.youneed.model.WorkBaoGao;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows pictures one page at a time, from extra "ID" on. With flag "look" it shows the pictures of
 * the item passed as "file" (AppItem_file) or "wbg" (WorkBaoGao); otherwise it shows the pictures
 * picked so far (Bimp.tempSelectBitmap), and 删除 takes the shown one out.
 */
public class GalleryActivity extends Activity {

	private ViewPager pager;
	private TextView title;
	private MyPageAdapter adapter;
	/**
	 * Fixed in onCreate from the intent; it decides both where the pages come from and whether the
	 * delete button exists.
	 */
	private boolean look;
	private List<View> pages = new ArrayList<View>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		look = "look".equals(getIntent().getStringExtra("flag"));

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.BLACK);
		LinearLayout bar = new LinearLayout(this);
		bar.setGravity(Gravity.CENTER_VERTICAL);
		Button back = new Button(this);
		back.setText("返回");
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		bar.addView(back);
		title = new TextView(this);
		title.setTextColor(Color.WHITE);
		title.setGravity(Gravity.CENTER);
		bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		if (!look) {
			Button delete = new Button(this);
			delete.setText("删除");
			delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					deleteCurrent();
				}
			});
			bar.addView(delete);
		}
		root.addView(bar);
		pager = new ViewPager(this);
		root.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);

		buildPages();
		adapter = new MyPageAdapter(this, pages);
		pager.setAdapter(adapter);
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showTitle();
			}
		});
		// An ID past the last page is clamped by the pager to the last one.
		pager.setCurrentItem(getIntent().getIntExtra("ID", 0));
		showTitle();
	}

	private void buildPages() {
		pages.clear();
		if (look) {
			List<File> files = null;
			AppItem_file file = (AppItem_file) getIntent().getSerializableExtra("file");
			WorkBaoGao wbg = (WorkBaoGao) getIntent().getSerializableExtra("wbg");
			// When both extras are present the AppItem_file one wins; with neither, the gallery
			// has no pages.
			if (file != null) {
				files = file.getFileList();
			} else if (wbg != null) {
				files = wbg.getFileList();
			}
			for (int i = 0; files != null && i < files.size(); i++) {
				ImageView image = newPage();
				String big = files.get(i).getFileUriBig();
				// Skips blank addresses, including the text "null", which leaves that page empty
				// but still counted.
				if (big != null && !"null".equals(big)) {
					ImageLoader.getInstance().displayImage(big.trim(), image);
				}
			}
		} else {
			for (ImageItem item : Bimp.tempSelectBitmap) {
				newPage().setImageBitmap(item.getBitmap());
			}
		}
	}

	private ImageView newPage() {
		ImageView image = new ImageView(this);
		image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		pages.add(image);
		return image;
	}

	/**
	 * Removes the picture at the shown position. When the last one goes the screen closes;
	 * otherwise the pages are rebuilt from the shortened list, so the next picture slides into the
	 * same position.
	 */
	private void deleteCurrent() {
		int position = pager.getCurrentItem();
		if (position < Bimp.tempSelectBitmap.size()) {
			Bimp.tempSelectBitmap.remove(position);
		}
		if (Bimp.tempSelectBitmap.isEmpty()) {
			finish();
			return;
		}
		buildPages();
		// The same pages list object is passed back; notifyDataSetChanged together with
		// POSITION_NONE makes the pager drop and re-add every page.
		adapter.setViews(pages);
		showTitle();
	}

	private void showTitle() {
		// Shows a one-based position, so the third of five pages reads 3/5; with no pages it reads
		// 1/0.
		title.setText((pager.getCurrentItem() + 1) + "/" + pages.size());
	}
}
