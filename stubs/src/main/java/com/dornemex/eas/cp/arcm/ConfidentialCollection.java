// Stand-in for the host class com.dornemex.eas.cp.arcm.ConfidentialCollection.
package com.dornemex.eas.cp.arcm;

public class ConfidentialCollection extends com.dornemex.stub.HostCollection<ConfidentialInfo> {
}
