package com.dornemex.portal.biz.module.frame.service;

import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.module.frame.dto.PortlalBaseInfoModel;

import java.util.List;
import java.util.Map;

/**
 * 门户公共业务层
 */
public interface FrameService{
	
	/**
	 * 
	 * <p>
	 * 获取栏目下的事件类型。
	 * </p>
	 * 
	 * @param portalContext
	 * @param portlets 格式：<portlet>EAS_HR_MFiles|ViewMFiles$EAS_HR_MyAttendance|viewTodayAttendance$EAS_HR_MyAttendance|viewAttendanceRecords-notify-copy</portlet>
	 * @return<br>
	 * <code>{ "EAS_HR_MFiles_ViewMFiles":
	 * 				{"processingEventList":[],"publishingEventList":[]}
	 * }</code>
	 */
	public Map<String, Map<String,List<String>>> getPortletEvents(PortalContext portalContext,String portlets)throws PortalBizException;
	
	/**
	 * 获取门户基础数据信息
	 * 
	 * @param portalContext
	 * @return PortlalBaseInfoModel
	 * @throws PortalBizException
	 */
	public PortlalBaseInfoModel findPortalBaseDataInfo(PortalContext portalContext)throws PortalBizException;
}
