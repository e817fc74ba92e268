/*
 * Shows a download progress dialog that the back key cannot close; callers update its bar and size
 * label through getPb and getSizeTv. The cancel icon cancels the download for downloadUrl through
 * DownloadManager when a URL is set, then dismisses.
 */
package com.lanlevio.youneed.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.view.progressbar.NumberProgressBar;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.ddbuildapi.download.DownloadManager;

public class DownLoadDialog extends Dialog {
    private NumberProgressBar progressBar;
    private TextView fileSizeView;
    private ImageView cancelIcon;
    private String downloadUrl;

    public DownLoadDialog(Context context) {
        super(context, R.style.dialog);
    }

    public DownLoadDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public DownLoadDialog(Context context, boolean cancelable, OnDismissListener cancelListener) {
        // Passes no cancel listener to the superclass and registers the given listener for
        // dismissal instead, so it runs on each dismiss, including the one from the cancel icon.
        super(context, cancelable, (OnCancelListener) null);
        setOnDismissListener(cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Makes the dialog non-cancelable, so the back key does not close it.
        setCancelable(false);
        setContentView(R.layout.dialog_download);
        progressBar = (NumberProgressBar) findViewById(R.id.pb);
        fileSizeView = (TextView) findViewById(R.id.file_size_tv);
        cancelIcon = (ImageView) findViewById(R.id.cancel_iv);
        cancelIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no URL set, the dialog just closes and nothing is cancelled.
                if (downloadUrl != null) {
                    cancelDownload(downloadUrl);
                }
                dismiss();
            }
        });
    }

    /**
     * 取消下载
     */
    private void cancelDownload(String url) {
        DownloadManager.getInstance().cancel(url);

    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    /**
     * Null until onCreate has looked up the views.
     */
    public NumberProgressBar getPb() {
        return progressBar;
    }

    public TextView getSizeTv() {
        return fileSizeView;
    }

}
