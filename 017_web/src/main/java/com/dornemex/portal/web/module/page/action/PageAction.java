/*
 * Serves Ajax requests for the portal's page tree and page cache. Each handler reads request
 * parameters, calls the page, page-cache, permission or online-edit service, and writes the result
 * or a localized error back through writeAjaxData or writePagingResult from BaseAction. Most
 * handlers catch PortalBizException and answer with success false plus the error resolved against
 * the portal context. findPageList uses buildSpaceId to pick a space and buildPageList to order
 * third-level nodes, and findLockPageListNoLicense uses addAppCenterMenu to reorder its tabbar
 * list. The four cache handlers read the page id and user id from the pageCache field, so it must
 * be set through setPageCache before they run.
 */
package com.dornemex.portal.web.module.page.action;

import com.dornemex.bos.Context;
import com.dornemex.portal.biz.cache.PortalCache;
import com.dornemex.portal.biz.common.action.BaseAction;
import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.common.entity.TreeBaseEntity;
import com.dornemex.portal.biz.common.enums.LockTypeEnum;
import com.dornemex.portal.biz.common.enums.StatusEnum;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.common.exception.handle.ErrHandle;
import com.dornemex.portal.biz.common.exception.model.LocalErr;
import com.dornemex.portal.biz.common.util.FilterSpecialCharactersTool;
import com.dornemex.portal.biz.common.util.PortalServiceLocator;
import com.dornemex.portal.biz.module.page.common.enums.NodeTypeEnum;
import com.dornemex.portal.biz.module.page.common.json.ELinkNodeExt;
import com.dornemex.portal.biz.module.page.dto.PageModel;
import com.dornemex.portal.biz.module.page.entity.Page;
import com.dornemex.portal.biz.module.page.entity.PageCache;
import com.dornemex.portal.biz.module.page.entity.PageLayoutTmpl;
import com.dornemex.portal.biz.module.page.service.OnlineEditPageService;
import com.dornemex.portal.biz.module.page.service.PageCacheService;
import com.dornemex.portal.biz.module.page.service.PageService;
import com.dornemex.portal.biz.module.perm.dto.PlanDto;
import com.dornemex.portal.biz.module.perm.service.PermService;
import com.dornemex.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * 页面节点基本属性管理
 */
public class PageAction extends BaseAction {

    /**
     * Holds the page id and user id that findPageCache, findPageCache4Sync, buildPageCache and
     * deletePageCache pass to the services; none of them checks it for null.
     */
    private PageCache pageCache;

    // 页面节点基本属性管理Service
    private PageService pageService = (PageService) PortalServiceLocator
            .getBean("pageService");

    /**
     * Like the other service fields, this is looked up from PortalServiceLocator once, when the
     * action instance is created.
     */
    private PageCacheService pageCacheService = (PageCacheService) PortalServiceLocator
            .getBean("pageCacheService");

    // 权限管理service
    private PermService permService = (PermService) PortalServiceLocator
            .getBean("permService");

    // 页面编辑service
    private OnlineEditPageService onlineEditPageService = (OnlineEditPageService) PortalServiceLocator
            .getBean("onlineEditPageService");

    /**
     * Sends the enabled layout templates held in PortalCache as Ajax data; the response is written
     * directly, so null is returned as the result name.
     */
    public String findBasePageLayoutList() {
        List<PageLayoutTmpl> list = PortalCache.getEnabledPageLayoutTmplList();
        writeAjaxData(true, null, list);
        return null;
    }

    /**
     * load空间列表
     */
    public void findSpaceList() {
        try {
            // The space map is built for the current portal context and filtered by the caller's
            // permission map.
            Map<String, Object> spaceMap = this.pageService
                    .findPersonalSpaceMap(this.getPortalContext(),
                            this.getPermMap());
            this.writeAjaxData(true, null, spaceMap);
        } catch (PortalBizException pe) {
            logger.error(pe.getMessage());
            this.writeAjaxData(false, pe.getLocalErr(this.getPortalContext()),
                    null);
        }
    }

