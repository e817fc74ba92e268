/*
 * Shows a list of comments with author details and lets the current user delete their own comments
 * through a confirm dialog and a network call. getView binds each row from the CommentBean at its
 * position, and the delete button leads to deleteReply. On success, deleteReply removes the bean
 * from the list, calls the optional onDeleteListener and refreshes the adapter. The list passed to
 * the constructor is stored, not copied, so the caller's list loses the deleted item as well.
 */
package com.lanlevio.youneed.wroktop.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.view.CircleImageView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.app.others.bean.CommentBean;
import com.lanlevio.youneed.common.sharepreference.MyPreferences;
import com.lanlevio.youneed.common.utils.GlideLoadUtils;
import com.lanlevio.youneed.common.utils.LfTextUtils;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.ddbuildapi.ApiRequestService;
import com.lanlevio.youneed.ddbuildapi.HttpResult;

import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WorkAllReplayListAdapter extends BaseAdapter {

    private List<CommentBean> comments;
    private Activity activity;
    private onDeleteListener listener;
    /**
     * Gender icons shared by every row; their bounds are set once because setCompoundDrawables
     * draws at the drawable's bounds.
     */
    private Drawable boyDrawable, girlDrawable;

    public WorkAllReplayListAdapter(List<CommentBean> comments, Activity activity) {
        this.comments = comments;
        this.activity = activity;
        boyDrawable = activity.getResources().getDrawable(R.drawable.boy);
        girlDrawable = activity.getResources().getDrawable(R.drawable.girl);
        boyDrawable.setBounds(0, 0, boyDrawable.getMinimumWidth(), boyDrawable.getMinimumHeight());
        girlDrawable.setBounds(0, 0, girlDrawable.getMinimumWidth(), girlDrawable.getMinimumHeight());
    }

    public onDeleteListener getListener() {
        return listener;
    }

    /**
     * The listener is optional, since deleteReply checks it for null before calling it.
     */
    public void setListener(onDeleteListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public CommentBean getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.lv_work_allreplay_list, null);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tvAge = (TextView) convertView.findViewById(R.id.tv_age);
            holder.tvLogText = (TextView) convertView.findViewById(R.id.logText);
            holder.tvDelete = (TextView) convertView.findViewById(R.id.tv_delete);
            holder.tvFlag = (TextView) convertView.findViewById(R.id.tv_flag);
            holder.ivFlag = (ImageView) convertView.findViewById(R.id.iv_flag);
            holder.ivNewFlag = (ImageView) convertView.findViewById(R.id.iv_new_flag);
            holder.ivHead = (CircleImageView) convertView.findViewById(R.id.iv_head);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            // A reused row has its avatar, name and time blanked before being bound to its new
            // comment.
            holder.clear();
        }

        holder.tvName.setText(comments.get(position).getUser_realname());
        // Only highlight style 1 shows the new-item flag; any other value hides it with GONE.
        if (comments.get(position).getHighlight_style() == 1) {
            holder.ivNewFlag.setVisibility(View.VISIBLE);
        } else {
            holder.ivNewFlag.setVisibility(View.GONE);
        }
        // The delete action appears only on comments whose getUser matches the stored uid. Every
        // other row sets it to GONE, so a reused row never keeps a button from its earlier
        // comment.
        if (comments.get(position).getUser() == MyPreferences.getUid(activity)) {
            holder.tvDelete.setVisibility(View.VISIBLE);
            holder.tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A fast repeated tap is ignored. Otherwise a confirm dialog opens, and its
                    // action closes the dialog and deletes the bean at this row's captured
                    // position.
                    if (!YUtils.isFastDoubleClick()) {
                        YUtils.okCancelAlert(activity, "确认删除该条评论?", activity.getString(R.string.delete), new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                                deleteReply(position, comments.get(position));
                            }
                        });
                    }
                }
            });
        } else {
            holder.tvDelete.setVisibility(View.GONE);
        }

        holder.tvTime.setText(YUtils.getDateAgo(YUtils.stringDateToLong(comments.get(position).getCreate_time())));
        // A true sex flag shows the boy icon and false shows the girl icon.
        if (comments.get(position).isUser_sex()) {
            holder.tvAge.setCompoundDrawables(boyDrawable, null, null, null);
        } else {
            holder.tvAge.setCompoundDrawables(girlDrawable, null, null, null);
        }
        // Produces text such as " 30岁·title", using "未分岗位" when the title is empty.
        holder.tvAge.setText(" " + comments.get(position).getUser_age() + "岁·" + (!TextUtils.isEmpty(comments.get(position).getUser_title()) ? comments.get(position).getUser_title() : "未分岗位"));
        holder.tvFlag.setText(comments.get(position).getApp_name());
        GlideLoadUtils.getInstance().glideLoad(activity, comments.get(position).getApp_icon_url(), holder.ivFlag, 0);
        // A non-null reply target puts "@name：" in front of the content.
        if (comments.get(position).getTo_user_realname() != null) {
            holder.tvLogText.setText("@" + comments.get(position).getTo_user_realname() + "：" + comments.get(position).getContent());
        } else {
            holder.tvLogText.setText(comments.get(position).getContent());
        }
        // The colour span covers "@", the name and "："; a name of length 3 gives characters 0 to
        // 5. A non-null but empty name still shows the "@：" prefix, but without colour, and takes
        // the black00 branch.
        if (!TextUtils.isEmpty(comments.get(position).getTo_user_realname())) {
            //做颜色变化
            LfTextUtils.makeTvColor(holder.tvLogText, 0, comments.get(position).getTo_user_realname().length() + 2, "#576b95");
        } else {
            holder.tvLogText.setTextColor(activity.getResources().getColor(R.color.black00));
        }
        GlideLoadUtils.getInstance().glideLoad(activity, comments.get(position).getUser_icon_url(), holder.ivHead, 0);
        // Runs on every bind, with this row's user id and avatar view.
        YUtils.goTtjdPersonDetail(activity, comments.get(position).getUser_id(), holder.ivHead);
        return convertView;
    }

    class ViewHolder {

        TextView tvName;
        TextView tvTime;
        TextView tvAge;
        TextView tvLogText;
        TextView tvFlag;
        public ImageView ivNewFlag;
        CircleImageView ivHead;
        ImageView ivFlag;
        TextView tvDelete;

        void clear() {
            ivHead.setImageBitmap(null);
            tvName.setText(null);
            tvTime.setText(null);

        }
    }

    /**
     * On success the bean is removed by object, not by index, so the right comment goes even if
     * positions changed during the request. The listener then fires and notifyDataSetChanged
     * redraws the list. An unsuccessful result or a network failure only shows a toast and leaves
     * the list unchanged.
     */
    private void deleteReply(final int position, final CommentBean commentBean) {
        Call<JSONObject> request = ApiRequestService.getInstance(activity).delete_allreply(commentBean.getS_id());
        request.enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                HttpResult result = new HttpResult(response.body());
                if (result != null && result.isSuccess()) {
                    comments.remove(commentBean);
                    if (listener != null) {
                        listener.onDelete();
                    }
                    notifyDataSetChanged();
                    YUtils.showToast("删除成功");
                } else {
                    YUtils.showToast(result);
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                YUtils.showToast(t);
            }
        });
    }

    /**
     * Called after a comment has been removed from the list and before the adapter is told to
     * refresh.
     */
    public interface onDeleteListener {
        void onDelete();
    }
}
