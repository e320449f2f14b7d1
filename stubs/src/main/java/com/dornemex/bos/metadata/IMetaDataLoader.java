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
                    "where bosType = '" + type.toString().replace("'", "''") + "'");
            return rows.isEmpty() ? null : rows.get(0);
        } catch (BOSException e) {
            throw new IllegalStateException(e);
        }
    }
}
