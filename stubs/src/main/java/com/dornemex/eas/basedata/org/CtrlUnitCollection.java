// Stand-in for the host class com.dornemex.eas.basedata.org.CtrlUnitCollection.
package com.dornemex.eas.basedata.org;

public class CtrlUnitCollection extends com.dornemex.stub.HostCollection<CtrlUnitInfo> {
}
