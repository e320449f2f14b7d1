// Stand-in for the host class com.dornemex.bos.metadata.entity.EntityViewInfo.
package com.dornemex.bos.metadata.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** What to read: a filter, sort order and selected properties (selectors are informative: all columns are read). */
public class EntityViewInfo implements Serializable {
    private FilterInfo filter = new FilterInfo();
    private SorterItemCollection sorter = new SorterItemCollection();
    private SelectorItemCollection selector = new SelectorItemCollection();
    private final List<FilterInfo> entryFilters = new ArrayList<FilterInfo>();
    private String oql;
    private int topCount;

    public EntityViewInfo() {
    }

    /** A view given as OQL text, e.g. "where number = 'x' order by name". */
    public EntityViewInfo(String oql) {
        this.oql = oql;
    }

    public FilterInfo getFilter() { return filter; }
    public void setFilter(FilterInfo filter) { this.filter = filter == null ? new FilterInfo() : filter; }
    /** A filter given as an OQL condition, e.g. "userId = 'x' and adrType.id is null"; a trailing "order by a, b desc" sorts. */
    public void setFilter(String oql) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?is)(.*?)\\s+order\\s+by\\s+([\\w.]+(\\s+(asc|desc))?(\\s*,\\s*[\\w.]+(\\s+(asc|desc))?)*)\\s*").matcher(oql);
        if (m.matches()) {
            oql = m.group(1);
            for (String part : m.group(2).split(",")) {
                String[] words = part.trim().split("\\s+");
                SorterItemInfo sorter = new SorterItemInfo(words[0]);
                sorter.setSortType(words.length > 1 && words[1].equalsIgnoreCase("desc") ? com.dornemex.bos.metadata.data.SortType.DESCEND : com.dornemex.bos.metadata.data.SortType.ASCEND);
                this.sorter.add(sorter);
            }
        }
        this.filter = new FilterInfo();
        filter.getFilterItems().add(new FilterItemInfo(oql));
    }
    public SorterItemCollection getSorter() { return sorter; }
    public void setSorter(SorterItemCollection sorter) { this.sorter = sorter; }
    public SelectorItemCollection getSelector() { return selector; }
    public void setSelector(SelectorItemCollection selector) { this.selector = selector; }
    public List<FilterInfo> getEntryFilters() { return entryFilters; }
    public String getOql() { return oql; }

    /** Whether the view holds the property: filter, sorter, selector or oql. */
    public boolean containsKey(String key) {
        return "filter".equals(key) || "sorter".equals(key) || "selector".equals(key) || "oql".equals(key) && oql != null;
    }
    public int getTopCount() { return topCount; }
    public void setTopCount(int topCount) { this.topCount = topCount; }
}
