/*
 * Lists document folders one per row, with name, icon, how long ago each was created, and a text
 * marker for folders with new files. getView reuses rows through the holder kept in each row's tag
 * and rewrites every field from the folder at the same position. flag and typeFlag are only stored
 * for callers; nothing in this adapter reads them.
 */
package com.lanlevio.youneed.app.doc;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.utils.GlideLoadUtils;
import com.lanlevio.youneed.common.utils.YUtils;

import java.util.List;

public class AppItemDocGroupSuperListAdapter extends BaseAdapter{
    public final class ViewHolder {

		public ImageView itemImage;
		public TextView itemText;
		public TextView createTimeTv;
        public TextView unread_msg_number;
        public String url;
    }
	
	public Context context;
	List<DoucumentGroup> groups;
	LayoutInflater inflater;
	private int selectedPosition = 0;
    private String typeFlag;
	
	public AppItemDocGroupSuperListAdapter(Context context, List<DoucumentGroup> groups) {
		this.context = context;
		this.groups = groups;
		inflater = LayoutInflater.from(context);
	}

    private String flag;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getTypeFlag() {
        return typeFlag;
    }

    public void setTypeFlag(String typeFlag) {
        this.typeFlag = typeFlag;
    }

    @Override
	public int getCount() {
		// One row per folder, with no extra tiles, so positions and list indexes always match.
		return groups.size();
	}

	@Override
	public DoucumentGroup getItem(int arg0) {
		return groups.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}


	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated with a null parent, so the list applies its own layout params to the row.
			convertView = inflater.inflate(R.layout.lv_item_doc_group_item,
					null);
			holder.itemImage = (ImageView) convertView
					.findViewById(R.id.iv_head);
			holder.itemText = (TextView) convertView
					.findViewById(R.id.tv_name);
			holder.createTimeTv = (TextView) convertView.findViewById(R.id.tv_create_time);
            holder.unread_msg_number = (TextView) convertView
                    .findViewById(R.id.unread_msg_number);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final DoucumentGroup doc = groups.get(position);
		// An empty create time leaves the field blank instead of passing it to the date parser.
		if (!TextUtils.isEmpty(doc.getCreate_time())) {
			holder.createTimeTv.setText(YUtils.getDateAgo(YUtils.stringDateToLong(doc.getCreate_time())));
		} else {
			holder.createTimeTv.setText(null);
		}
		holder.itemText.setText(doc.getName());
        // The same URL skips a reload; a missing URL clears both the image and the cached url, so
        // a later URL always loads.
        if (doc.getIcon_url() != null && doc.getIcon_url().length() > 0) {
            if (!doc.getIcon_url().equals(holder.url)) {
                GlideLoadUtils.getInstance().glideLoad(context, doc.getIcon_url(), holder.itemImage);
                holder.url = doc.getIcon_url();
            }
        } else {
            holder.itemImage.setImageBitmap(null);
            holder.url = null;
        }

        // The marker is a text view that is filled or cleared on every bind, so its visibility
        // stays as the layout sets it.
        if (doc.isHas_new()) {
            holder.unread_msg_number.setText("新文件");
        } else {
            holder.unread_msg_number.setText(null);
        }

		return convertView;
	}
}
