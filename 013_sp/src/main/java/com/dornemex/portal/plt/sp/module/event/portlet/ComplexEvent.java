/*
 * Serializable bean that carries an int, a String and a Date, read and written through plain
 * getters and setters.
 */
package com.dornemex.portal.plt.sp.module.event.portlet;

import java.io.Serializable;
import java.util.Date;

public class ComplexEvent implements Serializable {
	/**
	 * A fixed version id keeps serialized instances readable while the field layout stays
	 * compatible.
	 */
	private static final long serialVersionUID = -1447091586272283310L;
	
	private int intItem;
	
	private String strItem;
	
	private Date dateItem;

	public int getIntItem() {
		return intItem;
	}

	public void setIntItem(int intItem) {
		this.intItem = intItem;
	}

	public String getStrItem() {
		return strItem;
	}

	public void setStrItem(String strItem) {
		this.strItem = strItem;
	}

	public Date getDateItem() {
		return dateItem;
	}

	public void setDateItem(Date dateItem) {
		this.dateItem = dateItem;
	}
}
