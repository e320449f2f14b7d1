/*
 * Declares the DAO contract for DocumentIcon entities, adding nothing beyond IBaseDAO.
 */
package com.dornemex.portal.biz.module.fme.dao;

import com.dornemex.portal.biz.common.dao.IBaseDAO;
import com.dornemex.portal.biz.module.fme.entity.DocumentIcon;

public interface DocumentIconDao extends IBaseDAO<DocumentIcon>{

}
