/*
 * Returns the "example" result name and reads no request data.
 */
package com.dornemex.portal.plt.portal.module.biz.action;

import com.dornemex.portal.biz.common.action.BaseAction;

public class ExampleCardAction extends BaseAction{
	
	public String exampleCardManager(){
		
		return "example";
	}
}
