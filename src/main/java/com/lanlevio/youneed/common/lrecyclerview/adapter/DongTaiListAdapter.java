/*
 * RecyclerView adapter that binds feed entries (DongtaiBean) into the lv_appitem_dongtai_list row.
 * The constructor works out the image-grid width from the screen and prepares the two gender
 * icons. onBindItemHolder fills every row view from one bean. The delete button reports back
 * through ActionListner, and only for posts owned by the user id stored in MyPreferences.
 */
package com.lanlevio.youneed.common.lrecyclerview.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.view.CircleImageView;
import com.view.NoScrollGridView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.app.dongtai.DongtaiBean;
import com.lanlevio.youneed.app.others.adapter.FileItemAdapter;
import com.lanlevio.youneed.common.lrecyclerview.base.ListBaseAdapter;
import com.lanlevio.youneed.common.lrecyclerview.base.SuperViewHolder;
import com.lanlevio.youneed.common.sharepreference.MyPreferences;
import com.lanlevio.youneed.common.utils.GlideLoadUtils;
import com.lanlevio.youneed.common.utils.YUtils;

public class DongTaiListAdapter extends ListBaseAdapter<DongtaiBean> {
    public Activity context;
    private ActionListner actionListener;
    private int screenWidth,screenWidthDp;//屏幕宽度像素，dp
    private int imageSize;
    private Drawable boyDrawable,girlDrawable;

    /**
     * The context is cast to Activity, so an adapter built from any other context type throws
     * ClassCastException. imageSize is the width in pixels of a two-column grid: (screenDp - 36) /
     * 3 * 2 in dp, computed in integer steps. For example, 360dp gives 324 / 3 = 108, times 2 =
     * 216dp. The bounds are set because setCompoundDrawables draws with a drawable's existing
     * bounds.
     */
    public DongTaiListAdapter(Context context,ActionListner actionListner) {
        super(context);
        this.context = (Activity) context;
        this.actionListener=actionListner;
        screenWidth= YUtils.getScreenWidth(context);
        screenWidthDp=YUtils.px2dip(context,screenWidth);
        imageSize= YUtils.dip2px(context,(screenWidthDp-36)/3*2);
        boyDrawable = context.getResources().getDrawable(R.drawable.boy);
        girlDrawable = context.getResources().getDrawable(R.drawable.girl);
        boyDrawable.setBounds(0, 0, boyDrawable.getMinimumWidth(), boyDrawable.getMinimumHeight());
        girlDrawable.setBounds(0, 0, girlDrawable.getMinimumWidth(), girlDrawable.getMinimumHeight());
    }

    @Override
    public int getLayoutId() {
        return R.layout.lv_appitem_dongtai_list;
    }

