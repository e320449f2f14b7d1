/*
 * Immutable holder: the constructor sets all three values once, and with no setters they can only
 * be read back.
 */
package com.dornemex.portal.biz.module.weibo;

/**
 * 推送到微博的单据配置
 */
public class BillConfigInfo {
	private String id;
	private String bosType;
	private String desc;

	public BillConfigInfo(String id, String bosType, String desc) {
		this.id = id;
		this.bosType = bosType;
		this.desc = desc;
	}

	public String getId() {
		return id;
	}

	public String getBosType() {
		return bosType;
	}

	public String getDesc() {
		return desc;
	}
}
