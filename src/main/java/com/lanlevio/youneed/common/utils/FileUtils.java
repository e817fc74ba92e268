package com.lanlevio.youneed.common.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Compressed copies of picked photos: saveBitmap(bm, name) writes SDPATH/name.JPEG, which the
 * editors then attach as "file://" + SDPATH + "/" + name + ".JPEG".
 */
public class FileUtils {

    /**
     * Built once when the class loads from the external storage root; every later save uses its
     * value at that time.
     */
    public static String SDPATH = Environment.getExternalStorageDirectory() + "/Photo_LJ";

    /** Writes the picture as SDPATH/picName.JPEG (quality 90) and returns that path, null on failure. */
    public static String saveBitmap(Bitmap bm, String picName) {
        File dir = new File(SDPATH);
        // The folder is created on first use; a folder that can't be created gives null.
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        // A file with the same name is overwritten.
        File f = new File(dir, picName + ".JPEG");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(f);
            bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            // The path is returned once the stream is flushed; only an IOException turns the
            // result into null.
            return f.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static boolean fileIsExists(String path) {
        if (path == null) {
            return false;
        }
        if (path.startsWith("file://")) {
            path = path.substring("file://".length());
        }
        return new File(path).exists();
    }
}
