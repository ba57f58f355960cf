/*
 * Data holder for one fixture, read only through getters: both teams by id and name, the scores,
 * date and status strings, the last period and the league by name and id. It has no setters, so
 * its values change only where its fields are filled.
 */
package com.weldeno.weldeno.model.Fixtures;

/**
 * One fixture. The scores are boxed so a game not yet played reads as null.
 */
public class Event {

    private int id;
    private int homeId;
    private int awayId;
    private String homeName;
    private String awayName;
    /**
     * Check for null before unboxing: int s = getHomeScore() throws a NullPointerException for a
     * game without a score.
     */
    private Integer homeScore;
    private Integer awayScore;
    /**
     * Date and status are kept as raw strings; nothing here parses them.
     */
    private String date;
    private String status;
    private int lastPeriod;
    private String league;
    private String leagueId;

    public int getId() {
        return id;
    }

    public int getHomeId() {
        return homeId;
    }

    public int getAwayId() {
        return awayId;
    }

    public String getHomeName() {
        return homeName;
    }

    public String getAwayName() {
        return awayName;
    }

    public Integer getHomeScore() {
        return homeScore;
    }

    public Integer getAwayScore() {
        return awayScore;
    }

    public String getDate() {
        return date;
    }

    public String getStatus() {
        return status;
    }

    public int getLastPeriod() {
        return lastPeriod;
    }

    public String getLeague() {
        return league;
    }

    public String getLeagueId() {
        return leagueId;
    }
}
