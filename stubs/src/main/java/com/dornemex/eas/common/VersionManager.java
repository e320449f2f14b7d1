// Stand-in for the host class com.dornemex.eas.common.VersionManager.
package com.dornemex.eas.common;

public class VersionManager {
    /** The host metadata version, from system property "metadata.version"; null when not set. */
    public String getMetadataVersion() {
        return System.getProperty("metadata.version");
    }
}