    /**
     * 根据空间ID，查询相应的树形节点（一级节点 & 锁定节点）
     */
    public void findPageList() {
        try {
            String spaceId = this.getRequest().getParameter("spaceId");
            String pageId = this.getRequest().getParameter("pageId");
            String lockType = this.getRequest().getParameter("lockType");
            // A missing or empty spaceId is replaced by the first space the user can see, through
            // buildSpaceId.
            spaceId = this.buildSpaceId(this.getPortalContext(), spaceId);

            // Passed as the level argument of findPersonalPageMap.
            int ilevel = 5;

            Map<String, Object> pageMap = this.pageService
                    .findPersonalPageMap(this.getPortalContext(), spaceId,
                            ilevel, this.getPermMap(), 2);
            String defaultPageId = "";
            // On the first load, with no pageId, the page whose id equals spaceId is loaded and
            // its default page id is exposed; if that page is not found, the defaultPageId key is
            // absent from the response.
            if (pageId == null) { // 首次，默认选中第一个菜单节点
            	Page firstPage = this.pageService.findPageById(this.getPortalContext(), spaceId);
                if (firstPage != null) {
                	defaultPageId = firstPage.getDefaultPageId();
                	pageMap.put("defaultPageId", defaultPageId);
                }
            }

            

            // Without pageId the whole map is returned with an adjusted firstLevelPages list; with
            // pageId only the ordered third-level nodes under that page are returned.
            if (pageId == null) {
                Boolean isMoreThan9 = false;
                List<Page> firstLevelPages = (List<Page>) pageMap.get("firstLevelPages");
                
                // For the header lock type, only the page with the fixed id is kept, or an empty
                // list if it is not among the first-level pages. A header response therefore holds
                // at most that one page followed by the header lock pages.
                if ("header".equalsIgnoreCase(lockType)) {
                	boolean flag = false;
                	for (Page page : firstLevelPages) {
                		// 门户轻应用菜单id写死
                		if ("bc3c44bf-2787-4123-a941-87a473af9367".equalsIgnoreCase(page.getId())) {
                			List<Page> TempFirstLevelPages = new ArrayList<Page>();
                			TempFirstLevelPages.add(page);
                			firstLevelPages = TempFirstLevelPages;
                			flag = true;
                			break;
                		}
					}
                	if (!flag) {
                		firstLevelPages = new ArrayList<Page>();
					}
                }

                // More than nine top-level pages are cut to the first nine unless lockType is Nav,
                // in any case. For example, 12 pages with lockType tabbar keep 9 and set
                // isMoreThan9 to true, while 12 pages with lockType nav keep all 12 and leave the
                // flag false.
                if (firstLevelPages.size() > 9 && !"Nav".equalsIgnoreCase(lockType)) {
                    isMoreThan9 = true;
                    List<Page> TempFirstLevelPages = firstLevelPages.subList(0,9);
                    firstLevelPages = TempFirstLevelPages;
                }
                List<Page> pageList = new ArrayList<Page>();
                // Lock pages are appended after the cut, so they never count toward the limit of
                // nine. Lock types other than tabbar and header add nothing.
                if ("tabbar"
                        .equalsIgnoreCase(lockType)) {

                    pageList = this.pageService.findLockPageList(this
                            .getPortalContext(), spaceId, LockTypeEnum.TABBAR);

                } else if ("header"
                        .equalsIgnoreCase(lockType)) {
                    pageList = this.pageService.findLockPageList(this
                            .getPortalContext(), spaceId, LockTypeEnum.HEADER);
                }
                for (Page page : pageList) {
                    firstLevelPages.add(page);
                }
                pageMap.put("firstLevelPages", firstLevelPages);
                pageMap.put("isMoreThan9", isMoreThan9);
                this.writeAjaxData(true, null, pageMap);
            } else {
                // pageId selects an entry of the multiTreeNodes map; see buildPageList for how
                // those nodes are ordered.
                List<Page> newPageList = buildPageList(pageMap, pageId);
                this.writeAjaxData(true, null, newPageList);
            }
        } catch (PortalBizException pe) {
            logger.error(pe.getMessage());
            this.writeAjaxData(false, pe.getLocalErr(this.getPortalContext()),
                    null);
        }
    }

