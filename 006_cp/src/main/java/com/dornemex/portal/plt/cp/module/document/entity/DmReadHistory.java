/*
 * Holds one read-history row: the reader, the reader's department and the read time, all as
 * Strings with no parsing, so readTime keeps whatever text the code that fills it supplies.
 */
package com.dornemex.portal.plt.cp.module.document.entity;

public class DmReadHistory {
	private String reader;
	private String readerDep;
	private String readTime;
	public String getReader() {
		return reader;
	}
	public void setReader(String reader) {
		this.reader = reader;
	}
	public String getReaderDep() {
		return readerDep;
	}
	public void setReaderDep(String readerDep) {
		this.readerDep = readerDep;
	}
	public String getReadTime() {
		return readTime;
	}
	public void setReadTime(String readTime) {
		this.readTime = readTime;
	}
	
}
