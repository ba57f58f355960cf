package com.weldeno.weldeno.model.favleagues;

/**
 * One favourite league. eventId is the league id; coverage is used as the league type.
 */
public class CoverageList {

    private int eventId;
    private String leagueName;
    private String countryId;
    private String coverage;

    public int getEventId() {
        return eventId;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public String getCountryId() {
        return countryId;
    }

    public String getCoverage() {
        return coverage;
    }
}
