/*
 * Provides data access for document-management portal features: paged listings of documents a
 * person has read, bookmarked, borrowed, recommended or received, or may see through permissions,
 * plus borrow, bookmark, recommend and read-note records and lookups. Paged listings build a JPQL
 * select string and a count string that share one where clause, then hand both to
 * findList4CustomJPQL inherited from BaseDAOImpl. Writes and single lookups run SQL through DbUtil
 * with positional parameters, taking the current person, user and control unit from the Context
 * via ContextUtil. Permission-scoped listings read the DmPermCacheInfo list from PermissionUtil
 * and clear that cache on most return paths. escapeLiteral doubles single quotes in the string
 * values the listing queries inline.
 */
package com.dornemex.portal.plt.cp.module.document.dao.impl;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.dao.IObjectPK;
import com.dornemex.bos.dao.ormapping.ObjectUuidPK;
import com.dornemex.bos.util.BOSUuid;
import com.dornemex.eas.base.permission.UserInfo;
import com.dornemex.eas.cp.dm.DocWfState;
import com.dornemex.eas.cp.dm.DocumentBorrowInfo;
import com.dornemex.eas.cp.dm.DocumentFactory;
import com.dornemex.eas.cp.dm.DocumentInfo;
import com.dornemex.eas.cp.dm.DocumentReadNoteCollection;
import com.dornemex.eas.cp.dm.DocumentReadNoteFactory;
import com.dornemex.eas.cp.dm.DocumentReadNoteInfo;
import com.dornemex.eas.cp.dm.DocumentRecommendEntryInfo;
import com.dornemex.eas.cp.dm.DocumentRecommendInfo;
import com.dornemex.eas.cp.dm.IDocument;
import com.dornemex.eas.cp.dm.IDocumentReadNote;
import com.dornemex.eas.util.app.ContextUtil;
import com.dornemex.eas.util.app.DbUtil;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.portal.biz.common.dao.PagingParam;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.common.dao.impl.BaseDAOImpl;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.plt.cp.module.document.dao.DocumentDAO;
import com.dornemex.portal.plt.cp.module.document.entity.Category;
import com.dornemex.portal.plt.cp.module.document.entity.DmCategoryTreeDTO;
import com.dornemex.portal.plt.cp.module.document.entity.DmPermCacheInfo;
import com.dornemex.portal.plt.cp.module.document.entity.Document;
import com.dornemex.portal.plt.cp.module.document.entity.DocumentBorrow;
import com.dornemex.portal.plt.cp.module.document.service.PermissionUtil;
import com.dornemex.util.Uuid;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Each paged listing returns whatever PagingResult findList4CustomJPQL produces for its select and
 * count strings. The other methods return plain values, empty entities or lists built from IRowSet
 * rows.
 */
public class DocumentDAOImpl extends BaseDAOImpl<Document> implements DocumentDAO {

	/**
	 * Lists documents joined to the reader's DocumentReadNote rows and to the creator's Person
	 * row, so the creator name can be projected and searched. Only rows with state=1, wfState=3
	 * and isHistory=0 qualify, the same filter used by the other personal listings.
	 */
	@Override
	public  PagingResult<Document> findMyReadList(String readerId,String searchText, PagingParam pagingParam) throws DataAccessException {

		StringBuilder selectClause = new StringBuilder();
		
		selectClause.append("SELECT new com.dornemex.portal.plt.cp.module.document.entity.Document(d.id, d.summary, d.readCount, d.commentCount, " +
				"d.title, d.createPersonId, d.recommendCount,p.name,d.createTime,d.version,d.number,d.contentType,d.issueTime) ");
		selectClause.append("FROM Document d, DocumentReadNote dr,Person p WHERE d.id = dr.readDocumentId and p.id=d.createPersonId ");

		// The count query repeats the FROM and join conditions of the select so that the shared
		// where clause appended below filters both the same way, keeping the total consistent with
		// the page contents.
		StringBuilder countClause = 
			new StringBuilder("SELECT count(d.id) FROM Document d, DocumentReadNote dr,Person p WHERE d.id = dr.readDocumentId and p.id=d.createPersonId ");
		StringBuilder whereClause = new StringBuilder();

		// escapeLiteral turns O'Neil into O''Neil so the quoted literal stays closed. A null
		// readerId comes back as null, and string concatenation then writes the text null between
		// the quotes.
		whereClause.append("AND dr.readerId = '" + escapeLiteral(readerId) + "' and d.state=1 and d.wfState=3 and d.isHistory=0 ");
		
		// With a null or empty search text the title/creator-name filter is left out and every
		// qualifying document is listed.
		if (searchText != null && !"".equals(searchText)) {
			String text = escapeLiteral(searchText);
			// The text is wrapped in % on both sides, so it matches anywhere in the title or
			// creator name. Percent or underscore characters in the search text are not escaped
			// and act as JPQL wildcards.
			whereClause.append(" AND ( d.title like '%" + text + "%' or p.name like '%" + text + "%') ");
		}
		StringBuilder orderClause = new StringBuilder();
		
		orderClause.append(" order by d.issueTime desc ");
		
		// StringBuilder.append copies the where clause's current contents, so one builder can feed
		// both queries. The order clause goes only on the select because a count needs no
		// ordering.
		selectClause.append(whereClause).append(orderClause);
		countClause.append(whereClause);
		PagingResult<Document> pagingResult =
			(PagingResult<Document>) findList4CustomJPQL(selectClause.toString(), null, pagingParam, countClause.toString());

		return pagingResult;
	}
	
	
	
	/**
	 * Lists every borrow record of one document, newest createTime first, projected straight into
	 * DocumentBorrow through a constructor expression. The constant 1=1 lets each added condition
	 * begin with AND.
	 */
	@Override
	public  PagingResult<DocumentBorrow> findBorrowedListByDocId(String docId,PagingParam pagingParam) throws DataAccessException {

		StringBuilder selectClause = new StringBuilder();
		
		selectClause.append("SELECT new com.dornemex.portal.plt.cp.module.document.entity.DocumentBorrow(d.id, d.applyDate, d.approveDate, " +
				"d.documentId, d.borrowTime, d.applyTime,d.state,d.borrowReason) ");
		selectClause.append("FROM DocumentBorrow d WHERE 1=1 ");

		StringBuilder countClause =  new StringBuilder("SELECT count(d.id) FROM DocumentBorrow d WHERE 1=1 ");
		StringBuilder whereClause = new StringBuilder();

		whereClause.append("AND d.documentId = '" + escapeLiteral(docId) + "' ");
		
		
		StringBuilder orderClause = new StringBuilder();
		
		orderClause.append(" order by d.createTime desc ");
		
		selectClause.append(whereClause).append(orderClause);
		countClause.append(whereClause);
		PagingResult<DocumentBorrow> pagingResult =(PagingResult<DocumentBorrow>) findList4CustomJPQL(selectClause.toString(), null, pagingParam, countClause.toString());

		return pagingResult;
	}
	
	
	
	
	
	/**
	 * Same listing as findBorrowedListByDocId, further restricted to borrow rows whose borrower is
	 * the person linked to the current user in ctx.
	 */
	@Override
	public  PagingResult<DocumentBorrow> findMyBorrowedListByDocId(Context ctx,String docId,PagingParam pagingParam) throws DataAccessException {

		// Borrower columns hold the person id, not the user id, so the person is taken from the
		// user info.
		String personId = ContextUtil.getCurrentUserInfo(ctx).getPerson().getId().toString();
		
		StringBuilder selectClause = new StringBuilder();
		
		selectClause.append("SELECT new com.dornemex.portal.plt.cp.module.document.entity.DocumentBorrow(d.id, d.applyDate, d.approveDate, " +
				"d.documentId, d.borrowTime, d.applyTime,d.state,d.borrowReason) ");
		selectClause.append("FROM DocumentBorrow d WHERE 1=1 ");

		StringBuilder countClause =  new StringBuilder("SELECT count(d.id) FROM DocumentBorrow d WHERE 1=1 ");
		StringBuilder whereClause = new StringBuilder();

		whereClause.append("AND d.borrowerId = '" + escapeLiteral(personId) + "' ");
		whereClause.append("AND d.documentId = '" + escapeLiteral(docId) + "' ");
		
		
		StringBuilder orderClause = new StringBuilder();
		
		orderClause.append(" order by d.createTime desc ");
		
		selectClause.append(whereClause).append(orderClause);
		countClause.append(whereClause);
		PagingResult<DocumentBorrow> pagingResult =(PagingResult<DocumentBorrow>) findList4CustomJPQL(selectClause.toString(), null, pagingParam, countClause.toString());

		return pagingResult;
	}
	
	
	
