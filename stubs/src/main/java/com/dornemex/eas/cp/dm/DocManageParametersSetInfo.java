// Stand-in for the host class com.dornemex.eas.cp.dm.DocManageParametersSetInfo (row of t_dm_DocManageParametersSet).
package com.dornemex.eas.cp.dm;

/** The document-management parameters; the root name of the area tree is FEnterpriseDocName. */
public class DocManageParametersSetInfo extends com.dornemex.stub.HostInfo {
    public String getEnterpriseDocName() {
        return getString("enterpriseDocName");
    }
}
