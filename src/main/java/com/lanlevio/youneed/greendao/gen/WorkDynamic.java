/*
 * Holds the fields of one work-exchange dynamic item for display: time stamp, cover URL, title,
 * count, summary, a typeflag string and a long project value. It has a full-argument constructor,
 * getters and setters, and a clone method for copying an item.
 */
package com.lanlevio.youneed.greendao.gen;

/**
 * 工作交流动态实体类
 */

public class WorkDynamic implements Cloneable{

    private String sorttime;//时间戳
    private String icon_url;//封面的地址
    private String title;//标题
    private int num;//数量
    private String typeflag;
    private String desc;//摘要
    private long project;

    /**
     * Arguments are assigned in the order of the fields above, so callers must pass desc before
     * project.
     */
    public WorkDynamic(String sorttime, String icon_url, String title, int num, String typeflag,String desc,long project) {
        this.sorttime = sorttime;
        this.icon_url = icon_url;
        this.title = title;
        this.num = num;
        this.typeflag = typeflag;
        this.desc = desc;
        this.project = project;
    }

    /**
     * Leaves every field at its default: null Strings, 0 for num and 0 for project.
     */
    public WorkDynamic() {
    }

    public long getProject() {
        return project;
    }

    public void setProject(long project) {
        this.project = project;
    }

    public String getSorttime() {
        return sorttime;
    }

    public void setSorttime(String sorttime) {
        this.sorttime = sorttime;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getTypeflag() {
        return typeflag;
    }

    public void setTypeflag(String typeflag) {
        this.typeflag = typeflag;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Since every field is a String, int or long, the field-by-field copy from super.clone() gives
     * an item whose setters do not affect the original. The class implements Cloneable, so
     * super.clone() does not throw here, and the result is not null in practice.
     */
    @Override
    public WorkDynamic clone() {
        WorkDynamic clone = null;
        try {
            clone = (WorkDynamic) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return clone;
    }
}
