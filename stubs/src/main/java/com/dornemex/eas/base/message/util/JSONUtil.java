// Stand-in for the host class com.dornemex.eas.base.message.util.JSONUtil.
package com.dornemex.eas.base.message.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SimplePropertyPreFilter;
import java.util.Arrays;
import java.util.List;

public final class JSONUtil {
    private JSONUtil() {
    }

    /** The list as a JSON array, leaving out the named properties. */
    public static String getJson4List(List<?> list, String[] excludes) {
        SimplePropertyPreFilter filter = new SimplePropertyPreFilter();
        if (excludes != null) {
            filter.getExcludes().addAll(Arrays.asList(excludes));
        }
        return JSON.toJSONString(list, filter);
    }
}
