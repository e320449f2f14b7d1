/*
 * Looks up the bean named businessServiceFacade through BusinessLocator and casts it to
 * BusinessServiceFacade, giving static code one entry point to it.
 */
package com.dornemex.portal.plt.ibusiness.facade;

import com.dornemex.portal.plt.ibusiness.common.util.BusinessLocator;
import com.dornemex.portal.plt.ibusiness.facade.business.BusinessServiceFacade;

public class IBusinessServiceFacade {
    
    public static BusinessServiceFacade getBusinessServiceFacade() {
        return (BusinessServiceFacade) BusinessLocator.getBean("businessServiceFacade");
    }
}
