/*
 * Manages a portal user's favorites and recently opened pages. Favorites are read from the
 * database, joined with the enabled pages the user is permitted to see, turned into DTOs and
 * stored in PortalCache. The read path serves that cache, while create and delete store null there
 * so the list is rebuilt. Creation picks a storage route by node type: EXTERNAL_LINK_G pages go
 * through the EAS menu facades, and the other types are written directly with the DAO. Two
 * grouping methods spread the cached favorites over second-level app pages, and one of them orders
 * the groups by click counts.
 */
package com.dornemex.portal.biz.module.personal.service.impl;

import com.dornemex.bos.Context;
import com.dornemex.bos.dao.IObjectPK;
import com.dornemex.bos.dao.ormapping.ObjectStringPK;
import com.dornemex.bos.util.BOSUuid;
import com.dornemex.eas.base.myeas.ComMenuFunctionInfo;
import com.dornemex.eas.base.permission.IMainMenuItem;
import com.dornemex.eas.base.permission.MainMenuItemFactory;
import com.dornemex.eas.base.permission.MainMenuItemInfo;
import com.dornemex.eas.base.uiframe.IMyComFunctionFacade;
import com.dornemex.eas.base.uiframe.MainFunctionMenuFactory;
import com.dornemex.eas.base.uiframe.MyComFunctionFacadeFactory;
import com.dornemex.portal.biz.cache.PortalCache;
import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.dao.OrderEnum;
import com.dornemex.portal.biz.common.dao.impl.OrderFilter;
import com.dornemex.portal.biz.common.exception.BizException;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.common.json.DisplayName;
import com.dornemex.portal.biz.facade.eas.EASService;
import com.dornemex.portal.biz.module.page.common.enums.NodeTypeEnum;
import com.dornemex.portal.biz.module.page.common.json.ELinkNodeExt;
import com.dornemex.portal.biz.module.page.common.json.GuiPreferences;
import com.dornemex.portal.biz.module.page.common.json.LinkNodeExt;
import com.dornemex.portal.biz.module.page.common.json.PageNodeExt;
import com.dornemex.portal.biz.module.page.dao.OpenedPageRecentlyDAO;
import com.dornemex.portal.biz.module.page.dto.MenuItemInfo;
import com.dornemex.portal.biz.module.page.entity.OpenedPageRecently;
import com.dornemex.portal.biz.module.page.entity.Page;
import com.dornemex.portal.biz.module.page.service.PageService;
import com.dornemex.portal.biz.module.perm.service.PermService;
import com.dornemex.portal.biz.module.personal.dao.PersonalCountClickDAO;
import com.dornemex.portal.biz.module.personal.dao.PersonalFavoriteDAO;
import com.dornemex.portal.biz.module.personal.dto.PersonalCountClickDTO;
import com.dornemex.portal.biz.module.personal.dto.PersonalFavoriteDTO;
import com.dornemex.portal.biz.module.personal.entity.PersonalCountClick;
import com.dornemex.portal.biz.module.personal.entity.PersonalFavorite;
import com.dornemex.portal.biz.module.personal.service.PersonalFavoriteService;
import com.dornemex.portal.biz.module.personal.service.PresetService;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring rolls back on unchecked exceptions by default; rollbackFor adds BizException and its
 * subclasses, so when one leaves a public method, that method's database writes are undone too.
 */
@Transactional(rollbackFor = { BizException.class })
public class PersonalFavoriteServiceImpl implements PersonalFavoriteService{

    // Favorite rows. This and the other collaborators below are injected through setters, except
    // personalCountClickDAO.
    private PersonalFavoriteDAO personalFavoriteDAO;
    
    private OpenedPageRecentlyDAO openedPageRecentlyDAO;
    
    private PageService pageService;

    private PermService permService;
    
    private EASService easService;
    
    private PresetService presetService;
    
    // Field-injected, unlike the setter-injected collaborators; it supplies per-user click counts
    // for findFavForTopFav.
    @Autowired
    private PersonalCountClickDAO personalCountClickDAO;
    
