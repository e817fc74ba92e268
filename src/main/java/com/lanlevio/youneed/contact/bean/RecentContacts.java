/*
 * Pairs an IM account with its display nickname, with no logic of its own; either field stays null
 * until it is set.
 */
package com.lanlevio.youneed.contact.bean;

import java.io.Serializable;

/**
 * A frequent contact (常用联系人), kept as JSON in MyPreferences.
 */
public class RecentContacts implements Serializable {

    /** NIM account */
    private String imId;
    private String nickName;

    public String getImId() {
        return imId;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }


}
