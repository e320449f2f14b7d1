/*
 * Serves the web actions that list, save, load and delete confidential-unit records and report the
 * user's permissions on them. Each public method reads request parameters, gets a server context
 * from the request, calls the Confidential business interface or a query executor, and writes its
 * outcome through the inherited writer methods. The list action runs the same filtered query
 * twice: once unsorted to count rows, then sorted and paged. Saving checks for duplicate names
 * through isExist before adding or updating a record.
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
import com.dornemex.eas.basedata.org.AdminOrgUnitFactory;
import com.dornemex.eas.basedata.org.AdminOrgUnitInfo;
import com.dornemex.eas.basedata.org.IAdminOrgUnit;
import com.dornemex.eas.basedata.person.PersonFactory;
import com.dornemex.eas.basedata.person.PersonInfo;
import com.dornemex.eas.common.EASBizException;
import com.dornemex.eas.cp.arcm.ArcmUnitTypeEnum;
import com.dornemex.eas.cp.arcm.ConfidentialCollection;
import com.dornemex.eas.cp.arcm.ConfidentialEntryInfo;
import com.dornemex.eas.cp.arcm.ConfidentialFactory;
import com.dornemex.eas.cp.arcm.ConfidentialInfo;
import com.dornemex.eas.cp.arcm.IConfidential;
import com.dornemex.eas.cp.common.web.util.WebContextUtil;
import com.dornemex.eas.util.app.ContextUtil;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.portal.biz.common.action.BaseAction;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.common.exception.model.LocalErr;
import com.dornemex.portal.plt.cp.module.setting.dto.ConfidentialDto;
import com.dornemex.portal.plt.cp.module.setting.util.BaseSettingUtil;
import com.dornemex.util.UuidException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 保密单位
 * 
 */
public class ConfidentialAction extends BaseAction {

	private static final long serialVersionUID = 1L;

