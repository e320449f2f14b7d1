/*
 * Implements PortalCacheFlagDAO by binding BaseDAOImpl to PortalCacheFlag, and inherits every
 * operation from the base class unchanged.
 */
package com.dornemex.portal.biz.module.frame.dao.impl;

import com.dornemex.portal.biz.common.dao.impl.BaseDAOImpl;
import com.dornemex.portal.biz.module.frame.dao.PortalCacheFlagDAO;
import com.dornemex.portal.biz.module.frame.entity.PortalCacheFlag;

public class PortalCacheFlagDAOImpl  extends BaseDAOImpl<PortalCacheFlag> implements PortalCacheFlagDAO {

}
