/*
 * Declares queries over seal permission data. The same string filter map yields either a raw row
 * set or one page of SealPermissionDTO, and a single seal id yields a SealPermissionListDTO. Every
 * call takes a Context and may throw any Exception.
 */
package com.dornemex.portal.plt.cp.module.setting.service;

import com.dornemex.bos.Context;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.portal.biz.common.dao.PagingParam;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.plt.cp.module.setting.dto.SealPermissionDTO;
import com.dornemex.portal.plt.cp.module.setting.dto.SealPermissionListDTO;

import java.util.Map;

public interface CommonSealPremService {
	public IRowSet getComSealPremList(Context ctx, Map<String, String> params) throws Exception;
	public PagingResult<SealPermissionDTO> getComSealPremPageList(Context ctx, Map<String, String> params, PagingParam pagingParam) throws Exception;
	public SealPermissionListDTO getComSealPremBySealId(Context ctx, String sealId) throws Exception;
}
