/*
 * Contract for save paths. Lookups and paged lists take a PortalContext and return SavePathDto.
 * Calls that change data take a Context and report blocked cases as a string code or a boolean.
 */
package com.dornemex.portal.biz.module.fme.service;

import com.dornemex.bos.Context;
import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.dao.PagingParam;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.module.fme.dto.SavePathDto;

public interface SavePathService {
	
	public SavePathDto getSavePathById(PortalContext cxt , String id) throws Exception;
	
	public PagingResult<SavePathDto> findSavePathDtoList(PortalContext cxt, PagingParam pagingParam) throws Exception;
	
	public String saveSavepath(Context ctx,SavePathDto sp) throws Exception;
	
	public String deleteSavePath(Context ctx,String id) throws Exception;
	
	public boolean updateSavePathState(Context cxt,String id,String state) throws Exception;
	
	public boolean checkSavePathName(Context cxt,String id,String savePathName) throws Exception;
}
