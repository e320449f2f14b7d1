// Stand-in for the host class com.dornemex.eas.base.license.ILicenseSrvAgent.
package com.dornemex.eas.base.license;

public interface ILicenseSrvAgent extends ILicenseSrv {
    String getControlPolicy() throws LicenseException;

    LicenseBaseInfo getLicenseBaseInfo() throws LicenseException;

    int requestLicense(LicenseUserInfo user, String className) throws LicenseException;

    int requestLicenseOnInvalid(LicenseUserInfo user, String className) throws LicenseException;

    String getModuleByPackage(String className) throws LicenseException;

    void releaseLicense(String sessionId, String uipk) throws LicenseException;

    void releaseLicenseBySessionID(String sessionId) throws LicenseException;

    /** The licensed edition, or null when none is licensed. */
    EditionTypeEnum getEditionType() throws LicenseException;

    /** The date up to which the licence is valid. */
    java.util.Date getLicenseValidateInfo() throws LicenseException;
}
