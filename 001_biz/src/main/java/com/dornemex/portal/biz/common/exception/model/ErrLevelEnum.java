/*
 * Error levels; an Err uses BIZ unless another level is set.
 */
package com.dornemex.portal.biz.common.exception.model;

public enum ErrLevelEnum {
	//系统错误
	SYSTEM,
	//业务逻辑错误
	BIZ;
}
