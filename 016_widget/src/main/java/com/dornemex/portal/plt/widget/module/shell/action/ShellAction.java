/*
 * Backs the page that designs shell template portlets, handling listing, viewing, saving and
 * deleting them. Each request's data arrives in shellDTO through setShellDTO. Work goes to
 * ShellService, and the edit view also gets the category list from PortletCategoryService.
 * Handlers that write their response directly (the paged list and the delete result) return null.
 * The others return a view name. After savePortlet, showPortlet runs again so the edit view is
 * filled from the stored record.
 */
package com.dornemex.portal.plt.widget.module.shell.action;

import com.dornemex.portal.biz.common.action.BaseAction;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.common.exception.model.LocalErr;
import com.dornemex.portal.biz.common.util.FilterSpecialCharactersTool;
import com.dornemex.portal.biz.common.util.PortalServiceLocator;
import com.dornemex.portal.biz.module.portlet.entity.PortletCategory;
import com.dornemex.portal.biz.module.portlet.entity.PortletDefinition;
import com.dornemex.portal.biz.module.portlet.service.PortletCategoryService;
import com.dornemex.portal.common.util.StringUtil;
import com.dornemex.portal.plt.widget.common.util.WidgetServiceLocator;
import com.dornemex.portal.plt.widget.module.shell.dto.ShellDTO;
import com.dornemex.portal.plt.widget.module.shell.service.ShellService;

import java.util.List;

/**
 * <p>Title:ShellAction.java<／p>
 * <p>Description:系统模版门户设计器页面Action类<／p>
 */
public class ShellAction extends BaseAction {

	/**
	 * Both services are looked up by bean name in the constructor, from two different locators.
	 */
	private ShellService shellService;
	private PortletCategoryService portletCategoryService;
	/**
	 * Holds the request input. showPortlet replaces it with a freshly loaded DTO, so getShellDTO
	 * afterwards returns the stored data.
	 */
	private ShellDTO shellDTO;

	public ShellAction() {
		super();
		this.shellService = (ShellService) WidgetServiceLocator.getBean("shellService");
		this.portletCategoryService = (PortletCategoryService) PortalServiceLocator.getBean("portletCategoryService");
	}

	/**
	 * @fun 分页查询系统模版门户列表
	 * @return
	 */
	public String findPortletList() {
		try {  
		    // A request containing SQL special characters gets null back and no paging result is
		    // written.
		    if(FilterSpecialCharactersTool.isContainSQLSpecialCharacters(getRequest()))  
		    {  
		        return null;  
		    }
			// The optional displayName filter goes to the service with the inherited pagingParam.
			// The result is written straight to the response, which is why null is returned.
			PagingResult<PortletDefinition> pagingResult = shellService.findPortletList(getPortalContext(), shellDTO.getDisplayName(), pagingParam);
			writePagingResult(pagingResult);
		} catch (Exception ex) {
			// Errors are printed and swallowed, and the method still returns null.
			ex.printStackTrace();
		}
		return null;  
	}

	public String showPortlet() {
		// Read before shellDTO is replaced, because the DTO built by findPortletInfo does not
		// carry showPage.
		String showPage = shellDTO != null ? shellDTO.getShowPage() : null;
		try {
			// 编辑/查询显示时，需要查询数据
			if (shellDTO != null && !StringUtil.isEmpty(shellDTO.getPortletId())) {

				// pltInsId and hashCode are saved here because findPortletInfo builds a new DTO
				// without them. They are copied back after the lookup.
				String pltInsId = shellDTO.getPltInsId();
				String hashCode = shellDTO.getHashCode();

				shellDTO = shellService.findPortletInfo(getPortalContext(), shellDTO.getPortletId());

				shellDTO.setPltInsId(pltInsId);
				shellDTO.setHashCode(hashCode);

				getRequest().setAttribute("shellDTO", shellDTO);
			}
		} catch (Exception ex) {
			// A failed load is only printed; the category lookup and the returned view still go
			// ahead.
			ex.printStackTrace();
		}

		try {
			// 如果是编辑界面，查询分类信息
			if ("detail4Edit".equals(showPage)) {
				List<PortletCategory> portletCategoryList = portletCategoryService.findCategoryList(getPortalContext(),
						"categoryName", "ASC");
				getRequest().setAttribute("portletCategoryList", portletCategoryList);
			}
		} catch (PortalBizException e) {
			// The handled error is not exposed to the view; showPage is still returned.
			handleErr(e);
		}
		return showPage;
	}

	/**
	 * 新建或修改系统模版门户
	 * @return
	 */
	public String savePortlet() {
		try {
			this.shellService.saveShellPortlet(getPortalContext(), shellDTO);

			// On create, saveShellPortlet writes the new id into shellDTO. So showPortlet reloads
			// the saved record and renders the edit view with categories.
			shellDTO.setShowPage("detail4Edit");
			return showPortlet();
		} catch (Exception ex) {
			// Any save failure becomes the "error" attribute, and the "error" view is shown.
			LocalErr localErr = this.handleErr(ex);
			getRequest().setAttribute("error", localErr);
			return "error";
		}
	}

	/**
	 * 删除系统模版门户
	 * @return
	 */
	public String deletePortlet() {
		// The outcome and any handled error are sent as an AJAX reply with an empty message.
		boolean success = true;
		LocalErr localErr = null;
		try {
			this.shellService.deleteShellPortletById(getPortalContext(), shellDTO.getPortletId());
		} catch (Exception ex) {
			success = false;
			localErr = this.handleErr(ex);
		}
		writeAjaxData(success, localErr, "");
		return null;
	}

	public ShellDTO getShellDTO() {
		return shellDTO;
	}

	public void setShellDTO(ShellDTO shellDTO) {
		this.shellDTO = shellDTO;
	}
}
