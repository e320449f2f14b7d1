package com.dornemex.portal.plt.ibusiness.module.business.action;

import static com.dornemex.portal.plt.ibusiness.module.business.action.IBusinessData.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.module.page.entity.Page;
import com.dornemex.portal.plt.ibusiness.module.business.service.BusinessFavoriteService;
import com.dornemex.portal.web.JobTestCase;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;

/** 008-04 "my business": page tree, solutions of a list UI, favourites. */
public class MyBusinessActionTest extends JobTestCase {
    private static final String A = "/plt_ibusiness/business/";

    @Before
    public void admin() throws Exception {
        seed();
        signIn("administrator", "admin");
    }

    @Test
    public void showPortletFragment() throws Exception {
        assertEquals("/WEB-INF/fragments/ibusiness/mybusiness/showPortletFragment.jsp",
                view(A + "showPortletFragment.action", "appName", "plt_ibusiness", "portletName", ""));
        assertEquals("plt_ibusiness", request.getAttribute("appName"));
        assertNull(request.getAttribute("portletName"));
    }

    @Test
    public void businessTypesShowPagesOtherThanPlansOnlyWithLicence() throws Exception {
        JSONObject r = call(A + "findBusinessTypes.action", "pageId", SPACE).getJSONObject("result");
        assertEquals(FIRST, r.getJSONArray("firstLevelPages").getJSONObject(0).getString("id"));
        assertEquals(java.util.Arrays.asList((Object) SECOND), col(r.getJSONObject("multiTreeNodes").getJSONArray(FIRST), "id"));
        licensed();
        BusinessFavoriteService s = (BusinessFavoriteService) applicationContext.getBean("businessFavoriteService");
        PortalContext pc = (PortalContext) request.getSession().getAttribute("portal_context");
        @SuppressWarnings("unchecked")
        List<Page> second = ((Map<String, List<Page>>) s.findPersonalPageWithLevel(pc, SPACE).get("multiTreeNodes")).get(FIRST);
        assertEquals(2, second.size());
        assertEquals(PAGE, second.get(1).getId());
    }

    @Test
    public void favouritesAreListedOncePerSolutionNewestFirst() throws Exception {
        assertTrue(call(A + "createPersonalFavorite.action", "businessId", "ibt-s1", "pageId", SECOND).getBooleanValue("success"));
        call(A + "createPersonalFavorite.action", "businessId", "ibt-s2", "pageId", SECOND);
        assertTrue(call(A + "createPersonalFavorite.action", "businessId", "ibt-s2", "pageId", SECOND).getBooleanValue("success"));
        assertEquals(1, count("SELECT COUNT(*) FROM T_JP_BusinessFavorite WHERE FBusinessId = 'ibt-s2' AND FUserId = ?", ADMIN));
        JSONObject r = call(A + "findBusinessList.action", "pageId", SPACE);
        assertEquals(java.util.Arrays.asList((Object) "Big orders", "All orders"), col(r.getJSONArray("result"), "name"));
        assertEquals(UI, r.getJSONArray("result").getJSONObject(0).getString("ui"));
        assertEquals(SECOND, r.getJSONArray("result").getJSONObject(0).getJSONObject("page").getString("id"));
    }

    @Test
    public void personalFavouritesAreThoseOfTheDefaultSpace() throws Exception {
        call(A + "createPersonalFavorite.action", "businessId", "ibt-s5", "pageId", HOME_SECOND);
        List<Object> names = col(call(A + "findPersonalFavoriteList.action").getJSONArray("result"), "name");
        assertTrue(names.contains("Home orders"));
        assertFalse(names.contains("All orders"));
    }

    @Test
    public void deleteRemovesTheUsersFavourite() throws Exception {
        call(A + "createPersonalFavorite.action", "businessId", "ibt-s6", "pageId", SECOND);
        assertTrue(call(A + "deletePersonalFavor.action", "businessId", "ibt-s6").getBooleanValue("success"));
        assertEquals(0, count("SELECT COUNT(*) FROM T_JP_BusinessFavorite WHERE FBusinessId = 'ibt-s6'"));
    }

    @Test
    public void favouriteWithoutSolutionIsRefused() throws Exception {
        JSONObject r = call(A + "createPersonalFavorite.action", "businessId", "", "pageId", SECOND);
        assertFalse(r.getBooleanValue("success"));
        assertNotNull(r.getJSONObject("errinfo"));
        assertFalse(call(A + "deletePersonalFavor.action").getBooleanValue("success"));
    }

    @Test
    public void solutionsOfTheUserAndHisOrgUnit() throws Exception {
        List<Object> ids = col(call(A + "findSolutionByUI.action", "uiName", UI).getJSONObject("result").getJSONArray("solution"), "id");
        assertTrue(ids.contains("ibt-s1") && ids.contains("ibt-s2"));
        signIn("user", "user");
        JSONObject r = call(A + "findSolutionByUI.action", "uiName", UI);
        assertTrue(r.getBooleanValue("success"));
        assertNotNull(r.getJSONObject("result").getString("nosolution"));
    }
}
