/*
 * Backs the image picker and image upload windows. It sets display flags on imgDTO for the chosen
 * management mode and lists images for a tab, either from the file service for uploaded images or
 * from icon folders on disk; it also handles upload, preview, save, usage check and delete of one
 * image. Upload is a two-step flow tied together by the session attribute last_upload_img:
 * openWin4UploadImg (for a user logo that already has an original image) or uploadTempImg stores a
 * FileModel there, showTempImg streams that file for preview, and saveImg hands it with cropModel
 * to the file service. Window methods return "success" for a view, while ajax and streaming
 * methods write the response themselves and return null.
 */
package com.dornemex.portal.plt.portal.module.pub.action;

import com.dornemex.portal.biz.common.action.BaseFileUploadAction;
import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.common.exception.model.LocalErr;
import com.dornemex.portal.biz.common.json.DisplayName;
import com.dornemex.portal.biz.common.util.PortalServiceLocator;
import com.dornemex.portal.biz.module.pub.common.enums.FileTypeEnum;
import com.dornemex.portal.biz.module.pub.common.json.FileMetaInfo;
import com.dornemex.portal.biz.module.pub.common.util.PubConstant;
import com.dornemex.portal.biz.module.pub.dto.CropModel;
import com.dornemex.portal.biz.module.pub.dto.FileModel;
import com.dornemex.portal.biz.module.pub.dto.ImgDTO;
import com.dornemex.portal.biz.module.pub.entity.PubFile;
import com.dornemex.portal.biz.module.pub.service.PubFileService;
import com.dornemex.portal.common.util.Constant;
import com.dornemex.portal.common.util.ImageUtil;
import com.dornemex.portal.common.util.JSONUtil;
import com.dornemex.portal.common.util.StringUtil;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

public class ImageManageAction extends BaseFileUploadAction{
	/**
	 * Looked up from the service locator when the action is created; every database read, save and
	 * delete here goes through it.
	 */
	private PubFileService pubFileService = (PubFileService) PortalServiceLocator.getBean("pubFileService");
	
	/**
	 * Carries the window inputs and results: window methods read their inputs from it and write
	 * flags back before it is put on the request.
	 */
	private ImgDTO imgDTO;
	
	/**
	 * Crop settings, set through setCropModel and passed unchanged to createPubFile4Img in
	 * saveImg.
	 */
	private CropModel cropModel;
	
	/**
	 * An unknown imgManage value leaves the four display flags as they already are on imgDTO;
	 * page_icon_manage and portlet_icon_manage set identical flags.
	 */
	public String openWin4ImageManageList(){
		String imgManage = imgDTO.getImgManage();
		if("admin_icon_manage".equalsIgnoreCase(imgManage)){
			imgDTO.setCanDelImg(true);
			imgDTO.setShowPltTab(false);
			imgDTO.setShowTitle(true);
			imgDTO.setCanClick(false);
		}else if("page_icon_manage".equalsIgnoreCase(imgManage)){
			imgDTO.setCanDelImg(false);
			imgDTO.setShowPltTab(false);
			imgDTO.setShowTitle(false);
			imgDTO.setCanClick(true);
		}else if("portlet_icon_manage".equalsIgnoreCase(imgManage)){
			imgDTO.setCanDelImg(false);
			imgDTO.setShowPltTab(false);
			imgDTO.setShowTitle(false);
			imgDTO.setCanClick(true);
		}
		// The default tab follows the icon id prefix: for example sys_home.png opens sys_icon and
		// app_mail.png opens quick_icon, and any other id opens upload_icon.
		String iconId = StringUtil.convNull(imgDTO.getId());
		if(iconId.startsWith("sys_")){
			imgDTO.setDefaultTab("sys_icon");
		}else if(iconId.startsWith("app_")){
			imgDTO.setDefaultTab("quick_icon");
		}else{
			imgDTO.setDefaultTab("upload_icon");
		}
		
		PortalContext ctx = getPortalContext();
		// Icon upload is enabled only for the login user whose id equals this fixed id; every
		// other user gets the flag set to false.
		if("00000000-0000-0000-0000-00000000000013B7DE7F".equals(ctx.getLoginUser().getId())){
			imgDTO.setCanUploadIcon(true);
		}else{
			imgDTO.setCanUploadIcon(false);
		}
		
		getRequest().setAttribute("imgDTO", imgDTO);
		return "success";
	}
	
