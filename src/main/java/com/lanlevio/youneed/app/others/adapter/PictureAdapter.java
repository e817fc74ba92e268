/*
 * Builds the grid of picked photos from a PhotoInfo list, with an optional add cell at the end.
 * getCount and getView both decide from photoCount and showsAddCell, so the position equal to
 * photoCount() is always the add cell when one is shown. Each photo cell loads its local file
 * through GlideLoadUtils and marks ".mp4" paths with the play icon. It also wires the delete mark
 * to the listener with the photo and position of that bind.
 */
package com.lanlevio.youneed.app.others.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.utils.GlideLoadUtils;
import com.netease.nim.uikit.common.media.picker.model.PhotoInfo;

import java.io.File;
import java.util.List;

/**
 * Grid of the pictures (or the one video) picked for a new item. Editable grids (type other
 * than 0) put a delete mark on each cell, which goes to ActionListener.delete, and end with the
 * add cell until picCounts is reached; type 0 only shows them.
 */
public class PictureAdapter extends BaseAdapter {

    public interface ActionListener {
        void delete(PhotoInfo photoInfo, int position);
    }

    private final Activity context;
    private final LayoutInflater inflater;
    /** 0 = local pictures (the only source the editors use) */
    private final int flag;
    private final List<PhotoInfo> photos;
    private final int picCounts;
    private final int type;
    private final ActionListener listener;

    public PictureAdapter(Activity context, int flag, List<PhotoInfo> photos, int picCounts, int type,
                          ActionListener listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.flag = flag;
        this.photos = photos;
        this.picCounts = picCounts;
        this.type = type;
        this.listener = listener;
    }

    /**
     * A null list counts as zero photos, so the grid still shows the add cell when the other
     * conditions allow.
     */
    private int photoCount() {
        return photos == null ? 0 : photos.size();
    }

    /** A video fills the grid on its own. */
    private boolean hasVideo() {
        // The test lowercases each path, so "CLIP.MP4" counts as a video, while a null path never
        // does; the whole list is scanned on each call.
        for (int i = 0; i < photoCount(); i++) {
            String p = photos.get(i).getAbsolutePath();
            if (p != null && p.toLowerCase().endsWith(".mp4")) {
                return true;
            }
        }
        return false;
    }

    private boolean showsAddCell() {
        // Example: type 1, picCounts 9 and 3 pictures gives an add cell and a count of 4. With 9
        // pictures, or any video in the list, there is no add cell, and type 0 never has one.
        return type != 0 && photoCount() < picCounts && !hasVideo();
    }

    @Override
    public int getCount() {
        return photoCount() + (showsAddCell() ? 1 : 0);
    }

    @Override
    public Object getItem(int position) {
        // The add cell has no PhotoInfo, so getItem returns null there and callers must check for
        // it.
        return position < photoCount() ? photos.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_published_grida, parent, false);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
            holder.play = (ImageView) convertView.findViewById(R.id.item_play);
            holder.delete = (ImageView) convertView.findViewById(R.id.iv_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            holder.image.setImageBitmap(null);
        }
        // The add cell hides both marks because a recycled photo cell would otherwise keep its
        // play or delete icon.
        if (position >= photoCount()) {
            holder.image.setImageResource(R.drawable.icon_add_pic_unfocused);
            setVisible(holder.play, false);
            setVisible(holder.delete, false);
            return convertView;
        }
        final PhotoInfo photo = photos.get(position);
        String path = photo.getAbsolutePath();
        // A File is built from the absolute path when there is one; otherwise the PhotoInfo's file
        // path is passed to the loader as it is.
        GlideLoadUtils.getInstance().glideLoad(context, path != null ? new File(path) : photo.getFilePath(), holder.image);
        // This uses the same case-insensitive ".mp4" test as hasVideo, so the play mark and the
        // missing add cell agree.
        setVisible(holder.play, path != null && path.toLowerCase().endsWith(".mp4"));
        // The delete mark shows only in editable grids that have a listener.
        setVisible(holder.delete, type != 0 && listener != null);
        if (holder.delete != null) {
            // The click listener is set again on every bind, so a recycled cell reports the photo
            // and position it now shows, not the ones it was first built for.
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.delete(photo, position);
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * The null check lets layouts without the play or delete view pass through without error.
     */
    private static void setVisible(View v, boolean visible) {
        if (v != null) {
            v.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    static class ViewHolder {
        ImageView image;
        ImageView play;
        ImageView delete;
    }
}
