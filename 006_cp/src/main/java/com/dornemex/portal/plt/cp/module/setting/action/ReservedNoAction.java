/*
 * Serves the web pages that list, load, save and delete reserved-number rules for the current
 * control unit. Each public handler reads request parameters, calls the reserved-number business
 * interfaces through their local factories, and answers through writeAjaxData or
 * writePagingResult. The list handler runs one named query twice: unsorted to count the rows, then
 * sorted and paged. Saving rebuilds a rule's entries from a semicolon-separated number string. It
 * keeps Used status for numbers the database already stores with FIsUsed '2', and rejects a rule
 * whose name, or whose file-words and document-number pair, already exists in the same control
 * unit.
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
import com.dornemex.bos.metadata.entity.FilterItemInfo;
import com.dornemex.bos.metadata.entity.SorterItemInfo;
import com.dornemex.bos.metadata.query.util.CompareType;
import com.dornemex.bos.util.BOSUuid;
import com.dornemex.eas.common.EASBizException;
import com.dornemex.eas.cp.common.web.util.WebContextUtil;
import com.dornemex.eas.cp.odm.FileWordsFactory;
import com.dornemex.eas.cp.odm.FileWordsInfo;
import com.dornemex.eas.cp.odm.IFileWords;
import com.dornemex.eas.cp.odm.IOfficialDocumentNo;
import com.dornemex.eas.cp.odm.IReservedNo;
import com.dornemex.eas.cp.odm.ODMNumberStatusEnum;
import com.dornemex.eas.cp.odm.OfficialDocumentNoFactory;
import com.dornemex.eas.cp.odm.OfficialDocumentNoInfo;
import com.dornemex.eas.cp.odm.ReservedNoEntryCollection;
import com.dornemex.eas.cp.odm.ReservedNoEntryInfo;
import com.dornemex.eas.cp.odm.ReservedNoFactory;
import com.dornemex.eas.cp.odm.ReservedNoInfo;
import com.dornemex.eas.cp.odm.ReservedNoStateEnum;
import com.dornemex.eas.cp.odm.util.OdmUtil;
import com.dornemex.eas.util.app.ContextUtil;
import com.dornemex.eas.util.app.DbUtil;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.portal.biz.common.action.BaseAction;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.common.exception.model.LocalErr;
import com.dornemex.portal.plt.cp.module.setting.dto.ReservedNoDTO;
import com.dornemex.util.StringUtils;
import com.dornemex.util.UuidException;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * Every public method is a request handler with no return value; success flags, errors and data
 * reach the page only through the response writers.
 */
public class ReservedNoAction extends BaseAction {

	private static final long serialVersionUID = 1L;

