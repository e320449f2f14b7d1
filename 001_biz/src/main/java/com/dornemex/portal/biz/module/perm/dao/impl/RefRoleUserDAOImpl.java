/*
 * Removes role-to-user link rows, either for chosen users of a role or for all users of a role. It
 * builds JPQL delete strings and runs them through the base DAO's executeUpdate, with the role id
 * bound as :roleId.
 */
package com.dornemex.portal.biz.module.perm.dao.impl;

import com.dornemex.portal.biz.common.dao.impl.BaseDAOImpl;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.module.perm.dao.RefRoleUserDAO;
import com.dornemex.portal.biz.module.perm.entity.RefRoleUser;
import com.dornemex.portal.common.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class RefRoleUserDAOImpl extends BaseDAOImpl<RefRoleUser>  implements RefRoleUserDAO {
    
    @Override
    public void deleteRefRoleUser(String roleId, String[] userIds) throws DataAccessException {
        // An array holding only empty ids yields null here, and the method returns without running
        // any delete.
        String ids = getIdStr(userIds);
        if(StringUtil.isEmpty(ids))
            return;
        
        StringBuilder jpql = new StringBuilder(jpql_delete);
        jpql.append("(").append(ids).append(")");
        
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("roleId", roleId);
        
        // For role r and users {"u1","u2"}, the statement is delete from RefRoleUser t where
        // t.roleId = :roleId and t.userId in ('u1','u2').
        executeUpdate(jpql.toString(), param);
    }
    
    /**
     * For {"", "u1", "o'b"} the result is 'u1','o''b'; the substring strips the comma that leads
     * the first literal.
     */
    private String getIdStr(String[] userIds){
        StringBuilder sql = new StringBuilder();
        for(String id : userIds){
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
    
    private static String jpql_delete = "delete from RefRoleUser t where t.roleId = :roleId and t.userId in ";
    
    private static String jpql_deleteByRoleId = "delete from RefRoleUser t where t.roleId = :roleId";
    
    @Override
    public void deleteRefRoleUserByRoleId(String roleId) throws DataAccessException {
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("roleId", roleId);
        
        executeUpdate(jpql_deleteByRoleId, param);
    }
    
}
