/*
 * Receives document content posted from an in-browser editor, stores it, and starts conversion of
 * the stored document to a Flash (.swf) preview. With isConverFile=true it only converts an
 * existing attachment, and only if its resource path is not yet on disk. Otherwise it parses a
 * multipart upload and takes the first file. That file is saved to an FTP server, to the DB as
 * MHT, or to the DB as a regular attachment. For a regular attachment, older attachment links are
 * dropped first; then LoadFile reads the stored bytes back into the request attribute "mFileBody",
 * and generateSWF hands them to ConvertUtil. The reply body is "1" or "0". init must run first,
 * because the upload parser and getTmpPath both read the saved ServletConfig.
 */
package com.dornemex.portal.plt.document.content.servlet;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.dao.ormapping.ObjectUuidPK;
import com.dornemex.bos.metadata.entity.EntityViewInfo;
import com.dornemex.bos.metadata.entity.FilterInfo;
import com.dornemex.bos.metadata.entity.FilterItemInfo;
import com.dornemex.bos.metadata.query.util.CompareType;
import com.dornemex.bos.util.BOSUuid;
import com.dornemex.eas.base.attachment.AttachmentFactory;
import com.dornemex.eas.base.attachment.AttachmentInfo;
import com.dornemex.eas.base.attachment.AttachmentManagerFacadeFactory;
import com.dornemex.eas.base.attachment.BoAttchAssoCollection;
import com.dornemex.eas.base.attachment.BoAttchAssoFactory;
import com.dornemex.eas.base.attachment.BoAttchAssoInfo;
import com.dornemex.eas.base.attachment.IBoAttchAsso;
import com.dornemex.eas.base.attachment.common.AttachmentManagerFactory;
import com.dornemex.eas.base.attachment.common.AttachmentServerManager;
import com.dornemex.eas.common.EASBizException;
import com.dornemex.eas.cp.base.common.fme.ConvertUtil;
import com.dornemex.eas.cp.common.web.util.WebContextUtil;
import com.dornemex.eas.cp.dm.web.SmartFile;
import com.dornemex.eas.cp.dm.web.SmartUpload;
import com.dornemex.eas.framework.CoreBaseInfo;
import com.dornemex.eas.util.app.DbUtil;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.util.StringUtils;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class DocumentContentServlet extends HttpServlet {

	/**
	 * Set by init and read by SmartUpload.initialize and getTmpPath, so doPost depends on the
	 * container having called init.
	 */
	private ServletConfig config;
	protected CoreBaseInfo model;

	/**
	 * Destruction of the servlet. <br>
	 */
	public void destroy() {
	}

	/**
	 * The doPost method of the servlet. <br>
	 *
	 * This method is called when a form has its tag value method equals to post.
	 * 
	 * @param request the request send by the client to the server
	 * @param response the response send by the server to the client
	 * @throws ServletException if an error occurred
	 * @throws IOException if an error occurred
	 */
	public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException{
		String isConverFile = request.getParameter("isConverFile");
		// An absent fid becomes "" rather than null, so the later string checks and the LoadFile
		// lookup run without a null check.
		String fid = StringUtils.isEmpty(request.getParameter("fid")) ? "" : URLDecoder.decode(request.getParameter("fid"), "UTF-8");
		Context ctx = WebContextUtil.getEasContext(request);
		String contentType = request.getParameter("contentType");
		// The conversion-only branch returns without writing any response body.
		if("true".equals(isConverFile)) {
			String path_url = request.getParameter("path_url");
			String easHome = System.getProperty("EAS_HOME");
			String path = easHome + "/server/deploy/portal.ear/plt_cp.war/resource/" + path_url;
			// The default "2" maps to the "doc" extension in getTypeName.
			contentType = StringUtils.isEmpty(contentType) ? "2" : contentType;
			File dir = new File(path);
			// The existence of the resource path acts as the "already converted" marker, so an
			// existing path skips conversion entirely. LoadFile must run before generateSWF
			// because it is what puts "mFileBody" on the request.
			if(!dir.exists()){
				LoadFile(request);
				generateSWF(request, contentType, (byte[]) request.getAttribute("mFileBody"), fid);
			}
			return;
		}
		
		SmartUpload mySmartUpload = new SmartUpload();
		mySmartUpload.initialize(this.config, request, response);
		try {
			mySmartUpload.upload();
			SmartFile myFile = null;
			String mht = request.getParameter("mht");
			String ntkoSaveMethod = request.getParameter("ntkoSaveMethod");
			String isFtp = request.getParameter("isFtp");
			boolean mhtFlag = false;
			boolean saveFlag = false;
			// Only the first uploaded file is processed; any others are ignored.
			if(mySmartUpload.getFiles().getCount() > 0) { // 获取Request中的文件数据
				myFile = mySmartUpload.getFiles().getFile(0);
				if("true".equals(isFtp)){//保存在ftp服务器的处理
					String businessID = fid;
					String documentId = URLDecoder.decode(request.getParameter("documentId"), "UTF-8");
					// The editor's "save as other format" call is routed to the four-argument
					// overload; every other value uses the plain one.
					if(ntkoSaveMethod != null && ntkoSaveMethod.equals("SaveAsOtherFormatToURL")){
						//ntko的另存为操作
						saveFlag = myFile.save2FtpServer(ctx, businessID, documentId, ntkoSaveMethod);
					}else{
						saveFlag = myFile.save2FtpServer(ctx, businessID, documentId);
					}
				}else{//保存在db的处理
					String pathName = myFile.getFilePathName();
					// A non-empty fid replaces the uploaded file's own path name as the storage
					// key.
					if(fid!=null&&!"".equals(fid)){
						pathName = fid;
					}
					// Restores plus signs that arrive still encoded as "%2B" in the key.
					pathName = pathName.replaceAll("%2B", "+");
					if(mht != null && "1".equals(mht)) {
						// MHT content is stored under a prefixed key, e.g. fid "abc" becomes
						// "mhtabc", so it does not share the plain document's key.
						pathName = "mht" + pathName;
						mhtFlag = true;
					}
					// The file must be present and posted in the "EDITFILE" field (any case);
					// otherwise saveFlag stays false and "0" is written.
					if(!myFile.isMissing() && myFile.getFieldName().equalsIgnoreCase("EDITFILE")) { // 判断该文件数据是否为空
						if(mhtFlag) {
							saveFlag = myFile.saveMhtTODB(ctx, pathName);
							// A copy always goes to the same temp file name, so each MHT save
							// overwrites the previous copy.
							myFile.saveAs(getTmpPath(), 2);
						} else {
							AttachmentServerManager asm = AttachmentManagerFactory.getServerManager(ctx);
							// Finds every attachment linked to this business object id and removes
							// each link before the new content is saved.
							StringBuffer sql = new StringBuffer();
							String attId = null;
							sql.append(" select B.fboid as fid, A.fid as fattachmentid  ");
							sql.append("   ,A.fsize  ,A.fname_l2 as fattachmentName,A.fsimplename,A.ftype  ");
							sql.append(" from t_bas_Attachment A  ");
							sql.append(" join T_BAS_BoAttchAsso B on A.Fid=B.fattachmentid   ");
							sql.append(" where 1=1  ");
							sql.append("    and B.fboid=?");
							try {
								IRowSet dataSet = null;
								dataSet = DbUtil.executeQuery(ctx, sql.toString(), new Object[]{pathName});
								while (dataSet.next()) {
									attId = dataSet.getString("fattachmentid");
									if(attId != null) {
										asm.deleteOneAssociation(pathName, attId);
									}
								}
							} catch (Exception e) {
								// A failure while unlinking is only printed, and the save below
								// still runs.
								e.printStackTrace();
							}
							saveFlag = myFile.saveTODB(ctx, pathName, contentType); // 保存该文件数据
							// LoadFile looks the attachment up by the fid parameter, not by
							// pathName, to get the bytes just stored.
							LoadFile(request);
							generateSWF(request, contentType, (byte[]) request.getAttribute("mFileBody"), fid);
						}
					}
				}
			}	
			PrintWriter out = response.getWriter();
			// Any exception inside the outer try is only printed, so in that case no "1" or "0"
			// may reach the client.
			if(saveFlag) {
				out.write("1");
			} else
				out.write("0");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds a file-name-safe id from the document id. The id is URL-encoded, "%" is dropped, "+"
	 * becomes "2B" and "=" becomes "3D". For example, "a b=" encodes to "a+b%3D", then becomes
	 * "a+b3D", then "a2Bb3D".
	 */
	private void generateSWF(HttpServletRequest request, String type, byte[] fileInfo, String docId){
		String flashFileId = docId;
		try {
			flashFileId = URLEncoder.encode(flashFileId, "UTF-8");
			flashFileId = flashFileId.replaceAll("%", "");
			flashFileId = flashFileId.replaceAll("\\+", "2B");
			flashFileId = flashFileId.replaceAll("=", "3D");
		} catch (Throwable e){
			e.printStackTrace();
			flashFileId = flashFileId.replaceAll("\\+", "2B");
			flashFileId = flashFileId.replaceAll("=", "3D");
		}
		String toFileName = flashFileId + ".swf";
		//利用EAS_HOME来取得应用服务器根路径
		String easHome = System.getProperty("EAS_HOME");
		Date createTime = new Date();
		// An optional "dm_createTime" (yyyy-MM-dd) selects the dated folder via
		// ConvertUtil.createPath; a missing or unparseable value falls back to the current date.
		String createTimeStr = request.getParameter("dm_createTime");
		if(!StringUtils.isEmpty(createTimeStr)) {
			try {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				createTime = sdf.parse(createTimeStr);
			} catch (Exception e) {
				createTime = new Date();
			}
		}
		String dataPath = ConvertUtil.createPath(createTime);
		String path = easHome + "/server/deploy/portal.ear/plt_cp.war/resource/" + dataPath;
		File dir = new File(path);
		if(!dir.exists()){
			dir.mkdirs();
		}
		// The folder path and file name are joined directly, with no separator added here.
		String toFile = path + toFileName;
		try {
			String callBackUrl = ConvertUtil.getBaseRootUrl(request) + "/plt_cp/common/fileToSwfPublic.action";   //回调url
			System.out.println("callBackUrl:" + callBackUrl);
			// The dummy source name only carries the extension that tells the converter the input
			// format; an unknown type yields "test." with no extension. The converter reports back
			// to the public fileToSwf action at the callback URL.
			ConvertUtil.convert("test." + getTypeName(type), fileInfo, toFile, flashFileId, callBackUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Maps the client's numeric content type to a file extension: "2" doc, "3" xls, "4" pdf, and
	 * "" for anything else.
	 */
	private String getTypeName(String type){
		if("2".equals(type)) {
			return "doc";
		} else if("3".equals(type)) {
			return "xls";
		} else if("4".equals(type)) {
			return "pdf";
		} else {
			return "";
		}
	}
	

	/**
	 * Initialization of the servlet. <br>
	 *
	 * @throws ServletException if an error occurs
	 */
	public void init(ServletConfig config) throws ServletException {
		this.config = config;
	}
	
	/**
	 * Normalises the webapp root to forward slashes and trims a trailing slash before appending.
	 * For example, "C:\app\" becomes "C:/app/tmp/temp.mht".
	 */
	private String getTmpPath() {
		String prefix = config.getServletContext().getRealPath("/");
		prefix = StringUtils.replace(prefix, "\\", "/");
        if (prefix.endsWith("/")) {
            prefix = prefix.substring(0, prefix.length() - 1);
        }
		prefix = prefix + "/tmp/temp.mht";
		return prefix;
	}
	
	/**
	 * Loads the first attachment linked to business object fid and stores its bytes in the request
	 * attribute "mFileBody". If no link exists, the attribute is left unset. It returns false when
	 * a lookup fails; the callers here ignore the result.
	 */
	private boolean LoadFile(HttpServletRequest request) {
		boolean flag = true;
		try {
			String docId=StringUtils.isEmpty(request.getParameter("fid")) ? "" : URLDecoder.decode(request.getParameter("fid"), "UTF-8");
			// URL-decoding turns a raw "+" into a space, so spaces are turned back into "+" to
			// match the stored id.
			docId=docId.replaceAll(" ", "+");
			Context ctx = WebContextUtil.getEasContext(request);
			IBoAttchAsso boAtt = null;
			BoAttchAssoInfo info = null;
			BoAttchAssoCollection cols = null;
			EntityViewInfo ev = new EntityViewInfo();
			FilterInfo filter = new FilterInfo();
			filter.getFilterItems().add(new FilterItemInfo("boID", docId,CompareType.EQUALS));  
			// The mask "#0" makes the single filter item the whole condition.
			filter.setMaskString(" #0 ");
			ev.setFilter(filter);
			AttachmentInfo attachInfo = null;
			try {
				boAtt = BoAttchAssoFactory.getLocalInstance(ctx);
				cols = boAtt.getBoAttchAssoCollection(ev);
				if(cols != null && cols.size() > 0) {
					info = cols.get(0);
				}
				if(info != null) {
					BOSUuid attachID=info.getAttachment().getId();
					attachInfo =(AttachmentInfo)(Object)AttachmentFactory.getLocalInstance(ctx).getValue(new ObjectUuidPK(attachID));
					// When the attachment entity carries no inline content, the bytes are
					// downloaded by attachment id and set on it, so "mFileBody" gets real data.
					if(attachInfo.getFile() == null) {
						byte[] files = AttachmentManagerFacadeFactory.getLocalInstance(ctx).downLoad(attachID.toString());
						attachInfo.setFile(files);
					}
				}
			} catch (BOSException e) {
				flag = false;
				System.out.println("attachID:" + info.getAttachment().getId().toString());
				System.out.println("BOSException:" + e.getMessage());
			} catch (EASBizException e) {
				flag = false;
				System.out.println("attachID:" + info.getAttachment().getId().toString());
				System.out.println("EASBizException:" + e.getMessage());
			}
			if(attachInfo != null) {
				request.setAttribute("mFileBody", attachInfo.getFile());
			}
		} catch (Exception e) {
			flag = false;
			System.out.println(e.getMessage());
		}
		return flag;
	}

}
