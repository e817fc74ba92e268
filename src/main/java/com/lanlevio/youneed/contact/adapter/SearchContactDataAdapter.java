/*
 * Binds a mixed search result list of people and groups into rows, choosing the row layout by
 * whether an entry has a hxusername. getView asks getItemViewType for each position and for the
 * one before it, so a section label and divider can appear where one run of a type starts. Person
 * rows show avatar, name and an age line with a sex icon. Group rows show the group name, the
 * group icon and the optional typeBai text in the age slot. The list given to the constructor is
 * stored as is, so callers that change it must refresh the adapter.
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

public class SearchContactDataAdapter extends BaseAdapter {
    /**
     * Row type values returned by getItemViewType; each must stay in the range 0 to
     * getViewTypeCount() - 1, or the list cannot recycle rows by type.
     */
    public final static int TYPE_geren = 0;
    public final static int TYPE_qun   = 1;
    /**
     * Sex icons are loaded once in the constructor and shared by every person row.
     */
    private Drawable        girlDrawable;

    private Drawable        boyDrawable;

    private List<contactnameinfor> contacts;

    private final Activity          activity;
    protected final HashMap<String, Integer> indexes = new HashMap<>();
    /**
     * Text written into the age slot of every group row; while it is null that slot is not written
     * at all, so it keeps what the layout or a recycled row already held.
     */
    private String typeBai;

    public void setTypeBai(String typeBai) {
        this.typeBai = typeBai;
    }

    public SearchContactDataAdapter(Activity activity, List<contactnameinfor> filtered) {
        this.activity = activity;
        this.contacts = filtered;
        boyDrawable = activity.getResources().getDrawable(R.drawable.boy);
        girlDrawable = activity.getResources().getDrawable(R.drawable.girl);
        // Bounds are set to the minimum size because setCompoundDrawables draws a drawable with
        // its existing bounds, unlike the WithIntrinsicBounds variant.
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

    @Override
    public int getItemViewType(int position) {
        // An entry with a null hxusername counts as a group and any other counts as a person; for
        // example, an entry with hxusername "abc" gives TYPE_geren (0).
        return contacts.get(position).getHxusername() ==null? TYPE_qun:TYPE_geren;
    }


    @Override
    public int getViewTypeCount() {
        // The list keeps one recycle pool per view type; getItemViewType only returns 0 or 1, both
        // below this count, so convertView always comes from a row inflated for the same type.
        return 3;
    }

    /**
     * convertView is only handed back for the same view type, so casting its tag to ItemHolder in
     * each branch matches the layout inflated in that branch.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        switch (type) {
            case TYPE_geren:
                ItemHolder holder;
                if (convertView == null) {
                    convertView = LayoutInflater.from(activity).inflate(R.layout.searchcontactdata_item, null);
                    holder = new ItemHolder();
                    holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
                    holder.ageView = (TextView) convertView.findViewById(R.id.tv_age);
                    holder.divider = convertView.findViewById(R.id.xian);
                    holder.headerLabel = (TextView) convertView.findViewById(R.id.lianxiren);
                    holder.headView = (CircleImageView) convertView.findViewById(R.id.iv_head);
                    convertView.setTag(holder);
                } else {
                    holder = (ItemHolder) convertView.getTag();
                    // reset clears the old avatar and name first, because the name below is only
                    // written when the new entry has a realname.
                    holder.reset();
                }
                GlideLoadUtils.getInstance().glideLoad(activity, contacts.get(position).getIcon_url(), holder.headView);
                // Example for people, people, groups: position 0 shows the label, position 1 hides
                // it, and the first group row shows its own label because the row before it is a
                // person.
                if (position == 0) {
                    holder.headerLabel.setVisibility(View.VISIBLE);
                    holder.divider.setVisibility(View.VISIBLE);
                } else {
                    if ((position - 1 >= 0) && getItemViewType(position - 1) != getItemViewType(position)) {
                        holder.headerLabel.setVisibility(View.VISIBLE);
                        holder.divider.setVisibility(View.VISIBLE);
                    } else {
                        holder.headerLabel.setVisibility(View.GONE);
                    }
                }
                // isSex true selects the girl icon and false selects the boy icon.
                if (contacts.get(position).isSex()) {
                    holder.ageView.setCompoundDrawables(girlDrawable, null, null, null);
                } else {
                    holder.ageView.setCompoundDrawables(boyDrawable, null, null, null);
                }
                // Age 30 is shown as " 30岁", with a leading space that separates the text from the
                // icon.
                holder.ageView.setText(" " + contacts.get(position).getAge() + "岁");
                if (!TextUtils.isEmpty(contacts.get(position).getRealname())) {
                    holder.nameView.setText(contacts.get(position).getRealname());
                }
                break;
            case TYPE_qun:
                ItemHolder holders;
                if (convertView == null) {
                    convertView = LayoutInflater.from(activity).inflate(R.layout.searchcontactdataqun_item, null);
                    holders = new ItemHolder();
                    holders.nameView = (TextView) convertView.findViewById(R.id.tv_name);
                    holders.ageView = (TextView) convertView.findViewById(R.id.tv_age);
                    holders.divider = convertView.findViewById(R.id.xian);
                    holders.headerLabel = (TextView) convertView.findViewById(R.id.lianxiren);
                    // groupDivider exists only in the group layout; person holders leave it null,
                    // and only the group branch touches it.
                    holders.groupDivider = convertView.findViewById(R.id.dv);
                    holders.headView = (CircleImageView) convertView.findViewById(R.id.iv_head);
                    convertView.setTag(holders);
                } else {
                    holders = (ItemHolder) convertView.getTag();
                    holders.reset();
                }
                if (!TextUtils.isEmpty(contacts.get(position).getName())) {
                    holders.nameView.setText(contacts.get(position).getName());
                }
                GlideLoadUtils.getInstance().glideLoad(activity, contacts.get(position).getGroup_icon_url(), holders.headView);
                // Group rows have no position 0 case: the label appears only when the row before
                // is a person, so a group at the top of the list shows no label.
                if ((position - 1 >= 0) && getItemViewType(position - 1) != getItemViewType(position)) {
                    holders.headerLabel.setVisibility(View.VISIBLE);
                    holders.groupDivider.setVisibility(View.VISIBLE);
                    holders.divider.setVisibility(View.VISIBLE);
                } else {
                    holders.headerLabel.setVisibility(View.GONE);
                    holders.divider.setVisibility(View.GONE);
                    holders.groupDivider.setVisibility(View.GONE);
                }
                // Removes any compound icon so a group row never shows a sex icon.
                holders.ageView.setCompoundDrawables(null, null, null, null);
                if (typeBai != null) {
                    holders.ageView.setText(typeBai);
                }
                break;


            default:
                break;
        }
        return convertView;
    }

    class ItemHolder {
        CircleImageView headView;
        TextView        nameView;
        TextView        ageView;
        TextView        headerLabel;
        View            divider, groupDivider;

        /**
         * Only the avatar and name are cleared; the other views keep the previous row's state
         * until getView rewrites them.
         */
        void reset() {
            headView.setImageBitmap(null);
            nameView.setText(null);
        }
    }
}
