/*
 * Deletes every PortletSetCat row under one parent through the inherited executeUpdate, passing
 * parentId as the query's only parameter and returning the int that executeUpdate gives back.
 */
package com.dornemex.portal.plt.document.setting.portlet.dao.impl;

import com.dornemex.portal.plt.document.common.util.DMBaseDAOImpl;
import com.dornemex.portal.plt.document.setting.portlet.dao.PortletSetCatDAO;
import com.dornemex.portal.plt.document.setting.portlet.entity.PortletSetCat;

public class PortletSetCatDAOImpl extends DMBaseDAOImpl<PortletSetCat> implements PortletSetCatDAO {

	@Override
	public int deletePortletSetCatByParentId(String parentId) throws Exception {
		return executeUpdate("DELETE PortletSetCat WHERE parentId = :parentId", parentId);
	}
}
