/*
 * Persistence access for AppCenterCache entities, relying entirely on the operations inherited
 * from the generic BaseDAOImpl.
 */
package com.dornemex.portal.biz.module.page.dao.impl;

import com.dornemex.portal.biz.common.dao.impl.BaseDAOImpl;
import com.dornemex.portal.biz.module.page.dao.AppCenterDAO;
import com.dornemex.portal.biz.module.page.entity.AppCenterCache;

public class AppCenterDAOImpl extends BaseDAOImpl<AppCenterCache> implements AppCenterDAO {

}
