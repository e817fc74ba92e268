/*
 * Holds the settings of one approval form item: title, required flag, param, height, placeholder,
 * input type and a list of string choices. The fields are only stored and returned, with no
 * checks.
 */
package com.lanlevio.youneed.app.approval;

import java.util.List;

/**
 * Unset fields keep Java defaults: null strings and list, false for required, 0 for height and
 * inputType.
 */
public class ApprovalItemBean {

    private String title;
    private boolean required;
    private String param;
    private int height;
    private String placeholder;
    private int inputType;
    /**
     * The getter returns the stored list itself, not a copy, so changes a caller makes to it show
     * up in this bean.
     */
    private List<String> dataSource;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
    }

    public int getInputType() {
        return inputType;
    }

    public void setInputType(int inputType) {
        this.inputType = inputType;
    }

    public List<String> getDataSource() {
        return dataSource;
    }

    public void setDataSource(List<String> dataSource) {
        this.dataSource = dataSource;
    }
}
