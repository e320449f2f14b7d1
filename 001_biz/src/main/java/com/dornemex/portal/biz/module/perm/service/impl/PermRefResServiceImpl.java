package com.dornemex.portal.biz.module.perm.service.impl;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.eas.base.permission.IRole;
import com.dornemex.eas.base.permission.RoleCollection;
import com.dornemex.eas.base.permission.RoleFactory;
import com.dornemex.eas.base.permission.RoleInfo;
import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.exception.BizException;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.facade.portal.facade.PortalCacheFacade;
import com.dornemex.portal.biz.module.perm.common.enums.PermTypeEnum;
import com.dornemex.portal.biz.module.perm.common.json.PermInfo;
import com.dornemex.portal.biz.module.perm.dao.PermRefResDAO;
import com.dornemex.portal.biz.module.perm.dto.EASRoleDTO;
import com.dornemex.portal.biz.module.perm.dto.GroupDTO;
import com.dornemex.portal.biz.module.perm.dto.UserDTO;
import com.dornemex.portal.biz.module.perm.entity.PermRefRes;
import com.dornemex.portal.biz.module.perm.entity.Role;
import com.dornemex.portal.biz.module.perm.service.GroupService;
import com.dornemex.portal.biz.module.perm.service.PermRefResService;
import com.dornemex.portal.biz.module.perm.service.RoleService;
import com.dornemex.portal.biz.module.perm.service.UserService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Reads and writes permission rows, each tying one resource id to a role, user, group or EAS role
 * id through a permId, with the granted rights kept as a PermInfo string. Write methods run in a
 * transaction that rolls back on BizException, while lookups use SUPPORTS and read-only. Each
 * successful write then raises the "FPageFlag" cache flag, and a failure there is only logged.
 */
@Transactional(rollbackFor = { BizException.class })
public class PermRefResServiceImpl implements PermRefResService {

	// Every query, update and delete of permission rows goes through this DAO. It is set by its
	// setter and must be set before any method runs.
	private PermRefResDAO permRefResDAO;

	private GroupService groupService;

	private UserService userService;

	private RoleService roleService;

	private static final Logger logger = LoggerFactory
			.getLogger(PermRefResServiceImpl.class);

	// Adds one right to a stored row and keeps its other flags: "VIEW" sets view, "saveAs" sets
	// saveAs, "canCustomer" sets canCustomer, and any other value, null included, sets edit. It
	// always returns true, which the batch caller reads as "row found".
	private boolean updatePrem(PermRefRes perm, PermRefRes pr)
			throws DataAccessException {
		PermInfo pi = new PermInfo(pr.getPermInfo());
		if ("VIEW".equals(perm.getPermInfo())) {
			pi.setView(true);
		} else if ("saveAs".equals(perm.getPermInfo())) {
			pi.setSaveAs(true);
		} else if ("canCustomer".equals(perm.getPermInfo())) {
			pi.setCanCustomer(true);
		} else {
			pi.setEdit(true);
		}
		pr.setPermInfo(pi.toString());
		pr.setSourceType(perm.getSourceType());
		permRefResDAO.update(pr);
		return true;
	}

	// Only view or edit is cleared here: a "VIEW" request clears view, and every other request,
	// saveAs and canCustomer included, clears edit. The row is deleted once view and edit are both
	// false, whatever its saveAs or canCustomer flags hold.
	private void updatePremInfo(PermRefRes perm, PermRefRes pr)
			throws DataAccessException {
		PermInfo pi = new PermInfo(pr.getPermInfo());
		if ("VIEW".equals(perm.getPermInfo())) {
			pi.setView(false);
		} else {
			pi.setEdit(false);
		}
		if ((!pi.isEdit()) && (!pi.isView()))
			permRefResDAO.delete(pr);
		else {
			pr.setPermInfo(pi.toString());
			permRefResDAO.update(pr);
		}
	}

	// Builds a new row holding only the requested right. It copies resType, resId, permType and
	// sourceType from the template and takes permId from the argument.
	private void addPerm(PortalContext ctx, PermRefRes perm, String permId)
			throws DataAccessException {
		PermInfo pi = new PermInfo();
		if ("VIEW".equals(perm.getPermInfo())) {
			pi.setView(true);
		} else if ("saveAs".equals(perm.getPermInfo())) {
			pi.setSaveAs(true);
		} else if ("canCustomer".equals(perm.getPermInfo())) {
			pi.setCanCustomer(true);
		} else
			pi.setEdit(true);
		PermRefRes permref = new PermRefRes();
		permref.setPortalContext(ctx);
		permref.setResType(perm.getResType());
		permref.setResId(perm.getResId());
		permref.setPermType(perm.getPermType());
		permref.setPermId(permId);
		permref.setPermInfo(pi.toString());
		permref.setSourceType(perm.getSourceType());
		permRefResDAO.create(permref);
	}

