/*
 * Registers six business error codes, ibusiness_101 to ibusiness_106, with the inherited putError
 * in a static initializer that runs once when the class is first loaded. Each Err combines the
 * code, a message in English, simplified Chinese and traditional Chinese, a description in the
 * same three slots, the BIZ level and an array of suggestions. Callers read only the public static
 * code strings, since the class cannot be instantiated.
 */
package com.dornemex.portal.plt.ibusiness.common.exception.conf;

import com.dornemex.portal.biz.common.exception.conf.ErrConfig;
import com.dornemex.portal.biz.common.exception.model.Err;
import com.dornemex.portal.biz.common.exception.model.ErrDesc;
import com.dornemex.portal.biz.common.exception.model.ErrLevelEnum;
import com.dornemex.portal.biz.common.exception.model.ErrMsg;
import com.dornemex.portal.biz.common.exception.model.ErrSuggest;

public class BusinessErrConfig extends ErrConfig {

    /**
     * Private so no instance is ever made; everything here is static.
     */
    private BusinessErrConfig() {
    }
    
    /**
     * These constants are declared above the static block because Java runs static initializers in
     * text order, so each code string is already assigned when putError uses it as both key and
     * Err code.
     */
    public static String IBUSINESS_NO_BILL = "ibusiness_101";
    
    public static String IBUSINESS_NO_SOLUTION = "ibusiness_102";
    
    public static String IBUSINESS_LOAD_SOLUTION_DATA_ERROR = "ibusiness_103";
    
    public static String IBUSINESS_LOAD_FAV_DATA_ERROR = "ibusiness_104";
    public static String IBUSINESS_CREATE_FAV_DATA_ERROR = "ibusiness_105";
    
    public static String IBUSINESS_DELETE_FAV_DATA_ERROR = "ibusiness_106";
    
    static {
        // Argument order in ErrMsg, ErrDesc and ErrSuggest is English, simplified Chinese,
        // traditional Chinese; the empty strings mean no text is given for that language.
        putError(IBUSINESS_NO_BILL, new Err(IBUSINESS_NO_BILL, 

                new ErrMsg(
                        "Can not save service definition", 
                        "当前组织下获取不到有权限的单据", 
                        "當前組織下獲取不到有權限的單據"),
                new ErrDesc(
                        "", "当前组织下获取不到有权限的单据", ""), 
                ErrLevelEnum.BIZ, 
                new ErrSuggest[] { 
                    new ErrSuggest("", "请检查自己的权限", "") 
        }));
        
        putError(IBUSINESS_NO_SOLUTION, new Err(IBUSINESS_NO_SOLUTION, 
                new ErrMsg(
                        "Can not save service definition", 
                        "该单据在本组织下没有设置查询方案", 
                        "該單據在本組織下沒有設置查詢方案"),
                new ErrDesc(
                        "", "该单据在本组织下没有设置查询方案", ""), 
                ErrLevelEnum.BIZ, 
                new ErrSuggest[] { 
                    new ErrSuggest("", "请检查是否有设置查询方案", "") 
        }));
        
        
        // Unlike the first two entries, loading failures suggest refreshing the Portlet rather
        // than checking permissions or setup.
        putError(IBUSINESS_LOAD_SOLUTION_DATA_ERROR, new Err(IBUSINESS_LOAD_SOLUTION_DATA_ERROR, 

                new ErrMsg(
                        "Can not load query solution data", 
                        "获取查询方案数据发生错误", 
                        "獲取查詢方案數據發生錯誤"),
                new ErrDesc(
                        "", "获取查询方案数据发生错误", ""), 
                ErrLevelEnum.BIZ, 
                new ErrSuggest[] { 
                    new ErrSuggest("", "请重新刷新Portlet", "") 
        }));
        
        // Same shape as ibusiness_103, but for the commonly used (favourite) query solutions
        // rather than all query solutions.
        putError(IBUSINESS_LOAD_FAV_DATA_ERROR, new Err(IBUSINESS_LOAD_FAV_DATA_ERROR, 

                new ErrMsg(
                        "Can not load query solution data", 
                        "获取常用查询方案数据发生错误", 
                        "獲取常用查詢方案數據發生錯誤"),
                new ErrDesc(
                        "", "获取常用查询方案数据发生错误", ""), 
                ErrLevelEnum.BIZ, 
                new ErrSuggest[] { 
                    new ErrSuggest("", "请重新刷新Portlet", "") 
        }));
        
        
        // The create and delete favourite entries fill all three description slots, and put text
        // in the third suggestion slot as well.
        putError(IBUSINESS_CREATE_FAV_DATA_ERROR, new Err(IBUSINESS_CREATE_FAV_DATA_ERROR, 
                new ErrMsg(
                        "Add favotite failed!", 
                        "添加常用查询方案失败！", 
                        "添加常用查询方案失敗！"),
                new ErrDesc(
                        "Add favotite failed!", "添加常用查询方案失败！", "添加常用查询方案失敗！"), 
                ErrLevelEnum.BIZ, 
                new ErrSuggest[] { 
                    new ErrSuggest("", "请稍后重试", "请稍后重试") 
        }));
        
        putError(IBUSINESS_DELETE_FAV_DATA_ERROR, new Err(IBUSINESS_DELETE_FAV_DATA_ERROR, 
                new ErrMsg(
                        "Delete favotite failed!", 
                        "删除常用查询方案失败！", 
                        "刪除常用查询方案失敗！"),
                new ErrDesc(
                        "Delete favotite failed!", "删除常用查询方案失败！", "刪除常用查询方案失敗！"), 
                ErrLevelEnum.BIZ, 
                new ErrSuggest[] { 
                    new ErrSuggest("", "请稍后重试", "请稍后重试") 
        }));
        
    }

}
