/*
 * Groups six request values with accessors and no logic: data parameters, plus company, ERPSN,
 * data-centre, user and person identifiers.
 */
package com.dornemex.portal.biz.module.frame.dto;

public class XunTongParamDTO {
    
    private String dataParams;
    
    private String companyId;
    
    private String ERPSN;
    
    private String dataCenterId;
    
    private String userId;
    
    private String personId;

	public String getDataParams() {
		return dataParams;
	}

	public void setDataParams(String dataParams) {
		this.dataParams = dataParams;
	}

	public String getCompanyId() {
		return companyId;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public String getERPSN() {
		return ERPSN;
	}

	/**
	 * The parameter is spelled eRPSN, so the field can be assigned without this., while the
	 * getERPSN/setERPSN pair keeps the field's uppercase name.
	 */
	public void setERPSN(String eRPSN) {
		ERPSN = eRPSN;
	}

	public String getDataCenterId() {
		return dataCenterId;
	}

	public void setDataCenterId(String dataCenterId) {
		this.dataCenterId = dataCenterId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getPersonId() {
		return personId;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}
	
}
