/*
 * Contract for managing document icons as DocumentIconDto objects. It covers lookup by id, a paged
 * list, create-or-update, delete and status change. It also offers a type-name uniqueness test and
 * a list of the file extensions held by icons other than the given one.
 */
package com.dornemex.portal.biz.module.fme.service;

import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.dao.PagingParam;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.module.fme.dto.DocumentIconDto;

import java.util.List;

public interface DocumentIconService {

	public DocumentIconDto getDocumentIconById(PortalContext cxt , String id) throws Exception;
	
	public PagingResult<DocumentIconDto> findDocumentIconDtoList(PortalContext cxt, PagingParam pagingParam) throws Exception;
	
	public void saveDocumentIcon(PortalContext cxt,DocumentIconDto sp) throws Exception;
	
	public void deleteDocumentIcon(PortalContext cxt,String id) throws Exception;
	
	public void updateDocumentIconState(PortalContext cxt,String id,String state) throws Exception;
	
	public boolean checkSaveTypeName(PortalContext cxt,String id,String typeName) throws Exception;
	
	public List<String> getExtName(PortalContext cxt,String id,String docExtName) throws Exception;
}
