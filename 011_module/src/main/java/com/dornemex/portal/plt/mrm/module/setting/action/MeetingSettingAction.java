/*
 * Stores and reloads the meeting settings of the current control unit as key/value rows.
 * saveMeetingSetting reads eight request parameters and checks the ahead-days range and the
 * start/end hour order. It then fills the settingMap field through setMeetingSettingInfo, deletes
 * the unit's existing rows and saves the new collection. initMeetingSettingData reads the unit's
 * rows back as key/value DTOs and adds the room-state enum map. Both reply through writeAjaxData
 * with a success flag, an error and a payload.
 */
package com.dornemex.portal.plt.mrm.module.setting.action;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.util.BOSUuid;
import com.dornemex.eas.basedata.org.CtrlUnitInfo;
import com.dornemex.eas.common.EASBizException;
import com.dornemex.eas.cp.common.web.util.WebContextUtil;
import com.dornemex.eas.cp.mrm.IMeetingSetting;
import com.dornemex.eas.cp.mrm.MeetingRoomStateEnum;
import com.dornemex.eas.cp.mrm.MeetingSettingCollection;
import com.dornemex.eas.cp.mrm.MeetingSettingFactory;
import com.dornemex.eas.cp.mrm.MeetingSettingInfo;
import com.dornemex.eas.cp.mrm.MeetingSettingTypeEnum;
import com.dornemex.eas.util.app.ContextUtil;
import com.dornemex.eas.util.app.DbUtil;
import com.dornemex.portal.biz.common.action.BaseAction;
import com.dornemex.portal.biz.common.exception.model.LocalErr;
import com.dornemex.portal.plt.mrm.module.setting.dto.MeetingSettingDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;

/**
 * 
 * <p>
 * 描述:会议设置
 * </p>
 *
 */
public class MeetingSettingAction extends BaseAction{
	private static final long serialVersionUID = 2339797630942436513L;
	/**
	 * Holds at most one MeetingSettingInfo per setting name, so the saved collection has exactly
	 * one row per key; each entry point replaces it before use.
	 */
	private HashMap<String, Object> settingMap;
	
	/**
	 * 保存会议设置
	 */
	public void saveMeetingSetting() {
		HttpServletRequest request = getRequest();
		Context ctx = WebContextUtil.getEasContext(request);
		
		LocalErr localErr = null;
		boolean success = false;
		String result = "";	
		
		String startTime = request.getParameter("startTime");
		String endTime = request.getParameter("endTime");		
		String aheadDays = request.getParameter("aheadDays");
		String isMessage = request.getParameter("isMessage");
		String isEmail = request.getParameter("isEmail");
		String isSMS = request.getParameter("isSMS");		
		String timeUnit = request.getParameter("timeUnit");
		String roomState = request.getParameter("roomState");
		
		//检查参数
		if(StringUtils.isNotBlank(aheadDays)) {			
			int iAheadDays = Integer.valueOf(aheadDays);
			if(iAheadDays < 0 || iAheadDays > 365) {
				localErr = new LocalErr();
				success = false;
				localErr.setDesc("允许提前天数值不在0-365的区间内");
				this.writeAjaxData(success, localErr, result);
				return;
			}
		}
		// Checked only when both times are given; if either is blank no check runs and the values
		// are stored as posted.
		if(StringUtils.isNotBlank(startTime) && StringUtils.isNotBlank(endTime)) {						
			String[] sTime = startTime.split(":");
			String[] eTime = endTime.split(":");
			
			// Each time must split into exactly two parts at ':', e.g. "09:30" gives ["09","30"],
			// while "0930" gives one part and is rejected.
			if(sTime.length != 2 || eTime.length != 2) {
				localErr = new LocalErr();
				success = false;
				localErr.setDesc("开始时间或结束时间填写有误");
				this.writeAjaxData(success, localErr, result);
				return;
			}
			// Only the hour parts are compared, so "09:45" to "09:15" passes because 9 > 9 is
			// false, while "10:00" to "09:00" is rejected.
			if(Integer.valueOf(sTime[0]) > Integer.valueOf(eTime[0])) {
				localErr = new LocalErr();
				success = false;
				localErr.setDesc("开始时间必须小于结束时间");
				this.writeAjaxData(success, localErr, result);
				return;
			}
		}
		
		try {
			IMeetingSetting meetingSetting = MeetingSettingFactory.getLocalInstance(ctx);
			
			String cuId = ContextUtil.getCurrentCtrlUnit(ctx).getId().toString();
									
			// A fresh map per request keeps values from an earlier call out of this save.
			settingMap = new HashMap<String, Object>();
			
			//区间
			setMeetingSettingInfo(cuId, "startTime", startTime, MeetingSettingTypeEnum.STRING);
			setMeetingSettingInfo(cuId, "endTime", endTime, MeetingSettingTypeEnum.STRING);
			
			//预定时效			
			setMeetingSettingInfo(cuId, "aheadDays", aheadDays, MeetingSettingTypeEnum.STRING);			
			// Every value is stored as a string setting; a parameter missing from the request is
			// stored with a null value.
			setMeetingSettingInfo(cuId, "isMessage", isMessage, MeetingSettingTypeEnum.STRING);
			setMeetingSettingInfo(cuId, "isEmail", isEmail, MeetingSettingTypeEnum.STRING);
			setMeetingSettingInfo(cuId, "isSMS", isSMS, MeetingSettingTypeEnum.STRING);
			
			//时间单位
			setMeetingSettingInfo(cuId, "timeUnit", timeUnit, MeetingSettingTypeEnum.STRING);
			
			//会议室状态
			setMeetingSettingInfo(cuId, "roomState", roomState, MeetingSettingTypeEnum.STRING);
									
			//将基本数据存入到集合中,以便保存
			MeetingSettingCollection meetingSettingCollection = new MeetingSettingCollection();
			// The keys are the eight fixed names set above, so every entry is added, in HashMap
			// iteration order.
			Iterator iter = settingMap.keySet().iterator();
			String key = null;
			while (iter.hasNext()) {
				key = iter.next().toString();
				if (key != null) {
					meetingSettingCollection.add((MeetingSettingInfo) settingMap.get(key));
				}
			}
			
			//清除历史数据
			DbUtil.execute(ctx, "DELETE FROM T_MRM_MeetingSetting WHERE FControlUnitID = '" + cuId
					+ "'");
			meetingSetting.saveCollection(meetingSettingCollection);
			success = true;
		} catch (BOSException e) {
			localErr = this.handleErr(e);
			success = false;
			e.printStackTrace();
		} catch (EASBizException e) {
			localErr = this.handleErr(e);
			success = false;
			e.printStackTrace();
		}
				
		// The validation failures above have already returned; here success is true only when the
		// save finished without exception.
		this.writeAjaxData(success, localErr, result);
	}

