/*
 * Turns an attachment into a file under the web application's resource folder on disk and returns
 * a URL path to it. Callers pass either an attachment ID, which is looked up first, or an
 * AttachmentInfo. Both paths build a file name from the encoded ID and the last update time, and a
 * year/month/day folder from that same time. createFileOnServer then writes the bytes once and
 * reuses the file on later calls. The min_ variants store a copy scaled with width 300. Errors are
 * printed and swallowed.
 */
package com.dornemex.portal.plt.cp.common.util;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.dao.ormapping.ObjectUuidPK;
import com.dornemex.eas.base.attachment.AttachmentFactory;
import com.dornemex.eas.base.attachment.AttachmentInfo;
import com.dornemex.eas.base.attachment.AttachmentManagerFacadeFactory;
import com.dornemex.eas.base.attachment.common.AttachmentManagerFactory;
import com.dornemex.eas.base.attachment.common.AttachmentServerManager;
import com.dornemex.eas.common.EASBizException;
import com.dornemex.eas.cp.common.StringUtil;
import com.dornemex.lightapp.util.image.ImageUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.apache.log4j.Logger;

/**
 * @see 处理文章图片附件
 */
public class CMContentImgHandle {
	
	
	private static Logger logger = Logger.getLogger(CMContentImgHandle.class.getName());

	
	/**
	 * @see 在磁盘上创建一个副本，返回其访问路径
	 * @param bizID
	 * @param ctx
	 * @return
	 */
	public static String getImgFilePath(String bizID, Context ctx ){
		// A failed lookup leaves attInfo null, which the overload turns into an empty string.
		AttachmentInfo attInfo = null;
		try {
			attInfo = getAttachmentByID(bizID,ctx);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return getImgFilePath(attInfo,ctx);
	}
	
	public static String getMin_ImgFilePath(String bizID, Context ctx ){
		AttachmentInfo attInfo = null;
		try {
			attInfo = getAttachmentByID(bizID,ctx);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return getMin_ImgFilePath(attInfo,ctx);
	}
	
	
	public static String getMin_ImgFilePath(AttachmentInfo attInfo, Context ctx ){
		if (attInfo == null) return "";
		// Bytes are fetched here only when the info carries none, and they decide whether to go
		// on. createFileOnServer still downloads its own copy.
		if (attInfo.getFile() == null || attInfo.getFile().length <= 0) {
			try {
				attInfo.setFile(AttachmentManagerFacadeFactory.getLocalInstance(ctx).downLoad(attInfo.getId().toString()));
			} catch (EASBizException e) {
				e.printStackTrace();
			} catch (BOSException e) {
				e.printStackTrace();
			}
		}
		
		if(attInfo.getFile() == null || attInfo.getFile().length <= 0) { 
			return "";
		}
		// The folder and the file name both derive from lastUpdateTime, so the returned URL
		// matches where createFileOnServer writes.
		String path = getDatePath(attInfo);
		String bizID   = attInfo.getId().toString();
		String lastUpdateTime = "";

		// Percent signs left by the encoding become 9, so the name holds no % that a URL would
		// read as an escape.
		String fileName = StringUtil.encoder(bizID);
		Timestamp ts = attInfo.getLastUpdateTime();
		Date date = new Date();
		if(ts != null){
			date = ts;
			// The update time as 14 digits gives a changed attachment a new file name instead of
			// the cached one. With no time, the name ends in a bare underscore.
			SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
			lastUpdateTime = format.format(date);
		}
		if(fileName.indexOf("%") > -1){
			fileName = fileName.replaceAll("%", "9");
		}
		// The prefix keeps the scaled copy apart from the full-size file of the same attachment.
		fileName = "min_"+fileName;
		String suffix = attInfo.getSimpleName();
		File image = null;
		image = createFileOnServer(fileName + "_" + lastUpdateTime + "."+suffix,attInfo,ctx,true);
		return "/plt_cp/resource/" + path + "/" + image.getName();
	}
	
	
	
	
	
	
	/**
	 * Unlike the min_ variant, this does not fetch missing bytes before building the name.
	 */
	public static String getImgFilePath(AttachmentInfo attInfo, Context ctx ){
		if (attInfo == null) return "";
		System.out.println("attInfo.getFile(): "+attInfo.getFile());
		if(null != attInfo.getFile()){
			System.out.println("attInfo.getFile().length: "+attInfo.getFile().length);
		}
		String path = getDatePath(attInfo);
		String bizID   = attInfo.getId().toString();
		String lastUpdateTime = "";

		String fileName = StringUtil.encoder(bizID);
		Timestamp ts = attInfo.getLastUpdateTime();
		Date date = new Date();
		if(ts != null){
			date = ts;
			SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
			lastUpdateTime = format.format(date);
		}
		if(fileName.indexOf("%") > -1){
			fileName = fileName.replaceAll("%", "9");
		}
		String suffix = attInfo.getSimpleName();
		File image = null;
		image = createFileOnServer(fileName + "_" + lastUpdateTime + "."+suffix,attInfo,ctx);
		return "/plt_cp/resource/" + path + "/" + image.getName();
	}
	
	
	/**
	 * @see 生成服务器相对目录
	 * @param attInfo
	 * @return
	 */
	private static String getDatePath(AttachmentInfo attInfo){
		// Without an update time the current day is used, so the folder then depends on when the
		// call happens. Month and day are zero-padded: month 3 and day 7 give <year>/03/07.
		Timestamp ts = attInfo.getLastUpdateTime();
		Date date = new Date();
		if(ts != null){
			date = ts;
		}
		String path = "other";
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		String year = String.valueOf(calendar.get(Calendar.YEAR));
		String month = String.valueOf(calendar.get(Calendar.MONTH)+1);
		if(month.length() == 1){
			month = "0" + month;
		}
		String day = String.valueOf(calendar.get(Calendar.DATE));
		if(day.length() == 1){
			day = "0" + day;
		}
		path = year + "/" + month + "/" + day;
		return path;
	}
	
	
	/**
	 * @see 根据ID从数据查询文件
	 * @param id
	 * @param ctx
	 * @return
	 */
	private static AttachmentInfo getAttachmentByID(String id,Context ctx){
		if(id != null){
			// Spaces become plus signs again, since URL decoding turns a '+' in an ID into a
			// space.
			id = id.replaceAll(" ", "+");
		}
		AttachmentInfo info = null;
		try {
			info = AttachmentFactory.getLocalInstance(ctx).getAttachmentInfo(new ObjectUuidPK(id));
		} catch (EASBizException e) {
			e.printStackTrace();
		} catch (BOSException e) {
			e.printStackTrace();
		}
		return info;
	}
	private static File createFileOnServer(String fileName,AttachmentInfo info,Context ctx){
		return  createFileOnServer(fileName,info,ctx,false);
	}
	private static File createFileOnServer(String fileName,AttachmentInfo info,Context ctx,boolean isSmall){
		String datePath = getDatePath(info);
		String eas_home = System.getProperty("EAS_HOME");
		// The folder is EAS_HOME/server/deploy/portal.ear/plt_cp.war/resource/<date path>/, which
		// matches the /plt_cp/resource/ prefix the callers return.
		String filePath = eas_home + File.separator + "server" + File.separator + "deploy" + File.separator + "portal.ear" + File.separator + "plt_cp.war" + File.separator + "resource" + File.separator + datePath + File.separator;
		File fileDir = new File(filePath);
		BufferedOutputStream out = null; 
		BufferedInputStream in = null;
		File tmp = null;
		File file = new File(filePath + fileName);
		try {
			if(!fileDir.exists()){
				fileDir.mkdirs();
			}
			// An existing file is returned untouched, so each name is downloaded only once.
			if(file.exists()){
				return file;
			}
			AttachmentServerManager asm = AttachmentManagerFactory.getServerManager(ctx);
			byte[] data = null;
			// Downloads are serialized on the AttachmentServerManager class across all threads
			// that run this code.
			synchronized(AttachmentServerManager.class){
				data = asm.download(info.getId().toString());
			}
			// Only the min_ path scales, and only when bytes came back.
			if(isSmall&&data!=null){
				data = ImageUtil.scaleByWidth(data, 300, "jpg");
			}
			in = new BufferedInputStream(new ByteArrayInputStream(data));
			// The bytes go to a temporary file in the same folder. The final name is given only
			// after all bytes are written, so the exists check above finds only complete files.
			tmp = File.createTempFile(fileName, ".tmp", fileDir);
			out = new BufferedOutputStream(new FileOutputStream(tmp));
			
			byte[] array = new byte[4096];
			int len = 0;
			while((len = in.read(array)) != -1){
				out.write(array,0,len);
			}
			out.flush();
			out.close();
			tmp.renameTo(file);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (EASBizException e) {
			e.printStackTrace();
		} catch (BOSException e) {
			e.printStackTrace();
		}finally{
			try {
				if(out != null){
					out.close();
				}
				if(in != null){
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			// If the rename failed or an error came first, the temporary file is removed here.
			if(tmp != null && tmp.exists()){
				tmp.delete();
			}
		}
		// The file is returned even when the download or write failed, and it may then not exist.
		return file;
	}
}
