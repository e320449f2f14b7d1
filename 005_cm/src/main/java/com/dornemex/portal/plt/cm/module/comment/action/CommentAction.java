/*
 * Serves the comment-management web endpoints: opening the personal and admin pages, listing
 * comments a page at a time, deleting comments, switching their visibility, editing them, and
 * finding the column behind a comment's content. Both list endpoints build a base filter (the
 * caller's own comments, or the caller's user CU), merge in the optional search filter from
 * getSearchFilter, and hand it to readCommentDataByQuery. That method runs a count query and then
 * a paged main query, and writePagingResult sends the result. The other endpoints call the
 * comment, content and content-manage services and report success or the handled error through
 * writeAjaxData.
 */
package com.dornemex.portal.plt.cm.module.comment.action;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.ctrl.common.util.StringUtil;
import com.dornemex.bos.dao.ormapping.ObjectUuidPK;
import com.dornemex.bos.dao.query.IQueryExecutor;
import com.dornemex.bos.dao.query.QueryExecutorFactory;
import com.dornemex.bos.metadata.IMetaDataPK;
import com.dornemex.bos.metadata.MetaDataPK;
import com.dornemex.bos.metadata.data.SortType;
import com.dornemex.bos.metadata.entity.EntityViewInfo;
import com.dornemex.bos.metadata.entity.FilterInfo;
import com.dornemex.bos.metadata.entity.FilterItemInfo;
import com.dornemex.bos.metadata.entity.SorterItemInfo;
import com.dornemex.bos.metadata.query.util.CompareType;
import com.dornemex.bos.util.BOSUuid;
import com.dornemex.eas.base.permission.UserFactory;
import com.dornemex.eas.base.permission.UserInfo;
import com.dornemex.eas.common.EASBizException;
import com.dornemex.eas.cp.common.web.util.WebContextUtil;
import com.dornemex.eas.cp.eip.cm.CMColumnInfo;
import com.dornemex.eas.cp.eip.cm.CMCommentFactory;
import com.dornemex.eas.cp.eip.cm.CMCommentInfo;
import com.dornemex.eas.cp.eip.cm.CMContentFactory;
import com.dornemex.eas.cp.eip.cm.CMContentInfo;
import com.dornemex.eas.cp.eip.cm.ColumnTypeEnum;
import com.dornemex.eas.cp.eip.cm.ContentManageFactory;
import com.dornemex.eas.cp.eip.cm.ICMComment;
import com.dornemex.eas.cp.eip.cm.ICMContent;
import com.dornemex.eas.cp.eip.cm.IContentManage;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.portal.biz.common.action.BaseAction;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.plt.cm.common.util.CMLicenseName;
import com.dornemex.portal.plt.cm.common.util.LicenseTool;
import com.dornemex.portal.plt.cm.module.column.dto.ColumnDto;
import com.dornemex.portal.plt.cm.module.comment.dto.CommentDto;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;

public class CommentAction extends BaseAction {
	private static String licenseClassName = "com.dornemex.eas.cp.eip.cm.web.CommentManageAction";
	/**
	 * 打开我的评论页面
	 */
	public String personalCommentManager()
	{
		// A fresh random UUID is exposed to the page under "uid" on each open.
		getRequest().setAttribute("uid", UUID.randomUUID().toString());
		return "success";
	}
	
	/**
	 * 打开评论管理页面
	 */
	public String adminCommentManager()
	{
		// Without the license the action resolves to the "noLicense" result and the uid attribute
		// is not set.
		boolean hasLicense = LicenseTool.checkLicense(this.getRequest(),CMLicenseName.licenseClassName);
        if(!hasLicense){
            return "noLicense";
        }
		getRequest().setAttribute("uid", UUID.randomUUID().toString());
		return "success";
	}
	
