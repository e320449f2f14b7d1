// Stand-in for the host class com.dornemex.eas.base.common.DCInfo (row of T_BAS_DataCenter).
package com.dornemex.eas.base.common;

/** A registered data center; its number is the data-center code. */
public class DCInfo extends com.dornemex.stub.HostInfo {
    /** The data center's language code (l1, l2, l3). */
    public String tb;

    public String getDBName() {
        return getString("DBName");
    }

    public String getDBType() {
        return getString("DBType");
    }

    public String getVersion() {
        return getString("version");
    }

    public String getSolutionName() {
        return getString("solutionName");
    }

    public String getDataSource() {
        return getString("dataSource");
    }
}
