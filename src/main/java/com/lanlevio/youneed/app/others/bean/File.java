package com.lanlevio.youneed.app.others.bean;

import com.lanlevio.youneed.greendao.gen.File_Group;

import java.io.Serializable;

/**
 * The class shares its simple name with java.io.File, which is why the methods below write
 * java.io.File in full. It is Serializable without a declared serialVersionUID, so the runtime
 * derives one from the class shape, and adding or removing fields changes it for previously stored
 * instances.
 */
public class File implements Serializable {
    private int id;

    private String name;
    private String create_time;
    private String filetype;
    private String ext;
    private int company;
    private int user;

    private String url;

    /**
     * Only written through setFileGroup; when it is non-null, serializing this object requires
     * File_Group to be serializable as well.
     */
    private File_Group fileGroup;

    private long size;

    /**
     * Starts true, unlike every other boolean here, which start false.
     */
    private boolean isUpload = true;
    private boolean is_read;
    /**
     * Local path of the normal copy; its getter and setter keep the same spelling, getLoaclpath
     * and setLoaclpath.
     */
    private String loaclpath;

    private String localpathBig;

    private int is_download;
    private int is_downloadBig;

    private int file_group;
    private String fileurl;
    private String thumbnail_url;
    private int work_baogao;
    private int cloud_disk;

    private String not_ext_name;
    private int group_type;
    private boolean file_status;
    private String thumbnail;
    private String small_thumbnail;
    private String bucket;
    private int s_id;
    private int project;

    private int img_width;
    private int img_height;
    private int thumbnail_width;
    private int thumbnail_height;
    private int small_thumbnail_height;
    private int small_thumbnail_width;

    public int getSmall_thumbnail_height() {
        return small_thumbnail_height;
    }

    public void setSmall_thumbnail_height(int small_thumbnail_height) {
        this.small_thumbnail_height = small_thumbnail_height;
    }

    public int getSmall_thumbnail_width() {
        return small_thumbnail_width;
    }

    public void setSmall_thumbnail_width(int small_thumbnail_width) {
        this.small_thumbnail_width = small_thumbnail_width;
    }

    public int getIs_downloadBig() {
        // Works like getIs_download but checks localpathBig instead of loaclpath, so the two
        // copies can report different states.
        return is_downloadBig == 1 && !new java.io.File(localpathBig).exists() ? 0 : is_downloadBig;
    }

    public void setIs_downloadBig(int is_downloadBig) {
        this.is_downloadBig = is_downloadBig;
    }

    public int getIs_download() {
        // Only a stored 1 is rechecked, because && skips the disk lookup for any other value, so 0
        // or 2 come back unchanged. For 1 it builds a java.io.File from loaclpath and returns 0 if
        // nothing exists there: is_download=1 with the file deleted gives 0, while the field
        // itself stays 1. Each such call touches the file system, and with a flag of 1 the path
        // must not be null, as java.io.File rejects a null pathname.
        return is_download == 1 && !new java.io.File(loaclpath).exists() ? 0 : is_download;
    }

    public void setIs_download(int is_download) {
        this.is_download = is_download;
    }

    public String getSmall_thumbnail() {
        return small_thumbnail;
    }

    public void setSmall_thumbnail(String small_thumbnail) {
        this.small_thumbnail = small_thumbnail;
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

    public void setUpload(boolean upload) {
        isUpload = upload;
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

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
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

    public void setFileGroup(File_Group fileGroup) {
        this.fileGroup = fileGroup;
    }

    public String getFileUri() {
        return "file://" + loaclpath;
    }

    public String getFileUriBig() {
        // Same as getFileUri but for the larger local copy.
        return "file://" + localpathBig;
    }

    public int getImg_width() {
        return img_width;
    }

    public void setImg_width(int img_width) {
        this.img_width = img_width;
    }

    public int getThumbnail_width() {
        return thumbnail_width;
    }

    public void setThumbnail_width(int thumbnail_width) {
        this.thumbnail_width = thumbnail_width;
    }

    public int getCloud_disk() {
        return cloud_disk;
    }

    public void setCloud_disk(int cloud_disk) {
        this.cloud_disk = cloud_disk;
    }

    public int getS_id() {
        return s_id;
    }

    public void setS_id(int s_id) {
        this.s_id = s_id;
    }

    public boolean isFile_status() {
        return file_status;
    }

    public void setFile_status(boolean file_status) {
        this.file_status = file_status;
    }

    public String getFileurl() {
        return fileurl;
    }

    public void setFileurl(String fileurl) {
        this.fileurl = fileurl;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public int getGroup_type() {
        return group_type;
    }

    public void setGroup_type(int group_type) {
        this.group_type = group_type;
    }

    public String getNot_ext_name() {
        return not_ext_name;
    }

    public void setNot_ext_name(String not_ext_name) {
        this.not_ext_name = not_ext_name;
    }

    public int getCompany() {
        return company;
    }

    public void setCompany(int company) {
        this.company = company;
    }

    public int getUser() {
        return user;
    }

    public void setUser(int user) {
        this.user = user;
    }

    public int getThumbnail_height() {
        return thumbnail_height;
    }

    public void setThumbnail_height(int thumbnail_height) {
        this.thumbnail_height = thumbnail_height;
    }

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public int getImg_height() {
        return img_height;
    }

    public void setImg_height(int img_height) {
        this.img_height = img_height;
    }
}
