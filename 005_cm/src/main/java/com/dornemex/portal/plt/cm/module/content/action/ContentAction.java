/*
 * Serves the portal's content-management pages: it renders the manager view after a license and
 * permission check, and answers AJAX requests that list, count, delete, void, hide, show and
 * inspect content items. The list and count handlers read search parameters from the request and
 * turn each non-empty one into a FilterItemInfo plus a numbered reference in a mask string. They
 * run the ContentQuery metadata query through an executor built by getQueryExecutor. Both also
 * narrow results to the columns and classes the caller may edit, which IContentManage returns as
 * comma-joined id lists. Results go back through writePagingResult and writeAjaxData, and the
 * handlers mostly catch exceptions and print them rather than rethrow.
 */
package com.dornemex.portal.plt.cm.module.content.action;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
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
import com.dornemex.eas.common.EASBizException;
import com.dornemex.eas.cp.common.web.util.WebContextUtil;
import com.dornemex.eas.cp.eip.cm.CMColumnInfo;
import com.dornemex.eas.cp.eip.cm.CMContentFactory;
import com.dornemex.eas.cp.eip.cm.CMContentInfo;
import com.dornemex.eas.cp.eip.cm.ColumnTypeEnum;
import com.dornemex.eas.cp.eip.cm.ContentManageFactory;
import com.dornemex.eas.cp.eip.cm.ICMContent;
import com.dornemex.eas.cp.eip.cm.IContentManage;
import com.dornemex.eas.cp.eip.cm.web.ContentResourceHandle;
import com.dornemex.eas.util.app.DbUtil;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.portal.biz.common.action.BaseAction;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.plt.cm.common.util.LicenseTool;
import com.dornemex.portal.plt.cm.module.column.dto.ColumnDto;
import com.dornemex.portal.plt.cm.module.content.dto.ContentDto;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ContentAction extends BaseAction { 
	
	/**
	 * Returns the view name "nolicense" when the license check for the content module fails,
	 * otherwise "success" with three request attributes for the page. If getting IContentManage or
	 * a permission check throws BOSException, the trace is printed and any flag not yet set stays
	 * false, so the page still renders without those rights.
	 */
	public String contentManager(){ 
		
		Context ctx = WebContextUtil.getEasContext(getRequest());
		
		String licenseClassName = "com.dornemex.eas.cp.eip.cm.web.ContentAction";
		boolean hasLicense = LicenseTool.checkLicense(this.getRequest(), licenseClassName);
		if(!hasLicense)
		{				
			return "nolicense";
		}
		boolean hasAdjustPer = false;
		boolean hasShowOrHidPer = false;
		
		String adjustPer = "cm_updateafterrelease";
		String showOrHidPer = "cm_updatecontentstate_showorhidden";	
		IContentManage icm;
		try {
			icm = ContentManageFactory.getLocalInstance(ctx);
			hasAdjustPer = icm.hasBizzHandlePermission(adjustPer);
			hasShowOrHidPer = icm.hasBizzHandlePermission(showOrHidPer);
			
		} catch (BOSException e) {
			e.printStackTrace();
		}
		
		// A fresh random uid is set on each render of the page.
		getRequest().setAttribute("uid", UUID.randomUUID().toString());
		getRequest().setAttribute("hasAdjustPer", hasAdjustPer);
		getRequest().setAttribute("hasShowOrHidPer", hasShowOrHidPer);
		 
		return "success";
	}
	
	/**
	 * Writes one page of content rows as a PagingResult. Filter building runs outside the try
	 * block, so a malformed date or a failure fetching the editable id lists propagates out of the
	 * method. Errors during querying are only printed, and then nothing is written.
	 */
	public void editQuery() throws Exception { 									
		int total = 0;
		int totalPage = 0;
		int pageNo = 0;
		int pageSize = 0;
		int currentPage = 0;
		
		Context ctx = WebContextUtil.getEasContext(getRequest());
		
		String columnID = getRequest().getParameter("columnID");
		String classID = getRequest().getParameter("classID");
		String title = getRequest().getParameter("title");
		String author = getRequest().getParameter("author");
		String authorId = getRequest().getParameter("authorId");
		String beginDate = getRequest().getParameter("beginDate");
		String endDate = getRequest().getParameter("endDate");
		String source = getRequest().getParameter("source");
		String status = getRequest().getParameter("status");

		// Both sort fields start empty, so the defaults below always apply and the list is ordered
		// by lastUpdateTime, descending.
		String orderByField = "";
		String orderType = "";
		if (orderByField == null || orderByField.trim().length() == 0)
		{
			orderByField = "lastUpdateTime";
		}
		if (orderType == null || orderType.trim().length() == 0)
		{
			orderType = SortType.DESCEND.getName();
		}
			
		orderType = orderType.toUpperCase();
		
		
		EntityViewInfo entityViewInfo = new EntityViewInfo();
		FilterInfo filterInfo = new FilterInfo();
		FilterItemInfo filterItemInfo = null;
		StringBuffer maskStrBf = new StringBuffer();
		String maskStr = null;
		int itemNum = 0;
		
		
		// Page number and size come from pagingParam; the number may be clamped below once the
		// total is known.
		pageNo = pagingParam.getPageNo();
		pageSize = pagingParam.getPageSize();
		
		// Each non-empty parameter adds one filter item and one mask reference. itemNum always
		// equals the number of items added so far, so mask reference #n points at the n-th entry
		// of getFilterItems.
		if(null != classID && !"".equals(classID)){
			filterItemInfo = new FilterItemInfo("classID",classID);
			filterInfo.getFilterItems().add(filterItemInfo);
			makeFilterMask(maskStrBf, itemNum);
			itemNum++;	
		}
		// Without an explicit column, results are limited to editable columns. getEditColumnIDStr
		// always returns at least "0", so this branch always adds an item and itemNum is at least
		// 1 by the time title is checked. The grouped title clause below therefore never starts
		// the mask, and its leading AND always has something before it.
		if(null != columnID && !"".equals(columnID)){
			filterItemInfo = new FilterItemInfo("columnID",columnID);
			filterInfo.getFilterItems().add(filterItemInfo);
			makeFilterMask(maskStrBf, itemNum);
			itemNum++;	
		}else{
			String columnIds = getEditColumnIDStr(ctx);
			if (columnIds.length() > 0)
			{		
				filterItemInfo = new FilterItemInfo("columnID",columnIds,CompareType.INCLUDE);
				filterInfo.getFilterItems().add(filterItemInfo);
				makeFilterMask(maskStrBf, itemNum);
				itemNum++;
			}
		}
		
		// One search text matches either title or keyword: two items joined by OR inside
		// parentheses, written without makeFilterMask. Example: with classID given, no columnID,
		// then title, the mask so far reads " #0 AND #1 AND (#2 OR #3)".
		if(null != title && !"".equals(title)){
			filterItemInfo = new FilterItemInfo("title","%" + title + "%",CompareType.LIKE);				filterInfo.getFilterItems().add(filterItemInfo);
		    maskStrBf.append(" AND (#"+ itemNum);
			itemNum++;		
			
			filterItemInfo = new FilterItemInfo("keyword","%" + title + "%",CompareType.LIKE);				filterInfo.getFilterItems().add(filterItemInfo);
			maskStrBf.append(" OR #" +itemNum+ ")");
			itemNum++;		
		}
		if(null != author && !"".equals(author)){
			filterItemInfo = new FilterItemInfo("creator.name","%" + author + "%",CompareType.LIKE);				filterInfo.getFilterItems().add(filterItemInfo);
			makeFilterMask(maskStrBf, itemNum);
			itemNum++;	
		}
		if(null != authorId && !"".equals(authorId)){
			filterItemInfo = new FilterItemInfo("creator.id",authorId);				filterInfo.getFilterItems().add(filterItemInfo);
			makeFilterMask(maskStrBf, itemNum);
			itemNum++;	
		}
		if(null != beginDate && !"".equals(beginDate)){
			// Dates must be in yyyy-mm-dd form, or Timestamp.valueOf throws
			// IllegalArgumentException. The begin bound is midnight and the end bound is 23:59:59
			// on its day, so both days are included.
			Timestamp begin = Timestamp.valueOf(beginDate+" 00:00:00");
			filterItemInfo = new FilterItemInfo("lastUpdateTime",begin,CompareType.GREATER_EQUALS);				filterInfo.getFilterItems().add(filterItemInfo);	
			makeFilterMask(maskStrBf, itemNum);
			itemNum++;		
		}
		if(null != endDate && !"".equals(endDate)){
			Timestamp end =Timestamp.valueOf(endDate+" 23:59:59");
			filterItemInfo = new FilterItemInfo("lastUpdateTime",end,CompareType.LESS_EQUALS);				filterInfo.getFilterItems().add(filterItemInfo);
			makeFilterMask(maskStrBf, itemNum);
			itemNum++;		
		}
		if(null != source && !"".equals(source)){
			filterItemInfo = new FilterItemInfo("source",source,CompareType.EQUALS);				filterInfo.getFilterItems().add(filterItemInfo);
			makeFilterMask(maskStrBf, itemNum);
			itemNum++;	
		}
		if(null != status && !"".equals(status)){
			
			filterItemInfo = new FilterItemInfo("status",status,CompareType.EQUALS);				filterInfo.getFilterItems().add(filterItemInfo);
			makeFilterMask(maskStrBf, itemNum);
			itemNum++;		
			
		}
		// For source "2" with status "0", only items created by the caller are shown. Otherwise
		// the editable class list, never empty because it starts with "0", adds a group in which
		// an item passes if its class is editable OR the caller created it.
		if(String.valueOf(2).equals(source) && String.valueOf(0).equals(status)){
			filterItemInfo = new FilterItemInfo("creator.id",ctx.getCaller().toString(), CompareType.EQUALS);			
			filterInfo.getFilterItems().add(filterItemInfo);
			makeFilterMask(maskStrBf, itemNum);
			itemNum++;		
		}else
		{
			String classIds = getEditClassIDStr(ctx);
			if (classIds.length() > 0)
			{			
				filterItemInfo = new FilterItemInfo("classID",classIds,CompareType.INCLUDE);
				filterInfo.getFilterItems().add(filterItemInfo);
				maskStrBf.append(" AND (#"+ itemNum);
				itemNum++;
				
				filterItemInfo = new FilterItemInfo("creator.id",ctx.getCaller().toString(), CompareType.EQUALS);			
				filterInfo.getFilterItems().add(filterItemInfo);
				maskStrBf.append(" OR #" +itemNum+ ")");
				itemNum++;	
			}
		}
	

		// The mask is set only when at least one reference was written; the column branch above
		// ensures one always is.
		maskStr = maskStrBf.toString();
		if(null != maskStr && maskStr.trim().length()>0)
		{
			filterInfo.setMaskString(maskStr);
		}
			
		entityViewInfo.setFilter(filterInfo);
		

		
		IMetaDataPK mainQueryPK = new MetaDataPK("com.dornemex.eas.cp.eip.cm.app", "ContentQuery");
		IMetaDataPK countQueryPK = new MetaDataPK("com.dornemex.eas.cp.eip.cm.app", "ContentCountQuery");

		IQueryExecutor exec = null;
		StringBuffer returnData = new StringBuffer("");
		IRowSet rowSet = null;
		IRowSet countRowSet = null;
		
		try {
			// This first run has no sorter and no paging, and its rows are only counted one by one
			// to get total. The executor is rebuilt afterwards because the sorter is added to the
			// same view.
			exec = getQueryExecutor(mainQueryPK, entityViewInfo, ctx);
			logger.debug("executor search content count sql is:" + exec.getSQL());
			countRowSet = exec.executeQuery();
			while (countRowSet.next())
			{
				total += 1;
				logger.debug("record total is\ufffd\ufffd" + total);
			}
			
			// Integer division rounds toward zero: 25 rows at pageSize 10 give (24 / 10) + 1 = 3
			// pages, and 0 rows give (-1 / 10) + 1 = 1 page. The two clamps then leave pageNo at 1
			// or more, and no higher than totalPage when that is positive.
			totalPage = (( total - 1) / pageSize) + 1;
			logger.debug("total page is:"+totalPage);
			if(pageNo > totalPage)
			{
				pageNo = totalPage;
			}
			if(pageNo <= 0)
			{
				pageNo = 1;
			}
			currentPage = pageNo;	
			
			SorterItemInfo sorterItemInfo = new SorterItemInfo(orderByField);				sorterItemInfo.setSortType(SortType.getEnum(orderType));
			entityViewInfo.getSorter().add(sorterItemInfo);

			exec = getQueryExecutor(mainQueryPK, entityViewInfo, ctx);
			logger.debug("executor search content sql is:" + exec.getSQL());
			// The offset skips whole earlier pages: pageNo 3 with pageSize 10 reads at most 10
			// rows starting at index 20.
			rowSet = exec.executeQuery((pageNo - 1) * pageSize, pageSize);
						
			List<ContentDto> list = new ArrayList<ContentDto>();
						
			if (rowSet != null)
			{
				while (rowSet.next())
				{						
					ContentDto contentDto = new ContentDto();
					
					contentDto.setColumnType(rowSet.getString("CMColumn.ColumnType"));
					contentDto.setID(rowSet.getString("id"));
					contentDto.setTitle(rowSet.getString("title"));
					contentDto.setAuthor(rowSet.getString("User.name"));
					// columnClass joins the column and class names with a slash, e.g.
					// "News/Notices".
					contentDto.setColumnClass(rowSet.getString("CMColumn.name")+"/"+rowSet.getString("CMClass.name"));
					contentDto.setSate(rowSet.getString("status"));
					
					 // This keeps the first 16 characters of the timestamp text, i.e. date plus
					 // hours and minutes. A null value leaves the date unset; text shorter than 16
					 // characters throws and ends the whole listing in the catch block.
					 String sumbitTime = rowSet.getString("sumbitTime");
					 if (sumbitTime != null) contentDto.setPublishDate(sumbitTime.substring(0,16));
					
					 contentDto.setKeyword(rowSet.getString("keyword"));
					 // Unlike sumbitTime, createTime is cut to 16 characters without a null check,
					 // so a null or short value ends the listing through the catch block.
					 contentDto.setCreateDate(rowSet.getString("createTime").substring(0,16));
					 list.add(contentDto);
				}
			}
			
			PagingResult<ContentDto> pagingResult = new PagingResult<ContentDto>(); 
			// total counts every match from the first run, while records hold only the current
			// page.
			pagingResult.setPagingParam(pagingParam);  
			pagingResult.setTotalCount(total);  
			pagingResult.setRecords(list); 
			

			writePagingResult(pagingResult);
		
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Writes seven match counts as strings in loop order, one per status tab, using the same
	 * filters as editQuery except authorId, which is not read here. The source request parameter
	 * is also ignored, since each pass overwrites it.
	 */
	public void getDataCount() { 	
										
		Context ctx = WebContextUtil.getEasContext(getRequest());
		
		String columnID = getRequest().getParameter("columnID");
		String classID = getRequest().getParameter("classID");
		String title = getRequest().getParameter("title");
		String author = getRequest().getParameter("author");
		String beginDate = getRequest().getParameter("beginDate");
		String endDate = getRequest().getParameter("endDate");
		String source = getRequest().getParameter("source");
		String status = "";
	
		
		try {
			List<String> list = new ArrayList<String>();
			
			// one count per status tab; tab 5 is status 4 with source 1, tab 0 is source 2
			for(int l = 0 ;l<7 ;l++){
				// Each pass resets source, so tabs 1 to 4 and 6 filter on status alone, with
				// status equal to the loop index.
				source = "";	
				status = String.valueOf(l);	
				if(status.equals("5"))
				{
					 status = "4";
					 source = "1";
				}
				if(status.equals("0")){
					source = "2";
				}
				
		
				// All filter state is rebuilt per pass so items and mask numbers from the previous
				// tab do not carry over.
				EntityViewInfo entityViewInfo = new EntityViewInfo();
				FilterInfo filterInfo = new FilterInfo();
				FilterItemInfo filterItemInfo = null;
				StringBuffer maskStrBf = new StringBuffer();
				String maskStr = null;
				int itemNum = 0;
				
				int total = 0;
	
				if(null != classID && !"".equals(classID)){
					filterItemInfo = new FilterItemInfo("classID",classID);
					filterInfo.getFilterItems().add(filterItemInfo);
					makeFilterMask(maskStrBf, itemNum);
					itemNum++;	
				}
				if(null != columnID && !"".equals(columnID)){
					filterItemInfo = new FilterItemInfo("columnID",columnID);
					filterInfo.getFilterItems().add(filterItemInfo);
					makeFilterMask(maskStrBf, itemNum);
					itemNum++;	
				}else{
					String columnIds = getEditColumnIDStr(ctx);
					if (columnIds.length() > 0)
					{		
						filterItemInfo = new FilterItemInfo("columnID",columnIds,CompareType.INCLUDE);
						filterInfo.getFilterItems().add(filterItemInfo);
						makeFilterMask(maskStrBf, itemNum);
						itemNum++;
					}
				}
				
				if(null != title && !"".equals(title)){
					filterItemInfo = new FilterItemInfo("title","%" + title + "%",CompareType.LIKE);				filterInfo.getFilterItems().add(filterItemInfo);
				    maskStrBf.append(" AND (#"+ itemNum);
					itemNum++;		
					
					filterItemInfo = new FilterItemInfo("keyword","%" + title + "%",CompareType.LIKE);				filterInfo.getFilterItems().add(filterItemInfo);
					maskStrBf.append(" OR #" +itemNum+ ")");
					itemNum++;		
				}
				if(null != author && !"".equals(author)){
					filterItemInfo = new FilterItemInfo("creator.name","%" + author + "%",CompareType.LIKE);				filterInfo.getFilterItems().add(filterItemInfo);
					makeFilterMask(maskStrBf, itemNum);
					itemNum++;		
				}
				if(null != beginDate && !"".equals(beginDate)){
					Timestamp begin = Timestamp.valueOf(beginDate+" 00:00:00");
					filterItemInfo = new FilterItemInfo("lastUpdateTime",begin,CompareType.GREATER_EQUALS);				filterInfo.getFilterItems().add(filterItemInfo);	
					makeFilterMask(maskStrBf, itemNum);
					itemNum++;		
				}
				if(null != endDate && !"".equals(endDate)){
					Timestamp end =Timestamp.valueOf(endDate+" 23:59:59");
					filterItemInfo = new FilterItemInfo("lastUpdateTime",end,CompareType.LESS_EQUALS);				filterInfo.getFilterItems().add(filterItemInfo);
					makeFilterMask(maskStrBf, itemNum);
					itemNum++;		
				}
				if(null != source && !"".equals(source)){
					filterItemInfo = new FilterItemInfo("source",source,CompareType.EQUALS);				filterInfo.getFilterItems().add(filterItemInfo);
					makeFilterMask(maskStrBf, itemNum);
					itemNum++;		
				}
				if(null != status && !"".equals(status)){
					filterItemInfo = new FilterItemInfo("status",status,CompareType.EQUALS);				filterInfo.getFilterItems().add(filterItemInfo);
					makeFilterMask(maskStrBf, itemNum);
					itemNum++;		
				}
				// source is never null here because each pass sets it, so equals is called on it
				// directly. Tab 0 is the only pass that takes the creator-only branch.
				if(source.equals(String.valueOf(2)) && status.equals(String.valueOf(0))){
					filterItemInfo = new FilterItemInfo("creator.id",ctx.getCaller().toString(), CompareType.EQUALS);			
					filterInfo.getFilterItems().add(filterItemInfo);
					makeFilterMask(maskStrBf, itemNum);
					itemNum++;		
				}else
				{
					String classIds = getEditClassIDStr(ctx);
					if (classIds.length() > 0)
					{			
						filterItemInfo = new FilterItemInfo("classID",classIds,CompareType.INCLUDE);
						filterInfo.getFilterItems().add(filterItemInfo);
						maskStrBf.append(" AND (#"+ itemNum);
						itemNum++;
						
						filterItemInfo = new FilterItemInfo("creator.id",ctx.getCaller().toString(), CompareType.EQUALS);			
						filterInfo.getFilterItems().add(filterItemInfo);
						maskStrBf.append(" OR #" +itemNum+ ")");
						itemNum++;	
					}
				}
			
		
				maskStr = maskStrBf.toString();
				if(null != maskStr && maskStr.trim().length()>0)
				{
					filterInfo.setMaskString(maskStr);
				}
					
				entityViewInfo.setFilter(filterInfo);
				
	
				IMetaDataPK mainQueryPK = new MetaDataPK("com.dornemex.eas.cp.eip.cm.app", "ContentQuery");

				IQueryExecutor exec = getQueryExecutor(mainQueryPK, entityViewInfo, ctx);
			
				IRowSet countRowSet = null;
				

					// Counting walks the whole unpaged result. An exception in any pass skips the
					// remaining counts and the reply entirely, as the catch only prints it.
					countRowSet = exec.executeQuery();
					while (countRowSet.next())
					{
						total += 1;
						logger.debug("record total is " + total);
					}
					
				list.add(String.valueOf(total));
			
			}
		
			writeAjaxData(true, null, list);
		
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Writes a ColumnDto for the column that holds the content named by docId: its id, its column
	 * type as the enum's numeric value in text, and colCount filled from the content's summary.
	 * Only BOSException and EASBizException are caught; they are printed and nothing is written.
	 */
	public void getColumnTypeByDocId() { 					
		
		String id = getRequest().getParameter("docId");
		Context ctx = WebContextUtil.getEasContext(getRequest());
		
		try{
			ICMContent iCm = CMContentFactory.getLocalInstance(ctx);
			CMContentInfo concentInfo = iCm.getCMContentInfo(new ObjectUuidPK(id));
			String columnID = concentInfo.getColumnID().toString();
		
			IContentManage iManage = ContentManageFactory.getLocalInstance(ctx);
			// Spaces in the column id text are turned into '+' before the lookup.
			CMColumnInfo columnInfo = iManage.getColumnInfo(columnID.replaceAll(" ", "+"));
            
			
			ColumnDto columnDto = new ColumnDto();
			
			columnDto.setID(columnInfo.getId().toString());
			
			String type = String.valueOf(columnInfo.getColumnType().getValue());
			columnDto.setColumnType(type);
            
			if(type.equals(String.valueOf(ColumnTypeEnum.LINK.getValue())))
			{
			}
			
			columnDto.setColCount(concentInfo.getSummary());
			
			writeAjaxData(true,null,columnDto);
			
		}catch (BOSException e) {
			e.printStackTrace();
		} catch (EASBizException e) {
			e.printStackTrace();
		}
	}
		
	
	/**
	 * Deletes each comma-separated id in order, with one deleteContents call per id. An empty or
	 * absent ids parameter gives a failure reply with "0". An exception stops at the failing id
	 * and replies with handleErr's text.
	 */
	public void deleteContents(){
		String ids = getRequest().getParameter("ids");
		try {					
			if(ids!=null&&!ids.equals("")){				
				Context ctx = WebContextUtil.getEasContext(getRequest());
				IContentManage iManage = ContentManageFactory.getLocalInstance(ctx);
			
				String[] id = ids.split(",");
				for(int i =0;i<id.length;i++){				
					iManage.deleteContents(id[i]);
				}
								
				writeAjaxData(true, null, null);
			
			}else{			
				writeAjaxData(false, null, "0");
			}

		} catch (Exception e) {
			e.printStackTrace();
			writeAjaxData(false,handleErr(e),null);
		}		
	}
	
	
	/**
	 * Voids all listed items in one blankOutContents call, then removes their t_cm_reader rows
	 * with one parameterised DELETE; the reply rules match deleteContents.
	 */
	public void blankOutContents(){
		String ids = getRequest().getParameter("ids");
		try {					
			if(ids!=null&&!ids.equals("")){				
				Context ctx = WebContextUtil.getEasContext(getRequest());
				IContentManage iManage = ContentManageFactory.getLocalInstance(ctx);
							
				iManage.blankOutContents(ids);
				
				// There is one placeholder per id: "a,b,c" builds "?,?,?," trimmed to "?,?,?", and
				// the split array is bound in the same order.
				String[] idArr = ids.split(",");
				String idStr = "";
				for(String id : idArr)
				{
					idStr += "?,";					
				}
				idStr = idStr.substring(0,idStr.length()-1);
				if(!"".equals(idStr))
				{
					String sql = "delete from t_cm_reader where fcontentid in ("+idStr+")";
					DbUtil.execute(ctx, sql, idArr);
				}
								
				writeAjaxData(true, null, null);
			
			}else{			
				writeAjaxData(false, null, "0");
			}

		} catch (Exception e) {
			e.printStackTrace();
			writeAjaxData(false,handleErr(e),null);
		}		
	}
	

	/**
	 * Passes the raw comma-separated ids to updateContentStateHidden in a single call; showContent
	 * does the same with updateContentStateShow. Empty-input and error replies match
	 * deleteContents.
	 */
	public void hiddenContent(){
		String ids = getRequest().getParameter("ids");
		try {					
			if(ids!=null&&!ids.equals("")){				
				Context ctx = WebContextUtil.getEasContext(getRequest());
				IContentManage iManage = ContentManageFactory.getLocalInstance(ctx);			
				iManage.updateContentStateHidden(ids);							
				writeAjaxData(true, null, null);
			
			}else{			
				writeAjaxData(false, null, "0");
			}

		} catch (Exception e) {
			e.printStackTrace();
			writeAjaxData(false,handleErr(e),null);
		}		
	}
	
	
	public void showContent(){
		String ids = getRequest().getParameter("ids");
		try {					
			if(ids!=null&&!ids.equals("")){				
				Context ctx = WebContextUtil.getEasContext(getRequest());
				IContentManage iManage = ContentManageFactory.getLocalInstance(ctx);			
				iManage.updateContentStateShow(ids);							
				writeAjaxData(true, null, null);
			
			}else{			
				writeAjaxData(false, null, "0");
			}

		} catch (Exception e) {
			e.printStackTrace();
			writeAjaxData(false,handleErr(e),null);
		}		
	}
	
	
	/**
	 * Writes the FASSIGNID of the first row found for the business object id, checking
	 * t_wfr_assign and then T_WFR_AssignDetail, or an empty string when neither has one. With no
	 * ids parameter nothing is written at all.
	 */
	public void isHasAssignID()
	{
		
		try{
			String bizID = getRequest().getParameter("ids");
			if(bizID!=null&&!bizID.equals("")){	
				Context ctx = WebContextUtil.getEasContext(getRequest());
				String sql = "select top 1 * from t_wfr_assign where FBizObjID=?";
				IRowSet row = DbUtil.executeQuery(ctx,sql,new Object[]{bizID});
				String assingId = "";
				if(row.next())
					assingId = row.getString("FASSIGNID");
				if(assingId.equals(""))
				{
					sql = "select top 1 * from T_WFR_AssignDetail where FBizObjID=?";
					row = DbUtil.executeQuery(ctx, sql, new Object[]{bizID});
					if(row.next())
						assingId = row.getString("FASSIGNID");					
				}				
				writeAjaxData(true,null,assingId);				
			}
		}catch(Exception e){			
			// On failure the reply is false and the message is logged along with the printed stack
			// trace.
			writeAjaxData(false,null,null);		
			e.printStackTrace();
			logger.error("单据对应的任务不存在:"+e.getMessage());
		}				
	}
	
	/**
	 * Writes the resource path of the content's attached file, or "0" when the content has no file
	 * or the resolved path is null or empty. Lookup failures reply with handleErr's text.
	 */
	public void getPicPath() 
	{		
		String contentId = getRequest().getParameter("contentId");
		
		Context ctx = WebContextUtil.getEasContext(getRequest());
		try {
			
			ICMContent iCm = CMContentFactory.getLocalInstance(ctx);
			
			CMContentInfo concentInfo = iCm.getCMContentInfo(new ObjectUuidPK(contentId));
			
			if(concentInfo.getFile() == null)
			{
				writeAjaxData(true, null, "0");
				return;
			};
			String fileId = concentInfo.getFile().toString();						
			
			String pictureSrc = ContentResourceHandle.getContentResourceFile(fileId ,ctx, this.getServletContext());
			if(pictureSrc != null && !pictureSrc.equals(""))
			{
				writeAjaxData(true, null, pictureSrc);
			}
			else
			{
				writeAjaxData(true, null, "0");
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			writeAjaxData(false,handleErr(e),null);
			return;
		}
	}
	
	
	/**
	 * Reports whether any assignment row exists for the ids parameter, checking t_wfr_assign,
	 * T_WFR_AssignDetail and T_WFR_AssignHst in turn and stopping at the first hit. A missing id
	 * or any exception yields false.
	 */
	private boolean checkHasAssignID()
	{
		
		try{
			String bizID = getRequest().getParameter("ids");
			if(bizID==null||bizID.equals("")){
				return false;
			}
			
			Context ctx = WebContextUtil.getEasContext(getRequest());
			
			String sql = "select top 1 * from t_wfr_assign where FBizObjID=?";
			IRowSet row = DbUtil.executeQuery(ctx,sql,new Object[]{bizID});
			if(row.next()){
				return true;
			}

			sql = "select top 1 * from T_WFR_AssignDetail where FBizObjID=?";
			row = DbUtil.executeQuery(ctx, sql, new Object[]{bizID});
			if(row.next()){
				return true;
			}
			
			sql = "select top 1 * from T_WFR_AssignHst where FBizObjID=?";
			row = DbUtil.executeQuery(ctx, sql, new Object[]{bizID});
			if(row.next()){
				return true;
			}	
		}catch(Exception e){			
			e.printStackTrace();
			logger.error("单据对应的任务不存在:"+e.getMessage());
		}		 
		return false;		
	}
	
    /**
     * Builds "0" followed by each editable column's FID, e.g. rows X and Y give "0,X,Y". The
     * leading "0" means the result is never empty, so callers always have a value for the INCLUDE
     * filter.
     */
    private String getEditColumnIDStr(Context ctx)
         throws Exception
     {     	
        IContentManage iManage = ContentManageFactory.getLocalInstance(ctx);
        
        IRowSet rowset = iManage.getEditColumn();
        
        StringBuffer columnIdBf = new StringBuffer();
        columnIdBf.append("0");
        
        if(rowset != null && rowset.size() > 0)
        {
        	
        	while(rowset.next())
        	{
        		columnIdBf.append(",");
        		columnIdBf.append(rowset.getString("FID"));
        	}
            
        }

        return columnIdBf.toString();
    }
    
    /**
     * Same construction as getEditColumnIDStr, for the rows returned by getEditClass.
     */
    private String getEditClassIDStr(Context ctx)
         throws Exception
     {     	
        IContentManage iManage = ContentManageFactory.getLocalInstance(ctx);
        IRowSet rowset = iManage.getEditClass();

        StringBuffer bf = new StringBuffer();
        bf.append("0");
        if(rowset != null && rowset.size() > 0)
        {
        	
        	while(rowset.next())
        	{
        		bf.append(",");
        		bf.append(rowset.getString("FID"));
        	}
        }

        return bf.toString();
    }
	
	/**
	 * Returns a new executor bound to the given view. Callers that change the view afterwards,
	 * such as by adding a sorter, build another one. Both options are set on each executor before
	 * it runs.
	 */
	private IQueryExecutor getQueryExecutor(IMetaDataPK queryPK,
			EntityViewInfo viewInfo, Context context) throws Exception {
		IQueryExecutor exec = QueryExecutorFactory.getLocalInstance(context,
				queryPK);
		exec.setObjectView(viewInfo);
		exec.option().isAutoIgnoreZero = true;
		exec.option().isAutoTranslateEnum = true;
		return exec;
	}
	
	// appends the filter item reference #num to the mask, joined with AND after the first item
	private void makeFilterMask(StringBuffer strBf, int num)
	{
	// For example, num 0 gives " #0" and num 2 gives " AND #2". The title and class/creator OR
	// groups write their own references and do not use this helper.
	if(num>0)
	{
		strBf.append(" AND #");
		strBf.append(num);
	}
	else
	{
		strBf.append(" #");
		strBf.append(num);
	}
}
}
