/*
 * Plain data holder pairing an athuor value with a count, both kept as strings with getters and
 * setters.
 */
package com.dornemex.portal.plt.cm.module.submt.dto;

public class SubmtCountByAthuorDto {
	
	private String athuor;
	private String count;
	public String getAthuor() {
		return athuor;
	}
	public void setAthuor(String athuor) {
		this.athuor = athuor;
	}
	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}
	
	
}
