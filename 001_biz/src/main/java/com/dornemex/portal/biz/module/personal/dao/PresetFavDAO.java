package com.dornemex.portal.biz.module.personal.dao;

import com.dornemex.portal.biz.common.dao.IBaseDAO;
import com.dornemex.portal.biz.module.personal.entity.PresetFav;

/**
 * 系统预设的自定义页面数据层接口
 *
 */
public interface PresetFavDAO  extends IBaseDAO<PresetFav>{

}
