/*
 * Manages template types for the current control unit, which is read from the EAS context stored
 * under "eas_context" in the portal context's meta info. The paging query loads entities through
 * the DAO and then looks up creator and last-updater names in T_PM_USER to build DTOs. Create and
 * update stamp audit fields from the login user and the current time before handing the entity to
 * the DAO. The DAO must be injected through the setter before any method runs, and most
 * data-access failures are rethrown as PortalBizException with code "300".
 */
package com.dornemex.portal.plt.document.setting.templatetype.service.impl;

import com.dornemex.bos.Context;
import com.dornemex.eas.util.app.ContextUtil;
import com.dornemex.eas.util.app.DbUtil;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.dao.Filter;
import com.dornemex.portal.biz.common.dao.PagingParam;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.common.dao.impl.FieldFilter;
import com.dornemex.portal.biz.common.exception.BizException;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.plt.document.setting.templatetype.dao.TemplateTypeDAO;
import com.dornemex.portal.plt.document.setting.templatetype.dto.TemplateTypeDTO;
import com.dornemex.portal.plt.document.setting.templatetype.entiry.TemplateType;
import com.dornemex.portal.plt.document.setting.templatetype.service.TemplateTypeService;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Writes roll back on BizException; the two read methods override this with SUPPORTS and readOnly.
 */
@Transactional(rollbackFor = BizException.class)
public class TemplateTypeServiceImpl implements TemplateTypeService {

	private final Logger logger = LoggerFactory.getLogger(getClass());

	/**
	 * Set only through setTemplateTypeDAO; every method below dereferences it.
	 */
	private TemplateTypeDAO templateTypeDAO;

	// 获取分页数据
	@Override
	@Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
	public PagingResult<TemplateTypeDTO> findTemplateTypeDTOList(PortalContext ctx, PagingParam pagingParam, String templateName) throws PortalBizException {
		PagingResult<TemplateTypeDTO> pagingResult = new PagingResult<TemplateTypeDTO>();
		try {

			Context context = (Context) ctx.getMetaInfo().get("eas_context");
			// Results are scoped to this control unit id, so users in other units never see these
			// rows.
			String controlUnitID = ContextUtil.getCurrentCtrlUnit(context).getId().toString();

			// An empty entity is passed; the filtering comes from templateName and the control
			// unit id.
			TemplateType entiry = new TemplateType();

			PagingResult<TemplateType> srcPagingResult = templateTypeDAO.findTemplateTypeList(entiry, pagingParam, templateName, controlUnitID);

			// Paging parameters and total count are copied unchanged, so only the records are
			// converted.
			pagingResult.setPagingParam(srcPagingResult.getPagingParam());
			pagingResult.setTotalCount(srcPagingResult.getTotalCount());

			List<TemplateTypeDTO> records = new ArrayList<TemplateTypeDTO>();
			List<TemplateType> templateTypeList = srcPagingResult.getRecords();

			// Each record costs two user queries, so a page of 20 records runs 40 lookups inside
			// the read-only transaction.
			for (TemplateType templateType : templateTypeList) {
				String creatorName = "";
				String updaterName = "";
				String sql = "select FNumber,FName_L2 from T_PM_USER where FID = ?";

				// 查询创建人名称
				IRowSet row = DbUtil.executeQuery(context, sql, new Object[] { templateType.getCreatorID() });

				// Only the first matching row is read; if no user row exists the name stays "".
				if (row.next()) {
					creatorName = row.getString("FName_L2");
				}

				// 查询最后修改人名称
				row = DbUtil.executeQuery(context, sql, new Object[] { templateType.getLastUpdateUserID() });

				if (row.next()) {
					updaterName = row.getString("FName_L2");
				}

				// getString can yield null for a null name column, so both names are normalised to
				// "" before building the DTO.
				if (creatorName == null)
					creatorName = "";

				if (updaterName == null)
					updaterName = "";

				TemplateTypeDTO templateTypeDTO = new TemplateTypeDTO(templateType, creatorName, updaterName);

				records.add(templateTypeDTO);

			}

			pagingResult.setRecords(records);

			return pagingResult;

		} catch (Exception e) {

			// Any failure, including a user-lookup SQL error, aborts the whole page and is
			// rethrown with code "300".
			logger.error(e.getMessage());
			throw new PortalBizException("300", e);
		}
	}

	// 获取所有未被停用的文档类型
	@Override
	@Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
	public List<TemplateType> findTemplateTypeList(PortalContext ctx) throws Exception {

		Context context = (Context) ctx.getMetaInfo().get("eas_context");
		String controlUnitID = ContextUtil.getCurrentCtrlUnit(context).getId().toString();

		// Both filters apply together: only ENABLE rows of the current control unit are returned.
		List<TemplateType> templateTypes = templateTypeDAO.findList(new Filter[] { new FieldFilter("controlUnitID", "=", controlUnitID),
				new FieldFilter("state", "=", "ENABLE") });

		return templateTypes;
	}

