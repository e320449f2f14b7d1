// Stand-in for the host class com.dornemex.bos.workflow.enactment.handler.AbstractProcessEventHandler.
package com.dornemex.bos.workflow.enactment.handler;

import com.dornemex.bos.workflow.define.ProcessEvent;
import com.dornemex.bos.workflow.enactment.IWfProcess;

/** A handler the workflow runs on process events; handlers are registered in META-INF/services under this class name. */
public abstract class AbstractProcessEventHandler {
    public void execute(ProcessEvent e, IWfProcess process) {
        handleBizObject(e, process, process.getBizObjIds());
    }

    protected abstract void handleBizObject(ProcessEvent e, IWfProcess process, String[] bizObjIds);
}
