// Stand-in for the host class com.dornemex.bos.metadata.query.QueryFieldInfo.
package com.dornemex.bos.metadata.query;

import com.dornemex.bos.metadata.data.SQLType;
import java.util.HashMap;
import java.util.Map;

/**
 * A query field (row of T_MD_QueryField): name (FName_l2, the property path), display name, SQL type, and extended
 * properties kept as "key=value;key=value" in FExtendedProperties.
 */
public class QueryFieldInfo extends com.dornemex.stub.HostInfo {
    public String getDisplayName() {
        return getString("displayName");
    }

    public SQLType getMappingFieldType() {
        return new SQLType(getString("mappingFieldType"));
    }

    /** The field's data type (FReturnType, a ConstDataType name), or null. */
    public com.dornemex.bos.metadata.query.util.ConstDataType getReturnType() {
        String t = getString("returnType");
        return t == null ? null : com.dornemex.bos.metadata.query.util.ConstDataType.valueOf(t.toUpperCase());
    }

    public Map<String, String> getExtendedProperties() {
        Map<String, String> map = new HashMap<String, String>();
        String text = getString("extendedProperties");
        for (String pair : text == null ? new String[0] : text.split(";")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
            }
        }
        return map;
    }

    public String getExtendedProperty(String key) {
        return getExtendedProperties().get(key);
    }
}
