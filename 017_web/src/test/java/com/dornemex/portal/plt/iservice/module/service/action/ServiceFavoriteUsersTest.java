/*
 * Checks that favourites, the service tree and services awaiting a rating keep to the signed-in
 * user's own rows. Before each case the administrator favourites and starts one fresh OTHER
 * service, so the administrator has a favourite with run count 1 and a COMPLETE instance. The
 * cases then sign in as "user" and show that the administrator's rows are left as they were.
 */
package com.dornemex.portal.plt.iservice.module.service.action;

import static com.dornemex.portal.plt.iservice.module.service.action.IServiceData.*;
import static org.junit.Assert.*;

import com.dornemex.portal.web.JobTestCase;
import org.junit.Before;
import org.junit.Test;

/** Favourites, the service tree and the services to rate keep to the signed-in user's rows. */
public class ServiceFavoriteUsersTest extends JobTestCase {
    private static final String A = "/plt_iservice/service/";
    private static final String RUNS = "SELECT FRunCount FROM T_JP_ServiceFavorite WHERE FServiceDefId = ? AND FUserId = ?";
    /**
     * The service that setUp creates, shared by the case that runs after it.
     */
    private String s;

    @Before
    public void adminUsesAService() throws Exception {
        seed();
        s = service("OTHER", 0, null);
        signIn("administrator", "admin");
        call(A + "createPersonalFavorite.action", "favorite.serviceDefId", s, "addType", "start");
    }

    @Test
    public void sortingChangesOnlyTheUsersFavourite() throws Exception {
        signIn("user", "user");
        call(A + "createPersonalFavorite.action", "favorite.serviceDefId", s);
        // The user sorts only their own favourite: it gets 9 while the administrator's stays at 1.
        assertTrue(call(A + "sortPersonalFavorite.action", "favorite.id", s + "_9").getBooleanValue("success"));
        assertEquals(9, count(RUNS, s, USER));
        assertEquals(1, count(RUNS, s, ADMIN));
    }

    @Test
    public void serviceTreeWritesNoFlag() throws Exception {
        assertTrue(call(A + "findMyServiceTypes.action").getBooleanValue("success"));
        // The favourite flag appears only in the tree JSON, and FCreator keeps the "x" that def()
        // wrote.
        assertEquals("x", value("SELECT FCreator FROM T_JP_ServiceDefinition WHERE FId = ?", s));
    }

    @Test
    public void servicesToRateAreTheUsersOwn() throws Exception {
        String ins = (String) value("SELECT FId FROM T_JP_ServiceInstance WHERE FServiceDefId = ? AND FUserId = ?", s, ADMIN);
        // The administrator's instance is marked as rated, yet the user's own new unrated run
        // still lists the service for rating.
        assertTrue(call(A + "updateMyServiceState.action", "fid", ins, "markFlag", "YES").getBooleanValue("result"));
        signIn("user", "user");
        call(A + "createPersonalFavorite.action", "favorite.serviceDefId", s, "addType", "start");
        assertTrue(col(call(A + "findEvaluationServices.action").getJSONArray("result"), "id").contains(s));
    }
}
