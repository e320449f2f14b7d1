/*
 * Gathers the string keys and the version value used by the iService code as static constants,
 * including keys for the last uploaded image and document records.
 */
package com.dornemex.portal.plt.iservice.common.util;

public class Constant {
	
	/*
	 * iService版本的KEY
	 */
	public static final String ISERVICE_VERSION_KEY = "portal_version";
	
	/*
	 * iService的版本
	 */
	public static final String ISERVICE_VERSION = "1.0.0";
	
	/*
	 * 最后上传图片记录的KEY
	 */
	public static final String LAST_UPLOAD_IMG_KEY = "iservice_last_upload_img";
	
	/*
	 * 最后上传文档记录的KEY
	 */
	public static final String LAST_UPLOAD_DOC_KEY = "iservice_last_upload_doc";	
}
