package com.dornemex.portal.biz.module.page.service;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.eas.common.EASBizException;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.dao.OrderEnum;
import com.dornemex.portal.biz.common.dao.PagingParam;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.common.enums.LockTypeEnum;
import com.dornemex.portal.biz.common.enums.StatusEnum;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.module.page.common.enums.NodeTypeEnum;
import com.dornemex.portal.biz.module.page.dto.ExternalLinkDTO;
import com.dornemex.portal.biz.module.page.dto.NavConfigDTO;
import com.dornemex.portal.biz.module.page.dto.PageDTO;
import com.dornemex.portal.biz.module.page.dto.PageEditPermissionDto;
import com.dornemex.portal.biz.module.page.dto.PortalCenterClassDTO;
import com.dornemex.portal.biz.module.page.dto.SearchAllDTO;
import com.dornemex.portal.biz.module.page.entity.Page;
import com.dornemex.portal.biz.module.perm.dto.PlanDto;

import java.util.List;
import java.util.Map;

import javax.portlet.RenderRequest;

/**
 * PageService.java
 */
public interface PageService {
    /**
     * 创建页面
     *
     * @param context
     * @param pageDTO
     * @return
     * @throws PortalBizException
     */
    public Page createPage(PortalContext context, PageDTO pageDTO) throws PortalBizException;

    /**
     * 更新页面
     *
     * @param context
     * @param pageDTO
     * @return
     * @throws PortalBizException
     */
    public Page updatePage(PortalContext context, PageDTO pageDTO) throws PortalBizException;

    /**
     * 更新页面名称
     *
     * @param context
     * @param page
     * @return
     * @throws PortalBizException
     */
    public Page renamePage(PortalContext context, Page page) throws PortalBizException;


    /**
     * 移动页面
     *
     * @param context
     * @param sourcePageId  | 移动的页面ID
     * @param targetPageId  | 目标的页面ID
     * @param nodesSequence | 移动后新节点
     * @throws PortalBizException
     */
    public void movePage(PortalContext context, String sourcePageId, String targetPageId, String[] nodesSequence)
            throws PortalBizException;

    /**
     * 根据页面ID删除页面，整个树级删除
     *
     * @param context
     * @param pageId
     * @throws PortalBizException
     */
    public void deletePageById(PortalContext context, String pageId) throws PortalBizException;

    /**
     * 根据页面ID和页面编号删除页面
     * @param context
     * @param pageId
     * @param pageNumber
     */
    public void deletePageById(PortalContext context, String pageId,String pageNumber) throws PortalBizException;


    /**
     * 根据页面ID，查找页面对象
     *
     * @param context
     * @param pageId  | 页面ID
     * @return
     * @throws PortalBizException
     */
    public Page findPageById(PortalContext context, String pageId) throws PortalBizException;

    /**
     * 此pagingParam.conditions中的key为FUNCTION，表示是否带上继承的权限
     *
     * @param context
     * @param pagingParam
     * @return
     * @throws PortalBizException
     */
    public PagingResult<Page> findSpaceList(PortalContext context, PagingParam pagingParam) throws PortalBizException;

    /**
     * 根据父机构的ID，查询列表
     *
     * @param context
     * @param parentId
     * @return
     * @throws PortalBizException
     */
    public List<Page> findPageListByParentId(PortalContext context, String parentId) throws PortalBizException;


    /**
     * 根据页面,模版,URL生成新页面
     *
     * @param context
     * @param spaceId
     * @param page
     * @param linkTmplateDTO
     * @return
     * @throws PortalBizException
     */
    public Page importExternalLink(PortalContext context, String spaceId, Page page, ExternalLinkDTO linkTmplateDTO)
            throws PortalBizException;

    /**
     * 更新当前页面是否显示是默认导航
     *
     * @param context
     * @param page
     * @throws PortalBizException
     */
    public void setDefault(PortalContext context, Page page) throws PortalBizException;

