package com.dornemex.portal.biz.module.setting.service;

import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.module.setting.dto.LinksDTO;
import com.dornemex.portal.biz.module.setting.dto.PortalProfileModel;
import com.dornemex.portal.biz.module.setting.entity.PortalProfile;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * Read and update operations for portal profile settings, buttons and links.
 */
public interface SettingService {
	//查找数据库中portal配置信息PortalProfile
	public PortalProfile findPortalProfileByConfigItem(String configItem) throws PortalBizException;

	/**
	 * 获取Portal的显示信息(系统admin设置)
	 * 
	 * @return
	 * @throws PortalBizException
	 */
	public PortalProfileModel getPortalProfileModel(PortalContext ctx) throws PortalBizException;

	/**
	 * 更新Portal的显示信息(系统admin设置)
	 * 
	 * @throws PortalBizException
	 */
	public void updatePortalProfile(PortalContext ctx, PortalProfileModel psModel) throws PortalBizException;

	/**
	 * 更新Portal使用介绍链接(系统admin设置)
	 * 
	 * @throws PortalBizException
	 */
	public void updatePortalProfile(PortalContext ctx, PortalProfile portalProfile) throws PortalBizException;

	/**
	 * 获取全部Portal配置信息
	 * 
	 * @return
	 * @throws PortalBizException
	 */
	public Map<String, String> findPortalProfileMap() throws PortalBizException;

	/**
	 * 为登录页构建临时的PortalContext
	 * 
	 * @param request
	 * @return
	 * @throws Exception
	 */
	public PortalContext buildTempPortalContext4LoginPage(HttpServletRequest request) throws Exception;

	/**
	 * 保存/修改二级链接
	 * 
	 * @param type
	 * @param language
	 * @param links
	 * @throws PortalBizException
	 */
	public void saveSecondLink(String type, String language, List<LinksDTO> links) throws PortalBizException;

	/**
	 * 保存/修改首选项
	 * 
	 * @param btns
	 * @throws DataAccessException
	 */
	public void saveFirstBtn(List<LinksDTO> btns, List<LinksDTO> hedao) throws PortalBizException, DataAccessException;

	/**
	 * 查询默认模块列表
	 * 
	 * @throws DataAccessException
	 */
	public Map<String, String> findDefaultBtnMap() throws DataAccessException;
	
	/**
	 * 查询默认模块列表及启用
	 * 
	 * @throws DataAccessException
	 */
	public Map<String, String> findDefaultBtnMapEnable() throws DataAccessException;
	
	/**
	 * 查询个性化模块列表及启用
	 * 
	 * @throws DataAccessException
	 */
	public Map<String, List<LinksDTO>> findPersonBtnMapEnable() throws DataAccessException;

	/**
	 * 查询个性化模块列表
	 * 
	 * @throws DataAccessException
	 */
	public Map<String, LinksDTO> findPersonaBtnMap() throws DataAccessException;

	/**
	 * 二级链接配置项
	 * 
	 * @param key
	 * @return
	 * @throws DataAccessException
	 */
	public Map<String, LinksDTO> findSecondLinkConfig(String key) throws DataAccessException;

}
