// Stand-in for the host class com.dornemex.eas.cp.stamp.StampLogInfo (row of T_STA_StampLog).
package com.dornemex.eas.cp.stamp;

public class StampLogInfo extends com.dornemex.stub.HostInfo {
}
