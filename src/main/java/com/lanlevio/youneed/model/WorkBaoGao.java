/*
 * Holds one record's fields as plain properties, stored through xUtils with a hand-assigned
 * primary key. Two accessors reach into the shared NeedApplication.db. getFileGroup looks up the
 * File_Group matching file_group. getFileList turns the images JSON string into image ids, loads
 * the matching File rows and caches them in fileList, which setFileList can also fill directly.
 */
package com.lanlevio.youneed.model;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lanlevio.youneed.application.NeedApplication;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkBaoGao implements Serializable {
	@Id
	@NoAutoIncrement
	private int id;
	private int project;
	private int file_group;
	private String url;
	private String images;//图片信息的JSON数组，每项含image_id
	private String create_time;
	private long timeline;

	private String complete_desc;
	private String no_complete_desc;
	private String xietiao_desc;
	private String plan_desc;
	private int user;
	private int type;
	private String user_icon_url;
	private String user_realname;
	private boolean is_active;
	private boolean is_my_receive;
	private boolean is_my_send;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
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

	public String getComplete_desc() {
		return complete_desc;
	}

	public void setComplete_desc(String complete_desc) {
		this.complete_desc = complete_desc;
	}

	public String getNo_complete_desc() {
		return no_complete_desc;
	}

	public void setNo_complete_desc(String no_complete_desc) {
		this.no_complete_desc = no_complete_desc;
	}

	public String getXietiao_desc() {
		return xietiao_desc;
	}

	public void setXietiao_desc(String xietiao_desc) {
		this.xietiao_desc = xietiao_desc;
	}

	public String getPlan_desc() {
		return plan_desc;
	}

	public void setPlan_desc(String plan_desc) {
		this.plan_desc = plan_desc;
	}

	public int getUser() {
		return user;
	}

	public void setUser(int user) {
		this.user = user;
	}


	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public boolean isIs_active() {
		return is_active;
	}

	public void setIs_active(boolean is_active) {
		this.is_active = is_active;
	}

	public String getUser_realname() {
		return user_realname;
	}

	public void setUser_realname(String user_realname) {
		this.user_realname = user_realname;
	}

	public String getUser_icon_url() {
		return user_icon_url;
	}

	public void setUser_icon_url(String user_icon_url) {
		this.user_icon_url = user_icon_url;
	}

	public boolean is_active() {
		return is_active;
	}

	public boolean is_my_receive() {
		return is_my_receive;
	}

	public void setIs_my_receive(boolean is_my_receive) {
		this.is_my_receive = is_my_receive;
	}

	public boolean is_my_send() {
		return is_my_send;
	}

	public void setIs_my_send(boolean is_my_send) {
		this.is_my_send = is_my_send;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getImages() {
		return images;
	}

	public void setImages(String images) {
		this.images = images;
	}
	
	private File_Group fileGroup;

	/**
	 * Queries the database by file_group on every call; a DbException is printed and the method
	 * returns null.
	 */
	public File_Group getFileGroup() {
		File_Group group;
		try {
			group=NeedApplication.db.findById(File_Group.class, file_group);
		} catch (DbException e) {
			e.printStackTrace();
			group=null;
		}
		return group;
	}

	public void setFileGroup(File_Group fileGroup) {
		this.fileGroup = fileGroup;
	}
	
	/**
	 * Cache shared by getFileList and setFileList; stays null until one of them assigns it.
	 */
	private List<File>fileList;

	public List<File> getFileList() {
		//已有本地大图路径时直接使用缓存的列表
		if (fileList!=null){
			for (int i = 0; i < fileList.size(); i++) {
				if (fileList.get(i).getLocalpathBig()!=null&&!"".equals(fileList.get(i).getLocalpathBig())){
					return fileList;
				}
			}
		}
		List<Integer>fids=new ArrayList<Integer>();
		try {
			// A null images string yields an empty list rather than null.
			if (images != null) {
				try {
					JSONArray array=new JSONArray(images);
					for (int i = 0; i <array.length(); i++) {
						// Each element is re-parsed from its string form, and optInt gives 0 when
						// image_id is absent.
						JSONObject object=new JSONObject(String.valueOf(array.getJSONObject(i)));
						fids.add(object.optInt("image_id"));
					}
					// Rows come back sorted by id, not in the JSON order: images
					// [{"image_id":5},{"image_id":3}] gives fids [5,3] and a list holding file 3
					// then file 5.
					fileList=NeedApplication.db.findAll(
							Selector.from(File.class).where("id", "in", fids).orderBy("id"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else {
				fileList=new ArrayList<File>();
			}
		} finally {
			// Returning from finally discards any exception thrown above, such as a DbException
			// from findAll, so the caller simply receives the current fileList.
			return fileList;
		}
	}

	public void setFileList(List<File> fileList) {
		this.fileList = fileList;
	}
}
