/*
 * Plain holder of four int margins. As primitives they read 0 when never set, and no range is
 * enforced, so negative values pass through unchanged.
 */
package com.dornemex.portal.biz.module.page.common.json;

/**
 * Page margins in pixels, part of PageInfo.
 */
public class PageMargin {

	private int left;

	private int right;

	private int top;

	private int bottom;

	public int getLeft() {
		return left;
	}

	public void setLeft(int left) {
		this.left = left;
	}

	public int getRight() {
		return right;
	}

	public void setRight(int right) {
		this.right = right;
	}

	public int getTop() {
		return top;
	}

	public void setTop(int top) {
		this.top = top;
	}

	public int getBottom() {
		return bottom;
	}

	public void setBottom(int bottom) {
		this.bottom = bottom;
	}
}
