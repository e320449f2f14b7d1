package com.dornemex.portal.biz.module.page.common.json;

import com.dornemex.portal.biz.common.json.JsonField;

/**
 * Node extension of a business page; a new business page starts with it empty.
 */
public class BizPageNodeExt extends JsonField {

}
