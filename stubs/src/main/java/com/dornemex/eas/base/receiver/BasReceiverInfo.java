// Stand-in for the host class com.dornemex.eas.base.receiver.BasReceiverInfo.
package com.dornemex.eas.base.receiver;

/** A message receiver: a person, by id and name. */
public class BasReceiverInfo extends com.dornemex.stub.HostInfo {
}
