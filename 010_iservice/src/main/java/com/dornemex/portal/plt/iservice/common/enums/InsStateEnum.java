/*
 * Three states an instance can be in, declared in lifecycle order.
 */
package com.dornemex.portal.plt.iservice.common.enums;

public enum InsStateEnum {
    DRAFT,  // 草稿，用于评估或未开始的服务
    RUNNING,  // 执行中
    COMPLETE;  // 已完成的，包括完成或终止的
}
