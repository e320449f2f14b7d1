// Stand-in for the host class com.dornemex.eas.base.receiver.BasReceiverCollection.
package com.dornemex.eas.base.receiver;

public class BasReceiverCollection extends com.dornemex.stub.HostCollection<BasReceiverInfo> {
}
