/*
 * Registers the widget module's error codes in the shared catalogue inherited from ErrConfig. Each
 * public code string is the key that a WidgetBizException carries. The static block runs once,
 * when the class is initialized, and passes all five codes to putError. Each code is paired with
 * an Err holding a message and description in three language variants, the BIZ level and one retry
 * suggestion. These entries exist only after the class has been loaded and its static block has
 * run.
 */
package com.dornemex.portal.plt.widget.common.exception.conf;

import com.dornemex.portal.biz.common.exception.conf.ErrConfig;
import com.dornemex.portal.biz.common.exception.model.Err;
import com.dornemex.portal.biz.common.exception.model.ErrDesc;
import com.dornemex.portal.biz.common.exception.model.ErrLevelEnum;
import com.dornemex.portal.biz.common.exception.model.ErrMsg;
import com.dornemex.portal.biz.common.exception.model.ErrSuggest;

public class WidgetErrConfig extends ErrConfig{

	/**
	 * The private constructor keeps the class from being instantiated elsewhere; it is used only
	 * through its static fields and static block.
	 */
	private WidgetErrConfig(){};
	
	/**
	 * 获取图形化菜单数据出错
	 */
	public static String IMGMAP_FIND_ERR =  "imgmap_101";
	
	/**
	 * 图形化菜单数据操作失败
	 */
	public static String IMGMAP_DATA_ACCESS_ERR =  "imgmap_102";
	
	/**
	 * 查找Portlet出错
	 */
	public static String SHELL_FIND_ERR =  "shell_101";
	
	/**
	 * 保存Portlet信息失败
	 */
	public static String SHELL_SAVE_ERR =  "shell_102";
	
	/**
	 * 删除Portlet出错
	 */
	public static String SHELL_DEL_ERR =  "shell_103";
	
	/**
	 * Each code string is passed both as the map key and inside its Err, so the key and the
	 * entry's own code always match.
	 */
	static
	{
		// Image-map lookup failure; ErrMsg and ErrDesc take their strings in the order English,
		// simplified Chinese, traditional Chinese.
		putError(
				 IMGMAP_FIND_ERR,
				 new Err(IMGMAP_FIND_ERR,
						 new ErrMsg("Fetch graphic menu data failed!", "获取图形化菜单数据失败！", "獲取圖形化菜單數據失敗！"),
						 new ErrDesc("Fetch graphic menu data failed!", "获取图形化菜单数据失败！", "獲取圖形化菜單數據失敗！"),
						 ErrLevelEnum.BIZ,
						 new ErrSuggest[]{new ErrSuggest("Please retry later", "请稍后重试",
								 						 "请稍后重试")}
						 ));
		
		// Image-map data operation failure; same level and suggestion as the lookup error.
		putError(
				 IMGMAP_DATA_ACCESS_ERR,
				 new Err(IMGMAP_DATA_ACCESS_ERR,
						 new ErrMsg("Access graphic menu data failed!", "图形化菜单数据操作失败！", "圖形化菜單數據操作失敗！"),
						 new ErrDesc("Fetch graphic menu data failed!", "图形化菜单数据操作失败！", "圖形化菜單數據操作失敗！"),
						 ErrLevelEnum.BIZ,
						 new ErrSuggest[]{new ErrSuggest("Please retry later", "请稍后重试",
								 						 "请稍后重试")}
						 ));
		
		// Portlet lookup failure.
		putError(
				 SHELL_FIND_ERR,
				 new Err(SHELL_FIND_ERR,
						 new ErrMsg("Can not find Portlet", "查找Portlet出错", "查找Portlet出錯"),
						 new ErrDesc("Can not find Portlet", "查找Portlet出错", "查找Portlet出錯"),
						 ErrLevelEnum.BIZ,
						 new ErrSuggest[]{new ErrSuggest("Please retry later", "请稍后重试",
								 						 "请稍后重试")}
						 ));
		
		// Portlet save failure.
		putError(
				 SHELL_SAVE_ERR,
				 new Err(SHELL_SAVE_ERR,
						 new ErrMsg("Can not save portlet info", "保存Portlet信息失败", "保存Portlet信息失敗"),
						 new ErrDesc("Can not save portlet info", "保存Portlet信息失败", "保存Portlet信息失敗"),
						 ErrLevelEnum.BIZ,
						 new ErrSuggest[]{new ErrSuggest("Please retry later", "请稍后重试",
								 						 "请稍后重试")}
						 ));
		
		// Portlet delete failure; all five entries share the BIZ level.
		putError(
				 SHELL_DEL_ERR,
				 new Err(SHELL_DEL_ERR,
						 new ErrMsg("Can not delete Portlet", "删除Portlet出错", "刪除Portlet出錯"),
						 new ErrDesc("Can not delete Portlet", "删除Portlet出错", "刪除Portlet出錯"),
						 ErrLevelEnum.BIZ,
						 new ErrSuggest[]{new ErrSuggest("Please retry later", "请稍后重试",
								 						 "请稍后重试")}
						 ));
	}
	
}
