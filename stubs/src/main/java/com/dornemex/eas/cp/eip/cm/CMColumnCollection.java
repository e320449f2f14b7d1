// Stand-in for the host class com.dornemex.eas.cp.eip.cm.CMColumnCollection.
package com.dornemex.eas.cp.eip.cm;

public class CMColumnCollection extends com.dornemex.stub.HostCollection<CMColumnInfo> {
}