    private static final Logger logger = LoggerFactory
        .getLogger(PersonalFavoriteServiceImpl.class);
    
    @Override
    public List<PersonalFavoriteDTO> findPersonalFavoriteList(
        PortalContext ctx, Map<String, Object> permMap) throws PortalBizException {
        // permMap is ignored; whatever PortalCache holds for this context is returned, and
        // findFavoriteListFromDB is the path that fills it.
        return PortalCache.getFavoriteList(ctx);
    }

    @Override
    public List<PersonalFavoriteDTO> findFavoriteListFromDB(PortalContext ctx) throws PortalBizException{
        List<PersonalFavoriteDTO> dtoList = null;
        try {
            // Loads leaf favorites in orderNum order, builds the map of pages the user may see,
            // joins the two and caches the result. Any failure, including the cache write, is
            // wrapped as code 602.
            List<PersonalFavorite> list = this.getPersonalFavoriteList(ctx.getLoginUser().getId());
            Map<String,String[]> resMap = getFavoriteResMap(ctx, list,null);
            dtoList = buildPersonalFavoriteList(list, resMap);
            PortalCache.setFavoriteList(ctx, dtoList);
        }  catch (Exception e) {
            throw new PortalBizException("602",e);
        }
        return dtoList;
    }
    
    /** 判断节点类型 **/
    private NodeTypeEnum getNodeTypeEnum(String nodeType) {
        NodeTypeEnum nodeTypeEnum = null;
        if("PAGE".equals(nodeType)) {
            nodeTypeEnum = NodeTypeEnum.PAGE;
        }else if("EXTERNAL_LINK".equals(nodeType)) {
            nodeTypeEnum = NodeTypeEnum.EXTERNAL_LINK;
        }else if("EXTERNAL_LINK_G".equals(nodeType)) {
            nodeTypeEnum = NodeTypeEnum.EXTERNAL_LINK_G;
        }else if("EXTERNAL_LINK_OA".equals(nodeType)) {
            nodeTypeEnum = NodeTypeEnum.EXTERNAL_LINK_OA;
        }else if("LINK".equals(nodeType)) {
            nodeTypeEnum = NodeTypeEnum.LINK;
        }
        return nodeTypeEnum;
    }
    
    /**
     * 
     * <p>
     * 获取个人中心设定所有收藏-数据库
     */
    private List<PersonalFavorite> getPersonalFavoriteList(String userId) throws DataAccessException {
        // Filter by example: only this user's rows with isLeaf true, in ascending orderNum, so
        // rows that are not leaves never reach the favorite list.
        PersonalFavorite fav = new PersonalFavorite();
        // 用户ID
        fav.setUserId(userId);
        fav.setIsLeaf(true);
        //排序
        return personalFavoriteDAO.findList(fav, new OrderFilter("orderNum",OrderEnum.ASC));
    }

