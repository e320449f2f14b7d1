// Part of the host stand-in: base of every business-object Info (a property map saved by HostTable).
package com.dornemex.stub;

import com.dornemex.bos.dao.IObjectValue;
import com.dornemex.bos.util.BOSUuid;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class HostInfo implements IObjectValue {
    final Map<String, Object> values = new TreeMap<String, Object>(String.CASE_INSENSITIVE_ORDER);

    public Object get(String key) {
        return values.get(key);
    }

    public void put(String key, Object value) {
        values.put(key, value);
    }

    /** An extended property: one the object carries with no column of its own (the host's forms put it), read as text. */
    public String getExtendedProperty(String key) {
        return getString(key);
    }

    public String getPKField() {
        return "id";
    }

    public String getString(String key) {
        Object v = values.get(key);
        return v == null ? null : v.toString();
    }

    public int getInt(String key) {
        Object v = values.get(key);
        return v == null ? 0 : v instanceof Number ? ((Number) v).intValue() : Integer.parseInt(v.toString());
    }

    public boolean getBoolean(String key) {
        Object v = values.get(key);
        return v instanceof Boolean ? (Boolean) v : v instanceof Number ? ((Number) v).intValue() != 0 : "true".equalsIgnoreCase(String.valueOf(v));
    }

    /** An object property: the stored Info, or an Info of the given type holding only the stored id. */
    public <T extends HostInfo> T getObject(String key, Class<T> type) {
        Object v = values.get(key);
        if (v == null || type.isInstance(v)) {
            return type.cast(v);
        }
        try {
            T info = type.newInstance();
            info.setId(BOSUuid.read(v.toString()));
            values.put(key, info);
            return info;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public BOSUuid getId() {
        Object v = values.get("id");
        return v == null || v instanceof BOSUuid ? (BOSUuid) v : BOSUuid.read(v.toString());
    }

    public void setId(BOSUuid id) {
        values.put("id", id);
    }

    public String getName() {
        return getString("name");
    }

    public String getName(Locale locale) {
        return getName();
    }

    public void setName(String name) {
        values.put("name", name);
    }

    public void setName(String name, Locale locale) {
        setName(name);
    }

    public String getNumber() {
        return getString("number");
    }

    public void setNumber(String number) {
        values.put("number", number);
    }

    /** A copy holding the same property values. */
    public Object clone() {
        try {
            HostInfo copy = getClass().newInstance();
            copy.values.putAll(values);
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** An id property (stored as text) as a BOSUuid, or null. */
    public BOSUuid getBOSUuid(String key) {
        Object v = values.get(key);
        return v == null || v instanceof BOSUuid ? (BOSUuid) v : v instanceof HostInfo ? ((HostInfo) v).getId() : BOSUuid.read(v.toString());
    }

    /** A time property as a Timestamp, or null. */
    public java.sql.Timestamp getTimestamp(String key) {
        Object v = values.get(key);
        return v == null || v instanceof java.sql.Timestamp ? (java.sql.Timestamp) v : new java.sql.Timestamp(((java.util.Date) v).getTime());
    }

    /** An object property read in full from the table it lives in (once); null when unset or when the row is gone. */
    public <T extends HostInfo> T getLoaded(String key, Class<T> type, String table) {
        Object v = values.get(key);
        if (v == null || type.isInstance(v) && ((HostInfo) v).values.size() > 1) {
            return type.cast(v);
        }
        try {
            T info = new HostTable(table).get(type, v instanceof HostInfo ? String.valueOf(((HostInfo) v).getId()) : v.toString());
            values.put(key, info);
            return info;
        } catch (com.dornemex.bos.BOSException e) {
            throw new IllegalStateException(e);
        }
    }

    public String toString() {
        return values.toString();
    }
}
