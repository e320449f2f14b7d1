/*
 * Three drag-and-drop reorder cases; valueOf lookups must match these camelCase names exactly.
 */
package com.dornemex.portal.plt.iservice.common.enums;

public enum TreeSortTypeEnum {
    category2Category,  // 从分类拖动一个分类
    leaf2Category,   // 从叶子拖动一个分类
    leaf2Leaf; // 从叶子拖动一个叶子
}