    /**
     * 
     * <p>
     * 获取用户所有收藏（收藏Id，对应的页面信息）
     */
    private Map<String,String[]> getFavoriteResMap(PortalContext ctx, List<PersonalFavorite> list,Map<String, Object> map) throws PortalBizException {
        //获取所有权限门户/移动链接
        List<Page> pages = pageService.findFavPageList(ctx);
        // Narrows the favorite-capable pages to those the permission service allows for the login
        // user; map is passed through and is null when called from findFavoriteListFromDB.
        List<Page> pageList = permService.selectPermPageList(ctx,  pages, map, ctx.getLoginUser().getId());
        //转化List为Map
        Map<String, String[]> resMap = new HashMap<String, String[]>();
        for(Page page:pageList){
            //过滤停用的节点
            if(page.getStatus().toString().equals("ENABLE")){
                String pageId = page.getId();
                // EXTERNAL_LINK_G pages are keyed by the external id from their node ext, the same
                // id createFavoriteForPresetFav stores as a favorite's pageId, so lookup by pageId
                // finds them.
                if(NodeTypeEnum.EXTERNAL_LINK_G.equals(page.getNodeType())) {
                    ELinkNodeExt ext=new ELinkNodeExt(page.getNodeExt());
                    pageId=ext.getExternalId();
                }
                resMap.put(pageId, getPageInfoArray(page));
            }   
        }
    return resMap;
    }
    /**
     * 
     * <p>
     * 获取GUI页面信息
     */
    private void setGuiInfoArray(PortalContext ctx,Map<String, String[]> resMap, List<String> guiIds,Map<String, Object> permMap) {
        try{
            // Only menu items whose id is a key of the guiList map in permMap get an entry, a
            // six-field array keyed by the menu id rather than by the mapped page id.
            HashMap<String, String> guiList = (HashMap<String, String>)permMap.get("guiList");
        List<MenuItemInfo> items = easService.getGuiListByIds(ctx, guiIds, false);
        for(MenuItemInfo menu:items) {
            String pageId = guiList.get(menu.getId());
            if(pageId!=null) {
                String info[] = new String[6];
                info[0]=menu.getName();
                info[1]=menu.getUiClassName();
                info[2]="";
                info[3]="False";
                if(menu.getImagePath()!=null) {
                    // The icon file name is derived from the image path, e.g. path "abc" gives
                    // "sys_abc.png"; a null path leaves the icon empty.
                    info[4] = "sys_"+menu.getImagePath()+".png";
                    
                }else {
                    info[4] = "";
                }
                info[5]=buildGuiPre(menu).toString();
                resMap.put(menu.getId(), info);
            }
        }
        }catch(PortalBizException e) {
            // The error is logged and the method returns normally to its caller.
            logger.error("获取外部菜单异常，继续抛出Portal业务异常", e);
            try {
                throw new PortalBizException("获取EAS菜单失败！");
            } catch (PortalBizException e1) {
            }
        }
    }
    
    // Copies the three GUI opening settings of a menu item; the toString form of the result
    // becomes the preferences field of the info array.
    private GuiPreferences buildGuiPre(MenuItemInfo info) {
        GuiPreferences gp=new GuiPreferences();
        gp.setOpenMethod(info.getOpenMethod());
        gp.setUiClassParam(info.getUiClassParam());
        gp.setUiOprt(info.getUiOprt());
        return  gp;
    }
    /**
     * 
     * <p>
     * 获取权门和移动链接的信息
     */
    private String[] getPageInfoArray(Page page) {
        // Seven fields, in the order buildPersonalFavoriteList reads them: display name, URL,
        // target, permEditCtrl as text, icon, preferences, node path.
        String [] infos=new String[7];
        infos[0]=page.getDisplayName();
        // LINK reads URL and target from LinkNodeExt, the external kinds from ELinkNodeExt;
        // EXTERNAL_LINK_G leaves the target empty, and any other type gets an empty URL with the
        // default TAB target.
        switch (page.getNodeType()) {
            case LINK:
                LinkNodeExt ext=new LinkNodeExt(page.getNodeExt());
                infos[1]=ext.getUrl();
                infos[2]=getFixedTarget(ext.getTarget());
                infos[3]=page.getPermEditCtrl().toString();
                infos[4]=page.getIcon();
                infos[5]=page.getPreferences();
                infos[6]=page.getNodePath();
                break;
            case EXTERNAL_LINK:
            case EXTERNAL_LINK_OA:
            case EXTERNAL_LINK_SHR:
                ELinkNodeExt eext=new ELinkNodeExt(page.getNodeExt());
                infos[1]=eext.getUrl();
                infos[2]=getFixedTarget(eext.getTarget());
                infos[3]=page.getPermEditCtrl().toString();
                infos[4]=page.getIcon();
                infos[5]=page.getPreferences();
                infos[6]=page.getNodePath();
                break;
            case EXTERNAL_LINK_G:
                ELinkNodeExt en=new ELinkNodeExt(page.getNodeExt());
                infos[1]=en.getUrl();
                infos[2]="";
                infos[3]=page.getPermEditCtrl().toString();
                infos[4]=page.getIcon();
                infos[5]=page.getPreferences();
                infos[6]=page.getNodePath();
                break;
            default:
                infos[1]="";
                infos[2]=getFixedTarget(null);
                infos[3]=page.getPermEditCtrl().toString();
                infos[4]=page.getIcon();
                infos[5]=page.getPreferences();
                infos[6]=page.getNodePath();
                break;
        }
    return infos;
    }
    
