/*
 * Plain holder of three strings, all null until set; the class itself never reads or runs the
 * action, it only carries it for whoever builds the menu.
 */
package com.lanlevio.youneed.model;


/**
 * One entry of a web page's menu: icon, text and the action handed back to the page.
 */
public class RightMenu {
	private String icon_url;
	private String text;
	private String action;

	public String getIcon_url() {
		return icon_url;
	}

	public void setIcon_url(String icon_url) {
		this.icon_url = icon_url;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}
}
