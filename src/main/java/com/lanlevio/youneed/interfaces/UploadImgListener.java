/*
 * Reports the uploaded image URLs on success, or failure without details.
 */
package com.lanlevio.youneed.interfaces;

import java.util.List;

public interface UploadImgListener {
    public void onSuccess(List<String> filePathUrl);

    public void onFail();
}
