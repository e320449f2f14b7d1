// Stand-in for the host class com.dornemex.eas.cp.arcm.ThematicCollection.
package com.dornemex.eas.cp.arcm;

public class ThematicCollection extends com.dornemex.stub.HostCollection<ThematicInfo> {
}