    /**
    * 
    * <p>
    * 获取目标属性
    */
    private String getFixedTarget(String target) {
        
        // Null becomes TAB, and DYNAMIC_CONTENT is also turned into TAB; any other value is
        // returned unchanged.
        String ret = target ==null?"TAB":target;
        
        if("DYNAMIC_CONTENT".equals(ret))
            ret = "TAB";
        
        return ret;
    
    }

    /**
     * 
     * <p>
     * 封装返回页面P返回对象
     */
    private List<PersonalFavoriteDTO> buildPersonalFavoriteList(List<PersonalFavorite> list, Map<String, String[]> resMap) {
        List<PersonalFavoriteDTO> dtoList = new ArrayList<PersonalFavoriteDTO>();
        PersonalFavoriteDTO dto = null;
        String res[] = null;
        // pageIdList lets each page appear once: since the input is ordered by orderNum, the first
        // favorite for a page wins, e.g. two favorites of one page with orders 1 and 4 yield only
        // the order-1 one.
        List<String> pageIdList = new ArrayList<String>();
        for(PersonalFavorite fav : list) {
            String pageId = fav.getPageId(); 
            if(!pageIdList.contains(pageId)) {
                pageIdList.add(pageId);
                res = resMap.get(fav.getPageId());
                // Favorites whose page has no entry in resMap, because it is disabled, not
                // permitted or gone, are left out of the result.
                if(res!=null&& res.length>0) {
                  //暂时只要true的，也可以获取String再转bool
                    boolean bl = false;
                    // Only the exact lowercase text "true" sets the flag; "False", "TRUE" or
                    // anything else gives false.
                    if(res[3].equals("true")) {
                        bl=true;
                    }
                    dto = new PersonalFavoriteDTO(fav, res[0], res[1], res[2], bl, res[4],res[5],res[6]);
                    dto.setIcon(res[4]);
                    dtoList.add(dto);
                }
            }
        }
        return dtoList;
    }

    @Override
    public PersonalFavoriteDTO createPersonalFavorite(PortalContext ctx,
            PersonalFavorite fav,String spermEditCtrl) throws PortalBizException{
        PersonalFavorite savedFav = null;
        PersonalFavoriteDTO favDto = null;
        // The owner is always the login user, whatever userId the caller set on fav.
        fav.setUserId(ctx.getLoginUser().getId());
        fav.setPortalContext(ctx);
        try {
            // From fav only pageId is used here; the stored row is made or found by
            // createFavoriteForPresetFav from the loaded page.
            Page page =pageService.findPageById(ctx,fav.getPageId());
            savedFav= createFavoriteForPresetFav(ctx, page);
            // Null means createFavoriteForPresetFav failed and only logged it; the 604 exception
            // raised here is caught below and rethrown as 601 with it as cause.
            if(savedFav==null) {
                throw new PortalBizException("604");
            }
            String url="";
            String target="";
            Boolean   permEditCtrl = false;
            PageNodeExt nodeExt=new PageNodeExt(page.getNodeExt());
            if(nodeExt!=null) {
               url=nodeExt.getUrl();
               target=nodeExt.getTarget();
            }
           
            // Only the exact text "true" turns on edit control; null or other text leaves it
            // false.
            if(spermEditCtrl!=null&&spermEditCtrl.equals("true")) {
                permEditCtrl = true ;
            }
            
            
            // The DTO is built from the page itself, with an empty node path; right after, null is
            // stored in PortalCache to clear the cached list.
            favDto = new PersonalFavoriteDTO(savedFav,page.getDisplayName(),url,target,permEditCtrl,page.getIcon(),page.getPreferences(),"");
             // 重新加载Cache
             PortalCache.setFavoriteList(ctx, null);
 
        } catch (Exception e) {
            throw new PortalBizException("601" , e);
        }
         return favDto;
    }

