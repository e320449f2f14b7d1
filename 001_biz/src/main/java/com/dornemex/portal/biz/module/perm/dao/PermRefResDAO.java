/*
 * Data access for permission-to-resource link records: lists a resource's records, optionally
 * narrowed to one permission type, and finds records by permission id.
 */
package com.dornemex.portal.biz.module.perm.dao;

import com.dornemex.portal.biz.common.dao.IBaseDAO;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.module.perm.entity.PermRefRes;

import java.util.List;

public interface PermRefResDAO  extends IBaseDAO<PermRefRes>{
	List<PermRefRes> findAuthorizeList(String pageId, String permType) throws DataAccessException;
	/**
     * 根据权限Id查找记录。
     * @param permIds
     * @return
     * @throws DataAccessException
     */
    List<PermRefRes> findPermRefResByPermIds(String[] permIds)throws DataAccessException;
    
}
