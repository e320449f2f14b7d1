// Part of the host stand-in: base of the host's integer enums (a name, the stored value and a display alias).
package com.dornemex.stub;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class HostIntEnum implements java.io.Serializable {
    private final String name;
    private final int value;
    private final String alias;

    protected HostIntEnum(String name, int value, String alias) {
        this.name = name;
        this.value = value;
        this.alias = alias;
    }

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }

    public String getAlias() {
        return alias;
    }

    public String toString() {
        return name;
    }

    /** The public constants of the type, in declaration order. */
    protected static <E extends HostIntEnum> List<E> constants(Class<E> type) {
        List<E> list = new ArrayList<E>();
        for (Field f : type.getFields()) {
            if (Modifier.isStatic(f.getModifiers()) && f.getType() == type) {
                try {
                    list.add(type.cast(f.get(null)));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return list;
    }

    /** The constant whose value (a number or its text) or name is the key, or null. */
    protected static <E extends HostIntEnum> E find(Class<E> type, Object key) {
        for (E e : constants(type)) {
            if (key != null && (String.valueOf(e.getValue()).equals(key.toString().trim()) || e.getName().equals(key))) {
                return e;
            }
        }
        return null;
    }

    /** The constants by name. */
    protected static <E extends HostIntEnum> Map<String, E> map(Class<E> type) {
        Map<String, E> map = new LinkedHashMap<String, E>();
        for (E e : constants(type)) {
            map.put(e.getName(), e);
        }
        return map;
    }
}