	// Rows are loaded once by resId and permType, before any grant, so rows created by addPerm in
	// this call are never revoked by delIds. A permId null in both arrays throws a
	// NullPointerException in the loops below.
	public List<PermRefRes> batchCreatePermRefRes(PortalContext ctx,
			PermRefRes perm, String[] permIds, String[] delIds)
			throws PortalBizException {
		try {
			List<PermRefRes> perms = new ArrayList();

			PermRefRes prp = new PermRefRes();
			prp.setResId(perm.getResId());
			prp.setPermType(perm.getPermType());
			List<PermRefRes> permList = this.permRefResDAO.findList(prp);
			for (String permId : permIds) {
				boolean iresult = false;
				for (PermRefRes pr : permList) {
					// Only the first stored row with this permId is updated. The requested right is
					// added as in addPerm.
					if (permId.equals(pr.getPermId())) {
						iresult = updatePrem(perm, pr);
						break;
					}
				}
				if (!iresult) {
					addPerm(ctx, perm, permId);
				}
			}
			// The revoke runs on the same objects the grant loop changed. For example, with
			// permIds {a}, delIds {a}, a "VIEW" request and row a stored as edit only, view is
			// first set and then cleared, so edit stays. Only the revoked rows are returned.
			for (PermRefRes pr : permList) {
				for (String delId : delIds) {
					if (delId.equals(pr.getPermId())) {
						updatePremInfo(perm, pr);
						perms.add(pr);
						break;
					}
				}
			}
			try {
				// The cast, the "eas_context" lookup and the flag update all sit inside this
				// catch. Their failure is logged and does not undo the permission changes.
				Context context = (Context) ctx.getMetaInfo().get("eas_context");

				PortalCacheFacade.updateCacheFlag(context, "FPageFlag");
			} catch (Exception e) {
				logger.error("batchCreatePermRefRes updateCacheFlag error ==", e);
			}
			return perms;
		} catch (DataAccessException e) {
			// Each DAO failure is wrapped with code "300".
			throw new PortalBizException("300", e);
		}
	}

	// Returns the single row matching every field set on the template, or whatever the DAO returns
	// when none match.
	private PermRefRes findAuthorizeByPerm(PermRefRes perm)
			throws PortalBizException {
		try {
			return (PermRefRes) this.permRefResDAO.findObject(perm);
		} catch (DataAccessException e) {
			throw new PortalBizException("300", e);
		}
	}

	// Reuses the caller's perm, setting permType before each of the four lookups, so on return its
	// permType is left as EAS_ROLE. Every list is filtered by the same requested right in
	// perm.getPermInfo().
	@Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
	public Map<String, Object> findAuthorizeByPageId(PortalContext ctx,
			PermRefRes perm) throws PortalBizException {
		Map map = new HashMap();
		try {
			perm.setPermType(PermTypeEnum.ROLE);
			map.put("roleList", getPermRoleList(ctx, perm));
			perm.setPermType(PermTypeEnum.USER);
			map.put("userList", getPermUserList(ctx, perm));
			perm.setPermType(PermTypeEnum.GROUP);
			map.put("groupList", getPermGroupList(ctx, perm));
			perm.setPermType(PermTypeEnum.EAS_ROLE);
			map.put("easRoleList", getPermEasRoleList(ctx, perm));
			return map;
		} catch (DataAccessException e) {
			logger.error("findAuthorizeByPageId====Error=========", e);
			throw new PortalBizException("300", e);
		}
	}

	// Turns the rows holding the requested right into permIds and resolves them to users. An empty
	// id list returns an empty list without calling userService.
	@Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
	public List<UserDTO> getPermUserList(PortalContext ctx, PermRefRes perm)
			throws DataAccessException, PortalBizException {
		List<PermRefRes> permUserLlist = getPermList(ctx, perm);

		List<UserDTO> userList = getUserInfoList(ctx,
				getUserIdArr(permUserLlist));
		return userList;
	}

