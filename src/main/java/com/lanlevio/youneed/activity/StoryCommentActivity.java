/*
 * Shows the comments of the UserStory passed in the "story" extra and posts new comments or
 * replies to it. onResume clears the shared list and reloads it from the server. A successful post
 * clears the input and hint, then reloads the same way. Tapping a comment stores its reply_to
 * value in the input hint, and writeStoryComment sends a non-empty hint as reply_to.
 */
package com.lanlevio.youneed.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.http.RequestParams;
import com.view.PullToRefreshListView.PullToRefreshListView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.adapter.StoryCommentAdapter;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.httprequest.HttpCallBackFactory;
import com.lanlevio.youneed.httprequest.HttpCallBackSample;
import com.lanlevio.youneed.httprequest.HttpCallResultBack;
import com.lanlevio.youneed.httprequest.HttpResult;
import com.lanlevio.youneed.model.StoryComment;
import com.lanlevio.youneed.model.UserStory;
import com.lanlevio.youneed.utils.YUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 日志评论
 *
 */
public class StoryCommentActivity extends Activity implements View.OnClickListener{

	/**
	 * Holds this activity for use inside the anonymous callbacks.
	 */
	private Activity context;
	private StoryCommentAdapter adapter;
	private UserStory story;
	
	private TextView tvWriteComment,tvtitle;
	private PullToRefreshListView noListView;
	/**
	 * Shared with the adapter and changed only in place with clear and addAll, so the adapter
	 * always sees the current contents.
	 */
	private List<StoryComment> storyCommentList;
	private EditText etComment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.story_comment);
		// Both requests read story.getId(), so the "story" extra must be present.
		story = (UserStory) getIntent().getSerializableExtra("story");
		initViews();
		noListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				StoryComment com = adapter.getItem(position);
				InputMethodManager imm = (InputMethodManager) getSystemService(context.INPUT_METHOD_SERVICE);
				imm.showSoftInputFromInputMethod(etComment.getWindowToken(), 0);
				// The hint holds the reply target. writeStoryComment sends any non-empty hint as
				// reply_to, and the hint is cleared after a successful send.
				etComment.setHint(""+com.getReply_to());
			}
		});
	}

	private void initViews() {
		etComment = (EditText) findViewById(R.id.et_story_comment);
		tvWriteComment = (TextView) findViewById(R.id.tv_story_comment_write);
		tvWriteComment.setOnClickListener(this);

		tvtitle = (TextView) findViewById(R.id.message_title);
		noListView = (PullToRefreshListView) findViewById(R.id.nlv_story_comment);
		// Created once; the adapter built on the next line keeps this same instance.
		storyCommentList = new ArrayList<StoryComment>();
		adapter = new StoryCommentAdapter(storyCommentList, context);
		noListView.setAdapter(adapter);
	}

	/**
	 * 浏览日志评论
	 */
	private void queryStoryComment(){
		RequestParams params = new RequestParams();
		// Results are appended to the list, so every caller clears it first, as onResume and a
		// successful post both do.
		params.addBodyParameter("story_id", story.getId()+"");
		HttpCallBackSample back = HttpCallBackFactory.initRequest(HttpCallBackFactory.TYPE.QUERY_STORY_COMMENT, new HttpCallResultBack(){
			@Override
			public void doResult(HttpResult result) {
				if (result.isSuccess()) {
					if (result.getResultArr() != null&& result.getResultArr().length() > 0) {
						List<StoryComment> commentList = JSON.parseArray(result.getResultArr().toString(), StoryComment.class);
						storyCommentList.addAll(commentList);
					}
				}
				// Runs on failure or an empty result too, so a list cleared just before shows as
				// empty.
				adapter.notifyDataSetChanged();
			}

			@Override
			public void doFailure() {

			}
		});
		back.setParams(params);
		NeedApplication.post(back);
	}
	
	/**
	 * 发表日志评论
	 */
	private void writeStoryComment(){
		RequestParams params = new RequestParams();
		params.addBodyParameter("story_id", story.getId()+"");
		// A null or empty hint sends no reply_to; a hint set by tapping a comment sends that
		// comment's reply_to value.
		if(etComment.getHint() != null && !"".equals(etComment.getHint())){params.addBodyParameter("reply_to", etComment.getHint()+"");}
		if(etComment.getText().toString().trim() != null|| !"".equals(etComment.getText().toString().trim())){
			params.addBodyParameter("content", etComment.getText().toString().trim());
		}
		HttpCallBackSample back = HttpCallBackFactory.initRequest(HttpCallBackFactory.TYPE.REPLY_STORY,new HttpCallResultBack() {

			public void doResult(HttpResult result) {
				if (result.isSuccess()) {
					// Cleared before the reload so the fresh comments are not appended after the
					// old ones.
					storyCommentList.clear();
					etComment.setText("");
					etComment.setHint("");
					YUtils.showToast(context, "评论成功");
					queryStoryComment();
				} else {
					NeedApplication.failureResult(result);
				}
			}

			public void doFailure() {

			}
		});
		back.setParams(params);
		NeedApplication.post(back);
	}
	

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including the first display after onCreate, so the list always
		// reflects the server.
		storyCommentList.clear();
		adapter.notifyDataSetChanged();
		queryStoryComment();
	}
	
	/**
	 * 点击事件处理
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_story_comment_write:
			writeStoryComment();
			break;
		}
	}
	
	
}
