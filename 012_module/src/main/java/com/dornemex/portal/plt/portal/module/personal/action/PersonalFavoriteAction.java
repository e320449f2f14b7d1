/*
 * Backs the personal favorites feature: listing, creating, deleting and reordering a user's
 * favorites, recording menu clicks, and tracking recently opened pages. Favorite data arrives in
 * the bound favorite, favExtInfo and click fields, and other inputs arrive as raw request
 * parameters. Handlers that need the current user take the platform Context stored under
 * "eas_context" in the portal context's meta-info and read the user id from it. Results go back
 * through writeAjaxData, and caught exceptions are reported as a failure payload built by
 * handleErr.
 */
package com.dornemex.portal.plt.portal.module.personal.action;

import com.dornemex.bos.Context;
import com.dornemex.bos.util.backport.Arrays;
import com.dornemex.eas.base.permission.UserInfo;
import com.dornemex.eas.util.app.ContextUtil;
import com.dornemex.portal.biz.common.action.BaseAction;
import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.json.FavExtInfo;
import com.dornemex.portal.biz.common.util.PortalServiceLocator;
import com.dornemex.portal.biz.module.page.common.enums.NodeTypeEnum;
import com.dornemex.portal.biz.module.page.entity.Page;
import com.dornemex.portal.biz.module.page.service.PageService;
import com.dornemex.portal.biz.module.personal.dto.PersonalFavoriteDTO;
import com.dornemex.portal.biz.module.personal.entity.PersonalCountClick;
import com.dornemex.portal.biz.module.personal.entity.PersonalFavorite;
import com.dornemex.portal.biz.module.personal.service.PersonalCountClickService;
import com.dornemex.portal.biz.module.personal.service.PersonalFavoriteService;
import com.dornemex.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PersonalFavoriteAction extends BaseAction {


    private static final long serialVersionUID = 1L;
    private PersonalFavoriteService personalFavoriteService =
            (PersonalFavoriteService) PortalServiceLocator.getBean("personalFavoriteService");
    private PersonalCountClickService personalCountClickService =
            (PersonalCountClickService) PortalServiceLocator.getBean("personalCountClickService");
    
    private PageService pageService =
            (PageService) PortalServiceLocator.getBean("pageService");
    
    
    
    private PersonalFavorite favorite;
    private FavExtInfo favExtInfo;
    
    private PersonalCountClick click;
    
    /**
     * 查询个性化收藏列表
     */
    public void findPersonalFavoriteList() {
        try {
            // The inherited permission map is passed along with the context, and the returned DTO
            // list is the success payload.
            List<PersonalFavoriteDTO> list = personalFavoriteService.findPersonalFavoriteList(getPortalContext(), getPermMap());
            writeAjaxData(true, null, list);
        } catch (Exception e) {
            writeAjaxData(false, handleErr(e), null);
            
        }
    }
    
    
    
    /**
     * 创建个性化收藏
     */
    public void createPersonalFavorite() {
        try {
            // permEditCtrl is read raw from the request and handed to the service unchanged.
            String permEditCtrl = getRequest().getParameter("permEditCtrl");
            if (NodeTypeEnum.YOUSHANG.equals(favorite.getPageType())) {//如果是优商的页面的话,则保存优商对应的扩展字段值
                // The text stored as the extension value is whatever favExtInfo's toString
                // produces.
                String ext = favExtInfo.toString();
                favorite.setFavExtInfo(ext);
            }
            PersonalFavoriteDTO fav = personalFavoriteService.createPersonalFavorite(getPortalContext(), favorite, permEditCtrl);
            writeAjaxData(true, null, fav);
        } catch (Exception e) {
            writeAjaxData(false, handleErr(e), null);
        }
    }

    
    /**
     * 删除个性化收藏夹
     */
    public void deletePersonalFavorite() {
        try {
        	
            // Deletes by the bound favorite's id only; its other fields are ignored.
            personalFavoriteService.deletePersonalFavoriteById(getPortalContext(), favorite.getId());
            writeAjaxData(true, null, null);
        } catch (Exception e) {
            writeAjaxData(false, handleErr(e), null);
        }
    }
    /**
     * 保存点击纪录
     */
    public void PersonalCountClick() {
        PortalContext portalContext = getPortalContext();
        // The platform Context is looked up under "eas_context" and used to resolve the current
        // user.
        Context context = (Context) portalContext.getMetaInfo().get("eas_context");
		UserInfo userInfo = ContextUtil.getCurrentUserInfo(context);
		try {
		   String userId = userInfo.getId().toString();
		   // The click is saved against the bound click's comFunctionId as the menu id, paired
		   // with the current user's id.
		   String menuId = click.getComFunctionId();
		   String id= menuId;
		   personalCountClickService.savePersonalCountClick(userId,id);         
		} catch (Exception e) {
			writeAjaxData(false, handleErr(e), null);
		}
	}
    
    /**
     * 查询顶部个性化收藏列表
     */
    public void findFavAndServiceList() {
        try {
        	Map<String, Object> favList;
        	favList = personalFavoriteService.findFavMapForTopFav(getPortalContext(), getPermMap());
	        Map<String, Object> map = new HashMap<String, Object>();
	       	// The service's map is nested under "favList" in the payload.
	       	map.put("favList", favList);
	        writeAjaxData(true, null, map);
        } catch (Exception e) {
            writeAjaxData(false, handleErr(e), null);
            
        }
    }
    
    /**
     * 查询最近打开的页面和个性化收藏列表
     */
    public void findCommonList() {
    	PortalContext portalContext = getPortalContext();
    	Context context = (Context) portalContext.getMetaInfo().get("eas_context");
		UserInfo userInfo = ContextUtil.getCurrentUserInfo(context);
		// A missing numberRecently becomes "", which fails the pattern below, so the payload then
		// has no "openedList" entry.
		String numberRecently = getRequest().getParameter("numberRecently")==null?"":getRequest().getParameter("numberRecently");
		
		try {
		   String userId = userInfo.getId().toString();
		   // Accepts only positive integers without a leading zero: "5" and "10" match, but "0",
		   // "05" and "-1" do not.
		   Pattern p = Pattern.compile("^[1-9]+\\d*$");
		   Matcher matcher = p.matcher(numberRecently);
		   
		   Map<String, Object> map = new HashMap<String, Object>();
		   if(matcher.matches()){
			   String[] openedPageIds = personalFavoriteService.findOpenedPagesRecently(context,userId);
			   int number = Integer.valueOf(numberRecently);
			   // The count is capped at the number of stored ids: asking for 10 with 4 stored
			   // keeps all 4, and asking for 2 keeps the first 2. A value too large for int makes
			   // valueOf throw, and the request reports failure.
			   number = number>openedPageIds.length?openedPageIds.length:number;
			   openedPageIds = (String[]) Arrays.copyOf(openedPageIds, number);
			   List<Page> openedList = pageService.findPageListByIds(portalContext, openedPageIds);
			  
			   List<Page> openedListResult = new ArrayList<Page>();
			   // The result follows the order of openedPageIds, not the order findPageListByIds
			   // returns; ids are compared case-insensitively, and an id with no matching page is
			   // skipped.
			   for(int i=0;i<openedPageIds.length;i++){
				   for(Page page:openedList){
					   if(openedPageIds[i].equalsIgnoreCase(page.getId())){
						   openedListResult.add(page);
					   }
				   }
			   }
			   map.put("openedList", openedListResult);
		   }
		   
		   // favList is added whether or not openedList was.
		   Map<String, Object> favList = personalFavoriteService.findFavForTopFav(getPortalContext(), context, userId, getPermMap());
		   map.put("favList", favList);
		   writeAjaxData(true, null, map);
	    }catch (Exception e) {
			writeAjaxData(false, handleErr(e), null);
		}
	}
    
    /**
     * 记录历史点开的菜单
     */
    public void recordOpenedPage() {
        PortalContext portalContext = getPortalContext();
        Context context = (Context) portalContext.getMetaInfo().get("eas_context");
        UserInfo userInfo = ContextUtil.getCurrentUserInfo(context);
		try {
		   String userId = userInfo.getId().toString();
	       String pageId = getRequest().getParameter("pageId");
	       // An empty or missing pageId skips the update but still reports success.
	       if(!StringUtils.isEmpty(pageId)){
	    	   personalFavoriteService.updateOpenedPagesRecently(portalContext, context, userId, pageId);
	       }
	       writeAjaxData(true, null, null);
	    }catch (Exception e) {
			writeAjaxData(false, handleErr(e), null);
		}
	}

    /**
     * 个性化收藏夹排序
     */
    public void sortPersonalFavorite() {
        try {
            // The favorite's id field holds comma-separated favorite ids, e.g. "f3,f1,f2", passed
            // to the service as an array in that order.
            personalFavoriteService.sortPersonalFavorite(getPortalContext(), favorite.getId().split(","));
            writeAjaxData(true, null, null);
        } catch (Exception e) {
            writeAjaxData(false, handleErr(e), null);
        }
    }


	public FavExtInfo getFavExtInfo() {
		return favExtInfo;
	}


	public void setFavExtInfo(FavExtInfo favExtInfo) {
		this.favExtInfo = favExtInfo;
	}


	public void setFavorite(PersonalFavorite favorite) {
		this.favorite = favorite;
	}


	public PersonalFavorite getFavorite() {
		return favorite;
	}



	public PersonalCountClick getClick() {
		return click;
	}



	public void setClick(PersonalCountClick click) {
		this.click = click;
	}



}
