/*
 * Holds one reply envelope: a status code, a message, an int dialog value, a success flag and a
 * nested ResultBean that pairs a list of Person with a list of Group. Each accessor for a
 * multi-word field carries an underscore name (getStatus_code, getSub_members, getSub_groups) over
 * a camelCase field, so JavaBeans-style naming sees the properties status_code, sub_members and
 * sub_groups rather than the field names.
 */
package com.lanlevio.youneed.project.model;

import com.lanlevio.youneed.contact.bean.Person;
import com.lanlevio.youneed.greendao.gen.Group;

import java.util.List;

public class GroupsAndMembersResult {

    private int statusCode;
    private String message;
    private int dialog;
    private boolean success;
    private ResultBean result;

    public int getStatus_code() {
        return statusCode;
    }

    public void setStatus_code(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getDialog() {
        return dialog;
    }

    public void setDialog(int dialog) {
        this.dialog = dialog;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Both setters keep the list they are given by reference, without copying, and a list that was
     * never set reads back as null.
     */
    public static class ResultBean {
        private List<Person> subMembers;
        private List<Group> subGroups;

        public List<Person> getSub_members() {
            return subMembers;
        }

        public void setSub_members(List<Person> subMembers) {
            this.subMembers = subMembers;
        }

        public List<Group> getSub_groups() {
            return subGroups;
        }

        public void setSub_groups(List<Group> subGroups) {
            this.subGroups = subGroups;
        }

    }
}
