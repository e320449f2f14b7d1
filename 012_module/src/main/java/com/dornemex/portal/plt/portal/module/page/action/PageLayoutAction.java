/*
 * Serves the admin screens for page layout templates: a paged list, view and edit forms, save and
 * delete. The pageLayoutTmpl field carries the submitted template in and, after a save, the stored
 * result out. Each handler calls PageLayoutTmplService with the current portal context. It then
 * either puts a template on the request under "pageLayoutTmpl" and returns a view name, or writes
 * the reply itself and returns null. Save and delete both clear the cached list of enabled layout
 * templates after the service call, so later reads do not get the old list.
 */
package com.dornemex.portal.plt.portal.module.page.action;

import com.dornemex.portal.biz.cache.PortalCache;
import com.dornemex.portal.biz.common.action.BaseAction;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.common.enums.LayoutTmplTypeEnum;
import com.dornemex.portal.biz.common.enums.ResLevelEnum;
import com.dornemex.portal.biz.common.enums.StatusEnum;
import com.dornemex.portal.biz.common.exception.model.LocalErr;
import com.dornemex.portal.biz.common.util.PortalServiceLocator;
import com.dornemex.portal.biz.module.page.entity.PageLayoutTmpl;
import com.dornemex.portal.biz.module.page.service.PageLayoutTmplService;
import com.dornemex.portal.common.util.StringUtil;

public class PageLayoutAction extends BaseAction {

	/**
	 * Looked up from the service locator once per action instance, when the instance is built.
	 */
	private PageLayoutTmplService pageLayoutTmplService = (PageLayoutTmplService) PortalServiceLocator
			.getBean("pageLayoutTmplService");

	/**
	 * Bound from the request: view, edit and delete read only its id, while save sends the whole
	 * object.
	 */
	private PageLayoutTmpl pageLayoutTmpl = null;

	public String findPageLayoutList() {
		boolean success = true;
		LocalErr localErr = null;
		PagingResult<PageLayoutTmpl> layoutTmplList = null;
		try {
			layoutTmplList = this.pageLayoutTmplService.findPageLayoutTmplList(getPortalContext(), pagingParam);
		} catch (Exception ex) {
			localErr = handleErr(ex);
			success = false;
		}

		// Runs even when the lookup threw, in which case it receives null. The method returns null
		// because this call has already written the response.
		writePagingResult(layoutTmplList);
		return null;
	}

	public String showDetailInfo4Intro() {
		return "detailInfo4Intro";
	}

	public String showDetailInfo4View() {
		LocalErr localErr = null;
		try {
			PageLayoutTmpl pageLayoutTmpl4DB = this.pageLayoutTmplService.findLayoutTmplById(getPortalContext(),
					pageLayoutTmpl.getId());
			getRequest().setAttribute("pageLayoutTmpl", pageLayoutTmpl4DB);
		} catch (Exception ex) {
			localErr = handleErr(ex);
		}
		return "detailInfo4View";
	}

	public String showDetailInfo4Edit() {
		LocalErr localErr = null;
		try {
			// A bound template with an empty id means a new template is being created. A blank one
			// with EXT level, ENABLE status and COMMON type is shown instead of doing a database
			// lookup.
			if (this.pageLayoutTmpl != null && StringUtil.isEmpty(pageLayoutTmpl.getId())) {
				// 创建模板
				PageLayoutTmpl pageLayoutTmpl4Tmpl = new PageLayoutTmpl();
				pageLayoutTmpl4Tmpl.setResLevel(ResLevelEnum.EXT);
				pageLayoutTmpl4Tmpl.setStatus(StatusEnum.ENABLE);
				pageLayoutTmpl4Tmpl.setTmplType(LayoutTmplTypeEnum.COMMON);
				getRequest().setAttribute("pageLayoutTmpl", pageLayoutTmpl4Tmpl);

			} else {
				PageLayoutTmpl pageLayoutTmpl4DB = this.pageLayoutTmplService.findLayoutTmplById(getPortalContext(),
						pageLayoutTmpl.getId());
				getRequest().setAttribute("pageLayoutTmpl", pageLayoutTmpl4DB);
			}
		} catch (Exception ex) {
			localErr = handleErr(ex);
		}
		return "detailInfo4Edit";
	}

	/**
	 * 保存页面布局
	 */
	public String savePageLayout() {
		LocalErr localErr = null;
		try {
			// The field is replaced with what the service returns, so the view shows the stored
			// version rather than the raw form input.
			this.pageLayoutTmpl = this.pageLayoutTmplService.savePageLayoutTmpl(getPortalContext(), pageLayoutTmpl);
			// Comes after the save, so if the save throws, the cache is left as it was.
			PortalCache.clearEnabledPageLayoutTmplList();
			getRequest().setAttribute("pageLayoutTmpl", pageLayoutTmpl);
		} catch (Exception ex) {
			localErr = handleErr(ex);
			// On failure the submitted values go back to the edit form so the user can correct
			// them.
			getRequest().setAttribute("pageLayoutTmpl", pageLayoutTmpl);
			return "detailInfo4Edit";
		}
		// Returns "success" only when saving succeeded; on failure the edit view is shown again.
		return "success";
	}

	/**
	 * 删除布局信息
	 */
	public String deletePageLayout() {
		boolean success = true;
		LocalErr localErr = null;
		try {
			this.pageLayoutTmplService.deletePageLayoutTmplById(getPortalContext(), pageLayoutTmpl.getId());
			PortalCache.clearEnabledPageLayoutTmplList();
		} catch (Exception ex) {
			success = false;
			localErr = handleErr(ex);
		}
		// The reply carries the success flag and, on failure, the error from handleErr; it has no
		// data payload.
		writeAjaxData(success, localErr, null);
		return null;
	}

	public String showLayoutDesigner() {
		return "layoutDesigner";
	}

	public String updateLayout4Designer() {
		return null;

	}

	public PageLayoutTmpl getPageLayoutTmpl() {
		return pageLayoutTmpl;
	}

	public void setPageLayoutTmpl(PageLayoutTmpl pageLayoutTmpl) {
		this.pageLayoutTmpl = pageLayoutTmpl;
	}

}
