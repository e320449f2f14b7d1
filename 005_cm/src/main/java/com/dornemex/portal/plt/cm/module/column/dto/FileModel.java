/*
 * Mutable bean bundling an uploaded file's path, name, content type, raw bytes and three numeric
 * measures. Nothing ties these together, so length matches the byte array's size only if the
 * caller sets it that way.
 */
package com.dornemex.portal.plt.cm.module.column.dto;

public class FileModel {
	private String uploadFilePath;
	private String uploadFileName;
	private String uploadContentType;
	/**
	 * The array is stored and returned by reference, so a change made through either the caller's
	 * array or the getter's result shows in both.
	 */
	private byte[] uploadFileContent;
	/**
	 * A long, so sizes beyond 2 GB fit, while height and width are int; all three read 0 until
	 * set.
	 */
	private long length;
	private int height;
	private int width;

	public String getUploadFilePath() {
		return uploadFilePath;
	}

	public void setUploadFilePath(String uploadFilePath) {
		this.uploadFilePath = uploadFilePath;
	}

	public String getUploadFileName() {
		return uploadFileName;
	}

	public void setUploadFileName(String uploadFileName) {
		this.uploadFileName = uploadFileName;
	}

	public String getUploadContentType() {
		return uploadContentType;
	}

	public void setUploadContentType(String uploadContentType) {
		this.uploadContentType = uploadContentType;
	}

	public byte[] getUploadFileContent() {
		return uploadFileContent;
	}

	public void setUploadFileContent(byte[] uploadFileContent) {
		this.uploadFileContent = uploadFileContent;
	}

	public long getLength() {
		return length;
	}

	public void setLength(long length) {
		this.length = length;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}
}
