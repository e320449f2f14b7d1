// Stand-in for the host class com.dornemex.eas.base.license.ILicenseSrv.
package com.dornemex.eas.base.license;

/** The licence service; its agent (ILicenseSrvAgent) is what LicenseSrvAgentFactory hands out. */
public interface ILicenseSrv {
    LicenseBaseInfo getLicenseBaseInfo() throws LicenseException;
}
