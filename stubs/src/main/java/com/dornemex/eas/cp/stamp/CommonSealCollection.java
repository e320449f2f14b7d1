// Stand-in for the host class com.dornemex.eas.cp.stamp.CommonSealCollection.
package com.dornemex.eas.cp.stamp;

public class CommonSealCollection extends com.dornemex.stub.HostCollection<CommonSealInfo> {
}
