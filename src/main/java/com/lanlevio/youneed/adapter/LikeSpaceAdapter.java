/*
 * Binds UserStory items to feed rows showing the author, relative time, text, first image, reply
 * and like counts, and a strip of liker icons. Whether a story is liked comes from the LikeStorId
 * rows in NeedApplication.db, which are read again for every bound row. The like and liked icons
 * post a request through HttpCallBackFactory. Only on a successful result does the row swap icons,
 * add or delete the local LikeStorId row and redraw the liker strip. The width computed in getView
 * is kept in a field that addUserIcon uses to size icons, so addUserIcon depends on getView having
 * run at least once.
 */
package com.lanlevio.youneed.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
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

public class LikeSpaceAdapter extends BaseAdapter {

    private Context context;
    private List<UserStory> data;
    private LayoutInflater inflater;
    /**
     * Overwritten with the whole LikeStorId table by each isLikeStory call.
     */
    private List<LikeStorId> storyIds = new ArrayList<>();
    private String spIds = null;
    private SharedPreferences sp;

    public LikeSpaceAdapter(Context context, List<UserStory> data) {
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(context);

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
    public View getView(final int i, View view, ViewGroup viewGroup) {

        final ViewHolder holder;

        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.listview_likespace, null);

            holder.ivUserIcon = (RoundedImageView) view.findViewById(R.id.iv_myspace_usericon);
            holder.tvPinglunCount = (TextView) view.findViewById(R.id.tv_myspace_pinglun_count);
            holder.tvPubTime = (TextView) view.findViewById(R.id.tv_myspace_time);
            holder.tvZanCount = (TextView) view.findViewById(R.id.tv_myspace_zan_count);
            holder.tvUserName = (TextView) view.findViewById(R.id.tv_myspace_username);
            holder.ivImage = (ImageView) view.findViewById(R.id.iv_myspace_image);
            holder.llReplyIcons = (LinearLayout) view.findViewById(R.id.ll_myspace_reply_icons);
            holder.tvContent = (TextView) view.findViewById(R.id.tv_myspace_content);
            holder.ivComment = (ImageView) view.findViewById(R.id.iv_myspace_comment);
            holder.ivLike = (ImageView) view.findViewById(R.id.iv_myspace_like);
            holder.ivLiked = (ImageView) view.findViewById(R.id.iv_myspace_liked);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
            // clean empties the liker strip. addUserIcon runs only for stories with at least one
            // like, so without this a recycled row would keep the previous story's icons.
            holder.clean();
        }

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Screen width less 16 dp, used both for the image box here and for icon size in
        // addUserIcon. With a 1080 px screen where 16 dp converts to 16 px, width is 1064.
        width = wm.getDefaultDisplay().getWidth();
        width = width - YUtils.dip2px(context, 16.0F);

        final UserStory story = data.get(i);

        holder.tvPinglunCount.setText(story.getReply_count() + "");
        holder.tvZanCount.setText(story.getLike_count() + "");
        holder.tvUserName.setText(story.getUser_name());
        // create_time is parsed to a long and shown relative to now by YUtils.getDateAgo.
        holder.tvPubTime.setText(YUtils.getDateAgo(YUtils.stringDateToLong(story.getCreate_time())));
        holder.tvContent.setText(story.getContent());

        if (story.getImage_url() != null && story.getImage_url().size() > 0) {
            // Only logs a URL sized to width - 40; the load below uses the fixed 800 by 600 suffix
            // instead.
            Log.d("url", story.getImage_url().get(0) + "&imageView2/1/w/" + (width - 40) +
                    "/h/" + (width - 40) * 3 / 4);
            holder.ivImage.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(story.getImage_url().get(0) + "&imageView2/1/w/800" +
                    "/h/600", holder.ivImage);
            // The image box is stretched to the full computed width at a 4:3 ratio with integer
            // division; for example, 1064 wide gives 1064 * 3 / 4 = 798 high.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.ivImage.getLayoutParams();
            params.width = width;
            params.height = width * 3 / 4;
            holder.ivImage.setLayoutParams(params);
        } else {
            // Cancelling stops an earlier load started for a recycled view from filling the image
            // after it has been hidden.
            ImageLoader.getInstance().cancelDisplayTask(holder.ivImage);
            holder.ivImage.setImageDrawable(null);
            holder.ivImage.setVisibility(View.GONE);
        }

