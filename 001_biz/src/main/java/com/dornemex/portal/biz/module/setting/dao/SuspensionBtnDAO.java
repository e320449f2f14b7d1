/*
 * Adds to the generic base DAO for SuspensionButtonConfig the operations keyed by parent id, by
 * type and order, and a batch update of second-level links; every method here reports failure
 * through DataAccessException.
 */
package com.dornemex.portal.biz.module.setting.dao;

import com.dornemex.portal.biz.common.dao.IBaseDAO;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.module.setting.entity.SuspensionButtonConfig;

import java.util.List;

/**
 * 各个菜单的悬浮按钮配置dao
 */
public interface SuspensionBtnDAO extends IBaseDAO<SuspensionButtonConfig> {

    public void updateSecondLink(List<SuspensionButtonConfig> config) throws DataAccessException;

    public boolean isExistSecondLinkByParentId(String parentId) throws DataAccessException; //判断是否有子菜单

    /**
     * Type, order and status are all passed as strings, so callers hand over the status value in
     * string form.
     */
    public void updateStatusByTypeAndOrder(String type, String btnOrder, String status) throws DataAccessException;

    public List<SuspensionButtonConfig> findBtnsByParentId(String parentId) throws DataAccessException;

    public List<SuspensionButtonConfig> findLinksOfEnbleByParentIdASC(String parentId) throws  DataAccessException;
}
