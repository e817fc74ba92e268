/*
 * Shows a list of DongtaiBean posts as BaseAdapter rows, one row per element of the list passed to
 * the constructor. getView reuses a row's ViewHolder through the view tag and fills it from the
 * bean at that position: author, age and post, time, title, text, image grid, counters and an
 * optional delete action. The constructor computes the image-grid width and the gender drawables
 * once, and every row shares them. Deletion is only reported to the ActionListner; the adapter
 * itself never modifies dongtaiBeans.
 */
package com.lanlevio.youneed.app.dongtai;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.view.CircleImageView;
import com.view.NoScrollGridView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.app.others.adapter.FileItemAdapter;
import com.lanlevio.youneed.common.sharepreference.MyPreferences;
import com.lanlevio.youneed.common.utils.GlideLoadUtils;
import com.lanlevio.youneed.common.utils.YUtils;

import java.util.List;

public class AppItemDongtaiListAdapter extends BaseAdapter {

    public Activity context;
    private CheckType checkType = CheckType.Project_Type;
    private ActionListner listener;
    List<DongtaiBean> dongtaiBeans;
    LayoutInflater inflater;
    /**
     * screenWidthDip is the screen width converted from pixels to dip. imgGridWidth is the pixel
     * width used for the two-column grid of four images.
     */
    private int screenWidth, screenWidthDip = 0, imgGridWidth;
    private Drawable boyDrawable, girlDrawable;

    public AppItemDongtaiListAdapter(Activity context, List<DongtaiBean> dongtaiBeans, ActionListner listener) {
        this.context = context;
        this.listener = listener;
        this.checkType = checkType;
        this.dongtaiBeans = dongtaiBeans;
        inflater = LayoutInflater.from(context);
        screenWidth = YUtils.getScreenWidth(context);
        screenWidthDip = YUtils.px2dip(context, screenWidth);
        // Integer arithmetic in dip. For a screen 360 dip wide: (360 - 36) / 3 = 108, then times 2
        // gives 216 dip, which is converted back to pixels. The three 12s are subtracted before
        // dividing, and the division truncates any remainder.
        imgGridWidth = YUtils.dip2px(context, (screenWidthDip - 12 - 12 - 12) / 3 * 2);
        boyDrawable = context.getResources().getDrawable(R.drawable.boy);
        girlDrawable = context.getResources().getDrawable(R.drawable.girl);
        // setCompoundDrawables draws with the drawable's existing bounds, so the bounds are set
        // once here to the minimum size. Without this step the age icons would have empty bounds.
        boyDrawable.setBounds(0, 0, boyDrawable.getMinimumWidth(), boyDrawable.getMinimumHeight());
        girlDrawable.setBounds(0, 0, girlDrawable.getMinimumWidth(), girlDrawable.getMinimumHeight());
    }

    @Override
    public int getCount() {
        return dongtaiBeans.size();
    }

