// Stand-in for the host class com.dornemex.bos.workflow.enactment.IWfProcess.
package com.dornemex.bos.workflow.enactment;

import com.dornemex.bos.Context;
import com.dornemex.bos.workflow.ProcessInstInfo;
import java.util.ArrayList;
import java.util.List;

/** A running process: its instance row, the bills it holds and the steps it has reached so far. */
public class IWfProcess {
    private final Context ctx;
    private final ProcessInstInfo info;
    private final List<IWfActivity> activities = new ArrayList<IWfActivity>();

    public IWfProcess(Context ctx, ProcessInstInfo info) {
        this.ctx = ctx;
        this.info = info;
    }

    public Context getContext() {
        return ctx;
    }

    public ProcessInstInfo getInstanceInfo() {
        return info;
    }

    public List<IWfActivity> getActivities() {
        return activities;
    }

    public String[] getBizObjIds() {
        String ids = info.getString("bizObjIDs");
        return ids == null || ids.length() == 0 ? new String[0] : ids.split(",");
    }
}
