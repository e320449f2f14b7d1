/*
 * Reads and deletes portlet instances by building JPQL IN lists of quoted string ids, and
 * bulk-updates their template id. Each IN list starts with the empty literal '' so the clause
 * stays valid when no ids are given. The finders double single quotes through escapeLiteral and
 * return null when the query fails. updateInstanceTmplId lets DataAccessException reach its
 * caller.
 */
package com.dornemex.portal.biz.module.portlet.dao.impl;

import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.dao.impl.BaseDAOImpl;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.module.page.entity.PagePersonalExt;
import com.dornemex.portal.biz.module.portlet.dao.PortletInstanceDAO;
import com.dornemex.portal.biz.module.portlet.entity.PortletInstance;
import com.dornemex.portal.common.util.StringUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PortletInstanceDAOImpl extends BaseDAOImpl<PortletInstance> implements PortletInstanceDAO {
    private static String jpql_deleteAll = "delete from PortletInstance t where t.personalExtId in ";
    public int fullDeleteBatch(List<PagePersonalExt> extList) throws DataAccessException {
        Iterator<PagePersonalExt> it = extList.iterator();
        StringBuilder sb = new StringBuilder(100);
        // Seeding with '' keeps the IN list non-empty; each ext id then adds ,'id', so two exts
        // give ('','id1','id2').
        sb.append("''");
        while(it.hasNext()){
            PagePersonalExt ext = it.next();
            sb.append(",'").append(ext.getId()).append("'");
        }
        if(sb.length() > 0){
            try {
                // Returns the count reported by executeUpdate; a failed update returns 0, the same
                // as deleting nothing.
                return executeUpdate(jpql_deleteAll + "("+sb.toString()+")");
            } catch (DataAccessException e) {
                return 0;
            }
        }
        return 0;
    }
    
    private static String escapeLiteral(String value) {
        // String.valueOf turns null into the text null, and single quotes are doubled, so a'b
        // becomes a''b.
        return String.valueOf(value).replace("'", "''");
    }
    
    private static  String jpql_findAllByPageIds=
        "select t from {entityClassName} t where t.pageId in ({ids}) ";
    public List<PortletInstance> findPltInsListByPageIds(String[] ids) throws DataAccessException {
        try {
            StringBuilder builder=new StringBuilder(100);//pageIds
            // With null or empty ids the query becomes IN (''), matching only rows whose pageId is
            // the empty string.
            builder.append("''");
            if(ids != null){
                for(String id: ids){
                    builder.append(",'").append(escapeLiteral(id)).append("'");
                }
            }
            String jpql= StringUtil.merge(jpql_findAllByPageIds, new String[]{getEntityClassName(),builder.toString() });
            return findList(jpql,new Object[]{  });
        } catch (DataAccessException e) {
            // Query failures come back as null instead of an exception, as in the two finders
            // below.
            return null;
        }
    }
    
    @Override
    public List<PortletInstance> findPltInstanceByDefIds(String[] ids) throws DataAccessException {
        // Same IN-list pattern as findPltInsListByPageIds, applied to definitionId.
        String jpql_findAllByDefIds="select t from {entityClassName} t where t.definitionId in ({ids}) ";
        try {
            StringBuilder builder=new StringBuilder(100);
            builder.append("''");
            if(ids != null){
                for(String id: ids){
                    builder.append(",'").append(escapeLiteral(id)).append("'");
                }
            }
            String jpql= StringUtil.merge(jpql_findAllByDefIds, new String[]{getEntityClassName(),builder.toString() });
            return findList(jpql,new Object[]{  });
        } catch (DataAccessException e) {
            return null;
        }
    }
    
    @Override
    public List<PortletInstance> findPltInstanceByIds(String[] ids) throws DataAccessException {
        // Same pattern again, on the id column.
        String jpql_findAllByIds="select t from {entityClassName} t where t.id in ({ids}) ";
        try {
            StringBuilder builder=new StringBuilder(100);//ids
            builder.append("''");
            if(ids != null){
                for(String id: ids){
                    builder.append(",'").append(escapeLiteral(id)).append("'");
                }
            }
            String jpql= StringUtil.merge(jpql_findAllByIds, new String[]{getEntityClassName(),builder.toString() });
            return findList(jpql,new Object[]{  });
        } catch (DataAccessException e) {
            return null;
        }
    }
    
    public void updateInstanceTmplId(PortalContext context, String tmplId,String newTmplId) throws DataAccessException{
    	String sql = "update PortletInstance t set t.tmplId =:newTmplId  where t.tmplId = :tmplId";
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("newTmplId", newTmplId);
		param.put("tmplId", tmplId);
		// Moves every instance pointing at tmplId to newTmplId in one statement with named
		// parameters; failures reach the caller.
		executeUpdate(sql, param);
    }
}
