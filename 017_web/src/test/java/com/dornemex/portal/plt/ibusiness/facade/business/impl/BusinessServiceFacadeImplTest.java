/*
 * Creates personal favourites for the user through the facade, then checks listing and deleting. A
 * repeated create adds nothing, another person's list is unaffected, and a delete given only the
 * user and NORTH removes one entry.
 */
package com.dornemex.portal.plt.ibusiness.facade.business.impl;

import static org.junit.Assert.assertEquals;

import com.dornemex.portal.plt.ibusiness.facade.IBusinessServiceFacade;
import com.dornemex.portal.plt.ibusiness.facade.business.BusinessServiceFacade;
import com.dornemex.portal.plt.ibusiness.module.business.action.IBusinessData;
import com.dornemex.portal.web.JobTestCase;
import org.junit.Test;

/** Outside facade over a user's favourites. */
public class BusinessServiceFacadeImplTest extends JobTestCase {
    @Test
    public void createListDelete() throws Exception {
        BusinessServiceFacade f = IBusinessServiceFacade.getBusinessServiceFacade();
        // The admin count is taken first so it can be checked unchanged after the user's creates.
        int admin = f.listPersonalFavor(ADMIN, IBusinessData.NORTH).size();
        f.createPersonalFavorite(USER, IBusinessData.NORTH, IBusinessData.SECOND);
        f.createPersonalFavorite(USER, IBusinessData.NORTH, IBusinessData.SECOND);
        f.createPersonalFavorite(USER, IBusinessData.NORTH, IBusinessData.HOME_SECOND);
        // The duplicate create leaves two favourites, SECOND and HOME_SECOND.
        assertEquals(2, f.listPersonalFavor(USER, IBusinessData.NORTH).size());
        assertEquals(admin, f.listPersonalFavor(ADMIN, IBusinessData.NORTH).size());
        f.deletePersonalFavor(USER, IBusinessData.NORTH);
        // The delete named no favourite, yet exactly one of the two is gone.
        assertEquals(1, f.listPersonalFavor(USER, IBusinessData.NORTH).size());
    }
}
