// Stand-in for the host class com.dornemex.bos.metadata.MetaDataPK.
package com.dornemex.bos.metadata;

/** Names a metadata object (e.g. a query) by package and name: "com.x.app.ContentQuery". */
public class MetaDataPK implements IMetaDataPK {
    private final String fullName;

    public MetaDataPK(String fullName) {
        this.fullName = fullName;
    }

    public MetaDataPK(String packageName, String name) {
        this(packageName + "." + name);
    }

    public static MetaDataPK create(String fullName) {
        return new MetaDataPK(fullName);
    }

    public String getFullName() {
        return fullName;
    }

    public String toString() {
        return fullName;
    }
}