	@Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
	public List<EASRoleDTO> getPermEasRoleList(PortalContext ctx,
			PermRefRes perm) throws DataAccessException, PortalBizException {
		List<PermRefRes> permEasRoleList = getPermList(ctx, perm);

		// getGroupIdArr only collects permIds, so it serves EAS role ids as well.
		String[] easRoleIdArr = getGroupIdArr(permEasRoleList);

		ArrayList<EASRoleDTO> easRoleList = new ArrayList();
		if (easRoleIdArr.length <= 0) {
			return new ArrayList();
		}
		try {
			IRole iRole = RoleFactory.getRemoteInstance();
			StringBuilder builder = new StringBuilder(100);
			// The leading '' lets each real id start with a comma. For ids a and b the filter
			// becomes "where id in ('','a','b')".
			builder.append("''");
			for (String id : easRoleIdArr) {
				// quotes are doubled so an id cannot break out of the literal
				builder.append(",'").append(String.valueOf(id).replace("'", "''")).append("'");
			}
			StringBuilder jpql = new StringBuilder(100);
			jpql.append("where id in (").append(builder.toString()).append(
					")");
			// Ids the remote role service does not return are simply absent from the result.
			RoleCollection roles = iRole.getRoleCollection(jpql.toString());
			for (int i = 0; i < roles.size(); i++) {
				EASRoleDTO roleDto = new EASRoleDTO();
				RoleInfo info = roles.get(i);
				roleDto.setId(info.getId().toString());
				roleDto.setName(info.getName());
				roleDto.setCode(info.getNumber());
				easRoleList.add(roleDto);
			}
		} catch (BOSException e) {
			e.printStackTrace();
		}
		return easRoleList;
	}

	// The rows are matched on resId and permType only, not resType. The right is then chosen the
	// same way as in updatePrem, so any permInfo other than the three named values selects rows
	// with edit.
	private List<PermRefRes> getPermList(PortalContext ctx, PermRefRes perm)
			throws DataAccessException, PortalBizException {
		PermRefRes prp = new PermRefRes();
		prp.setResId(perm.getResId());
		prp.setPermType(perm.getPermType());
		List<PermRefRes> permList = this.permRefResDAO.findList(prp);
		List<PermRefRes> returnList = new ArrayList();
		for (PermRefRes pr : permList) {
			PermInfo pi = new PermInfo(pr.getPermInfo());
			if ("VIEW".equals(perm.getPermInfo())) {
				if (pi.isView())
					returnList.add(pr);
			} else if ("saveAs".equals(perm.getPermInfo())) {
				if (pi.isSaveAs())
					returnList.add(pr);
			} else if ("canCustomer".equals(perm.getPermInfo())) {
				if (pi.isCanCustomer())
					returnList.add(pr);
			} else if (pi.isEdit()) {
				returnList.add(pr);
			}
		}
		return returnList;
	}

	// PermIds are kept in row order, duplicates included.
	private String[] getUserIdArr(List<PermRefRes> permUserLlist) {
		List userIdArr = new ArrayList();
		for (PermRefRes refUser : permUserLlist) {
			userIdArr.add(refUser.getPermId());
		}
		return (String[]) userIdArr.toArray(new String[0]);
	}

	private List<UserDTO> getUserInfoList(PortalContext ctx, String[] userIdArr)
			throws PortalBizException {
		if (userIdArr.length <= 0) {
			return new ArrayList();
		}
		return this.userService.findUserListByIds(ctx, userIdArr);
	}

	@Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
	public List<Role> getPermRoleList(PortalContext ctx, PermRefRes perm)
			throws DataAccessException, PortalBizException {
		// Unlike the user and group lookups, an empty id array is still passed to roleService.
		List<PermRefRes> permRoleLlist = getPermList(ctx, perm);

		if (permRoleLlist != null) {
			String[] roleIDList = new String[permRoleLlist.size()];
			for (int i = 0; i < permRoleLlist.size(); i++) {
				roleIDList[i] = permRoleLlist.get(i)
						.getPermId();
			}
			List<Role> roleList = this.roleService.findRoleByIds(ctx,
					roleIDList);
			return roleList;
		}
		return null;
	}

