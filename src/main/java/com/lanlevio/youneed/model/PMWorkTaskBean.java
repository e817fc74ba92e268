/*
 * Serializable description of one work task in a project. It holds a title, description, address,
 * start and end times, a creator, a checker, three is_my_* flags, a status, a URL, a list of Alert
 * reminders and a list of douser entries. The only behaviour beyond getters and setters is
 * getFileGroup, which turns the stored file_group id into a File_Group read from the shared
 * NeedApplication.db database on each call.
 */
package com.lanlevio.youneed.model;

import com.lidroid.xutils.exception.DbException;
import com.lanlevio.youneed.application.NeedApplication;

import java.io.Serializable;
import java.util.List;

public class PMWorkTaskBean implements Serializable {

	private int id;
	private int project;
	/**
	 * Id of a File_Group row that getFileGroup looks up; it stays 0 when never set.
	 */
	private int file_group;
	private String create_time;
	private long timeline;
	private String title;
	private String desc;
	private String address;
	private String start_time;
	private String end_time;
	private int user;
	private String user_tel;
	private String user_realname;
	private String user_icon_url;
	private int checker;
	private int checker_id;
	private String checker_realname;
	private String checker_tel;
	private String checker_icon_url;
	private boolean in_all_day;
	private boolean is_my_check;
	private boolean is_my_do;
	private boolean is_my_send;
	private int status;
	private String url;
	/**
	 * Both lists are null until set, and the getters hand back the list itself, so a caller that
	 * changes it changes this task.
	 */
	private List<Alert> alert;
	private List<douser> douser;
	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setAlert(List<Alert> alert) {
		this.alert = alert;
	}

	public int getProject() {
		return project;
	}

	public void setProject(int project) {
		this.project = project;
	}

	public int getFile_group() {
		return file_group;
	}

	public void setFile_group(int file_group) {
		this.file_group = file_group;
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

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
	
	public String getUser_icon_url() {
		return user_icon_url;
	}

	public void setUser_icon_url(String user_icon_url) {
		this.user_icon_url = user_icon_url;
	}

	public String getStart_time() {
		return start_time;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public int getUser() {
		return user;
	}

	public void setUser(int user) {
		this.user = user;
	}

	public String getUser_tel() {
		return user_tel;
	}

	public void setUser_tel(String user_tel) {
		this.user_tel = user_tel;
	}

	public String getUser_realname() {
		return user_realname;
	}

	public void setUser_realname(String user_realname) {
		this.user_realname = user_realname;
	}

	public int getChecker() {
		return checker;
	}

	public void setChecker(int checker) {
		this.checker = checker;
	}

	public int getChecker_id() {
		return checker_id;
	}

	public void setChecker_id(int checker_id) {
		this.checker_id = checker_id;
	}

	public String getChecker_realname() {
		return checker_realname;
	}

	public void setChecker_realname(String checker_realname) {
		this.checker_realname = checker_realname;
	}

	public String getChecker_tel() {
		return checker_tel;
	}

	public void setChecker_tel(String checker_tel) {
		this.checker_tel = checker_tel;
	}

	public String getChecker_icon_url() {
		return checker_icon_url;
	}

	public void setChecker_icon_url(String checker_icon_url) {
		this.checker_icon_url = checker_icon_url;
	}

	public boolean isIn_all_day() {
		return in_all_day;
	}

	public void setIn_all_day(boolean in_all_day) {
		this.in_all_day = in_all_day;
	}

	public boolean is_my_check() {
		return is_my_check;
	}

	public void setIs_my_check(boolean is_my_check) {
		this.is_my_check = is_my_check;
	}

	public boolean is_my_do() {
		return is_my_do;
	}

	public void setIs_my_do(boolean is_my_do) {
		this.is_my_do = is_my_do;
	}

	public boolean is_my_send() {
		return is_my_send;
	}

	public void setIs_my_send(boolean is_my_send) {
		this.is_my_send = is_my_send;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public List<Alert> getAlert() {
		return alert;
	}

	public List<douser> getDouser() {
		return douser;
	}

	public void setDouser(List<douser> douser) {
		this.douser = douser;
	}

	/**
	 * Runs a database query on every call and caches nothing. Returns null when no row has the id
	 * file_group, and also when findById throws DbException, whose stack trace is printed instead;
	 * callers must check for null.
	 */
	public File_Group getFileGroup() {
		File_Group fg = null ;
		try {
			fg = NeedApplication.db.findById(File_Group.class, file_group);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return fg;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * A non-static inner class, so each Alert holds a hidden reference to its enclosing
	 * PMWorkTaskBean. It can only be created through an existing instance, as task.new Alert(),
	 * and serializing it also serializes that task.
	 */
	public class Alert implements Serializable {
		
		private int task;
		private int type;
		/**
		 * type and minute are plain ints with no range checks, and time is a free string.
		 */
		private int minute;
		private String time;
		public int getTask() {
			return task;
		}
		public void setTask(int task) {
			this.task = task;
		}
		public int getType() {
			return type;
		}
		public void setType(int type) {
			this.type = type;
		}
		public int getMinute() {
			return minute;
		}
		public void setMinute(int minute) {
			this.minute = minute;
		}
		public String getTime() {
			return time;
		}
		public void setTime(String time) {
			this.time = time;
		}
		
	}
	
	/**
	 * An inner class like Alert, with the same hidden link to its enclosing task. Its lower-case
	 * name is used as it stands in the List<douser> field and its accessors.
	 */
	public class douser implements Serializable {
		
		private int douser_id;
		private String douser_tel;
		private String douser_realname;
		private String douser_icon_url;
		public int getDouser_id() {
			return douser_id;
		}
		public void setDouser_id(int douser_id) {
			this.douser_id = douser_id;
		}
		public String getDouser_tel() {
			return douser_tel;
		}
		public void setDouser_tel(String douser_tel) {
			this.douser_tel = douser_tel;
		}
		public String getDouser_realname() {
			return douser_realname;
		}
		public void setDouser_realname(String douser_realname) {
			this.douser_realname = douser_realname;
		}
		public String getDouser_icon_url() {
			return douser_icon_url;
		}
		public void setDouser_icon_url(String douser_icon_url) {
			this.douser_icon_url = douser_icon_url;
		}
		
		
	}

}
