// Stand-in for the host class com.dornemex.eas.base.permission.MainMenuItemInfo.
package com.dornemex.eas.base.permission;

import com.dornemex.bos.util.BOSObjectType;
import com.dornemex.eas.base.uiframe.BizTypeEnum;
import com.dornemex.eas.basedata.org.CtrlUnitInfo;

/** A row of T_PM_MainMenuItem. */
public class MainMenuItemInfo extends com.dornemex.stub.HostInfo {
    public BOSObjectType getBOSType() {
        return BOSObjectType.create("A3B7C1D9");
    }

    public void setAvailable(boolean available) {
        put("available", available);
    }

    public void setVisible(boolean visible) {
        put("visible", visible);
    }

    public void setEnabled(boolean enabled) {
        put("enabled", enabled);
    }

    public void setLongNumber(String longNumber) {
        put("longNumber", longNumber);
    }

    public void setOrder(String order) {
        put("order", order);
    }

    public void setMenutype(BizTypeEnum menutype) {
        put("menuType", menutype == null ? null : menutype.getValue());
    }

    public void setLevel(int level) {
        put("level", level);
    }

    public void setParent(MainMenuItemInfo parent) {
        put("parent", parent);
    }

    public void setCU(CtrlUnitInfo cu) {
        put("CU", cu);
    }
}
