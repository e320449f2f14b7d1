// Stand-in for the host class com.dornemex.eas.cp.odm.ReservedNoEntryCollection.
package com.dornemex.eas.cp.odm;

public class ReservedNoEntryCollection extends com.dornemex.stub.HostCollection<ReservedNoEntryInfo> {
}
