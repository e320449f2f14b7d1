/*
 * Takes a multipart upload and stores each uploaded file as an attachment of the business object
 * whose id arrives in the contentId form field. Items from commons-fileupload are walked in order,
 * and boID is set only when the contentId item is reached, so file parts that come before it are
 * processed with a null id. For each file part the bytes are buffered in memory, every attachment
 * already linked to boID is unlinked through AttachmentServerManager.deleteOneAssociation, and the
 * new file is added with addNewAttachment. GET and POST take the same path.
 */
package com.dornemex.portal.web.servlet;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.ctrl.common.util.StringUtil;
import com.dornemex.eas.base.attachment.common.AttachmentManagerFactory;
import com.dornemex.eas.base.attachment.common.AttachmentServerManager;
import com.dornemex.eas.base.attachment.common.SimpleAttachmentInfo;
import com.dornemex.eas.base.attachment.util.StringUtil4File;
import com.dornemex.eas.common.EASBizException;
import com.dornemex.eas.cp.common.web.util.WebContextUtil;
import com.dornemex.eas.util.app.DbUtil;
import com.dornemex.jdbc.rowset.IRowSet;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.disk.DiskFileItem;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;

/**
 * 上传文档管理附件的servlet，将内容记录在Attachment 表和 T_BAS_BoAttchAsso 表中
 * 
 * 
 */
public class UploadDMAttachmentServlet extends HttpServlet {
	// 请求Get
	public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		// This must be set before the body is read for it to apply to how the request is decoded.
		request.setCharacterEncoding("UTF-8");// 设置为UTF-8格式
		Context context = WebContextUtil.getEasContext(request);
		BufferedInputStream in = null;
		ByteArrayOutputStream out = null;
		try {
			DiskFileItemFactory fac = new DiskFileItemFactory();
			ServletFileUpload upload = new ServletFileUpload(fac);
			// Decodes part headers, and with them non-ASCII file names, as UTF-8.
			upload.setHeaderEncoding("UTF-8");
			// parseRequest consumes the whole body at once; DiskFileItemFactory keeps small items
			// in memory and writes larger ones to temporary files.
			List fileList = upload.parseRequest(request);
			Iterator it = fileList.iterator();
			// 获取文件服务管理
			AttachmentServerManager asm = AttachmentManagerFactory.getServerManager(context);
			String boID = null;
			while (it.hasNext()) {
				Object obit = it.next();
				if (obit instanceof DiskFileItem) {
					DiskFileItem item = (DiskFileItem) obit;
					// getName is null for plain form fields, so only file parts pass the check
					// below.
					String fileName = item.getName();
					String fieldName = item.getFieldName();
					if (fieldName.equals("contentId")) {
						boID = item.getString();
					}

					String attId = this.getCommonAttachmentId(request, boID);
					if (fileName != null && fileName.length() > 0) {
						in = new BufferedInputStream(item.getInputStream());
						out = new ByteArrayOutputStream(1024);
						byte[] temp = new byte[1024];
						int size = 0;
						// Copies the part in 1024-byte chunks until read returns -1, leaving the
						// full file content in out for setContent.
						while ((size = in.read(temp)) != -1) {
							out.write(temp, 0, size);
						}
						// 保证文档管理附件只有一个
						StringBuffer sql = new StringBuffer();
						sql.append(" select B.fboid as fid, A.fid as fattachmentid  ");
						sql.append("   ,A.fsize  ,A.fname_l2 as fattachmentName,A.fsimplename,A.ftype  ");
						sql.append(" from t_bas_Attachment A  ");
						sql.append(" join T_BAS_BoAttchAsso B on A.Fid=B.fattachmentid   ");
						sql.append(" where 1=1  ");
						sql.append("    and B.fboid=?");
						try {
							// Every attachment linked to boID is unlinked before the new one is
							// added; a failing query or delete is only printed, and the upload
							// still goes on.
							IRowSet dataSet = DbUtil.executeQuery(context, sql.toString(), new Object[] { boID });
							while (dataSet.next()) {
								attId = dataSet.getString("fattachmentid");
								if (attId != null) {
									asm.deleteOneAssociation(boID, attId);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						// 使用文档管理附件信息进行新增
						SimpleAttachmentInfo sai = new SimpleAttachmentInfo();
						sai.setMainName(StringUtil4File.getMainFileName(fileName));
						sai.setIsShared(false);
						sai.setContent(out.toByteArray());
						sai.setExtName(StringUtil4File.getExtendedFileName(fileName));
						asm.addNewAttachment(context, boID, sai);
					}

				}
			}
		} catch (FileUploadException ex) {
			ex.printStackTrace();
			throw new ServletException("upload failed", ex);
		} catch (EASBizException e) {
			e.printStackTrace();
			throw new ServletException("upload failed", e);
		} catch (BOSException e) {
			e.printStackTrace();
			throw new ServletException("upload failed", e);
		} finally {
			if (in != null) {
				in.close();
			}
			if (out != null) {
				out.close();
			}
		}
	}

	/**
	 * 获取设置标准化附件的id
	 * 
	 * @param request
	 * @param docId
	 * @return
	 */
	private String getCommonAttachmentId(HttpServletRequest request, String docId) {
		// Returns the fattachmentid of the last row found for docId among attachments whose
		// fsimplename is not b, or null when docId is empty, nothing matches, or the query fails.
		String attId = null;
		if (!StringUtil.isEmptyString(docId)) {

			Context context = WebContextUtil.getEasContext(request);
			StringBuffer sql = new StringBuffer();
			sql.append(" select B.fboid as fid, A.fid as fattachmentid  ");
			sql.append("   ,A.fsize  ,A.fname_l2 as fattachmentName,A.fsimplename,A.ftype  ");
			sql.append(" from t_bas_Attachment A  ");
			sql.append(" join T_BAS_BoAttchAsso B on A.Fid=B.fattachmentid   ");
			sql.append(" where 1=1  ");
			sql.append(" and fsimplename !='b'");
			sql.append("    and B.fboid=?");
			try {
				IRowSet dataSet = DbUtil.executeQuery(context, sql.toString(), new Object[] { docId });
				while (dataSet.next()) {
					attId = dataSet.getString("fattachmentid");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return attId;

	}

	// 请求Post
	public void doPost(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
		// Delegating here sends the usual multipart POST through the same handling.
		doGet(req, resp);
	}
}
