/*
 * Holds one stored draft result, fixed at construction; the draft list screens only read it.
 */
package com.privofen.android.model;

/**
 * A draft result, stored on the phone until it is sent.
 */
public class CreateResult {

    /**
     * The election type is kept as a number and printed raw by PendingResultFragment, e.g. 2.
     */
    private final int election_type;
    private final String state;
    private final String lga;
    private final String polling_unit;
    /**
     * The vote counts are one free-text string, not a parsed map, and are shown as stored, e.g.
     * "APC 198, PDP 176".
     */
    private final String votes;

    public CreateResult(int election_type, String state, String lga, String polling_unit, String votes) {
        this.election_type = election_type;
        this.state = state;
        this.lga = lga;
        this.polling_unit = polling_unit;
        this.votes = votes;
    }

    public int getElection_type() {
        return election_type;
    }

    public String getState() {
        return state;
    }

    public String getLga() {
        return lga;
    }

    public String getPolling_unit() {
        return polling_unit;
    }

    public String getVotes() {
        return votes;
    }
}
