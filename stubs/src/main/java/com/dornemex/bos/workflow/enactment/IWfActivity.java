// Stand-in for the host class com.dornemex.bos.workflow.enactment.IWfActivity.
package com.dornemex.bos.workflow.enactment;

import com.dornemex.bos.Context;
import com.dornemex.bos.workflow.define.ActivityDef;

/** A step a process has reached. */
public class IWfActivity {
    private final IWfProcess process;
    private final ActivityDef definition;

    public IWfActivity(IWfProcess process, ActivityDef definition) {
        this.process = process;
        this.definition = definition;
        process.getActivities().add(this);
    }

    public Context getContext() {
        return process.getContext();
    }

    public ActivityDef getDefinition() {
        return definition;
    }

    public IWfProcess getProcess() {
        return process;
    }
}
