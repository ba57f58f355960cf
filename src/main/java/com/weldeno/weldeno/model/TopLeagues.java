/*
 * Describes one league entry, or a heading row, for a league list. It carries ids and names for
 * the league, its parent, sport and country, plus a country flag, coverage, stage and type. The
 * two flags mark a top league and a league-only row. A row built from just a flag and a heading
 * has every other field null, which lets one list hold both headings and leagues. All fields have
 * public setters, so instances are mutable after construction.
 */
package com.weldeno.weldeno.model;

public class TopLeagues {
    private String leagueId;
    private String leagueName;
    private String parentLeagueId;
    private String parentLeagueName;
    private String sportId;
    private String sportName;
    private String countryId;
    private String countryName;
    private String countryFlag;
    private String coverageLevel;
    private String leagueStage;
    private String leagueType;
    /**
     * A nullable Boolean set only by the full constructor or its setter. On heading rows it stays
     * null, not false.
     */
    private Boolean is_top_league;
    /**
     * Together with leagueHeading, this lets a list tell a league row apart from a heading row. It
     * is the only flag the short constructor sets.
     */
    private Boolean is_league_only;
    private String leagueHeading;

    /**
     * Heading-only row. All ids, names, the flags other than is_league_only, and the country flag
     * stay null.
     */
    public TopLeagues(Boolean is_league_only, String leagueHeading) {
        this.is_league_only = is_league_only;
        this.leagueHeading = leagueHeading;
    }

    /**
     * Arguments are positional and mostly Strings, so a swapped order still compiles. Note that
     * countryFlag comes last, after leagueHeading, and not next to the country fields.
     */
    public TopLeagues(String leagueId, String leagueName, String parentLeagueId, String parentLeagueName, String sportId, String sportName, String countryId, String countryName, String coverageLevel, String leagueStage, String leagueType, Boolean is_top_league, Boolean is_league_only, String leagueHeading, String countryFlag) {

        this.leagueId = leagueId;
        this.leagueName = leagueName;
        this.parentLeagueId = parentLeagueId;
        this.parentLeagueName = parentLeagueName;
        this.sportId = sportId;
        this.sportName = sportName;
        this.countryId = countryId;
        this.countryName = countryName;
        this.coverageLevel = coverageLevel;
        this.leagueStage = leagueStage;
        this.leagueType = leagueType;
        this.is_top_league = is_top_league;
        this.is_league_only = is_league_only;
        this.leagueHeading = leagueHeading;
        this.countryFlag = countryFlag;
    }

    public String getLeagueId() {
        return leagueId;
    }

    public void setLeagueId(String leagueId) {
        this.leagueId = leagueId;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public void setLeagueName(String leagueName) {
        this.leagueName = leagueName;
    }

    public String getParentLeagueId() {
        return parentLeagueId;
    }

    public void setParentLeagueId(String parentLeagueId) {
        this.parentLeagueId = parentLeagueId;
    }

    public String getParentLeagueName() {
        return parentLeagueName;
    }

    public void setParentLeagueName(String parentLeagueName) {
        this.parentLeagueName = parentLeagueName;
    }

    public String getSportId() {
        return sportId;
    }

    public void setSportId(String sportId) {
        this.sportId = sportId;
    }

    public String getSportName() {
        return sportName;
    }

    public void setSportName(String sportName) {
        this.sportName = sportName;
    }

    public String getCountryId() {
        return countryId;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getCoverageLevel() {
        return coverageLevel;
    }

    public void setCoverageLevel(String coverageLevel) {
        this.coverageLevel = coverageLevel;
    }

    public String getLeagueStage() {
        return leagueStage;
    }

    public void setLeagueStage(String leagueStage) {
        this.leagueStage = leagueStage;
    }

    public String getLeagueType() {
        return leagueType;
    }

    public void setLeagueType(String leagueType) {
        this.leagueType = leagueType;
    }

    public Boolean getIs_top_league() {
        return is_top_league;
    }

    public void setIs_top_league(Boolean is_top_league) {
        this.is_top_league = is_top_league;
    }

    public Boolean getIs_league_only() {
        return is_league_only;
    }

    public void setIs_league_only(Boolean is_league_only) {
        this.is_league_only = is_league_only;
    }

    public String getLeagueHeading() {
        return leagueHeading;
    }

    public void setLeagueHeading(String leagueHeading) {
        this.leagueHeading = leagueHeading;
    }

    public String getCountryFlag() {
        return countryFlag;
    }

    public void setCountryFlag(String countryFlag) {
        this.countryFlag = countryFlag;
    }
}
