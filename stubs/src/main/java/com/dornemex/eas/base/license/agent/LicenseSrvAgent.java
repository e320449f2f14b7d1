// Stand-in for the host class com.dornemex.eas.base.license.agent.LicenseSrvAgent.
package com.dornemex.eas.base.license.agent;

import com.dornemex.eas.base.license.ILicenseSrvAgent;
import com.dornemex.eas.base.license.LicenseBaseInfo;
import com.dornemex.eas.base.license.LicenseException;
import com.dornemex.eas.base.license.LicenseUserInfo;

/** The host's licence agent. The stand-in holds no licence: every request and licence query is refused. */
public class LicenseSrvAgent implements ILicenseSrvAgent {
    public String getControlPolicy() throws LicenseException {
        throw refused();
    }

    public LicenseBaseInfo getLicenseBaseInfo() throws LicenseException {
        throw refused();
    }

    public int requestLicense(LicenseUserInfo user, String className) throws LicenseException {
        throw refused();
    }

    public int requestLicenseOnInvalid(LicenseUserInfo user, String className) throws LicenseException {
        throw refused();
    }

    public String getModuleByPackage(String className) throws LicenseException {
        throw refused();
    }

    /** Nothing is ever granted, so there is nothing to release. */
    public void releaseLicense(String sessionId, String uipk) {
    }

    public void releaseLicenseBySessionID(String sessionId) {
    }

    /** No licence is installed, so no edition is licensed. */
    public com.dornemex.eas.base.license.EditionTypeEnum getEditionType() {
        return null;
    }

    public java.util.Date getLicenseValidateInfo() throws LicenseException {
        throw refused();
    }

    private static LicenseException refused() {
        return new LicenseException("no licence");
    }
}
