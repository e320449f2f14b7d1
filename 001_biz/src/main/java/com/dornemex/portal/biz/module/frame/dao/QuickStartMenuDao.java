package com.dornemex.portal.biz.module.frame.dao;

import com.dornemex.portal.biz.common.dao.IBaseDAO;
import com.dornemex.portal.biz.module.frame.entity.QuickStartMenu;

/**
 * 快捷方式Dao层
 */
public interface QuickStartMenuDao extends IBaseDAO<QuickStartMenu>{
}
