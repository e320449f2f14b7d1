/*
 * Reads and changes which roles, users, groups and EAS roles are authorized on the resource
 * described by the perm field. orgMultiF7 and userMultiF7 copy picker options from the request
 * into request attributes and return "success" for a view. authorizeDetail and findSelectItem load
 * the current members into the list fields and permIds, which are read back through the getters.
 * createRefRes, deleteRefRes and deleteRefResAll change the links through PermRefResService and
 * answer with an AJAX result. perm must be set before any of these methods except the two F7
 * pickers and the roleId path of findSelectItem.
 */
package com.dornemex.portal.plt.portal.module.perm.action;

import com.dornemex.portal.biz.common.action.BaseAction;
import com.dornemex.portal.biz.common.exception.model.LocalErr;
import com.dornemex.portal.biz.common.util.FilterSpecialCharactersTool;
import com.dornemex.portal.biz.common.util.PortalServiceLocator;
import com.dornemex.portal.biz.module.perm.common.enums.PermTypeEnum;
import com.dornemex.portal.biz.module.perm.dto.EASRoleDTO;
import com.dornemex.portal.biz.module.perm.dto.GroupDTO;
import com.dornemex.portal.biz.module.perm.dto.UserDTO;
import com.dornemex.portal.biz.module.perm.entity.PermRefRes;
import com.dornemex.portal.biz.module.perm.entity.Role;
import com.dornemex.portal.biz.module.perm.service.GroupService;
import com.dornemex.portal.biz.module.perm.service.PermRefResService;
import com.dornemex.portal.biz.module.perm.service.RoleService;
import com.dornemex.portal.common.util.StringUtil;
import com.dornemex.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("serial")
public class AuthorizeAction extends BaseAction {

    private String insId;
    
    /**
     * The resource whose authorization is read or changed. Every PermRefResService call in this
     * class passes it, and findSelectItem reads its perm type.
     */
    private PermRefRes perm;
    
    private String stype;
    
    /**
     * findSelectItem fills this with a comma-terminated id list, such as "u1,u2,". createRefRes
     * declares a local variable with the same name, so that method leaves this field unchanged.
     */
    private String permIds;

    /***** 权限列表查询结果  start  ********/
    
    /** 授权查询返回的 - 角色列表 */
    private List<Role> roleList;
    
    /** 授权查询返回的 - 用户列表 */
    private List<UserDTO> userList;
    
    /** 授权查询返回的 - 用户组列表 */
    private List<GroupDTO> groupList;
    
    /** 授权查询返回的 - EAS角色列表 */
    private List<EASRoleDTO> easRoleList;
    
    /***** 权限列表查询结果  end  ********/
    
    /***** 权限新增或删除参数   start   ********/
    
    /** 新增角色集合 */
    private String roleIds;
    
    /** 新增用户集合 */
    private String userIds;
    
    /** 新增用户组集合 */
    private String groupIds;
    
    private String easRoleIds;
    
    /***** 权限新增或删除参数   end   ********/
    
    private RoleService roleService = (RoleService) PortalServiceLocator.getBean("roleService");
    
    /**
     * As with the other services, this is looked up by bean name when the action is created.
     */
    private PermRefResService  permRefResService = (PermRefResService) PortalServiceLocator.getBean("permRefResService");
    
    private GroupService groupService = (GroupService) PortalServiceLocator.getBean("groupService");
    
    /******************* 公共方法  start  ******************/
    
    public String orgMultiF7(){
        // When StringUtils.isEmpty does not treat muti as empty, "true" and "false" are kept in
        // any letter case. Any other value is replaced by "false", so "yes" becomes "false". An
        // empty or absent muti is stored as it came.
        String muti = getRequest().getParameter("muti");
        if(!StringUtils.isEmpty(muti)){
            if(!"true".equalsIgnoreCase(muti)&&!"false".equalsIgnoreCase(muti)){
                muti = "false";
            }        
        } 
        // The selectedId parameter is cleaned and stored under the attribute name seletedIds. The
        // view reads these attribute names, not the parameter names.
        String seletedIds = FilterSpecialCharactersTool.cleanXSS(getRequest().getParameter("selectedId"));
        String cuId = FilterSpecialCharactersTool.cleanXSS(getRequest().getParameter("cuId"));
        String isSub = FilterSpecialCharactersTool.cleanXSS(getRequest().getParameter("isSub"));
        getRequest().setAttribute("muti", muti);
        getRequest().setAttribute("seletedIds", seletedIds);
        getRequest().setAttribute("cuId", cuId);
        getRequest().setAttribute("isSub", isSub);
        
        return "success";
    }
    
