/*
 * Checks the caller's function permissions in the current control unit and gathers the document
 * module's permissions into a DMPermissionDTO. getDmPermission walks every key of DMPermissionKey
 * and asks hasBizzHandlePermission about each mapped name. It records each result in the DTO and
 * counts the granted ones.
 */
package com.dornemex.portal.plt.document.common.util;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.dao.ormapping.ObjectUuidPK;
import com.dornemex.eas.base.permission.IPermission;
import com.dornemex.eas.base.permission.PermissionFactory;
import com.dornemex.eas.util.app.ContextUtil;

import java.util.Map;

public class DMPermissionUtil {
	public static boolean hasBizzHandlePermission(Context ctx, String permissionName) throws BOSException {
		boolean hasPermission = false;

		IPermission iPermission = PermissionFactory.getLocalInstance(ctx);
		// A denial is detected only by an exception being thrown; any exception at all is caught
		// and turned into a false result.
		try {
			iPermission.checkFunctionPermission(ctx.getCaller(),
					new ObjectUuidPK(
							ContextUtil.getCurrentCtrlUnit(ctx).getId()),
					permissionName);
			hasPermission = true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return hasPermission;
	}

	/*获取某本地组织下，当前用户所有的掌门户权限*/
	public static DMPermissionDTO getDmPermission(Context context) {
		DMPermissionKey dmPermissionKey = new DMPermissionKey();
		DMPermissionDTO dmPermissionDTO = new DMPermissionDTO();

		try {
			Map<String, String> perMap = dmPermissionKey.dmPermMap;

			int tag = 0;
			int portletTag=0;
			for (String key : perMap.keySet()) {
				String PermissionName = perMap.get(key);
				boolean hasPermission = hasBizzHandlePermission(context, PermissionName);
				// Example: if only tag_m and portlet_a pass, tag ends at 2 and portletTag ends at
				// 1.
				if (hasPermission) {
					tag++;
				}
				if(key.startsWith("portlet_")&&hasPermission){
					portletTag++;
				}
				dmPermissionDTO.setPermision(key, hasPermission);
			}
			dmPermissionDTO.setPortlet(portletTag);
			dmPermissionDTO.setPermisionSize(tag);
		} catch (BOSException e) {
			e.printStackTrace();
		}
		return dmPermissionDTO;
	}
}
