// Stand-in for the host class com.dornemex.bos.service.IServiceContext.
package com.dornemex.bos.service;

import com.dornemex.bos.Context;
import com.dornemex.bos.metadata.IMetaDataPK;

/** One operation as the services see it: where it runs (execution mode), the kind of metadata it runs on, its parameters. */
public class IServiceContext {
    private final Context ctx;
    private final int executionMode;
    private final String metaType;
    private final IMetaDataPK operationPK;
    private final Object[] parameters;

    public IServiceContext(Context ctx, int executionMode, String metaType, IMetaDataPK operationPK, Object[] parameters) {
        this.ctx = ctx;
        this.executionMode = executionMode;
        this.metaType = metaType;
        this.operationPK = operationPK;
        this.parameters = parameters;
    }

    public int getExecutionMode() {
        return executionMode;
    }

    public String getMetaType() {
        return metaType;
    }

    public IMetaDataPK getOperationPK() {
        return operationPK;
    }

    public Object[] getOperationParameters() {
        return parameters;
    }

    public Context getContext() {
        return ctx;
    }
}
