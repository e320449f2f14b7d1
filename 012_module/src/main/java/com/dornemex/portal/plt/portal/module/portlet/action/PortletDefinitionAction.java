/*
 * Serves the portlet-definition management pages over AJAX. Each public action reads request
 * parameters, calls the portlet, app, category, template and i18n services, and writes a JSON body
 * straight into the HTTP response, returning null instead of a result name. writeData wraps one
 * value in a single-key object and passes it to writeData2Response, which sets the content type
 * and writes the body. findPortletList sends its data through the inherited writePagingResult
 * instead. Business errors are logged, and the status and modify actions answer with a localized
 * success or failure text under the key "result".
 */
package com.dornemex.portal.plt.portal.module.portlet.action;

import com.dornemex.portal.biz.common.action.BaseAction;
import com.dornemex.portal.biz.common.dao.OrderEnum;
import com.dornemex.portal.biz.common.dao.PagingParam;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.common.enums.StatusEnum;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.common.i18n.service.II18nService;
import com.dornemex.portal.biz.common.json.DisplayName;
import com.dornemex.portal.biz.common.util.FilterSpecialCharactersTool;
import com.dornemex.portal.biz.common.util.PortalServiceLocator;
import com.dornemex.portal.biz.module.portlet.dto.PortletDefinitionDTO;
import com.dornemex.portal.biz.module.portlet.dto.PortletModel;
import com.dornemex.portal.biz.module.portlet.entity.PortletApp;
import com.dornemex.portal.biz.module.portlet.entity.PortletCategory;
import com.dornemex.portal.biz.module.portlet.entity.PortletDefinition;
import com.dornemex.portal.biz.module.portlet.service.PortletAppService;
import com.dornemex.portal.biz.module.portlet.service.PortletCategoryService;
import com.dornemex.portal.biz.module.portlet.service.PortletDefinitionService;
import com.dornemex.portal.biz.module.portlet.service.PortletTmplService;
import com.dornemex.portal.common.util.StringUtil;

