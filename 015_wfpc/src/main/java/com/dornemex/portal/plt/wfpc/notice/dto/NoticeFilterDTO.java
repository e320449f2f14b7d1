/*
 * Adds a business type to the inherited filter fields, stored exactly as given without
 * normalisation.
 */
package com.dornemex.portal.plt.wfpc.notice.dto;

import com.dornemex.portal.plt.wfpc.notice.FilterDTO;

public class NoticeFilterDTO extends FilterDTO
{
    private String bizType;

    public void setBizType(String bizType){
    	this.bizType=bizType;
    }
    
    public String getBizType(){
    	return this.bizType;
    }

}
