package com.lanlevio.youneed.multpicsupload;

/**
 * The older screens' name for common.utils.FileUtils: saveBitmap(bm, name) keeps a taken picture
 * as SDPATH/name.JPEG.
 */
public class FileUtils extends com.lanlevio.youneed.common.utils.FileUtils {
}
