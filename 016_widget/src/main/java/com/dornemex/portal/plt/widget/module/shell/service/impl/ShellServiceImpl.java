/*
 * Maps shell template portlets onto the portal's portlet definitions through the
 * PortalServiceFacade definition facade. Listing and creating use the fixed "plt_widget" and
 * "ShellTmplPortlet" values, while lookups, updates and deletes go by id alone. Reading turns a
 * PortletDefinition and its serialized preferences into a ShellDTO. Writing goes the other way
 * through buildPortletParam. Both directions use the ViewPage, EditPage and HelpPage names from
 * Constant, so pages saved here are found again on load. The class is transactional and rolls back
 * on BizException.
 */
package com.dornemex.portal.plt.widget.module.shell.service.impl;

import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.dao.PagingParam;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.common.enums.StatusEnum;
import com.dornemex.portal.biz.common.exception.BizException;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.common.json.Description;
import com.dornemex.portal.biz.common.json.DisplayName;
import com.dornemex.portal.biz.common.json.Preference;
import com.dornemex.portal.biz.common.json.Preferences;
import com.dornemex.portal.biz.common.json.Supports;
import com.dornemex.portal.biz.facade.portal.PortalServiceFacade;
import com.dornemex.portal.biz.module.portlet.common.util.PortletHelper;
import com.dornemex.portal.biz.module.portlet.dto.PortletParam;
import com.dornemex.portal.biz.module.portlet.entity.PortletDefinition;
import com.dornemex.portal.common.util.StringUtil;
import com.dornemex.portal.plt.widget.module.shell.common.util.Constant;
import com.dornemex.portal.plt.widget.module.shell.dto.ShellDTO;
import com.dornemex.portal.plt.widget.module.shell.service.ShellService;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

/**
 * <p>Title:ShellServiceImpl.java<／p>
 * <p>Description:系统模版门户设计器页面Service接口实现类<／p>
 */
@Transactional(rollbackFor = BizException.class)
public class ShellServiceImpl implements ShellService {

	@Override
	public PagingResult<PortletDefinition> findPortletList(PortalContext portalContext, String displayName, PagingParam pagingParam)
			throws PortalBizException {
		// Lists only the definitions under the two fixed values, further filtered by the given
		// displayName and paged by pagingParam.
		PagingResult<PortletDefinition> pagingResult = PortalServiceFacade.getPortletDefinitionServiceFacade()
				.findPortletDefinitionList(portalContext, "plt_widget", "ShellTmplPortlet", displayName, pagingParam);
		return pagingResult;
	}

	@Override
	public ShellDTO findPortletInfo(PortalContext portalContext, String portletId) throws PortalBizException {

		PortletDefinition portletDefinition = PortalServiceFacade.getPortletDefinitionServiceFacade()
				.findPortletDefinitionById(portalContext, portletId);

		// An unknown id gives null instead of a DTO.
		if (portletDefinition != null) {
			ShellDTO shellDTO = new ShellDTO();
			shellDTO.setPortletId(portletDefinition.getId());
			shellDTO.setDisplayName(portletDefinition.getDisplayName());
			shellDTO.setDescription(portletDefinition.getDescription());
    	   	shellDTO.setCategoryId(portletDefinition.getCategoryId());
    	   	shellDTO.setIcon(portletDefinition.getIcon());
    	   	
    	    String preferencesStr = portletDefinition.getPreferences();
    	   	// Preferences are stored as a string and parsed back into a Preferences object by
    	   	// PortletHelper.
    	   	Preferences preferences = PortletHelper.convPreferences(preferencesStr);
    	    
    	   	// With no preference list, viewPage, editPage and helpPage stay unset.
    	   	List<Preference> list = preferences.getPreferences();
    	    if (list != null) {
    	    	// Only the three mode names are mapped, and only each preference's first value is
    	    	// kept. If a name repeats, the later entry wins.
    	    	for (Preference pre : list) {
    	    		String name = pre.getName();
    	    		if (Constant.MODE_VIEW_PAGE.equals(name)) {
    	    			shellDTO.setViewPage(pre.getValues().get(0).toString());
    	    		}
    	    		else if (Constant.MODE_EDIT_PAGE.equals(name)) {
    	    			shellDTO.setEditPage(pre.getValues().get(0).toString());
    	    		}
    	    		else if (Constant.MODE_HELP_PAGE.equals(name)) {
    	    			shellDTO.setHelpPage(pre.getValues().get(0).toString());
    	    		}
    	    	}
    	    }
    	    return shellDTO;
		}
		return null;
	}