	/**
	 * 获取个人评论
	 */
	public void getPersonalComment()
	{
		Context ctx = WebContextUtil.getEasContext(getRequest());
		String userID = ctx.getCaller().toString();
		try {
			FilterInfo filterInfo = new FilterInfo();
			// Restricts the list to comments whose creator is the calling user.
			FilterItemInfo filterItemInfo = new FilterItemInfo("creator.id",userID);
			filterInfo.getFilterItems().add(filterItemInfo);
			
			FilterInfo searchFilter = getSearchFilter(getRequest());
			// The search filter is merged with "and" only when it has items, so an empty search
			// leaves just the creator condition.
			if (searchFilter.getFilterItems().size() > 0) {
				filterInfo.mergeFilter(searchFilter, "and");
			}
			
			PagingResult<CommentDto> result = readCommentDataByQuery(
					getRequest(), filterInfo);
			writePagingResult(result);
		} catch (BOSException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 根据用户所属ID查询所有评论
	 */
	public void getAdminComment()
	{
		Context ctx = WebContextUtil.getEasContext(getRequest());
		try {
			// Loads the caller's user record so the list can be limited to comments whose CU
			// matches that user's CU.
			UserInfo user = UserFactory.getLocalInstance(ctx).getUserByID(ctx.getCaller());
			
			FilterInfo filterInfo = new FilterInfo();
			FilterItemInfo filterItemInfo = new FilterItemInfo("CU.id",user.getCU().getId().toString());
			filterInfo.getFilterItems().add(filterItemInfo);
			
			FilterInfo searchFilter = getSearchFilter(getRequest());
			if (searchFilter.getFilterItems().size() > 0) {
				filterInfo.mergeFilter(searchFilter, "and");
			}
			
			PagingResult<CommentDto> result = readCommentDataByQuery(
					getRequest(), filterInfo);
			writePagingResult(result);
		} catch (EASBizException e1) {
			e1.printStackTrace();
		} catch (BOSException e1) {
			e1.printStackTrace();
		}
	}
	
	/**
	 * Each non-blank request parameter adds one filter item, and the mask string joins the items
	 * by their positions (#0, #1, ...). With a title and commentState "1", the items are #0 title
	 * LIKE, #1 STATE = 1 and #2 STATE null, and the mask is " #0 and ( #1 or #2 )".
	 */
	private FilterInfo getSearchFilter(HttpServletRequest request) {
		FilterInfo filter = new FilterInfo();

		String commentTheme = "";
		String commentContent = "";
		String commentator = "";
		String commentStateStr = "";
		String beginDate = "";
		String endDate = "";
		String score = "";
		
		commentTheme = request.getParameter("commentTitle");
		commentContent = request.getParameter("commentContent");
		commentator = request.getParameter("commentCreator");
		commentStateStr = request.getParameter("commentState");
		beginDate = request.getParameter("beginDate");
		endDate = request.getParameter("endDate");
		score = request.getParameter("score");
		
		// Date parameters must be plain dates in yyyy-mm-dd form: the time suffix makes the range
		// cover whole days, and any other shape makes Timestamp.valueOf throw
		// IllegalArgumentException. That unchecked exception, like a NumberFormatException from a
		// non-numeric score, escapes the BOSException-only catch of the calling list method.
		if (!StringUtil.isEmptyString(beginDate)) {
			beginDate = beginDate + " 00:00:00.0";
		}
		if (!StringUtil.isEmptyString(endDate)) {
			endDate = endDate + " 23:59:59.0";
		}
		
		int i = 0;
		// mark stays true until the first item is written, so only items after the first are
		// prefixed with " and".
		boolean mark = true;
		StringBuffer markString = new StringBuffer();
		if(commentTheme != null && !"".equals(commentTheme) && !"null".equals(commentTheme))
		{
			// Text fields match as substrings, since the value is wrapped in % wildcards for LIKE.
			filter.getFilterItems().add(new FilterItemInfo("CMCONTENT.TITLE", "%"+commentTheme+"%",CompareType.LIKE));
			markString.append(" #"+i);
			mark = false;
			i++;
		}
		if(commentContent != null && !"".equals(commentContent) && !"null".equals(commentContent))
		{
			filter.getFilterItems().add(new FilterItemInfo("COMMENTCONTENT", "%"+commentContent+"%",CompareType.LIKE));
			if(!mark)
				markString.append(" and #"+i);
			else{
				markString.append(" #"+i);
				mark = false;
			}
			i++;
		}
		if(commentator != null && !"".equals(commentator) && !"null".equals(commentator))
		{
			filter.getFilterItems().add(new FilterItemInfo("creator.name", "%" + commentator +"%",CompareType.LIKE));
			if(!mark)
				markString.append(" and #"+i);
			else{
				markString.append(" #"+i);
				mark = false;
			}
			i++;
		}
		// State "1" also matches rows whose STATE is null, and state "2" matches only 2. Any other
		// value, including blank, adds no state condition.
		if(commentStateStr != null){
			if("1".equals(commentStateStr)){
				filter.getFilterItems().add(new FilterItemInfo("STATE", Integer.valueOf(commentStateStr),CompareType.EQUALS));
				filter.getFilterItems().add(new FilterItemInfo("STATE", null,CompareType.EQUALS));
				if(!mark)
					markString.append(" and ( #"+i+" or #"+(++i)+" )");
				else{
					markString.append(" (#"+i+" or #"+(++i)+" )");
					mark = false;
				}
				i++;
			}else if("2".equals(commentStateStr)){
				filter.getFilterItems().add(new FilterItemInfo("STATE", Integer.valueOf(commentStateStr),CompareType.EQUALS));
				if(!mark)
					markString.append(" and #"+i);
				else{
					markString.append(" #"+i);
					mark = false;
				}
				i++;
			}
		}
		if(beginDate != null && !"".equals(beginDate) && !"null".equals(beginDate))
		{
			filter.getFilterItems().add(new FilterItemInfo("COMMENTTIME", Timestamp.valueOf(beginDate),CompareType.GREATER_EQUALS));
			if(!mark)
				markString.append(" and #"+i);
			else{
				markString.append(" #"+i);
				mark = false;
			}
			i++;
		}
		if(endDate != null && !"".equals(endDate) && !"null".equals(endDate))
		{
			filter.getFilterItems().add(new FilterItemInfo("COMMENTTIME", Timestamp.valueOf(endDate),CompareType.LESS_EQUALS));
			if(!mark)
				markString.append(" and #"+i);
			else{
				markString.append(" #"+i);
				mark = false;
			}
			i++;
		}
		// A score of "0" is treated the same as no score filter.
		if(score != null && !"".equals(score) && !"null".equals(score)&& !"0".equals(score))
		{
			filter.getFilterItems().add(new FilterItemInfo("SCORE", Integer.valueOf(score),CompareType.EQUALS));
			if(!mark)
				markString.append(" and #"+i);
			else{
				markString.append(" #"+i);
				mark = false;
			}
			i++;
		}
		
		filter.setMaskString(markString.toString());
		return filter;
	}
	
	/**
	 * Returns null when any step throws, after logging the message, so callers pass null on to
	 * writePagingResult.
	 */
	private PagingResult<CommentDto> readCommentDataByQuery(HttpServletRequest request, FilterInfo filter) {
		// 根据请求参数，生成动态EntityViewInfo
		int total = 0;
		int totalPage = 0;
		int pageNo = 0;
		int pageSize = 0;
		Context ctx = WebContextUtil.getEasContext(request);
		String page = request.getParameter("pageNumber");
		String pageSizeStr = request.getParameter("pageSize");
		request.getParameter("title");
		String orderByField = request.getParameter("sortFieldName");
		String orderType = request.getParameter("sortType");
		request.getParameter("operate");
		
		// With no sort parameters, rows are ordered by commentTime descending. The sort type is
		// upper-cased before SortType.getEnum.
		if(orderByField == null || orderByField.trim().length() == 0)
			orderByField = "commentTime";
		
		if(orderType == null || orderType.trim().length() == 0)
			orderType = SortType.DESCEND.getName();
			
		orderType = orderType.toUpperCase();

		EntityViewInfo entityViewInfo = new EntityViewInfo();

		// params for datatable
		if (page == null || page.equals(""))
			page = "1";
		if (pageSizeStr == null || pageSizeStr.equals(""))
			pageSizeStr = "20";
		// Page number and size are taken from the inherited pagingParam, not from the page
		// defaults set just above.
		pageNo = pagingParam.getPageNo();
		pageSize = pagingParam.getPageSize();

		entityViewInfo.setFilter(filter);

		IMetaDataPK mainQueryPK = new MetaDataPK(
				"com.dornemex.eas.cp.eip.cm.app", "CommentContentQuery");
		IMetaDataPK queryCountPK = new MetaDataPK(
				"com.dornemex.eas.cp.eip.cm.app", "CommentContentCountQuery");
		IQueryExecutor exec = null;
		IRowSet rowSet = null;
		IRowSet countRowSet = null;
		try {
			// 执行查询
			exec = getQueryExecutor(queryCountPK, entityViewInfo, ctx);
			logger.debug("executor search content count sql is:" + exec.getSQL());
			// The count query runs first with the filter alone, because the sorter is added only
			// afterwards.
			countRowSet = exec.executeQuery();
			if (countRowSet.next()) {
				total = countRowSet.getInt(1);
				logger.debug("record total is：" + total);
			}
			// 根据实际的记录条数，以及每页显示的记录数
			totalPage = (total - 1)	/ pageSize + 1;
			logger.debug("total page is:" + totalPage);
			// 要取得页数大于实际的总页数，则取得总页数
			if (pageNo > totalPage) {
				pageNo = totalPage;
			}
			// 要取得页数小于等于0，则取第一页
			if (pageNo <= 0) {
				pageNo = 1;
			}
			SorterItemInfo sorterItemInfo = new SorterItemInfo(orderByField);
			sorterItemInfo.setSortType(SortType.getEnum(orderType));
			entityViewInfo.getSorter().add(sorterItemInfo);

			// 执行查询
			
			exec = getQueryExecutor(mainQueryPK, entityViewInfo, ctx);
			logger.debug("executor search content sql is:" + exec.getSQL());
			// The row offset is (pageNo-1)*pageSize, so page 3 with size 20 starts at row 40.
			rowSet = exec.executeQuery((pageNo - 1) * pageSize, pageSize);
			List<CommentDto> list = new ArrayList<CommentDto>();
			if (rowSet != null)
			{
				while (rowSet.next()) {
					CommentDto comment = new CommentDto();
					comment.setId(rowSet.getString("id"));
					comment.setCommentTitle(rowSet.getString("CMContent.title"));
					// A null score becomes an empty string for the DTO.
					String score = rowSet.getString("score");
					if(score == null)
						score = "";
					comment.setCommentScore(score);
					comment.setCommentContent(rowSet.getString("commentContent"));
					// Keeps the first 16 characters of the time text (date plus hours and
					// minutes). Shorter text throws, which ends in the null result.
					comment.setCommnetTime(rowSet.getString("commentTime").substring(0, 16));
					String state = rowSet.getString("state");
					comment.setCommentState(state);
					comment.setCommnetCreator(rowSet.getString("creator.name"));
					// The content id is read by position, column 8 of the query row.
					comment.setCommentContentId(rowSet.getString(8));
					list.add(comment);
				}
			}

			PagingResult<CommentDto> pagingResult = new PagingResult<CommentDto>();
			pagingResult.setPagingParam(pagingParam);
			pagingResult.setTotalCount(total);
			pagingResult.setRecords(list);
			return pagingResult;
		} catch (Exception e) {
			logger.error("分页查找内容发生错误：" + e.getMessage());
			return null;
		}
	}
	
	/**
	 * 删除评论
	 */
	public void deleteCommentByIds()
	{
		try {
			 
			// Takes a comma-separated id list. A missing or empty list writes no response at all.
			String ids = this.getRequest().getParameter("ids");
			if (ids != null && !ids.equals("")) {
				
				HttpServletRequest request = this.getRequest();
				Context ctx = WebContextUtil.getEasContext(request);
				String[] idArray = ids.split(",");
				ObjectUuidPK[] pkArray = new ObjectUuidPK[idArray.length];
				for (int i = 0; i < idArray.length; i++) {
					pkArray[i] = new ObjectUuidPK(idArray[i]);
				}
				ICMComment icom = CMCommentFactory.getLocalInstance(ctx);
				// All listed comments are deleted in one service call. Any failure sends a false
				// result with the handled error.
				icom.delete(pkArray);
				writeAjaxData(true, null, null);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			writeAjaxData(false,handleErr(e), null);
		}
		
	}
	
	/**
	 * 修改评论状态
	 */
	public  void updateCommentState(){
		String ids = this.getRequest().getParameter("ids");
		String state = this.getRequest().getParameter("state");
		Context ctx = WebContextUtil.getEasContext(this.getRequest());
		try {
			IContentManage icm = ContentManageFactory.getLocalInstance(ctx);
			// "1" shows and "2" hides the comments in ids. Any other state changes nothing but
			// still reports success, and a missing state throws inside the try and is reported as
			// an error.
			if (state.equals("1")){
				icm.updateCommentStateShow(ids);
			}else if (state.equals("2")){
				icm.updateCommentStateHidden(ids);
			}
			writeAjaxData(true, null, null);
		} catch (Exception e) {
			e.printStackTrace();
			writeAjaxData(false,handleErr(e), null);
		}
	}
	/**
	 * 修改评论
	 */
	public void editComment()
	{
		String commentId = this.getRequest().getParameter("commentId");
		String comment = this.getRequest().getParameter("comment");
		String contentId = this.getRequest().getParameter("contentId");
		Context ctx = WebContextUtil.getEasContext(this.getRequest());
		try {
			ICMComment iCMComment = CMCommentFactory.getLocalInstance(ctx);
			CMCommentInfo info = null;
			info = new CMCommentInfo();
			// A missing commentId gets a new id of the comment BOS type, so submit stores a new
			// comment rather than changing an existing one.
			if(commentId==null||"null".equals(commentId)||"".equals(commentId)){
				commentId = BOSUuid.create(info.getBOSType()).toString();
			}
			// Always saves the comment with state 1, the same value the search groups with a null
			// state.
			info.setState(1);
			info.setId(BOSUuid.read(commentId));
			info.setContentID(BOSUuid.read(contentId));
			info.setCommentContent(comment);
			info.setCommentTime(getTime());
			iCMComment.submit(info);
			writeAjaxData(true, null, null);
		} catch (Exception e) {
			e.printStackTrace();
			writeAjaxData(false,handleErr(e), null);
		}
	}
	
	
	/**
	 * Returns the current time with milliseconds set to zero.
	 */
	private Timestamp getTime(){
		Date date = new Date();
		long time = date.getTime();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Timestamp(time));
		calendar.set(Calendar.MILLISECOND, 0);
		return new Timestamp(calendar.getTime().getTime());
	}
	
	/**
	 * 通过评论Id获取对应内容的栏目类型
	 */
	public void getContentByCommentId(){
		// Follows comment to content to column and returns the column's id and type, with the
		// content id carried in effect and the content summary in colCount.
		String commentId = this.getRequest().getParameter("commentId");
		Context ctx = WebContextUtil.getEasContext(this.getRequest());
		try {
			ICMComment icom = CMCommentFactory.getLocalInstance(ctx);
			CMCommentInfo info = icom.getCMCommentInfo(new ObjectUuidPK(commentId));
			String docId = info.getContentID().toString();
			ICMContent iCm = CMContentFactory.getLocalInstance(ctx);
			CMContentInfo concentInfo =  iCm.getCMContentInfo(new ObjectUuidPK(docId));
			String columnID = concentInfo.getColumnID().toString();
			IContentManage iManage = ContentManageFactory.getLocalInstance(ctx);
			// Any space in the column id is turned into '+' before the column lookup.
			CMColumnInfo columnInfo = iManage.getColumnInfo(columnID.replaceAll(" ","+"));
			ColumnDto columnDto = new ColumnDto();
			columnDto.setID(columnInfo.getId().toString());
			String type = String.valueOf(columnInfo.getColumnType().getValue());
			columnDto.setColumnType(type);
			columnDto.setEffect(docId);
			if(type.equals(String.valueOf(ColumnTypeEnum.LINK.getValue())))
			{
				
			}
			columnDto.setColCount(concentInfo.getSummary());
			writeAjaxData(true, null, columnDto);
		} catch (BOSException e) {
			e.printStackTrace();
			writeAjaxData(false,handleErr(e), null);
		}catch (EASBizException e) {
			e.printStackTrace();
			writeAjaxData(false,handleErr(e), null);
		}
	}
	
	
	/**
	 * Builds an executor for the given query metadata and applies the view's filter and sorter.
	 * The executor is set to ignore zero values automatically and to translate enum values
	 * automatically.
	 */
	private  IQueryExecutor getQueryExecutor(IMetaDataPK queryPK,
			EntityViewInfo viewInfo, Context context) throws Exception {
		IQueryExecutor exec = QueryExecutorFactory.getLocalInstance(context,
				queryPK);
		exec.setObjectView(viewInfo);
		exec.option().isAutoIgnoreZero = true;
		exec.option().isAutoTranslateEnum = true;
		return exec;
	}
	
	
}
