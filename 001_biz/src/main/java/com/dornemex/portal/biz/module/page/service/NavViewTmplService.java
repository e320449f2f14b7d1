/*
 * Declares one lookup that returns the enabled navigation view templates for a context, narrowed
 * by a given template.
 */
package com.dornemex.portal.biz.module.page.service;

import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.module.page.entity.NavViewTmpl;

import java.util.List;

public interface NavViewTmplService {
	/**
	 * 查找所有的可用模板列表,指定模板信息
	 * @param context
	 * @param viewTmpl
	 * @return
	 */
	List<NavViewTmpl> findEnableViewTmplList(PortalContext context, NavViewTmpl viewTmpl) throws PortalBizException;

}
