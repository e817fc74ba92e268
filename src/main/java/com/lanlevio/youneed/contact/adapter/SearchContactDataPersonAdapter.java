/*
 * Binds a list of people into search result rows, using the same person layout as the mixed
 * adapter. Each row loads the avatar when an icon url is present, shows the realname or an empty
 * string, and builds an age line with a sex icon. Only the first row shows the section label and
 * divider, so the whole list reads as one section.
 */
package com.lanlevio.youneed.contact.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.view.CircleImageView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.utils.GlideLoadUtils;
import com.lanlevio.youneed.contact.bean.contactnameinfor;

import java.util.HashMap;
import java.util.List;

public class SearchContactDataPersonAdapter extends BaseAdapter {
    private Drawable                        girlDrawable;
    private Drawable                        boyDrawable;
    private List<contactnameinfor> contacts;
    public final static int TYPE_geren = 0;
    public final static int TYPE_qun   = 1;

    private final Activity activity;
    protected final HashMap<String, Integer> indexes = new HashMap<>();

    public SearchContactDataPersonAdapter(Activity activity, List<contactnameinfor> filtered) {
        this.activity = activity;
        this.contacts = filtered;
        // Icons get bounds once here because setCompoundDrawables uses the bounds a drawable
        // already has.
        boyDrawable = activity.getResources().getDrawable(R.drawable.boy);
        girlDrawable = activity.getResources().getDrawable(R.drawable.girl);
        boyDrawable.setBounds(0, 0, boyDrawable.getMinimumWidth(), boyDrawable.getMinimumHeight());
        girlDrawable.setBounds(0, 0, girlDrawable.getMinimumWidth(), girlDrawable.getMinimumHeight());

    }

    public int getCount() {
        return contacts.size();
    }

    public Object getItem(int position) {
        return contacts.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * With a single view type, any convertView passed in was inflated here, so its tag is always a
     * PersonItemHolder.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        PersonItemHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.searchcontactdata_item, null);
            holder = new PersonItemHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.headView = (CircleImageView) convertView.findViewById(R.id.iv_head);
            holder.ageView = (TextView) convertView.findViewById(R.id.tv_age);
            holder.headerLabel = (TextView) convertView.findViewById(R.id.lianxiren);
            holder.divider = convertView.findViewById(R.id.xian);
            convertView.setTag(holder);
        } else {
            holder = (PersonItemHolder) convertView.getTag();
            // Clearing the bitmap matters because the avatar load below is skipped for an empty
            // url, and without it a recycled row would keep the previous person's picture.
            holder.reset();
        }
        if (!TextUtils.isEmpty(contacts.get(position).getIcon_url())) {
            GlideLoadUtils.getInstance().glideLoad(activity, contacts.get(position).getIcon_url(), holder.headView);
        }
        // The name is written in both branches, since reset does not clear it and a recycled row
        // would otherwise keep the old name.
        if (!TextUtils.isEmpty(contacts.get(position).getRealname())) {
            holder.nameView.setText(contacts.get(position).getRealname());
        } else {
            holder.nameView.setText("");
        }

        // isSex true selects the girl icon.
        if (contacts.get(position).isSex()) {
            holder.ageView.setCompoundDrawables(girlDrawable, null, null, null);
        } else {
            holder.ageView.setCompoundDrawables(boyDrawable, null, null, null);
        }
        holder.ageView.setText(" " + contacts.get(position).getAge() + "岁");
        // Both views are set on every bind, so a row recycled from position 0 loses its label when
        // it shows a later position.
        if (position == 0) {
            holder.headerLabel.setVisibility(View.VISIBLE);
            holder.divider.setVisibility(View.VISIBLE);
        } else {
            holder.headerLabel.setVisibility(View.GONE);
            holder.divider.setVisibility(View.GONE);
        }
        return convertView;
    }

    class PersonItemHolder {
        CircleImageView headView;
        TextView        nameView;
        TextView        ageView;
        TextView        headerLabel;
        View            divider;

        /**
         * Clears only the avatar; every other view is rewritten in getView.
         */
        void reset() {
            headView.setImageBitmap(null);
        }
    }
}
