/*
 * Turns a stored attachment into a file under the web application's resource folder and returns
 * the web path to it. The public entry methods look the attachment up by id, build a file name
 * from the encoded id and the last update time, and have createFileOnServer download the bytes
 * once into a year/month/day folder. getDatePath supplies the same folder for both the disk path
 * and the returned path, so the two stay in step. A file that already exists under the computed
 * name is reused without another download.
 */
package com.dornemex.portal.plt.cm.common.util;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.dao.ormapping.ObjectUuidPK;
import com.dornemex.eas.base.attachment.AttachmentFactory;
import com.dornemex.eas.base.attachment.AttachmentInfo;
import com.dornemex.eas.base.attachment.common.AttachmentManagerFactory;
import com.dornemex.eas.base.attachment.common.AttachmentServerManager;
import com.dornemex.eas.common.EASBizException;
import com.dornemex.eas.cp.common.StringUtil;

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

public class CMContentImgHandle {

	private static Logger logger = Logger
			.getLogger(CMContentImgHandle.class.getName());
	
	/**
	 * 获取附件图片在页面上的访问地址
	 * @param bizID
	 * @param ctx
	 * @return
	 */
	public static String getImgFilePath(String bizID, Context ctx){
		AttachmentInfo attInfo = null;
		try {
			// Any failure here is printed and swallowed, leaving attInfo null so the overload
			// below returns an empty string.
			attInfo = getAttachmentByID(bizID, ctx);
			
			System.out.println("attInfo: " + (attInfo==null));
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return getImgFilePath(attInfo, ctx);
	}
	
	public static String getImgFilePath(AttachmentInfo attInfo, Context ctx) {
		if (attInfo == null)
			return "";
		System.out.println("attInfo.getFile(): " + attInfo.getFile());
		if (null != attInfo.getFile()) {
			System.out.println("attInfo.getFile().length: "
					+ attInfo.getFile().length);
		}
		// Comes from the same timestamp rule as createFileOnServer's folder, so the returned path
		// points at the folder the file is written to.
		String path = getDatePath(attInfo);
		String bizID = attInfo.getId().toString();
		String lastUpdateTime = "";
		String fileName = StringUtil.encoder(bizID);
		Timestamp ts = attInfo.getLastUpdateTime();
		Date date = new Date();
		// With no update time the name ends in "_." plus the suffix, e.g. "abc_.jpg"; with one it
		// gets 14 digits in yyyyMMddHHmmss form, so a changed attachment gets a new file name
		// instead of reusing the old file.
		if (ts != null) {
			date = (Date) ts;
			SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
			lastUpdateTime = format.format(date);
		}
		// Every '%' left by the encoding becomes '9', so the file name and the returned path hold
		// no percent signs.
		if (fileName.indexOf("%") > -1) {
			fileName = fileName.replaceAll("%", "9");
		}
		String suffix = attInfo.getSimpleName();
		File image = null;
		// createFileOnServer returns its target File whether or not the write succeeded, so the
		// path is built in both cases.
		image = createFileOnServer(fileName + "_" + lastUpdateTime + "." + suffix, attInfo, ctx);

		// plt_cp路径
		String resourceRealPath = "/plt_cp" + "/resource/" + path + "/"
				+ image.getName();
		return resourceRealPath;
	}

	/**
	 * 获取上传的时间的年月日路径
	 * @param attInfo
	 * @return
	 */
	private static String getDatePath(AttachmentInfo attInfo) {
		// Falls back to the current date when the attachment has no update time.
		Timestamp ts = attInfo.getLastUpdateTime();
		Date date = new Date();
		if (ts != null) {
			date = (Date) ts;
		}
		// 格式化时间
		String path = "other";
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);

		String year = String.valueOf(calendar.get(Calendar.YEAR));
		// Calendar months start at zero, so one is added; single digits are padded, e.g. month 3
		// becomes "03" and day 7 becomes "07".
		String month = String.valueOf((calendar.get(Calendar.MONTH) + 1));
		if (month.length() == 1) {
			month = "0" + month;
		}
		String day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
		if (day.length() == 1) {
			day = "0" + day;
		}
		path = year + "/" + month + "/" + day;
		return path;
	}

	/**
	 * 通过id获取附件信息
	 * @param id
	 * @param ctx
	 * @return
	 */
	private static AttachmentInfo getAttachmentByID(String id, Context ctx) {
		// Each space becomes '+' before the lookup, so an id whose '+' arrived as a space still
		// resolves; lookup errors are printed and null is returned.
		if (id != null)
			id = id.replaceAll(" ", "+");
		AttachmentInfo info = null;
		try {
			info = AttachmentFactory.getLocalInstance(ctx).getAttachmentInfo(
					new ObjectUuidPK(id));
		} catch (EASBizException e) {
			e.printStackTrace();
		} catch (BOSException e) {
			e.printStackTrace();
		}
		return info;
	}


	/**
	 * 在服务器上创建文件
	 */
	private static File createFileOnServer(String fileName, AttachmentInfo info,
			Context ctx) {
		String datePath = getDatePath(info); // 年/月/日
		String eas_home = System.getProperty("EAS_HOME");
		String filePath = eas_home + File.separator + "server" + File.separator
				+ "deploy" + File.separator + "portal.ear" + File.separator
				+ "plt_cp.war" + File.separator + "resource" + File.separator
				+ datePath + File.separator;
		File fileDir = new File(filePath);
		BufferedOutputStream out = null;
		BufferedInputStream in = null;
		File file = new File(filePath + fileName);
		File tmp = null;
		try {
			if (!fileDir.exists())
				fileDir.mkdirs();

			// An existing file is taken as complete and returned without downloading again.
			if (file.exists()) {
				return file;
			}
			// The content is written to a temporary file in the same folder and moved to the final
			// name only when complete, so a failed download leaves no file behind.
			tmp = File.createTempFile(fileName, ".tmp", fileDir);

			AttachmentServerManager asm = AttachmentManagerFactory
					.getServerManager(ctx);

			byte array[] = null;
			// Holding the class lock lets only one thread in this JVM run a download through this
			// code at a time.
			synchronized (AttachmentServerManager.class) {
				array = asm.download(info.getId().toString());
			}
			in = new BufferedInputStream(new ByteArrayInputStream(array));
			out = new BufferedOutputStream(new FileOutputStream(tmp));
			byte[] array1 = new byte[4096];
			int len = 0;
			while ((len = in.read(array1)) != -1) {
				out.write(array1, 0, len);
			}
			out.flush();
			// Closing and clearing out here flushes the data before the rename and keeps the
			// finally block from closing the stream a second time.
			out.close();
			out = null;
			tmp.renameTo(file);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (EASBizException e) {
			e.printStackTrace();
		} catch (BOSException e) {
			e.printStackTrace();
		} finally {
			try {
				if (out != null)
					out.close();
				if (in != null)
					in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// After a successful rename the temporary file no longer exists, so this only removes
			// a partial file left by a failure.
			if (tmp != null && tmp.exists())
				tmp.delete();
		}
		return file;
	}
}
