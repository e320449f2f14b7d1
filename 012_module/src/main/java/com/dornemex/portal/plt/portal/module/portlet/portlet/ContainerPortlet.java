/*
 * Renders a container portlet whose layout and member instances are kept in portlet preferences.
 * View and edit modes read the "orderType" preference and expose it as request attributes for
 * their JSPs. View mode also joins the "ctInstanceList" values into one string, and help mode only
 * includes its JSP. processAction is the only method that writes preferences: it stores a
 * non-empty "orderType" parameter and sets a save-flag render parameter, so the following render
 * reads the stored value.
 */
package com.dornemex.portal.plt.portal.module.portlet.portlet;

import com.dornemex.portal.biz.common.util.PortalServiceLocator;
import com.dornemex.portal.biz.module.portlet.service.PortletService;
import com.dornemex.portal.common.util.StringUtil;

import java.io.IOException;
import java.util.Map;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.GenericPortlet;
import javax.portlet.PortletException;
import javax.portlet.PortletPreferences;
import javax.portlet.PortletRequestDispatcher;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;

/**
 * Portlet容器
 */

public class ContainerPortlet extends GenericPortlet
{
    
    /**
     * Name of the render parameter that processAction sets once the preferences have been stored.
     */
    private static final String DATA_SAVE_FLAG = "DATA_SAVE_FLAG";
    
    private PortletService portletService = (PortletService)PortalServiceLocator.getBean("portletService");
    
    @Override
    public void doView(RenderRequest request, RenderResponse response)
        throws PortletException, IOException
    {
        response.setContentType("text/html");
        String orderType = "";
        PortletPreferences pf = request.getPreferences();
        Map<String, String[]> preferencesMap = pf.getMap();
        if (preferencesMap != null)
        {
            //获取容器排列方式
            if (preferencesMap.get("orderType") != null)
            {
                // Only the first value of the multi-valued preference is used.
                orderType = preferencesMap.get("orderType")[0];
            }
            //获取容器中包含的portlet实例
            String[] str = preferencesMap.get("ctInstanceList");
            try
            {
                //容器包含的portlet
                StringBuffer ctInstanceList = new StringBuffer();
                if (str != null)
                {
                    for (int i = 0; i < str.length; i++)
                    {
                        // Every id is followed by a comma, so ["a","b"] yields "a,b,". When the
                        // preference is missing the attribute is the empty string, and readers of
                        // the attribute see the trailing separator.
                        ctInstanceList.append(str[i]).append(",");
                    }
                }
                request.setAttribute("ctInstanceList", ctInstanceList.toString());
                //容器排列方式
                boolean blOrderType = false;
                // The attribute is a Boolean that is true only for the exact string "true"; a
                // missing preference leaves orderType empty and gives false.
                if (orderType.equals("true"))
                {
                    blOrderType = true;
                }
                request.setAttribute("orderType", blOrderType);
            }
            catch (Exception e)
            {
                
            }
        }
        //容器首页展示
        PortletRequestDispatcher dispatcher =
            getPortletContext().getRequestDispatcher("/WEB-INF/fragments/portlet/ContainerPortlet/ContainerPortlet_view.jsp");
        dispatcher.include(request, response);
    }
    
    @Override
    public void doEdit(RenderRequest request, RenderResponse response)
        throws PortletException, IOException
    {
        response.setContentType("text/html");
        String orderType = "";
        PortletPreferences pf = request.getPreferences();
        Map<String, String[]> preferencesMap = pf.getMap();
        if (preferencesMap != null)
        {
            if (preferencesMap.get("orderType") != null)
            {
                orderType = preferencesMap.get("orderType")[0];
            }
            try
            {
                //编辑页面容器渲染显示方式
                if (orderType.equals(""))
                {
                    orderType = "false";
                }
                // Unlike doView, edit mode passes orderType as a string, and an unset value is
                // defaulted to "false" so the attribute is never empty.
                request.setAttribute("orderType", orderType);
            }
            catch (Exception e)
            {
                
            }
        }
        PortletRequestDispatcher dispatcher =
            getPortletContext().getRequestDispatcher("/WEB-INF/fragments/portlet/ContainerPortlet/ContainerPortlet_edit.jsp");
        //容器编辑页面展示
        dispatcher.include(request, response);
    }
    
    @Override
    public void doHelp(RenderRequest request, RenderResponse response)
        throws PortletException, IOException
    {
        response.setContentType("text/html");
        PortletRequestDispatcher dispatcher =
            getPortletContext().getRequestDispatcher("/WEB-INF/fragments/portlet/ContainerPortlet/ContainerPortlet_help.jsp");
        dispatcher.include(request, response);
    }
    
    @Override
    public void processAction(ActionRequest request, ActionResponse response)
        throws PortletException, IOException
    {
        String orderType = request.getParameter("orderType");
        // An empty or missing parameter leaves the stored preference untouched and sets no save
        // flag.
        if (!StringUtil.isEmpty(orderType))
        {
            PortletPreferences preferences = request.getPreferences();
            preferences.setValue("orderType", orderType);
            // store() is called in the action phase because the Portlet API allows preferences to
            // be stored only while processing an action, not while rendering.
            preferences.store();
            
            // 标记数据已保存
            response.setRenderParameter(DATA_SAVE_FLAG, "%777");
        }
    }
    
}
