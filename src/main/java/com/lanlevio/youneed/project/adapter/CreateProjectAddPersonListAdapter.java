/*
 * Lists the people being added to a new project, one row per Person, and decides for each row
 * which action buttons show and how the avatar and subtitle look. A person whose s_id is 0 gets
 * the inactive layout: the phone number with an inactive marker, a fixed image, and a tap that
 * opens the unregistered-person detail screen. Anyone else gets age, sex icon and job title, an
 * avatar loaded from their icon URL or from a name-based server lookup, and a tap that opens their
 * detail by phone number. Delete, edit and invite taps are passed to the ActionListener with the
 * person and position.
 */
package com.lanlevio.youneed.project.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.view.CircleImageView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.sharepreference.MyPreferences;
import com.lanlevio.youneed.common.utils.GlideLoadUtils;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.constants.Constant;
import com.lanlevio.youneed.contact.activity.TtjdUnregisterPersonDetailActivity;
import com.lanlevio.youneed.contact.bean.Person;

import java.util.List;

/**
 * Description:(新建项目添加项目人员)
 */
public class CreateProjectAddPersonListAdapter extends BaseAdapter {
    private Activity activity;
    private ActionListener listener;
    private List<Person> persons;
    private LayoutInflater inflater;
    private Drawable boyDrawable;
    private Drawable girlDrawable;

    /**
     * 操作回调接口
     */
    public interface ActionListener {
        void OnDelete(Person person, int position);

        void OnEdit(Person person, int position);

        void OnInvent(Person person, int position);
    }

    /**
     * The context is cast to Activity, so passing any other Context throws a ClassCastException
     * here; the listener is called on every button tap without a null check, so it must not be
     * null.
     */
    public CreateProjectAddPersonListAdapter(Context activity, List<Person> persons, ActionListener listener) {
        this.activity = (Activity) activity;
        this.persons = persons;
        this.listener = listener;
        inflater = LayoutInflater.from(activity);
        // Bounds are set to the drawables' minimum size because setCompoundDrawables draws them
        // with their current bounds.
        boyDrawable = activity.getResources().getDrawable(R.drawable.boy);
        girlDrawable = activity.getResources().getDrawable(R.drawable.girl);
        boyDrawable.setBounds(0, 0, boyDrawable.getMinimumWidth(), boyDrawable.getMinimumHeight());
        girlDrawable.setBounds(0, 0, girlDrawable.getMinimumWidth(), girlDrawable.getMinimumHeight());
    }

