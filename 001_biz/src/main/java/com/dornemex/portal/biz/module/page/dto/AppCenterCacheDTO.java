/*
 * Holds the selected menu ids for three adjacent menu levels, plus a tree content string. It is a
 * plain mutable holder with no validation: each getter returns exactly what its setter last
 * stored, and every field starts as null.
 */
package com.dornemex.portal.biz.module.page.dto;

public class AppCenterCacheDTO {
    /**
     * 一级菜单被选中的菜单
     */
    private String oneToTwoMenuId;


    /**
     * 二级菜单被选中的菜单
     */
    private String twoToThreeMemuId;

    /**
     * 三级菜单被选中的菜单
     */
    private String treeToFourMemuId;

    /**
     * 树内容
     */
    private String treeContent;


    /**
     * Accessor names follow the field spelling, including Memu and tree in the later ids, so
     * bean-style property names keep those spellings.
     */
    public String getOneToTwoMenuId() {
        return oneToTwoMenuId;
    }

    public void setOneToTwoMenuId(String oneToTwoMenuId) {
        this.oneToTwoMenuId = oneToTwoMenuId;
    }

    public String getTreeContent() {
        return treeContent;
    }

    public void setTreeContent(String treeContent) {
        this.treeContent = treeContent;
    }


    public String getTwoToThreeMemuId() {
        return twoToThreeMemuId;
    }

    public void setTwoToThreeMemuId(String twoToThreeMemuId) {
        this.twoToThreeMemuId = twoToThreeMemuId;
    }

    public String getTreeToFourMemuId() {
        return treeToFourMemuId;
    }

    public void setTreeToFourMemuId(String treeToFourMemuId) {
        this.treeToFourMemuId = treeToFourMemuId;
    }



}