    @Override
    public void deletePersonalFavoriteById(PortalContext ctx, String id) throws PortalBizException {
        try{
            // Deletes only when the favorite exists and belongs to the login user; otherwise
            // nothing is removed and no error is raised, yet the cache is still cleared.
            if(isOwnFavorite(id, ctx.getLoginUser().getId())) {
                personalFavoriteDAO.deleteById(id);
            }
            // 重新加载Cache
            PortalCache.setFavoriteList(ctx, null);
        } catch (DataAccessException e) {
            throw new PortalBizException("603" , e);
        }
    }
    
    @Override
    public void sortPersonalFavorite(PortalContext ctx, String[] sortInfo) throws PortalBizException {
        try{
            String userId = ctx.getLoginUser().getId();
            List<String> ownInfo = new ArrayList<String>();
            for(String info : sortInfo) {
                // Each entry is "favoriteId_order"; the part before the first underscore is the id
                // checked for ownership, and entries for other users' or missing favorites are
                // silently dropped.
                if(isOwnFavorite(info.split("_")[0], userId)) {
                    ownInfo.add(info);
                }
            }
            updateFavOrder(ownInfo.toArray(new String[0]));
        } catch (DataAccessException e) {
            throw new PortalBizException("601" , e);
        }
    }

    private boolean isOwnFavorite(String favId, String userId) throws DataAccessException {
        PersonalFavorite fav = this.personalFavoriteDAO.findById(favId);
        // False when the row is missing, the user id is null, or the owner differs.
        return fav != null && userId != null && userId.equals(fav.getUserId());
    }
    
    /**
     * 
     * <p>
     * 按"收藏Id_序号"更新收藏的显示顺序
     */
    private void updateFavOrder(String[] sortInfo) throws DataAccessException {
        PersonalFavorite fav = null;
        for(String info : sortInfo) {
            // E.g. "a1b2_3" splits into id "a1b2" and order 3. Only the first two pieces are read,
            // and a non-numeric order makes Integer.valueOf throw NumberFormatException, which the
            // DataAccessException handler does not catch.
            String [] favInfo = info.split("_");
            fav = this.personalFavoriteDAO.findById(favInfo[0]);
            // Callers pass only ids that isOwnFavorite found, so findById returned a row for each
            // at that check.
            fav.setOrderNum(Integer.valueOf(favInfo[1]));
            personalFavoriteDAO.update(fav);
        }
    
    }

    
    
