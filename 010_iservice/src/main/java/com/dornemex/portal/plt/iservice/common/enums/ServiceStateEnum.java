package com.dornemex.portal.plt.iservice.common.enums;

/**
 * Service state; DELETED marks a deleted service, separate from a disabled one.
 */
public enum ServiceStateEnum {
    ENABLE,   // 启用
    DISABLE,  // 停用
    DELETED; // 删除
}
