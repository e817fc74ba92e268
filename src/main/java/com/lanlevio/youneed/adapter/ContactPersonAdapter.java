/*
 * Lists Person contacts in a ListView with one shared row layout. The row's extra views are shown
 * or hidden according to the PersonShowType chosen at construction. getView binds avatar and real
 * name, and a switch on the type then sets the separator, title, edit icon and selection icon.
 * After that, the isManage flag and each person's isWfz() decide the edit icon again. Tapping the
 * edit icon opens a confirmation dialog whose OK button hands the row's Person to the
 * BtnDeleteuserListener. Rows pick up a new isManage value only when getView runs again, for
 * example after notifyDataSetChanged.
 */
package com.lanlevio.youneed.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.view.RoundedImageView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.dialog.BaseAlertDialogCustom;
import com.lanlevio.youneed.model.Person;

import java.util.List;

/**
 * 联系人成员adapter
 */
public class ContactPersonAdapter extends BaseAdapter {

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
     * 展示型
     */
    private PersonShowType type;


    /**
     * Receives the Person chosen for removal. It is set by the four-argument constructor or by
     * setListener, and read only when OK is clicked.
     */
    private BtnDeleteuserListener listener;

    /**
     * When true, the edit icon is shown for every person whose isWfz() is false, whatever the show
     * type.
     */
    private boolean isManage = false;

    public boolean isManage() {
        return isManage;
    }

    public void setManage(boolean isManage) {
        this.isManage = isManage;
    }

    /**
     * 实例化
     *
     * @param context  context
     * @param dataList List<Person>
     * @param type     PersonShowType
     */
    public ContactPersonAdapter(Context context, List<Person> dataList, PersonShowType type) {
        this.context = context;
        this.dataList = dataList;
        this.type = type;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Same as the three-argument constructor, plus the delete listener.
     */
    public ContactPersonAdapter(Context context, List<Person> dataList, PersonShowType type, BtnDeleteuserListener listener) {
        this.context = context;
        this.dataList = dataList;
        this.type = type;
        inflater = LayoutInflater.from(context);
        this.listener = listener;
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
        // Rows are inflated only when nothing can be reused. The holder kept in the tag saves
        // repeated findViewById calls on recycled rows.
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

        //图片
        ImageLoader.getInstance().displayImage(dataList.get(position).getIcon_url(), holder.iv_avatar);
        //名字
        holder.tv_nick_name.setText(dataList.get(position).getRealname());
        // Each case sets the visibility of all four extra views, because a recycled row still
        // carries the previous row's state. The title text is set only when a title exists.
        switch (type) {
            case SHOW_DEFAULT: //默认展示模式
                holder.tv_hengxian.setVisibility(View.GONE);
                // INVISIBLE rather than GONE keeps the title view's space in the row.
                holder.tv_office.setVisibility(View.INVISIBLE);
                holder.iv_editor.setVisibility(View.GONE);
                holder.iv_selecte.setVisibility(View.GONE);
                break;

            case SHOW_OFFICE: //展示职位
                //含有职位
                if (!(TextUtils.isEmpty(dataList.get(position).getTitle()))) {
                    holder.tv_hengxian.setVisibility(View.VISIBLE);
                    holder.tv_office.setVisibility(View.VISIBLE);
                    holder.iv_editor.setVisibility(View.GONE);
                    holder.tv_office.setText(dataList.get(position).getTitle());
                }
                 //缺失职位
                else {
                    holder.tv_hengxian.setVisibility(View.GONE);
                    holder.tv_office.setVisibility(View.INVISIBLE);
                    holder.iv_editor.setVisibility(View.GONE);
                }
                holder.iv_selecte.setVisibility(View.GONE);
                break;

            // Works like SHOW_OFFICE, but the edit icon stays visible whether or not there is a
            // title.
            case SHOW_OFFICE_AND_EDITOR:
                if (!(TextUtils.isEmpty(dataList.get(position).getTitle()))) {
                    holder.tv_hengxian.setVisibility(View.VISIBLE);
                    holder.tv_office.setVisibility(View.VISIBLE);
                    holder.iv_editor.setVisibility(View.VISIBLE);
                    holder.tv_office.setText(dataList.get(position).getTitle());
                } else {
                    holder.tv_hengxian.setVisibility(View.GONE);
                    holder.tv_office.setVisibility(View.INVISIBLE);
                    holder.iv_editor.setVisibility(View.VISIBLE);
                }
                holder.iv_selecte.setVisibility(View.GONE);
                break;

            case SHOW_SELECTE:
                holder.iv_selecte.setVisibility(View.VISIBLE);
                holder.tv_hengxian.setVisibility(View.GONE);
                holder.tv_office.setVisibility(View.INVISIBLE);
                holder.iv_editor.setVisibility(View.GONE);
                // The on or off drawable follows each person's isSlecte() flag. To change the
                // mark, flip the flag and refresh the list.
                if (dataList.get(position).isSlecte()) {
                    holder.iv_selecte.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_set_groups_yuan_on));
                } else {
                    holder.iv_selecte.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_set_groups_yuan_off));
                }
                break;
            default:
                break;
        }

        //编辑事件
        holder.iv_editor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseAlertDialogCustom basedialog = new BaseAlertDialogCustom(context);
                basedialog.show();
                basedialog.setTitle("温馨提示");
                basedialog.setMessage("\b\b\b\b\b\b是否将该成员移除群组？");
                basedialog.setOnOKListener("确定", new BaseAlertDialogCustom.AlertDialogOKListener() {
                    @Override
                    public void onOKClick() {
                        // The person is looked up by the captured position at click time. If the
                        // list changed after binding, whoever now sits at that index is passed.
                        listener.btnDeleteOnClick(dataList.get(position));
                    }
                });
                basedialog.setOnCancelListener("取消", new BaseAlertDialogCustom.AlertDialogCancelListener() {
                    @Override
                    public void onCancelClick() {
                        // Cancel only calls NeedApplication.hideDialog().
                        NeedApplication.hideDialog();
                    }
                });
            }
        });

        // This runs after the switch and overrides its edit-icon choice. A person with isWfz()
        // true never shows the icon; otherwise isManage decides. With isManage false, even
        // SHOW_OFFICE_AND_EDITOR hides the icon.
        if (!dataList.get(position).isWfz()) {
            if (isManage) {
                holder.iv_editor.setVisibility(View.VISIBLE);
            } else {
                holder.iv_editor.setVisibility(View.GONE);
            }
        } else {
            holder.iv_editor.setVisibility(View.GONE);
        }


        return view;
    }


    /**
     * 展示类型
     */
    public enum PersonShowType {
        SHOW_DEFAULT,                //默认只显示头像名称
        SHOW_OFFICE,                 //显示职务
        SHOW_OFFICE_AND_EDITOR,      //显示职务和编辑按钮
        SHOW_SELECTE                 //显示选择状态
    }


    /**
     * Caches the row's views so findViewById runs only when a row is first inflated.
     */
    class ViewHolder {
        RoundedImageView iv_avatar;      //头像
        TextView tv_nick_name;           //名称
        TextView tv_hengxian;            //竖线
        TextView tv_office;              //职务
        ImageView iv_editor;             //编辑按钮
        ImageView iv_selecte;            //选择状态
    }

    /**
     * The listener is read when OK is clicked, so a new one also applies to dialogs that are
     * already open.
     */
    public void setListener(BtnDeleteuserListener listener) {
        this.listener = listener;
    }


    /**
     * Implemented by the screen that actually removes the person passed in.
     */
    public interface BtnDeleteuserListener {
        void btnDeleteOnClick(Person per);
    }
}