	/**
	 * Item #0 of the filter always limits rows to the current control unit, and each non-empty
	 * parameter adds one more item. rulesName and reservedNumberStr match as substrings through
	 * LIKE with % on both sides; the other parameters match exactly.
	 */
	public void reservedNoList() {

		Context ctx = WebContextUtil.getEasContext(getRequest());

		String rulesName = getRequest().getParameter("rulesName");
		String fileWordsName = getRequest().getParameter("fileWordsName");
		String officialDocumentNoName = getRequest().getParameter(
				"officialDocumentNoName");
		String reservedNumberStr = getRequest().getParameter(
				"reservedNumberStr");

		String reservedNoState = getRequest().getParameter("reservedNoState");

		// 排序信息
		String orderByField = "";
		String orderType = "";

		// Both sort values start empty, so these defaults always apply and rows come newest
		// lastUpdateTime first.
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

		// The page number and size come from pagingParam, and the same object is echoed back in
		// the result.
		pageNo = pagingParam.getPageNo();
		pageSize = pagingParam.getPageSize();

		filterItemInfo = new FilterItemInfo("cu.id",
				ContextUtil.getCurrentCtrlUnit(ctx).getId().toString(),
				CompareType.EQUALS);
		filterInfo.getFilterItems().add(filterItemInfo);

		if (null != rulesName && !"".equals(rulesName)) {
			filterItemInfo = new FilterItemInfo("rulesName", "%" + rulesName
					+ "%", CompareType.LIKE);
			filterInfo.getFilterItems().add(filterItemInfo);
			conditionCount++;
		}

		if (null != fileWordsName && !"".equals(fileWordsName)) {
			filterItemInfo = new FilterItemInfo("fileWords.fileWordsName",
					fileWordsName, CompareType.EQUALS);
			filterInfo.getFilterItems().add(filterItemInfo);
			conditionCount++;
		}

		if (null != officialDocumentNoName && !"".equals(officialDocumentNoName)) {
			filterItemInfo = new FilterItemInfo("officialDocumentNo.odNOName",
					officialDocumentNoName, CompareType.EQUALS);
			filterInfo.getFilterItems().add(filterItemInfo);
			conditionCount++;
		}

		if (null != reservedNumberStr && !"".equals(reservedNumberStr)) {
			filterItemInfo = new FilterItemInfo("ReservedNumberStr", "%"
					+ reservedNumberStr + "%", CompareType.LIKE);
			filterInfo.getFilterItems().add(filterItemInfo);
			conditionCount++;
		}

		if (null != reservedNoState && !"".equals(reservedNoState)) {
			filterItemInfo = new FilterItemInfo("reservedNoState",
					reservedNoState, CompareType.EQUALS);
			filterInfo.getFilterItems().add(filterItemInfo);
			conditionCount++;
		}


		filterInfo.setMaskString(setMaskString(conditionCount));
		entityViewInfo.setFilter(filterInfo);

		IMetaDataPK mainQueryPK = new MetaDataPK("com.dornemex.eas.cp.odm.app", "ReservedNoQuery");

		// 查询总记录数
		IQueryExecutor exec = null;

		IRowSet rowSet = null;
		IRowSet countRowSet = null;

		try {
			exec = getQueryExecutor(mainQueryPK, entityViewInfo, ctx);

			logger.debug("executor search content count sql is:"
					+ exec.getSQL());

			// The total is counted by walking every row of the unpaged, unsorted query.
			countRowSet = exec.executeQuery();
			while (countRowSet.next()) {
				total++;

				logger.debug("record total is" + total);
			}

			// Ceiling division on total and page size: 25 rows at 10 per page gives 24/10+1 = 3
			// pages, and 0 rows gives -1/10+1 = 1 because Java integer division truncates toward
			// zero. The clamps below then move a page past the end to the last page and a page of
			// zero or less to 1.
			totalPage = (total - 1) / pageSize + 1;

			logger.debug("total page is:" + totalPage);

			if (pageNo > totalPage) {
				pageNo = totalPage;
			}

			if (pageNo <= 0) {
				pageNo = 1;
			}

			// 查询记录信息
			SorterItemInfo sorterItemInfo = new SorterItemInfo(orderByField);
			sorterItemInfo.setSortType(SortType.getEnum(orderType));
			entityViewInfo.getSorter().add(sorterItemInfo);

			// The sorter is added only after counting, so a new executor is built from the changed
			// view for the paged read.
			exec = getQueryExecutor(mainQueryPK, entityViewInfo, ctx);

			logger.debug("executor search content sql is:" + exec.getSQL());

			// The offset is zero-based: page 3 with size 10 reads 10 rows starting at row 20.
			rowSet = exec.executeQuery((pageNo - 1) * pageSize, pageSize);
			List<ReservedNoDTO> list = new ArrayList<ReservedNoDTO>();
			if (rowSet != null) {
				while (rowSet.next()) {
					ReservedNoDTO reservedNoDTO = new ReservedNoDTO();

					reservedNoDTO.setId(rowSet.getString("id"));
					reservedNoDTO.setRulesName(rowSet.getString("rulesName"));

					reservedNoDTO.setOfficialDocumentNo(rowSet
							.getString("OfficialDocumentNo.odNoName"));

					reservedNoDTO.setFileWords(rowSet
							.getString("fileWords.fileWordsName"));
					reservedNoDTO.setReservedNumberStr(rowSet
							.getString("reservedNumberStr"));

					// Only the first ten characters of the returned lastUpdateTime string are
					// kept.
					reservedNoDTO.setLastUpdateTime(rowSet.getString(
							"lastUpdateTime").substring(0, 10));

					reservedNoDTO.setLastUpdateUser(rowSet
							.getString("lastUpdateUser.name"));

					list.add(reservedNoDTO);
				}
			}

			PagingResult<ReservedNoDTO> pagingResult = new PagingResult<ReservedNoDTO>();
			pagingResult.setPagingParam(pagingParam);
			// The total is the unpaged row count from the first query, not the size of this page's
			// list.
			pagingResult.setTotalCount(total);
			pagingResult.setRecords(list);

			writePagingResult(pagingResult);
		} catch (Exception e) {
			e.printStackTrace();
			LocalErr localErr = new LocalErr();
			localErr.setDesc(e.getMessage());
			writeAjaxData(false, localErr, null);
		}

	}

