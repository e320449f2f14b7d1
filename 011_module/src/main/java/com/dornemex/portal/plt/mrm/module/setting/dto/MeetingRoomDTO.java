/*
 * Carries one meeting room as a mutable bean whose fields are all Strings: identity and address,
 * seat count, two contacts, an enable state, the owning and shared control units, equipment, the
 * apply process and direct contact details. Every setter stores its argument as given, with no
 * checks, conversion or defaults, so any field may be null. No equals or hashCode is declared, so
 * two instances with the same id are equal only when they are the same object, which matters when
 * rooms go into sets or serve as map keys.
 */
package com.dornemex.portal.plt.mrm.module.setting.dto;

/**
 * A meeting room as the room list, the booking calendar and the room picker show it.
 */
public class MeetingRoomDTO {
    private String id;
    private String name;
    private String address;
    /**
     * Kept as text, so nothing here checks that it is numeric or non-negative; code that sorts or
     * compares by seat count must parse it and handle null or non-numeric values.
     */
    private String seatCount;
    /**
     * Each contact is a flat triple of id, name and number with no link between its parts, so
     * setting contact1Id leaves contact1Name and contact1Number unchanged; callers keep each
     * triple consistent.
     */
    private String contact1Id;
    private String contact1Name;
    private String contact1Number;
    private String contact2Id;
    private String contact2Name;
    private String contact2Number;
    private String enableState;
    private String controlUnitId;
    private String type;
    /**
     * The shared unit's name and id are independent fields, so setting one leaves the other as it
     * was and the two can disagree.
     */
    private String shareControlUnitName;
    private String shareControlUnitId;
    private String equipment;
    private String applyProcess;
    /**
     * Separate from contact1Number and contact2Number; no setter copies between them.
     */
    private String contactPhone;
    private String email;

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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getSeatCount() {
        return seatCount;
    }

    public void setSeatCount(String seatCount) {
        this.seatCount = seatCount;
    }

    public String getContact1Id() {
        return contact1Id;
    }

    public void setContact1Id(String contact1Id) {
        this.contact1Id = contact1Id;
    }

    public String getContact1Name() {
        return contact1Name;
    }

    public void setContact1Name(String contact1Name) {
        this.contact1Name = contact1Name;
    }

    public String getContact1Number() {
        return contact1Number;
    }

    public void setContact1Number(String contact1Number) {
        this.contact1Number = contact1Number;
    }

    public String getContact2Id() {
        return contact2Id;
    }

    public void setContact2Id(String contact2Id) {
        this.contact2Id = contact2Id;
    }

    public String getContact2Name() {
        return contact2Name;
    }

    public void setContact2Name(String contact2Name) {
        this.contact2Name = contact2Name;
    }

    public String getContact2Number() {
        return contact2Number;
    }

    public void setContact2Number(String contact2Number) {
        this.contact2Number = contact2Number;
    }

    public String getEnableState() {
        return enableState;
    }

    public void setEnableState(String enableState) {
        this.enableState = enableState;
    }

    public String getControlUnitId() {
        return controlUnitId;
    }

    public void setControlUnitId(String controlUnitId) {
        this.controlUnitId = controlUnitId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getShareControlUnitName() {
        return shareControlUnitName;
    }

    public void setShareControlUnitName(String shareControlUnitName) {
        this.shareControlUnitName = shareControlUnitName;
    }

    public String getShareControlUnitId() {
        return shareControlUnitId;
    }

    public void setShareControlUnitId(String shareControlUnitId) {
        this.shareControlUnitId = shareControlUnitId;
    }

    public String getEquipment() {
        return equipment;
    }

    public void setEquipment(String equipment) {
        this.equipment = equipment;
    }

    public String getApplyProcess() {
        return applyProcess;
    }

    public void setApplyProcess(String applyProcess) {
        this.applyProcess = applyProcess;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
