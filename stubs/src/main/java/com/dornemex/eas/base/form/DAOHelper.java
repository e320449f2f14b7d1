// Stand-in for the host class com.dornemex.eas.base.form.DAOHelper.
package com.dornemex.eas.base.form;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.metadata.entity.SelectorItemCollection;
import com.dornemex.eas.framework.CoreBaseInfo;
import com.dornemex.stub.HostTable;

/** Loads form bills: a bill is the T_BAS_DocumentInfo row whose FSourcePK is the bill id. */
public final class DAOHelper {
    private static final DAOHelper DAO = new DAOHelper();

    private DAOHelper() {
    }

    public static DAOHelper getDAO() {
        return DAO;
    }

    public CoreBaseInfo load(Context ctx, String billId, SelectorItemCollection selector) throws BOSException {
        java.util.List<CoreBaseInfo> rows = new HostTable("T_BAS_DocumentInfo").list(CoreBaseInfo.class, "where sourcePK = ?", billId);
        if (rows.isEmpty()) {
            throw new BOSException("bill not found: " + billId);
        }
        return rows.get(0);
    }
}
