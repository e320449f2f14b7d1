package com.dornemex.portal.biz.common.json;

/**
 * 收藏的扩展信息，以JSON形式保存
 */
public class FavExtInfo extends JsonField {
}
