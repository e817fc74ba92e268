/*
 * Builds one story from a feed JSON object in its constructor and then exposes it read-only
 * through getters. Scalar fields use optInt and optString, so missing keys give 0 or an empty
 * string. The array fields go through strings, which always yields a list, empty when the key is
 * missing. The picture lists and the reply_user lists are each parsed separately, so nothing
 * checks that their lengths match.
 */
package com.lanlevio.youneed.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One story (现场) of the story feed: its writer, text, pictures (with their texts and height/width
 * ratios), counts, and the users who liked it.
 */
public class UserStory implements Serializable {
	private int id;
	private int user;
	private String user_name;
	private String user_icon_url;
	private String content;
	private String create_time;
	private int like_count;
	private int reply_count;
	private List<String> image_url;
	private List<String> image_content;
	private List<String> fileScale;
	private List<Integer> reply_user_id;
	private List<String> reply_user_name;
	private List<String> reply_user_icon_url;

	public UserStory(JSONObject obj) {
		id = obj.optInt("id");
		user = obj.optInt("user");
		user_name = obj.optString("user_name");
		user_icon_url = obj.optString("user_icon_url");
		content = obj.optString("content");
		create_time = obj.optString("create_time");
		like_count = obj.optInt("like_count");
		reply_count = obj.optInt("reply_count");
		image_url = strings(obj.optJSONArray("image_url"));
		image_content = strings(obj.optJSONArray("image_content"));
		// The JSON key is file_scale while the field is fileScale.
		fileScale = strings(obj.optJSONArray("file_scale"));
		reply_user_name = strings(obj.optJSONArray("reply_user_name"));
		reply_user_icon_url = strings(obj.optJSONArray("reply_user_icon_url"));
		// reply_user_id is read by hand because strings only makes string lists; optInt turns a
		// non-number entry into 0, so [3,"x"] gives [3, 0].
		reply_user_id = new ArrayList<Integer>();
		JSONArray ids = obj.optJSONArray("reply_user_id");
		for (int i = 0; ids != null && i < ids.length(); i++) {
			reply_user_id.add(ids.optInt(i));
		}
	}

	/**
	 * Copies a JSON array into a new list of strings; a null array gives an empty list, and
	 * optString turns each entry into its text, so [1, "a"] gives ["1", "a"].
	 */
	private static List<String> strings(JSONArray array) {
		List<String> list = new ArrayList<String>();
		for (int i = 0; array != null && i < array.length(); i++) {
			list.add(array.optString(i));
		}
		return list;
	}

	public int getId() {
		return id;
	}

	public int getUser() {
		return user;
	}

	public String getUser_name() {
		return user_name;
	}

	public String getUser_icon_url() {
		return user_icon_url;
	}

	public String getContent() {
		return content;
	}

	public String getCreate_time() {
		return create_time;
	}

	public int getLike_count() {
		return like_count;
	}

	public int getReply_count() {
		return reply_count;
	}

	public List<String> getImage_url() {
		return image_url;
	}

	public List<String> getImage_content() {
		return image_content;
	}

	public List<String> getFileScale() {
		return fileScale;
	}

	public List<Integer> getReply_user_id() {
		return reply_user_id;
	}

	public List<String> getReply_user_name() {
		return reply_user_name;
	}

	public List<String> getReply_user_icon_url() {
		return reply_user_icon_url;
	}
}
