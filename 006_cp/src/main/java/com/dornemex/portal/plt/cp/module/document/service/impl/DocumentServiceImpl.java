/*
 * Implements DocumentService by delegating each call to a DocumentDAO that must be injected
 * through setDocumentDAO before use. Queries run with SUPPORTS propagation and read-only, joining
 * a caller's transaction if one exists and otherwise running without one. Writes inherit the
 * class-level transaction, which rolls back on BizException and on unchecked exceptions. Most
 * methods treat DAO failures in one of three ways: list and lookup queries wrap them in
 * PortalBizException, borrow and recommend writes log and rethrow them unchecked, and flag, count
 * and bookmark calls log and swallow them, returning false, null or zero. The category tree call
 * also rebuilds and clears the permission cache held by PermissionUtil.
 */
package com.dornemex.portal.plt.cp.module.document.service.impl;

import com.dornemex.bos.Context;
import com.dornemex.portal.biz.common.dao.PagingParam;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.common.exception.BizException;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.plt.cp.module.document.dao.DocumentDAO;
import com.dornemex.portal.plt.cp.module.document.entity.Category;
import com.dornemex.portal.plt.cp.module.document.entity.DmCategoryTreeDTO;
import com.dornemex.portal.plt.cp.module.document.entity.DmPermCacheInfo;
import com.dornemex.portal.plt.cp.module.document.entity.Document;
import com.dornemex.portal.plt.cp.module.document.entity.DocumentBorrow;
import com.dornemex.portal.plt.cp.module.document.service.DocumentService;
import com.dornemex.portal.plt.cp.module.document.service.PermissionUtil;

import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * 文档相关的业务处理类
 * 
 */
@Transactional(rollbackFor = BizException.class)
public class DocumentServiceImpl  implements DocumentService{
   private final Logger logger = LoggerFactory.getLogger(getClass());
   /**
    * Set only through setDocumentDAO and never null-checked.
    */
   private DocumentDAO documentDAO;
   
   public void setDocumentDAO(DocumentDAO documentDAO) {
	    this.documentDAO = documentDAO;
	 }

	/**
	 * Only DataAccessException is wrapped; any other runtime exception from the DAO reaches the
	 * caller as it is, and ctx is not passed on.
	 */
	@Override
	@Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
	public PagingResult<Document> findMyReadList(Context ctx, String readerId, String searchText,
			PagingParam pagingParam) throws PortalBizException {
		try {
			return documentDAO.findMyReadList(readerId, searchText, pagingParam);
		} catch (DataAccessException e) {
			throw new PortalBizException("findMyReadList error", e);
		}
	}
	
	@Override
	@Transactional(propagation=Propagation.SUPPORTS, readOnly=true)
	public PagingResult<Document> findMyBookMarkList(Context ctx,String personId,String searchText, PagingParam pagingParam)throws PortalBizException {
		try {
			return documentDAO.findMyBookMarkList(personId, searchText, pagingParam);
		} catch (DataAccessException e) {
			throw new PortalBizException("findMyBookMarkList error", e);
		}
	}
	
	/**
	 * Catches every Exception, unlike the read and bookmark lists, so runtime errors are also
	 * wrapped in PortalBizException.
	 */
	@Override
	@Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
	public PagingResult<Document> findMyBorrowedList(Context ctx,String personId,String searchText,
			PagingParam pagingParam) throws PortalBizException {
		try {
			return documentDAO.findMyBorrowedList(ctx,personId, searchText, pagingParam);
		} catch (Exception e) {
			throw new PortalBizException("findMyBorrowedList error", e);
		}
	}
	
	/**
	 * Fills each record's sendTo with recipient names looked up by its recommendation id, one DAO
	 * call per record, so a page of 20 records costs 21 DAO calls.
	 */
	@Override
	@Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
	public PagingResult<Document> findMySendList(Context ctx, String personId,String searchText,PagingParam pagingParam) throws PortalBizException {
		try {
			PagingResult<Document> pr = documentDAO.findMySendList(personId, searchText, pagingParam);
			List docs = pr.getRecords();
			// The null test in the loop condition lets a page with no record list return
			// unchanged.
			for(int i=0;docs!=null&&i<docs.size();i++)
			{
				Document doc = (Document)docs.get(i);
				String personNames = documentDAO.getRecommend2Persons(ctx, doc.getDocumentRecommendId());
				doc.setSendTo(personNames);
			}
			return pr;
		} catch (Exception e) {
			throw new PortalBizException("findMySendList error", e);
		}
	}
	