    /**
     * 查找个人首页两级导航结构集合
     *
     * @param context
     * @param filters
     * @return
     * @throws PortalBizException
     */
    public Map<String, Object> findPersonalSpaceMap(PortalContext context, Map<String, Object> filters)
            throws PortalBizException;

    /**
     * 查找门户首页、个人首页导航中，指定父结点的结构集合
     *
     * @param context
     * @param pageNumber
     * @param fetchLevel
     * @param filters
     * @return
     * @throws PortalBizException
     */
    public Map<String, Object> findPersonalPageMap(PortalContext context, String pageNumber, int fetchLevel,
                                                   Map<String, Object> filters, int navigationType) throws PortalBizException;

    /**
     * 查找上架应用导航中，指定父结点的结构集合
     *
     * @param context
     * @param bizPageId
     * @param filters
     * @return
     * @throws PortalBizException
     */
    public Map<String, Object> findBizPageMapWithLevel(PortalContext context, String bizPageId,
                                                       Map<String, Object> filters) throws PortalBizException;

    /**
     * 加载上架应用子导航列表
     * @param context
     * @param parentId
     * @param filters
     * @return
     * @throws PortalBizException
     */
    public List<Page> findBizPageList(PortalContext context, String parentId,
                                                       Map<String, Object> filters) throws PortalBizException;

    /**
     * 加载用户指定页面的有效下属应用
     * @param context
     * @param platform
     * @return
     * @throws PortalBizException
     */
    public List<Page> findPageCenterList(PortalContext context, int platform) throws PortalBizException;

    /**
     * 加载门户二级应用子节点列表
     * @param context
     * @param parentId
     * @return
     * @throws PortalBizException
     */
    public List<Page> findAppCenterList(PortalContext context, String parentId, Map<String, Object> filters) throws PortalBizException;

    /**
     * 查找处理显示自定义图标的应用
     *
     * @param context
     * @param parentId
     * @param filters
     * @return
     * @throws PortalBizException
     */
    public List<Page> findBizPageList4Icon(PortalContext context, String parentId,
                                                       Map<String, Object> filters) throws PortalBizException;

    /**
     * 根据页面类型获取页面列表
     * @param context
     * @param nodeType
     * @param pagingParam
     * @return
     * @throws PortalBizException
     */
    public PagingResult<Page> findPageListByType(PortalContext context, NodeTypeEnum nodeType, PagingParam pagingParam)
            throws PortalBizException;

    /**
     * 根据页面类型获取页面列表
     * @param context
     * @param nodeType
     * @param pagingParam
     * @return
     * @throws PortalBizException
     */
    public PagingResult<PageDTO> findPageDTOListByType(PortalContext context, NodeTypeEnum nodeType,
                                                       PagingParam pagingParam) throws PortalBizException;


    /**
     * 搜索上架应用
     *
     * @param context
     * @param bizPageName
     * @param nodeType
     * @return
     * @throws PortalBizException
     */
    public List<Page> searchPageList(PortalContext context, String bizPageName, String spaceNumber, NodeTypeEnum nodeType)
            throws PortalBizException;

    /**
     *搜索planList
     * @param context
     * @param planName
     * @param nodeType
     * @param status
     * @return
     * @throws PortalBizException
     */
	public List<Page> searchPlanList(PortalContext context, String planName, NodeTypeEnum nodeType, StatusEnum status)throws PortalBizException;
	
	/**
	 * 判断某个页面是否是管理后台
	 * @param context
	 * @param pageNumber
	 * @return
	 * @throws PortalBizException
	 */
	public boolean isAdminPage(PortalContext context, String pageNumber)throws PortalBizException;
	
	/**
	 * 判断某个页面是否是管理后台
	 * @param context
	 * @param page
	 * @return
	 * @throws PortalBizException
	 */
	public boolean isAdminPage(PortalContext context, Page page)throws PortalBizException;
	
