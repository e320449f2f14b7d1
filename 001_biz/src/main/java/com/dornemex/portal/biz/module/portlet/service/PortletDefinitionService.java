package com.dornemex.portal.biz.module.portlet.service;

import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.dao.PagingParam;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.common.enums.StatusEnum;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.module.portlet.dto.PortletDefinitionDTO;
import com.dornemex.portal.biz.module.portlet.dto.PortletModel;
import com.dornemex.portal.biz.module.portlet.dto.PortletParam;
import com.dornemex.portal.biz.module.portlet.entity.PortletApp;
import com.dornemex.portal.biz.module.portlet.entity.PortletDefinition;

import java.util.List;

import net.sf.json.JSONObject;

/**
 * <p> 构件Portlet对象操作服务，提供构件保存，查询，删除，修改服务。
 */
public interface PortletDefinitionService {

	/**
	 * <p> 基于分页获取所有系统的portlet列表列表
	 * @param appId 构件Id
	 * @param name 构件名称
	 * @return 构件Portlet列表
	 * @throws PortalBizException 业务异常
	 */
	public PagingResult<PortletDefinition> findPortletList(PortalContext context,PagingParam pagingParam,String appId, String name, String typeId) throws PortalBizException;
	
	/**
	 * 查找启用的portlet列表
	 * @param context
	 * @param pagingParam
	 * @param categoryName
	 * @param displayName
	 * @return
	 * @throws PortalBizException
	 */
	public PagingResult<PortletDefinition> findEnablePltList(PortalContext context,PagingParam pagingParam,String categoryName, String displayName) throws PortalBizException;

	public List<PortletDefinition> findEnablePltList(PortalContext context, String userId) throws PortalBizException;

	
	/**
	 * 查找卡片类构件（包括：机器人构件，实体卡片，实体流程）
	 * @param context
	 * @param pagingParam
	 * @param name 构件名称
	 * @param typeId 分类的id，用来判断是实体还是 机器人
	 * @return
	 * @throws PortalBizException
	 */
	public PagingResult<PortletDefinition> findEnableCardList(PortalContext context,PagingParam pagingParam, String name,String typeId) throws PortalBizException;

	/**
	 * <p> 基于分页获取所有系统的portlet列表列表
	 * @param pagingParam 分页参数
	 * @param appId 构件Id
	 * @param name 构件名称
	 * @return 构件Portlet列表
	 * @throws PortalBizException 业务异常
	 */
	public PagingResult<PortletDefinitionDTO> findPortletDTOList(PortalContext context,PagingParam pagingParam, String appId, String name, String typeId) throws PortalBizException;
	
	
	/**
	 * 构件拷贝
	 * @param context
	 * @param portletId
	 * @param userId
	 * @param portletParam
	 * @return
	 * @throws PortalBizException
	 */
	public PortletDefinition copyPortletDefinition(PortalContext context, final String portletId, final String userId, final PortletParam portletParam) throws PortalBizException;
	
	
	/**
	 * 基于机器人App，复制为新的构件App，并放到应用商城中
	 * @param context
	 * @param portletId
	 * @param userId
	 * @param portletParam
	 * @param cardCatoryId 
	 * @return
	 * @throws PortalBizException
	 */
	public PortletDefinition copyPortletDefinition(PortalContext context, final String portletId, final String userId, final PortletParam portletParam, String cardCatoryId) throws PortalBizException;

	
	
	/**
	 * 将一个构件复制为多个构件
	 * @param context
	 * @param portletId
	 * @param userId
	 * @param portletParam
	 * @throws PortalBizException
	 */
	public void copyOne2ManyPortletDefinition(PortalContext context, final String portletId, final String userId, final PortletParam[] portletParam) throws PortalBizException;


	/**
	 * <p> 保存一个新的构件APP，同时也保存构件属性。
	 * @param context 上下文参数对象
	 * @param portletApp 保存App，
	 * @param userId 用户Id
	 * @return json json数据
	 * @throws PortalBizException 保存异常
	 */
	public String createPortlets(PortalContext context, PortletApp portletApp, String userId ) throws PortalBizException;

	/**
	 * <p> 修改构件APP下构件的可用状态，如果已存在构件配置，不进行状态修改处理。
	 * @param context 上下文参数
	 * @param portletApp 构件APP
	 * @param status APP状态
	 * @throws PortalBizException 服务异常
	 */
	public void modifyPortletListStatus(PortalContext context, PortletApp portletApp, StatusEnum status) throws PortalBizException;

	/**
	 * <p> 基于构件APPID获取该构件Appp下的构件列表
	 * @param appId 构件APP Id
	 * @return 构件列表
	 * @throws PortalBizException
	 */
	public PortletModel findPortletDefinitionsByAppId(final String appId) throws PortalBizException;

	/**
	 * <p> 更新已存在的构件
	 * @param context 上下文
	 * @param pluto PortletDefinition对象
	 * @param curPortletModel 已保存的构件
	 * @return json数据
	 * @throws PortalBizException 业务异常
	 */
	public PortletDefinition updateExistPortletDefinition(final PortalContext context, final org.apache.pluto.container.om.portlet.PortletDefinition pluto, final PortletDefinition curPortletModel) throws PortalBizException;