	/**
	 * Loads the rule with its entries by the id parameter and deletes it only when no entry has
	 * status value "2". That is the same value getReservedNumberRowSet uses to select used
	 * numbers.
	 */
	public void reservedNoDelete() {
		Context ctx = WebContextUtil.getEasContext(getRequest());
		LocalErr localErr = null;
		boolean succ = false;

		String id = getRequest().getParameter("id");

		try {
			IReservedNo reservedNo = ReservedNoFactory.getLocalInstance(ctx);
			ReservedNoInfo reservedNoInfo = reservedNo
					.getReservedNoInfo(new ObjectUuidPK(id));

			ReservedNoEntryCollection entrysColl = reservedNoInfo.getEntrys();
			boolean isUsedrervedNoEntry = false;

			if (entrysColl != null && entrysColl.size() > 0) {
				for (int i = 0; i < entrysColl.size(); i++) {
					ReservedNoEntryInfo entryInfo = entrysColl.get(i);

					ODMNumberStatusEnum state = entryInfo.getIsUsed();

					if ("2".equals(state.getValue())) {
						isUsedrervedNoEntry = true;
						break;
					}
				}
			}

			// The early return keeps the response to one write. The caught exceptions fall through
			// to the single write at the end with succ false.
			if (isUsedrervedNoEntry) {
				localErr = new LocalErr();
				localErr.setDesc("所选的预留号码已经被使用过");

				succ = false;

				writeAjaxData(succ, localErr, null);
				return;

			} else {
				reservedNo.delete(new ObjectUuidPK(BOSUuid.read(id)));
				succ = true;
			}


		} catch (BOSException e) {
			localErr = handleErr(e);
			succ = false;
			e.printStackTrace();
		} catch (EASBizException e) {
			localErr = handleErr(e);
			succ = false;
			e.printStackTrace();
		} catch (UuidException e) {
			localErr = handleErr(e);
			succ = false;
			e.printStackTrace();
		}

		writeAjaxData(succ, localErr, null);
	}