	@Override
	@Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
	public PagingResult<Document> findMyReceiveList(Context ctx,String personId,String searchText,PagingParam pagingParam) throws PortalBizException {
		try {
			PagingResult<Document> pr = documentDAO.findMyReceiveList(personId, searchText, pagingParam);
			List docs = pr.getRecords();
			for(int i=0;docs!=null&&i<docs.size();i++)
			{
				Document doc = (Document)docs.get(i);
				// A failed sender lookup on any record wraps the exception and discards the whole
				// page.
				String personName = documentDAO.getRecommendSenderName(ctx, doc.getDocumentRecommendId());
				doc.setSender(personName);
			}
			return pr;
		} catch (Exception e) {
			throw new PortalBizException("findMyReceiveList error", e);
		}
	}
	
	@Override
	@Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
	public Document getDocumentById(Context ctx,
			String docId) throws PortalBizException {
		try {
			return documentDAO.getDocumentById(ctx, docId);
		} catch (Exception e) {
			throw new PortalBizException("getDocumentById error", e);
		}
	}
	
	@Override
	@Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
	public String getEnterpriseDocName(Context ctx) throws PortalBizException {
		try {
			return documentDAO.getEnterpriseDocName(ctx);
		} catch (Exception e) {
			throw new PortalBizException("getEnterpriseDocName error", e);
		}
	}

	@Override
	@Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
	public List getAuthorDocs(Context ctx, String docId)
			throws PortalBizException {
		try{
			// Loaded only to obtain the author id; a null result makes getAuthorId throw, which is
			// caught and reported with the getDocumentById message.
			Document document = documentDAO.getDocumentById(ctx, docId);
		    return documentDAO.getAuthorDocs(ctx, document.getAuthorId(), docId);
		  }catch(Exception e)
		  {
			  throw new PortalBizException("getDocumentById error", e);
		  }
	}
	
	/**
	 * Carries no method-level annotation, so it runs in the class-level read-write transaction,
	 * unlike the other queries.
	 */
	@Override
	public List<DmCategoryTreeDTO> findDmCategoryListByParentId(Context ctx,String parentId, String type)
			throws PortalBizException{
		// Stays null unless permission data exists, so callers must handle a null return and not
		// only an empty list.
		List<DmCategoryTreeDTO> dmTreeList = null;
		//优先重新初始化缓存
		if (null == parentId || "".equals(parentId)) {
			// Rebuilds the permission cache only for the top-level request. A category request
			// builds its own (the cache belongs to the request).
			PermissionUtil.initPermListCache();
		}
		
		//从缓存获取文档权限数据
		List<DmPermCacheInfo> list = PermissionUtil.getDmPermListCache();
		
		// An empty or missing permission list returns null here, before clearDmPermListCache runs.
		if(null == list || list.size() == 0){
			return dmTreeList;
		}
		
		// The same null-or-empty test on parentId picks the branch: an id fetches the categories
		// in that document area, no id fetches the document areas for the cached permission list.
		if (null != parentId && !"".equals(parentId)) {
			//获取所属文档区域下的分类。
			dmTreeList = documentDAO.findDmCategoryListByDocAreaId(ctx,parentId,list);
			
		} else {
			
			dmTreeList = documentDAO.findDmDocAreaListByPersonId(ctx,list);
		}
		
		//删除缓存
		PermissionUtil.clearDmPermListCache();
		return dmTreeList;
	}
	
    @Override
	@Transactional(propagation=Propagation.SUPPORTS,readOnly=true)
	public PagingResult<Document> findMySpecialList(Context ctx,String personId,String searchText,PagingParam pagingParam)throws PortalBizException{
		try {
			return documentDAO.findMySpecialList(personId, searchText, pagingParam);
		} catch (DataAccessException e) {
			throw new PortalBizException("findMyReadList error", e);
		}
	}
    
    @Override
	@Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
	public PagingResult<Document> findDocsList(Context ctx, String searchText,PagingParam pagingParam,String type, String docareaIdOrCategoryId) throws PortalBizException {
		try {
			return documentDAO.findDocsList(ctx,searchText, pagingParam,type, docareaIdOrCategoryId);
		} catch (DataAccessException e) {
			throw new PortalBizException("findMyReadList error", e);
		}
	}

