/*
 * Shows one story passed in the launching intent: its author, text, time, images, comment count,
 * the row of avatars of users who liked it, and its comments. onCreate reads the story before
 * initViews and setViews, which fill the views from it and start the comment query.
 * queryStoryComment posts a request and rebuilds the comment adapter from the reply. The like and
 * unlike buttons post requests whose replies swap the two buttons, redraw the avatar row through
 * addUserIcon, and add or remove the story id in the local LikeStorId table, which isLikeStory
 * reads to pick the button shown on open. The static handler lets other code report a posted
 * comment so the list reloads.
 */
package com.lanlevio.youneed.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.view.NoScrollListView;
import com.view.RoundedImageView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.adapter.StoryCommentAdapter;
import com.lanlevio.youneed.adapter.StoryDetailImgAdapter;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.base.BaseActivity;
import com.lanlevio.youneed.constant.Convert;
import com.lanlevio.youneed.httprequest.HttpCallBackFactory;
import com.lanlevio.youneed.httprequest.HttpCallBackSample;
import com.lanlevio.youneed.httprequest.HttpCallResultBack;
import com.lanlevio.youneed.httprequest.HttpResult;
import com.lanlevio.youneed.model.LikeStorId;
import com.lanlevio.youneed.model.StoryComment;
import com.lanlevio.youneed.model.UserStory;
import com.lanlevio.youneed.multpicsupload.ImageItem;
import com.lanlevio.youneed.popwindow.CommentPopupWindow;
import com.lanlevio.youneed.popwindow.PostSharePopupwindow;
import com.lanlevio.youneed.utils.YUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 现场详情
 * 
 */
public class StoryDetailActivity extends BaseActivity implements View.OnClickListener {
  private TextView tvTitle;
  private TextView tvUserName;
  private TextView tvTime;
  private TextView tvContent;
  private TextView tvCommentCount, tvCommentCountRed;
  private NoScrollListView noLvStoryComment; // 评论
  private NoScrollListView noLvStoryDetail; // 图片

  private TextView tvWriteComment;
  private LinearLayout llIcons; // 喜欢头像列表

  private RelativeLayout llJump; // 跳转到评论区域
  private LinearLayout llShare; // 分享

  /**
   * Public and static so code outside this activity can post to it through the class;
   * handleMessage acts only on what == 0, the posted-comment case.
   */
  public static Handler handler;
  private RoundedImageView ivUserIcon;
  /**
   * Story taken from the intent extra "story"; it is read in onCreate before any view setup,
   * because initViews and setViews dereference it.
   */
  private UserStory story;
  private Activity context;
  private StoryCommentAdapter commentadapter;

  /**
   * Shared with each StoryCommentAdapter built in queryStoryComment; it is cleared at the start of
   * every query and refilled from the reply.
   */
  private List<StoryComment> storyCommentList; // 评论列表
  private List<ImageItem> imageItemList;
  private StoryDetailImgAdapter detailImgAdapter;
  private LinearLayout llFavorited;
  private LinearLayout llFavorite;

  /**
   * Overwritten by every isLikeStory call with all rows of the local LikeStorId table.
   */
  private List<LikeStorId> storyIds = new ArrayList<LikeStorId>();

  /**
   * Usable row width in pixels, set in initViews; addUserIcon divides it into nine avatar slots.
   */
  private int width = 0;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    context = this;
    setContentView(R.layout.storydetail);
    story = (UserStory) getIntent().getSerializableExtra("story");

