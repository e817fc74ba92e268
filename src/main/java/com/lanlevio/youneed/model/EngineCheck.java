/*
 * Holds one inspection issue record that the xUtils ORM stores as a row. The caller supplies the
 * row id. Most fields are plain columns with getters and setters. Three accessors, getFileGroup,
 * getChuliFile and getPicFile, turn the integer keys file_group, chuli_pic and pre_pic into
 * File_Group and File rows. They do this by querying NeedApplication.db on every call rather than
 * caching once.
 */
package com.lanlevio.youneed.model;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.exception.DbException;
import com.lanlevio.youneed.application.NeedApplication;

import java.io.Serializable;

/**
 * 封装项目检查的信息
 */
public class EngineCheck implements Serializable{
	
	/**
	 * Auto-increment is turned off, so the id must be set before the record is saved.
	 */
	@Id
	@NoAutoIncrement
	private int id;
	private String title;//问题描述
	private int user;//上报人id
	private String user_realname;//上报人真实姓名
	private String create_time;//上报时间
	private String finish_time;//完成时间
	private String status; //'状态，目前分为：ready : 待处理 , wait: 等待核查 ,remind: 已确认/加入提醒 ,done: 已解决 ,rebut : 已驳回 '
	private String path;//路径
	private String url;//项目短链接地址
	private String desc;//备注描述
	private String chuli;//处理情况
	private int chuli_pic;//处理情况图片
	
	
	private String fucha;
	
	private int file_group;//分组id
	private int timeline;
    private boolean is_active;//是否有效
    /**
     * Id of a File row, resolved by getPicFile.
     */
    private int pre_pic;
    private int project;
    private boolean is_read;
    private String thumbnail;//预览
    /**
     * New instances start with this flag true; the shown code only stores and returns it.
     */
    private boolean isUpload = true;
    private String failFilePath;
    
    
    
    
    public String getFailFilePath() {
		return failFilePath;
	}

	public void setFailFilePath(String failFilePath) {
		this.failFilePath = failFilePath;
	}

	public boolean isUpload() {
  		return isUpload;
  	}

  	public void setUpload(boolean isUpload) {
  		this.isUpload = isUpload;
  	}

	public boolean isIs_read() {
		return is_read;
	}
	public void setIs_read(boolean is_read) {
		this.is_read = is_read;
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
	public String getUser_realname() {
		return user_realname;
	}
	public void setUser_realname(String user_realname) {
		this.user_realname = user_realname;
	}
	public String getCreate_time() {
		return create_time;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	public String getPath() {
		return path;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public String getChuli() {
		return chuli;
	}
	public void setChuli(String chuli) {
		this.chuli = chuli;
	}
	public int getUser() {
		return user;
	}
	public void setUser(int user) {
		this.user = user;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getFucha() {
		return fucha;
	}
	public void setFucha(String fucha) {
		this.fucha = fucha;
	}
	public int getTimeline() {
		return timeline;
	}
	public void setTimeline(int timeline) {
		this.timeline = timeline;
	}
	
	public int getProject() {
		return project;
	}
	public void setProject(int project) {
		this.project = project;
	}
	public boolean isIs_active() {
		return is_active;
	}
	public void setIs_active(boolean is_active) {
		this.is_active = is_active;
	}
	/**
	 * This second getter and setter pair reads and writes the same is_active field as isIs_active
	 * and setIs_active.
	 */
	public boolean isIs_activie() {
		return is_active;
	}
	public void setIs_activie(boolean is_activie) {
		this.is_active = is_activie;
	}
	public String getFinish_time() {
		return finish_time;
	}
	public void setFinish_time(String finish_time) {
		this.finish_time = finish_time;
	}
	
	public String getThumbnail() {
		return thumbnail;
	}
	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	
	/**
	 * getFileGroup overwrites this field on every call, so a value given through setFileGroup
	 * lasts only until the next lookup.
	 */
	private File_Group fileGroup;
	public File_Group getFileGroup() {
		
		try {
			// The lookup uses file_group as the key. When it throws DbException, the stack trace
			// is printed and whatever fileGroup held before is returned.
			fileGroup = NeedApplication.db.findById(File_Group.class, file_group);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return fileGroup;
	}
	public void setFileGroup(File_Group fileGroup) {
		this.fileGroup = fileGroup;
	}
	
	/**
	 * getChuliFile overwrites this field on every call, so a value given through setChuliFile is
	 * replaced by the next lookup.
	 */
	private File chuliFile;
	public File getChuliFile() {
		try {
			// The key is chuli_pic. On DbException the previous chuliFile value is returned
			// unchanged.
			chuliFile = NeedApplication.db.findById(File.class, chuli_pic);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return chuliFile;
	}
	public void setChuliFile(File chuliFile) {
		this.chuliFile = chuliFile;
	}
	
	/**
	 * getPicFile overwrites this field on every call, so a value given through setPicFile is
	 * replaced by the next lookup.
	 */
	private File picFile;
	public File getPicFile() {
		try {
			// The key is pre_pic. On DbException the previous picFile value is returned unchanged.
			picFile = NeedApplication.db.findById(File.class, pre_pic);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return picFile;
	}
	public void setPicFile(File picFile) {
		this.picFile = picFile;
	}
	public int getFile_group() {
		return file_group;
	}
	public void setFile_group(int file_group) {
		this.file_group = file_group;
	}
	public int getChuli_pic() {
		return chuli_pic;
	}
	public void setChuli_pic(int chuli_pic) {
		this.chuli_pic = chuli_pic;
	}
	public int getPre_pic() {
		return pre_pic;
	}
	public void setPre_pic(int pre_pic) {
		this.pre_pic = pre_pic;
	}
	
	
	
	
}
