// Stand-in for the host class com.dornemex.eas.basedata.assistant.IGlobalRoaming.
package com.dornemex.eas.basedata.assistant;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;

/** International dialling codes (T_BD_GlobalRoaming). */
public class IGlobalRoaming extends com.dornemex.stub.HostBiz<GlobalRoamingInfo, GlobalRoamingCollection> {
    public IGlobalRoaming(Context ctx) {
        super(ctx, "T_BD_GlobalRoaming", GlobalRoamingInfo.class, GlobalRoamingCollection.class);
    }

    public GlobalRoamingCollection getGlobalRoamingCollection() throws BOSException {
        return collection("order by number");
    }
}
