// Stand-in for the host class com.dornemex.eas.cp.stamp.StampLogCollection.
package com.dornemex.eas.cp.stamp;

public class StampLogCollection extends com.dornemex.stub.HostCollection<StampLogInfo> {
}
