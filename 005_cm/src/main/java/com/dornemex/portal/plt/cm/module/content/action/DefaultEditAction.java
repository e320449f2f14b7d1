/*
 * Handles portal requests that create, update and load general content items under a category,
 * with an optional cover image and role-based visibility. saveCommonContent gathers request
 * parameters and any uploaded image into a CommonConDto through biludCommonConDto. It then builds
 * a new CMContentInfo or reloads the stored one, and saves it together with the related-document
 * collection kept in the HTTP session. After that, addRoleRange rewrites the person, department
 * and role rows from three other session collections. getDefalutContent works the other way,
 * turning a stored item into a CommonConDto for the edit form, while buildFileModel4Upload and
 * uploadFile move an uploaded image into the attachment server under a business ID that becomes
 * the item's file reference.
 */
package com.dornemex.portal.plt.cm.module.content.action;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.dao.IObjectPK;
import com.dornemex.bos.dao.ormapping.ObjectUuidPK;
import com.dornemex.bos.util.BOSUuid;
import com.dornemex.eas.base.attachment.common.AttachmentManagerFactory;
import com.dornemex.eas.base.attachment.common.AttachmentServerManager;
import com.dornemex.eas.base.attachment.common.SimpleAttachmentInfo;
import com.dornemex.eas.base.attachment.util.StringUtil4File;
import com.dornemex.eas.common.EASBizException;
import com.dornemex.eas.cp.common.web.util.WebContextUtil;
import com.dornemex.eas.cp.eip.cm.CMClassFactory;
import com.dornemex.eas.cp.eip.cm.CMClassInfo;
import com.dornemex.eas.cp.eip.cm.CMColumnFactory;
import com.dornemex.eas.cp.eip.cm.CMColumnInfo;
import com.dornemex.eas.cp.eip.cm.CMContentFactory;
import com.dornemex.eas.cp.eip.cm.CMContentInfo;
import com.dornemex.eas.cp.eip.cm.CMRelateDocCollection;
import com.dornemex.eas.cp.eip.cm.CMRoleAdminCollection;
import com.dornemex.eas.cp.eip.cm.CMRoleAdminFactory;
import com.dornemex.eas.cp.eip.cm.CMRoleAdminInfo;
import com.dornemex.eas.cp.eip.cm.CMRolePersonCollection;
import com.dornemex.eas.cp.eip.cm.CMRolePersonFactory;
import com.dornemex.eas.cp.eip.cm.CMRolePersonInfo;
import com.dornemex.eas.cp.eip.cm.CMRoleRoleCollection;
import com.dornemex.eas.cp.eip.cm.CMRoleRoleFactory;
import com.dornemex.eas.cp.eip.cm.CMRoleRoleInfo;
import com.dornemex.eas.cp.eip.cm.ContentActionHandle;
import com.dornemex.eas.cp.eip.cm.ContentManageFactory;
import com.dornemex.eas.cp.eip.cm.ContentStatus;
import com.dornemex.eas.cp.eip.cm.ContentTypeEnum;
import com.dornemex.eas.cp.eip.cm.ICMClass;
import com.dornemex.eas.cp.eip.cm.ICMColumn;
import com.dornemex.eas.cp.eip.cm.ICMContent;
import com.dornemex.eas.cp.eip.cm.ICMRoleAdmin;
import com.dornemex.eas.cp.eip.cm.ICMRolePerson;
import com.dornemex.eas.cp.eip.cm.ICMRoleRole;
import com.dornemex.eas.cp.eip.cm.IContentManage;
import com.dornemex.eas.cp.eip.cm.SourceEnum;
import com.dornemex.eas.cp.eip.cm.web.ContentResourceHandle;
import com.dornemex.eas.framework.CoreBaseCollection;
import com.dornemex.eas.util.app.DbUtil;
import com.dornemex.portal.biz.common.action.BaseFileUploadAction;
import com.dornemex.portal.biz.common.enums.ResponseContentTypeEnum;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.plt.cm.module.column.dto.FileModel;
import com.dornemex.portal.plt.cm.module.content.dto.CommonConDto;
import com.dornemex.util.StringUtils;
import com.dornemex.util.Uuid;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import net.sf.json.JSONObject;

