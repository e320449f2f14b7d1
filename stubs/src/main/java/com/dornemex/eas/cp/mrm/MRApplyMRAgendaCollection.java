// Stand-in for the host class com.dornemex.eas.cp.mrm.MRApplyMRAgendaCollection.
package com.dornemex.eas.cp.mrm;

public class MRApplyMRAgendaCollection extends com.dornemex.stub.HostCollection<MRApplyMRAgendaInfo> {
}
