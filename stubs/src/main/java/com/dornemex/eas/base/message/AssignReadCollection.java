// Stand-in for the host class com.dornemex.eas.base.message.AssignReadCollection.
package com.dornemex.eas.base.message;

public class AssignReadCollection extends com.dornemex.stub.HostCollection<AssignReadInfo> {
}
