package com.dornemex.portal.plt.cp.common.util;

import java.util.ArrayList;

/**
 * One page of rows, with the page number, page size and the total row count.
 */
public class PageList extends ArrayList<Object> {
	private int currentPage;
	private int pageSize;
	private int totalRowCount;

	public int getPageCount() {
		// Rounds up: 21 rows at 10 per page give 3 pages; a page size of 0 or less gives 0.
		return pageSize <= 0 ? 0 : (totalRowCount + pageSize - 1) / pageSize;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getTotalRowCount() {
		return totalRowCount;
	}

	public void setTotalRowCount(int totalRowCount) {
		this.totalRowCount = totalRowCount;
	}
}
