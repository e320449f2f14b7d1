/*
 * Returns the business navigation pages under a given page as a JSON array for the side navigation
 * menu. showType and pageId come through the setters before getBizPageData runs. The page service
 * filters pages by the caller's permission map. When showType is "ICON", the icon variant of the
 * lookup is used and each node also gets its icon.
 */
package com.dornemex.portal.plt.portal.module.frame.action;

import com.dornemex.portal.biz.common.action.BaseAction;
import com.dornemex.portal.biz.common.exception.model.LocalErr;
import com.dornemex.portal.biz.common.json.DisplayName;
import com.dornemex.portal.biz.common.util.PortalServiceLocator;
import com.dornemex.portal.biz.module.page.entity.Page;
import com.dornemex.portal.biz.module.page.service.PageService;
import com.dornemex.portal.biz.module.perm.service.PermService;

import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class SideNavMenuAction extends BaseAction {
    private String showType;
    private String pageId;
    private PermService permService = (PermService)PortalServiceLocator.getBean("permService");
    PageService pageService = (PageService) PortalServiceLocator.getBean("pageService");
    
    public SideNavMenuAction() {
        super();
    }
    
    public void getBizPageData(){
        boolean success = true;
        LocalErr localErr = null;
        String bizPages = "";
        List<Page> pages = null;
        try {
            // The comparison with "ICON" is case-sensitive, and any other value uses the plain
            // page list.
            if(showType.equals("ICON")) {
                pages = pageService.findBizPageList4Icon(getPortalContext(),pageId,getPermMap());
            }else {
                pages = pageService.findBizPageList(getPortalContext(),pageId,getPermMap());
            }
            bizPages = getJSON4BizPage(pages,showType);
        } catch (Exception e) {
            // Failures are only logged: success stays true, localErr stays null and bizPages stays
            // an empty string in the reply.
            logger.error("获取业务导航配置节点信息出错", e);
        }
        writeAjaxData(success, localErr, bizPages);
    }
    
    private String getJSON4BizPage(List<Page> pages,String showType) {
        // The locale is read once and picks the localized text of every page's display name.
        String locale = getPortalContext().getLocale().toString();
        JSONArray arr = new JSONArray();
        JSONObject obj = null;
        for(Page page : pages) {
            obj = new JSONObject();
            obj.put("id", page.getId());
            // Nodes are flat: the tree shape comes only from each pId pointing at its parent's id.
            obj.put("pId", page.getParentNodeId());
            obj.put("t", page.getNodeType().toString());
            obj.put("nodeExt", page.getNodeExt());
            obj.put("name", getLocaleDisplayName(locale,page.getDisplayName()));
            obj.put("permEditCtrl", page.getPermEditCtrl());
            if(showType.equals("ICON")) {
                obj.put("icon",page.getIcon());
            }
            arr.add(obj);
        }
        return arr.toString();
    }
    
    private String getLocaleDisplayName(String locale,String displayName) {
        return new DisplayName(displayName,locale).getLocaleText();
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }
}
