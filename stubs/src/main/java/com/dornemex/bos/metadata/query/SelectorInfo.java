// Stand-in for the host class com.dornemex.bos.metadata.query.SelectorInfo.
package com.dornemex.bos.metadata.query;

import java.util.ArrayList;
import java.util.List;

/** The selected fields of a query. */
public class SelectorInfo {
    private final List<QueryFieldInfo> fields = new ArrayList<QueryFieldInfo>();

    public SelectorInfo(PropertyUnitCollection units) {
        for (QueryFieldInfo f : units) {
            fields.add(f);
        }
    }

    public List<QueryFieldInfo> getFields() {
        return fields;
    }
}