    /**
     * Returns the lock pages of a space tied to a given second-level page. The list goes under the
     * firstLevelPages key so the client reads it the same way as in findPageList.
     */
    public void findLockPageListBySecondPageID(){
    	Map<String, Object> pageMap = new HashMap<String,Object>();
    	String spaceId = this.getRequest().getParameter("spaceId");
    	if (StringUtils.isEmpty(spaceId)) {
			//如果门户空间ID为null，则使用默认门户空间id
			spaceId ="303e5452-1200-4ccf-9a93-f398f48f12f7";
		}
    	// secondPageID is passed to the service as given, with no empty check here.
    	String secondPageID = this.getRequest().getParameter("secondPageID");
    	try {
    		List<Page> pageList = this.pageService.findLockPageList(this
                    .getPortalContext(), spaceId, secondPageID);
            pageMap.put("firstLevelPages", pageList);
			this.writeAjaxData(true, null, pageMap);
		} catch (PortalBizException e) {
			logger.error(" Get lock page list ERROR !!! when no portal license!!!",e);
			this.writeAjaxData(false, e.getLocalErr(this.getPortalContext()),
					null);
		}
    }
    /**
     * Variant that first runs every parameter through cleanXSS and defaults lockType to tabbar.
     * Header with layout_new yields the single page with the fixed id; tabbar yields the space's
     * lock pages, with the app center menu moved first unless layout_new; any other combination
     * yields an empty list.
     */
    public void findLockPageListNoLicense(){
    	Map<String, Object> pageMap = new HashMap<String,Object>();
    	String spaceId = FilterSpecialCharactersTool.cleanXSS(this.getRequest().getParameter("spaceId"));
    	String layoutType = FilterSpecialCharactersTool.cleanXSS(this.getRequest().getParameter("layoutType"));
    	String lockType = FilterSpecialCharactersTool.cleanXSS(this.getRequest().getParameter("lockType"));
    	
    	if (StringUtils.isEmpty(spaceId)) {
			//如果门户空间ID为null，则使用默认门户空间id
			spaceId ="303e5452-1200-4ccf-9a93-f398f48f12f7";
		}
    	if(StringUtils.isEmpty(lockType)){
    		lockType ="tabbar";
    	}
    	try {
    		List<Page> pageList = new ArrayList<Page>();
    		// layoutType is compared case-sensitively, while lockType is compared ignoring case.
    		if("header".equalsIgnoreCase(lockType) && "layout_new".equals(layoutType)){
    			Page newPage = this.pageService.findPageById(this.getPortalContext(), "37f1c060-9fe7-4658-95eb-438d23af1c54");
    			pageList.add(newPage);
            }else if("tabbar".equalsIgnoreCase(lockType)){
            	pageList = this.pageService.findLockPageList(this
                    .getPortalContext(), spaceId);
            	if(!"layout_new".equals(layoutType)){
            		addAppCenterMenu(pageList);
            	}
            }
            pageMap.put("firstLevelPages", pageList);
			this.writeAjaxData(true, null, pageMap);
		} catch (PortalBizException e) {
			logger.error(" Get lock page list ERROR !!! when no portal license!!!",e);
			this.writeAjaxData(false, e.getLocalErr(this.getPortalContext()),
					null);
		}
    }
    