	/**
	 * 根据页面ID集合，查找页面
	 * @param context
	 * @param ids
	 * @return
	 * @throws PortalBizException
	 */
	public List<Page> findPageListByIds(PortalContext context, String[] ids)throws PortalBizException;
	
	/**
	 * 查找所有有效的的非门户页面列表
	 * @return
	 * @throws PortalBizException
	 */
	public List<Page> findAllEnabledSysPageList()throws PortalBizException;
	
	/**
	 * 判断图标是否有被使用
	 * @param context
	 * @param iconId
	 * @return
	 * @throws PortalBizException
	 */
	public boolean hasUsed4Icon(PortalContext context, String iconId)throws PortalBizException;
	
	/**
	 * 展现个人首页和门户首页下拉数据列表
	 * 
	 * @param context
	 * @param queryParams
	 * @return
	 * @throws PortalBizException
	 */
	public List<Page> findEditPermPageList(PortalContext context, String spaceId, Map<String,Object> queryParams) throws PortalBizException;
	
	/**
	 * 查找门户首页、个人首页导航中，指定导航结点的结构集合
	 * 
	 * @param spaceId
	 * @param fetchLevel
	 * @param context
	 * @param queryParams
	 * @return
	 * @throws PortalBizException
	 */
	public Map<String, Object> findBizNavWithLevel(PortalContext context, String spaceId, int fetchLevel,
			Map<String, Object> queryParams) throws PortalBizException;
	
	/**
	 * 搜索并获取导航列表
	 * 
	 * @param context
	 * @param name
	 * @param spaceId
	 * @param queryParams
	 * @return
	 * @throws PortalBizException
	 */
	public List<SearchAllDTO> searchPageListByKey(PortalContext context,String name, String spaceId, Map<String, Object> queryParams)throws PortalBizException;
	
	/**
	 * 通用页面导入。注意：获取导入失败的页面（URL，编号等原因造成导入失败），是不需要save（节约运行资源）。
	 * @param context
	 * @param pageDTO
	 * @param isSaveMenu
	 * @param copied
	 * @return
	 * @throws PortalBizException 
	 */
	public List<Page> importPage(PortalContext context,PageDTO pageDTO,boolean isSaveMenu,int copied)throws PortalBizException;
	
	/**
	 * 返回NavConfigDTO实例（只有模板相关信息）
	 * @param context
	 * @param navConfig
	 * @param request 用于国际化
	 * @return
	 * @throws PortalBizException
	 */
	public NavConfigDTO findViewTmplForNavConfig(PortalContext context,NavConfigDTO navConfig, RenderRequest request)throws PortalBizException;

	/**
	 * 保存Page，需要判断是否为空
	 * @param context
	 * @param pageDTO
	 * @return
	 * @throws PortalBizException
	 */
	public Page savePage(PortalContext context,PageDTO pageDTO)throws PortalBizException;
	
	/**
	 * 按两级导航方式返回自定义菜单
	 * @param context
	 * @param pageId
	 * @param filters
	 * @return
	 * @throws PortalBizException
	 */
	public Map<String,Object> findCustomMenuMap(PortalContext context,String pageId,Map<String, Object> filters, String type, String menulevel)throws PortalBizException;
	
	/**
	 * 根据页面编号查找有效页面(管理后台的页面通过includeAdmin参数控制)
	 * @param context
	 * @param pageNumber
	 * @return
	 * @throws PortalBizException
	 */
	public Page findPageByPageNumber(PortalContext context, String pageNumber, Map<String,Object> filters)throws PortalBizException;


	/**
	 * 二级预设收藏夹树
	 * @param context
	 * @return
	 * @throws PortalBizException
     */
	public List<Page> findBizList4PresetFav(PortalContext context)throws PortalBizException;
	
	
	
	
	/**
	 * 查找多语翻译页表，是否已存在相同的页面ID
	 * @param context
	 * @param pageNumberIds
	 * @return
	 * @throws PortalBizException
	 */
	public List<Page> findAddedPageList(PortalContext context, String pageNumberIds)throws PortalBizException;
	
	
	/**
	 * 通过父Id进行查询上架应用树导航
	 * @param context
	 * @param parentId
	 * @return
	 * @throws PortalBizException
	 */
	public List<Page> findBizTreeByPId(PortalContext context, String parentId) throws PortalBizException;

