package com.dornemex.portal.biz.module.frame.service;

import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.module.frame.dto.XunTongParamDTO;

/**
 * 迅通业务层
 */
public interface XunTongService{
	
	/**
	 * 
	 * <p>
	 * 获取迅通参数配置。
	 * </p>
	 * 
	 * @param portalContext
	 * @return XunTongParamDTO
	 */
	public XunTongParamDTO getParam(PortalContext portalContext)throws PortalBizException;
	
}
