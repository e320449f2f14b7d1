/*
 * Serves the current control unit's meeting-room administrators over request parameters: a paged
 * list, a save that adds or updates one record, and a delete of several records. The list builds a
 * filter from the optional name and the control unit. It runs the query once to count rows and
 * again to fetch the requested page, then writes a paging result. Save first looks for an existing
 * record for the same person in the control unit to refuse duplicates. Save and delete both reply
 * with a success flag, an error and a result string.
 */
package com.dornemex.portal.plt.mrm.module.setting.action;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.dao.ormapping.ObjectUuidPK;
import com.dornemex.bos.dao.query.IQueryExecutor;
import com.dornemex.bos.dao.query.QueryExecutorFactory;
import com.dornemex.bos.metadata.IMetaDataPK;
import com.dornemex.bos.metadata.MetaDataPK;
import com.dornemex.bos.metadata.entity.EntityViewInfo;
import com.dornemex.bos.metadata.entity.FilterInfo;
import com.dornemex.bos.metadata.entity.FilterItemInfo;
import com.dornemex.bos.metadata.entity.SelectorItemCollection;
import com.dornemex.bos.metadata.entity.SelectorItemInfo;
import com.dornemex.bos.sql.ParserException;
import com.dornemex.bos.util.BOSUuid;
import com.dornemex.eas.basedata.person.PersonInfo;
import com.dornemex.eas.common.EASBizException;
import com.dornemex.eas.cp.common.web.util.WebContextUtil;
import com.dornemex.eas.cp.mrm.IMRAdmin;
import com.dornemex.eas.cp.mrm.MRAdminCollection;
import com.dornemex.eas.cp.mrm.MRAdminFactory;
import com.dornemex.eas.cp.mrm.MRAdminInfo;
import com.dornemex.eas.util.app.ContextUtil;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.portal.biz.common.action.BaseAction;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.common.exception.model.LocalErr;
import com.dornemex.portal.plt.mrm.module.setting.dto.MeetingAdminDTO;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;

public class MeetingAdminAction extends BaseAction {

	private static final long serialVersionUID = 923182381085413782L;

