/*
 * Registers the module's error definitions in ErrConfig's shared registry from a static
 * initializer, keyed by the string codes declared below. Each entry builds an Err from the code, a
 * message in English, simplified and traditional Chinese, a description, the BIZ level and one
 * suggestion to contact an administrator. The code fields are not final, so reading any of them
 * initializes the class. That runs the static block and fills the registry before the read
 * returns.
 */
package com.dornemex.portal.plt.iservice.common.exception.conf;

import com.dornemex.portal.biz.common.exception.conf.ErrConfig;
import com.dornemex.portal.biz.common.exception.model.Err;
import com.dornemex.portal.biz.common.exception.model.ErrDesc;
import com.dornemex.portal.biz.common.exception.model.ErrLevelEnum;
import com.dornemex.portal.biz.common.exception.model.ErrMsg;
import com.dornemex.portal.biz.common.exception.model.ErrSuggest;

public class ServiceErrConfig extends ErrConfig {
    /**
     * The private constructor blocks instantiation from outside; only the static codes and the
     * registration block are meant to be used.
     */
    private ServiceErrConfig(){}
    // ---------------------------------------------------------
    // ServiceDefService : 100 - 199
    // ServiceDocService : 200 - 299
    // ServiceRecordService : 300 - 399
    // ----------------------------------------------------------
    public static String ISERVICE_DEF_SAVE_ERR = "iservice_101";
    /**
     * Each code is iservice_ plus a three-digit number taken from its service's range above, and
     * the same string becomes the registry key.
     */
    public static String ISERVICE_DEF_FIND_ERR = "iservice_102";
    public static String ISERVICE_DEF_DELETE_ERR = "iservice_103";
    /**
     * Its texts embed a {defId} placeholder. This entry and ISERVICE_DEF_HAS_CHILD_SERVICE, which
     * uses {serviceName}, are the only entries with placeholders.
     */
    public static String ISERVICE_DEF_NO_FIND_ERR = "iservice_104";
    public static String ISERVICE_DEF_HAS_RUN_INS = "iservice_105";
    public static String ISERVICE_DEF_HAS_CHILD_SERVICE = "iservice_106";
    /**
     * Sorting errors sit in the definition range 100-199, as 107.
     */
    public static String ISERVICE_SORT_NODE_ORDER = "iservice_107";

    /**
     * Document codes use 201 to 205 of the 200-299 range, so 206 is the next free number there.
     */
    public static String ISERVICE_DOC_CREATE_ERR = "iservice_201";
    public static String ISERVICE_DOC_UPDATE_ERR = "iservice_202";
    public static String ISERVICE_DOC_NO_EXISTED_ERR = "iservice_203";
    public static String ISERVICE_DOC_DELETE_ERR = "iservice_204";
    public static String ISERVICE_DOC_FIND_ERR = "iservice_205";

    /**
     * Record codes use 301 to 303 of the 300-399 range.
     */
    public static String ISERVICE_REC_UPDATEMARKFLAG = "iservice_301";
    public static String ISERVICE_REC_DELETESERVINSBYID = "iservice_302";
    public static String ISERVICE_REC_GETSCORE = "iservice_303";