	/**
	 * Records a borrow that is approved on insert: fstate is written as 1, and apply and approve
	 * dates are both set to now. The requested applyTime is stored both as fapplytime and as
	 * fborrowtime. The workflow variant below writes fstate 0 and leaves those two columns out.
	 */
	@Override
	public void addDocumentBorrow(Context ctx,DocumentBorrow documentBorrow) throws Exception {
	
		String personId = ContextUtil.getCurrentUserInfo(ctx).getPerson().getId().toString();
		String userId = ContextUtil.getCurrentUserInfo(ctx).getId().toString();
		String orgId = ContextUtil.getCurrentCtrlUnit(ctx).getId().toString();

		DocumentBorrowInfo documentBorrowInfo = new DocumentBorrowInfo();
		
        // The DocumentBorrowInfo instance serves only to supply the BOS type from which the new
        // row id is generated.
        BOSUuid addNewId = BOSUuid.create(documentBorrowInfo.getBOSType());

        String id = addNewId.toString();
      	
		StringBuffer sb = new StringBuffer();
		sb.append("insert into t_dm_documentborrow (fdocumentid, fborrowerid, fapplydate, fapplytime, fborrowreason, fapprovedate, fborrowtime,fstate,");
		sb.append("fcreatorid,fcreatetime,flastupdateuserid,flastupdatetime,fcontrolunitid,fid)");
		sb.append(" values(?, ?, ?, ?, ?, ?,?, 1,?,?,?,?,?,?)");
		
		// The 13 values match the 13 placeholders in column order. Each getCurrentTime call reads
		// the clock separately, so creation and update times can differ by a second if a boundary
		// is crossed between calls.
		Object[] params = {documentBorrow.getDocumentId(),personId,
				this.getCurrentTime(),documentBorrow.getApplyTime(),documentBorrow.getBorrowReason(),
				this.getCurrentTime(),documentBorrow.getApplyTime(),
				userId,this.getCurrentTime(),userId,this.getCurrentTime(),orgId,id
				};
		
		
		DbUtil.execute(ctx, sb.toString(), params);
	}
	
	
	
	/**
	 * Inserts a borrow request with fstate 0 and no approve date or borrow time. The 11 values map
	 * one to one onto the 11 placeholders.
	 */
	@Override
	public void addDocumentBorrowWf(Context ctx,DocumentBorrow documentBorrow) throws Exception {

		String personId = ContextUtil.getCurrentUserInfo(ctx).getPerson().getId().toString();
		String userId = ContextUtil.getCurrentUserInfo(ctx).getId().toString();
		String orgId = ContextUtil.getCurrentCtrlUnit(ctx).getId().toString();

		DocumentBorrowInfo documentBorrowInfo = new DocumentBorrowInfo();
		
        BOSUuid addNewId = BOSUuid.create(documentBorrowInfo.getBOSType());

        String id = addNewId.toString();
      	
		StringBuffer sb = new StringBuffer();
		sb.append("insert into t_dm_documentborrow (fdocumentid, fborrowerid, fapplydate, fapplytime, fborrowreason, fstate,");
		sb.append("fcreatorid,fcreatetime,flastupdateuserid,flastupdatetime,fcontrolunitid,fid)");
		sb.append(" values(?, ?, ?, ?, ?, 0,?,?,?,?,?,?)");
		
		Object[] params = {documentBorrow.getDocumentId(),personId,
				this.getCurrentTime(),documentBorrow.getApplyTime(),documentBorrow.getBorrowReason(),
				userId,this.getCurrentTime(),userId,this.getCurrentTime(),orgId,id
				};

		DbUtil.execute(ctx, sb.toString(), params);
	}
	
	
	
	/**
	 * Adds one commend row for the current person on the document, with a random UUID id and fseq
	 * 0. No existing row is checked here. isDocumentCommended reports whether one is already
	 * present.
	 */
	@Override
	public void addDocumentCommend(Context ctx,String docId) throws Exception {

		String personId = ContextUtil.getCurrentUserInfo(ctx).getPerson().getId().toString();
		StringBuffer sb = new StringBuffer();
		sb.append("insert into t_dm_documentcommend(fid, fseq, fparentid, frecommenderid)");
		sb.append(" values(?, 0, ?, ?)");
		
		Object[] params = {Uuid.randomUUID().toString(),docId,personId};
		
		
		DbUtil.execute(ctx, sb.toString(), params);
	}
	
	
	/**
	 * Increments the stored counter inside a single UPDATE, so the value is never read into Java.
	 * No read note is written here, unlike addDocumentReadNote.
	 */
	@Override
	public void addDocumentReadCount(Context ctx,String docId) throws Exception {

		StringBuffer sb = new StringBuffer();
		sb.append("update t_dm_document set freadcount=freadcount+1 where fid=?");
		
		Object[] params = {docId};
		
		DbUtil.execute(ctx, sb.toString(), params);
		
	}
	
	/**
	 * Counts a view by the current person on a document. Documents whose workflow state is not
	 * PUBLISH are skipped and 0 is returned. A first view raises the stored count, saves the
	 * entity and adds a read note. A repeat view leaves the count alone and only refreshes the
	 * existing note's time.
	 */
	@Override
	public int addDocumentReadNote(Context ctx,String docId) throws Exception {
		
		IDocument iDocument = DocumentFactory.getLocalInstance(ctx);
		IObjectPK pk = new ObjectUuidPK(docId);
		DocumentInfo  docInfo = (DocumentInfo)iDocument.getValue(pk);
		int readCount = 0;
		// getWfState() must be non-null for this check. The early return comes before any read or
		// write, so unpublished documents get no read note.
		if(!docInfo.getWfState().equals(DocWfState.PUBLISH)){
			return 0;
		}
		
		UserInfo user = ContextUtil.getCurrentUserInfo(ctx);
		// The OQL filter selects read notes of this document whose reader is the current person.
		// Its size decides between first and repeat reads.
		StringBuffer oql = new StringBuffer("select id, readDocument.id ");
		oql.append(" where readDocument.id='").append(docId).append("'");
		oql.append(" and reader.id='").append(user.getPerson().getId().toString()).append("'");
		IDocumentReadNote iDocumentReadNote = DocumentReadNoteFactory.getLocalInstance(ctx);
		DocumentReadNoteCollection docRnColl = iDocumentReadNote.getDocumentReadNoteCollection(oql.toString());
		
		// Example: stored count 5. A first read sets and returns 6. A repeat read returns 5
		// unchanged.
		readCount = docInfo.getReadCount();
		if(0 == docRnColl.size()){
			readCount++;
			
			// The count goes up through the entity update before the note is added. If addnew then
			// fails, the raised count has already been written.
			docInfo.setReadCount(readCount);
			iDocument.update(pk, docInfo);
			
			DocumentReadNoteInfo docReadNoteModel = new DocumentReadNoteInfo();
			docReadNoteModel.setReadDocument(docInfo);
			docReadNoteModel.setFirstReadTime(new Timestamp(System.currentTimeMillis()));
			docReadNoteModel.setReader(user.getPerson());
			
			iDocumentReadNote.addnew(docReadNoteModel);
		}else{
			// On a repeat read, the earliest-found note's firstReadTime is overwritten with the
			// current time. The field therefore ends up holding the most recent read time.
			docRnColl.get(0).setFirstReadTime(new Timestamp(System.currentTimeMillis()));
			iDocumentReadNote.update(new ObjectUuidPK(docRnColl.get(0).getId().toString()), docRnColl.get(0));
		}
		
        return readCount;
	}
	
	
	/**
	 * Adds a bookmark for the current person with freadcount 0 and ftype 0. Nothing prevents a
	 * second row for the same document. cancelDocumentBookMark deletes every matching row at once.
	 */
	@Override
	public void addDocumentBookMark(Context ctx,String docId) throws Exception {

		String personId = ContextUtil.getCurrentUserInfo(ctx).getPerson().getId().toString();
		String userId = ContextUtil.getCurrentUserInfo(ctx).getId().toString();
		String orgId = ContextUtil.getCurrentCtrlUnit(ctx).getId().toString();
		
		StringBuffer sb = new StringBuffer();
		sb.append("insert into t_dm_docbookmark(fpersonid, freadcount, ftype, fdocumentid,fcreatorid,fcreatetime,flastupdateuserid,flastupdatetime,fcontrolunitid,fid)");
		sb.append(" values(?, 0, 0,?, ?,?,?,?,?,?)");
		
		Object[] params = {personId,docId,userId,
				this.getCurrentTime(),userId,this.getCurrentTime(),orgId,Uuid.randomUUID().toString()};
		
		DbUtil.execute(ctx, sb.toString(), params);
	}
	
	
	 /**
	  * Writes a recommendation header with fstate 1 and returns its generated id. Recipients are
	  * then added one at a time through addDocumentRecommendEntry, passing this id as parentId, so
	  * the header must be inserted first.
	  */
	 @Override
	 public String addDocumentRecommend(Context ctx,String docId) throws Exception{
		 
			String personId = ContextUtil.getCurrentUserInfo(ctx).getPerson().getId().toString();
			String userId = ContextUtil.getCurrentUserInfo(ctx).getId().toString();
			String orgId = ContextUtil.getCurrentCtrlUnit(ctx).getId().toString();
			

			DocumentRecommendInfo documentRecommendInfo = new DocumentRecommendInfo();
			
	        BOSUuid addNewId = BOSUuid.create(documentRecommendInfo.getBOSType());

	        String id = addNewId.toString();
			
			StringBuffer sb = new StringBuffer();
			sb.append("insert into t_dm_documentrecommend(fid,fpersonid,fstate,fdocid,fcreatorid,fcreatetime,flastupdateuserid,flastupdatetime,fcontrolunitid)");
			sb.append(" values(?,?,1,?,?,?,?,?,?)");
			
			Object[] params = {id,personId,docId, userId,
					this.getCurrentTime(),userId,this.getCurrentTime(),orgId};
			DbUtil.execute(ctx, sb.toString(), params);
			
			return id;
	 }
	 
	 
	 
