/*
 * Implements the custom search service over a fixed catalogue built in getTemplData. saveDetail
 * turns a SearchDetailDTO into a copy of the CustomSearchListPortlet definition, whose preferences
 * carry the view source, service and method names, and the descriptions and display texts.
 * buildSearchAllData parses the view source XML and turns each child of its search element into a
 * label and a pre-built HTML text input. It then calls the chosen service method by reflection to
 * fetch the first page of results. Every catalogue lookup relies on getTemplData's key scheme: a
 * service name maps to its methods, and a method name maps to its parameters.
 */
package com.dornemex.portal.plt.widget.module.customsearch.service.impl;

import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.dao.PagingParam;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.common.exception.BizException;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.common.json.Description;
import com.dornemex.portal.biz.common.json.DisplayName;
import com.dornemex.portal.biz.common.json.Preference;
import com.dornemex.portal.biz.common.json.Preferences;
import com.dornemex.portal.biz.common.util.PortalServiceLocator;
import com.dornemex.portal.biz.module.portlet.dto.PortletParam;
import com.dornemex.portal.biz.module.portlet.entity.PortletDefinition;
import com.dornemex.portal.biz.module.portlet.service.PortletDefinitionService;
import com.dornemex.portal.plt.widget.module.customsearch.dto.MethodDTO;
import com.dornemex.portal.plt.widget.module.customsearch.dto.MethodParamsDTO;
import com.dornemex.portal.plt.widget.module.customsearch.dto.ResultColumnDTO;
import com.dornemex.portal.plt.widget.module.customsearch.dto.SearchDetailDTO;
import com.dornemex.portal.plt.widget.module.customsearch.dto.SearchParamDTO;
import com.dornemex.portal.plt.widget.module.customsearch.dto.ServiceDTO;
import com.dornemex.portal.plt.widget.module.customsearch.service.CustomSearchService;

import java.io.StringReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.dom4j.tree.DefaultAttribute;
import org.dom4j.tree.DefaultElement;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.transaction.annotation.Transactional;

/**
 * 自定义搜索服务
 */
@Transactional(rollbackFor = BizException.class)
public class CustomSearchServiceImpl implements CustomSearchService {

    private final Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * Resolved once when the instance is created, so the locator must already hold this bean at
     * that time.
     */
    private PortletDefinitionService portletDefinitionService = (PortletDefinitionService) PortalServiceLocator.getBean("portletDefinitionService");

    public Map<String, Object> getSearchResult(PortalContext ctx, String serviceId, String viewId) throws PortalBizException {

        return null;
    }

    public Map<String, Object> findServiceList(PortalContext ctx) throws PortalBizException {
        // 返回模拟的服务列表数据
        return getTemplData(ctx);
    }

    public Map<String, Object> getServiceListFromBSF(PortalContext ctx) throws PortalBizException {
        return null;
    }

    public int saveDetail(PortalContext ctx, SearchDetailDTO sd) throws PortalBizException {
        int result = 0;

        // 组装数据
        PortletParam param = new PortletParam();
        param.setDisplayName(new DisplayName(sd.getDisplayName()));
        param.setDescription(new Description(sd.getDescription()));

        // CustomSearchListPortlet is the definition being copied, and its doView and doEdit read
        // exactly the seven preference keys added below.
        String portletName = "CustomSearchListPortlet";
        Preferences prefs = new Preferences(); // 偏好KEY
        prefs.addPreference(new Preference("viewSource", sd.getViewSource()));
        prefs.addPreference(new Preference("serviceName", sd.getServiceName()));
        prefs.addPreference(new Preference("methodName", sd.getMethodName()));
        prefs.addPreference(new Preference("serviceDesc", sd.getServiceDesc()));
        prefs.addPreference(new Preference("methodDesc", sd.getMethodDesc()));
        // displayName and description are stored both as definition metadata and as preferences.
        // doEdit reads back the preference copies.
        prefs.addPreference(new Preference("displayName", sd.getDisplayName()));
        prefs.addPreference(new Preference("description", sd.getDescription()));

        param.setPreferences(prefs);
        portletDefinitionService.copyPortletDefinition(ctx, "plt_widget", portletName, param, "");
        return result;

    }

