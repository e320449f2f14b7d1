/*
 * Extends the generic base DAO for LogoSetting with lookup and removal keyed by logo name, and
 * both report failure through DataAccessException.
 */
package com.dornemex.portal.biz.module.setting.dao;

import com.dornemex.portal.biz.common.dao.IBaseDAO;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.module.setting.entity.LogoSetting;

public interface LogoSettingDAO extends IBaseDAO<LogoSetting>{
	
	public LogoSetting getLogoSettingByLogoName(String logoName)throws DataAccessException;
	
	public void deleteLogoSettingByLogoName(String logoName)throws DataAccessException;
}
