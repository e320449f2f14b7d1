/*
 * Implements the service definition queries, which pass every spliced-in value through
 * escapeQuotes before it enters a query string. Three methods fill placeholders with
 * StringUtil.merge: two run through the BaseDAOImpl helpers, and the preset favourite lookup runs
 * native SQL through DbUtil on the EAS context kept in the portal context. The score update builds
 * its statement by concatenation. Those three methods log any failure and rethrow it as a
 * DataAccessException built from the caught exception's cause.
 */
package com.dornemex.portal.plt.iservice.module.service.dao.impl;

import com.dornemex.bos.Context;
import com.dornemex.eas.util.app.DbUtil;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.dao.impl.BaseDAOImpl;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.common.util.StringUtil;
import com.dornemex.portal.plt.iservice.common.enums.ServiceStateEnum;
import com.dornemex.portal.plt.iservice.module.service.dao.ServiceDefinitionDAO;
import com.dornemex.portal.plt.iservice.module.service.entity.ServiceDefinition;

import java.util.List;

/**
 * ServiceDefinitionDAO implementation.
 * 
 */
public class ServiceDefinitionDAOImpl extends BaseDAOImpl<ServiceDefinition> implements ServiceDefinitionDAO {

	/**
	 * Matches every definition whose nodePath contains the segment /pId/; for example, pId A1
	 * matches /R/A1/B2/. The {state} placeholder receives the enum's toString value.
	 */
	private static String JPQL_UPDATE_CHILD_STATE = "UPDATE FROM ServiceDefinition t SET t.state = '{state}' WHERE t.nodePath LIKE '%/{pId}/%'";
	
	/**
	 * Built once when the class loads, with the string form of ServiceStateEnum.DELETED written in
	 * as the excluded state.
	 */
	private static String JPQL_HAS_EXISTED_SERVICE = "SELECT t FROM ServiceDefinition t WHERE t.state != '" + ServiceStateEnum.DELETED + "' AND t.nodePath LIKE '%/{pId}/%'";

	/**
	 * @see com.dornemex.portal.plt.iservice.module.service.dao.ServiceDefinitionDAO#updateChildState(java.lang.String, com.dornemex.portal.plt.iservice.common.enums.ServiceStateEnum)
	 */
	@Override
	public int updateChildState(String pId, ServiceStateEnum state) throws DataAccessException {
		try {			
			// The escaped pId fills the {pId} placeholder, and state.toString() fills {state}.
			String jpql = StringUtil.merge(JPQL_UPDATE_CHILD_STATE, new String[]{state.toString(), escapeQuotes(pId)});	
			return executeUpdate(jpql);
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			throw new DataAccessException(ex.getCause());
		}
	}
	
	@Override
	public boolean hasExistedService(String pId) throws DataAccessException {
		try {			
			String jpql = StringUtil.merge(JPQL_HAS_EXISTED_SERVICE, new String[]{escapeQuotes(pId)});	
			List<ServiceDefinition> list = findList(jpql);
			// A null result list counts as no match, the same as an empty one.
			if(list != null && list.size() > 0){
				return true;
			}else{
				return false;
			}
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			throw new DataAccessException(ex.getCause());
		}
	}

	@Override
	public void updateServiceScore(PortalContext ctx, String defId) throws DataAccessException {
		// AVG over no matching ServiceMarking rows yields NULL, so a definition with no marks ends
		// up with a null score. This method has no try block, so whatever executeUpdate throws
		// reaches the caller as it is.
		String sql = "update ServiceDefinition t set t.serviceScore=( select avg(score) from ServiceMarking where serviceId='"+escapeQuotes(defId)+"') where id='"+escapeQuotes(defId)+"'";
		executeUpdate(sql);
	}
	

	@Override
	public IRowSet findPresetFavPageList(PortalContext ctx, String presetId) throws DataAccessException {
		try{
			// Subquery a pairs each preset list row with the name of its page definition, and
			// subquery b pairs it with the name of its source definition. Joining them on the list
			// row id yields fid, displayName, the source's name as description, and sourceId. A
			// row is dropped when its page or source definition is absent.
			String sql ="select a.fid ,a.displayName,b.description,a.sourceId from (select p.fid,p.fdisplayName displayName,pf.fid pid,pf.fsourceId sourceId from T_JP_PresetFavPageList pf ,T_JP_ServiceDefinition p where (pf.fpFId='{presetId}' and p.fid=pf.fpageId)) a,(select p.fid,p.fdisplayName description,pf.fid pid from T_JP_PresetFavPageList pf ,T_JP_ServiceDefinition p where (pf.fpFId='{presetId}' and p.fid=pf.fsourceId)) b  where a.pid=b.pid";
			// The {presetId} placeholder appears twice, so the escaped id is supplied twice.
			String jpql = StringUtil.merge(sql, new String[]{escapeQuotes(presetId),escapeQuotes(presetId)});	
			// Native SQL needs the EAS Context, which the portal context holds in its meta info
			// under eas_context.
			Context context = (Context) ctx.getMetaInfo().get("eas_context");
			return DbUtil.executeQuery(context, jpql);
		}catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			throw new DataAccessException(ex.getCause());
		}
	}

	// Doubles single quotes so a value cannot close the string literal it is placed in.
	private static String escapeQuotes(String value) {
		return value == null ? null : value.replace("'", "''");
	}

}
