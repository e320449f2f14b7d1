/*
 * Implements BusinessFavoriteDAO purely by inheriting BaseDAOImpl typed to BusinessFavorite; it
 * overrides nothing, so every data call is handled by the base class.
 */
package com.dornemex.portal.plt.ibusiness.module.business.dao.impl;

import com.dornemex.portal.biz.common.dao.impl.BaseDAOImpl;
import com.dornemex.portal.plt.ibusiness.module.business.dao.BusinessFavoriteDAO;
import com.dornemex.portal.plt.ibusiness.module.business.entity.BusinessFavorite;

public class BusinessFavoriteDAOImpl extends BaseDAOImpl<BusinessFavorite>
        implements BusinessFavoriteDAO {

}
