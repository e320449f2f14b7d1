/*
 * Serves web requests that list, load, save and delete official document number settings for the
 * current control unit of the request's EAS context, and replies through writePagingResult or
 * writeAjaxData. Listing builds a filter view from request parameters. It runs
 * OfficialDocumentNoQuery once to count the rows and again, with a sorter, to fetch one page, then
 * maps each row to a DTO. Save and delete first check the cp_odm_FileWords_edit permission.
 * Updating and deleting are refused while a file words config or a reserved number points at the
 * record, and save also rejects a name already used in the same control unit. Every handler, and
 * isExists, obtains its own context from the request.
 */
package com.dornemex.portal.plt.cp.module.setting.action;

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
import com.dornemex.bos.metadata.entity.FilterItemCollection;
import com.dornemex.bos.metadata.entity.FilterItemInfo;
import com.dornemex.bos.metadata.entity.SorterItemInfo;
import com.dornemex.bos.metadata.query.util.CompareType;
import com.dornemex.bos.util.BOSUuid;
import com.dornemex.eas.common.EASBizException;
import com.dornemex.eas.cp.common.web.util.WebContextUtil;
import com.dornemex.eas.cp.odm.FileWordsConfigFactory;
import com.dornemex.eas.cp.odm.IOfficialDocumentNo;
import com.dornemex.eas.cp.odm.OfficialDocumentNoCollection;
import com.dornemex.eas.cp.odm.OfficialDocumentNoFactory;
import com.dornemex.eas.cp.odm.OfficialDocumentNoInfo;
import com.dornemex.eas.cp.odm.ReservedNoFactory;
import com.dornemex.eas.util.app.ContextUtil;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.portal.biz.common.action.BaseAction;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.common.exception.model.LocalErr;
import com.dornemex.portal.plt.cp.module.setting.dto.OfficialDocumentNoDto;
import com.dornemex.portal.plt.cp.module.setting.util.BaseSettingUtil;
import com.dornemex.util.StringUtils;
import com.dornemex.util.UuidException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each public void method is a request handler: it reads request parameters and answers through
 * inherited write methods instead of returning a value, and pagingParam, logger and handleErr come
 * from BaseAction.
 */
public class OfficialDocumentNoAction extends BaseAction {


	private static final long serialVersionUID = 1L;

