/*
 * Holds an institution's institutionId and institutionDec as a mutable bean. Each accessor only
 * reads or writes its own field, so any value left unset stays null.
 */
package com.dornemex.portal.plt.iservice.module.service.dto;

public class InstitutionDTO {
    private String institutionId;
    private String institutionDec;

    public void setInstitutionId(String institutionId) {
        this.institutionId = institutionId;
    }

    public String getInstitutionId() {
        return institutionId;
    }

    public void setInstitutionDec(String institutionDec) {
        this.institutionDec = institutionDec;
    }

    public String getInstitutionDec() {
        return institutionDec;
    }
}
