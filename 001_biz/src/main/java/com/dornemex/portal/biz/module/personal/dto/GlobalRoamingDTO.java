/*
 * Carries one country or region for dialling: its id, name, number and area code.
 */
package com.dornemex.portal.biz.module.personal.dto;

/**
 * A country or region with its telephone area code.
 */
public class GlobalRoamingDTO {

    private String id;
    private String name;
    /**
     * number and areaCode are strings, so leading zeros or a plus sign are kept as entered.
     */
    private String number;
    private String areaCode;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

}