	 /**
	  * Adds one recipient row under a recommendation header. findMyReceiveList finds recipients
	  * through this row's fpersonid, and getRecommend2Persons reads their names back through
	  * fparentid.
	  */
	 @Override
	 public void addDocumentRecommendEntry(Context ctx,String personId,String parentId) throws Exception{
		 
			DocumentRecommendEntryInfo documentRecommendEntryInfo = new DocumentRecommendEntryInfo();
			
	        BOSUuid addNewId = BOSUuid.create(documentRecommendEntryInfo.getBOSType());

	        String id = addNewId.toString();
			
			StringBuffer sb = new StringBuffer();
			sb.append("insert into t_dm_documentrecommendentry(fparentid,fpersonid,fid,fstate)");
			sb.append(" values(?,?,?,1)");
			
			Object[] params = {parentId,personId,id};
			DbUtil.execute(ctx, sb.toString(), params);
	 }
	 
	
	 /**
	  * Removes every bookmark row of the current person for the document. Deleting a bookmark that
	  * does not exist leaves the table unchanged.
	  */
	 @Override
	public void cancelDocumentBookMark(Context ctx,String docId) throws Exception{
		
			String personId = ContextUtil.getCurrentUserInfo(ctx).getPerson().getId().toString();
			
			StringBuffer sb = new StringBuffer();
			sb.append("delete from t_dm_docbookmark where fpersonid=? and fdocumentid=?");
			
			Object[] params = {personId,docId};
			DbUtil.execute(ctx, sb.toString(), params);
	 }
	 
	 
	 /**
	  * Returns true as soon as one commend row by the current person exists for the document. Only
	  * the first row is read.
	  */
	 @Override
	 public boolean isDocumentCommended(Context ctx,String docId) throws Exception {
		 
				String personId = ContextUtil.getCurrentUserInfo(ctx).getPerson().getId().toString();
				
				String sql = "select a.fid id from t_dm_documentcommend a where a.fparentid =? and a.frecommenderid=?";
						
				Object[] param = { docId,personId };
				IRowSet rs = DbUtil.executeQuery(ctx,sql, param);
				boolean result = false;
				if(rs.next()){
					result = true;
				}
				return result;
		}
	 
	 
	 /**
	  * COUNT yields one row even when no commend exists, so the result is 0 in that case. The
	  * column is read through its alias count.
	  */
	 @Override
	 public int commendCount(Context ctx,String docId) throws Exception {
				
				String sql = "select count(a.fid) count from t_dm_documentcommend a where a.fparentid =? ";
						
				Object[] param = { docId};
				IRowSet rs = DbUtil.executeQuery(ctx,sql, param);
				int result = 0;
				if(rs.next()){
					result = rs.getInt("count");
				}
				return result;
		}
	 
	 /**
	  * Deletes all commend rows of the current person for the document. Rows left by other people
	  * are untouched, so commendCount drops by the number removed.
	  */
	 @Override
	 public void delDocumentCommend(Context ctx,String docId) throws Exception{

			String personId = ContextUtil.getCurrentUserInfo(ctx).getPerson().getId().toString();
			StringBuffer sb = new StringBuffer();
			sb.append("delete t_dm_documentcommend where fparentid =? and frecommenderid=? ");
			Object[] params = {docId,personId};
			
			DbUtil.execute(ctx, sb.toString(), params);
		}
	 
	 @Override
	 public boolean isDocumentBookMarked(Context ctx,String docId) throws Exception {
		 
			String personId = ContextUtil.getCurrentUserInfo(ctx).getPerson().getId().toString();
			
			String sql = "select a.fid id from t_dm_docbookmark a where a.fdocumentid =? and a.fpersonid=?";
					
			Object[] param = { docId,personId };
			IRowSet rs = DbUtil.executeQuery(ctx,sql, param);
			boolean result = false;
			if(rs.next()){
				result = true;
			}
			return result;
	 }
	 
	 /**
	  * Truncates the current time to whole seconds by formatting and reparsing in the default time
	  * zone. Example: 10:15:30.789 becomes 10:15:30.0.
	  */
	 private Timestamp getCurrentTime(){
		 DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
		 String dataStr = format.format(new Date()); 
		 return Timestamp.valueOf(dataStr);
	 }

	/**
	 * Same shape as findMyReadList, but the join goes through DocumentBookMark rows owned by the
	 * given person instead of read notes.
	 */
	@Override
	public  PagingResult<Document> findMyBookMarkList(String personId,String searchText, PagingParam pagingParam) throws DataAccessException {

		StringBuilder selectClause = new StringBuilder();
		
		selectClause.append("SELECT new com.dornemex.portal.plt.cp.module.document.entity.Document(d.id, d.summary, d.readCount, d.commentCount, " +
				"d.title, d.createPersonId, d.recommendCount,p.name,d.createTime,d.version,d.number,d.contentType,d.issueTime) ");
		
		selectClause.append("FROM Document d, DocumentBookMark bm,Person p WHERE d.id = bm.documentId and p.id=d.createPersonId ");

		StringBuilder countClause = 
			new StringBuilder("SELECT count(d.id) FROM Document d, DocumentBookMark bm,Person p WHERE d.id = bm.documentId and p.id=d.createPersonId ");
		StringBuilder whereClause = new StringBuilder();

		whereClause.append("AND bm.personId = '" + escapeLiteral(personId) + "' and d.state=1 and d.wfState=3 and d.isHistory=0 ");
		
		if (searchText != null && !"".equals(searchText)) {
			String text = escapeLiteral(searchText);
			whereClause.append(" AND ( d.title like '%" + text + "%' or p.name like '%" + text + "%') ");
		}
		
		StringBuilder orderClause = new StringBuilder();
		
		orderClause.append(" order by d.issueTime desc ");
		
		selectClause.append(whereClause).append(orderClause);
		countClause.append(whereClause);

		PagingResult<Document> pagingResult =
			(PagingResult<Document>) findList4CustomJPQL(selectClause.toString(), null, pagingParam, countClause.toString());

		return pagingResult;
	}
	
