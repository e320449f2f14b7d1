// Stand-in for the host class com.dornemex.eas.cp.adr.ContactCollection.
package com.dornemex.eas.cp.adr;

public class ContactCollection extends com.dornemex.stub.HostCollection<ContactInfo> {
}
