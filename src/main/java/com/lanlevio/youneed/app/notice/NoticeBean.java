/*
 * Holds one notice as a Serializable value. It carries its title and body, the poster's name,
 * position title, id and avatar URL, and a creation time kept as a string. It also has reply,
 * browse and reading counters, flags, attached files, and a list of group entries. Every field is
 * private behind plain getter and setter pairs with no checks or derived values, so nulls and any
 * numbers pass through unchanged. The nested GroupListBean describes one group entry.
 */
package com.lanlevio.youneed.app.notice;

import com.lanlevio.youneed.app.others.bean.File;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NoticeBean implements Serializable {

	/**
	 * The list row shows title as the notice heading and text as its body.
	 */
	private String title;
	private String text;
	/**
	 * The list row prefixes this name with "发布人：".
	 */
	private String user_realname;
	/**
	 * When this is null or empty, the list row shows the fixed label "未分岗位" instead.
	 */
	private String user_title;
	private String user_icon_url; //头像地址
	/**
	 * Stored as text. The list adapter parses it with YUtils.stringDateToLong before showing a
	 * relative time, so it must be in a format that method accepts.
	 */
	private String create_time;
	/**
	 * Compared with the uid in MyPreferences to decide whether the delete control appears on the
	 * notice's row.
	 */
	private int user_id;
	private int s_id;
	private String author;
	private int backids;
	private int id;
	private int file_group;
	private int reply_num;
	private int project;
	private int person;
	/**
	 * The list adapter treats 0 as no highlight and any other value as showing the new-notice
	 * flag.
	 */
	private int highlight_style;// 高亮显示方案
	/**
	 * Shown after count in the list row, as count/allcount.
	 */
	private int  allcount;
	private int  foot_count;//浏览人数统计
	private int  reply_count;//评论人数统计
	private int  count;//查看人数
	private boolean is_confirm;//是否确认
	private boolean is_secret;
	private boolean is_zan;
	private int zan_count;
	public int getZan_count() {
		return zan_count;
	}

	public void setZan_count(int zan_count) {
		this.zan_count = zan_count;
	}

	/**
	 * Unlike isIs_confirm and isIs_secret, this getter is named is_zan, without the is prefix.
	 */
	public boolean is_zan() {
		return is_zan;
	}

	public void setIs_zan(boolean is_zan) {
		this.is_zan = is_zan;
	}

	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public int getAllcount() {
		return allcount;
	}
	public void setAllcount(int allcount) {
		this.allcount = allcount;
	}
	public int getReply_count() {
		return reply_count;
	}
	public void setReply_count(int reply_count) {
		this.reply_count = reply_count;
	}
	public int getFoot_count() {
		return foot_count;
	}
	public void setFoot_count(int foot_count) {
		this.foot_count = foot_count;
	}
	public int getHighlight_style() {
		return highlight_style;
	}
	public void setHighlight_style(int highlight_style) {
		this.highlight_style = highlight_style;
	}
	public int getBackids() {
		return backids;
	}
	public void setBackids(int backids) {
		this.backids = backids;
	}
	public String getUser_icon_url() {
		return user_icon_url;
	}
	public void setUser_icon_url(String user_icon_url) {
		this.user_icon_url = user_icon_url;
	}
	public int getUser_id() {
		return user_id;
	}
	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public int getS_id() {
		return s_id;
	}
	public void setS_id(int s_id) {
		this.s_id = s_id;
	}
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	public String getAuthor() {
		return author;
	}
	public void setAuthor(String author) {
		this.author = author;
	}
	public int getReply_num() {
		return reply_num;
	}
	public void setReply_num(int reply_num) {
		this.reply_num = reply_num;
	}
	public int getProject() {
		return project;
	}
	public void setProject(int project) {
		this.project = project;
	}
	public int getPerson() {
		return person;
	}
	public void setPerson(int person) {
		this.person = person;
	}
	public boolean isIs_secret() {
		return is_secret;
	}
	public void setIs_secret(boolean is_secret) {
		this.is_secret = is_secret;
	}
	public String getCreate_time() {
		return create_time;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	public String getUser_title() {
		return user_title;
	}
	public void setUser_title(String user_title) {
		this.user_title = user_title;
	}
	public int getFile_group() {
		return file_group;
	}
	public void setFile_group(int file_group) {
		this.file_group = file_group;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getUser_realname() {
		return user_realname;
	}
	public void setUser_realname(String user_realname) {
		this.user_realname = user_realname;
	}
	public boolean isIs_confirm() {
		return is_confirm;
	}
	public void setIs_confirm(boolean is_confirm) {
		this.is_confirm = is_confirm;
	}
	/**
	 * The element type is the app's own File bean from the others.bean package, not java.io.File.
	 * Null or empty hides the list row's image grid; exactly four entries switch the grid to two
	 * columns.
	 */
	private ArrayList<File> files;       //资料列表

	/**
	 * Nothing initializes this list, so it stays null until setGroup_list is called.
	 */
	private List<GroupListBean> group_list;//分组显示对应

	public ArrayList<File> getFiles() {
		return files;
	}

	public void setFiles(ArrayList<File> files) {
		this.files = files;
	}

	public List<GroupListBean> getGroup_list() {
		return group_list;
	}

	public void setGroup_list(List<GroupListBean> group_list) {
		this.group_list = group_list;
	}

	public static class GroupListBean {

		private int project;
		private String name;
		private int parent;
		/**
		 * The accessors for displayParent, projectName, projectType, isActive and sId use
		 * underscore names (getDisplay_parent, getProject_name, getProject_type, isIs_active,
		 * getS_id) over camelCase fields, so the field names differ from the accessor names.
		 */
		private int displayParent;
		private int timeline;
		private String projectName;
		private int projectType;
		private boolean isActive;
		private int id;
		private int sId;
		private int user;
		private int sorted;
		private String type;
		/**
		 * powers and members are wildcard lists, so no element type is enforced and readers must
		 * cast each element themselves.
		 */
		private List<?> powers;
		private List<?> members;

		public int getProject() {
			return project;
		}

		public void setProject(int project) {
			this.project = project;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public int getParent() {
			return parent;
		}

		public void setParent(int parent) {
			this.parent = parent;
		}

		public int getDisplay_parent() {
			return displayParent;
		}

		public void setDisplay_parent(int displayParent) {
			this.displayParent = displayParent;
		}

		public int getTimeline() {
			return timeline;
		}

		public void setTimeline(int timeline) {
			this.timeline = timeline;
		}

		public String getProject_name() {
			return projectName;
		}

		public void setProject_name(String projectName) {
			this.projectName = projectName;
		}

		public int getProject_type() {
			return projectType;
		}

		public void setProject_type(int projectType) {
			this.projectType = projectType;
		}

		public boolean isIs_active() {
			return isActive;
		}

		public void setIs_active(boolean isActive) {
			this.isActive = isActive;
		}

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public int getS_id() {
			return sId;
		}

		public void setS_id(int sId) {
			this.sId = sId;
		}

		public int getUser() {
			return user;
		}

		public void setUser(int user) {
			this.user = user;
		}

		public int getSorted() {
			return sorted;
		}

		public void setSorted(int sorted) {
			this.sorted = sorted;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public List<?> getPowers() {
			return powers;
		}

		public void setPowers(List<?> powers) {
			this.powers = powers;
		}

		public List<?> getMembers() {
			return members;
		}

		public void setMembers(List<?> members) {
			this.members = members;
		}
	}
}