    public Map<String, Object> buildSearchAllData(PortalContext ctx, SearchDetailDTO sd) throws PortalBizException {
        Map<String, Object> result = new HashMap<String, Object>();
        // Without a view source the map is returned empty, with neither a "search" nor a "result"
        // entry.
        if (sd != null && sd.getViewSource() != null) {
            String viewSource = sd.getViewSource();
            try {
                System.currentTimeMillis();
                // 禁止加载外部实体，防止XXE
                SAXReader reader = new SAXReader();
                reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
                // Malformed XML throws here and goes to the catch, so the caller receives an empty
                // map.
                Document document = reader.read(new StringReader(viewSource));
                Element root = document.getRootElement();

                result.put("search", getSearchParam(root));
                // getResult returns null when no service matches or the reflective call fails.
                // pg.getRecords then throws, the catch absorbs it, and the caller gets only the
                // "search" entry.
                PagingResult<PortletDefinition> pg = (PagingResult<PortletDefinition>) getResult(ctx, root, sd);

                result.put("result", pg.getRecords());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Each child element of the root's search element becomes one SearchParamDTO, in document
     * order. Example: <search><f label="App" name="appName"/></search> yields label App and an
     * input whose name and id are appName. Other attributes are ignored, and an element without a
     * name attribute gets no input string. XML with no search element throws at elements(), before
     * anything is put into buildSearchAllData's result.
     */
    private List<SearchParamDTO> getSearchParam(Element root) {

        List<SearchParamDTO> param = new ArrayList<SearchParamDTO>();
        Element searchElement = root.element("search");
        List elements = searchElement.elements();
        for (int i = 0; i < elements.size(); i++) {
            DefaultElement element = (DefaultElement) elements.get(i);
            List attributes = element.attributes();
            SearchParamDTO mp = new SearchParamDTO();
            for (int j = 0; j < attributes.size(); j++) {
                DefaultAttribute attribute = (DefaultAttribute) attributes.get(j);
                if ("label".equals(attribute.getName())) {
                    mp.setLabel(attribute.getText());
                }
                // The name is escaped before being placed in both name and id, so quotes or angle
                // brackets in the XML cannot break out of the attribute. Example: a"b becomes
                // a&quot;b.
                if ("name".equals(attribute.getName())) {
                    String name = escapeHtmlAttribute(attribute.getText());
                    mp.setInputString("<input type=\"text\" name=\"" + name + "\" id=\"" + name + "\">");
                }
            }
            param.add(mp);
        }

        return param;
    }

    /**
     * Replaces the five HTML-special characters with entities and passes every other character
     * through, and null stays null. Example: O'Neil & <b> becomes O&#39;Neil &amp; &lt;b&gt;. An
     * existing entity is escaped again: &amp; becomes &amp;amp;.
     */
    private static String escapeHtmlAttribute(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    @SuppressWarnings("unchecked")
    private Object getResult(PortalContext ctx, Element root, SearchDetailDTO sd) {

        try {
            Map<String, Object> map = getTemplData(ctx);
            List<ServiceDTO> services = (List<ServiceDTO>) map.get("services");
            Class<?> clazz = null;
            if (services != null) {
                for (ServiceDTO sv : services) {
                    // If several entries share the name, the last match wins. If none match, clazz
                    // stays null, and null is returned after the parameter types are resolved.
                    if (sd.getServiceName().equals(sv.getServiceName())) {
                        clazz = Class.forName(sv.getInterfaceName());
                        sv.getPortletId();
                    }
                }
            }
            // Parameters are looked up by method name alone, so method names must be unique across
            // the catalogue. An unknown name makes params null, and the size call below throws,
            // which is logged.
            List<MethodParamsDTO> params = (List<MethodParamsDTO>) map.get(sd.getMethodName());
            Class partypes[] = new Class[params.size()];
            Object arg[] = new Object[params.size()];
            PagingParam pg = new PagingParam();
            pg.setPageNo(1);
            pg.setPageSize(10);
            // Slots 0 to 3 are always filled, so the parameter list needs at least four entries.
            // Any entries beyond four would be passed as null.
            arg[0] = pg;
            arg[1] = "";
            arg[2] = "";
            arg[3] = "%%";
            for (int i = 0; i < params.size(); i++) {
                if (params.get(i).getParamType().equals("String")) {
                    // getParamType() returns a String, so getClass() yields String.class. This is
                    // how the short name String maps to a class without Class.forName.
                    partypes[i] = params.get(i).getParamType().getClass();
                } else {
                    // Every other type must be a fully qualified class name, like the PagingParam
                    // entry in getTemplData.
                    partypes[i] = Class.forName(params.get(i).getParamType());
                }
            }
            if (clazz == null) {
                return null;
            }
            // Needs a class with an accessible no-argument constructor. Otherwise this throws, the
            // exception is logged, and null is returned.
            Object obj = clazz.newInstance();
            Method method = clazz.getMethod(sd.getMethodName(), partypes);
            // buildSearchAllData casts whatever this call returns to PagingResult.
            return method.invoke(obj, arg);
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
        return null;
    }

    /**
     * 获取后台的服务列表（模拟数据）
     */
    @SuppressWarnings("unchecked")
    public Map<String, Object> getTemplData(PortalContext ctx) throws PortalBizException {
        // A new map is built on each call, so a caller can change it without affecting the next
        // one. It holds one service, PortletDefinitionService, with one method, findPortletList,
        // which takes a PagingParam and three String filters.
        Map<String, Object> map = new HashMap<String, Object>();
        
        List<ResultColumnDTO> rcs = new ArrayList<ResultColumnDTO>();
        ResultColumnDTO rc = new ResultColumnDTO();
        rc.setColomnName("displayName");
        rc.setColomnDesc("显示名称");
        rcs.add(rc);
        rc = new ResultColumnDTO();
        rc.setColomnName("appName");
        rc.setColomnDesc("应用包名称");
        rcs.add(rc);
        rc = new ResultColumnDTO();
        rc.setColomnName("categoryName");
        rc.setColomnDesc("分类名称");
        rcs.add(rc);
        rc = new ResultColumnDTO();
        rc.setColomnName("status");
        rc.setColomnDesc("状态");
        rcs.add(rc);
        rc = new ResultColumnDTO();
        rc.setColomnName("description");
        rc.setColomnDesc("描述");
        rcs.add(rc);

        // The order of this list sets the reflective parameter types, and it matches the fixed
        // argument order in getResult.
        List<MethodParamsDTO> params =  new ArrayList<MethodParamsDTO>();
        MethodParamsDTO param = new MethodParamsDTO();
        param.setParamName("pagingParam");
        param.setParamType("com.dornemex.portal.biz.common.dao.PagingParam");
        param.setParamDesc("分页参数");
        param.setIsRequired("true");
        params.add(param);
        MethodParamsDTO param2 = new MethodParamsDTO();
        param2.setParamName("appName");
        param2.setParamType("String");
        param2.setParamDesc("应用包名称");
        param2.setIsRequired("false");
        params.add(param2);
        
        MethodParamsDTO param3 = new MethodParamsDTO();
        param3.setParamName("portletName");
        param3.setParamType("String");
        param3.setParamDesc("Portlet名称");
        param3.setIsRequired("false");
        params.add(param3);
        
        MethodParamsDTO param4 = new MethodParamsDTO();
        param4.setParamName("displayName");
        param4.setParamType("String");
        param4.setParamDesc("显示名称");
        param4.setIsRequired("false");
        params.add(param4);
        
        List<MethodDTO> methods = new ArrayList<MethodDTO>();
        MethodDTO mt = new MethodDTO();
        mt.setMethodName("findPortletList");
        mt.setMethodDesc("根据应用包名、标签及显示名称查找Portlet列表");
        methods.add(mt);

        List<ServiceDTO> services = new ArrayList<ServiceDTO>();
        ServiceDTO sv = new ServiceDTO();
        sv.setServiceName("PortletDefinitionService");
        sv.setInterfaceName("com.dornemex.portal.biz.facade.portal.PortalServiceFacade");
        sv.setServiceDesc("Portlet定义服务");
        sv.setSversion("1.0");
        sv.setServiceModel("BOS.PORTAL");
        sv.setCompatibility("向后兼容");
        sv.setProductName("BOS7.5");
        services.add(sv);
        map.put("services", services);
        map.put("PortletDefinitionService", methods);
        map.put("findPortletList", params);
        
        // The "-rcs" suffix keys the result columns by method name, apart from the parameter list
        // stored under the bare method name.
        map.put("findPortletList-rcs", rcs);
        return map;
    }
}
