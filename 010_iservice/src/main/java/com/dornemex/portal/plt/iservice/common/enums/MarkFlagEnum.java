package com.dornemex.portal.plt.iservice.common.enums;

/**
 * Rating choice on a service record; IGNORE means the user declined to rate.
 */
public enum MarkFlagEnum {
    YES, // 确定评分
    NO,  // 不做评分
    IGNORE; // 忽略，不想评价
}
