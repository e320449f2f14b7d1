// Stand-in for the host class com.dornemex.eas.base.log.PrivacySetAndIgnore.
package com.dornemex.eas.base.log;

/** The log type of privacy-setting events. */
public class PrivacySetAndIgnore {
    public String getType() {
        return "PrivacySetAndIgnore";
    }
}
