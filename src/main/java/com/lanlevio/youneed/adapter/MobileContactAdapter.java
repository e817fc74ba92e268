/*
 * Shows phone contacts in sorted order under letter headers, and marks each contact by whether its
 * number is in joinedTel and in friendsTel. The MobileContactType given at construction decides
 * the row controls: TYPE_HIDE_ADD_FRIEND changes only a status icon, while TYPE_SHOW_ADD_FRIEND
 * shows one of invite, add or already added. Add opens AddFriendsFinishActivity with the contact,
 * and invite opens an SMS composer with a preset message. Selection can be read from each
 * SortModel's selected flag, or kept separately in selectedlist through the add and remove
 * methods.
 */
package com.lanlevio.youneed.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.view.RoundedImageView;
import com.view.contact.SortModel;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.activity.AddFriendsFinishActivity;
import com.lanlevio.youneed.constant.Convert;

import java.util.ArrayList;
import java.util.List;

/**
 * 手机通讯录adapter
 */

public class MobileContactAdapter extends BaseAdapter implements SectionIndexer {

    /**
     * Chosen once in the constructor and switched on in getView to pick the row controls.
     */
    public enum MobileContactType {
        TYPE_SHOW_ADD_FRIEND, TYPE_HIDE_ADD_FRIEND
    }

    public final class ViewHolder {
        TextView tvLetter;
        TextView tvTitle;
        TextView tel;
        TextView tv_add_friends, tv_already_add_friends;
        TextView tv_invite;
        ImageView ivStatus;
        RoundedImageView rivIconurl;

        /**
         * Clears only the texts; header, status and button visibility are set again in getView.
         */
        public void clean() {
            tvLetter.setText(null);
            tvTitle.setText(null);
            tel.setText(null);
        }
    }

    /**
     * Held by reference. It needs to be sorted by sort letter, because a header shows only at the
     * first index of each letter, so a letter group that appears a second time would get no
     * header.
     */
    private List<SortModel> list = null;
    /**
     * Kept apart from the models' selected flags; only addSeletedModel and removeSeletedModel
     * change it.
     */
    private List<SortModel> selectedlist = new ArrayList<SortModel>();
    private Context mContext;
    private MobileContactType type;
    /**
     * Numbers of registered contacts; membership is an exact string match against
     * SortModel.getTel.
     */
    private List<String> joinedTel = new ArrayList<String>();
    /**
     * Numbers already among the user's friends, also matched by exact string.
     */
    private List<String> friendsTel = new ArrayList<String>();
    private MobileContactAdapter instance = this;

    public MobileContactAdapter(Context mContext, List<SortModel> list,
                                List<String> joinedTels, List<String> friendsArrat,
                                MobileContactType type) {
        // All three lists are stored as given, so later changes the caller makes to them are seen
        // by later getView calls.
        this.mContext = mContext;
        this.list = list;
        this.type = type;
        this.joinedTel = joinedTels;
        this.friendsTel = friendsArrat;
    }

    /**
     * 当ListView数据发生变化时,调用此方法来更新ListView
     *
     * @param list
     */
    public void updateListView(List<SortModel> list) {
        // Replaces the list and redraws; header positions are recomputed from the new list on each
        // bind.
        this.list = list;
        notifyDataSetChanged();
    }

