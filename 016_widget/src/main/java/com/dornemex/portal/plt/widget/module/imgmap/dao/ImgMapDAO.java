/*
 * Declares the data-access contract for image map records, inheriting all operations from the
 * generic base DAO.
 */
package com.dornemex.portal.plt.widget.module.imgmap.dao;

import com.dornemex.portal.biz.common.dao.IBaseDAO;
import com.dornemex.portal.plt.widget.module.imgmap.entity.ImgMap;

public interface ImgMapDAO extends IBaseDAO<ImgMap>{
}
