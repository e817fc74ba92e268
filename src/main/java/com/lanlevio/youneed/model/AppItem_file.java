/*
 * Locally stored posted item (text, URL, vote and reply counts, uploader details) keyed by an id
 * that the database does not generate. Attached files are kept as a JSON array of File ids in
 * files, and getFileList resolves them from the local database. Image aspect ratios arrive as JSON
 * in files_scale and are parsed by getFileScale. Failed upload paths are kept as one bracketed,
 * comma-separated string that getMulFailFilePaths splits. getFileGroup ignores the fileGroup field
 * and reads the group from the database on each call.
 */
package com.lanlevio.youneed.model;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Transient;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lanlevio.youneed.application.NeedApplication;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class AppItem_file implements Serializable {
    /**
     * The id is assigned by the caller or server, since auto increment is turned off.
     */
    @Id
    @NoAutoIncrement
    private int id;
    /**
     * Not stored; getFileGroup never returns this field.
     */
    @Transient
    private File_Group fileGroup;
    private int user;
    /**
     * Id of the owning File_Group, used by getFileGroup for its lookup.
     */
    private int file_group;
    private String create_time;
    private String text;
    private String url;
    private int zan;
    /**
     * Cache filled by getFileList from the ids in files.
     */
    private List<File> fileList;
    /**
     * JSON array of File ids, for example "[3,7]".
     */
    private String files;
    private long timeline;
    private int cai;//踩
    private int replay;//回复数
    private List<String> fileScale;//图片宽高比
    /**
     * Parsed into fileScale again on every getFileScale call.
     */
    private String files_scale;//图片宽高比json
    private String user_icon_url;
    private String user_realname;
    private String thumbnail;//视频缩略图
    private int mul_file_type;//文件类型(多)
    /**
     * Expected as "[a,b]"; getMulFailFilePaths strips the first and last characters before
     * splitting.
     */
    private String failFilePath;//失败文件文件路径list
    private String filetype;
    private String title;
    private boolean isUpload = true;// 是否显示进度条
    public boolean is_active;
    private int project;

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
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

    public int getProject() {
        return project;
    }

    public void setProject(int project) {
        this.project = project;
    }

    public String getFiles_scale() {
        return files_scale;
    }

    public void setFiles_scale(String files_scale) {
        this.files_scale = files_scale;
    }

    public int getMul_file_type() {
        return mul_file_type;
    }

    public void setMul_file_type(int mul_file_type) {
        this.mul_file_type = mul_file_type;
    }

    public String getFailFilePath() {
        return failFilePath;
    }

    public void setFailFilePath(String failFilePath) {
        this.failFilePath = failFilePath;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFiletype() {
        return filetype;
    }

    public void setFiletype(String filetype) {
        this.filetype = filetype;
    }

    public boolean isUpload() {
        return isUpload;
    }

    public void setUpload(boolean isUpload) {
        this.isUpload = isUpload;
    }

    public boolean isIs_active() {
        return is_active;
    }

    public void setIs_active(boolean is_active) {
        this.is_active = is_active;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public File_Group getFileGroup() {
        // Returns null when the database lookup throws.
        File_Group group = null;
        try {
            group = NeedApplication.db.findById(File_Group.class, file_group);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return group;

    }

    public void setFileGroup(File_Group fileGroup) {
        this.fileGroup = fileGroup;
    }

    public int getUser() {
        return user;
    }

    public void setUser(int user) {
        this.user = user;
    }

    public int getFile_group() {
        return file_group;
    }

    public void setFile_group(int file_group) {
        this.file_group = file_group;
    }

    public void setTimeline(long timeline) {
        this.timeline = timeline;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getZan() {
        return zan;
    }

    public void setZan(int zan) {
        this.zan = zan;
    }

    public List<File> getFileList() {
        // The list is kept, not reloaded, once any entry has a non-empty large local path, so a
        // reload from the database cannot replace it.
        if ((fileList != null)) {
            for (int i = 0; i < fileList.size(); i++) {
                if (fileList.get(i).getLocalpathBig() != null && !"".equals(fileList.get(i).getLocalpathBig())) {
                    return fileList;
                }
            }
        }
        List<Integer> ids = new ArrayList<Integer>();
        try {
            // Example: files "[3,7]" gives ids [3,7], and the query loads Files with id in (3,7)
            // sorted by id, so the order follows the ids and not their place in the array.
            if (files != null) {
                JSONArray fids = new JSONArray(files);
                for (int i = 0; i < fids.length(); i++) {
                    ids.add(fids.getInt(i));
                }
                fileList = NeedApplication.db.findAll(Selector.from(File.class).where("id", "in", ids).orderBy("id"));
            } else {
                // A null files value yields an empty list, not null.
                fileList = new ArrayList<File>();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (DbException e) {
            e.printStackTrace();
        } finally {
            // After a JSONException or DbException, whatever fileList held before is returned,
            // which may be null.
            return fileList;
        }
    }

    public void setFileList(List<File> fileList) {
        this.fileList = fileList;
    }

    public String getFiles() {
        return files;
    }

    public void setFiles(String files) {
        this.files = files;
    }

    public long getTimeline() {
        return timeline;
    }

    public int getCai() {
        return cai;
    }

    public void setCai(int cai) {
        this.cai = cai;
    }

    public int getReplay() {
        return replay;
    }

    public void setReplay(int replay) {
        this.replay = replay;
    }

    public List<String> getFileScale() {
        // When files_scale is null, the last value set or parsed is returned unchanged; for
        // example, "[1.5,0.75]" becomes ["1.5","0.75"].
        if (files_scale != null) {
            JSONArray scales = null;
            try {
                scales = new JSONArray(files_scale);
                fileScale = new ArrayList<String>();
                for (int i = 0; i < scales.length(); i++) {
                    fileScale.add(scales.get(i).toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return fileScale;
    }

    public void setFileScale(List<String> fileScale) {
        this.fileScale = fileScale;
    }

    public String[] getMulFailFilePaths() {
        String[] failFilePaths = null;
        if (getFailFilePath() != null) {
            String paths = getFailFilePath();
            // Example: "[a.jpg,b.jpg]" becomes {"a.jpg","b.jpg"}. A space after a comma stays in
            // the next element, and null is returned when no path string is set.
            failFilePaths = paths.substring(1, paths.length() - 1).split(",");
        }
        return failFilePaths;
    }
}
