package com.dornemex.portal.biz.module.page.service;

import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.common.json.SyncSettingInfo;
import com.dornemex.portal.biz.module.page.dto.PageModel;
import com.dornemex.portal.biz.module.page.dto.PermDto;
import com.dornemex.portal.biz.module.portlet.entity.PortletDefinition;

import java.util.Map;

/**
 * OnlineEditPageService.java
 */
public interface OnlineEditPageService {
	/**
	 * 根据指定的页面ID，构造在线自定义编辑的页面实例模型
	 *
	 * @param context
	 * @param pageId
	 * @param currentPageId
	 * @see PageModel
	 * @return
	 * @throws PortalBizException
	 */
	public PageModel buildPageModel(PortalContext context, String pageId, String currentPageId) throws PortalBizException;

    /**
     * 根据页面ID构造在线定制页面编辑模型，目前只给全景中控版本页面扩展
     *
     * @param context
     * @param pageId
     * @see PageModel
     * @return
     * @throws PortalBizException
     */
    public PageModel buildPageModel4RolePortal(PortalContext context, String pageId, String currentPageId, String sourcePageId,
                        String sourceSpaceId) throws PortalBizException;

	/**
	 * 根据封装的在线编辑页面实例模型，保存编辑页面实例
	 *
	 * @param context
	 * @param pageModel
	 * @see PageModel
	 * @param syncSettingInfo
	 * @see SyncSettingInfo
	 * @throws PortalBizException
	 */
	public void saveOnlineEditPage(PortalContext context, PageModel pageModel, SyncSettingInfo syncSettingInfo)
			throws PortalBizException;

	/**
	 * 根据页面ID,获取并同步管理组对个人首页布局所做的修改<br>
	 * 同步后，也会修该页面的修改时间
	 *
	 * @param context
	 * @param pageId
	 * @param currentPageId
	 * @throws PortalBizException
	 */
	public void syncPersonalPageFormAdmin(PortalContext context, String pageId, String currentPageId)
			throws PortalBizException;

	/**
	 * 构造创建一个新的卡片实例数据结构，其中key-value中的key更替为了部分静态的数据 <br>
	 * 其结构如下： <br>
	 * PORTLET_ID 卡片实例ID <br>
	 * PAGE_ID 页ID <br>
	 * DEFINITION_ID 定义ID <br>
	 * REGION 卡片区域ID <br>
	 * COLUMN_INDEX 列序号 <br>
	 * ROW_INDEX 行序号 <br>
	 * TITLE_TEXT 卡片实例标题 <br>
	 * HEIGHT 高度 <br>
	 * IS_FIXED_SIZE 是否固定尺寸 <br>
	 *
	 *
	 * @param context
	 * @param pageId
	 * @param portletDefinitionId
	 * @param portletDefinition
	 * @param columnIndex
	 * @see PortletDefinition
	 * @return
	 * @throws PortalBizException
	 */
	public Map<String, Object> buildNewPortletInstanceMap(PortalContext context, String pageId,
			String portletDefinitionId, PortletDefinition portletDefinition, int columnIndex)
					throws PortalBizException;

	/**
	 * 根据新的页实例ID和源页实例ID，复制页内容到新的页实例 <br>
	 * 页实例的属性也会被复制
	 *
	 * @param context
	 * @param newPageId
	 * @param sourcePageId
	 * @param sourcePageNumber
	 *            如果需要复制编号，源页实例的编号 ，记录页关联表
	 * @throws PortalBizException
	 */
	public void copyPage(PortalContext context, String newPageId, String sourcePageId, String sourcePageNumber,String newPageNumber) throws PortalBizException;
	/**
	 * 根据封装的在线编辑页面实例模型，保存编辑页面实例
	 *
	 * @param context
	 * @param pageModel
	 * @see PageModel
	 * @param syncSettingInfo
	 * @see SyncSettingInfo
	 * @throws PortalBizException
	 */
	public String saveOnlineEditPageAsPlan(PortalContext context, PageModel pageModel, SyncSettingInfo syncSettingInfo,PermDto permDto)
			throws PortalBizException;
	
	/**
	 * 针对自定义页面进行个性化的保存，只更改发布标识，不更改布局信息
	 *
	 * @param context
	 * @param pageModel
	 * @see PageModel
	 * @param syncSettingInfo
	 * @see SyncSettingInfo
	 * @return | 类型:String | 用户ID
	 * @throws PortalBizException
	 */
	public String saveOnlineEditPage4Customer(PortalContext context, PageModel pageModel, SyncSettingInfo syncSettingInfo)
			throws PortalBizException;
	
	/**
	 * 针对自定义页面进行个性化的保存，只更改发布标识，不更改布局信息
	 *
	 * @param context
	 * @param pageModel
	 * @see PageModel
	 * @param syncSettingInfo
	 * @see SyncSettingInfo
	 * @throws PortalBizException
	 */
	public void saveOnlineEditPage4Current(PortalContext context, PageModel pageModel, SyncSettingInfo syncSettingInfo)
			throws PortalBizException;
}
