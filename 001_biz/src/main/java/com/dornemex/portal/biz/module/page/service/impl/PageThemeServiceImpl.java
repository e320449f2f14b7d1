/*
 * Returns the enabled page themes, oldest first, by giving the page theme DAO an example entity
 * with only its status set and an ascending createTime order. The DAO comes in through the setter,
 * which must be called before any lookup. Data-access failures are rethrown as a portal business
 * exception with code 300.
 */
package com.dornemex.portal.biz.module.page.service.impl;

import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.dao.OrderEnum;
import com.dornemex.portal.biz.common.dao.impl.OrderFilter;
import com.dornemex.portal.biz.common.enums.StatusEnum;
import com.dornemex.portal.biz.common.exception.BizException;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.module.page.dao.PageThemeDAO;
import com.dornemex.portal.biz.module.page.entity.PageTheme;
import com.dornemex.portal.biz.module.page.service.PageThemeService;

import java.util.List;

import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Transactional(rollbackFor=BizException.class)
public class PageThemeServiceImpl implements PageThemeService {

	private PageThemeDAO pageThemeDAO;
	
	@Override
	@Transactional(propagation=Propagation.SUPPORTS,readOnly=true)
	public List<PageTheme> findEnablePageThemeList(PortalContext ctx) throws PortalBizException {
		PageTheme entity = new PageTheme();
		entity.setStatus(StatusEnum.ENABLE);
		try {
			return pageThemeDAO.findList(entity, new OrderFilter("createTime", OrderEnum.ASC));
		} catch (DataAccessException e) {
			throw new PortalBizException("300",e);
		}
	}
	
	
	public void setPageThemeDAO(PageThemeDAO pageThemeDAO) {
		this.pageThemeDAO = pageThemeDAO;
	}

}
