// Stand-in for the host class com.dornemex.eas.cp.odm.LatestPRSCollection.
package com.dornemex.eas.cp.odm;

public class LatestPRSCollection extends com.dornemex.stub.HostCollection<LatestPRSInfo> {
}
