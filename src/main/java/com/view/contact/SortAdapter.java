/*
 * Binds phone contacts to rows with a letter header, name, number, a status label and a pick box,
 * reusing inflated rows through a view holder. Picks live in selectedModels, which the screen adds
 * to and removes from and reads back through getSelectedTel; getView only reflects them. Section
 * lookups use the first character of each contact's sort letters, and getView compares the two
 * SectionIndexer methods to decide which rows open a new letter group, so the list must already be
 * sorted by those letters.
 */
package com.view.contact;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.lanlevio.youneed.R;
import com.lanlevio.youneed.contact.bean.Person;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Phone contacts grouped by letter, for picking people to invite. Contacts already on the platform
 * (registeredTels) or already friends (friendTels) are marked and can't be picked.
 */
public class SortAdapter extends BaseAdapter implements SectionIndexer {

    private final Context context;
    /**
     * Replaced whole by updateListView; getCount treats null as empty, but getView and the section
     * methods read it directly.
     */
    private List<Person> persons;
    private final List<String> registeredTels;
    private final List<String> friendTels;
    /**
     * Membership follows Person's equals and hashCode, so adding the same contact twice keeps it
     * once.
     */
    private final HashSet<Person> selectedModels = new HashSet<>();

    public SortAdapter(Context context, List<Person> persons, List<String> registeredTels, List<String> friendTels) {
        this.context = context;
        this.persons = persons;
        this.registeredTels = registeredTels;
        this.friendTels = friendTels;
    }

    public void updateListView(List<Person> persons) {
        this.persons = persons;
        notifyDataSetChanged();
    }

    public void addSeletedModel(Person person) {
        selectedModels.add(person);
    }

    public void removeSeletedModel(Person person) {
        selectedModels.remove(person);
    }

    /** Phone numbers of the picked contacts. */
    public List<String> getSelectedTel() {
        // Order follows HashSet iteration, not list order or pick order.
        List<String> tels = new ArrayList<>();
        for (Person p : selectedModels) {
            tels.add(p.getTel());
        }
        return tels;
    }

    @Override
    public int getCount() {
        return persons == null ? 0 : persons.size();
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
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.contact_sort_new_item, parent, false);
            holder = new ViewHolder();
            holder.catalog = (TextView) view.findViewById(R.id.catalog);
            holder.title = (TextView) view.findViewById(R.id.title);
            holder.tel = (TextView) view.findViewById(R.id.tel);
            holder.state = (TextView) view.findViewById(R.id.tv_invite);
            holder.isChecked = (CheckBox) view.findViewById(R.id.isChecked);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        Person person = persons.get(position);
        // A row shows the header only when it is the first row whose leading character matches its
        // own; with rows "A", "A", "B", rows 0 and 2 get headers.
        if (position == getPositionForSection(getSectionForPosition(position))) {
            holder.catalog.setVisibility(View.VISIBLE);
            holder.catalog.setText(person.getSortLetters());
        } else {
            holder.catalog.setVisibility(View.GONE);
        }
        holder.title.setText(person.getRealname());
        holder.tel.setText(person.getTel());
        // When a number is in both lists the friend label wins; either status disables the pick
        // box.
        boolean friend = friendTels != null && friendTels.contains(person.getTel());
        boolean registered = registeredTels != null && registeredTels.contains(person.getTel());
        holder.state.setText(friend ? "已添加" : registered ? "已注册" : "");
        holder.state.setVisibility(friend || registered ? View.VISIBLE : View.GONE);
        holder.isChecked.setEnabled(!friend && !registered);
        holder.isChecked.setChecked(selectedModels.contains(person));
        // the row's click (in the screen) toggles the pick
        holder.isChecked.setClickable(false);
        // Non-focusable too, so the box does not take focus from the row and the list still
        // delivers its item click.
        holder.isChecked.setFocusable(false);
        return view;
    }

    static class ViewHolder {
        TextView catalog;
        TextView title;
        TextView tel;
        TextView state;
        CheckBox isChecked;
    }

    @Override
    public int getSectionForPosition(int position) {
        String letters = persons.get(position).getSortLetters();
        // The section is the character code of the first letter, with '#' for a missing or empty
        // value.
        return letters == null || letters.isEmpty() ? '#' : letters.charAt(0);
    }

    @Override
    public int getPositionForSection(int section) {
        // Linear scan from the top, so the first match is the group's first row; -1 when no row
        // starts with that character.
        for (int i = 0; i < getCount(); i++) {
            String s = persons.get(i).getSortLetters();
            if (s != null && !s.isEmpty() && s.toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Object[] getSections() {
        return null;
    }
}
