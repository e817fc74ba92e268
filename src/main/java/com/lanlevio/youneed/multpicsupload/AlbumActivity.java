/*
 * Lists every picture in the device's media store, newest first, in a three-column grid, and lets
 * the user mark pictures up to a shared limit. Marks live on this screen's ImageItem objects, and
 * the limit counts both pictures already in Bimp.tempSelectBitmap and those marked here. 取消 leaves
 * without changes. 完成 appends the marked items to Bimp.tempSelectBitmap and closes. The whole
 * layout is built in code, and loadImages runs before the adapter exists.
 */
package com.lanlevio.youneed.multpicsupload;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanlevio.youneed.utils.YUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks pictures from the device's photos. Taps mark or unmark; 完成 adds the marked ones to the
 * pictures picked so far (Bimp.tempSelectBitmap), up to extra "PICNUMS" in all.
 */
public class AlbumActivity extends Activity {

	private List<ImageItem> images = new ArrayList<ImageItem>();
	private int picNums;
	private Button ok;
	private BaseAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without the extra the limit is 9 pictures in all, including ones picked earlier.
		picNums = getIntent().getIntExtra("PICNUMS", 9);
		// Images are read before the grid is made, so the adapter's first count is already
		// complete.
		loadImages();

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		LinearLayout bar = new LinearLayout(this);
		bar.setGravity(Gravity.CENTER_VERTICAL);
		Button cancel = new Button(this);
		cancel.setText("取消");
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		bar.addView(cancel);
		TextView title = new TextView(this);
		title.setText("相册");
		title.setGravity(Gravity.CENTER);
		bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		ok = new Button(this);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only marked items are appended, in grid order (newest first); the limit was
				// already enforced when marking, so this loop needs no check.
				for (ImageItem item : images) {
					if (item.isSelected()) {
						Bimp.tempSelectBitmap.add(item);
					}
				}
				finish();
			}
		});
		bar.addView(ok);
		root.addView(bar);

		GridView grid = new GridView(this);
		grid.setNumColumns(3);
		adapter = new BaseAdapter() {
			@Override
			public int getCount() {
				return images.size();
			}

			@Override
			public Object getItem(int position) {
				return images.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(AlbumActivity.this);
				// Each tile's height is a third of the grid width, matching the column width;
				// before layout the width is 0, so 300 pixels is used instead.
				int size = parent.getWidth() / 3;
				image.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size > 0 ? size : 300));
				image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				ImageItem item = images.get(position);
				ImageLoader.getInstance().displayImage("file://" + item.getImagePath(), image);
				// A marked tile is faded to half and framed by a 6-pixel green border made of
				// background plus padding; every property is set both ways because recycled views
				// keep their old values.
				image.setAlpha(item.isSelected() ? 0.5f : 1f);
				image.setBackgroundColor(item.isSelected() ? Color.GREEN : Color.TRANSPARENT);
				image.setPadding(item.isSelected() ? 6 : 0, item.isSelected() ? 6 : 0, item.isSelected() ? 6 : 0, item.isSelected() ? 6 : 0);
				return image;
			}
		};
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ImageItem item = images.get(position);
				// Unmarking is always allowed; marking is refused once the total reaches the
				// limit. For example, with picNums 9, 7 earlier picks and 2 marks here, 7 + 2 = 9
				// >= 9, so another mark is refused.
				if (!item.isSelected() && Bimp.tempSelectBitmap.size() + selectedCount() >= picNums) {
					YUtils.showToast(AlbumActivity.this, "最多选择" + picNums + "张图片");
					return;
				}
				item.setSelected(!item.isSelected());
				adapter.notifyDataSetChanged();
				showCount();
			}
		});
		root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);
		// Run once at start, after ok exists, so the button shows the earlier picks before any
		// tap.
		showCount();
	}

	private void loadImages() {
		Cursor cursor = null;
		try {
			// The column order in the projection fixes the indexes read below: 0 is _ID and 1 is
			// DATA, the file path.
			cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA },
					null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
			while (cursor != null && cursor.moveToNext()) {
				ImageItem item = new ImageItem();
				item.setImageId(cursor.getString(0));
				item.setImagePath(cursor.getString(1));
				images.add(item);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * Counts marks by scanning all images each time, so every tap costs one pass over the album.
	 */
	private int selectedCount() {
		int count = 0;
		for (ImageItem item : images) {
			if (item.isSelected()) {
				count++;
			}
		}
		return count;
	}

	private void showCount() {
		ok.setText("完成(" + (Bimp.tempSelectBitmap.size() + selectedCount()) + "/" + picNums + ")");
	}
}
