/*
 * Backs an alphabetically grouped phone-contact list, showing each contact as a friend, as an app
 * user who can be added, or as someone to invite by SMS. The caller supplies the Person list and
 * two phone-number lists. getView checks each contact's number against those lists and, by the
 * MobileContactType, picks which add, added, invite and status widgets appear. Section headers
 * come from pairing getSectionForPosition with getPositionForSection, so a letter's header appears
 * on the first row carrying that letter. Selection can be read from each Person's select flag or
 * from a separate list kept by add/remove calls.
 */
package com.lanlevio.youneed.contact.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.umeng.onlineconfig.OnlineConfigAgent;
import com.view.CircleImageView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.utils.GlideLoadUtils;
import com.lanlevio.youneed.constants.Constant;
import com.lanlevio.youneed.contact.activity.AddFriendsFinishActivity;
import com.view.contact.SortModel;
import com.lanlevio.youneed.contact.bean.Person;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MobileContactAdapter extends BaseAdapter implements SectionIndexer {
    /**
     * Holds the caller's list itself; updateListView swaps the reference rather than copying into
     * it.
     */
    private List<Person> contacts = null;
    private Context context;
    /**
     * Read once in the constructor and used for every later invite SMS.
     */
    private String shareText;
    private MobileContactType contactType;
    /**
     * Kept only through addSeletedModel/removeSeletedModel; the getSelected* scans below read
     * Person flags instead and never touch this list.
     */
    private List<Person> selectedModels = new ArrayList<>();
    /**
     * Numbers of contacts who use the app. A number found here gets add or added controls instead
     * of an invite.
     */
    private List<String> userTels = new ArrayList<>();
    /**
     * Numbers already befriended, consulted only when the number is also in userTels.
     */
    private List<String> friendTels = new ArrayList<>();
    private MobileContactAdapter self = this;

    public enum MobileContactType {
        TYPE_SHOW_ADD_FRIEND,
        TYPE_HIDE_ADD_FRIEND
    }

    public MobileContactAdapter(Context context, List<Person> persons, List<String> userTels, List<String> friendTels, MobileContactType contactType) {
        this.context = context;
        this.contacts = persons;
        this.contactType = contactType;

        // The lists passed in are stored as given, so later changes the caller makes to them show
        // on the next redraw.
        this.userTels = userTels;
        this.friendTels = friendTels;

        // The online config is refreshed before the share text is read. The string may still be
        // empty, in which case SmsClickListener uses its built-in text.
        OnlineConfigAgent.getInstance().updateOnlineConfig(context);
        shareText = OnlineConfigAgent.getInstance().getConfigParams(context, "android-share-frends");
    }

    public void updateListView(List<Person> persons) {
        this.contacts = persons;
        notifyDataSetChanged();
    }

    public int getCount() {
        return this.contacts.size();
    }

    public Object getItem(int position) {
        return contacts.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Scans the whole current list for Person select flags and collects their numbers in list
     * order, for example rows 2 and 5 flagged give two numbers.
     */
    public List<String> getSelectedTel() {
        List<String> tels = new ArrayList<>();
        for (int i = 0; i < contacts.size(); i++) {
            if (contacts.get(i).isSelect()) {
                tels.add(contacts.get(i).getTel());
            }
        }
        return tels;
    }

    public List<Person> getSelectedSortModel() {
        List<Person> mList = new ArrayList<>();
        for (int i = 0; i < contacts.size(); i++) {
            if (contacts.get(i).isSelect()) {
                mList.add(contacts.get(i));
            }
        }
        return mList;
    }

    public List<Person> getSelectedModels() {
        return selectedModels;
    }

    public void addSeletedModel(Person person) {
        selectedModels.add(person);
    }

    public void removeSeletedModel(Person person) {
        selectedModels.remove(person);
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        final Person person = contacts.get(position);
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.lv_item_mobile_contactor, null);
            viewHolder.nameLabel = (TextView) convertView.findViewById(R.id.title);
            viewHolder.sectionLabel = (TextView) convertView.findViewById(R.id.catalog);
            viewHolder.telLabel = (TextView) convertView.findViewById(R.id.tel);
            viewHolder.appNameLabel = (TextView) convertView.findViewById(R.id.tv_ttjd_name);
            viewHolder.addFriendButton = (TextView) convertView.findViewById(R.id.tv_add_friends);
            viewHolder.alreadyAddedLabel = (TextView) convertView.findViewById(R.id.tv_already_add_friends);
            viewHolder.inviteButton = (TextView) convertView.findViewById(R.id.tv_invite);
            viewHolder.statusImage = (ImageView) convertView.findViewById(R.id.iv_mobile_contact_status);
            viewHolder.headImage = (CircleImageView) convertView.findViewById(R.id.iv_head);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            // Clears the four text fields on a recycled row. Visibility is not reset here, so
            // every branch below sets the widgets it relies on.
            viewHolder.clean();
        }
        int section = getSectionForPosition(position);

        // Shows the header only on the group's first row. With sort letters A, A, B, rows 0 and 2
        // show "A" and "B" and row 1 hides its header.
        if (position == getPositionForSection(section)) {
            viewHolder.sectionLabel.setVisibility(View.VISIBLE);
            viewHolder.sectionLabel.setText(person.getSortLetters());
        } else {
            viewHolder.sectionLabel.setVisibility(View.GONE);
        }

        Person person1 = contacts.get(position);
        viewHolder.telLabel.setText(person1.getTel());
        viewHolder.nameLabel.setText(person1.getRealname());

        // A non-zero s_id marks a contact known to the server. Such a row gets the app-name label,
        // a status icon and the stored avatar URL. Any other row gets the invite button and an
        // avatar fetched from the server by real name.
        if (contacts.get(position).getS_id() != 0) {
            viewHolder.nameLabel.setText(contacts.get(position).getRealname());
            viewHolder.appNameLabel.setText("(工建通：" + contacts.get(position).getName() + ")");
            viewHolder.inviteButton.setVisibility(View.GONE);
            viewHolder.statusImage.setVisibility(View.VISIBLE);
            viewHolder.statusImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_stat_notify_msg));

            GlideLoadUtils.getInstance().glideLoad(context, contacts.get(position).getIcon_url(), viewHolder.headImage, 0);
        } else {
            viewHolder.nameLabel.setText(contacts.get(position).getRealname());
            viewHolder.appNameLabel.setText(null);
            viewHolder.inviteButton.setVisibility(View.VISIBLE);
            viewHolder.statusImage.setVisibility(View.GONE);
            viewHolder.inviteButton.setOnClickListener(new SmsClickListener(position));

            GlideLoadUtils.getInstance().glideLoad(context, Constant.BASEURL + "/nsp/sys/get_user_icon_by_name?name=" + contacts.get(position).getRealname(), viewHolder.headImage, 0);
        }

        String tel = person1.getTel();
        // Overrides the visibility set above. Show mode resolves three states: friend shows the
        // added label, user but not friend shows the add button, and anyone else shows the invite
        // button. All four widgets are set in each state.
        switch (contactType) {
            case TYPE_SHOW_ADD_FRIEND:
                if (userTels.contains(tel)) {
                    if (friendTels.contains(tel)) {
                        viewHolder.inviteButton.setVisibility(View.GONE);
                        viewHolder.statusImage.setVisibility(View.GONE);
                        viewHolder.addFriendButton.setVisibility(View.GONE);
                        viewHolder.alreadyAddedLabel.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.inviteButton.setVisibility(View.GONE);
                        viewHolder.statusImage.setVisibility(View.GONE);
                        viewHolder.addFriendButton.setVisibility(View.VISIBLE);
                        viewHolder.alreadyAddedLabel.setVisibility(View.GONE);
                    }
                } else {
                    viewHolder.inviteButton.setVisibility(View.VISIBLE);
                    viewHolder.statusImage.setVisibility(View.GONE);
                    viewHolder.addFriendButton.setVisibility(View.GONE);
                    viewHolder.alreadyAddedLabel.setVisibility(View.GONE);
                }
                break;
            case TYPE_HIDE_ADD_FRIEND:
                // Hide mode only swaps the status icon: the friend icon for friends, the message
                // icon for other users, and no icon for non-users.
                if (userTels.contains(tel)) {
                    if (friendTels.contains(tel)) {
                        viewHolder.statusImage.setVisibility(View.VISIBLE);
                        viewHolder.addFriendButton.setVisibility(View.GONE);
                        viewHolder.statusImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_friend));
                    } else {
                        viewHolder.statusImage.setVisibility(View.VISIBLE);
                        viewHolder.addFriendButton.setVisibility(View.GONE);
                        viewHolder.statusImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_stat_notify_msg));
                    }
                } else {
                    viewHolder.statusImage.setVisibility(View.GONE);
                }
                break;
        }

        // New listeners are attached on every bind so a recycled view acts on the position it now
        // shows, whether or not the button is visible.
        viewHolder.addFriendButton.setOnClickListener(new AddFriendClickListener(position));
        viewHolder.inviteButton.setOnClickListener(new SmsClickListener(position));
        return convertView;
    }

    public final class ViewHolder {
        TextView sectionLabel;
        TextView nameLabel;
        TextView telLabel;
        TextView appNameLabel;

        TextView alreadyAddedLabel;
        TextView addFriendButton;
        TextView inviteButton;
        CircleImageView headImage;
        ImageView statusImage;

        public void clean() {
            sectionLabel.setText(null);
            nameLabel.setText(null);
            telLabel.setText(null);
            appNameLabel.setText(null);
        }
    }

    public int getSectionForPosition(int position) {
        // Returns the raw first character as an int, so the sort letters must not be empty.
        return contacts.get(position).getSortLetters().charAt(0);
    }

    /**
     * Linear scan that compares the uppercased first character. Each getView call therefore walks
     * the list up to the group start. It returns -1 when no row matches, which leaves the header
     * hidden.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = contacts.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

    private void sendSms(String tel, String content) {
        // The smsto: URI together with the sms_body extra opens a messaging app addressed to the
        // number with the text prefilled.
        Uri smsToUri = Uri.parse("smsto:" + tel);
        Intent intent = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);
        intent.putExtra("sms_body", content);
        context.startActivity(intent);
    }

    private class AddFriendClickListener implements View.OnClickListener {

        private int position;

        public AddFriendClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(context, AddFriendsFinishActivity.class);
            Bundle bundle = new Bundle();

            // Tells the request screen that the target is identified by phone number.
            bundle.putSerializable("Type", AddFriendsFinishActivity.RequestType.TYPE_TEL);
            // The request screen reads a SortModel: the person's id and number.
            SortModel model = new SortModel();
            model.setS_id(contacts.get(position).getS_id());
            model.setTel(contacts.get(position).getTel());
            bundle.putSerializable("SortModel", model);
            intent.putExtras(bundle);

            context.startActivity(intent);
        }
    }

    private class SmsClickListener implements View.OnClickListener {

        private int position;

        public SmsClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // Falls back to the built-in invite text when no online share text is configured
            sendSms(contacts.get(position).getTel(), (TextUtils.isEmpty(shareText)) ? "工建通，工程项目管理协作工具创导者。赋能项目管理，让工程建设更美好，建设更美好的世界。移动互联时代，工程人手机里必装的工程微信。官方网址：www.gongjiantong.example" : shareText);
        }
    }

    @Override
    public Object[] getSections() {
        return null;
    }
}
