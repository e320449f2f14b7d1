/*
 * Defines the portal's business error codes and, when the class is initialized, registers a
 * complete Err record for each code through the inherited putError call. Codes are short numeric
 * strings grouped by area: 1xx portal frame and passwords, 2xx pages, menu permissions, page
 * cache, online editing and layouts, 3xx application packages and portlets, 4xx stored files, 6xx
 * personal favorites and 7xx roles. Each record combines the code with a message and a
 * description, both given as English, simplified Chinese and traditional Chinese text in that
 * argument order, the BIZ error level, and an array of suggestions in the same three languages.
 * Callers use the public constants, and the private constructor blocks instances, so the static
 * initializer holds all the work.
 */
package com.dornemex.portal.biz.common.exception.conf;

import com.dornemex.portal.biz.common.exception.model.Err;
import com.dornemex.portal.biz.common.exception.model.ErrDesc;
import com.dornemex.portal.biz.common.exception.model.ErrLevelEnum;
import com.dornemex.portal.biz.common.exception.model.ErrMsg;
import com.dornemex.portal.biz.common.exception.model.ErrSuggest;

/**
 * 门户错误配置类
 */
public class PortalErrConfig extends ErrConfig
{

    //门户框架类
    public static final String FRAME_MISSING_PORTLET_PARAM = "100";           // 缺少Portlet必要参数 
    /**
     * Its record is the only one here with more than one suggestion; all other registrations pass
     * a one-element suggestion array.
     */
    public static final String FRAME_OLD_PWD_ERR = "101";                     // 修改密码时,旧密码错误
    /**
     * Its record has no fixed wording: the message and description in all three languages are
     * placeholder tokens, so the visible text depends entirely on values supplied elsewhere.
     */
    public static final String FRAME_UPDATE_PWD_ERR = "102";                  // 更新密码失败
    /**
     * Unlike most page and application codes, its suggestion sends the user to the administrator
     * instead of asking them to retry.
     */
    public static final String FRAME_FIND_PORTAL_BASE_DATA_ERR = "103";      // 获取门户基础数据失败
    /**
     * Like 102, its text consists only of tokens, but both its message and its description use
     * {errMsg}, so a maintainer supplying values for it should not expect an {errDesc} slot.
     */
    public static final String FRAME_UPDATE_PWD_LOCK = "104";                  // 更新密码时账号被锁定
    
    //页签
    public static final String PAGE_ID_IS_NULL = "201";                       // 页签ID为空
    /**
     * The 2xx band is divided into sub-ranges: 201–212 page operations, 213–216 menu-permission
     * lookups, 221–227 page cache, 231–232 online editing and 241–245 page layouts.
     */
    public static final String PAGE_CREATE_ERR = "202";                       // 页签创建失败
    /**
     * Its registered message and description are identical, with a retry-later suggestion.
     */
    public static final String PAGE_UPDATE_ERR = "203";                       // 页签更新失败
    /**
     * The registered text refers to fetching page data in general and names no particular page.
     */
    public static final String PAGE_FIND_ERR = "204";                         // 获取页签失败
    /**
     * Only the simplified and traditional descriptions embed a {pageId} token; the English
     * description is plain text.
     */
    public static final String PAGE_DELETE_ERR = "205";                       // 页签删除失败
    /**
     * Follows the same split as 205: the page ID token appears only in the two Chinese
     * descriptions.
     */
    public static final String PAGE_SYNC_ERR = "206";                         // 页签同步错误
    /**
     * Separate from 204: this code means the page is absent, not that the lookup failed, and its
     * Chinese descriptions name the page through {pageId}.
     */
    public static final String PAGE_NO_FIND = "207";                          // 页签不存在
    /**
     * Although named for pages, its registered text concerns importing menus. The description asks
     * the user to check whether the selected menu levels exceed what is allowed.
     */
    public static final String PAGE_IMPORT_ERR = "208";                       // 页签导入错误
    /**
     * Registered for copying page data, with a retry-later suggestion.
     */
    public static final String PAGE_COPY_ERR = "209";                         // 页签拷贝错误
    /**
     * Its registered text reports that the parent node does not exist.
     */
    public static final String PAGE_PARENT_NOT_EXIT= "210";                   // 父节点不存在
    /**
     * Keep separate from PAGE_LAYOUT_FIND_ERR (244): both concern layout lookups, but they have
     * different codes and different registered wording, "Fetch" here and "Query" there.
     */
    public static final String PAGELAYOUT_FIND_ERR = "211";                   // 获取页签布局失败
    /**
     * Its registered text reports that saving into a web menu failed.
     */
    public static final String PAGE_SAVE_TO_EAS_ERR = "212";                  // 保存到EAS菜单失败
    
    /**
     * 213 and 214 form a pair whose records differ only in the menu kind, Web versus GUI, that the
     * permission lookup concerned.
     */
    public static final String FIND_EAS_WEB_PERM_ERR = "213";                 // 获取EAS WEB 菜单权限失败
    /**
     * Same record shape as 213, with GUI in place of Web.
     */
    public static final String FIND_EAS_GUI_PERM_ERR = "214";                 // 获取EAS GUI 菜单权限失败
    /**
     * Permission lookup for dynamic-form menus, which the registered English text calls "OA
     * Dynamic".
     */
    public static final String FIND_OA_PERM_ERR = "215";                      // 获取协同OA动态表单菜单权限失败
    /**
     * Last of the permission group. It covers the portal's own page menus.
     */
    public static final String FIND_PORTAL_PERM_ERR = "216";                  // 获取门户菜单权限失败
    
