/*
 * Plain holder for one news list entry. It is built either empty and filled through setters or in
 * one call through the ten-argument constructor. It has no database annotations and no JSON
 * parsing.
 */
package com.lanlevio.youneed.model;

public class NewsBean {

	private int newId;
	private int companyId;
	private String newTitle;
	private int newImgId;
	private String newImgUrl;
	private int readedNum;
	private int praiseNum;
	private int commentNum;
	/**
	 * A long, while the other time fields in this package are strings; this class does not fix its
	 * unit.
	 */
	private long publishTime;
	private String news_url;

	public int getNewId() {
		return newId;
	}
	public void setNewId(int newId) {
		this.newId = newId;
	}
	public int getCompanyId() {
		return companyId;
	}
	public void setCompanyId(int companyId) {
		this.companyId = companyId;
	}
	public String getNewTitle() {
		return newTitle;
	}
	public void setNewTitle(String newTitle) {
		this.newTitle = newTitle;
	}
	public int getNewImgId() {
		return newImgId;
	}
	public void setNewImgId(int newImgId) {
		this.newImgId = newImgId;
	}
	public String getNewImgUrl() {
		return newImgUrl;
	}
	public void setNewImgUrl(String newImgUrl) {
		this.newImgUrl = newImgUrl;
	}
	public int getReadedNum() {
		return readedNum;
	}
	public void setReadedNum(int readedNum) {
		this.readedNum = readedNum;
	}
	public int getPraiseNum() {
		return praiseNum;
	}
	public void setPraiseNum(int praiseNum) {
		this.praiseNum = praiseNum;
	}
	public int getCommentNum() {
		return commentNum;
	}
	public void setCommentNum(int commentNum) {
		this.commentNum = commentNum;
	}
	public long getPublishTime() {
		return publishTime;
	}
	public void setPublishTime(long publishTime) {
		this.publishTime = publishTime;
	}
	
	public String getNews_url() {
		return news_url;
	}

	public void setNews_url(String news_url) {
		this.news_url = news_url;
	}

	/**
	 * Arguments are assigned in declaration order: newId, companyId, newTitle, newImgId,
	 * newImgUrl, readedNum, praiseNum, commentNum, publishTime, news_url. Several neighbours share
	 * the type int, so swapping two of them still compiles; callers must keep this order.
	 */
	public NewsBean(int newId, int companyId, String newTitle, int newImgId, String newImgUrl, int readedNum, int praiseNum, int commentNum,
			long publishTime, String news_url) {
		super();
		this.newId = newId;
		this.companyId = companyId;
		this.newTitle = newTitle;
		this.newImgId = newImgId;
		this.newImgUrl = newImgUrl;
		this.readedNum = readedNum;
		this.praiseNum = praiseNum;
		this.commentNum = commentNum;
		this.publishTime = publishTime;
		this.news_url = news_url;
	}
	
	/**
	 * Leaves numbers at 0 and strings at null until the setters run.
	 */
	public NewsBean() {
		super();
	}
	
}