    @Override
    public PersonalFavorite createFavoriteForPresetFav(PortalContext ctx,Page page) throws PortalBizException {
        PersonalFavorite savedFav =null;
        try {
            String pageId ="";
            // The stored pageId is the external id for EXTERNAL_LINK_G pages and the page id
            // otherwise, the same key getFavoriteResMap uses.
            if(NodeTypeEnum.EXTERNAL_LINK_G.equals(page.getNodeType())) {
                ELinkNodeExt ext=new ELinkNodeExt(page.getNodeExt());
                pageId=ext.getExternalId();
            }else {
                pageId=page.getId();
            }
            PersonalFavorite oldFav=personalFavoriteDAO.findFavByPageId(pageId, ctx.getLoginUser().getId());
            // If a favorite for this key and user is found, it is returned as is and nothing is
            // written.
            if(oldFav!=null) {
                return oldFav;
            }
            //保存
            MainMenuItemInfo menuInfo = new MainMenuItemInfo();
            // The EAS Context is taken from the portal context's meta info under eas_context and
            // opens local instances of the menu item and common-function facades.
            Context easContext = (Context) ctx.getMetaInfo().get("eas_context");
            IMainMenuItem iMainMenuItem = MainMenuItemFactory.getLocalInstance(easContext);
            IMyComFunctionFacade iMyComFunctionFacade = MyComFunctionFacadeFactory.getLocalInstance(easContext);
            // 外部菜单
            if(NodeTypeEnum.EXTERNAL_LINK_G.equals(page.getNodeType())) {
                // Loads the EAS main menu item by the external id, saves it to the common
                // functions through the main function menu, then reads the favorite row back by
                // the string form of the returned key.
                menuInfo= (MainMenuItemInfo)iMainMenuItem.getValue(new ObjectStringPK(pageId));
                IObjectPK opk=MainFunctionMenuFactory.getLocalInstance(easContext).saveMenuToComFunction(menuInfo);
                savedFav=personalFavoriteDAO.findById(opk.toString());
            }
            //权限门户、移动链接
            else {
                PersonalFavorite fav = new PersonalFavorite();
                // id建立收藏id
                fav.setId(BOSUuid.create("B75723F0").toString());
                // number同样                    
                String pageNumber=page.getPageNumber();
                // A missing page number is stored as "1".
                if(pageNumber==null) {
                    pageNumber="1";
                }
                fav.setNumber(pageNumber);
                fav.setNodePath("portal");
                // 默认放到所有菜单下面
                ComMenuFunctionInfo parentComMenu = iMyComFunctionFacade.getFunctionRoot();
                // isLeaf true makes the row visible to getPersonalFavoriteList, which filters on
                // it.
                fav.setIsLeaf(true);
                fav.setFavLevel(2);
                fav.setPortalContext(ctx);             
                fav.setUserId(ctx.getLoginUser().getId());
                // 页面ID
                   fav.setPageId(pageId);
                //页面类型
                fav.setPageType(page.getNodeType());
                // ext存空
                fav.setFavExtInfo("");
                // orderNum
                fav.setOrderNum(iMyComFunctionFacade.getChildMaxOrder(parentComMenu.getId().toString())+1);
                // orderNum was set one above the largest child order under the function root, e.g.
                // a maximum of 7 gives 8, so the new favorite sorts last.
                savedFav= personalFavoriteDAO.create(fav);
            }
            
        }catch(Exception e) {
            // Any failure is logged and null is returned; createPersonalFavorite turns that null
            // into an error.
            logger.error(e.getMessage(),e);
        }
        
        return  savedFav;
    }
    
      /**
     * 封装个人收藏数据【我的应用【个人偏好】,MAP】
     */
    @Override
    public Map<String, Object> findFavMapForTopFav(PortalContext ctx, Map<String, Object> permMap ) throws PortalBizException {
        // The map holds, per second-level page id, the favorites whose node path contains that id;
        // leftovers go under "other", and secondList lists the groups in order.
        Map<String, Object> map = new HashMap<String,Object>();
        try {
            List<PersonalFavoriteDTO>  favList = this.findPersonalFavoriteList(ctx, permMap);
            List<Page> pageList = pageService.findAppSecondPageList(ctx);
            List<Page> secondList = new ArrayList<Page>();
            if (pageList != null) {
                for (Page page : pageList) {
                    List<PersonalFavoriteDTO> tempList = new ArrayList<PersonalFavoriteDTO>();
                    for (PersonalFavoriteDTO favDto : favList) {
                        // 收藏夹的父移动节点
                        if (favDto.getNodePath().indexOf(page.getId()) > 0) {
                            tempList.add(favDto);
                            // hasFind marks the DTO so the leftover pass below skips it.
                            favDto.setHasFind(true);
                        }
                    }
                    if (tempList.size() > 0) {
                        map.put(page.getId(), tempList);
                        secondList.add(page);
                    }
                }
                List<PersonalFavoriteDTO> otherList = new ArrayList<PersonalFavoriteDTO>();
                for (PersonalFavoriteDTO favDto : favList) {
                    if (!favDto.isHasFind()) {
                        otherList.add(favDto);
                    }
                }
                if (otherList.size() > 0) {
                    map.put("other", otherList);
                    // A page with id "other" and a localized Other name closes secondList so the
                    // leftover group has a header.
                    Page newPage = new Page();
                    newPage.setDisplayName(setDisplayName());
                    newPage.setId("other"); 
                    secondList.add(newPage);
                }
            }
            // When pageList is null, secondList is put empty and no favorites are returned.
            map.put("secondList", secondList);
        } catch (Exception e) {
            // Errors are logged by message only; the caller gets whatever was put into map before
            // the failure.
            logger.error(e.getMessage());
        }
         return map;
    }
    