	/**
	 * Returns null, so no view is chosen, when the requested upload type is neither COMMON_IMG nor
	 * USER_LOGO; both comparisons ignore case.
	 */
	public String openWin4UploadImg(){
		if(FileTypeEnum.COMMON_IMG.toString().equalsIgnoreCase(imgDTO.getFileType4Upload())){
			imgDTO.setShowDisplayName4Upload(true);
		}else if(FileTypeEnum.USER_LOGO.toString().equalsIgnoreCase(imgDTO.getFileType4Upload())){
			imgDTO.setShowDisplayName4Upload(false);
			String userCode = getPortalContext().getLoginUser().getCode();
			// A failed lookup is printed and ignored, so the window still opens, only without the
			// stored original image.
			try {
				PubFile pubFile = pubFileService.findUserLogoByUserCode(getPortalContext(), userCode);
				if(pubFile != null && pubFile.getOrigImgContent() != null){
					getRequest().setAttribute("hasOrigImg", true);
					FileMetaInfo fileMetaInfo = (FileMetaInfo) JSONUtil.getObject4Json(pubFile.getMetaInfo(),FileMetaInfo.class);
					getRequest().setAttribute("fileMetaInfo", fileMetaInfo);
					// Writes the stored original to the upload folder and puts its model into
					// last_upload_img, so showTempImg and saveImg can work on it without a fresh
					// upload.
					FileModel fileModel = buildFileModel4DB(pubFile);
					getRequest().getSession().setAttribute("last_upload_img", fileModel);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			return null;
		}
		return "success";
	}
	
	/**
	 * The session slot "last_upload_img" is written only when the upload succeeds, so a failed
	 * upload keeps the last good image.
	 */
	public String uploadTempImg(){
		// The upload is copied to the upload folder first and the model is then built from the
		// uploaded file; if either step throws, the view gets success false and the converted
		// LocalErr.
		boolean success = true;
		LocalErr localErr = null;
		FileModel fileModel = null;
		try {
			copyFile2UploadFolder();
			fileModel = buildFileModel4Upload();
		} catch (Exception ex) {
			localErr = handleErr(ex);
			success = false;
		}
		getRequest().setAttribute("success", success);
		getRequest().setAttribute("oper", "uploadTempImg");
		if(success){
			getRequest().getSession().setAttribute("last_upload_img", fileModel);
		}
		getRequest().setAttribute("localErr", localErr);
		
		return "success";
	}
	
	/**
	 * Streams the file recorded in last_upload_img with its recorded content type, so an earlier
	 * uploadTempImg or openWin4UploadImg must have filled that slot in the same session.
	 */
	public String showTempImg(){
		FileModel fileModel = (FileModel) getRequest().getSession().getAttribute("last_upload_img");
		File tempTempImg = new File(fileModel.getUploadFilePath());
		byte[] fileContent = getFileContent(tempTempImg);
		writeResponse(getResponse(),fileModel.getUploadContentType(),fileContent);
		return null;
	}
	
	/**
	 * 用户自行设置logo时，在头像编辑窗口从数据库显示原图
	 */
	public String showLoginUserOrigImg() {
		// Writes nothing when the user has no logo record or the record has no original image; a
		// PortalBizException from the lookup is printed and the response stays empty.
		String userCode = getPortalContext().getLoginUser().getCode();
		try {
			PubFile pubFile = pubFileService.findUserLogoByUserCode(getPortalContext(), userCode);
			if(pubFile != null && pubFile.getOrigImgContent() != null){
				writeResponse(getResponse(),pubFile.getContentType(),pubFile.getOrigImgContent());
			}
		} catch (PortalBizException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	//成功之后，获得的图标ID，保存在ID中
	public String saveImg(){
		boolean success = true;
		try {	
			FileModel fileModel = (FileModel) getRequest().getSession().getAttribute("last_upload_img");
			DisplayName displayName = new DisplayName();
			String displayNameStr = getRequest().getParameter("displayName");
			String fileType4Upload = getRequest().getParameter("fileType4Upload");
			// valueOf matches the constant name exactly, so unlike the ignore-case checks
			// elsewhere a lowercase or missing fileType4Upload throws here and ends with success
			// false.
			FileTypeEnum fileType = FileTypeEnum.valueOf(fileType4Upload);
			// A user logo saved without a name gets USER_LOGO in all three languages; other types
			// without a name keep the empty DisplayName created above.
			if(StringUtil.isEmpty(displayNameStr)&& FileTypeEnum.USER_LOGO.equals(fileType)){
				displayName = new DisplayName();
				displayName.setEn("USER_LOGO");
				displayName.setZh_CN("USER_LOGO");
				displayName.setZh_TW("USER_LOGO");
			}
			// A non-empty parameter always replaces the USER_LOGO default; its raw bytes are taken
			// back as ISO-8859-1 and decoded again as UTF-8.
			if(!StringUtil.isEmpty(displayNameStr)){
				displayNameStr = new String(displayNameStr.getBytes("iso8859-1"),"UTF-8"); //ajax下中文乱码
				displayName = new DisplayName(displayNameStr);
			}
			PubFile pubFile = pubFileService.createPubFile4Img(getPortalContext(),fileModel,cropModel,displayName,fileType);
			getRequest().setAttribute("id", pubFile.getId());
		} catch (Exception ex) {
			System.out.println("----saveImg error --------");
			ex.printStackTrace();
			handleErr(ex);
			success = false;
		}
		getRequest().setAttribute("success", success);
		getRequest().setAttribute("oper", "saveImg");
		
		return "success";
	}
	
	/**
	 * Chooses the source by tab: upload_icon pages COMMON_IMG records from the file service,
	 * sys_icon lists the system icon folder, and quick_icon is served by findPubImageList4Portlet
	 * over the quick icon folder. Errors go only to handleErr, and nothing is written here in that
	 * case.
	 */
	public String findPubImageList(){
		String imgTab = imgDTO.getImgTab();
		String displayName = imgDTO.getDisplayName();
		try {
			PagingResult<PubFile> pagingResult = null;
			if("upload_icon".equals(imgTab)){
				pagingResult =  findPubImageList4Upload(displayName);
			}else if("sys_icon".equals(imgTab)){
				pagingResult =  findPubImageList4SysIcon(displayName);
			}else if("portlet_icon".equals(imgTab)){
			}else if("quick_icon".equals(imgTab)){
				pagingResult =  findPubImageList4Portlet(displayName);
			}
			writePagingResult(pagingResult);
		} catch (Exception ex) {
			handleErr(ex);
		}
		return null;
	}
	
	/**
	 * Answers by ajax whether the image with imgDTO's id is in use; on failure result stays false
	 * with success false, so the client must check success before reading result.
	 */
	public String hasUsed4Img(){
		boolean success = true;
		LocalErr localErr = null;
		boolean result = false;
		try {	
			String id = imgDTO.getId();
			result = pubFileService.hasUsed4Img(getPortalContext(),id);
		} catch (Exception ex) {
			success = false;
			localErr = handleErr(ex);
		}
		writeAjaxData(success, localErr, result);
		return null;
	}
	
	/**
	 * Deletes by imgDTO's id and reports only success or the converted error.
	 */
	public String deletePubImg(){
		boolean success = true;
		LocalErr localErr = null;
		try {	
			String id = imgDTO.getId();
			pubFileService.deletePubFileById(getPortalContext(), id);
		} catch (Exception ex) {
			success = false;
			localErr = handleErr(ex);
		}
		writeAjaxData(success, localErr, null);
		return null;
	}
	
	/**
	 * Recreates a stored record as a file on disk so it can follow the same path as a fresh
	 * upload. For example, id abc with no stored suffix is written as abc.jpg in the target
	 * directory. The original image is used when present, with the stored content as fallback, and
	 * the model's length is the number of bytes written.
	 */
	private FileModel buildFileModel4DB(PubFile pubFile) throws FileNotFoundException, IOException{
		String fileSuffix = StringUtil.convNull(pubFile.getFileSuffix());
		if(StringUtil.isEmpty(fileSuffix)){
			fileSuffix = ".jpg";
		}
		String fileName = pubFile.getId() + fileSuffix;
		String imgFilePath = getTargetDirectory() + fileName;
		byte[] origImgContent = pubFile.getOrigImgContent();
		if(origImgContent == null){
			origImgContent = pubFile.getContent();
		}
		ImageUtil.writeImgFile(origImgContent,imgFilePath);
		
		FileModel fileModel = new FileModel();
		fileModel.setUploadFilePath(imgFilePath);
		fileModel.setUploadFileName(fileName);
		fileModel.setUploadContentType(pubFile.getContentType());
		fileModel.setLength(origImgContent.length);
		FileInputStream fileInputStream = null;
		try {
			// Dimensions are read back from the written file rather than from the byte array, and
			// the stream is closed in finally whether reading succeeds or fails.
			fileInputStream = new FileInputStream(new File(imgFilePath));
			BufferedImage image = ImageIO.read(fileInputStream);
			fileModel.setHeight(image.getHeight());
			fileModel.setWidth(image.getWidth());
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally{
			if(fileInputStream != null){
				fileInputStream.close();
			}
		}
		return fileModel;
	}
	
	/**
	 * Path, name, content type and length come straight from the request's uploaded file; width
	 * and height come from decoding it.
	 */
	private FileModel buildFileModel4Upload() throws FileNotFoundException, IOException, PortalBizException{
		FileModel fileModel = null;
			fileModel = new FileModel();
			fileModel.setUploadFilePath(getUpload().getAbsolutePath());
			fileModel.setUploadFileName(getUploadFileName());
			fileModel.setUploadContentType(getUploadContentType());
			fileModel.setLength(getUpload().length());
			FileInputStream fileInputStream = null;
			try {
				fileInputStream = new FileInputStream(getUpload());
				BufferedImage image = ImageIO.read(fileInputStream);
				// ImageIO.read returns null when no installed reader recognises the data, so a
				// non-image upload fails here with code 405 before the size setters run.
				if(image == null){
					throw new PortalBizException("405");
				}
				fileModel.setHeight(image.getHeight());
				fileModel.setWidth(image.getWidth());
			} catch (Exception e) {
				e.printStackTrace();
				throw e;
			} finally{
				if(fileInputStream != null){
					fileInputStream.close();
				}
			}
		return fileModel;
	}
	
	/**
	 * Paging is done by the service with the inherited pagingParam; the type filter limits results
	 * to COMMON_IMG and displayName is passed on as the search text.
	 */
	private PagingResult<PubFile> findPubImageList4Upload(String displayName) throws PortalBizException{
		PubFile pubFile = new PubFile();
		pubFile.setFileType(FileTypeEnum.COMMON_IMG);
		PagingResult<PubFile> pagingResult = new PagingResult<PubFile>();
		pagingResult = pubFileService.findPubFileList(getPortalContext(), pubFile, pagingParam, displayName);
		if(pagingResult != null && pagingResult.getRecords() !=null && !pagingResult.getRecords().isEmpty()){
			for(PubFile tempPubFile : pagingResult.getRecords()){
				tempPubFile.setContent(null); //不需要将给前台传过去大数据量的图片
			}
		}
		return pagingResult;
	}
	
	/**
	 * Lists the system icon folder instead of the database. Each kept file name becomes the record
	 * id, and its stripped name becomes the display name in all three languages. A missing folder
	 * throws code 404.
	 */
	private PagingResult<PubFile> findPubImageList4SysIcon(String searchText) throws PortalBizException{
		File sysIconDir = new File(Constant.SYSTEM_ROOT_PATH + PubConstant.SYS_ICONS_PATH);
		if(!sysIconDir.exists() || !sysIconDir.isDirectory()){
			throw new PortalBizException("404");
		}
		String[] imgList = sysIconDir.list();
		List<PubFile> pubFileList = new ArrayList<PubFile>();
		PubFile pubFile;
		for(String img : imgList){
			// Entries ending in .svn, .txt or .db are skipped by name, so they never show as
			// icons.
			if(img.endsWith(".svn") || img.endsWith(".txt") || img.endsWith(".db")){
				continue;
			}
			pubFile = new PubFile();
			pubFile.setId(img);
			String displayNameStr = getDisplayName4Sys(img);
			// The search is a case-sensitive substring match on the stripped name, and an empty
			// search keeps every file.
			if(StringUtil.isEmpty(searchText) || displayNameStr.contains(searchText)){
				DisplayName displayName = new DisplayName();
				displayName.setEn(displayNameStr);
				displayName.setZh_CN(displayNameStr);
				displayName.setZh_TW(displayNameStr);
				pubFile.setDisplayName(displayName.toString());
				pubFileList.add(pubFile);
			}
		}
		PagingResult<PubFile> pagingResult = new PagingResult<PubFile>();
		// The total counts the matching files before paging, so the client sees the full number of
		// results.
		pagingResult.setTotalCount(pubFileList.size());
		pagingResult.setPagingParam(pagingParam);
		// The start and the end are both clamped to the list size. A start index past the end,
		// for example 40 with 30 icons, gives an empty page.
		int fromIndex = pagingParam.getStartIndex();
		if(fromIndex > pubFileList.size()){
			fromIndex = pubFileList.size();
		}
		int toIndex  = fromIndex + pagingParam.getPageSize();
		if(toIndex > pubFileList.size()){
			toIndex = pubFileList.size();
		}
		// Example: 25 matching icons with start 20 and page size 10 give toIndex 30, clamped to
		// 25, so the page holds five icons; subList returns a view backed by pubFileList.
		List<PubFile> subPubFileList = pubFileList.subList(fromIndex, toIndex);
		pagingResult.setRecords(subPubFileList);
		return pagingResult;
	}
	
	/**
	 * Same listing and paging as the system icon list, but over the quick icon folder, with the
	 * app_ prefix stripped for display names.
	 */
	private PagingResult<PubFile> findPubImageList4Portlet(String searchText) throws PortalBizException{
		File sysIconDir = new File(Constant.SYSTEM_ROOT_PATH + PubConstant.QUICK_ICONS_PATH);
		if(!sysIconDir.exists() || !sysIconDir.isDirectory()){
			throw new PortalBizException("404");
		}
		String[] imgList = sysIconDir.list();
		List<PubFile> pubFileList = new ArrayList<PubFile>();
		PubFile pubFile;
		for(String img : imgList){
			if(img.endsWith(".svn") || img.endsWith(".txt") || img.endsWith(".db")){
				continue;
			}
			pubFile = new PubFile();
			pubFile.setId(img);
			String displayNameStr = getDisplayName4Quick(img);
			if(StringUtil.isEmpty(searchText) || displayNameStr.contains(searchText)){
				DisplayName displayName = new DisplayName();
				displayName.setEn(displayNameStr);
				displayName.setZh_CN(displayNameStr);
				displayName.setZh_TW(displayNameStr);
				pubFile.setDisplayName(displayName.toString());
				pubFileList.add(pubFile);
			}
		}
		PagingResult<PubFile> pagingResult = new PagingResult<PubFile>();
		pagingResult.setTotalCount(pubFileList.size());
		pagingResult.setPagingParam(pagingParam);
		int fromIndex = pagingParam.getStartIndex();
		if(fromIndex > pubFileList.size()){
			fromIndex = pubFileList.size();
		}
		int toIndex  = fromIndex + pagingParam.getPageSize();
		if(toIndex > pubFileList.size()){
			toIndex = pubFileList.size();
		}
		List<PubFile> subPubFileList = pubFileList.subList(fromIndex, toIndex);
		pagingResult.setRecords(subPubFileList);
		return pagingResult;
	}
	
	/**
	 * Drops a leading sys_ and everything from the last dot: sys_home.png becomes home, and
	 * sys_a.b.png becomes a.b.
	 */
	private String  getDisplayName4Sys(String img){
		String displayName = StringUtil.convNull(img);
		if(displayName.startsWith("sys_")){
			displayName = displayName.substring("sys_".length());
		}
		displayName = displayName.substring(0, displayName.lastIndexOf("."));
		return displayName;
	}		
	
	/**
	 * Same rule with the app_ prefix: app_mail.png becomes mail, and mail.png, which has no
	 * prefix, also becomes mail.
	 */
	private String getDisplayName4Quick(String img){
		String displayName = StringUtil.convNull(img);
		if (displayName.startsWith("app_")) {
			displayName = displayName.substring("app_".length());
		}
		displayName = displayName.substring(0, displayName.lastIndexOf("."));
		return displayName;
	}
	
	public void setCropModel(CropModel cropModel) {
		this.cropModel = cropModel;
	}

	public CropModel getCropModel() {
		return cropModel;
	}

	public ImgDTO getImgDTO() {
		return imgDTO;
	}

	public void setImgDTO(ImgDTO imgDTO) {
		this.imgDTO = imgDTO;
	}
}
