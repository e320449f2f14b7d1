/*
 * Template business operations on top of TemplateDAO, which must be injected through
 * setTemplateDAO before any method runs. Most methods take the platform Context from the
 * PortalContext meta-info under "eas_context" and use it for the current control unit and for
 * direct SQL through DbUtil. Listing enriches each paged Template with user, type and source-unit
 * names. State toggling and deletion both refuse templates referenced from t_dm_category or
 * t_dm_document. The two name checks delegate to the DAO's locale-based duplicate query. Create,
 * update, list and toggle rethrow data errors as PortalBizException code "300", while lookup by id
 * and deletion swallow them.
 */
package com.dornemex.portal.plt.document.setting.template.service.impl;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.eas.util.app.ContextUtil;
import com.dornemex.eas.util.app.DbUtil;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.dao.PagingParam;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.common.exception.BizException;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.plt.document.setting.template.dao.TemplateDAO;
import com.dornemex.portal.plt.document.setting.template.dto.TemplateCUDTO;
import com.dornemex.portal.plt.document.setting.template.dto.TemplateDTO;
import com.dornemex.portal.plt.document.setting.template.entiry.Template;
import com.dornemex.portal.plt.document.setting.template.service.TemplateService;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * 文档模板业务逻辑操作
 */
@Transactional(rollbackFor = BizException.class)
public class TemplateServiceImpl implements TemplateService {

    private final Logger logger = LoggerFactory.getLogger(getClass());

    private TemplateDAO templateDAO;

    /**
     * SUPPORTS joins a caller's transaction if one exists and otherwise runs without one, which is
     * enough because this method only reads.
     */
    @Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
    @Override
    public PagingResult<TemplateDTO> findTemplateDTOList(PortalContext ctx, PagingParam pagingParam, String templateName)
            throws PortalBizException {
        PagingResult<TemplateDTO> pagingResult = new PagingResult<TemplateDTO>();
        try {
            Context context = (Context) ctx.getMetaInfo().get("eas_context");
            // The listing is limited to templates of the current control unit, which the DAO turns
            // into an equality filter on controlUnitID.
            String controlUnitID = ContextUtil.getCurrentCtrlUnit(context).getId().toString();
            Template entiry = new Template();
            //分页查询结果
            PagingResult<Template> srcPagingResult = templateDAO.findTemplateList(entiry, pagingParam, templateName, controlUnitID);

            // Paging and total count are copied from the DAO result unchanged, and the records
            // below are converted one for one, so the counts still match.
            pagingResult.setPagingParam(srcPagingResult.getPagingParam());
            pagingResult.setTotalCount(srcPagingResult.getTotalCount());

            List<TemplateDTO> records = new ArrayList<TemplateDTO>();

            List<Template> templateList = srcPagingResult.getRecords();
            for (Template template : templateList) {
                String creatorName = "";
                String updaterName = "";
                // Default JSON-shaped value with empty en, zh_CN and zh_TW entries, kept when no
                // type row is found.
                String templateTypeName = "{\"en\":\"\",\"zh_CN\":\"\",\"zh_TW\":\"\"}";;
                String sourceCUName = "{\"en\":\"\",\"zh_CN\":\"\",\"zh_TW\":\"\"}";

                // One query string serves both the creator and the last updater lookups; only
                // FName_L2 is read, and a missing user leaves the name as "".
                String sql = "select FNumber,FName_L2 from T_PM_USER where FID =?";
                IRowSet row = DbUtil.executeQuery(context, sql, new Object[] { template.getCreatorID() });
                if (row.next()) {
                    creatorName = row.getString("FName_L2");
                }
                row = DbUtil.executeQuery(context, sql, new Object[] { template.getLastUpdateUserID() });
                if (row.next()) {
                    updaterName = row.getString("FName_L2");
                }
                sql = "select FName_L1,FName_L2,FName_L3 from T_DM_DocTemplateType where FID =?";
                row = DbUtil.executeQuery(context, sql, new Object[] { template.getTempType() });
                if (row.next()) {
                	String en = row.getString("FName_L1");
                	String cn = row.getString("FName_L2");
                	String tw = row.getString("FName_L3");
                	// Null columns become empty strings, e.g. en "Report" with the other two null
                	// gives {"en":"Report","zh_CN":"","zh_TW":""}.
                	templateTypeName = "{\"en\":\""+(en==null?"":en)+"\",\"zh_CN\":\""+(cn==null?"":cn)+"\",\"zh_TW\":\""+(tw==null?"":tw)+"\"}";
                }
                
                sql = "select FName_L1,FName_L2,FName_L3 from T_ORG_CtrlUnit where FID =?";
                row = DbUtil.executeQuery(context, sql, new Object[] { template.getSourceCUID() });
                if (row.next()) {
                	String en = row.getString("FName_L1");
                	String cn = row.getString("FName_L2");
                	String tw = row.getString("FName_L3");
                	sourceCUName = "{\"en\":\""+(en==null?"":en)+"\",\"zh_CN\":\""+(cn==null?"":cn)+"\",\"zh_TW\":\""+(tw==null?"":tw)+"\"}";
                }

                // A matched row can still hold a null name column, so both names are normalized to
                // "" before the DTO is built.
                if (creatorName == null) {
                    creatorName = "";
                }
                if (updaterName == null) {
                    updaterName = "";
                }

                // Each template costs four lookup queries, so a page of 20 runs 80 extra queries.
                TemplateDTO templateDTO = new TemplateDTO(template, creatorName, updaterName);
                templateDTO.setTemplateTypeName(templateTypeName);
                templateDTO.setSourceCUName(sourceCUName);
                records.add(templateDTO);
            }

            pagingResult.setRecords(records);

        } catch (Exception e) {
            logger.error(e.getMessage());
            // Any failure, including a failed name lookup, discards the partly built result and
            // surfaces as code "300" with the cause attached.
            throw new PortalBizException("300", e);
        }
        return pagingResult;
    }

