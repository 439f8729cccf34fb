package com.privofen.android.model;

import java.util.Map;

/**
 * One result of the user's, as Gson reads it from a results answer.
 */
public class MyResult {

    private String state;
    private String lga;
    private String polling_unit;
    private String createdAt;
    /**
     * One entry a party with its votes. It is null when the answer has no votes, and
     * ResultFragment checks for that. Gson matches fields by name, so renaming breaks reading.
     */
    private Map<String, Integer> votes;

    public String getState() {
        return state;
    }

    public String getLga() {
        return lga;
    }

    public String getPolling_unit() {
        return polling_unit;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public Map<String, Integer> getVotes() {
        return votes;
    }
}
