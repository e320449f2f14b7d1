/*
 * Manages simple reports whose stored SQL drives a portal component. Each saved report is paired
 * with a portlet definition that carries the report id as a preference, and the report keeps that
 * portlet's id. Create and update call the DAO and the portlet facade in a fixed order so the
 * pairing is stored, and delete removes the paired definition first. Listing fills in portlet and
 * category names per record, while the column methods screen the SQL text and answer JSON strings.
 */
package com.dornemex.portal.biz.module.report.service.impl;

import com.dornemex.bos.Context;
import com.dornemex.bos.ctrl.reportone.r1.form.engine.x.util.StringUtil;
import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.dao.OrderEnum;
import com.dornemex.portal.biz.common.dao.PagingParam;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.common.dao.impl.OrderFilter;
import com.dornemex.portal.biz.common.enums.StatusEnum;
import com.dornemex.portal.biz.common.exception.BizException;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.common.json.Description;
import com.dornemex.portal.biz.common.json.DisplayName;
import com.dornemex.portal.biz.common.json.Preference;
import com.dornemex.portal.biz.common.json.Preferences;
import com.dornemex.portal.biz.common.util.PortalServiceLocator;
import com.dornemex.portal.biz.facade.portal.PortalServiceFacade;
import com.dornemex.portal.biz.facade.portal.facade.PortletDefinitionServiceFacade;
import com.dornemex.portal.biz.module.portlet.dto.PortletParam;
import com.dornemex.portal.biz.module.portlet.entity.PortletCategory;
import com.dornemex.portal.biz.module.portlet.entity.PortletDefinition;
import com.dornemex.portal.biz.module.portlet.service.PortletCategoryService;
import com.dornemex.portal.biz.module.report.dao.SimpleReportDAO;
import com.dornemex.portal.biz.module.report.entity.SimpleReport;
import com.dornemex.portal.biz.module.report.service.DataBuilder;
import com.dornemex.portal.biz.module.report.service.SimpleReportService;

import java.util.ArrayList;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Writes run in one transaction that rolls back on BizException; the read methods override this
 * with SUPPORTS and readOnly, so they join an existing transaction without starting one.
 */
@Transactional(rollbackFor = BizException.class)
public class SimpleReportServiceImpl implements SimpleReportService {

    private final Logger logger = LoggerFactory.getLogger(getClass()); // 日志记录器
    /**
     * Both collaborators are fetched by static lookup when the instance is built, unlike the DAO,
     * which must be set through its setter before any method runs.
     */
    private PortletDefinitionServiceFacade portletDefinitionServiceFacade = PortalServiceFacade.getPortletDefinitionServiceFacade();
    private PortletCategoryService portletCategoryService = (PortletCategoryService) PortalServiceLocator.getBean("portletCategoryService");

    private SimpleReportDAO simpleReportDAO;

    public void setSimpleReportDAO(SimpleReportDAO simpleReportDAO) {
        this.simpleReportDAO = simpleReportDAO;
    }

    @Override
    @Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
    public SimpleReport findById(PortalContext ctx, String id) throws PortalBizException {
        try {
            return simpleReportDAO.findById(id);
        } catch (DataAccessException e) {
            throw new PortalBizException("simplereport findbyid error", e);
        }
    }

    @Override
    public SimpleReport update(PortalContext ctx, SimpleReport simpleReport) throws PortalBizException {
        try {
            // The context is attached before saving, and saveOrUpdatePortletDefinition runs before
            // the DAO update because it may create a portlet and set a new portletId that this
            // update then stores.
            simpleReport.setPortalContext(ctx);
            saveOrUpdatePortletDefinition(ctx, simpleReport);
            simpleReportDAO.update(simpleReport);
            return simpleReport;
        } catch (DataAccessException e) {
            e.printStackTrace();
            throw new PortalBizException("simple report update error!", e);
        }
    }

