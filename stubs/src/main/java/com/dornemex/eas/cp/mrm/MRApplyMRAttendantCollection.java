// Stand-in for the host class com.dornemex.eas.cp.mrm.MRApplyMRAttendantCollection.
package com.dornemex.eas.cp.mrm;

public class MRApplyMRAttendantCollection extends com.dornemex.stub.HostCollection<MRApplyMRAttendantInfo> {
}
