/*
 * Declares a lookup of document template types under a given parent id.
 */
package com.dornemex.portal.plt.cp.module.odm.service;

import com.dornemex.portal.biz.common.context.PortalContext;

import java.util.List;

public interface TemplateTypeService
{

    public abstract List queryOdmTypeList(PortalContext portalcontext, String parentId)
        throws Exception;

}
