// Stand-in for the host class com.dornemex.bos.metadata.entity.SorterItemCollection.
package com.dornemex.bos.metadata.entity;

public class SorterItemCollection extends java.util.ArrayList<SorterItemInfo> {
}
