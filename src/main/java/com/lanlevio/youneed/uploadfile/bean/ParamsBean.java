/*
 * Carries an upload key and token as two strings; it is Serializable, so the pair can be passed
 * between screens in an Intent.
 */
package com.lanlevio.youneed.uploadfile.bean;

import java.io.Serializable;

/**
 * Qiniu upload key and token handed out by uploadFile.
 */
public class ParamsBean implements Serializable {

    private String key;
    private String token;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }


}