	/**
	 * <p> 保存PortletDefinition。
	 * @param context 上下文
	 * @param pluto PortletDefinition对象
	 * @param appId 构件App Id
	 * @param userId 用户Id
	 * @return 保存成功return 构件Id，反之，return null。
	 * @throws PortalBizException 构件服务数据操作异常
	 */
	public PortletDefinition savePortletDefinition(final PortalContext context, final org.apache.pluto.container.om.portlet.PortletDefinition pluto, final String appId, final String userId) throws PortalBizException;

	/**
	 * <p> 删除单个构件
	 * @param context 上下文
	 * @param portletDefinition 需要删除的构件
	 * @throws PortalBizException 业务异常
	 */
	public void deletePortletDefinition(final PortalContext context, final PortletDefinition portletDefinition) throws PortalBizException;
	
	/**
	 * 批量删除构件
	 * @param context
	 * @param idArray
	 * @throws PortalBizException
	 */
	public void deletePortletDefinitionByIds(PortalContext context, String[] idArray) throws PortalBizException;

	/**
	 * <p> 基于构件类型和名称，查询构件的信息列表。
	 * @param appId 应用程序Id
	 * @param name 构件名称
	 * @param typeStr 构件类型
	 * @return json串
	 * @throws PortalBizException 业务异常
	 */
	public JSONObject findPortletListByAppId(PortalContext context, String appId, String name, String typeStr) throws PortalBizException;

	/**
	 * <p> 修改构件的状态
	 * @param context 上下文
	 * @param portletId 构件Id。
	 * @return 修改成功，返回构件对象，修改失败返回null。
	 * @throws PortalBizException 业务异常
	 */
	public PortletDefinition modifyPortletDefinitionStatus(final PortalContext context, final String portletId) throws PortalBizException;

	/**
	 * <p> 基于构件ID查找构件
	 * @param portletId 构件Id
	 * @return PortletDefinition实体类。
	 * @throws PortalBizException 业务异常
	 */
	public PortletDefinition findPortletDefinitionById(final String portletId) throws PortalBizException;
	
	/**
	 * <p> 基于构件名称和卡片分类查找构件
	 * @param name 构件名称
	 * @param cardCategoryId 卡片分类Id
	 * @return PortletDefinition实体类。
	 * @throws PortalBizException 业务异常
	 */
	public PortletDefinition findPortletDefinitionByName(PortalContext context, final String name, final String cardCategoryId) throws PortalBizException;
	
	/**
	 * 更新构件
	 * <p> 更新业务描述，卡片类型id，访问权限,构件类型，用户，修改时间，修改人
	 * @param portletDefinition
	 * @return
	 * @throws PortalBizException
	 */
	public PortletDefinition modifyPortlet(PortalContext context, PortletDefinition portletDefinition) throws PortalBizException;
	
	/**
	 * 获取机器人构件的转换性的xml
	 * @param portletAppIdArr
	 * @return
	 */
	public List<PortletDefinition> findPortletDefinitionByIds(final String[] portletAppIdArr) throws PortalBizException;

	/**
	 * 验证颜色是否有被用
	 * @param context
	 * @param categoryId
	 * @return
	 * @throws PortalBizException
	 */
	public boolean hasUsed4Icon(PortalContext context, String categoryId) throws PortalBizException;

	/**
	 * <p> 获取非机器人的 portlet构件
	 * @param context
	 * @param appId
	 * @param name
	 * @param typeId
	 * @param pagingParam
	 * @return
	 * @throws PortalBizException
	 */
	public PagingResult<PortletDefinition> findCopyPortletList(PortalContext context, String appId, String name,
			String typeId, PagingParam pagingParam) throws PortalBizException;

	/**
	 * 通过构件ID或者分类的类型查询构件列表
	 * @param context
	 * @param portletDefinition
	 * @return
	 * @throws PortalBizException
	 */
	public List<PortletDefinition> findPortletDefinitionList(PortalContext context,
			PortletDefinition portletDefinition) throws PortalBizException;
	
	/**
	 * 构建新构件
	 * @param context
	 * @param portletDefinition
	 * @return
	 * @throws PortalBizException
	 */
	public PortletDefinition bulidNewPortlet(PortalContext context,
			PortletDefinition portletDefinition) throws PortalBizException;
	

	/**
	 * 删除构件
	 * @param context
	 * @param portletDefinitionId
	 * @throws PortalBizException
	 */
	public void delPortletDefinitionById(PortalContext context,
			String portletDefinitionId) throws PortalBizException;
	
	/**
	 * 根据布局Id查找构件，返回唯一构件
	 * @param context
	 * @param pageId
	 * @return
	 */
	public PortletDefinition findPltByPageId(PortalContext context, String pageId) throws PortalBizException;

	/**
	 * 更新构件,只能更新业务描述,类型id,类型名称
	 * @param context
	 * @param portletDefinition
	 * @return
	 * @throws PortalBizException
	 */
	public PortletDefinition updatePortlet(PortalContext context, PortletDefinition portletDefinition) throws PortalBizException;
	
	/**
	 * 更换模板挂件的模板id(删除模板)
	 * @param context
	 * @param oldTmplId
	 * @param newTmplId
	 * @throws PortalBizException
	 */
	public void updateTmplIdByTmpilId(PortalContext context, String oldTmplId, String newTmplId) throws PortalBizException;

}
