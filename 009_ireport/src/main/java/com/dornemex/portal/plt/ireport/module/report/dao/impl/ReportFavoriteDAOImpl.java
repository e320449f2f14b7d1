/*
 * Favorites DAO implementation whose whole behaviour comes from BaseDAOImpl bound to
 * ReportFavorite; it adds no members.
 */
package com.dornemex.portal.plt.ireport.module.report.dao.impl;

import com.dornemex.portal.biz.common.dao.impl.BaseDAOImpl;
import com.dornemex.portal.plt.ireport.module.report.dao.ReportFavoriteDAO;
import com.dornemex.portal.plt.ireport.module.report.entity.ReportFavorite;

public class ReportFavoriteDAOImpl extends BaseDAOImpl<ReportFavorite> implements ReportFavoriteDAO{

}
