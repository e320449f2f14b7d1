/*
 * Provides JSON endpoints for managing portlet categories. These cover a sorted list for pickers,
 * a paged and optionally fuzzy search, batch deletion, and saving with duplicate checks on name
 * and keywords. Each endpoint reads request parameters, calls PortletCategoryService and writes
 * JSON through a private helper, returning null or nothing. updateCategory alone returns a result
 * name, and it works on the category field exposed by its getter and setter.
 */
package com.dornemex.portal.plt.portal.module.portlet.action;

import com.dornemex.portal.biz.common.action.BaseAction;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.common.json.DisplayName;
import com.dornemex.portal.biz.common.util.PortalServiceLocator;
import com.dornemex.portal.biz.module.portlet.entity.PortletCategory;
import com.dornemex.portal.biz.module.portlet.service.PortletCategoryService;
import com.dornemex.portal.biz.module.portlet.service.PortletDefinitionService;
import com.dornemex.portal.biz.module.portlet.service.PortletService;
import com.dornemex.portal.common.util.StringUtil;

import java.io.IOException;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PortletCategoryAction extends BaseAction {

	private static final Logger logger = LoggerFactory.getLogger(PortletCategoryAction.class);
	
	private PortletCategoryService portletCategoryService = (PortletCategoryService)PortalServiceLocator.getBean("portletCategoryService");
	
	private PortletService portletService = (PortletService)PortalServiceLocator.getBean("portletService");
	
	private PortletDefinitionService portletDefinitionService = (PortletDefinitionService)PortalServiceLocator.getBean("portletDefinitionService");
	
	private PortletCategory category = new PortletCategory();
	
	/**
	 * 获取分类列表
	 */
	public void findCategoryList() {
		
		try {
			JSONObject jsonObj = new JSONObject();
			// Categories come sorted by categoryName ascending; each is sent as categoryId, a
			// locale-resolved cname and pltKeyword under cnameList.
			List<PortletCategory> pc = portletCategoryService.findCategoryList(this.getPortalContext(),"categoryName","ASC");
			// This local array shadows the category field, which is left untouched.
			JSONArray category = new JSONArray();
			for (int i = 0; i < pc.size(); i++) {
				JSONObject obj = new JSONObject();
				obj.put("categoryId", pc.get(i).getId());
				obj.put("cname", getDisplayName(pc.get(i).getCategoryName()));
				obj.put("pltKeyword", pc.get(i).getPortletKeywords());
				category.add(obj);
			}
			jsonObj.put("cnameList", category);
			this.writeData2Response(this.getResponse(),jsonObj.toString());
		} catch (PortalBizException e) {
			logger.error("获取分类列表信息出错", e);
		}		
	}
	
	/**
	 * Empty or null input gives a fixed placeholder label; otherwise the stored JSON name is
	 * resolved to the text for the context locale.
	 */
	private String getDisplayName(String jsonStr) {
		if (StringUtil.isEmpty(jsonStr))
			return "无名称";
		DisplayName name = new DisplayName(jsonStr);
		name.setLocale(getPortalContext().getLocale().toString());
		return name.getLocaleText();
	}
	
	/**
	 * 获取分页信息
	 * @throws PortalBizException 
	 */
	public String loadCategoryList() throws PortalBizException {
		String pageNo = this.getRequest().getParameter("pageNum");
		String pageSize = this.getRequest().getParameter("pageSize");
		String categoryName = this.getRequest().getParameter("categoryName");
		String isFuzzy = this.getRequest().getParameter("isFuzzy");
		
		try {
			// isFuzzy is true only for "true" in any case; null or "yes" give false. Page number
			// and size are passed on as raw strings, and the service returns the finished JSON.
			JSONObject category = portletCategoryService.findCategoryList(this.getPortalContext(),pageNo,pageSize,categoryName,Boolean.valueOf(Boolean.valueOf(isFuzzy)));
			this.writeData2Response(this.getResponse(),category.toString());
		} catch (PortalBizException e) {
			logger.error("获取分类列表信息出错", e);
		}
		return null;
	}
	
	/**
	 * 删除分类信息
	 * @throws PortalBizException 
	 */
	public String deleteCategory() throws PortalBizException {
		HttpServletRequest request = this.getRequest();
		String categoryIds = request.getParameter("categoryIds");
		boolean success = true;
		try {
			// All ids go to the service in one string; any business error turns the reply into
			// {"success":false}, while success writes {"success":true}.
			portletCategoryService.batchDeleteCategory(getPortalContext(), categoryIds);
		} catch (PortalBizException e) {
			logger.error("删除分类出错", e);
			success = false;
		}
		JSONObject obj = new JSONObject();
		obj.put("success", success);
		this.writeData2Response(this.getResponse(), obj.toString());
		return null;
	}
	
	/**
	 * 更新分类信息
	 * @throws PortalBizException 
	 */
	public String updateCategory() throws PortalBizException {
		// Replaces the field with the service's result for the current category and returns the
		// edit result name instead of writing JSON.
		this.category = portletCategoryService.editByCategory(this.category);
		return "edit";
	}
	
	/**
	 * 保存分类信息
	 * @throws PortalBizException 
	 */
	public String saveCategory() throws PortalBizException {
		String id = getRequest().getParameter("id");
		String categoryName = getRequest().getParameter("categoryName");
		String portletKeywords = getRequest().getParameter("portletKeywords");
		JSONObject obj = new JSONObject();
		boolean isCategoryNameDuplicated = false;
		boolean isKeyWordsDuplicated = false;
		try {
		
			// An empty id means a new category, so both duplicate checks run without an id;
			// otherwise the id is passed to each check.
			if (StringUtil.isEmpty(id)) {
				 isCategoryNameDuplicated = portletCategoryService.checkDuplicateCategoryName(getPortalContext(), categoryName);
			} else {
				isCategoryNameDuplicated = portletCategoryService.checkDuplicateCategoryName(getPortalContext(), id, categoryName);
			}
			
			if (StringUtil.isEmpty(id)) {
				 isKeyWordsDuplicated = portletCategoryService.checkDuplicateKeyWords(null, portletKeywords);
			} else {
				isKeyWordsDuplicated = portletCategoryService.checkDuplicateKeyWords(id, portletKeywords);
			}
			// Both checks always run, but a duplicate name is reported first; e.g. a new entry
			// whose name and keywords both exist gets only the name message.
			if (isCategoryNameDuplicated == true) {
				obj.put("success", false);
				obj.put("msg", "该分类名称已经存在，请修改后重试");
			} else if (isKeyWordsDuplicated == true) {
				obj.put("success", false);
				obj.put("msg", "该分类标签已经存在，请修改后重试");
			} else {
				// The service returns the saved category's id, which is sent back as id.
				String categoryId = portletCategoryService.saveCategory(getPortalContext(), id, categoryName,portletKeywords);
				obj.put("success", true);
				obj.put("id", categoryId);
			}
			this.writeData2Response(this.getResponse(), obj.toString());
		} catch (PortalBizException e) {
			// On a business error only a log entry is made and no reply is written.
			logger.error("获取分类列表信息出错", e);
		}
		return null;
	}
	
	private void writeData2Response(HttpServletResponse response, String data) {
		// The whole payload is logged at info level before writing; write errors are logged and
		// swallowed.
		logger.info("-----------------------data:" + data);
		response.setContentType("text/json;charset=utf-8");
		try {
			response.getWriter().write(data);
			response.getWriter().flush();
		} catch (IOException e) {
			logger.error("Response回写数据出错", e);
		}
	}

	public PortletCategory getCategory() {
		return category;
	}

	public void setCategory(PortletCategory category) {
		this.category = category;
	}
	
}
