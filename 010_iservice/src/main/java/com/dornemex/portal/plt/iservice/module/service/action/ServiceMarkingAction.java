/*
 * Handles ratings of services. showServiceMarking passes serviceId, serviceName and billId from
 * the request to the "show" view. saveServiceMarking saves the bound serviceMarking and puts its
 * score in the request. The two list methods both fetch the ratings for a serviceId:
 * serviceMarkingList renders a page, and findServiceMarkingList writes JSON.
 */
package com.dornemex.portal.plt.iservice.module.service.action;

import com.dornemex.portal.biz.common.action.BaseAction;
import com.dornemex.portal.common.util.StringUtil;
import com.dornemex.portal.plt.iservice.common.exception.ServiceBizException;
import com.dornemex.portal.plt.iservice.common.util.ServiceLocator;
import com.dornemex.portal.plt.iservice.module.service.entity.ServiceMarking;
import com.dornemex.portal.plt.iservice.module.service.service.ServiceMarkingService;

import java.util.List;

/**
 * 服务评分控制器
 *
 */
public class ServiceMarkingAction extends BaseAction{

	private static final long serialVersionUID = 1L;
	
	/**
	 * Looked up once per action instance when the field is initialised.
	 */
	private ServiceMarkingService serviceMarkingService = (ServiceMarkingService) ServiceLocator.getBean("serviceMarkingService");

	/**
	 * Set through its setter before saveServiceMarking, then replaced by the saved result.
	 */
	private ServiceMarking serviceMarking;
	
	public ServiceMarking getServiceMarking() {
		return serviceMarking;
	}

	public void setServiceMarking(ServiceMarking serviceMarking) {
		this.serviceMarking = serviceMarking;
	}

	public String showServiceMarking() {
		String serviceId = StringUtil.convNull(getRequest().getParameter("serviceId"));
		getRequest().setAttribute("serviceId", serviceId);

		String serviceName = StringUtil.convNull(getRequest().getParameter("serviceName"));
		getRequest().setAttribute("serviceName", serviceName);
	
		String billId = StringUtil.convNull(getRequest().getParameter("billId"));
		getRequest().setAttribute("billId", billId);
		return "show";
	}
	
	public String saveServiceMarking(){
		boolean success = true;
		try {
			serviceMarking = serviceMarkingService.saveServiceMarking(getPortalContext(), serviceMarking);
			// The score is read from the object returned by the service, not from the submitted
			// one.
			getRequest().setAttribute("score",serviceMarking.getScore());
		} catch (ServiceBizException ex) {
			success = false;
			getRequest().setAttribute("error",ex);
		}
		// "success" is returned in both cases; the flag tells the view whether "error" was set.
		getRequest().setAttribute("success",success);
		return "success";
	}
	
	public String serviceMarkingList() {
		try {
			String serviceId = StringUtil.convNull(getRequest().getParameter("serviceId"));
			List<ServiceMarking> servMarkingList = serviceMarkingService.findServiceMarkingList(getPortalContext(), serviceId);
			getRequest().setAttribute("servMarkingList",servMarkingList);
		} catch (ServiceBizException ex) {
			getRequest().setAttribute("error",ex);
			return "error";
		}
		return "showList";
	}
	
	/**
	 * Writes JSON itself instead of returning a view name; on failure it sends a null list with
	 * the LocalErr from handleErr.
	 */
	public void findServiceMarkingList() {
		try {
			String serviceId = StringUtil.convNull(getRequest().getParameter("serviceId"));
			List<ServiceMarking> servMarkingList = serviceMarkingService.findServiceMarkingList(getPortalContext(), serviceId);
			writeAjaxData(true,null,servMarkingList);
		} catch (ServiceBizException ex) {
			writeAjaxData(false, handleErr(ex), null);
		}
	}
}