    /**
     * 创建或更新门户组件。
     * @param ctx
     * @param simpleReport
     * @throws PortalBizException
     */
    private void saveOrUpdatePortletDefinition(PortalContext ctx, SimpleReport simpleReport) throws PortalBizException {
        PortletParam portletParam = new PortletParam();
        DisplayName displayName = new DisplayName(simpleReport.getName());
        portletParam.setDisplayName(displayName);
        Description description = new Description(simpleReport.getDesc());
        portletParam.setDescription(description);

        // The report id is stored as the portlet preference simpleReportId, so the id must already
        // be assigned; this is why create calls the DAO before this method.
        Preferences preferences = new Preferences();
        Preference preference = new Preference("simpleReportId", simpleReport.getId());
        preferences.addPreference(preference);
        portletParam.setPreferences(preferences);

        portletParam.setCategoryId(simpleReport.getCategoryId());
        portletParam.setIcon(simpleReport.getIcon());
        // The param always carries ENABLE, for updates as well as for new definitions.
        portletParam.setStatus(StatusEnum.ENABLE);
        String portletDefinitionId = simpleReport.getPortletId();
        PortletDefinition portletDefinition = null;
        if (portletDefinitionId != null) {
            portletDefinition = portletDefinitionServiceFacade
                    .findPortletDefinitionById(ctx, portletDefinitionId);
        }

        // A null portletId and an id whose definition is not found both lead to a new definition;
        // only the in-memory report gets the new id, so the caller must persist it.
        if (portletDefinition != null) {
            portletDefinitionServiceFacade.updatePortletDefinition(ctx,
                    portletDefinitionId, portletParam);
        } else{
            portletDefinition = portletDefinitionServiceFacade.createPortletDefinition(ctx, "plt_portal", "SimpleReportViewPortlet", portletParam);
            simpleReport.setPortletId(portletDefinition.getId());
        }
    }

    @Override
    public SimpleReport create(PortalContext ctx, SimpleReport simpleReport) throws PortalBizException {
        try {
            simpleReport.setPortalContext(ctx);
            // The DAO create comes first to get the saved report with its id, then the portlet is
            // built from it, and a second DAO update stores the portletId that the portlet step
            // set.
            SimpleReport simpleReportSaved = simpleReportDAO.create(simpleReport);
            saveOrUpdatePortletDefinition(ctx, simpleReportSaved);
            simpleReportDAO.update(simpleReportSaved);
            return simpleReportSaved;
        } catch (DataAccessException e) {
            e.printStackTrace();
            throw new PortalBizException("simple report create error", e);
        }
    }

    @Override
    @Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
    public PagingResult<SimpleReport> findList(PortalContext ctx, PagingParam pagingParam) throws PortalBizException {
        try {
            // Records come from the DAO with an empty SimpleReport as the example entity, newest
            // createTime first.
            PagingResult<SimpleReport> pr = simpleReportDAO.findList(new SimpleReport(), pagingParam,
                    new OrderFilter("createTime", OrderEnum.DESC));
            List<SimpleReport> list = pr.getRecords();

            for (SimpleReport simpleReport : list) {
                String portletId = simpleReport.getPortletId();
                PortletDefinition portletDefinition = portletId == null ? null
                        : portletDefinitionServiceFacade.findPortletDefinitionById(ctx, portletId);
                // Reports with no portletId, or whose definition is not found, stay in the page
                // without portlet and category names instead of failing it.
                if (portletDefinition == null) {
                    continue;
                }
                simpleReport.setPortletName(portletDefinition.getDisplayName());
                // The category is looked up through an entity that carries only the id from the
                // portlet definition, not the report's own categoryId.
                PortletCategory portletCategory = new PortletCategory();
                portletCategory.setId(portletDefinition.getCategoryId());
                portletCategory = portletCategoryService.findCategoryById(portletCategory);
                simpleReport.setCategoryName(portletCategory.getCategoryName());
            }
            return pr;
        } catch (DataAccessException e) {
            throw new PortalBizException("simple report findList error", e);
        }
    }

    @SuppressWarnings("rawtypes")
    @Override
    @Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
    public PagingResult findPagingList(Context ctx, String reportSql, PagingParam pagingParam) throws PortalBizException {
        // Any exception from running the SQL, checked or not, is wrapped into PortalBizException.
        try {
            return simpleReportDAO.findPagingList(ctx, reportSql, pagingParam);
        } catch (Exception e) {
            throw new PortalBizException("simple report viewResultSet error", e);
        }
    }

    @Override
    public int delete(PortalContext ctx, String id) throws PortalBizException {
        try {
            // The portlet definition is deleted before the report row; a null or empty portletId
            // only logs a message and skips that step.
            SimpleReport simpleReport = simpleReportDAO.findById(id);
            if (!StringUtil.isEmpty(simpleReport.getPortletId())) {
                portletDefinitionServiceFacade.deletePortletDefinitionById(ctx, simpleReport.getPortletId());
            } else {
                logger.info("simpleReport delete, simpleReport.getPortletId() is null.");
            }
            return simpleReportDAO.deleteById(id);
        } catch (DataAccessException e) {
            e.printStackTrace();
            throw new PortalBizException("simple report delete error", e);
        }
    }

