/*
 * Holds the class name used for this module's license check.
 */
package com.dornemex.portal.plt.cm.common.util;

/**
 * 文章 ui启用授权验证类名称
 * 
 */
public class CMLicenseName {

    public static String licenseClassName="com.dornemex.eas.cp.eip.cm.web.ContentAction";
    
}