    //页签缓存
    public static final String PAGECACHE_CREATE_ERR = "221";                  // 页签缓存构建失败
    /**
     * Cache codes 221–224 cover create, update, fetch and delete of the page cache in that order.
     */
    public static final String PAGECACHE_UPDATE_ERR = "222";                  // 页签缓存更新失败
    /**
     * Fetch member of the cache group.
     */
    public static final String PAGECACHE_FIND_ERR = "223";                    // 获取页签缓存失败
    /**
     * Delete member of the cache group.
     */
    public static final String PAGECACHE_DELETE_ERR = "224";                  // 页签缓存删除失败
    /**
     * Forms a pair with 227. The registered text speaks of setting a page invalid, and 227 of
     * setting it valid.
     */
    public static final String PAGECACHE_DISABLE_ERR = "225";                 // 页签设置无效失败
    /**
     * Describes a data state rather than a failed action. Only administrator page data exists and
     * personal page data is missing, so pages must be synchronized, which the description explains
     * as copying managerial pages to personal ones.
     */
    public static final String PAGECACHE_ONLY_ADMIN_DATA = "226";            // 需要同步页签
    /**
     * Enable member of the 225/227 pair.
     */
    public static final String PAGECACHE_ENABLE_ERR = "227";                  // 页签设置有效失败
    
    //页签在线编辑
    public static final String PAGEONLINE_PREPARE_ERR = "231";                // 准备页签在线编辑数据失败
    /**
     * Save step of online editing. 231 covers the earlier step that prepares the editable data.
     */
    public static final String PAGEONLINE_SAVE_ERR = "232";                   // 保存页签在线编辑数据失败
    
    //页签布局
    public static final String PAGE_LAYOUT_CREATE_ERR = "241";                // 创建页签布局失败
    /**
     * Layout codes 241–245 cover create, update, not found, query and delete.
     */
    public static final String PAGE_LAYOUT_UPDATE_ERR = "242";                // 更新页签布局失败
    /**
     * Means the layout does not exist, whereas 244 means the query itself failed.
     */
    public static final String PAGE_LAYOUT_NO_FIND_ERR = "243";               // 页签布局没发现
    /**
     * Query failure within the layout group. Compare 211, which the page group uses for fetching
     * layouts.
     */
    public static final String PAGE_LAYOUT_FIND_ERR = "244";                  // 查询页签布局失败
    /**
     * Last of the layout group.
     */
    public static final String PAGE_LAYOUT_DELETE_ERR = "245";                // 删除页签布局失败
    
    //应用管理
    public static final String APP_ERR = "300";                               // 应用出错
    /**
     * The registered text covers both disabling and unregistering: neither is allowed for the
     * portal base package.
     */
    public static final String APP_NOT_DELETE = "301";                        // 门户基础包不能被删除
    /**
     * The registered text links this code to registration, which fails because the package does
     * not exist.
     */
    public static final String APP_NOT_EXIT = "302";                          // 应用包不存在
    /**
     * Used when a package that is already registered is registered again.
     */
    public static final String APP_iS_REGISTER = "303";                       // 应用包已经被注册
    /**
     * General status-change failure within the application band.
     */
    public static final String MODIFY_STATUS_ERR = "304";                     // 状态修改失败
    /**
     * The registered text only says the update failed and names no object.
     */
    public static final String APP_REFLESH_ERR = "305";                       // 更新失败
    /**
     * Unregistering a package failed.
     */
    public static final String APP_DEL_ERR = "306";                           // 卸载失败
    /**
     * Naming conflict. The registered text says the name already exists.
     */
    public static final String NAME_IS_EXIT = "307";                          // 命名冲突
    /**
     * No record matched the given conditions.
     */
    public static final String NO_RECORD = "308";                             // 没有符合条件记录
    /**
     * The registered text asks the user to register the template portlet used for display first.
     */
    public static final String NO_REG_PLT = "309";                            // 没有找到可用Portlet
    /**
     * Runtime parameters for a portlet instance were not found.
     */
    public static final String NO_RT_PREFS = "310";                           // 没有找到运行时参数
    /**
     * Needed user or data-center information is missing for a portlet.
     */
    public static final String PORTLET_LOSE_PARAM = "311";                    // 缺少必要的用户或数据中心信息
    
    //文件管理
    public static final String PUB_CREATE_FILE_ERR = "400";                   // 文件保存失败
    /**
     * File codes 400–403 cover save, update, fetch and delete. The text for 400 and 401 says the
     * file is written to the database.
     */
    public static final String PUB_UPDATE_FILE_ERR = "401";                   // 更新文件失败
    /**
     * Update member of the file group, also against the database.
     */
    public static final String PUB_FIND_FILE_ERR = "402";                     // 查询文件信息失败
    /**
     * Delete member of the file group.
     */
    public static final String PUB_DELETE_FILE_ERR = "403";                   // 删除文件失败
    /**
     * The registered text names the system icon folder as the missing directory.
     */
    public static final String PUB_SYS_ICONS_DIR_NO_EXIST = "404";            // 系统文件夹不存在
    /**
     * Image data whose format cannot be parsed.
     */
    public static final String PUB_IMG_DATA_FORAMT_ERR = "405";               // 图片数据格式不能解析

    //个人常用功能
    public static final String PERSONALFAVORITE_CREATE_ERR = "601";                 // 添加快速功能失败    
    /**
     * Fetching the favorites list failed.
     */
    public static final String PERSONALFAVORITE_FIND_ERR = "602";                   // 获取快速功能列表失败    
    /**
     * Deleting a single favorite failed.
     */
    public static final String PERSONALFAVORITE_DELETE_ERR = "603";                 // 快速功能项删除失败 
    /**
     * Marks a duplicate rather than a failure: the favorite already exists.
     */
    public static final String PERSONALFAVORITE_CREATE_EXIT = "604";                 // 常用功能已经存在
    
    //用户组
    public static final String  ROLE_CREATE_ERR = "701";                           //  角色创建失败
    /**
     * The registered English text says "user group" while the Chinese text says role. Both belong
     * to the same record for this code.
     */
    public static final String  ROLE_FIND_ERR = "702";                             //  角色查询失败
    /**
     * Update member of the 701–704 role group.
     */
    public static final String  ROLE_UPDATE_ERR = "703";                           //  角色更新失败
    /**
     * Delete member of the role group. Its registration closes the static initializer.
     */
    public static final String  ROLE_DELETE_ERR = "704";                           //  角色删除失败
    