    public int getCount() {
        return this.list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Builds a new list of the numbers whose model is flagged selected, in list order; the result
     * is empty when none is selected.
     */
    public List<String> getSelectedTel() {
        List<String> l = new ArrayList<String>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSelected()) {
                l.add(list.get(i).getTel());
            }
        }
        return l;
    }

    public List<SortModel> getSelectedSortModel() {
        List<SortModel> l = new ArrayList<SortModel>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSelected()) {
                l.add(list.get(i));
            }
        }
        return l;
    }

    /**
     * Returns the internal list itself, so callers see later additions and removals.
     */
    public List<SortModel> getSelectedModels() {
        return selectedlist;
    }

    /**
     * Duplicates are allowed: a model added twice stays until it is removed twice, since
     * List.remove drops only the first equal entry.
     */
    public void addSeletedModel(SortModel sm) {
        this.selectedlist.add(sm);
    }

    public void removeSeletedModel(SortModel sm) {
        this.selectedlist.remove(sm);
    }

    /*
     * (non-Javadoc)
     * @see android.widget.Adapter#getView(int, android.view.View,
     * android.view.ViewGroup)
     */
    public View getView(int position, View convertView, ViewGroup arg2) {
        final SortModel mContent = list.get(position);
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.mobile_contact_item, null);
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.title);
            viewHolder.tvLetter = (TextView) convertView.findViewById(R.id.catalog);
            viewHolder.tel = (TextView) convertView.findViewById(R.id.tel);
            viewHolder.tv_add_friends = (TextView) convertView.findViewById(R.id.tv_add_friends);
            viewHolder.tv_already_add_friends = (TextView) convertView.findViewById(R.id.tv_already_add_friends);
            viewHolder.tv_invite = (TextView) convertView.findViewById(R.id.tv_invite);
            viewHolder.ivStatus = (ImageView) convertView.findViewById(R.id.iv_mobile_contact_status);
            viewHolder.rivIconurl = (RoundedImageView) convertView.findViewById(R.id.riv_mobile_contact_icon);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            viewHolder.clean();
        }

        // 根据position获取分类的首字母的Char ascii值
        int section = getSectionForPosition(position);

        // 如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
        if (position == getPositionForSection(section)) {
            // For sort letters A, A, B: position 2 maps to section 66 and the first B is at index
            // 2, so the header shows; position 1 maps to 65, whose first index is 0, so the header
            // hides.
            viewHolder.tvLetter.setVisibility(View.VISIBLE);
            viewHolder.tvLetter.setText(mContent.getSortLetters());
        } else {
            viewHolder.tvLetter.setVisibility(View.GONE);
        }
        SortModel model = list.get(position);
        viewHolder.tel.setText(model.getTel());
        viewHolder.tvTitle.setText(model.getName());
        // The avatar is requested from the server by contact name, appended onto Convert.hosturl
        // as given.
        ImageLoader.getInstance().displayImage(Convert.hosturl+"ns/user/get_user_icon_by_name?name="+model.getName()
                ,viewHolder.rivIconurl);
        String tel = model.getTel();
        switch (type) {
            // Only the status icon changes here: one drawable for friends, another for registered
            // non-friends, and hidden for unregistered numbers. The invite and already-added views
            // keep their current visibility.
            case TYPE_HIDE_ADD_FRIEND:
                if (joinedTel.contains(tel)) { // 已经注册可以加好友
                    if (friendsTel.contains(tel)) { // 已经是我的好友
                        viewHolder.ivStatus.setVisibility(View.VISIBLE);
                        viewHolder.tv_add_friends.setVisibility(View.GONE);
                        viewHolder.ivStatus.setImageDrawable(mContext.getResources().getDrawable(R.drawable.hylb_you));
                    } else { // 不是我的好友
                        viewHolder.ivStatus.setVisibility(View.VISIBLE);
                        viewHolder.tv_add_friends.setVisibility(View.GONE);
                        viewHolder.ivStatus.setImageDrawable(mContext.getResources().getDrawable(R.drawable.hylb_tian));
                    }
                } else {
                    viewHolder.ivStatus.setVisibility(View.GONE);
                }
                break;
            // Exactly one of invite, add and already added is visible, and the status icon is
            // hidden in all three cases.
            case TYPE_SHOW_ADD_FRIEND:
                if (joinedTel.contains(tel)) { // 已经注册
                    if (friendsTel.contains(tel)) { // 已经添加
                        viewHolder.tv_invite.setVisibility(View.GONE);
                        viewHolder.ivStatus.setVisibility(View.GONE);
                        viewHolder.tv_add_friends.setVisibility(View.GONE);
                        viewHolder.tv_already_add_friends.setVisibility(View.VISIBLE);
                    } else { // 未添加
                        viewHolder.tv_invite.setVisibility(View.GONE);
                        viewHolder.ivStatus.setVisibility(View.GONE);
                        viewHolder.tv_add_friends.setVisibility(View.VISIBLE);
                        viewHolder.tv_already_add_friends.setVisibility(View.GONE);
                    }
                } else { // 未注册
                    viewHolder.tv_invite.setVisibility(View.VISIBLE);
                    viewHolder.ivStatus.setVisibility(View.GONE);
                    viewHolder.tv_add_friends.setVisibility(View.GONE);
                    viewHolder.tv_already_add_friends.setVisibility(View.GONE);
                }
                break;
        }
        // New listeners are created on each bind with this position, and they call
        // list.get(position) when tapped, so they follow the list held at tap time.
        viewHolder.tv_add_friends.setOnClickListener(new OnClickAddFriendListener(position));
        viewHolder.tv_invite.setOnClickListener(new OnClickInviteListener(position));
        return convertView;
    }

    private class OnClickAddFriendListener implements View.OnClickListener {
        private int position;

        public OnClickAddFriendListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // Passes the contact along with TYPE_TEL to the add screen.
            Intent intent = new Intent(mContext, AddFriendsFinishActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("Type", AddFriendsFinishActivity.RequestType.TYPE_TEL);
            bundle.putSerializable("SortModel", list.get(position));
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        }
    }

    private class OnClickInviteListener implements View.OnClickListener {
        private int position;

        public OnClickInviteListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            String myDownUrl = "好友向您推荐： 天天建道—移动工程管理平台，工程界人士专用的移动工作平台！生活中，微信是您手机里的标配；工作中，天天建道是您手机里的标配。详细介绍请进入官网了解www.site-home.example";
            // The text is only prefilled; sendSMS opens the messaging app, and the user sends the
            // message from there.
            sendSMS(list.get(position).getTel(), myDownUrl);
        }
    }

    private void sendSMS(String phone, String smsBody) {
        // ACTION_SENDTO with an smsto: URI opens an SMS composer addressed to the number, and the
        // sms_body extra prefills the text.
        Uri smsToUri = Uri.parse("smsto:" + phone);
        Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        intent.putExtra("sms_body", smsBody);
        mContext.startActivity(intent);
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the character code of the first sort letter; for example, 'B' gives 66.
        return list.get(position).getSortLetters().charAt(0);
    }

    @Override
    public int getPositionForSection(int section) {
        // Linear scan for the first row whose upper-cased first sort letter equals the section
        // code, returning -1 if there is none. getView calls it for every row, so binding cost
        // grows with list length.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

    /**
     * 提取英文的首字母，非英文字母用#代替。
     *
     * @param str
     * @return
     */
    private String getAlpha(String str) {
        // Takes the first character of the trimmed string: " zhang" gives "Z" and "123" gives "#".
        // An empty or blank string makes substring throw StringIndexOutOfBoundsException.
        String sortStr = str.trim().substring(0, 1).toUpperCase();
        // 正则表达式，判断首字母是否是英文字母
        if (sortStr.matches("[A-Z]")) {
            return sortStr;
        } else {
            return "#";
        }
    }

    @Override
    public Object[] getSections() {
        // No section objects are supplied; the letter headers are drawn by getView instead.
        return null;
    }

}