/**
 * Relies on BaseFileUploadAction for the request, the bound upload file with its name and content
 * type, and the JSON writers used for every reply.
 */
public class DefaultEditAction extends BaseFileUploadAction{
	
	/**
	 * 保存默认栏目下的内容
	 */
	public void saveCommonContent(){
		// Every factory call below needs this EAS context, which is taken from the current
		// request.
		Context ctx=WebContextUtil.getEasContext(this.getRequest());
		try {
			ICMContent iCMContent=CMContentFactory.getLocalInstance(ctx);
			HttpSession session=this.getRequest().getSession();//获取网页的附件数组
			// The related documents are read from the session rather than the request, so the page
			// must have stored them there earlier; whatever is found, including null, is handed
			// unchanged to the manage calls.
			CMRelateDocCollection colls=(CMRelateDocCollection)session.getAttribute("relateDocCollection");
			IContentManage iManage=ContentManageFactory.getLocalInstance(ctx);
			// Image processing failures inside the DTO builder surface as RuntimeException, which
			// the two catch blocks of this method do not handle.
			CommonConDto dto=biludCommonConDto();//编辑模块完成的基本信息dto
			String columnType=this.getRequest().getParameter("columnType");//栏目默认模板参数
			String operType=this.getRequest().getParameter("operType");////操作行为，如是操作新增或者是修改
			String isContribute=this.getRequest().getParameter("isContribute");//是否为投稿
			CMContentInfo info=null;
			boolean ifPost=false;
			// A missing or empty classId ends the request at once with success false and a short
			// message.
			if(StringUtils.isEmpty(dto.getClassId())){
		   		this.writeAjaxTextData(false, "ClassId is null");
		   		return ;
		   	}
			// A '+' in an ID can arrive as a space after form decoding, so spaces are turned back;
			// for example "ab cd" becomes "ab+cd" before the lookup.
			String classId=dto.getClassId().replaceAll(" ", "+");
			ICMClass iCMClass=CMClassFactory.getLocalInstance(ctx);
			// The category supplies both the class ID and the column ID stored on the item, so the
			// item follows the category's column; the posted columnId is used only for the process
			// lookup when adding.
			CMClassInfo classInfo=(CMClassInfo)iCMClass.getValue(new ObjectUuidPK(classId));
			//如果是新建
			if(operType.equals("add")){
				info=new CMContentInfo();
				info.setProcessInfo(ContentActionHandle.getCmColumnProcess(ctx, dto.getColumnId()));
				// The new item's ID comes from the contentId parameter rather than being generated
				// here, so the client supplies it.
				info.setId(BOSUuid.read(dto.getId()));
				info.setClassID(classInfo.getId());
				info.setColumnID(classInfo.getColumnID());
				info.setTitle(dto.getTitle());
				info.setKeyword(dto.getKeyWord());
				info.setSummary(dto.getSummary());
				// Boolean.valueOf gives true only for "true" in any letter case; null or any other
				// text gives false, and the same holds for every flag below.
				info.setIsSendMobile(Boolean.valueOf(dto.getIsSendMobile()));
				info.setIsComment(Boolean.valueOf(dto.getIsComment()));
				if(isContribute.equals("true")){
					info.setSource(SourceEnum.CONTRIBTE);
				}else{
					info.setSource(SourceEnum.ADDNEW);
				}
				// DRAFT is only the starting status: ifPost may raise it to POST, and ifPostEdit,
				// applied last, wins with EDIT when both flags are "true".
				info.setStatus(ContentStatus.DRAFT);
				info.setCanCopy(Boolean.valueOf(dto.getCanCopy()));
				info.setDisplayNew(Boolean.valueOf(dto.getDisplayNew()));
				info.setPicDisplay(Boolean.valueOf(dto.getPicDisplay()));
				//是否word编辑
	    		if(2==Integer.valueOf(dto.getContentType()).intValue()){
	    			info.setContentType(ContentTypeEnum.WORD);
	    		}else{
	    			info.setContentType(ContentTypeEnum.HTML);
	    		}
	    		//栏目类型为50时直接使用传入的图片ID，否则上传新图片
	    		if(columnType.equals(String.valueOf(50))){
	    			info.setFile(BOSUuid.read(dto.getPicId()));
	    		}else{
	    			// Outside that column type, a new image is uploaded only when a non-empty file
	    			// was posted; otherwise the item gets no image.
	    			FileModel tempFile = dto.getPicFile();
					if(tempFile != null && tempFile.getLength() > 0){
						// A fresh ID of the content's BOS type owns the attachment, and it is kept
						// as the file reference only when the upload returns a non-empty
						// attachment ID.
						BOSUuid tempID = BOSUuid.create(info.getBOSType());
						String attacheId = uploadFile("add",tempID.toString(),tempFile,this.getRequest());
						if(attacheId.equals("")){
							info.setFile(null); 
						}else{
							info.setFile(tempID); 
						}
					}else{
						info.setFile(null); 
					}
	    		}
	    					
				//设置时间
				try{
					// Dates arrive as yyyy-MM-dd, so a value d becomes "d 00:00:00" for the start
					// and "d 23:59:59" for the end; a parse error is logged and skips the
					// remaining dates without failing the save.
					if(dto.getBeginDate()!=null&&!dto.getBeginDate().equals("")){
						info.setBeginDate(Timestamp.valueOf(dto.getBeginDate()+" 00:00:00"));
					}
					if(dto.getEndDate()!=null&&!dto.getEndDate().equals("")){
						info.setEndDate(Timestamp.valueOf(dto.getEndDate()+" 23:59:59"));
					}
				}catch(Exception ee){
				 ee.printStackTrace();
				 logger.error("[IN THE CONTENTACTION ]"+ee);
				}
	    		//发布发布的内容
	    		if(dto.getIfPost().equals("true")){
	    			info.setStatus(ContentStatus.POST);
	    			ifPost=true;
	    		}
	    		//修改信息
	    		if(dto.getIfPostEditor().equals("true")){
	    			info.setStatus(ContentStatus.EDIT);
	    		}
	    		//调用用添加的方法（有附件）
	    		iManage.addContentWithRelateDoc(info, colls, ifPost);
				//添加角色权限关联表
				addRoleRange(this.getRequest(), info.getId().toString());
			//如果为更新
			}else{
				// An update starts from the stored item, so fields not set below keep their saved
				// values.
				info=(CMContentInfo)iCMContent.getValue(new ObjectUuidPK(BOSUuid.read(dto.getId())));
				info.setCanCopy(Boolean.valueOf(dto.getCanCopy()));
				info.setClassID(classInfo.getId());
				info.setTitle(dto.getTitle());
				info.setKeyword(dto.getKeyWord());
				info.setSummary(dto.getSummary());
				info.setIsSendMobile(Boolean.valueOf(dto.getIsSendMobile()));
				info.setIsComment(Boolean.valueOf(dto.getIsComment()));
				info.setColumnID(classInfo.getColumnID());
				info.setDisplayNew(Boolean.valueOf(dto.getDisplayNew()));
				info.setPicDisplay(Boolean.valueOf(dto.getPicDisplay()));
				SimpleDateFormat sDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				sDate.format(info.getLastUpdateTime());
				//是否word编辑
	    		if(2==Integer.valueOf(dto.getContentType()).intValue()){
	    			info.setContentType(ContentTypeEnum.WORD);
	    		}else{
	    			info.setContentType(ContentTypeEnum.HTML);
	    		}
	    		// With a new image, the old picId is reused as owner so that update mode in
	    		// uploadFile deletes the previous attachments first; a new ID is created only when
	    		// no picId was sent.
	    		FileModel tempFile = dto.getPicFile();
				if(tempFile != null && tempFile.getLength() > 0){
					BOSUuid tempID = null;//[修改]如果已经有附件，则附件id使用旧的附件ID
					if(dto.getPicId() != null && dto.getPicId().length()>0){
						tempID = BOSUuid.read(dto.getPicId());
					}else{
						tempID = BOSUuid.create(info.getBOSType());
					}
					//[修改]如果附件上传失败，使用未修改前的附件
					String attacheId = uploadFile("update",tempID.toString(),dto.getPicFile(),this.getRequest());
					// A failed upload falls back to the previous picId, or to no image when none
					// was sent.
					if(attacheId.equals("")){
						if(dto.getPicId() == null || dto.getPicId().equals("")){
							info.setFile(null); 
						}else{
							info.setFile(BOSUuid.read(dto.getPicId()));
						}
					}else{
						info.setFile(tempID);
					}
				 }else{
					 // Without a new file, the picId posted by the page decides whether the item
					 // keeps an image.
					 if(dto.getPicId() != null && !dto.getPicId().equals("")){
						 info.setFile(BOSUuid.read(dto.getPicId())); 
					 }else{
						 info.setFile(null); 
					 }
				 }
				//设置时间
				try{
					if(dto.getBeginDate()!=null&&!dto.getBeginDate().equals("")){
						info.setBeginDate(Timestamp.valueOf(dto.getBeginDate()+" 00:00:00"));
					}
					if(dto.getEndDate()!=null&&!dto.getEndDate().equals("")){
						info.setEndDate(Timestamp.valueOf(dto.getEndDate()+" 23:59:59"));
					}
				}catch(Exception ee){
				 ee.printStackTrace();
				 logger.error("[IN THE CONTENTACTION ]"+ee);
				}
	    		//发布发布的内容
	    		if(dto.getIfPost().equals("true")){
	    			info.setStatus(ContentStatus.POST);
	    			ifPost=true;
	    		}
	    		//修改信息
	    		if(dto.getIfPostEditor().equals("true")){
	    			info.setStatus(ContentStatus.EDIT);
	    		}
	    		ICMContent iCMC=CMContentFactory.getLocalInstance(ctx);
	    		IObjectPK tempPk=new ObjectUuidPK(BOSUuid.read(dto.getId()));
	    		CMContentInfo tempInfo=(CMContentInfo)iCMC.getValue(tempPk);
	    		iManage.updateContentWithRelateDoc(info, colls, ifPost);
	    		//添加角色权限关联表
				addRoleRange(this.getRequest(), info.getId().toString());
			}
			// The reply carries the image file ID, or an empty string when the item has none.
			if(info.getFile() != null){
				this.writeAjaxTextData(true,info.getFile().toString());
			} else{
				this.writeAjaxTextData(true,"");
			}
		} catch (BOSException e) {
			e.printStackTrace();
			this.writeAjaxTextData(false,null);
		} catch (EASBizException e) {
			e.printStackTrace();
			this.writeAjaxTextData(false,null);
		}
	}
	
