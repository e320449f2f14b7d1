/*
 * Service layer for document icons. It converts between DocumentIcon entities and DocumentIconDto
 * by copying same-named bean properties with BeanUtils, and hands storage to the injected
 * DocumentIconDao. Methods that take ids accept a comma-separated list and handle each id in turn.
 * The two checks build Filter arrays of FieldFilter conditions for the DAO. setDocumentIconDao
 * must be called before any other method.
 */
package com.dornemex.portal.biz.module.fme.service.impl;

import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.dao.Filter;
import com.dornemex.portal.biz.common.dao.PagingParam;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.common.dao.impl.FieldFilter;
import com.dornemex.portal.biz.common.exception.BizException;
import com.dornemex.portal.biz.module.fme.dao.DocumentIconDao;
import com.dornemex.portal.biz.module.fme.dto.DocumentIconDto;
import com.dornemex.portal.biz.module.fme.entity.DocumentIcon;
import com.dornemex.portal.biz.module.fme.service.DocumentIconService;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.beanutils.BeanUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.transaction.annotation.Transactional;

/**
 * Each public method runs in a Spring transaction, and BizException is added to the exceptions
 * that roll it back.
 */
@Transactional(rollbackFor=BizException.class)
public class DocumentIconServiceImpl implements DocumentIconService{
	
    private final Logger logger = LoggerFactory.getLogger(this.getClass());
    
    private DocumentIconDao documentIconDao;
    
    public DocumentIconDao getDocumentIconDao() {
		return documentIconDao;
	}

	public void setDocumentIconDao(DocumentIconDao documentIconDao) {
		this.documentIconDao = documentIconDao;
	}

	@Override
	public DocumentIconDto getDocumentIconById(PortalContext cxt, String id) throws Exception {
		DocumentIcon documentIcon = documentIconDao.findById(id);
		DocumentIconDto documentIconDto = new DocumentIconDto();
		BeanUtils.copyProperties(documentIconDto, documentIcon);
		return documentIconDto;
	}

	@Override
	public PagingResult<DocumentIconDto> findDocumentIconDtoList(
			PortalContext cxt, PagingParam pagingParam) throws Exception {
		DocumentIcon docIcon = new DocumentIcon();
		// The paging parameters and total count come unchanged from the DAO page. Each entity is
		// copied into a new DTO in the same order.
		PagingResult<DocumentIconDto> result = new PagingResult<DocumentIconDto>();
		PagingResult<DocumentIcon> pagingResult = this.documentIconDao.findList(docIcon, pagingParam, null);
		result.setPagingParam(pagingResult.getPagingParam());
		result.setTotalCount(pagingResult.getTotalCount());
		List<DocumentIconDto> records = new ArrayList<DocumentIconDto>();
		for(DocumentIcon di : pagingResult.getRecords()){
			DocumentIconDto did = new DocumentIconDto();
			String fileName = di.getIconPath() + di.getIconName();
			BeanUtils.copyProperties(did, di);
			records.add(did);
		}
		result.setRecords(records);
		return result;
	}

	@Override
	public void saveDocumentIcon(PortalContext cxt,
			DocumentIconDto docIconDto) throws Exception {
		DocumentIcon sp = new DocumentIcon();
		BeanUtils.copyProperties(sp, docIconDto);
		// A non-null, non-empty id means an existing row, which is updated. A null or "" id
		// creates a new row.
		if(sp.getId()!=null&&!sp.getId().equals("")){
			this.documentIconDao.update(sp);
		}else{
			this.documentIconDao.create(sp);
		}
	}

	@Override
	public void deleteDocumentIcon(PortalContext cxt, String ids)
			throws Exception {
		// Ids are split on commas, so "a,b" deletes a and then b. ids must not be null.
		String[] id = ids.split(",");
		for(int i=0;i<id.length;i++){
			this.documentIconDao.deleteById(id[i]);
		}
	}

	@Override
	public void updateDocumentIconState(PortalContext cxt, String ids,
			String statu) throws Exception {
		String[] id = ids.split(",");
		for(int i=0;i<id.length;i++){
			// A missing id throws, but the icons earlier in the list have already had their status
			// set by then.
			DocumentIcon sp = this.documentIconDao.findById(id[i]);
			if(sp==null){
				throw new Exception("can't find savePath by id="+id[i]);
			}
			sp.setStatus(statu);
		}
	}

	@Override
	public boolean checkSaveTypeName(PortalContext cxt, String id,
			String typeName) throws Exception {
		List<DocumentIcon> list = new ArrayList<DocumentIcon>();
		// With an id, that record itself is excluded, so an icon that keeps its own type name
		// passes. Without an id, any record with the name makes the result false.
		if(id!=null&&!id.equals("")){
			list = this.documentIconDao.findList(new Filter[] {new FieldFilter("id", "<>", id), new FieldFilter("docTypeName", "=", typeName)});
		}else{
			list = this.documentIconDao.findList(new Filter[] {new FieldFilter("docTypeName", "=", typeName)});
		}
		if(list.size()>0){
			return false;
		}else{
			return true;
		}
	}

	@Override
	public List<String> getExtName(PortalContext cxt, String id,
			String docExtName) throws Exception {
		List<DocumentIcon> list = new ArrayList<DocumentIcon>();
		List<String> extList = new ArrayList<String>();
		// An empty id becomes "1", so the filter then leaves out only a record whose id is "1".
		if(id==null||id.equals("")){
			id = "1";
		}
		list = this.documentIconDao.findList(new Filter[] {new FieldFilter("id", "<>", id)});
		for(DocumentIcon di:list){
			String extNames = di.getDocExtName();
			// Every record needs a non-null docExtName. For example, "doc;docx" adds "doc" and
			// "docx", and duplicates across icons are kept.
			String[] ext = extNames.split(";");
			for(int i=0;i<ext.length;i++){
				extList.add(ext[i]);
			}
		}
		return extList;
	}
}
