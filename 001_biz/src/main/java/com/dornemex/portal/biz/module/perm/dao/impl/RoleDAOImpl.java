/*
 * Looks up roles by id with a JPQL string whose IN list is built from the given ids, and sorts the
 * results by name.
 */
package com.dornemex.portal.biz.module.perm.dao.impl;

import com.dornemex.portal.biz.common.dao.impl.BaseDAOImpl;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.module.perm.dao.RoleDAO;
import com.dornemex.portal.biz.module.perm.entity.Role;
import com.dornemex.portal.common.util.StringUtil;

import java.util.List;

public class RoleDAOImpl extends BaseDAOImpl<Role>  implements RoleDAO {
    @Override
    public List<Role> findRoleByIds(String[] ids) throws DataAccessException {
        try {

            String jpql_str = "select t from {entityClassName} t where t.id in ({ids}) order by name";
            StringBuilder builder = new StringBuilder(100);
            // empty literal keeps the IN list valid when no ids are given
            builder.append("''");
            // Each id goes through String.valueOf and has its quotes doubled, so ids {"r1","r2"}
            // give the list '','r1','r2'.
            if(ids != null) {
                for(String id : ids){
                    builder.append(",'").append(String.valueOf(id).replace("'", "''")).append("'");
                }
            }
            // merge fills {entityClassName} and {ids} from the array in that order, so the query
            // names whatever entity class the base DAO reports.
            String jpql = StringUtil.merge(jpql_str, new String[]{getEntityClassName(), builder.toString()});
            return findList(jpql);
        }
        catch(DataAccessException e) {
            // Failures are passed on to the caller as the declared exception.
            throw e;
        }
    }
}
