/*
 * Fixed identifiers for the developer, admin and user roles, kept as string constants.
 */
package com.dornemex.portal.biz.module.perm.common.util;

public class PermConstant {

	public static final String ROLE_DEVELOPER = "f3b727ef-12c9-4a27-801f-5652c75a32b3";

	public static final String ROLE_ADMIN = "745bd3fd-6974-4216-ab95-29a17e16bd0d";

	public static final String ROLE_USER = "da276ac7-95b4-46a6-b6dd-737a2373b7e9";

}
