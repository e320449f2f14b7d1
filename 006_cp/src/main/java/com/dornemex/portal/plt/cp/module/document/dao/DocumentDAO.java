/*
 * Declares the data access operations of the portal document module, on top of the generic
 * operations inherited for Document. Paged lists cover a person's read, bookmarked, borrowed,
 * sent, received and special-area documents, plus documents and borrow records by category or
 * document. Category and document-area trees are built from a caller-supplied list of cached
 * permission entries. The rest covers single lookups by id, borrowing with its workflow, and
 * recommend, commend, bookmark and read-count actions. Some methods take an EAS Context and others
 * do not, so callers must supply one exactly where the signature asks.
 */
package com.dornemex.portal.plt.cp.module.document.dao;

import com.dornemex.bos.Context;
import com.dornemex.portal.biz.common.dao.IBaseDAO;
import com.dornemex.portal.biz.common.dao.PagingParam;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.plt.cp.module.document.entity.Category;
import com.dornemex.portal.plt.cp.module.document.entity.DmCategoryTreeDTO;
import com.dornemex.portal.plt.cp.module.document.entity.DmPermCacheInfo;
import com.dornemex.portal.plt.cp.module.document.entity.Document;
import com.dornemex.portal.plt.cp.module.document.entity.DocumentBorrow;

import java.util.List;
import java.util.Set;

/**
 * 门户文档模块数据访问接口
 * 
 */

public interface DocumentDAO extends IBaseDAO<Document> {

	/**
	 * Takes a department id beside the person id, where the other personal lists take a content
	 * type instead.
	 */
	PagingResult<Document> findMyReadList(String personId,
			String deptId, PagingParam paging) throws DataAccessException;

	PagingResult<Document> findMyBookMarkList(String personId,String contentType,
			PagingParam paging) throws DataAccessException;

	/**
	 * Unlike its sibling lists, this one needs an EAS Context and declares plain Exception.
	 */
	PagingResult<Document> findMyBorrowedList(Context ctx, String contentType, String personId,
			PagingParam paging) throws Exception;

	PagingResult<Document> findMySendList(String personId,String contentType,
			PagingParam paging) throws DataAccessException;

	PagingResult<Document> findMyReceiveList(String personId,String contentType,
			PagingParam paging) throws DataAccessException;

	String  getRecommend2Persons(Context ctx , String contentId)throws Exception;
	String  getRecommendSenderName(Context ctx , String contentId)throws Exception;
	Document getDocumentById(Context ctx, String id) throws Exception;

	List getAuthorDocs(Context ctx, String authorId, String docId) throws Exception;

	/**
	 * Permission entries are passed in by the caller rather than loaded here, so the result
	 * depends on the list given.
	 */
	List<DmCategoryTreeDTO> findDmDocAreaListByPersonId(Context ctx,
			List<DmPermCacheInfo> infolist) throws PortalBizException;
	List<DmCategoryTreeDTO> findDmCategoryListByDocAreaId(Context ctx,
			String docAreaId,List<DmPermCacheInfo> infolist) throws PortalBizException;

	PagingResult<Document> findMySpecialList(String docAreaId,
 String userid, PagingParam paging) throws DataAccessException;

	/**
	 * Declares both PortalBizException and DataAccessException, so callers must handle each.
	 */
	public PagingResult<Document> findDocsList(Context ctx, String catId,
		 PagingParam pagingParam,String contentType,String userid)
			throws PortalBizException, DataAccessException;

	
	/**
	 * Pages the borrow records of the document with the given id.
	 */
	PagingResult<DocumentBorrow> findBorrowedListByDocId(String docId,
			PagingParam paging) throws DataAccessException;

	/**
	 * Despite the ByDocId in its name, it takes a person id and no document id.
	 */
	PagingResult<DocumentBorrow> findMyBorrowedListByDocId(Context ctx,
			String personId, PagingParam paging) throws DataAccessException;

	void addDocumentBorrow(Context ctx, DocumentBorrow borrow) throws Exception;
	
	Category getCategoryById(Context ctx, String categoryId) throws Exception;
	/**
	 * These commend, bookmark and read operations name the document by a String and take no person
	 * id argument.
	 */
	void addDocumentCommend(Context ctx, String doc) throws Exception;
	boolean isDocumentCommended(Context ctx, String doc) throws Exception;
	void addDocumentBookMark(Context ctx, String doc) throws Exception;
	boolean isDocumentBookMarked(Context ctx, String doc) throws Exception;
	String getEnterpriseDocName(Context ctx) throws Exception;
	void cancelDocumentBookMark(Context ctx, String doc) throws Exception;
	void addDocumentReadCount(Context ctx, String doc) throws Exception;
	/**
	 * Unlike addDocumentReadCount it returns an int, whose meaning is set by the implementation.
	 */
	int addDocumentReadNote(Context ctx, String doc) throws Exception;
	/**
	 * 门户部件中指定栏目的文档列表
	 * @param ctx
	 * @param personId
	 * @param paging
	 * @param categoryIds
	 * @return
	 * @throws PortalBizException
	 * @throws DataAccessException
	 */
	public PagingResult<Document> findPortletDocsList(Context ctx,
			String personId, PagingParam paging,Set categoryIds) throws PortalBizException,
			DataAccessException;
	/**
	 * Takes and returns raw Sets of category identifiers, so element types are not checked at
	 * compile time.
	 */
	public Set getEnableCates(Context ctx,Set categoryIds) throws Exception;
	
	String getFWfBorrowProcess(Context ctx, String id) throws Exception;

	String getLatestBorrowId(Context ctx, String id) throws Exception;

	void addDocumentBorrowWf(Context ctx, DocumentBorrow borrow) throws Exception;

	/**
	 * Returns a String, unlike the other add methods; addDocumentRecommendEntry below also takes a
	 * recommended person's id.
	 */
	String addDocumentRecommend(Context ctx, String doc) throws Exception;
	void addDocumentRecommendEntry(Context ctx, String doc,String recommendPersonId) throws Exception;

	int commendCount(Context ctx, String doc) throws Exception;

	void delDocumentCommend(Context ctx, String doc) throws Exception;
	
}
