/*
 * Handles personal seal permissions, which grant a user the use of a personal seal over a date
 * range, and lets callers list, view, create, edit and delete those grants. Each public method
 * reads request parameters, gets the EAS context from the request, and answers through
 * writeAjaxData or writePagingResult. Save and edit share one set of checks: the start date must
 * not be before today, must not be after the end date, and must not overlap another grant on the
 * same seal. These checks fail with codes 0 to 3, and exceptions return -1. Save, edit and delete
 * place each persistence call between ManageLogUtil.beginLog and afterLog.
 */
package com.dornemex.portal.plt.cp.module.setting.action;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.dao.IObjectPK;
import com.dornemex.bos.dao.ormapping.ObjectUuidPK;
import com.dornemex.bos.util.BOSUuid;
import com.dornemex.eas.basedata.person.IPerson;
import com.dornemex.eas.basedata.person.PersonFactory;
import com.dornemex.eas.basedata.person.PersonInfo;
import com.dornemex.eas.common.EASBizException;
import com.dornemex.eas.cp.common.web.util.WebContextUtil;
import com.dornemex.eas.cp.stamp.IPersonalSeal;
import com.dornemex.eas.cp.stamp.IPersonalSealPermission;
import com.dornemex.eas.cp.stamp.ManageLogUtil;
import com.dornemex.eas.cp.stamp.PersonalSealFactory;
import com.dornemex.eas.cp.stamp.PersonalSealInfo;
import com.dornemex.eas.cp.stamp.PersonalSealPermissionCollection;
import com.dornemex.eas.cp.stamp.PersonalSealPermissionFactory;
import com.dornemex.eas.cp.stamp.PersonalSealPermissionInfo;
import com.dornemex.eas.util.app.ContextUtil;
import com.dornemex.portal.biz.common.action.BaseAction;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.common.util.StringUtil;
import com.dornemex.portal.plt.cp.common.util.CpServiceLocator;
import com.dornemex.portal.plt.cp.module.setting.dto.SealPermissionDTO;
import com.dornemex.portal.plt.cp.module.setting.dto.SealPermissionListDTO;
import com.dornemex.portal.plt.cp.module.setting.service.PersonalSealPremService;
import com.dornemex.util.UuidException;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class PersonalSealPermAction extends BaseAction {
	
	/**
	 * Looked up once when the action is created and used only by the list and by-seal queries; the
	 * other handlers call the local factories directly.
	 */
	private PersonalSealPremService personalSealPremServiceImpl = (PersonalSealPremService) CpServiceLocator.getBean("personalSealPremService");
	
	/**
	 * Passes the request filters and the inherited pagingParam to the service and writes back the
	 * resulting page. On any exception the trace is only printed and no response is written.
	 */
	public void loadPersonalSealPremList() {
		try {
			Context ctx = WebContextUtil.getEasContext(getRequest());
			
			Map<String, String> paramMap = buildParam();
			
			PagingResult<SealPermissionDTO> pagingResult = personalSealPremServiceImpl
					.getPersonalSealPremPageList(ctx, paramMap, pagingParam);

			writePagingResult(pagingResult);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copies the six filter parameters exactly as received; a parameter absent from the request is
	 * stored as a null value under its key, so the service always receives every key.
	 */
	private Map<String, String> buildParam() {
		Map<String, String> param = new HashMap<String, String>();
		param.put("comSealId", getRequest().getParameter("comSealId"));
		param.put("ownerId", getRequest().getParameter("ownerId"));
		param.put("permissionPersonId", getRequest().getParameter("permissionPersonId"));
		param.put("operationPersonId", getRequest().getParameter("operationPersonId"));
		param.put("beginDate", getRequest().getParameter("beginDate"));
		param.put("endDate", getRequest().getParameter("endDate"));
		return param;
	}
	
	public void savePersonalSealPrem() {
		Context ctx = WebContextUtil.getEasContext(getRequest());
		String sealId = getRequest().getParameter("sealId");//个人印章
		String userId = getRequest().getParameter("userId");//被授权人
		String beginDateStr = getRequest().getParameter("beginDate");
		String endDateStr = getRequest().getParameter("endDate");
		// Today is formatted here and parsed back below, which turns it into midnight; because of
		// this, a start date equal to today passes the not-before-today check.
		String DateStr = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
				
		try {	
			if(StringUtil.isEmpty(sealId) ||StringUtil.isEmpty(userId) ){
				writeAjaxData(false,null, "0");//sealId或userId为空，返回0
				return;
			}
			IPersonalSealPermission icsp= PersonalSealPermissionFactory.getLocalInstance(ctx);
			IPersonalSeal ics= PersonalSealFactory.getLocalInstance(ctx);
			IPerson iPerson=PersonFactory.getLocalInstance(ctx);
			// sealId is parsed as a uuid so only a valid id reaches the query
	        String sql = "select id,startDate,endDate where personalSealName='"+BOSUuid.read(sealId).toString()+"' order by startDate asc";
	        PersonalSealPermissionCollection commPerCol= icsp.getPersonalSealPermissionCollection(sql);
			// Parsing happens inside the try, so a missing or malformed beginDate or endDate ends
			// in the catch with code -1 rather than a validation code.
			Date currentDatea = new SimpleDateFormat("yyyy-MM-dd").parse(DateStr);
			Date startDate = new SimpleDateFormat("yyyy-MM-dd").parse(beginDateStr);
			Date endDate = new SimpleDateFormat("yyyy-MM-dd").parse(endDateStr);
			Date historyStartDate = null;
			Date historyEndDate = null;
			/**
			 * 日期校验，有效期开始日期不能小于当前日期，结束日期不能小于开始日期，同一个公章同一期间内只能授权一个人
			 */
			if ((startDate.compareTo(currentDatea)) < 0) {
				writeAjaxData(false,null, "1");//日期格式开始日期小于当前日期，返回1
				return;
			}
			if ((startDate.compareTo(endDate)) > 0) {
				writeAjaxData(false,null, "2");//结束日期小于开始日期，返回2
				return;
			}
			// Bounds are compared inclusively. validStartDate means an existing start lies within
			// the new range, validEndDate means an existing end does, and validInner means the new
			// range lies inside an existing one; together they catch every overlap. With an
			// existing grant on days 10–20, a new range of 15–25 trips validEndDate and 21–25
			// passes. A range of 20–25 is still rejected because a shared end day counts as
			// overlap.
			if (commPerCol != null && commPerCol.size() != 0) {
				for (int i = 0; i < commPerCol.size(); i++) {
					historyStartDate = commPerCol.get(i).getStartDate();
					historyEndDate = commPerCol.get(i).getEndDate();
					boolean validStartDate = (startDate.compareTo(historyStartDate) <= 0)
							&& (endDate.compareTo(historyStartDate) >= 0)
                                            ;
					boolean validEndDate = (startDate.compareTo(historyEndDate) <= 0)
							&& (endDate.compareTo(historyEndDate) >= 0)
                                            ;
					boolean validInner = (startDate.compareTo(
							historyStartDate) >= 0)
							&& (endDate.compareTo(historyEndDate) <= 0);
					if (validStartDate || validEndDate || validInner) {

							writeAjaxData(false,null, "3");//同一期间存在已经授权过的人，返回3
							return;
					}
				}
			}
			
			// The seal and the person are loaded by id so the new permission references their
			// stored records; the setting person is the logged-in user.
			PersonalSealPermissionInfo csp=new PersonalSealPermissionInfo();			
	        PersonalSealInfo csInfo=ics.getPersonalSealInfo(new ObjectUuidPK(BOSUuid.read(sealId)));
	        PersonInfo person=iPerson.getPersonInfo(new ObjectUuidPK(BOSUuid.read(userId)));
        	PersonInfo settingPerson = ContextUtil.getCurrentUserInfo(ctx).getPerson();
        	csp.setPersonalSealName(csInfo);
        	csp.setStartDate(startDate);
        	csp.setEndDate(endDate);
        	csp.setUser(person);
        	csp.setSettingPerson(settingPerson);
        	
			// The log entry is opened before the save and closed with its returned key afterwards;
			// if the save throws, afterLog is skipped and the client receives -1.
			IObjectPK logpk = ManageLogUtil.beginLog(ctx,2,csp);	
			icsp.save(csp);
			ManageLogUtil.afterLog(ctx,logpk);
			
			writeAjaxData(true, null, null);
		} catch (Exception e) {
			writeAjaxData(false, handleErr(e), "-1");
			e.printStackTrace();
		}
	}
	
	/**
	 * Delegates to the service with sealId passed through unchecked; any exception is reported as
	 * a failure with no data.
	 */
	public void getPersonalSealPremBySealId() {
		try {
			String sealId = getRequest().getParameter("sealId");
			Context ctx = WebContextUtil.getEasContext(getRequest());
			SealPermissionListDTO spDto = personalSealPremServiceImpl.getPersonalSealPremBySealId(ctx, sealId);
			writeAjaxData(true, null, spDto);
		} catch (Exception e) {
			e.printStackTrace();
			writeAjaxData(false,handleErr(e),null);
		}
	}
	
	/**
	 * Builds one DTO for display. The permission holds only references, so the seal, its owner,
	 * the grantee and the setting person are each fetched again by id before their names are read.
	 */
	public void getPersonalSealPremById() {
		Context ctx=WebContextUtil.getEasContext(getRequest());
		String id=getRequest().getParameter("sealpremId");
				
		try {
			IPersonalSealPermission icsp= PersonalSealPermissionFactory.getLocalInstance(ctx);
			IPerson iPerson=PersonFactory.getLocalInstance(ctx);
			IPersonalSeal iPersonalSeal=PersonalSealFactory.getLocalInstance(ctx);
			
			PersonalSealPermissionInfo csp=icsp.getPersonalSealPermissionInfo(new ObjectUuidPK(BOSUuid.read(id)));
			
			PersonalSealInfo comSealInfo=csp.getPersonalSealName();
			comSealInfo=iPersonalSeal.getPersonalSealInfo(new ObjectUuidPK(comSealInfo.getId()));
			String comSealName=comSealInfo.getName();
			String fileName=comSealInfo.getFileName();
			String storeType=comSealInfo.getStoreType().getAlias();
			
			PersonInfo owner=comSealInfo.getOwner();
			owner=iPerson.getPersonInfo(new ObjectUuidPK(owner.getId()));
			
			PersonInfo user=csp.getUser();
			user=iPerson.getPersonInfo(new ObjectUuidPK(user.getId()));
			String userName=user.getName();
			
			PersonInfo settingperson=csp.getSettingPerson();
			settingperson=iPerson.getPersonInfo(new ObjectUuidPK(settingperson.getId()));
			String settingName=settingperson.getName();
			
			SealPermissionDTO spsDto=new SealPermissionDTO();
			spsDto.setOwnerId(owner.getId().toString());
			spsDto.setOwnerName(owner.getName());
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
	 * ids is a comma-separated list of permission ids. Each record is read before it is deleted so
	 * the log receives its contents. Deletions are not rolled back: if the third id fails, the
	 * first two stay deleted and the client receives an error.
	 */
	public void deletePersonalSealPrem() {
		Context ctx = WebContextUtil.getEasContext(getRequest());
		try {
			IPersonalSealPermission icsp = PersonalSealPermissionFactory.getLocalInstance(ctx);
			String ids = getRequest().getParameter("ids");
			// A missing ids parameter makes split throw, and the catch then reports an error.
			String[] id = ids.split(",");
			for (int i = 0; i < id.length; i++) {
				String comSealId = id[i];
				PersonalSealPermissionInfo csp=icsp.getPersonalSealPermissionInfo(new ObjectUuidPK(BOSUuid.read(comSealId)));	
				IObjectPK logPK = ManageLogUtil.beginLog(ctx,6,csp);
				icsp.delete(new ObjectUuidPK(BOSUuid.read(comSealId)));
				ManageLogUtil.afterLog(ctx,logPK);
			}
			writeAjaxData(true, null, null);
		} catch (Exception e) {
			e.printStackTrace();
			writeAjaxData(false, handleErr(e), null);
		}
	}
	
	/**
	 * Only the period changes; the stored seal and grantee stay as they are, while the setting
	 * person is replaced with the current user.
	 */
	public void editPersonalSealPrem() {
		Context ctx = WebContextUtil.getEasContext(getRequest());
		String premId = getRequest().getParameter("sealPremId");
		String beginDateStr = getRequest().getParameter("beginDate");
		String endDateStr = getRequest().getParameter("endDate");
		String DateStr = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		try {
			if(StringUtil.isEmpty(premId)){
				writeAjaxData(false,null, "0");
				return;
			}
			IPersonalSealPermission icsp= PersonalSealPermissionFactory.getLocalInstance(ctx);
			PersonalSealPermissionInfo csp=icsp.getPersonalSealPermissionInfo(new ObjectUuidPK(BOSUuid.read(premId)));
			
            // The seal id is taken from the stored permission, so the query returns every grant on
            // that seal for the overlap check.
            String sealId=csp.getPersonalSealName().getId().toString();      
	        String sql = "select id,startDate,endDate where personalSealName='"+sealId+"' order by startDate asc";
	        PersonalSealPermissionCollection commPerCol= icsp.getPersonalSealPermissionCollection(sql);
			Date currentDatea = new SimpleDateFormat("yyyy-MM-dd").parse(DateStr);
			Date startDate = new SimpleDateFormat("yyyy-MM-dd").parse(beginDateStr);
			Date endDate = new SimpleDateFormat("yyyy-MM-dd").parse(endDateStr);
			Date historyStartDate = null;
			Date historyEndDate = null;
			/**
			 * 日期校验，有效期开始日期不能小于当前日期，结束日期不能小于开始日期，同一个公章同一期间内只能授权一个人
			 */
			if ((startDate.compareTo(currentDatea)) < 0) {
				writeAjaxData(false,null, "1");//日期格式开始日期小于当前日期，返回1
				return;
			}
			if ((startDate.compareTo(endDate)) > 0) {
				writeAjaxData(false,null, "2");//结束日期小于开始日期，返回2
				return;
			}
			if (commPerCol != null && commPerCol.size() != 0) {
				for (int i = 0; i < commPerCol.size(); i++) {
					historyStartDate = commPerCol.get(i).getStartDate();
					historyEndDate = commPerCol.get(i).getEndDate();
					boolean validStartDate = (startDate.compareTo(historyStartDate) <= 0)
							&& (endDate.compareTo(historyStartDate) >= 0)
                                            ;
					boolean validEndDate = (startDate.compareTo(historyEndDate) <= 0)
							&& (endDate.compareTo(historyEndDate) >= 0)
                                            ;
					boolean validInner = (startDate.compareTo(
							historyStartDate) >= 0)
							&& (endDate.compareTo(historyEndDate) <= 0);
					// The record being edited is also in commPerCol, so its own id is skipped;
					// otherwise moving a grant from days 10–20 to 12–20 would clash with itself
					// and return 3.
					if ((validStartDate || validEndDate || validInner) && (!commPerCol.get(i).getId().toString().equals(premId))) {

							writeAjaxData(false,null, "3");//同一期间存在已经授权过的人，返回3
							return;
					}
				}
			}
        	PersonInfo settingPerson = ContextUtil.getCurrentUserInfo(ctx).getPerson();
        	csp.setSettingPerson(settingPerson);
        	csp.setStartDate(startDate);
        	csp.setEndDate(endDate);
			IObjectPK logpk = ManageLogUtil.beginLog(ctx,4,csp);	
			icsp.save(csp);
			ManageLogUtil.afterLog(ctx,logpk);
			
			writeAjaxData(true, null, null);
		} catch (Exception e) {
			writeAjaxData(false, handleErr(e), "-1");
			e.printStackTrace();
		}
	}
}
