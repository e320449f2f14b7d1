/*
 * Tests the portlet and card picker actions over HTTP and one DAO query directly. Each test signs
 * in first and checks the JSON the action returns under result. Some tests call licensed() first,
 * and those list more portlets than the one unlicensed test. One test adds a row for its own run
 * and removes it in a finally block, so the other tests see the shared data unchanged.
 */
package com.dornemex.portal.web.module.portlet.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSONPath;
import com.dornemex.portal.biz.common.dao.PagingParam;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.module.portlet.dao.PortletDefinitionDAO;
import com.dornemex.portal.web.PortalTestCase;
import com.dornemex.stub.HostDb;
import java.util.Arrays;
import org.junit.Test;

/** Portlet and card pickers. */
public class PortletActionTest extends PortalTestCase {

    @Test
    public void categories() throws Exception {
        signIn("user", "user");
        JSONArray list = json("/portal/portlet/findPortletCategoryList.action").getJSONArray("result");
        // JSONPath returns a list of the categoryName of each entry whose id matches, so a
        // one-element list also proves the id appears exactly once.
        assertEquals(Arrays.asList("{\"en\":\"Office\",\"zh_CN\":\"Office\",\"zh_TW\":\"Office\"}"),
                JSONPath.eval(list, "$[id='" + F + "20'].categoryName")); // the stored name form, one text per language
    }

    @Test
    public void withoutLicenceOnlyTheFreePortletsAreListed() throws Exception {
        signIn("user", "user");
        // The name is left empty and only page 1 is asked for. Without licensed(), the total count
        // is expected to be 1, not the whole category.
        params("k", "Office", "name", "", "pagingParam.pageNo", "1");
        JSONObject page = json("/portal/portlet/findEnablePortletList.action").getJSONObject("result");
        assertEquals(1, page.getIntValue("totalCount"));
        assertEquals("45f8796f-470b-4599-bd04-31224fc76433", page.getJSONArray("records").getJSONObject(0).getString("id"));
    }

    @Test
    public void licensedListFiltersByCategoryAndName() throws Exception {
        signIn("user", "user");
        licensed();
        params("k", "Office", "name", "Tabs", "pagingParam.pageNo", "1");
        JSONObject page = json("/portal/portlet/findEnablePortletList.action").getJSONObject("result");
        // With the licence, a name of Tabs narrows the category to a single record, whose id ends
        // in 31.
        assertEquals(1, page.getIntValue("totalCount"));
        assertEquals(F + "31", page.getJSONArray("records").getJSONObject(0).getString("id"));
    }

    @Test
    public void cardsOfATypeCarryTheirSecondCategory() throws Exception {
        signIn("user", "user");
        licensed();
        params("k", "report", "name", "", "pagingParam.pageNo", "1");
        JSONObject card = json("/portal/portlet/findEnableCardList.action").getJSONObject("result").getJSONArray("records").getJSONObject(0);
        assertEquals("Finance", card.getString("categoryName"));
        assertEquals("BIPortlet", card.getString("portletName"));
        // The card row reports the Finance category, but no stored definition gets its icon, so
        // the query finds no row.
        assertFalse(HostDb.query("SELECT 1 FROM T_JP_PortletDefinition WHERE FIcon = 'finance.png'").next()); // a listing changes no definition
    }

    @Test
    public void aSecondCategoryWithoutCardsLeavesTheOthersListed() throws Exception {
        signIn("user", "user");
        licensed();
        // MERGE with KEY(FId) overwrites a leftover row with the same id instead of failing on a
        // duplicate.
        sql("MERGE INTO T_JP_CardSecondCategory (FId, FName, FParentID, FOrder) KEY(FId) VALUES (?, 'Sales', ?, 2)", F + "43", F + "40");
        try {
            params("k", "report", "name", "", "pagingParam.pageNo", "1");
            JSONObject page = json("/portal/portlet/findEnableCardList.action");
            // The whole JSON is the failure message, so a broken listing shows its error body.
            assertTrue(page.toJSONString(), page.getBooleanValue("success"));
            assertEquals("BIPortlet", page.getJSONObject("result").getJSONArray("records").getJSONObject(0).getString("portletName"));
        } finally {
            // Removing the row in finally keeps the extra second category out of later tests, even
            // when an assertion fails.
            sql("DELETE FROM T_JP_CardSecondCategory WHERE FId = ?", F + "43");
        }
    }

    @Test
    public void enabledPortletsOfThePermittedIdsAreListed() throws Exception { // the DAO's id list, which no action hands yet
        PortletDefinitionDAO dao = (PortletDefinitionDAO) applicationContext.getBean("portletDefinitionDAO");
        // The DAO is called with no name or other filter and a PagingParam of (1, 10). The first
        // column of each record row is the portlet id.
        PagingResult<Object[]> page = dao.findEnablePortletList(F + "31", null, null, new PagingParam(1, 10));
        assertEquals(1, page.getTotalCount());
        assertEquals(F + "31", page.getRecords().get(0)[0]);
    }
}