	/**
	 * 添加角色权限区域管理
	 * @param request
	 * @param contentId 内容ID
	 */
	private void addRoleRange(HttpServletRequest request, String contentId) throws BOSException, EASBizException{
		// Replaces the access rows of one item: for persons, departments and roles in turn it
		// deletes the item's rows, then re-adds the session list with contentID set to this item.
		HttpSession session=request.getSession();
		Context ctx=WebContextUtil.getEasContext(request);
		// The session keys are rolePersonCollection, roleDeptmentCollection and
		// roleRoleCollection; a null or empty list leaves that kind with no rows.
		CMRolePersonCollection rolePersonColls=(CMRolePersonCollection)session.getAttribute("rolePersonCollection");//获取人员信息
		CMRoleAdminCollection roleAdminColls=(CMRoleAdminCollection)session.getAttribute("roleDeptmentCollection");//获取部门信息
		CMRoleRoleCollection roleRoleColls=(CMRoleRoleCollection)session.getAttribute("roleRoleCollection");//获取角色信息
		boolean isRoleControl = false;
		try{
				ICMRolePerson iCMRole=CMRolePersonFactory.getLocalInstance(ctx);
				// The delete runs even when the list is absent, so saving without a list clears
				// rows written on an earlier save.
				iCMRole.delete("where contentID = '"+contentId+"'");
				if(rolePersonColls!=null&&rolePersonColls.size()>0){
					CoreBaseCollection rolePersonColls_new=new CoreBaseCollection();
					CMRolePersonInfo personInfo=null;
					for(int i=0;i<rolePersonColls.size();i++){
						personInfo=rolePersonColls.get(i);
						// The session objects themselves are pointed at this item before being
						// added in one batch.
						personInfo.setContentID(BOSUuid.read(contentId));
						rolePersonColls_new.add(personInfo);
					}
					iCMRole.addnew(rolePersonColls_new);
					// The flag becomes true as soon as any of the three lists adds rows.
					isRoleControl = true;
				}
				ICMRoleAdmin iCMAdmin=CMRoleAdminFactory.getLocalInstance(ctx);
				iCMAdmin.delete("where contentID = '"+contentId+"'");
				if(roleAdminColls!=null&&roleAdminColls.size()>0){
					CoreBaseCollection rolePersonColls_new=new CoreBaseCollection();
					CMRoleAdminInfo personInfo=null;
					for(int i=0;i<roleAdminColls.size();i++){
						personInfo=roleAdminColls.get(i);
						personInfo.setContentID(BOSUuid.read(contentId));
						rolePersonColls_new.add(personInfo);
					}
					iCMAdmin.addnew(rolePersonColls_new);
					isRoleControl = true;
				}
				ICMRoleRole iCMRoleRole=CMRoleRoleFactory.getLocalInstance(ctx);
				iCMRoleRole.delete("where contentID = '"+contentId+"'");
				if(roleRoleColls!=null&&roleRoleColls.size()>0){
					CoreBaseCollection rolePersonColls_new=new CoreBaseCollection();
					CMRoleRoleInfo personInfo=null;
					for(int i=0;i<roleRoleColls.size();i++){
						personInfo=roleRoleColls.get(i);
						personInfo.setContentID(BOSUuid.read(contentId));
						rolePersonColls_new.add(personInfo);
					}
					iCMRoleRole.addnew(rolePersonColls_new);
					isRoleControl = true;
				}
			} catch (BOSException e) {
				e.printStackTrace();
				throw e;
			} catch (EASBizException ea) {
				ea.printStackTrace();
				throw ea;
			}
			// FIsRoleControl is written as 1 when any rows were added and 0 otherwise; for
			// example, a department list alone gives 1.
			Object[] params = null;
			if(isRoleControl){
				 params = new Object[]{new Integer(1),contentId};
			}else{
				 params = new Object[]{new Integer(0),contentId};
			}
			String sql	= "update T_CM_Content set FIsRoleControl=? where FID=?";
		    try {
				// A failure of this flag update is only printed, so the save still replies
				// success.
				DbUtil.execute(ctx, sql, params);
			} catch (BOSException e) {
				e.printStackTrace();
			}
		
	}
	
