/*
 * Supplies list rows for push messages held in a List<PushBean> and lets users delete their own
 * messages through a server call. getView reuses row views through a ViewHolder kept in the view's
 * tag. It then fills the name, relative time, text, avatar, age with a sex icon, phone, and an
 * image grid whose column count depends on the number of files. The delete button appears only
 * when the message's user field equals the stored uid. After confirmation it calls deletePush,
 * which removes the bean from the same list and calls notifyDataSetChanged on success. The list is
 * the caller's own object, not a copy, so other changes to it show after a refresh.
 */
package com.lanlevio.youneed.app.push;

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

import com.netease.nim.demo.TTJDApplication;
import com.netease.nim.uikit.ImageLoaderKit;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.view.CircleImageView;
import com.view.NoScrollGridView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.app.others.adapter.FileItemAdapter;
import com.lanlevio.youneed.app.sglog.SG_Log;
import com.lanlevio.youneed.common.dialog.AbstractBaseAlert;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.ddbuildapi.ApiRequestService;
import com.lanlevio.youneed.ddbuildapi.HttpResult;

import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 描述 消息推送
 */
public class ChatPushListAdapter extends BaseAdapter {
    private List<PushBean> pushList;
    private Activity activity;
    private ActionListner actionListener;
    private CheckType checkType = CheckType.Project_Type;
    private LayoutInflater inflater;
    private int screenWidthDip;
    /**
     * Pixel width of the two-column grid used for exactly four images, computed once in the
     * constructor.
     */
    private int imageWidth;
    private int screenWidth;
    private Drawable boyDrawable;
    private Drawable girlDrawable;

    public ChatPushListAdapter(Activity activity, List<PushBean> pushBeans) {
        this.activity = activity;
        actionListener = this.actionListener;
        checkType = this.checkType;
        pushList = pushBeans;
        inflater = LayoutInflater.from(activity);
        screenWidth = YUtils.getScreenWidth(activity);
        screenWidthDip = YUtils.px2dip(activity, screenWidth);
        // Worked example: a 361dp-wide screen gives (361-36)/3 = 108dp per cell with integer
        // division, times 2 = 216dp, converted back to pixels.
        imageWidth = YUtils.dip2px(activity, (((screenWidthDip - 36) / 3) * 2));
        boyDrawable = activity.getResources().getDrawable(R.drawable.boy);
        girlDrawable = activity.getResources().getDrawable(R.drawable.girl);
        // Bounds are needed because setCompoundDrawables, unlike
        // setCompoundDrawablesWithIntrinsicBounds, draws with whatever bounds the drawable already
        // has.
        boyDrawable.setBounds(0, 0, boyDrawable.getMinimumWidth(), boyDrawable.getMinimumHeight());
        girlDrawable.setBounds(0, 0, boyDrawable.getMinimumWidth(), boyDrawable.getMinimumHeight());
    }

    @Override
    public int getCount() {
        return pushList.size();
    }

    @Override
    public PushBean getItem(int position) {
        // A negative position returns null instead of throwing; a position past the end still
        // throws from List.get.
        return position < 0 ? null : pushList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they shift whenever an earlier item is deleted.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row carries the holder set as its tag below, so only a fresh row is inflated,
        // bound and reset.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.listview_appitem_push_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            // This runs only for fresh rows; recycled rows depend on the branches below setting
            // every visibility again.
            holder.resetState();
        }
        PushBean pushBean = pushList.get(position);
        holder.sayTime.setText(YUtils.getDateAgo(YUtils.stringDateToLong(pushBean.getCreate_time())));
        holder.logText.setText(pushBean.getText());
        holder.tvName.setText(pushBean.getSender_realname());
        // Any nonzero highlight_style shows the new-message flag; only 0 hides it.
        if (pushBean.getHighlight_style() == 0) {
            holder.ivNewFlag.setVisibility(View.GONE);
        } else {
            holder.ivNewFlag.setVisibility(View.VISIBLE);
        }

