package com.dornemex.portal.biz.module.pub.dto;

import com.dornemex.portal.biz.common.entity.CoreBaseEntity;

/**
 * A page set in a preset favourite group, with the name of the page it came from.
 */
public class AddedPageDTO extends CoreBaseEntity {

    private String displayName;
    private String sourceId;
    private String sourceName;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

}