    /**
     * Repeats orgMultiF7 step for step, with the same parameters and attribute names.
     */
    public String userMultiF7(){
        String muti = getRequest().getParameter("muti");
        if(!StringUtils.isEmpty(muti)){
            if(!"true".equalsIgnoreCase(muti)&&!"false".equalsIgnoreCase(muti)){
                muti = "false";
            }        
        } 
        String seletedIds = FilterSpecialCharactersTool.cleanXSS(getRequest().getParameter("selectedId"));
        String cuId = FilterSpecialCharactersTool.cleanXSS(getRequest().getParameter("cuId"));
        String isSub = FilterSpecialCharactersTool.cleanXSS(getRequest().getParameter("isSub"));
        getRequest().setAttribute("muti", muti);
        getRequest().setAttribute("seletedIds", seletedIds);
        getRequest().setAttribute("cuId", cuId);
        getRequest().setAttribute("isSub", isSub);
        return "success";
    }

    /**
     * 授权查询
     * @return
     */
    public String authorizeDetail() {
        try {
            // The service returns a map whose values sit under the keys roleList, userList,
            // groupList and easRoleList. A missing key leaves that field null. Because the casts
            // are unchecked, a value of the wrong element type only fails when its elements are
            // used.
            Map<String, Object> member = this.permRefResService.findAuthorizeByPageId(getPortalContext(), perm);
            this.roleList = (List<Role>) member.get("roleList");
            this.userList = (List<UserDTO>) member.get("userList");
            this.groupList = (List<GroupDTO>) member.get("groupList");
            this.easRoleList = (List<EASRoleDTO>) member.get("easRoleList");
        } catch (Exception e) {
            // On any failure all four lists are replaced with empty ones, even those already
            // assigned, and the method still returns "success".
            handleErr(e);
            this.roleList = new ArrayList<Role>();
            this.userList = new ArrayList<UserDTO>();
            this.groupList = new ArrayList<GroupDTO>();
            this.easRoleList = new ArrayList<EASRoleDTO>();
        }
        return "success";
    }

    /**
     * 新增授权
     */
    public void createRefRes() {
        boolean success = true;
        LocalErr localErr = null;
        String permIds = FilterSpecialCharactersTool.cleanXSS(getRequest().getParameter("permIds"));
        String delIds = FilterSpecialCharactersTool.cleanXSS(getRequest().getParameter("delIds"));
        Map<String, String> idsMap = new HashMap<String, String>();
        try {
            // Defaulting delIds to "" means split returns a single-element array [""] instead of
            // dereferencing null.
            if(delIds==null){
            	delIds="";
            }
            // Both strings are split on commas, so "r1,r2" becomes [r1, r2]. The ids to add and
            // the ids to remove reach the service in one call.
            permRefResService.batchCreatePermRefRes(getPortalContext(), perm, permIds.split(","),
                                                                delIds.split(","));
        } catch (Exception ex) {
            success = false;
            localErr = handleErr(ex);
        }
        // The submitted ids are echoed back in the response data whether or not the call
        // succeeded.
        idsMap.put("permIds", permIds);
        idsMap.put("delIds", delIds);
        writeAjaxData(success, localErr, idsMap);
    }

    /**
     * 删除授权
     */
    public void deleteRefRes() {
        boolean success = true;
        LocalErr localErr = null;
        try {
            // Removes the link described by perm. deleteRefResAll passes the same perm to
            // delPermRefResAll instead.
            permRefResService.delPermRefRes(getPortalContext(), perm);
        } catch (Exception ex) {
            success = false;
            localErr = handleErr(ex);
        }
        writeAjaxData(success, localErr, null);
    }
    