	/**
	 * Lists the records visible to the current control unit, filtered by optional name (substring)
	 * and unit type, and writes one page plus the total count.
	 */
	public void confidentialList() {
		Context ctx = WebContextUtil.getEasContext(this.getRequest());
		String name = this.getRequest().getParameter("name");
		String unitType = this.getRequest().getParameter("unitType");
		// Both sort values start empty, so the checks below always fall back to lastUpdateTime in
		// descending order.
		String orderByField = "";
		String orderType = "";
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
		// Page number and size come from the inherited pagingParam; the page number is clamped
		// after the row count is known.
		pageNo = this.pagingParam.getPageNo();
		pageSize = this.pagingParam.getPageSize();
		// 按当前控制单元过滤
		filterItemInfo = new FilterItemInfo("cu.id", ContextUtil
				.getCurrentCtrlUnit(ctx).getId().toString(), CompareType.LIKE);
		filterInfo.getFilterItems().add(filterItemInfo);
		if (null != name && !"".equals(name)) {
			filterItemInfo = new FilterItemInfo("name", "%" + name + "%",
					CompareType.LIKE);
			filterInfo.getFilterItems().add(filterItemInfo);
			conditionCount++;
		}
		if (null != unitType && !"".equals(unitType)) {
			filterItemInfo = new FilterItemInfo("unitType", unitType,
					CompareType.EQUALS);
			filterInfo.getFilterItems().add(filterItemInfo);
			conditionCount++;
		}
		// The mask joins the filter items by their insertion index: #0 is the control-unit filter,
		// and any name or unitType item follows it in that order. If only unitType is given, it
		// becomes #1.
		if (conditionCount == 0) {
			filterInfo.setMaskString(" #0 ");
		} else if (conditionCount == 1) {
			filterInfo.setMaskString(" #0 AND #1");
		} else if (conditionCount == 2) {
			filterInfo.setMaskString(" #0 AND #1 AND #2");
		}
		entityViewInfo.setFilter(filterInfo);

		IMetaDataPK mainQueryPK = new MetaDataPK(
				"com.dornemex.eas.cp.arcm.app", "ConfidentialQuery");
		IQueryExecutor exec = null;
		IRowSet rowSet = null;
		IRowSet countRowSet = null;
		try {

			// First pass: counts matching rows by walking the whole unsorted, unpaged result set.
			exec = getQueryExecutor(mainQueryPK, entityViewInfo, ctx);
			logger.debug("executor search content count sql is:"
					+ exec.getSQL());

			countRowSet = exec.executeQuery();

			while (countRowSet.next()) {
				total++;
				logger.debug("record total is" + total);
			}
			// Integer ceiling division, e.g. 25 rows at 10 per page gives (24/10)+1 = 3; 0 rows
			// gives (-1/10)+1 = 1, so there is always at least one page.
			totalPage = (total - 1) / pageSize + 1;
			logger.debug("total page is:" + totalPage);

			// Requested pages past the end fall back to the last page, and zero or negative pages
			// become page 1.
			if (pageNo > totalPage) {
				pageNo = totalPage;
			}
			if (pageNo <= 0) {
				pageNo = 1;
			}
			// The sorter is added only after counting, so the count query stays unsorted; a fresh
			// executor is then built because the view has changed.
			SorterItemInfo sorterItemInfo = new SorterItemInfo(orderByField);
			sorterItemInfo.setSortType(SortType.getEnum(orderType));
			entityViewInfo.getSorter().add(sorterItemInfo);

			exec = getQueryExecutor(mainQueryPK, entityViewInfo, ctx);
			logger.debug("executor search content sql is:" + exec.getSQL());

			// Skips (pageNo-1)*pageSize rows, e.g. page 3 with size 10 starts at row 20 and
			// returns at most 10 rows.
			rowSet = exec.executeQuery((pageNo - 1) * pageSize, pageSize);

			ConfidentialDto confidentialDto = null;
			List<ConfidentialDto> list = new ArrayList<ConfidentialDto>();
			if (rowSet != null) {
				while (rowSet.next()) {
					confidentialDto = new ConfidentialDto();
					confidentialDto.setId(rowSet.getString("id"));
					confidentialDto.setName(rowSet.getString("name"));
					confidentialDto.setOrgUnitName(rowSet
							.getString("orgUnit.name"));
					confidentialDto.setUnitType(rowSet.getString("unitType"));
					confidentialDto.setConNames(rowSet.getString("conNames"));
					list.add(confidentialDto);
				}
			}
			// The total count is the full match count from the first pass, not the size of this
			// page.
			PagingResult<ConfidentialDto> pagingResult = new PagingResult<ConfidentialDto>();
			pagingResult.setPagingParam(pagingParam);
			pagingResult.setTotalCount(total);
			pagingResult.setRecords(list);
			this.writePagingResult(pagingResult);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Creates or updates a record from the form fields and writes success, an error, and the
	 * record id.
	 */
	public void confidentialSave() {
		Context ctx = WebContextUtil.getEasContext(this.getRequest());
		LocalErr localErr = null;
		String id = this.getRequest().getParameter("id");
		String name = this.getRequest().getParameter("unitName");
		String orgUnitNum = this.getRequest().getParameter("orgUnitNum");
		String orgUnitName = this.getRequest().getParameter("orgUnitName");
		String orgUnitId = this.getRequest().getParameter("orgUnitId");
		String conNames = this.getRequest().getParameter("conNames");
		String conIds = this.getRequest().getParameter("conIds");
		String unitType = this.getRequest().getParameter("unitType");
		ConfidentialInfo info = new ConfidentialInfo();
		AdminOrgUnitInfo orgUnitInfo = new AdminOrgUnitInfo();
		boolean succ = false;
		String result = "";
		try {
			info.setName(name);
			// Unit type "0" is stored as Inside with an org unit and person entries; any other
			// value is stored as Outside, which keeps only the org unit number and clears names
			// and org unit.
			if ("0".equals(unitType)) {
				orgUnitInfo.setName(orgUnitName);
				orgUnitInfo.setId(BOSUuid.read(orgUnitId));
				info.setOrgUnit(orgUnitInfo);
				info.setConNames(conNames);
				info.setOrgUnitNum("");
				info.setUnitType(ArcmUnitTypeEnum.Inside);
				if (!"".equals(conIds)) {
					PersonInfo pi = null;
					ConfidentialEntryInfo cei = null;
					// conIds is a semicolon-separated list of person ids; each person is loaded
					// and attached as one entry line.
					for (String conId : conIds.split(";")) {
						pi = PersonFactory.getLocalInstance(ctx)
								.getPersonInfo(
										new ObjectUuidPK(BOSUuid.read(conId)));
						cei = new ConfidentialEntryInfo();
						cei.setPerson(pi);
						info.getEntry().appendObject(cei);
					}
				}
			} else {
				info.setOrgUnitNum(orgUnitNum);
				info.setUnitType(ArcmUnitTypeEnum.Outside);
				info.setConNames("");
				info.setOrgUnit(null);
			}
			IConfidential confidential = ConfidentialFactory
					.getLocalInstance(ctx);
			// An empty or missing id means a new record; otherwise the existing record is saved
			// under that id.
			if (null == id || "".equals(id)) {
				// The same generated UUID serves as the record number and as the primary key
				// passed to addnew, and is returned as the result.
				String newId = BOSUuid.create(info.getBOSType()).toString();
				info.setNumber(newId);
				if (!isExist(info)) {
					confidential.addnew(new ObjectUuidPK(BOSUuid.read(newId)),
							info);
					succ = true;
					result = newId;
				} else {
					localErr = new LocalErr();
					localErr.setDesc("名称已经存在");
					succ = false;
				}
			} else {
				// Setting the id first lets isExist skip the record itself when it compares names.
				info.setId(BOSUuid.read(id));
				if (!isExist(info)) {
					confidential.save(info);
					succ = true;
					result = id;
				} else {
					localErr = new LocalErr();
					localErr.setDesc("名称已经存在");
					succ = false;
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
		// result is the record id on success and stays empty on failure, with the error in
		// localErr.
		this.writeAjaxData(succ, localErr, result);
	}

	/**
	 * Loads one record by id and returns its fields as a string map for the edit form.
	 */
	public void confidentialLoad() {
		Context ctx = WebContextUtil.getEasContext(this.getRequest());
		LocalErr localErr = null;
		boolean succ = false;
		Map<String, String> result = new HashMap<String, String>();
		String id = this.getRequest().getParameter("id");
		try {
			IConfidential confidential = ConfidentialFactory
					.getLocalInstance(ctx);
			ConfidentialInfo info = confidential
					.getConfidentialInfo(new ObjectUuidPK(BOSUuid.read(id)));
			result.put("id", info.getId().toString());
			result.put("unitName", info.getName());
			result.put("unitType", info.getUnitType().toString());

			// Org unit details and person ids are added only when the unit type's text equals this
			// fixed label; other types get neither key.
			if ("内部单位".equals(info.getUnitType().toString())) {
				IAdminOrgUnit unit = AdminOrgUnitFactory.getLocalInstance(ctx);
				AdminOrgUnitInfo unitInfo = unit.getAdminOrgUnitInfo(new ObjectUuidPK(info.getOrgUnit().getId()));
				result.put("orgUnitName", unitInfo.getName());
				result.put("orgUnitId", unitInfo.getId().toString());
				StringBuffer conIds = new StringBuffer();
				for (int i = 0; i < info.getEntry().size(); i++) {
					conIds.append(info.getEntry().get(i).getPerson().getId()
							.toString()).append(";");
				}
				// Drops the trailing separator, e.g. "a;b;" becomes "a;b"; no entries give an
				// empty string.
				result.put("conIds", conIds.length() > 0 ? conIds.substring(0, conIds.length() - 1) : "");
			}
			// orgUnitNum and connames are put for every type, even when empty for that type.
			result.put("orgUnitNum", info.getOrgUnitNum());
			result.put("connames", info.getConNames());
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
		this.writeAjaxData(succ, localErr, result);
	}

	/**
	 * Deletes every record whose id appears in the comma-separated id parameter in one delete
	 * call.
	 */
	public void confidentialDelete() {
		Context ctx = WebContextUtil.getEasContext(this.getRequest());
		LocalErr localErr = null;
		boolean succ = false;
		String id = this.getRequest().getParameter("id");
		// A malformed id makes BOSUuid.read fail before any delete runs, since all keys are built
		// first.
		String[] idArr = id.split(",");
		ObjectUuidPK[] pkArr = new ObjectUuidPK[idArr.length];
		try {
			IConfidential confidential = ConfidentialFactory
					.getLocalInstance(ctx);
			int j = idArr.length;
			for (int i = 0; i < j; i++) {
				pkArr[i] = new ObjectUuidPK(BOSUuid.read(idArr[i]));
			}
			confidential.delete(pkArr);
			succ = true;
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
		this.writeAjaxData(succ, localErr, null);
	}
	
	/**
	 * Checks the view, delete and update permission codes and returns a map keyed by those codes;
	 * it always reports success.
	 */
	public void confidentialPermisson() {
		Context ctx = WebContextUtil.getEasContext(this.getRequest());
		String[] perList = { "cp_arcm_Confidential_View", "cp_arcm_Confidential_Delete",
				"cp_arcm_Confidential_Update" };
		Map<String, Boolean> result = BaseSettingUtil.perListCheck(perList,
				ctx, this.getRequest());
		this.writeAjaxData(true, null, result);
	}

	/**
	 * Builds a local executor for the given query and view, with zero-value ignoring and enum
	 * translation switched on.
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
	 * Returns true when a record with the same name exists and its id differs from the given
	 * record's; only the first match is compared. A record with no id yet fails the id match, so
	 * any name match counts as a duplicate. A BOSException during the lookup yields false.
	 */
	private boolean isExist(ConfidentialInfo curModel){
		try {
			Context ctx = WebContextUtil.getEasContext(this.getRequest());
			IConfidential confidential = ConfidentialFactory.getLocalInstance(ctx);
			EntityViewInfo view = new EntityViewInfo();
			FilterInfo filter = new FilterInfo();
			filter.getFilterItems().add(
					new FilterItemInfo("name", curModel.getName(),
							CompareType.EQUALS));
			view.setFilter(filter);
			ConfidentialCollection col = confidential.getConfidentialCollection(view);
			if(col.size()>0&&!(col.get(0).getId().equals(curModel.getId()))){
				return true;
			}
		} catch (BOSException e) {
			e.printStackTrace();
		}
		return false;
	}
}
