/*
 * Records users' scores for services and reads them back. saveServiceMarking attaches the caller's
 * context to the marking, persists it through the DAO, then has the definition service refresh
 * that service's score. Any failure during a save is rethrown as ServiceBizException with the save
 * error code. Both read methods query the same DAO: one lists a service's markings newest first,
 * the other looks one up by example using the bill id. The class-level transaction annotation
 * rolls back on BizException. Both collaborators are injected through setters and must be set
 * before any method runs.
 */
package com.dornemex.portal.plt.iservice.module.service.service.impl;

import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.dao.Filter;
import com.dornemex.portal.biz.common.dao.OrderEnum;
import com.dornemex.portal.biz.common.dao.impl.FieldFilter;
import com.dornemex.portal.biz.common.dao.impl.OrderFilter;
import com.dornemex.portal.biz.common.exception.BizException;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.plt.iservice.common.exception.ServiceBizException;
import com.dornemex.portal.plt.iservice.common.exception.conf.ServiceErrConfig;
import com.dornemex.portal.plt.iservice.module.service.dao.ServiceMarkingDAO;
import com.dornemex.portal.plt.iservice.module.service.entity.ServiceMarking;
import com.dornemex.portal.plt.iservice.module.service.service.ServiceDefinitionService;
import com.dornemex.portal.plt.iservice.module.service.service.ServiceMarkingService;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.transaction.annotation.Transactional;

/**
 * 服务评分操作接口实现类
 */
@Transactional(rollbackFor = BizException.class)
public class ServiceMarkingServiceImpl implements ServiceMarkingService {
	/**
	 * Created per instance from the runtime class, so subclasses log under their own name.
	 */
	private final Logger logger =  LoggerFactory.getLogger(this.getClass());
	/**
	 * Used for the insert, the list and the single lookup.
	 */
	private ServiceMarkingDAO serviceMarkingDAO;
	/**
	 * Used only by saveServiceMarking, to refresh the score after an insert.
	 */
	private ServiceDefinitionService serviceDefinitionService;

	/* (non-Javadoc)
	 * @see com.dornemex.portal.plt.iservice.module.service.service.ServiceMarkingService#saveServiceMarking(com.dornemex.portal.biz.common.context.PortalContext, com.dornemex.portal.plt.iservice.module.service.entity.ServiceMarking)
	 */
	@Override
	public ServiceMarking saveServiceMarking( PortalContext portalContext, ServiceMarking serviceMarking ) 
			throws ServiceBizException {
		try{
			logger.info("saveServiceMarking." );
			// The caller's context is attached to the entity before it is handed to the DAO.
			serviceMarking.setPortalContext(portalContext);
			// The insert comes before the score refresh, and the refresh is given only the service
			// id.
			serviceMarkingDAO.create(serviceMarking);
			//更新评分
			serviceDefinitionService.updateServiceScore(portalContext,serviceMarking.getServiceId());
			return serviceMarking;
		}catch( Exception e ){
			// Catching Exception also traps runtime errors from either call, so callers always see
			// ServiceBizException, with the original kept as the cause.
			throw new ServiceBizException( ServiceErrConfig.ISERVICE_DEF_SAVE_ERR, e );
		}
	}
	
	/* (non-Javadoc)
	 * @see com.dornemex.portal.plt.iservice.module.service.service.ServiceMarkingService#findServiceMarkingList(com.dornemex.portal.biz.common.context.PortalContext, java.lang.String)
	 */
	@Override
	public List<ServiceMarking> findServiceMarkingList( PortalContext portalContext, String serviceId ) 
			throws ServiceBizException {
		List<ServiceMarking> servMarkingList = null;
		try {
			// Matches serviceId exactly and orders by createTime descending, so the newest marking
			// comes first.
			servMarkingList = serviceMarkingDAO.findList( new Filter[] { 
				new FieldFilter( "serviceId", "=", serviceId ), new OrderFilter( "createTime", OrderEnum.DESC ) } );
		} catch (DataAccessException e) {
			// Only DataAccessException is wrapped here; other exceptions propagate unchanged.
			throw new ServiceBizException( "", e );
		}
		return servMarkingList;
	}
	
	/* (non-Javadoc)
	 * @see com.dornemex.portal.plt.iservice.module.service.service.ServiceMarkingService#getScroeBySerInstanceID(com.dornemex.portal.biz.common.context.PortalContext, java.lang.String)
	 */
	@Override
	public ServiceMarking getScroeBySerInstanceID(PortalContext portalContext, String serviceInstanceID) 
			throws ServiceBizException {
		try {
			// Query by example: only billId is set on the probe, and the service instance id is
			// stored in that field.
			ServiceMarking serviceMarking = new ServiceMarking();
			serviceMarking.setBillId(serviceInstanceID);
			return serviceMarkingDAO.findObject(serviceMarking);
		} catch( DataAccessException e ){
			throw new ServiceBizException( ServiceErrConfig.ISERVICE_REC_GETSCORE, e );
		}
	}
    
	/**
	 * Injection setter with no matching getter.
	 */
	public void setServiceDefinitionService(
			ServiceDefinitionService serviceDefinitionService) {
		this.serviceDefinitionService = serviceDefinitionService;
	}
	
	public ServiceMarkingDAO getServiceMarkingDAO() {
		return serviceMarkingDAO;
	}

	public void setServiceMarkingDAO(ServiceMarkingDAO serviceMarkingDAO) {
		this.serviceMarkingDAO = serviceMarkingDAO;
	}

}
