/*
 * Lists a MIME type together with the portlet modes and window states it supports.
 */
package com.dornemex.portal.biz.common.json;

import java.util.ArrayList;
import java.util.List;

public class Supports extends JsonField{

    private String mimeType;
    /**
     * Both lists are created at declaration, so the add methods work after either constructor.
     * These two fields have package access.
     */
    List<String> portletModes = new ArrayList<String>();
    List<String> windowStates = new ArrayList<String>();


    public Supports() {

    }


    /**
     * Adds one mode and one state, storing them even if they are null.
     */
    public Supports(String mimeType, String portletMode, String windowState) {
        this.mimeType = mimeType;
        this.portletModes.add(portletMode);
        this.windowStates.add(windowState);
    }


    public String getMimeType() {
        return mimeType;
    }


    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }


    public List<String> getPortletModes() {
        return portletModes;
    }


    /**
     * Stores the given list itself; a null here makes later addPortletMode calls fail.
     */
    public void setPortletModes(List<String> portletModes) {
        this.portletModes = portletModes;
    }


    public List<String> getWindowStates() {
        return windowStates;
    }


    public void setWindowStates(List<String> windowStates) {
        this.windowStates = windowStates;
    }


    public void addPortletMode(String portletMode) {
        this.portletModes.add(portletMode);
    }


    public void addWindowState(String windowState) {
        this.windowStates.add(windowState);
    }
}
