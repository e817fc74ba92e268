/*
 * Shows a list of people for contact screens. The content of each row depends on a PersonShowType
 * fixed when the adapter is built. The default and office types show age and job title, the
 * office-and-editor type adds an edit button and an SMS invite for unregistered people, and the
 * select type shows a checkbox drawn from each Person's flags. An avatar comes from the person's
 * icon URL; if there is none, from a server endpoint keyed by real name; and for unregistered
 * people, from a fixed drawable. The edit button starts EditEmployeeActivity for a result. The
 * adapter implements that activity's ActionListener, so onEdit and onDelete can patch the shared
 * list by s_id and then refresh.
 */
package com.lanlevio.youneed.contact.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.onlineconfig.OnlineConfigAgent;
import com.view.CircleImageView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.sharepreference.MyPreferences;
import com.lanlevio.youneed.common.utils.GlideLoadUtils;
import com.lanlevio.youneed.constants.Constant;
import com.lanlevio.youneed.contact.activity.EditEmployeeActivity;
import com.lanlevio.youneed.contact.bean.Person;
import com.lanlevio.youneed.greendao.gen.Project;

import java.util.List;

/**
 * 联系人界面和邀请好友界面
 */
public class ContactPersonAdapter extends BaseAdapter implements EditEmployeeActivity.ActionListener {
    private Activity activity;
    private List<Person> persons;
    private PersonShowType showType;
    private LayoutInflater inflater;
    private Drawable boyDrawable;
    private Drawable girlDrawable;
    private Project project;
    /**
     * Only stored and returned through setManage and isManage.
     */
    private boolean manage = false;
    /**
     * Filled only by the three-argument constructor from the online config key
     * "android-share-frends". When it is empty or null the invite falls back to built-in text.
     */
    private String shareFriendsText;
    /**
     * Only the three-argument constructor sets this field. It holds the most recent such adapter
     * and, through it, its Activity, until the fragment that made it is destroyed.
     */
    public static ContactPersonAdapter instance;

    public boolean isManage() {
        return manage;
    }

    public void setManage(boolean manage) {
        this.manage = manage;
    }

    /**
     * Registers itself as instance, prepares the two gender drawables, and loads the invite text
     * from online config.
     */
    public ContactPersonAdapter(Activity activity, List<Person> persons, PersonShowType showType) {
        super();
        instance = this;
        this.activity = activity;
        this.persons = persons;
        this.showType = showType;
        this.inflater = LayoutInflater.from(activity);
        // setCompoundDrawables draws nothing unless bounds are set, so each drawable gets its own
        // minimum width and height as its bounds.
        boyDrawable = activity.getResources().getDrawable(R.drawable.boy);
        girlDrawable = activity.getResources().getDrawable(R.drawable.girl);
        boyDrawable.setBounds(0, 0, boyDrawable.getMinimumWidth(), boyDrawable.getMinimumHeight());
        girlDrawable.setBounds(0, 0, girlDrawable.getMinimumWidth(), girlDrawable.getMinimumHeight());
        // Asks for a fresh online config before the share text is read on the next line.
        OnlineConfigAgent.getInstance().updateOnlineConfig(activity);
        shareFriendsText = OnlineConfigAgent.getInstance().getConfigParams(activity, "android-share-frends");
    }

    /**
     * Takes a delete listener but neither sets instance nor reads the online share text.
     * shareFriendsText therefore stays null, and any invite made through this adapter uses the
     * built-in message.
     */
    public ContactPersonAdapter(Activity activity, List<Person> persons, PersonShowType showType, BtnDeleteuserListener listener) {
        this.activity = activity;
        this.persons = persons;
        this.showType = showType;
        this.inflater = LayoutInflater.from(activity);
        deleteListener = listener;
        boyDrawable = activity.getResources().getDrawable(R.drawable.boy);
        girlDrawable = activity.getResources().getDrawable(R.drawable.girl);
        boyDrawable.setBounds(0, 0, boyDrawable.getMinimumWidth(), boyDrawable.getMinimumHeight());
        girlDrawable.setBounds(0, 0, girlDrawable.getMinimumWidth(), girlDrawable.getMinimumHeight());
    }

    public Project getmProject() {
        return project;
    }