    /**
     *  将“应用中心菜单”放到第一个位置；列表中没有时，查询后插入到第一个位置
     */
    private void addAppCenterMenu(List<Page> pageList){
    	// Edits the caller's list in place. For example, [A, C, B], where C has this id, becomes
    	// [C, A, B]. If the lookup throws, the error is only logged and the list keeps whatever
    	// changes were already made.
    	String appCenterPageID = "9c404817-9a16-49a6-8fd6-20dfe8b4ea4d";
    	try {
			if(pageList.size()>0){
				if(appCenterPageID.equalsIgnoreCase(pageList.get(0).getId())){
					return;
				}else{
					for(Page page:pageList){
						if(appCenterPageID.equalsIgnoreCase(page.getId())){
							// Returning right after the remove matters: letting the for-each loop
							// go on after changing the list would throw
							// ConcurrentModificationException.
							pageList.remove(page);
							pageList.add(0, page);
							return;
						}
					}
				}
			}
			// Reached when the list is empty or lacks the page; a lookup that returns null leaves
			// the list unchanged.
			Page appCenter = this.pageService.findPageById(this.getPortalContext(), appCenterPageID);
			if(appCenter != null){
				pageList.add(0, appCenter);
			}
		} catch (PortalBizException e) {
			logger.error(" addAppCenterMenu add app center ERROR!!!",e);
		}
    }
    /**
     * 取出指定节点下的三级节点：目录及非叶子外链节点连同其子节点排在前面，其余节点排在后面
     * 
     * @param pageMap
     * @param pageId
     * @return
     */
    private List<Page> buildPageList(Map<String, Object> pageMap, String pageId) {
        // newPageList collects each group headed by a folder or non-leaf link in list order, and
        // subList keeps the remaining third-level nodes, which are appended at the end. For
        // example, [F1, P1, F2] with child c of F1 after it becomes [F1, c, F2, P1].
        List<Page> newPageList = new ArrayList<Page>();
        List<Page> subList = new ArrayList<Page>();
        // If the map has no entry for pageId, the result is an empty list.
        List<Page> pageList = ((Map<String, List<Page>>) pageMap
                .get("multiTreeNodes")).get(pageId);
        if (pageList != null) {
            for (int j = 0; j < pageList.size(); j++) {
                // The node type is compared by its enum name as a string.
                String snoedeType = pageList.get(j).getNodeType().toString();
                if (pageList.get(j).getNodeLevel() == 3) {
                    // The node extension is parsed for every third-level node to read its leaf
                    // flag, even for folders, where the flag is not consulted.
                    ELinkNodeExt nodeExt = new ELinkNodeExt(pageList.get(j)
                            .getNodeExt());
                    if (snoedeType.equals("FOLDER")
                            || (snoedeType.equals("EXTERNAL_LINK") && !nodeExt.getLeaf())
                            || (snoedeType
                                    .equals("EXTERNAL_LINK_G") && !nodeExt.getLeaf())) {
                        newPageList.add(pageList.get(j));

                        // Only nodes after the parent are scanned, and hasChildNode decides
                        // membership without checking their level, so a child listed before its
                        // parent is not collected.
                        for (int k = j + 1; k < pageList.size(); k++) {
                            if (pageList.get(j).hasChildNode((TreeBaseEntity) pageList.get(k))) {
                                newPageList.add(pageList.get(k));
                            }
                        }
                    } else {
                        subList.add(pageList.get(j));
                    }
                }
            }
            if (subList.size() > 0) {
                for (int n = 0; n < subList.size(); n++) {
                    newPageList.add(subList.get(n));
                }
            }
        }
        return newPageList;
    }

    /**
     * A null or empty id is replaced by the id of the first entry in spaceList; a service error is
     * only logged, and the original value is returned.
     */
    private String buildSpaceId(PortalContext ctx, String spaceId) {
        if (spaceId == null || spaceId.equals("")) {
            try {
                Map<String, Object> spaceMap = this.pageService
                        .findPersonalSpaceMap(ctx, this.getPermMap());
                List<Page> spaceList = (List<Page>) spaceMap.get("spaceList");
                spaceId = spaceList.get(0).getId();
            } catch (PortalBizException e) {
                logger.error("buildSpaceId===", e);
            }
        }
        return spaceId;
    }

    /*
     * 获取所有的功能节点，业务节点有层级关系
     */
    public void findAllFuncList() {
        try {
            // bizPageId selects the business page whose function nodes are returned with their
            // level structure, filtered by the permission map.
            String bizPageId = this.getRequest().getParameter("bizPageId");
            Map<String, Object> map = this.pageService.findBizPageMapWithLevel(
                    this.getPortalContext(), bizPageId, this.getPermMap());
            this.writeAjaxData(true, null, map);
        } catch (PortalBizException e) {
            logger.error(e.getMessage());
            this.writeAjaxData(false, e.getLocalErr(this.getPortalContext()),
                    null);
        }
    }

    /**
     * 输入参数(pageId,userId) 返回值：cacheValue
     */
    public String findPageCache() {
        boolean success = true;
        LocalErr localErr = null;
        PageCache result = null;
        PortalContext portalContext = null;
        try {
            portalContext = this.getPortalContext();
            // The cache is queried only when the page id passes the UUID check; otherwise success
            // true with a null result is sent. Any exception, not only PortalBizException, is
            // turned into an error through ErrHandle.
            if (FilterSpecialCharactersTool.isUUID(this.pageCache.getPageId())) {
                result = this.pageCacheService
                        .findPageCache4Show(portalContext,
                                this.pageCache.getPageId(), this.pageCache
                                        .getUserId());
            }
        } catch (Exception ex) {
            success = false;
            localErr = ErrHandle.getLocalErr(ex, portalContext);
        }
        this.writeAjaxData(success, localErr, result);
        return null;
    }

