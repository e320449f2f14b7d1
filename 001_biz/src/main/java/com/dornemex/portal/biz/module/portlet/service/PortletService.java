package com.dornemex.portal.biz.module.portlet.service;

import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.common.json.PortletIns;
import com.dornemex.portal.biz.common.json.Preferences;
import com.dornemex.portal.biz.module.portlet.entity.PortletInstance;
import com.dornemex.portal.biz.module.portlet.entity.PortletRuntimePreferences;

import java.util.List;
import java.util.Map;

/**
 * Description	 : 构件服务
 */
public interface PortletService {

	
	/**
	 * <p> 构建页面Portlet信息数据，含构件预览和构件编辑模式。
	 * @param pageId 页面布局Id
	 * @return 包含构件view和构件edit在内的页面数据。
	 * @throws PortalBizException
	 */
	public Map<String,Object> findPortletInfoMap(PortalContext context,String pageId, String desktopContainerId) throws PortalBizException;

	/**
	 * <p> 基于构件布局Id构建该布局下的构件列表。</p>
	 * @param pageId 页面布局Id
	 * @param desktopContainerId 用户模板ID。
	 * @return 构件对象列表。
	 * @throws PortalBizException
	 */
	public List<PortletIns> buildPortletInsList(PortalContext context,String pageId, String desktopContainerId) throws PortalBizException;
	
	/**
	 * <p> 基于portletInstance列表，构建portletInstance根据
	 * @param portletInstanceList 构件实例列表，只读取其中的 layout、pageBuildComponent 、columnId。
	 * @return 已构建好显示构件。
	 * @throws PortalBizException
	 */
	public List<PortletIns> buildPortletInsList(PortalContext context,List<PortletInstance> portletInstanceList) throws PortalBizException;

	/**
	 * 创建构件实例
	 * @param context 上下文
	 * @param portletInstance 构件实例对象
	 * @return
	 * @throws PortalBizException
	 */
	public PortletInstance createPortletInstance(PortalContext context, PortletInstance portletInstance) throws PortalBizException;

	/**
	 * 批量创建构件实例
	 * @param context 上下文
	 * @param portletInstances 构件实例列表
	 * @throws PortalBizException 业务异常
	 */
	public List<PortletInstance> batchCreatePortletInstance(PortalContext context, List<PortletInstance> portletInstances) throws PortalBizException;
	
	/**
	 * 更新构件实例
	 */
	public PortletInstance updatePortletInstance(PortalContext context, PortletInstance portletInstance) throws PortalBizException;
	
	/**
	 * 删除管理员下自定义构件信息
	 * @param context
	 * @param portletId
	 * @throws PortalBizException
	 */
	public void deletePersonalData4Admin(PortalContext context, String portletId)  throws PortalBizException;

	/**
	 * 批量更新构件
	 * @param context 上下文
	 * @param portletInstances 构件实例列表
	 * @throws PortalBizException
	 */
	public List<PortletInstance> batchUpdatePortletInstance(PortalContext context, List<PortletInstance> portletInstances) throws PortalBizException;

	/**
	 * 删除构件实例
	 * @param context 上下文
	 * @param portletInstance 构件实例
	 * @throws PortalBizException 业务异常
	 */
	public void deletePortletInstance(PortalContext context, PortletInstance portletInstance) throws PortalBizException;

	/**
	 * 批量删除构件实例
	 * @param context 上下文
	 * @param portletInstanceId 构件ID列表
	 * @throws PortalBizException
	 */
	public void deletePortletInstanceByIds(PortalContext context, String[] portletInstanceId) throws PortalBizException;

	/**
	 * 基于构件ID获取构件实例
	 * @param context 上下文
	 * @param portletInsId 构件实例Id
	 * @return 构件实例
	 * @throws PortalBizException
	 */
	public PortletInstance findPortletInsById(PortalContext context, String portletInsId) throws PortalBizException;

	/**
	 * 修改构件数据
	 * @param context
	 * @param portletInstance
	 * @return
	 * @throws PortalBizException 
	 */
	public PortletInstance updatePltInsOutlook(PortalContext context, PortletInstance portletInstance) throws PortalBizException;

	/**
	 * 重置为构件默认的外观
	 * @param context
	 * @param portletInstanceId
	 * @throws PortalBizException
	 */
	public void resetDefaultOutlook4ViewMode(PortalContext context, String portletInstanceId) throws PortalBizException;

	/**
	 * 重置构件的预览模式
	 * @param context
	 * @param portletInstance
	 * @throws PortalBizException
	 */
	public void resetDefaultOutlook4EditMode(PortalContext context, PortletInstance portletInstance) throws PortalBizException;

	/**
	 * 基于TMPL_PORTLETINSTANCE_URL身份通过页码ID查询唯一的构件
	 * @param context
	 * @param portletId 布局id
	 * @return PortletInstance portlet实例 
	 * @throws PortalBizException
	 */
	public PortletInstance findPortletInstance4DefaultOutlook(PortalContext context, String portletId) throws PortalBizException;

	/**
	 * 根据构件定义列表，批量删除对应构件实例和默认偏好配置
	 * @param context
	 * @param pltDefIds
	 * @throws PortalBizException
	 */
	public void deletePltInstanceAndPrefencesByDefIds(PortalContext context, String[] pltDefIds) throws PortalBizException;
		
