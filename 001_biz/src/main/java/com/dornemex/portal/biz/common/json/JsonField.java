/*
 * Base class whose toString renders the subclass object as JSON through JSONUtil.
 */
package com.dornemex.portal.biz.common.json;

import com.dornemex.portal.common.util.JSONUtil;

/**
 * 通用的JSON基类。
 *
 */
public abstract class JsonField {

    @Override
    public String toString() {
        return JSONUtil.getJson4Object(this);
    }
}
