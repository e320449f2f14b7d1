/*
 * Declares three yes-or-no checks on the Context's current person (admin, or creator or owner of a
 * seal id), plus raw and paged SealDTO listings.
 */
package com.dornemex.portal.plt.cp.module.setting.service;

import com.dornemex.bos.Context;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.portal.biz.common.dao.PagingParam;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.plt.cp.module.setting.dto.SealDTO;

import java.util.Map;

public interface PersonalSealService {
	/**
	 * These checks declare no checked exception, so lookup failures must be handled inside the
	 * implementation.
	 */
	boolean isCurrPersonSealAdmin(Context ctx);
	boolean isPersonalSealCreator(Context ctx, String sealId);
	boolean isPersonalSealOwner(Context ctx, String sealId);
	public IRowSet getPersonalSealList(Context ctx, Map<String, String> params) throws Exception;
	public PagingResult<SealDTO> getPersonalSealPageList(Context ctx, Map<String, String> params, PagingParam pagingParam) throws Exception;
}