	@Override
	public void saveShellPortlet(PortalContext portalContext, ShellDTO shellDTO) throws PortalBizException {
		// Built once before branching, so create and update receive the same parameters.
		PortletParam portletParam = buildPortletParam(shellDTO);

		// An empty portletId means a new definition; otherwise the existing one is updated.
		if (StringUtil.isEmpty(shellDTO.getPortletId())) {// 新建

			PortletDefinition portletDefinition = PortalServiceFacade.getPortletDefinitionServiceFacade().createPortletDefinition(portalContext, "plt_widget",
					"ShellTmplPortlet", portletParam);
			// The generated id is written back into the caller's DTO, and ShellAction.savePortlet
			// relies on it to reload the record.
			shellDTO.setPortletId(portletDefinition.getId());

		} else {// 保存

			PortalServiceFacade.getPortletDefinitionServiceFacade().updatePortletDefinition(portalContext, shellDTO.getPortletId(), portletParam);

		}
	}

	@Override
	public void deleteShellPortletById(PortalContext portalContext, String id) throws PortalBizException {
		PortalServiceFacade.getPortletDefinitionServiceFacade().deletePortletDefinitionById(portalContext, id);
	}

	/**
	 * 根据ShellDTO 构建PortletParam对象
	 * 
	 * @param shellDTO
	 * @return
	 */
	private PortletParam buildPortletParam(ShellDTO shellDTO) {
		PortletParam portletParam = new PortletParam();
		// Empty fields are left off the param rather than set to empty values.
		if (!StringUtil.isEmpty(shellDTO.getDisplayName())) {
			DisplayName displayName = new DisplayName(shellDTO.getDisplayName());
			portletParam.setDisplayName(displayName);
		}
		if (!StringUtil.isEmpty(shellDTO.getDescription())) {
			Description description = new Description(shellDTO.getDescription());
			portletParam.setDescription(description);
		}
		if (!StringUtil.isEmpty(shellDTO.getIcon())) {
			portletParam.setIcon(shellDTO.getIcon());
		}
		if (!StringUtil.isEmpty(shellDTO.getCategoryId())) {
			portletParam.setCategoryId(shellDTO.getCategoryId());
		}

		// Adds a preference only for each page that is filled. For example, viewPage "v.jsp" with
		// empty editPage and helpPage yields the single preference ViewPage = "v.jsp".
		Preferences preferences = new Preferences();
		if (!StringUtil.isEmpty(shellDTO.getViewPage())) {
			Preference preference = new Preference(Constant.MODE_VIEW_PAGE, shellDTO.getViewPage());
			preferences.addPreference(preference);
		}
		if (!StringUtil.isEmpty(shellDTO.getEditPage())) {
			Preference preference = new Preference(Constant.MODE_EDIT_PAGE, shellDTO.getEditPage());
			preferences.addPreference(preference);
		}
		if (!StringUtil.isEmpty(shellDTO.getHelpPage())) {
			Preference preference = new Preference(Constant.MODE_HELP_PAGE, shellDTO.getHelpPage());
			preferences.addPreference(preference);
		}

		portletParam.setPreferences(preferences);

		// Portal-Support节点
		Supports supports = new Supports();
		// Portlet modes mirror the filled pages. In the same example only VIEW is added.
		supports.setMimeType("text/html");
		if (!StringUtil.isEmpty(shellDTO.getViewPage())) {
			supports.addPortletMode("VIEW");
		}

		if (!StringUtil.isEmpty(shellDTO.getEditPage())) {
			supports.addPortletMode("EDIT");
		}

		if (!StringUtil.isEmpty(shellDTO.getHelpPage())) {
			supports.addPortletMode("HELP");
		}
		portletParam.setSupports(supports);

		// Every create or update sends ENABLE status.
		portletParam.setStatus(StatusEnum.ENABLE);
		return portletParam;
	}
}
