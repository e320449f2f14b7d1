/*
 * Implements XunTongService with a getParam that returns null for every portal context, building
 * no parameters.
 */
package com.dornemex.portal.biz.module.frame.service.impl;

import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.module.frame.dto.XunTongParamDTO;
import com.dornemex.portal.biz.module.frame.service.XunTongService;

public class XunTongServiceImpl implements XunTongService {
	@Override
	public XunTongParamDTO getParam(PortalContext portalContext) throws PortalBizException {
		return null;

	}

}
