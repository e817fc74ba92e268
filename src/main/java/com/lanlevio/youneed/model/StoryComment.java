/*
 * Holds one comment on a story: the story id, the commenter's id, name and avatar, the text, who
 * it replies to and when. reply_to is a string, unlike the int user id, and it stays null when
 * unset. Nothing here is stored locally, since there are no key annotations.
 */
package com.lanlevio.youneed.model;

import java.io.Serializable;

/**
 * One comment on a story.
 */
public class StoryComment implements Serializable {
	private int id;
	private int story; // 所属现场id
	private int user; // 评论人id
	private String user_name;
	private String user_icon_url;
	private String content;
	private String reply_to; // 回复对象
	private String create_time;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getStory() {
		return story;
	}

	public void setStory(int story) {
		this.story = story;
	}

	public int getUser() {
		return user;
	}

	public void setUser(int user) {
		this.user = user;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getUser_icon_url() {
		return user_icon_url;
	}

	public void setUser_icon_url(String user_icon_url) {
		this.user_icon_url = user_icon_url;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getReply_to() {
		return reply_to;
	}

	public void setReply_to(String reply_to) {
		this.reply_to = reply_to;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
}
