/*
 * Names the kinds of stored file, such as user avatars, uploads and template preview images.
 */
package com.dornemex.portal.biz.module.pub.common.enums;

public enum FileTypeEnum {
	//用户头像
	USER_LOGO,
	COMMON_IMG,
	//上传文件
	UPLOAD_FILE,
	//模板预览图
	VIEWTMPL_PIC,
	GUI_ICON,
	UPLOAD_IMG;
}
