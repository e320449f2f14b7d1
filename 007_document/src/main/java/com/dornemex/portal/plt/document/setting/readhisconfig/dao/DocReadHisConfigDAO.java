/*
 * Data access interface for reading-history config entities, with every operation inherited from
 * IBaseDAO.
 */
package com.dornemex.portal.plt.document.setting.readhisconfig.dao;

import com.dornemex.portal.biz.common.dao.IBaseDAO;
import com.dornemex.portal.plt.document.setting.readhisconfig.entiry.DocReadHisConfig;

public interface DocReadHisConfigDAO extends IBaseDAO<DocReadHisConfig>{

}