    /**
     * 获得已选项
     * @return
     */
    public String findSelectItem(){
        boolean success = true;
        LocalErr localErr = null;
        String roleId=FilterSpecialCharactersTool.cleanXSS(getRequest().getParameter("roleId"));
        // permIds is reset on every call because the ids below are appended to it.
        permIds = "";
        try {
            String checkStyle = StringUtil.convNull(getRequest().getParameter("checkStyle"));
            if(StringUtil.isEmpty(checkStyle)){
                checkStyle="checkbox";
            }
            this.getRequest().setAttribute("checkStyle", checkStyle);
            // When roleId is given, it takes priority: permIds holds the users linked to that role
            // and perm is not read. Otherwise the perm type decides which list is read (cleanXSS
            // turns a missing roleId into "").
            if (!StringUtils.isEmpty(roleId)) {
                // This local userList hides the field, so the roleId path leaves the userList
                // field unchanged.
                List<UserDTO> userList = roleService.getRefUserList(getPortalContext(), roleId);
                if (userList != null) {
                    for (int i = 0; i < userList.size(); i++) {
                        // Each id is followed by a comma, so users u1 and u2 give "u1,u2,".
                        permIds += userList.get(i).getId() + ",";
                    }
                }
            } else {
                // If perm is null, this raises a NullPointerException, which the catch below
                // passes to handleErr.
                if (PermTypeEnum.ROLE.equals(perm.getPermType())) {
                    // The role list is stored in the roleList field, so the view can read it as
                    // well as permIds.
                    roleList = permRefResService.getPermRoleList(getPortalContext(), perm);

                    if (roleList != null) {
                        for (int i = 0; i < roleList.size(); i++) {
                            permIds += roleList.get(i).getId() + ",";
                        }
                    }
                } else {
                    // The user list is stored in the userList field. Any type other than ROLE or
                    // USER, including a null type, falls through to the group list.
                    if (PermTypeEnum.USER.equals(perm.getPermType())) {
                        userList = permRefResService.getPermUserList(getPortalContext(), perm);

                        if (userList != null) {
                            for (int i = 0; i < userList.size(); i++) {
                                permIds += userList.get(i).getId() + ",";
                            }
                        }
                    } else {
                        groupList = permRefResService.getPermGroupList(getPortalContext(), perm);
                        if (groupList != null) {
                            for (int i = 0; i < groupList.size(); i++) {
                                permIds += groupList.get(i).getId() + ",";
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            success = false;
            // The error goes to handleErr, and the method still returns "success" with permIds
            // holding whatever was appended before the failure.
            localErr = handleErr(ex);
        }
        return "success";
    }
    
    /**
     * 删除全部授权
     */
    public void deleteRefResAll(){
        boolean success = true;
        LocalErr localErr = null;
        try {
            // Passes the same perm as deleteRefRes, but calls delPermRefResAll.
            permRefResService.delPermRefResAll(getPortalContext(), perm);
        } catch (Exception ex) {
            success = false;
            localErr = handleErr(ex);
        }
        writeAjaxData(success, localErr, null);
    }
    
    /******************* 公共方法  end  ******************/

    /***************  get set  *****************/
    
  
    
    /**
     * insId
     * @return the insId
     */
    
    public String getInsId() {
        return insId;
    }
 
    /**
     * 获取
     * @return perm
     */
    public PermRefRes getPerm() {
        return perm;
    }

    /**
     * 设置
     * @param perm perm
     */
    public void setPerm(PermRefRes perm) {
        this.perm = perm;
    }

    /**
     * insId
     * @param insId the insId to set
     */
    public void setInsId(String insId) {
        this.insId = insId;
    }

    /**
     * roleList
     * @return the roleList
     */
    public List<Role> getRoleList() {
        return roleList;
    }

    /**
     * roleList
     * @param roleList the roleList to set
     */
    public void setRoleList(List<Role> roleList) {
        this.roleList = roleList;
    }

    /**
     * userList
     * @return the userList
     */
    public List<UserDTO> getUserList() {
        return userList;
    }

    /**
     * userList
     * @param userList the userList to set
     */
    public void setUserList(List<UserDTO> userList) {
        this.userList = userList;
    }

    /**
     * groupList
     * @return the groupList
     */
    public List<GroupDTO> getGroupList() {
        return groupList;
    }

    /**
     * groupList
     * @param groupList the groupList to set
     */
    public void setGroupList(List<GroupDTO> groupList) {
        this.groupList = groupList;
    }

    /**
     * roleIds
     * @return the roleIds
     */
    public String getRoleIds() {
        return roleIds;
    }

    /**
     * roleIds
     * @param roleIds the roleIds to set
     */
    public void setRoleIds(String roleIds) {
        this.roleIds = roleIds;
    }

    /**
     * userIds
     * @return the userIds
     */
    public String getUserIds() {
        return userIds;
    }

    /**
     * userIds
     * @param userIds the userIds to set
     */
    public void setUserIds(String userIds) {
        this.userIds = userIds;
    }

    /**
     * groupIds
     * @return the groupIds
     */
    public String getGroupIds() {
        return groupIds;
    }

    /**
     * groupIds
     * @param groupIds the groupIds to set
     */
    public void setGroupIds(String groupIds) {
        this.groupIds = groupIds;
    }

    /**
     * permIds
     * @return the permIds
     */
    public String getPermIds() {
        // Returns the string built by findSelectItem, or the last value given to setPermIds.
        return permIds;
    }

    /**
     * permIds
     * @param permIds the permIds to set
     */
    public void setPermIds(String permIds) {
        this.permIds = permIds;
    }

    public String getStype() {
        return stype;
    }

    public void setStype(String stype) {
        this.stype = stype;
    }
    public List<EASRoleDTO> getEasRoleList() {
        return easRoleList;
    }

    public void setEasRoleList(List<EASRoleDTO> easRoleList) {
        this.easRoleList = easRoleList;
    }

    public String getEasRoleIds() {
        return easRoleIds;
    }

    public void setEasRoleIds(String easRoleIds) {
        this.easRoleIds = easRoleIds;
    }
    
}
