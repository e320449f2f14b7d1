// Stand-in for the host class com.dornemex.bos.util.BOSUuid.
package com.dornemex.bos.util;

import java.io.Serializable;
import java.util.Base64;
import java.util.UUID;

/** A business-object id: 16 random bytes and a 4-character type code, Base64 text of 28 characters. */
public final class BOSUuid implements Serializable {
    private static final java.util.regex.Pattern FORM = java.util.regex.Pattern.compile("[A-Za-z0-9+/=_-]{1,44}");
    private final String value;

    private BOSUuid(String value) {
        this.value = value;
    }

    public static BOSUuid create(String bosType) {
        UUID u = UUID.randomUUID();
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(20);
        b.putLong(u.getMostSignificantBits()).putLong(u.getLeastSignificantBits());
        String type = (bosType == null ? "" : bosType) + "0000";
        for (int i = 0; i < 4; i++) {
            b.put((byte) type.charAt(i));
        }
        return new BOSUuid(Base64.getEncoder().encodeToString(b.array()));
    }

    public static BOSUuid create(BOSObjectType bosType) {
        return create(bosType.toString());
    }

    /** Refuses text that is no id: ids are the Base64 text create issues, or keys of letters, digits, '-' and '_', at most 44 characters. */
    public static BOSUuid read(String id) {
        if (id == null || !FORM.matcher(id.trim()).matches()) {
            throw new com.dornemex.util.UuidException("invalid BOSUuid: " + id);
        }
        return new BOSUuid(id.trim());
    }

    public static boolean isValid(String id) {
        if (id == null || id.length() != 28) {
            return false;
        }
        try {
            return Base64.getDecoder().decode(id).length == 20;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    public static boolean isValid(String id, boolean checkType) {
        return isValid(id);
    }

    public String getType() {
        return isValid(value) ? new String(Base64.getDecoder().decode(value), 16, 4) : "";
    }

    public boolean equals(Object o) {
        return o instanceof BOSUuid && value.equals(((BOSUuid) o).value);
    }

    public int hashCode() {
        return value.hashCode();
    }

    public String toString() {
        return value;
    }
}
