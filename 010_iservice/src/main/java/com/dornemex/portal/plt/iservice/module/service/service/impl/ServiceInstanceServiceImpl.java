/*
 * Wraps ServiceInstanceDAO for service records: paged record lists and counts for the login user,
 * mark-flag updates, and deletion that checks the owner. Methods that scope by user take the id
 * from PortalContext and make one or two DAO calls. They convert DataAccessException into
 * ServiceBizException with code "002" or a ServiceErrConfig code.
 */
package com.dornemex.portal.plt.iservice.module.service.service.impl;

import com.dornemex.bos.ctrl.common.util.StringUtil;
import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.dao.Filter;
import com.dornemex.portal.biz.common.dao.impl.FieldFilter;
import com.dornemex.portal.biz.common.exception.BizException;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.plt.iservice.common.enums.InsStateEnum;
import com.dornemex.portal.plt.iservice.common.enums.MarkFlagEnum;
import com.dornemex.portal.plt.iservice.common.exception.ServiceBizException;
import com.dornemex.portal.plt.iservice.common.exception.conf.ServiceErrConfig;
import com.dornemex.portal.plt.iservice.module.service.dao.ServiceInstanceDAO;
import com.dornemex.portal.plt.iservice.module.service.dto.ServRecDTO;
import com.dornemex.portal.plt.iservice.module.service.entity.ServiceInstance;
import com.dornemex.portal.plt.iservice.module.service.service.ServiceInstanceService;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

@Transactional(rollbackFor = BizException.class)
public class ServiceInstanceServiceImpl implements ServiceInstanceService {

	/**
	 * Set through setServiceInstanceDAO.
	 */
	private ServiceInstanceDAO serviceInstanceDAO;
	
	/**
	 * startIndex and lastIndex are passed to the DAO unchanged.
	 */
	@Override
	public List<ServRecDTO> getServRec(PortalContext portalContext,
			InsStateEnum state, int startIndex, int lastIndex) throws ServiceBizException {
		List<ServRecDTO> recList = null;
		try {
			recList = serviceInstanceDAO.getServRec(
					portalContext.getLoginUser().getId(), state,startIndex,lastIndex);
		} catch (DataAccessException e) {
			throw new ServiceBizException("002", e);
		}
		return recList;
	}

	/**
	 * Like getServRec but without a state condition.
	 */
	@Override
	public List<ServRecDTO> getAllServRec(PortalContext portalContext,
			int startIndex, int lastIndex) throws ServiceBizException {
		List<ServRecDTO> recList = null;
		try {
			recList = serviceInstanceDAO.getAllServRec(
					portalContext.getLoginUser().getId(),startIndex,lastIndex);
		} catch (DataAccessException e) {
			throw new ServiceBizException("002", e);
		}
		return recList;
	}

	@Override
	public List<ServRecDTO> getEvalServRec(PortalContext portalContext,
			int startIndex, int lastIndex) throws ServiceBizException {
		List<ServRecDTO> recList = null;
		try {
			recList = serviceInstanceDAO.getEvalServRec(
					portalContext.getLoginUser().getId(),startIndex,lastIndex);
		} catch (DataAccessException e) {
			throw new ServiceBizException("002", e);
		}
		return recList;
	}
	
	/**
	 * Builds one filter per argument given; when state or markFlag is null, its slot in the array
	 * stays null.
	 */
	@Override
	public int getServRecTotalCount(PortalContext portalContext,
			InsStateEnum state,MarkFlagEnum markFlag) throws ServiceBizException {
		int count = 0;
		ServiceInstance ins = new ServiceInstance();
		FieldFilter userFilter = new FieldFilter("userId","=",portalContext.getLoginUser().getId());
		FieldFilter stateFilter = null;
		FieldFilter markFilter = null;
		if(null != state){
			stateFilter = new FieldFilter("state","=",state);
		}
		if(null != markFlag){
			markFilter = new FieldFilter("markFlag","=",markFlag);
		}
		try {
			count = serviceInstanceDAO.totalCount(ins, new Filter[]{userFilter,stateFilter,markFilter});
		} catch (DataAccessException e) {
			throw new ServiceBizException("002", e);
		}
		return count;
	}

	@Override
	public int getServRecTotalCountBySerDefId(PortalContext portalContext,
			String serviceDefId, InsStateEnum state) throws ServiceBizException {
		int count = 0;
		ServiceInstance ins = new ServiceInstance();
		// Despite its name this filter matches serviceDefId. No user condition is added, so the
		// count covers all users, and markFilter is always null.
		FieldFilter userFilter = new FieldFilter("serviceDefId","=",serviceDefId);
		FieldFilter stateFilter = null;
		FieldFilter markFilter = null;
		if(null != state){
			stateFilter = new FieldFilter("state","=",state);
		}
		try {
			count = serviceInstanceDAO.totalCount(ins, new Filter[]{userFilter,stateFilter,markFilter});
		} catch (DataAccessException e) {
			throw new ServiceBizException("002", e);
		}
		return count;
	}

	/**
	 * "YES" maps to YES, "IGNORE" to IGNORE and any other value to NO. markFlag must be non-null
	 * because equals is called on it. Returns true after a successful update.
	 */
	@Override
	public boolean updateMarkFlag(PortalContext portalContext, String billid,
			String markFlag) throws ServiceBizException {
		ServiceInstance serviceInstance = null;
		MarkFlagEnum markflag = MarkFlagEnum.NO;
		boolean result = true;
		if(markFlag.equals("YES")){
			markflag = MarkFlagEnum.YES;
		}else if(markFlag.equals("IGNORE")){
			markflag = MarkFlagEnum.IGNORE;
		}
		try {
			serviceInstance = serviceInstanceDAO.findById(billid);
			serviceInstance.setMarkFlag(markflag);
			serviceInstanceDAO.update(serviceInstance);
		} catch (DataAccessException e) {
			result = false;
			throw new ServiceBizException(ServiceErrConfig.ISERVICE_REC_UPDATEMARKFLAG, e);
		}
		return result;
	}

	@Override
	public boolean delMyServiceInstanceByid(PortalContext portalContext,
			String fid) throws ServiceBizException {
		// An empty id returns false without querying.
		if(StringUtil.isEmptyString(fid)){
			return false;
		}
		boolean result = true;
		try {
			ServiceInstance ins = serviceInstanceDAO.findById(fid);
			// Returns false when the row is absent or belongs to another user, so only the owner's
			// record is deleted.
			if(null == ins || !portalContext.getLoginUser().getId().equals(ins.getUserId())){
				return false;
			}
			serviceInstanceDAO.deleteById(fid);
		} catch (DataAccessException e) {
			result = false;
			throw new ServiceBizException(ServiceErrConfig.ISERVICE_REC_DELETESERVINSBYID, e);
		}
		return result;
	}
	
	/**
	 * Counts every instance regardless of user; ctx is not used.
	 */
	@Override
	public int findServiceTotalCount(PortalContext ctx)throws ServiceBizException {
		try {
			return serviceInstanceDAO.totalCount(new ServiceInstance(), new Filter[]{});
		} catch (DataAccessException e) {
			throw new ServiceBizException(ServiceErrConfig.ISERVICE_DEF_FIND_ERR,e);
		}
	}
	
	/**
	 * Plain accessors for setter-based wiring of the DAO.
	 */
	public ServiceInstanceDAO getServiceInstanceDAO() {
		return serviceInstanceDAO;
	}

	public void setServiceInstanceDAO(ServiceInstanceDAO serviceInstanceDAO) {
		this.serviceInstanceDAO = serviceInstanceDAO;
	}
}
