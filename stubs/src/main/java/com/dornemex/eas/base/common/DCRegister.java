// Stand-in for the host class com.dornemex.eas.base.common.DCRegister.
package com.dornemex.eas.base.common;

import com.dornemex.bos.BOSException;
import com.dornemex.stub.HostTable;
import java.util.ArrayList;

/** The data centers registered on this server (T_BAS_DataCenter). */
public class DCRegister {
    public ArrayList<DCInfo> getDCList() throws BOSException {
        ArrayList<DCInfo> list = new ArrayList<DCInfo>(new HostTable("T_BAS_DataCenter").list(DCInfo.class, "order by number"));
        for (DCInfo dc : list) {
            dc.tb = dc.getString("language");
        }
        return list;
    }
}
