/*
 * Holds shared constants for image sizes, icon directories, icon management keys and icon name
 * prefixes. The path constants are built once, when the class loads, from the platform's file
 * separator.
 */
package com.dornemex.portal.biz.module.pub.common.util;

public class PubConstant {
    /**
     * The personal size pair is 80 by 80, smaller than the public pair of 100 by 100 below.
     */
    public static final int PERSONAL_IMG_HEIGHT = 80;
    public static final int PERSONAL_IMG_WIDHT = 80;
    public static final int PUB_IMG_HEIGHT = 100;
    public static final int PUB_IMG_WIDHT = 100;
    public static final String LAST_UPLOAD_IMG_KEY = "last_upload_img";

    /**
     * This path is relative and ends with a separator, so a file name can be appended directly: on
     * Unix-like systems it reads res/img/global/sys_icons/.
     */
    public static final String SYS_ICONS_PATH = "res"
	    + System.getProperty("file.separator") + "img"
	    + System.getProperty("file.separator") + "global"
	    + System.getProperty("file.separator") + "sys_icons"
	    + System.getProperty("file.separator");
    
    public static final String QUICK_ICONS_PATH = "res"
    		+ System.getProperty("file.separator") + "img"
    		+ System.getProperty("file.separator") + "global"
    		+ System.getProperty("file.separator") + "quick_icons"
    		+ System.getProperty("file.separator");
    
    public static final String ICON_MANAGE_ADMIN = "admin_icon_manage";
    public static final String ICON_MANAGE_PAGE = "page_icon_manage";
    public static final String ICON_MANAGE_PORTLET = "portlet_icon_manage";
    
    public static final String ICON_TAB_SYS = "sys_icon";
    public static final String ICON_TAB_UPLOAD = "upload_icon";
    public static final String ICON_TAB_PORTLET = "portlet_icon";
    public static final String ICON_TAB_QUICK = "quick_icon";
    
    
    public static final String ICON_PREFIX_4_SYS = "sys_";
    public static final String ICON_PREFIX_4_QUICK = "app_";
    
    /**
     * Unlike the icon paths, this one starts with a separator, giving /res/img/viewtmpl/ on
     * Unix-like systems.
     */
    public final static String VIEWTMPL_PIC_PATH = System.getProperty("file.separator") + "res"
		+System.getProperty("file.separator")+ "img"+System.getProperty("file.separator") + "viewtmpl"
		+ System.getProperty("file.separator") ;
}
