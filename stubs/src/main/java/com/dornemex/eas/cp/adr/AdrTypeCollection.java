// Stand-in for the host class com.dornemex.eas.cp.adr.AdrTypeCollection.
package com.dornemex.eas.cp.adr;

public class AdrTypeCollection extends com.dornemex.stub.HostCollection<AdrTypeInfo> {
}
