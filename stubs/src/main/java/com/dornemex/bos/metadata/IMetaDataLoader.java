// Stand-in for the host class com.dornemex.bos.metadata.IMetaDataLoader.
package com.dornemex.bos.metadata;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.metadata.entity.EntityObjectInfo;
import com.dornemex.bos.util.BOSObjectType;
import com.dornemex.stub.HostTable;
import java.util.List;

/** Entity metadata, one row of T_MD_EntityObject per business-object type. */
public class IMetaDataLoader {
    public EntityObjectInfo getEntity(BOSObjectType type) {
        try {
            List<EntityObjectInfo> rows = new HostTable("T_MD_EntityObject").list(EntityObjectInfo.class,
                    "where bosType = ?", type.toString());
            return rows.isEmpty() ? null : rows.get(0);
        } catch (BOSException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A query's fields: the rows of T_MD_QueryField with its full name, in FSeq order. */
    public com.dornemex.bos.metadata.query.QueryInfo getQuery(IMetaDataPK pk) throws BOSException {
        com.dornemex.bos.metadata.entity.EntityViewInfo view = new com.dornemex.bos.metadata.entity.EntityViewInfo();
        view.getFilter().getFilterItems().add(new com.dornemex.bos.metadata.entity.FilterItemInfo("queryName", pk.getFullName()));
        view.getSorter().add(new com.dornemex.bos.metadata.entity.SorterItemInfo("seq"));
        com.dornemex.bos.metadata.query.PropertyUnitCollection units = new com.dornemex.bos.metadata.query.PropertyUnitCollection();
        for (com.dornemex.bos.metadata.query.QueryFieldInfo f : new HostTable("T_MD_QueryField").list(com.dornemex.bos.metadata.query.QueryFieldInfo.class, view)) {
            units.add(f);
        }
        return new com.dornemex.bos.metadata.query.QueryInfo(pk.getFullName(), units);
    }

    public com.dornemex.bos.metadata.management.SolutionInfo getSolution() {
        return new com.dornemex.bos.metadata.management.SolutionInfo();
    }
}
