/*
 * Answers AJAX calls of a custom-search widget by delegating to CustomSearchService and reporting
 * through writeAjaxData as a success flag, an error built by handleErr and a payload. The
 * searchDetailDto field, filled through its setter before an action runs, carries service and
 * method names in and receives descriptions, parameters, result columns and viewSource.
 * findServiceList and findMethodDetail both load the same service catalogue map, keyed by
 * "services", by service name, by method name and by method name plus "-rcs". buildSearchAllData
 * adds the viewSource preference of a portlet instance before asking the service to build the
 * search data.
 */
package com.dornemex.portal.plt.widget.module.customsearch.action;

import com.dornemex.portal.biz.common.action.BaseAction;
import com.dornemex.portal.biz.common.exception.model.LocalErr;
import com.dornemex.portal.biz.common.i18n.service.II18nService;
import com.dornemex.portal.biz.common.json.Preference;
import com.dornemex.portal.biz.common.json.Preferences;
import com.dornemex.portal.biz.common.util.PortalServiceLocator;
import com.dornemex.portal.biz.module.portlet.common.util.PortletHelper;
import com.dornemex.portal.biz.module.portlet.entity.PortletRuntimePreferences;
import com.dornemex.portal.biz.module.portlet.service.PortletService;
import com.dornemex.portal.plt.widget.common.util.WidgetServiceLocator;
import com.dornemex.portal.plt.widget.module.customsearch.dto.MethodDTO;
import com.dornemex.portal.plt.widget.module.customsearch.dto.MethodParamsDTO;
import com.dornemex.portal.plt.widget.module.customsearch.dto.ResultColumnDTO;
import com.dornemex.portal.plt.widget.module.customsearch.dto.SearchDetailDTO;
import com.dornemex.portal.plt.widget.module.customsearch.dto.ServiceDTO;
import com.dornemex.portal.plt.widget.module.customsearch.service.CustomSearchService;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CustomSearchAction extends BaseAction {

	private static final long serialVersionUID = -5485635827615170006L;

	private static final Logger logger = LoggerFactory.getLogger(CustomSearchAction.class);
	/**
	 * The services are looked up from the locators once, when the action object is created.
	 */
	private CustomSearchService customSearchService = (CustomSearchService) WidgetServiceLocator.getBean("customSearchService");
	private PortletService portletService = (PortletService) PortalServiceLocator.getBean("portletService");
	private II18nService i18nService = (II18nService) PortalServiceLocator.getBean("i18nService");
	
	/**
	 * Service catalogue map from the last lookup, kept in a field so findServiceList can send it
	 * and the getter can expose it.
	 */
	private Map<String, Object> serviceList;
	private SearchDetailDTO searchDetailDto;
	
	public String getSearchResult() {
		boolean succ = true;
		LocalErr localErr = null;
		writeAjaxData(succ, localErr, null);
		return null;
	}

	/**
	 * On failure the field keeps whatever it held before and is still sent, along with succ false
	 * and the error from handleErr.
	 */
	public String findServiceList() {
		boolean succ = true;
		LocalErr localErr = null;
		try {
			serviceList = customSearchService.findServiceList(getPortalContext());
		} catch (Exception e) {
			succ = false;
			localErr = handleErr(e);
		}
		writeAjaxData(succ, localErr, serviceList);
		return null;
	}
	
	/**
	 * Precondition: searchDetailDto must already be set, since its names are read before the try
	 * block. Returns "success" even when the lookup throws, in which case the exception is only
	 * printed and the DTO stays partly filled.
	 */
	public String findMethodDetail(){
		String serviceName = searchDetailDto.getServiceName();
		String methodName = searchDetailDto.getMethodName();
		
		try {
			serviceList = customSearchService.findServiceList(getPortalContext());
			if(serviceList != null){
				List<ServiceDTO> services = (List<ServiceDTO>) serviceList.get("services"); 
				if(services != null){
					// The loop does not stop at a match, so with duplicate service names the last
					// description wins; the method loop below behaves the same way.
					for(ServiceDTO sv: services){
						if(serviceName.equals(sv.getServiceName())){
							searchDetailDto.setServiceDesc(sv.getServiceDesc());
						}
					}
				}
				
				// The methods of a service are stored under the service name itself.
				List<MethodDTO> methods = (List<MethodDTO>) serviceList.get(serviceName);  
				if(methods != null){
					for(MethodDTO mt: methods){
						if(methodName.equals(mt.getMethodName())){
							searchDetailDto.setMethodDesc(mt.getMethodDesc());
						}
					}
				}
				
				// Parameters and result columns sit under the method name and that name plus
				// "-rcs". For example, method "query" reads "query" and "query-rcs", and a missing
				// key sets null on the DTO.
				List<MethodParamsDTO> params = (List<MethodParamsDTO>) serviceList.get(methodName);
				searchDetailDto.setParams(params);
				
				List<ResultColumnDTO> rcs = (List<ResultColumnDTO>) serviceList.get(methodName+"-rcs");
				searchDetailDto.setResultColumns(rcs);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return "success";
	}

	/**
	 * 保存Module给出的的字段
	 */
	public void saveDetail() {
		boolean succ = true;
		LocalErr localErr = null;
		try {
			customSearchService.saveDetail(getPortalContext(), searchDetailDto);
		} catch (Exception e) {
			succ = false;
			localErr = handleErr(e);
			logger.error(e.getMessage());
		}
		writeAjaxData(succ, localErr, null);
	}
	
	/**
	 * 构造检索输入框和结果框
	 */
	public void buildSearchAllData() {
		boolean succ = true;
		LocalErr localErr = null;
		Map<String, Object> map = null;
		// insId names the portlet instance whose runtime preferences hold viewSource.
		String insId = getRequest().getParameter("insId");
		String viewSource = "";
		
		
		try {
			PortletRuntimePreferences prefs = portletService.findPortletRuntimePreferencesByInsId(getPortalContext(), insId);
			if(prefs != null){
				Preferences preferences = PortletHelper.convPreferences(prefs.getPreferences());
				if(preferences != null){
					// Scans every preference and takes the first value of any one named
					// viewSource. The last such entry wins, and if none exists or no preferences
					// are found, viewSource stays empty.
					for(int i=0; i<preferences.getPreferences().size(); i++){
						if(preferences.getPreferences().get(i).getName().equals("viewSource")){
							viewSource = preferences.getPreferences().get(i).getValues().get(0);				
						}
					}
				}
			}
			
			// Set before the call, because the service receives viewSource only through the DTO.
			searchDetailDto.setViewSource(viewSource);
			map = customSearchService.buildSearchAllData(getPortalContext(), searchDetailDto);
		} catch (Exception e) {
			// On failure map stays null, and the error is both sent to the client and logged.
			succ = false;
			localErr = handleErr(e);
			logger.error(e.getMessage());
		}
		writeAjaxData(succ, localErr, map);
	}

	public Map<String, Object> getServiceList() {
		return serviceList;
	}

	public void setServiceList(Map<String, Object> serviceList) {
		this.serviceList = serviceList;
	}

	public SearchDetailDTO getSearchDetailDto() {
		return searchDetailDto;
	}

	public void setSearchDetailDto(SearchDetailDTO searchDetailDto) {
		this.searchDetailDto = searchDetailDto;
	}

}