    /**
     * A negative index returns null. Any other index goes straight to the list.
     */
    @Override
    public DongtaiBean getItem(int i) {
        if (i < 0) {
            return null;
        }
        return dongtaiBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view != null) {
            viewHolder = (ViewHolder) view.getTag();
        } else {
            view = inflater.inflate(R.layout.lv_appitem_dongtai_list, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }
        // Every branch below sets its view in both the filled and the empty case. This matters
        // because a recycled row would otherwise keep the previous post's text, visibility or
        // drawable.
        DongtaiBean dt = dongtaiBeans.get(position);
        viewHolder.sayTime.setText(YUtils.getDateAgo(YUtils.stringDateToLong(dt.getCreate_time())));
        if (!TextUtils.isEmpty(dt.getTitle())) {
            viewHolder.tvTitle.setText("#" + dt.getTitle()+"#");
        } else {
            viewHolder.tvTitle.setText("#无动态主题#");
        }
        // Plain content takes priority. Otherwise each content_list entry becomes one "name:value"
        // line, and with neither present the text is cleared to null.
        if (!TextUtils.isEmpty(dt.getContent())) {
            viewHolder.logText.setText(dt.getContent());
        } else if (dt.getContent_list() != null && dt.getContent_list().size() > 0) {
            StringBuffer sb = new StringBuffer();
            for (DongtaiBean.ContentListBean bean : dt.getContent_list()) {
                sb.append(bean.getName() + ":" + bean.getValue() + "\n");
            }
            viewHolder.logText.setText(sb.toString());
        } else {
            viewHolder.logText.setText(null);
        }
        if (dt.getHighlight_style() == 1) {
            viewHolder.ivNewFlag.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivNewFlag.setVisibility(View.GONE);
        }
        // The delete action is shown only for posts whose user id equals the logged-in uid from
        // MyPreferences. Other users' posts have the button hidden with GONE.
        if (dt.getUser_id() == MyPreferences.getUid(context)) {
            viewHolder.tvDelete.setVisibility(View.VISIBLE);
            viewHolder.tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps that YUtils reports as a fast double click are ignored, so one tap
                    // cannot report the same delete twice.
                    if (YUtils.isFastDoubleClick()){
                        return;
                    }
                    if (listener != null) {
                        // The bean is read from the list at click time using the position captured
                        // when the row was bound.
                        listener.onDelete(position, dongtaiBeans.get(position));
                    }
                }
            });
        } else {
            viewHolder.tvDelete.setVisibility(View.GONE);
        }
        viewHolder.tvName.setText(dt.getUser_realname());
        // A true user_sex shows the boy icon and false shows the girl icon, placed to the left of
        // the age text.
        if (dt.getUser_sex()) {
            viewHolder.tvAge.setCompoundDrawables(boyDrawable, null, null, null);
        } else {
            viewHolder.tvAge.setCompoundDrawables(girlDrawable, null, null, null);
        }
        if (!TextUtils.isEmpty(dt.getUser_moblie_phone())){
            viewHolder.tvDevice.setVisibility(View.VISIBLE);
            viewHolder.tvDevice.setText(dt.getUser_moblie_phone());
        }else{
            viewHolder.tvDevice.setVisibility(View.GONE);
        }
        // Builds a text like " 25岁·title". When the user title is empty, a fixed fallback label
        // replaces it.
        viewHolder.tvAge.setText(" " + dt.getUser_age() + "岁·" + (!TextUtils.isEmpty(dt.getUser_title()) ? dt.getUser_title() : "未分岗位"));
        if (dt.getFiles() != null && dt.getFiles().size() > 0) {
            viewHolder.imgGv.setVisibility(View.VISIBLE);
            // Grid layout depends on the file count. One file uses a single full-width column.
            // Exactly four files use two columns at imgGridWidth, giving a 2×2 block. Any other
            // count uses three full-width columns. A new FileItemAdapter is created on each bind.
            if (dt.getFiles().size() == 1) {
                viewHolder.imgGv.setNumColumns(1);
                viewHolder.imgGv.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                viewHolder.imgGv.setAdapter(new FileItemAdapter(context, dt.getFiles()));

            } else if (dt.getFiles().size() == 4) {
                viewHolder.imgGv.getLayoutParams().width = imgGridWidth;
                viewHolder.imgGv.setNumColumns(2);
                Log.i("查看四张图片是后的状态", dt.getFiles().size() + "");
                viewHolder.imgGv.setAdapter(new FileItemAdapter(context, dt.getFiles()));
            } else {
                viewHolder.imgGv.setNumColumns(3);
                viewHolder.imgGv.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                viewHolder.imgGv.setAdapter(new FileItemAdapter(context, dt.getFiles()));
            }
        } else {
            viewHolder.imgGv.setVisibility(View.GONE);
        }
        // These three calls run on every bind, whether or not the grid is visible, so the grid
        // takes no click or focus of its own.
        viewHolder.imgGv.setClickable(false);
        viewHolder.imgGv.setFocusable(false);
        viewHolder.imgGv.setEnabled(false);
        viewHolder.tvPinglunNum.setText("评论 " + dt.getReply_count());
        viewHolder.tvScanNum.setText("足迹 " + dt.getFoot_count());
        viewHolder.tvPersonNum.setText("查阅 " + dt.getCount());

        GlideLoadUtils.getInstance().glideLoad(context,dt.getUser_icon_url(),viewHolder.userIconIv);

        // Called with the row's user id and the avatar view on every bind.
        YUtils.goTtjdPersonDetail(context,dongtaiBeans.get(position).getUser_id(),viewHolder.userIconIv);
        return view;

    }

    /**
     * Holds the row's views once per inflated row. It is stored in the view tag so getView can
     * skip the id lookups when a row is recycled.
     */
    static class ViewHolder {
        @Bind(R.id.iv_head)
        CircleImageView userIconIv;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_time)
        TextView sayTime;
        @Bind(R.id.logText)
        TextView logText;
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.gv_imgs)
        NoScrollGridView imgGv;
        @Bind(R.id.iv_new_flag)
        ImageView ivNewFlag;
        @Bind(R.id.tv_delete)
        TextView tvDelete;
        @Bind(R.id.tv_age)
        TextView tvAge;
        @Bind(R.id.tv_person_num)
        TextView tvPersonNum;
        @Bind(R.id.tv_pinglun_num)
        TextView tvPinglunNum;
        @Bind(R.id.tv_scan_num)
        TextView tvScanNum;
        @Bind(R.id.tv_device)
        TextView tvDevice;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }


    }

    /**
     * The checkType field defaults to Project_Type.
     */
    public enum CheckType {
        Project_Type, Project_Acceptance;
    }

    /**
     * onDelete receives the position and the bean that the delete button's click handler reads.
     */
    public interface ActionListner {
        void onEdit(int position, DongtaiBean bean);

        void onDelete(int position, DongtaiBean bean);
    }


}
