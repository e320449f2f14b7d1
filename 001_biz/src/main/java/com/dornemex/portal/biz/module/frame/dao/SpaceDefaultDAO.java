package com.dornemex.portal.biz.module.frame.dao;

import com.dornemex.portal.biz.common.dao.IBaseDAO;
import com.dornemex.portal.biz.module.frame.entity.SpaceDefault;

/**
 * 首页空间
 */
public interface SpaceDefaultDAO extends IBaseDAO<SpaceDefault>{
}