    static {
        // Every call passes the same constant both as the registry key and as the Err's own code.
        // ErrMsg takes English, then simplified, then traditional Chinese. ErrDesc and ErrSuggest
        // use the same slot order but mostly fill only the simplified slot.
        ErrConfig.putError(ISERVICE_DEF_SAVE_ERR, new Err(ISERVICE_DEF_SAVE_ERR,
                new ErrMsg("Can not save service definition", "保存服务定义失败", "保存服務定義失敗"),
                new ErrDesc("", "保存服务定义失败", ""), ErrLevelEnum.BIZ,
                new ErrSuggest[] { new ErrSuggest("", "请联系管理员处理", "") }));

        ErrConfig.putError(ISERVICE_DEF_FIND_ERR, new Err(ISERVICE_DEF_FIND_ERR,
                new ErrMsg("Can not find service definition", "查询服务定义时遇到一个错误", "查詢服務定義時遇到一個錯誤"),
                new ErrDesc("", "查询服务定义时遇到一个错误", ""), ErrLevelEnum.BIZ,
                new ErrSuggest[] { new ErrSuggest("", "请联系管理员处理", "") }));

        ErrConfig.putError(ISERVICE_DEF_DELETE_ERR, new Err(ISERVICE_DEF_DELETE_ERR,
                new ErrMsg("Can not delete service definition", "删除服务定义失败", "刪除服務定義失敗"),
                new ErrDesc("", "删除服务定义失败", ""), ErrLevelEnum.BIZ,
                new ErrSuggest[] { new ErrSuggest("", "请联系管理员处理", "") }));

        ErrConfig.putError(ISERVICE_DEF_NO_FIND_ERR, new Err(ISERVICE_DEF_NO_FIND_ERR,
                new ErrMsg("No find service definition", "没有查询到ID={defId}的服务定义数据", "沒有查詢到ID={defId}的服務定義數據"),
                new ErrDesc("", "没有查询到ID={defId}的服务定义数据", ""), ErrLevelEnum.BIZ,
                new ErrSuggest[] { new ErrSuggest("", "请联系管理员处理", "") }));

        // This is the only entry whose description also fills the traditional Chinese slot.
        ErrConfig.putError(ISERVICE_DEF_HAS_RUN_INS, new Err(ISERVICE_DEF_HAS_RUN_INS,
                new ErrMsg("Can not delete, because existed running instance for this service", "该服务存在运行中实例，不能删除", "該服務存在運行中實例，不能刪除"),
                new ErrDesc("", "该服务存在运行中实例，不能删除", "該服務存在運行中實例，不能刪除"), ErrLevelEnum.BIZ,
                new ErrSuggest[] { new ErrSuggest("", "请联系管理员处理", "") }));

        // The message names the category through {serviceName}, while the description is fixed
        // text with no placeholder.
        ErrConfig.putError(ISERVICE_DEF_HAS_CHILD_SERVICE, new Err(ISERVICE_DEF_HAS_CHILD_SERVICE,
                new ErrMsg("Can not delete, because existed child service", "服务分类“{serviceName}”下已存在服务，请先删除分类下的所有服务", "服務分類“{serviceName}”下已存在服務，請先刪除分類下的所有服務"),
                new ErrDesc("", "需要把分类下面的服务都删除，才能删除服务分类", ""), ErrLevelEnum.BIZ,
                new ErrSuggest[] { new ErrSuggest("", "请联系管理员处理", "") }));

        // Like every other entry, this one uses the BIZ level and a single
        // contact-the-administrator suggestion.
        ErrConfig.putError(ISERVICE_SORT_NODE_ORDER, new Err(ISERVICE_SORT_NODE_ORDER,
                new ErrMsg("Error for sort order number", "节点排序出错", "節點排序出錯"),
                new ErrDesc("", "节点排序出错", ""), ErrLevelEnum.BIZ,
                new ErrSuggest[] { new ErrSuggest("", "请联系管理员处理", "") }));


        ErrConfig.putError(ISERVICE_DOC_CREATE_ERR, new Err(ISERVICE_DOC_CREATE_ERR,
                new ErrMsg("Can not create document", "创建文档出错", "創建文檔出錯"),
                new ErrDesc("", "创建文档出错", ""), ErrLevelEnum.BIZ,
                new ErrSuggest[] { new ErrSuggest("", "请联系管理员处理", "") }));


        ErrConfig.putError(ISERVICE_DOC_UPDATE_ERR, new Err(ISERVICE_DOC_UPDATE_ERR,
                new ErrMsg("Can not update document", "更新文档出错", "更新文檔出錯"),
                new ErrDesc("", "更新文档出错", ""), ErrLevelEnum.BIZ,
                new ErrSuggest[] { new ErrSuggest("", "请联系管理员处理", "") }));


        ErrConfig.putError(ISERVICE_DOC_NO_EXISTED_ERR, new Err(ISERVICE_DOC_NO_EXISTED_ERR,
                new ErrMsg("Document is no existed", "指定的文档不存在", "指定的文檔不存在"),
                new ErrDesc("", "指定的文档不存在", ""), ErrLevelEnum.BIZ,
                new ErrSuggest[] { new ErrSuggest("", "请联系管理员处理", "") }));


        ErrConfig.putError(ISERVICE_DOC_DELETE_ERR, new Err(ISERVICE_DOC_DELETE_ERR,
                new ErrMsg("Can not delete document", "删除指定文档出错", "刪除指定文檔出錯"),
                new ErrDesc("", "删除指定文档出错", ""), ErrLevelEnum.BIZ,
                new ErrSuggest[] { new ErrSuggest("", "请联系管理员处理", "") }));


        ErrConfig.putError(ISERVICE_DOC_FIND_ERR, new Err(ISERVICE_DOC_FIND_ERR,
                new ErrMsg("Can not find document", "查找文档出错", "查找文檔出錯"),
                new ErrDesc("", "查找文档出错", ""), ErrLevelEnum.BIZ,
                new ErrSuggest[] { new ErrSuggest("", "请联系管理员处理", "") }));


        // Its Chinese text speaks of not wanting to rate, the same wording as the comment on
        // MarkFlagEnum.IGNORE.
        ErrConfig.putError(ISERVICE_REC_UPDATEMARKFLAG, new Err(ISERVICE_REC_UPDATEMARKFLAG,
                new ErrMsg("update iserviceRec fail", "更新服务记录不想评价失败", "更新服務記錄不想評價失敗"),
                new ErrDesc("", "更新服务记录不想评价失败", ""), ErrLevelEnum.BIZ,
                new ErrSuggest[] { new ErrSuggest("", "请联系管理员处理", "") }));


        ErrConfig.putError(ISERVICE_REC_DELETESERVINSBYID, new Err(ISERVICE_REC_DELETESERVINSBYID,
                new ErrMsg("delete iserviceRec fail", "删除服务记录失败", "刪除服務記錄失敗"),
                new ErrDesc("", "删除服务记录失败", ""), ErrLevelEnum.BIZ,
                new ErrSuggest[] { new ErrSuggest("", "请联系管理员处理", "") }));


        // Code 303 is the highest record code, so a new record error would take 304 and be
        // registered inside this same static block.
        ErrConfig.putError(ISERVICE_REC_GETSCORE, new Err(ISERVICE_REC_GETSCORE,
                new ErrMsg("find iserviceInstance score fail", "查找服务记录分数失败", "查找服務記錄分數失敗"),
                new ErrDesc("", "查找服务记录分数失败", ""), ErrLevelEnum.BIZ,
                new ErrSuggest[] { new ErrSuggest("", "请联系管理员处理", "") }));

    }

}
