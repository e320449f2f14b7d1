/*
 * Saves, lists, maps and deletes records that pair a page id with a page number, all through one
 * DAO. savePageIdMapCode inserts outright or upserts by page id depending on the save type, and
 * findePageIdMapCodeMap turns the creation-ordered list into a lookup from page number to record
 * id. Save and delete failures become code 305, while a failed list read yields null.
 */
package com.dornemex.portal.biz.module.page.service.impl;

import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.dao.Filter;
import com.dornemex.portal.biz.common.dao.OrderEnum;
import com.dornemex.portal.biz.common.dao.impl.FieldFilter;
import com.dornemex.portal.biz.common.dao.impl.OrderFilter;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.module.page.dao.PageIdMapCodeDAO;
import com.dornemex.portal.biz.module.page.entity.PageIdMapCode;
import com.dornemex.portal.biz.module.page.service.PageIdMapCodeService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PageIdMapCodeServiceImpl implements PageIdMapCodeService {

    private PageIdMapCodeDAO pageIdMapCodeDAO;

    public void setPageIdMapCodeDAO(PageIdMapCodeDAO pageIdMapCodeDAO) {
        this.pageIdMapCodeDAO = pageIdMapCodeDAO;
    }

    @Override
    public PageIdMapCode savePageIdMapCode(PortalContext ctx, PageIdMapCode ic, String saveType)
            throws PortalBizException {

        PageIdMapCode newIc = null;
        try {

            // Any saveType ending in "create" inserts unconditionally; any other value updates the
            // record already stored for the page id, or inserts when there is none.
            if (saveType.endsWith("create")) {
                newIc = pageIdMapCodeDAO.create(ic);
            } else {
                PageIdMapCode orIc = pageIdMapCodeDAO
                        .findObject((new Filter[] { new FieldFilter("pageId", "=", ic
                                .getPageId()), }));
                // 已存在该页面的映射记录时，只更新页面编码
                if (orIc != null) {
                    // Only the page number is copied onto the stored record; other fields of ic
                    // are ignored on update.
                    orIc.setPageNumber(ic.getPageNumber());
                    newIc = pageIdMapCodeDAO.update(orIc);
                } else {
                    newIc = pageIdMapCodeDAO.create(ic);
                }
            }

        } catch (DataAccessException e) {
            // A failure is printed and rethrown as a business error.
            e.printStackTrace();
            throw new PortalBizException("305", e);
        }

        return newIc;
    }

    @Override
    public List<PageIdMapCode> findePageIdMapCodeList() throws PortalBizException {
        List<PageIdMapCode> icList = null;
        OrderFilter orderFilter = new OrderFilter("createTime", OrderEnum.ASC);

        try {

            // On DataAccessException the trace is printed and null is returned instead of
            // throwing.
            icList = pageIdMapCodeDAO.findList((new Filter[] { orderFilter }));

        } catch (DataAccessException e) {
            e.printStackTrace();
        }

        return icList;
    }

    @Override
    public Map<String, String> findePageIdMapCodeMap() throws PortalBizException {

        List<PageIdMapCode> icList = findePageIdMapCodeList();
        Map<String, String> map = new HashMap<String, String>();
        if (icList != null) {
            for (PageIdMapCode ic : icList) {
                // Records are read oldest first, so for a repeated page number the record created
                // last wins, e.g. two records numbered "P1" leave the id of the newer one in the
                // map.
                map.put(ic.getPageNumber(), ic.getId());
            }
        }

        return map;

    }

    @Override
    public void deletePageIdMapCode(PortalContext ctx, String pageIds) throws PortalBizException {

        try {
            pageIdMapCodeDAO.deletePageIdMapCodeByPageIds(pageIds);
        } catch (DataAccessException e) {
            e.printStackTrace();
            // Unlike the list lookup, a delete failure is rethrown as a business error.
            throw new PortalBizException("305", e);
        }

    }

}