	/**
	 * 初始化会议设置信息
	 */
	public void initMeetingSettingData() {		
		HttpServletRequest request = getRequest();
		Context ctx = WebContextUtil.getEasContext(request);
		settingMap = new HashMap<String, Object>();
		
		LocalErr localErr = null;
		boolean success = false;
		
		Map<String, Object> result = new HashMap<String, Object>();		
		try {
			IMeetingSetting meetingSetting = MeetingSettingFactory.getLocalInstance(ctx);
			String cuId = ContextUtil.getCurrentCtrlUnit(ctx).getId().toString();
			
			// Rows are filtered by the current control unit; key, value and type are selected, but
			// only key and value reach the DTO.
			MeetingSettingCollection collection = meetingSetting.getMeetingSettingCollection("select key, value, type where CU.id = '"
					+  cuId + "'");
			
			List<MeetingSettingDTO> list = new ArrayList<MeetingSettingDTO>(collection.size());
			
			for(int i = 0 ; i < collection.size() ; i++) {
				MeetingSettingInfo info = collection.get(i);
				MeetingSettingDTO dto = new MeetingSettingDTO();
				dto.setKey(info.getKey());
				dto.setValue(info.getValue());
				list.add(dto);
			}					
			
			result.put("list", list);
			// The room-state enum map is sent in the same response as the settings list.
			result.put("stateEnum", MeetingRoomStateEnum.getEnumMap());
			
			success = true;
		} catch (BOSException e) {
			localErr = this.handleErr(e);
			success = false;
			e.printStackTrace();
		}
				
		this.writeAjaxData(success, localErr, result);
	}
	
	/**
	 * 设置会议设置信息
	 * @param cuId
	 * @param key
	 * @param value
	 * @param type
	 */
	private void setMeetingSettingInfo(String cuId, String key, String value, MeetingSettingTypeEnum type) {
		// Does nothing until a caller has created settingMap.
		if(settingMap == null) return;
		// An existing entry for the key is updated rather than duplicated; its control unit is set
		// only when the entry is first created.
		MeetingSettingInfo info = (MeetingSettingInfo) settingMap.get(key);
		if (info == null) {
			info = new MeetingSettingInfo();
			CtrlUnitInfo cuInfo = new CtrlUnitInfo();
			cuInfo.setId(BOSUuid.read(cuId));
			info.setCU(cuInfo);
		}		
		info.setValue(value);
		info.setKey(key);
		info.setType(type);
		settingMap.put(key, info);
	}
}
