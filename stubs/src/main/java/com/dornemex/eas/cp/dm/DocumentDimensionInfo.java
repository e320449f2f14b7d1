// Stand-in for the host class com.dornemex.eas.cp.dm.DocumentDimensionInfo (row of T_DM_DocumentDimension).
package com.dornemex.eas.cp.dm;

/** A document (FParentID) filed under a dimension (FDimension). */
public class DocumentDimensionInfo extends com.dornemex.stub.HostInfo {
    public void setDimension(DimensionInfo dimension) {
        put("dimension", dimension == null ? null : dimension.getId().toString());
    }

    public void setParent(DocumentInfo parent) {
        put("parent", parent == null ? null : parent.getId().toString());
    }
}
