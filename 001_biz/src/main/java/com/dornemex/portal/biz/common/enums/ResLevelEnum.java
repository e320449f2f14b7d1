package com.dornemex.portal.biz.common.enums;

/**
 * 资源级别：扩展、系统预置
 */
public enum ResLevelEnum {
	EXT, SYS
}
