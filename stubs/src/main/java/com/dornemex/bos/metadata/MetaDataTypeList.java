// Stand-in for the host class com.dornemex.bos.metadata.MetaDataTypeList.
package com.dornemex.bos.metadata;

/** Kinds of metadata an operation runs on. */
public final class MetaDataTypeList {
    public static final String ENTITY = "entity";

    private MetaDataTypeList() {
    }
}
