// Stand-in for the host class com.dornemex.bos.metadata.entity.FilterInfo.
package com.dornemex.bos.metadata.entity;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Filter items joined by a mask string such as "#0 and (#1 or #2)"; no mask means all items with AND. */
public class FilterInfo implements Serializable {
    private final FilterItemCollection filterItems = new FilterItemCollection();
    private String maskString;

    public FilterInfo() {
    }

    /** A filter given as OQL; the stand-in reads the form "&lt;property&gt; in (&lt;sub-query SQL&gt;)". */
    public FilterInfo(String oql) throws com.dornemex.bos.sql.ParserException {
        Matcher m = Pattern.compile("(?is)\\s*([\\w.]+)\\s+in\\s*\\((\\s*select\\s.*)\\)\\s*").matcher(oql);
        if (!m.matches()) {
            throw new com.dornemex.bos.sql.ParserException("unsupported OQL filter: " + oql);
        }
        filterItems.add(new FilterItemInfo(m.group(1), m.group(2), com.dornemex.bos.metadata.query.util.CompareType.INNER));
    }

    public FilterItemCollection getFilterItems() { return filterItems; }
    /** The entry an entry filter applies to; the stand-in's filters are all head filters. */
    public String getEntryName() { return null; }
    public String getMaskString() { return maskString; }
    public void setMaskString(String maskString) { this.maskString = maskString; }

    /** The mask in use: the given one, or every item joined with AND. */
    public String effectiveMask() {
        if (maskString != null && maskString.trim().length() > 0) {
            return maskString;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < filterItems.size(); i++) {
            sb.append(i == 0 ? "#" : " AND #").append(i);
        }
        return sb.toString();
    }

    public void mergeFilter(FilterInfo other, String op) throws com.dornemex.bos.BOSException {
        if (other == null || other.filterItems.isEmpty()) {
            return;
        }
        int offset = filterItems.size();
        Matcher m = Pattern.compile("#(\\d+)").matcher(other.effectiveMask());
        StringBuffer shifted = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(shifted, "#" + (Integer.parseInt(m.group(1)) + offset));
        }
        m.appendTail(shifted);
        String mine = effectiveMask();
        maskString = offset == 0 ? shifted.toString() : "(" + mine + ") " + op + " (" + shifted + ")";
        filterItems.addAll(other.filterItems);
    }

    /** A copy with its own item list and the same mask. */
    public Object clone() {
        FilterInfo copy = new FilterInfo();
        copy.filterItems.addAll(filterItems);
        copy.maskString = maskString;
        return copy;
    }
}
