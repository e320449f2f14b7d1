// Stand-in for the host class com.dornemex.eas.cp.mrm.MRSummaryMRApplyCCCollection.
package com.dornemex.eas.cp.mrm;

public class MRSummaryMRApplyCCCollection extends com.dornemex.stub.HostCollection<MRSummaryMRApplyCCInfo> {
}
