/*
 * Declares the document-module operations a portal caller invokes with a platform Context. They
 * cover paged lists of one person's documents, searches over document areas and categories,
 * lookups by id, and write actions for borrowing, commends, bookmarks, read counts and
 * recommendations. Paged methods take a PagingParam and return a PagingResult.
 */
package com.dornemex.portal.plt.cp.module.document.service;

import com.dornemex.bos.Context;
import com.dornemex.portal.biz.common.dao.PagingParam;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.plt.cp.module.document.entity.Category;
import com.dornemex.portal.plt.cp.module.document.entity.DmCategoryTreeDTO;
import com.dornemex.portal.plt.cp.module.document.entity.Document;
import com.dornemex.portal.plt.cp.module.document.entity.DocumentBorrow;

import java.util.List;
import java.util.Set;

/**
 * 文档业务
 * 
 */
public interface DocumentService {
	/**
	 * personId selects whose list is read and searchText filters it; of the personal lists here,
	 * DocumentServiceImpl passes ctx to the DAO query only for the borrowed list.
	 */
	PagingResult<Document> findMyReadList(Context ctx,String personId,String searchText,PagingParam pagingParam)throws PortalBizException;
	
	PagingResult<Document> findMyBookMarkList(Context ctx,String personId,String searchText,PagingParam pagingParam)throws PortalBizException;
	
	PagingResult<Document> findMyBorrowedList(Context ctx,String personId,String searchText,PagingParam pagingParam)throws PortalBizException;
	
	/**
	 * DocumentServiceImpl also fills each returned record's sendTo names, making one extra lookup
	 * per record on the page.
	 */
	PagingResult<Document> findMySendList(Context ctx,String personId,String searchText,PagingParam pagingParam)throws PortalBizException;
	
	PagingResult<Document> findMyReceiveList(Context ctx,String personId,String searchText,PagingParam pagingParam)throws PortalBizException;

	String getEnterpriseDocName(Context ctx)throws PortalBizException;
	
	Document getDocumentById(Context ctx,String docId)throws PortalBizException;
	
	/**
	 * DocumentServiceImpl first loads the document for docId to read its author id, so a failed
	 * lookup of that document surfaces as PortalBizException.
	 */
	List getAuthorDocs(Context ctx,String docId)throws PortalBizException;
	PagingResult<Document> findMySpecialList(Context ctx,String personId,String searchText,PagingParam pagingParam)throws PortalBizException;
	
	PagingResult<Document> findDocsList(Context ctx,String searchText,PagingParam pagingParam,String docOrCategory,String docareaIdOrCategoryId)throws PortalBizException;
	
	/**
	 * A null or empty parentId asks for the top-level document areas, otherwise for the categories
	 * under that area; DocumentServiceImpl may then return null.
	 */
	List<DmCategoryTreeDTO> findDmCategoryListByParentId(Context ctx,String parentId,String categoryId)throws PortalBizException;
	
	PagingResult<DocumentBorrow> findBorrowedListByDocId(String docId,PagingParam pagingParam)throws PortalBizException;
	
	PagingResult<DocumentBorrow> findMyBorrowedListByDocId(Context ctx,String docId,PagingParam pagingParam)throws PortalBizException;
	
	void addDocumentBorrow(Context ctx,DocumentBorrow documentBorrow);
	
	Category getCategoryById(Context ctx,String categoryId)throws Exception;
	
	void addDocumentCommend(Context ctx,String docId);
	
	/**
	 * DocumentServiceImpl also answers false when the check itself fails, so false does not prove
	 * the document is uncommended.
	 */
	boolean isDocumentCommended(Context ctx,String docId);
	
	void addDocumentBookMark(Context ctx,String docId);
	
	boolean isDocumentBookMarked(Context ctx,String docId);
	
	void cancelDocumentBookMark(Context ctx,String docId);
	
	void addDocumentReadCount(Context ctx,String docId);
	
	/**
	 * 查询所有有阅读权限的列表portlet
	 * @param ctx
	 * @param searchText
	 * @param pagingParam
	 * @param categoryIds
	 * @return
	 * @throws PortalBizException
	 */
	PagingResult<Document> findPortletDocsList(Context ctx,String searchText,PagingParam pagingParam,Set categoryIds)throws PortalBizException;
	
	Set getEnableCates(Context ctx,Set docIds)throws PortalBizException;
	
	String getFWfBorrowProcess(Context ctx,String docId);
	
	String getLatestBorrowId(Context ctx,String docId);
	
	void addDocumentBorrowWf(Context ctx,DocumentBorrow documentBorrow);
	
	/**
	 * 推荐阅读
	 * @param ctx
	 * @param docId
	 * @param personIds
	 */
	void addDocumentRecommend(Context ctx,String docId,String personIds);
	
   /**
	*增加阅读量
	* @param ctx
	* @param docId
	*/
	int addDocumentReadNote(Context ctx,String docId);
	
	/**
	*获取文档是否赞过了 
	* @param ctx
	* @param docId
	* @throws Exception
	*/
	int commendCount(Context ctx,String docId)throws Exception;
	
	/**
	 * Reverses addDocumentCommend; DocumentServiceImpl logs DAO failures and does not rethrow
	 * them.
	 */
	void delDocumentCommend(Context ctx,String docId)throws Exception;
	
}
