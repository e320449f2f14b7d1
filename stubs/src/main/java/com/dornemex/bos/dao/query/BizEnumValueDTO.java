// Stand-in for the host class com.dornemex.bos.dao.query.BizEnumValueDTO.
package com.dornemex.bos.dao.query;

/** An enum column of a query row translated to its constant: the stored value, the name and the alias. */
public class BizEnumValueDTO implements java.io.Serializable {
    private final Object value;
    private final String name;
    private final String alias;

    public BizEnumValueDTO(Object value, String name, String alias) {
        this.value = value;
        this.name = name;
        this.alias = alias;
    }

    public Object getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public String getAlias() {
        return alias;
    }

    /** The alias, as the host's query rows show a translated enum. */
    public String toString() {
        return alias;
    }
}