	/**
	 * Lists records one page at a time, filtered by whichever of the four parameters odNOName,
	 * initValue, median and fixed are non-empty, and writes the page together with the total row
	 * count.
	 */
	public void officialDocumentNoList() {
		Context ctx = WebContextUtil.getEasContext(getRequest());

		String odNOName = getRequest().getParameter("odNOName");
		String initValue = getRequest().getParameter("initValue");
		String median = getRequest().getParameter("median");
		String fixed = getRequest().getParameter("fixed");

		// 排序条件
		String orderByField = "";
		String orderType = "";

		// Both sort values start as empty strings, so these defaults are always used and rows are
		// ordered by lastUpdateTime, newest first.
		if (orderByField == null || orderByField.trim().length() == 0)
			orderByField = "lastUpdateTime";
		if (orderType == null || orderType.trim().length() == 0)
			orderType = SortType.DESCEND.getName();

		int total = 0;
		int totalPage = 0;
		int pageNo = 0;
		int pageSize = 0;
		EntityViewInfo entityViewInfo = new EntityViewInfo();
		FilterInfo filterInfo = new FilterInfo();
		// 添加查询条件
		FilterItemInfo filterItemInfo = null;
		int conditionCount = 0;

		pageNo = this.pagingParam.getPageNo();
		pageSize = this.pagingParam.getPageSize();
		
		// The control-unit condition is always added first and becomes #0 in the mask, while each
		// optional condition below increments conditionCount so that setMaskString numbers it #1,
		// #2 and so on in the order it was added.
		filterItemInfo = new FilterItemInfo("cu.id",
				ContextUtil.getCurrentCtrlUnit(ctx).getId().toString(),
				CompareType.LIKE);
		filterInfo.getFilterItems().add(filterItemInfo);
		
		if (null != odNOName && !"".equals(odNOName)) {
			// Only the name is wrapped in % for a substring match; the other three parameters must
			// match exactly.
			filterItemInfo = new FilterItemInfo("odNOName", "%" + odNOName
					+ "%", CompareType.LIKE);
			filterInfo.getFilterItems().add(filterItemInfo);
			conditionCount++;
		}

		if (null != initValue && !"".equals(initValue)) {
			filterItemInfo = new FilterItemInfo("initValue", initValue,
					CompareType.EQUALS);
			filterInfo.getFilterItems().add(filterItemInfo);
			conditionCount++;
		}

		if (null != median && !"".equals(median)) {
			filterItemInfo = new FilterItemInfo("median", median,
					CompareType.EQUALS);
			filterInfo.getFilterItems().add(filterItemInfo);
			conditionCount++;
		}

		if (null != fixed && !"".equals(fixed)) {
			filterItemInfo = new FilterItemInfo("fixed", fixed,
					CompareType.EQUALS);
			filterInfo.getFilterItems().add(filterItemInfo);
			conditionCount++;
		}

		// For example, with only odNOName and fixed supplied, conditionCount is 2 and the mask is
		// " #0 AND #1 AND #2", so every added condition must hold.
		filterInfo.setMaskString(setMaskString(conditionCount));
		entityViewInfo.setFilter(filterInfo);

		IMetaDataPK mainQueryPK = new MetaDataPK(
				"com.dornemex.eas.cp.odm.app", "OfficialDocumentNoQuery");
		IQueryExecutor exec = null;
		IRowSet rowSet = null;
		IRowSet countRowSet = null;
		try {
			exec = getQueryExecutor(mainQueryPK, entityViewInfo, ctx);

			this.logger.debug("executor search content count sql is:" + exec.getSQL());
			// The total comes from walking the whole unpaged result row by row, before any sorter
			// is attached.
			countRowSet = exec.executeQuery();

			while (countRowSet.next()) {
				total++;
				this.logger.debug("record total is" + total);
			}

			// With total 25 and pageSize 10 this gives 24/10+1 = 3 pages; with total 0 the integer
			// division -1/10 is 0, so totalPage is 1.
			totalPage = ((total - 1) / pageSize) + 1;
			this.logger.debug("total page is:" + totalPage);
			// A requested page past the end is pulled back to the last page, and zero or a
			// negative page becomes page 1.
			if (pageNo > totalPage) {
				pageNo = totalPage;
			}
			if (pageNo <= 0) {
				pageNo = 1;
			}

			SorterItemInfo sorterItemInfo = new SorterItemInfo(orderByField);
			sorterItemInfo.setSortType(SortType.getEnum(orderType));
			entityViewInfo.getSorter().add(sorterItemInfo);

			// The view now carries a sorter, so a new executor is built for it and the page query
			// runs sorted while the count query did not.
			exec = getQueryExecutor(mainQueryPK, entityViewInfo, ctx);

			this.logger.debug("executor search content sql is:" + exec.getSQL());
			// The offset skips the earlier pages: page 3 with pageSize 10 starts at row 20 and
			// returns at most 10 rows.
			rowSet = exec.executeQuery((pageNo - 1) * pageSize, pageSize);
			List<OfficialDocumentNoDto> list = new ArrayList<OfficialDocumentNoDto>();

			if (rowSet != null) {

				while (rowSet.next()) {
					OfficialDocumentNoDto officialDocumentNoDto = new OfficialDocumentNoDto();

					officialDocumentNoDto.setId(rowSet.getString("id"));
					officialDocumentNoDto.setOdNOName(rowSet
							.getString("odNOName"));
					officialDocumentNoDto.setInitValue(rowSet
							.getString("initValue"));
					officialDocumentNoDto.setMedian(rowSet.getString("median"));
					officialDocumentNoDto.setFixed(rowSet
							.getString("fixed"));
					officialDocumentNoDto.setMaxNum(rowSet.getString("maxNum"));
					officialDocumentNoDto.setCreatorName(rowSet
							.getString("creator.name"));
					// Only the first ten characters of createTime are kept, and a null createTime
					// throws inside the try and ends up in the catch below.
					officialDocumentNoDto.setCreateTime(rowSet
							.getString("createTime").substring(0, 10));
					list.add(officialDocumentNoDto);
				}
			}

			PagingResult<OfficialDocumentNoDto> pagingResult = new PagingResult<OfficialDocumentNoDto>();
			pagingResult.setPagingParam(this.pagingParam);
			pagingResult.setTotalCount(total);
			pagingResult.setRecords(list);
			writePagingResult(pagingResult);
		} catch (Exception e) {
			// Any failure is only printed, and no paging result is written in that case.
			e.printStackTrace();
		}
	}
	
