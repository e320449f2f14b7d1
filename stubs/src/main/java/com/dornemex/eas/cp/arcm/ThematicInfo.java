// Stand-in for the host class com.dornemex.eas.cp.arcm.ThematicInfo (row of T_ARCM_Thematic).
package com.dornemex.eas.cp.arcm;

public class ThematicInfo extends com.dornemex.stub.HostInfo {
}
