/*
 * Carries one friend application: the message content, the friend's hxusername, icon URL, nickname
 * and real name, plus id, status, timeline and friend_id. It has no logic, only getters and
 * setters. Because it is Serializable, it can travel through Java serialization, for example as an
 * Intent extra.
 */
package com.lanlevio.youneed.contact.bean;

import java.io.Serializable;

public class FriendApply implements Serializable {

    private String content;
    private String friend_hxusername;
    private String friend_icon_url;
    private String friend_nickname;
    private String friend_realname;
    private int id;
    /**
     * status is kept as a raw int; nothing here checks its range.
     */
    private int status;
    /**
     * timeline is an int here, while HxGroup keeps its timeline as a long, so values above
     * Integer.MAX_VALUE cannot be stored.
     */
    private int timeline;
    private int friend_id;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFriend_hxusername() {
        return friend_hxusername;
    }

    public void setFriend_hxusername(String friend_hxusername) {
        this.friend_hxusername = friend_hxusername;
    }

    public String getFriend_icon_url() {
        return friend_icon_url;
    }

    public void setFriend_icon_url(String friend_icon_url) {
        this.friend_icon_url = friend_icon_url;
    }

    public String getFriend_nickname() {
        return friend_nickname;
    }

    public void setFriend_nickname(String friend_nickname) {
        this.friend_nickname = friend_nickname;
    }

    public String getFriend_realname() {
        return friend_realname;
    }

    public void setFriend_realname(String friend_realname) {
        this.friend_realname = friend_realname;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTimeline() {
        return timeline;
    }

    public void setTimeline(int timeline) {
        this.timeline = timeline;
    }

    public int getFriend_id() {
        return friend_id;
    }

    public void setFriend_id(int friend_id) {
        this.friend_id = friend_id;
    }
}
