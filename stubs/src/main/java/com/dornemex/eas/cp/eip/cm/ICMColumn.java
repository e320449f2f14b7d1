// Stand-in for the host class com.dornemex.eas.cp.eip.cm.ICMColumn.
package com.dornemex.eas.cp.eip.cm;

import com.dornemex.bos.Context;

/** Columns in T_CM_Column. */
public class ICMColumn extends com.dornemex.stub.HostBiz<CMColumnInfo, CMColumnCollection> {
    public ICMColumn(Context ctx) {
        super(ctx, "T_CM_Column", CMColumnInfo.class, CMColumnCollection.class);
    }
}