	public void setTemplateTypeDAO(TemplateTypeDAO templateTypeDAO) {
		this.templateTypeDAO = templateTypeDAO;
	}

	// 根据ID获取文档类型
	@Override
	public TemplateType findTemplateTypeById(PortalContext ctx, String id) throws PortalBizException {
		TemplateType templateType = null;
		try {
			// If the DAO throws, the stack trace is printed and null is returned instead of an
			// exception.
			templateType = templateTypeDAO.findById(id);
		} catch (DataAccessException e) {
			e.printStackTrace();
		}
		return templateType;
	}

	@Override
	public TemplateType modifyTemplateTypeState(PortalContext context, String id) throws PortalBizException {
		TemplateType templateType = null;
		try {
			templateType = templateTypeDAO.findById(id);
			if (templateType != null) {
				templateType.setPortalContext(context);
				// Toggles the state: ENABLE becomes DISABLE, and any other value, including null,
				// becomes ENABLE.
				if ("ENABLE".equals(templateType.getState())) {
					templateType.setState("DISABLE");
				} else {
					templateType.setState("ENABLE");
				}
			}
			// The entity returned by the DAO update, not the one modified above, is what the
			// caller receives.
			templateType = templateTypeDAO.update(templateType);
		} catch (DataAccessException e) {
			logger.error(e.getMessage());
			throw new PortalBizException("300", e);
		}
		return templateType;
	}

	// 删除文档类型
	@Override
	public void delTemplateType(PortalContext context, String id) throws PortalBizException {
		try {
			// A failed delete is logged and reported to the caller.
			templateTypeDAO.deleteById(id);
		} catch (DataAccessException e) {
			logger.error(e.getMessage());
			throw new PortalBizException("300", e);
		}
	}

	@Override
	public TemplateType createTemplateType(PortalContext ctx, TemplateTypeDTO templateTypeDTO) throws PortalBizException {
		TemplateType templateType = templateTypeDTO.getTemplateType();
		try {
			Context context = (Context) ctx.getMetaInfo().get("eas_context");
			String controlUnitID = ContextUtil.getCurrentCtrlUnit(context).getId().toString();
			// The control unit is always set here from the context, overriding any value carried
			// in the DTO.
			templateType.setControlUnitID(controlUnitID);

			String creatorID = ctx.getLoginUser().getId();
			String lastUpdateUserID = creatorID;

			// Two separate clock reads, so createTime and lastUpdateTime can differ by a few
			// milliseconds.
			Timestamp createTime = new Timestamp(new java.util.Date().getTime());
			Timestamp lastUpdateTime = new Timestamp(new java.util.Date().getTime());

			templateType.setLastUpdateTime(lastUpdateTime);
			templateType.setLastUpdateUserID(lastUpdateUserID);
			templateType.setCreateTime(createTime);
			templateType.setCreatorID(creatorID);

			templateType.setPortalContext(ctx);
			// A DataAccessException is logged and reported to the caller.
			templateType = templateTypeDAO.create(templateType);
		} catch (DataAccessException e) {
			logger.error(e.getMessage());
			throw new PortalBizException("300", e);
		}
		return templateType;
	}

	@Override
	public TemplateType updateTemplateType(PortalContext context, TemplateTypeDTO templateTypeDTO) throws PortalBizException {
		// Only the update audit fields are refreshed; creator, create time and control unit are
		// sent as the DTO holds them.
		TemplateType templateType = templateTypeDTO.getTemplateType();
		try {
			templateType.setPortalContext(context);

			String lastUpdateUserID = context.getLoginUser().getId();

			Timestamp lastUpdateTime = new Timestamp(new java.util.Date().getTime());
			templateType.setLastUpdateTime(lastUpdateTime);
			templateType.setLastUpdateUserID(lastUpdateUserID);

			// The DAO's return value is ignored; the caller gets the DTO's entity with the new
			// audit fields.
			templateTypeDAO.update(templateType);
		} catch (DataAccessException e) {
			logger.error(e.getMessage());
			throw new PortalBizException("300", e);
		}
		return templateType;
	}

	// 存在匹配的文档类型时返回false
	@Override
	public boolean checkTemplateTypeName(Context context, String id, String templateTypeName) throws DataAccessException {
		// A probe entity carrying id and name is handed to the DAO, which decides how the id takes
		// part in the match.
		TemplateType templateType = new TemplateType();
		templateType.setId(id);
		templateType.setName(templateTypeName);
		List<TemplateType> templateTypeList = templateTypeDAO.findTemplateTypeList(context, templateType);

		int size = templateTypeList.size();
		// Any match means the name is taken: one found row gives size 1 and returns false, no rows
		// return true.
		if (size > 0) {
			return false;
		}
		return true;
	}

}
