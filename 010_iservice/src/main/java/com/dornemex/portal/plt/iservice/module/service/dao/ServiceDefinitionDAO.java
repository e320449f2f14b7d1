/*
 * Declares the data access operations for service definitions that go beyond the generic IBaseDAO
 * ones: applying a state to every descendant, checking for live descendants, recomputing a score
 * and reading preset favourite pages.
 */
package com.dornemex.portal.plt.iservice.module.service.dao;

import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.dao.IBaseDAO;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.plt.iservice.common.enums.ServiceStateEnum;
import com.dornemex.portal.plt.iservice.module.service.entity.ServiceDefinition;

/**
 * ServiceDefinitionDAO interface.
 * 
 */
public interface ServiceDefinitionDAO extends IBaseDAO<ServiceDefinition>{
	
	/**
	 * 根据父Id更新所有自节点状态
	 * 
	 * @param pId
	 * @param state
	 * @return
	 * @throws DataAccessException
	 */
	int updateChildState(String pId, ServiceStateEnum state) throws DataAccessException;
	
	/**
	 * Returns true when any definition that is not deleted lies under the node pId in the path
	 * tree.
	 */
	boolean hasExistedService(String pId) throws DataAccessException;
	
	void updateServiceScore(PortalContext context, String defId) throws DataAccessException;
	
	public IRowSet findPresetFavPageList(PortalContext context,String presetId) throws DataAccessException;
}
