package com.dornemex.portal.plt.iservice.common.enums;

/**
 * Kinds of node in the service tree; ROOT and CATEGORY group the bill and URL leaves.
 */
public enum NodeTypeEnum {
    ROOT,           // 根节点
    CATEGORY,       // 服务分类节点
    EAS_WEB_BILL,   // EAS WEB单据
    OA_WEB_BILL, // OA的单据
    EAS_GUI_BILL,   // EAS GUI单据
    URL            // 以URL形式定义的服务
}
