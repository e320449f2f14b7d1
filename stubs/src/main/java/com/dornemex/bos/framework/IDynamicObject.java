// Stand-in for the host class com.dornemex.bos.framework.IDynamicObject.
package com.dornemex.bos.framework;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.dao.IObjectCollection;
import com.dornemex.bos.metadata.entity.EntityViewInfo;
import com.dornemex.bos.util.BOSObjectType;
import com.dornemex.eas.framework.CoreBaseCollection;
import com.dornemex.eas.framework.CoreBillBaseInfo;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.stub.HostDb;
import com.dornemex.stub.HostTable;
import java.sql.SQLException;

/** Business objects of any bill type; a type's table is named by its row of T_BOT_BillType. */
public class IDynamicObject {
    IDynamicObject(Context ctx) {
    }

    public IObjectCollection getCollection(BOSObjectType type, EntityViewInfo view) throws BOSException {
        CoreBaseCollection bills = new CoreBaseCollection();
        for (CoreBillBaseInfo bill : new HostTable(table(type.toString())).list(CoreBillBaseInfo.class, view)) {
            bills.add(bill);
        }
        return bills;
    }

    /** The table of a bill type. */
    public static String table(String bosType) throws BOSException {
        try {
            IRowSet rs = HostDb.query("SELECT FTableName FROM T_BOT_BillType WHERE FID = ?", bosType);
            if (!rs.next()) {
                throw new BOSException("unknown bill type " + bosType);
            }
            return rs.getString(1);
        } catch (SQLException e) {
            throw new BOSException(e);
        }
    }
}
