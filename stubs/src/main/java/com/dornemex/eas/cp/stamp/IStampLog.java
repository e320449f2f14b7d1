// Stand-in for the host class com.dornemex.eas.cp.stamp.IStampLog.
package com.dornemex.eas.cp.stamp;

/** Stamping log in T_STA_StampLog (written by the host when a bill is stamped). */
public class IStampLog extends com.dornemex.stub.HostCoreBiz<StampLogInfo, StampLogCollection> {
    public IStampLog(com.dornemex.bos.Context ctx) {
        super(ctx, "T_STA_StampLog", StampLogInfo.class, StampLogCollection.class);
    }

    public StampLogCollection getStampLogCollection(String oql) throws com.dornemex.bos.BOSException {
        return collection(oql);
    }
}
