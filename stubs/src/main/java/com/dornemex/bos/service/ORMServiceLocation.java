// Stand-in for the host class com.dornemex.bos.service.ORMServiceLocation.
package com.dornemex.bos.service;

/** Where a host service runs: the stand-in runs every service in this process. */
public class ORMServiceLocation {
    public ORMServiceLocation(String serviceName) {
    }

    public boolean isLocal() {
        return true;
    }

    public String getServiceURL() {
        return null;
    }
}
