/*
 * Binds a list of Person objects to contact rows in a letter-sectioned list. Each row has a
 * checkbox for multi-selection up to maxSelection, and rows whose s_id is 0 also get an invite
 * button that opens the SMS composer. Selection is held in two places: each Person's select flag
 * and the selectedModels set. The click handler keeps these in step and reports the set's size to
 * OnPersonChangeListener after every change. updateListView swaps the list, after which
 * notifyDataSetChanged adds every already-flagged person back into the set.
 */
package com.view.contact;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.view.CircleImageView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.utils.GlideLoadUtils;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.constants.Constant;
import com.lanlevio.youneed.contact.bean.Person;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class SortContactAdapter extends BaseAdapter implements SectionIndexer {
    private List<Person> persons = null;
    public static HashMap<Integer, Boolean> isSelectedMap = new HashMap<Integer, Boolean>();
    /**
     * People counted toward the limit. Because it is a HashSet, Persons that are equal by their
     * equals and hashCode are held once. It is filled by the click handler, notifyDataSetChanged
     * and addSeletedModel.
     */
    private HashSet<Person> selectedModels = new HashSet<Person>();
    private Context context;
    private List<String> sections = new ArrayList<String>();
    private List<String> catalogs = new ArrayList<String>();
    private int maxSelection = 0;
    private SortContactAdapter adapter = this;
    /**
     * Receives the selection set's size after each change.
     */
    private OnPersonChangeListener listener;

    public SortContactAdapter(Context context, List<Person> persons, List<String> sections, List<String> catalogs, int maxSelection, OnPersonChangeListener listener) {
        this.context = context;
        this.persons = persons;
        this.maxSelection = maxSelection;
        this.sections = sections;
        this.catalogs = catalogs;
        this.listener = listener;
    }

    /**
     * Replaces the backing list and rebinds. The selection set is not cleared, so people selected
     * before stay counted alongside any flagged people in the new list.
     */
    public void updateListView(List<Person> persons) {
        this.persons = persons;
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        // Runs super first so rows rebind. The loop then only adds flagged people to the set and
        // never removes any, and reports the resulting size.
        super.notifyDataSetChanged();
        if(persons != null) {
            for (Person person : persons) {
                if(person.isSelect()) {
                    selectedModels.add(person);
                }
            }
            listener.onChanged(selectedModels.size());
        }
    }

    public int getCount() {
        return this.persons.size();
    }

    public Object getItem(int position) {
        return persons.get(position);
    }

    /**
     * The position doubles as the row id, so ids are not stable when the list changes.
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * Built from each Person's select flag in list order, not from selectedModels. Uncancelable
     * rows are included only when their flag is set.
     */
    public List<String> getSelectedTel(){
        List<String> selectedTel = new ArrayList<>();
        for(int i = 0; i < persons.size(); i++){
                if(persons.get(i).isSelect())
                    selectedTel.add(persons.get(i).getTel());
        }
        return selectedTel;
    }

    /**
     * Returns the live set itself, so callers that change it change the adapter's count.
     */
    public HashSet<Person> getSelectedModels() {
        return selectedModels;
    }

    /**
     * Changes only the set. The Person's select flag is untouched and the listener is not told.
     */
    public void addSeletedModel(Person person) {
        selectedModels.add(person);
    }

    public void removeSeletedModel(Person person) {
        selectedModels.remove(person);
    }
    /**
     * Recycles row views through ViewHolder, then sets header visibility, text, icon, and the
     * checkbox state and handler for the person at position.
     */
    public View getView(final int position, View view, ViewGroup arg2) {
        ViewHolder viewHolder = null;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(
                    R.layout.contact_sort_new_item, null);
            viewHolder.title = (TextView) view.findViewById(R.id.title);
            viewHolder.tel = (TextView) view.findViewById(R.id.tel);
            viewHolder.catalog = (TextView) view.findViewById(R.id.catalog);
            viewHolder.invite = (TextView) view.findViewById(R.id.tv_invite);
            viewHolder.platformNameText = (TextView) view.findViewById(R.id.tv_ttjd_name);
            viewHolder.isChecked = (CheckBox) view.findViewById(R.id.isChecked);
            viewHolder.headIcon = (CircleImageView) view.findViewById(R.id.iv_head);
            viewHolder.selectedIcon = (ImageView) view.findViewById(R.id.iv_selected);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)view.getTag();
            // A recycled row still shows the previous person's text, image and check state until
            // clean resets them.
            viewHolder.clean();
        }
        // 根据position获取分类的首字母的Char ascii值
        int section = getSectionForPosition(position);
        // 如果当前位置等于该分类首字母的Char的位置 ， 则认为是第一次出现
        if (position == getPositionForSection(section)) {
            // The header appears only on the first row of each letter: with sort letters A, A, B,
            // positions 0 and 2 show it and position 1 hides it.
            viewHolder.catalog.setVisibility(View.VISIBLE);
            viewHolder.catalog.setText(persons.get(position).getSortLetters());
        } else {
            viewHolder.catalog.setVisibility(View.GONE);
        }
        viewHolder.tel.setText(persons.get(position).getTel());
        // With a non-zero s_id, the row shows name as the title with realname in the platform
        // label, hides the invite button and loads the icon from icon_url.
        if (persons.get(position).getS_id() != 0) {
            viewHolder.title.setText(persons.get(position).getName());
            viewHolder.platformNameText.setText("(示例应用：" + persons.get(position).getRealname() + ")");
            viewHolder.invite.setVisibility(View.GONE);
            GlideLoadUtils.getInstance().glideLoad(context,persons.get(position).getIcon_url(),viewHolder.headIcon,0);
        }
         else {
            // With s_id 0, realname is the title and the head icon is requested from the server
            // endpoint by that name.
            viewHolder.title.setText(persons.get(position).getRealname());
            viewHolder.platformNameText.setText(null);
            viewHolder.invite.setVisibility(View.VISIBLE);
            // The listener keeps this position and reads the phone number from persons when
            // tapped.
            viewHolder.invite.setOnClickListener(new SmsClickListener(position));
            GlideLoadUtils.getInstance().glideLoad(context,Constant.BASEURL+"/nsp/sys/get_user_icon_by_name?name="+persons.get(position).getRealname(),viewHolder.headIcon,0);
        }

        // An uncancelable person is shown through the view's selected state and disabled, and no
        // click handler is set in this branch.
        if(persons.get(position).isUncancle())
        {
            viewHolder.isChecked.setSelected(true);
            viewHolder.isChecked.setEnabled(false);
        }else {
            viewHolder.isChecked.setSelected(false);
            viewHolder.isChecked.setEnabled(true);
            // The check state comes from the Person flag, not from selectedModels.
            viewHolder.isChecked.setChecked(persons.get(position).isSelect());
            // Once the set holds maxSelection people, every unselected row is bound disabled and a
            // toast appears on each bind. With maxSelection 0, no row can ever be checked.
            if (selectedModels.size() >= maxSelection && !persons.get(position).isSelect()) {
                viewHolder.isChecked.setEnabled(false);
                YUtils.showToast("已达选择上限");
            } else {
                if (selectedModels.size() >= maxSelection && !persons.get(position).isSelect()) {
                    YUtils.showToast("已达选择上限");
                    viewHolder.isChecked.setEnabled(false);
                } else {
                    viewHolder.isChecked.setEnabled(true);
                    final ViewHolder checkHolder = viewHolder;
                    // The handler re-reads the flag and the set's size at click time, since both
                    // can change after this row was bound.
                    viewHolder.isChecked.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            boolean isSelected = persons.get(position).isSelect();
                            // Example with maxSelection 3 and three people in the set: tapping an
                            // unchecked row shows the toast and unchecks the box again. Tapping a
                            // checked row deselects it and reports 2.
                            if ((selectedModels.size() >= maxSelection) && !isSelected) {
                                YUtils.showToast("已达选择上限");
                                checkHolder.isChecked.setChecked(false);
                            } else {
                                // The flag, the box and the set are updated together, so
                                // getSelectedTel and the reported count match what is shown.
                                persons.get(position).setSelect(!isSelected);
                                checkHolder.isChecked.setChecked(isSelected ? false : true);
                                if (isSelected) {
                                    selectedModels.remove(persons.get(position));
                                } else {
                                    selectedModels.add(persons.get(position));
                                }
                                if (listener != null) {
                                    listener.onChanged(selectedModels.size());
                                }
                            }
                        }
                    });
                }
            }
        }


        return view;
    }

    /**
     * Holds the row's child views, found once at inflate time and stored as the view's tag.
     */
    public final class ViewHolder {
        TextView catalog;
        TextView title;
        TextView invite;
        TextView tel;
        TextView platformNameText;
        public CheckBox isChecked;
        ImageView headIcon;
        ImageView selectedIcon;
        /**
         * Resets the text, head image and check state of a recycled row. Visibility, enabled state
         * and click handlers are not reset here.
         */
        public void clean(){
            catalog.setText(null);
            title.setText(null);
            tel.setText(null);
            headIcon.setImageBitmap(null);
            isChecked.setChecked(false);
        }
    }


    @Override
    public int getSectionForPosition(int position) {
        // Returns the char code of the first sort letter, e.g. 'B' gives 66. Sort letters must be
        // non-empty, or charAt throws.
        return persons.get(position).getSortLetters().charAt(0);
    }

    @Override
    public int getPositionForSection(int section) {
        // Scans linearly for the first person whose upper-cased first sort letter equals section.
        // It returns -1 when no one matches, and no row position equals -1.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = persons.get(i).getSortLetters().toUpperCase();
            if (sortStr.charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    /**
     * Callback carrying the selection set's size after each change.
     */
    public interface OnPersonChangeListener {
        public void onChanged(int selectedCount);
    }

    /**
     * Invite-button handler bound to one row position. The person is looked up when tapped, so the
     * list current at that moment supplies the number.
     */
    private class SmsClickListener implements View.OnClickListener {
        private int position;

        public SmsClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            sendSms(persons.get(position).getTel(), "示例应用，工程项目管理协作工具创导者。赋能项目管理，让工程建设更美好，建设更美好的世界。移动互联时代，工程人手机里必装的工程微信。官方网址：www.sample-app.example");
        }

    }

    /**
     * Nothing is sent here; the user confirms in the SMS app. startActivity throws
     * ActivityNotFoundException when no app handles ACTION_SENDTO for an smsto: URI.
     */
    private void sendSms(String phoneNumber, String message) {
        // 打开短信界面并预填收件人和内容
        Uri uri = Uri.parse("smsto:" + phoneNumber);
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO, uri);
        sendIntent.putExtra("sms_body", message);
        context.startActivity( sendIntent);
    }


}
