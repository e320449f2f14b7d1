// Stand-in for the host class com.dornemex.eas.base.permission.RoleInfo.
package com.dornemex.eas.base.permission;

/** An EAS role, a row of T_PM_Role (id, number, name). */
public class RoleInfo extends com.dornemex.stub.HostInfo {
}
