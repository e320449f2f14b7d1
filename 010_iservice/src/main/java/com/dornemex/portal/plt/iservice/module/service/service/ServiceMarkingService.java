/*
 * Declares saving a ServiceMarking rating and reading ratings back by service instance id, either
 * as a list or as one record.
 */
package com.dornemex.portal.plt.iservice.module.service.service;

import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.plt.iservice.common.exception.ServiceBizException;
import com.dornemex.portal.plt.iservice.module.service.entity.ServiceMarking;

import java.util.List;

/**
 * Both lookups key on the service instance id, not the service definition id.
 */
public interface ServiceMarkingService 
{
	/**
	 * 保存评价
	 */
	public ServiceMarking saveServiceMarking(PortalContext portalCxt, ServiceMarking marking) throws ServiceBizException;
	
	/**
	 * 我的评价
	 */
	public List<ServiceMarking> findServiceMarkingList(PortalContext portalCxt, String servInstanceId) throws ServiceBizException;
	
	/**
	 * 获取星级
	 */
	public ServiceMarking getScroeBySerInstanceID(PortalContext portalCxt, String servInstanceId) throws ServiceBizException;
}