	/**
	 * result carries the saved rule's id back to the page and stays empty when the save is refused
	 * or fails.
	 */
	public void reservedNoSave() {
		Context ctx = WebContextUtil.getEasContext(getRequest());
		LocalErr localErr = null;
		boolean succ = false;

		String result = "";

		String id = getRequest().getParameter("id");

		String rulesName = getRequest().getParameter("rulesName");

		String fileWordsId = getRequest().getParameter("fileWordsId");

		String officialDocumentNoId = getRequest().getParameter(
				"officialDocumentNoId");

		String reservedNumberStr = getRequest().getParameter(
				"reservedNumberStr");

		ReservedNoInfo info = new ReservedNoInfo();

		try {
			info.setRulesName(rulesName);

			// Both referenced records are loaded in full from their id parameters, so info holds
			// their ids for the duplicate check below.
			IFileWords fileWords = FileWordsFactory.getLocalInstance(ctx);
			FileWordsInfo fileWordsInfo = fileWords
					.getFileWordsInfo(new ObjectUuidPK(BOSUuid
							.read(fileWordsId)));
			info.setFileWords(fileWordsInfo);

			IOfficialDocumentNo officialDocumentNo = OfficialDocumentNoFactory
					.getLocalInstance(ctx);
			OfficialDocumentNoInfo officialDocumentNoInfo = officialDocumentNo
					.getOfficialDocumentNoInfo(new ObjectUuidPK(BOSUuid
							.read(officialDocumentNoId)));
			info.setOfficialDocumentNo(officialDocumentNoInfo);

			// Entries are rebuilt from the submitted string on every save; when info has an id,
			// numbers already marked used in the stored entries keep the Used status.
			if (id != null && !"".equals(id)) info.setId(BOSUuid.read(id));
			info.put("entrys",
					getReservedNoEntry(ctx, info, reservedNumberStr));

			// The stored summary string is rebuilt from the split numbers through
			// OdmUtil.strArrayToLenStr with 255 as its second argument. It is only set when the
			// submitted string is non-empty.
			if (!StringUtils.isEmpty(reservedNumberStr)) {
				String[] numberArray = reservedNumberStr.split(";");
				info.setReservedNumberStr(OdmUtil.strArrayToLenStr(numberArray,
						255));
			}

			// The id is normalised by parsing and printing it again, so the SQL fragments below
			// embed the parsed form of the UUID.
			if (id != null && !"".equals(id)) {
				id = BOSUuid.read(id).toString();
			}

			// 单引号转义，避免规则名称破坏过滤条件
			StringBuffer nameSQL = new StringBuffer(
					"where rulesName='"
							+ (rulesName == null ? null : rulesName.replace("'", "''"))
							+ "'");

			// Name uniqueness is scoped to the current control unit. On update, the clause below
			// also excludes the rule itself so it does not match its own name.
			nameSQL.append(" and cu.id='"
					+ ContextUtil.getCurrentCtrlUnit(ctx).getId().toString()
					+ "'");

			if (id != null && !"".equals(id)) {
				nameSQL.append(" and id <>'" + id + "'");
			}

			StringBuffer fileSQL = new StringBuffer("");

			// The pair condition is built only when both references are present; otherwise fileSQL
			// stays empty and that empty string is still passed to exists.
			if (info.getFileWords() != null
					&& info.getFileWords().getId().toString() != null
					&& info.getOfficialDocumentNo() != null
					&& info.getOfficialDocumentNo().getId().toString() != null) {
				fileSQL.append("where fileWords.id='"
						+ info.getFileWords().getId().toString() + "'");
				fileSQL.append(" and officialDocumentNo.id='"
						+ info.getOfficialDocumentNo().getId().toString() + "'");
				fileSQL.append(" and cu.id='"
						+ ContextUtil.getCurrentCtrlUnit(ctx).getId()
								.toString() + "'");
				if (id != null && !"".equals(id)) {
					fileSQL.append(" and id <>'" + id + "'");
				}
			}

			IReservedNo reservedNo = ReservedNoFactory.getLocalInstance(ctx);
			// In both branches the name check runs before the pair check, so when both would
			// match, the name message is the one reported.
			if (null != id && !"".equals(id)) {
				info.setId(BOSUuid.read(id));

				if (reservedNo.exists(nameSQL.toString())) {
					localErr = new LocalErr();
					localErr.setDesc("规则名称已存在。");

					succ = false;

				} else if (reservedNo.exists(fileSQL.toString())) {
					localErr = new LocalErr();
					localErr.setDesc("已经为当前所选文件字和序列号设定过了预留号码，不能重复设置。");

					succ = false;
				} else {
					// The stored record is read again here only for its state, which is copied
					// onto info before save.
					info.setReservedNoState(reservedNo.getReservedNoInfo(
							new ObjectUuidPK(id)).getReservedNoState());
					reservedNo.save(info);

					succ = true;
					result = id;
				}

			} else {
				// New rules start as noUsed; updates keep the state already stored for the
				// rule.
				info.setReservedNoState(ReservedNoStateEnum.noUsed);

				if (reservedNo.exists(nameSQL.toString())) {
					localErr = new LocalErr();
					localErr.setDesc("规则名称已存在。");

					succ = false;

				} else if (reservedNo.exists(fileSQL.toString())) {
					localErr = new LocalErr();
					localErr.setDesc("已经为当前所选文件字和序列号设定过了预留号码，不能重复设置。");

					succ = false;
				} else {
					// addnew returns the new primary key, and its string form becomes the result
					// sent to the page.
					String newId = reservedNo.addnew(info).toString();
					succ = true;
					result = newId;
				}

			}

		} catch (BOSException e) {

			localErr = handleErr(e);
			succ = false;
			e.printStackTrace();
		} catch (EASBizException e) {

			localErr = handleErr(e);
			succ = false;
			e.printStackTrace();
		}

		writeAjaxData(succ, localErr, result);

	}

