// Stand-in for the host class com.dornemex.bos.metadata.IMetaDataPK.
package com.dornemex.bos.metadata;

public interface IMetaDataPK extends java.io.Serializable {
    String getFullName();
}
