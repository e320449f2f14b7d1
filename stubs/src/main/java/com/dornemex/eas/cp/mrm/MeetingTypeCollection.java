// Stand-in for the host class com.dornemex.eas.cp.mrm.MeetingTypeCollection.
package com.dornemex.eas.cp.mrm;

public class MeetingTypeCollection extends com.dornemex.stub.HostCollection<MeetingTypeInfo> {
}
