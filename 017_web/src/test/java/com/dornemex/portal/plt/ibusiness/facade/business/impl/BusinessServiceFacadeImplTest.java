package com.dornemex.portal.plt.ibusiness.facade.business.impl;

import static org.junit.Assert.assertEquals;

import com.dornemex.portal.plt.ibusiness.facade.IBusinessServiceFacade;
import com.dornemex.portal.plt.ibusiness.facade.business.BusinessServiceFacade;
import com.dornemex.portal.plt.ibusiness.module.business.action.IBusinessData;
import com.dornemex.portal.web.JobTestCase;
import org.junit.Test;

/** 008-05 outside facade over a user's favourites. */
public class BusinessServiceFacadeImplTest extends JobTestCase {
    @Test
    public void createListDelete() throws Exception {
        BusinessServiceFacade f = IBusinessServiceFacade.getBusinessServiceFacade();
        f.createPersonalFavorite(USER, "ibt-s4", IBusinessData.SECOND);
        f.createPersonalFavorite(USER, "ibt-s4", IBusinessData.SECOND);
        f.createPersonalFavorite(USER, "ibt-s4", IBusinessData.HOME_SECOND);
        assertEquals(2, f.listPersonalFavor(USER, "ibt-s4").size());
        assertEquals(0, f.listPersonalFavor(ADMIN, "ibt-s4").size());
        f.deletePersonalFavor(USER, "ibt-s4");
        assertEquals(1, f.listPersonalFavor(USER, "ibt-s4").size());
    }
}
