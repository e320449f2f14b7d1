// Stand-in for the host class com.dornemex.util.Uuid.
package com.dornemex.util;

public final class Uuid implements java.io.Serializable {
    private final String value;

    private Uuid(String value) {
        this.value = value;
    }

    public static Uuid create() {
        return new Uuid(java.util.UUID.randomUUID().toString());
    }

    public String toString() {
        return value;
    }

    public boolean equals(Object o) {
        return o instanceof Uuid && value.equals(((Uuid) o).value);
    }

    public int hashCode() {
        return value.hashCode();
    }

    public static Uuid randomUUID() {
        return create();
    }
}
