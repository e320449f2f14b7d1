/*
 * Serves four web requests about attachments: listing those linked to a business object, deleting
 * one, streaming one as a download, and storing a file uploaded from the rich-text editor. The
 * list and download handlers read t_bas_Attachment directly through DbUtil, with the id bound as a
 * query parameter, and leave out rows whose fsimplename is 'b'. Deletion goes through
 * DocumentOperater, and the upload goes through AttachmentServerManager. Each handler first gets
 * the EAS Context from the current request. List and delete answer through writeAjaxData, download
 * writes raw bytes, and upload writes an HTML script.
 */
package com.dornemex.portal.plt.mrm.module.query.action;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.ctrl.common.util.StringUtil;
import com.dornemex.bos.util.BOSUuid;
import com.dornemex.eas.base.attachment.common.AttachmentManagerFactory;
import com.dornemex.eas.base.attachment.common.AttachmentServerManager;
import com.dornemex.eas.base.attachment.common.SimpleAttachmentInfo;
import com.dornemex.eas.base.attachment.util.StringUtil4File;
import com.dornemex.eas.cp.common.web.util.WebContextUtil;
import com.dornemex.eas.cp.eip.cm.CMContentInfo;
import com.dornemex.eas.cp.eip.de.web.DocumentAttechment;
import com.dornemex.eas.cp.eip.de.web.DocumentOperater;
import com.dornemex.eas.util.app.DbUtil;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.portal.biz.common.action.BaseFileUploadAction;
import com.dornemex.portal.plt.mrm.module.query.dto.AttachmentDTO;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;

/**
 * 公用的附件模块<br>
 * 此模块的附件id仅支持 t_bas_BoAttchAsso表的fboid
 * 
 */
public class MrmAttachmentAction extends BaseFileUploadAction{

	
	/**
	 * 获取公用的附件列表<br>
	 * 此模块的附件id仅支持 t_bas_BoAttchAsso表的fboid
	 */
	public void getCommonAttachmentlist() {
		// 业务对象内码
		String docId = this.getRequest().getParameter("docId");

		// An empty or missing docId skips the query and answers failure, with no error object and
		// no data.
		if (!StringUtil.isEmptyString(docId)) {
			Context context = WebContextUtil.getEasContext(this.getRequest());
			List list = new ArrayList();
			StringBuffer sql = new StringBuffer();

			// The join through T_BAS_BoAttchAsso finds the attachments linked to the business
			// object id fboid. Each matching row becomes one AttachmentDTO, with docId copied from
			// the request.
			sql.append(" select B.fboid as fid, A.fid as fattachmentid  ");
			sql.append(" ,A.fsize  ,A.fname_l2 as fattachmentName,A.fsimplename,A.ftype  ");
			sql.append(" from t_bas_Attachment A  ");
			sql.append(" join T_BAS_BoAttchAsso B on A.Fid=B.fattachmentid   ");
			sql.append(" where 1=1  ");
			sql.append(" and fsimplename !='b'");
			sql.append(" and B.fboid=?");
			try {
				IRowSet dataSet = DbUtil.executeQuery(context, sql.toString(), new Object[] { docId });

				while (dataSet.next()) {
					AttachmentDTO se =new AttachmentDTO();
					se.setDocId(docId);
					se.setId(dataSet.getString("fattachmentid"));
					se.setSimplename(dataSet.getString("fsimplename"));
					se.setAttachmentName(dataSet.getString("fattachmentName"));
					se.setType(dataSet.getString("ftype"));
					se.setFileSize(dataSet.getString("fsize"));
					list.add(se);
				}
				// An object with no attachments still answers success, with an empty list.
				this.writeAjaxData(true, null, list);

			} catch (Exception e) {
				e.printStackTrace();
				// Any query or mapping failure is logged and turned into an error answer through
				// handleErr, and any rows already read are dropped.
				this.writeAjaxData(false, this.handleErr(e), null);
			}

		} else {
			this.writeAjaxData(false, null, null);
		}
	}
	
	/**
	 * 删除附件
	 * @throws BOSException
	 */
	public void deleteCommonAttachment() throws BOSException {
		Context context = WebContextUtil.getEasContext(this.getRequest());
		// 附件内码
		String attechId = this.getRequest().getParameter("docId");
		String boId = this.getRequest().getParameter("boId");

		if (!StringUtil.isEmptyString(attechId)) {
			DocumentOperater docOp = new DocumentOperater();
			docOp.setContext(context);
			DocumentAttechment ad = new DocumentAttechment();
			ad.setUuid(boId);
			ad.setAttechId(attechId);
			// The boolean from deleteAttechment becomes the success flag. A BOSException thrown by
			// it is not caught here and passes to the caller.
			boolean result = docOp.deleteAttechment(ad);
			if (result) {
				this.writeAjaxData(true, null, null);
			} else {
				this.writeAjaxData(false, null, null);
			}

		} else {
			this.writeAjaxData(false, null, null);
		}
	}
	
