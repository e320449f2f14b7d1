/*
 * Declares queries and updates on service instance records: paged listing by state, counting by
 * state, mark flag or service definition, and updating a record's mark flag or deleting it.
 */
package com.dornemex.portal.plt.iservice.module.service.service;

import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.plt.iservice.common.enums.InsStateEnum;
import com.dornemex.portal.plt.iservice.common.enums.MarkFlagEnum;
import com.dornemex.portal.plt.iservice.common.exception.ServiceBizException;
import com.dornemex.portal.plt.iservice.module.service.dto.ServRecDTO;

import java.util.List;

/**
 * MyServiceRecordPortlet calls getServRecTotalCount with null status and null markFlag for its
 * overall total. updateMarkFlag takes the flag as a String, not a MarkFlagEnum. Paged methods take
 * a start index and a page size.
 */
public interface ServiceInstanceService {

	/**
	 * 按状态查询服务记录
	 */
	List<ServRecDTO> getServRec(PortalContext portalCxt, InsStateEnum status, int startIndex, int pageSize) throws ServiceBizException;

	/**
	 * 所有
	 */
	List<ServRecDTO> getAllServRec(PortalContext portalCxt, int startIndex, int pageSize) throws ServiceBizException;

	/**
	 * 统计服务记录记录数
	 */
	int getServRecTotalCount(PortalContext portalCxt, InsStateEnum status, MarkFlagEnum markFlag) throws ServiceBizException;
	
	/**
	 * 统计服务记录记录条数
	 */
	int getServRecTotalCountBySerDefId(PortalContext portalCxt, String serviceDefineId, InsStateEnum status) throws ServiceBizException;

	/**
	 * 待评价
	 */
	List<ServRecDTO> getEvalServRec(PortalContext portalCxt, int startIndex, int pageSize) throws ServiceBizException;

	/**
	 * 更新标记
	 */
	boolean updateMarkFlag(PortalContext portalCxt, String instanceId, String markFlag) throws ServiceBizException;

	/**
	 * 删除我的服务
	 */
	boolean delMyServiceInstanceByid(PortalContext portalCxt, String id) throws ServiceBizException;
	
	/**
	 * 统计服务运行个数
	 */
	int findServiceTotalCount(PortalContext ctx) throws ServiceBizException ;
}