	/**
	 * 获取所有门户首页和个人首页空间
	 * @param context
	 * @param filters
	 * @return
	 * @throws PortalBizException
     */
	public List<Page> getSpaceList(PortalContext context, Map<String, Object> filters) throws PortalBizException;

	/**
	 * 导航左右移动
	 */
	public void sortSpaceList(PortalContext context, String pageId, String typePage) throws PortalBizException;

	/**
	 * 查找预设收藏夹
	 * @param context
	 * @param pageNumberIds
	 * @return
	 * @throws PortalBizException
     */
	public IRowSet findPresetFavPageList(PortalContext context, String pageNumberIds) throws PortalBizException;

	/**
	 * 查找预设收藏夹中二级目录
	 * @param context
	 * @param pageId
	 * @param pageNumberIds
	 * @return
	 * @throws PortalBizException
     */
	public List<Page> findPageListForPresetFav(PortalContext context, String pageId, String pageNumberIds) throws PortalBizException;

	/**
	 * 查找关注页二级应用树
	 * @param context
	 * @return
	 * @throws PortalBizException
     */
	public List<Page> findAppSecondPageList(PortalContext context)throws PortalBizException;

	/**
	 * 查找关注页预设收藏夹内数据
	 * @param context
	 * @return
	 */
	public List<Page> findFavPageList(PortalContext context)throws PortalBizException;

	/**
	 * 动态应用中心
	 */
	/**
	 * 根据父级目录ID查找对应文件夹
	 */
	public List<Page> getPageFolderByParentId(String parentId) throws PortalBizException;

	/**
	 * 根据空间编码查找有效文件夹
	 * @param bosContext
	 * @param parentId
	 * @param name
	 * @param flag
	 * @return
	 */
	public List<Page> searchPageFolder(Context bosContext, String parentId, String name, int flag) throws PortalBizException;

	/**
	 * 判断当前页是否有引用资源
	 */
	public boolean hasImportPage(Context bosContext, String pageNumber) throws PortalBizException;

	/**
	 * 置顶和取消置顶
	 */
	public List<Page> savePageToPortal(Context bosContext,String pageNumber, String status) throws PortalBizException;

	/**
	 * 获得顺序获得某种应用应用
	 * @param myPageNumbers
	 * @param flag 
	 * @return
	 */
	public List<Page> getPageByIdsAndOrder(PortalContext context,String[] myPageNumbers, OrderEnum flag) throws PortalBizException;
    
    /**
     * 锁定页面到头部　
     * @param context
     * @param pageNumber　
     * @param fryId
     * @param system
     * @return
     */
    public boolean lockPageToHeader(PortalContext context, String pageNumber, String fryId, String system) throws PortalBizException;


    /**
	 * 锁定页面到导航栏
	 */
	public boolean lockPageToTabbar(PortalContext context, String pageNumber, String locktype, String fryId, String lockId) throws PortalBizException;

    /**
     * 锁定页面到导航栏
     * @param context
     * @param pageId
     * @param fryId
     * @param system
     * @param lockId
     * 锁定到哪个应用中（如果为空，锁定到所有应用中）
     * @param menuId
     * @return
     */
    public boolean lockPageToTabbar(PortalContext context, String pageId, String fryId, String system, String lockId, String menuId) throws PortalBizException;
    
    /**
	 * 查找是否为锁定页面（可以查找锁定到tab或者头部）
	 */
	public List<Page> findLockPageList(PortalContext context, String pageNumber) throws PortalBizException;

