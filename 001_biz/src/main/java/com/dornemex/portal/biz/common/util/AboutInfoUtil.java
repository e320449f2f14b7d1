package com.dornemex.portal.biz.common.util;

import com.dornemex.bos.Context;
import com.dornemex.eas.base.license.ILicenseSrvAgent;
import com.dornemex.eas.base.license.LicenseException;
import com.dornemex.eas.base.license.client.LicenseSrvAgentFactory;
import com.dornemex.eas.base.uiframe.UIFrameResource;
import com.dornemex.eas.base.uiframe.utils.UIFrameUtils;
import com.dornemex.eas.common.VersionManager;
import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.util.Base64Encoder;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AboutInfoUtil {


    /** 未知 **/
    public static final String UNKNOWN = "Unknown";

    /** 官网URL **/
    private static final String HOME_URL = "http://www.vendor.example";
    /** 客户服务网站URL **/
    private static final String SERVICE_URL = "http://service.vendor.example";
    /** 正版验证网站URL **/
    private static final String Genuine_URL = "http://www.vendor.example/genuine";

    /**
     * 取BOS版本
     *
     * @return String
     */
    public static String getBosVersion(PortalContext portalContext) {
        // Precondition: the meta info must hold a Context under "eas_context", or getLocale cannot
        // be called. Its locale selects the language of the version lookup.
        Context context = (Context) portalContext.getMetaInfo().get("eas_context");
        String bosversion = UIFrameUtils.getEASOrBOSVersionFromServerAtProperties("BOS", context.getLocale());
        // A missing BOS entry in the server properties is reported as UNKNOWN.
        return bosversion == null ? UNKNOWN : bosversion;
    }

    /**
     * 取EAS版本
     *
     * @return String
     */
	public static String getEASversion(PortalContext portalContext) {
		Context context = (Context) portalContext.getMetaInfo().get("eas_context");
		String version = UIFrameUtils.getEASOrBOSVersionFromServerAtProperties("EAS", context.getLocale());
        // Falls back to the VersionManager metadata version when the server properties lack an EAS
        // entry. If that call throws, the result is UNKNOWN; a null it returns is passed through
        // unchanged.
        if(null==version){
        	VersionManager vmeas = new VersionManager();
    		try {
    			version = vmeas.getMetadataVersion();
    		} catch (Exception e1) {
    			version=UNKNOWN;
    		}
        }
        return version;
	}

    /**
     * 取许可序列号
     *
     * @return String
     */
    public static String getSerialNum() {
        try {
            // Only LicenseException is caught. Other exceptions from the agent propagate to the
            // caller.
            return LicenseSrvAgentFactory.getRemoteInstance().getLicenseBaseInfo().getSerialNum();
        } catch (LicenseException e) {
            e.printStackTrace();
        }

        return UNKNOWN;
    }

    /**
     * 取注册用户
     *
     * @return String
     */
    public static String getLicenseTo()  {
        try {
            // The license holder arrives Base64-encoded, and the decoded bytes are read as GBK
            // text. Any failure, including decoding or an unsupported charset, falls back to
            // UNKNOWN.
            return new String(Base64Encoder.base64ToByteArray(LicenseSrvAgentFactory.getRemoteInstance().getLicenseBaseInfo().getLicenseTo()), "GBK");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return UNKNOWN;
    }

    /**
     * 取EAS客户端平台的版权
     *
     * @return String
     */
    public static String getKDCopyRight() {
        return getString("AboutDlg.KD");
    }

    /**
     * 取AboutDlg.EIS资源文本
     *
     * @return String
     */
    public static String getEIS() {
        return getString("AboutDlg.EIS");
    }

    /**
     * 取官网首页URL
     *
     * @return String
     */
    public static String getHomeURL() {
        return HOME_URL;
    }

    /**
     * 取客户服务网站URL
     *
     * @return String
     */
    public static String getServiceURL() {
        return SERVICE_URL;
    }

    /**
     * 取正版验证网站URL
     *
     * @return String
     */
    public static String getGenuineURL() {
        return Genuine_URL;
    }


    /**
     * 取服务生效期
     * 
     * @return String
     */
    public static String getServicValideDate() {
    	try {
    		ILicenseSrvAgent iLicenseSrvAgent = LicenseSrvAgentFactory.getRemoteInstance();
    		Date servicValideDate = iLicenseSrvAgent.getLicenseBaseInfo().getServiceDate();
    		// Four-digit year, two-digit month and two-digit day joined by hyphens, formatted in
    		// the JVM default time zone.
    		SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd");
    		String formatServicValideDate = ft.format(servicValideDate);
    		return formatServicValideDate;
		} catch (LicenseException e) {
			e.printStackTrace();
		}
    	// Returns an empty string rather than UNKNOWN when the license call fails.
    	return "";
    }
    
    /**
     * 取证书生效期
     * 
     * @return String
     */
    public static String getlicenseValidDate() {
    	try {
    		Date now = new Date();
    		long time = now.getTime();
    		ILicenseSrvAgent iLicenseSrvAgent = LicenseSrvAgentFactory.getRemoteInstance();
    		// The cast to long applies to the day count before the multiplications. For example,
    		// 30 days gives 30*24*60*60*1000 = 2,592,000,000 ms, which would not fit in an int.
    		long licenseValidDays = (long)EASWebLicenceHelper.getValidDays(iLicenseSrvAgent.getLicenseValidateInfo())*24*60*60*1000;
    		time=time+licenseValidDays;
    		// The result is today plus the remaining valid days, so it is computed from now rather
    		// than read from the license.
    		Date licenseValideDate = new Date(time);
    		SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd");
    		String formatLicenseValideDate = ft.format(licenseValideDate);
    		return formatLicenseValideDate;
		} catch (Exception e) {
			// Every exception is caught here, so any failure gives an empty string.
			e.printStackTrace();
		}
    	return "";
    }
    
    /**
     * 根据关键字取得字符串
     */
    private static String getString(String strKey) {
        return UIFrameResource.getString(strKey);
    }


}
