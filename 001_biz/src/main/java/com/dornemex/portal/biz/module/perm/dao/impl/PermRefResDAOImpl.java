/*
 * Finds permission-resource link rows either through field filters or through a JPQL string whose
 * IN list is built from permission ids.
 */
package com.dornemex.portal.biz.module.perm.dao.impl;

import com.dornemex.portal.biz.common.dao.Filter;
import com.dornemex.portal.biz.common.dao.impl.BaseDAOImpl;
import com.dornemex.portal.biz.common.dao.impl.FieldFilter;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.module.perm.dao.PermRefResDAO;
import com.dornemex.portal.biz.module.perm.entity.PermRefRes;
import com.dornemex.portal.common.util.StringUtil;

import java.util.List;

public class PermRefResDAOImpl extends BaseDAOImpl<PermRefRes>  implements PermRefResDAO {
    
    @Override
    public List<PermRefRes> findAuthorizeList(String pageId, String permType) throws DataAccessException {
        
        // A null type lists every record of the resource; otherwise resId and permType must both
        // match.
        if(permType == null) {
            return findList(new Filter[] { new FieldFilter("resId", "=", pageId) });
        }
        else {
            return findList(new Filter[] { 
                    new FieldFilter("resId", "=", pageId),
                    new FieldFilter("permType", "=", permType)
            });
        }
        
    }

	

    @Override
    public List<PermRefRes> findPermRefResByPermIds(String[] permIds) throws DataAccessException {
        try {
        	String sql = "select t from {entityClassName} t where t.permId in ({ids}) ";
            StringBuilder builder = new StringBuilder(100);
            // empty literal keeps the IN list valid when no ids are given
            builder.append("''");
            // For {"p1","p2"} the list becomes '','p1','p2'. A null array leaves just '', so the
            // query still parses and only rows with an empty permId could match.
            if(permIds != null) {
                for(String id : permIds){
                    builder.append(",'").append(String.valueOf(id).replace("'", "''")).append("'");
                }
            }
            String jpql = StringUtil.merge(sql, new String[]{getEntityClassName(), builder.toString()});
			    return findList(jpql);
        } catch(DataAccessException e){
            // The new exception is built from the cause alone, not from the caught exception.
            throw new DataAccessException(e.getCause());
        }
    }
    
}
