// Stand-in for the host class com.dornemex.eas.cp.eip.cm.ContentActionHandle.
package com.dornemex.eas.cp.eip.cm;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.stub.HostTable;

public final class ContentActionHandle {
    private ContentActionHandle() {
    }

    /** The workflow (process info) set on the column, or null. */
    public static String getCmColumnProcess(Context ctx, String columnId) throws BOSException {
        CMColumnInfo column = columnId == null ? null : new HostTable("T_CM_Column").get(CMColumnInfo.class, columnId.replace(' ', '+'));
        return column == null ? null : column.getProcessInfo();
    }
}
