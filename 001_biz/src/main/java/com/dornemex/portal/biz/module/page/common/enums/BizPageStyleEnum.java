/*
 * Names two display styles, ACCORD and ICON, as plain enum constants.
 */
package com.dornemex.portal.biz.module.page.common.enums;

public enum BizPageStyleEnum {

	ACCORD, ICON
}
