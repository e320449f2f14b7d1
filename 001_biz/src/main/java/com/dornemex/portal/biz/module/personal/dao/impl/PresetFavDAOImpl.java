package com.dornemex.portal.biz.module.personal.dao.impl;

import com.dornemex.portal.biz.common.dao.impl.BaseDAOImpl;
import com.dornemex.portal.biz.module.personal.dao.PresetFavDAO;
import com.dornemex.portal.biz.module.personal.entity.PresetFav;

/**
 * 系统预设的自定义页面数据操作实体类
 *
 */
public class PresetFavDAOImpl extends BaseDAOImpl<PresetFav> implements PresetFavDAO {

}