	@Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
	public List<GroupDTO> getPermGroupList(PortalContext ctx, PermRefRes perm)
			throws DataAccessException, PortalBizException {
		// An empty id list returns an empty list without calling groupService.
		List<PermRefRes> permGroupLlist = getPermList(ctx, perm);

		String[] groupIdArr = getGroupIdArr(permGroupLlist);
		if (groupIdArr.length <= 0) {
			return new ArrayList();
		}
		List<GroupDTO> groupList = this.groupService.findGroupListByIds(ctx,
				groupIdArr);
		return groupList;
	}

	private String[] getGroupIdArr(List<PermRefRes> permGroupLlist) {
		List groupIdArr = new ArrayList();
		for (PermRefRes group : permGroupLlist) {
			groupIdArr.add(group.getPermId());
		}
		return (String[]) groupIdArr.toArray(new String[0]);
	}

	// Revokes a right from the one row matched on resType, resId, permType and permId, using the
	// same view/edit rule as updatePremInfo. When no row matches, nothing changes and the cache
	// flag is not raised.
	public void delPermRefRes(PortalContext ctx, PermRefRes perm)
			throws PortalBizException {
		try {
			PermRefRes findPerm = new PermRefRes();
			findPerm.setResType(perm.getResType());
			findPerm.setResId(perm.getResId());
			findPerm.setPermType(perm.getPermType());
			findPerm.setPermId(perm.getPermId());
			PermRefRes exitPerm = findAuthorizeByPerm(findPerm);
			if (exitPerm != null) {
				PermInfo pi = new PermInfo(exitPerm.getPermInfo());
				if ("VIEW".equals(perm.getPermInfo()))
					pi.setView(false);
				else {
					pi.setEdit(false);
				}

				if ((!pi.isEdit()) && (!pi.isView()))
					this.permRefResDAO.delete(exitPerm);
				else {
					exitPerm.setPermInfo(pi.toString());
					this.permRefResDAO.update(exitPerm);
				}
				try {
					Context context = (Context) ctx.getMetaInfo().get("eas_context");

					PortalCacheFacade.updateCacheFlag(context, "FPageFlag");
				} catch (Exception e) {
					logger.error("batchCreatePermRefRes delPermRefRes error ==",
							e);
				}
			}
		} catch (DataAccessException e) {
			throw new PortalBizException("300", e);
		}
	}

	// Revokes the requested right from every row of the resource and permType that holds it. Rows
	// keeping view or edit are updated together, and the rest are deleted by id in one call.
	public void delPermRefResAll(PortalContext ctx, PermRefRes perm)
			throws PortalBizException {
		try {
			List<PermRefRes> permList = getPermDelList(ctx, perm);

			List<PermRefRes> updateList = new ArrayList();
			List<PermRefRes> delList = new ArrayList();
			if (permList != null) {
				for (PermRefRes pr : permList) {
					PermInfo pi = new PermInfo(pr.getPermInfo());
					if ("VIEW".equals(perm.getPermInfo()))
						pi.setView(false);
					else {
						pi.setEdit(false);
					}
					if ((!pi.isEdit()) && (!pi.isView()))
						delList.add(pr);
					else {
						pr.setPermInfo(pi.toString());
						updateList.add(pr);
					}
				}
				// This call is made even when updateList is empty.
				this.permRefResDAO.update(updateList);
				if ((delList != null) && (delList.size() > 0)) {
					String[] delIds = new String[delList.size()];
					for (int i = 0; i < delList.size(); i++) {
						delIds[i] = delList.get(i).getId();
					}
					this.permRefResDAO.deleteByIds(delIds);
				}
				try {
					Context context = (Context) ctx.getMetaInfo().get("eas_context");

					PortalCacheFacade.updateCacheFlag(context, "FPageFlag");
				} catch (Exception e) {
					logger.error(
							"batchCreatePermRefRes delPermRefResAll error ==",
							e);
				}
			}
		} catch (DataAccessException e) {
			throw new PortalBizException("300", e);
		}
	}

	// Uses a narrower filter than getPermList: "VIEW" selects rows with view, and every other
	// value, saveAs included, selects rows with edit.
	private List<PermRefRes> getPermDelList(PortalContext ctx, PermRefRes perm)
			throws DataAccessException, PortalBizException {
		PermRefRes findPerm = new PermRefRes();
		findPerm.setResId(perm.getResId());
		findPerm.setPermType(perm.getPermType());
		List<PermRefRes> permList = this.permRefResDAO.findList(findPerm);
		List<PermRefRes> returnList = new ArrayList();
		for (PermRefRes pr : permList) {
			PermInfo pi = new PermInfo(pr.getPermInfo());
			if ("VIEW".equals(perm.getPermInfo())) {
				if (pi.isView())
					returnList.add(pr);
			} else {
				if (pi.isEdit()) {
					returnList.add(pr);
				}
			}
		}
		return returnList;
	}

