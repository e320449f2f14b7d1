/*
 * Provides the image map DAO by binding the generic base implementation to the ImgMap entity,
 * adding no behaviour of its own.
 */
package com.dornemex.portal.plt.widget.module.imgmap.dao.impl;

import com.dornemex.portal.biz.common.dao.impl.BaseDAOImpl;
import com.dornemex.portal.plt.widget.module.imgmap.dao.ImgMapDAO;
import com.dornemex.portal.plt.widget.module.imgmap.entity.ImgMap;

public class ImgMapDAOImpl extends BaseDAOImpl<ImgMap>  implements ImgMapDAO {

	

}
