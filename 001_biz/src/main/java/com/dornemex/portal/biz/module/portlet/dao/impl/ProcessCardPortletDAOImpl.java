/*
 * Deletes and updates ProcessCardPortletEntity rows in bulk through parameterised JPQL passed to
 * executeUpdate, keyed by instance id, process id or process entry id. The deletes take the entity
 * name from getEntityClassName, while the updates name the entity directly. Each method prints a
 * DataAccessException's stack trace and returns normally, so callers never learn whether any rows
 * changed.
 */
package com.dornemex.portal.biz.module.portlet.dao.impl;

import com.dornemex.eas.base.common.app.ProcessStatusEnum;
import com.dornemex.portal.biz.common.dao.impl.BaseDAOImpl;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.module.portlet.dao.ProcessCardPortletDAO;
import com.dornemex.portal.biz.module.portlet.entity.ProcessCardPortletEntity;
import com.dornemex.portal.common.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class ProcessCardPortletDAOImpl extends BaseDAOImpl<ProcessCardPortletEntity> implements
        ProcessCardPortletDAO {
    
    @Override
    public void deletePorcessCardEntryByInsId(String insId) {
        try {
            // insId is bound as a named parameter, so the value never enters the statement text,
            // unlike the quoted id lists in the preferences DAO.
            String sql = "delete from {entityClassName} t where t.insId = :insId";
            String jpql_deleteByInsId = StringUtil.merge(sql, new String[] { getEntityClassName() });
            Map<String, Object> param = new HashMap<String, Object>();
            param.put("insId", insId);
            executeUpdate(jpql_deleteByInsId, param);
        } catch (DataAccessException e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public void updetePorcessCardEntryByEntryId(String processEntryId, String processEntry) {
        try {
            // Only processEntry changes, and it changes on every row whose processEntryId matches.
            String sql = "update ProcessCardPortletEntity t set t.processEntry =:processEntry " 
                              + " where t.processEntryId = :processEntryId";
            Map<String, Object> param = new HashMap<String, Object>();
            param.put("processEntryId", processEntryId);
            param.put("processEntry", processEntry);
            this.executeUpdate(sql, param);
        } catch (DataAccessException e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public void updateProcessCardStyleByProcessId(String processId, String processCardStyle) {
        try {
            // Sets processCardStyle on every card row that carries this processId.
            String sql = "update ProcessCardPortletEntity t set t.processCardStyle =:processCardStyle "
                                 + " where t.processId = :processId";
            Map<String, Object> param = new HashMap<String, Object>();
            param.put("processId", processId);
            param.put("processCardStyle", processCardStyle);
            this.executeUpdate(sql, param);
        } catch (DataAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateProcessCardStyleByProcessId(String procesId, ProcessStatusEnum status) {
        try {
            String sql = "update ProcessCardPortletEntity t set t.status =:status "
                                 + " where t.processId = :processId";
            Map<String, Object> param = new HashMap<String, Object>();
            param.put("processId", procesId);
            // A null status throws NullPointerException here, and because that is not a
            // DataAccessException it escapes the catch.
            param.put("status", status.getValue());
            this.executeUpdate(sql, param);
        } catch (DataAccessException e) {
            e.printStackTrace();
        }
    }
    

    @Override
    public void deleteProcessCardByProcessId(String processId) {
        try {
            // Removes every card row that carries this processId.
            String sql = "delete from {entityClassName} t where t.processId = :processId";
        
            String jpql_deleteByProcessId = StringUtil.merge(sql, new String[] { getEntityClassName() });
            Map<String, Object> param = new HashMap<String, Object>();
            param.put("processId", processId);
            executeUpdate(jpql_deleteByProcessId, param);
        } catch (DataAccessException e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public void deletePorcessCardEntryByEntryId(String processEntryId) {
        try {
            // Keyed on processEntryId instead of processId; otherwise it works like
            // deleteProcessCardByProcessId.
            String sql = "delete from {entityClassName} t where t.processEntryId = :processEntryId";
            
            String jpql_deleteByProcessId = StringUtil.merge(sql, new String[] { getEntityClassName() });
            Map<String, Object> param = new HashMap<String, Object>();
            param.put("processEntryId", processEntryId);
            executeUpdate(jpql_deleteByProcessId, param);
        } catch (DataAccessException e) {
            e.printStackTrace();
        }
    }
    
}
