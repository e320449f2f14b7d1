/*
 * Data access for portlet-setting category links, adding a delete keyed by parent id that returns
 * an int.
 */
package com.dornemex.portal.plt.document.setting.portlet.dao;

import com.dornemex.portal.biz.common.dao.IBaseDAO;
import com.dornemex.portal.plt.document.setting.portlet.entity.PortletSetCat;

/**
 * portletSetCat数据访问
 * 
 */
public interface PortletSetCatDAO extends IBaseDAO<PortletSetCat> {

	int deletePortletSetCatByParentId(String parentId) throws Exception;
}
