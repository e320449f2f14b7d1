/*
 * Renders a portlet whose content comes entirely from its stored preferences. View mode copies the
 * viewSource, serviceName and methodName preferences into request attributes and includes the list
 * JSP. Edit mode does the same for seven preferences and includes the edit JSP, and help mode
 * includes a help JSP with no attributes. processAction is the only write path: it stores a
 * non-empty viewSource parameter back into the preferences and sets a flag render parameter. The
 * next render request then carries that flag. The keys read here are the ones
 * CustomSearchServiceImpl.saveDetail writes when it copies this portlet's definition.
 */
package com.dornemex.portal.plt.widget.module.customsearch.portlet;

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
 * 自定义搜索结果
 */
public class CustomSearchListPortlet extends GenericPortlet {
    /**
     * Name of the render parameter that processAction sets only after the preferences have been
     * stored, so the render that follows carries it.
     */
    private static final String DATA_SAVE_FLAG = "DATA_SAVE_FLAG";

    @Override
    public void doView(RenderRequest request, RenderResponse response)
            throws PortletException, IOException {
        response.setContentType("text/html");

        // These empty-string defaults reach the JSP only when getMap returns null, so the
        // attributes are never null in that case.
        String viewSource = "";
        String serviceName = "";
        String methodName = "";

        // 在设定这个属性之前调用RenderResponse.setContentType(String)来正确设定响应内容的MIME类型。
        response.setContentType("text/html");
        PortletPreferences pf = request.getPreferences();
        Map<String, String[]> preferencesMap = pf.getMap();
        if (preferencesMap != null) {
            // Each key must exist with at least one value. get returns null for an absent key, and
            // indexing that null throws NullPointerException before the JSP is included.
            viewSource = preferencesMap.get("viewSource")[0];// 视图源码
            serviceName = preferencesMap.get("serviceName")[0];// 服务名
            methodName = preferencesMap.get("methodName")[0];// 方法名
        }
        request.setAttribute("serviceName", serviceName);
        request.setAttribute("methodName", methodName);
        request.setAttribute("viewSource", viewSource);
        // include writes the JSP output into this portlet's fragment, and the JSP reads the
        // attributes set just above.
        PortletRequestDispatcher dispatcher = getPortletContext().getRequestDispatcher("/WEB-INF/fragments/customsearch/CustomSearchListPortlet_view.jsp");
        dispatcher.include(request, response);
    }

    @Override
    public void doEdit(RenderRequest request, RenderResponse response)
            throws PortletException, IOException {

        String serviceName = "";
        String methodName = "";
        String serviceDesc = "";
        String methodDesc = "";
        String displayName = "";
        String description = "";
        String viewSource = "";
        // 在设定这个属性之前调用RenderResponse.setContentType(String)来正确设定响应内容的MIME类型。
        response.setContentType("text/html");
        PortletPreferences pf = request.getPreferences();
        Map<String, String[]> preferencesMap = pf.getMap();
        // Reads the seven keys that saveDetail writes. As in doView, every key needs at least one
        // value.
        if (preferencesMap != null) {
            serviceName = preferencesMap.get("serviceName")[0];// 服务名
            methodName = preferencesMap.get("methodName")[0];// 方法名
            serviceDesc = preferencesMap.get("serviceDesc")[0];// 服务描述
            methodDesc = preferencesMap.get("methodDesc")[0];// 方法描述
            displayName = preferencesMap.get("displayName")[0];// 显示名称
            description = preferencesMap.get("description")[0];// 描述
            viewSource = preferencesMap.get("viewSource")[0];// 源码
        }
        request.setAttribute("serviceName", serviceName);
        request.setAttribute("methodName", methodName);
        request.setAttribute("serviceDesc", serviceDesc);
        request.setAttribute("methodDesc", methodDesc);
        request.setAttribute("displayName", displayName);
        request.setAttribute("description", description);
        request.setAttribute("viewSource", viewSource);

        PortletRequestDispatcher dispatcher = getPortletContext().getRequestDispatcher("/WEB-INF/fragments/customsearch/CustomSearchListPortlet_edit.jsp");
        dispatcher.include(request, response);
    }

    @Override
    public void doHelp(RenderRequest request, RenderResponse response)
            throws PortletException, IOException {
        // 在设定这个属性之前调用RenderResponse.setContentType(String)来正确设定响应内容的MIME类型。
        response.setContentType("text/html");

        PortletRequestDispatcher dispatcher = getPortletContext().getRequestDispatcher("/WEB-INF/fragments/customsearch/CustomSearchListPortlet_help.jsp");
        dispatcher.include(request, response);
    }

    @Override
    public void processAction(ActionRequest request, ActionResponse response)
            throws PortletException, IOException {
        // 检索参数
        String viewSource = request.getParameter("viewSource");
        // When StringUtil.isEmpty reports the parameter empty, nothing is stored and no flag is
        // set, so the previous view source stays in place.
        if (!StringUtil.isEmpty(viewSource)) {
            // 更新数据
            PortletPreferences preferences = request.getPreferences();
            preferences.setValue("viewSource", viewSource);
            // store persists the change. A value set with setValue but never stored is discarded
            // when the request ends.
            preferences.store();
            // 加入成功标记
            response.setRenderParameter(DATA_SAVE_FLAG, "%777");
        }
    }
}