import java.io.IOException;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PortletDefinitionAction extends BaseAction
{
    
    private static final long serialVersionUID = -5485635827615170006L;
    
    private static final Logger logger = LoggerFactory.getLogger(PortletDefinitionAction.class);
    
    /**
     * Each service reference is resolved by bean name when the action object is created, so one
     * lookup serves every call on that instance.
     */
    private PortletDefinitionService portletDefinitionService =
        (PortletDefinitionService)PortalServiceLocator.getBean("portletDefinitionService");
    
    private PortletTmplService portletTmplService =
        (PortletTmplService)PortalServiceLocator.getBean("portletTmplService");
    
    private PortletAppService portletAppService =
        (PortletAppService)PortalServiceLocator.getBean("portletAppService");
    
    private II18nService i18nService =
        (II18nService)PortalServiceLocator.getBean("i18nService");
    
    private PortletCategoryService portletCategoryService =
        (PortletCategoryService)PortalServiceLocator.getBean("portletCategoryService");
    
    private PortletModel portletModel;
    
    @SuppressWarnings("unchecked")
    public void findAppLabelList()
        throws Exception
    {
        // Builds {"appList":[{"appname":…}],"cnameList":[{"cname":…,"pltKeyword":…}]} for the
        // filter controls. On any exception the error is only logged and no body is written, so
        // the client receives an empty response.
        try
        {
            // 应用列表
            PagingParam pagingParam = new PagingParam();
            // Only the first page of 100 apps is fetched, oldest first by createTime, so any app
            // beyond the 100th in that order is left out of the list.
            pagingParam.setSortField("createTime");
            pagingParam.setOrder(OrderEnum.ASC);
            pagingParam.setPageNo(1);
            pagingParam.setPageSize(100);
            List<PortletApp> allList = portletAppService.findPortletAppList(pagingParam).getRecords();
            // 标签
            JSONObject jsonObj = new JSONObject();
            JSONArray app = new JSONArray();
            for (int i = 0; i < allList.size(); i++)
            {
                JSONObject obj = new JSONObject();
                obj.put("appname", allList.get(i).getName());
                app.add(obj);
            }
            // 类型控件
            List<PortletCategory> pc =
                portletCategoryService.findCategoryList(getPortalContext(), "categoryName", "ASC");
            JSONArray category = new JSONArray();
            for (int i = 0; i < pc.size(); i++)
            {
                JSONObject obj = new JSONObject();
                // Category names are stored as localized JSON text and resolved here for the
                // current locale; a missing name becomes the fixed placeholder from
                // getDisplayName.
                obj.put("cname", getDisplayName(pc.get(i).getCategoryName()));
                obj.put("pltKeyword", pc.get(i).getPortletKeywords());
                category.add(obj);
            }
            // ｛[],[]｝
            jsonObj.put("appList", app);
            jsonObj.put("cnameList", category);
            writeData2Response(jsonObj.toString());
        }
        catch (PortalBizException pe)
        {
            logger.error(pe.getMessage());
        }
        catch (Exception e)
        {
            logger.error(e.getMessage());
        }
    }
    
    /**
     * 获取名称
     */
    private String getDisplayName(String jsonStr)
    {
        // An empty or null name returns the fixed placeholder straight away, so DisplayName is
        // never built from empty input.
        if (StringUtil.isEmpty(jsonStr))
        {
            return "无名称";
        }
        DisplayName name = new DisplayName(jsonStr);
        // The locale comes from the portal context, so the same stored name can yield different
        // text for different users.
        name.setLocale(getPortalContext().getLocale().toString());
        return name.getLocaleText();
    }
    
    /*
     * 返回jsonObj结果 ｛skey:svalue｝
     */
    @SuppressWarnings("unchecked")
    private void writeData(String skey, String svalue)
        throws Exception
    {
        // For example, writeData("result", "ok") writes {"result":"ok"}. A value that is itself
        // JSON text, as in findPltDef, is sent as an escaped string that the client must parse a
        // second time.
        JSONObject jsonObj = new JSONObject();
        jsonObj.put(skey, svalue);
        writeData2Response(jsonObj.toString());
    }
    
    /*
     * 写入数据到response
     */
    private void writeData2Response(String data)
    {
        HttpServletResponse response = getResponse();
        // The content type is set before getWriter is called, so the UTF-8 charset applies to the
        // writer. A write failure is logged and not rethrown, so callers cannot tell whether the
        // body reached the client.
        response.setContentType("text/json;charset=utf-8");
        try
        {
            response.getWriter().write(data);
            response.getWriter().flush();
        }
        catch (IOException e)
        {
            logger.error("Response回写数据出错", e);
        }
    }
    
    /*
     * 查询所有Portlet定义
     * 
     * 列表页面
     */
    public String findPortletList()
    {
        String appName = getRequest().getParameter("appName");
        String labelName = getRequest().getParameter("labelName");
        String displayName = getRequest().getParameter("displayName");
        // If any request parameter contains characters the filter treats as SQL-special, the
        // method returns without writing anything, and the client gets an empty body rather than
        // an error message.
        if (FilterSpecialCharactersTool.isContainSQLSpecialCharacters(getRequest()))
        {
            return null;
        }
        try
        {
            // pagingParam and writePagingResult are inherited. The three filter values are null
            // when their parameters are absent and are passed on unchanged.
            PagingResult<PortletDefinitionDTO> pagingResult =
                portletDefinitionService.findPortletDTOList(getPortalContext(), pagingParam, appName, labelName, displayName);
            writePagingResult(pagingResult);
        }
        catch (PortalBizException pe)
        {
            logger.error(pe.getMessage());
        }
        catch (Exception e)
        {
            logger.error(e.getMessage());
        }
        return null;
    }
    
    /*
     * 管理界面：
     * 
     * 停用和启用Portlet
     */
    public String modifyPltStatus()
        throws Exception
    {
        String resultErr = "";
        try
        {
            // Both texts are loaded before the status change so the failure text is ready in the
            // catch block. If loading them throws PortalBizException, resultErr is still empty and
            // the reply is {"result":""}.
            String result =
                i18nService.getText(getPortalContext(),
                    "res.portal.i18n.portlet.PortletAppManagePortlet.PortletAppManagePortlet",
                    "PortletAppManagePortlet.result.enable");
            resultErr =
                i18nService.getText(getPortalContext(),
                    "res.portal.i18n.portlet.PortletAppManagePortlet.PortletAppManagePortlet",
                    "PortletAppManagePortlet.result.enableerr");
            String pltId = getRequest().getParameter("pltId");
            // No target status is sent; the service is given only the portal context and the id.
            portletDefinitionService.modifyPortletDefinitionStatus(getPortalContext(), pltId);
            writeData("result", result);
        }
        catch (PortalBizException PE)
        {
            logger.error(PE.getMessage());
            writeData("result", resultErr);
        }
        return null;
    }
    
    /*
     * 编辑界面：根据Portlet定义的id，填充表单等
     */
    public String findPltDef()
        throws Exception
    {
        String pltId = getRequest().getParameter("pltId");
        try
        {
            JSONObject tmplList = new JSONObject();
            //只查询出状态为有效的模板信息
            tmplList = portletTmplService.findAllPortletTmpl(StatusEnum.ENABLE.toString());
            PortletDefinition pd = portletDefinitionService.findPortletDefinitionById(pltId);
            // A missing definition returns with no body written, so the edit form receives an
            // empty response.
            if (pd == null)
            {
                return null;
            }
            // These keys are what the client reads. Keywords are exposed as labelName, brole is
            // always the string "false", and the enabled-template list is embedded as JSON text
            // rather than as a nested object.
            JSONObject pltDef = new JSONObject();
            pltDef.put("id", pd.getId());
            pltDef.put("displayName", pd.getDisplayName());
            pltDef.put("labelName", pd.getKeywords());
            pltDef.put("description", pd.getDescription());
            pltDef.put("tmplId", pd.getTmplId());
            pltDef.put("brole", "false");
            pltDef.put("tmpl", tmplList.toString());
            pltDef.put("permViewCtrl", pd.getPermViewCtrl());
            pltDef.put("appName", pd.getAppName());
            pltDef.put("icon", pd.getIcon());
            // A definition without a category reports the literal "Other". Otherwise the category
            // is looked up by id, and its stored name is sent without the locale resolution used
            // in findAppLabelList.
            if (pd.getCategoryId() != null)
            {
                PortletCategory category = new PortletCategory();
                category.setId(pd.getCategoryId());
                category = portletCategoryService.findCategoryById(category);
                pltDef.put("categoryName", category.getCategoryName());
            }
            else
            {
                pltDef.put("categoryName", "Other");
            }
            writeData("result", pltDef.toString());
        }
        catch (PortalBizException e)
        {
            e.printStackTrace();
        }
        return null;
    }
    
    /*
     * 编辑界面：提交表单
     */
    public String modifyPortlet()
        throws Exception
    {
        // Builds a partial PortletDefinition from the form and hands that object to the service.
        // Only id, display name, template id, description and view-permission flag are set, plus
        // the icon when one is given.
        PortletDefinition pd = new PortletDefinition();
        String pltId = getRequest().getParameter("pltId");
        String displayName = getRequest().getParameter("displayName");
        String tmpl = getRequest().getParameter("tmpl");
        getRequest().getParameter("author");
        String description = getRequest().getParameter("description");
        String permViewCtrl = getRequest().getParameter("author");
        String icon = getRequest().getParameter("icon");// 不需要修改的icon也从
                                                        // 修改界面传回
        String result;
        String resultErr = "";
        try
        {
            result =
                i18nService.getText(getPortalContext(),
                    "res.portal.i18n.portlet.PortletAppManagePortlet.PortletAppManagePortlet",
                    "PortletAppManagePortlet.result.modify");
            resultErr =
                i18nService.getText(getPortalContext(),
                    "res.portal.i18n.portlet.PortletAppManagePortlet.PortletAppManagePortlet",
                    "PortletAppManagePortlet.result.modifyerr");
            pd.setId(pltId);
            pd.setDisplayName(displayName);
            pd.setTmplId(tmpl);
            pd.setDescription(description);
            // Only the exact string "false" sets permViewCtrl to true; any other value, including
            // "true", sets it to false.
            if (permViewCtrl.equals("false"))
            {
                pd.setPermViewCtrl(true);
            }
            else
            {
                pd.setPermViewCtrl(false);
            }
            // An empty or absent icon leaves the field unset on the object passed to the service.
            if (!StringUtil.isEmpty(icon))
            {
                pd.setIcon(icon);
            }
            portletDefinitionService.modifyPortlet(getPortalContext(), pd);
            writeData("result", result);
        }
        catch (PortalBizException e)
        {
            // On failure the error is logged and a single result document is written back.
            writeData("result", resultErr);
            logger.error(e.getMessage());
            
        }
        return null;
    }
    
    public PortletModel getPortletModel()
    {
        return portletModel;
    }
    
    public void setPortletModel(PortletModel portletModel)
    {
        this.portletModel = portletModel;
    }
    
}
