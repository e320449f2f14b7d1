// Stand-in for the host class com.dornemex.eas.cp.mrm.MeetingRoomCollection.
package com.dornemex.eas.cp.mrm;

public class MeetingRoomCollection extends com.dornemex.stub.HostCollection<MeetingRoomInfo> {
}
