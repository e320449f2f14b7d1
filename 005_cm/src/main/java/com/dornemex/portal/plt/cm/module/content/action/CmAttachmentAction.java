/*
 * Handles web requests for the attachments of portal content. A document's HTML body is stored as
 * an attachment with the marker "b", and every other attachment of the document is a common file.
 * Each handler reads request parameters and takes the platform context from the request. It then
 * works through the attachment server manager, direct SQL or DocumentOperater, and replies with
 * writeAjaxData or by writing straight to the response. The queries tell bodies from common files
 * with fsimplename = 'b' or != 'b'. An update deletes every existing body association before
 * adding the new body.
 */
package com.dornemex.portal.plt.cm.module.content.action;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.ctrl.common.util.StringUtil;
import com.dornemex.bos.util.BOSUuid;
import com.dornemex.eas.base.attachment.AttachmentSecurityFactory;
import com.dornemex.eas.base.attachment.IAttachmentSecurity;
import com.dornemex.eas.base.attachment.common.AttachmentManagerFactory;
import com.dornemex.eas.base.attachment.common.AttachmentServerManager;
import com.dornemex.eas.base.attachment.common.SimpleAttachmentInfo;
import com.dornemex.eas.base.attachment.security.PlainFileInfo;
import com.dornemex.eas.base.attachment.util.StringUtil4File;
import com.dornemex.eas.common.EASBizException;
import com.dornemex.eas.cp.common.web.util.WebContextUtil;
import com.dornemex.eas.cp.eip.cm.CMContentInfo;
import com.dornemex.eas.cp.eip.de.web.DocumentAttechment;
import com.dornemex.eas.cp.eip.de.web.DocumentOperater;
import com.dornemex.eas.util.app.DbUtil;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.portal.biz.common.action.BaseFileUploadAction;
import com.dornemex.portal.plt.cm.module.content.dto.AttachmentDTO;
import com.dornemex.util.Uuid;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;

public class CmAttachmentAction extends BaseFileUploadAction{
	
