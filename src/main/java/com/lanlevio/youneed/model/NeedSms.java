/*
 * Plain record for one need-contact message, used as a row type for the xUtils database. id is the
 * primary key and, because of @NoAutoIncrement, must be set by the caller before saving rather
 * than generated on insert. Besides the text content it carries sender fields, a type string, a
 * media URL, a create_time string, a numeric timeline and a read flag.
 */
package com.lanlevio.youneed.model;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;

public class NeedSms {

	/** 需求联系客服信息id */
	@Id
	@NoAutoIncrement
	private int id;

	private String kf_user;
	
	/**  联系内容 */
	private String content;

	private int send_from;

	private String message_content_type;

	/**  创建时间 */
	private String create_time;

	private long timeline;

	/** 标记是否已读 */
	private Boolean has_read;
	
	private String media_file_url;
	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getKf_user() {
		return kf_user;
	}

	public void setKf_user(String kf_user) {
		this.kf_user = kf_user;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public long getTimeline() {
		return timeline;
	}

	public void setTimeline(long timeline) {
		this.timeline = timeline;
	}

	public Boolean getHas_read() {
		return has_read;
	}

	public void setHas_read(Boolean has_read) {
		this.has_read = has_read;
	}

	public String getMessage_content_type() {
		return message_content_type;
	}

	public void setMessage_content_type(String message_content_type) {
		this.message_content_type = message_content_type;
	}

	public int getSend_from() {
		return send_from;
	}

	public void setSend_from(int send_from) {
		this.send_from = send_from;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getMedia_file_url() {
		return media_file_url;
	}

	public void setMedia_file_url(String media_dile_url) {
		this.media_file_url = media_dile_url;
	}


}
