/*
 * Handles the user's service favorites and related lookups, mostly as Ajax calls. The bound fields
 * favorite and definition carry the request's input. Each action passes them, with the portal
 * context, to the favorite, definition or instance service, then writes the result, or an error on
 * an exception, through writeAjaxData. showPortletFragment and findServiceDetail instead return
 * the result name success, and findServiceDetail leaves its data in resultMap. Favorites can be
 * listed, created, deleted and reordered.
 */
package com.dornemex.portal.plt.iservice.module.service.action;

import com.dornemex.portal.biz.common.action.BaseAction;
import com.dornemex.portal.biz.common.util.PortalServiceLocator;
import com.dornemex.portal.biz.facade.eas.EASService;
import com.dornemex.portal.common.util.StringUtil;
import com.dornemex.portal.plt.iservice.common.util.ServiceLocator;
import com.dornemex.portal.plt.iservice.module.service.dto.PersonalFavoriteDTO;
import com.dornemex.portal.plt.iservice.module.service.dto.ServRecDTO;
import com.dornemex.portal.plt.iservice.module.service.entity.ServiceDefinition;
import com.dornemex.portal.plt.iservice.module.service.entity.ServiceFavorite;
import com.dornemex.portal.plt.iservice.module.service.service.ServiceDefinitionService;
import com.dornemex.portal.plt.iservice.module.service.service.ServiceFavoriteService;
import com.dornemex.portal.plt.iservice.module.service.service.ServiceInstanceService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONObject;

public class MyServiceAction extends BaseAction {

	private static final long serialVersionUID = 1L;
	private ServiceFavoriteService serviceFavoriteService = (ServiceFavoriteService) ServiceLocator.getBean("serviceFavoriteService");
	private ServiceDefinitionService serviceDefinitionService = (ServiceDefinitionService) ServiceLocator.getBean("serviceDefinitionService");
	private EASService easService = (EASService) PortalServiceLocator.getBean("easService");
	private ServiceInstanceService serviceInstanceService = (ServiceInstanceService) ServiceLocator.getBean("serviceInstanceService");
	/**
	 * createPersonalFavorite passes this bound favorite whole. deletePersonalFavorite uses its
	 * service definition id, and sortPersonalFavorite uses its id as a comma-separated list.
	 */
	private ServiceFavorite favorite;
	private ServiceDefinition definition;
	private String definitionId;
	/**
	 * Filled only by findServiceDetail and exposed through getResultMap, because that action
	 * returns a result name instead of writing JSON.
	 */
	private Map<String, Object> resultMap;
	private String insId;


	public String listRunningFavor() {
		try {
			List<ServRecDTO> list = this.serviceFavoriteService.listRunningFavor(this.getPortalContext());
			this.writeAjaxData(true, null, list);
		} catch (Exception e) {
			this.writeAjaxData(false, this.handleErr(e), null);
		}
		return null;
	}
	
	/**
	 * 
	 * @Description       查看服务运行明细
	 */
	public String findRunningFavorDetail() {
		try{
			// The process instance id comes from the procInstId request parameter, not from a
			// bound field.
			String procInstId = this.getRequest().getParameter("procInstId");
			List<ServRecDTO> list = serviceFavoriteService.findRunningFavorDetail(this.getPortalContext(), procInstId);
			this.writeAjaxData(true, null, list);
		}catch(Exception ex){
			this.writeAjaxData(false, this.handleErr(ex), null);
		}
		return null;
	}
	
	public  String showPortletFragment(){
		// appName and portletName are each copied to a request attribute only when non-empty. The
		// method always returns the result name success.
		String appName =StringUtil.convNull(getRequest().getParameter("appName"));
		if(!StringUtil.isEmpty(appName)) getRequest().setAttribute("appName", appName);
		String portletName = StringUtil.convNull(getRequest().getParameter("portletName")); 
		if (!StringUtil.isEmpty(portletName)) getRequest().setAttribute("portletName", portletName);
		return "success";
	}

	public  String findEvaluationServices(){
		try{
			// Loads the definitions waiting for the user's evaluation. Unlike the sibling actions,
			// this one also prints the stack trace before writing the error.
			List<ServiceDefinition> list = serviceFavoriteService.findWaiteJudgeService(this.getPortalContext());
			this.writeAjaxData(true, null, list);
		}catch(Exception e){
			e.printStackTrace();
			this.writeAjaxData(false, this.handleErr(e), null);
		}
		return null;
	}
	
	public void findMyServiceTypes() {
		try {
			Map<String, Object> map = this.serviceFavoriteService.findMyServiceTypes(this.getPortalContext());
			List<PersonalFavoriteDTO> list = this.serviceFavoriteService.listPersonalFavorite(this.getPortalContext(), this.getPermMap());
			// The map from findMyServiceTypes must accept a new entry, because the personal
			// favorite list is added to it under favList. One response then carries both.
			map.put("favList", list);
			this.writeAjaxData(true, null, map);
		} catch (Exception e) {
			this.writeAjaxData(false, this.handleErr(e), null);
		}
	}

	public void findMyServiceList() {
		try {
			// definition.getId() is passed here as a category id, so for this call the bound
			// definition carries a category rather than a service id.
			List<ServiceDefinition> list = this.serviceFavoriteService.findAllServiceByCategoryId(this.getPortalContext(), definition.getId());
			this.writeAjaxData(true, null, list);
		} catch (Exception e) {
			this.writeAjaxData(false, this.handleErr(e), null);
		}
	}
	