    initViews();
    setViews();
    handler = new Handler() {

      @Override
      public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
          case 0:
            YUtils.showToast(context, "评论成功");
            // Shows the reply count of the intent's story plus one, then reloads the comment list
            // from the server.
            tvCommentCount.setText("评论(" + (story.getReply_count() + 1) + ")");
            queryStoryComment();
            break;
        }
      }
    };

  }


  @SuppressWarnings("deprecation")
  private void initViews() {

    tvCommentCountRed = (TextView) findViewById(R.id.tv_story_comments_num);

    // Screen width minus 28dp converted to pixels; for example, on a 1080px screen where dip2px
    // returns 84, this leaves 996.
    width = this.getWindowManager().getDefaultDisplay().getWidth(); // 屏幕宽度
    width -= YUtils.dip2px(context, 28);


    llShare = (LinearLayout) findViewById(R.id.story_share_ll);
    llShare.setOnClickListener(this);

    llFavorited = (LinearLayout) findViewById(R.id.stroy_zaned_ll);
    llFavorited.setOnClickListener(this);
    llFavorite = (LinearLayout) findViewById(R.id.stroy_zan_ll);
    llFavorite.setOnClickListener(this);

    llJump = (RelativeLayout) findViewById(R.id.story_comments_rl);
    llJump.setOnClickListener(this);
    llShare = (LinearLayout) findViewById(R.id.story_share_ll);
    llShare.setOnClickListener(this);
    tvTitle = (TextView) findViewById(R.id.message_title);
    tvWriteComment = (TextView) findViewById(R.id.tv_stroydetail_write_comment);
    tvWriteComment.setOnClickListener(this);
    llIcons = (LinearLayout) findViewById(R.id.ll_story_detail_reply_icons); // 参与用户头像
    tvUserName = (TextView) findViewById(R.id.tv_story_detail_username);
    ivUserIcon = (RoundedImageView) findViewById(R.id.iv_story_detail_usericon);
    tvTime = (TextView) findViewById(R.id.tv_story_detail_time);
    tvCommentCount = (TextView) findViewById(R.id.tv_story_detail_comment_count);// 评论数目
    tvContent = (TextView) findViewById(R.id.tv_story_detail_content);
    noLvStoryComment = (NoScrollListView) findViewById(R.id.lv_story_detail_comment);
    noLvStoryDetail = (NoScrollListView) findViewById(R.id.lv_story_detail_img);
    storyCommentList = new ArrayList<StoryComment>();
    imageItemList = new ArrayList<ImageItem>();
    // image_url and image_content are paired by index, so image_content needs at least as many
    // entries as image_url; a null or empty url list leaves the image list empty.
    if (story.getImage_url() != null && story.getImage_url().size() > 0) {
      for (int i = 0; i < story.getImage_url().size(); i++) {
        ImageItem imageItem = new ImageItem();
        imageItem.setImagePath(story.getImage_url().get(i));
        imageItem.setImageContent(story.getImage_content().get(i));
        imageItemList.add(imageItem);
      }
    }

    // Exactly one of the two like buttons is visible, chosen by whether the story id is stored in
    // the local table.
    if (isLikeStory(story.getId())) {
      llFavorited.setVisibility(View.VISIBLE);
      llFavorite.setVisibility(View.GONE);
    } else {
      llFavorited.setVisibility(View.GONE);
      llFavorite.setVisibility(View.VISIBLE);
    }

    detailImgAdapter = new StoryDetailImgAdapter(imageItemList, context, story);
    noLvStoryDetail.setAdapter(detailImgAdapter);

  }

  /**
   * Scans every stored LikeStorId for a matching id; a null or empty result, or a printed
   * DbException, counts as not liked.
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

  private void setViews() {
    tvTitle.setText("我在现场");
    tvUserName.setText(story.getUser_name());
    // Falls back to the bundled usericon drawable when the url is null or empty.
    if (story.getUser_icon_url() != null && !"".equals(story.getUser_icon_url())) {
      ImageLoader.getInstance().displayImage(story.getUser_icon_url(), ivUserIcon);
    } else {
      ivUserIcon.setImageDrawable(getResources().getDrawable(R.drawable.usericon));
    }
    tvCommentCount.setText("评论(" + story.getReply_count() + ")");
    // The red badge shows only for a positive count; zero hides it.
    if (story.getReply_count() > 0) {
      tvCommentCountRed.setVisibility(View.VISIBLE);
      tvCommentCountRed.setText(story.getReply_count() + "");
    } else {
      tvCommentCountRed.setVisibility(View.GONE);
    }
    tvContent.setText(story.getContent());
    // create_time is parsed to a long and rendered as a relative age.
    tvTime.setText(YUtils.getDateAgo(YUtils.stringDateToLong(story.getCreate_time())));
    addUserIcon(story);

    // The comment query is started from a new thread; its result is applied later in the
    // callback's doResult.
    new Thread(new Runnable() {

      @Override
      public void run() {
        queryStoryComment();
      }
    }).start();

  }


  /**
   * 查询所有评论
   */

  private void queryStoryComment() {
    // Cleared before the request so that the reply replaces the previous comments instead of being
    // appended to them.
    storyCommentList.clear();
    RequestParams params = new RequestParams();
    params.addBodyParameter("story_id", story.getId() + "");
    HttpCallBackSample httpCallBackSample =
            HttpCallBackFactory.initRequest(
                    HttpCallBackFactory.TYPE.QUERY_STORY_COMMENT,
                    new HttpCallResultBack() {
                      @Override
                      public void doResult(HttpResult result) {
                        // An unsuccessful result or an empty array still reaches the adapter step,
                        // so the list is shown empty.
                        if (result.isSuccess()) {
                          if (result.getResultArr() != null && result.getResultArr().length() > 0) {
                            List<StoryComment> storyComments = JSON.parseArray(result.getResultArr().toString(),
                                    StoryComment.class);
                            storyCommentList.addAll(storyComments);
                          }
                        }
                        // A new adapter is set on every reply instead of notifying the old one.
                        commentadapter = new StoryCommentAdapter(storyCommentList, context);
                        noLvStoryComment.setAdapter(commentadapter);
                      }

                      @Override
                      public void doFailure() {

                      }
                    });
    httpCallBackSample.setParams(params);
    NeedApplication.post(httpCallBackSample);
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      // Opens the comment popup at bottom centre; the second setSoftInputMode call replaces the
      // first, so the window resizes for the keyboard.
      case R.id.tv_stroydetail_write_comment:
        CommentPopupWindow commentPopupWindow = new CommentPopupWindow(context, story, "story");
        commentPopupWindow.setFocusable(true);
        commentPopupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        commentPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        commentPopupWindow.showAtLocation(tvWriteComment, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
                0);
        break;
      case R.id.story_comments_rl:
        // Focusing the comment list and selecting its first row scrolls the view to the comments.
        noLvStoryComment.requestFocusFromTouch();
        noLvStoryComment.setSelection(0);// 滚动至评论位置
        break;
      case R.id.story_share_ll:
        // The share link is the host url plus user/query_story_by_id/ and the id; for example, id
        // 42 ends in query_story_by_id/42. The story text is passed with it.
        PostSharePopupwindow postSharePopupwindow =
                new PostSharePopupwindow(context, "url",
                        Convert.hosturl + "user/query_story_by_id/" + story.getId(), story.getContent());
        postSharePopupwindow.showAtLocation(llShare, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        break;
      case R.id.stroy_zan_ll: // 点赞
        likeStory();

        break;
      case R.id.stroy_zaned_ll: // 取消点赞
        cancelLikeStory();
        break;
      default:
        break;
    }
  }


  /**
   * 喜欢现场
   */

  public void likeStory() {
    RequestParams params = new RequestParams();
    params.addBodyParameter("story_id", story.getId() + "");
    HttpCallBackSample httpCallBackSample =
            HttpCallBackFactory.initRequest(
                    HttpCallBackFactory.TYPE.LIKE_STORY,
                    new HttpCallResultBack() {

                      @Override
                      public void doResult(HttpResult result) {
                        // On success the buttons swap, and the avatar row is redrawn from the
                        // story parsed from the reply's result rather than from the intent's
                        // story.
                        if (result.isSuccess()) {
                          YUtils.showToast(context, "喜欢成功");
                          llFavorite.setVisibility(View.GONE);
                          llFavorited.setVisibility(View.VISIBLE);
                          // 用返回的现场刷新喜欢头像
                          UserStory newstory = new UserStory(result.getResult());
                          addUserIcon(newstory);
                          // 保存文章ID
                          try {
                            // The id is recorded locally so that isLikeStory shows the liked
                            // button the next time this story opens; a database error is printed
                            // and the UI change stays.
                            LikeStorId id = new LikeStorId();
                            id.setId(story.getId());
                            NeedApplication.db.replace(id);
                          } catch (DbException e) {
                            e.printStackTrace();
                          }
                        } else {

                          // Server-side failures are handed to NeedApplication.failureResult, and
                          // the buttons stay as they were.
                          NeedApplication.failureResult(result);
                        }
                      }

                      @SuppressWarnings("unused")
                      @Override
                      public void doFailure() {

                      }
                    });
    httpCallBackSample.setParams(params);
    NeedApplication.post(httpCallBackSample);
  }

  /**
   * Rebuilds the liker avatar row for the given story, emptying the container first so repeated
   * calls never stack avatars. With nine or more icon urls it draws the first eight plus an
   * ellipsis icon; with one to eight it draws them all; a null or empty list leaves the row empty.
   * For example, 12 urls give 8 avatars and the ellipsis, and 5 urls give 5 avatars.
   */
  private void addUserIcon(final UserStory story) {
    llIcons.removeAllViews();
    List<String> replyUrl = story.getReply_user_icon_url();
    int size = replyUrl == null ? 0 : replyUrl.size();
    if (replyUrl != null && !"".equals(replyUrl) && replyUrl.size() > 0) {
      if (size >= 9) {
        for (int m = 0; m < 8; m++) {
          RoundedImageView roundedImageView = new RoundedImageView(context);
          final int finalM = m;
          roundedImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // The reply id, icon url and name lists are read at the same index, so they must
              // line up with the icon url list; a null id makes the tap do nothing.
              if (story.getReply_user_id().get(finalM) != null) {
                Intent intent = new Intent(context, MyStoryActivity.class);
                intent.putExtra("userid", (Serializable) story.getReply_user_id().get(finalM));
                intent.putExtra("user_iconurl", story.getReply_user_icon_url().get(finalM));
                intent.putExtra("username", story.getReply_user_name().get(finalM));
                intent.putExtra("flag", "others");
                context.startActivity(intent);
              }

            }
          });
          // Nine square slots share the width: side = (width - 144) / 9, where 16 covers each
          // slot's 8px left and right margins. With width 996 the side is 852 / 9 = 94 by integer
          // division, and nine slots take 9 × 110 = 990 px.
          LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((width - 16 * 9) / 9, (width - 16 * 9) / 9);
          params.setMargins(8, 0, 8, 0);
          roundedImageView.setLayoutParams(params);
          roundedImageView.setScaleType(ImageView.ScaleType.FIT_XY);
          // An empty or null url falls back to the default usericon drawable.
          if (!"".equals(replyUrl.get(m)) && replyUrl.get(m) != null) {
            ImageLoader.getInstance().displayImage(replyUrl.get(m),
                    roundedImageView);
          } else {
            roundedImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.usericon));
          }
          llIcons.addView(roundedImageView);
        }
        // 头像过多时以省略图标结尾，点击查看全部喜欢的用户
        RoundedImageView roundedImageView = new RoundedImageView(context);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams((width - 16 * 9) / 9,
                (width - 16 * 9) / 9);
        params2.setMargins(8, 0, 8, 0);
        roundedImageView.setLayoutParams(params2);
        roundedImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        roundedImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.wozaixianchangxiangqing_shenglve));
        llIcons.addView(roundedImageView);

        // The ellipsis opens the full liker list and passes the story id as storyId, which
        // StoryFavoriteAcitvity reads with a default of 0.
        roundedImageView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            Intent intent = new Intent(context, StoryFavoriteAcitvity.class);
            intent.putExtra("storyId", story.getId());
            context.startActivity(intent);
          }
        });
      } else {
        // Fewer than nine likers fit without an ellipsis, so every url gets a slot.
        for (int m = 0; m < size; m++) {
          RoundedImageView roundedImageView = new RoundedImageView(context);
          final int finalM = m;
          roundedImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              if (story.getReply_user_id().get(finalM) != null) {
                Intent intent = new Intent(context, MyStoryActivity.class);
                intent.putExtra("userid", (Serializable) story.getReply_user_id().get(finalM));
                intent.putExtra("user_iconurl", story.getReply_user_icon_url().get(finalM));
                intent.putExtra("username", story.getReply_user_name().get(finalM));
                intent.putExtra("flag", "others");
                context.startActivity(intent);
              }

            }
          });
          LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((width - 16 * 9) / 9,
                  (width - 16 * 9) / 9);
          params.setMargins(8, 0, 8, 0);
          roundedImageView.setLayoutParams(params);
          roundedImageView.setScaleType(ImageView.ScaleType.FIT_XY);
          if (!"".equals(replyUrl.get(m)) && replyUrl.get(m) != null) {
            ImageLoader.getInstance().displayImage(replyUrl.get(m),
                    roundedImageView);
          } else {
            roundedImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.usericon));
          }
          llIcons.addView(roundedImageView);
        }
      }
    }
  }

  /**
   * Mirrors likeStory. On success it shows the like button again, redraws the avatars from the
   * returned story, and deletes the local id so the next open shows the unliked state.
   */
  private void cancelLikeStory() {
    RequestParams params = new RequestParams();
    params.addBodyParameter("story_id", story.getId() + "");
    HttpCallBackSample httpCallBackSample =
            HttpCallBackFactory.initRequest(
                    HttpCallBackFactory.TYPE.CANCEL_LIKE_STORY,
                    new HttpCallResultBack() {
                      @Override
                      public void doResult(HttpResult result) {
                        if (result.isSuccess()) {
                          YUtils.showToast(context, "取消喜欢");
                          llFavorite.setVisibility(View.VISIBLE);
                          llFavorited.setVisibility(View.GONE);
                          UserStory newstory = new UserStory(result.getResult());
                          addUserIcon(newstory);
                          LikeStorId id = new LikeStorId();
                          id.setId(story.getId());
                          try {
                            NeedApplication.db.delete(id);
                          } catch (DbException e) {
                            e.printStackTrace();
                          }
                        } else {
                          NeedApplication.failureResult(result);
                        }
                      }

                      @SuppressWarnings("unused")
                      @Override
                      public void doFailure() {

                      }
                    });
    httpCallBackSample.setParams(params);
    NeedApplication.post(httpCallBackSample);
  }
}
