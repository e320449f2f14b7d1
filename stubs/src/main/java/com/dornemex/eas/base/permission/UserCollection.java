// Stand-in for the host class com.dornemex.eas.base.permission.UserCollection.
package com.dornemex.eas.base.permission;

public class UserCollection extends com.dornemex.stub.HostCollection<UserInfo> {
}
