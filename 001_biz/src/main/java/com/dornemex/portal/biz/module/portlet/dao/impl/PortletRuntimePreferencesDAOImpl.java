/*
 * Builds JPQL with the instance ids written in as quoted literals, to read or bulk-delete runtime
 * preference rows by instance id. Both methods assemble the IN list the same way, and both log any
 * failure and rethrow it as DataAccessException.
 */
package com.dornemex.portal.biz.module.portlet.dao.impl;

import com.dornemex.portal.biz.common.dao.impl.BaseDAOImpl;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.module.portlet.dao.PortletRuntimePreferencesDAO;
import com.dornemex.portal.biz.module.portlet.entity.PortletRuntimePreferences;
import com.dornemex.portal.common.util.StringUtil;

import java.util.List;

public class PortletRuntimePreferencesDAOImpl extends BaseDAOImpl<PortletRuntimePreferences> implements
        PortletRuntimePreferencesDAO {
    
    /**
     * Template for the bulk delete; deleteByInsIds fills its {ids} slot with the quoted id list it
     * builds.
     */
    private static final String jpql_deleteRuntimePreferencesByInsIds =
            "DELETE PortletRuntimePreferences t WHERE t.insId IN ({ids}) ";
    
    
    @Override
    public List<PortletRuntimePreferences> findRuntimeListByInsId(String[] insIds) throws DataAccessException {
        try{
            // StringUtil.merge below fills {entityClassName} and {ids} from the entity name and
            // the built list.
            String sqlHead = "SELECT t FROM {entityClassName} t WHERE t.insId IN ({ids}) ";
            StringBuilder builder = new StringBuilder(100);
            // Starting with an empty literal keeps the IN list non-empty: no ids gives IN ('') and
            // matches only rows whose insId is an empty string, while {"a","b"} gives IN
            // ('','a','b').
            builder.append("''");
            if(insIds != null){
                for (String id : insIds) {
                    // quotes inside the id are doubled so it stays one JPQL literal
                    builder.append(",'").append(id == null ? null : id.replace("'", "''")).append("'");
                }
            }
            String jpql = StringUtil.merge(sqlHead,new String[]{getEntityClassName(),builder.toString()});
            return findList(jpql);
        }catch(Exception ex){
            logger.error(ex.getMessage(),ex);
            // The new DataAccessException wraps the cause of the caught exception, not the
            // exception itself.
            throw new DataAccessException(ex.getCause());
        }
    }

    @Override
    public int deleteByInsIds(String[] insIds) throws DataAccessException {
        try{
            StringBuilder builder = new StringBuilder(100);
            // This uses the same leading empty literal as the query, so a null or empty array
            // still gives a valid IN list.
            builder.append("''");
            if(insIds != null){
                for (String id : insIds) {
                    // quotes inside the id are doubled so it stays one JPQL literal
                    builder.append(",'").append(id == null ? null : id.replace("'", "''")).append("'");
                }
            }
            String jpql = StringUtil.merge(jpql_deleteRuntimePreferencesByInsIds,new String[]{builder.toString()});
            // Returns the number of rows that executeUpdate reports as affected.
            return executeUpdate(jpql);
        }catch(Exception ex){
            logger.error(ex.getMessage(),ex);
            throw new DataAccessException(ex.getCause());
        }
    }
}
