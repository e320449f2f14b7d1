package com.dornemex.portal.biz.module.page.common.json;

import com.dornemex.portal.biz.common.json.I18NField;

/**
 * 服务名称
 */
public class CategoryName extends I18NField {

	
}