        // A null or empty icon URL falls back to the bundled usericon drawable.
        if (story.getUser_icon_url() != null && !"".equals(story.getUser_icon_url())) {
            ImageLoader.getInstance().displayImage(story.getUser_icon_url(), holder.ivUserIcon);
        } else {
            holder.ivUserIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.usericon));
        }

        // Exactly one of ivLike and ivLiked is visible, so the visible one decides whether a tap
        // sends a like request or a cancel request.
        if (isLikeStory(story.getId())) {
            holder.ivLiked.setVisibility(View.VISIBLE);
            holder.ivLike.setVisibility(View.GONE);
        } else {
            holder.ivLiked.setVisibility(View.GONE);
            holder.ivLike.setVisibility(View.VISIBLE);
        }

        if (story.getLike_count() > 0)
            addUserIcon(story, holder);

        // Opens MyStoryActivity for the story's author, passing the id, icon URL and name as
        // extras.
        holder.ivUserIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, MyStoryActivity.class);
                intent.putExtra("userid", story.getUser());
                intent.putExtra("user_iconurl", story.getUser_icon_url());
                intent.putExtra("username", story.getUser_name());
                context.startActivity(intent);
            }
        });

        holder.ivLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The local like record is written and the icons switch only when the reply
                // succeeds.
                likeStory(story, holder);
            }
        });
        // Shown only when the story is liked, so a tap here sends the cancel request.
        holder.ivLiked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelLikeStory(story, holder);
            }
        });

        // Passes the whole story as a Serializable extra, plus the flag value "me", to
        // StoryDetailActivity.
        holder.ivComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

    /**
     * Queries every LikeStorId row and scans linearly for the id, so the cost grows with the
     * number of stored likes and is paid for each bound row. A DbException is logged and reported
     * as not liked.
     */
    public boolean isLikeStory(int id) {
        try {
            storyIds = NeedApplication.db.findAll(Selector.from(LikeStorId.class));

            if (storyIds != null && storyIds.size() > 0) {
                for (int i = 0; i < storyIds.size(); i++) {
                    if (id == storyIds.get(i).getId()) {
                        return true;
                    }
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Sends story_id with the CANCEL_LIKE_STORY request type through NeedApplication.post. Nothing
     * changes on screen until doResult reports success, and doFailure does nothing.
     */
    private void cancelLikeStory(final UserStory story, final ViewHolder holder) {

        RequestParams params = new RequestParams();
        params.addBodyParameter("story_id", story.getId() + "");

        HttpCallBackSample httpCallBackSample = HttpCallBackFactory.initRequest(HttpCallBackFactory.TYPE.CANCEL_LIKE_STORY, new HttpCallResultBack() {
            @Override
            public void doResult(HttpResult result) {
                if (result.isSuccess()) {

                    holder.ivLike.setVisibility(View.VISIBLE);
                    holder.ivLiked.setVisibility(View.GONE);
                    YUtils.showToast(context, "取消喜欢");

                    // The response is parsed into a new story, whose liker list redraws the strip
                    // when no MyStoryActivity handler is set.
                    UserStory story1 = new UserStory(result.getResult());
                    LikeStorId likeStorId = new LikeStorId();
                    likeStorId.setId(story.getId());
                    try {
                        NeedApplication.db.delete(likeStorId);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }

                    // When MyStoryActivity has set its static handler, message 1 is sent to it
                    // instead of redrawing this row's strip.
                    Message msg = new Message();
                    msg.what = 1;
                    if (MyStoryActivity.handler != null)
                        MyStoryActivity.handler.sendMessage(msg);
                    else
                        addUserIcon(story1, holder);

                } else {
                    // Server-reported failures go to NeedApplication.failureResult, and the row
                    // keeps its liked state.
                    NeedApplication.failureResult(result);
                }
            }

            @Override
            public void doFailure() {

            }
        });
        // params carry only story_id; the request type chosen above decides which call is made.
        httpCallBackSample.setParams(params);
        NeedApplication.post(httpCallBackSample);
    }

    /**
     * Counterpart of cancelLikeStory using the LIKE_STORY type. On success it records the like
     * locally and refreshes the count and the liker strip from the response.
     */
    public void likeStory(final UserStory story, final ViewHolder holder) {

        RequestParams params = new RequestParams();
        params.addBodyParameter("story_id", story.getId() + "");

        HttpCallBackSample httpCallBackSample = HttpCallBackFactory.initRequest(HttpCallBackFactory.TYPE.LIKE_STORY, new HttpCallResultBack() {
            @Override
            public void doResult(HttpResult result) {
                if (result.isSuccess()) {

                    holder.ivLike.setVisibility(View.GONE);
                    holder.ivLiked.setVisibility(View.VISIBLE);
                    YUtils.showToast(context, "喜欢成功");

                    LikeStorId id = new LikeStorId();
                    id.setId(story.getId());

                    try {
                        // replace issues a REPLACE statement, which overwrites a row with the same
                        // key instead of failing on it.
                        NeedApplication.db.replace(id);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }

                    UserStory userStory = new UserStory(result.getResult());
                    // The count and the liker icons come from the story parsed from the response.
                    holder.tvZanCount.setText(userStory.getLike_count() + "");

                    addUserIcon(userStory, holder);
                } else {
                    // Server-reported failures go to NeedApplication.failureResult, and the row
                    // keeps its unliked state.
                    NeedApplication.failureResult(result);
                }
            }

            @Override
            public void doFailure() {

            }
        });
        httpCallBackSample.setParams(params);
        NeedApplication.post(httpCallBackSample);
    }

    /**
     * Set by getView before getView itself calls addUserIcon; it is 0 until the first row is
     * bound.
     */
    private int width = 0;

    // Shows up to eight liker icons; with nine or more, the last slot opens the full list
    private void addUserIcon(final UserStory story, final ViewHolder holder) {
        // Removing the old icons first lets the strip be redrawn after a like or cancel without
        // adding icons twice.
        holder.llReplyIcons.removeAllViews();
        List<String> replyUrl = story.getReply_user_icon_url();
        // size is 0 for a null list, and the guard below skips the strip entirely in that case.
        int size = replyUrl == null ? 0 : replyUrl.size();
        if (replyUrl != null && !"".equals(replyUrl) && replyUrl.size() > 0) {

            // Nine or more likers: icons 0 to 7 are drawn and a ninth slot shows an ellipsis
            // image. For example, 12 likers show eight faces plus the slot that opens
            // StoryFavoriteAcitvity.
            if (size >= 9) {
                for (int m = 0; m < 8; m++) {

                    final RoundedImageView roundedImageView = new RoundedImageView(context);
                    final int finalM = m;
                    roundedImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The liker's id, icon and name are read from three parallel lists at
                            // the same index, so the id and name lists must be at least as long as
                            // the icon list.
                            if (story.getReply_user_id().get(finalM) != null) {
                                Intent intent = new Intent(context, MyStoryActivity.class);
                                intent.putExtra("userid", story.getReply_user_id().get(
                                        finalM));
                                intent.putExtra("user_iconurl", story.getReply_user_icon_url().get(
                                        finalM));
                                intent.putExtra("username", story.getReply_user_name().get(
                                        finalM));
                                context.startActivity(intent);
                            }
                        }
                    });
                    // Nine icons share the row: with width 1064, each is (1064 - 144) / 9 = 102 px
                    // square, and 144 equals nine icons times 16 px of horizontal margin.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((width - 144) / 9, (width - 144) / 9);
                    params.setMargins(8, 0, 8, 0);
                    roundedImageView.setLayoutParams(params);
                    roundedImageView.setScaleType(ImageView.ScaleType.FIT_XY);

                    // A null or empty URL shows the default usericon drawable.
                    if (!"".equals(replyUrl.get(m)) && replyUrl.get(m) != null) {
                        ImageLoader.getInstance().displayImage(replyUrl.get(m), roundedImageView);
                    } else {
                        roundedImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.usericon));
                    }
                    holder.llReplyIcons.addView(roundedImageView);
                }

                RoundedImageView roundedImageView = new RoundedImageView(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((width - 144) / 9, (width - 144) / 9);
                params.setMargins(8, 0, 8, 0);
                roundedImageView.setLayoutParams(params);
                roundedImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // This ninth view shows no face; its click opens the full liker list for the story
                // id.
                roundedImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.wozaixianchangxiangqing_shenglve));
                holder.llReplyIcons.addView(roundedImageView);

                roundedImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, StoryFavoriteAcitvity.class);
                        intent.putExtra("storyId", story.getId());
                        context.startActivity(intent);
                    }
                });

            } else {
                // Fewer than nine likers: every URL gets an icon with the same sizing and click
                // handling as above.
                for (int m = 0; m < size; m++) {
                    final RoundedImageView roundedImageView = new RoundedImageView(context);
                    final int finalM = m;
                    roundedImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (story.getReply_user_id().get(finalM) != null) {
                                Intent intent = new Intent(context, MyStoryActivity.class);
                                intent.putExtra("userid", story.getReply_user_id().get(
                                        finalM));
                                intent.putExtra("user_iconurl", story.getReply_user_icon_url().get(
                                        finalM));
                                intent.putExtra("username", story.getReply_user_name().get(
                                        finalM));
                                context.startActivity(intent);
                            }
                        }
                    });
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((width - 144) / 9, (width - 144) / 9);
                    params.setMargins(8, 0, 8, 0);
                    roundedImageView.setLayoutParams(params);
                    roundedImageView.setScaleType(ImageView.ScaleType.FIT_XY);

                    if (!"".equals(replyUrl.get(m)) && replyUrl.get(m) != null) {
                        ImageLoader.getInstance().displayImage(replyUrl.get(m), roundedImageView);
                    } else {
                        roundedImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.usericon));
                    }
                    holder.llReplyIcons.addView(roundedImageView);
                }
            }
        }
    }

    public class ViewHolder {
        RoundedImageView ivUserIcon;
        TextView tvUserName;
        TextView tvPubTime;
        LinearLayout llReplyIcons;
        TextView tvContent;
        ImageView ivImage;

        TextView tvPinglunCount;
        ImageView ivComment;
        TextView tvZanCount;
        ImageView ivLike;

        ImageView ivLiked;

        /**
         * Only the liker strip and two text fields are reset; getView rewrites every other view on
         * each bind.
         */
        void clean() {
            llReplyIcons.removeAllViews();
            tvPinglunCount.setText("");
            tvPubTime.setText("");
            tvPinglunCount.setText("");
        }
    }

}
