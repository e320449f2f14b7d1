// Stand-in for the host class com.dornemex.eas.base.form.extend.flow.TemplateInfo.
package com.dornemex.eas.base.form.extend.flow;

import com.dornemex.eas.basedata.org.CtrlUnitInfo;

/** A workflow template, a row of T_BAS_Template (its control unit is FControlUnitID, read as FCUID). */
public class TemplateInfo extends com.dornemex.stub.HostInfo {
    public CtrlUnitInfo getCU() {
        return getObject("CU", CtrlUnitInfo.class);
    }

    public TemplateTypeInfo getTemplateType() {
        return getObject("templateType", TemplateTypeInfo.class);
    }
}
