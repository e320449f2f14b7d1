/*
 * Pages through portlet-set records of one control unit and leaves out those in state 2. When the
 * caller gives a search text, results are narrowed by a substring match on the second-language
 * name. A page with no sort field is sorted newest-update first. Any failure prints its stack
 * trace and is thrown on unchanged.
 */
package com.dornemex.portal.plt.document.setting.portlet.dao.impl;

import com.dornemex.portal.biz.common.dao.OrderEnum;
import com.dornemex.portal.biz.common.dao.PagingParam;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.common.dao.impl.FieldFilter;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.common.util.StringUtil;
import com.dornemex.portal.plt.document.common.util.DMBaseDAOImpl;
import com.dornemex.portal.plt.document.setting.portlet.dao.PortletSetDAO;
import com.dornemex.portal.plt.document.setting.portlet.entity.PortletSet;

public class PortletSetDAOImpl extends DMBaseDAOImpl<PortletSet> 
implements PortletSetDAO {

	@Override
	public PagingResult<PortletSet> findPortletSetList(PortletSet portletSet, PagingParam pagingParam,
			String portletOrCatName, String controlUnitID) throws DataAccessException {
		try{
				// An empty sort field defaults to lastUpdateTime, descending, so the page order is
				// stable; a sort the caller chose is left alone.
				if (StringUtil.isEmpty(pagingParam.getSortField())){
					pagingParam.setSortField("lastUpdateTime");
					pagingParam.setOrder(OrderEnum.DESC);
				}
				// Null and "" both mean no name search; otherwise the text is wrapped as "%text%",
				// so "news" matches any nameL2 containing it.
				if(portletOrCatName==null||"".equals(portletOrCatName)){
					return findList(portletSet,pagingParam,
							new FieldFilter("controlUnitID","=",controlUnitID),
							new FieldFilter("state","<> ",2));
				}else{
					return findList(portletSet,pagingParam,
							new FieldFilter("nameL2","like","%" + portletOrCatName + "%"),
							new FieldFilter("controlUnitID","=",controlUnitID),
							new FieldFilter("state","<> ",2));
				}
			
		}catch(Exception e){
			e.printStackTrace();
			throw e;
		}
	}

}
