/*
 * Extends BaseAction with a logger field and a dircUrl method that does no work when called.
 */
package com.dornemex.portal.plt.sp.module.make.action;

import com.dornemex.portal.biz.common.action.BaseAction;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DirectUrlAction extends BaseAction {

	private static final long serialVersionUID = 1L;
	
	private final Logger logger = LoggerFactory.getLogger(this.getClass());	
	
	public void dircUrl () {
		
	}
}
