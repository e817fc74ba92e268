/*
 * Binds CommentBean entries to list rows in one of two layouts: the full comment row, or the
 * compact row used when sample is set. The full row has a head image, a sex and age line, an image
 * grid and a nested child reply. The flags justShow, sample and showTitle are read on every
 * getView call and choose which views are hidden or filled. On the current user's own comment the
 * delete control asks for confirmation, and deleteComment then calls the server and updates the
 * list. On anyone else's comment the reply control passes the row position to
 * onDeleteListener.onReply. Tapping an image cell opens ImageDetailsActivity with every file URL
 * of that comment.
 */
package com.lanlevio.youneed.app.others.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.view.CircleImageView;
import com.view.NoScrollGridView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.app.others.bean.CommentBean;
import com.lanlevio.youneed.app.others.bean.File;
import com.lanlevio.youneed.common.ImageDetailsActivity;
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

public class CommentAdapter extends BaseAdapter {

    /** 评论属于 PUSH 消息 */
    private boolean push;

    public void setPush(boolean push) {
        this.push = push;
    }


    private List<CommentBean> comments;
    private Activity activity;
    private Drawable boyDrawable;
    private Drawable girlDrawable;
    /**
     * When true, the age line also shows the user's title, with 未分岗位 when the title is empty.
     */
    private boolean showTitle = true;
    /**
     * Read-only mode: getView hides the delete and reply controls and disables the image grids.
     */
    private boolean justShow;
    /**
     * Selects the compact lv_appitem_comment_task layout when a row is first inflated, and is
     * checked again on every bind to decide which views get filled.
     */
    private boolean sample = false;


    public boolean isSample() {
        return sample;
    }

    public void setSample(boolean sample) {
        this.sample = sample;
    }


    public boolean isShowTitle() {
        return showTitle;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    private onDeleteListener listener;


    public onDeleteListener getListener() {
        return listener;
    }

    public void setListener(onDeleteListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks from row actions. onDelete fires after the server confirms a deletion. onReply
     * receives the adapter position of the comment whose reply button was tapped.
     */
    public interface onDeleteListener {
        void onDelete();
        void onReply(int position); //楼层回复
    }

    public boolean isJustShow() {
        return justShow;
    }

    public void setJustShow(boolean justShow) {
        this.justShow = justShow;
    }

    public CommentAdapter(List<CommentBean> comments, Activity activity) {
        super();
        this.comments = comments;
        this.activity = activity;
        boyDrawable = activity.getResources().getDrawable(R.drawable.boy);
        girlDrawable = activity.getResources().getDrawable(R.drawable.girl);
        // setCompoundDrawables draws a drawable within its own bounds, so the bounds are set once
        // here to the minimum size; without them the sex icon would take no space.
        boyDrawable.setBounds(0, 0, boyDrawable.getMinimumWidth(), boyDrawable.getMinimumHeight());
        girlDrawable.setBounds(0, 0, girlDrawable.getMinimumWidth(), girlDrawable.getMinimumHeight());
        // Screen width is cached for the image-grid width sums in getView, which pass their result
        // through YUtils.dip2px.
        screenWidth=YUtils.getScreenWidth(activity);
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
            // The compact layout has no reply, age, device, head image or child-reply views, so
            // those holder fields stay null for its rows. Code below that touches them runs only
            // when sample is false, or checks replyText for null.
            if (!sample) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.lv_appitem_comment, null);
                holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
                holder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
                holder.imgGrid = (NoScrollGridView) convertView.findViewById(R.id.gv_imgs);
                holder.childImgGrid = (NoScrollGridView) convertView.findViewById(R.id.gv_imgs_child);
                holder.ageText = (TextView) convertView.findViewById(R.id.tv_age);
                holder.childContentText = (TextView) convertView.findViewById(R.id.logTextChild);
                holder.childLayout = (LinearLayout) convertView.findViewById(R.id.child_ll);

                holder.contentText = (TextView) convertView.findViewById(R.id.logText);
                holder.deleteText = (TextView) convertView.findViewById(R.id.tv_delete);
                holder.deviceText = (TextView) convertView.findViewById(R.id.tv_device);
                holder.newFlag = (ImageView) convertView.findViewById(R.id.iv_new_flag);
                holder.replyText = (TextView) convertView.findViewById(R.id.tv_reply);
                holder.headImage = (CircleImageView) convertView.findViewById(R.id.iv_head);
            } else {
                convertView = LayoutInflater.from(activity).inflate(R.layout.lv_appitem_comment_task, null);
                holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
                holder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
                holder.indexText = (TextView) convertView.findViewById(R.id.tv_index);
                holder.imgGrid = (NoScrollGridView) convertView.findViewById(R.id.gv_imgs);
                holder.contentText = (TextView) convertView.findViewById(R.id.logText);

                holder.deleteText = (TextView) convertView.findViewById(R.id.tv_delete);
                holder.newFlag = (ImageView) convertView.findViewById(R.id.iv_new_flag);
            }
            convertView.setTag(holder);
        }
        else {
            // A recycled row has its head image, name, time and child text wiped before rebinding,
            // so stale values do not show while the new ones are set or loaded.
            holder = (CommentViewHolder) convertView.getTag();
            //优化listview性能
            holder.clear();
        }

