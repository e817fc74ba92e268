/*
 * Holds the fields that buildTargetIntent reads from a notification's JSON content through
 * JSON.parseObject; the underscore setters setProject_id and setObj_id accept the keys project_id
 * and obj_id. A key missing from the JSON leaves its field at null or 0.
 */
package com.lanlevio.youneed.receiver;

public class ReceiverActionModel {

    private String action;
    private String flag;
    private long projectId;
    private String typeflag;
    private int objId;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public long getProject_id() {
        return projectId;
    }

    public void setProject_id(long project_id) {
        this.projectId = project_id;
    }

    public String getTypeflag() {
        return typeflag;
    }

    public void setTypeflag(String typeflag) {
        this.typeflag = typeflag;
    }

    public int getObj_id() {
        return objId;
    }

    public void setObj_id(int obj_id) {
        this.objId = obj_id;
    }

}
