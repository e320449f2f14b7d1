/*
 * Prepares the meeting-management settings page. cpMeetingManager stores a fresh random id on the
 * request, plus an isAdmin flag from MeetingUtil when the current user has a linked person. It
 * also stores one boolean per function-permission key, then returns "success" for the view. Each
 * flag comes from hasFunctionPermission, which asks the platform permission service about the
 * current user and, for a null unit id, the control unit held in the same EAS context. The request
 * attributes are the only output, so the page must read them by these exact names.
 */
package com.dornemex.portal.plt.mrm.module.setting.action;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.dao.IObjectPK;
import com.dornemex.bos.dao.ormapping.ObjectUuidPK;
import com.dornemex.eas.base.permission.app.service.FunctionPermissionService;
import com.dornemex.eas.base.permission.app.service.IFunctionPermissionService;
import com.dornemex.eas.basedata.org.CtrlUnitInfo;
import com.dornemex.eas.basedata.org.OrgType;
import com.dornemex.eas.basedata.person.PersonInfo;
import com.dornemex.eas.cp.common.web.util.WebContextUtil;
import com.dornemex.eas.util.app.ContextUtil;
import com.dornemex.portal.biz.common.action.BaseAction;
import com.dornemex.portal.plt.mrm.module.query.util.MeetingUtil;

import java.sql.SQLException;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;

public class SettingAction extends BaseAction {

    private static final long serialVersionUID = 8425993093292651660L;

    public String cpMeetingManager() {
        HttpServletRequest request = this.getRequest();
        // A new random UUID is made per call, so each page load gets a distinct value.
        request.setAttribute("uid", UUID.randomUUID().toString());
        // 获取用户信息
        Context ctx = WebContextUtil.getEasContext(request);
        PersonInfo person = ContextUtil.getCurrentUserInfo(ctx).getPerson();
        try {
            // When the user has no linked person, the isAdmin attribute is left unset rather than
            // set to false.
            if (person != null) {
                // If this throws BOSException or SQLException, control jumps to the catch blocks.
                // None of the permission attributes below are then set, yet the method still
                // returns "success".
                boolean isAdmin = MeetingUtil.isMRAdmin(ctx, person);
                request.setAttribute("isAdmin", isAdmin);
            }
            // 会议类型权限
            boolean meetingTypeDelete = hasFunctionPermission(null, "cp_mrm_MeetingType_Delete");
            boolean meetingTypeUpdate = hasFunctionPermission(null, "cp_mrm_MeetingType_Update");
            request.setAttribute("meetingTypeDelete", meetingTypeDelete);
            request.setAttribute("meetingTypeUpdate", meetingTypeUpdate);
            // 会议室权限
            boolean meetingRoomDelete = hasFunctionPermission(null, "cp_mrm_MeetingRoom_Delete");
            boolean meetingRoomUpdate = hasFunctionPermission(null, "cp_mrm_MeetingRoom_Update");
            boolean meetingRoomShare = hasFunctionPermission(null, "cp_mrm_MeetingRoom_Share");
            request.setAttribute("meetingRoomDelete", meetingRoomDelete);
            request.setAttribute("meetingRoomUpdate", meetingRoomUpdate);
            request.setAttribute("meetingRoomShare", meetingRoomShare);
            // 会议设置权限
            boolean meetingSettingUpdate = hasFunctionPermission(null, "cp_mrm_MeetingSetting_Update");
            request.setAttribute("meetingSettingUpdate", meetingSettingUpdate);

            // 档案库权限
            boolean meetingArchiveView = hasFunctionPermission(null, "cp_mrm_MrmArchive_View");
            boolean meetingArchiveDelete = hasFunctionPermission(null, "cp_mrm_MrmArchive_Delete");
            boolean meetingArchiveUpdate = hasFunctionPermission(null, "cp_mrm_MrmArchive_Update");
            request.setAttribute("meetingArchiveView", meetingArchiveView);
            request.setAttribute("meetingArchiveDelete", meetingArchiveDelete);
            request.setAttribute("meetingArchiveUpdate", meetingArchiveUpdate);

            // 管理员权限
            boolean meetingAdminUpdate = hasFunctionPermission(null, "cp_mrm_MRAdmin_Update");
            boolean meetingAdminDelete = hasFunctionPermission(null, "cp_mrm_MRAdmin_Delete");
            request.setAttribute("meetingAdminUpdate", meetingAdminUpdate);
            request.setAttribute("meetingAdminDelete", meetingAdminDelete);
        } catch (BOSException e) {
            e.printStackTrace();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return "success";
    }

    /**
     * Checks whether the current user holds permissionKey in a control unit. With cuId null it
     * takes the control unit from the context; otherwise it wraps cuId as the org key. Any
     * exception from the service is swallowed and reported as false, so a failed lookup hides the
     * action instead of failing the page.
     */
    private boolean hasFunctionPermission(String cuId, String permissionKey) {
        Context ctx = WebContextUtil.getEasContext(this.getRequest());
        IObjectPK userPK = new ObjectUuidPK(ContextUtil.getCurrentUserInfo(ctx).getId());
        String orgID = null;
        IObjectPK orgPK = null;
        if (null == cuId) {
            // This lookup runs outside the try below, so only errors from the service call itself
            // are mapped to false.
            orgID = ((CtrlUnitInfo) ctx.get(OrgType.ControlUnit)).getId().toString();
            orgPK = new ObjectUuidPK(orgID);
        } else {
        	orgPK = new ObjectUuidPK(cuId);
        }

        boolean permissionFlag = false;
        try {
            // A new service instance is built for every check, on the same context used for the
            // user and unit keys.
            IFunctionPermissionService service = new FunctionPermissionService(ctx);
            permissionFlag = service.hasPermission(userPK, orgPK, permissionKey, true);
        } catch (Exception e) {
            permissionFlag = false;
        }
        return permissionFlag;
    }
}
