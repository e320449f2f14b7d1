// Stand-in for the host class com.dornemex.eas.base.attachment.BoAttchAssoCollection.
package com.dornemex.eas.base.attachment;

public class BoAttchAssoCollection extends com.dornemex.stub.HostCollection<BoAttchAssoInfo> {
}