	/**
	 * Builds a flat map of strings for the edit form. The file-words name and document-number name
	 * come from re-reading each referenced record through its own interface. The document number's
	 * initValue, median and fixed flag are sent as strings, so fixed arrives as "true" or "false".
	 */
	public void reservedNoLoad() {
		Context ctx = WebContextUtil.getEasContext(getRequest());
		LocalErr localErr = null;
		boolean succ = false;

		Map<String, String> result = new HashMap<String, String>();

		String id = getRequest().getParameter("id");

		try {
			IReservedNo reservedNo = ReservedNoFactory.getLocalInstance(ctx);
			ReservedNoInfo info = reservedNo
					.getReservedNoInfo(new ObjectUuidPK(id));

			result.put("id", info.getId().toString());
			result.put("rulesName", info.getRulesName());

			result.put("fileWordsId", info.getFileWords().getId().toString());

			result.put("officialDocumentNoId", info.getOfficialDocumentNo()
					.getId().toString());

			IFileWords fileWords = FileWordsFactory.getLocalInstance(ctx);
			FileWordsInfo fileWordsInfo = fileWords
					.getFileWordsInfo(new ObjectUuidPK(BOSUuid.read(info
							.getFileWords().getId().toString())));

			result.put("fileWordsName", fileWordsInfo.getFileWordsName());

			IOfficialDocumentNo officialDocumentNo = OfficialDocumentNoFactory
					.getLocalInstance(ctx);
			OfficialDocumentNoInfo officialDocumentNoInfo = officialDocumentNo
					.getOfficialDocumentNoInfo(new ObjectUuidPK(BOSUuid
							.read(info.getOfficialDocumentNo().getId()
									.toString())));
			result.put("officialDocumentNoName",
					officialDocumentNoInfo.getOdNOName());

			result.put("initValue", officialDocumentNoInfo.getInitValue());
			result.put("median",
					String.valueOf(officialDocumentNoInfo.getMedian()));

			result.put("fixed",
					String.valueOf(officialDocumentNoInfo.isFixed()));
			result.put("reservedNumberStr", info.getReservedNumberStr());

			succ = true;
		} catch (BOSException e) {
			localErr = handleErr(e);
			succ = false;
			e.printStackTrace();
		} catch (EASBizException e) {
			localErr = handleErr(e);
			succ = false;
			e.printStackTrace();
		}

		writeAjaxData(succ, localErr, result);
	}