	/**
	 * 查询需要编辑的默认内容
	 */
	public void getDefalutContent(){
		// Spaces are turned back into '+' here as well before the ID is read.
		String id=this.getRequest().getParameter("id").replaceAll(" ", "+");
		Context ctx=WebContextUtil.getEasContext(this.getRequest());
		try{
			ICMContent iCMContent=CMContentFactory.getLocalInstance(ctx);
			//获取文章
			CMContentInfo info=(CMContentInfo)iCMContent.getValue(new ObjectUuidPK(BOSUuid.read(id)));
			//获取栏目信息
			ICMColumn iCMColumn=CMColumnFactory.getLocalInstance(ctx);
			// The column and category are loaded by the IDs stored on the item to fill columnId,
			// classId and className.
			CMColumnInfo columnInfo=(CMColumnInfo)iCMColumn.getValue(new ObjectUuidPK(info.getColumnID()));
			//获取分类信息
			CMClassInfo classInfo=CMClassFactory.getLocalInstance(ctx).getCMClassInfo(new ObjectUuidPK(info.getClassID()));
			//构造dto
			CommonConDto dto=new CommonConDto();
			dto.setId(info.getId().toString());
			dto.setColumnId(columnInfo.getId().toString());
			dto.setClassId(classInfo.getId().toString());
			dto.setClassName(classInfo.getName());
			dto.setTitle(info.getTitle());
			dto.setKeyWord(info.getKeyword());
			// Flags are sent as "true" or "false" strings, the same form saveCommonContent parses
			// back with Boolean.valueOf.
			dto.setCanCopy(String.valueOf(info.isCanCopy()));
			dto.setDisplayNew(String.valueOf(info.isDisplayNew()));
			dto.setIsComment(String.valueOf(info.isIsComment()));
			dto.setIsSendMobile(String.valueOf(info.isIsSendMobile()));
			// The content type goes out as the enum's numeric value in text, the form the save
			// reads back with Integer.valueOf.
			dto.setContentType(String.valueOf(info.getContentType().getValue()));
			dto.setPicDisplay(String.valueOf(info.isPicDisplay()));
			// An empty picId stands for no image, and only a non-empty one triggers the lookup of
			// the image URL.
			dto.setPicId(info.getFile()==null?"":info.getFile().toString());
			if(!dto.getPicId().equals("")){
				//取出图片
				String pictureUrl = ContentResourceHandle.getColumnResourceFile(dto.getPicId(), ctx,this.getServletContext());
				FileModel fileModel = new FileModel();
				// Only the resolved URL is filled in; the model has no content or length, so
				// posting it back does not re-upload it.
				fileModel.setUploadFilePath(pictureUrl);
				dto.setPicFile(fileModel);
			}
			dto.setSummary(info.getSummary());
			//日期转换
			if(info.getBeginDate()!=null){
				// Timestamp.toString begins with yyyy-mm-dd, so the first ten characters give the
				// date form the save expects.
				dto.setBeginDate(info.getBeginDate().toString().substring(0,10));
			}
			if(info.getEndDate()!=null){
				dto.setEndDate(info.getEndDate().toString().substring(0, 10));
			}
			this.writeAjaxData(true,null,dto);  //返回值
		}catch (Exception e) {
			e.printStackTrace();
			// Any failure, including a missing column or category, replies success false with the
			// message from handleErr.
			this.writeAjaxData(false,handleErr(e),null);
		}
	}
	

	
	/**
	 * 建立基本信息Dto
	 * @return
	 */
	private CommonConDto biludCommonConDto(){
		CommonConDto ccDto=new CommonConDto();
		// Missing parameters become null fields; note that contentId maps to id and ifPostEdit
		// maps to ifPostEditor.
		ccDto.setId(this.getRequest().getParameter("contentId"));
		ccDto.setTitle(this.getRequest().getParameter("title"));
		ccDto.setKeyWord(this.getRequest().getParameter("keyWord"));
		ccDto.setColumnId(this.getRequest().getParameter("columnId"));
		ccDto.setClassId(this.getRequest().getParameter("classId"));
		ccDto.setClassName(this.getRequest().getParameter("className"));
		ccDto.setSummary(this.getRequest().getParameter("summary"));
		ccDto.setBeginDate(this.getRequest().getParameter("beginDate"));
		ccDto.setEndDate(this.getRequest().getParameter("endDate"));
		ccDto.setCanCopy(this.getRequest().getParameter("canCopy"));
		ccDto.setContentType(this.getRequest().getParameter("contentType"));
		ccDto.setDisplayNew(this.getRequest().getParameter("displayNew"));
		ccDto.setIfPost(this.getRequest().getParameter("ifPost"));
		ccDto.setIfPostEditor(this.getRequest().getParameter("ifPostEdit"));
		ccDto.setIsComment(this.getRequest().getParameter("isComment"));
		ccDto.setIsContribute(this.getRequest().getParameter("isContribute"));
		ccDto.setIsSendMobile(this.getRequest().getParameter("isSendMobile"));
		ccDto.setPicDisplay(this.getRequest().getParameter("picDisplay"));
		ccDto.setPicId(this.getRequest().getParameter("picId"));
		//调整图片内容
		File file = this.getUpload();
		FileModel picFile;
		if(file != null){
			try{
				// The upload is copied into the upload folder before the model reads it; any
				// checked failure is rethrown as RuntimeException.
				this.copyFile2UploadFolder();
				picFile = buildFileModel4Upload();
				ccDto.setPicFile(picFile);
			}catch (FileNotFoundException e) {
				e.printStackTrace();
				throw new RuntimeException(e);
			} catch (PortalBizException e) {
				e.printStackTrace();
				throw new RuntimeException(e);
			} catch (IOException e) {
				e.printStackTrace();
				throw new RuntimeException(e);
			}
		}
		return ccDto;
	}
	
