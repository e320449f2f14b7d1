// Stand-in for the host class com.dornemex.eas.framework.util.FilterUtility.
package com.dornemex.eas.framework.util;

import com.dornemex.bos.metadata.entity.FilterInfo;

public final class FilterUtility {
    private FilterUtility() {
    }

    public static boolean hasFilterItem(FilterInfo filter) {
        return filter != null && !filter.getFilterItems().isEmpty();
    }
}