	/**
	 * Adds a record when id is empty and updates it otherwise, then writes the saved id, or an
	 * error description, through writeAjaxData.
	 */
	public void officialDocumentNoSave() {
		Context ctx = WebContextUtil.getEasContext(getRequest());
		LocalErr localErr = null;
		boolean succ = false;
		
		if(!BaseSettingUtil.isHasPermission(ctx, "cp_odm_FileWords_edit")){
			localErr = new LocalErr();
			localErr.setDesc("没有删除权限");
			succ = false;
			writeAjaxData(succ, localErr,null);
			return;
		}
		String id =getRequest().getParameter("id");
		String odNOName = getRequest().getParameter("odNOName"); 
		String initValue = getRequest().getParameter("initValue"); 
		String median = getRequest().getParameter("median"); 
		String fixed = getRequest().getParameter("fixed"); 
		String maxNum = getRequest().getParameter("maxNum"); 
		
		OfficialDocumentNoInfo info = new OfficialDocumentNoInfo();
		String result ="";
		info.setOdNOName(odNOName);
		info.setInitValue(initValue);
		// median and maxNum are parsed outside the try, so a NumberFormatException from a missing
		// or non-numeric value propagates out of this method instead of reaching the catches
		// below.
		info.setMedian(Integer.parseInt(median));
		// Boolean.parseBoolean returns true only for "true" in any letter case, so null or any
		// other text stores false.
		info.setFixed(Boolean.parseBoolean(fixed));
		info.setMaxNum(Integer.parseInt(maxNum));
		
		try {
			IOfficialDocumentNo officialDocumentNo = OfficialDocumentNoFactory.getLocalInstance(ctx);
			if (null != id && !"".equals(id)) {
				info.setId(BOSUuid.read(id));
				//判断文件序号名称是否存在
				if (isExists(odNOName,id)) {
					localErr = new LocalErr();
					localErr.setDesc("文件序号名称已经存在");
					succ = false;
				} else if (FileWordsConfigFactory.getLocalInstance(ctx).exists(" where fileWordsNo.id='"+id.replace("'", "''")+"'")) {
					localErr = new LocalErr();
					localErr.setDesc("文件序号已经被引用");
					succ = false;
				} else if (ReservedNoFactory.getLocalInstance(ctx).exists(" where officialDocumentNo.id='"+id.replace("'", "''")+"'")) {
					localErr = new LocalErr();
					localErr.setDesc("文件序号已经被预留");
					succ = false;
				}	else { 
					// The update only runs when none of the three checks matched, and the reply
					// echoes the request id.
					officialDocumentNo.save(info);
					succ = true;
					result = id;
				}
			} else {
				// Here id is null or empty, so isExists searches the whole control unit without
				// excluding any record.
				if (isExists(odNOName,id)) {
					localErr = new LocalErr();
					localErr.setDesc("文件序号名称已经存在");
					succ = false;
				} else { 
					// addnew returns the new primary key, and its string form is sent back so the
					// client can refer to the record.
					String newId = officialDocumentNo.addnew(info).toString();
					succ = true;
					result = newId ;
				}
			}
		} catch (BOSException e) {
			localErr = this.handleErr(e);
			succ = false;
			e.printStackTrace();
		} catch (EASBizException e) {
			localErr = this.handleErr(e);
			succ = false;
			e.printStackTrace();
		}
		writeAjaxData(succ, localErr,result);
	}
	
	/**
	 * Reads the record named by the id parameter and replies with its fields as a map of strings,
	 * converting median, fixed and maxNum with String.valueOf.
	 */
	public void officialDocumentNoLoad() {
		Context ctx = WebContextUtil.getEasContext(getRequest());
		LocalErr localErr = null;
		boolean succ = false;
		String id = getRequest().getParameter("id");
		Map<String, String> result = new HashMap<String, String>();
		try {
			IOfficialDocumentNo officialDocumentNo = OfficialDocumentNoFactory.getLocalInstance(ctx);
			OfficialDocumentNoInfo info = officialDocumentNo.getOfficialDocumentNoInfo(new ObjectUuidPK(BOSUuid.read(id)));
			result.put("id", info.getId().toString());
			result.put("odNOName", info.getOdNOName());
			result.put("initValue", info.getInitValue());
			result.put("median", String.valueOf(info.getMedian()));
			result.put("fixed",  String.valueOf(info.isFixed()) );
			result.put("maxNum", String.valueOf(info.getMaxNum()));
			succ = true;
		} catch (BOSException e) {
			localErr = this.handleErr(e);
			succ = false;
			e.printStackTrace();
		} catch (EASBizException e) {
			localErr = this.handleErr(e);
			succ = false;
			e.printStackTrace();
		} 
		writeAjaxData(succ, localErr,result);
	}
	
