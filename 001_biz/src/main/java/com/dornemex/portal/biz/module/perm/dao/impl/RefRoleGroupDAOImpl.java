/*
 * Deletes and looks up role-to-group link rows with JPQL strings, binding the role id as a named
 * parameter and inlining group ids as quoted literals. The chosen-groups delete skips the query
 * when no usable group id is given. The lookup starts from a lone empty literal, so its IN list is
 * never empty.
 */
package com.dornemex.portal.biz.module.perm.dao.impl;

import com.dornemex.portal.biz.common.dao.impl.BaseDAOImpl;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.module.perm.dao.RefRoleGroupDAO;
import com.dornemex.portal.biz.module.perm.entity.RefRoleGroup;
import com.dornemex.portal.common.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RefRoleGroupDAOImpl extends BaseDAOImpl<RefRoleGroup>  implements RefRoleGroupDAO {
    
    @Override
    public void deleteRefRoleGroup(String roleId, String[] groupIds) throws DataAccessException {
        // For roleId r and groupIds {"g1", "", "g2"}, ids is 'g1','g2' and the statement ends in
        // t.groupId in ('g1','g2').
        String ids = getIdStr(groupIds);
        if(StringUtil.isEmpty(ids))
            return;
        
        StringBuilder jpql = new StringBuilder(jpql_delete);
        jpql.append("(").append(ids).append(")");
        
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("roleId", roleId);
        
        executeUpdate(jpql.toString(), param);
    }
    
    /**
     * Returns null rather than an empty string when every entry is empty, and the caller checks
     * for that before deleting.
     */
    private String getIdStr(String[] ids){
        StringBuilder sql = new StringBuilder();
        for(String id : ids){
            if(!StringUtil.isEmpty(id)){
                // quotes are doubled so an id cannot end the literal
                sql.append(",'").append(id.replace("'", "''")).append("'");
            }
        }
        if(sql.length() > 0){
            return sql.substring(1, sql.length());
        }
        return null;
    }
    
    private static String jpql_delete = "delete from RefRoleGroup t where t.roleId = :roleId and t.groupId in ";
    
    private static String jpql_deleteByRoleId = "delete from RefRoleGroup t where t.roleId = :roleId";
    
    @Override
    public void deleteRefRoleGroupByRoleId(String roleId) throws DataAccessException {
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("roleId", roleId);
        
        // Removes every group link of the role in one statement, with no id list to build.
        executeUpdate(jpql_deleteByRoleId, param);
    }
    
    @Override
    public List<RefRoleGroup> findRoleByOrgIds(String[] ids) throws DataAccessException {
        try {
            String sql = "SELECT t FROM {entityClassName} t WHERE t.groupId IN ({ids}) ";
            StringBuilder builder = new StringBuilder(100);
            // empty literal keeps the IN list valid when no ids are given
            builder.append("''");
            if(ids != null) {
                for(String id : ids){
                	// Unlike the Role and PermRefRes lookups, empty entries are skipped here
                	// rather than quoted.
                	if(!StringUtil.isEmpty(id)){
	                    builder.append(",'").append(id.replace("'", "''")).append("'");
					}
                }
            }
            String jpql = StringUtil.merge(sql, new String[]{getEntityClassName(), builder.toString()});
            return findList(jpql);
        }
        catch(Exception e) {
            logger.error(e.getMessage(), e);
            // Any exception, not only data-access ones, is logged with its stack trace and
            // rethrown as a DataAccessException built from its cause.
            throw new DataAccessException(e.getCause());
        }
    }
       
}