    public void setTemplateDAO(TemplateDAO templateDAO) {
        this.templateDAO = templateDAO;
    }

    @Override
    public Template findTemplateById(PortalContext ctx, String id) throws PortalBizException {
        Template template = null;
        try {
            // A DataAccessException is printed and swallowed, so a null return means either no
            // such id or a failed read.
            template = templateDAO.findById(id);
        } catch (DataAccessException dataAccessException) {
            dataAccessException.printStackTrace();
        }
        return template;
    }

    @Override
    public Template modifyTemplateState(PortalContext context, String id) throws PortalBizException {
        Template template = null;
        try {
            template = templateDAO.findById(id);
            if (template == null) {
                throw new PortalBizException("该模板已经不存在！");
            }
            Context ctx = (Context) context.getMetaInfo().get("eas_context");
            // Only the exact value "ENABLE" takes the disable path; any other state, null
            // included, is switched to "ENABLE" without reference checks.
            if ("ENABLE".equals(template.getState())) {
                StringBuilder sb = new StringBuilder();
                // Category references are checked before document references. The first hit aborts
                // with its own message, and the state is left unchanged and not saved.
                sb.append("select fid from t_dm_category where ftemplate = ?");
                try {
					IRowSet rs = DbUtil.executeQuery(ctx, sb.toString(), new Object[] { id });
					// size() is the number of referencing rows, so any single reference blocks
					// disabling.
					if (rs != null && rs.size() > 0) {
						throw new PortalBizException("该模板已经被栏目使用！已被使用的模板无法禁用和删除。");
					}
				} catch (BOSException e) {
					logger.error(e.getMessage());
					throw new PortalBizException("查询模板是否被栏目使用错误！");
				}
                sb = new StringBuilder();
                sb.append("select fid from t_dm_document where ftemplate = ?");
                try {
					IRowSet rs = DbUtil.executeQuery(ctx, sb.toString(), new Object[] { id });
					if (rs != null && rs.size() > 0) {
						throw new PortalBizException("该模板已经被文档使用！已被使用的模板无法禁用和删除。");
					}
				} catch (BOSException e) {
					logger.error(e.getMessage());
					throw new PortalBizException("查询模板是否被文档使用错误！");
				}
                template.setState("DISABLE");
            } else {
                template.setState("ENABLE");
            }
            template.setPortalContext(context);
            // A DataAccessException from update is logged and rethrown as error "300", so the
            // transaction rolls back and no unsaved state is returned.
            template = templateDAO.update(template);
        } catch (DataAccessException dataAccessException) {
            logger.error(dataAccessException.getMessage());
            throw new PortalBizException("300", dataAccessException);
        }
        return template;
    }

    @Override
    public int delTemplate(PortalContext pc, String id) throws PortalBizException {
    	try {
    		Context context = (Context) pc.getMetaInfo().get("eas_context");
    		// Return codes: 0 when referenced, -1 on any exception, otherwise deleteById's result.
    		// Categories are checked first, so with 2 referencing categories the document count is
    		// never queried.
    		int catCount = templateDAO.getCountTempToCat(context,id);//根据模板id查询引用模板的栏目数
			if(catCount>0){
				return 0;//栏目引用该模板
			}
			int docCount = templateDAO.getCountTempToDoc(context,id);//根据模板id查询引用模板的文档件数
			if(docCount>0){
				return 0;//文档件引用该模板
			}
			return templateDAO.deleteById(id);
		} catch (Exception e) {
			e.printStackTrace();
			// Every exception becomes -1 instead of a PortalBizException, so callers must tell -1
			// apart from the "in use" 0.
			return -1;
		}
    }

