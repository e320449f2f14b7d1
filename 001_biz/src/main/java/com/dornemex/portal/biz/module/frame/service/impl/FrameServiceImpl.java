/*
 * Serves portal-frame data to the client: which events each named portlet processes and publishes,
 * and a bundle of base data used to build pages. getPortletEvents parses a $-separated list of
 * app|portlet pairs into PortletDefinition objects. It then asks the Pluto portlet registry for
 * each distinct portlet's supported events. findPortalBaseDataInfo gathers enabled templates,
 * theme codes and layout templates from PortalCache, plus the ids of portlets the logged-in user
 * may use from PortletDefinitionService. Both methods run in read-only transactions that join an
 * existing one when present.
 */
package com.dornemex.portal.biz.module.frame.service.impl;

import com.dornemex.portal.biz.cache.PortalCache;
import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.exception.BizException;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.module.frame.dto.PortlalBaseInfoModel;
import com.dornemex.portal.biz.module.frame.service.FrameService;
import com.dornemex.portal.biz.module.page.entity.PageLayoutTmpl;
import com.dornemex.portal.biz.module.page.service.PageIdMapCodeService;
import com.dornemex.portal.biz.module.portlet.entity.PortletDefinition;
import com.dornemex.portal.biz.module.portlet.entity.PortletTheme;
import com.dornemex.portal.biz.module.portlet.entity.PortletTmpl;
import com.dornemex.portal.biz.module.portlet.service.PortletDefinitionService;
import com.dornemex.portal.common.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.pluto.container.PortletContainerException;
import org.apache.pluto.container.driver.PlutoServices;
import org.apache.pluto.container.om.portlet.EventDefinitionReference;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * 门户公共业务层
 */
@Transactional(rollbackFor = BizException.class)
public class FrameServiceImpl implements FrameService{

	private static final Logger logger = LoggerFactory.getLogger(FrameServiceImpl.class);
	
	/**
	 * Set through the setter below; findPortalBaseDataInfo dereferences it, so it must be set
	 * before that method is used.
	 */
	private PortletDefinitionService portletDefinitionService;
	
	@Override
	@Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
	public Map<String, Map<String,List<String>>> getPortletEvents(PortalContext portalContext,String portlets)throws PortalBizException{
		// Null or empty input is rejected with error code 100 before any parsing.
		if(StringUtil.isEmpty(portlets)){
			throw new PortalBizException("100");
		}
		
		List<PortletDefinition> portletDefinitionList = buildPortletDefinitionList(portlets);
		
		Map<String, Map<String,List<String>>> eventMap = new HashMap<String, Map<String,List<String>>>();
		for(PortletDefinition portlet:portletDefinitionList){
			// The key is built before getSupportedPortletEvent prepends a slash to the app name,
			// so "EAS_HR_MFiles|ViewMFiles" is keyed EAS_HR_MFiles_ViewMFiles, and a pair repeated
			// in the input is looked up only once.
			String mapKey = portlet.getAppName() + "_" + portlet.getPortletName();
			if(eventMap.containsKey(mapKey)){
				continue;
			}
			Map<String,List<String>> portletEventMap = getSupportedPortletEvent(portlet);	
			eventMap.put(mapKey, portletEventMap);
		}
		return eventMap;
	}
	