	/**
	 * Each semicolon-separated piece becomes one entry with a freshly created id. For example,
	 * "001;002;003" with "002" stored as used yields three entries, and only the second is Used. A
	 * null or empty string yields an empty collection. Java's split drops trailing empty pieces,
	 * so "001;002;" gives two entries, while "001;;002" gives an entry with an empty number.
	 */
	private ReservedNoEntryCollection getReservedNoEntry(Context ctx,
			ReservedNoInfo info, String reservedNumberStr) {
		ReservedNoEntryCollection reservedNoEntryCollection = new ReservedNoEntryCollection();

		if (reservedNumberStr != null
				&& !"".equalsIgnoreCase(reservedNumberStr)) {
			String[] reservedNumbers = reservedNumberStr.split(";");

			Hashtable hs = null;
			// info has an id here only when the caller set it from the request before this call. A
			// new rule therefore gets every number as NoUsed.
			if (info != null && info.getId() != null) {
				try {
					hs = getReservedNumberHashtable(ctx, info.getId()
							.toString(), "2");
				} catch (BOSException e1) {
					e1.printStackTrace();
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
			}

			for (int i = 0; (reservedNumbers != null)
					&& (i < reservedNumbers.length); i++) {

				ReservedNoEntryInfo reservedNoEntryInfo = new ReservedNoEntryInfo();
				reservedNoEntryInfo.setId(BOSUuid.create(reservedNoEntryInfo
						.getBOSType()));
				reservedNoEntryInfo.setReservedNumber(reservedNumbers[i]);
				if ((hs != null) && (hs.containsKey(reservedNumbers[i])))
					reservedNoEntryInfo.setIsUsed(ODMNumberStatusEnum.Used);
				else {
					reservedNoEntryInfo.setIsUsed(ODMNumberStatusEnum.NoUsed);
				}

				reservedNoEntryCollection.add(reservedNoEntryInfo);
			}

		}

		return reservedNoEntryCollection;

	}

	/**
	 * Used as a set of reserved numbers: each row's CFReservedNumber is both key and value, and
	 * repeated numbers collapse into one key.
	 */
	private Hashtable getReservedNumberHashtable(Context ctx, String billId,
			String state) throws BOSException, SQLException {
		Hashtable hs = new Hashtable();
		IRowSet rows = getReservedNumberRowSet(ctx, billId, state);
		if (rows != null) {
			while (rows.next()) {
				hs.put(rows.getString("CFReservedNumber"),
						rows.getString("CFReservedNumber"));
			}
		}

		return hs;
	}

	/**
	 * Selects the entry rows of one rule by parent id. State "2" keeps used rows, "0" keeps unused
	 * rows, and "ALL" keeps both. Any other state adds no FIsUsed condition and returns all
	 * entries of the rule. Rows are ordered by the number column as stored.
	 */
	public static IRowSet getReservedNumberRowSet(Context ctx, String billId,
			String state) throws BOSException, SQLException {

		StringBuffer sql = new StringBuffer(
				"select FID,FParentID, CFReservedNumber,FIsUsed from CT_ODM_ReservedNoEntry where FparentID='"
						+ billId + "'");

		if ("2".equals(state)) {
			sql.append(" and FIsUsed ='2'");
		} else if ("0".equals(state)) {
			sql.append(" and FIsUsed ='0'");
		} else if ("ALL".equals(state)) {
			sql.append(" and ( FIsUsed ='2' OR FIsUsed ='0')");
		}

		sql.append(" order by CFReservedNumber");

		IRowSet rows = DbUtil.executeQuery(ctx, sql.toString());

		return rows;
	}

	/**
	 * Each call creates a new executor bound to the view as it is at that moment. Later changes to
	 * the view need another call, as the list handler does after adding its sorter.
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
	 * Builds the filter mask joining item #0 with count further items by AND. For example, count 0
	 * gives " #0" and count 2 gives " #0 AND #1 AND #2", matching the control-unit item plus two
	 * parameter items.
	 */
	private String setMaskString(int count) {

		StringBuffer buf = new StringBuffer(" #0");
		for (int i = 0; i < count; i++) {

			buf.append(" AND #" + (i + 1));

		}
		return buf.toString();
	}

}