	/**
	 * Needs no Context; the DAO receives only docId and the paging values.
	 */
	@Override
	@Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
	public PagingResult<DocumentBorrow> findBorrowedListByDocId(String docId,PagingParam pagingParam)
			throws PortalBizException {
		try {
			return documentDAO.findBorrowedListByDocId(docId, pagingParam);
		} catch (DataAccessException e) {
			throw new PortalBizException("findBorrowedListByDocId error", e);
		}
	}
	
	@Override
	@Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
	public PagingResult<DocumentBorrow> findMyBorrowedListByDocId(Context ctx,String docId,PagingParam pagingParam)
			throws PortalBizException {
		try {
			return documentDAO.findMyBorrowedListByDocId(ctx,docId, pagingParam);
		} catch (DataAccessException e) {
			// The only query here that prints the stack trace as well as wrapping it.
			e.printStackTrace();
			throw new PortalBizException("findMyBorrowedListByDocId error", e);
		}
	}
	
	@Override
	public void addDocumentBorrow(Context ctx,DocumentBorrow documentBorrow){
		// Exceptions are logged and rethrown unchecked, so Spring rolls back whatever the DAO
		// already wrote.
		try {
			documentDAO.addDocumentBorrow(ctx,documentBorrow);
		} catch (Exception e) {
			logger.error("addDocumentBorrow error!", e);
			throw new RuntimeException("addDocumentBorrow error", e);
		}
	}
	
	/**
	 * Declares throws Exception but wraps only DataAccessException in PortalBizException; other
	 * exceptions propagate unchanged.
	 */
	@Override
	@Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
	public Category getCategoryById(Context ctx,String categoryId)throws Exception{
		try {
			return documentDAO.getCategoryById(ctx,categoryId);
		} catch (DataAccessException e) {
			throw new PortalBizException("getCategoryById error", e);
		}
	}
	
	/**
	 * Failures are logged and swallowed, so the caller cannot tell whether the commend was stored,
	 * and the class transaction commits any writes the DAO made before failing.
	 */
	@Override
	public void addDocumentCommend(Context ctx,String docId){
		try {
			documentDAO.addDocumentCommend(ctx,docId);
		} catch (Exception e) {
			logger.error("addDocumentCommend error!", e);
		}
	}
	
	@Override
	@Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
	public boolean isDocumentCommended(Context ctx,String docId){
		// A failed check returns false, which cannot be told apart from a document that is not
		// commended.
		try {
			return documentDAO.isDocumentCommended(ctx,docId);
		} catch (Exception e) {
			logger.error("isDocumentCommended error!", e);
			return false;
		}
	}
	
	/**
	 * Logged and swallowed like addDocumentCommend; cancelDocumentBookMark below behaves the same
	 * way.
	 */
	@Override
	public void addDocumentBookMark(Context ctx,String docId){
		try {
			documentDAO.addDocumentBookMark(ctx,docId);
		} catch (Exception e) {
			logger.error("addDocumentBookMark error!", e);
		}
	}
	
	@Override
	public void cancelDocumentBookMark(Context ctx,String docId){
		try {
			documentDAO.cancelDocumentBookMark(ctx,docId);
		} catch (Exception e) {
			logger.error("cancelDocumentBookMark error!", e);
		}
	}
	
	@Override
	@Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
	public boolean isDocumentBookMarked(Context ctx,String docId){
		try {
			// As with isDocumentCommended, false also stands for a failed check.
			return documentDAO.isDocumentBookMarked(ctx,docId);
		} catch (Exception e) {
			logger.error("isDocumentBookMarked error!", e);
			return false;
		}
	}
	
	@Override
	public void addDocumentReadCount(Context ctx,String docId){
		try {
			// A counting failure is logged and not rethrown, so the caller carries on.
			documentDAO.addDocumentReadCount(ctx,docId);
		} catch (Exception e) {
			logger.error("addDocumentReadCount error!", e);
		}
	}
	
