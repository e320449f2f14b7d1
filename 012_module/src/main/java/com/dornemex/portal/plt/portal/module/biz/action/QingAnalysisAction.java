/*
 * Returns the "qingConfig" result name; the getRequest result is discarded, so no request data is
 * used.
 */
package com.dornemex.portal.plt.portal.module.biz.action;

import com.dornemex.portal.biz.common.action.BaseAction;

public class QingAnalysisAction extends BaseAction {

	public String qingConfigManager(){
		this.getRequest();
		
		return "qingConfig";
	}
}
