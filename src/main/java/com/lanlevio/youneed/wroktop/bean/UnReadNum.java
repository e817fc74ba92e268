/*
 * Serializable value pair that ties a project id, s_id, to that project's unread count, with plain
 * getters and setters and no checks on either value.
 */
package com.lanlevio.youneed.wroktop.bean;

import java.io.Serializable;

/**
 * Unread count of one project (query_my_project_unread_num).
 */
public class UnReadNum implements Serializable {

    private long s_id;
    private int unread_num;

    public long getS_id() {
        return s_id;
    }

    public void setS_id(long s_id) {
        this.s_id = s_id;
    }

    public int getUnread_num() {
        return unread_num;
    }

    public void setUnread_num(int unread_num) {
        this.unread_num = unread_num;
    }


}
