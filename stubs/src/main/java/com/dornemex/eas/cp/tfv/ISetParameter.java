// Stand-in for the host class com.dornemex.eas.cp.tfv.ISetParameter.
package com.dornemex.eas.cp.tfv;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;

/** The circulation parameters in T_TFV_SetParameter. */
public class ISetParameter extends com.dornemex.stub.HostBiz<SetParameterInfo, SetParameterCollection> {
    public ISetParameter(Context ctx) {
        super(ctx, "T_TFV_SetParameter", SetParameterInfo.class, SetParameterCollection.class);
    }

    public SetParameterCollection getSetParameterCollection() throws BOSException {
        return collection("");
    }
}