      /**
     * 封装使用频率高（个人收藏数据）
     */
    @Override
    public Map<String, Object> findFavForTopFav(PortalContext ctx, Context ct, String userId,
            Map<String, Object> permMap)
            throws PortalBizException {
        Map<String, Object> map = new HashMap<String,Object>();
        try {
            // Click counts come from the DAO via the EAS Context; favorites come from the cache.
            List<PersonalCountClick> findList = this.personalCountClickDAO.findFavByHits(ct, userId);
            List<PersonalFavoriteDTO>  favList = this.findPersonalFavoriteList(ctx, permMap);
            List<PersonalCountClickDTO> clickDTOList = new ArrayList<PersonalCountClickDTO>();
            for(PersonalFavoriteDTO favDto:favList){
                String nodePath = favDto.getNodePath();
                //封装clickDto和favdto共有属性
                PersonalCountClickDTO clickDTO = new PersonalCountClickDTO();
                clickDTO.setFavorite(favDto.getFavorite());
                clickDTO.setHasFind(favDto.isHasFind());
                clickDTO.setName(favDto.getName());
                clickDTO.setPermEditCtrl(favDto.getPermEditCtrl());
                clickDTO.setPreferences(favDto.getPreferences());
                clickDTO.setTarget(favDto.getTarget());
                clickDTO.setUrl(favDto.getUrl());
                clickDTO.setNodePath(nodePath);
                //封装clickDto和click中相关属性
                PersonalCountClick newClick = new PersonalCountClick();
                newClick.setComFunctionId(favDto.getFavorite().getPageId());
                newClick.setUserId(favDto.getFavorite().getUserId());
                newClick.setHits(0);
                clickDTO.setClick(newClick);
                clickDTOList.add(clickDTO);
                
            }
            //查询得出的addId，favIds和addId相同时修改click中的hits
            for(PersonalCountClick click:findList){
                String comFunctionId = click.getComFunctionId();
                for(PersonalFavoriteDTO favDto:favList){
                    String menuFunctionId = favDto.getFavorite().getPageId();
                    if(comFunctionId.equals(menuFunctionId)){
                        for(PersonalCountClickDTO clickDto:clickDTOList){
                            if(clickDto.getClick().getComFunctionId().equals(comFunctionId)){
                                clickDto.getClick().setHits(click.getHits());
                            }
                        }
                    }
                }
            }
            List<Page> pageList = pageService.findAppSecondPageList(ctx);
            List<Page> secondList = new ArrayList<Page>();
            if (pageList != null) {
                for (Page page : pageList) {
                    List<PersonalCountClickDTO> tempList = new ArrayList<PersonalCountClickDTO>();
                    for (PersonalCountClickDTO favDto : clickDTOList) {
                        // 收藏夹的父移动节点
                        if (favDto.getNodePath().indexOf(page.getId()) > 0) {
                            tempList.add(favDto);
                            favDto.setHasFind(true);
                        }
                    }
                    if (tempList.size() > 0) {
                        map.put(page.getId(), tempList);
                        secondList.add(page);
                    }
                }
            }
            // Sorting runs before secondList is put into map, so every value is still a click DTO
            // list and the cast holds; each group is ordered by hits, highest first, e.g. 9, 4, 0.
            for (Object value : map.values()) {
                List<PersonalCountClickDTO> valList = (List<PersonalCountClickDTO>) value;
                Collections.sort(valList, new Comparator<PersonalCountClickDTO>() {
                    @Override
                    public int compare(PersonalCountClickDTO o1, PersonalCountClickDTO o2) {
                        // Subtracting o1's hits from o2's gives descending order.
                        return o2.getClick().getHits() - o1.getClick().getHits();
                    }
                });
            }
            
            // Groups are ordered by the hits of their first member, the top one after the sort
            // above, e.g. a group led by 12 comes before one led by 5; each page in secondList has
            // a non-empty list in map, so get(0) exists.
            Collections.sort(secondList,new Comparator<Page>(){
               
                @Override
                public int compare(Page o1, Page o2) {
                    List<PersonalCountClickDTO> list1 = (List<PersonalCountClickDTO>) map.get(o1.getId());
                    List<PersonalCountClickDTO> list2 = (List<PersonalCountClickDTO>) map.get(o2.getId());
                    return list2.get(0).getClick().getHits() - list1.get(0).getClick().getHits();
                }
                
            });
            map.put("secondList", secondList);
        } catch (Exception e) {
            // Failures are logged by message; a partly built map is returned and may lack
            // secondList.
            logger.error(e.getMessage());
        }
        return map;
      
    }
    
