/*
 * Plain holder for a post theme: its id, its text and whether it is the default, with accessors in
 * underscore style such as getS_id for sId.
 */
package com.lanlevio.youneed.app.dongtai;

public class DongtaiTheme {

	boolean isDefault;
	int sId;
	String content;
	
	public boolean is_default() {
		return isDefault;
	}

	public void setIs_default(boolean isDefault) {
		this.isDefault = isDefault;
	}

	public int getS_id() {
		return sId;
	}

	public void setS_id(int sId) {
		this.sId = sId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
