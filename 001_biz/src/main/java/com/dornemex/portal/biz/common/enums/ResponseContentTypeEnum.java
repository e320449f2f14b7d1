package com.dornemex.portal.biz.common.enums;

/**
 * 响应内容类型
 */
public enum ResponseContentTypeEnum {
	JSON, HTML
}
