/*
 * Four string fields that can be filled from a JSON string. preferences and pltList are kept as
 * plain strings and are not parsed into Preference or other objects.
 */
package com.dornemex.portal.biz.common.json;

import com.dornemex.portal.common.util.JSONUtil;

public class RuntimePreferences extends JsonField {

    private String preferences;
    private String pltList;

    private String displayname;
    private String pltListId;

    public RuntimePreferences() {

    }

    /**
     * Parses into a temporary instance and copies each field across, so a new field also needs a
     * copy line here.
     */
    public RuntimePreferences(String jsonString) {
        RuntimePreferences rp = (RuntimePreferences) JSONUtil.getObject4Json(jsonString, RuntimePreferences.class);
        this.preferences = rp.getPreferences();
        this.pltList = rp.getPltList();
        this.displayname = rp.getDisplayname();
        this.pltListId = rp.getPltListId();
    }


    public String getPreferences() {
        return preferences;
    }


    public void setPreferences(String preferences) {
        this.preferences = preferences;
    }


    public String getPltList() {
        return pltList;
    }


    public void setPltList(String pltList) {
        this.pltList = pltList;
    }


    public String getDisplayname() {
        return displayname;
    }


    public void setDisplayname(String displayname) {
        this.displayname = displayname;
    }


    public String getPltListId() {
        return pltListId;
    }


    public void setPltListId(String pltListId) {
        this.pltListId = pltListId;
    }


}