        holder.nameText.setText(comments.get(position).getUser_realname());
        // In justShow mode, rows show no delete or reply control and their image grids ignore
        // clicks.
        if (justShow) {//只显示
            holder.deleteText.setVisibility(View.GONE);
            if (!sample) {
                holder.replyText.setVisibility(View.GONE);
                //子回复的九宫格设置
                holder.childImgGrid.setClickable(false);
                holder.childImgGrid.setFocusable(false);
                holder.childImgGrid.setEnabled(false);
                //主回复的九宫格设置
                holder.imgGrid.setClickable(false);
                holder.imgGrid.setFocusable(false);
                holder.imgGrid.setEnabled(false);
            } else {
                holder.imgGrid.setClickable(false);
                holder.imgGrid.setFocusable(false);
                holder.imgGrid.setEnabled(false);

                // A non-empty user identity shows as the identity plus a full-width colon.
                // Otherwise a non-zero index shows as a floor number (index 3 gives 3楼), and an
                // index of 0 hides the label.
                if (!TextUtils.isEmpty(comments.get(position).getUser_identity())) {
                    holder.indexText.setVisibility(View.VISIBLE);
                    holder.indexText.setText(comments.get(position).getUser_identity() + "：");
                } else {
                    if (comments.get(position).getIndex() != 0) {
                        holder.indexText.setVisibility(View.VISIBLE);
                        holder.indexText.setText(comments.get(position).getIndex() + "楼");
                    } else {
                        holder.indexText.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            // Only the comment's author, matched against the uid stored in MyPreferences, gets the
            // delete control; every other row gets reply instead.
            if (comments.get(position).getUser()==MyPreferences.getUid(activity)) {
                holder.deleteText.setVisibility(View.VISIBLE);
                holder.deleteText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The fast double-click check stops repeated taps from opening several
                        // confirmation dialogs.
                        if (!YUtils.isFastDoubleClick()) {
                            YUtils.okCancelAlert(activity, "确认删除该条评论?", activity.getString(R.string.delete), new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    dialog.dismiss();
                                    // The bean is read from the list again when the dialog is
                                    // confirmed, at the position captured when this row was bound.
                                    deleteComment(position, comments.get(position));
                                }
                            });
                        }
                    }
                });
                // replyText is null for rows built from the compact layout.
                if (holder.replyText != null) {
                    holder.replyText.setVisibility(View.GONE);
                }
            } else {
                holder.deleteText.setVisibility(View.GONE);
                if (holder.replyText != null) {
                    holder.replyText.setVisibility(View.VISIBLE);
                    holder.replyText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!YUtils.isFastDoubleClick() && listener != null) {
                                listener.onReply(position);
                            }
                        }
                    });
                }
            }
        }
        CommentBean bean = comments.get(position);
        // A highlight_style of 1 shows the new flag; any other value hides it.
        if(bean.getHighlight_style() == 1) {
            holder.newFlag.setVisibility(View.VISIBLE);
        } else {
            holder.newFlag.setVisibility(View.GONE);
        }
        // create_time is parsed to a long and shown as a relative time by YUtils.getDateAgo.
        holder.timeText.setText(YUtils.getDateAgo(YUtils.stringDateToLong(comments.get(position).getCreate_time())));
        if (!sample) {
            holder.deviceText.setVisibility(View.GONE);
            // isUser_sex true selects the boy icon and false the girl icon, drawn to the left of
            // the age text.
            if (comments.get(position).isUser_sex()) {
                holder.ageText.setCompoundDrawables(boyDrawable, null, null, null);
            } else {
                holder.ageText.setCompoundDrawables(girlDrawable, null, null, null);
            }

            // With showTitle, age 25 and an empty title, the text reads " 25岁·未分岗位"; without
            // showTitle it is just " 25岁".
            if (showTitle) {
                holder.ageText.setText(" " + comments.get(position).getUser_age() + "岁" + "·" + (!TextUtils.isEmpty(comments.get(position).getUser_title()) ? comments.get(position).getUser_title() : "未分岗位"));
            } else {
                holder.ageText.setText(" " + comments.get(position).getUser_age() + "岁");
            }
            holder.contentText.setText(comments.get(position).getContent());

            GlideLoadUtils.getInstance().glideLoad(activity,comments.get(position).getUser_icon_url(),holder.headImage);
            YUtils.goTtjdPersonDetail(activity,comments.get(position).getUser_id(),holder.headImage);

            // The column count follows the file count. One file gets one column. Four files get
            // two columns, narrowed to two thirds of the screen less margins. Any other count gets
            // three full-width columns. The grid then shows a CommentFileItemAdapter with a width
            // space of 81, which sizes a single image itself.
            if(bean.getFiles() != null && bean.getFiles().size() > 0 ){
                holder.imgGrid.setVisibility(View.VISIBLE);
                //图片九宫格
                if (bean.getFiles().size() == 1) {
                    holder.imgGrid.setNumColumns(1);
                } else if (bean.getFiles().size() == 4) {
                    holder.imgGrid.setNumColumns(2);//设置列数量=列数
                    // The sum is integer dp before conversion: with screenWidth 360 it gives (360
                    // - 36) / 3 * 2 = 216, which YUtils.dip2px then turns into pixels.
                    holder.imgGrid.getLayoutParams().width = YUtils.dip2px(activity, (screenWidth - 12 * 3) / 3 * 2);
                } else {
                    holder.imgGrid.setNumColumns(3);//设置列数量=列数
                    holder.imgGrid.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;

                    FileItemAdapter noScrollGridAdapter = new FileItemAdapter(activity, bean.getFiles());
                    holder.imgGrid.setAdapter(noScrollGridAdapter);
                }

                CommentFileItemAdapter oneImgAdapter = new CommentFileItemAdapter(activity, bean.getFiles());
                oneImgAdapter.setWidthSpace(81);
                holder.imgGrid.setAdapter(oneImgAdapter);
                // bean is captured here, so a tap opens this row's own files, and position2 is the
                // tapped cell.
                holder.imgGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position2, long id) {
                    // A tap builds the URL array in file order and opens the viewer at the tapped
                    // index only when YUtils.checkFilesFirstIsImg accepts the list; otherwise it
                    // does nothing.
                    if (bean.getFiles() != null && YUtils.checkFilesFirstIsImg(bean.getFiles())) {
                        String imgs[] = new String[bean.getFiles().size()];
                        for (int i = 0, j = imgs.length; i < j; i++) {
                            imgs[i] = bean.getFiles().get(i).getUrl();

                        }
                        Intent intent = new Intent(activity, ImageDetailsActivity.class);
                        intent.putExtra("image_array", imgs).putExtra("image_position", position2);
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.push_in_detail, R.anim.push_out_detail);
                    }
                    }
                });


            } else {
                holder.imgGrid.setVisibility(View.GONE);
            }
            // The child reply is one nested CommentBean shown under the comment; when there is
            // none, the whole child block is hidden.
            CommentBean child_reply = bean.getChild_reply();
            if (child_reply != null) {
                holder.childLayout.setVisibility(View.VISIBLE);
                holder.childContentText.setVisibility(View.VISIBLE);
                // With a real name the text is "@name：content", and the coloured span runs from 0
                // to name length + 2, covering the @, the name and the colon. For name Li and
                // content hi, it colours 0 to 4 of "@Li：hi".
                String strChild = child_reply.getUser_realname() != null ? "@" + child_reply.getUser_realname() + "：" + child_reply.getContent() : child_reply.getContent();
                holder.childContentText.setText(strChild);
                if (!TextUtils.isEmpty(child_reply.getUser_realname())) {
                    LfTextUtils.makeTvColor(holder.childContentText, 0, child_reply.getUser_realname().length() + 2, "#576b95");
                }
                if(child_reply.getFiles() != null && child_reply.getFiles().size() > 0 ){
                    holder.childImgGrid.setVisibility(View.VISIBLE);
                    //图片九宫格
                    if (child_reply.getFiles().size() == 1) {
                        holder.childImgGrid.setNumColumns(1);
                        // Child grids use a 99 dp margin. screenWidth 360 gives (360 - 99) / 2 =
                        // 130 for one image and (360 - 99) / 3 * 2 = 174 for the four-image case,
                        // both in dp before conversion.
                        holder.childImgGrid.getLayoutParams().width = YUtils.dip2px(activity,  (screenWidth - 99) / 2);
                    } else if (child_reply.getFiles().size() == 4) {
                        holder.childImgGrid.setNumColumns(2);//设置列数量=列数
                        holder.childImgGrid.getLayoutParams().width = YUtils.dip2px(activity, (screenWidth - 99) / 3 * 2);
                    } else {
                        holder.childImgGrid.setNumColumns(3);//设置列数量=列数
                        holder.childImgGrid.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;

                        FileItemAdapter noScrollGridAdapter = new FileItemAdapter(activity, bean.getFiles());
                        holder.childImgGrid.setAdapter(noScrollGridAdapter);
                    }

                    CommentFileItemAdapter oneImgAdapter = new CommentFileItemAdapter(activity, child_reply.getFiles());
                    oneImgAdapter.setWidthSpace(99);
                    holder.childImgGrid.setAdapter(oneImgAdapter);
                    holder.childImgGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            if (child_reply.getFiles() != null && YUtils.checkFilesFirstIsImg(child_reply.getFiles())) {
                                String imgs[] = new String[child_reply.getFiles().size()];
                                for (int i = 0, j = imgs.length; i < j; i++) {
                                    imgs[i] = child_reply.getFiles().get(i).getUrl();

                                }
                                Intent intent = new Intent(activity, ImageDetailsActivity.class);
                                intent.putExtra("image_array", imgs).putExtra("image_position", position);
                                activity.startActivity(intent);
                                activity.overridePendingTransition(R.anim.push_in_detail, R.anim.push_out_detail);
                            }
                        }
                    });


                } else {
                    holder.childImgGrid.setVisibility(View.GONE);
                }
            } else {
                holder.childLayout.setVisibility(View.GONE);

            }

        } else {
            // The compact layout puts the title after the name, using 未分岗位 when the title is
            // empty. It shows files through NormalFileItemAdapter with no column or width changes.
            holder.nameText.setText(comments.get(position).getUser_realname() + "·"+(!TextUtils.isEmpty(comments.get(position).getUser_title())? comments.get(position).getUser_title():"未分岗位"));
            holder.contentText.setText(comments.get(position).getContent());
            if(bean.getHighlight_style() == 1) {
                holder.newFlag.setVisibility(View.VISIBLE);
            } else {
                holder.newFlag.setVisibility(View.GONE);
            }
            if(bean.getFiles() != null && bean.getFiles().size() > 0) {
                holder.imgGrid.setVisibility(View.VISIBLE);
                NormalFileItemAdapter noScrollGridAdapter = new NormalFileItemAdapter(activity, bean.getFiles());
                holder.imgGrid.setAdapter(noScrollGridAdapter);
                holder.imgGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                        if (bean.getFiles() != null && YUtils.checkFilesFirstIsImg(bean.getFiles())) {
                            String imgs[] = new String[bean.getFiles().size()];
                            for (int i = 0, j = imgs.length; i < j; i++) {
                                imgs[i] = bean.getFiles().get(i).getUrl();

                            }
                            Intent intent = new Intent(activity, ImageDetailsActivity.class);
                            intent.putExtra("image_array", imgs).putExtra("image_position", pos);
                            activity.startActivity(intent);
                            activity.overridePendingTransition(R.anim.push_in_detail, R.anim.push_out_detail);
                        }
                    }
                });
            } else {
                holder.imgGrid.setVisibility(View.GONE);
            }
        }
        return convertView;
    }


    /**
     * Deletes on the server, then removes that comment from the list. The listener is notified
     * before the list refreshes. On failure the list is left unchanged.
     */
    private void deleteComment(final int position, final CommentBean bean) {
        // Deletion is keyed by the comment's s_id and runs asynchronously. On Android, Retrofit
        // delivers both callbacks on the main thread, so the list and the views can be touched
        // there.
        ApiRequestService.getInstance(activity).delete_allreply(bean.getS_id()).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                HttpResult res = new HttpResult(response.body());
                if (res != null && res.isSuccess()) {
                    // Removes by object rather than by index, so the matching comment is taken out
                    // even if the list has shifted since the row was bound.
                    comments.remove(bean);
                    if (listener != null) {
                        listener.onDelete();
                    }
                    notifyDataSetChanged();
                    YUtils.showToast("删除成功");
                } else {
                    // Server-side rejection hands the HttpResult to YUtils.showToast.
                    YUtils.showToast(res);
                }
            }
            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                YUtils.showToast(t);
            }
        });
    }

    private int screenWidth;

    /**
     * Holds the views of one row in either layout; fields whose views are not in the inflated
     * layout stay null.
     */
    class CommentViewHolder {
        CircleImageView headImage;
        TextView nameText;
        TextView deviceText;
        TextView replyText;
        TextView timeText;
        TextView ageText;
        TextView contentText;
        LinearLayout childLayout;
        TextView childContentText;
        TextView deleteText;
        NoScrollGridView imgGrid;
        TextView indexText;
        NoScrollGridView childImgGrid;
        ImageView newFlag;
        //清除缓存数据
        void clear() {
            // Each field is checked for null because the compact layout leaves the head image and
            // child text unset.
            if (headImage != null) {
                headImage.setImageBitmap(null);
            }
            if (nameText != null) {
                nameText.setText(null);
            }
            if (timeText != null) {
                timeText.setText(null);
            }
            if (childContentText != null) {
                childContentText.setText(null);
            }
        }
    }
}
