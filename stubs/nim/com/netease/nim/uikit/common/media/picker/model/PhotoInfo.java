// Stand-in for the NetEase NIM UIKit (com.netease.nim.uikit): a small local replacement.
package com.netease.nim.uikit.common.media.picker.model;

import android.graphics.Bitmap;

import java.io.Serializable;

/** A picked image or video: its path, its id and the app's upload state. */
public class PhotoInfo implements Serializable {
    private int imageId;
    private String filePath;
    private String absolutePath;
    private long size;
    private boolean choose;
    private String fileName;
    private boolean video;
    private int fileid;
    private boolean uploadSucceess;
    private transient Bitmap miniBitmap;

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getAbsolutePath() {
        return absolutePath;
    }

    public void setAbsolutePath(String absolutePath) {
        this.absolutePath = absolutePath;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public boolean isVideo() {
        return video;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    public int getFileid() {
        return fileid;
    }

    public void setFileid(int fileid) {
        this.fileid = fileid;
    }

    public boolean isUploadSucceess() {
        return uploadSucceess;
    }

    public void setUploadSucceess(boolean uploadSucceess) {
        this.uploadSucceess = uploadSucceess;
    }

    public Bitmap getMiniBitmap() {
        return miniBitmap;
    }

    public void setMiniBitmap(Bitmap miniBitmap) {
        this.miniBitmap = miniBitmap;
    }
}
