/*
 * Tests the "my business" actions over the IBusinessData page tree: the business-type tree,
 * favourites of list-UI solutions, and the solutions each user sees. The @Before hook seeds the
 * shared tree and signs in as the administrator, so every test starts in that session; tests that
 * need the plain user sign in again partway through. Favourites are made through the favour helper
 * and checked both in the action responses and directly in T_JP_BusinessFavorite.
 */
package com.dornemex.portal.plt.ibusiness.module.business.action;

import static com.dornemex.portal.plt.ibusiness.module.business.action.IBusinessData.*;
import static org.junit.Assert.*;

import com.alibaba.fastjson.*;
import com.dornemex.portal.plt.ibusiness.module.business.service.BusinessFavoriteService;
import com.dornemex.portal.web.JobTestCase;
import java.util.*;
import org.junit.*;

/** "my business": page tree, solutions of a list UI, favourites. */
public class MyBusinessActionTest extends JobTestCase {
    private static final String A = "/plt_ibusiness/business/";

    @Before
    public void admin() throws Exception {
        seed();
        signIn("administrator", "admin");
    }

    /**
     * Creates a favourite of a solution on a page through the action and returns only its success
     * flag, so several calls can be chained in one assertion.
     */
    private boolean favour(String solution, String page) throws Exception {
        return call(A + "createPersonalFavorite.action", "businessId", solution, "pageId", page).getBooleanValue("success");
    }

    @Test
    public void showPortletFragment() throws Exception {
        assertEquals("/WEB-INF/fragments/ibusiness/mybusiness/showPortletFragment.jsp",
                view(A + "showPortletFragment.action", "appName", "plt_ibusiness", "portletName", ""));
        assertEquals("plt_ibusiness", request.getAttribute("appName"));
        // An empty portletName reaches the view as null, not as an empty string.
        assertNull(request.getAttribute("portletName"));
    }

    @Test
    public void businessTypesShowPagesOtherThanPlansOnlyWithLicence() throws Exception {
        JSONObject r = call(A + "findBusinessTypes.action", "pageId", SPACE).getJSONObject("result");
        assertEquals(FIRST, JSONPath.eval(r, "$.firstLevelPages[0].id"));
        // Without a licence only PLAN nodes are listed under FIRST, so the PAGE node is left out.
        assertEquals(Arrays.asList(SECOND), JSONPath.eval(r, "$.multiTreeNodes['" + FIRST + "'].id"));
        licensed();
        // After licensed(), the service is called directly with the portal context, and the PAGE
        // node now follows SECOND under FIRST.
        Object m = ((BusinessFavoriteService) applicationContext.getBean("businessFavoriteService")).findPersonalPageWithLevel(portalContext(), SPACE);
        assertEquals(Arrays.asList(SECOND, PAGE), JSONPath.eval(m, "$.multiTreeNodes['" + FIRST + "'].id"));
    }

    @Test
    public void favouritesAreListedOncePerSolutionNewestFirst() throws Exception {
        // Favouring NORTH twice on the same page still succeeds, and the count below shows that
        // the second call adds no row.
        assertTrue(favour(ALL, SECOND) && favour(NORTH, SECOND) && favour(NORTH, SECOND));
        assertEquals(1, count("SELECT COUNT(*) FROM T_JP_BusinessFavorite WHERE FBusinessId = ? AND FUserId = ? AND FPageId = ?", NORTH, ADMIN, SECOND));
        JSONObject r = call(A + "findBusinessList.action", "pageId", SPACE);
        // NORTH was favoured last, so it is listed first, and its duplicate does not appear twice.
        assertEquals(Arrays.asList("North rooms", "All rooms"), JSONPath.eval(r, "$.result.name"));
        assertEquals(UI, JSONPath.eval(r, "$.result[0].ui"));
        assertEquals(SECOND, JSONPath.eval(r, "$.result[0].page.id"));
    }

    @Test
    public void personalFavouritesAreThoseOfTheDefaultSpace() throws Exception {
        // HOME_SECOND lies under the default personal space HOME. In this class ALL is favoured
        // only on SECOND, which is outside that space, so ALL must stay out of the personal list.
        favour(NORTH, HOME_SECOND);
        List<?> names = (List<?>) JSONPath.eval(call(A + "findPersonalFavoriteList.action"), "$.result.name");
        assertTrue(names.contains("North rooms") && !names.contains("All rooms"));
    }

    @Test
    public void deleteRemovesTheUsersFavourite() throws Exception {
        favour(ALL, SECOND);
        assertTrue(call(A + "deletePersonalFavor.action", "businessId", ALL).getBooleanValue("success"));
        assertEquals(0, count("SELECT COUNT(*) FROM T_JP_BusinessFavorite WHERE FBusinessId = ? AND FUserId = ?", ALL, ADMIN));
    }

    @Test
    public void favouriteWithoutSolutionIsRefused() throws Exception {
        JSONObject r = call(A + "createPersonalFavorite.action", "businessId", "", "pageId", SECOND);
        assertFalse(r.getBooleanValue("success"));
        assertNotNull(r.getJSONObject("errinfo"));
        // Deleting with no businessId fails as well.
        assertFalse(call(A + "deletePersonalFavor.action").getBooleanValue("success"));
    }

    @Test
    public void solutionsOfTheUserAndHisOrgUnit() throws Exception {
        List<?> ids = (List<?>) JSONPath.eval(call(A + "findSolutionByUI.action", "uiName", UI), "$.result.solution.id");
        assertTrue(ids.contains(ALL) && ids.contains(NORTH));
        signIn("user", "user");
        JSONObject r = call(A + "findSolutionByUI.action", "uiName", UI);
        assertTrue(r.getBooleanValue("success"));
        // For the plain user the call still succeeds, but it returns a nosolution message instead
        // of a solution list.
        assertNotNull(r.getJSONObject("result").getString("nosolution"));
    }
}
