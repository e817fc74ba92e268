/*
 * Describes a stored file with its remote urls, type, size and two local paths, one for the normal
 * copy and one for the large image. Each path has an int flag saying whether it was downloaded.
 * The download getters check the disk and report a stored 1 as 0 when the path no longer exists.
 * The File(int) constructor loads the row with that id from NeedApplication.db and copies its
 * columns. It then assigns random local paths under a fixed sdcard folder when a type is known but
 * no path is stored.
 */
package com.lanlevio.youneed.model;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.exception.DbException;
import com.lanlevio.youneed.application.NeedApplication;

import java.io.Serializable;
import java.util.UUID;

/**
 * This class shares its simple name with java.io.File, which is why the disk checks below must
 * spell out java.io.File.
 */
public class File implements Serializable{

	@Id
	@NoAutoIncrement
	private int id;
	private String name;//文件名称
	private String create_time;
	private String thumbnail_url;//缩略图网址，所有类型文件均生成缩略图
    private String filetype;//文件类型,包含后缀,如: png
    private int size;//尺寸, 单位为字节
	private String loaclpath;//本地文件路径
	private String url;
	private String localpathBig;//大图
	private int is_downloadBig;//是否下载大图  0 没有 1有
	
	private int is_download;//是否下载 
	private int project;
	private int work_baogao;
	private int file_group;
	private boolean is_read;//是否下载和查看过，若没下载过则为false 若下载过或查看过大图，改为true
    public int getIs_downloadBig() {
    	// Only a stored 1 is verified against the disk, and the field itself is never changed. For
    	// example, a flag of 1 with localpathBig pointing at a deleted file returns 0. Any other
    	// value is returned as stored.
    	if(is_downloadBig ==1){
    		java.io.File file = new java.io.File(localpathBig);
        	if(!file.exists()){
        		return 0;
        	}
    	}
		return is_downloadBig;
	}
	public void setIs_downloadBig(int is_downloadBig) {
		this.is_downloadBig = is_downloadBig;
	}
	public int getIs_download() {
		// This is the same check, made against loaclpath for the normal copy.
		if(is_download ==1){
    		java.io.File file = new java.io.File(loaclpath);
        	if(!file.exists()){
        		return 0;
        	}
    	}
		return is_download;
	}
	public void setIs_download(int is_download) {
		this.is_download = is_download;
	}

	/**
	 * Defaults to true for every new instance, including those built by either constructor.
	 */
	private boolean isUpload = true;
	
	
	
	public File() {
		
	}
	/**
	 * Builds a copy of the stored row with this id, or a bare record carrying only the id when no
	 * row exists.
	 */
	public File(int id) {
		try {
			File f = NeedApplication.db.findById(File.class, id);
			if(f != null){
				this.id = f.getId();
				this.name = f.getName();
				this.create_time = f.getCreate_time();
				this.size = f.getSize();
				this.filetype =f.getFiletype();
				this.loaclpath = f.getLoaclpath();
				// Values are copied through the getters, so is_download and is_downloadBig are
				// already 0 here when the stored flag is 1 but the file is gone from disk.
				this.is_download =f.getIs_download();
				this.project = f.getProject();
				this.localpathBig = f.getLocalpathBig();
				this.is_downloadBig = f.getIs_downloadBig();
				this.url = f.getUrl();
				this.thumbnail_url = f.getThumbnail_url();
				this.work_baogao = f.getWork_baogao();
				this.file_group = f.getFile_group();
				this.is_read = f.isIs_read();
			}else{
				// With no stored row, filetype stays null, so both path defaults below are
				// skipped.
				this.id = id;
				this.is_download =0;
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		// A path is generated only when none is stored and filetype is non-empty. It is a random
		// UUID under /sdcard/yourneed/files/ with no extension, and the constructor does not save
		// it.
		if((loaclpath == null || loaclpath.length() == 0) && (filetype != null && filetype.length() > 0) ){
			loaclpath = "/sdcard/yourneed/files/"+UUID.randomUUID();
		}
		if((localpathBig == null || localpathBig.length() == 0)&& (filetype != null && filetype.length() > 0)){
			// The large-image path gets its own UUID plus a big suffix.
			localpathBig = "/sdcard/yourneed/files/"+UUID.randomUUID() + "big";
		}
	}
	
	public boolean isIs_read() {
		return is_read;
	}
	public void setIs_read(boolean is_read) {
		this.is_read = is_read;
	}
	public String getCreate_time() {
		return create_time;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	public int getFile_group() {
		return file_group;
	}
	public void setFile_group(int file_group) {
		this.file_group = file_group;
	}
	public int getProject() {
		return project;
	}
	public void setProject(int project) {
		this.project = project;
	}
	public boolean isUpload() {
		return isUpload;
	}

	public void setUpload(boolean isUpload) {
		this.isUpload = isUpload;
	}
	public String getLocalpathBig() {
		return localpathBig;
	}
	public String getLoaclpath() {
		return loaclpath;
	}
	public void setLocalpathBig(String localpathBig) {
		this.localpathBig = localpathBig;
	}
	
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getFiletype() {
		return filetype;
	}
	public void setFiletype(String filetype) {
		this.filetype = filetype;
	}
	public int getSize() {
		return size;
	}
	public void setSize(int size) {
		this.size = size;
	}
	public void setLoaclpath(String loaclpath) {
		this.loaclpath = loaclpath;
	}
	public String getThumbnail_url() {
		return thumbnail_url;
	}
	public void setThumbnail_url(String thumbnail_url) {
		this.thumbnail_url = thumbnail_url;
	}
	public int getWork_baogao() {
		return work_baogao;
	}
	public void setWork_baogao(int work_baogao) {
		this.work_baogao = work_baogao;
	}
	
	/**
	 * Only setFileGroup sets this field. getFileGroup ignores it, queries by file_group each time
	 * and returns null on DbException.
	 */
	private File_Group fileGroup;
	public File_Group getFileGroup() {
		File_Group group;
		try {
			group = NeedApplication.db.findById(File_Group.class, file_group);
		} catch (DbException e) {
			e.printStackTrace();
			group = null;
		}
		return group;
	}
	public void setFileGroup(File_Group fileGroup) {
		this.fileGroup = fileGroup;
	}
	public String getFileUri(){
		return "file://"+loaclpath;
	}
	public String getFileUriBig(){
		return "file://"+localpathBig;
	}
	
	
}
