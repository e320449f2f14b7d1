// Stand-in for the host class com.dornemex.eas.base.permission.app.service.FunctionPermissionService.
package com.dornemex.eas.base.permission.app.service;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.dao.IObjectPK;
import com.dornemex.eas.base.permission.IPermission;
import com.dornemex.eas.common.EASBizException;

/** Function permissions as IPermission answers them. */
public class FunctionPermissionService implements IFunctionPermissionService {
    public FunctionPermissionService(Context ctx) {
    }

    public boolean hasPermission(IObjectPK userPK, IObjectPK orgPK, String permItemName, boolean unused) throws BOSException, EASBizException {
        return new IPermission().hasFunctionPermission(userPK, orgPK, permItemName);
    }
}
