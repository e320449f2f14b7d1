package com.dornemex.portal.biz.common.enums;

/**
 * Portlet类型：普通、容器
 */
public enum PortletTypeEnum {
	NORMAL, CONTAINER
}