	@Override
	@Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
	public PortlalBaseInfoModel findPortalBaseDataInfo(PortalContext portalContext)
			throws PortalBizException {
		try{
			PortlalBaseInfoModel portlalBaseInfoModel = new PortlalBaseInfoModel();
			
			//PortletTmpl
			List<PortletTmpl> portletTmplList = PortalCache.getEnabledPortletTmplList();
			portlalBaseInfoModel.setPortletTmplList(portletTmplList);
			
			//PortletTheme
			List<PortletTheme> portletThemeList = PortalCache.getEnabledPortletThemeList();
			// Theme codes are set only when at least one enabled theme exists, so the model field
			// is left unset on null or empty.
			if(portletThemeList != null && !portletThemeList.isEmpty()){
				List<String> themeCodeList = new ArrayList<String>(portletThemeList.size());
				for(PortletTheme portletTheme : portletThemeList){
					themeCodeList.add(portletTheme.getCode());
				}
				portlalBaseInfoModel.setPortletThemeCodeList(themeCodeList);
			}
			
			//PortletDefinition
			List<PortletDefinition> permPortletDefList = portletDefinitionService.findEnablePltList(portalContext, portalContext.getLoginUser().getId());
			// A null list leaves the id list unset, while an empty list sets an empty one.
			if(permPortletDefList != null){
				List<String> permPortletDefIdList = new ArrayList<String>(permPortletDefList.size());
				for(PortletDefinition portletDefinition : permPortletDefList){
					permPortletDefIdList.add(portletDefinition.getId());
				}
				portlalBaseInfoModel.setPermPltDefIdList(permPortletDefIdList);
			}
			
			//PageLayoutTmpl
			List<PageLayoutTmpl> pageLayoutTmplList = PortalCache.getEnabledPageLayoutTmplList();
			portlalBaseInfoModel.setPageLayoutTmplList(pageLayoutTmplList);
			
			String pageIdMapCodeList = PortalCache.getPageIdMapCodeList();
			portlalBaseInfoModel.setPageIdMapCodeList(pageIdMapCodeList);
			return portlalBaseInfoModel;
		}catch(Exception ex){
			logger.error(ex.getMessage());
			throw new PortalBizException("103",ex);
		}
		
	}
	private List<PortletDefinition> buildPortletDefinitionList(String portlets){

		List<PortletDefinition> portletDefinitionList = new ArrayList<PortletDefinition>();
		
		// The separator is escaped because split takes a regex; empty segments, such as those from
		// a trailing or doubled $, are skipped below.
		String[] _portlets = portlets.split("\\$");
		
		for(String portlet:_portlets){
			if(portlet.length()>0){
				// Only the first two parts are used, so in a|b|c the c is ignored.
				String[] portletInfo = portlet.split("\\|");//appName|portletName
				
				String appName = portletInfo[0];
				String portletName = portletInfo[1];
				
				PortletDefinition portletDefinition = new PortletDefinition();
				portletDefinition.setAppName(appName);
				portletDefinition.setPortletName(portletName);
				
				portletDefinitionList.add(portletDefinition);				
			}
		}
		
		return portletDefinitionList;
	}
	
	private Map<String,List<String>> getSupportedPortletEvent(PortletDefinition portletDefinition)throws PortalBizException{		
		if(portletDefinition == null || portletDefinition.getAppName() == null || portletDefinition.getPortletName() == null){
			throw new PortalBizException("parameter is error.");
		}
		
		// Mutates the passed definition: EAS_HR_MFiles becomes /EAS_HR_MFiles before the registry
		// lookup, and a name that already starts with a slash is left as it is.
		if(!(portletDefinition.getAppName().startsWith("/"))){
			portletDefinition.setAppName("/"+portletDefinition.getAppName());
		}
		Map<String,List<String>> eventMap = new HashMap<String,List<String>>();
		List<String> processingEventList = new ArrayList<String>();
		List<String> publishingEventList = new ArrayList<String>();
		try{
			org.apache.pluto.container.om.portlet.PortletDefinition portlet = PlutoServices.getServices().getPortletRegistryService().getPortlet(portletDefinition.getAppName(), portletDefinition.getPortletName());
			 
			List<? extends EventDefinitionReference> processingEvents = portlet.getSupportedProcessingEvents();
			for (EventDefinitionReference event : processingEvents) {
				processingEventList.add(event.getName());
			}
			
			List<? extends EventDefinitionReference> publishingEvents = portlet.getSupportedPublishingEvents();
			for (EventDefinitionReference event : publishingEvents) {
				publishingEventList.add(event.getName());
			}
			
		}catch(PortletContainerException ex){
			// Registry failures surface as PortalBizException carrying only the container's
			// message.
			throw new PortalBizException(ex.getMessage());
		}
			
		// Both keys are always present, with empty lists for a portlet that declares no events.
		eventMap.put("processingEventList", processingEventList);
		eventMap.put("publishingEventList", publishingEventList);
		
		return eventMap;
	}
	
	public void setPortletDefinitionService(PortletDefinitionService portletDefinitionService) {
		this.portletDefinitionService = portletDefinitionService;
	}
	private PageIdMapCodeService pageIdMapCodeService;
	public void setPageIdMapCodeService(PageIdMapCodeService pageIdMapCodeService) {
		this.pageIdMapCodeService = pageIdMapCodeService;
	}
}