    /**
     * Overload taking the lock type as a raw string; callers must pass a value the implementation
     * recognises.
     */
    public List<Page> findLockPageList(PortalContext context, String pageNumber, String lockType) throws PortalBizException;

    /**
     * Typed overload of the lock lookup, restricting lockType to the values of LockTypeEnum.
     */
    public List<Page> findLockPageList(PortalContext context, String pageNumber, LockTypeEnum lockType) throws PortalBizException;

    /**
	 * 切换主题模式
	 * @throws EASBizException 
	 * @throws BOSException 
	 */
	public void updatePortalThemeType(Context bosContext, String type) throws EASBizException, BOSException;
	
	/**
	 * 获取系统主题
	 * @param bosContext
	 * @return
	 */
	public String findPortalThemeType(Context bosContext);
	
	/**
	 * 切换系统版本
	 */
	void updatePortalLayoutType(Context bosContext, String layoutType);

	/**
	 * 找系统版本
	 */
	String findPortalLayoutType(Context bosContext);
	
	/**
	 * Checks the page's display name; it takes no context, so any user or language scoping comes
	 * from the page itself.
	 */
	boolean checkDisplayName(Page page);
	
	/**
	 * @param bosContext
	 * @param menuID
	 * @return
	 */
	public String findNewPageIDByMenuID(Context bosContext, String menuID);
	
	/**
	 * @param bosContext
	 * @param pageId
	 * @return
	 */
	public String findMenuIDByNewPageID(Context bosContext, String pageId);
	
	/**
	 * Returns the ID of the created page as a string rather than a Page, and declares no checked
	 * exception, so failures reach callers unchecked.
	 */
	public String createNewPage(PortalContext context, String domainType);
	/**
	 * 创建新页面并保存页面ids
	 * @param bosContext
	 * @param pageId
	 * @param domainType
	 */
	public void createNewPageAndMenuID(Context bosContext, String pageId, String domainType);

	/**
	 * 创建全景自定义页面
	 * @return
	 */
	public String saveNewPageCenter(PortalContext context, Page page);

	/**
	 * 创建全景分类模板
	 * @param context
	 * @param page
	 * @return
	 */
	public String saveNewPageCenterClass(PortalContext context, Page page);

	/**
	 * 通过pageIds获取用户具有的权限
	 * @param context
	 * @param parentId
	 * @param pageIds
	 * @return
	 * @throws PortalBizException
     */
	public List<Page> findPageListByParentIdAndUserIds(PortalContext context, String parentId,
			String[] pageIds) throws PortalBizException;

	/**
	 * 通过pageIds获取用户具有的权限
	 * @param context
	 * @param parentId
	 * @param pageIds
	 * @param statusEnum
	 * @return
	 * @throws PortalBizException
     */
	public List<Page> findPageListByParentIdAndUserIdsAndStatus(PortalContext context, String parentId, String[] pageIds, StatusEnum statusEnum) throws PortalBizException;

	/**
	 * 全景自定义分组权限
	 * @param context
	 * @param pageNumber
	 * @return
	 * @throws PortalBizException
     */
	public PageEditPermissionDto getNewPagePermission(PortalContext context, String pageNumber) throws PortalBizException;


	/**
	 * 首页卡片区应用列表
	 * 跟新页面
	 * @param context
	 * @param pages
	 * @param pagingParam
	 * @return
	 * @throws PortalBizException
     */
	public List<PlanDto> getPagingPlanList(PortalContext context, List<Page> pages, PagingParam pagingParam, String orderMode) throws PortalBizException;

	/**
	 * Unlike most methods here it declares no PortalBizException; flag selects the listing mode
	 * and pages is the candidate set to classify.
	 */
	public List<PortalCenterClassDTO> findClassListByPagingParam(PortalContext context, PagingParam pagingParam, List<Page> pages,String flag);

	/**
	 * 刪除首页卡片应用
	 * @param context
     */
	public void deleteNotSysPortalPages(PortalContext context);

}