	@Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
	public List<PermRefRes> findPermLlist(PortalContext ctx, String[] ids)
			throws PortalBizException {
		try {
			// With fewer than 990 ids one query runs, and an empty array is passed straight
			// through. For 2000 ids, findDbCount is 2 (integer division), so ids 0–989 and
			// 990–1979 are queried first, and the remaining 20 ids (1980–1999) go in the tail
			// query.
			int totalLength = ids.length;
			// ids are queried in chunks to keep each IN list below the database limit
			int subLength = 990;
			List<PermRefRes> permList;
			if (totalLength < subLength) {
				permList = this.permRefResDAO.findPermRefResByPermIds(ids);
			} else {
				int findDbCount = (int) Math.floor(totalLength / subLength);
				permList = new ArrayList();
				for (int i = 0; i < findDbCount; i++) {
					int firstCount = i * subLength;
					String[] findIds = new String[subLength];
					for (int j = 0; j < subLength; j++) {
						findIds[j] = ids[(j + firstCount)];
					}
					List<PermRefRes> list = this.permRefResDAO
							.findPermRefResByPermIds(findIds);
					if (list != null) {
						for (int k = 0; k < list.size(); k++) {
							permList.add(list.get(k));
						}
					}
				}
				// True only when a partial chunk remains. For exactly 990 ids, one full chunk
				// covers everything and this branch is skipped.
				if (findDbCount * subLength < totalLength) {
					String[] findIds = new String[totalLength - findDbCount
							* subLength];
					for (int z = 0; z < findIds.length; z++) {
						findIds[z] = ids[(findDbCount * subLength + z)];
					}
					List<PermRefRes> list = this.permRefResDAO
							.findPermRefResByPermIds(findIds);
					if (list != null)
						for (int k = 0; k < list.size(); k++) {
							permList.add(list.get(k));
						}
				}
			}
			// Chunk results are concatenated before deduplication, so rows for the same resource
			// from different chunks are still merged.
			return isPermDuplicate(permList);
		} catch (DataAccessException e) {
			throw new PortalBizException("300", e);
		}
	}

	/**
	 * Keeps one entry per resource, merging the edit right of duplicates and
	 * dropping entries that grant neither view nor edit.
	 */
	private List<PermRefRes> isPermDuplicate(List<PermRefRes> permList)
			throws PortalBizException {
		// The first row seen for each resId is kept, in first-seen order, and a later duplicate
		// only passes its edit flag into that row object. For example, r1 {view} and r2 {edit} on
		// resource A give a single r1 carrying both view and edit. A row holding only saveAs or
		// canCustomer is dropped. Each row is compared with every kept row, so the cost grows with
		// the square of the list size.
		List<PermRefRes> newList = new ArrayList();

		for (PermRefRes perm : permList) {
			boolean result = false;
			PermInfo pi = new PermInfo(perm.getPermInfo());
			if ((pi.isEdit()) || (pi.isView())) {
				for (PermRefRes newPerm : newList) {
					if (perm.getResId().equals(newPerm.getResId())) {
						PermInfo newPi = new PermInfo(newPerm.getPermInfo());
						if ((pi.isEdit()) || (newPi.isEdit())) {
							newPi.setEdit(true);
							newPerm.setPermInfo(newPi.toString());
						}

						result = true;
						break;
					}

				}

				if (!result) {
					newList.add(perm);
				}
			}
		}
		return newList;
	}

	@Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
	public List<PermRefRes> findPermUserLlist(PortalContext ctx,
			PermRefRes perm) throws PortalBizException {
		return null;
	}

	// The four setters wire the DAO and services.
	public void setPermRefResDAO(PermRefResDAO permRefResDAO) {
		this.permRefResDAO = permRefResDAO;
	}

	public void setGroupService(GroupService groupService) {
		this.groupService = groupService;
	}

	public void setUserService(UserService userService) {
		this.userService = userService;
	}

	public void setRoleService(RoleService roleService) {
		this.roleService = roleService;
	}
}
