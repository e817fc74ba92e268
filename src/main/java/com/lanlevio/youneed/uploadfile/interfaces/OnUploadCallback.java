/*
 * Callback with two outcomes: onSuccess receives a list of strings, and onFail receives nothing.
 */
package com.lanlevio.youneed.uploadfile.interfaces;

import java.util.List;


public interface OnUploadCallback {
    void onSuccess(List<String> imgUrls);
    void onFail();
}