	/**
	 * 下载附件
	 */
	public void downCommonAttachment(){
		Context context = WebContextUtil.getEasContext(this.getRequest());
		// 附件内码
		String attachmentId = this.getRequest().getParameter("attachmentId");
		
		AttachmentDTO se =new AttachmentDTO();
		ServletOutputStream outStream = null;  
		try {
			AttachmentServerManager acm = AttachmentManagerFactory.getServerManager(context);
			// The bytes are fetched before the metadata query but are set on the DTO only inside
			// the row loop. If no row matches, data stays null and no body is written.
			byte[] bytes = acm.download(attachmentId);
			
			StringBuffer sql = new StringBuffer();

			sql.append(" select  A.fid  ,A.fsize  ");
			sql.append(" ,A.fname_l2 as fattachmentName,A.fsimplename,A.ftype  ");
			sql.append(" from t_bas_Attachment A  ");
			sql.append(" where 1=1  ");
			sql.append(" and A.fsimplename !='b'");
			sql.append(" and A.fid=?");
				
			
				IRowSet dataSet = DbUtil.executeQuery(context, sql.toString(), new Object[] { attachmentId });
				
				// If several rows matched, the values from the last row would be the ones kept.
				while (dataSet.next()) {
					se.setId(dataSet.getString("FID"));
					se.setSimplename(dataSet.getString("fsimplename"));
					se.setAttachmentName(dataSet.getString("fattachmentName"));
					se.setType(dataSet.getString("ftype"));
					se.setFileSize(dataSet.getString("fsize"));
					se.setFile(bytes);
				}
		
	   
		// The file name is the attachment name, a dot, then fsimplename; for example "report" and
		// "pdf" give "report.pdf". It is encoded before it goes into Content-Disposition.
		String fileName = se.getAttachmentName()+"."+se.getSimplename();
		fileName = com.dornemex.eas.cp.common.StringUtil.encoder(fileName);
		HttpServletResponse response = this.getResponse();
		response.setContentType("application/x-download ;charset=UTF-8");
		// These headers, together with an Expires of 0, ask browsers and proxies not to cache the
		// file.
		response.setHeader("Pragma", "No-cache");
		response.setHeader("Cache-Control", "no-cache");
		response.setDateHeader("Expires", 0);
		response.setHeader("Content-Disposition", "attachment; filename="+ fileName);
		outStream = response.getOutputStream();
		byte[] data = se.getFile();
		if(null != data && null != fileName && "".equals(fileName)){
					
		}
		if(null != data){
			outStream.write(se.getFile());
		}
			
		} catch (Exception e) {
			// Errors are only logged. Headers may already be set by then, so the client can
			// receive an empty download.
			e.printStackTrace();
		}finally{
			// The finally block closes the output stream on both the success and the failure path.
			if(null != outStream){
				try {
					outStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
	}
	
	/**
	 * CKEDITOR 自定义上传附件
	 */
	public String fckUploadFile() throws IOException {

		String errorMessage = "";

		// The answer is HTML holding a script that calls back into the parent editor frame, so the
		// content type is text/html.
		this.getResponse().setContentType("text/html; charset=UTF-8");  

		this.getResponse().setHeader("Cache-Control", "no-cache");

		PrintWriter out = this.getResponse().getWriter();

		File file = this.getUpload();  

		long size = file.length();

		String uploadName = this.getUploadFileName();

		String uploadType = this.getRequest().getParameter("Type");

		// fileType is the extension including its dot, lower-cased; for example "Photo.JPG" gives
		// ".jpg". The image checks below use it.
		String fileType = uploadName.substring(uploadName.lastIndexOf("."), uploadName.length()).toLowerCase();

		String callback = this.getRequest().getParameter("CKEditorFuncNum");
		// 回调编号会写入脚本，只保留数字
		if (callback != null) {
			callback = callback.replaceAll("[^0-9]", "");
		}

		/**
		 * 图片判断
		 */
		if ("Image".equals(uploadType)) {
			// Extension and size checks run only when Type is "Image"; other uploads go straight
			// to storage. A rejected upload returns after writing a callback with an empty URL and
			// a message.
			if (!fileType.equals(".jpg") && !fileType.equals(".png")  && !fileType.equals(".gif")
					&& !fileType.equals(".jpeg")  && !fileType.equals(".bmp")) {
				out.println("<script type=\"text/javascript\">");
				out.println("window.parent.CKEDITOR.tools.callFunction(" + callback + ",'','请上传jpg、png、gif、jpge、bmp格式图片')");
				out.println("</script>");
				return null;
			}
			/** 图片大小不超过2M */
			if (size > 1024 * 1024 * 2) {
				// The limit is 1024*1024*2 = 2,097,152 bytes: a file of exactly that size passes,
				// and a file of 2,097,153 bytes is rejected.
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
			// The stored main name comes from a random long, not from the upload's name. Only the
			// extension is taken from uploadName.
			sAttach.setMainName(StringUtil4File.getMainFileName(String.valueOf(Math.abs(random.nextLong()))));          
			sAttach.setExtName(StringUtil4File.getExtendedFileName(uploadName)); 
			sAttach.setIsShared(false);
			Context ctx = WebContextUtil.getEasContext(this.getRequest());

			// 调用服务端方法，将附件存入服务端，返回附件ID
			AttachmentServerManager asm = AttachmentManagerFactory.getServerManager(ctx);
			CMContentInfo info = new CMContentInfo();
			// A new BOSUuid of the CMContentInfo BOS type is passed as the owner id, so every
			// upload gets a fresh owner. addNewAttachment returns the new attachment id.
			String attachID = asm.addNewAttachment(ctx, BOSUuid.create(info.getBOSType()).toString(), sAttach);

			this.getRequest().setAttribute("attachID", attachID);
			
			//调用成功后，返回上传成功文件对应的URL地址，以供fck空间进行访问显示上传成功文件
			out.println("<script type=\"text/javascript\">");  
			// On success the callback receives the photoShop URL with the new id, plus
			// errorMessage, which is still empty.
			out.println("window.parent.CKEDITOR.tools.callFunction(" + callback + ",'/easportal/photoShop?id=" + attachID + "','" + errorMessage + "')");
			out.println("</script>");  
		} catch (Exception e) {
			e.printStackTrace();
			// On failure only a plain HTML message is written; the editor callback is not called.
			out.println("<font size='2px;' color='red'>上传失败！请检查附件上传配置</font>");
		}
			
		out.flush();
		out.close();
		// Every path returns null, because the answer has already been written to the response.
		return null;
	}

}