	/**
	 * Lists documents the person has borrowed, projecting each borrow's dates, state and id
	 * alongside the document. getBorrowIds runs first so that only one borrow per document is
	 * joined in.
	 */
	@Override
	public  PagingResult<Document> findMyBorrowedList(Context ctx,String personId,String searchText, PagingParam pagingParam) throws Exception {

		// The returned string is already a quoted, comma-separated list ready for an IN clause,
		// e.g. 'b2','b3'.
		String borrowIds =  this.getBorrowIds(ctx,personId);
	
		StringBuilder selectClause = new StringBuilder();
		
		selectClause.append("SELECT new com.dornemex.portal.plt.cp.module.document.entity.Document(d.id, d.summary, d.readCount, d.commentCount," +
				" d.title, d.createPersonId, d.recommendCount,p.name,d.createTime,d.version,d.number,d.contentType,db.applyDate,db.approveDate," +
				"db.applyTime,db.state,db.id,d.issueTime) ");
		
		selectClause.append("FROM Document d, DocumentBorrow db,Person p WHERE d.id = db.documentId and p.id=d.createPersonId ");

		StringBuilder countClause = 
			new StringBuilder("SELECT count(d.id) FROM Document d, DocumentBorrow db,Person p WHERE d.id = db.documentId and p.id=d.createPersonId ");
		StringBuilder whereClause = new StringBuilder();

		whereClause.append("AND db.borrowerId = '" + escapeLiteral(personId) + "' and d.state=1 and d.wfState=3 and d.isHistory=0 ");
		
		// When the person has no borrow rows the list is empty and the IN filter is skipped. The
		// join on db.borrowerId then finds nothing anyway.
		if(borrowIds!=null && !"".equals(borrowIds) ){
			whereClause.append(" and db.id in (" + borrowIds + ")");
		}
		if (searchText != null && !"".equals(searchText)) {
			String text = escapeLiteral(searchText);
			whereClause.append(" AND ( d.title like '%" + text + "%' or p.name like '%" + text + "%') ");
		}
		
		StringBuilder orderClause = new StringBuilder();
		
		orderClause.append(" order by d.issueTime desc ");
		
		selectClause.append(whereClause).append(orderClause);
		countClause.append(whereClause);

		PagingResult<Document> pagingResult =
			(PagingResult<Document>) findList4CustomJPQL(selectClause.toString(), null, pagingParam, countClause.toString());

		return pagingResult;
	}
	

	/**
	 * Lists documents the person recommended, one row per recommendation header. dr.createTime and
	 * dr.id are projected so each row can be paired with getRecommend2Persons for its recipients.
	 */
	@Override
	public  PagingResult<Document> findMySendList(String personId,String searchText, PagingParam pagingParam) throws DataAccessException {

		StringBuilder selectClause = new StringBuilder();
		
		selectClause.append("SELECT new com.dornemex.portal.plt.cp.module.document.entity.Document(d.id, d.summary, d.readCount, d.commentCount, " +
				"d.title, d.createPersonId, d.recommendCount,p.name,d.createTime,d.version,d.number,d.contentType,dr.createTime,dr.id,d.issueTime) ");
		
		selectClause.append("FROM Document d, DocumentRecommend dr,Person p WHERE d.id = dr.docId and p.id=d.createPersonId ");

		StringBuilder countClause = 
			new StringBuilder("SELECT count(d.id) FROM Document d, DocumentRecommend dr,Person p WHERE d.id = dr.docId and p.id=d.createPersonId ");
		StringBuilder whereClause = new StringBuilder();

		whereClause.append("AND dr.personId = '" + escapeLiteral(personId) + "' and d.state=1 and d.wfState=3 and d.isHistory=0 ");
		
		if (searchText != null && !"".equals(searchText)) {
			String text = escapeLiteral(searchText);
			whereClause.append(" AND ( d.title like '%" + text + "%' or p.name like '%" + text + "%') ");
		}
		
		StringBuilder orderClause = new StringBuilder();
		
		orderClause.append(" order by d.issueTime desc ");
		
		selectClause.append(whereClause).append(orderClause);
		countClause.append(whereClause);

		PagingResult<Document> pagingResult =
			(PagingResult<Document>) findList4CustomJPQL(selectClause.toString(), null, pagingParam, countClause.toString());

		return pagingResult;
	}
	
	/**
	 * Lists documents recommended to the person by following the recipient entry rows to their
	 * header (dre.parentId=dr.id) and then to the document. A document recommended to the same
	 * person twice yields two rows.
	 */
	@Override
	public  PagingResult<Document> findMyReceiveList(String personId,String searchText, PagingParam pagingParam) throws DataAccessException {

		StringBuilder selectClause = new StringBuilder();
		
		selectClause.append("SELECT new com.dornemex.portal.plt.cp.module.document.entity.Document(d.id, d.summary, d.readCount, d.commentCount, " +
				"d.title, d.createPersonId, d.recommendCount,p.name,d.createTime,d.version,d.number,d.contentType,dr.createTime,dr.id,d.issueTime) ");
		selectClause.append("FROM Document d, DocumentRecommend dr,Person p,DocumentRecommendEntry dre WHERE d.id = dr.docId and p.id=d.createPersonId and dre.parentId=dr.id ");

		StringBuilder countClause = 
			new StringBuilder("SELECT count(d.id) FROM Document d, DocumentRecommend dr,Person p,DocumentRecommendEntry dre WHERE d.id = dr.docId and p.id=d.createPersonId and dre.parentId=dr.id ");
		StringBuilder whereClause = new StringBuilder();

		whereClause.append("AND dre.personId = '" + escapeLiteral(personId) + "' and d.state=1 and d.wfState=3 and d.isHistory=0 ");
		
		if (searchText != null && !"".equals(searchText)) {
			String text = escapeLiteral(searchText);
			whereClause.append(" AND ( d.title like '%" + text + "%' or p.name like '%" + text + "%') ");
		}
		
		StringBuilder orderClause = new StringBuilder();
		
		orderClause.append(" order by d.issueTime desc ");
		
		selectClause.append(whereClause).append(orderClause);
		countClause.append(whereClause);

		PagingResult<Document> pagingResult =
			(PagingResult<Document>) findList4CustomJPQL(selectClause.toString(), null, pagingParam, countClause.toString());

		return pagingResult;
	}
	
	
	/**
	 * Joins the recipient entries of one header to person names and joins them with a full-width
	 * comma. Each name is prefixed with the separator and the first character is dropped
	 * afterwards. Example: rows A and B give ，A，B and then A，B. No rows leave an empty string.
	 */
	@Override
	public String getRecommend2Persons(Context ctx,String documentRecommendId) throws Exception{
		String sql ="select b.fname_l2 personName from t_dm_documentrecommendentry a,t_bd_person b where a.fparentid=? and a.fpersonid=b.fid";
		Object[] param = {documentRecommendId};
		String personNames = "";
		IRowSet rs = DbUtil.executeQuery(ctx,sql, param);
		while(rs.next()){
			personNames = personNames + "，" + rs.getString("personName");
		}
		if(personNames.length()>0){
			personNames = personNames.substring(1);
		}
		return personNames;
	}
	
	
	/**
	 * Reads the borrow process configured on the document's category through a subquery on the
	 * document id. An unknown document yields an empty string. A category with no value yields
	 * null from getString.
	 */
	@Override
	public String getFWfBorrowProcess(Context ctx,String documentId) throws Exception{
		
		String sql ="SELECT FWfBorrowProcess from T_DM_Category where fid = (select fcategoryid from T_DM_Document where fid = ?)";
		Object[] param = {documentId};
		String wfBorrowProcess = "";
		IRowSet rs = DbUtil.executeQuery(ctx,sql, param);
		if(rs.next()){
			wfBorrowProcess = rs.getString("FWfBorrowProcess");
		}
		return wfBorrowProcess;
	}
	
	
	/**
	 * Uses the same name-joining loop as getRecommend2Persons, here over the header's own sender
	 * person.
	 */
	@Override
	public String getRecommendSenderName(Context ctx,String documentRecommendId) throws Exception{
		String sql ="select b.fname_l2 personName from t_dm_documentrecommend a,t_bd_person b where a.fid=? and a.fpersonid=b.fid";
		Object[] param = {documentRecommendId};
		String personNames = "";
		IRowSet rs = DbUtil.executeQuery(ctx,sql, param);
		while(rs.next()){
			personNames = personNames + "，" + rs.getString("personName");
		}
		if(personNames.length()>0){
			personNames = personNames.substring(1);
		}
		return personNames;
	}
	
	
	
	
	
	
	/**
	 * Loads one document with its creator's name using raw SQL. The inner join on t_bd_person
	 * means a document without a matching creator row is not found. In that case, or for an
	 * unknown id, a Document with no fields set is returned rather than null.
	 */
	@Override
	public Document getDocumentById(Context ctx,String docId) throws Exception{
		
		Document document = new Document();
		StringBuffer sql = new StringBuffer();
		sql.append("select");
		sql.append(" a.fid id,").append("a.fcreatetime createtime,");
		sql.append("a.FSummary summary,").append("a.fauthorId authorId,");
		sql.append("a.FReadCount readcount,").append("a.FCommentCount commentCount,");
		sql.append("a.FTitle title,").append("b.FName_l2 personName,");
		sql.append("a.FRecommendCount recommendCount,").append("a.FVersion version,");
		sql.append("a.FNumber number,").append("a.FContentType contentType,");
		sql.append("a.FCanDownload canDownload,").append("a.FIsPrintAttach isPrintAttach,");
		sql.append("a.FCategoryID categoryID,").append("a.FCanCopy canCopy,");
		sql.append("a.FState state").append(",a.FDocMarkNumber docMarkNumber,");
		sql.append("a.fcreatepersonid createpersonid,a.fwfstate wfstate");
		sql.append(" from t_dm_document a,t_bd_person b where a.fcreatepersonid=b.fid and a.fid=?");
		Object[] param = { docId };
		IRowSet rs = DbUtil.executeQuery(ctx,sql.toString(), param);
		// Counts, version and state are read as strings, while the download, print and copy flags
		// are read as ints, matching the setter types used here.
		if(rs.next()){
			document.setId(rs.getString("id"));
			document.setSummary(rs.getString("summary"));
			document.setReadCount(rs.getString("readcount"));
			document.setCommentCount(rs.getString("commentCount"));
			document.setTitle(rs.getString("title"));
			document.setPeronName(rs.getString("personName"));
			document.setRecommendCount(rs.getString("recommendCount"));
			document.setVersion(rs.getString("version"));
			document.setNumber(rs.getString("number"));
			document.setContentType(rs.getString("contentType"));
			document.setAuthorId(rs.getString("authorId"));
			document.setCreateTime(rs.getTimestamp("createtime"));
			
			document.setCanDownload(rs.getInt("canDownload"));
			document.setIsPrintAttach(rs.getInt("isPrintAttach"));
			document.setCategoryId(rs.getString("categoryID"));
			document.setCanCopy(rs.getInt("canCopy"));
			document.setState(rs.getString("state"));
			document.setDocMarkNumber(rs.getString("docMarkNumber"));
			document.setCreatePersonId(rs.getString("createpersonid"));
			document.setWfState(rs.getString("wfstate"));
			
			
		}
		return document;
	}
	
