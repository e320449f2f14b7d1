package com.dornemex.portal.plt.mrm.module.query.dto;

/**
 * An agenda item of a meeting: the matter, who leads it and when.
 */
public class MeetingAgendaDTO {
    private String compere;
    private String name;
    /**
     * Plain text, not a time type. Sorting agenda items on it sorts strings.
     */
    private String time;

    public String getCompere() {
        return compere;
    }

    public void setCompere(String compere) {
        this.compere = compere;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
