/*
 * Handles role administration requests: paging and loading roles, saving and deleting them, and
 * editing which users and groups belong to a role or are blacklisted from it. Each handler reads
 * its input either from the bound roleDto or straight from request parameters. It then calls
 * RoleService with the current portal context and answers through inherited helpers, by writing
 * paged or Ajax data or by returning a view name. Exceptions raised inside each handler's try
 * block go to handleErr and become a failure payload or empty fallback data instead of
 * propagating. userList and groupList are filled per request for the member and blacklist views.
 */
package com.dornemex.portal.plt.portal.module.perm.action;

import com.dornemex.portal.biz.common.action.BaseAction;
import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.common.exception.model.LocalErr;
import com.dornemex.portal.biz.common.util.FilterSpecialCharactersTool;
import com.dornemex.portal.biz.common.util.PortalServiceLocator;
import com.dornemex.portal.biz.module.perm.common.enums.PermBlackTypeEnum;
import com.dornemex.portal.biz.module.perm.dto.GroupDTO;
import com.dornemex.portal.biz.module.perm.dto.RoleDTO;
import com.dornemex.portal.biz.module.perm.dto.UserDTO;
import com.dornemex.portal.biz.module.perm.entity.Role;
import com.dornemex.portal.biz.module.perm.service.GroupService;
import com.dornemex.portal.biz.module.perm.service.RoleService;
import com.dornemex.portal.common.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RoleManageAction extends BaseAction {
    private static final long serialVersionUID = 1L;
    private static final Logger logger = LoggerFactory.getLogger(RoleManageAction.class);
    /**
     * Resolved once per action instance through the service locator, so every handler uses the
     * same RoleService reference.
     */
    private RoleService roleService = (RoleService) PortalServiceLocator.getBean("roleService");
    /**
     * Bound from the request; each role-level handler reads the role, and usually its id, from
     * here, so a request without it fails inside that handler's try block.
     */
    private RoleDTO roleDto;
    /**
     * Output for the member and blacklist views; manageRoleMember and findRoleBlack replace both
     * lists wholesale rather than adding to them.
     */
    private List<UserDTO> userList;
    private List<GroupDTO> groupList;

    public RoleDTO getRoleDto() {
        return roleDto;
    }

    public void setRoleDto(RoleDTO roleDto) {
        this.roleDto = roleDto;
    }

    public List<UserDTO> getUserList() {
        return userList;
    }

    public void setUserList(List<UserDTO> userList) {
        this.userList = userList;
    }

    public List<GroupDTO> getGroupList() {
        return groupList;
    }

    public void setGroupList(List<GroupDTO> groupList) {
        this.groupList = groupList;
    }

    private GroupService groupService = (GroupService) PortalServiceLocator.getBean("groupService");

    /**
     * Filters by the bound role's name and uses the inherited paging parameters; on any error an
     * empty PagingResult is written so the client still gets a well-formed page.
     */
    public void findRoleList() {
        PortalContext ctx = getPortalContext();
        PagingResult<Role> roles = null;
        try {
            roles = roleService.findRoleList(ctx, getPagingParam(), roleDto.getRole().getName());
        } catch (Exception ex) {
            handleErr(ex);
            roles = new PagingResult<Role>();
        }
        writePagingResult(roles);
    }

    /**
     * Returns "error" without touching roleDto when the lookup fails; otherwise it replaces the
     * bound role with the loaded one, or with a blank Role when no id was given.
     */
    public String findRole() {
        Role findRole = null;
        try {
            findRole = getRoleObj(roleDto.getRole());
        } catch (Exception e) {
            handleErr(e);
            return "error";
        }
        roleDto.setRole(findRole);
        return "success";
    }

    /**
     * A null role or an empty id yields a fresh Role with no lookup, so an id-less request renders
     * as an empty role; otherwise the service loads the role by id.
     */
    private Role getRoleObj(Role role) throws PortalBizException {
        if (role == null || StringUtil.isEmpty(role.getId())) {
            return new Role();
        }
        return roleService.findRoleById(getPortalContext(), role.getId());
    }

    public void saveRole() {
        try {
            // The description is passed through cleanXSS and written back before saving, so the
            // stored text is the filtered one.
            String description = FilterSpecialCharactersTool.cleanXSS(roleDto.getRole().getDescription());
            roleDto.getRole().setDescription(description);
            Role role = innerSaveRole(getPortalContext(), roleDto.getRole());
            // On success the Ajax payload is the saved role's id, which for a new role is the id
            // the service assigned.
            writeAjaxData(true, null, role.getId());
        } catch (Exception e) {
            writeAjaxData(false, handleErr(e), null);
        }
    }

    private Role innerSaveRole(PortalContext ctx, Role saveRole) throws PortalBizException {
        // An empty id means the role has not been stored yet, so it is created; any other id is
        // treated as an update.
        if (StringUtil.isEmpty(saveRole.getId())) {
            return roleService.createRole(ctx, saveRole);
        }
        return roleService.updateRole(ctx, saveRole);
    }

    public void deleteRole() {
        // succ and err start as success and only the catch changes them, so exactly one Ajax
        // response is written after the try.
        boolean succ = true;
        LocalErr err = null;
        try {
            roleService.deleteRoleById(getPortalContext(), roleDto.getRole().getId());
        } catch (Exception e) {
            succ = false;
            err = handleErr(e);
        }
        writeAjaxData(succ, err, null);
    }

    public String manageRoleMember() {
        try {
            // The map is read under the keys "userList" and "groupList" and the casts are
            // unchecked, so element types are not verified here.
            Map<String, Object> member = roleService.findRoleMember(getPortalContext(), roleDto.getRole().getId());
            userList = (List<UserDTO>) member.get("userList");
            groupList = (List<GroupDTO>) member.get("groupList");
        } catch (Exception e) {
            // On failure both lists become empty and the view name is still "success", so the page
            // renders with no members.
            handleErr(e);
            userList = new ArrayList<UserDTO>();
            groupList = new ArrayList<GroupDTO>();
        }
        return "success";
    }

    public void createRefRoleUser() {
        String userIds = getRequest().getParameter("userIds");
        String roleId = getRequest().getParameter("roleId");
        String delIds = getRequest().getParameter("delIds");
        boolean succ = true;
        LocalErr err = null;
        try {
            // A missing delIds becomes "", and "".split(",") gives a one-element array holding an
            // empty string, which is what deleteRefRoleUser then receives.
            if (delIds == null) {
                delIds = "";
            }
            // Additions run before removals; if adding throws, the removal is skipped and the
            // request reports failure. A missing userIds makes split throw inside the try, with
            // the same failure response.
            roleService.createRefRoleUser(getPortalContext(), roleId, userIds.split(","));
            roleService.deleteRefRoleUser(getPortalContext(), roleId, delIds.split(","));
        } catch (Exception e) {
            succ = false;
            err = handleErr(e);
        }
        writeAjaxData(succ, err, null);
    }

    public void deleteRefRoleUser() {
        String userIds = getRequest().getParameter("userIds");
        String roleId = getRequest().getParameter("roleId");
        boolean succ = true;
        LocalErr err = null;
        try {
            // userIds is comma-separated: "u1,u2" removes two users from the role.
            roleService.deleteRefRoleUser(getPortalContext(), roleId, userIds.split(","));
        } catch (Exception e) {
            succ = false;
            err = handleErr(e);
        }
        writeAjaxData(succ, err, null);
    }

    public void createRefRoleGroup() {
        String permIds = getRequest().getParameter("groupIds");
        String roleId = getRequest().getParameter("roleId");
        String delIds = getRequest().getParameter("delIds");
        boolean succ = true;
        LocalErr err = null;
        // Echoes the requested ids back to the client whether or not the service calls succeeded.
        Map<String, String> idsMap = new HashMap<String, String>();
        try {
            if (delIds == null) {
                delIds = "";
            }
            // Same order as the user variant: groups are linked first, then the delIds entries are
            // unlinked.
            roleService.createRefRoleGroup(getPortalContext(), roleId, permIds.split(","));
            roleService.deleteRefRoleGroup(getPortalContext(), roleId, delIds.split(","));
        } catch (Exception e) {
            succ = false;
            err = handleErr(e);
        }
        // delIds here is the value after the null-to-empty step, so a missing parameter is echoed
        // as an empty string.
        idsMap.put("permIds", permIds);
        idsMap.put("delIds", delIds);
        writeAjaxData(succ, err, idsMap);
    }

    public void deleteRefRoleGroup() {
        String groupIds = getRequest().getParameter("groupIds");
        String roleId = getRequest().getParameter("roleId");
        boolean succ = true;
        LocalErr err = null;
        try {
            roleService.deleteRefRoleGroup(getPortalContext(), roleId, groupIds.split(","));
        } catch (Exception e) {
            succ = false;
            err = handleErr(e);
        }
        writeAjaxData(succ, err, null);
    }

    public String findRoleBlack() {
        try {
            // Mirrors manageRoleMember but reads the role's blacklist map, using the same two keys
            // and the same empty-list fallback.
            Map<String, Object> black =
                    roleService.findBlackList(getPortalContext(), roleDto.getRole().getId());
            userList = (List<UserDTO>) black.get("userList");
            groupList = (List<GroupDTO>) black.get("groupList");
        } catch (Exception e) {
            handleErr(e);
            userList = new ArrayList<UserDTO>();
            groupList = new ArrayList<GroupDTO>();
        }
        return "success";
    }

    public void createBlack() {
        String blackIds = getRequest().getParameter("blackIds");
        String roleId = getRequest().getParameter("roleId");
        String blackType = getRequest().getParameter("blackType");
        boolean succ = true;
        LocalErr err = null;
        try {
            // blackIds is comma-separated, and blackType is mapped to the enum before the call.
            roleService.createBlack(getPortalContext(), roleId, blackIds.split(","), transBlackType(blackType));
        } catch (Exception e) {
            succ = false;
            err = handleErr(e);
        }
        writeAjaxData(succ, err, null);
    }

    private PermBlackTypeEnum transBlackType(String type) {
        // Only a value equal to ROLE_BLACK_USER's string form selects the user blacklist; null,
        // empty or any other text falls back to ROLE_BLACK_GROUP.
        if (PermBlackTypeEnum.ROLE_BLACK_USER.toString().equals(type)) {
            return PermBlackTypeEnum.ROLE_BLACK_USER;
        }
        return PermBlackTypeEnum.ROLE_BLACK_GROUP;
    }

    public void deleteBlack() {
        String blackIds = getRequest().getParameter("blackIds");
        String roleId = getRequest().getParameter("roleId");
        boolean succ = true;
        LocalErr err = null;
        try {
            // Removes blacklist entries by id with no type argument, unlike createBlack.
            roleService.deleteBlack(getPortalContext(), roleId, blackIds.split(","));
        } catch (Exception e) {
            succ = false;
            err = handleErr(e);
        }
        writeAjaxData(succ, err, null);
    }
}
