// Stand-in for the host class com.dornemex.eas.base.commonquery.QuerySolutionInfo.
package com.dornemex.eas.base.commonquery;

/**
 * A saved query solution of a list UI (row of T_BAS_QuerySolution): its UI, query, type, owner (user or org unit),
 * the column layout (tableParams XML) and the filter (entityViewInfo, OQL text).
 */
public class QuerySolutionInfo extends com.dornemex.stub.HostInfo {
    public SolutionTypeEnum getSolutionType() {
        return SolutionTypeEnum.valueOf(getString("solutionType"));
    }

    public String getParentUIName() {
        return getString("parentUIName");
    }

    public String getTableParams() {
        return getString("tableParams");
    }

    public String getEntityViewInfo() {
        return getString("entityViewInfo");
    }
}
