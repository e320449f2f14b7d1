/*
 * Serializable description of one service in the custom-search catalogue, with a plain getter and
 * setter for each field. CustomSearchAction.findMethodDetail matches entries by serviceName and
 * copies serviceDesc onto the search detail. No field has a default, so each getter returns null
 * until its setter runs.
 */
package com.dornemex.portal.plt.widget.module.customsearch.dto;

import java.io.Serializable;

public class ServiceDTO implements Serializable{

	private static final long serialVersionUID = -467121348732348914L;

	/**
	 * Compared with String.equals against the requested name in findMethodDetail, so case and
	 * spacing must match exactly.
	 */
	private String serviceName;
	
	private String interfaceName;
	
	private String sversion;
	
	private String serviceModel;
	
	private String serviceDesc;
	
	private String compatibility;
	
	private String productName;
	
	private String portletId;
	
	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public String getInterfaceName() {
		return interfaceName;
	}

	public void setInterfaceName(String interfaceName) {
		this.interfaceName = interfaceName;
	}

	public String getSversion() {
		return sversion;
	}

	public void setSversion(String sversion) {
		this.sversion = sversion;
	}

	public String getServiceModel() {
		return serviceModel;
	}

	public void setServiceModel(String serviceModel) {
		this.serviceModel = serviceModel;
	}

	public String getServiceDesc() {
		return serviceDesc;
	}

	public void setServiceDesc(String serviceDesc) {
		this.serviceDesc = serviceDesc;
	}

	public String getCompatibility() {
		return compatibility;
	}

	public void setCompatibility(String compatibility) {
		this.compatibility = compatibility;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getPortletId() {
		return portletId;
	}

	public void setPortletId(String portletId) {
		this.portletId = portletId;
	}
	
}
