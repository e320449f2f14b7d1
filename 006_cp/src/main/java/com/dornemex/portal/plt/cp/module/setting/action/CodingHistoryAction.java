/*
 * Serves a paged, filtered list of ODM coding-history records for the current control unit.
 * codingHistoryList reads optional filters from the request and builds a FilterInfo whose first
 * item always restricts rows to the control unit. It runs CodingHistoryQuery once without paging
 * to count rows and settle the page number, then again with a sort and a row window to fetch one
 * page. Each row is copied into a CodingHistoryDTO. getQueryExecutor prepares each executor, and
 * setMaskString joins the filter items with AND.
 */
package com.dornemex.portal.plt.cp.module.setting.action;

import com.dornemex.bos.Context;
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
import com.dornemex.eas.cp.common.web.util.WebContextUtil;
import com.dornemex.eas.util.app.ContextUtil;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.portal.biz.common.action.BaseAction;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.plt.cp.module.setting.dto.CodingHistoryDTO;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

public class CodingHistoryAction extends BaseAction {

	private static final long serialVersionUID = 1L;

	/**
	 * 文档中心获取ODM采编列表
	 */
	public void codingHistoryList() {
		Context ctx = WebContextUtil.getEasContext(getRequest());

		String odmTemplateName = getRequest().getParameter("odmTemplateName");
		String odmNumber = getRequest().getParameter("odmNumber");
		String odmSubject = getRequest().getParameter("odmSubject");
		String startCodingDate = getRequest().getParameter("startCodingDate");
		String endCodingDate = getRequest().getParameter("endCodingDate");

		String orderByField = "";
		String orderType = "";
		// Both are set to empty strings above, so the list is sorted by lastUpdateTime descending.
		if (orderByField == null || orderByField.trim().length() == 0) {
			orderByField = "lastUpdateTime";
		}
		if (orderType == null || orderType.trim().length() == 0) {
			orderType = SortType.DESCEND.getName();
		}

		int total = 0;
		int totalPage = 0;
		int pageNo = 0;
		int pageSize = 0;

		EntityViewInfo entityViewInfo = new EntityViewInfo();
		FilterInfo filterInfo = new FilterInfo();
		FilterItemInfo filterItemInfo = null;

		int conditionCount = 0;
		// pagingParam comes from BaseAction and supplies the requested page and its size.
		pageNo = pagingParam.getPageNo();
		pageSize = pagingParam.getPageSize();
		// This control-unit item is #0 in the mask and is deliberately not counted in
		// conditionCount.
		filterItemInfo = new FilterItemInfo(
				"cu.id", ContextUtil
						.getCurrentCtrlUnit(ctx)
						.getId()
						.toString(),
				CompareType.EQUALS);
		filterInfo.getFilterItems().add(filterItemInfo);
		// Text filters wrap the input in % for a contains match; for example, odmNumber "12"
		// matches any number containing "12".
		if (null != odmTemplateName && !"".equals(odmTemplateName)) {
			filterItemInfo = new FilterItemInfo(
					"formName", "%" + odmTemplateName
							+ "%", CompareType.LIKE);
			filterInfo.getFilterItems().add(filterItemInfo);
			conditionCount++;
		}
		if (null != odmNumber && !"".equals(odmNumber)) {
			filterItemInfo = new FilterItemInfo(
					"odmNumber",
					"%" + odmNumber + "%",
					CompareType.LIKE);
			filterInfo.getFilterItems().add(filterItemInfo);
			conditionCount++;
		}
		if (null != odmSubject && !"".equals(odmSubject)) {
			filterItemInfo = new FilterItemInfo(
					"odmSubject",
					"%" + odmSubject + "%",
					CompareType.LIKE);
			filterInfo.getFilterItems().add(filterItemInfo);
			conditionCount++;
		}
		if (null != startCodingDate && !"".equals(startCodingDate)) {
			// Expects a yyyy-mm-dd value, and the appended time lets Timestamp.valueOf parse it so
			// the whole start day is included. Any other format makes valueOf throw
			// IllegalArgumentException, which the final catch swallows.
			startCodingDate = startCodingDate + " 00:00:00.0";
			filterItemInfo = new FilterItemInfo(
					"codingDate",
					Timestamp.valueOf(startCodingDate),
					CompareType.GREATER_EQUALS);
			filterInfo.getFilterItems().add(filterItemInfo);
			conditionCount++;
		}
		if (null != endCodingDate && !"".equals(endCodingDate)) {
			// The appended time makes the end day inclusive up to 23:59:59.9.
			endCodingDate = endCodingDate + " 23:59:59.9";
			filterItemInfo = new FilterItemInfo(
					"codingDate",
					Timestamp.valueOf(endCodingDate),
					CompareType.LESS_EQUALS);
			filterInfo.getFilterItems().add(filterItemInfo);
			conditionCount++;

		}
		// With two optional filters set, for example, the mask becomes " #0 AND #1 AND #2",
		// matching items added in that order.
		filterInfo.setMaskString(setMaskString(conditionCount));

		entityViewInfo.setFilter(filterInfo);
		IMetaDataPK mainQueryPK = new MetaDataPK(
				"com.dornemex.eas.cp.odm.app",
				"CodingHistoryQuery");
		IQueryExecutor exec = null;
		IRowSet rowSet = null;

		IRowSet countRowSet = null;
		try {
			exec = getQueryExecutor(
					mainQueryPK,
					entityViewInfo,
					ctx);
			logger.debug("executor search content count sql is:" + exec.getSQL());
			// The total is counted by walking every row of the unpaged result.
			countRowSet = exec.executeQuery();
			while (countRowSet.next()) {
				total++;
				logger.debug("record total is" + total);
			}
			// 计算总页数 total记录总数, totalPage页数
			totalPage = ((total - 1) / pageSize) + 1;
			logger.debug("total page is:" + totalPage);

			// Clamps to the last page; the next check lifts zero or negative page numbers to 1.
			if (pageNo > totalPage) {
				pageNo = totalPage;
			}
			if (pageNo <= 0) {
				pageNo = 1;
			}

			SorterItemInfo sorterItemInfo = new SorterItemInfo(
					orderByField);
			sorterItemInfo.setSortType(SortType.getEnum(orderType));
			// The sorter is added only after counting, and a new executor is built so the page
			// query sees it.
			entityViewInfo.getSorter().add(sorterItemInfo);

			exec = getQueryExecutor(
					mainQueryPK,
					entityViewInfo,
					ctx);
			logger.debug("executor search content sql is:" + exec.getSQL());
			// Page 3 with size 10 starts at offset 20 and asks for up to 10 rows.
			rowSet = exec.executeQuery(((pageNo - 1) * pageSize), pageSize);
			List<CodingHistoryDTO> list = new ArrayList<CodingHistoryDTO>();

			if (rowSet != null) {
				while (rowSet.next()) {
					CodingHistoryDTO codingHistoryDTO = new CodingHistoryDTO();
					codingHistoryDTO.setId(rowSet.getString("id"));
					codingHistoryDTO.setCodingDate(rowSet.getString("codingDate"));
					codingHistoryDTO.setOdmTemplateName(rowSet.getString("formName"));
					codingHistoryDTO.setOdmNumber(rowSet.getString("odmNumber"));
					codingHistoryDTO.setOdmSubject(rowSet.getString("odmSubject"));
					list.add(codingHistoryDTO);
				}
			}
			// 封装PagingResult对象
			PagingResult<CodingHistoryDTO> pagingResult = new PagingResult<CodingHistoryDTO>();
			// The total count reflects every matching row, not just this page.
			pagingResult.setPagingParam(pagingParam);
			pagingResult.setTotalCount(total);
			pagingResult.setRecords(list);
			// 输出分页结果
			writePagingResult(pagingResult);

		} catch (Exception e) {
			// Failures are only printed, so an exception before writePagingResult leaves the
			// response without a paging result.
			e.printStackTrace();
		}
	}

	private IQueryExecutor getQueryExecutor(IMetaDataPK queryPK, EntityViewInfo viewInfo, Context context) throws Exception {
		IQueryExecutor exec = QueryExecutorFactory.getLocalInstance(context, queryPK);
		exec.setObjectView(viewInfo);

		// 初始化QueryExecutor的查询选项
		exec.option().isAutoIgnoreZero = true;
		exec.option().isAutoTranslateEnum = true;

		return exec;
	}

	/**
	 * A count of 0 yields just " #0", the control-unit item.
	 */
	private String setMaskString(int count) {
		StringBuffer buf = new StringBuffer(" #0");

		for (int i = 0; i < count; i++) {
			buf.append(" AND #" + (i + 1));
		}
		return buf.toString();
	}
}
