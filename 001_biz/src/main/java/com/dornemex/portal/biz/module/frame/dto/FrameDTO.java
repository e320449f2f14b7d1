/*
 * Wraps the portlet instance collection in a single String field with plain accessors.
 */
package com.dornemex.portal.biz.module.frame.dto;

/**
 * 框架相关DTO
 */
public class FrameDTO {

    /**
     * 小部件实例集合
     */
    private String portlets;

    public String getPortlets() {
        return portlets;
    }

    public void setPortlets(String portlets) {
        this.portlets = portlets;
    }
}
