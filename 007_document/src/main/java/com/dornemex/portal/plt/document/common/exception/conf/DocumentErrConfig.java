/*
 * Registers the document module's error definitions when the class is first initialized. The
 * static block calls putError for the codes doc_001 and doc_002. Each entry holds three message
 * strings, a description, the BIZ level and one suggestion. The private constructor keeps the
 * class from being instantiated.
 */
package com.dornemex.portal.plt.document.common.exception.conf;

import com.dornemex.portal.biz.common.exception.conf.ErrConfig;
import com.dornemex.portal.biz.common.exception.model.Err;
import com.dornemex.portal.biz.common.exception.model.ErrDesc;
import com.dornemex.portal.biz.common.exception.model.ErrLevelEnum;
import com.dornemex.portal.biz.common.exception.model.ErrMsg;
import com.dornemex.portal.biz.common.exception.model.ErrSuggest;

public class DocumentErrConfig extends ErrConfig {

	private DocumentErrConfig(){}
	
	/**
	 * These fields are public and not final; the entries are keyed by the values they hold when
	 * the static block runs, and later reassignment does not change those keys.
	 */
	public static String DOC_PORTLET_NO_ID="doc_001";
	public static String DOC_PORTLET_NOT_EXIT="doc_002";
	static{
		putError(DOC_PORTLET_NO_ID, new Err(
				DOC_PORTLET_NO_ID, 
				new ErrMsg("It needs Portlet ID", "当前Portlet没有对应的栏目ID", "当前Portlet没有对应的栏目ID"),
				new ErrDesc("", "当前Portlet没有对应的栏目ID", ""),
				ErrLevelEnum.BIZ,
				new ErrSuggest[]{
						new ErrSuggest("", "请检查该Portlet的设置", ""),
				}));
		putError(DOC_PORTLET_NOT_EXIT, new Err(
				DOC_PORTLET_NOT_EXIT, 
				new ErrMsg("The category is not exit;", "当前Portlet的栏目不存在", "當前Portlet的欄目不存在"),
				new ErrDesc("", "当前Portlet的栏目不存在", ""),
				ErrLevelEnum.BIZ,
				new ErrSuggest[]{
						new ErrSuggest("", "请检查该Portlet对应的栏目是否存在", ""),
				}));
	}
	
}
