/*
 * Binds a list of UserStory posts to rows that show comment and like counts, a relative time,
 * text, one image, the like state and a strip of liker avatars, and wires each row's delete, like,
 * unlike and comment taps. getView measures the screen into the shared width field, which sizes
 * the image box and which addUserIcon reads to size the avatars. The like state is read from the
 * local LikeStorId table on every bind, and that table is changed only after a like or unlike
 * request returns success. A successful delete posts message 0 to MyStoryActivity.handler and
 * leaves the adapter's own list as it is.
 */
package com.lanlevio.youneed.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.view.RoundedImageView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.activity.MyStoryActivity;
import com.lanlevio.youneed.activity.StoryDetailActivity;
import com.lanlevio.youneed.activity.StoryFavoriteAcitvity;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.httprequest.HttpCallBackFactory;
import com.lanlevio.youneed.httprequest.HttpCallBackSample;
import com.lanlevio.youneed.httprequest.HttpCallResultBack;
import com.lanlevio.youneed.httprequest.HttpResult;
import com.lanlevio.youneed.model.LikeStorId;
import com.lanlevio.youneed.model.UserStory;
import com.lanlevio.youneed.utils.YUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的空间
 */
public class MineSpaceAdapter extends BaseAdapter {
    /**
     * The caller's list, held by reference; getView indexes straight into it by position.
     */
    private List<UserStory> data;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Row width in pixels: the display width minus 16dp. It is set on every getView call, sizes
     * the image box there, and is read by addUserIcon to size the avatars.
     */
    private int width = 0;
    /**
     * Compared with the signed-in user's uid to decide whether the delete button shows.
     */
    private int userId;//进入页面的用户id
    private SharedPreferences sp;
    /**
     * Cache of the LikeStorId table; each isLikeStory call overwrites it with a fresh findAll
     * result.
     */
    private List<LikeStorId> storyIds = new ArrayList<LikeStorId>();
    private String spIds = null;