    /**
     * Reads the edit models kept in the session under temp_page_edit_model, keyed by page id and
     * user id joined with an underscore. For example, page p1 and user u1 give the key p1_u1.
     * Returns null when the session has no such map.
     */
    private PageModel getPageModel4Cache(String pageId, String userId) {

        Map<String, PageModel> pageModelMap = (Map<String, PageModel>) this
                .getRequest().getSession().getAttribute("temp_page_edit_model");
        if (pageModelMap == null) {
            return null;
        }

        String pageMdoelKey = pageId + "_" + userId;

        return pageModelMap.get(pageMdoelKey);
    }

    /**
     * 输入参数(pageId,userId) 返回值：cacheValue
     */
    public String findPageCache4Sync() {
        boolean success = true;
        LocalErr localErr = null;
        PageCache result = null;
        PortalContext portalContext = null;
        try {
            portalContext = this.getPortalContext();
            // The order matters: the personal page is synced first, then the cache is rebuilt, and
            // only then is it read, so the response reflects the synced page. Errors go through
            // handleErr from the base class.
            this.onlineEditPageService.syncPersonalPageFormAdmin(portalContext,
                    this.pageCache.getPageId(), this.pageCache.getUserId());

            this.pageCacheService.buildPageCache(portalContext, this.pageCache
                    .getPageId(), this.pageCache.getUserId());

            result = this.pageCacheService.findPageCache4Show(portalContext,
                    this.pageCache.getPageId(), this.pageCache.getUserId());
        } catch (Exception ex) {
            success = false;
            localErr = this.handleErr(ex);
        }
        this.writeAjaxData(success, localErr, result);
        return null;
    }

    /**
     * 根据用户ID，页面ID，生成缓存记录
     * 
     * @return
     */
    public String buildPageCache() {
        boolean success = true;
        LocalErr localErr = null;
        String result = null;
        PortalContext portalContext = this.getPortalContext();
        try {

            // After the cache is rebuilt, the enabled system page list in PortalCache is cleared
            // so that its next read reloads it. The result sent is always null.
            this.pageCacheService.buildPageCache(portalContext, this.pageCache
                    .getPageId(), this.pageCache.getUserId());

            // 清理门户应用列表的缓存
            PortalCache.clearEnabledSysPageList();

            logger.info("buildPageCache success.");

        } catch (Exception ex) {
            success = false;
            localErr = ErrHandle.getLocalErr(ex, portalContext);
            logger.error(localErr.toString());
        }
        this.writeAjaxData(success, localErr, result);
        return null;
    }

    /**
     * 输入参数(pageId,userId) 返回值：无
     * 
     * 功能描述：按用户ID，页面ID，删除缓存
     * 
     * @return
     */
    public String deletePageCache() {
        boolean success = true;
        LocalErr localErr = null;
        String result = null;
        PortalContext portalContext = this.getPortalContext();
        try {

            // Removes the cache record for the page and user pair; on success the response carries
            // a null result.
            this.pageCacheService.deletePageCache(portalContext,
                    this.pageCache.getPageId(), this.pageCache.getUserId());

            logger.info("deletePageCache success.");

        } catch (Exception ex) {
            success = false;
            localErr = ErrHandle.getLocalErr(ex, portalContext);
            logger.error(localErr.toString());
        }
        this.writeAjaxData(success, localErr, result);
        return null;
    }

    public void findSecondPageByMenuID(){
    	boolean success = true;
        LocalErr localErr = null;
        String menuId = this.getRequest().getParameter("menuId");
        // A missing page or any level other than 5 is answered with an empty string. For a level-5
        // node, element 4 of its slash-separated node path is used as the id of the page to
        // return.
        try {
        	// 只处理五级菜单，依据节点路径取得其所属的二级页面
        	Page page = this.pageService.findPageById(this.getPortalContext(), menuId);
        	if(page==null||page.getNodeLevel()!=5){
        		this.writeAjaxData(success, localErr, "");
        	}else{
        		String nodePath = page.getNodePath();
            	String[] nodes = nodePath.split("/");
            	String secondPageID = nodes[4];
        		Page secondPage = this.pageService.findPageById(this.getPortalContext(), secondPageID);
        		this.writeAjaxData(success, localErr, secondPage);
        	}
		} catch (PortalBizException e) {
			// A PortalBizException here is only printed; no Ajax response is written for it.
			e.printStackTrace();
		}
    }
    
