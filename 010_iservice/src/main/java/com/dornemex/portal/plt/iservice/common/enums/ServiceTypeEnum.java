package com.dornemex.portal.plt.iservice.common.enums;

/**
 * Broad kind of a service: workflow, query or other.
 */
public enum ServiceTypeEnum {
    WORKFLOW,  // 流程
    QUERY,     // 查询
    OTHER; // 其他
}
