/*
 * Lists friends with alphabet headers and an optional checkbox mode for picking up to maxCount of
 * them. In select mode, getView binds each checkbox from the Person's select flag. A fixed
 * (isUncancle) person is shown as selected but cannot be toggled. Clicks toggle both the Person
 * flag and selectedSet and report the new size to OnPersonChangeListener. setSelect and
 * setMaxCount should be called before the list is drawn, because the cap is checked during binding
 * as well as on each click.
 */
package com.lanlevio.youneed.contact.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.utils.GlideLoadUtils;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.contact.bean.Person;

import java.util.HashSet;
import java.util.List;

public class MyFriendsAdapter extends BaseAdapter {

    private List<Person> persons = null;
    private Activity activity;
    private LayoutInflater inflater;
    private boolean selectMode;
    /**
     * Defaults to 0. With select mode on and no cap set, every unselected row is disabled, since
     * size >= 0 always holds.
     */
    private int maxCount;
    /**
     * Counts only toggles made through this adapter's checkboxes. Persons whose select flag is
     * already true in the data are not added here.
     */
    private HashSet<Person> selectedSet = new HashSet<>();
    private OnPersonChangeListener listener;

    public MyFriendsAdapter(Activity activity, List<Person> persons) {
        this.activity = activity;
        this.persons = persons;

        this.inflater = LayoutInflater.from(activity);
    }

    public int getMaxCount() {
        return maxCount;
    }

    public OnPersonChangeListener getListener() {
        return listener;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public HashSet<Person> getSelectedlist() {
        return selectedSet;
    }

    public void setListener(OnPersonChangeListener listener) {
        this.listener = listener;
    }

    public boolean isSelect() {
        return selectMode;
    }

    public void setSelect(boolean isSelect) {
        this.selectMode = isSelect;
    }

    @Override
    public int getCount() {
        return persons.size();
    }

    @Override
    public Object getItem(int position) {
        return persons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final CheckHolder clickHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_my_friends_item, null);
            clickHolder = new CheckHolder();

            clickHolder.avatar = (ImageView) convertView.findViewById(R.id.iv_head);
            clickHolder.checkBox = (CheckBox) convertView.findViewById(R.id.isChecked);
            clickHolder.nameLabel = (TextView) convertView.findViewById(R.id.tv_name);
            clickHolder.sectionLabel = (TextView) convertView.findViewById(R.id.catalog);

            convertView.setTag(clickHolder);
        } else {
            clickHolder = (CheckHolder) convertView.getTag();
            // Unchecks the recycled box before it is bound to another person.
            clickHolder.reset();
        }
        int section = getSectionForPosition(position);

        if (position == getPositionForSection(section)) {
            clickHolder.sectionLabel.setVisibility(View.VISIBLE);
            clickHolder.sectionLabel.setText(persons.get(position).getSortLetters());
        } else {
            clickHolder.sectionLabel.setVisibility(View.GONE);
        }

        if (selectMode) {
            clickHolder.checkBox.setVisibility(View.VISIBLE);
            // A fixed person gets the selected view state and a disabled box. It is never added to
            // selectedSet, so it does not count toward the cap.
            if (persons.get(position).isUncancle()) {
                clickHolder.checkBox.setSelected(true);
                clickHolder.checkBox.setEnabled(false);
            } else {
                clickHolder.checkBox.setSelected(false);
                clickHolder.checkBox.setEnabled(true);
                clickHolder.checkBox.setChecked(persons.get(position).isSelect());
                // Once the cap is reached, each bound row that is neither fixed nor selected gets
                // a disabled box and a toast.
                if (selectedSet.size() >= maxCount && !persons.get(position).isSelect()) {
                    clickHolder.checkBox.setEnabled(false);
                    YUtils.showToast("已达选择上限");
                } else {
                    if (selectedSet.size() >= maxCount && !persons.get(position).isSelect()) {
                        YUtils.showToast("已达选择上限");
                        clickHolder.checkBox.setEnabled(false);
                    } else {
                        clickHolder.checkBox.setEnabled(true);
                        clickHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The cap is checked again at click time because other rows may
                                // have been selected since this row was bound. For example, with
                                // maxCount 3 and three already selected, an unchecked box is
                                // reverted and the limit toast is shown.
                                boolean realSelect = persons.get(position).isSelect();
                                if (selectedSet.size() >= maxCount && !realSelect) {
                                    YUtils.showToast("已达选择上限");
                                    clickHolder.checkBox.setChecked(false);
                                } else {
                                    persons.get(position).setSelect(!realSelect);
                                    clickHolder.checkBox.setChecked(realSelect ? false : true);
                                    if (realSelect) {
                                        selectedSet.remove(persons.get(position));
                                    } else {
                                        selectedSet.add(persons.get(position));
                                    }
                                    if (listener != null) {
                                        listener.onChanged(selectedSet.size());
                                    }
                                }
                            }
                        });
                    }
                }
            }
        } else {
            clickHolder.checkBox.setVisibility(View.GONE);
        }

        clickHolder.nameLabel.setText(persons.get(position).getRealname());
        GlideLoadUtils.getInstance().glideLoad(activity, persons.get(position).getIcon_url(), clickHolder.avatar);
        return convertView;
    }

    public void updateListView(List<Person> persons) {
        this.persons = persons;
        notifyDataSetChanged();
    }

    public int getSectionForPosition(int position) {
        return persons.get(position).getSortLetters().charAt(0);
    }

    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = persons.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

    private class CheckHolder {
        private ImageView avatar;
        private TextView sectionLabel;
        private TextView nameLabel;
        private CheckBox checkBox;

        void reset() {
            checkBox.setChecked(false);
        }
    }

    public interface OnPersonChangeListener {
        void onChanged(int count);
    }
}
