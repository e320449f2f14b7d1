/*
 * Serves the callback endpoints that an online document editor calls to read, permission-check,
 * download, upload and version attachments stored through IAttachment. doPost picks a handler from
 * the last path segment and from whether the request URI contains "files/", "versions" or
 * "download". It writes that handler's JSON string as the response, except on the download route,
 * which streams the file bytes itself. The "token" route issues an LtpaToken whose payload joins
 * user id, solution, AIS, locale, context id and user name with "||" between "wps-" and "-wps".
 * The other handlers, apart from getFileUrlWithId, read that token back from the X-Weboffice-Token
 * header or from the path, validate it, and rebuild a Context from its fields when the request has
 * no session context. Uploads overwrite the attachment with the new bytes and keep the previous
 * content as a new attachment row plus a T_BAS_AttachmentWPSHistroy entry.
 */
package com.dornemex.portal.web.servlet.wps;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.dao.ormapping.ObjectUuidPK;
import com.dornemex.bos.util.BOSObjectType;
import com.dornemex.bos.util.BOSUuid;
import com.dornemex.eas.base.attachment.AttachmentFactory;
import com.dornemex.eas.base.attachment.AttachmentInfo;
import com.dornemex.eas.base.attachment.AttachmentManagerFacadeFactory;
import com.dornemex.eas.base.attachment.IAttachment;
import com.dornemex.eas.base.attachment.util.StringUtil4File;
import com.dornemex.eas.base.core.fm.ContextHelperFactory;
import com.dornemex.eas.common.EASBizException;
import com.dornemex.eas.cp.common.web.util.WebContextUtil;
import com.dornemex.eas.cp.eip.sso.ltpa.LtpaToken;
import com.dornemex.eas.cp.eip.sso.ltpa.LtpaTokenManager;
import com.dornemex.eas.cp.eip.sso.util.BASE64Util;
import com.dornemex.eas.util.app.DbUtil;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.util.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;
import org.springframework.web.multipart.MultipartResolver;
import org.springframework.web.multipart.commons.CommonsMultipartResolver;

/**
 * Declares no fields, so requests share no state; each handler works only from the URI, headers,
 * session context and token.
 */
public class WPSCallbackServlet extends HttpServlet {		

	protected void doGet(HttpServletRequest req, HttpServletResponse resp)
			throws ServletException, IOException {
		// GET is routed exactly like POST, so only the URI decides which handler runs.
		doPost(req,resp);

	}

