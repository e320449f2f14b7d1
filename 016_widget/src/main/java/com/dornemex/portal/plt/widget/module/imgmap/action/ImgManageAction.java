/*
 * Handles image uploads for the image-map widget. uploadTempImg records the uploaded file's path,
 * name, content type and length in a FileModel under the session key last_upload_img, and
 * showTempImg streams that same file back. showUploadImgById serves a stored PubFile by id. The
 * session key is also read and replaced by ImgMapAction's designer and publish steps, so an upload
 * has to come before showTempImg for it to write anything.
 */
package com.dornemex.portal.plt.widget.module.imgmap.action;

import com.dornemex.portal.biz.common.action.BaseFileUploadAction;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.common.exception.model.LocalErr;
import com.dornemex.portal.biz.facade.portal.PortalServiceFacade;
import com.dornemex.portal.biz.facade.portal.facade.PubFileServiceFacade;
import com.dornemex.portal.biz.module.pub.dto.FileModel;
import com.dornemex.portal.biz.module.pub.entity.PubFile;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @description : 图片导航组件上传文件的action
 *
 */
public class ImgManageAction extends BaseFileUploadAction{

	protected Logger logger = LoggerFactory.getLogger(getClass());

	private PubFileServiceFacade pubFileServiceFacade;

	public ImgManageAction() {
		pubFileServiceFacade = PortalServiceFacade.getPubFileServiceFacade();
	}

	/**
	 * 上传图片到服务器缓存，并显示在展示区
	 */
	public String uploadTempImg() {
		boolean success = true;
		LocalErr localErr = null;
		FileModel fileModel = null;
		try {
			// The copy runs first; the path and length below are then read from getUpload().
			copyFile2UploadFolder();
			fileModel = new FileModel();
			fileModel.setUploadFilePath(this.getUpload().getAbsolutePath());
			fileModel.setUploadFileName(this.getUploadFileName());
			fileModel.setUploadContentType(this.getUploadContentType());
			fileModel.setLength(this.getUpload().length());
		} catch(Exception ex) {
			// Any failure, including one in copyFile2UploadFolder, leaves fileModel null and turns
			// success to false; handleErr's LocalErr is passed on to the page.
			localErr = this.handleErr(ex);
			success = false;
		}

		this.getRequest().setAttribute("success", success);
		this.getRequest().setAttribute("oper", "uploadTempImg");
		// This is stored even after a failure, so a failed upload sets the key to null and the
		// next showTempImg writes nothing.
		this.getRequest().getSession().setAttribute("last_upload_img", fileModel);
		this.getRequest().setAttribute("localErr", localErr);
		return "success";
	}

	/**
	 * 页面功能：展示当前上传到服务器中的图片
	 * 
	 */
	public void showTempImg() {
		FileModel fileModel = (FileModel)getRequest().getSession().getAttribute("last_upload_img");
		// With no FileModel in the session, no response body is written at all.
		if (fileModel != null) {
			File tempTempImg = new File(fileModel.getUploadFilePath());
			byte[] fileContent = getFileContent(tempTempImg);
			writeResponse(this.getResponse(), fileModel.getUploadContentType(), fileContent);
		}
	}

	/**
	 * 页面功能：根据pubFileId返回图片
	 * 
	 */
	public void showUploadImgById() {
		String pubFileId = this.getRequest().getParameter("pubFileId");
		// A missing or empty pubFileId produces no response.
		if (pubFileId != null && !"".equals(pubFileId)) {
			try {
				PubFile pubFile = pubFileServiceFacade.findByPubFileId(
						this.getPortalContext(), pubFileId);
				byte[] origImgContent = pubFile.getOrigImgContent();
				// The original image bytes are preferred; when they are null, the stored content
				// is sent instead.
				if (origImgContent == null) {
					origImgContent = pubFile.getContent();
				}
				writeResponse(this.getResponse(), pubFile.getContentType(),
						origImgContent);
			} catch (PortalBizException e) {
				// Lookup errors are only logged at info level, and nothing is written to the
				// response.
				logger.info("showUploadImgById error:", e);
			}
		}

	}
}
