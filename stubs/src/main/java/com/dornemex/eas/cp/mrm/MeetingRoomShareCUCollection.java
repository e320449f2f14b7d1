// Stand-in for the host class com.dornemex.eas.cp.mrm.MeetingRoomShareCUCollection.
package com.dornemex.eas.cp.mrm;

public class MeetingRoomShareCUCollection extends com.dornemex.stub.HostCollection<MeetingRoomShareCUInfo> {
}