	/**
	 * Returns a Category with no fields set when the id matches no row.
	 */
	@Override
	public Category getCategoryById(Context ctx,String categoryId) throws Exception {
		Category category = new Category();
		String sql = "select a.fid id,a.FName_l2 name, a.fborrowDays fborrowDays,a.fisAnonymous isAnonymous,a.fisprintattach isprintattach,"
				   + "a.fisShowCreatorDeptCom isShowCreatorDeptCom,a.fisShowAuthorDeptCom isShowAuthorDeptCom,"
				   + "a.fcandownload canDownload"
				   + " from t_dm_category a where a.fid=?";
		
		Object[] param = { categoryId };
		IRowSet rs = DbUtil.executeQuery(ctx,sql, param);
		if(rs.next()){
			category.setId(rs.getString("id"));
			category.setName(rs.getString("name"));
			category.setBorrowDays(rs.getInt("fborrowDays"));
			category.setIsAnonymous(rs.getInt("isAnonymous"));
			category.setIsPrintAttach(rs.getInt("isPrintAttach"));
			category.setIsShowAuthorDeptCom(rs.getInt("isShowAuthorDeptCom"));
			category.setIsShowCreatorDeptCom(rs.getInt("isShowCreatorDeptCom"));
			category.setCanDownload(rs.getInt("canDownload"));
		}
		return category;
	}
	
	@Override
	public String getEnterpriseDocName(Context ctx) throws Exception {
		String enterpriseDocName = "";
		// The parameter table is read by one fixed row id. If that row is absent, the empty
		// default is returned.
		String sql = "select fenterpriseDocName enterpriseDocName from t_dm_DocManageParametersSet where fid='nDz0XDd6SnKFCh82gWEx7BgOPPE='";
		Object[] param = {};
		IRowSet rs = DbUtil.executeQuery(ctx,sql, param);
		if(rs.next()){
			enterpriseDocName = rs.getString("enterpriseDocName");
		}
		return enterpriseDocName;
	}
	
	/**
	 * Returns the author's other documents as HashMaps with keys id and title. The given docId is
	 * excluded. No state filter or ordering is applied.
	 */
	@Override
	public List  getAuthorDocs(Context ctx,String authorId,String docId) throws Exception {
		        Document document = new Document();
				String sql = "select a.fid id,a.ftitle title from t_dm_document a where a.fauthorid =? and a.fid<>?";
				Object[] param = { authorId,docId};
				IRowSet rs = DbUtil.executeQuery(ctx,sql, param);
				List result = new ArrayList();
				while(rs.next()){
					HashMap hm = new HashMap();
					hm.put("id", rs.getString("id"));
					hm.put("title", rs.getString("title"));
					result.add(hm);
				}
				return result;
	}
	
	
	/**
	 * Picks one borrow per document for the person. Rows come oldest fapplydate first and are put
	 * into a map keyed by document id, so each later row overwrites the earlier one. Example: b1
	 * and then b2 for document X, b3 for Y, gives X→b2 and Y→b3, returned as 'b2','b3' in HashMap
	 * iteration order.
	 */
	public String getBorrowIds(Context ctx,String personId) throws Exception {
        Document document = new Document();
        HashMap hm = new HashMap();
		String sql = "select fdocumentId documentid,fid id from t_dm_documentborrow where fborrowerid=? order by fapplydate asc";
		Object[] param = { personId};
		IRowSet rs = DbUtil.executeQuery(ctx,sql, param);
		while(rs.next()){
			hm.put(rs.getString("documentid"), rs.getString("id"));
		}
		
		String borrowIds = "";
		for (Iterator iterator = hm.keySet().iterator(); iterator.hasNext();) {
			 borrowIds =  borrowIds + "'" + hm.get(iterator.next()) + "',";
		}
		
		// Each id is appended as 'id', so only the trailing comma needs removing. With no rows the
		// string stays empty.
		if(borrowIds.endsWith(",")){
			borrowIds = borrowIds.substring(0,borrowIds.length()-1);
		}
	    logger.error("getBorrowIds:" + borrowIds);
		return borrowIds;
	}
	
