// Stand-in for the host class com.dornemex.bos.metadata.entity.FilterItemCollection.
package com.dornemex.bos.metadata.entity;

public class FilterItemCollection extends java.util.ArrayList<FilterItemInfo> {
}
