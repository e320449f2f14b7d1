// Stand-in for the host class com.dornemex.eas.base.license.LicenseException.
package com.dornemex.eas.base.license;

public class LicenseException extends Exception {
    public LicenseException(String message) {
        super(message);
    }
}
