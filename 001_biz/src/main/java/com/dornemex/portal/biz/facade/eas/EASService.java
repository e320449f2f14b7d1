/*
 * Declares the portal's contract toward the EAS backend and carries no behaviour of its own, so
 * every result comes from an implementation. Most operations take a PortalContext, while the
 * login, license and password checks take a bare Context, so a caller must hold whichever context
 * a signature asks for. Results come back as menu item lists, photo and group DTOs, raw maps,
 * strings and flags. Failures are declared unevenly: mostly PortalBizException, but some methods
 * throw BOS or EAS exceptions, a broad Exception, or nothing, so callers handle each signature
 * separately.
 */
package com.dornemex.portal.biz.facade.eas;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.eas.base.usermonitor.UMRegistryInfo;
import com.dornemex.eas.common.EASBizException;
import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.dao.PagingParam;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.module.page.common.enums.NodeTypeEnum;
import com.dornemex.portal.biz.module.page.dto.MenuItemInfo;
import com.dornemex.portal.biz.module.page.dto.PersonPhotoDTO;
import com.dornemex.portal.biz.module.perm.dto.GroupDTO;
import com.dornemex.portal.biz.module.portlet.entity.PortletDefinition;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public abstract interface EASService
{
  /**
   * Overload that selects links under one parent id down to a given level; the boolean tells the
   * implementation whether to apply permission filtering.
   */
  public abstract List<MenuItemInfo> getExternalLinkList(PortalContext portalContext, NodeTypeEnum nodeType, String parentId, int level, boolean checkPermission)
    throws PortalBizException;

  /**
   * Overload that selects by explicit ids with names as a second array, rather than by a parent
   * and a depth.
   */
  public abstract List<MenuItemInfo> getExternalLinkList(PortalContext portalContext, NodeTypeEnum nodeType, String[] ids, String[] names, boolean checkPermission)
    throws PortalBizException;

  public abstract Map<String, String> getPermessionArrayExt(Context context, NodeTypeEnum nodeType, boolean checkPermission)
    throws PortalBizException;

  /**
   * Declares plain Exception, so callers must catch any checked exception, unlike most neighbours
   * here.
   */
  public abstract List<PersonPhotoDTO> generatePhotoURL(PortalContext portalContext, HttpServletRequest request, String[] personIds)
    throws Exception;

  /**
   * Returns a raw Map, so callers cast the keys and values they read.
   */
  public abstract Map getPersonBaseInfo(HttpServletRequest request, PortalContext portalContext, String personId)
    throws PortalBizException;

  public abstract String getPersonLogoUrl(PortalContext portalContext, HttpServletRequest request, String personId)
    throws PortalBizException;

  /**
   * Needs only a session id and no context, and declares no checked exception.
   */
  public abstract boolean removeEASSession(String sessionId);

  public abstract String writeEASlog(String message);

  /**
   * Returns a map of mixed values, while getFullOrgIds below returns only an id list for the same
   * org and includeChildren inputs.
   */
  public abstract Map<String, Object> getFullOrgColl(PortalContext portalContext, String orgId, String orgType, boolean includeChildren)
    throws PortalBizException;

  /**
   * The condition is an untyped Object, so its accepted shape is fixed by the implementation; the
   * overload below adds an org type filter.
   */
  public abstract List<GroupDTO> getPagingSwitchOrgList(PortalContext portalContext, Object condition, PagingParam pagingParam)
    throws PortalBizException;

  public abstract String switchOrgUnit(PortalContext portalContext, String orgId)
    throws PortalBizException;

  public abstract String getOrgName(PortalContext portalContext)
    throws PortalBizException;

  public abstract String getOrgDefault(PortalContext portalContext)
    throws PortalBizException;

  public abstract String getOrgDisplayName(PortalContext portalContext)
    throws PortalBizException;

  public abstract void updateLoginUserPWD(PortalContext portalContext, String oldPassword, String newPassword)
    throws PortalBizException;

  /**
   * Both meta-info updates take a HashMap, so a caller holding some other Map type must copy it
   * into a HashMap first; the second variant returns an int instead of nothing.
   */
  public abstract void updatePersonMetaInfo(PortalContext portalContext, HashMap metaInfo)
    throws PortalBizException;

  public abstract int updatePersonMetaInfoNew(PortalContext portalContext, HashMap metaInfo)
    throws PortalBizException;

  public abstract String getPersonMainPosition(PortalContext portalContext)
    throws PortalBizException;

  public abstract Map getPersonMetaInfo(PortalContext portalContext)
    throws PortalBizException;

  public abstract List<PortletDefinition> getPortletList(PortalContext portalContext)
    throws PortalBizException;

  public abstract String getOnlineServiceURL()
    throws PortalBizException;

  public abstract void deleteUserMonitor(PortalContext portalContext)
    throws PortalBizException;

  public abstract String getCurrentPersonId(PortalContext portalContext)
    throws PortalBizException;

  /**
   * The web license release takes a PortalContext, while the container variant below takes a bare
   * Context.
   */
  public abstract void releaseWebLicense(PortalContext portalContext, String sessionId);

  public abstract void releaseNewContainerLicense(Context context, String sessionId);

  public abstract void deleteUserMonitorAllOtherPortalUser(PortalContext portalContext, String userId, String sessionId);

  public abstract boolean findHaveSamePortalUser(Context context, String userId);

  public abstract boolean checkAllowUserRepeatLogin(Context context);

  public abstract boolean isAwokeAtUserReLogin(Context context);

  public abstract boolean isAdminLoginByLoginNumber(Context context);

  public abstract boolean isReachUserLimitCount(Context context);

  public abstract boolean passWillBeExpired(Context context);

  public abstract String getExpireWarnMsg(Context context);

  public abstract boolean isRequireChangePassword(Context context);

  /**
   * Unlike updateLoginUserPWD, which takes a PortalContext and declares PortalBizException, this
   * takes a bare Context and throws the backend exceptions directly.
   */
  public abstract void updatePassword(Context context, String oldPassword, String newPassword)
    throws BOSException, EASBizException;

  /**
   * Takes no context at all.
   */
  public abstract String getSerialNum();

  public abstract String getUserCodeByUserId(PortalContext portalContext, String userId)
    throws BOSException;

  public abstract List<MenuItemInfo> getGuiListByIds(PortalContext portalContext, List<String> ids, boolean checkPermission)
    throws PortalBizException;

  public abstract List<GroupDTO> getAllOrgType(PortalContext portalContext);

  public abstract List<GroupDTO> getPagingSwitchOrgList(PortalContext portalContext, Object condition, PagingParam pagingParam, String orgType)
    throws PortalBizException;

  /**
   * Returns the backend's own user-monitor registry entries rather than a portal DTO.
   */
  public abstract List<UMRegistryInfo> findSameUsers(Context context);

  /**
   * Returns an int, whose meaning is set by the implementation.
   */
  public abstract int checkPortalLicense(Context context)
    throws PortalBizException;

  public abstract List<String> getFullOrgIds(PortalContext portalContext, String orgId, boolean includeChildren)
    throws PortalBizException;

  public abstract boolean isStartSHR(Context context)
    throws PortalBizException;

  public abstract boolean isExpiredPassCanChg(Context context);

  public abstract boolean isPassExpired(Context context);
}
