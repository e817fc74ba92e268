/*
 * Turns xUtils download callbacks into Handler messages and records finished downloads in the
 * local database. onLoading posts progress in kilobytes with what=1. A success, or a failure with
 * code 416, goes through downloadSuccess, which sets one of the File's downloaded flags (chosen by
 * big_image), replaces the row in NeedApplication.db and posts what=0. Other failures post
 * what=-1. The file, handler, appfile and big_image fields are read by the callbacks, so set them
 * before the request starts.
 */
package com.lanlevio.youneed.httprequest;

import android.os.Handler;
import android.util.Log;

import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.model.AppItem_file;
import com.lanlevio.youneed.model.File;

public class FileRequestCallBack<T> extends RequestCallBack<T> {

    /**
     * When true, a finished download sets the big-image flag instead of the normal downloaded
     * flag.
     */
    private boolean big_image = false;
    private File file;
    private Handler handler;
    private AppItem_file appfile;

    public boolean isBig_image() {
        return big_image;
    }

    public void setBig_image(boolean big_image) {
        this.big_image = big_image;
    }

    @Override
    public void onSuccess(ResponseInfo responseInfo) {
        downloadSuccess();
    }
    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        super.onLoading(total, current, isUploading);
        // progress in KB: what=1, arg1=current, arg2=total
        if (handler != null && file != null) {
            // Dividing before casting keeps KB values within int range; for example, 3,500,000
            // bytes becomes an arg1 of 3417.
            handler.obtainMessage(1, (int) (current / 1024), (int) (total / 1024)).sendToTarget();
        }
    }
    private void downloadSuccess() {
        if (big_image) {
            file.setIs_downloadBig(1);
        } else {
            file.setIs_download(1);
        }
        try {
            // replace writes the whole row, so the flag change is saved together with the File's
            // other in-memory fields.
            NeedApplication.db.replace(file);
        } catch (DbException e) {
            e.printStackTrace();
        }
        // arg1 is the file id and arg2 is the AppItem_file id, or 0 when no appfile is set; no
        // message is posted here when file is null.
        if (handler != null) {
            if (file != null && appfile != null) {
                handler.obtainMessage(0, file.getId(), appfile.getId()).sendToTarget();
            }
            if (file != null && appfile == null) {
                handler.obtainMessage(0, file.getId(), 0).sendToTarget();
            }
        }
    }
    @Override
    public void onFailure(HttpException error, String msg) {
        // 416: requested range not satisfiable, the file is already fully downloaded
        if (error.getExceptionCode() == 416) {
            downloadSuccess();
        } else {
            // Any other failure code is logged and reported as what=-1, with the same id arguments
            // as the success message.
            Log.e("下载图片", msg);
            if (handler != null) {
                if (file != null && appfile != null) {
                    handler.obtainMessage(-1, file.getId(), appfile.getId()).sendToTarget();
                }
                if (file != null && appfile == null) {
                    handler.obtainMessage(-1, file.getId(), 0).sendToTarget();
                }
            }
        }

    }


    /**
     * Holds one progress snapshot; the constructor takes current before total, the reverse of the
     * order onLoading receives them in.
     */
    public class ProgressObj {
        private long total = 0;
        private long current = 0;
        private boolean isUploading;

        public ProgressObj(long current, long total, boolean isUploading) {
            this.current = current;
            this.total = total;
            this.isUploading = isUploading;
        }


        public long getTotal() {
            return total;
        }

        public void setTotal(long total) {
            this.total = total;
        }

        public boolean isUploading() {
            return isUploading;
        }

        public void setIsUploading(boolean isUploading) {
            this.isUploading = isUploading;
        }

        public long getCurrent() {
            return current;
        }

        public void setCurrent(long current) {
            this.current = current;
        }
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public AppItem_file getAppfile() {
        return appfile;
    }

    public void setAppfile(AppItem_file appfile) {
        this.appfile = appfile;
    }

}
