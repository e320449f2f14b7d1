// Stand-in for the host class com.dornemex.eas.cp.mrm.MeetingSettingCollection.
package com.dornemex.eas.cp.mrm;

public class MeetingSettingCollection extends com.dornemex.stub.HostCollection<MeetingSettingInfo> {
}
