/*
 * Serves ajax requests that read and edit the quick-start items of the portlet instance named by
 * the "insId" parameter, plus a view method that marks the current selection. The constructor
 * fetches QuickStartMenuService and PageService from PortalServiceLocator. Each ajax method
 * delegates to the menu service and turns a PortalBizException into success false with a
 * localized, logged error. It then writes the outcome through writeAjaxData and returns null. MENU
 * items point to a portal page by id, while LINK items carry their own name, URL and icon.
 */
package com.dornemex.portal.plt.portal.module.biz.action;

import com.dornemex.portal.biz.common.action.BaseAction;
import com.dornemex.portal.biz.common.dao.OrderEnum;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.common.exception.model.LocalErr;
import com.dornemex.portal.biz.common.util.FilterSpecialCharactersTool;
import com.dornemex.portal.biz.common.util.PortalServiceLocator;
import com.dornemex.portal.biz.module.frame.dto.QuickStartMenuDto;
import com.dornemex.portal.biz.module.frame.entity.QuickStartMenu;
import com.dornemex.portal.biz.module.frame.enums.QuickStartTypeEnum;
import com.dornemex.portal.biz.module.frame.service.QuickStartMenuService;
import com.dornemex.portal.biz.module.page.common.json.ELinkNodeExt;
import com.dornemex.portal.biz.module.page.entity.Page;
import com.dornemex.portal.biz.module.page.service.PageService;
import com.dornemex.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class QuickStartAction extends BaseAction {

	private QuickStartMenuService quickStartMenuService;
	private PageService pageService;

	/**
	 * Both services are looked up by bean name when the action is created, so every method below
	 * relies on them already being set.
	 */
	public QuickStartAction() {
		super();
		{
			quickStartMenuService = (QuickStartMenuService) PortalServiceLocator
					.getBean("quickStartMenuService");
			pageService = (PageService) PortalServiceLocator
					.getBean("pageService");
		}
	}

	/**
	 * Loads the instance's items, fetches all referenced pages in one call, and builds DTOs in the
	 * item order the service returned.
	 */
	public String findMenuList() {
		HttpServletRequest request = this.getRequest();
		String insId = request.getParameter("insId");
		boolean success = true;
		LocalErr localErr = null;
		List<QuickStartMenuDto> list = new ArrayList<QuickStartMenuDto>();
		try {
			List<QuickStartMenu> qkmList = quickStartMenuService
					.getAllMenuByPortetInsID(insId);
			if (qkmList != null && qkmList.size() > 0) {
				// ids takes getMenuID from every item, LINK items included.
				String[] ids = new String[qkmList.size()];
				Page page;
				// Keying pages by id lets each MENU item find its page without rescanning the page
				// list.
				Map<String, Page> map = new HashMap<String, Page>(ids.length);
				for (int i = 0; i < qkmList.size(); i++) {
					ids[i] = qkmList.get(i).getMenuID();
				}
				List<Page> pages = pageService.getPageByIdsAndOrder(
						getPortalContext(), ids, OrderEnum.ASC);
				for (Page ownPage : pages) {
					map.put(ownPage.getId(), ownPage);
				}
				for (int i = 0; i < qkmList.size(); i++) {
					QuickStartMenuDto dto = new QuickStartMenuDto();
					dto.setId(qkmList.get(i).getId());
					dto.setType(qkmList.get(i).getType().toString());
					if (QuickStartTypeEnum.MENU.equals(qkmList.get(i).getType())) {
						page = map.get(qkmList.get(i).getMenuID());
						// A MENU item whose page is not in the result is skipped, so the response
						// can hold fewer items than qkmList.
						if (page == null) {
							continue;
						}
						dto.setMenuID(page.getId());
						// 增加url的获取
						ELinkNodeExt nodeExt = new ELinkNodeExt(page
								.getNodeExt().toString());
						dto.setUrl(nodeExt.getUrl());

						dto.setMenuName(page.getDisplayName());
						dto.setPageType(page.getNodeType());
						dto.setNodeExt(page.getNodeExt());
						dto.setPermEditCtrl(page.getPermEditCtrl());
						// Every MENU item gets this fixed default picture, while LINK items keep
						// their stored icon.
						dto.setPicSrc("/portal/res/img/ui/grid/default_48_48.png?v=1.0");
					} else {
						// A LINK item is sent from its own stored fields; no page is consulted.
						dto.setMenuName(qkmList.get(i).getMenuName());
						dto.setPicSrc(qkmList.get(i).getIcon());
						dto.setUrl(qkmList.get(i).getOpenUrl());
					}
					list.add(dto);

				}
			}
		} catch (PortalBizException e) {
			success = false;
			localErr = e.getLocalErr(getPortalContext());
			logger.error(localErr.toString());
		}
		// On failure the list holds whatever DTOs were built before the exception.
		writeAjaxData(success, localErr, list);
		return null;
	}

	/**
	 * When insId is given, toAdd and toDel must both be present because each is split on commas.
	 * For example, toAdd "a,b" becomes ["a","b"], and an empty string becomes one empty element.
	 */
	public String managerQuickStartMenu() {
		HttpServletRequest request = this.getRequest();
		boolean success = true;
		LocalErr localErr = null;
		String insId = request.getParameter("insId");
		String toAdd = request.getParameter("toAdd");
		String toDel = request.getParameter("toDel");
		try {
			if (insId != null) {
				String[] toAddMenus = toAdd.split(",");
				String[] toDelMenus = toDel.split(",");
				quickStartMenuService.managerQuickStartMenu(getPortalContext(),insId, toAddMenus,
						toDelMenus);
			}
		} catch (PortalBizException e) {
			success = false;
			localErr = e.getLocalErr(getPortalContext());
			logger.error(localErr.toString());
		}
		writeAjaxData(success, localErr, null);
		return null;
	}

	/**
	 * Parses toAdd as one JSON object with menuName, url and picSrc keys, and saves it as a single
	 * LINK item of the instance. If insId or toAdd is missing, nothing is saved but success is
	 * still reported.
	 */
	public String addQuickStartLink() {
		HttpServletRequest request = this.getRequest();
		boolean success = true;
		LocalErr localErr = null;
		String insId = request.getParameter("insId");
		String toAdd = request.getParameter("toAdd");
		try {
			if (insId != null && toAdd != null) {
				JSONObject linkObject = JSONObject.fromObject(toAdd);
				QuickStartMenu quickStartLink = new QuickStartMenu();
				quickStartLink.setMenuName(linkObject.getString("menuName"));
				quickStartLink.setOpenUrl(linkObject.getString("url"));
				quickStartLink.setIcon(linkObject.getString("picSrc"));
				quickStartLink.setPortletInstanceId(insId);
				quickStartLink.setType(QuickStartTypeEnum.LINK);
				quickStartLink.setPortalContext(getPortalContext());
				List<QuickStartMenu> qs = new ArrayList<QuickStartMenu>();
				qs.add(quickStartLink);
				quickStartMenuService.addList(qs);
			}
		} catch (PortalBizException e) {
			success = false;
			localErr = e.getLocalErr(getPortalContext());
			logger.error(localErr.toString());
		}
		writeAjaxData(success, localErr, null);
		return null;
	}

	/**
	 * Rebuilds the instance's whole item list from the "list" JSON array and hands it to
	 * resetByList. Each item's order is its array index, so [{"type":"menu","id":"p1"},
	 * {"type":"LINK",...}] yields MENU p1 at order 0 and a LINK at order 1.
	 */
	public String finishEditQuickStartMenu() {
		HttpServletRequest request = this.getRequest();
		boolean success = true;
		LocalErr localErr = null;
		String insId = request.getParameter("insId");
		String list = request.getParameter("list");
		try {
			if (insId != null && list != null) {
				JSONArray menuItems = JSONArray.fromObject(list);
				List<QuickStartMenu> qs = new ArrayList<QuickStartMenu>();
				JSONObject tmp;
				QuickStartMenu menuItem;
				for (int i = 0; i < menuItems.size(); i++) {
					tmp = menuItems.getJSONObject(i);
					menuItem = new QuickStartMenu();
					menuItem.setPortletInstanceId(insId);
					// The type match ignores case. Any other type, LINK or not, is read as a link
					// with menuName, url and picSrc.
					if ("MENU".equalsIgnoreCase(tmp.getString("type"))) {
						menuItem.setMenuID(tmp.getString("id"));
						menuItem.setType(QuickStartTypeEnum.MENU);
					} else {
						menuItem.setMenuName(tmp.getString("menuName"));
						menuItem.setOpenUrl(tmp.getString("url"));
						menuItem.setIcon(tmp.getString("picSrc"));
						menuItem.setType(QuickStartTypeEnum.LINK);
					}
					menuItem.setOrder(i);
					menuItem.setPortalContext(getPortalContext());
					qs.add(menuItem);
				}
				quickStartMenuService.resetByList(getPortalContext(),insId, qs);
			}
		} catch (PortalBizException e) {
			success = false;
			localErr = e.getLocalErr(getPortalContext());
			logger.error(localErr.toString());
		}
		writeAjaxData(success, localErr, null);
		return null;
	}

	/**
	 * Removes the single item whose id is the "id" parameter.
	 */
	public String deleteQuickStartMenu() {
		HttpServletRequest request = this.getRequest();
		boolean success = true;
		LocalErr localErr = null;
		String id = request.getParameter("id");
		try {
			quickStartMenuService.deleteById(id);
		} catch (PortalBizException e) {
			success = false;
			localErr = e.getLocalErr(getPortalContext());
			logger.error(localErr.toString());
		}
		writeAjaxData(success, localErr, null);
		return null;
	}

	/**
	 * Removes every item of the instance named by "insId".
	 */
	public String deleteQuickStartPortlet() {
		HttpServletRequest request = this.getRequest();
		boolean success = true;
		LocalErr localErr = null;
		String id = request.getParameter("insId");
		try {
			quickStartMenuService.deleteByInsId(getPortalContext(),id);
		} catch (PortalBizException e) {
			success = false;
			localErr = e.getLocalErr(getPortalContext());
			logger.error(localErr.toString());
		}
		writeAjaxData(success, localErr, null);
		return null;
	}

	/**
	 * Passes curIds through cleanXSS before splitting it, so the "selected" attribute holds the
	 * cleaned ids, for example "a,b" gives ["a","b"]. An empty value stores an empty array
	 * instead.
	 */
	public String menuManager() {
		HttpServletRequest request = this.getRequest();
		String curIds = FilterSpecialCharactersTool.cleanXSS(request
				.getParameter("curIds"));
		if (StringUtils.isEmpty(curIds)) {
			request.setAttribute("selected", new String[0]);
		} else {
			request.setAttribute("selected", curIds.split(","));
		}
		return "success";
	}
}
