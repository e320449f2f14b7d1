// Stand-in for the host class com.dornemex.eas.base.permission.RoleCollection.
package com.dornemex.eas.base.permission;

public class RoleCollection extends com.dornemex.stub.HostCollection<RoleInfo> {
}
