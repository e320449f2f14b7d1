/*
 * Declares the single call that returns the administrative-organization tree for the F7 picker as
 * an untyped Map.
 */
package com.dornemex.portal.biz.module.perm.service;

import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.module.perm.dto.OrgAdminDTO;

import java.util.Map;

/**
 * 行政组织F7的组织树
 */
public interface OrgAdminTreeService {

	Map<String, Object> getJsonData(PortalContext ctx, OrgAdminDTO param);
}