	/**
	 * Takes the first row of a newest-first ordering by fcreateTime, so the most recently created
	 * borrow id is returned, or an empty string when the document has none.
	 */
	@Override
	public String  getLatestBorrowId(Context ctx,String docId) throws Exception {
		        String borrowId = "";
				String sql = "select fid id from t_dm_documentborrow where fdocumentid=? order by fcreateTime desc";
				Object[] param = { docId};
				IRowSet rs = DbUtil.executeQuery(ctx,sql, param);
				if(rs.next()){
					borrowId = rs.getString("id");
				}
				return borrowId;
	}
	
	
	/**
	 * 根据文档区的Id获取该文档区下所有可浏览的一级栏目
	 */
	@Override
	public List<DmCategoryTreeDTO>  findDmCategoryListByDocAreaId(Context ctx,String docAreaId,List<DmPermCacheInfo> list) throws PortalBizException{
		
		// A null or empty permission list returns an empty list without querying.
		List<DmCategoryTreeDTO> dmTreeList = new ArrayList<DmCategoryTreeDTO>();
		if(null != list && list.size() != 0){
			
			// The outer query selects active level-1 categories of the doc area in findex order.
			// Each is then expanded on its own.
			StringBuffer getCategoryByDocareaIdSQL = new StringBuffer("select fid,fname_l2,fparentid,fnumber,flongnumber,fisleaf,flevel ,fdescription_l2,fdocareaid  from t_dm_category  ");
			getCategoryByDocareaIdSQL.append("where FState = ").append("1");
			getCategoryByDocareaIdSQL.append(" and flevel = ").append("1");
			getCategoryByDocareaIdSQL.append(" and fdocareaid=?");
			getCategoryByDocareaIdSQL.append("  order by findex");
			
			try {
				IRowSet rs = DbUtil.executeQuery(ctx,getCategoryByDocareaIdSQL.toString(), new Object[]{docAreaId});
				logger.info("根据文档区id获取一级栏目的信息，getCategoryByDocareaIdSQL = " + getCategoryByDocareaIdSQL.toString());
				String flongnumber  = "";
				String fdocareaid = "";
				while(rs.next()){
					flongnumber = rs.getString("flongnumber");
					fdocareaid = rs.getString("fdocareaid");
					
					// For one level-1 category, fetches that category plus every active
					// descendant, meaning any longnumber starting with its longnumber followed by
					// !. Deepest levels come first and the level-1 row last, so descendants are
					// seen before their ancestors.
					getCategoryByDocareaIdSQL = new StringBuffer("select fid,fname_l2,fparentid,fnumber,flongnumber,fisleaf,flevel ,fdescription_l2,fdocareaid  from t_dm_category  ");
					getCategoryByDocareaIdSQL.append("where FState = ").append("1");
					getCategoryByDocareaIdSQL.append(" and fdocareaid='").append(fdocareaid).append("'");
					getCategoryByDocareaIdSQL.append(" and  ((flongnumber like '").append(flongnumber).append("!%' ");
					getCategoryByDocareaIdSQL.append(" and flevel>").append("'1')");
					getCategoryByDocareaIdSQL.append(" or (flongnumber = '").append(flongnumber).append("' and flevel=").append("'1'))");
					getCategoryByDocareaIdSQL.append(" order by flevel desc, findex asc");
					
					try {
						logger.info("根据一级栏目的longnumber获取其下所有的栏目的信息，getCategoryByDocareaIdSQL = " + getCategoryByDocareaIdSQL.toString());
						IRowSet rsByDocareaId = DbUtil.executeQuery(ctx,getCategoryByDocareaIdSQL.toString());
						String[] perm = null;
						
						// longnumberMax holds the longnumber of the first category added in this
						// expansion and is never changed afterwards. Later rows are compared
						// against it.
						String longnumberMax = "";
						String flongnumbervar = "";  //循环中每次设置的longnumber
						
						DmCategoryTreeDTO dto = null;
						while(rsByDocareaId.next()){
							for (int i = 0; i < list.size(); i++) {
								DmPermCacheInfo doc = list.get(i);
								flongnumbervar = rsByDocareaId.getString("flongnumber");
								// Once a category has been added, any later row whose longnumber
								// is contained in longnumberMax is added with its stored leaf
								// flag. Because deeper rows come first, this pulls in the
								// ancestors. Example: adding 01!02!03 makes 01!02 and then 01
								// qualify. The test does not depend on the permission entry, so it
								// fires on the first entry checked.
								if(!"".equals(longnumberMax) && !longnumberMax.equals(flongnumbervar) && longnumberMax.indexOf(flongnumbervar) != -1){
									dto = new DmCategoryTreeDTO();
									dto.setId(rsByDocareaId.getString("fid"));
									dto.setName(rsByDocareaId.getString("fname_l2"));
									// Categories with no parent are hung under the doc area id so
									// the tree joins its doc area node.
									dto.setParentId(null == rsByDocareaId.getString("fparentid") ? docAreaId : rsByDocareaId.getString("fparentid"));
									dto.setLevel(rsByDocareaId.getInt("flevel"));
									dto.setLongNumber(flongnumbervar);
									dto.setLeaf(rsByDocareaId.getBoolean("fisleaf"));
									dto.setDesc(rsByDocareaId.getString("fdescription_l2"));
									dto.setNumber(rsByDocareaId.getString("fnumber"));
									dto.setType("category");
									longnumberMax = "".equals(longnumberMax) ? flongnumbervar : longnumberMax;
									dmTreeList.add(dto);
									break;
								}
								perm = null != doc.getPermList() ? doc.getPermList().split(",") : null;
								// Only category-level permission entries apply here: no document
								// id, a category id equal to this row's, and a doc area present,
								// with a non-empty comma-separated permission list.
								if(null == doc.getDocID() && 
										null != doc.getCatID() && doc.getCatID().equals(rsByDocareaId.getString("fid")) && 
										null != doc.getDocAreaID() && 
										(null != perm && perm.length > 0)){
									for (int j = 0; j < perm.length; j++) {
										if(perm[j].equals(PermissionUtil.VIEW_DOC) || perm[j].equals(PermissionUtil.BORROW_DOC)){
											dto = new DmCategoryTreeDTO();
											dto.setId(rsByDocareaId.getString("fid"));
											dto.setName(rsByDocareaId.getString("fname_l2"));
											dto.setParentId(null == rsByDocareaId.getString("fparentid") ? docAreaId : rsByDocareaId.getString("fparentid"));
											dto.setLevel(rsByDocareaId.getInt("flevel"));
											dto.setLongNumber(rsByDocareaId.getString("flongnumber"));
											// A category added through a view or borrow permission
											// is always marked as a leaf, whatever fisleaf holds.
											dto.setLeaf(true);
											dto.setDesc(rsByDocareaId.getString("fdescription_l2"));
											dto.setNumber(rsByDocareaId.getString("fnumber"));
											dto.setType("category");
											longnumberMax = "".equals(longnumberMax) ? flongnumbervar : longnumberMax;
											dmTreeList.add(dto);
											break;
										}
									}
									// After the first matching permission entry has been examined
									// for this category row, the remaining entries are skipped,
									// whether or not it granted view or borrow.
									break;
								}
							}
						}
					} catch (BOSException e) {
						// A failed expansion query is printed and skipped, so that level-1 branch
						// is simply missing from the result.
						e.printStackTrace();
					} catch (SQLException e) {
						e.printStackTrace();
					}
				}
			} catch (BOSException e) {
				e.printStackTrace();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return dmTreeList;
	}


	/**
	 * 根据个人id获取可显示的文档区
	 */
	@Override
	public List<DmCategoryTreeDTO>   findDmDocAreaListByPersonId(Context ctx, List<DmPermCacheInfo> list)
	throws PortalBizException{
		// When the permission list is null or empty the method returns null, not an empty list.
		List<DmCategoryTreeDTO> dmTreeList = null;
		if(null != list && list.size() > 0){
			List<String> docaredIds = new ArrayList<String>();
			String[] perm = null;
			for (int i = 0; i < list.size(); i++) {
				DmPermCacheInfo doc = list.get(i);
				perm = null != doc.getPermList() ? doc.getPermList().split(",") : null;
				// Collects each distinct doc area that has at least one category-level entry
				// granting view or borrow. Document-level entries do not make an area visible
				// here.
				if(null == doc.getDocID() &&
						null != doc.getCatID() && 
						null != doc.getDocAreaID() && 
						(null != perm && perm.length > 0)){
					
					for (int j = 0; j < perm.length; j++) {
						if(perm[j].equals(PermissionUtil.VIEW_DOC) || perm[j].equals(PermissionUtil.BORROW_DOC)){
							if(!docaredIds.contains(doc.getDocAreaID())){
								docaredIds.add(doc.getDocAreaID());
							}
							break;
						}
					}
				}
			}
		 StringBuffer sql = new StringBuffer("select findex,fid,fname_l2,fnumber,FDescription_l2 from t_dm_docarea ");
		 sql.append("where FState =").append("1").append(" ");
		 // getStrFromList turns the collected ids into the parenthesised list used after IN.
		 sql.append(" and fid in").append(PermissionUtil.getStrFromList(docaredIds));
		 sql.append(" order by fname_l2 asc ");
		 
		 
		 try {
			IRowSet rs = DbUtil.executeQuery(ctx,sql.toString());
			logger.info("获取用户有权限的文档区信息，sql = " + sql.toString());
			// dmTreeList is assigned only after the query succeeds. If the query throws, the
			// caught exception leaves the method returning null.
			dmTreeList = new ArrayList<DmCategoryTreeDTO>(rs.size());
			logger.info("getDmPermListCacheBySql: " + "rs.size()=" + rs.size());
			DmCategoryTreeDTO dto = null;
			while(rs.next()){
				dto = new DmCategoryTreeDTO();
				dto.setId(rs.getString("fid"));
				dto.setName(rs.getString("fname_l2"));
				// Doc areas are top nodes under a fixed root parent. Both longNumber and number
				// carry findex, since doc areas have no longnumber of their own.
				dto.setParentId("root");
				dto.setLevel(1);
				dto.setLongNumber(rs.getString("findex"));
				dto.setLeaf(false);
				dto.setDesc(rs.getString("FDescription_l2"));
				dto.setNumber(rs.getString("findex"));
				dto.setType("docarea");
				dmTreeList.add(dto);
				}
			} catch (BOSException e) {
				e.printStackTrace();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return dmTreeList;
	}
	

	/**
	 * Lists published documents granted individually: document-level permission entries from the
	 * cache that include view or borrow. A document with several such entries is listed once per
	 * entry in docIds, which the IN clause absorbs. personId takes no part in the query.
	 */
	@Override
	public  PagingResult<Document> findMySpecialList(String personId,String searchText, PagingParam pagingParam) throws DataAccessException {

		List<DmPermCacheInfo> list = PermissionUtil.getDmPermListCache();
		if(null != list && list.size() != 0){
			List<String> docIds = new ArrayList<String>();
			String[] perm = null;
			for (int i = 0; i < list.size(); i++) {
				DmPermCacheInfo doc = list.get(i);
				perm = null != doc.getPermList() ? doc.getPermList().split(",") : null;
				if(null != doc.getDocID() && 
						(null != perm && perm.length > 0)){
					for (int j = 0; j < perm.length; j++) {
						if(perm[j].equals(PermissionUtil.VIEW_DOC)|| perm[j].equals(PermissionUtil.BORROW_DOC)){
							docIds.add(doc.getDocID());
							break;
						}
					}
				}
			}

			if(docIds.size() > 0){
				StringBuilder selectClause = new StringBuilder();
				selectClause.append("SELECT new com.dornemex.portal.plt.cp.module.document.entity.Document(d.id, d.summary, d.readCount, d.commentCount," +
						" d.title, d.createPersonId, d.recommendCount,p.name,d.createTime,d.version,d.number,d.contentType,d.issueTime) ");
				selectClause.append("FROM Document d, Person p WHERE p.id=d.createPersonId ");
				StringBuilder countClause = 
					new StringBuilder("SELECT count(d.id) FROM Document d,Person p WHERE  p.id=d.createPersonId ");
				StringBuilder whereClause = new StringBuilder();

				whereClause.append(" and d.state=1 and d.wfState=3 and d.isHistory=0 AND  d.id in " + PermissionUtil.getStrFromList(docIds));
				if (searchText != null && !"".equals(searchText)) {
					String text = escapeLiteral(searchText);
					whereClause.append(" AND ( d.title like '%" + text + "%' or p.name like '%" + text + "%') ");
				}
				StringBuilder orderClause = new StringBuilder();
				orderClause.append(" order by d.issueTime desc ");
				selectClause.append(whereClause).append(orderClause);
				countClause.append(whereClause);

				PagingResult<Document> pagingResult = 
					(PagingResult<Document>) findList4CustomJPQL(selectClause.toString(), null, pagingParam,  countClause.toString());
				// The permission cache is cleared on both exits reached with a non-empty list.
				// When the list is null or empty it returns without clearing.
				PermissionUtil.clearDmPermListCache();
				return pagingResult;
			}
			PermissionUtil.clearDmPermListCache();
			return getEmptyDefaultPagingResult();
		}
		return getEmptyDefaultPagingResult();
	}
	

	/**
	 * 根据文档区id或者一级栏目id获取文档列表
	 */
	@SuppressWarnings({ "unchecked", "unused", "deprecation" })
	@Override
	public PagingResult<Document>  findDocsList(Context ctx,String searchText, PagingParam pagingParam
			,String type,String docareaIdOrCategoryId) throws PortalBizException,DataAccessException {
		
		// Resolves a set of permitted category ids and lists the published documents in them. The
		// type docarea treats the id as a doc area. Any other type treats it as a category and
		// includes that category's permitted subtree.
		List<DmPermCacheInfo> list = PermissionUtil.getDmPermListCache();
		if(null != list && list.size() != 0){
			List<String> categoryIds = new ArrayList<String>();
			// In doc area mode, every category-level entry of that area granting view or borrow
			// contributes its category id. getDocAreaID() must be non-null on category-level
			// entries for the equals call.
			if(null != type && "docarea".equals(type) && null != docareaIdOrCategoryId){

				String[] perm = null;
				for (int i = 0; i < list.size(); i++) {
					DmPermCacheInfo doc = list.get(i);
					perm = null != doc.getPermList() ? doc.getPermList().split(",") : null;
					if(null == doc.getDocID() && 
							(null != perm && perm.length > 0) && 
							doc.getDocAreaID().equals(docareaIdOrCategoryId)){
						for (int j = 0; j < perm.length; j++) {
							if(perm[j].equals(PermissionUtil.VIEW_DOC) || perm[j].equals(PermissionUtil.BORROW_DOC)){
								categoryIds.add(doc.getCatID());
								break;
							}
						}
					}
				}

			}else{
				
				// First pass: the first permitted category-level entry whose category id matches
				// supplies the subtree root's longnumber and doc area.
				String currentCategoryLongnumber = "";
				String currentDocAreaId = ""; // column numbers restart in every doc area

				String[] perm = null;
				for (int i = 0; i < list.size(); i++) {
					DmPermCacheInfo doc = list.get(i);
					perm = null != doc.getPermList() ? doc.getPermList().split(",") : null;
					if(null == doc.getDocID() && 
							(null != perm && perm.length > 0) && 
							doc.getCatID().equals(docareaIdOrCategoryId)){
						for (int j = 0; j < perm.length; j++) {
							if(perm[j].equals(PermissionUtil.VIEW_DOC) || perm[j].equals(PermissionUtil.BORROW_DOC)){
								currentCategoryLongnumber = doc.getCatLongNumber();
								currentDocAreaId = doc.getDocAreaID();
								break;
							}
						}
					}
					// Stops scanning once a longnumber has been found. Later entries for the same
					// category are not needed.
					if(!"".equals(currentCategoryLongnumber)){
						break;
					}
				}
				
				// Second pass: if no root was found, currentCategoryLongnumber is empty and this
				// loop adds nothing, so the empty default result comes back.
				for (int i = 0; i < list.size(); i++) {
					DmPermCacheInfo doc = list.get(i);
					perm = null != doc.getPermList() ? doc.getPermList().split(",") : null;
					if(doc.getCatLongNumber() != null && currentCategoryLongnumber.length() > 0 && currentDocAreaId.equals(doc.getDocAreaID())){
						boolean isBelongCat = false;
						if(doc.getCatLongNumber().equals(currentCategoryLongnumber)){
							isBelongCat = true;
						}else if(doc.getCatLongNumber().length()>currentCategoryLongnumber.length()){
							// Checks the prefix with its ! separator so sibling numbers are not
							// mistaken for children. Example with root 01!02: 01!02!05 gives
							// 01!02! and belongs. 01!020 gives 01!020 and does not.
							String tempLongNum = doc.getCatLongNumber().substring(0, (currentCategoryLongnumber.length() +1));
							if(tempLongNum.equals(currentCategoryLongnumber + "!")){
								isBelongCat = true;
							}
						}
						if(null == doc.getDocID() && 
							(null != perm && perm.length > 0) && 
							isBelongCat){
							for (int j = 0; j < perm.length; j++) {
								if(perm[j].equals(PermissionUtil.VIEW_DOC) || perm[j].equals(PermissionUtil.BORROW_DOC)){
									categoryIds.add(doc.getCatID());
									break;
								}
							}
						}
					}
				}
			}
			if(categoryIds.size() > 0){

				StringBuilder selectClause = new StringBuilder();
				
				selectClause.append("SELECT new com.dornemex.portal.plt.cp.module.document.entity.Document(d.id, d.summary, d.readCount, d.commentCount," +
						" d.title, d.createPersonId, d.recommendCount,p.name,d.createTime,d.version,d.number,d.contentType,d.isTop,d.isRed,d.isLatest,d.topStartTime,d.topEndTime,d.redStartTime,d.redEndTime,d.latestStartTime,d.latestEndTime,d.issueTime) ");
				selectClause.append("FROM Document d, Person p WHERE p.id=d.createPersonId ");
				StringBuilder countClause = 
					new StringBuilder("SELECT count(d.id) FROM Document d,Person p WHERE  p.id=d.createPersonId ");
				StringBuilder whereClause = new StringBuilder();

				// Documents must be published and current in one of the resolved categories.
				// isTop, red and latest flags and their time windows are projected for display.
				whereClause.append(" and d.state=1 and d.isHistory=0 and d.wfState=3 AND  d.categoryId in " + PermissionUtil.getStrFromList(categoryIds));
				if (searchText != null && !"".equals(searchText)) {
					String text = escapeLiteral(searchText);
					whereClause.append(" AND ( d.title like '%" + text + "%' or p.name like '%" + text + "%') ");
				}
				StringBuilder orderClause = new StringBuilder();
				orderClause.append(" order by d.issueTime desc ");
				selectClause.append(whereClause).append(orderClause);
				countClause.append(whereClause);

				PagingResult<Document> pagingResult = 
					(PagingResult<Document>) findList4CustomJPQL(selectClause.toString(), null, pagingParam,  countClause.toString());
				PermissionUtil.clearDmPermListCache();
				return pagingResult;
			}
			// Reached when the permission list is non-empty but no category qualified. The cache
			// is cleared before the empty default result is returned.
			PermissionUtil.clearDmPermListCache();
		}
		return getEmptyDefaultPagingResult();
	}
	
	
	/**
	 * 获取文档区portlet栏目下的文档列表，置顶文档按序号插入
	 */
	
	@Override
	public PagingResult<Document>  findPortletDocsList(Context ctx,String searchText, PagingParam pagingParam
			,Set categoryIds) throws PortalBizException,DataAccessException {
		

				// Lists published documents in the given categories, then reorders the fetched
				// page so pinned documents sit at their serial positions. Only the records of this
				// page are reordered. The total count from the count query is left as is.
				StringBuilder selectClause = new StringBuilder();
				
				selectClause.append("SELECT new com.dornemex.portal.plt.cp.module.document.entity.Document(d.id, d.summary, d.readCount, d.commentCount," +
						" d.title, d.createPersonId, d.recommendCount,p.name,d.createTime,d.version,d.number,d.contentType," +
						"d.isTop,d.isRed,d.isLatest,d.topStartTime,d.topEndTime,d.redStartTime,d.redEndTime,d.latestStartTime," +
						"d.latestEndTime,d.issueTime,d.categoryId,d.docSerialNO) ");
				selectClause.append("FROM Document d, Person p WHERE p.id=d.createPersonId ");
				StringBuilder countClause = 
					new StringBuilder("SELECT count(d.id) FROM Document d,Person p WHERE  p.id=d.createPersonId ");
				StringBuilder whereClause = new StringBuilder();

				// getStrFromSet escapes and quotes each id, so the set may hold any strings. An
				// empty set yields ().
				whereClause.append(" and d.state=1 and d.isHistory=0 and d.wfState=3 AND  d.categoryId in " + this.getStrFromSet(categoryIds));
				if (searchText != null && !"".equals(searchText)) {
					String text = escapeLiteral(searchText);
					whereClause.append(" AND ( d.title like '%" + text + "%' or p.name like '%" + text + "%') ");
				}
				StringBuilder orderClause = new StringBuilder();
				orderClause.append(" order by d.issueTime desc ");
				selectClause.append(whereClause).append(orderClause);
				countClause.append(whereClause);

				PagingResult<Document> pagingResult = 
					(PagingResult<Document>) findList4CustomJPQL(selectClause.toString(), null, pagingParam,  countClause.toString());
				
				
				List<Document> records = pagingResult.getRecords();
				List<Document> _records = new ArrayList<Document>();
				List<Document> topRecords = new ArrayList<Document>();
				// Records are split by ifTop. Non-pinned ones keep their issueTime order, and
				// pinned ones wait in topRecords in the same order.
				for (Document document : records) {
					if(!this.ifTop(document)){
						_records.add(document);
					}else{
						topRecords.add(document);
					}
				}
				
				// Pinned documents are inserted one by one, and each insertion changes the size
				// the next one sees. Serial 0 goes to the front. A serial at least the list size
				// goes to the end. Any other serial n goes to index n-1. Example: [A,B,C,D] with
				// serial 2 gives [A,P,B,C,D], and serial 9 appends P.
				for (Document document : topRecords) {
					if(Integer.parseInt(document.getDocSerialNO())==0){
						_records.add(0, document);
					}else if(Integer.parseInt(document.getDocSerialNO())>=_records.size()){
						_records.add(document);
					}else{
						_records.add(Integer.parseInt(document.getDocSerialNO())-1, document);
					}
				}
				pagingResult.setRecords(_records);
				
				PermissionUtil.clearDmPermListCache();
				return pagingResult;
	}
	
	
	/**
	 * A document counts as pinned only when isTop is the string 1, the current time lies strictly
	 * between topStart and topEnd, and the serial number parses to zero or more. isTop, topStart
	 * and topEnd must be non-null for these calls. A non-numeric serial makes parseInt throw.
	 */
	private boolean ifTop(Document document){
		long  now = new Date().getTime();
		
		if (document.getIsTop().equals("1") && now > document.getTopStart().getTime() && now < document.getTopEnd().getTime() && document.getDocSerialNO()!=null && Integer.parseInt(document.getDocSerialNO())>=0){  //置顶
			
			return true;
		}else{
			return false;
		}
	}
	
	
	/**
	 * Filters the given category ids down to those whose category row has fstate=1. Ids with no
	 * row are dropped.
	 */
	@Override
	public  Set getEnableCates(Context ctx,Set categoryIds) throws Exception {
		String sql = "select fid id from t_dm_category where fstate=1 and fid in " + this.getStrFromSet(categoryIds);
		Object[] param = {};
		IRowSet rs = DbUtil.executeQuery(ctx,sql, param);
		Set catIdSet = new HashSet();
		while(rs.next()){
			catIdSet.add(rs.getString("id"));
		}
		return catIdSet;
	}
	
	
	/**
	 * Renders a set of strings as a quoted IN list, adding a comma after every element but the
	 * last by comparing a counter with the set size. Example: x and o'k give ('x','o''k') in the
	 * set's iteration order.
	 */
	private String getStrFromSet(Set set){
		StringBuffer sb = new StringBuffer();
		sb.append("(");
		int i = 0;
		int len = set.size();
		String key;
        for (Iterator it = set.iterator(); it.hasNext();) {
        	key = (String) it.next();
        	sb.append("'").append(escapeLiteral(key)).append("'");
        	if(i<(len - 1)){
        		sb.append(",");
        	}
          i++;
      }		
		
		sb.append(")");
		return sb.toString();
		
	}
	
	/**
	 * Doubling each single quote is how a quote is written inside a SQL or JPQL string literal.
	 * Null passes through unchanged.
	 */
	private static String escapeLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}
	
	

	/**
	 * 获取权限为空时设置默认的返回结果
	 */
	private PagingResult<Document> getEmptyDefaultPagingResult(){
		// The caller's paging parameters are not carried over. The empty result always reports
		// page 1, page size 10, no sort, a total of 0 and an empty, modifiable record list.
		PagingParam pp = new PagingParam();
		pp.setOrder(null);
		pp.setPageNo(1);
		pp.setPageSize(10);
		pp.setSortField(null);

		PagingResult<Document> tempResult = new PagingResult<Document>();
		tempResult.setTotalCount(0);
		tempResult.setRecords(new ArrayList<Document>());
		tempResult.setPagingParam(pp);
		return tempResult;
	}

}