	/**
	 * 处理图片内容
	 * @return
	 * @throws FileNotFoundException
	 * @throws IOException
	 * @throws PortalBizException
	 */
	private FileModel buildFileModel4Upload() throws FileNotFoundException,IOException, 
	PortalBizException{
		// Records the upload's path, name, content type, bytes and length, then decodes it to
		// record width and height.
		FileModel fileModel = null;
		fileModel = new FileModel();
		fileModel.setUploadFilePath(this.getUpload().getAbsolutePath());
		fileModel.setUploadFileName(this.getUploadFileName());
		fileModel.setUploadContentType(this.getUploadContentType());
		fileModel.setUploadFileContent(this.getFileContent(this.getUpload()));
		fileModel.setLength(this.getUpload().length());
		FileInputStream fileInputStream = null;
		try {
			fileInputStream = new FileInputStream(this.getUpload());
			BufferedImage image = ImageIO.read(fileInputStream);
			// ImageIO.read returns null when no reader accepts the data, so a non-image upload
			// raises PortalBizException instead of yielding a model.
			if(image != null){
				fileModel.setHeight(image.getHeight());
				fileModel.setWidth(image.getWidth());
			}else{
				throw new PortalBizException("405"); 
			}
		}
		finally{
        	// The stream is closed whether decoding succeeds or throws.
        	if(fileInputStream != null){
        		fileInputStream.close();
        	}
        }
		return fileModel;
	}
	