	/**
	 * 查询所有有阅读权限的列表portlet
	 * @param ctx
	 * @param searchText
	 * @param pagingParam
	 * @param categoryIds
	 * @return
	 * @throws PortalBizException
	 */
	@Override
	@Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
	public PagingResult<Document> findPortletDocsList(Context ctx,String searchText,PagingParam pagingParam,Set categoryIds)throws PortalBizException {
		try {
			// categoryIds goes to the DAO unchanged, and only DataAccessException is wrapped.
			return documentDAO.findPortletDocsList(ctx,searchText, pagingParam,categoryIds);
		} catch (DataAccessException e) {
			throw new PortalBizException("findPortletDocsList error", e);
		}
	}
	
	@Override
	@Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
	public Set getEnableCates(Context ctx,Set categoryIds) throws PortalBizException {
        try {
			// Unlike the portlet list above, any Exception is wrapped here; the interface names
			// this parameter docIds.
			return documentDAO.getEnableCates(ctx,categoryIds);
		} catch (Exception e) {
			throw new PortalBizException("getEnableCates error", e);
		}
	}

	/**
	 * Returns null on any failure, so callers must null-check the result; getLatestBorrowId below
	 * does the same.
	 */
	@Override
	@Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
	public String getFWfBorrowProcess(Context ctx, String docId) {
		try {
			return documentDAO.getFWfBorrowProcess(ctx,docId);
		} catch (Exception e) {
			logger.error("getFWfBorrowProcess error!", e);
			return null;
		}
	}

	@Override
	@Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
	public String getLatestBorrowId(Context ctx, String docId) {
		try {
			return documentDAO.getLatestBorrowId(ctx, docId);
		} catch (Exception e) {
			logger.error("getLatestBorrowId error!", e);
			return null;
		}
	}

	/**
	 * Uses the same log-and-rethrow pattern as addDocumentBorrow, so a failure rolls back the
	 * workflow borrow write.
	 */
	@Override
	public void addDocumentBorrowWf(Context ctx, DocumentBorrow documentBorrow) {
		try {
			documentDAO.addDocumentBorrowWf(ctx, documentBorrow);
		} catch (Exception e) {
			logger.error("addDocumentBorrowWf error!", e);
			throw new RuntimeException("addDocumentBorrowWf error", e);
		}	
	}
	
	/**
	 * Writes one recommendation header, then one entry per recipient, each linked to the header by
	 * the id that the header write returns.
	 */
	@Override
	public void addDocumentRecommend(Context ctx,String docId,String personIds){
		try {
			String parentId = documentDAO.addDocumentRecommend(ctx,docId);
			// A null personIds throws after the header is written. The exception is rethrown, so the
			// header write rolls back. split drops trailing empty tokens: "a,b," gives two
			// ids, while "a,,b" yields an empty id in the middle.
			String[] persons =  personIds.split(",");
			// For personIds "p1,p2,p3" this loop makes three entry writes, all under the same
			// parentId.
			for(int i=0;i<persons.length;i++)
			{
				// A failure partway through rolls back the entries already written, because the
				// exception is rethrown.
				documentDAO.addDocumentRecommendEntry(ctx,persons[i],parentId);
			}
		} catch (Exception e) {
			logger.error("addDocumentRecommend error!", e);
			throw new RuntimeException("addDocumentRecommend error", e);
		}
	}

	@Override
	public int addDocumentReadNote(Context ctx, String docId) {
		// Stays 0 when the DAO fails, so a result of 0 can mean either no reads or a failed
		// update.
		int readCount =0;
		try {
			readCount = documentDAO.addDocumentReadNote(ctx,docId);
		} catch (Exception e) {
			logger.error("addDocumentReadNote error!", e);
		}
		return readCount;
	}
	
	/**
	 * Despite the declared throws, every failure is logged and 0 is returned, so 0 covers both no
	 * commend and a failed lookup.
	 */
	@Override
	public int commendCount(Context ctx,String docId) throws Exception{
		int commendCount = 0;
		try {
			commendCount = documentDAO.commendCount(ctx,docId);
		} catch (Exception e) {
			logger.error("commendCount error!", e);
		}
		return commendCount;
	}
	
	@Override
	public void delDocumentCommend(Context ctx, String docId)throws Exception {
		// Failures are logged and swallowed like addDocumentCommend, so no DAO exception leaves
		// this method.
		try {
			documentDAO.delDocumentCommend(ctx, docId);
		} catch (Exception e) {
			logger.error("delDocumentCommend error!", e);
		}
	}

	
	
}