    private String setDisplayName() {
        // “其它”分组的显示名称
        DisplayName dn=new DisplayName();
        dn.setEn("Other");
        dn.setZh_CN("其它");
        dn.setZh_TW("其它");
        // The toString text is what findFavMapForTopFav stores as the display name of the other
        // page.
        return dn.toString();
    }

    public void setPermService(PermService permService) {
        this.permService = permService;
    }

    public void setPersonalFavoriteDAO(PersonalFavoriteDAO personalFavoriteDAO) {
        this.personalFavoriteDAO = personalFavoriteDAO;
    }

    public OpenedPageRecentlyDAO getOpenedPageRecentlyDAO() {
        return openedPageRecentlyDAO;
    }

    public void setOpenedPageRecentlyDAO(OpenedPageRecentlyDAO openedPageRecentlyDAO) {
        this.openedPageRecentlyDAO = openedPageRecentlyDAO;
    }

    public void setPageService(PageService pageService) {
        this.pageService = pageService;
    }
    
    public void setEasService(EASService easService) {
        this.easService = easService;
    }

    public void setPresetService(PresetService presetService) {
        this.presetService = presetService;
    }

    @Override
    public String[] findOpenedPagesRecently(Context context,String userId) {
        // Starts as an empty array so that when the DAO call fails, with the trace printed, no ids
        // are returned instead of null.
        String[] pageIdArray = new String[0];
        try {
            pageIdArray = this.openedPageRecentlyDAO.findPageIdArray(context,userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pageIdArray;
    }

    @Override
    public void updateOpenedPagesRecently(PortalContext portalContext, Context context, String userId, String pageId) {
        try {
            OpenedPageRecently entity = new OpenedPageRecently();
            entity.setUserId(userId);
            entity.setPageIdRecently(pageId);
            // Looks up a record for this user and page; none means a first visit, which is
            // created, otherwise only its lastUpdateTime is moved to now.
            OpenedPageRecently findObject = this.openedPageRecentlyDAO.findObject(entity);
            if(findObject == null) {
                entity.setPortalContext(portalContext);
                this.openedPageRecentlyDAO.create(entity);
            } else {
                Timestamp lastUpdateTime = new Timestamp(new Date().getTime());
                findObject.setLastUpdateTime(lastUpdateTime);
                findObject.setPortalContext(portalContext);
                OpenedPageRecently recently = this.openedPageRecentlyDAO.update(findObject);
            }
        } catch (DataAccessException e) {
            // Data errors are printed and not rethrown, so a failed update does not reach the
            // caller.
            e.printStackTrace();
        }
    }
}
