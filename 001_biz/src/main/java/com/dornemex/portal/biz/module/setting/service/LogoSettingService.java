package com.dornemex.portal.biz.module.setting.service;

import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.module.setting.entity.LogoSetting;

/**
 * Logo lookup and storage. All failures surface as PortalBizException.
 */
public interface LogoSettingService {
	
	/**
	 * 根据LogoName查询LogoSetting
	 * 
	 * @param String type
	 * @param String dataCenter
	 * @param String language
	 * @return LogoSetting
	 * @throws PortalBizException
	 */
	public LogoSetting getLogoSettingByLogoName(String type, String dataCenter, String language) throws PortalBizException;
	
	/**
	 * 保存LogoSetting
	 * 
	 * @param LogoSetting logoSetting
	 * @throws PortalBizException
	 */
	public void saveLogoSetting(LogoSetting logoSetting) throws PortalBizException;
	
	/**
	 * 根据logoName删除LogoSetting
	 * 
	 * @param String logoName
	 * @throws PortalBizException
	 */
	public void deleteLogoSettingByLogoName(String logoName) throws PortalBizException;
	
	/**
	 * 更新并保存(全网统一的LogoSetting)
	 * 
	 * @param ctx
	 * @param logoSetting
	 * @throws PortalBizException
	 */
	public void updateAndSaveLogoSetting(PortalContext ctx, LogoSetting logoSetting) throws PortalBizException;
}
