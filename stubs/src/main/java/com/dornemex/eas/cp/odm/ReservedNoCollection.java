// Stand-in for the host class com.dornemex.eas.cp.odm.ReservedNoCollection.
package com.dornemex.eas.cp.odm;

public class ReservedNoCollection extends com.dornemex.stub.HostCollection<ReservedNoInfo> {
}