    /**
     * Runs once, when the JVM initializes this class. The String fields above are compile-time
     * constants, so other code that only reads them has them inlined and does not trigger this
     * block. Each constant declared above gets exactly one putError call here, keyed by its own
     * code. The calls do not follow numeric order.
     */
    static
    {
        //门户框架类(100)
        putError(
                FRAME_MISSING_PORTLET_PARAM,
                new Err(FRAME_MISSING_PORTLET_PARAM, new ErrMsg(
                        "The parameter of Portlet function is null", "Portlet事件参数为空",
                        "Portlet事件參數為空"),
                        new ErrDesc("The parameter of Portlet function is null", "Portlet事件参数为空",
                                "Portlet事件參數為空"),
                        ErrLevelEnum.BIZ,
                        new ErrSuggest[] {new ErrSuggest("Be lack of parameter,please add",
                                "请增加缺失的参数",
                                "請增加缺失的參數")}));
        // The suggestion array lists correct password, Caps Lock and Num Lock, and the array keeps
        // that order.
        putError(FRAME_OLD_PWD_ERR,
                new Err(FRAME_OLD_PWD_ERR, new ErrMsg("Old password is error", "旧密码错误",
                        "舊密碼錯誤"),
                        new ErrDesc("Old password is error", "旧密码错误", "舊密碼錯誤"),
                        ErrLevelEnum.BIZ,
                        new ErrSuggest[] {
                                new ErrSuggest("Please input correct login password", "请输入正确的登录密码",
                                        "請輸入正確的登錄密碼"),
                                new ErrSuggest("Pleas check 'Caps Lock' key of keyboard ",
                                        "请检查键盘大小写是否被锁定",
                                        "請檢查鍵盤大小寫是否被鎖定"),
                                new ErrSuggest("Pleas check 'Num Lock' key of keyboard", "请检查数字小键盘是否打开",
                                        "請檢查數位小鍵盤是否打開")}));
        // The message slots all hold {errMsg} and the description slots all hold {errDesc}. The
        // only fixed content is the BIZ level and the contact-administrator suggestion.
        putError(
                FRAME_UPDATE_PWD_ERR,
                new Err(FRAME_UPDATE_PWD_ERR, new ErrMsg("{errMsg}", "{errMsg}", "{errMsg}"),
                        new ErrDesc("{errDesc}", "{errDesc}", "{errDesc}"), ErrLevelEnum.BIZ,
                        new ErrSuggest[] {new ErrSuggest("Please contact system manager",
                                "请联系管理员处理",
                                "請聯繫管理員處理")}));
        // Uses the same wording for message and description. Its suggestion is the administrator
        // contact, not the retry-later text.
        putError(FRAME_FIND_PORTAL_BASE_DATA_ERR,
                new Err(FRAME_FIND_PORTAL_BASE_DATA_ERR, new ErrMsg("Fetch portal basic data failed",
                        "获取门户基础数据失败", "獲取門戶基礎資料失敗"),
                        new ErrDesc("Fetch portal basic data failed", "获取门户基础数据失败",
                                "獲取門戶基礎資料失敗"),
                        ErrLevelEnum.BIZ, new ErrSuggest[] {new ErrSuggest(
                                "Please contact system manager", "请联系管理员处理", "請聯繫管理員處理")}));
        // Its description uses {errMsg} in every language, where 102 uses {errDesc}.
        putError(
                FRAME_UPDATE_PWD_LOCK,
                new Err(FRAME_UPDATE_PWD_LOCK, new ErrMsg("{errMsg}", "{errMsg}", "{errMsg}"),
                        new ErrDesc("{errMsg}", "{errMsg}", "{errMsg}"),
                        ErrLevelEnum.BIZ,
                        new ErrSuggest[] {new ErrSuggest("Please contact system manager",
                                "请联系管理员处理", "請聯繫管理員處理")}));
        
        //页签 (200)
        putError(
                PAGE_ID_IS_NULL,
                new Err(PAGE_ID_IS_NULL, new ErrMsg("Page ID is null",
                        "页签ID为空", "頁簽ID為空"),
                        new ErrDesc("Page ID is null", "页签ID为空",
                                "頁簽ID為空"),
                        ErrLevelEnum.BIZ, new ErrSuggest[] {new ErrSuggest(
                                "", "请稍后重试", "請稍後重試")}));
        // First registration of the page group, which does not follow numeric order: 209, 210 and
        // 212 are registered before 207 and 208.
        putError(
                PAGE_CREATE_ERR,
                new Err(PAGE_CREATE_ERR, new ErrMsg("Create page failed",
                        "页签创建失败", "頁簽創建失敗"),
                        new ErrDesc("Create page failed", "页签创建失败",
                                "頁簽創建失敗"),
                        ErrLevelEnum.BIZ, new ErrSuggest[] {new ErrSuggest(
                                "Please retry later", "请稍后重试", "請稍後重試")}));
        // Its message and description match word for word in each language.
        putError(
                PAGE_UPDATE_ERR,
                new Err(PAGE_UPDATE_ERR, new ErrMsg("Update page failed",
                        "页签更新失败", "頁簽更新失敗"),
                        new ErrDesc("Update page failed", "页签更新失败",
                                "頁簽更新失敗"),
                        ErrLevelEnum.BIZ, new ErrSuggest[] {new ErrSuggest(
                                "Please retry later", "请稍后重试", "請稍後重試")}));
        // The description adds nothing to the message. Both say fetching page data failed.
        putError(
                PAGE_FIND_ERR,
                new Err(PAGE_FIND_ERR, new ErrMsg("Fetch page data failed",
                        "获取页签数据失败", "獲取頁簽數據失敗"),
                        new ErrDesc("Fetch page data failed", "获取页签数据失败",
                                "獲取頁簽數據失敗"),
                        ErrLevelEnum.BIZ, new ErrSuggest[] {new ErrSuggest(
                                "Please retry later", "请稍后重试", "請稍後重試")}));
        // The two Chinese descriptions carry {pageId}, so any value filled in appears only in
        // those texts.
        putError(
                PAGE_DELETE_ERR,
                new Err(PAGE_DELETE_ERR, new ErrMsg("Delete page failed",
                        "页签删除失败", "頁簽刪除失敗"),
                        new ErrDesc("Delete page failed", "ID为{pageId}的页签删除失败",
                                "ID为{pageId}的頁簽刪除失敗"),
                        ErrLevelEnum.BIZ, new ErrSuggest[] {new ErrSuggest(
                                "Please retry later", "请稍后重试", "請稍後重試")}));
        // Uses the same {pageId} split as the delete entry just above.
        putError(
                PAGE_SYNC_ERR,
                new Err(PAGE_SYNC_ERR, new ErrMsg("Synchronize page data error",
                        "页签同步错误", "页签同步错误"),
                        new ErrDesc("Synchronize page data error", "ID为{pageId}的页签同步失败",
                                "ID为{pageId}的頁簽同步失敗"),
                        ErrLevelEnum.BIZ, new ErrSuggest[] {new ErrSuggest(
                                "Please retry later", "请稍后重试", "請稍後重試")}));
        // Its message and description share wording in English and simplified Chinese.
        putError(
                PAGE_COPY_ERR,
                new Err(PAGE_COPY_ERR, new ErrMsg("Copy page data error",
                        "页签拷贝错误", "页签拷贝错误"),
                        new ErrDesc("Copy page data error", "页签拷贝错误",
                                "頁簽拷貝失敗"),
                        ErrLevelEnum.BIZ, new ErrSuggest[] {new ErrSuggest(
                                "Please retry later", "请稍后重试", "請稍後重試")}));
        // Registered with a retry-later suggestion, like most page entries.
        putError(
                PAGE_PARENT_NOT_EXIT,
                new Err(PAGE_PARENT_NOT_EXIT, new ErrMsg("Parent node is not exit!",
                        "父节点不存在！", "父節點不存在！"),
                        new ErrDesc("Parent node is not exit!", "父节点不存在！",
                                "父節點不存在！"),
                        ErrLevelEnum.BIZ, new ErrSuggest[] {new ErrSuggest(
                                "Please retry later", "请稍后重试", "請稍後重試")}));
        // Registered ahead of 207 and 208 even though its code is higher.
        putError(
                PAGE_SAVE_TO_EAS_ERR,
                new Err(PAGE_SAVE_TO_EAS_ERR, new ErrMsg("save to eas_web error",
                        "保存到EAS WEB 菜单出错！", "保存到EAS WEB 菜單出錯！"),
                        new ErrDesc("save to eas_web error!", "保存到EAS WEB 菜单出错！",
                                "保存到EAS WEB 菜單出錯！"),
                        ErrLevelEnum.BIZ, new ErrSuggest[] {new ErrSuggest(
                                "Please retry later", "请稍后重试", "請稍後重試")}));
        // Its Chinese suggestion texts send the user to the system administrator rather than
        // asking for a retry.
        putError(PAGE_NO_FIND,
                new Err(PAGE_NO_FIND, new ErrMsg("Page is not existent", "页签不存在",
                        "页签不存在"), new ErrDesc("Page is not existent",
                        "ID为{pageId}的页签不存在", "ID为{pageId}的頁簽不存在"),
                        ErrLevelEnum.BIZ, new ErrSuggest[] {
                                new ErrSuggest("Please retry later", "请联系系统管理员", "请联系系统管理员") }));
        // The description states a likely cause, selected menu levels beyond the limit, and tells
        // the user to adjust the selection and retry.
        putError(
                PAGE_IMPORT_ERR,
                new Err(PAGE_IMPORT_ERR, new ErrMsg("Import menu error",
                        "菜单导入失败", "菜單導入失敗"),
                        new ErrDesc("Import menu error,please verify the levels of imported menu is correct",
                                "菜单导入失败，请确认是否勾选的菜单层次超出要求，并修改重试", "菜單導入失敗，請確認是否勾選的菜單層次超出要求，并修改重試"),
                        ErrLevelEnum.BIZ, new ErrSuggest[] {
                                new ErrSuggest("Please retry later", "请联系系统管理员", "请联系系统管理员") }));
        // Last page-group registration. Its wording is the "Fetch" form, to be kept apart from
        // 244's "Query" form.
        putError(
                PAGELAYOUT_FIND_ERR,
                new Err(PAGELAYOUT_FIND_ERR, new ErrMsg("Fetch page layout failed",
                        "获取页签布局失败", "獲取頁簽佈局失敗"),
                        new ErrDesc("Fetch page layout failed", "获取页签布局失败",
                                "獲取頁簽佈局失敗"),
                        ErrLevelEnum.BIZ, new ErrSuggest[] {new ErrSuggest(
                                "Please retry later", "请稍后重试", "請稍後重試")}));
        
        //页签在线编辑
        putError(
                PAGEONLINE_PREPARE_ERR,
                new Err(PAGEONLINE_PREPARE_ERR, new ErrMsg(
                        "Prepare page online editable data failed", "准备页签在线编辑数据失败",
                        "準備頁簽在線編輯數據失敗"),
                        new ErrDesc("Prepare page online editable data failed",
                                "准备页签在线编辑数据失败", "準備頁簽在線編輯數據失敗"),
                        ErrLevelEnum.BIZ, new ErrSuggest[] {new ErrSuggest(
                                "Please retry later", "请稍后重试", "請稍後重試")}));
        // Completes the online-editing pair begun with the prepare entry above.
        putError(
                PAGEONLINE_SAVE_ERR,
                new Err(PAGEONLINE_SAVE_ERR, new ErrMsg(
                        "Save page online editable data failed", "页签在线编辑数据保存失败",
                        "頁簽在線編輯數據保存失敗"),
                        new ErrDesc("Save page online editable data failed",
                                "页签在线编辑数据保存失败", "頁簽在線編輯數據保存失敗"),
                        ErrLevelEnum.BIZ, new ErrSuggest[] {new ErrSuggest(
                                "Please retry later", "请稍后重试", "請稍後重試")}));
        
        //页签权限
        putError(
                FIND_EAS_WEB_PERM_ERR,
                new Err(FIND_EAS_WEB_PERM_ERR, new ErrMsg(
                        "Get EAS Web Permession failed", "获取EAS WEB 菜单权限失败",
                        "獲取EAS WEB 菜單許可權失敗"),
                        new ErrDesc("Get EAS Web Permession failed", "获取EAS WEB 菜单权限失败",
                                "獲取EAS WEB 菜單許可權失敗"),
                        ErrLevelEnum.BIZ, new ErrSuggest[] {new ErrSuggest(
                                "Please retry later", "请稍后重试", "請稍後重試")}));
        // Same shape as the Web permission entry, with GUI in its texts.
        putError(
                FIND_EAS_GUI_PERM_ERR,
                new Err(FIND_EAS_GUI_PERM_ERR, new ErrMsg(
                        "Get EAS GUI Permession failed", "获取EAS GUI 菜单权限失败",
                        "獲取EAS GUI 菜單許可權失敗"),
                        new ErrDesc("Get EAS GUI Permession failed", "获取EAS GUI 菜单权限失败",
                                "獲取EAS GUI 菜單許可權失敗"),
                        ErrLevelEnum.BIZ, new ErrSuggest[] {new ErrSuggest(
                                "Please retry later", "请稍后重试", "請稍後重試")}));
        // Its Chinese texts describe the menus as collaborative dynamic-form menus.
        putError(
                FIND_OA_PERM_ERR,
                new Err(FIND_OA_PERM_ERR, new ErrMsg(
                        "Get OA Dynamic Permession failed", "获取协同动态表单菜单权限失败",
                        "獲取協同動態表單菜單許可權失敗"),
                        new ErrDesc("Get OA Dynamic Permession failed", "获取协同动态表单菜单权限失败",
                                "獲取協同動態表單菜單許可權失敗"),
                        ErrLevelEnum.BIZ, new ErrSuggest[] {new ErrSuggest(
                                "Please retry later", "请稍后重试", "請稍後重試")}));
        // Last permission-group registration, covering portal page menus.
        putError(FIND_PORTAL_PERM_ERR,
                new Err(FIND_PORTAL_PERM_ERR, new ErrMsg(
                        "Get Portal page Permession failed", "获取门户菜单权限失败",
                        "獲取門戶許可權失敗"),
                        new ErrDesc("Get Portal page Permession failed", "获取门户菜单权限失败",
                                "獲取門戶許可權失敗"),
                        ErrLevelEnum.BIZ, new ErrSuggest[] {new ErrSuggest(
                                "Please retry later", "请稍后重试", "請稍後重試")}));
        
        //页签缓存 (200)
        putError(
                PAGECACHE_CREATE_ERR,
                new Err(PAGECACHE_CREATE_ERR, new ErrMsg(
                        "Create page catch failed", "页签缓存构建失败", "頁簽緩存構建失敗"),
                        new ErrDesc("Create page catch failed", "页签缓存构建失败",
                                "頁簽緩存構建失敗"),
                        ErrLevelEnum.BIZ, new ErrSuggest[] {new ErrSuggest(
                                "Please retry later", "请稍后重试", "請稍後重試")}));
        // Update member of the cache registrations, using the same retry-later suggestion as the
        // others.
        putError(
                PAGECACHE_UPDATE_ERR,
                new Err(PAGECACHE_UPDATE_ERR, new ErrMsg(
                        "Update page catch failed", "页签缓存更新失败", "頁簽緩存更新失敗"),
                        new ErrDesc("Update page catch failed", "页签缓存更新失败",
                                "頁簽緩存更新失敗"),
                        ErrLevelEnum.BIZ, new ErrSuggest[] {new ErrSuggest(
                                "Please retry later", "请稍后重试", "請稍後重試")}));
        // Fetch member of the cache registrations.
        putError(PAGECACHE_FIND_ERR,
                new Err(PAGECACHE_FIND_ERR, new ErrMsg("Fetch page catch failed",
                        "获取页签缓存失败", "獲取頁簽緩存失敗"),
                        new ErrDesc("Fetch page catch failed", "获取页签缓存失败",
                                "獲取頁簽緩存失敗"),
                        ErrLevelEnum.BIZ, new ErrSuggest[] {new ErrSuggest(
                                "Please retry later", "请稍后重试", "請稍後重試")}));
        // Delete member of the cache registrations.
        putError(
                PAGECACHE_DELETE_ERR,
                new Err(PAGECACHE_DELETE_ERR, new ErrMsg(
                        "Delete page catch failed", "页签缓存删除失败", "頁簽緩存刪除失敗"),
                        new ErrDesc("Delete page catch failed", "页签缓存删除失败",
                                "頁簽緩存刪除失敗"),
                        ErrLevelEnum.BIZ, new ErrSuggest[] {new ErrSuggest(
                                "Please retry later", "请稍后重试", "請稍後重試")}));
        // Its text speaks of the action that sets a page invalid.
        putError(
                PAGECACHE_DISABLE_ERR,
                new Err(PAGECACHE_DISABLE_ERR, new ErrMsg(
                        "Disable page action failed", "设置页签无效操作失败", "設置頁簽無效操作失敗"),
                        new ErrDesc("Disable page action failed", "设置页签无效操作失败",
                                "設置頁簽無效操作失敗"),
                        ErrLevelEnum.BIZ, new ErrSuggest[] {new ErrSuggest(
                                "Please retry later", "请稍后重试", "請稍後重試")}));
        // Registered before 226 although its code is higher, so registration order here does not
        // follow numeric order.
        putError(
                PAGECACHE_ENABLE_ERR,
                new Err(PAGECACHE_ENABLE_ERR, new ErrMsg(
                        "Enable page action failed", "设置页签有效操作失败", "設置頁簽有效操作失敗"),
                        new ErrDesc("Enable page action failed", "设置页签有效操作失败",
                                "設置頁簽有效操作失敗"),
                        ErrLevelEnum.BIZ, new ErrSuggest[] {new ErrSuggest(
                                "Please retry later", "请稍后重试", "請稍後重試")}));
        // Its short message only says synchronization is needed. The longer description explains
        // the cause: administrator data exists without personal page data.
        putError(
                PAGECACHE_ONLY_ADMIN_DATA,
                new Err(PAGECACHE_ONLY_ADMIN_DATA, new ErrMsg("Need synchronize page data",
                        "需要同步页签", "需要同步页签"), new ErrDesc(
                        "Need synchronize page data: to copy data from managerial page to personal page",
                        "仅有管理员数据，没有个人页签数据，需要同步页签",
                        "仅有管理员数据，没有个人页签数据，需要同步页签"), ErrLevelEnum.BIZ,
                        new ErrSuggest[] {new ErrSuggest("Please retry later", "请稍后重试", "請稍後重試") }));
        
        //页签布局 (200)
        putError(
                PAGE_LAYOUT_CREATE_ERR,
                new Err(PAGE_LAYOUT_CREATE_ERR, new ErrMsg(
                        "Create page layout failed", "创建页签布局失败", "创建页签布局失败"),
                        new ErrDesc("Create page layout failed", "创建页签布局失败",
                                "创建页签布局失败"),
                        ErrLevelEnum.BIZ, new ErrSuggest[] {new ErrSuggest(
                                "Please retry later", "请稍后重试", "請稍後重試")}));
        // Update member of the layout registrations.
        putError(
                PAGE_LAYOUT_UPDATE_ERR,
                new Err(PAGE_LAYOUT_UPDATE_ERR, new ErrMsg(
                        "Update page layout failed", "更新页签布局失败", "更新页签布局失败"),
                        new ErrDesc("Update page layout failed", "更新页签布局失败",
                                "更新页签布局失败"),
                        ErrLevelEnum.BIZ, new ErrSuggest[] {new ErrSuggest(
                                "Please retry later", "请稍后重试", "請稍後重試")}));
        // Not-found member of the layout registrations, distinct from the query failure below.
        putError(
                PAGE_LAYOUT_NO_FIND_ERR,
                new Err(PAGE_LAYOUT_NO_FIND_ERR, new ErrMsg("page layout not exist",
                        "页签布局没发现", "页签布局没发现"), new ErrDesc(
                        "page layout not exist", "页签布局没发现", "页签布局没发现"),
                        ErrLevelEnum.BIZ, new ErrSuggest[] {
                                new ErrSuggest("Please retry later", "请稍后重试", "請稍後重試") }));
        // Query failure for layouts.
        putError(
                PAGE_LAYOUT_FIND_ERR,
                new Err(PAGE_LAYOUT_FIND_ERR, new ErrMsg("Query page layout failed",
                        "查询页签布局失败", "查询页签布局失败"),
                        new ErrDesc("Query page layout failed", "查询页签布局失败",
                                "查询页签布局失败"),
                        ErrLevelEnum.BIZ, new ErrSuggest[] {new ErrSuggest(
                                "Please retry later", "请稍后重试", "請稍後重試")}));
        // Delete member and last layout registration before the application band.
        putError(
                PAGE_LAYOUT_DELETE_ERR,
                new Err(PAGE_LAYOUT_DELETE_ERR, new ErrMsg(
                        "Delete page layout failed", "删除页签布局失败", "删除页签布局失败"),
                        new ErrDesc("Delete page layout failed", "删除页签布局失败",
                                "删除页签布局失败"),
                        ErrLevelEnum.BIZ, new ErrSuggest[] {new ErrSuggest(
                                "Please retry later", "请稍后重试", "請稍後重試")}));
        
        //应用管理(300)
        putError(
                APP_NOT_DELETE,
                new Err(APP_NOT_DELETE, new ErrMsg(
                        "Portal basic package can not be disabled and Un-registered!",
                        "门户基础包,应用包不能被禁用或卸载！", "門戶基礎包,應用包不能被禁用或卸載！"),
                        new ErrDesc(
                                "Portal basic package can not be disabled and Un-registered!",
                                "门户基础包,应用包不能被禁用或卸载！", "門戶基礎包,應用包不能被禁用或卸載！"),
                        ErrLevelEnum.BIZ, new ErrSuggest[] {new ErrSuggest(
                                "Please retry later", "请稍后重试", "请稍后重试")}));
        //门户基础包不能被删除
        
        putError(
                APP_ERR,
                new Err(APP_ERR, new ErrMsg("Application error!",
                        "应用处理错误！", "应用处理错误！"),
                        new ErrDesc("Application error!", "应用处理错误！",
                                "应用处理错误！"),
                        ErrLevelEnum.BIZ, new ErrSuggest[] {new ErrSuggest(
                                "Please retry later", "请稍后重试", "请稍后重试")}));
        //应用出错
        
        putError(APP_NOT_EXIT,
                new Err(APP_NOT_EXIT, new ErrMsg(
                        "Register failed, application package not exist!",
                        "注册失败，应用包不存在！", "註冊失敗，應用包不存在！"),
                        new ErrDesc(
                                "Register failed, application package not exist!",
                                "注册失败，应用包不存在！", "註冊失敗，應用包不存在！"),
                        ErrLevelEnum.BIZ, new ErrSuggest[] {new ErrSuggest(
                                "Please retry later", "请稍后重试", "请稍后重试")}));
        //应用包不存在
        
        putError(APP_iS_REGISTER,
                new Err(APP_iS_REGISTER, new ErrMsg(
                        "The application is registered!",
                        "应用包已经被注册！", "應用包已經被註冊！"),
                        new ErrDesc("The application is registered!",
                                "应用包已经被注册！", "應用包已經被註冊！"),
                        ErrLevelEnum.BIZ, new ErrSuggest[] {new ErrSuggest(
                                "Please retry later", "请稍后重试", "请稍后重试")}));
        //应用包已经被注册
        
        putError(NAME_IS_EXIT, new Err(NAME_IS_EXIT, new ErrMsg(
                "The name is duplicated!",
                "名称已经存在！", "名稱已經存在！"),
                new ErrDesc("The name is duplicated!",
                        "名称已经存在！", "名稱已經存在！"),
                ErrLevelEnum.BIZ, new ErrSuggest[] {new ErrSuggest(
                        "Please retry later", "请稍后重试", "请稍后重试")}));
        //名称已经存在！
        
        putError(MODIFY_STATUS_ERR, new Err(MODIFY_STATUS_ERR, new ErrMsg(
                "Update status failed!", "状态修改失败！", "狀態修改失敗！"),
                new ErrDesc("Update status failed!",
                        "状态修改失败！", "狀態修改失敗！"),
                ErrLevelEnum.BIZ, new ErrSuggest[] {new ErrSuggest(
                        "Please retry later", "请稍后重试", "请稍后重试")}));
        //状态修改失败！
        
        putError(APP_REFLESH_ERR, new Err(APP_REFLESH_ERR, new ErrMsg(
                "Update failed!", "更新失败！", "更新失敗！"),
                new ErrDesc("Update failed!",
                        "更新失败！", "更新失敗！"),
                ErrLevelEnum.BIZ, new ErrSuggest[] {new ErrSuggest(
                        "Please retry later", "请稍后重试", "请稍后重试")}));
        //更新失败！
        
        putError(APP_DEL_ERR, new Err(APP_DEL_ERR, new ErrMsg(
                "Un-registered failed!", "卸载失败！", "卸載失敗！"),
                new ErrDesc("Un-registered failed!",
                        "卸载失败！", "卸載失敗！"),
                ErrLevelEnum.BIZ, new ErrSuggest[] {new ErrSuggest(
                        "Please retry later", "请稍后重试", "请稍后重试")}));
        //卸载失败！
        
        putError(NO_RECORD, new Err(NO_RECORD, new ErrMsg(
                "No record!", "没有符合条件的记录！", "沒有符合條件的記錄！"),
                new ErrDesc("No record!",
                        "没有符合条件的记录！", "沒有符合條件的記錄！"),
                ErrLevelEnum.BIZ, new ErrSuggest[] {new ErrSuggest(
                        "Please retry later", "请稍后重试", "请稍后重试")}));
        //没有符合条件的记录！
        
        putError(NO_RT_PREFS, new Err(NO_RT_PREFS, new ErrMsg(
                "Instant runtime parameter not exist!\t",
                "没有找到该实例的运行期参数！", "沒有找到該實例的運行期參數！"),
                new ErrDesc("Instant runtime parameter not exist!\t",
                        "没有找到该实例的运行期参数！", "沒有找到該實例的運行期參數！"),
                ErrLevelEnum.BIZ, new ErrSuggest[] {new ErrSuggest(
                        "Please retry later", "请稍后重试", "请稍后重试")}));
        //没有找到该实例的运行期参数！
        
        putError(NO_REG_PLT, new Err(NO_REG_PLT, new ErrMsg(
                "Portlet structure template not exist,please register it first!",
                "没有找到用于显示的模板Portlet，请先注册该模板Portlet！",
                "沒有找到用於顯示的範本Portlet，請先註冊該範本Portlet！"), new ErrDesc(
                "Portlet structure template not exist,please register it first!",
                "没有找到用于显示的模板Portlet，请先注册该模板Portlet！",
                "沒有找到用於顯示的範本Portlet，請先註冊該範本Portlet！"),
                ErrLevelEnum.BIZ, new ErrSuggest[] {new ErrSuggest(
                        "Please retry later", "请稍后重试", "请稍后重试")}));
        //没有找到用于显示的模板Portlet，请先注册该模板Portlet！
        
        putError(PORTLET_LOSE_PARAM, new Err(PORTLET_LOSE_PARAM, new ErrMsg(
                "Essential user and data center information not exist",
                "缺少必要的用户或数据中心信息",
                "缺少必要的用戶或數據中心信息"), new ErrDesc(
                "Essential user and data center information not exist",
                "缺少必要的用户或数据中心信息", "缺少必要的用戶或數據中心信息"), ErrLevelEnum.BIZ,
                new ErrSuggest[] {new ErrSuggest("Please retry later", "请稍后重试", "请稍后重试") }));
        //缺少必要的用户或数据中心信息
        
        //文件管理(400)
        putError(
                PUB_CREATE_FILE_ERR,
                new Err(PUB_CREATE_FILE_ERR, new ErrMsg(
                        "Save file to database failed!",
                        "保存文件到数据库失败！", "保存文件到數據庫失敗！"),
                        new ErrDesc("Save file to database failed!",
                                "保存文件到数据库失败！", "保存文件到數據庫失敗！"),
                        ErrLevelEnum.BIZ, new ErrSuggest[] {new ErrSuggest(
                                "Please retry later", "请稍后重试", "请稍后重试")}));
        //保存文件到数据库失败
        
        putError(PUB_UPDATE_FILE_ERR,
                new Err(PUB_UPDATE_FILE_ERR, new ErrMsg(
                        "Update file to database failed!",
                        "更新文件到数据库失败！", "更新文件到數據庫失敗！"),
                        new ErrDesc("Update file to database failed!",
                                "更新文件到数据库失败！", "更新文件到數據庫失敗！"),
                        ErrLevelEnum.BIZ, new ErrSuggest[] {new ErrSuggest(
                                "Please retry later", "请稍后重试", "请稍后重试")}));
        //更新文件到数据库失败
        
        putError(PUB_FIND_FILE_ERR,
                new Err(PUB_FIND_FILE_ERR, new ErrMsg(
                        "Fetch file information failed!", "获取文件信息失败！",
                        "獲取文件信息失敗！"),
                        new ErrDesc("Fetch file information failed!",
                                "获取文件信息失败！", "獲取文件信息失敗！"),
                        ErrLevelEnum.BIZ, new ErrSuggest[] {new ErrSuggest(
                                "Please retry later", "请稍后重试", "请稍后重试")}));
        //查询文件信息失败
        
        putError(PUB_DELETE_FILE_ERR,
                new Err(PUB_DELETE_FILE_ERR, new ErrMsg("Delete file failed!",
                        "删除文件失败！", "刪除文件失敗！"),
                        new ErrDesc("Delete file failed!", "删除文件失败！",
                                "刪除文件失敗！"),
                        ErrLevelEnum.BIZ, new ErrSuggest[] {new ErrSuggest(
                                "Please retry later", "请稍后重试", "请稍后重试")}));
        //删除文件失败
        
        putError(PUB_SYS_ICONS_DIR_NO_EXIST,
                new Err(PUB_SYS_ICONS_DIR_NO_EXIST, new ErrMsg(
                        "System icon folder not exist!", "系统图标文件夹不存在！",
                        "系統圖標文件夾不存在！"),
                        new ErrDesc("System icon folder not exist!",
                                "系统图标文件夹不存在！", "系統圖標文件夾不存在！"),
                        ErrLevelEnum.BIZ, new ErrSuggest[] {new ErrSuggest(
                                "Please retry later", "请稍后重试", "请稍后重试")}));
        //系统图标文件夹不存在
        
        putError(
                PUB_IMG_DATA_FORAMT_ERR,
                new Err(PUB_IMG_DATA_FORAMT_ERR, new ErrMsg(
                        "Picture formate can not be parsed corrrectly!",
                        "图片数据格式不能正常解析！", "圖片數據格式不能正常解析！"),
                        new ErrDesc("Picture formate can not be parsed corrrectly!",
                                "图片数据格式不能正常解析！", "圖片數據格式不能正常解析！"),
                        ErrLevelEnum.BIZ, new ErrSuggest[] {new ErrSuggest(
                                "Please retry later", "请稍后重试", "请稍后重试")}));
        //图片数据格式不能正常解析
        
        //个人常用功能(600)
        putError(
                PERSONALFAVORITE_CREATE_ERR,
                new Err(PERSONALFAVORITE_CREATE_ERR, new ErrMsg(
                        "Add to favorite function failed!",
                        "添加常用功能失败！", "添加常用功能失敗！"),
                        new ErrDesc("Add to favorite function failed!",
                                "添加常用功能失败！", "添加常用功能失敗！"),
                        ErrLevelEnum.BIZ, new ErrSuggest[] {new ErrSuggest(
                                "Please retry later", "请稍后重试", "请稍后重试")}));
        //添加快速功能失败
        
        putError(
                PERSONALFAVORITE_FIND_ERR,
                new Err(PERSONALFAVORITE_FIND_ERR, new ErrMsg("Fetch favorite function list  failed!",
                        "获取常用功能列表失败！", "獲取常用功能列表失敗！"),
                        new ErrDesc("Fetch favorite function list  failed!",
                                "获取常用功能列表失败！", "獲取常用功能列表失敗！"), ErrLevelEnum.BIZ,
                        new ErrSuggest[] {new ErrSuggest("Please retry later", "请稍后重试", "请稍后重试")}));
        //获取快速功能列表失败
        
        putError(
                PERSONALFAVORITE_DELETE_ERR,
                new Err(PERSONALFAVORITE_DELETE_ERR, new ErrMsg(
                        "Delete favorite function failed!",
                        "删除常用功能项失败！", "刪除常用功能項失敗！"),
                        new ErrDesc("Delete favorite function failed!",
                                "删除常用功能项失败！", "刪除常用功能項失敗！"),
                        ErrLevelEnum.BIZ, new ErrSuggest[] {new ErrSuggest(
                                "Please retry later", "请稍后重试", "请稍后重试")}));
        //快速功能项删除失败
        
        putError(
                PERSONALFAVORITE_CREATE_EXIT,
                new Err(PERSONALFAVORITE_CREATE_EXIT, new ErrMsg(
                        "Favorite function has been exited!",
                        "常用功能已经存在！", "常用功能已經存在！"),
                        new ErrDesc("Favorite function has been exited!",
                                "常用功能已经存在！", "常用功能已經存在！"),
                        ErrLevelEnum.BIZ, new ErrSuggest[] {new ErrSuggest(
                                "Please retry later", "请稍后重试", "请稍后重试")}));
        //常用功能已经存在
        
        //用户组(700)
        putError(
                ROLE_CREATE_ERR,
                new Err(ROLE_CREATE_ERR, new ErrMsg(
                        "Create user group failed!",
                        "创建角色失败！", "創建角色失敗！"),
                        new ErrDesc("Create user group failed!",
                                "创建角色失败！", "創建角色失敗！"),
                        ErrLevelEnum.BIZ, new ErrSuggest[] {new ErrSuggest(
                                "Please retry later", "请稍后重试", "请稍后重试")}));
        //角色创建失败
        
        putError(
                ROLE_UPDATE_ERR,
                new Err(ROLE_UPDATE_ERR, new ErrMsg(
                        "Update user group failed!",
                        "更新角色失败！", "更新角色失敗！"),
                        new ErrDesc("Update user group failed!",
                                "更新角色失败！", "更新角色失敗！"),
                        ErrLevelEnum.BIZ, new ErrSuggest[] {new ErrSuggest(
                                "Please retry later", "请稍后重试", "请稍后重试")}));
        //角色更新失败
        
        putError(
                ROLE_FIND_ERR,
                new Err(ROLE_FIND_ERR, new ErrMsg(
                        "Fetch user group failed!",
                        "获取角色失败！", "獲取角色失敗！"),
                        new ErrDesc("Fetch user group failed!",
                                "获取角色失败！", "獲取角色失敗！"),
                        ErrLevelEnum.BIZ, new ErrSuggest[] {new ErrSuggest(
                                "Please retry later", "请稍后重试", "请稍后重试")}));
        //角色查询失败
        
        putError(
                ROLE_DELETE_ERR,
                new Err(ROLE_DELETE_ERR, new ErrMsg(
                        "Detlet user group failed!",
                        "删除角色失败！", "刪除角色失敗！"),
                        new ErrDesc("Detlet user group failed!",
                                "删除角色失败！", "刪除角色失敗！"),
                        ErrLevelEnum.BIZ, new ErrSuggest[] {new ErrSuggest(
                                "Please retry later", "请稍后重试", "请稍后重试")}));
        
    }
    
    /**
     * 私有构造函数
     */
    private PortalErrConfig()
    {
        //do nothing
    }
}
