/*
 * Turns uploaded images into stored PubFile records and reads them back, deleting only files of
 * type UPLOAD_IMG. Create and update build a display name in all three locales from the upload
 * file name and pass an empty CropModel and the type UPLOAD_IMG to PubFileService. Reading a file
 * model writes the stored image bytes to the temporary upload directory and measures the image
 * from that file. Any I/O failure turns into a null result.
 */
package com.dornemex.portal.biz.facade.portal.facade.impl;

import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.common.json.DisplayName;
import com.dornemex.portal.biz.facade.portal.facade.PubFileServiceFacade;
import com.dornemex.portal.biz.module.pub.common.enums.FileTypeEnum;
import com.dornemex.portal.biz.module.pub.dto.CropModel;
import com.dornemex.portal.biz.module.pub.dto.FileModel;
import com.dornemex.portal.biz.module.pub.entity.PubFile;
import com.dornemex.portal.biz.module.pub.service.PubFileService;
import com.dornemex.portal.common.util.Constant;
import com.dornemex.portal.common.util.ImageUtil;
import com.dornemex.portal.common.util.StringUtil;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PubFileServiceFacadeImpl implements PubFileServiceFacade {
	protected Logger logger = LoggerFactory.getLogger(getClass());

	private PubFileService pubFileService;

	public void setPubFileService(PubFileService pubFileService) {
		this.pubFileService = pubFileService;
	}

	@Override
	public PubFile create4UploadImg(PortalContext ctx, FileModel fileModel)
			throws PortalBizException {
		// The name is set the same in English, simplified and traditional Chinese, so it stays the
		// same whatever the locale.
		DisplayName displayName = new DisplayName();
		{
			displayName = new DisplayName();
			displayName.setEn(fileModel.getUploadFileName());
			displayName.setZh_CN(fileModel.getUploadFileName());
			displayName.setZh_TW(fileModel.getUploadFileName());
		}
		// An empty crop model is passed, so no crop values are set by this facade.
		CropModel cropModel = new CropModel();
		PubFile pubFile = pubFileService.createPubFile4Img(ctx, fileModel,
				cropModel, displayName, FileTypeEnum.UPLOAD_IMG);
		return pubFile;
	}

	@Override
	public void update4UploadImg(PortalContext ctx, FileModel fileModel,
			String pubFileId) throws PortalBizException {
		DisplayName displayName = new DisplayName();
		{
			displayName = new DisplayName();
			displayName.setEn(fileModel.getUploadFileName());
			displayName.setZh_CN(fileModel.getUploadFileName());
			displayName.setZh_TW(fileModel.getUploadFileName());
		}
		CropModel cropModel = new CropModel();
		pubFileService.updatePubFile4Img(ctx, fileModel, cropModel,
				displayName, FileTypeEnum.UPLOAD_IMG, pubFileId);
	}

	@Override
	public void delete4UploadImgId(PortalContext ctx, String id)
			throws PortalBizException {

		// A null or empty id is logged and ignored without an exception.
		if (StringUtil.isEmpty(id)) {
			logger.info("delete4UploadImgId, id is null.");
			return;
		}
		PubFile pubFile = pubFileService.findPubFileById(ctx, id);
		// Any other file type is left in place with a warning, so this method cannot delete
		// non-upload files.
		if (FileTypeEnum.UPLOAD_IMG.equals(pubFile.getFileType())) {
			pubFileService.deletePubFileById(ctx, id);
		} else {
			logger.warn("delete4UploadImgId, just UPLOAD_IMG allowed, fileType="
					+ pubFile.getFileType());
		}
	}

	@Override
	public FileModel findFileModelByPubFileId(PortalContext ctx, String id)
			throws PortalBizException {
		// A null or empty id returns null, as does an I/O failure below, so callers must handle
		// null.
		if (StringUtil.isEmpty(id)) {
			logger.info("getFileModelByPubFileId, id is null.");
			return null;
		}

		PubFile pubFile = pubFileService.findPubFileById(ctx, id);

		// FileNotFoundException and IOException are printed and swallowed; the method then returns
		// null.
		try {
			return buildFileModel4DB(pubFile);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public PubFile findByPubFileId(PortalContext ctx, String id)
			throws PortalBizException {
		if (StringUtil.isEmpty(id)) {
			logger.info("getFileModelByPubFileId, id is null.");
			return null;
		}

		PubFile pubFile = pubFileService.findPubFileById(ctx, id);

		return pubFile;
	}

	/**
	 * Writes the image to TEMP_UPLOAD_PATH and returns a FileModel with its path, name, content
	 * type and length, plus width and height when the image can be read.
	 */
	private FileModel buildFileModel4DB(PubFile pubFile)
			throws FileNotFoundException, IOException {
		// ${imgId}.fileSuffix
		String fileSuffix = StringUtil.convNull(pubFile.getFileSuffix());
		// If the stored suffix is empty, ".jpg" is used: id "a1" with no suffix gives file name
		// "a1.jpg".
		if (StringUtil.isEmpty(fileSuffix)) {
			// 默认都为jpg
			fileSuffix = ".jpg";
		}
		// The directory and file name are joined with no separator added, so TEMP_UPLOAD_PATH must
		// end with one. The same id always maps to the same path, so a second call overwrites the
		// first file.
		String fileName = pubFile.getId() + fileSuffix;
		// file path
		String imgFilePath = getTargetDirectory() + fileName;
		// The original image bytes are used when present; otherwise the stored content is used.
		byte[] origImgContent = pubFile.getOrigImgContent();
		if (origImgContent == null) {
			origImgContent = pubFile.getContent();
		}
		// 先写图片文件
		ImageUtil.writeImgFile(origImgContent, imgFilePath);

		// 封装目标FileModel
		FileModel fileModel = new FileModel();
		fileModel.setUploadFilePath(imgFilePath);
		fileModel.setUploadFileName(fileName);
		fileModel.setUploadContentType(pubFile.getContentType());
		// The length is the byte count of the chosen array, not of the file written to disk.
		fileModel.setLength(Long.valueOf(origImgContent.length));
		FileInputStream fileInputStream = null;
		try {
			// /读取图片，算出宽高;如果读取的宽、高出错，返回不设置宽、高属性的fileModel;
			fileInputStream = new FileInputStream(new File(imgFilePath));
			// The image is read back from the file just written; any failure, including
			// ImageIO.read returning null for an unreadable format, is caught below.
			BufferedImage image = ImageIO.read(fileInputStream);
			fileModel.setHeight(image.getHeight());
			fileModel.setWidth(image.getWidth());
		} catch (Exception e) {
			e.printStackTrace();
			return fileModel;
		} finally {
			// The stream is closed on success and on failure; an IOException from close propagates
			// to the caller.
			if (fileInputStream != null) {
				fileInputStream.close();
			}
		}

		return fileModel;
	}

	private String getTargetDirectory() {
		String targetDirectory = Constant.TEMP_UPLOAD_PATH;
		logger.debug("upload dir:" + targetDirectory);
		return targetDirectory;
	}
}
