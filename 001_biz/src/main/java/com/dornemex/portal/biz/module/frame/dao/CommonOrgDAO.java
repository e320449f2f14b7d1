/*
 * Declares the data-access contract for CommonOrg entities, with every operation inherited from
 * IBaseDAO.
 */
package com.dornemex.portal.biz.module.frame.dao;

import com.dornemex.portal.biz.common.dao.IBaseDAO;
import com.dornemex.portal.biz.module.frame.entity.CommonOrg;

public interface CommonOrgDAO extends IBaseDAO<CommonOrg> {
}
