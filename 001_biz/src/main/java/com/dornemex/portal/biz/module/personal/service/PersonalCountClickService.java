package com.dornemex.portal.biz.module.personal.service;

import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.module.personal.entity.PersonalCountClick;

/**
 * Click records are keyed by user id and page id. Despite its name, findClickByUserIdOrgId takes a
 * page id as its second argument.
 */
public interface PersonalCountClickService {

	 /**
     * 描述：根据用户ID及页面ID获取点击信息. <br>
     * 
     * @param userId 用户ID
     * @param comfuncId 页面ID
     * 
     * @return PersonalCountClick 点击信息
     * 
     * @throws DataAccessException 异常类
     */
    public abstract PersonalCountClick findClickByUserIdOrgId(String userId, String comfuncId)
            throws DataAccessException;

    /**
     * 描述：根据登陆用户ID、页面ID创建点击记录. <br>
     * 
     * @param userId
     *            用户ID
     * @param comfuncId
     *            页面ID
     * 
     * @throws DataAccessException
     *             异常类
     */
    public abstract void savePersonalCountClick(String userId, String comfuncId) throws DataAccessException;
}
