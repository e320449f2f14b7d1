/*
 * Declares the current user's permission checks: filtering pages and portlet definitions by user,
 * loading grants into the session, and returning the cached link maps for the external systems.
 * The Map getters declare no checked exceptions, while the loading methods take a hasLicence flag.
 */
package com.dornemex.portal.biz.module.perm.service;

import com.dornemex.bos.Context;
import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.module.page.entity.Page;
import com.dornemex.portal.biz.module.perm.dto.CuInfoDTO;
import com.dornemex.portal.biz.module.perm.entity.PermRefRes;
import com.dornemex.portal.biz.module.portlet.entity.PortletDefinition;

import java.util.List;
import java.util.Map;

/**
 * 当前用户的资源权限：页面、portlet 及 EAS/OA/s-HR 外部链接的权限缓存
 */
public interface PermService {

	/**
	 * Returns a plain array of ids for one user.
	 */
	String[] getPermIds(PortalContext ctx, String userId) throws PortalBizException;

	/**
	 * Takes a page list and a permission map and returns a List<Page>, filtered for userId.
	 */
	List<Page> selectPermPageList(PortalContext ctx, List<Page> pageList, Map<String, Object> permMap, String userId)
			throws PortalBizException;

	List<PortletDefinition> findPermPortletList(PortalContext ctx, List<PortletDefinition> pltList, String userId)
			throws PortalBizException;

	/**
	 * Returns nothing; its effect is on state reached through ctx.
	 */
	void findPermSession(PortalContext ctx, boolean hasLicence) throws PortalBizException;

	void refreshMenu(PortalContext ctx, boolean hasLicence) throws PortalBizException;

	List<PermRefRes> getPermLlist(PortalContext ctx, boolean hasLicence) throws PortalBizException;

	/**
	 * This getter and the next three return Map<String, String> and declare no checked exception,
	 * so callers need no try block.
	 */
	Map<String, String> getPermGUILinkList(PortalContext ctx);

	Map<String, String> getPermEasWebList(PortalContext ctx);

	Map<String, String> getPermOADynamicList(PortalContext ctx);

	Map<String, String> getPermSHRWebList(PortalContext ctx);

	/**
	 * Unlike the rest it takes a Context instead of PortalContext and declares a plain Exception.
	 */
	List<CuInfoDTO> getCuF7List(Context ctx, String pId) throws Exception;
}
