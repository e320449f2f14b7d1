/*
 * Two ways to open a service: a detail window or a tab.
 */
package com.dornemex.portal.plt.iservice.common.enums;

public enum ServiceOpenTypeEnum {
    WIN,    // 窗口式，显示服务详细信息
    TAB;    // 选项卡式
}