	/**
	 * 实际上传文件
	 * @param type 更新类型
	 * @param bizID 内容bizID
	 * @param file 文件本身
	 * @param request  请求
	 * @return 附件id
	 * @throws EASBizException
	 * @throws BOSException
	 */
	public static String uploadFile(String type,String bizID,FileModel file,HttpServletRequest request) throws EASBizException,BOSException{
		// A null file yields the empty string, which callers read as a failed upload.
		if(file == null){
			return "";
		}
		String attachID = "";
		byte[] content = file.getUploadFileContent();
		SimpleAttachmentInfo sAttach = new SimpleAttachmentInfo();
		sAttach.setContent(content);
		// The stored name is "cm-" followed by a new UUID, and the original file's extension is
		// kept.
		String fileName =  "cm-" + Uuid.create().toString();
		sAttach.setMainName(fileName);
		sAttach.setExtName(StringUtil4File.getExtendedFileName(file.getUploadFileName()));
		sAttach.setIsShared(false);
		Context ctx = WebContextUtil.getEasContext(request);
		AttachmentServerManager asm = AttachmentManagerFactory.getServerManager(ctx);
		// Update mode first removes every attachment owned by bizID, so the reused owner ID ends
		// up with only the new image.
		if(type.equals("update"))
		{
			asm.deleteAttachemtsByBoID(bizID);
		}
		// The attachment ID only signals success to callers; the item itself stores bizID as its
		// file reference.
		attachID = asm.addNewAttachment(ctx, bizID, sAttach);
		return attachID;
	}

	/**
	 * ajax返回数据
	 */
	private void writeAjaxTextData(boolean success, Object result){
		// A null result becomes "", so the reply always holds both keys; for example, a failure
		// sends success false with an empty result, and it goes out with the HTML content type.
		Object tempResult = result == null? "" : result;
		Map<String, Object> ajaxData = new HashMap<String, Object>();
		ajaxData.put("success",success);
		ajaxData.put("result", tempResult);
		this.writeObjectData(JSONObject.fromObject(ajaxData).toString(), ResponseContentTypeEnum.HTML);
	}
	
}
