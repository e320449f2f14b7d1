// Stand-in for the host class com.dornemex.eas.base.permission.IMainMenuItem.
package com.dornemex.eas.base.permission;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.dao.IObjectPK;
import com.dornemex.eas.common.EASBizException;
import com.dornemex.stub.HostBiz;

/** Main menu items in T_PM_MainMenuItem. */
public class IMainMenuItem extends HostBiz<MainMenuItemInfo, MainMenuItemCollection> {
    public IMainMenuItem(Context ctx) {
        super(ctx, "T_PM_MainMenuItem", MainMenuItemInfo.class, MainMenuItemCollection.class);
    }

    public MainMenuItemInfo getMainMenuItemInfo(IObjectPK pk) throws BOSException, EASBizException {
        return info(pk);
    }
}
