/*
 * Holds one row of the footprint ranking: the user's identity, gender, phone, age, title, avatar
 * address, rank and footprint count. WeekRankListActivity builds instances with JSON.parseArray,
 * and FootBandListAdapter reads them through the getters, whose underscore names differ from the
 * camel-case fields.
 */
package com.lanlevio.youneed.app.dongtai;

/**
 * 
 * 足迹榜Bean
 */
public class FootBrandBean{
	/**
	 * 用户性别，true男false女
	 */
	private boolean userSex;

	/**
	 * A null or empty value hides the phone line in the adapter.
	 */
	private String userMobilePhone;

	/**
	 * The adapter prints this only from the fourth row on; the first three rows show a badge
	 * instead.
	 */
	private int rank;

	/**
	 * 用户id
	 */
	private int userId;

	/**
	 * 用户年龄
	 */
	private String userAge;

	/**
	 * 用户头像地址
	 */
	private String userIconUrl;

	/**
	 * 用户岗位
	 */
	private String userTitle;

	/**
	 * 用户名
	 */
	private String userRealname;

	/**
	 * 足迹次数
	 */
	private int allCount;

	/**
	 * The adapter reads this to choose between the boy and girl icon.
	 */
	public boolean isUser_sex() {
		return userSex;
	}

	public void setUser_sex(boolean user_sex) {
		this.userSex = user_sex;
	}

	public String getUser_moblie_phone() {
		return userMobilePhone;
	}

	public void setUser_moblie_phone(String user_moblie_phone) {
		this.userMobilePhone = user_moblie_phone;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public int getUser_id() {
		return userId;
	}

	public void setUser_id(int user_id) {
		this.userId = user_id;
	}

	public String getUser_age() {
		return userAge;
	}

	public void setUser_age(String user_age) {
		this.userAge = user_age;
	}

	public String getUser_icon_url() {
		return userIconUrl;
	}

	public void setUser_icon_url(String user_icon_url) {
		this.userIconUrl = user_icon_url;
	}

	public String getUser_title() {
		return userTitle;
	}

	public void setUser_title(String user_title) {
		this.userTitle = user_title;
	}

	public String getUser_realname() {
		return userRealname;
	}

	public void setUser_realname(String user_realname) {
		this.userRealname = user_realname;
	}

	public int getAllcount() {
		return allCount;
	}

	public void setAllcount(int allcount) {
		this.allCount = allcount;
	}
}