    public MineSpaceAdapter(Context context, List<UserStory> data, int userId) {
        this.context = context;
        this.data = data;
        this.inflater = LayoutInflater.from(context);
        this.userId = userId;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public UserStory getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.listview_myspace, null);
            holder.ivDel = (ImageView) view.findViewById(R.id.my_space_delete);
            holder.tvPinglunCount = (TextView) view.findViewById(R.id.tv_myspace_pinglun_count);
            holder.tvPubTime = (TextView) view.findViewById(R.id.tv_myspace_time);
            holder.tvZanCount = (TextView) view.findViewById(R.id.tv_myspace_zan_count);
            holder.ivImage = (ImageView) view.findViewById(R.id.iv_myspace_image);
            holder.llReplyIcons = (LinearLayout) view.findViewById(R.id.ll_myspace_reply_icons);
            holder.tvContent = (TextView) view.findViewById(R.id.tv_myspace_content);
            holder.ivComment = (ImageView) view.findViewById(R.id.iv_myspace_comment);
            holder.ivLike = (ImageView) view.findViewById(R.id.iv_myspace_like);
            holder.ivLiked = (ImageView) view.findViewById(R.id.iv_myspace_liked);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
            holder.clean();
        }

        // Recomputed on each bind; for example, a 1080px display with 16dp converting to 48px
        // gives a width of 1032.
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
        width = width - YUtils.dip2px(context, 16); //减去layout的margin


        final UserStory story = data.get(i);

        // Delete is offered only when the page owner is the signed-in user.
        if (userId == NeedApplication.getHolder().getUser().getUid()) {
            holder.ivDel.setVisibility(View.VISIBLE);
        } else {
            holder.ivDel.setVisibility(View.GONE);
        }

        //设置评论数、点赞数、发布时间
        holder.tvPinglunCount.setText(story.getReply_count() + "");
        holder.tvZanCount.setText(story.getLike_count() + "");
        // create_time is parsed to a long by YUtils.stringDateToLong and then formatted by
        // YUtils.getDateAgo.
        holder.tvPubTime.setText(YUtils.getDateAgo(YUtils.stringDateToLong(story.getCreate_time())));
        // Cleared first so a recycled row keeps no old text when the content is null, empty or the
        // literal string "null".
        holder.tvContent.setText("");
        if (story.getContent() != null && !"".equals(story.getContent())) {
            if (!"null".equals(story.getContent())) {
                holder.tvContent.setText(story.getContent());
                // The image box is resized only inside this branch, to the full row width at a 4:3
                // ratio; a width of 1032 gives 1032 by 774.
                LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams)holder.ivImage.getLayoutParams();
                params1.width = width;
                params1.height = width*3/4;
                holder.ivImage.setLayoutParams(params1);
            }
        }

        if (story.getImage_url() != null && story.getImage_url().size() > 0) {
            // Only the first image URL is shown, with a suffix carrying w/800/h/600, the same 4:3
            // ratio as the box.
            ImageLoader.getInstance().displayImage(story.getImage_url().get(0) + "&imageView2/1/w/800/h/600", holder.ivImage);
        } else {
            // Cancelling the pending load stops an earlier request for this recycled ImageView
            // from filling it after it has been cleared.
            ImageLoader.getInstance().cancelDisplayTask(holder.ivImage);
            holder.ivImage.setImageDrawable(null);
        }

        //是否喜欢
        if (isLikeStory(story.getId())) {
            holder.ivLiked.setVisibility(View.VISIBLE);
            holder.ivLike.setVisibility(View.GONE);
        } else {
            holder.ivLiked.setVisibility(View.GONE);
            holder.ivLike.setVisibility(View.VISIBLE);
        }

        //添加回复人的头像
        if (story.getLike_count() > 0) {
            addUserIcon(story, holder);

        }

        // Listeners are replaced on every bind, so a reused view always acts on the story it
        // currently shows.
        holder.ivDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteStory(story.getId());
            }
        });
        final ViewHolder finalHolder = holder;
        holder.ivLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The local like record is written only when the server's answer succeeds.
                likeStory(story, finalHolder);//点赞
            }
        });

        final ViewHolder finalHolder1 = holder;
        holder.ivLiked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelLikeStory(story, finalHolder1, 1);
            }
        });

        holder.ivComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the detail screen with the whole story serialized and the flag "me".
                Intent intent = new Intent(context, StoryDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("story", story);
                intent.putExtras(bundle);
                intent.putExtra("flag", "me");
                context.startActivity(intent);
            }
        });
        return view;
    }
    /*
        判断该动态是否已经喜欢
    */

    public  boolean isLikeStory(int id){
        try {
            storyIds = NeedApplication.db.findAll(Selector.from(LikeStorId.class));
            if(storyIds!=null&&storyIds.size()>0){
                for(int i = 0 ;i <storyIds.size();i++) {
                   if(id == storyIds.get(i).getId()){
                       return  true;
                   }
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return  false;
    }
    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated.
     */
    public class ViewHolder {
        ImageView ivDel;
        TextView tvPinglunCount, tvPubTime, tvZanCount;

        ImageView ivImage;
        TextView tvContent;
        LinearLayout llReplyIcons;

        ImageView ivComment, ivLike, ivLiked;

        /**
         * Resets the avatar strip, the comment count text and the time text; visibilities and
         * listeners are set again by getView.
         */
        void clean() {
            llReplyIcons.removeAllViews();
            tvPinglunCount.setText("");
            tvPubTime.setText("");
            tvPinglunCount.setText("");
        }
    }



    /**
     * 删除一篇动态
     *
     * @param storyId
     */
    private void deleteStory(int storyId) {
        // Posts the story id. On a successful answer, message 0 is sent to
        // MyStoryActivity.handler; an unsuccessful answer or doFailure does nothing.
        RequestParams params = new RequestParams();
        params.addBodyParameter("id", storyId + "");
        HttpCallBackSample httpCall = HttpCallBackFactory.initRequest(HttpCallBackFactory.TYPE.DELETE_STORY, new HttpCallResultBack() {
            @Override
            public void doResult(HttpResult result) {
                if (result.isSuccess()) {
                    Message msg = new Message();
                    msg.what = 0;
                    MyStoryActivity.handler.sendMessage(msg);
                }
            }

            @Override
            public void doFailure() {

            }
        });
        httpCall.setParams(params);
        NeedApplication.post(httpCall);
    }

    /**
     * 喜欢一篇动态
     *
     * @param story
     * @param holder
     */
    public void likeStory(final UserStory story, final ViewHolder holder) {

        RequestParams params = new RequestParams();
        params.addBodyParameter("story_id", story.getId() + "");
        HttpCallBackSample httpCall = HttpCallBackFactory.initRequest(HttpCallBackFactory.TYPE.LIKE_STORY, new HttpCallResultBack() {
            @Override
            public void doResult(HttpResult result) {
                // An unsuccessful result is handed to NeedApplication.failureResult, and doFailure
                // is empty, so in both cases the icons stay as they were.
                if (result.isSuccess()) {
                    YUtils.showToast(context, "喜欢成功");
                    holder.ivLike.setVisibility(View.GONE);
                    holder.ivLiked.setVisibility(View.VISIBLE);
                    LikeStorId id = new LikeStorId();
                    id.setId(story.getId());
                    try {
                        // Uses replace rather than save, so liking an id that is already stored
                        // keeps a single row for it.
                        NeedApplication.db.replace(id);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    // The server's result is parsed into a fresh UserStory so the count and the
                    // icon row reflect the updated liker lists.
                    UserStory userStory = new UserStory(result.getResult());
                    holder.tvZanCount.setText(userStory.getLike_count() + "");
                    addUserIcon(userStory, holder);
                } else {
                    NeedApplication.failureResult(result);
                }
            }

            @Override
            public void doFailure() {
            }
        });
        httpCall.setParams(params);
        NeedApplication.post(httpCall);
    }

    /**
     * 取消喜欢一篇动态
     *
     * @param story
     * @param holder
     */
    private void cancelLikeStory(final UserStory story, final ViewHolder holder, int type) {
        // Mirrors likeStory: on success it shows the like icon again and deletes the LikeStorId
        // row. Unlike likeStory, it sets no count text; only the avatar strip is rebuilt from the
        // parsed answer.
        RequestParams params = new RequestParams();
        params.addBodyParameter("story_id", story.getId() + "");
        HttpCallBackSample httpCall = HttpCallBackFactory.initRequest(HttpCallBackFactory.TYPE.CANCEL_LIKE_STORY, new HttpCallResultBack() {
            @Override
            public void doResult(HttpResult result) {
                if (result.isSuccess()) {
                    YUtils.showToast(context, "取消喜欢");
                    holder.ivLike.setVisibility(View.VISIBLE);
                    holder.ivLiked.setVisibility(View.GONE);
                    LikeStorId id = new LikeStorId();
                    id.setId(story.getId());
                    try {
                        NeedApplication.db.delete(id);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    UserStory story1 = new UserStory(result.getResult());
                    addUserIcon(story1, holder);
                } else {
                    NeedApplication.failureResult(result);
                }
            }

            @Override
            public void doFailure() {
            }
        });
        httpCall.setParams(params);
        NeedApplication.post(httpCall);
    }



    /**
     * Clears the strip and rebuilds it from reply_user_icon_url. A tap reads reply_user_id and
     * reply_user_name at the same index, so those lists are expected to line up with the URL list.
     */
    private void addUserIcon(final UserStory story, ViewHolder holder) {
        holder.llReplyIcons.removeAllViews();
        List<String> replyUrl = story.getReply_user_icon_url();
        // A null list counts as size 0, so no icons are added.
        int size = replyUrl == null ? 0 : replyUrl.size();
        if (replyUrl != null && !"".equals(replyUrl) && replyUrl.size() > 0) {
            // Nine or more URLs show the first eight avatars and then an ellipsis icon; 12 URLs
            // give 8 avatars plus the ellipsis, while 5 URLs give 5 avatars.
            if (size >= 9) {
                for (int m = 0; m < 8; m++) {
                    RoundedImageView riv = new RoundedImageView(context);
                    final int finalM = m;
                    riv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Only an entry with a user id opens that user's story page.
                            if (story.getReply_user_id().get(finalM) != null) {
                                Intent intent = new Intent(context, MyStoryActivity.class);
                                intent.putExtra("userid", story.getReply_user_id().get(finalM));
                                intent.putExtra("user_iconurl", story.getReply_user_icon_url().get(finalM));
                                intent.putExtra("username", story.getReply_user_name().get(finalM));
                                context.startActivity(intent);
                            }
                        }
                    });
                    // Nine slots share the row: each side is (width - 144) / 9, with 8px margins
                    // on each side. A width of 1032 gives 888 / 9 = 98 by integer division, and 9
                    // × (98 + 16) = 1026 fits.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((width - 16 * 9) / 9, (width - 16 * 9) / 9);
                    params.setMargins(8, 0, 8, 0);
                    riv.setLayoutParams(params);
                    riv.setScaleType(ImageView.ScaleType.FIT_XY);
                    // Empty or null URLs fall back to the default user icon; equals on null
                    // returns false, so the null check after it is still reached.
                    if ("".equals(replyUrl.get(m)) || replyUrl.get(m) == null) {
                        riv.setImageDrawable(context.getResources().getDrawable(R.drawable.usericon));
                    } else {
                        ImageLoader.getInstance().displayImage(replyUrl.get(m), riv);
                    }

                    holder.llReplyIcons.addView(riv);
                }

                // The ninth slot gets the ellipsis drawable, and tapping it opens the full liker
                // list for this story id.
                RoundedImageView riv = new RoundedImageView(context);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((width - 16 * 9) / 9, (width - 16 * 9) / 9);
                params.setMargins(8, 0, 8, 0);
                riv.setLayoutParams(params);
                riv.setScaleType(ImageView.ScaleType.FIT_XY);
                riv.setImageDrawable(context.getResources().getDrawable(R.drawable.wozaixianchangxiangqing_shenglve));
                holder.llReplyIcons.addView(riv);

                riv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, StoryFavoriteAcitvity.class);
                        intent.putExtra("storyId", story.getId());
                        context.startActivity(intent);
                    }
                });

            } else {
                // With fewer than nine URLs there is one avatar per URL, with the same size and
                // tap handling as above.
                for (int m = 0; m < size; m++) {
                    RoundedImageView riv = new RoundedImageView(context);
                    final int finalM = m;
                    riv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (story.getReply_user_id().get(finalM) != null) {
                                Intent intent = new Intent(context, MyStoryActivity.class);
                                intent.putExtra("userid", story.getReply_user_id().get(finalM));
                                intent.putExtra("user_iconurl", story.getReply_user_icon_url().get(finalM));
                                intent.putExtra("username", story.getReply_user_name().get(finalM));
                                context.startActivity(intent);
                            }
                        }
                    });
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((width - 16 * 9) / 9, (width - 16 * 9) / 9);
                    params.setMargins(8, 0, 8, 0);
                    riv.setLayoutParams(params);
                    riv.setScaleType(ImageView.ScaleType.FIT_XY);
                    if ("".equals(replyUrl.get(m)) || replyUrl.get(m) == null) {
                        riv.setImageDrawable(context.getResources().getDrawable(R.drawable.usericon));
                    } else {
                        ImageLoader.getInstance().displayImage(replyUrl.get(m), riv);
                    }
                    holder.llReplyIcons.addView(riv);
                }
            }
        }
    }

}
