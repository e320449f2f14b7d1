package com.dornemex.portal.biz.module.personal.service;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.eas.common.EASBizException;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.module.personal.entity.PrivacyStatementCustom;
import com.dornemex.portal.biz.module.personal.entity.PrivacyStatementCustomNoHtml;

/**
 * 隐私声明自定义
 */
public interface PrivacyStatementCustomService {
    /**
     * 添加新的隐私声明内容
     *
     * @param privacyStatementCustom 隐私声明信息
     * @throws DataAccessException 数据访问异常
     */
    void addPrivacyContent(PrivacyStatementCustom privacyStatementCustom) throws DataAccessException;

    /**
     * 添加新的隐私声明内容
     *
     * @param privacyStatementCustom 隐私声明信息
     * @return html内容id
     */
    String addPrivacyContent2(PrivacyStatementCustom privacyStatementCustom) throws DataAccessException;

    /**
     * 添加隐私声明-外层HTML
     *
     * @param context 上下文
     * @param htmId   引入文件信息
     * @param values  隐私声明信息
     * @return id
     * @throws EASBizException 资源冲突异常
     * @throws BOSException    业务系统异常
     */
    String addPrivacyHTML(Context context, String htmId, String values) throws EASBizException, BOSException;


    /**
     * 获取隐私声明内容
     *
     * @param orgId  orgId
     * @param locale 语言
     * @return 隐私声明定制化内容
     * @throws DataAccessException 数据访问异常
     */
    PrivacyStatementCustom findPrivacyContent(String orgId, String locale) throws DataAccessException;

    /**
     * 根据租户id分页查询隐私声明
     *
     * @param context context
     * @param orgId   租户id
     * @return 分页结果
     * @throws DataAccessException 数据访问异常
     */
    PagingResult<PrivacyStatementCustomNoHtml> findPrivacyContentList(Context context, String orgId) throws DataAccessException;

    /**
     * 更新隐私声明信息
     *
     * @param context context
     * @param htmId   文件上传id
     * @param values  隐私声明信息
     */
    void updatePrivacyHTML(Context context, String htmId, String values) throws Exception;

    /**
     * 查询单条隐私声明信息
     *
     * @param id 隐私声明id
     * @return 隐私声明
     * @throws DataAccessException 数据访问异常
     */
    PrivacyStatementCustom findPrivacyContent(String id) throws DataAccessException;

    /**
     * 更新隐私声明内容
     *
     * @param privacyStatementCustom 隐私声明信息
     * @throws DataAccessException 数据访问异常
     */
    void updatePrivacyContent(PrivacyStatementCustom privacyStatementCustom) throws DataAccessException;

    /**
     * 迭代隐私声明内容
     *
     * @param privacyStatementCustom 隐私声明信息
     * @throws DataAccessException 数据访问异常
     */
    void iterationPrivacyContent(PrivacyStatementCustom privacyStatementCustom) throws DataAccessException;

    /**
     * 判断用户是否签署了指定的隐私声明
     *
     * @param context   context
     * @param userId    用户id
     * @param privacyId 隐私声明id
     * @return 是否
     */
    boolean checkIsSigned(Context context, String userId, String privacyId);

    /**
     * 判断用户是否签署了最新的隐私声明
     *
     * @param context context
     * @param userId  用户id
     * @return 是否
     */
    boolean checkIsSigned(Context context, String userId);

    /**
     * 删除隐私声明
     *
     * @param context 上下文
     * @param ids     隐私声明id
     * @return 更新后id
     */
    String deletePrivacyContentByIds(Context context, String[] ids) throws DataAccessException;

    /**
     * 更新隐私声明状态
     *
     * @param orgId  租户id
     * @param status 状态 0 禁用 1 启用
     * @return 更新后id
     */
    String updatePrivacyStatusById(String orgId, String status) throws DataAccessException;

    /**
     * 校验租户隐私声明是否启用
     *
     * @param context context
     * @param orgId   租户id
     * @return 是否启用
     */
    boolean checkIsEnable(Context context, String orgId) throws DataAccessException;

    /**
     * 校验是否重复
     *
     * @param context context
     * @param orgId   租户id
     * @param locale  语言
     * @param value   当前进行操作的隐私声明名称
     * @return 是否重复
     */
    boolean isRepeatPrivacy(Context context, String orgId, String locale, String value);
}
