/*
 * Wraps one favourite-news JSON object; the constructor copies id, title and url, and because
 * org.json's optString is used, a missing key leaves an empty string rather than null.
 */
package com.lanlevio.youneed.model;

import org.json.JSONObject;

/**
 * One news page the user keeps as a favourite (cpp/user/query_favorite_news).
 */
public class CollectionBean {
	private String id;
	private String title;
	private String url;

	public CollectionBean(JSONObject obj) {
		id = obj.optString("id");
		title = obj.optString("title");
		url = obj.optString("url");
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}
}
