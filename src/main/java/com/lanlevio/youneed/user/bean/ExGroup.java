/*
 * Holds one project's entry for the user: the project name, the user's real name, email and title
 * there, and the groups they belong to.
 */
package com.lanlevio.youneed.user.bean;

import java.io.Serializable;
import java.util.List;
import com.lanlevio.youneed.greendao.gen.Group;

/**
 * The user's place in one project: company, name, title and departments.
 */
public class ExGroup implements Serializable {

    /**
     * All fields start null and are filled only through the setters.
     */
    private String project_name;
    private String realname;
    private String email;
    private String title;
    /**
     * Holds the stored greendao Group entities themselves, and is null until setGroups is called.
     */
    private List<Group> groups;

    public String getProject_name() {
        return project_name;
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<Group> getGroups() {
        return groups;
    }

    public void setGroups(List<Group> groups) {
        this.groups = groups;
    }


}