    /**
     * Rows are recycled, so each view is set in both branches of every condition. Skipping the
     * else branch would leave text or visibility from an earlier post.
     */
    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {
        final DongtaiBean dongtai=mDataList.get(position);
        CircleImageView headView=holder.getView(R.id.iv_head);
        TextView name=holder.getView(R.id.tv_name);
        TextView address=holder.getView(R.id.tv_address);
        TextView device=holder.getView(R.id.tv_device);
        TextView attendPersons=holder.getView(R.id.tv_attend_persons);
        TextView time=holder.getView(R.id.tv_time);
        TextView age=holder.getView(R.id.tv_age);
        TextView delete=holder.getView(R.id.tv_delete);
        TextView titleTV=holder.getView(R.id.tv_title);
        TextView logText=holder.getView(R.id.logText);
        TextView personNum=holder.getView(R.id.tv_person_num);
        TextView scanNum=holder.getView(R.id.tv_scan_num);
        TextView zanNum=holder.getView(R.id.tv_zan_num);
        TextView replyNum=holder.getView(R.id.tv_pinglun_num);
        ImageView newFlag=holder.getView(R.id.iv_new_flag);
        NoScrollGridView gvImgs=holder.getView(R.id.gv_imgs);
        time.setText(YUtils.getDateAgo(YUtils.stringDateToLong(dongtai.getCreate_time())));

        if (!TextUtils.isEmpty(dongtai.getTitle())){
            titleTV.setText("#"+dongtai.getTitle()+"#");
        }else {
            titleTV.setText("#无动态主题#");
        }
        if (!TextUtils.isEmpty(dongtai.getRemind_person())){
            attendPersons.setVisibility(View.VISIBLE);
            attendPersons.setText("@关注人："+dongtai.getRemind_person());
        }else {
            attendPersons.setVisibility(View.GONE);
            attendPersons.setText(null);
        }
        // When content is empty, the content_list entries are shown one per line as name:value,
        // each followed by a newline.
        if (!TextUtils.isEmpty(dongtai.getContent())){
            logText.setText(dongtai.getContent());
        }else {
            if (dongtai.getContent_list()!=null&&dongtai.getContent_list().size()>0){
                StringBuffer sb =new StringBuffer();
                for (DongtaiBean.ContentListBean contentItem:dongtai.getContent_list()){
                    sb.append(contentItem.getName()+":"+contentItem.getValue()+"\n");
                }
                logText.setText(sb.toString());
            }else {
                logText.setText(null);
            }
        }
        // A highlight_style of 1 shows the new-post flag, and any other value hides it.
        if (dongtai.getHighlight_style()==1){
            newFlag.setVisibility(View.VISIBLE);
        }else {
            newFlag.setVisibility(View.GONE);
        }
        // The address shows only when both lat and lng are non-empty, as province·address. It is
        // blank when province and address are both empty.
        if (!TextUtils.isEmpty(dongtai.getLat())&&!TextUtils.isEmpty(dongtai.getLng())){
            if(TextUtils.isEmpty(dongtai.getProvince())&&TextUtils.isEmpty(dongtai.getAddress())) {
                address.setText(null);
            } else{
                address.setText(dongtai.getProvince()+"·"+dongtai.getAddress());
            }
        }

        else{
            address.setText(null);
        }
        // The delete button shows only when the post's user_id equals the stored uid.
        // isFastDoubleClick drops a rapid repeat tap. The listener gets the position captured at
        // bind time.
        if (dongtai.getUser_id()==MyPreferences.getUid(context)){
            delete.setVisibility(View.VISIBLE);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!YUtils.isFastDoubleClick()) {
                        if (actionListener!=null){
                            actionListener.onDelete(position,dongtai);
                        }
                    } else {
                        return;
                    }
                }
            });
        }else {
            delete.setVisibility(View.GONE);
        }
        name.setText(dongtai.getUser_realname());
        // A true user_sex picks the boy icon and false picks the girl icon, drawn left of the age
        // text.
        if (dongtai.getUser_sex()){
            age.setCompoundDrawables(boyDrawable,null,null,null);
        }else {
            age.setCompoundDrawables(girlDrawable,null,null,null);
        }
        if(!TextUtils.isEmpty(dongtai.getUser_moblie_phone())){
            device.setVisibility(View.VISIBLE);
            device.setText(dongtai.getUser_moblie_phone());
        }else{

            device.setVisibility(View.GONE);

        }
        // Shows the age, a label and the user title, or a fixed text when the title is empty. For
        // example, age 30 gives " 30" followed by the label and the title.
        age.setText(" "+dongtai.getUser_age()+"岁·"+(!TextUtils.isEmpty(dongtai.getUser_title())?dongtai.getUser_title():"未分岗位"));
        // The column count follows the number of files. One file uses a single full-width column.
        // Four files use two columns narrowed to imageSize, so they form a 2×2 block. Any other
        // count uses three full-width columns.
        if (dongtai.getFiles()!=null&&dongtai.getFiles().size()>0){
            gvImgs.setVisibility(View.VISIBLE);

            if (dongtai.getFiles().size()==1){
                gvImgs.setNumColumns(1);
                gvImgs.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                gvImgs.setAdapter(new FileItemAdapter(context,dongtai.getFiles()));
            }else if(dongtai.getFiles().size()==4){
                gvImgs.getLayoutParams().width = imageSize;
                gvImgs.setNumColumns(2);
                Log.i("查看四张图片是后的状态",""+dongtai.getFiles().size());
                gvImgs.setAdapter(new FileItemAdapter(context,dongtai.getFiles()));
            }

            else {
                gvImgs.setNumColumns(3);
                gvImgs.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                gvImgs.setAdapter(new FileItemAdapter(context,dongtai.getFiles()));
            }
        }else {
            gvImgs.setVisibility(View.GONE);
        }
        // The grid is set non-clickable, non-focusable and disabled on every bind, whether or not
        // it is shown.
        gvImgs.setClickable(false);
        gvImgs.setFocusable(false);
        gvImgs.setEnabled(false);
        replyNum.setText("评论 "+dongtai.getReply_count());
        scanNum.setText("足迹 "+dongtai.getFoot_count());
        personNum.setText("查阅 "+dongtai.getCount());
        zanNum.setText("点赞 "+dongtai.getZan_count());
        // The avatar loads asynchronously through GlideLoadUtils on every bind.
        GlideLoadUtils.getInstance().glideLoad(context,dongtai.getUser_icon_url(),headView);
    }

    /**
     * This adapter calls only onDelete, from the delete button. It never calls onEdit.
     */
    public interface ActionListner{
        public void onDelete(int position,DongtaiBean dongtaiBean);
        public void onEdit(int position,DongtaiBean dongtaiBean);

    }
}
