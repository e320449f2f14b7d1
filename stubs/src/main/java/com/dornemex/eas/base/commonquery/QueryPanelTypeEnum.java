// Stand-in for the host class com.dornemex.eas.base.commonquery.QueryPanelTypeEnum.
package com.dornemex.eas.base.commonquery;

public enum QueryPanelTypeEnum {
    FILTER_PANEL, SORTER_PANEL, TABLE_PANEl
}
