// Stand-in for the host class com.dornemex.bos.metadata.bot.IBOTMapping.
package com.dornemex.bos.metadata.bot;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.dao.IObjectPK;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.stub.HostDb;
import java.sql.SQLException;
import java.util.Map;

/** Bill mapping rules in T_BOT_Mapping; bill types (their names and tables) are rows of T_BOT_BillType. */
public class IBOTMapping extends com.dornemex.stub.HostBiz<BOTMappingInfo, BOTMappingCollection> {
    public IBOTMapping(Context ctx) {
        super(ctx, "T_BOT_Mapping", BOTMappingInfo.class, BOTMappingCollection.class);
    }

    /** "type1,type2|name1,name2" of the bill types the source type maps to; empty when there are none. */
    public String getTargetBillTypeList(String srcBosType) throws BOSException {
        return types("FDestObjectType", "FSrcObjectType", srcBosType);
    }

    /** "type1,type2|name1,name2" of the bill types that map to the target type; empty when there are none. */
    public String getSourceBillTypeListAndAlias(String destBosType) throws BOSException {
        return types("FSrcObjectType", "FDestObjectType", destBosType);
    }

    public BOTMappingCollection getMappingCollectionForSelect(String srcBosType, String destBosType, DefineSysEnum sys) throws BOSException {
        com.dornemex.bos.metadata.entity.EntityViewInfo view = new com.dornemex.bos.metadata.entity.EntityViewInfo();
        view.getFilter().getFilterItems().add(new com.dornemex.bos.metadata.entity.FilterItemInfo("srcObjectType", srcBosType));
        view.getFilter().getFilterItems().add(new com.dornemex.bos.metadata.entity.FilterItemInfo("destObjectType", String.valueOf(destBosType)));
        view.getSorter().add(new com.dornemex.bos.metadata.entity.SorterItemInfo("name"));
        return collection(view);
    }

    public BOTMappingCollection getMappingCollectionForSelectWithoutData(String srcBosType, String destBosType, Map context) throws BOSException {
        return getMappingCollectionForSelect(srcBosType, destBosType, DefineSysEnum.BTP);
    }

    public BOTMappingInfo getMappingInfoByPK(IObjectPK pk) throws BOSException {
        BOTMappingInfo info = table.get(BOTMappingInfo.class, pk.toString());
        if (info == null) {
            throw new BOSException("no bill mapping rule " + pk);
        }
        return info;
    }

    private static String types(String column, String byColumn, String type) throws BOSException {
        StringBuilder types = new StringBuilder();
        StringBuilder names = new StringBuilder();
        try {
            IRowSet rs = HostDb.query("SELECT DISTINCT m." + column + ", t.FName_l2 FROM T_BOT_Mapping m LEFT JOIN T_BOT_BillType t ON t.FID = m." + column
                    + " WHERE m." + byColumn + " = ? ORDER BY 1", type);
            while (rs.next()) {
                types.append(types.length() == 0 ? "" : ",").append(rs.getString(1));
                names.append(names.length() == 0 ? "" : ",").append(rs.getString(2));
            }
        } catch (SQLException e) {
            throw new BOSException(e);
        }
        return types.length() == 0 ? "" : types + "|" + names;
    }
}
