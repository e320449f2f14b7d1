// Stand-in for the host class com.dornemex.eas.cp.mrm.MRSummaryMRAttendantCollection.
package com.dornemex.eas.cp.mrm;

public class MRSummaryMRAttendantCollection extends com.dornemex.stub.HostCollection<MRSummaryMRAttendantInfo> {
}
