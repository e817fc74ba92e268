/*
 * Pairs a section title with its list of companies; both start null until set, so data must be
 * filled before anyone iterates it.
 */
package com.lanlevio.youneed.model;

import java.util.List;

/**
 * A titled group of companies in the company switch list.
 */
public class CompanyType {
	private String title;
	private List<CompanyBean> data;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public List<CompanyBean> getData() {
		return data;
	}

	public void setData(List<CompanyBean> data) {
		this.data = data;
	}
}