	public void findPersonalFavoriteList(){
		try {
			List<PersonalFavoriteDTO> list = this.serviceFavoriteService.listPersonalFavorite(this.getPortalContext(), this.getPermMap());
			this.writeAjaxData(true, null, list);
		} catch (Exception e) {
			// On failure this writes false with no error object, unlike the sibling actions that
			// pass handleErr(e).
			this.writeAjaxData(false, null, null);
		}
	}
	
	public void createPersonalFavorite(){
		try {
			String addType = this.getRequest().getParameter("addType");
			// This local lookup of the same bean shadows the field of that name.
			ServiceDefinitionService serviceDefinitionService = (ServiceDefinitionService) ServiceLocator.getBean("serviceDefinitionService");
			ServiceFavorite fav = this.serviceFavoriteService.createPersonalFavorite(this.getPortalContext(), favorite, addType);
			// A response is written only when the favorite is created and its definition is found.
			// The DTO pairs the favorite with the definition's display name, then receives the
			// full definition.
			if(fav != null){
				ServiceDefinition def = serviceDefinitionService.findServiceDefinitionById(this.getPortalContext(), fav.getServiceDefId());
				if(def == null) return ;
				PersonalFavoriteDTO dto = new PersonalFavoriteDTO(fav,def.getDisplayName());
				dto.setDefinition(def);

				this.writeAjaxData(true, null, dto);
			}
		} catch (Exception e) {
			this.writeAjaxData(false, this.handleErr(e), null);
		}
	}

	public void deletePersonalFavorite(){
		try {
			// Deletion is keyed by the bound favorite's service definition id, so the request must
			// supply that field rather than the favorite's own id.
			this.serviceFavoriteService.deletePersonalFavoriteById(this.getPortalContext(), favorite.getServiceDefId());
			this.writeAjaxData(true, null, null);

		} catch (Exception e) {
			this.writeAjaxData(false, this.handleErr(e), null);
		}
	}

	/**
	 * 根据Id 查询服务对象 并根据页面进行跳转
	 */
	public String findServiceDetail(){
		try {
			// Both outcomes return the result name success. resultMap is replaced only when both
			// lookups succeed.
			ServiceDefinition def = this.serviceFavoriteService.findServiceDefinition(this.getPortalContext(),definition.getId());
			String userCode = easService.getUserCodeByUserId(getPortalContext(), def.getManagerId());
			resultMap = new HashMap<String, Object>();
			resultMap.put("definition", def);
			resultMap.put("userCode", userCode);
			return "success";
		} catch (Exception e) {
			return "success";
		}
	}

	public void findServiceDetailForAjax(){
		try {
			ServiceDefinition def = this.serviceFavoriteService.findServiceDefinition(this.getPortalContext(),definition.getId());
			this.writeAjaxData(true, null, def);
		} catch (Exception e) {
			this.writeAjaxData(false, this.handleErr(e), null);
		}
	}

	public void findServiceCountAndScore() {
		try {
			// The total score is a float and the count is an int; both go into a JSONObject
			// payload.
			float totalScore = this.serviceDefinitionService.findServiceTotalScore(this.getPortalContext());
			int totalCount = this.serviceInstanceService.findServiceTotalCount(this.getPortalContext());
			JSONObject obj = new JSONObject();
			obj.put("totalScore", totalScore);
			obj.put("totalCount", totalCount);
			this.writeAjaxData(true, null, obj);
		} catch (Exception e) {
			this.writeAjaxData(false, this.handleErr(e), null);
		}
	}

	public void findAllEnableMyService() {
		try {
			Map<String, Object> map = this.serviceDefinitionService.findAllEnableMyService(this.getPortalContext(), this.getPermMap());
			this.writeAjaxData(true, null, map);
		} catch (Exception e) {
			this.writeAjaxData(false, this.handleErr(e), null);
		}
	}
	
	public void sortPersonalFavorite(){
		try {
			// The favorite id holds several ids joined by commas. For "a,b,c" the service receives
			// the array [a, b, c] in that order.
			serviceFavoriteService.sortPersonalFavorite(this.getPortalContext(), this.favorite.getId().split(","));
			this.writeAjaxData(true, null, null);
		}catch (Exception e) {
			this.writeAjaxData(false, this.handleErr(e), null);
		}
		
	}
	
	public ServiceFavorite getFavorite() {
		return favorite;
	}

	public void setFavorite(ServiceFavorite favorite) {
		this.favorite = favorite;
	}

	public ServiceDefinition getDefinition() {
		return definition;
	}

	public void setDefinition(ServiceDefinition definition) {
		this.definition = definition;
	}

	public void setDefinitionId(String definitionId) {
		this.definitionId = definitionId;
	}

	public String getDefinitionId() {
		return definitionId;
	}

	public Map<String, Object> getResultMap() {
		return resultMap;
	}

	public void setResultMap(Map<String, Object> resultMap) {
		this.resultMap = resultMap;
	}

	public String getInsId() {
		return insId;
	}

	public void setInsId(String insId) {
		this.insId = insId;
	}
}
