/*
 * Reads, saves, deletes and pages through page layout templates via one DAO. Reads run with
 * SUPPORTS propagation and readOnly, and a lookup by an unknown id falls back to a fixed default
 * template. Saving inserts when the id is empty and otherwise copies four editable fields onto the
 * stored row, so status and type are never changed by a save.
 */
package com.dornemex.portal.biz.module.page.service.impl;

import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.dao.OrderEnum;
import com.dornemex.portal.biz.common.dao.PagingParam;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.common.dao.impl.OrderFilter;
import com.dornemex.portal.biz.common.enums.LayoutTmplTypeEnum;
import com.dornemex.portal.biz.common.enums.StatusEnum;
import com.dornemex.portal.biz.common.exception.BizException;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.module.page.dao.PageLayoutTmplDAO;
import com.dornemex.portal.biz.module.page.entity.PageLayoutTmpl;
import com.dornemex.portal.biz.module.page.service.PageLayoutTmplService;
import com.dornemex.portal.common.util.StringUtil;

import java.util.List;

import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * 页面布局模板数据服务类
 * 
 * 
 */
@Transactional(rollbackFor = BizException.class)
public class PageLayoutTmplServiceImpl implements PageLayoutTmplService {

	/**
	 * Fallback for findLayoutTmplById; buildBlankPageCache in the page cache service assigns the
	 * same literal to new blank pages.
	 */
	private static final String DEFAULT_PAGE_LAYOUT_ID = "e47663a6-25a8-4ee0-b136-a052581ee8ca";

	/*
	 * 组件接口，注入接口实现
	 */
	private PageLayoutTmplDAO pageLayoutTmplDAO;

	@Override
	@Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
	public List<PageLayoutTmpl> findEnabledLayoutTmplList() throws PortalBizException {
		// The probe filters on ENABLE status only, any template type, oldest first.
		PageLayoutTmpl entity = new PageLayoutTmpl();
		entity.setStatus(StatusEnum.ENABLE);
		try {
			return pageLayoutTmplDAO.findList(entity, new OrderFilter("createTime", OrderEnum.ASC));
		} catch (DataAccessException e) {
			throw new PortalBizException("211", e);
		}
	}

	@Override
	@Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
	public PageLayoutTmpl findLayoutTmplById(PortalContext ctx, String layoutId)
		throws PortalBizException {
		try {
			// An unknown or deleted id yields the default template; if that one is missing too,
			// null is returned.
			PageLayoutTmpl pageLayoutTmpl = pageLayoutTmplDAO.findById(layoutId);
			if (pageLayoutTmpl != null) {
				return pageLayoutTmpl;
			}
			// 返回默认
			return pageLayoutTmplDAO.findById(DEFAULT_PAGE_LAYOUT_ID);
		} catch (DataAccessException e) {
			throw new PortalBizException("211", e);
		}
	}

	@Override
	public PageLayoutTmpl savePageLayoutTmpl(PortalContext portalContext, PageLayoutTmpl pageLayoutTmpl)
			throws PortalBizException {
		// An empty id inserts; any other id must already exist, or the update fails with code 243.
		if (StringUtil.isEmpty(pageLayoutTmpl.getId())) {
			return createPageLayoutTmpl(portalContext, pageLayoutTmpl);
		} else {
			return updatePageLayoutTmpl(portalContext, pageLayoutTmpl);
		}
	}

	@Override
	public void deletePageLayoutTmplById(PortalContext portalContext, String layoutId)
			throws PortalBizException {
		try {
			pageLayoutTmplDAO.deleteById(layoutId);
		} catch (DataAccessException e) {
			throw new PortalBizException("245");
		}

	}

	@Override
	public PagingResult<PageLayoutTmpl> findPageLayoutTmplList(PortalContext portalContext,
			PagingParam pagingParam) throws PortalBizException {
		// Unlike findEnabledLayoutTmplList, this paged query also requires the COMMON type and
		// returns newest first.
		PageLayoutTmpl entity = new PageLayoutTmpl();
		entity.setStatus(StatusEnum.ENABLE);
		entity.setTmplType(LayoutTmplTypeEnum.COMMON);
		try {
			return pageLayoutTmplDAO.findList(entity, pagingParam, new OrderFilter("createTime", OrderEnum.DESC));
		} catch (DataAccessException e) {
			throw new PortalBizException("243", e);
		}
	}

	/**
	 * 新增页面布局模板
	 * 
	 */
	private PageLayoutTmpl createPageLayoutTmpl(PortalContext portalContext, PageLayoutTmpl pageLayoutTmpl)
		throws PortalBizException {
		try {
			// The portal context is attached before the insert, as updatePageLayoutTmpl does
			// before its update.
			pageLayoutTmpl.setPortalContext(portalContext);
			return pageLayoutTmplDAO.create(pageLayoutTmpl);
		} catch (DataAccessException e) {
			throw new PortalBizException("241", e);
		}
	}

	/**
	 * 更新页面布局模板
	 * 
	 */
	private PageLayoutTmpl updatePageLayoutTmpl(PortalContext portalContext, PageLayoutTmpl pageLayoutTmpl)
		throws PortalBizException {
		try {
			// The stored row is loaded and only display name, content, max work area and icon name
			// are copied, so status, type and any other stored fields keep their database values.
			PageLayoutTmpl pageLayoutTmplDB = pageLayoutTmplDAO.findById(pageLayoutTmpl.getId());
			if (pageLayoutTmplDB == null)
				throw new PortalBizException("243");

			pageLayoutTmplDB.setDisplayName(pageLayoutTmpl.getDisplayName());
			pageLayoutTmplDB.setContent(pageLayoutTmpl.getContent());
			pageLayoutTmplDB.setMaxWorkArea(pageLayoutTmpl.getMaxWorkArea());
			pageLayoutTmplDB.setIconName(pageLayoutTmpl.getIconName());

			pageLayoutTmplDB.setPortalContext(portalContext);
			return pageLayoutTmplDAO.update(pageLayoutTmplDB);
		} catch (DataAccessException e) {
			throw new PortalBizException("241", e);
		}
	}

	/** 以下为依赖注入的setter方法 */

	public void setPageLayoutTmplDAO(PageLayoutTmplDAO pageLayoutTmplDAO) {
		this.pageLayoutTmplDAO = pageLayoutTmplDAO;
	}

}
