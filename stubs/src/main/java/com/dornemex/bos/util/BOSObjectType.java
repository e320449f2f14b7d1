// Stand-in for the host class com.dornemex.bos.util.BOSObjectType.
package com.dornemex.bos.util;

import java.io.Serializable;

/** The 4-character type code that ends every BOSUuid. */
public final class BOSObjectType implements Serializable {
    private final String type;

    public BOSObjectType(String type) {
        this.type = type;
    }

    public static BOSObjectType create(String type) {
        return new BOSObjectType(type);
    }

    public boolean equals(Object o) {
        return o instanceof BOSObjectType && type.equals(((BOSObjectType) o).type);
    }

    public int hashCode() {
        return type.hashCode();
    }

    public String toString() {
        return type;
    }
}
