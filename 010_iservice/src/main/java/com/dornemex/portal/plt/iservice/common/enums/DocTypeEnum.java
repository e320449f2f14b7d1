/*
 * Lists the two kinds of document: plain documents and flowcharts.
 */
package com.dornemex.portal.plt.iservice.common.enums;

public enum DocTypeEnum {
    DOC,       // 文档
    FLOWCHART; // 流程图
}
