// Stand-in for the host class com.dornemex.eas.cp.mrm.MRApplyCollection.
package com.dornemex.eas.cp.mrm;

public class MRApplyCollection extends com.dornemex.stub.HostCollection<MRApplyInfo> {
}
