/*
 * Declares paged reads of a user's service instance records, joined with their definitions and
 * returned as ServRecDTO rows.
 */
package com.dornemex.portal.plt.iservice.module.service.dao;

import com.dornemex.portal.biz.common.dao.IBaseDAO;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.plt.iservice.common.enums.InsStateEnum;
import com.dornemex.portal.plt.iservice.module.service.dto.ServRecDTO;
import com.dornemex.portal.plt.iservice.module.service.entity.ServiceInstance;

import java.util.List;

/**
 * ServiceInstanceDAO interface.
 * 
 */
public interface ServiceInstanceDAO extends IBaseDAO<ServiceInstance>{

	/**
	 * getServRec
	 * 
	 * @param userId
	 * @return
	 * @throws DataAccessException
	 */
	List<ServRecDTO> getServRec(String userId, InsStateEnum state,
										int startIndex,int lastIndex)
			throws DataAccessException;
	
	 /**
	  * Like getServRec but without the state filter, and sorted with the newest start time first.
	  */
	 List<ServRecDTO> getAllServRec(String userid,int startIndex,int lastIndex)
			throws DataAccessException;
	 
	 /**
	  * Returns only completed instances whose mark flag is NO, sorted with the newest start time
	  * first.
	  */
	 List<ServRecDTO> getEvalServRec(String userid,int startIndex,int lastIndex)
			throws DataAccessException;
	
}
