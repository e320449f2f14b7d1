/*
 * Looks up person photos in T_HR_PersonPhoto and turns each stored image into a file under the web
 * application's hr/personPhoto directory, returning a portal path in a PersonPhotoDTO. Both query
 * methods take the database Context from the portal context's meta info under "eas_context", read
 * FIMAGEDATA, and pass non-empty bytes to generatePhotoURL(request, bytes). That method names the
 * file after the MD5 hex of the bytes and writes it only if absent, so identical images share one
 * file. Empty images get a default icon path. Query failures are logged with the SQL and rethrown
 * as DataAccessException.
 */
package com.dornemex.portal.biz.facade.eas.util;

import com.dornemex.bos.Context;
import com.dornemex.eas.util.app.DbUtil;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.jdbc.rowset.impl.SerialBlob;
import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.common.util.PortalServiceLocator;
import com.dornemex.portal.biz.facade.eas.EASService;
import com.dornemex.portal.biz.module.page.dto.PersonPhotoDTO;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 人物照片
 *
 */
public class PersonUtil {
	
	private static final Logger logger = LoggerFactory.getLogger(PersonUtil.class);
	/**
	 * Resolved once when the class loads; used only to pick the default icon in the array variant.
	 */
	private static EASService easService = (EASService) PortalServiceLocator.getBean("easService");
	
    public static List<PersonPhotoDTO> generatePhotoURL(PortalContext ctx,HttpServletRequest request,String [] personIds) throws Exception{
    	List<PersonPhotoDTO> resultList = new ArrayList<PersonPhotoDTO>();
    	// A null or empty array returns an empty list without querying.
    	if(personIds!=null&&personIds.length>0){
    		StringBuffer sql = new StringBuffer();
    		sql.append(" select * From T_HR_PersonPhoto t    ");
    		sql.append(" where  t.fpersonid  in ");
    		// Builds one placeholder per id; for example three ids give "(?,?,?)", bound in order
    		// from personIds.
    		sql.append(" (?");//拼接(?,?,?,?)
    		for(int i=1;i<personIds.length;i++){
    			sql.append(",?");
    		}    		
    		sql.append(")");
    		
    		try {
    			Context context = (Context)ctx.getMetaInfo().get("eas_context");
    			IRowSet dataSet = DbUtil.executeQuery(context,sql.toString(),personIds);
    			while (dataSet.next()) {
    				PersonPhotoDTO photo = new PersonPhotoDTO();
    				photo.setId(dataSet.getString("FID"));
    				photo.setPersonId(dataSet.getString("FPERSONID"));
    				SerialBlob img = (SerialBlob) dataSet.getBlob("FIMAGEDATA");
    				if (img!=null&&img.length()>0) {
    					// Blob positions start at 1; the length is cast to int, so the whole image
    					// is read into memory.
    					byte[] images = img.getBytes(1, (int) img.length());
						String imgPath = generatePhotoURL(request,images); 
						photo.setImgPath(imgPath);
					}else{
						// Chooses between two default icons depending on isStartSHR; the single-id
						// variant below always uses the plain one.
						if(easService.isStartSHR(context))
							photo.setImgPath("/portal/res/img/global/icons/default-shr-user-logo.png");
						else
							photo.setImgPath("/portal/res/img/global/icons/default-user-logo.png");
					}
    				resultList.add(photo);
    			}
    		} catch (Exception e) {
    			logger.error("sql="+sql.toString(),e);
    			// Wraps the caught exception's cause rather than the exception itself.
    			throw new DataAccessException(e.getCause());
    		}
    		
    	}
    	
    	return resultList;
    }
    
