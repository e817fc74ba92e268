/*
 * Adapts a list of File beans to plain grid cells for an AdapterView. getView reuses a cell
 * through the ViewHolder in its tag and clears the old image. It then hides the delete mark, loads
 * the thumbnail or the file URL through GlideLoadUtils, and shows the play mark only when the file
 * type is exactly "mp4".
 */
package com.lanlevio.youneed.app.others.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lanlevio.youneed.R;
import com.lanlevio.youneed.app.others.bean.File;
import com.lanlevio.youneed.common.utils.GlideLoadUtils;

import java.util.List;

/**
 * Attachments of an item as plain grid cells: the thumbnail, with the play mark on videos. Unlike
 * FileItemAdapter, a single attachment is not enlarged.
 */
public class NormalFileItemAdapter extends BaseAdapter {

    private final Context context;
    private final LayoutInflater inflater;
    /**
     * The caller's list is held by reference, so the grid shows later changes to it after
     * notifyDataSetChanged.
     */
    private final List<File> files;

    public NormalFileItemAdapter(Context context, List<File> files) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.files = files;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view asks for no cells and getItem and getView are
        // never reached for it.
        return files == null ? 0 : files.size();
    }

    @Override
    public Object getItem(int position) {
        return files.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // attachToRoot is false because the AdapterView adds the returned view itself;
            // attaching here would make the parent throw.
            convertView = inflater.inflate(R.layout.item_published_grida, parent, false);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
            holder.play = (ImageView) convertView.findViewById(R.id.item_play);
            holder.delete = (ImageView) convertView.findViewById(R.id.iv_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            // A recycled cell still shows the previous file's picture, so it is blanked before the
            // new load starts.
            holder.image.setImageBitmap(null);
        }
        File file = files.get(position);
        // findViewById returns null when the layout lacks the view, so the optional marks are
        // guarded.
        if (holder.delete != null) {
            holder.delete.setVisibility(View.GONE);
        }
        // The match is exact and case-sensitive, so "MP4" or a null type counts as a picture.
        boolean video = "mp4".equals(file.getFiletype());
        // a thumbnail when the server made one, else the file itself
        Object src = file.getSmall_thumbnail() != null && file.getSmall_thumbnail().length() > 0
                ? file.getSmall_thumbnail() : file.getUrl();
        GlideLoadUtils.getInstance().glideLoad(context, src, holder.image);
        if (holder.play != null) {
            holder.play.setVisibility(video ? View.VISIBLE : View.GONE);
        }
        return convertView;
    }

    static class ViewHolder {
        ImageView image;
        ImageView play;
        ImageView delete;
    }
}