    @Override
    public Template createTemplate(PortalContext ctx, TemplateDTO templateDTO) throws PortalBizException {
        Template template = templateDTO.getTemplate();

        try {
            Context context = (Context) ctx.getMetaInfo().get("eas_context");
            // A new template is assigned to the current control unit, overwriting any
            // controlUnitID that came in with the DTO.
            String controlUnitID = ContextUtil.getCurrentCtrlUnit(context).getId().toString();
            //新增时默认归属当前控制单元
            template.setControlUnitID(controlUnitID);
            // The logged-in user is both creator and last updater of a new record.
            String creatorID = ctx.getLoginUser().getId();
            String lastUpdateUserID = creatorID;

            // Two separate Date objects are created, so createTime and lastUpdateTime can differ
            // by a millisecond.
            Timestamp createTime = new Timestamp(new Date().getTime());
            Timestamp lastUpdateTime = new Timestamp(new Date().getTime());

            template.setLastUpdateTime(lastUpdateTime);
            template.setLastUpdateUserID(lastUpdateUserID);
            template.setCreateTime(createTime);
            template.setCreatorID(creatorID);

            template.setPortalContext(ctx);
            // The entity returned by the DAO replaces the DTO's instance as the result.
            template = templateDAO.create(template);
        } catch (DataAccessException dataAccessException) {
            logger.error(dataAccessException.getMessage());
            throw new PortalBizException("300", dataAccessException);
        }
        return template;
    }

    @Override
    public Template updateTemplate(PortalContext context, TemplateDTO templateDTO) throws PortalBizException {
        // Only the last-update fields are refreshed; controlUnitID, creator and create time are
        // saved as they arrive in the DTO.
        Template template = templateDTO.getTemplate();

        try {
            template.setPortalContext(context);
            String lastUpdateUserID = context.getLoginUser().getId();

            Timestamp lastUpdateTime = new Timestamp(new Date().getTime());

            template.setLastUpdateTime(lastUpdateTime);
            template.setLastUpdateUserID(lastUpdateUserID);

            // The DAO's return value is discarded, so the caller gets the DTO's own template
            // object back.
            templateDAO.update(template);
        } catch (DataAccessException dataAccessException) {
            logger.error(dataAccessException.getMessage());
            throw new PortalBizException("300", dataAccessException);
        }
        return template;
    }

    /**
     * 加载控制单元列表（不含当前控制单元）
     * @param ctx
     * @param keyWord
     * @return
     * @throws Exception
     */
    @Override
    public List<TemplateCUDTO> loadTemplateCu(Context ctx, String keyWord) throws Exception {
        return templateDAO.loadTemplateCu(ctx,keyWord);
    }

	@Override
	public boolean checkImportTemplateName(Context context, String Id, String templateName)
			throws DataAccessException {
		// With a null or empty Id the DAO compares against every template; with an Id it leaves
		// that template out.
		Template template = new Template();
		template.setId(Id);
		// setName is the base entity's; the DAO then reads nameL1, nameL2 or nameL3 depending on
		// the context locale.
		template.setName(templateName);
		List<Template> templateList = templateDAO.findTemplateList(context,template);
		int size=templateList.size();
		// true means the name is free; a single match returns false.
		if (size>0) {
			return false;
		}
		return true;
	}

	@Override
	public boolean checkAddTemplateName(Context context, String Id, String templateName)
			throws DataAccessException {
		Template template = new Template();
		template.setId(Id);
		String lang=context.getLocale().toString();
		// Mirrors the DAO's locale mapping so the name lands in the field it filters on, e.g.
		// locale "l2" sets nameL2 and the DAO matches nameL2 = templateName.
		if(lang.equals("l1")){
			template.setNameL1(templateName);
		}else if(lang.equals("l2")){
			template.setNameL2(templateName);
		}else{
			template.setNameL3(templateName);
		}
		List<Template> templateList = templateDAO.findTemplateList(context,template);
		int size=templateList.size();
		// Editing template X under its unchanged name returns true, because X itself is excluded
		// by its Id.
		if (size>0) {
			return false;
		}
		return true;
	}


}
