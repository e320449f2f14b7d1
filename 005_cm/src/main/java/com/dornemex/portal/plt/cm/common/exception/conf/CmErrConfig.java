/*
 * Registers the portal content module's error codes with the shared error registry when the class
 * is first loaded. Each code maps to an Err carrying three message variants, a description, a
 * business error level and a suggestion. The private constructor leaves the class usable only
 * through its static members.
 */
package com.dornemex.portal.plt.cm.common.exception.conf;

import com.dornemex.portal.biz.common.exception.conf.ErrConfig;
import com.dornemex.portal.biz.common.exception.model.Err;
import com.dornemex.portal.biz.common.exception.model.ErrDesc;
import com.dornemex.portal.biz.common.exception.model.ErrLevelEnum;
import com.dornemex.portal.biz.common.exception.model.ErrMsg;
import com.dornemex.portal.biz.common.exception.model.ErrSuggest;

public class CmErrConfig extends ErrConfig {
    private CmErrConfig() {
    }

    public static  String CM_PORTLET_NO_ID = "cm_001";

    public static  String CM_PORTLET_NOT_EXIT = "cm_002";

    static {
        // The static block reads the two code fields at class initialisation, so each code is
        // registered under the value the field holds at that moment.
        putError(CM_PORTLET_NO_ID, new Err(CM_PORTLET_NO_ID,
            new ErrMsg("It needs Portlet ID", "当前Portlet没有对应的栏目ID", "当前Portlet没有对应的栏目ID"),
            new ErrDesc("", "当前Portlet没有对应的栏目ID", ""), ErrLevelEnum.BIZ,
            new ErrSuggest[] { new ErrSuggest("", "请检查该Portlet的设置", "") }));
        
        putError(CM_PORTLET_NOT_EXIT, new Err(CM_PORTLET_NOT_EXIT,
                new ErrMsg("The category is not exit;", "当前Portlet的栏目不存在", "當前Portlet的欄目不存在"),
                new ErrDesc("", "当前Portlet的栏目不存在", ""), ErrLevelEnum.BIZ,
                new ErrSuggest[] { new ErrSuggest("", "请检查该Portlet对应的栏目是否存在", "") }));
    }
}
