/*
 * Holds one query action that performs no work and returns null, so it writes nothing to the
 * response.
 */
package com.dornemex.portal.plt.portal.module.portlet.action;

import com.dornemex.portal.biz.common.action.BaseAction;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 分类信息描述
 */
public class PortletCategoryInfoAction extends BaseAction {
	private static final Logger logger = LoggerFactory.getLogger(PortletCategoryInfoAction.class);
	
	/**
	 * 查询
	 * @return null
	 */
	public String query() {
		
		return null;
	}
	
}
