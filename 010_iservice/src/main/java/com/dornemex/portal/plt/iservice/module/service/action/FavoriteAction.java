/*
 * Serves Ajax requests about one service definition and the user's Weibo messaging.
 * findMyServiceDetail gathers the definition, a page of its documents, its manager's user code,
 * and its markings with their truncated average score. findMyServiceFlow returns only the workflow
 * image and description. checkWeibo and sendMessage work from the logged-in user and the request
 * parameters instead. Each public action writes its outcome through writeAjaxData, using handleErr
 * on an exception, and returns null.
 */
package com.dornemex.portal.plt.iservice.module.service.action;

import com.dornemex.bos.Context;
import com.dornemex.eas.base.weibo.util.WeiboBizUtil;
import com.dornemex.portal.biz.common.action.BaseAction;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.common.util.PortalServiceLocator;
import com.dornemex.portal.biz.facade.eas.EASService;
import com.dornemex.portal.plt.iservice.common.util.ServiceLocator;
import com.dornemex.portal.plt.iservice.module.service.entity.ServiceDefinition;
import com.dornemex.portal.plt.iservice.module.service.entity.ServiceDocument;
import com.dornemex.portal.plt.iservice.module.service.entity.ServiceMarking;
import com.dornemex.portal.plt.iservice.module.service.service.ServiceDocumentService;
import com.dornemex.portal.plt.iservice.module.service.service.ServiceFavoriteService;
import com.dornemex.portal.plt.iservice.module.service.service.ServiceMarkingService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class FavoriteAction extends BaseAction {

	private static final long serialVersionUID = 1L;
	/**
	 * Each service bean is fetched from a locator when the action is constructed, and the instance
	 * keeps that reference for its lifetime.
	 */
	private ServiceFavoriteService serviceFavoriteService = (ServiceFavoriteService)ServiceLocator.getBean("serviceFavoriteService");
	private ServiceDocumentService serviceDocumentService = (ServiceDocumentService)ServiceLocator.getBean("serviceDocumentService");
	private ServiceMarkingService serviceMarkingService = (ServiceMarkingService)ServiceLocator.getBean("serviceMarkingService"); 
	private EASService easService = (EASService)PortalServiceLocator.getBean("easService");
	/**
	 * Holds the id of the service definition that findMyServiceDetail and findMyServiceFlow look
	 * up. It must be set through setDefinition before either is called, because both read
	 * definition.getId() without a null check.
	 */
	private ServiceDefinition definition;

	
	public String findMyServiceDetail() {
		Map<String, Object> resultMap = new HashMap<String, Object>();
		try {
			ServiceDefinition def = this.serviceFavoriteService.findServiceDefinition(this.getPortalContext(),definition.getId());
			PagingResult<ServiceDocument> list = this.serviceDocumentService.findDocListByServDefId(getPortalContext(), definition.getId(), getPagingParam());
			// The definition's manager id is turned into a user code, so the definition lookup
			// must come first.
			String userCode = easService.getUserCodeByUserId(getPortalContext(), def.getManagerId());
			List<ServiceMarking> servMarkingList = serviceMarkingService.findServiceMarkingList(getPortalContext(), definition.getId());
			// 平均评分
			Integer score = 0;
			// Integer division truncates the mean: scores 4, 5 and 5 sum to 14, and 14/3 yields 4.
			// With no markings the score stays 0, which also avoids dividing by zero.
			if(servMarkingList != null && servMarkingList.size() > 0) {
				for(ServiceMarking mark : servMarkingList) {
					score += mark.getScore(); 					
				}
				score = score/servMarkingList.size();
			}
			resultMap.put("score", score);
			resultMap.put("definition", def);
			resultMap.put("documents", list);
			resultMap.put("servMarkingList", servMarkingList);
			resultMap.put("userCode", userCode);
			this.writeAjaxData(true, null, resultMap);
		} catch (Exception e) {
			this.writeAjaxData(false, this.handleErr(e), null);
		}
		return null;
	}
	
	public String findMyServiceFlow() {
		Map<String, Object> resultMap = new HashMap<String, Object>();
		try {
			ServiceDefinition def = this.serviceFavoriteService.findServiceDefinition(this.getPortalContext(),definition.getId());
			// The success response is written after the try, so a failure writes only the error
			// response.
			resultMap.put("icon", def.getWorkflowImg());
			resultMap.put("servDec", def.getDescription());
		} catch (Exception e) {
			this.writeAjaxData(false, this.handleErr(e), null);
			return null;
		}
		this.writeAjaxData(true, null, resultMap);
		return null;
	}
	
	public String checkWeibo() {
		try {
			Map<String, Object> resultMap = new HashMap<String, Object>();
			String personId = this.getPortalContext().getLoginUser().getId();
			String weiboId = WeiboBizUtil.getWeiboUserIdByUserId(personId);
			// An empty or null Weibo id for the logged-in person is reported as isWeiboOpen false.
			// Both branches still count as a successful response.
			if(StringUtils.isEmpty(weiboId)){
				resultMap.put("isWeiboOpen", false);
				this.writeAjaxData(true, null, resultMap);				
			}else{
				resultMap.put("isWeiboOpen", true);
				this.writeAjaxData(true, null, resultMap);
			}
		} catch (Exception e) {
			this.writeAjaxData(false, this.handleErr(e), null);
		}
		return null;
	}
	
	public String sendMessage() {
		try {
			Map<String, Object> resultMap = new HashMap<String, Object>();
			String personId = this.getRequest().getParameter("personId");
			String content =  this.getRequest().getParameter("content");
			// The recipient and the text come straight from the personId and content request
			// parameters. On success the response repeats isWeiboOpen as true.
			WeiboBizUtil.sendDirectMessage(personId, content, "3");       
			resultMap.put("isWeiboOpen", true);
			this.writeAjaxData(true, null, resultMap);
		} catch (Exception e) {
			this.writeAjaxData(false, this.handleErr(e), null);
		}
		return null;
	}
	
	private Context getContext(){
		Map metaMap = this.getPortalContext().getMetaInfo();
		return (Context)metaMap.get("eas_context");
	}

	
	public void setDefinition(ServiceDefinition definition) {
		this.definition = definition;
	}

	
	public ServiceDefinition getDefinition() {
		return definition;
	}
}
