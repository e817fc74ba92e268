/*
 * Plain mutable holder that pairs a picked PhotoInfo with an integer id, a ParamsBean, a post URL
 * string and an upload-success flag. It has no logic, so each getter returns whatever its setter
 * last stored.
 */
package com.lanlevio.youneed.uploadfile.bean;

import com.netease.nim.uikit.common.media.picker.model.PhotoInfo;

public class FileBean {
	private int fileid;
	private ParamsBean params;
	private String posturl;
	/**
	 * Starts false and changes only through setUploadSuccess.
	 */
	private boolean uploadSuccess;
	private PhotoInfo photo;


	public PhotoInfo getPhoto() {
		return photo;
	}

	public void setPhoto(PhotoInfo photo) {
		this.photo = photo;
	}

	public boolean isUploadSuccess() {
		return uploadSuccess;
	}

	public void setUploadSuccess(boolean uploadSuccess) {
		this.uploadSuccess = uploadSuccess;
	}

	public int getFileid() {
		return fileid;
	}

	public void setFileid(int fileid) {
		this.fileid = fileid;
	}

	public ParamsBean getParams() {
		return params;
	}

	public void setParams(ParamsBean params) {
		this.params = params;
	}

	public String getPosturl() {
		return posturl;
	}

	public void setPosturl(String posturl) {
		this.posturl = posturl;
	}
}