    /**
     * Uses only the first matching row; with no row the DTO comes back with no fields set.
     */
    public static PersonPhotoDTO generatePhotoURL(PortalContext ctx,HttpServletRequest request,String personId) throws Exception{
    	StringBuffer sql = new StringBuffer();
    	PersonPhotoDTO dto = new PersonPhotoDTO();
    	sql.append("   select * From T_HR_PersonPhoto t    ");
		sql.append("  where  t.fpersonid =?  ");
    	try {
    		Context context = (Context)ctx.getMetaInfo().get("eas_context");
    		IRowSet dataSet = DbUtil.executeQuery(context,sql.toString(),new Object[]{personId});
    		if (dataSet.next()) {
    			dto.setId(dataSet.getString("FID"));
    			dto.setPersonId(dataSet.getString("FPERSONID"));
    			SerialBlob img = (SerialBlob) dataSet.getBlob("FIMAGEDATA");
    			if (img!=null&&img.length()>0) {
    				byte[] images = img.getBytes(1, (int) img.length());
					String imgPath = generatePhotoURL(request,images);
					dto.setImgPath(imgPath);
				}else{
					dto.setImgPath("/portal/res/img/global/icons/default-user-logo.png");
				}
    		}
    	} catch (Exception e) {
			logger.error("sql="+sql.toString(),e);
			throw new DataAccessException(e.getCause());
		}
    	
    	return dto;
    }
    
    
    /**
     * 根据人员id组装成 'id','id','id'
     * @param personIds
     * @return
     */
    public static String getInIds(String[] personIds){
    	// Quotes each id and joins them with commas, e.g. {"a","b"} gives "'a','b'"; an empty
    	// array gives "".
    	StringBuffer ids = new StringBuffer();
		for(int i=0;i<personIds.length;i++){
			if(i==0)
				ids.append("'"+personIds[i]+"'");
			else
				ids.append(",'"+personIds[i]+"'");
		}
		return ids.toString();
    }
    
    

	public static String generatePhotoURL(HttpServletRequest request,byte[] imageData) throws IOException, NoSuchAlgorithmException {
		if(imageData==null)return null;
		ByteArrayInputStream bais = new ByteArrayInputStream(imageData);
		BufferedInputStream bis = new BufferedInputStream(bais);
		// For a stream over a byte array, available() reports the remaining length, so data is
		// sized to the whole image and filled straight from the underlying stream.
		byte[] data = new byte[bis.available()];
		
		bais.read(data, 0, data.length);// read the buffer
		bais.close();// close the stream.
		String url = null;
		if (data != null) {
			// 保存该数据到文件中
			url = getUrl(request,data);
		}
		return url;
	}

	/**
	 * 保存到硬盘上方便页面访问
	 * 
	 * @throws IOException
	 * @throws NoSuchAlgorithmException
	 */
	private static String getUrl(HttpServletRequest request,byte[] data) throws NoSuchAlgorithmException, IOException {
		String fileName = "hr/personPhoto";
		// The photo directory sits under the web application's real root path and is created when
		// absent.
		String path = request.getRealPath("/");
		File file = new File(path + fileName);
		if (!file.exists() || file.isFile())
			file.mkdirs();
		// The name is the hash of the raw image bytes.
		String photoName = MD5_32(data);
		// Always uses a .gif extension, whatever the image format.
		String url = fileName + "/" + photoName + ".gif";
		File photoFile = new File(path + url);
		// An existing file with the same hash is reused without rewriting.
		if (!photoFile.exists()) {
			photoFile.createNewFile();
			FileOutputStream outputStream = null;
			try {
				outputStream = new FileOutputStream(photoFile);
				outputStream.write(data);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (outputStream != null) {
					outputStream.flush();
					outputStream.close();
				}
			}
		}
		// Returns a path under the fixed "/portal/" prefix, not one built from the request's
		// context path.
		return "/portal/" + url;
	}

	/**
	 * 获取Web应用的访问URL信息
	 * 
	 * @return
	 */
	private static StringBuffer getWebAppURL(HttpServletRequest request) {
		StringBuffer prefixUrl = new StringBuffer();
		prefixUrl.append(request.getScheme());
		prefixUrl.append("://");
		
		prefixUrl.append(request.getServerName());
		prefixUrl.append(":");
		prefixUrl.append(request.getServerPort());
		
		prefixUrl.append(request.getContextPath());
		prefixUrl.append("/");
		return prefixUrl;
	}

	
	/***
	 *  MD5加密 生成32位md5码
	 */
	private static String MD5_32(byte[] data) throws NoSuchAlgorithmException {
		MessageDigest md5 = MessageDigest.getInstance("MD5");
		StringBuffer strbuf = new StringBuffer();
		// Every byte of the input is hashed.
		md5.update(data, 0, data.length);
		byte[] digest = md5.digest();
		// MD5 gives 16 bytes, so the name is 32 hex characters.
		for (int i = 0; i < digest.length; i++) {
			strbuf.append(byte2Hex(digest[i]));
		}
		return strbuf.toString();
	}
	
	private static String byte2Hex(byte b) {
		// Maps the signed byte to 0 to 255: -1 gives 127 + 128 = 255, "ff"; 10 gives "0a" through
		// the leading-zero padding.
		int value = (b & 0x7F) + (b < 0 ? 128 : 0);
		return (value < 16 ? "0" : "") + Integer.toHexString(value).toLowerCase();
	}
}
