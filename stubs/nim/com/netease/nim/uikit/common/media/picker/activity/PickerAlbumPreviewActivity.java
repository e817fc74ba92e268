// Stand-in for the NetEase NIM UIKit (com.netease.nim.uikit): a small local replacement.
package com.netease.nim.uikit.common.media.picker.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.media.picker.model.PhotoInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows the photos one page each, from the tapped one; each can be ticked or unticked (up to the
 * maximum). Leaving answers RESULT_OK (request code 5) with the ticked ones in "photo_list".
 * Built in code.
 */
public class PickerAlbumPreviewActivity extends UI {
    public static final int REQUEST_CODE = 5;

    private ArrayList<PhotoInfo> photos;
    private final ArrayList<PhotoInfo> selected = new ArrayList<>();
    private int maxCount;
    private ViewPager pager;
    private CheckBox check;
    private Button done;

    @SuppressWarnings("unchecked")
    public static void start(Activity activity, List<PhotoInfo> photos, int position, boolean isOriginal,
                             boolean isSupportOriginal, List<PhotoInfo> selectPhotos, int maxCount) {
        Intent intent = new Intent(activity, PickerAlbumPreviewActivity.class);
        intent.putExtra("photo_list", new ArrayList<>(photos));
        intent.putExtra("select_photo_list", new ArrayList<>(selectPhotos == null ? new ArrayList<PhotoInfo>() : selectPhotos));
        intent.putExtra("position", position);
        intent.putExtra("is_original", isOriginal);
        intent.putExtra("multi_select_max", maxCount);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        photos = (ArrayList<PhotoInfo>) getIntent().getSerializableExtra("photo_list");
        ArrayList<PhotoInfo> chosen = (ArrayList<PhotoInfo>) getIntent().getSerializableExtra("select_photo_list");
        maxCount = getIntent().getIntExtra("multi_select_max", 9);
        // the extras are copies: a chosen photo is matched to its page by its id and paths
        for (PhotoInfo c : chosen) {
            int i = indexOf(c);
            if (i >= 0) {
                selected.add(photos.get(i));
            }
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        pager = new ViewPager(this);
        pager.setAdapter(new PhotoPagerAdapter());
        root.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(this);
        check = new CheckBox(this);
        check.setText("选择");
        bar.addView(check, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        done = new Button(this);
        bar.addView(done);
        root.addView(bar);
        setContentView(root);

        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
        check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                toggle(isChecked);
            }
        });
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithSelection();
            }
        });
        int position = Math.max(0, Math.min(getIntent().getIntExtra("position", 0), photos.size() - 1));
        pager.setCurrentItem(position, false);
        showPage(position);
    }

    private int indexOf(PhotoInfo p) {
        for (int i = 0; i < photos.size(); i++) {
            PhotoInfo q = photos.get(i);
            if (q.getImageId() == p.getImageId() && same(q.getAbsolutePath(), p.getAbsolutePath())
                    && same(q.getFilePath(), p.getFilePath())) {
                return i;
            }
        }
        return -1;
    }

    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    private void showPage(int position) {
        setTitle((position + 1) + "/" + photos.size());
        check.setChecked(!photos.isEmpty() && selected.contains(photos.get(position)));
        done.setText("完成(" + selected.size() + ")");
    }

    private void toggle(boolean isChecked) {
        if (photos.isEmpty()) {
            return;
        }
        PhotoInfo p = photos.get(pager.getCurrentItem());
        if (isChecked && !selected.contains(p)) {
            if (selected.size() >= maxCount) {
                Toast.makeText(this, "最多选择" + maxCount + "张", Toast.LENGTH_SHORT).show();
                check.setChecked(false);
                return;
            }
            selected.add(p);
        } else if (!isChecked) {
            selected.remove(p);
        }
        p.setChoose(isChecked);
        done.setText("完成(" + selected.size() + ")");
    }

    private void finishWithSelection() {
        setResult(RESULT_OK, new Intent().putExtra("photo_list", new ArrayList<>(selected)));
        finish();
    }

    @Override
    public void onBackPressed() {
        finishWithSelection();
    }

    private class PhotoPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView image = new ImageView(PickerAlbumPreviewActivity.this);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            PhotoInfo p = photos.get(position);
            String path = p.getAbsolutePath();
            if (path != null && new File(path).isFile()) {
                image.setImageBitmap(decode(path, getResources().getDisplayMetrics().widthPixels));
            } else if (p.getFilePath() != null && ImageLoader.getInstance().isInited()) {
                ImageLoader.getInstance().displayImage(p.getFilePath(), image);
            }
            container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    private static Bitmap decode(String path, int width) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        o.inSampleSize = 1;
        while (width > 0 && o.outWidth / (o.inSampleSize * 2) >= width) {
            o.inSampleSize *= 2;
        }
        o.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, o);
    }
}
