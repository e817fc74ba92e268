/*
 * Binds a shared list of CommentBean objects to comment rows, reusing each row through a
 * CommentViewHolder kept in the view's tag. Each row shows the author name (with a title when
 * showTitle is set), an identity or floor label, a relative time, the content, a new flag, and a
 * grid of attached files. Tapping a file opens ImageDetailsActivity with every file URL. Outside
 * justShow mode, the signed-in user's own comments get a delete action: it confirms, calls the
 * delete API, removes the bean from the same list the caller passed in, and refreshes. Other
 * users' comments get a reply action that is forwarded to the listener.
 */
package com.lanlevio.youneed.app.others.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.view.NoScrollGridView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.app.others.bean.CommentBean;
import com.lanlevio.youneed.common.ImageDetailsActivity;
import com.lanlevio.youneed.common.sharepreference.MyPreferences;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.ddbuildapi.ApiRequestService;
import com.lanlevio.youneed.ddbuildapi.HttpResult;

import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommentTaskAdapter extends BaseAdapter {

    private List<CommentBean> comments;
    private Activity activity;
    /**
     * When true, the name line adds the user's title after a "·", or the fixed fallback text when
     * the title is empty.
     */
    private boolean showTitle = true;

    public CommentTaskAdapter(List<CommentBean> comments, Activity activity) {
        this.comments = comments;
        this.activity = activity;
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    /**
     * Optional callback. Every call to it is null-checked, so rows still render and delete without
     * one.
     */
    private onDeleteListener listener;
    /**
     * Defaults to false. When set, getView hides the delete and reply actions and disables the
     * file grid.
     */
    private boolean justShow;

    public onDeleteListener getListener() {
        return listener;
    }

    public void setListener(onDeleteListener listener) {
        this.listener = listener;
    }

    /**
     * onDelete fires only after the server reports success and the bean has been removed from the
     * list. onReply receives the adapter position of the tapped row.
     */
    public interface onDeleteListener {
        void onDelete();

        void onReply(int position);
    }

    public boolean isJustShow() {
        return justShow;
    }

    public void setJustShow(boolean justShow) {
        this.justShow = justShow;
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
        CommentViewHolder holder;
        if (convertView == null) {
            holder = new CommentViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.lv_appitem_comment_task, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.indexView = (TextView) convertView.findViewById(R.id.tv_index);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
            holder.imagesGrid = (NoScrollGridView) convertView.findViewById(R.id.gv_imgs);
            holder.logView = (TextView) convertView.findViewById(R.id.logText);
            holder.deleteView = (TextView) convertView.findViewById(R.id.tv_delete);
            holder.newFlagView = (ImageView) convertView.findViewById(R.id.iv_new_flag);
            holder.replyView = (TextView) convertView.findViewById(R.id.tv_reply);
            convertView.setTag(holder);
        } else {
            holder = (CommentViewHolder) convertView.getTag();
            // Only the name and time are cleared here. The other views are reset because every
            // branch below sets their visibility or text on each bind.
            holder.clear();
        }
        holder.nameView.setText(comments.get(position).getUser_realname());
        if (justShow) {
            holder.deleteView.setVisibility(View.GONE);
            holder.replyView.setVisibility(View.GONE);
            holder.imagesGrid.setClickable(false);
            holder.imagesGrid.setFocusable(false);
            holder.imagesGrid.setEnabled(false);
        } else {
            // The author is compared with the uid stored in preferences, so only the signed-in
            // user's own comments can be deleted. Every other row offers reply instead.
            if (comments.get(position).getUser() == MyPreferences.getUid(activity)) {
                holder.deleteView.setVisibility(View.VISIBLE);
                holder.deleteView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // isFastDoubleClick drops rapid repeated taps, so a double tap cannot open
                        // two confirmation dialogs.
                        if (!YUtils.isFastDoubleClick()) {
                            YUtils.okCancelAlert(activity, "确认删除该条评论?", activity.getString(R.string.delete), new QMUIDialogAction.ActionListener() {

                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    dialog.dismiss();
                                    // The position captured at bind time is read again when the
                                    // dialog is confirmed. deleteComment then removes the bean by
                                    // identity, not by index.
                                    deleteComment(position, comments.get(position));
                                }
                            });

                        }
                    }
                });
                holder.replyView.setVisibility(View.GONE);
            } else {
                holder.deleteView.setVisibility(View.GONE);
                holder.replyView.setVisibility(View.VISIBLE);
                holder.replyView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (!YUtils.isFastDoubleClick()) {
                            if (listener != null)
                                listener.onReply(position);
                        }
                    }
                });
            }
        }
        // create_time is parsed into a millisecond value, and that value is formatted as a
        // relative "ago" string.
        holder.timeView.setText(YUtils.getDateAgo(YUtils.stringDateToLong(comments.get(position).getCreate_time())));

        // A non-empty user identity takes priority and is shown with a colon. Otherwise a non-zero
        // index is shown as a floor number; for example, an empty identity and index 3 give "3楼".
        // Index 0 hides the label.
        if (!TextUtils.isEmpty(comments.get(position).getUser_identity())) {
            holder.indexView.setVisibility(View.VISIBLE);
            holder.indexView.setText(comments.get(position).getUser_identity() + "：");
        } else {
            if (comments.get(position).getIndex() != 0) {
                holder.indexView.setVisibility(View.VISIBLE);
                holder.indexView.setText(comments.get(position).getIndex() + "楼");
            } else {
                holder.indexView.setVisibility(View.GONE);
            }
        }

        if (showTitle) {
            holder.nameView.setText(comments.get(position).getUser_realname() + "·" +
                    (!TextUtils.isEmpty(comments.get(position).getUser_title()) ? comments.get(position).getUser_title() : "未分岗位"));
        } else {
            holder.nameView.setText(comments.get(position).getUser_realname());
        }


        holder.logView.setText(comments.get(position).getContent());
        // Kept final so the grid's click listener uses the comment bound here, even if the list
        // changes later.
        final CommentBean bean = comments.get(position);
        // Only highlight_style 1 shows the new flag; any other value hides it.
        if (bean.getHighlight_style() == 1) {
            holder.newFlagView.setVisibility(View.VISIBLE);
        } else {
            holder.newFlagView.setVisibility(View.GONE);
        }
        if (bean.getFiles() != null && bean.getFiles().size() > 0) {
            holder.imagesGrid.setVisibility(View.VISIBLE);
            // A fresh NormalFileItemAdapter is built on each bind, so a recycled grid never shows
            // the previous comment's files.
            NormalFileItemAdapter adapter = new NormalFileItemAdapter(activity, bean.getFiles());
            holder.imagesGrid.setAdapter(adapter);
            holder.imagesGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (bean.getFiles() != null) {
                        // The viewer opens only when checkFilesFirstIsImg accepts the file list;
                        // otherwise the tap does nothing.
                        if (YUtils.checkFilesFirstIsImg(bean.getFiles())) {
                            int size = bean.getFiles().size();
                            String[] arrayUrl = new String[size];
                            // Every file's URL is copied in order, so the tapped grid index points
                            // at the matching entry in image_array.
                            for (int i = 0; i < size; i++) {
                                arrayUrl[i] = bean.getFiles().get(i).getUrl();
                            }
                            Intent intent = new Intent(activity, ImageDetailsActivity.class);
                            intent.putExtra("image_array", arrayUrl).putExtra("image_position", position);
                            activity.startActivity(intent);
                            activity.overridePendingTransition(R.anim.push_in_detail, R.anim.push_out_detail);
                        }
                    }
                }
            });
        } else {
            holder.imagesGrid.setVisibility(View.GONE);
        }

        return convertView;
    }

    class CommentViewHolder {
        TextView nameView, timeView, logView, deleteView, indexView, replyView;
        NoScrollGridView imagesGrid;
        ImageView newFlagView;


        void clear() {
            nameView.setText(null);
            timeView.setText(null);
        }
    }

    /**
     * Sends the comment's s_id to delete_allreply asynchronously. On success the bean is removed
     * with remove(bean), the listener is told, and the list refreshes. A failed result or a
     * network error only shows a toast.
     */
    private void deleteComment(final int position, final CommentBean bean) {
        ApiRequestService.getInstance(activity).delete_allreply(bean.getS_id()).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                HttpResult result = new HttpResult(response.body());
                if (result != null && result.isSuccess()) {
                    comments.remove(bean);
                    if (listener != null)
                        listener.onDelete();
                    // notifyDataSetChanged runs after the removal so the ListView redraws with one
                    // row fewer.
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

}
