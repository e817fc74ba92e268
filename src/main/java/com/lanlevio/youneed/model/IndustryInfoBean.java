/*
 * Holds one industry news item, filled either field by field through setters or in one step from a
 * JSON object by the second constructor. The JSON constructor copies each key that is present and
 * not JSON null into the field of the same name, except that read_num is read from the key "pv".
 * Fields whose key is missing or null keep their Java defaults of null, 0 or false. Counts such as
 * replay_num, zan_num and read_num are kept as strings, not numbers.
 */
package com.lanlevio.youneed.model;

import org.json.JSONObject;

public class IndustryInfoBean {
	
	private String sys_column;
	
	private int id;
	
	private String icon_url;
	
	private int company_id;
	
	private String title;
	
	private String pre_title;
	
	private String pre_content;
	
	private String content;
	
	private String author;
	
	private boolean is_active;
	
	private String create_time;
	
	private String publish_time;
	
	private String replay_num;
	
	private String zan_num;
	
	private String read_num;
	
	private String news_url;
	
	public String getSys_column() {
		return sys_column;
	}

	public void setSys_column(String sys_column) {
		this.sys_column = sys_column;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getCompany_id() {
		return company_id;
	}

	public void setCompany_id(int company_id) {
		this.company_id = company_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPre_title() {
		return pre_title;
	}

	public void setPre_title(String pre_title) {
		this.pre_title = pre_title;
	}

	public String getPre_content() {
		return pre_content;
	}

	public void setPre_content(String pre_content) {
		this.pre_content = pre_content;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public boolean is_active() {
		return is_active;
	}

	public void setIs_active(boolean is_active) {
		this.is_active = is_active;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getPublish_time() {
		return publish_time;
	}

	public void setPublish_time(String publish_time) {
		this.publish_time = publish_time;
	}

	public String getReplay_num() {
		return replay_num;
	}

	public void setReplay_num(String replay_num) {
		this.replay_num = replay_num;
	}

	public String getZan_num() {
		return zan_num;
	}

	public void setZan_num(String zan_num) {
		this.zan_num = zan_num;
	}

	public String getRead_num() {
		return read_num;
	}

	public void setRead_num(String read_num) {
		this.read_num = read_num;
	}

	public String getIcon_url() {
		return icon_url;
	}

	public void setIcon_url(String icon_url) {
		this.icon_url = icon_url;
	}

	public String getNews_url() {
		return news_url;
	}

	public void setNews_url(String news_url) {
		this.news_url = news_url;
	}

	/**
	 * Leaves every field at its default, for callers that fill it through the setters.
	 */
	public IndustryInfoBean() {
		super();
	};
	
	/**
	 * Throws NullPointerException if json is null, because isNull is called on it first. isNull is
	 * true both for an absent key and for JSON null, so such keys are skipped and never overwrite
	 * the defaults.
	 */
	public IndustryInfoBean(JSONObject json) {
		super();
		if (!json.isNull("sys_column")) {
			this.sys_column = json.optString("sys_column");
		}
		if (!json.isNull("id")){
			// optInt converts numeric strings, so "42" gives 42, and gives 0 for a value it cannot
			// convert.
			this.id = json.optInt("id");
		}
		if (!json.isNull("icon_url")) {
			this.icon_url = json.optString("icon_url");
		}
		if (!json.isNull("company_id")) {
			this.company_id = json.optInt("company_id");
		}
		if (!json.isNull("title")) {
			this.title = json.optString("title");
		}
		if (!json.isNull("pre_title")) {
			this.pre_title = json.optString("pre_title");
		}
		if (!json.isNull("pre_content")) {
			this.pre_content = json.optString("pre_content");
		}
		if (!json.isNull("content")) {
			this.content = json.optString("content");
		}
		if (!json.isNull("author")) {
			this.author = json.optString("author");
		}
		if (!json.isNull("is_active")) {
			// optBoolean gives true only for a boolean true or the string "true" in any letter
			// case; any other value gives false.
			this.is_active = json.optBoolean("is_active");
		}
		if (!json.isNull("create_time")) {
			this.create_time = json.optString("create_time");
		}
		if (!json.isNull("publish_time")) {
			this.publish_time = json.optString("publish_time");
		}
		if (!json.isNull("replay_num")) {
			// optString turns a numeric value into its text, so a count sent as 12 is stored as
			// "12".
			this.replay_num = json.optString("replay_num");
		}
		if (!json.isNull("zan_num")) {
			this.zan_num = json.optString("zan_num");
		}
		if (!json.isNull("pv")) {
			// This is the only field whose JSON key differs from its name: the read count comes
			// from "pv".
			this.read_num = json.optString("pv");
		}
		if (!json.isNull("news_url")) {
			this.news_url = json.optString("news_url");
		}
	}

}
