/*
 * Binds a list of HX_Group items to rows that show a name, a member count and an avatar. The
 * avatar depends on the member list: a null or empty list shows the app logo, one member shows
 * that icon in the rounded view, and two or more show a composite of up to four icons. A composite
 * is read from a cache file when one exists. Otherwise a background thread builds, saves and posts
 * one, using the tile layout from getBitmapEntitys and a view tag to drop results for rows that
 * were recycled meanwhile.
 */
package com.lanlevio.youneed.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.view.RoundedImageView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.model.HX_Group;
import com.lanlevio.youneed.model.MyBitmapEntity;
import com.lanlevio.youneed.model.UsersEntity;
import com.lanlevio.youneed.utils.BitmapUtil;
import com.lanlevio.youneed.utils.PropertiesUtil;
import com.lanlevio.youneed.utils.SaveBitmap;
import com.lanlevio.youneed.utils.YUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class HxGroupsAdapter extends BaseAdapter {

    private List<HX_Group> data;
    private Activity context;
    /**
     * Tile layout of the latest composite request. Every getView call that builds a composite
     * overwrites it, which is why the worker thread captures its own reference in entityList.
     */
    private List<MyBitmapEntity> mEntityList;

    public HxGroupsAdapter(List<HX_Group> data, Activity context) {
        this.data = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        viewHolder holder;
        if (view == null) {
            holder = new viewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.hx_groups_item, null);

            holder.tvName = (TextView) view.findViewById(R.id.tv_hx_group_name);
            holder.tvNum = (TextView) view.findViewById(R.id.tv_hx_group_num);
            holder.ivIcon = (ImageView) view.findViewById(R.id.iv_hx_group_item);
            holder.ivOneHead = (RoundedImageView) view.findViewById(R.id.iv_hx_group_item_one);

            view.setTag(holder);
        } else {
            holder = (viewHolder) view.getTag();
            // Clearing the tag here makes any worker still running for this view's previous group
            // skip its result.
            holder.clean();
        }

        holder.tvName.setText(data.get(i).getDisplay_name());
        holder.tvNum.setText(data.get(i).getNum() + "人");


        List<UsersEntity> users = new ArrayList<UsersEntity>();
        if (data.get(i).getUsers() == null) {
            holder.ivIcon.setVisibility(View.VISIBLE);
            holder.ivOneHead.setVisibility(View.GONE);
            holder.ivIcon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.ic_logo));
        } else {
            users = data.get(i).getUsers();
            if (users != null && users.size() > 0) {
                if (users.size() == 1) {
                    holder.ivIcon.setVisibility(View.GONE);
                    holder.ivOneHead.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(users.get(0).getIcon_url(), holder.ivOneHead);
                } else if (users.size() > 1) {
                    holder.ivIcon.setVisibility(View.VISIBLE);
                    holder.ivOneHead.setVisibility(View.GONE);

                    // Tiles are capped at four: six members give g = 4 and use the layout stored
                    // under key "4", while three members give g = 3.
                    int g = 0;
                    if (users.size() >= 4) {
                        g = 4;
                    } else {
                        g = users.size();
                    }
                    mEntityList = getBitmapEntitys(g);

                    // size always equals g, and it fixes how many icons feed both the cache name
                    // and the composite.
                    int size = users.size() >= 4 ? 4 : users.size();
                    Bitmap[] bitmaps = new Bitmap[size];

                    // The combined image is cached under a name built from the member icon hashes
                    String temp_image_name = "";
                    for (int b = 0; b < bitmaps.length; b++) {
                        temp_image_name += YUtils.md5(users.get(b).getIcon_url());
                    }


                    // The cache path depends only on the first size icon URLs, so groups with the
                    // same leading members resolve to the same file name.
                    File imagefile = new File(NeedApplication.TTJDPath + File.separator + "files" + File.separator + temp_image_name);
                    if (imagefile.exists()) {
                        // This branch leaves the tag null (default or cleared by clean), so a
                        // worker started earlier for this view will not overwrite the cached
                        // image.
                        ImageLoader.getInstance().displayImage("file://" + NeedApplication.TTJDPath + File.separator + "files" + File.separator + temp_image_name, holder.ivIcon);
                    } else {
                        // The icons are downloaded off the UI thread. The combined image is shown
                        // only if the row still stands for the same icons when it is ready.
                        final List<UsersEntity> tileUsers = users;
                        final List<MyBitmapEntity> entityList = this.mEntityList;
                        final String imageName = temp_image_name;
                        // The tag is the token the UI callback compares against; a later bind of
                        // this view either clears it or replaces it.
                        holder.ivIcon.setTag(imageName);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                for (int a = 0; a < bitmaps.length; a++) {
                                    // loadImageSync blocks on network or disk, which is why this
                                    // loop runs on the worker. Each thumbnail is cropped to its
                                    // tile's width and height from entityList, so that list needs
                                    // at least as many entries as bitmaps.
                                    bitmaps[a] = ThumbnailUtils.extractThumbnail(ImageLoader.getInstance().loadImageSync(tileUsers.get(a).getIcon_url()),
                                            (int) entityList.get(a).getWidth(),
                                            (int) entityList.get(a).getHeight());
                                }

                                final Bitmap combineBitmap = BitmapUtil.getCombineBitmaps(entityList, bitmaps);
                                try {
                                    // A failed save is only logged; the composite is still posted
                                    // to the row.
                                    SaveBitmap.saveFile(combineBitmap, imageName);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                context.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (imageName.equals(holder.ivIcon.getTag())) {
                                            holder.ivIcon.setImageBitmap(combineBitmap);
                                        }
                                    }
                                });
                            }
                        }).start();
                    }
                }
            } else {
                // Reached when getUsers returns an empty list; the row falls back to the logo as
                // in the null case.
                holder.ivIcon.setVisibility(View.VISIBLE);
                holder.ivOneHead.setVisibility(View.GONE);
                holder.ivIcon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.ic_logo));
            }
        }

        return view;
    }

    /**
     * Reads the tile positions and sizes for n combined icons from R.raw.data.
     */
    private List<MyBitmapEntity> getBitmapEntitys(int n) {
        // The stored value for key n is a ";"-separated list of tiles, each written as
        // "x,y,width,height". For example, "0,0,50,50;50,0,50,50" yields two entities at x 0 and x
        // 50, each 50 square.
        List<MyBitmapEntity> mList = new LinkedList<MyBitmapEntity>();
        String[] arr1 = PropertiesUtil.readData(context, String.valueOf(n), R.raw.data).split(";");
        for (String s1 : arr1) {
            String[] arr2 = s1.split(",");
            MyBitmapEntity entity = null;
            // Each pass reads fields 0 to 3 of arr2, so a tile with fewer than four
            // comma-separated numbers throws.
            for (int j = 0; j < arr2.length; j++) {
                entity = new MyBitmapEntity();
                entity.setX(Float.valueOf(arr2[0]));
                entity.setY(Float.valueOf(arr2[1]));
                entity.setWidth(Float.valueOf(arr2[2]));
                entity.setHeight(Float.valueOf(arr2[3]));
            }
            mList.add(entity);
        }
        return mList;
    }


    /**
     * Caches the four row views; clean resets them before a recycled row is rebound.
     */
    class viewHolder {
        ImageView ivIcon;
        RoundedImageView ivOneHead;
        TextView tvName;
        TextView tvNum;

        void clean() {
            ivIcon.setTag(null);
            ivIcon.setImageBitmap(null);
            ivOneHead.setImageBitmap(null);
            tvName.setText("");
            tvNum.setText("");
        }
    }
}
