// Stand-in for the host class com.dornemex.eas.base.commonquery.DataObject.
package com.dornemex.eas.base.commonquery;

/** A name/value pair with an extra value, e.g. a query field: display name, field path, SQL type. */
public class DataObject implements java.io.Serializable {
    private String name;
    private String value;
    private String extendValue;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getExtendValue() {
        return extendValue;
    }

    public void setExtendValue(String extendValue) {
        this.extendValue = extendValue;
    }
}