	protected void doPost(HttpServletRequest req, HttpServletResponse resp)
			throws ServletException, IOException {	
		String url=req.getRequestURI();
		// When the URI contains any flagged substring, the client is redirected and no JSON body
		// is written.
		if(checkPathParamXSS(url)){
			try {
				resp.sendRedirect("/eassso/unreg/unvalibaleParam.jsp");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}else{

		// Stays empty on the getFileDownloadWithId route, because that handler writes the file to
		// the response itself.
		String json="";
		//截取接口	 		
		int pos=url.lastIndexOf("/");
		// post is the last path segment: for ".../files/ABC_status_EDIT/download" it is
		// "download", and the id is the text between "files/" (hence +6) and the last slash,
		// "ABC_status_EDIT".
		String post=url.substring(pos+1);		
		// The branch order matters: this branch excludes "versions" so that version downloads
		// reach the later branch, and the final else treats any unmatched last segment as a file
		// id.
		if(!url.contains("versions")&&"download".equals(post)){//获得文件访问url
			String fileId =url.substring(url.indexOf("files/")+6,pos);						
			json=getFileUrlWithId(fileId,req,resp);
		}else if("permission".equals(post)){//文件操作权限
			String fileId =url.substring(url.indexOf("files/")+6,pos);		
			json=getFilePermissionWithId(fileId,req,resp);
		}else if(url.contains("/getFileDownloadWithId/")){
			// The last segment here is "<id>||<token>", in the form built by getFileUrlWithId.
			getFileDownloadWithPathId(post,req,resp);
		}else if("token".equals(post)){//产生token
			Context ctx = WebContextUtil.getEasContext(req);	
			String cuUserId=ContextHelperFactory.getLocalInstance(ctx).getCurrentUser().getId().toString();
			// The payload between "wps-" and "-wps" is what the handlers below split on "||" to
			// get indexes 0 to 5.
			LtpaToken token=LtpaTokenManager.generate("wps-"+cuUserId+"||"+ctx.getSolution()+"||"+ctx.getAIS()+"||"+ctx.getLocale().toString()+"||"+ctx.getContextID()+"||"+ctx.getUserName()+"-wps",LtpaTokenManager.getDefaultLtpaConfig());
			String code=token.toString();
			json="{\"code\":\""+code+"\"}";				
		}else if("users".equals(post)){//获得用户信息
			json=getUserInfo(req,resp);
		}else if("upload".equals(post)){//文件上传
			String fileId =url.substring(url.indexOf("files/")+6,pos);
			json= uploadFiles(fileId,req,resp);
		}else if("versions".equals(post)){//获得文件所有版本信息
			String fileId =url.substring(url.indexOf("files/")+6,pos);
			json= getVersions(fileId,req,resp);
		}else if(url.contains("/versions/")&&!url.contains("download")&&!"versions".equals(post)){//获得某一版本文件信息
			String fileId =url.substring(url.indexOf("files/")+6,url.indexOf("/version"));	
			json= getVersionById(fileId,post,req,resp);
		}else if(url.contains("versions")&&"download".equals(post)){//获得某一版本文件url
			//获取文件id			
			String fileId =url.substring(url.indexOf("files/")+6,url.indexOf("/version"));	
			// For ".../files/ABC/versions/3/download", the text between "versions/" (+9) and
			// "/download" gives version "3".
			String version = url.substring(url.indexOf("versions/")+9,url.indexOf("/download"));
			json=getVersionDownloadUrlById(fileId,version,req,resp);
		}else{//文件信息
			json=getFileInfoWithId(post,req,resp);
		}
				
			 // The encoding is set before getWriter is called, so the writer encodes the JSON as
			 // UTF-8.
			 resp.setCharacterEncoding("utf-8");
			 resp.setContentType("application/json;charset=utf-8");
			 PrintWriter out = null;
				try {
					out = resp.getWriter();
				} catch (IOException e1) {
					throw new RuntimeException(e1);
				}
			 out.write(json);
		}
	}
	/**
	 * 根据文件id获得文件信息
	 * @param fileId
	 * @param req
	 * @param resp
	 * @return
	 */
	public String getFileInfoWithId(String fileId,HttpServletRequest req,HttpServletResponse resp){	
		
		// "ABC_status_EDIT" splits into ["ABC","EDIT"]; the lookup uses ids[0], and ids[1] is
		// echoed back in the returned id.
		String []ids=fileId.split("_status_");
		if(ids.length>1){
			fileId=ids[0];
		}		
		// The header holds the token in cookie form; its value is Base64 text whose decoded form
		// wraps the payload in "wps-"…"-wps".
		String token=LtpaTokenManager.toCookie(req.getHeader("X-Weboffice-Token")).getValue();
		String tempToken=BASE64Util.decodeAsString(token);
		tempToken=tempToken.substring(tempToken.indexOf("wps-")+4, tempToken.indexOf("-wps"));
		// Validation runs before any token field is used; a rejected token ends the request with a
		// SecurityException.
		checkToken(token,tempToken);
		// Indexes follow the token built in doPost: 0 user id, 1 solution, 2 AIS, 3 locale, 4
		// context id, 5 user name.
		String [] tempList=tempToken.split("\\|\\|");
		//获取ctx
		Context ctx = WebContextUtil.getEasContext(req);
		if(ctx==null){//如果未登录
			// Without a session context, the Context is rebuilt from the token fields, so the
			// editor's server-side calls run as the token's user.
			ctx=new Context(new ObjectUuidPK(tempList[0]),tempList[1],tempList[2],new Locale(tempList[3]),tempList[4]);
		}
	
		AttachmentInfo info=null;
		StringBuffer jsonBuffer=new StringBuffer();
		// Keeps the id still escaped for echoing back, while fileId is decoded for the lookup on
		// the next lines.
		StringBuffer tempIdBuffer=new StringBuffer();
		tempIdBuffer.append(fileId);
		fileId=foramtFileId(fileId);	
		jsonBuffer.append("{\"code\": 0,\"data\": {");		
		try {
			IAttachment iAttachment=AttachmentFactory.getLocalInstance(ctx);
			info = iAttachment.getAttachmentInfo(new ObjectUuidPK(fileId));
			//获得当前用户
			String cuUserId=foramtFId(tempList[0]);
			// Both creator and modifier report the token's user, times are epoch milliseconds, and
			// version is fixed at 1.
			jsonBuffer.append("    \"create_time\": "+info.getCreateTime().getTime()+",\n    \"creator_id\": \""+cuUserId+"\",\n    \"id\": \""+tempIdBuffer.toString()+"_status_"+ids[1]+"\",\n    \"modifier_id\": \""+cuUserId+"\",\n    \"modify_time\": "+info.getLastUpdateTime().getTime()+",\n    \"name\": \""+info.getName()+"."+info.getSimpleName()+"\",\n    \"size\": "+info.getSizeInByte()+",\n    \"version\": 1\n");
		} catch (Exception e) {
			e.printStackTrace();
		}
		jsonBuffer.append("}}");
		return jsonBuffer.toString();
		
	}
	
	
	/**
	 * 根据文件id获得文件对应的访问url
	 * @param fileId
	 * @param req
	 * @param resp
	 * @return
	 */
	public String getFileUrlWithId(String fileId,HttpServletRequest req,HttpServletResponse resp){		
		String []ids=fileId.split("_status_");
		if(ids.length>1){
			fileId=ids[0];
		}
		
		StringBuffer jsonBuffer=new StringBuffer();
		// This method does not validate the token; the raw cookie value is only carried into the
		// URL.
		String token=LtpaTokenManager.toCookie(req.getHeader("X-Weboffice-Token")).getValue();	
		
		jsonBuffer.append("{\"code\": 0,\"data\": {");		
		try {		
				// Points back at this servlet's getFileDownloadWithId route, with
				// "<fileId>||<token>" as the last segment so the download can recover the token
				// from the path.
				String url="/portal/wpsToEASServlet/v3/3rd/files/getFileDownloadWithId/"+fileId+"||"+token;
				url=req.getScheme() + "://" + req.getServerName() + ":" + req.getServerPort()+url;
				jsonBuffer.append("    \"url\": \""+url+"\"");

		} catch (Exception e) {
			e.printStackTrace();
		}
		jsonBuffer.append("}}");
		return jsonBuffer.toString();
	}
	
	/**
	 * 文件操作权限
	 * @param fileId
	 * @param req
	 * @param resp
	 * @return
	 */
	public String getFilePermissionWithId(String fileId,HttpServletRequest req,HttpServletResponse resp){
		String token=LtpaTokenManager.toCookie(req.getHeader("X-Weboffice-Token")).getValue();
		
		String tempToken=BASE64Util.decodeAsString(token);
		tempToken=tempToken.substring(tempToken.indexOf("wps-")+4, tempToken.indexOf("-wps"));
		checkToken(token,tempToken);
		String [] tempList=tempToken.split("\\|\\|");
		String cuUserId=foramtFId(tempList[0]);
	
		String []ids=fileId.split("_status_");
		// isupload is 1 only for the suffix "EDIT": "ABC_status_EDIT" enables download, history,
		// saveas and update, while "ABC_status_VIEW" or no suffix leaves all four at 0; read is 1
		// either way.
		int isupload=0;
		if(ids.length>1){
			if("EDIT".equals(ids[1])){
				isupload=1;
			}		
		}
		StringBuffer jsonBuffer=new StringBuffer();
	
		jsonBuffer.append("{\n  \"code\": 0,\n  \"data\": {\n    \"comment\": 0,\n    \"copy\": 0,\n    \"download\": "+isupload+",\n    \"history\": "+isupload+",\n    \"print\": 0,\n    \"read\": 1,\n    \"rename\": 0,\n    \"saveas\": "+isupload+",\n    \"update\": "+isupload+",\n    \"user_id\": \""+cuUserId+"\"  }}");
				
		return jsonBuffer.toString();
	}
	
	
	/**
	 * 根据当前用户获得用户组信息
	 * @param req
	 * @param resp
	 * @return
	 */
	public String getUserInfo(HttpServletRequest req,HttpServletResponse resp){
		String token=LtpaTokenManager.toCookie(req.getHeader("X-Weboffice-Token")).getValue();
		String tempToken=BASE64Util.decodeAsString(token);
		tempToken=tempToken.substring(tempToken.indexOf("wps-")+4, tempToken.indexOf("-wps"));
		checkToken(token,tempToken);
		String [] tempList=tempToken.split("\\|\\|");		
		Context ctx = WebContextUtil.getEasContext(req);
		if(ctx==null){//如果未登录
			ctx=new Context(new ObjectUuidPK(tempList[0]),tempList[1],tempList[2],new Locale(tempList[3]),tempList[4]);
		}	
		StringBuffer jsonBuffer=new StringBuffer();
		jsonBuffer.append("{\n  \"code\": 0,\n  \"data\": [");
		StringBuilder sql = new StringBuilder();
		// The query has no file filter, so it lists every distinct user who last updated any
		// attachment that has a WPS history row.
		sql.append("SELECT distinct d.FID,d.FName_L2 as userName\n");
		sql.append("FROM T_BAS_Attachment a,T_BAS_BoAttchAsso b,T_BAS_AttachmentWPSHistroy c,t_pm_user d\n");      
		sql.append("WHERE a.FID=c.FAttachmentID AND a.FID=b.FAttachmentID AND a.FLastUpdateUserID=d.FID ");
		try {
			int count=0;
			boolean isUser=false;
			String nowUserID=foramtFId(tempList[0]);
			// The user name is also passed through foramtFId, so it gets the same character
			// substitutions as ids.
			String nowUserName=foramtFId(tempList[5]);
			IRowSet rs=DbUtil.executeQuery(ctx, sql.toString());
			if(rs!=null){
				while(rs.next()){
					// A comma goes before every entry except the first.
					if(count!=0){
						jsonBuffer.append(",");
					}
					if(nowUserID.equals(foramtFId(rs.getString("FID")))){//包括当前用户
						isUser=true;
					}
					jsonBuffer.append("{\"id\": \""+foramtFId(rs.getString("FID"))+"\",\"name\":\""+rs.getString("userName")+"\"}");				
					count++;   
				}		
				// Appends the caller when no row matched them: rows A and B with caller C give
				// [A,B,C], and no rows give [C].
				if(!isUser){
					if(count==0){
						jsonBuffer.append("{\"id\": \""+nowUserID+"\",\"name\":\""+nowUserName+"\"}");
					}else{
						jsonBuffer.append(",{\"id\": \""+nowUserID+"\",\"name\":\""+nowUserName+"\"}");
					}
					
				}
			}
		} catch (BOSException e) {
			// On a BOSException the entries built so far are still closed with "]}" and returned.
			e.printStackTrace();
		}catch (SQLException e) {
			throw new RuntimeException(e);			
		}	
		jsonBuffer.append("]}");
		return  jsonBuffer.toString();
	}
	
	/**
	 * 文件上传
	 * @param fileId
	 * @param req
	 * @param resp
	 * @return
	 */
	public String uploadFiles(String fileId,HttpServletRequest req,HttpServletResponse resp){
		//处理输入流
		MultipartFile EDITFILE=null;
		try{
		    // Resolves the multipart body from the request; the loop below keeps whichever file
		    // part the map yields last.
		    MultipartResolver resolver = new CommonsMultipartResolver(req.getSession().getServletContext());
            MultipartHttpServletRequest multipartHttpServletRequest = resolver.resolveMultipart(req);
            Map<String, MultipartFile> fileMap = multipartHttpServletRequest.getFileMap();
            for ( Map.Entry<String, MultipartFile> entry : fileMap.entrySet() ){
            	EDITFILE= entry.getValue();
            }
         
		}catch(Exception e){
			 // Any failure while parsing the upload ends the request with a RuntimeException.
			 throw new RuntimeException(e);	
		}			
		String []ids=fileId.split("_status_");
		if(ids.length>1){
			fileId=ids[0];
		}
		String token=LtpaTokenManager.toCookie(req.getHeader("X-Weboffice-Token")).getValue();
	
		String tempToken=BASE64Util.decodeAsString(token);
		tempToken=tempToken.substring(tempToken.indexOf("wps-")+4, tempToken.indexOf("-wps"));
		checkToken(token,tempToken);
		String [] tempList=tempToken.split("\\|\\|");		
		//获取ctx
		Context ctx = WebContextUtil.getEasContext(req);
		if(ctx==null){//如果未登录
			ctx=new Context(new ObjectUuidPK(tempList[0]),tempList[1],tempList[2],new Locale(tempList[3]),tempList[4]);
		}
	
		AttachmentInfo info=null;
		StringBuffer jsonBuffer=new StringBuffer();
		StringBuffer tempIdBuffer=new StringBuffer();
		tempIdBuffer.append(fileId);
		fileId=foramtFileId(fileId);	
		jsonBuffer.append("{\"code\": 0,\"data\": {");		
		try {	
			
			// The new content is saved only when a file part was found; the JSON below is built
			// either way.
			if (EDITFILE!=null) {
				
				saveFile(ctx, EDITFILE, fileId,req,resp);
			}
		
			IAttachment iAttachment=AttachmentFactory.getLocalInstance(ctx);
			info = iAttachment.getAttachmentInfo(new ObjectUuidPK(fileId));
			//获得当前用户
			String cuUserId=foramtFId(tempList[0]);
			//上传之后的版本
			int version=getVersionAfterUpload(fileId,ctx);
			jsonBuffer.append("    \"create_time\": "+info.getCreateTime().getTime()+",\n    \"creator_id\": \""+cuUserId+"\",\n    \"id\": \""+tempIdBuffer.toString()+"_status_"+ids[1]+"\",\n    \"modifier_id\": \""+cuUserId+"\",\n    \"modify_time\": "+info.getLastUpdateTime().getTime()+",\n    \"name\": \""+info.getName()+"."+info.getSimpleName()+"\",\n    \"size\": "+info.getSizeInByte()+",\n    \"version\": "+version+"\n");
			
		} catch (Exception e) {
			// Unlike getFileInfoWithId, a failure here is rethrown instead of returning partial
			// JSON.
			throw new RuntimeException(e);
		}
		jsonBuffer.append("}}");
		return  jsonBuffer.toString();
		
	}
	
	/**
	 * 上传之后获得历史版本数目
	 * @param fileId
	 */
	public int getVersionAfterUpload(String fileId,Context ctx){
		StringBuilder sql = new StringBuilder();
		// Only the row count is used; the selected columns do not affect the result.
		sql.append("SELECT a.FID,a.FAttachID,a.FName_l2,a.FSimpleName,a.FSize,a.FSizeInByte,a.FLastUpdateTime,d.FName_L2 as userName,FVersion ");
		sql.append(" FROM T_BAS_Attachment a,T_BAS_BoAttchAsso b,T_BAS_AttachmentWPSHistroy c,t_pm_user d ");
		sql.append(" WHERE a.FID=c.FAttachmentID AND a.FID=b.FAttachmentID AND a.FLastUpdateUserID=d.FID ");
		sql.append(" AND  c.FParentAttachmentID =? ");
		sql.append(" ORDER BY a.FLastUpdateTime DESC ");
		int version=0;
		try {
			// The parent id is bound as a parameter; the result is the number of history rows
			// whose parent is fileId.
			IRowSet rs=DbUtil.executeQuery(ctx, sql.toString(), new Object[]{fileId});
			if(rs!=null){
				// Stays 0 when the query returns null or throws BOSException.
				version=rs.size();
			}
		} catch (BOSException e) {
			e.printStackTrace();
		}
		return version;
	}
	/**
	 * 文件内容保存
	 * @param ctx
	 * @param EDITFILE
	 * @param attachID
	 * @param request
	 * @param response
	 * @throws BOSException
	 * @throws EASBizException
	 */
	public  void  saveFile(Context ctx,MultipartFile EDITFILE,String attachID,HttpServletRequest request,HttpServletResponse response)throws BOSException,EASBizException {

		AttachmentInfo info = null;
		IAttachment iAttachment = null;
		byte[] oldAttByte=null;
		
		try {
			
			// Returns without saving when there is no file or no byte array.
			if (EDITFILE == null || EDITFILE.getBytes() == null
					|| EDITFILE.getBytes().length < 0) {
				return;
			}
			iAttachment = AttachmentFactory.getLocalInstance(ctx);
			
			info = iAttachment
					.getAttachmentInfo(new ObjectUuidPK(attachID));
			
			// Falls back to looking the attachment up by its attachID column, with single quotes
			// doubled inside the literal.
			if (info == null) {
				info = iAttachment.getAttachmentInfo("where attachID = '"
						+ attachID.replace("'", "''") + "'");
					
			}			
		
			// Captures the pre-edit content, either as stored bytes or fetched through
			// downloadFile, before it is overwritten.
			if(info!=null&&info.getFile()!=null){
				oldAttByte=info.getFile();
			}else{
				oldAttByte=downloadFile(ctx,attachID);
			}
			
			// Overwrites the attachment under its original id with the uploaded bytes, a readable
			// size string and the byte count.
			info.setFile(EDITFILE.getBytes());
			info.setSize(StringUtil4File.getFileSizeRepresentation(EDITFILE
					.getBytes().length));
			info.setSizeInByte(EDITFILE.getBytes().length);
			iAttachment.save(new ObjectUuidPK(attachID), info);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The same info object, now holding the old bytes, is passed to saveVersion, so the
		// original id keeps the latest content and the copy holds the previous one.
		info.setFile(oldAttByte);
		saveVersion(ctx,info);
	}
	
	/**
	 * 版本控制,需要在attachment和bo_attch_asso中都添加记录
	 * @param info
	 */
	private void saveVersion(Context ctx,AttachmentInfo info){
		IAttachment iAttachment = null;
		if (info == null) {
			return;
		}
		try {			
			
			// The parent id is read before setId replaces it below.
			String parentId=info.getId().toString();			
			iAttachment = AttachmentFactory.getLocalInstance(ctx);						
			// Fresh ids for the new attachment row and its association row, created from fixed
			// object-type codes.
			BOSUuid attFid=BOSUuid.create(BOSObjectType.create("F4AF4F03"));
			BOSUuid boFid=BOSUuid.create(BOSObjectType.create("172F3A47"));
			// A 17-digit timestamp in the yyyyMMddHHmmssSSS pattern, used both as the copy's
			// attachID and as the history row's FID.
			String attachID_temp= new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
			// Reuses the first association entry with a new id and points its boID at the original
			// attachment id; this needs at least one association.
			info.getBoAttchAsso().get(0).setId(boFid);
			info.getBoAttchAsso().get(0).setBoID(info.getId().toString());
			info.setId(attFid);
			info.setAttachID(attachID_temp);
			iAttachment.addnew(info);	
			//更新历史表
			saveHistroy(ctx,attachID_temp,attFid.toString(),parentId);
		} catch (Exception e) {
			e.printStackTrace();
		}		
		
	}
	
	private void saveHistroy(Context ctx,String id,String attachmentID,String parentId){
		// The new attachment row has no history row yet, so the joined count excludes it: with two
		// earlier versions, this one is stored as 3.
		int version=getVersionAfterUpload(parentId,ctx)+1;
		// The values are concatenated into the statement, and FVersion is written as a quoted
		// string.
		String sql="INSERT INTO T_BAS_AttachmentWPSHistroy(FID,FAttachmentID,FParentAttachmentID,FVersion) VALUES('"+id+"','"+attachmentID+"','"+parentId+"','"+version+"')";
		try {
			DbUtil.execute(ctx, sql);
		} catch (BOSException e) {
			e.printStackTrace();
		}
		
	}
	/**
	 * 获得指定文件对应的所有版本信息
	 * @param fileId
	 * @param req
	 * @param resp
	 * @return
	 */
	public String getVersions(String fileId,HttpServletRequest req,HttpServletResponse resp){
		
		String []ids=fileId.split("_status_");
		if(ids.length>1){
			fileId=ids[0];
		}
		String token=LtpaTokenManager.toCookie(req.getHeader("X-Weboffice-Token")).getValue();
		
		String tempToken=BASE64Util.decodeAsString(token);
		tempToken=tempToken.substring(tempToken.indexOf("wps-")+4, tempToken.indexOf("-wps"));
		checkToken(token,tempToken);
		String [] tempList=tempToken.split("\\|\\|");
		//获取ctx
		Context ctx = WebContextUtil.getEasContext(req);
		if(ctx==null){//如果未登录
			ctx=new Context(new ObjectUuidPK(tempList[0]),tempList[1],tempList[2],new Locale(tempList[3]),tempList[4]);
		}	
		AttachmentInfo info=null;
		StringBuffer jsonBuffer=new StringBuffer();
		StringBuffer tempIdBuffer=new StringBuffer();
		tempIdBuffer.append(fileId);
		fileId=foramtFileId(fileId);	
		
		StringBuilder sql = new StringBuilder();
		// Rows come newest first; FVersion carries the number assigned by saveHistroy.
		sql.append("SELECT a.FID,a.FAttachID,a.FName_l2,a.FSimpleName,a.FSize,a.FSizeInByte,a.FLastUpdateTime,d.FID as userId,d.FName_L2 as userName,c.FVersion ");
		sql.append(" FROM T_BAS_Attachment a,T_BAS_BoAttchAsso b,T_BAS_AttachmentWPSHistroy c,t_pm_user d ");
		sql.append(" WHERE a.FID=c.FAttachmentID AND a.FID=b.FAttachmentID AND a.FLastUpdateUserID=d.FID ");
		sql.append(" AND  c.FParentAttachmentID =? ");
		sql.append(" ORDER BY a.FLastUpdateTime DESC ");
		try{
			String pattern = "yyyy-MM-dd HH:mm:ss"; 	
			SimpleDateFormat sdf = new SimpleDateFormat(pattern);
			jsonBuffer.append("{\"code\": 0,\"data\":[ ");
		IRowSet rs=DbUtil.executeQuery(ctx, sql.toString(), new Object[]{fileId});
		if(rs!=null){
			int count=0;
			while(rs.next()){
			// FLastUpdateTime is read as a string and parsed with the pattern above; a mismatching
			// value throws ParseException, which is rethrown.
			Date date =sdf.parse(rs.getString("FLastUpdateTime")); 
						
					if(count!=0){
						jsonBuffer.append(",");
					}
					// Each entry carries the requested id with its suffix, not the history row's
					// id; create_time and modify_time both use the last update time.
					jsonBuffer.append("{    \"create_time\": "+date.getTime()+",\n    \"creator_id\": \""+foramtFId(rs.getString("userId"))+"\",\n    \"id\": \""+tempIdBuffer.toString()+"_status_"+ids[1]+"\",\n    \"modifier_id\": \""+foramtFId(rs.getString("userId"))+"\",\n    \"modify_time\": "+date.getTime()+",\n    \"name\": \""+rs.getString("FName_l2")+"."+rs.getString("FSimpleName")+"\",\n    \"size\": "+rs.getString("FSizeInByte")+",\n    \"version\": "+rs.getString("FVersion")+"\n }");
					count++;
				 
			}
		}	
		jsonBuffer.append("]}");	
		}catch (BOSException e) {
			e.printStackTrace();
		}catch (SQLException e) {
			throw new RuntimeException(e);
		} catch (ParseException e) {
			throw new RuntimeException(e);
		}
		return jsonBuffer.toString();
	}
	/**
	 * 获得历史版本文件信息
	 * @param fileId
	 * @param req
	 * @param resp
	 * @return
	 */
	public String getVersionById(String fileId,String version,HttpServletRequest req,HttpServletResponse resp){
		String []ids=fileId.split("_status_");
		if(ids.length>1){
			fileId=ids[0];
		}
		String token=LtpaTokenManager.toCookie(req.getHeader("X-Weboffice-Token")).getValue();
		
		String tempToken=BASE64Util.decodeAsString(token);
		tempToken=tempToken.substring(tempToken.indexOf("wps-")+4, tempToken.indexOf("-wps"));
		checkToken(token,tempToken);
		String [] tempList=tempToken.split("\\|\\|");		
		//获取ctx
		Context ctx = WebContextUtil.getEasContext(req);
		if(ctx==null){//如果未登录
			ctx=new Context(new ObjectUuidPK(tempList[0]),tempList[1],tempList[2],new Locale(tempList[3]),tempList[4]);			
		}	
		AttachmentInfo info=null;
		StringBuffer jsonBuffer=new StringBuffer();
		StringBuffer tempIdBuffer=new StringBuffer();
		tempIdBuffer.append(fileId);
		fileId=foramtFileId(fileId);	
		
		jsonBuffer.append("{\"code\": 0,\"data\": {");		
		try {	
			IAttachment iAttachment=AttachmentFactory.getLocalInstance(ctx);
			// The data describes the attachment named by fileId; only the version field comes from
			// the path.
			info = iAttachment.getAttachmentInfo(new ObjectUuidPK(fileId));
			jsonBuffer.append("    \"create_time\": "+info.getCreateTime().getTime()+",\n    \"creator_id\": \""+foramtFId(info.getLastUpdateUser().getId().toString())+"\",\n    \"id\": \""+tempIdBuffer.toString()+"_status_"+ids[1]+"\",\n    \"modifier_id\": \""+foramtFId(info.getLastUpdateUser().getId().toString())+"\",\n    \"modify_time\": "+info.getLastUpdateTime().getTime()+",\n    \"name\": \""+info.getName()+"."+info.getSimpleName()+"\",\n    \"size\": "+info.getSizeInByte()+",\n    \"version\": "+version+"\n");
		} catch (Exception e) {
			e.printStackTrace();
		}
		jsonBuffer.append("}}");
		return jsonBuffer.toString();
	}
	
	/**
	 * 获得历史版本文件url
	 * @param fileId
	 * @param req
	 * @param resp
	 * @return
	 */
	public String getVersionDownloadUrlById(String fileId,String version,HttpServletRequest req,HttpServletResponse resp){
		String []ids=fileId.split("_status_");
		if(ids.length>1){
			fileId=ids[0];
		}
		String token=LtpaTokenManager.toCookie(req.getHeader("X-Weboffice-Token")).getValue();
		
		String tempToken=BASE64Util.decodeAsString(token);
		tempToken=tempToken.substring(tempToken.indexOf("wps-")+4, tempToken.indexOf("-wps"));
		checkToken(token,tempToken);
		String [] tempList=tempToken.split("\\|\\|");		
		//获取ctx
		Context ctx = WebContextUtil.getEasContext(req);
		if(ctx==null){//如果未登录
			ctx=new Context(new ObjectUuidPK(tempList[0]),tempList[1],tempList[2],new Locale(tempList[3]),tempList[4]);			
		}	
		StringBuffer jsonBuffer=new StringBuffer();
		fileId=foramtFileId(fileId);	
		String newFileId="";
		StringBuilder sql = new StringBuilder();
		sql.append("SELECT a.FID,a.FAttachID,a.FName_l2,a.FSimpleName,a.FSize,a.FSizeInByte,a.FLastUpdateTime,d.FID as userId,d.FName_L2 as userName,c.FVersion ");
		sql.append(" FROM T_BAS_Attachment a,T_BAS_BoAttchAsso b,T_BAS_AttachmentWPSHistroy c,t_pm_user d ");
		sql.append(" WHERE a.FID=c.FAttachmentID AND a.FID=b.FAttachmentID AND a.FLastUpdateUserID=d.FID ");
		sql.append(" AND  c.FParentAttachmentID =? ");
		sql.append(" ORDER BY a.FLastUpdateTime DESC ");

		try {	

			IRowSet rs=DbUtil.executeQuery(ctx, sql.toString(), new Object[]{fileId});	
			if(rs!=null){
				// Rows are ordered newest first, so counting down maps position to version: with 3
				// rows the first is version 3 and the last is version 1, so "2" picks the middle
				// row's FID.
				int versions=rs.size();
				while(rs.next()){
					// A version that is not numeric throws NumberFormatException out of this
					// method.
					if(versions==Integer.parseInt(version)){
						newFileId=rs.getString("FID");
					}
					versions--;
				}
			}	
			
			jsonBuffer.append("]}");
		} catch (BOSException e) {
			e.printStackTrace();
		}catch (SQLException e) {
			throw new RuntimeException(e);
		}
		// The chosen FID is re-escaped the way foramtFileId expects and turned into a download
		// URL; if no row matched, the id is empty.
		return getFileUrlWithId(newFileId.replace("/", "_2F").replace("+", "_2B").replace("=", "_3D"),req,resp);
	}
	
	/**
	 * 根据文件id下载文件
	 * @param fileId
	 * @param req
	 * @param response
	 */
	public void getFileDownloadWithPathId(String fileId,HttpServletRequest req,HttpServletResponse response){
		
		String []ids=fileId.split("_status_");
		if(ids.length>1){
			fileId=ids[0];
		}
		// Decoding first turns "%7C%7C" into "||", so "<id>||<token>" can be split and the token
		// read from index 1.
		fileId=foramtFileId(fileId);	
		//根据token获得ctx
		String token=fileId.split("\\|\\|")[1];
		
		String tempToken=BASE64Util.decodeAsString(token);
		tempToken=tempToken.substring(tempToken.indexOf("wps-")+4, tempToken.indexOf("-wps"));
		checkToken(token,tempToken);
		String [] tempList=tempToken.split("\\|\\|");	
		//获取ctx
		Context ctx = WebContextUtil.getEasContext(req);
		if(ctx==null){//如果未登录
			ctx=new Context(new ObjectUuidPK(tempList[0]),tempList[1],tempList[2],new Locale(tempList[3]),tempList[4]);			
		}	
		// Index 0 holds the attachment id, decoded again before the lookup.
		fileId=foramtFileId(fileId.split("\\|\\|")[0]);
		String attachID=fileId;
		// Clears any buffered data and headers before the file headers are set.
		response.reset();
		
		OutputStream outStream = null;
		byte[] attByte = null;
		InputStream inStream = null;
		AttachmentInfo info=null;
		try {
			IAttachment iAttachment=AttachmentFactory.getLocalInstance(ctx);
			info=iAttachment.getAttachmentInfo(new ObjectUuidPK(attachID));
			if(info!=null){
				String nameStr = info.getName() + "." + info.getSimpleName();		
				// The header value is the bare "name.extension".
				response.setHeader("Content-Disposition", nameStr);
				String type=getContentType(info.getSimpleName());
			    response.setContentType(type);
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			outStream = response.getOutputStream();
			if(info!=null&&info.getFile()!=null){
				attByte=info.getFile();
			}else{
				// When the row holds no bytes, the content is fetched through downloadFile.
				attByte=this.downloadFile(ctx, attachID);
			}
			// The content length comes from available(), which equals the whole array length for a
			// fresh ByteArrayInputStream.
			inStream = new ByteArrayInputStream(attByte);
			response.setContentLength(inStream.available());
				int bytes = 0;
				// attByte doubles as the read buffer, so the first read copies the whole content
				// and the next returns -1.
				while ((bytes = inStream.read(attByte)) != -1) {
					outStream.write(attByte, 0, bytes);
				}
				if(outStream!=null){
					outStream.flush();
				}
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (inStream != null) {
				try {
					inStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			try {
				response.flushBuffer();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			if (outStream != null) {
				try {
					outStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}
	}
	
	
	
	
	/**
	 * 令牌须由本服务签发且未过期，否则拒绝
	 */
	private void checkToken(String token,String tempToken) {
		// The expected value is the payload wrapped in "wps-"…"-wps", the same form doPost signs.
		if(!LtpaTokenManager.isValid(token,"wps-"+tempToken+"-wps")){
			throw new SecurityException("invalid token");
		}
	}

	/**
	 * Returns null for an empty id, when no attachment is found, or when both lookups fail, since
	 * failures are only printed.
	 */
	private byte[] downloadFile(Context ctx,String attId) throws BOSException,EASBizException {
		byte[] data = null;

		if (!StringUtils.isEmpty(attId)) {
			
			AttachmentInfo info = null;
			IAttachment iAttachment = AttachmentFactory
					.getLocalInstance(ctx);
			try {
				// Looks the attachment up by primary key first, then by the attachID column.
				info = iAttachment.getAttachmentInfo(new ObjectUuidPK(attId));
				if (info == null) {
					info = iAttachment.getAttachmentInfo("where attachID = '" + attId.replace("'", "''")+ "'");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				if (info != null && info.getFile() != null) {
					data = info.getFile();
				}
				if (info != null && info.getFile() == null) {
					// Rows without stored bytes are fetched from the attachment manager by their
					// id.
					data = AttachmentManagerFacadeFactory.getLocalInstance(ctx)
							.downLoad(info.getId().toString());
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return data;
	}
	
	/**
	 * Matches the extension exactly and case-sensitively, so "DOCX" falls through to text/plain;
	 * zip and rar both map to application/zip.
	 */
	public String getContentType(String simplename) {;
	                //Ms Offices    
	                if (simplename.equals( "doc") || simplename.equals("docx") )      
	                    return "application/msword";    
	                else if (simplename.equals("xls") || simplename.equals("xlsx") )    
	                    return "application/x-excel";
	                else if (simplename.equals("ppt") || simplename.equals("pptx"))      
	                    return "application/ms-powerpoint";
	                else if (simplename.equals("pdf") )       
	                    return "application/pdf";   
	                //Compressed    
	                else if (simplename.equals("zip") || simplename.equals("rar"))        
	                    return "application/zip"; 
	                //Other
	                else
	                    return "text/plain;charset=utf-8";
	            
	       
	}
	 /**
		 * 文件id特殊字符处理
		 * @param fileId
		 * @return
		 */
		public String foramtFileId(String fileId){
			// Reverses the escaping applied to ids in URLs: "a_2Fb_3D" becomes "a/b=", and
			// "%7C%7C" becomes "||". The patterns contain no regex metacharacters, and "\\+" is a
			// literal plus in the replacement.
			fileId=fileId.replaceAll("_2F", "/");
			fileId=fileId.replaceAll("_2B", "\\+");
			fileId=fileId.replaceAll("_3D", "=");
			fileId=fileId.replaceAll("%7C", "|");
			return fileId;
		}
	
		/**
		 * 用户id特殊字符处理
		 * @param fileId
		 * @return
		 */
		public String foramtFId(String fileId){
			// Not reversed by foramtFileId, since "000"→"LL" and "-"→"__" have no inverse here;
			// "ab000c-d/=" becomes "abLLc__d_2F_3D". Null or empty input is returned unchanged.
			if(!StringUtils.isEmpty(fileId)){
				fileId=fileId.replaceAll("000", "LL");
				fileId=fileId.replaceAll("-", "__");
				fileId=fileId.replaceAll("/", "_2F");
				fileId=fileId.replaceAll("\\+", "_2B");
				fileId=fileId.replaceAll("=", "_3D");
			}
			return fileId;
		}
		
		public boolean checkPathParamXSS(String param){
			// An empty URI is never flagged.
			if(StringUtils.isEmpty(param)){
				return false;
			}
			boolean isXSS=false;
			// Each entry is checked with String.contains as a plain substring, and the first match
			// ends the scan.
			String[] dangerCharacters=new String[]{"{","}","<",">","\\|","\\./","\\.\\./","()","javascript","document","eval","onblur","onclick","script","alert","iframe"};
			for(String s:dangerCharacters){
				if(param.contains(s)){
					isXSS=true;
					break;
				}
			}
			return isXSS;
		}
	
}