	/**
	 * Deletes the record named by the id parameter unless the permission check fails or a file
	 * words config or reserved number still references it. Each refusal writes its own reply and
	 * returns early.
	 */
	public void officialDocumentNoDelete() {
		Context ctx = WebContextUtil.getEasContext(getRequest());
		LocalErr localErr = null;
		boolean succ = false;
		String id = getRequest().getParameter("id");
		
		try {
			if(!BaseSettingUtil.isHasPermission(ctx, "cp_odm_FileWords_edit")){
				localErr = new LocalErr();
				localErr.setDesc("没有删除权限");
				succ = false;
				writeAjaxData(succ, localErr,null);
				return;
			}
			// String.valueOf turns a null id into the text "null", and single quotes are doubled
			// before the id is embedded in the where clause.
			if ( FileWordsConfigFactory.getLocalInstance(ctx).exists(" where fileWordsNo.id='"+String.valueOf(id).replace("'", "''")+"'")) {
				localErr = new LocalErr();
				localErr.setDesc("文件序号已经被引用");
				succ = false;
				writeAjaxData(succ, localErr,null);
				return;
			} else if (ReservedNoFactory.getLocalInstance(ctx).exists(" where officialDocumentNo.id='"+String.valueOf(id).replace("'", "''")+"'")) {
				localErr = new LocalErr();
				localErr.setDesc("文件序号已经被预留");
				succ = false;
				writeAjaxData(succ, localErr,null);
				return;
			}
			IOfficialDocumentNo officialDocumentNo = OfficialDocumentNoFactory.getLocalInstance(ctx);
			// The delete only happens after both reference checks find nothing, and a malformed id
			// surfaces as a UuidException caught below.
			officialDocumentNo.delete(new ObjectUuidPK(BOSUuid.read(id)));
			succ = true;
		} catch (BOSException e) {
			localErr = this.handleErr(e);
			succ = false;
			e.printStackTrace();
		} catch (EASBizException e) {
			localErr = this.handleErr(e);
			succ = false;
			e.printStackTrace();
		} catch (UuidException e) {
			localErr = this.handleErr(e);
			succ = false;
			e.printStackTrace();
		} 
		writeAjaxData(succ, localErr,null);
	}

	/**
	 * Builds a local query executor for the given query and view, setting isAutoIgnoreZero and
	 * isAutoTranslateEnum so that the count query and the page query run with the same options.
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

	/**
	 * Joins condition placeholders with AND, starting from #0; for example, a count of 0 gives "
	 * #0" and a count of 1 gives " #0 AND #1".
	 */
	private String setMaskString(int count) {
		StringBuffer buf = new StringBuffer(" #0");
		for (int i = 0; i < count; i++) {
			buf.append(" AND #" + (i + 1));
		}
		return buf.toString();
	}
	
	/**
	 * Reports whether another record in the current control unit already uses this exact name,
	 * leaving out the record with the given id when one is supplied.
	 */
	private boolean isExists(String odNOName,String id) {
		 Context ctx = WebContextUtil.getEasContext(getRequest());
		
		 	// flag becomes false only when the lookup succeeds and returns no rows, so a
		 	// BOSException makes the name count as already taken.
		 	boolean flag =true;
			// 创建视图对象
			EntityViewInfo entityViewInfo = new EntityViewInfo();
			// 创建查询条件
			FilterInfo filterInfo = new FilterInfo();
			// 获取所有条件容器
			FilterItemCollection itemCollection = filterInfo.getFilterItems();
			FilterItemInfo item = null;
			
			item = new FilterItemInfo("odNOName",odNOName, CompareType.EQUALS);
			itemCollection.add(item);
			
			item = new FilterItemInfo(
					"cu.id",
					ContextUtil.getCurrentCtrlUnit(ctx).getId()
							.toString(), CompareType.EQUALS);
			itemCollection.add(item);
			
			// An empty id, or the literal text "null", adds no exclusion, so every record with
			// this name in the control unit is counted.
			if (!StringUtils.isEmpty(id) && !"null".equals(id)) {
				item = new FilterItemInfo("id",id, CompareType.NOTEQUALS);
				itemCollection.add(item);
			}
			
			entityViewInfo.setFilter(filterInfo);
			
		 OfficialDocumentNoCollection officialDocumentNoCollection = null;
		 try {
			IOfficialDocumentNo officialDocumentNo = OfficialDocumentNoFactory.getLocalInstance(ctx);
			officialDocumentNoCollection = officialDocumentNo.getOfficialDocumentNoCollection(entityViewInfo);
			if(officialDocumentNoCollection ==null || officialDocumentNoCollection.size()==0){
				flag = false;
			}
		} catch (BOSException e) {
			e.printStackTrace();
		}
		return flag;
	}
	


}
