/*
 * Groups ImageItem entries under one bucket name with their count.
 */
package com.lanlevio.youneed.multpicsupload;

import java.util.List;

/**
 * 图片选择,类似Buket组合对象
 * 
 */
public class ImageBucket {
	public int count = 0;//每个bucketName的个数
	public String bucketName;//buketName
	public List<ImageItem> imageList;//每个buketName里面的imageltem
}
