// Stand-in for the host class com.dornemex.eas.cp.eip.cm.ICMColor.
package com.dornemex.eas.cp.eip.cm;

/** Link colours of the portal skins (number = skin) in T_CM_Color. */
public class ICMColor extends com.dornemex.stub.HostBiz<CMColorInfo, CMColorCollection> {
    public ICMColor(com.dornemex.bos.Context ctx) {
        super(ctx, "T_CM_Color", CMColorInfo.class, CMColorCollection.class);
    }

    public CMColorCollection getCMColorCollection() throws com.dornemex.bos.BOSException {
        return collection((String) null);
    }
}
