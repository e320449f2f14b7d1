// Stand-in for the host class com.dornemex.eas.cp.dm.ICategory.
package com.dornemex.eas.cp.dm;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.dao.IObjectPK;
import com.dornemex.eas.common.EASBizException;

/** Columns in T_DM_Category. */
public class ICategory extends com.dornemex.stub.HostBiz<CategoryInfo, CategoryCollection> {
    public ICategory(Context ctx) {
        super(ctx, "T_DM_Category", CategoryInfo.class, CategoryCollection.class);
    }

    public CategoryInfo getCategoryInfo(IObjectPK pk) throws BOSException, EASBizException {
        return info(pk);
    }
}
