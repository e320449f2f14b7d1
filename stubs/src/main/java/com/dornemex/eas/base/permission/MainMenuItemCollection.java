// Stand-in for the host class com.dornemex.eas.base.permission.MainMenuItemCollection.
package com.dornemex.eas.base.permission;

public class MainMenuItemCollection extends com.dornemex.stub.HostCollection<MainMenuItemInfo> {
}
