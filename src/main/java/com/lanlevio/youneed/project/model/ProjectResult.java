/*
 * Holds a reply envelope whose result is a list of Project, beside a status code, a message, an
 * int dialog value and a success flag. The underscore pair getStatus_code/setStatus_code exposes
 * the statusCode field as the property status_code under JavaBeans-style naming.
 */
package com.lanlevio.youneed.project.model;

import com.lanlevio.youneed.greendao.gen.Project;

import java.util.List;

public class ProjectResult {

    private int statusCode;
    private String message;
    private int dialog;
    private boolean success;
    private List<Project> result;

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

    public List<Project> getResult() {
        return result;
    }

    /**
     * The list is stored by reference, not copied.
     */
    public void setResult(List<Project> result) {
        this.result = result;
    }
}
