// Stand-in for the host class com.dornemex.bos.workflow.enactment.handler.AbstractActivityEventHandler.
package com.dornemex.bos.workflow.enactment.handler;

import com.dornemex.bos.workflow.define.ActivityEvent;
import com.dornemex.bos.workflow.enactment.IWfActivity;

/** A handler the workflow runs on step events; handlers are registered in META-INF/services under this class name. */
public abstract class AbstractActivityEventHandler {
    public abstract void execute(ActivityEvent event, IWfActivity activity) throws Exception;
}
