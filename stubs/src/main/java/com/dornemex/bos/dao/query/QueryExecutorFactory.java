// Stand-in for the host class com.dornemex.bos.dao.query.QueryExecutorFactory.
package com.dornemex.bos.dao.query;

import com.dornemex.bos.Context;
import com.dornemex.bos.metadata.IMetaDataPK;

public final class QueryExecutorFactory {
    private QueryExecutorFactory() {
    }

    public static IQueryExecutor getLocalInstance(Context ctx, IMetaDataPK queryPK) {
        return new IQueryExecutor(queryPK);
    }

    public static IQueryExecutor getRemoteInstance(IMetaDataPK queryPK) {
        return new IQueryExecutor(queryPK);
    }
}
