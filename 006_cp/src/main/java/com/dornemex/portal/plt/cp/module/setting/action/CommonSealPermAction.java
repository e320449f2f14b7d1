/*
 * Serves the web requests that list, show, create, edit and delete seal permissions, each of which
 * grants a person use of a common seal between a start and an end date. Each public method reads
 * its inputs from the current request, gets the EAS context from it, and on success replies
 * through writeAjaxData or writePagingResult. Save and edit run the same date checks: the start
 * may not be before today, the start may not be after the end, and the range may not touch any
 * range already stored for the same seal. Save, edit and delete wrap each change in a
 * ManageLogUtil beginLog/afterLog pair.
 */
package com.dornemex.portal.plt.cp.module.setting.action;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.dao.IObjectPK;
import com.dornemex.bos.dao.ormapping.ObjectUuidPK;
import com.dornemex.bos.util.BOSUuid;
import com.dornemex.eas.basedata.org.CtrlUnitFactory;
import com.dornemex.eas.basedata.org.CtrlUnitInfo;
import com.dornemex.eas.basedata.org.ICtrlUnit;
import com.dornemex.eas.basedata.person.IPerson;
import com.dornemex.eas.basedata.person.PersonFactory;
import com.dornemex.eas.basedata.person.PersonInfo;
import com.dornemex.eas.common.EASBizException;
import com.dornemex.eas.cp.common.web.util.WebContextUtil;
import com.dornemex.eas.cp.stamp.CommonSealFactory;
import com.dornemex.eas.cp.stamp.CommonSealInfo;
import com.dornemex.eas.cp.stamp.CommonSealPermissionCollection;
import com.dornemex.eas.cp.stamp.CommonSealPermissionFactory;
import com.dornemex.eas.cp.stamp.CommonSealPermissionInfo;
import com.dornemex.eas.cp.stamp.ICommonSeal;
import com.dornemex.eas.cp.stamp.ICommonSealPermission;
import com.dornemex.eas.cp.stamp.ManageLogUtil;
import com.dornemex.eas.util.app.ContextUtil;
import com.dornemex.portal.biz.common.action.BaseAction;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.common.util.StringUtil;
import com.dornemex.portal.plt.cp.common.util.CpServiceLocator;
import com.dornemex.portal.plt.cp.module.setting.dto.SealPermissionDTO;
import com.dornemex.portal.plt.cp.module.setting.dto.SealPermissionListDTO;
import com.dornemex.portal.plt.cp.module.setting.service.CommonSealPremService;
import com.dornemex.util.UuidException;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CommonSealPermAction extends BaseAction {

	/**
	 * Looked up by bean name when the action is created; the list query and getComSealPremBySealId
	 * delegate to it.
	 */
	private CommonSealPremService commonSealPremServiceImpl = (CommonSealPremService) CpServiceLocator.getBean("commonSealPremService");

	/**
	 * 公章权限信息列表，分页查询
	 * 
	 */
	public void loadComSealPremList() {
		try {
			Context ctx = WebContextUtil.getEasContext(getRequest());
			// 构造参数
			Map<String, String> paramMap = buildParam();
			// 调用Service实现查询
			PagingResult<SealPermissionDTO> pagingResult = commonSealPremServiceImpl.getComSealPremPageList(ctx, paramMap, pagingParam);
			// pagingParam is inherited from the base action and carries the page the client asked
			// for.
			writePagingResult(pagingResult);
		} catch (Exception e) {
			// On failure only the stack trace is printed and no response is written, so the client
			// receives nothing.
			e.printStackTrace();
		}
	}

	/**
	 * 封装查询参数
	 * 
	 * @return Map 查询参数
	 */

	private Map<String, String> buildParam() {
		// 封装查询参数
		Map<String, String> param = new HashMap<String, String>();
		// 公章名称
		param.put("comSealId", getRequest().getParameter("comSealId"));
		// 所属组织
		param.put("orgId", getRequest().getParameter("orgId"));
		// 设置人
		param.put("permissionPersonId", getRequest().getParameter("permissionPersonId"));
		// 申请人
		param.put("operationPersonId", getRequest().getParameter("operationPersonId"));
		// 申请日期
		param.put("beginDate", getRequest().getParameter("beginDate"));
		// 申请日期
		param.put("endDate", getRequest().getParameter("endDate"));
		// All six keys are always present; a parameter missing from the request is stored as a
		// null value.
		return param;

	}

	/**
	 * 保存公章权限信息
	 * 
	 */
	public void saveComSealPrem() {
		Context ctx = WebContextUtil.getEasContext(getRequest());
		String sealId = getRequest().getParameter("sealId");
		String userId = getRequest().getParameter("userId");
		String beginDateStr = getRequest().getParameter("beginDate");
		String endDateStr = getRequest().getParameter("endDate");
		// Today's date as yyyy-MM-dd text is parsed back below, giving midnight today, so a start
		// date equal to today passes the "before today" check.
		String DateStr = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		try {
			// Reply code "0" means seal or user is missing; "1", "2" and "3" are the date failures
			// below and "-1" is any exception.
			if (StringUtil.isEmpty(sealId) || StringUtil.isEmpty(userId)) {
				writeAjaxData(false, null, "0");
				return;
			}
			ICommonSealPermission icsp = CommonSealPermissionFactory.getLocalInstance(ctx);
			ICommonSeal ics = CommonSealFactory.getLocalInstance(ctx);
			IPerson iPerson = PersonFactory.getLocalInstance(ctx);
			// Loads every permission already stored for this seal; single quotes in the id are
			// doubled so it stays inside the quoted literal.
			String sql = "select id,startDate,endDate where sealName='" + sealId.replace("'", "''") + "' order by startDate asc";
			CommonSealPermissionCollection commPerCol = icsp.getCommonSealPermissionCollection(sql);
			Date currentDatea = new SimpleDateFormat("yyyy-MM-dd").parse(DateStr);
			// A missing or malformed date throws here and ends in the generic "-1" reply.
			Date startDate = new SimpleDateFormat("yyyy-MM-dd").parse(beginDateStr);
			Date endDate = new SimpleDateFormat("yyyy-MM-dd").parse(endDateStr);
			Date historyStartDate = null;
			Date historyEndDate = null;
			// 判断起始时间是否晚于当前时间
			if (startDate.compareTo(currentDatea) < 0) {
				writeAjaxData(false, null, "1");
				return;
			}
			// 判断起始时间是否晚于过期时间
			if (startDate.compareTo(endDate) > 0) {
				writeAjaxData(false, null, "2");
				return;
			}
			// 判断起始时间或过期时间是否在历史区间内
			if (commPerCol != null && commPerCol.size() != 0) {
				for (int i = 0; i < commPerCol.size(); i++) {
					historyStartDate = commPerCol.get(i).getStartDate();
					historyEndDate = commPerCol.get(i).getEndDate();
					// Together the three tests detect any overlap with inclusive ends: the new
					// range covers the stored start, covers the stored end, or lies inside the
					// stored range. With a stored range of day 10 to day 20, a new range of day 5
					// to day 10 fails on validStartDate because it ends on day 10, while day 21 to
					// day 30 passes all three.
					boolean validStartDate = (startDate.compareTo(historyStartDate) <= 0 && endDate.compareTo(historyStartDate) >= 0);
					boolean validEndDate = (startDate.compareTo(historyEndDate) <= 0 && endDate.compareTo(historyEndDate) >= 0);
					boolean validInner = (startDate.compareTo(historyStartDate) >= 0 && endDate.compareTo(historyEndDate) <= 0);
					if (validStartDate || validEndDate || validInner) {
						writeAjaxData(false, null, "3");
						return;
					}

				}
			}
			CommonSealPermissionInfo csp = new CommonSealPermissionInfo();
			// Seal and user are loaded by id only after the date checks pass; a malformed id makes
			// BOSUuid.read throw, handled by the generic catch.
			CommonSealInfo csInfo = ics.getCommonSealInfo(new ObjectUuidPK(BOSUuid.read(sealId)));
			PersonInfo person = iPerson.getPersonInfo(new ObjectUuidPK(BOSUuid.read(userId)));
			// The setting person is always the logged-in user, not a request parameter.
			PersonInfo settingPerson = ContextUtil.getCurrentUserInfo(ctx).getPerson();
			csp.setSealName(csInfo);
			csp.setStartDate(startDate);
			csp.setEndDate(endDate);
			csp.setUser(person);
			csp.setSettingPerson(settingPerson);
			// The log entry is opened with type 2 before saving and closed after it, so afterLog
			// runs only when save succeeds.
			IObjectPK logpk = ManageLogUtil.beginLog(ctx, 2, csp);
			icsp.save(csp);
			ManageLogUtil.afterLog(ctx, logpk);
			writeAjaxData(true, null, null);
		} catch (Exception e) {
			// The client receives the message from handleErr together with code "-1".
			writeAjaxData(false, handleErr(e), "-1");
			e.printStackTrace();
		}

	}

	/**
	 * 获得公章权限信息
	 * 
	 */
	public void getComSealPremBySealId() {
		try {
			String sealId = getRequest().getParameter("sealId");
			Context ctx = WebContextUtil.getEasContext(getRequest());
			// The DTO built by the service is sent unchanged as the reply data.
			SealPermissionListDTO spDto = commonSealPremServiceImpl.getComSealPremBySealId(ctx, sealId);
			writeAjaxData(true, null, spDto);
		} catch (Exception e) {
			e.printStackTrace();
			writeAjaxData(false, handleErr(e), null);
		}
	}

	/**
	 * 获得ID查看公章权限信息
	 * 
	 */
	public void getComSealPremById() {
		Context ctx = WebContextUtil.getEasContext(getRequest());
		String id = getRequest().getParameter("sealpremId");
		try {

			ICommonSealPermission icsp = CommonSealPermissionFactory.getLocalInstance(ctx);
			ICtrlUnit ctrlUnit = CtrlUnitFactory.getLocalInstance(ctx);
			IPerson iPerson = PersonFactory.getLocalInstance(ctx);
			ICommonSeal iCommonSeal = CommonSealFactory.getLocalInstance(ctx);

			// The seal, user and setting person attached to the permission are each reloaded by id
			// to read their full fields, such as name and store type.
			CommonSealPermissionInfo csp = icsp.getCommonSealPermissionInfo(new ObjectUuidPK(BOSUuid.read(id)));
			CommonSealInfo comSealInfo = csp.getSealName();
			comSealInfo = iCommonSeal.getCommonSealInfo(new ObjectUuidPK(comSealInfo.getId()));
			String comSealName = comSealInfo.getName();
			comSealInfo.getId().toString();
			String fileName = comSealInfo.getFileName();
			String storeType = comSealInfo.getStoreType().getAlias();

			// The organization name shown comes from the seal's owning control unit, not from the
			// permission.
			CtrlUnitInfo cuInfo = ctrlUnit.getCtrlUnitInfo(new ObjectUuidPK(comSealInfo.getBelongOrg().getId()));
			String cuName = cuInfo.getName();
			PersonInfo user = csp.getUser();
			user = iPerson.getPersonInfo(new ObjectUuidPK(user.getId()));
			String userName = user.getName();
			PersonInfo settingperson = csp.getSettingPerson();
			settingperson = iPerson.getPersonInfo(new ObjectUuidPK(settingperson.getId()));
			String settingName = settingperson.getName();
			SealPermissionDTO spsDto = new SealPermissionDTO();
			spsDto.setBelogOrgName(cuName);
			// Dates are sent back as yyyy-MM-dd text, the same format the save and edit methods
			// parse.
			spsDto.setEndDate(new SimpleDateFormat("yyyy-MM-dd").format(csp.getEndDate()));
			spsDto.setStartDate(new SimpleDateFormat("yyyy-MM-dd").format(csp.getStartDate()));
			spsDto.setFileName(fileName);
			spsDto.setSealName(comSealName);
			spsDto.setSettingPerson(settingName);
			spsDto.setUserName(userName);
			spsDto.setStoreType(storeType);
			writeAjaxData(true, null, spsDto);

		} catch (BOSException e) {
			e.printStackTrace();
			writeAjaxData(false, handleErr(e), null);
		} catch (EASBizException e) {
			e.printStackTrace();
			writeAjaxData(false, handleErr(e), null);
		} catch (UuidException e) {
			e.printStackTrace();
			writeAjaxData(false, handleErr(e), null);
		}
	}

	/**
	 * 删除公章权限信息
	 * 
	 */
	public void deleteComSealPrem() {
		Context ctx = WebContextUtil.getEasContext(getRequest());

		try {
			ICommonSealPermission icsp = CommonSealPermissionFactory.getLocalInstance(ctx);
			String ids = getRequest().getParameter("ids");
			// ids is a comma-separated list; each permission is loaded before deletion so the log
			// entry can record it.
			String[] id = ids.split(",");
			for (int i = 0; i < id.length; i++) {
				String comSealId = id[i];
				CommonSealPermissionInfo csp = icsp.getCommonSealPermissionInfo(new ObjectUuidPK(BOSUuid.read(comSealId)));
				IObjectPK logPK = ManageLogUtil.beginLog(ctx, 6, csp);
				// Deletions run one at a time, so a failure partway leaves the earlier ones
				// deleted while the client gets a failure reply.
				icsp.delete(new ObjectUuidPK(BOSUuid.read(comSealId)));
				ManageLogUtil.afterLog(ctx, logPK);
			}
			writeAjaxData(true, null, null);
		} catch (Exception e) {
			e.printStackTrace();
			writeAjaxData(false, handleErr(e), null);
		}
	}

	/**
	 * 编辑公章权限信息
	 * 
	 */
	public void editComSealPrem() {
		Context ctx = WebContextUtil.getEasContext(getRequest());
		String premId = getRequest().getParameter("sealPremId");
		String beginDateStr = getRequest().getParameter("beginDate");
		String endDateStr = getRequest().getParameter("endDate");
		String DateStr = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		try {
			// Only the permission id is required; seal and user are never read from the request,
			// so an edit changes just the dates and the setting person.
			if (StringUtil.isEmpty(premId)) {
				writeAjaxData(false, null, "0");
				return;
			}
			ICommonSealPermission icsp = CommonSealPermissionFactory.getLocalInstance(ctx);
			CommonSealPermissionInfo csp = icsp.getCommonSealPermissionInfo(new ObjectUuidPK(BOSUuid.read(premId)));
			String sealId = csp.getSealName().getId().toString();
			// The seal id comes from the stored record, so the overlap query covers the same seal
			// the permission belongs to.
			String sql = "select id,startDate,endDate where sealName='" + sealId + "' order by startDate asc";
			CommonSealPermissionCollection commPerCol = icsp.getCommonSealPermissionCollection(sql);
			Date currentDatea = new SimpleDateFormat("yyyy-MM-dd").parse(DateStr);
			Date startDate = new SimpleDateFormat("yyyy-MM-dd").parse(beginDateStr);
			Date endDate = new SimpleDateFormat("yyyy-MM-dd").parse(endDateStr);
			Date historyStartDate = null;
			Date historyEndDate = null;
			// 判断起始时间是否晚于当前时间
			if (startDate.compareTo(currentDatea) < 0) {
				writeAjaxData(false, null, "1");
				return;
			}
			// 判断起始时间是否晚于过期时间
			if (startDate.compareTo(endDate) > 0) {
				writeAjaxData(false, null, "2");
				return;
			}
			// 判断起始时间或过期时间是否在历史区间内
			if (commPerCol != null && commPerCol.size() != 0) {
				for (int i = 0; i < commPerCol.size(); i++) {
					historyStartDate = commPerCol.get(i).getStartDate();
					historyEndDate = commPerCol.get(i).getEndDate();
					boolean validStartDate = (startDate.compareTo(historyStartDate) <= 0 && endDate.compareTo(historyStartDate) >= 0);
					boolean validEndDate = (startDate.compareTo(historyEndDate) <= 0 && endDate.compareTo(historyEndDate) >= 0);
					boolean validInner = (startDate.compareTo(historyStartDate) >= 0 && endDate.compareTo(historyEndDate) <= 0);
					// Same overlap test as in save, except that the record being edited is skipped
					// by comparing its id with premId. Moving an existing day 10 to day 20 grant
					// to day 12 to day 25 therefore succeeds unless another grant for the seal
					// touches that range.
					if ((validStartDate || validEndDate || validInner) && !commPerCol.get(i).getId().toString().equals(premId)) {
						writeAjaxData(false, null, "3");
						return;
					}

				}
			}
			// Every edit replaces the setting person with the logged-in user.
			PersonInfo settingPerson = ContextUtil.getCurrentUserInfo(ctx).getPerson();
			csp.setSettingPerson(settingPerson);
			csp.setStartDate(startDate);
			csp.setEndDate(endDate);
			// The log entry for an edit uses type 4 and, as in save, is closed only after a
			// successful save.
			IObjectPK logpk = ManageLogUtil.beginLog(ctx, 4, csp);
			icsp.save(csp);
			ManageLogUtil.afterLog(ctx, logpk);
			writeAjaxData(true, null, null);
		} catch (Exception e) {
			writeAjaxData(false, handleErr(e), "-1");
			e.printStackTrace();
		}

	}
}
