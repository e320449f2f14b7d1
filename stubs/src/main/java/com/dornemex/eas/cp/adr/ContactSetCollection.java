// Stand-in for the host class com.dornemex.eas.cp.adr.ContactSetCollection.
package com.dornemex.eas.cp.adr;

public class ContactSetCollection extends com.dornemex.stub.HostCollection<ContactSetInfo> {
}
