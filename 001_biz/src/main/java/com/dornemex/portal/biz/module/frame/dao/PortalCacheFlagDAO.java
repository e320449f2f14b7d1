/*
 * Declares the data-access contract for PortalCacheFlag entities, adding nothing to what IBaseDAO
 * provides.
 */
package com.dornemex.portal.biz.module.frame.dao;

import com.dornemex.portal.biz.common.dao.IBaseDAO;
import com.dornemex.portal.biz.module.frame.entity.PortalCacheFlag;

public interface PortalCacheFlagDAO extends IBaseDAO<PortalCacheFlag> {

}
