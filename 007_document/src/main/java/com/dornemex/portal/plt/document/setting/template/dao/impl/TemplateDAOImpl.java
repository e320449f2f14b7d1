/*
 * Data access for document templates, built on the generic DMBaseDAOImpl. The paged listing and
 * the duplicate-name lookup build FieldFilter conditions for the inherited findList. The
 * control-unit loader and the two reference counters run raw SQL through DbUtil with the caller's
 * Context. TemplateServiceImpl uses the counts to decide whether a template may be deleted.
 */
package com.dornemex.portal.plt.document.setting.template.dao.impl;

import com.dornemex.bos.Context;
import com.dornemex.eas.util.app.ContextUtil;
import com.dornemex.eas.util.app.DbUtil;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.portal.biz.common.dao.OrderEnum;
import com.dornemex.portal.biz.common.dao.PagingParam;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.common.dao.impl.FieldFilter;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.common.util.StringUtil;
import com.dornemex.portal.plt.document.common.util.DMBaseDAOImpl;
import com.dornemex.portal.plt.document.setting.template.dao.TemplateDAO;
import com.dornemex.portal.plt.document.setting.template.dto.TemplateCUDTO;
import com.dornemex.portal.plt.document.setting.template.entiry.Template;

import java.util.ArrayList;
import java.util.List;

/**
 * 文档模板表基本操作
 *
 */
public class TemplateDAOImpl extends DMBaseDAOImpl<Template> implements TemplateDAO {

	@Override
	public PagingResult<Template> findTemplateList(Template entiry, PagingParam pagingParam, String templateName,
			String controlUnitID) throws DataAccessException {
		try {
			// With no sort field given, the caller's PagingParam object is changed in place to
			// sort by lastUpdateTime descending, so the newest templates come first.
			if (StringUtil.isEmpty(pagingParam.getSortField())){
				pagingParam.setSortField("lastUpdateTime");
				pagingParam.setOrder(OrderEnum.DESC);
			}
			// Only null or "" skips the name filter; a blank name such as " " takes the else
			// branch and becomes the pattern "% %".
			if(templateName== null || "".equals(templateName)){
				return findList(entiry, pagingParam,
						new FieldFilter("controlUnitID", "=", controlUnitID));
			}else{
				// The name is wrapped for a contains match on nameL2 only, e.g. "memo" becomes
				// "%memo%", and it is passed together with the control-unit filter.
				return findList(entiry, pagingParam,
						new FieldFilter("nameL2", "like", "%" + templateName + "%"),
						new FieldFilter("controlUnitID", "=", controlUnitID));
			}
		} catch (Exception dataAccessException) {
			// Errors are printed and passed on to the caller.
			dataAccessException.printStackTrace();
			throw dataAccessException;
		}
	}

	@Override
	public List<TemplateCUDTO> loadTemplateCu(Context ctx, String keyWord) throws Exception {
		String sql = "";
		// Stays an empty array when there is no keyword, because that SQL has no placeholders to
		// bind.
		Object[] params = new Object[0];
		if (StringUtil.isEmpty(keyWord)) {
			sql = "select FID,FNumber,FName_l2,FSimpleName,FDescription_l2,FCode,FLongNumber FROM T_ORG_CtrlUnit WHERE (FID <> '11111111-1111-1111-1111-111111111111CCE7AED4') ORDER BY FLongNumber ASC";
		} else {
			sql = "select FID,FNumber,FName_l2,FSimpleName,FDescription_l2,FCode,FLongNumber FROM T_ORG_CtrlUnit WHERE (FID <> '11111111-1111-1111-1111-111111111111CCE7AED4') and (FName_l2 like ? or FNumber like ?) ORDER BY FLongNumber ASC";
			// The same pattern is bound to both placeholders, so a unit matches if either its
			// FName_l2 or its FNumber contains the keyword.
			params = new Object[] { "%" + keyWord + "%", "%" + keyWord + "%" };
		}
		IRowSet row = DbUtil.executeQuery(ctx, sql, params);
		List<TemplateCUDTO> cuList = new ArrayList<TemplateCUDTO>();
		//屏蔽掉当前控制单元
		String currentCUId = ContextUtil.getCurrentCtrlUnit(ctx).getId().toString();
		// The current control unit is dropped here in Java, after the query, by comparing each
		// row's FID with the context's unit id, so it never appears in the returned list.
		while (row.next()) {
			if (row.getString("FID").equals(currentCUId)) {
				continue;
			}
			TemplateCUDTO templateCUDTO = new TemplateCUDTO();
			templateCUDTO.setId(row.getString("FID"));
			templateCUDTO.setNumber(row.getString("FNumber"));
			templateCUDTO.setName(row.getString("FName_l2"));
			templateCUDTO.setSimplename(row.getString("FSimpleName"));
			templateCUDTO.setDescription(row.getString("FDescription_l2"));
			templateCUDTO.setCode(row.getString("FCode"));
			templateCUDTO.setLongNumber(row.getString("FLongNumber"));
			cuList.add(templateCUDTO);
		}
		return cuList;
	}

	@Override
	public List<Template> findTemplateList(Context context, Template template)
			throws DataAccessException {
		// The locale string picks the name column and the matching entity value: "l1" gives
		// nameL1, "l2" gives nameL2, and anything else falls through to nameL3.
		String lang=context.getLocale().toString();
		String sqlName="";
		String lableName="";
		if(lang.equals("l1")){
			sqlName="nameL1";
			lableName=template.getNameL1();
		}else if(lang.equals("l2")){
			sqlName="nameL2";
			lableName=template.getNameL2();
		}else{
			sqlName="nameL3";
			lableName=template.getNameL3();
		}
		// An empty id means a new template, so any template with the name counts. Otherwise the
		// template's own row is excluded, so an edited record does not match itself.
		if (StringUtil.isEmpty(template.getId())) {
			return findList(new FieldFilter(sqlName, "=", lableName));
		}else{
			return findList(new FieldFilter("id", "<>", template.getId()),new FieldFilter(sqlName, "=", lableName));
		}
	}

	@Override
	public int getCountTempToDoc(Context context, String templateId) throws Exception {
		String sql = "select fid from t_dm_document where ftemplate=?";
		IRowSet row = DbUtil.executeQuery(context, sql, new Object[] { templateId });
		// Rows are counted one by one as they are read, so the result is 0 when no document
		// references the template.
		int i=0;
		while (row.next()) {
			i++;
		}
		return i;
	}

	@Override
	public int getCountTempToCat(Context context, String templateId) throws Exception {
		String sql = "select fid from t_dm_category where ftemplate=?";
		IRowSet row = DbUtil.executeQuery(context, sql, new Object[] { templateId });
		// Same row counting as getCountTempToDoc, here over categories that reference the
		// template.
		int i=0;
		while (row.next()) {
			i++;
		}
		return i;
	}

}