	public void loadMeetingAdminList() {
		Context ctx = WebContextUtil.getEasContext(getRequest());
		EntityViewInfo entityViewInfo = new EntityViewInfo();
		
		//获取当前的ID(cuid)
		String cuId = ContextUtil.getCurrentCtrlUnit(ctx).getId().toString();
		
		IMetaDataPK mainQueryPK = new MetaDataPK("com.dornemex.eas.cp.mrm.app.MRAdminQuery");
		try {
			String meetingadminName = this.getRequest().getParameter("adminName");
			String nameSql = "";
			if (meetingadminName != null && !meetingadminName.equals("")) {
				// 单引号转义，防止拼接的过滤条件被篡改
				nameSql = "mrApplyAdmin.name like '%" + meetingadminName.replace("'", "''") + "%' and ";
			}
			// Every listing is limited to the current control unit; the name condition is only
			// prefixed when given. For example, adminName O'Neil becomes mrApplyAdmin.name like
			// '%O''Neil%' and cu.id='<cuId>'.
			entityViewInfo.setFilter(nameSql+"cu.id='"+cuId+"'");
			SelectorItemCollection sic = new SelectorItemCollection();
			sic.add(new SelectorItemInfo("id"));
			sic.add(new SelectorItemInfo("cu.id"));
			sic.add(new SelectorItemInfo("mrApplyAdmin.name"));
			entityViewInfo.setSelector(sic);
			IQueryExecutor exec = null;
			// 定义search content结果集
			IRowSet rowSet = null;
			// 定义search content count结果集
			IRowSet countRowSet = null;
			// 满足条件的总记录数
			int total = 0;
			// 总页数
			int totalPage = 0;
			// 当前显示的page index
			int pageNo = 0;
			int pageSize = 10;
			// The local defaults of 0 and 10 are replaced by the paging parameters supplied
			// through the base action.
			pageNo = this.pagingParam.getPageNo();
			pageSize = this.pagingParam.getPageSize();
			exec = this.getQueryExecutor(mainQueryPK, entityViewInfo, ctx);
			logger.debug("executor search content count sql is:" + exec.getSQL());
			countRowSet = exec.executeQuery();
			// The count comes from walking every row of the unpaged query, one increment per row.
			while (countRowSet.next()) {
				total++;
				logger.debug("record total is" + total);
			}
			// Ceiling division: 25 rows at 10 per page gives 24/10+1 = 3 pages. With 0 rows Java
			// truncates -1/10 to 0, so totalPage is 1.
			totalPage = (total - 1) / pageSize + 1;
			logger.debug("total page is:" + totalPage);
			// Clamps the requested page into 1..totalPage. Page 7 of 3 becomes 3, and 0 or
			// negative becomes 1.
			if (pageNo > totalPage) {
				pageNo = totalPage;
			}
			if (pageNo <= 0) {
				pageNo = 1;
			}
			List<MeetingAdminDTO> list = new ArrayList<MeetingAdminDTO>();
			if (total > 0) {
				logger.debug("executor search content sql is:" + exec.getSQL());
				// Reuses the same executor and filter for the page fetch. For page 3 of size 10 it
				// starts at row 20 and reads 10 rows.
				rowSet = exec.executeQuery((pageNo - 1) * pageSize, pageSize);
				if (rowSet != null) {
					while (rowSet.next()) {
						MeetingAdminDTO meetingAdminDTO = new MeetingAdminDTO();
						meetingAdminDTO.setId(rowSet.getString("id"));
						meetingAdminDTO.setName(rowSet.getString("mrApplyAdmin.name"));
						meetingAdminDTO.setCUId(rowSet.getString("cu.id"));
						list.add(meetingAdminDTO);
					}
				}
			}

			PagingResult<MeetingAdminDTO> pagingResult = new PagingResult<MeetingAdminDTO>();
			// The original paging parameters are returned, not the clamped pageNo.
			pagingResult.setPagingParam(this.pagingParam);
			pagingResult.setTotalCount(total);
			pagingResult.setRecords(list);
			this.writePagingResult(pagingResult);

		} catch (ParserException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 保存和修改的方法
	 */
	public void saveMeetingAdmin() {
		HttpServletRequest request = getRequest();
		Context ctx = WebContextUtil.getEasContext(request);
		LocalErr localErr = null;
		boolean success = false;
		String result = "";
		String id = request.getParameter("id");// 获取传过来的id值
		String adminId = request.getParameter("adminId");
		String cuId = ContextUtil.getCurrentCtrlUnit(ctx).getId().toString();
		MRAdminInfo info = new MRAdminInfo();
		try {
			//获取会议室管理员bos对象
			IMRAdmin mrAdmin = MRAdminFactory.getLocalInstance(ctx);
			EntityViewInfo entityViewInfo = new EntityViewInfo();
			FilterInfo filterInfo = new FilterInfo();
			filterInfo.getFilterItems().add(new FilterItemInfo("CU.id",cuId));
			// Matches an existing admin record for this person within the current control unit.
			filterInfo.getFilterItems().add(new FilterItemInfo("mrApplyAdmin.id", adminId));
			entityViewInfo.setFilter(filterInfo);
			MRAdminCollection collection = mrAdmin.getMRAdminCollection(entityViewInfo);
			// A match whose id differs from the posted id is a duplicate. Success stays false and
			// the message goes back as the result. Editing the same record matches its own id and
			// is allowed. Only the first match is compared.
			if (collection.size() > 0 && !collection.get(0).getId().toString().equals(id)) {
				result = "该人员已是会议室管理员，请勿重复添加";
			} else {
				PersonInfo personInfo = new PersonInfo();
				personInfo.setId(BOSUuid.read(adminId));
				info.setMrApplyAdmin(personInfo);
				// With no id a new record is created. The generated UUID is used as both the
				// primary key and the number, and is returned as the result.
				if (StringUtils.isEmpty(id)) {
					String newId = BOSUuid.create(info.getBOSType()).toString();
					info.setNumber(newId);
					mrAdmin.addnew(new ObjectUuidPK(BOSUuid.read(newId)), info);
					success = true;
					result = newId;
				} else {
					// With an id the existing record is updated, and that id is returned.
					info.setId(BOSUuid.read(id));
					mrAdmin.save(info);// 保存
					success = true;
					result = id;
				}
			}

		} catch (BOSException e) {
			// The error built by handleErr is passed to writeAjaxData below.
			localErr = handleErr(e);
			success = false;
			e.printStackTrace();
		} catch (EASBizException e) {
			localErr = handleErr(e);
			success = false;
			e.printStackTrace();
		}
		// Always replies, including the duplicate case, where success is false.
		this.writeAjaxData(success, localErr, result);
	}

	/**
	 * 删除会议室管理员方法
	 */

	public void deleteMeetingAdmin() {
		HttpServletRequest request = getRequest();
		String ids = request.getParameter("ids"); // 获取传过来的ids值
		LocalErr localErr = null;
		boolean succ = false;
		String result = "";
		// Blank ids skip all work and reply with success false and an empty result.
		if (StringUtils.isNotBlank(ids)) {
			Context ctx = WebContextUtil.getEasContext(request);
			// ids is a comma-separated list of record UUIDs, all deleted in one call.
			String[] idArr = ids.split(",");
			ObjectUuidPK[] pkArr = new ObjectUuidPK[idArr.length];
			for (int i = 0, j = idArr.length; i < j; i++) {
				pkArr[i] = new ObjectUuidPK(BOSUuid.read(idArr[i]));
			}

			try {
				//获取会议室管理员bos对象
				IMRAdmin mrAdmin = MRAdminFactory.getLocalInstance(ctx);
				mrAdmin.delete(pkArr);
				succ = true;
			} catch (BOSException e) {
				localErr = handleErr(e);
				succ = false;
				// "-1" marks a failed delete in the result.
				result = "-1";
				e.printStackTrace();
			} catch (EASBizException e) {
				localErr = handleErr(e);
				succ = false;
				result = "-1";
				e.printStackTrace();
			}
		}
		this.writeAjaxData(succ, localErr, result);
	}

	/**
	 * Binds the view's filter and selectors to the named query, so both executions in the list
	 * handler share them.
	 */
	private IQueryExecutor getQueryExecutor(IMetaDataPK queryPK, EntityViewInfo viewInfo, Context context) throws Exception {
		IQueryExecutor exec = QueryExecutorFactory.getLocalInstance(context, queryPK);
		exec.setObjectView(viewInfo);
		exec.option().isAutoIgnoreZero = true;
		exec.option().isAutoTranslateEnum = true;
		return exec;
	}

}
