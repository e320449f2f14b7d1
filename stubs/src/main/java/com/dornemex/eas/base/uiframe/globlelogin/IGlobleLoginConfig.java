// Stand-in for the host class com.dornemex.eas.base.uiframe.globlelogin.IGlobleLoginConfig.
package com.dornemex.eas.base.uiframe.globlelogin;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.stub.HostTable;
import java.util.List;

/** The server-wide login settings: the one row of T_BAS_GlobleLoginConfig, or null. */
public class IGlobleLoginConfig {
    public GlobleLoginConfigInfo getGlobleConfig(Context ctx) throws BOSException {
        List<GlobleLoginConfigInfo> rows = new HostTable("T_BAS_GlobleLoginConfig").list(GlobleLoginConfigInfo.class, "");
        return rows.isEmpty() ? null : rows.get(0);
    }
}
