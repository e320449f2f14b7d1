// Stand-in for the host class com.dornemex.bos.service.IServiceContext.
package com.dornemex.bos.service;

import com.dornemex.bos.Context;
import com.dornemex.bos.metadata.IMetaDataPK;
import com.dornemex.bos.metadata.MetaDataTypeList;

/** One business-object operation as the services see it: run on the server (mode 1) after the operation. */
public class IServiceContext {
    private final Context ctx;
    private final IMetaDataPK operationPK;
    private final Object[] parameters;

    public IServiceContext(Context ctx, IMetaDataPK operationPK, Object[] parameters) {
        this.ctx = ctx;
        this.operationPK = operationPK;
        this.parameters = parameters;
    }

    public int getExecutionMode() {
        return 1;
    }

    public String getMetaType() {
        return MetaDataTypeList.ENTITY;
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
