/*
 * Favorites DAO contract; every operation comes from IBaseDAO for ReportFavorite.
 */
package com.dornemex.portal.plt.ireport.module.report.dao;

import com.dornemex.portal.biz.common.dao.IBaseDAO;
import com.dornemex.portal.plt.ireport.module.report.entity.ReportFavorite;

public interface ReportFavoriteDAO extends IBaseDAO<ReportFavorite>{
	
}
