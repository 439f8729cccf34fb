/*
 * Holds one draft event's five text fields, fixed at construction and only read back.
 */
package com.privofen.android.model;

/**
 * A draft event, stored on the phone until it is sent.
 */
public class CreateIncident {

    private final String incident_type;
    private final String sub_type;
    private final String short_description;
    private final String state;
    private final String lga;

    /**
     * Arguments come in the incident table's column order, which DataBaseHelper.getAllIncident
     * passes by cursor index, so a reorder here must be matched there.
     */
    public CreateIncident(String incident_type, String sub_type, String short_description, String state, String lga) {
        this.incident_type = incident_type;
        this.sub_type = sub_type;
        this.short_description = short_description;
        this.state = state;
        this.lga = lga;
    }

    public String getIncident_type() {
        return incident_type;
    }

    public String getSub_type() {
        return sub_type;
    }

    public String getShort_description() {
        return short_description;
    }

    public String getState() {
        return state;
    }

    public String getLga() {
        return lga;
    }
}