    @Override
    public String getColumn(Context ctx, String reportSql) {
        // Every rejection returns {"success":false}; success returns
        // {"success":true,"data":[column names]}, and a failure while reading columns returns null
        // instead of JSON.
        if (reportSql == null || reportSql.equals("")) {
            return buildErrorColumn();
        }

        // Keywords are matched as substrings anywhere in the lowercased text, so "update " inside
        // an identifier or literal is also rejected, while "update" with no space after it is not
        // matched.
        if (reportSql.toLowerCase().indexOf("update ") >= 0) {
            return buildErrorColumn();
        }
        if (reportSql.toLowerCase().indexOf("delete ") >= 0) {
            return buildErrorColumn();
        }

        int iSelectBegin = reportSql.toLowerCase().indexOf("select");
        if (iSelectBegin < 0) {
            return buildErrorColumn();
        }

        // Both positions are tested only for presence; their order is not compared, so text with
        // from before select still passes.
        int iSelectEnd = reportSql.toLowerCase().indexOf("from");
        if (iSelectEnd < 0) {
            return buildErrorColumn();
        }

        try {
            JSONObject jsonObj = new JSONObject();
            ArrayList<String> columnNames = simpleReportDAO.getColumnName(ctx, reportSql);
            jsonObj.put("success", true);
            jsonObj.put("data", JSONArray.fromObject(columnNames));
            return jsonObj.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * 根据不同的展示形式获取对应的参数列。
     */
    @Override
    public String getChooseColumn(Context ctx, String reportSql, String chartType, String showStyle) {
        if (reportSql == null || reportSql.equals("")) {
            return buildErrorColumn();
        }

        if (reportSql.toLowerCase().indexOf("update ") >= 0) {
            return buildErrorColumn();
        }
        if (reportSql.toLowerCase().indexOf("delete ") >= 0) {
            return buildErrorColumn();
        }

        int iSelectBegin = reportSql.toLowerCase().indexOf("select");
        if (iSelectBegin < 0) {
            return buildErrorColumn();
        }

        int iSelectEnd = reportSql.toLowerCase().indexOf("from");
        if (iSelectEnd < 0) {
            return buildErrorColumn();
        }

        //表格类型，根据sql返回列
        if ("tableStyle".equals(showStyle)) {
            // Table style ignores chartType, and its answer uses the keys result and params,
            // unlike getColumn's success and data; the rejections above still use success.
            return buildColumnBySQL(ctx, reportSql);
        }

        // Other styles hand column building to the builder that DataBuilderFactory returns for
        // chartType.
        DataBuilder dataBuilder = DataBuilderFactory.getDataBuilder(chartType);

        return dataBuilder.buildColumn(ctx, reportSql);
    }

    /**
     * 根据sql获取列对象
     */
    private String buildColumnBySQL(Context ctx, String reportSql) {

        try {

            JSONArray arr = new JSONArray();
            ArrayList<String> columnNames = simpleReportDAO.getColumnName(ctx, reportSql);
            // Each column becomes {"name":column,"x":"","y":""}, with x and y as empty strings.
            for (String colunmu : columnNames) {
                JSONObject obj = new JSONObject();
                obj.put("name", colunmu);
                obj.put("x", "");
                obj.put("y", "");
                arr.add(obj);
            }
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("result", true);
            jsonObj.put("params", arr);
            return jsonObj.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Shared rejection answer for both column methods, holding only success set to false.
     */
    private String buildErrorColumn() {
        JSONObject obj = new JSONObject();
        obj.put("success", false);
        return obj.toString();
    }

    /**
     * Derives column names from the text alone, without the database: it splits on commas and
     * takes the text after " as ", or else the last space-separated word. Example: "a as b, c"
     * splits into "a as b" and " c", giving the names b and c. The " as " match is lowercase and
     * case-sensitive.
     */
    private String buildColumn(String reportSql) {
        String[] sqlParams = reportSql.split(",");
        JSONArray arr = new JSONArray();
        for (int i = 0; i < sqlParams.length; i++) {
            JSONObject obj = new JSONObject();
            if (sqlParams[i].contains(" as ")) {
                int iBegin = sqlParams[i].indexOf(" as ");
                obj.put("name", sqlParams[i].substring(iBegin + 4, sqlParams[i].length()).trim());
            } else {
                String[] names = sqlParams[i].split(" ");
                obj.put("name", names[names.length - 1]);
            }
            obj.put("x", "");
            obj.put("y", "");
            arr.add(obj);
        }
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("result", true);
        jsonObj.put("params", arr);
        return jsonObj.toString();
    }
}
