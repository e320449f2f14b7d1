// Stand-in for the host class com.dornemex.eas.cp.dm.DocumentRecommendEntryInfo (row of T_DM_DocumentRecommendEntry).
package com.dornemex.eas.cp.dm;

public class DocumentRecommendEntryInfo extends com.dornemex.stub.HostInfo {
    public com.dornemex.bos.util.BOSObjectType getBOSType() {
        return new com.dornemex.bos.util.BOSObjectType("DMRE");
    }
}
