/*
 * Queries template types through the inherited findList, expressing each condition as a
 * FieldFilter. One query pages the types of a control unit, optionally narrowed by a name match.
 * The other finds records whose name in the current language equals the given one, for duplicate
 * checks.
 */
package com.dornemex.portal.plt.document.setting.templatetype.dao.impl;

import com.dornemex.bos.Context;
import com.dornemex.portal.biz.common.dao.OrderEnum;
import com.dornemex.portal.biz.common.dao.PagingParam;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.common.dao.impl.FieldFilter;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.common.util.StringUtil;
import com.dornemex.portal.plt.document.common.util.DMBaseDAOImpl;
import com.dornemex.portal.plt.document.setting.templatetype.dao.TemplateTypeDAO;
import com.dornemex.portal.plt.document.setting.templatetype.entiry.TemplateType;

import java.util.List;

public class TemplateTypeDAOImpl extends DMBaseDAOImpl<TemplateType>
        implements TemplateTypeDAO {

    @Override
    public PagingResult<TemplateType> findTemplateTypeList(
            TemplateType templateType, PagingParam pagingParam,
            String attachmentFormat,String controlUnitID) throws DataAccessException {
        try {
            // With no sort field, the most recently updated records come first. This changes the
            // caller's own pagingParam object.
            if (StringUtil.isEmpty(pagingParam.getSortField())) {
                pagingParam.setSortField("lastUpdateTime");
                pagingParam.setOrder(OrderEnum.DESC);
            }
            // For attachmentFormat "Contract" the filters are nameL2 like "%Contract%" and
            // controlUnitID equal to the given unit. A null or "" value keeps only the unit
            // filter.
            if (attachmentFormat == null || "".equals(attachmentFormat)) {
            	return findList(templateType, pagingParam, new FieldFilter("controlUnitID", "=", controlUnitID));
            } else {
                return findList(templateType, pagingParam, new FieldFilter(
                        "nameL2", "like", "%" + attachmentFormat + "%"),new FieldFilter("controlUnitID", "=", controlUnitID));
            }

        } catch (Exception e) {
            // Any failure is logged here and passed on to the caller.
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * 按当前语言的名称查找同名模板类型，id不为空时排除该id
     * 
     */
    @Override
    public List<TemplateType> findTemplateTypeList(Context context,
            TemplateType templateType) throws DataAccessException {
        String lang = context.getLocale().toString();
        String sqlName = "";
        String lableName = "";
        // The locale string picks both the column and the value compared. "l1" uses nameL1, "l2"
        // uses nameL2, and any other locale falls back to nameL3.
        if (lang.equals("l1")) {
            sqlName = "nameL1";
            lableName = templateType.getNameL1();
        } else if (lang.equals("l2")) {
            sqlName = "nameL2";
            lableName = templateType.getNameL2();
        } else {
            sqlName = "nameL3";
            lableName = templateType.getNameL3();
        }
        // When an id is given, that record is excluded, so saving an existing type under its own
        // name finds no clash.
        if (StringUtil.isEmpty(templateType.getId())) {
            return findList(new FieldFilter(sqlName, "=", lableName));
        } else {
            return findList(new FieldFilter("id", "<>", templateType.getId()),
                    new FieldFilter(sqlName, "=", lableName));
        }
    }

}
