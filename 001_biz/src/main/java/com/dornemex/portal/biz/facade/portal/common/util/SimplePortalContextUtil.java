/*
 * Turns a lightweight SimplePortalContext into a full PortalContext with a fixed loopback IP,
 * China locale, current login time, a User holding only id and code, and the caller's data center.
 */
package com.dornemex.portal.biz.facade.portal.common.util;

import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.core.datacenter.DSObserver;
import com.dornemex.portal.biz.facade.portal.common.context.SimplePortalContext;
import com.dornemex.portal.biz.module.perm.entity.User;

import java.util.Date;
import java.util.Locale;

public class SimplePortalContextUtil {

  public static PortalContext buildPortalContext(SimplePortalContext simplePortalContext) {

    PortalContext portalContext = new PortalContext();
    portalContext.setIp("127.0.0.1");
    portalContext.setLocale(Locale.CHINA);
    portalContext.setLoginDate(new Date());
    User loginUser = new User();
    // A null user id throws NullPointerException here, before DSObserver is called.
    loginUser.setId(simplePortalContext.getUserId().toString());
    loginUser.setCode(simplePortalContext.getUserCode());
    portalContext.setLoginUser(loginUser);
    portalContext.getMetaInfo().put("current_data_center", simplePortalContext.getDataCenter());

    // Passes the same data center value to DSObserver, a side effect outside the returned context.
    DSObserver.putDSName(simplePortalContext.getDataCenter());

    return portalContext;


  }

}
