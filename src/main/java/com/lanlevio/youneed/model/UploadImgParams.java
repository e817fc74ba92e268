/*
 * Bundles what one upload needs and offers only getters, so values fixed at construction cannot be
 * changed through this class. fileSize is an int, so sizes above Integer.MAX_VALUE bytes, about 2
 * GB, do not fit.
 */
package com.lanlevio.youneed.model;

import java.io.File;

/**
 * One file to upload (utils.UploadImgsOrVedioUtils): its type ("jpg"), the file, its size in
 * bytes, the name it is stored under, and the group it belongs to ("project", "user", "sys").
 */
public class UploadImgParams {
	private String fileType;
	private File file;
	private int fileSize;
	private String fileName;
	private String groupType;

	public UploadImgParams(String fileType, File file, int fileSize, String fileName, String groupType) {
		this.fileType = fileType;
		this.file = file;
		this.fileSize = fileSize;
		this.fileName = fileName;
		this.groupType = groupType;
	}

	public String getFileType() {
		return fileType;
	}

	public File getFile() {
		return file;
	}

	public int getFileSize() {
		return fileSize;
	}

	public String getFileName() {
		return fileName;
	}

	public String getGroupType() {
		return groupType;
	}
}
