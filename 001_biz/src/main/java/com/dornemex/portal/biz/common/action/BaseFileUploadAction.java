package com.dornemex.portal.biz.common.action;

import com.dornemex.portal.common.util.Constant;
import com.dornemex.portal.common.util.FileUtil;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.UUID;

import org.apache.commons.io.FileUtils;

/**
 * 文件上传Action基类：接收Struts2上传的文件（upload、uploadFileName、uploadContentType），
 * 并可将其复制到门户上传目录
 */
public class BaseFileUploadAction extends BaseAction {

	private File upload;

	private String uploadFileName;

	private String uploadContentType;

	/**
	 * 将上传的临时文件复制到上传目录（文件名为随机ID加原后缀），此后 getUpload() 返回复制后的文件
	 */
	protected void copyFile2UploadFolder() throws IOException {
		String suffix = FileUtil.getFileSuffix(uploadFileName);
		File target = new File(getTargetDirectory(), UUID.randomUUID().toString()
				+ (suffix.length() > 0 ? "." + suffix : ""));
		FileUtils.copyFile(upload, target);
		upload = target;
	}

	/**
	 * 上传目录
	 */
	protected String getTargetDirectory() {
		String targetDirectory = Constant.TEMP_UPLOAD_PATH;
		logger.debug("upload dir:" + targetDirectory);
		return targetDirectory;
	}

	/**
	 * 读取文件内容，读取失败时返回null
	 */
	protected byte[] getFileContent(File file) {
		return FileUtil.getByteArrayData(file);
	}

	/**
	 * 以附件形式下载：文件名按UTF-8编码，未给内容类型时用 application/octet-stream
	 */
	protected void writeResponse4Down(String fileName, String contentType, byte[] content) {
		try {
			getResponse().setHeader("Content-Disposition",
					"attachment;filename=" + URLEncoder.encode(fileName, "UTF-8").replace("+", "%20"));
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		writeResponse(getResponse(), contentType == null ? "application/octet-stream" : contentType, content);
	}

	public File getUpload() {
		return upload;
	}

	public void setUpload(File upload) {
		this.upload = upload;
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
}
