/*
 * Data access contract for BusinessFavorite entities, inheriting all operations from IBaseDAO and
 * adding none.
 */
package com.dornemex.portal.plt.ibusiness.module.business.dao;

import com.dornemex.portal.biz.common.dao.IBaseDAO;
import com.dornemex.portal.plt.ibusiness.module.business.entity.BusinessFavorite;

public interface BusinessFavoriteDAO extends IBaseDAO<BusinessFavorite> {

}
