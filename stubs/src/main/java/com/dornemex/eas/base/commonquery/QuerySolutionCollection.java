// Stand-in for the host class com.dornemex.eas.base.commonquery.QuerySolutionCollection.
package com.dornemex.eas.base.commonquery;

public class QuerySolutionCollection extends com.dornemex.stub.HostCollection<QuerySolutionInfo> {
    public void remove(QuerySolutionInfo info) {
        removeObject(info);
    }
}