    /**
     * Only level-3 menu nodes are handled; any other case gets an empty string. The mapped page id
     * is looked up with the Context stored under eas_context in the portal context's meta info. If
     * none exists, a page is created, and the menu-to-page link is recorded only when creation
     * returned a non-empty id; the id, possibly empty, is then sent.
     */
    public void findNewPageIDByMenuID(){
    	boolean success = true;
    	LocalErr localErr = null;
    	PortalContext portalContext = this.getPortalContext();
        Context ctx = (Context) portalContext.getMetaInfo()
                .get("eas_context");
    	
    	String menuId = this.getRequest().getParameter("menuId");
    	try {
    		Page page = this.pageService.findPageById(this.getPortalContext(), menuId);
    		if(page==null||page.getNodeLevel()!=3){
    			this.writeAjaxData(success, localErr, "");
    		}else{
    			String newPageID = this.pageService.findNewPageIDByMenuID(ctx, menuId);
        		if(StringUtils.isEmpty(newPageID)){
        			newPageID = this.pageService.createNewPage(portalContext, menuId);
        			if(!StringUtils.isEmpty(newPageID)){
        				this.pageService.createNewPageAndMenuID(ctx, menuId, newPageID);
        			}
        		}
        		this.writeAjaxData(success, localErr, newPageID);
    		}
    		
		} catch (PortalBizException e) {
			e.printStackTrace();
		}
    }
    
    /**
     * Lists plan entries for a page with paging. If the given page is a PLAN node, its parent is
     * used instead. Service errors propagate to the caller instead of being written as an Ajax
     * error.
     */
    public void getPlanSwitchList() throws PortalBizException{
    	HttpServletRequest request = this.getRequest();
    	PortalContext portalContext = this.getPortalContext();
    	String pageId = request.getParameter("pageId");
    	String inputValue = request.getParameter("inputValue");
    	
    	Page page = pageService.findPageById(portalContext, pageId);
		if(NodeTypeEnum.PLAN.equals(page.getNodeType())){
			pageId = page.getParentNodeId();
			page = pageService.findPageById(portalContext, pageId);
		}
		
		// Children owned by either the template user or the logged-in user are loaded, limited to
		// those with ENABLE status.
		String[] userIds = new String[] { "portal_template_user", portalContext.getLoginUser().getId() };
		List<Page> pages = pageService.findPageListByParentIdAndUserIdsAndStatus(portalContext, pageId, userIds, StatusEnum.ENABLE);
		// 如果当前登陆用户是超级管理员，那么页面过滤器不下进行权限过滤；
		if (!"00000000-0000-0000-0000-00000000000013B7DE7F".equals(portalContext.getLoginUser().getId())) {
			// Every login id except the one fixed id runs through the permission filter.
			pages = permService.selectPermPageList(portalContext, pages, null, portalContext.getLoginUser().getId());
		}
		if (pages == null) {
			pages = new ArrayList<Page>();
		}
		// The parent page is added after filtering, so the permission check never removes it from
		// the plan list.
		pages.add(page);
		
		// pagingParam comes from the base class and drives which plans are returned, along with
		// the optional search text.
		List<PlanDto> dtos = pageService.getPagingPlanList(portalContext, pages, pagingParam, inputValue);
		
		// Without search text, the total is the number of pages, including the parent; for
		// example, four permitted children plus the parent give 5. With search text, the total is
		// the number of plans returned.
		int total = pages.size();
		if (!StringUtils.isEmpty(inputValue)) {
			total = dtos.size();
		}
		
		PagingResult<PlanDto> pagingResult = new PagingResult<PlanDto>();
		pagingResult.setRecords(dtos);
		pagingResult.setTotalCount(total);
		pagingResult.setPagingParam(pagingParam);
		this.writePagingResult(pagingResult);
    }
    
    // -----------------setter / getter --------------------
    public PageCache getPageCache() {
        return pageCache;
    }

    /**
     * Sets the holder from which the cache handlers read the page id and user id.
     */
    public void setPageCache(PageCache pageCache) {
        this.pageCache = pageCache;
    }
}