    @Override
    public int getCount() {
        return persons.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike the pay record adapter, a negative or too large position throws from List.get.
        return persons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PersonViewHolder holder = null;
        if (convertView == null) {
            // Inflating with a null parent means layout_ attributes on the row layout's root are
            // not applied.
            convertView = inflater.inflate(R.layout.lv_item_create_project_person, null);
            holder = new PersonViewHolder();
            holder.headIv = (CircleImageView) convertView.findViewById(R.id.iv_head);
            holder.nameTv = (TextView) convertView.findViewById(R.id.tv_name);
            holder.titleTv = (TextView) convertView.findViewById(R.id.tv_title);
            holder.inventTv = (TextView) convertView.findViewById(R.id.iv_invent);
            holder.editTv = (TextView) convertView.findViewById(R.id.iv_editor);
            holder.deleteTv = (TextView) convertView.findViewById(R.id.iv_delete);
            holder.ageTv = (TextView) convertView.findViewById(R.id.tv_age);
            convertView.setTag(holder);
        } else {
            holder = (PersonViewHolder) convertView.getTag();
            // Reused rows get the default round image first, so the previous person's avatar is
            // not shown while the new one loads.
            holder.resetIcon();
        }
        // Buttons by case: the current user gets edit only; s_id 0 gets delete and invite; anyone
        // else gets edit and delete. Edit is then hidden again below for every row.
        if (persons.get(position).getS_id() == MyPreferences.getUid(activity)) {  //如果这个人是自己，则显示编辑图标
            holder.editTv.setVisibility(View.VISIBLE);
            holder.deleteTv.setVisibility(View.GONE);
            holder.inventTv.setVisibility(View.GONE);
        } else {
            if (persons.get(position).getS_id() == 0) {//这个人邀请不成功,显示邀请图标
                holder.editTv.setVisibility(View.GONE);
                holder.deleteTv.setVisibility(View.VISIBLE);
                holder.inventTv.setVisibility(View.VISIBLE);
            } else {//不是自己 且邀请成功  显示编辑图标
                holder.editTv.setVisibility(View.VISIBLE);
                holder.deleteTv.setVisibility(View.VISIBLE);
                holder.inventTv.setVisibility(View.GONE);
            }
        }
        // An s_id of 0 selects the inactive layout: the title line shows the phone number followed
        // by the inactive marker, the age line is hidden, and a fixed image is loaded.
        if (persons.get(position).getS_id() == 0) {

            holder.titleTv.setVisibility(View.VISIBLE);
            holder.titleTv.setText(persons.get(position).getTel() + "(未激活)");
            holder.ageTv.setVisibility(View.GONE);
            GlideLoadUtils.getInstance().glideLoad(activity, R.drawable.ic_usernot, holder.headIv, 0);
            holder.headIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail screen gets the real name, or the phone number when the name is
                    // empty, plus the phone number itself.
                    String name = TextUtils.isEmpty(persons.get(position).getRealname())
                            ? persons.get(position).getTel()
                            : persons.get(position).getRealname();
                    activity.startActivity(new Intent(activity, TtjdUnregisterPersonDetailActivity.class)
                            .putExtra("name", name)
                            .putExtra("tel", persons.get(position).getTel()));
                }
            });
        } else {
            // A null sex sets no drawable; true picks boyDrawable and false picks girlDrawable.
            if (persons.get(position).getSex() != null) {
                holder.ageTv.setCompoundDrawables(persons.get(position).getSex() ? boyDrawable : girlDrawable, null, null, null);
            }

            // Example: age 28 with an empty title gives " 28岁·未分岗位", using the default
            // unassigned-post text in place of a title.
            holder.ageTv.setText(" " + persons.get(position).getAge() + "岁·"
                    + (!TextUtils.isEmpty(persons.get(position).getTitle()) ? persons.get(position).getTitle() : "未分岗位"));
            holder.ageTv.setVisibility(View.VISIBLE);
            holder.titleTv.setVisibility(View.GONE);
            // With no icon URL, the avatar is requested from the server's name-based icon path,
            // with the real name appended as the name query value.
            if (TextUtils.isEmpty(persons.get(position).getIcon_url())) {
                GlideLoadUtils.getInstance().glideLoad(activity, Constant.BASEURL + "/nsp/sys/get_user_icon_by_name?name=" + persons.get(position).getRealname(), holder.headIv, 0);
            } else
                GlideLoadUtils.getInstance().glideLoad(activity, persons.get(position).getIcon_url(), holder.headIv);
            holder.headIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Registered people open their detail through YUtils by phone number.
                    YUtils.goTtjdPersonDetail(activity, 0, persons.get(position).getTel(), null);
                }
            });
        }
        // The name falls back to the phone number when the real name is empty.
        if (TextUtils.isEmpty(persons.get(position).getRealname())) {
            holder.nameTv.setText(persons.get(position).getTel());
        } else {
            holder.nameTv.setText(persons.get(position).getRealname());
        }
        // Listeners are rebuilt on each bind to capture the current position, and they read the
        // person from the list at click time.
        holder.deleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.OnDelete(persons.get(position), position);
            }
        });

        //添加项目人员时不显示编辑按钮
        holder.editTv.setVisibility(View.GONE);
        holder.editTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.OnEdit(persons.get(position), position);
            }
        });
        // Invite taps go to OnInvent. The invite button is only visible for s_id 0, set earlier in
        // this method.
        holder.inventTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.OnInvent(persons.get(position), position);
            }
        });
        return convertView;
    }

    /**
     * Holds the row's views, found once at inflation and reused through the row tag.
     */
    class PersonViewHolder {
        CircleImageView headIv;
        TextView nameTv;
        TextView titleTv;
        TextView editTv;
        TextView deleteTv;
        TextView inventTv;
        TextView ageTv;

        /**
         * Clears the avatar to the default image before a reused row is rebound.
         */
        public void resetIcon() {
            headIv.setImageResource(R.drawable.custom_img_default_round);
        }
    }
}
