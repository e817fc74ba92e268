/*
 * Holds one column of a company page, stored as a row keyed by the server id. An instance is built
 * either from a server JSON object or empty and then filled through setters. Serializable lets
 * whole instances pass through Java serialization.
 */
package com.lanlevio.youneed.model;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * One column (栏目) of a company's 综合管理 page, kept locally per company.
 */
public class CompanyFG implements Serializable {
	/**
	 * The server id is the primary key; with NoAutoIncrement the value from the JSON or setter is
	 * kept as given rather than generated, so it must be set before saving.
	 */
	@Id
	@NoAutoIncrement
	private int id;
	private int companyId; // 公司id
	private int father; // 上级栏目id，0为顶级
	private String name;
	private String flag;
	private String icon_url;
	private int indexNum; // 排序
	private int timeline;

	public CompanyFG() {
	}

	/**
	 * Some JSON keys differ from field names: "company" fills companyId and "index_num" fills
	 * indexNum. A missing int key gives 0, which for father means a top-level column.
	 */
	public CompanyFG(JSONObject obj) {
		id = obj.optInt("id");
		companyId = obj.optInt("company");
		father = obj.optInt("father");
		name = obj.optString("name");
		flag = obj.optString("flag");
		icon_url = obj.optString("icon_url");
		indexNum = obj.optInt("index_num");
		timeline = obj.optInt("timeline");
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getCompanyId() {
		return companyId;
	}

	public void setCompanyId(int companyId) {
		this.companyId = companyId;
	}

	public int getFather() {
		return father;
	}

	public void setFather(int father) {
		this.father = father;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getIcon_url() {
		return icon_url;
	}

	public void setIcon_url(String icon_url) {
		this.icon_url = icon_url;
	}

	public int getIndexNum() {
		return indexNum;
	}

	public void setIndexNum(int indexNum) {
		this.indexNum = indexNum;
	}

	public int getTimeline() {
		return timeline;
	}

	public void setTimeline(int timeline) {
		this.timeline = timeline;
	}
}
