// Stand-in for the host class com.dornemex.bos.metadata.data.SQLType.
package com.dornemex.bos.metadata.data;

/** A SQL column type by name (VARCHAR, INTEGER, DECIMAL, TIMESTAMP, ...). */
public class SQLType implements java.io.Serializable {
    private final String name;

    public SQLType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