	/**
	 * 获取eas类型附件（html）
	 */
	public void getHtmlAttachment(){
		// contentId is the id of the business object whose HTML body is read.
		String docId = getRequest().getParameter("contentId");
		Context context = WebContextUtil.getEasContext(getRequest());
		String docContent ="" ;
		// A blank or missing id gets a failure reply with no data. A document with no body gets a
		// success reply with an empty string.
		if (null !=docId && docId.trim().length()>0 ) {
			DocumentOperater docOp = new DocumentOperater();
			docOp.setContext(context);
			byte[] docBodyContent = docOp.getDocBodyContent(docId);
			if(docBodyContent!=null) {
					try {
						// The bytes are decoded as UTF-8, the same charset saveHtmlAttachment uses
						// to encode them.
						docContent = new String(docBodyContent, "UTF-8");
					} catch (UnsupportedEncodingException e) {
						// If decoding fails, docContent stays empty and the reply still reports
						// success.
						e.printStackTrace();
					}
			}else {
				docContent="";
			}
			writeAjaxData(true, null,docContent);
		}else {
			writeAjaxData(false, null, null);
		}
	}
	/**
	 * 新增或者修改附件（html）
	 */
	public void saveHtmlAttachment(){
		Context context = WebContextUtil.getEasContext(getRequest());
		String docId = getRequest().getParameter("contentId");
		String htmlContent = getRequest().getParameter("content");
		String operType = getRequest().getParameter("operType");
		// Empty or missing content is stored as "<div></div>", so the stored body is never
		// zero-length.
		if(htmlContent==null||htmlContent.equals("")){
			htmlContent="<div></div>";
		}else{
			// "&amp;" is decoded first, so double-escaped text is decoded twice. For example,
			// "&amp;lt;b&amp;gt;" becomes "&lt;b&gt;" and then "<b>".
			htmlContent =htmlContent.replaceAll("&amp;", "&").replaceAll("&lt;", "<").replaceAll("&gt;", ">").replaceAll("&nbsp;", " ");
		}
		
		try {
			if (null !=docId && docId.trim().length()>0 ) {
				byte[] content = htmlContent.getBytes("UTF-8");
				AttachmentServerManager asm = AttachmentManagerFactory.getServerManager(context);
				SimpleAttachmentInfo sAttach=null ;
				String attachID ="";
				// A missing operType, like any value other than "update", takes the add path,
				// which leaves existing bodies in place.
				if (operType==null) {
					operType="add";
				}
				if (!operType.equals("update")) {
					sAttach = new SimpleAttachmentInfo();
					sAttach.setContent(content);
					// A UUID-based main name keeps names unique. The extension "b" is the same
					// value the queries in this class compare fsimplename against.
					sAttach.setMainName("docBody_" + Uuid.create().toString());
					sAttach.setExtName("b");
					sAttach.setIsShared(false);
					attachID = asm.addNewAttachment(context, docId, sAttach);

				}else {
					//删除原有的文件
					//查询删除重新添加
					StringBuffer sql = new StringBuffer();
					// Selects every body ("b") attachment linked to the document, so each one can
					// be unlinked.
					sql.append(" select B.fboid as fid, A.fid as fattachmentid ");
					sql.append(" ,A.fsize  ,A.fname_l2 as fattachmentName ");
					sql.append(" from t_bas_Attachment A ");
					sql.append(" join T_BAS_BoAttchAsso B on A.Fid=B.fattachmentid  ");
					sql.append(" where 1=1  ");
					sql.append(" and fsimplename ='b'");
					sql.append(" and B.fboid=?");
					IRowSet dataSet = DbUtil.executeQuery(context, sql.toString(), new Object[] { docId });
					while(dataSet.next()) {
						String attchId = dataSet.getString("fattachmentid");
						// Each old body association is removed before the replacement is added
						// below.
						asm.deleteOneAssociation(docId, attchId);
					}
					
					sAttach = new SimpleAttachmentInfo();
					sAttach.setContent(content);
					sAttach.setMainName("docBody_" + Uuid.create().toString());
					sAttach.setExtName("b");
					sAttach.setIsShared(false);
					attachID = asm.addNewAttachment(context, docId, sAttach);
				}
				
				// The reply data is the id of the newly added body attachment.
				writeAjaxData(true, null,attachID);
			}else {
				writeAjaxData(false, null, null);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			writeAjaxData(false, handleErr(e), null);
		} catch (EASBizException e) {
			e.printStackTrace();
			writeAjaxData(false, handleErr(e), null);
		} catch (BOSException e) {
			e.printStackTrace();
			writeAjaxData(false, handleErr(e), null);
		} catch (SQLException e) {
			writeAjaxData(false, handleErr(e), null);
			e.printStackTrace();
		}
	}
	
	/**
	 * 获取通用附件列表
	 */
	public void getCommonAttachmentlist() {
		// Here docId is the owning business object's id.
		String docId = getRequest().getParameter("docId");
		if(!StringUtil.isEmptyString(docId)) {
			Context context = WebContextUtil.getEasContext(getRequest());
			List list =new ArrayList();
			StringBuffer sql = new StringBuffer();
			sql.append(" select B.fboid as fid, A.fid as fattachmentid  ");
			sql.append(" ,A.fsize  ,A.fname_l2 as fattachmentName,A.fsimplename,A.ftype  ");
			sql.append(" from t_bas_Attachment A  ");
			sql.append(" join T_BAS_BoAttchAsso B on A.Fid=B.fattachmentid   ");
			sql.append(" where 1=1  ");
			// Excludes body attachments, so only the user's files are listed.
			sql.append(" and fsimplename !='b'");
			sql.append(" and B.fboid=?");
			try {
				IRowSet dataSet = DbUtil.executeQuery(context, sql.toString(), new Object[] { docId });
				while (dataSet.next()) {
					AttachmentDTO attachment =new AttachmentDTO();
					attachment.setDocId(docId);
					attachment.setId(dataSet.getString("fattachmentid"));
					attachment.setSimplename(dataSet.getString("fsimplename"));
					attachment.setAttachmentName(dataSet.getString("fattachmentName"));
					attachment.setType(dataSet.getString("ftype"));
					attachment.setFileSize(dataSet.getString("fsize"));
					list.add(attachment);
				}
				// If no row matches, the reply is success with an empty list.
				writeAjaxData(true, null,list);
			}catch (Exception e) {
				e.printStackTrace();
				writeAjaxData(false, handleErr(e), null);
			}
		}else {
			writeAjaxData(false, null, null);
		}
	}
	
	/**
	 * 删除通用附件
	 * @throws BOSException
	 */
	public void deleteCommonAttachment() throws BOSException {
		Context context = WebContextUtil.getEasContext(getRequest());
		// The request parameter named docId carries the attachment id here, and boId names the
		// object it is linked to.
		String attechId = getRequest().getParameter("docId");
		String boId =  getRequest().getParameter("boId");
		if(!StringUtil.isEmptyString(attechId)) {
			DocumentOperater docOp = new DocumentOperater();
			docOp.setContext(context);
			DocumentAttechment attechment =new DocumentAttechment();
			attechment.setUuid(boId);
			attechment.setAttechId(attechId);
			// The reply reports success or failure from DocumentOperater's boolean, with no extra
			// data.
			boolean result = docOp.deleteAttechment(attechment);
			if(result) {
				writeAjaxData(true, null,null);
			}else {
				writeAjaxData(false, null,null);
			}
		}else {
			writeAjaxData(false, null,null);
		}
	}
	
	/**
	 * 通用附件下载
	 */
	public void downCommonAttachment() {
		Context context = WebContextUtil.getEasContext(getRequest());
		String attachmentId = getRequest().getParameter("attachmentId");
		AttachmentDTO attachment =new AttachmentDTO();
		ServletOutputStream outStream = null;
		try {
			AttachmentServerManager acm = AttachmentManagerFactory.getServerManager(context);
			// The bytes are fetched first. They are attached to the DTO only if the metadata query
			// below returns a row.
			byte[] bytes = acm.download(attachmentId);
			StringBuffer sql = new StringBuffer();
			sql.append(" select  A.fid  ,A.fsize  ");
			sql.append(" ,A.fname_l2 as fattachmentName,A.fsimplename,A.ftype  ");
			sql.append(" from t_bas_Attachment A  ");
			sql.append(" where 1=1  ");
			// Body attachments are excluded. For a body id or an unknown id, no row matches, so
			// the name fields stay null, the file name becomes "null.null" and no bytes are
			// written.
			sql.append(" and A.fsimplename !='b'");
			sql.append(" and A.fid=?");
				
				IRowSet dataSet = DbUtil.executeQuery(context, sql.toString(), new Object[] { attachmentId });
				while (dataSet.next()) {
					attachment.setId(dataSet.getString("FID"));
					attachment.setSimplename(dataSet.getString("fsimplename"));
					attachment.setAttachmentName(dataSet.getString("fattachmentName"));
					attachment.setType(dataSet.getString("ftype"));
					attachment.setFileSize(dataSet.getString("fsize"));
					attachment.setFile(bytes);
					
				}
				
				
				// The download name is built from name plus extension, for example "report" and
				// "pdf" give "report.pdf". It is then encoded for the Content-Disposition header.
				String fileName  = attachment.getAttachmentName()+"."+attachment.getSimplename();
				fileName = com.dornemex.eas.cp.common.StringUtil.encoder(fileName);
				HttpServletResponse response = getResponse();
				response.setContentType("application/x-download ;charset=UTF-8");// 设置为下载application/x-download
				response.setHeader("Pragma", "No-cache");
				response.setHeader("Cache-Control", "no-cache");
				// These headers stop the browser and proxies from caching the download.
				response.setDateHeader("Expires", 0);
				response.setHeader("Content-Disposition", "attachment; filename="+fileName);
				outStream = response.getOutputStream();
				byte[] data = attachment.getFile();
				if(null!=data&&null!=fileName&&"".equals(fileName)){
				}
				if (null != data) {
					outStream.write(attachment.getFile());
				}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The output stream is closed whether the write succeeded or failed.
			try {
				if (null != outStream) {
					outStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
	}
	/**
	 * fck文件上传
	 * @return
	 * @throws Exception
	 */
	public String fckUploadFile() throws Exception {
		// errorMessage stays empty and becomes the message argument of the success callback.
		String errorMessage = "";
		getResponse().setContentType("text/html; charset=UTF-8");
		getResponse().setHeader("Cache-Control", "no-cache");
		
		PrintWriter out = getResponse().getWriter();
		// The file and its original name come from the upload handling in BaseFileUploadAction.
		File file = getUpload();
		long size = file.length();
		String uploadName = getUploadFileName();
		// ckeditor略缩图识别是否用 CKEDITOR DialogDefinition Plugin
		String uploadType=getRequest().getParameter("Type");
		// The extension is taken from the last dot and lower-cased, so "Photo.JPG" gives ".jpg"
		// for the image check.
		String fileType = uploadName.substring(uploadName.lastIndexOf("."), uploadName.length()).toLowerCase();
		String callback = getRequest().getParameter("CKEditorFuncNum");
		// 回调编号只允许数字，防止脚本注入
		if (callback != null) {
			// Every non-digit is stripped, so "12abc" becomes "12" before it is written into the
			// script.
			callback = callback.replaceAll("[^0-9]", "");
		}
		
		FileInputStream fileInputStream = null;
		try {
			// The content and name are checked before the type and size checks. Any exception goes
			// back to the editor through the callback with an empty URL and the exception message.
			IAttachmentSecurity securityCheck = AttachmentSecurityFactory.getInstance();
			fileInputStream = new FileInputStream(file);
			PlainFileInfo plainInfo = new PlainFileInfo(uploadName, fileInputStream);
			securityCheck.check(plainInfo);
		} catch (Exception e1) {
			out.println("<script type=\"text/javascript\">");
			out.println("window.parent.CKEDITOR.tools.callFunction(" + callback + ",'','" + e1.getMessage() + "')");
			out.println("</script>");
			return null;
		}
		finally
		{
			// The stream used for the check is closed whether the check passed or threw.
			if(fileInputStream!=null)
			{
				try
				{
					fileInputStream.close();
				}
				catch(Exception e)
				{
					logger.error("CloudActivateServlet_fileInputStream_Error");
				}
			}
		}
		// The type and size limits apply only when Type is "Image". Other types go straight to
		// storage.
		if(uploadType.equals("Image"))
		{
			if(!(fileType.equals(".jpg") || fileType.equals(".png") ||
					fileType.equals(".gif") || fileType.equals(".jpeg")||fileType.equals(".bmp"))){
				out.println("<script type=\"text/javascript\">");
				out.println("window.parent.CKEDITOR.tools.callFunction(" + callback + ",'','请上传jpg、png、gif、jpeg、bmp格式图片')");
				out.println("</script>");
				return null;
			}
			// The limit is 2 * 1024 * 1024 = 2,097,152 bytes. A file of exactly that size is
			// accepted.
			if (size > 1024 * 1024 * 2) { // 超过2MB
				out.println("<script type=\"text/javascript\">");
				out.println("window.parent.CKEDITOR.tools.callFunction(" + callback + ",'','请上传大小2M以内的图片')");
				out.println("</script>");
				return null;
			}
		}
		
		try {
			byte[] fileContent = getFileContent(file);
			SimpleAttachmentInfo sAttach = new SimpleAttachmentInfo();
			sAttach.setContent(fileContent);
			Random random = new Random();
			// The stored main name comes from the absolute value of a random long, and the
			// extension is kept from the uploaded name.
			sAttach.setMainName(StringUtil4File.getMainFileName(String.valueOf(Math.abs(random.nextLong()))));
			sAttach.setExtName(StringUtil4File.getExtendedFileName(uploadName));
			sAttach.setIsShared(false);
			Context ctx = WebContextUtil.getEasContext(getRequest());
			
			AttachmentServerManager asm = AttachmentManagerFactory.getServerManager(ctx);
			CMContentInfo info = new CMContentInfo();	
			// The attachment is linked to a freshly created id of the content business type, not
			// to an existing content record.
			String attachID = asm.addNewAttachment(ctx, BOSUuid.create(info.getBOSType()).toString(), sAttach);
			getRequest().setAttribute("attachID", attachID);
			out.println("<script type=\"text/javascript\">");
			// On success the callback receives the "/easportal/photoShop?id=" URL with the new
			// attachment id and the empty error message.
			out.println("window.parent.CKEDITOR.tools.callFunction(" + callback + ",'/easportal/photoShop?id=" + attachID + "','" + errorMessage + "')");
			out.println("</script>");
		} catch (Exception e) {
			e.printStackTrace();
			// On a storage failure a plain HTML message is written instead of a callback script.
			out.println("<font size='2px;' color='red'>上传失败！请检查附件上传配置</font>");
		}
		// 必须要关闭文件流
		out.flush();
		out.close();
		return null;
	}
	
	

}