        // The bean's user field, not user_id, is compared as an int with the uid stored for the
        // current account.
        if (pushBean.getUser() == TTJDApplication.getHolder().getSpUid(activity)) {
            holder.tvDelete.setVisibility(View.VISIBLE);
            // A new listener is set on every bind so that a recycled row's button acts on the
            // position it now shows.
            holder.tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap that isFastDoubleClick reports opens no dialog.
                    if (!YUtils.isFastDoubleClick()) {
                        YUtils.comfirmAlert(activity, new AbstractBaseAlert.OnPressOKButtonListener() {
                            @Override
                            public void onOKButtonPressed() {
                                // The bean is read from the list again when OK is pressed, using
                                // the position captured at bind time.
                                deletePush(position, pushList.get(position));
                            }
                        });
                    }
                }
            });
        } else {
            holder.tvDelete.setVisibility(View.GONE);
        }
        // A null file list and an empty one both hide the grid.
        if (pushBean.getFiles() != null && pushBean.getFiles().size() > 0) {
            holder.imgGv.setVisibility(View.VISIBLE);
            // Examples: 1 file gives 1 full-width column, exactly 4 give 2 columns in imageWidth
            // (a 2x2 block), and 2, 3 or 5+ give 3 full-width columns. Width is set in every
            // branch because a recycled grid keeps the previous row's width.
            if (pushBean.getFiles().size() == 1) {
                holder.imgGv.setNumColumns(1);
                holder.imgGv.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                FileItemAdapter fileAdapter = new FileItemAdapter(activity, pushBean.getFiles());
                holder.imgGv.setAdapter(fileAdapter);
            } else if (pushBean.getFiles().size() == 4) {//四张图恰好是两行
                holder.imgGv.getLayoutParams().width = imageWidth;
                holder.imgGv.setNumColumns(2);
                Log.i("查看四张图片是后的状态", pushBean.getFiles().size() + "");
                FileItemAdapter fileAdapter = new FileItemAdapter(activity, pushBean.getFiles());
                holder.imgGv.setAdapter(fileAdapter);
            } else {
                holder.imgGv.setNumColumns(3);
                holder.imgGv.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                FileItemAdapter fileAdapter = new FileItemAdapter(activity, pushBean.getFiles());
                holder.imgGv.setAdapter(fileAdapter);
            }
        } else {
            holder.imgGv.setVisibility(View.GONE);
        }
        // Disabling the grid and making it non-focusable and non-clickable keeps it from taking
        // focus or clicks away from the list row.
        holder.imgGv.setClickable(false);
        holder.imgGv.setFocusable(false);
        holder.imgGv.setEnabled(false);
        ImageLoader.getInstance().displayImage(pushBean.getSender_icon_url(), holder.userIconIv, ImageLoaderKit.createImageOptions());
        // This is called on every bind with this row's user_id and avatar view, so a recycled
        // avatar is paired with the current message.
        YUtils.goTtjdPersonDetail(activity, pushBean.getUser_id(), holder.userIconIv);
        // true selects the boy drawable and false the girl drawable, both bounded in the
        // constructor.
        if (pushBean.isUser_sex()) {
            holder.tvAge.setCompoundDrawables(boyDrawable, null, null, null);
        } else {
            holder.tvAge.setCompoundDrawables(girlDrawable, null, null, null);
        }
        // A null or empty phone hides the device line.
        if (!TextUtils.isEmpty(pushList.get(position).getUser_moblie_phone())) {
            holder.tvDevice.setVisibility(View.VISIBLE);
            holder.tvDevice.setText(pushBean.getUser_moblie_phone());
        } else {
            holder.tvDevice.setVisibility(View.GONE);
        }
        // A null user_age is concatenated as the text null.
        holder.tvAge.setText(" " + pushBean.getUser_age() + "岁");
        return convertView;
    }

    /**
     * Caches one row's views; ButterKnife fills the fields from the ids in the annotations when
     * the constructor runs.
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
        @Bind(R.id.gv_imgs)
        NoScrollGridView imgGv;
        @Bind(R.id.iv_new_flag)
        ImageView ivNewFlag;
        @Bind(R.id.tv_delete)
        TextView tvDelete;
        @Bind(R.id.tv_age)
        TextView tvAge;
        @Bind(R.id.tv_device)
        TextView tvDevice;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        /**
         * Hides the flag and delete button on a fresh row before it is first filled.
         */
        void resetState() {
            this.ivNewFlag.setVisibility(View.GONE);
            this.tvDelete.setVisibility(View.GONE);
        }
    }


    /**
     * Callback pair taking an SG_Log and its row position for delete and edit actions.
     */
    public interface ActionListner {
        void onDelete(SG_Log log, int position);

        void onEdit(SG_Log log, int position);
    }

    /**
     * The adapter starts with checkType set to Project_Type.
     */
    public enum CheckType {
        Project_Type, Project_Acceptance,
    }

    /**
     * Sends delete_push with the bean's s_id asynchronously. A successful HttpResult removes the
     * bean and refreshes the list; any other result, or a transport failure, is shown as a toast.
     */
    private void deletePush(final int position, final PushBean pushBean) {
        ApiRequestService.getInstance(activity).delete_push(pushBean.getS_id()).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                HttpResult httpResult = new HttpResult(response.body());
                if (httpResult != null && httpResult.isSuccess()) {
                    // Removal is by the deleted item rather than its captured position, since
                    // other rows may have been removed before this response. Retrofit on Android runs
                    // this callback on the main thread, so notifying here is allowed.
                    pushList.remove(pushBean);
                    notifyDataSetChanged();
                    YUtils.showToast("删除成功");
                } else {
                    YUtils.showToast(httpResult);
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                YUtils.showToast(t);
            }
        });
    }
}
