/*
 * Lists people entered one after another while adding project members. Each row shows a person's
 * phone number and name, plus delete, edit and invite buttons that report to the ActionListener
 * with the person and position. Rows are inflated once and reused through a PersonViewHolder kept
 * in the row tag. No button visibility is changed here, so every row shows the buttons as the
 * layout defines them.
 */
package com.lanlevio.youneed.project.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.view.CircleImageView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.contact.bean.Person;

import java.util.List;

/**
 * Description:(新建项目添加项目人员——连续输入适配器)
 */

public class InputPersonListAdapter extends BaseAdapter {
    private Context context;
    private ActionListener listener;
    private List<Person> persons;
    private LayoutInflater inflater;

    /**
     * 操作回调接口
     */
    public interface ActionListener {
        void OnDelete(Person person, int position);

        void OnEdit(Person person, int position);

        void OnInvent(Person person, int position);
    }

    /**
     * The listener is stored as given and called on every button tap without a null check, so it
     * must not be null.
     */
    public InputPersonListAdapter(Context context, List<Person> persons, ActionListener listener) {
        this.context = context;
        this.persons = persons;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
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
        PersonViewHolder holder = null;
        if (convertView == null) {
            // Inflating with a null parent means layout_ attributes on the row layout's root are
            // not applied.
            convertView = inflater.inflate(R.layout.lv_create_project_input_add_person_item, null);
            holder = new PersonViewHolder();
            holder.headIv = (CircleImageView) convertView.findViewById(R.id.iv_head);
            holder.nameTv = (TextView) convertView.findViewById(R.id.tv_name);
            holder.titleTv = (TextView) convertView.findViewById(R.id.tv_title);
            holder.inventTv = (TextView) convertView.findViewById(R.id.iv_invent);
            holder.managerTv = (TextView) convertView.findViewById(R.id.tv_manager);
            holder.editTv = (TextView) convertView.findViewById(R.id.iv_editor);
            holder.deleteTv = (TextView) convertView.findViewById(R.id.iv_delete);
            convertView.setTag(holder);
        } else {
            holder = (PersonViewHolder) convertView.getTag();
            // Reused rows get the default round image; no avatar is loaded for any person.
            holder.resetIcon();
        }

        // An empty phone number shows the invalid phone number text in place of the number.
        if (TextUtils.isEmpty(persons.get(position).getTel())) {
            holder.titleTv.setText("非法手机号");
        } else {
            holder.titleTv.setText(persons.get(position).getTel());
        }

        // The name falls back to the phone number; if both are empty, the name line is blank while
        // the subtitle shows the invalid number text.
        if (TextUtils.isEmpty(persons.get(position).getRealname())) {
            holder.nameTv.setText(persons.get(position).getTel());
        } else {
            holder.nameTv.setText(persons.get(position).getRealname());
        }
        // Each bind makes new listeners that capture this position and read the person from the
        // list when tapped.
        holder.deleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.OnDelete(persons.get(position), position);
            }
        });
        holder.editTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.OnEdit(persons.get(position), position);
            }
        });
        holder.inventTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.OnInvent(persons.get(position), position);
            }
        });
        return convertView;
    }

    /**
     * Keeps the row's views, found once at inflation, in the row tag for reuse.
     */
    class PersonViewHolder {
        CircleImageView headIv;
        TextView nameTv;
        TextView titleTv;
        TextView managerTv;
        TextView editTv;
        TextView deleteTv;
        TextView inventTv;

        /**
         * Only the avatar is reset on reuse; the text fields are overwritten during binding.
         */
        public void resetIcon() {
            headIv.setImageResource(R.drawable.custom_img_default_round);
        }
    }
}
