// Stand-in for the host class com.dornemex.eas.base.license.LicenseBaseInfo.
package com.dornemex.eas.base.license;

/** The licence's base data; the stand-in holds no licence, so none is ever handed out. */
public class LicenseBaseInfo extends com.dornemex.stub.HostInfo {
    public String getSerialNum() {
        return getString("serialNum");
    }

    public String getLicenseTo() {
        return getString("licenseTo");
    }

    public java.util.Date getServiceDate() {
        return (java.util.Date) get("serviceDate");
    }

    public String getProductInstanceID() {
        return getString("productInstanceID");
    }

    public String getVersion() {
        return getString("version");
    }

    public String getMechineCode() {
        return getString("mechineCode");
    }
}
