// Stand-in for the host class com.dornemex.bos.metadata.IMetaDataPK.
package com.dornemex.bos.metadata;

public interface IMetaDataPK extends java.io.Serializable {
    String getFullName();

    /** The last part of the full name. */
    default String getName() {
        return getFullName().substring(getFullName().lastIndexOf('.') + 1);
    }
}
