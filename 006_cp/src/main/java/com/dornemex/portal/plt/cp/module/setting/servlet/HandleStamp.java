/*
 * Stores and serves seal image files kept in the T_STA_SealFile table. doGet hands every request
 * to doPost, which looks at the "type" parameter to choose a path. With a type, readSealPicture
 * finds the row named by the fileID parameter and streams its blob to the response. Without one,
 * the multipart body is parsed and each SIGNSFILE part is written as binary into the row keyed by
 * the id parameter: saveType saveSeal first removes any row with that id through
 * deleteSealExchange and then inserts, while editPW updates. Each database step gets its own
 * connection from the request's context and releases it in a finally block.
 */
package com.dornemex.portal.plt.cp.module.setting.servlet;

import com.dornemex.bos.Context;
import com.dornemex.bos.framework.ejb.EJBFactory;
import com.dornemex.eas.cp.common.web.util.WebContextUtil;
import com.dornemex.eas.framework.CoreBaseInfo;
import com.dornemex.eas.util.app.DbUtil;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.util.db.SQLUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileItemFactory;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;
import org.apache.log4j.Logger;

/**
 * Class_Dec:用于电子签章的相关信息存取操作：存储印章文件、根据编码取出印章文件
 */
public class HandleStamp extends HttpServlet {
	
	
	private ServletConfig config;
	protected CoreBaseInfo model;

	/**
	 * The logger is keyed on the runtime class, so a subclass logs under its own name.
	 */
	protected Logger logger = Logger.getLogger(this.getClass());
	public void init(ServletConfig config) throws ServletException {
		this.config=config;
	}

	protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
		doPost(req,resp);
	}


	@SuppressWarnings({ "unchecked", "resource" })
	public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		String type=request.getParameter("type");
		Context ctx = WebContextUtil.getEasContext(request);
		// The literal text "null" counts as no type, so type=null in a query string still leads to
		// the upload path.
		if(type != null && !"null".equals(type)){//读取印章图片
			logger.info("----goto readSealPicture----");
			readSealPicture(ctx, request, response);
		}else{ //上传\编辑印章图片
			// A missing id becomes the empty string, and surrounding whitespace is trimmed, so the
			// statements bind "" rather than SQL NULL.
			String id=request.getParameter("id")==null?"":request.getParameter("id").toString().trim();
			String saveType=request.getParameter("saveType");
			FileItemFactory factory =new  DiskFileItemFactory();
			ServletFileUpload fu=new ServletFileUpload(factory);
			// A request that is not multipart skips this block and gets an empty response.
			boolean isMultipartContent= ServletFileUpload.isMultipartContent(request);
			if(isMultipartContent){
				try {
					List<FileItem> fileItems = fu.parseRequest(request);
					String fieldName="";
					Iterator<FileItem> i = fileItems.iterator();
					while(i.hasNext()){
						FileItem fi=i.next();
						fieldName=fi.getFieldName();
						// Only the part named SIGNSFILE is stored; every other part, form fields
						// included, is logged and skipped.
						if("SIGNSFILE".equals(fieldName)){
							logger.info("----fi.getFieldName():"+fi.getFieldName());
							String sql = null;
							// Deleting before inserting means a repeated upload with the same id
							// replaces the row instead of adding a second one.
							if("saveSeal".equals(saveType)){ //上传印章
								sql = "Insert into T_STA_SealFile(FEntity,FID) values(?,?)";
								deleteSealExchange(ctx,id);
							}else if("editPW".equals(saveType)){//编辑印章
								sql = "update T_STA_SealFile set FEntity=? where FID=?";
							}
							InputStream is = fi.getInputStream();
							
							logger.info("----execute sql:"+sql);
							logger.info("----execute sql id:"+id);
							logger.info("----fi.getInputStream().available():"+is.available());
							Connection conn = null;
							PreparedStatement ps = null;
							try {
								conn = EJBFactory.getConnection(ctx);
								ps = conn.prepareStatement(sql);
								// The length given is the stream's available() count, the same
								// figure that is logged just above.
								ps.setBinaryStream(1, is, is.available());
								// The id fills the second placeholder, which is FID in both the
								// insert and the update.
								ps.setString(2, id);
								ps.execute();
							} catch (Exception e) {
								logger.error("----execute Exception e:"+e.getMessage());
								e.printStackTrace();
								// Rethrowing stops the loop, so parts after a failed write are not
								// processed, and the container reports the error.
								throw new ServletException(e.getMessage(), e);
							}finally{
								if(ps!=null)
									try {
										ps.close();
									} catch (SQLException e) {
									}
								// The upload stream is closed only after the statement has run and
								// the connection has been released, so it stays readable during
								// execute.
								SQLUtils.cleanup(conn);
								if(is!=null){
									is.close();
								}
							}
						}else{
							logger.info("*****fi.getFieldName() is not equals SIGNSIFLE------");
							System.out.println("*****************************fi.getFieldName() is not equals SIGNSIFLE-------------------------");
						}
					}
				} catch (FileUploadException e) {
					logger.error("----FileUploadException e:"+e.getMessage());
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * 上传印章前，先删除同ID的已有印章记录
	 * @param ctx
	 * @param FID
	 */
	private void deleteSealExchange(Context ctx,String FID){
		String sql = "delete T_STA_SealFile where fid = ? ";
		PreparedStatement ps = null;
		Connection conn = null;
		logger.info("----delete sql:"+sql);
		logger.info("----delete FID:"+FID);
		try {
			conn = EJBFactory.getConnection(ctx);
			ps = conn.prepareStatement(sql);
			ps.setString(1, FID);
			ps.execute();
		} catch (SQLException e) {
			logger.error("----execute SQLException e:"+e.getMessage());
			e.printStackTrace();
		}finally{
			if(ps!=null)
				try {
					ps.close();
				} catch (SQLException e) {
				}
			SQLUtils.cleanup(conn);
		}
	}
	
	/**
	 * 签章下载：服务端读取印章图片
	 * @param ctx
	 * @param request
	 * @param response
	 */
	private void readSealPicture(Context ctx,HttpServletRequest request,HttpServletResponse response){
		// Without fileID nothing is written to the response.
		String fileID=request.getParameter("fileID");
		if(fileID!=null){
			String sql="select FSealPicture from T_STA_SealFile WHERE FID=?";
			Blob blob = null;
			OutputStream outStream=null;
			InputStream in=null;
			try{
				IRowSet rows=DbUtil.executeQuery(ctx, sql, new Object[]{fileID});
				// Only the first matching row is read; if there is none, blob stays null and no
				// body is sent.
				if(rows.next())
					blob=rows.getBlob(1);
				if(blob!=null){
					// JDBC blob positions start at 1, so a 5000-byte blob is read as bytes 1 to
					// 5000. A length beyond int range makes Integer.valueOf throw, and the catch
					// below handles it.
					byte[]b=blob.getBytes(1, Integer.valueOf(String.valueOf(blob.length())));  
					// Reset clears any buffered output and headers before the image bytes are
					// written; no content type is set.
					response.reset();
					outStream=response.getOutputStream();
					in=new ByteArrayInputStream(b);
					// available() on a ByteArrayInputStream is the full array length, so
					// Content-Length matches the bytes sent.
					response.setContentLength(in.available()); 
					// Copies in 1024-byte chunks: 2500 bytes go out as 1024, 1024, then 452.
					byte[] buf=new byte[1024];
					int bytes=0;
					while((bytes=in.read(buf))!=-1){
						outStream.write(buf,0,bytes);
					}
					response.flushBuffer();
				}
			}catch(Exception e){
				e.printStackTrace();
			}finally{
				if(in!=null){
					try {
						in.close();
					} catch (IOException e) {}
				}
				if(outStream!=null){
					try {
						outStream.close();
					} catch (IOException e) {}
				}
			}
		}
	}

	public void destroy() {

	}
}
