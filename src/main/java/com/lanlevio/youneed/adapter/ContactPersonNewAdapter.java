/*
 * Lists Person contacts with the same row layout as the member list, under a simpler rule. The
 * edit icon is always hidden, and the int type decides whether a selection mark appears. getView
 * reuses rows through a holder kept in the view tag and binds avatar and real name. For type 0 it
 * also picks the on or off drawable from the person's isSlecte() flag. Any type other than 0 hides
 * the mark.
 */
package com.lanlevio.youneed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.view.RoundedImageView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.model.Person;

import java.util.List;

public class ContactPersonNewAdapter extends BaseAdapter {

    /**
     * context
     */
    private Context context;
    /**
     * Person 联系人数据集合
     */
    private List<Person> dataList;
    /**
     * 打气筒实例
     */
    private LayoutInflater inflater;

    /**
     * 0有按钮 1没按钮
     */
    private int type;

    /**
     * The list is kept by reference. A caller can flip a person's selection flag and refresh the
     * list to redraw the mark.
     */
    public ContactPersonNewAdapter(Context context, List<Person> dataList, int type) {
        this.context = context;
        this.dataList = dataList;
        inflater = LayoutInflater.from(context);
        this.type = type;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.contact_person_listview_item, null);
            holder = new ViewHolder();
            holder.iv_avatar = (RoundedImageView) view.findViewById(R.id.iv_avatar);
            holder.tv_nick_name = (TextView) view.findViewById(R.id.tv_nick_name);
            holder.tv_hengxian = (TextView) view.findViewById(R.id.tv_hengxian);
            holder.tv_office = (TextView) view.findViewById(R.id.tv_office);
            holder.iv_editor = (ImageView) view.findViewById(R.id.iv_editor);
            holder.iv_selecte = (ImageView) view.findViewById(R.id.iv_person_select);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Set on every bind so a recycled row never shows the edit icon. The separator and title
        // views are not touched and keep their layout state.
        holder.iv_editor.setVisibility(View.GONE);

        //图片
        ImageLoader.getInstance().displayImage(dataList.get(position).getIcon_url(), holder.iv_avatar);
        //名字
        holder.tv_nick_name.setText(dataList.get(position).getRealname());
        // Examples: type 0 with isSlecte() true shows the on drawable, and with false shows the
        // off drawable. Types 1 or 2 hide the mark entirely.
        if (type == 0) {
            holder.iv_selecte.setVisibility(View.VISIBLE);
            if (dataList.get(position).isSlecte()) {
                holder.iv_selecte.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_set_groups_yuan_on));
            } else {
                holder.iv_selecte.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_set_groups_yuan_off));
            }

        } else {
            holder.iv_selecte.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Holds the row's views between binds. The separator and title fields are looked up but never
     * changed here.
     */
    class ViewHolder {
        RoundedImageView iv_avatar;      //头像
        TextView tv_nick_name;           //名称
        TextView tv_hengxian;            //竖线
        TextView tv_office;              //职务
        ImageView iv_editor;             //编辑按钮
        ImageView iv_selecte;            //选择状态
    }
}
