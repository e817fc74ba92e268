/*
 * Holds one news category with an id, title, active flag, ordering number and a list of items,
 * built either directly, from a JSON object or empty.
 */
package com.lanlevio.youneed.model;

import java.util.ArrayList;

import org.json.JSONObject;

public class SystemNews {
	private int id;
	private String title;
	private Boolean isActive;

	private int index_num;

	private ArrayList<IndustryInfoBean> industryInfoBeans;

	public SystemNews(int id, String title, Boolean isActive, int index_num,
			ArrayList<IndustryInfoBean> industryInfoBeans) {
		super();
		this.id = id;
		this.title = title;
		this.isActive = isActive;
		this.index_num = index_num;
		this.industryInfoBeans = industryInfoBeans;
	}

	/**
	 * Takes the title from the name key and leaves the item list null; missing keys become 0, an
	 * empty string or false.
	 */
	public SystemNews(JSONObject jsonObject) {
		this.id = jsonObject.optInt("id");
		this.title = jsonObject.optString("name");
		this.isActive = jsonObject.optBoolean("is_active");
		this.index_num = jsonObject.optInt("index_num");
	}

	public SystemNews() {

	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Boolean getIsActive() {
		return isActive;
	}

	public void setIsActive(Boolean isActive) {
		this.isActive = isActive;
	}

	public int getIndex_num() {
		return index_num;
	}

	public void setIndex_num(int index_num) {
		this.index_num = index_num;
	}

	/**
	 * Creates and stores an empty list on first call, so it never returns null and items added to
	 * the result stay with this object; toString still shows null until this runs.
	 */
	public ArrayList<IndustryInfoBean> getIndustryInfoBeans() {
		if (industryInfoBeans == null) {
			industryInfoBeans = new ArrayList<IndustryInfoBean>();
		}
		return industryInfoBeans;
	}

	public void setIndustryInfoBeans(ArrayList<IndustryInfoBean> industryInfoBeans) {
		this.industryInfoBeans = industryInfoBeans;
	}

	@Override
	public String toString() {
		return "SystemNews{" +
				"id=" + id +
				", title='" + title + '\'' +
				", isActive=" + isActive +
				", index_num=" + index_num +
				", industryInfoBeans=" + industryInfoBeans +
				'}';
	}
}
