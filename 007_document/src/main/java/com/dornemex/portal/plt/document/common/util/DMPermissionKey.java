/*
 * Maps the permission keys the front end uses to the permission names checked on the server side.
 * Each new instance builds its own HashMap of ten entries, and HashMap does not fix the order in
 * which the keys are iterated.
 */
package com.dornemex.portal.plt.document.common.util;

import java.util.HashMap;
import java.util.Map;

public class DMPermissionKey {
	/**
	 * These fields are static but not final, so the constructor's map takes whatever values they
	 * hold when it runs.
	 */
	public static String PORTAL_ADD = "cp_dm_portlet_addnew";
	public static String PORTAL_UPDATE = "cp_dm_portlet_update";
	public static String PORTAL_DELETE = "cp_dm_portlet_delete";
	public static String PORTAL_CANCEL = "cp_dm_portlet_cancel";
	public static String PORTAL_CANCELCANCEL = "cp_dm_portlet_cancelCancel";
	public static String TAG_MAIN = "tag_maintain";
	public static String TEMPLATE_MAIN = "template_maintain";
	public static String TEMPLATETYPE_MAIN = "templateType_maintain";
	public static String ATTACH_MAIN = "attachmentSet_maintain";
	public static String READHIS_MAIN ="cp_dm_readHis_maintain";
	
	/*key-与前端交互的关键词
	 *value-中间层权限关键词*/
	public Map<String,String> dmPermMap; 
	
	public DMPermissionKey(){
		dmPermMap=new HashMap<String, String>();
		dmPermMap.put("portlet_a", PORTAL_ADD);
		dmPermMap.put("portlet_u", PORTAL_UPDATE);
		dmPermMap.put("portlet_d", PORTAL_DELETE);
		dmPermMap.put("portlet_c", PORTAL_CANCEL);
		dmPermMap.put("portlet_cc", PORTAL_CANCELCANCEL);
		dmPermMap.put("tag_m", TAG_MAIN);
		dmPermMap.put("template_m", TEMPLATE_MAIN);
		dmPermMap.put("templatetype_m", TEMPLATETYPE_MAIN);
		dmPermMap.put("attach_m", ATTACH_MAIN);
		dmPermMap.put("readhis_m", READHIS_MAIN);
	}
}
