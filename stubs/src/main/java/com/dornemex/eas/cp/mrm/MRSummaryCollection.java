// Stand-in for the host class com.dornemex.eas.cp.mrm.MRSummaryCollection.
package com.dornemex.eas.cp.mrm;

public class MRSummaryCollection extends com.dornemex.stub.HostCollection<MRSummaryInfo> {
}
