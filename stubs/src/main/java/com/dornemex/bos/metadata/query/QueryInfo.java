// Stand-in for the host class com.dornemex.bos.metadata.query.QueryInfo.
package com.dornemex.bos.metadata.query;

/** A query's metadata: its full name and its fields (rows of T_MD_QueryField, in FSeq order). */
public class QueryInfo {
    private final String fullName;
    private final PropertyUnitCollection units;

    public QueryInfo(String fullName, PropertyUnitCollection units) {
        this.fullName = fullName;
        this.units = units;
    }

    public String getFullName() {
        return fullName;
    }

    public SelectorInfo getSelector() {
        return new SelectorInfo(units);
    }

    public PropertyUnitCollection getUnits() {
        return units;
    }
}
