// Stand-in for the host class com.dornemex.eas.base.param.util.ParamManager.
package com.dornemex.eas.base.param.util;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.dao.IObjectPK;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.stub.HostDb;
import java.sql.SQLException;

/** System parameters, rows of T_BAS_Param (number, value); one value serves every org. Null when unset. */
public final class ParamManager {
    private ParamManager() {
    }

    public static String getParamValue(Context ctx, IObjectPK orgPK, String number) throws BOSException {
        try {
            IRowSet rs = HostDb.query("SELECT FValue FROM T_BAS_Param WHERE FNumber = ?", number);
            return rs.next() ? rs.getString(1) : null;
        } catch (SQLException e) {
            throw new BOSException(number, e);
        }
    }
}
