// Stand-in for the host class com.dornemex.eas.base.commonquery.QuerySolutionUtils.
package com.dornemex.eas.base.commonquery;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.dao.ObjectNotFoundException;
import com.dornemex.bos.metadata.entity.EntityViewInfo;
import com.dornemex.bos.metadata.entity.FilterInfo;
import com.dornemex.bos.metadata.entity.FilterItemInfo;
import com.dornemex.bos.metadata.entity.SorterItemInfo;
import com.dornemex.eas.basedata.org.OrgUnitInfo;
import com.dornemex.eas.util.app.ContextUtil;
import com.dornemex.stub.HostTable;

/** Query solutions saved in T_BAS_QuerySolution. */
public final class QuerySolutionUtils {
    private static final HostTable TABLE = new HostTable("T_BAS_QuerySolution");

    private QuerySolutionUtils() {
    }

    /** The solutions of the UI and query owned by the signed-in user or by the user's org unit, by name. */
    public static QuerySolutionCollection getUserAndUserOrgQuerySolutions(Context ctx, String uiName, String queryName) throws BOSException {
        OrgUnitInfo org = ContextUtil.getCurrentOrgUnit(ctx);
        EntityViewInfo view = new EntityViewInfo();
        FilterInfo filter = view.getFilter();
        filter.getFilterItems().add(new FilterItemInfo("parentUIName", uiName));
        filter.getFilterItems().add(new FilterItemInfo("queryName", queryName));
        filter.getFilterItems().add(new FilterItemInfo("user.id", String.valueOf(ctx.getCaller())));
        filter.getFilterItems().add(new FilterItemInfo("orgUnit.id", org == null ? "" : org.getId().toString()));
        filter.setMaskString("#0 and #1 and (#2 or #3)");
        view.getSorter().add(new SorterItemInfo("name"));
        QuerySolutionCollection coll = new QuerySolutionCollection();
        for (QuerySolutionInfo info : TABLE.list(QuerySolutionInfo.class, view)) {
            coll.add(info);
        }
        return coll;
    }

    public static QuerySolutionInfo getFullQuerySolution(Context ctx, String id) throws BOSException {
        QuerySolutionInfo info = TABLE.get(QuerySolutionInfo.class, id);
        if (info == null) {
            throw new ObjectNotFoundException("query solution " + id);
        }
        return info;
    }
}