    /**
     * Passed to EditEmployeeActivity under the "Project" key. It is null there unless this setter
     * was called first.
     */
    public void setmProject(Project project) {
        this.project = project;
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
        ViewHolder holder = null;
        // A new row inflates the layout once and caches its eight subviews in the holder set as
        // its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.lv_item_contact_person, null);
            holder = new ViewHolder();
            holder.avatarView = (CircleImageView) convertView.findViewById(R.id.iv_head);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.inviteView = (TextView) convertView.findViewById(R.id.tv_invite);
            holder.phoneView = (TextView) convertView.findViewById(R.id.tv_device);
            holder.managerView = (ImageView) convertView.findViewById(R.id.tv_manager);
            holder.ageView = (TextView) convertView.findViewById(R.id.tv_age);
            holder.editView = (TextView) convertView.findViewById(R.id.iv_editor);
            holder.selectView = (ImageView) convertView.findViewById(R.id.iv_person_select);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The avatar is chosen in order. An unregistered person gets the fixed drawable. A missing
        // or empty icon URL gets the server image looked up by real name. Anyone else gets their
        // own icon URL.
        if (persons.get(position).isUnreg()) {
            GlideLoadUtils.getInstance().glideLoad(activity, R.drawable.ic_usernot, holder.avatarView);
        } else if (TextUtils.isEmpty(persons.get(position).getIcon_url())) {
            GlideLoadUtils.getInstance().glideLoad(activity, Constant.BASEURL + "/nsp/sys/get_user_icon_by_name?name=" + persons.get(position).getRealname(), holder.avatarView);
        } else {
            GlideLoadUtils.getInstance().glideLoad(activity, persons.get(position).getIcon_url(), holder.avatarView);
        }
        holder.nameView.setText(persons.get(position).getRealname());
        // TextUtils.isEmpty is true for both null and "", so the phone line is hidden in either
        // case and shown again for a number on rebind.
        if (TextUtils.isEmpty(persons.get(position).getMoblie_phone())) {
            holder.phoneView.setVisibility(View.GONE);
        } else {
            holder.phoneView.setVisibility(View.VISIBLE);
            holder.phoneView.setText(persons.get(position).getMoblie_phone());
        }
        // The super flag is checked first, so a person marked both super and manager gets only the
        // super badge.
        if (persons.get(position).is_super()) {
            holder.managerView.setVisibility(View.VISIBLE);
            holder.managerView.setImageResource(R.drawable.adds_super);
        } else if (persons.get(position).isIs_manager()) {
            holder.managerView.setVisibility(View.VISIBLE);
            holder.managerView.setImageResource(R.drawable.adds_manager);
        } else {
            holder.managerView.setVisibility(View.GONE);
        }
        // A Sex of true picks the boy icon and false picks the girl icon. A null Sex falls back to
        // the boy icon.
        if (persons.get(position).getSex() != null) {
            holder.ageView.setCompoundDrawables(persons.get(position).getSex() ? boyDrawable : girlDrawable, null, null, null);
        } else {
            holder.ageView.setCompoundDrawables(boyDrawable, null, null, null);
        }
        holder.ageView.setVisibility(View.VISIBLE);
        // Every case rewrites the age line. Unregistered people get their tel plus "(未激活)" with
        // the gender icon removed. Others get " <age>岁·<title>", with "未分岗位" when the title is
        // empty, so age 30 with no title gives " 30岁·未分岗位". showType is fixed per adapter, so all
        // rows share one case.
        switch (showType) {
            case SHOW_DEFAULT:
                if (persons.get(position).isUnreg()) {
                    holder.ageView.setCompoundDrawables(null, null, null, null);
                    holder.ageView.setText(persons.get(position).getTel() + "(未激活)");
                } else {
                    holder.ageView.setText(" " + persons.get(position).getAge() + "岁·" + (TextUtils.isEmpty(persons.get(position).getTitle()) ? "未分岗位" : persons.get(position).getTitle()));
                }
                holder.selectView.setVisibility(View.GONE);
                holder.editView.setVisibility(View.GONE);
                break;
            case SHOW_OFFICE:
                if (persons.get(position).isUnreg()) {
                    holder.ageView.setCompoundDrawables(null, null, null, null);
                    holder.ageView.setText(persons.get(position).getTel() + "(未激活)");
                } else {
                    holder.ageView.setText(" " + persons.get(position).getAge() + "岁·" + (TextUtils.isEmpty(persons.get(position).getTitle()) ? "未分岗位" : persons.get(position).getTitle()));
                }
                holder.editView.setVisibility(View.GONE);
                holder.selectView.setVisibility(View.GONE);
                break;
            // Only this case touches inviteView. It is hidden by default and shown with an SMS
            // action for unregistered people, who also lose the edit button. The manager badge is
            // always hidden here.
            case SHOW_OFFICE_AND_EDITOR:
                holder.inviteView.setVisibility(View.GONE);
                holder.ageView.setVisibility(View.VISIBLE);
                if (persons.get(position).isUnreg()) {
                    holder.ageView.setCompoundDrawables(null, null, null, null);
                    holder.ageView.setText(persons.get(position).getTel() + "(未激活)");
                    holder.editView.setVisibility(View.GONE);
                    holder.inviteView.setVisibility(View.VISIBLE);
                    holder.inviteView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The built-in text is used whenever the online value is null or
                            // empty, which is always the case for adapters made with the
                            // four-argument constructor.
                            sendSms(persons.get(position).getTel(), TextUtils.isEmpty(shareFriendsText) ? "示例应用，工程项目管理协作工具创导者。赋能项目管理，让工程建设更美好，建设更美好的世界。移动互联时代，工程人手机里必装的工程微信。官方网址：www.example-company.example" : shareFriendsText);
                        }
                    });
                } else {
                    holder.ageView.setText(" " + persons.get(position).getAge() + "岁·" + (TextUtils.isEmpty(persons.get(position).getTitle()) ? "未分岗位" : persons.get(position).getTitle()));
                    holder.editView.setVisibility(View.VISIBLE);
                }
                holder.selectView.setVisibility(View.GONE);
                holder.managerView.setVisibility(View.GONE);
                break;
            case SHOW_SELECTE:
                holder.selectView.setVisibility(View.VISIBLE);
                holder.editView.setVisibility(View.GONE);
                if (persons.get(position).isUnreg()) {
                    holder.ageView.setCompoundDrawables(null, null, null, null);
                    holder.ageView.setText(persons.get(position).getTel() + "(未激活)");
                } else {
                    holder.ageView.setText(" " + persons.get(position).getAge() + "岁·" + (TextUtils.isEmpty(persons.get(position).getTitle()) ? "未分岗位" : persons.get(position).getTitle()));
                }
                // Uncancle is checked first, so such rows show the gray pressed box whatever their
                // select flag says. Otherwise select chooses between the pressed box and the
                // normal box.
                if (persons.get(position).isUncancle()) {
                    holder.selectView.setBackgroundResource(R.drawable.checkbox_pressed_gray);
                } else if (persons.get(position).isSelect()) {
                    holder.selectView.setBackgroundResource(R.drawable.checkbox_pressed);
                } else {
                    holder.selectView.setBackgroundResource(R.drawable.checkbox_normal);
                }
                break;
        }
        // The edit listener is attached in every case, but editView is visible only for registered
        // people in SHOW_OFFICE_AND_EDITOR.
        holder.editView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, EditEmployeeActivity.class);
                Bundle bundle = new Bundle();
                // isMe is true only when the person's s_id equals the logged-in uid stored in
                // MyPreferences.
                if (persons.get(position).getS_id() != MyPreferences.getUid(activity)) {
                    bundle.putBoolean("isMe", false);
                } else {
                    bundle.putBoolean("isMe", true);
                }
                bundle.putString("flag", "projectManage");
                bundle.putBoolean("canEdit", true);
                bundle.putSerializable("Person", persons.get(position));
                bundle.putSerializable("Project", project);
                intent.putExtras(bundle);
                // Started for a result with request code 1001 on the hosting Activity, which
                // receives the result.
                activity.startActivityForResult(intent, 1001);
            }
        });
        return convertView;
    }

    /**
     * Chosen once per adapter. It decides which of the age, edit, invite and select views each row
     * shows.
     */
    public enum PersonShowType {
        SHOW_DEFAULT,
        SHOW_OFFICE,
        SHOW_OFFICE_AND_EDITOR,
        SHOW_SELECTE
    }

    class ViewHolder {
        CircleImageView avatarView;
        TextView nameView;
        TextView inviteView;
        TextView phoneView;
        ImageView managerView;
        TextView ageView;
        TextView editView;
        ImageView selectView;
    }

    @Override
    public void onEdit(Person person) {
        for (Person p : persons) {
            if (p.getS_id() == person.getS_id()) {
                p.setRealname(person.getRealname());
                p.setTitle(person.getTitle());
                break;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onDelete(Person person) {
        // The loop breaks right after the removal, so the for-each loop never moves its iterator
        // on after the list has changed. Without the break the next step could throw. If no s_id
        // matches, the list is left unchanged.
        for (Person p : persons) {
            if (p.getS_id() == person.getS_id()) {
                persons.remove(p);
                break;
            }
        }
        notifyDataSetChanged();
    }

    public interface BtnDeleteuserListener {
        void btnDeleteOnClick(Person person);
    }

    /**
     * Set by the four-argument constructor or by setListener.
     */
    private BtnDeleteuserListener deleteListener;

    public void setListener(BtnDeleteuserListener listener) {
        this.deleteListener = listener;
    }

    private void sendSms(String phone, String content) {
        // A smsto: URI with the sms_body extra opens an SMS composer that is addressed to the
        // phone number and has the content already filled in.
        Uri uri = Uri.parse("smsto:" + phone);
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        intent.putExtra("sms_body", content);
        activity.startActivity(intent);
    }

}
