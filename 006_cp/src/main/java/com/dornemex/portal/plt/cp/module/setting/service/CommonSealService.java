/*
 * Declares a seal admin check for the Context's current person and two seal listings from a string
 * filter map, one as raw rows and one as a paged SealDTO result.
 */
package com.dornemex.portal.plt.cp.module.setting.service;

import com.dornemex.bos.Context;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.portal.biz.common.dao.PagingParam;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.plt.cp.module.setting.dto.SealDTO;

import java.util.Map;

public interface CommonSealService {
	boolean isCurrPersonSealAdmin(Context ctx);
	public IRowSet getComSealList(Context ctx, Map<String, String> params) throws Exception;
	public PagingResult<SealDTO> getComSealPageList(Context ctx, Map<String, String> params, PagingParam pagingParam) throws Exception;
}
