// Stand-in for the host class com.dornemex.eas.cp.arcm.ConfidentialEntryCollection.
package com.dornemex.eas.cp.arcm;

public class ConfidentialEntryCollection extends com.dornemex.stub.HostCollection<ConfidentialEntryInfo> {
    public boolean appendObject(ConfidentialEntryInfo item) {
        return add(item);
    }
}
