// Stand-in for the host class com.dornemex.eas.base.permission.app.service.IFunctionPermissionService.
package com.dornemex.eas.base.permission.app.service;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.dao.IObjectPK;
import com.dornemex.eas.common.EASBizException;

public interface IFunctionPermissionService {
    boolean hasPermission(IObjectPK userPK, IObjectPK orgPK, String permItemName, boolean unused) throws BOSException, EASBizException;
}
