/*
 * Declares two log queries. Each is offered as a raw row set and as one page of LogDTO for the
 * same string filter map plus a PagingParam, and both paged forms share the LogDTO shape.
 */
package com.dornemex.portal.plt.cp.module.setting.service;

import com.dornemex.bos.Context;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.portal.biz.common.dao.PagingParam;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.plt.cp.module.setting.dto.LogDTO;

import java.util.Map;

public interface StampLogService {
	public IRowSet getMamageLogList(Context ctx, Map<String, String> params) throws Exception;
	public PagingResult<LogDTO> getMamageLogPageList(Context ctx, Map<String, String> params, PagingParam pagingParam) throws Exception;
	public IRowSet getStampLogList(Context ctx, Map<String, String> params) throws Exception;
	public PagingResult<LogDTO> getStampLogPageList(Context ctx, Map<String, String> params, PagingParam pagingParam) throws Exception;
}
