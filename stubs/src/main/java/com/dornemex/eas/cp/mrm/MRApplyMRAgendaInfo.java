// Stand-in for the host class com.dornemex.eas.cp.mrm.MRApplyMRAgendaInfo.
package com.dornemex.eas.cp.mrm;


/** An agenda item of a meeting application (T_MRM_MRApplyMRAgenda). */
public class MRApplyMRAgendaInfo extends com.dornemex.stub.HostInfo {
    public String getCompere() {
        return getString("compere");
    }

    public void setCompere(String value) {
        put("compere", value);
    }

    public String getTime() {
        return getString("time");
    }

    public void setTime(String value) {
        put("time", value);
    }

    public void setParent(MRApplyInfo value) {
        put("parent", value);
    }
}
