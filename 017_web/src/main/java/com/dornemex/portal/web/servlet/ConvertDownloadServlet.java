/*
 * Streams an attachment's bytes to the client, treating GET and POST alike. The attId and dc
 * parameters are required, and lc falls back to a default; dc and lc select a data-center context.
 * Within that context the attachment record is looked up first by primary key and then by
 * attachFID. When the record holds no content, the bytes are downloaded separately. Failures are
 * not thrown to the container: each one sets a bilingual error text, which is written in place of
 * the file bytes, or after any bytes already sent, before the stream is flushed and closed in the
 * finally block.
 */
package com.dornemex.portal.web.servlet;

import com.dornemex.bos.Context;
import com.dornemex.bos.dao.ormapping.ObjectUuidPK;
import com.dornemex.bos.util.BOSUuid;
import com.dornemex.eas.base.attachment.AttachmentFactory;
import com.dornemex.eas.base.attachment.AttachmentInfo;
import com.dornemex.eas.base.attachment.AttachmentManagerFacadeFactory;
import com.dornemex.eas.base.attachment.util.AttachmentUtils;
import com.dornemex.eas.cp.eip.sso.util.CloudParamUtil;
import com.dornemex.util.StringUtils;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConvertDownloadServlet extends HttpServlet{
	private static final long serialVersionUID = 1L;
	private static final Logger logger = LoggerFactory.getLogger(ConvertDownloadServlet.class);
	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		
		// GET is routed to doPost, so the same query parameters work for both methods.
		doPost(request, response);
	}
	
	protected void doPost(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		String attachId = request.getParameter("attId");
		String dataCenter = request.getParameter("dc");
		String locale = request.getParameter("lc");
		
		logger.error("=======downservlet attachId:" + attachId + " dataCenter:" + dataCenter+" locale:"+locale);
		
		String errorInfo="";
		// Without an id or a data center no context can be built, so the error text is written
		// straight to the body and the method returns early.
		if (StringUtils.isEmpty(attachId)||StringUtils.isEmpty(dataCenter)) {
			ServletOutputStream output=null;
			output=response.getOutputStream();
			logger.error("view attachment argument is null attachId:" + attachId + " datacenter is :" + dataCenter);
			errorInfo="下载附件失败/download attachment fail";
			output.write(errorInfo.getBytes());
			try{
				output.flush();
				output.close();
			}catch(Exception e){
				logger.error("download attachment close output error:",e);
			}
			return;
		}
		if(StringUtils.isEmpty(locale)){
			// Fallback locale code used when lc is missing or empty.
			locale="l2";
		}
		// The context built from the data center and locale scopes every attachment call below.
		Context ctx = CloudParamUtil.getContext(dataCenter, locale,null);
		logger.error("=======downservlet ctx:" + ctx.getAIS() + " username:" + ctx.getUserName());
		
		attachId = AttachmentUtils.init().checkID(attachId);
		AttachmentInfo info = null;
		try {
			// Parsing the id first means a value that BOSUuid.read rejects throws into the catch,
			// skipping both lookups and leaving info null.
			BOSUuid.read(attachId);
			info= AttachmentFactory.getLocalInstance(ctx).getAttachmentInfo(new ObjectUuidPK(attachId));
			if(info == null){
				// Fallback lookup on the attachFID column when the key lookup returns null; single
				// quotes in the id are doubled so it stays inside the quoted literal.
				info = AttachmentFactory.getLocalInstance(ctx).getAttachmentInfo("where attachFID = '"+attachId.replace("'", "''")+"'");
			}
		} catch (Exception e) {
			logger.error("getRemote attachment info throws exception; id is :" + attachId,e);
			errorInfo="下载附件失败/download attachment fail";
		}
		String nameStr = "";
		if(info != null){
			// The name and the simple name are joined with a dot; the result is used only in the
			// log message below.
			nameStr = info.getName()+"."+info.getSimpleName();
			if(info.getFile() == null){
				try {
					// The record can arrive without its content, so the bytes are fetched by the
					// record's id and stored back on it before writing.
					byte[] files = AttachmentManagerFacadeFactory.getLocalInstance(ctx).downLoad(info.getId().toString());
					info.setFile(files);
				} catch (Exception e) {
					logger.error("AttachmentManagerFacade getRemote attachment info throws exception; id is :" + attachId,e);
					errorInfo="下载附件失败/download attachment fail";
				}
			}
		}
		
		ServletOutputStream output=null;
		try {
			output=response.getOutputStream();
			if (info != null && info.getFile()==null) {
				logger.error("attachment'file is null :" + nameStr + " id is :" + attachId);
				errorInfo="下载附件失败/download attachment fail";
			}else{
				// This branch also runs when info is null; getFile then throws, and the catch
				// records the error text instead.
				output.write(info.getFile());
			}
		} catch (Exception e) {
			logger.error("download attachment end error: id is :" + attachId,e);
			errorInfo="下载附件失败/download attachment fail";
		}finally{
			try {
				// An empty errorInfo means no step failed; otherwise the message is appended to
				// whatever was already written, encoded in the platform default charset.
				if(!"".equals(errorInfo)){
					output.write(errorInfo.getBytes());
				}
				output.flush();
				output.close();
			} catch (Exception e) {
				logger.error("download attachment close output error:",e);
			}
		}
	}

}