	/**
	 * 根据构件定义，删除对应构件实例和默认偏好配置
	 * @param context
	 * @param id
	 * @throws PortalBizException
	 */
	public void deletePltInstanceAndPrefencesByDefId(PortalContext context, String id) throws PortalBizException;

	/**
	 * 根据构件定义ID列表，查询对应的构件实例列表
	 * @param context
	 * @param definitionIds
	 * @return
	 * @throws PortalBizException
	 */
	public List<PortletInstance> findPltInstanceByDefIds(PortalContext context, String[] definitionIds) throws PortalBizException;

	/**
	 * 根据构件实例ID列表，查询对应的构件实例列表
	 * @param context
	 * @param insIds
	 * @return
	 * @throws PortalBizException
	 */
	public List<PortletInstance> findPltInstanceByIds(PortalContext context, String[] insIds) throws PortalBizException;
	
	/**
	 * 删除构件实例个性化配置
	 * @param context
	 * @param insId 构件实例ID
	 * @throws PortalBizException
	 */
	public void deletePortletInsPersonalExt(PortalContext context, String insId) throws PortalBizException;

	/**
	 * 创建构件偏好
	 * @param context
	 * @param preferences
	 * @return
	 * @throws PortalBizException
	 */
	public PortletRuntimePreferences createPortletRuntimePreferences(PortalContext context, PortletRuntimePreferences preferences) throws PortalBizException;

	/**
	 * 批量创建构件偏好
	 * @param context
	 * @param preferences
	 * @return
	 * @throws PortalBizException
	 */
	public List<PortletRuntimePreferences> batchCreatePortletRuntimePreferences(PortalContext context, List<PortletRuntimePreferences> preferences)throws PortalBizException;

	/**
	 * 更新偏好
	 * @param context
	 * @param preferences
	 * @return
	 * @throws PortalBizException
	 */
	public PortletRuntimePreferences updatePortletRuntimePreferences(PortalContext context, PortletRuntimePreferences preferences) throws PortalBizException;

	/**
	 * 批量更新构件偏好
	 * @param context
	 * @param preferences
	 * @return
	 * @throws PortalBizException
	 */
	public List<PortletRuntimePreferences> batchUpdatePortletRuntimePreferences(PortalContext context, List<PortletRuntimePreferences> preferences) throws PortalBizException;

	/**
	 * 删除构件偏好配置
	 * @param context
	 * @param preferences
	 * @throws PortalBizException
	 */
	public void deletePortletRuntimePreferences(PortalContext context, PortletRuntimePreferences preferences) throws PortalBizException;

	/**
	 * 批量删除构件偏好配置
	 * @param context
	 * @param ids
	 * @throws PortalBizException
	 */
	public void deletePortletRuntimePreferencesByIds(PortalContext context, String[] ids) throws PortalBizException;

	/**
	 * 查找构件偏好配置
	 * @param context 上下文对象
	 * @param instanceId 构件实例id
	 * @throws PortalBizException
	 */
	public PortletRuntimePreferences findPortletRuntimePreferencesByInsId(PortalContext context,String instanceId) throws PortalBizException;
	
	/**
	 * 查找构件实例的个性化配置
	 * @param context 上下文对象
	 * @param portletInsId 构件实例id
	 * @throws PortalBizException
	 */
	
	public Preferences findPortletInsPreferences(PortalContext context, String portletInsId) throws PortalBizException;
	
	/**
	 * 根据构建定义ID查询
	 * @param id
	 * @return
	 * @throws PortalBizException
	 */
	public List<PortletInstance> getPortletInstanceListBydefinitionId(String id) throws PortalBizException ;

	/**
	 * 基于PageId，删除布局Id关联所有构件
	 * <p> 关联方面：1.portlet构件信息，2.portletprefence偏好信息，3。构件自定义信息 4.布局模板信息（业务尚未清楚模块目前没有赋值操作）
	 * @param context 上下文
	 * @param pageIds 布局Id列表
	 * @throws PortalBizException 业务异常
	 */
	public void deletePltInsAllByPageIds(PortalContext context, String[] pageIds) throws PortalBizException;

	/**
	 * 基于启用/禁用状态，修改Tool工具栏
	 * @param context 上下文
	 * @param insId 构件实例Id
	 * @param tool	工具栏Id
	 * @param user	操作用户
	 * @param status 状态
	 * @throws PortalBizException 业务异常
	 */
	public void modifyBaiduTmplTools(PortalContext context, String insId, String tool,
			String user, String status) throws PortalBizException;

	/**
	 * 更新构件偏好配置
	 * @param context
	 * @param portletInsId
	 * @param preferences
	 * @throws PortalBizException
	 */
	public void updatePortletPreferences(PortalContext context, String portletInsId, Preferences preferences) throws PortalBizException;

	/**
	 * 重置构件偏好配置
	 * @param context
	 * @param portletInsId
	 * @throws PortalBizException
	 */
	public void resetDefaultPreferences4PltIns(PortalContext context, String portletInsId) throws PortalBizException;

	/**
	 * 获取构件实例默认的偏好配置数据
	 * @param context
	 * @param portletInsId
	 * @return
	 * @throws PortalBizException
	 */
	public Preferences findDefaultPreferences4PltIns(PortalContext context, String portletInsId) throws PortalBizException;

	/**
	 * 更新定制布局，构件实例模板Id
	 * @param context
	 * @param portletInsId 构件实例Id
	 * @param tmplId 模板ID
	 */
	public void updateInstanceTmplId(PortalContext context, String portletInsId, String tmplId) throws PortalBizException;

	
}
