// Stand-in for the host class com.dornemex.eas.cp.dm.DocumentRecommendInfo (row of T_DM_DocumentRecommend).
package com.dornemex.eas.cp.dm;

public class DocumentRecommendInfo extends com.dornemex.stub.HostInfo {
    public com.dornemex.bos.util.BOSObjectType getBOSType() {
        return new com.dornemex.bos.util.BOSObjectType("DMRC");
    }
}
