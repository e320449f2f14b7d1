// Stand-in for the host class com.dornemex.eas.base.uiframe.OfficialAccountCollection.
package com.dornemex.eas.base.uiframe;

public class OfficialAccountCollection extends com.dornemex.stub.HostCollection<OfficialAccountInfo> {
}
