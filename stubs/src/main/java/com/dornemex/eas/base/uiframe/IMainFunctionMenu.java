// Stand-in for the host class com.dornemex.eas.base.uiframe.IMainFunctionMenu.
package com.dornemex.eas.base.uiframe;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.dao.IObjectPK;
import com.dornemex.bos.dao.ormapping.ObjectUuidPK;
import com.dornemex.eas.base.myeas.ComMenuFunctionInfo;
import com.dornemex.eas.base.permission.MainMenuItemInfo;

/** Puts main-menu items into the calling user's common functions (T_BAS_ComFunction). */
public class IMainFunctionMenu {
    private final IMyComFunctionFacade facade;

    public IMainFunctionMenu(Context ctx) {
        this.facade = new IMyComFunctionFacade(ctx);
    }

    /** Adds the menu item as the last common function under the user's root; returns the new node's id. */
    public IObjectPK saveMenuToComFunction(MainMenuItemInfo menu) throws BOSException {
        ComMenuFunctionInfo root = facade.getFunctionRoot();
        String rootId = root.getId().toString();
        ComMenuFunctionInfo info = new ComMenuFunctionInfo();
        info.setName(menu.getName());
        info.setNumber(menu.getNumber());
        info.put("menuFunctionID", menu.getId().toString());
        info.put("parent", rootId);
        info.put("isLeaf", 1);
        info.put("level", 2);
        info.put("orderNum", facade.getChildMaxOrder(rootId) + 1);
        IMyComFunctionFacade.stamp(info, facade.userId());
        return new ObjectUuidPK(IMyComFunctionFacade.TABLE.save(info));
    }
}
