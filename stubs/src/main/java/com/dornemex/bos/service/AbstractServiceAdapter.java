// Stand-in for the host class com.dornemex.bos.service.AbstractServiceAdapter.
package com.dornemex.bos.service;

import com.dornemex.bos.BOSException;

/** A service the host runs around business-object operations once it is registered and enabled. */
public abstract class AbstractServiceAdapter {
    public abstract String getName();

    public abstract void execute(IServiceContext serviceContext) throws BOSException;
}
