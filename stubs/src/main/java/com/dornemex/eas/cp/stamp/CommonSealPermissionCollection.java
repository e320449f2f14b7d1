// Stand-in for the host class com.dornemex.eas.cp.stamp.CommonSealPermissionCollection.
package com.dornemex.eas.cp.stamp;

public class CommonSealPermissionCollection extends com.dornemex.stub.HostCollection<CommonSealPermissionInfo> {
}
