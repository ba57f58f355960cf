/*
 * Serializable header of one game: both teams by id, full name and short name, the scores, the
 * last period, the league, the round name, the date and the status. It has getters only, so its
 * values change only where its fields are filled.
 */
package com.weldeno.weldeno.model.gamedetail;

import java.io.Serializable;

/**
 * Header data of one game, also the element of the form guide lists. roundName may be null.
 * lastPeriod 400 means overtime or shoot-out, 500 penalties.
 */
public class Game implements Serializable {

    private int id;
    private int homeId;
    private int awayId;
    private String homeName;
    private String awayName;
    private String homeShortName;
    private String awayShortName;
    /**
     * Unlike Fixtures.Event these are int, so an absent score reads as 0 and cannot be told apart
     * from a real 0.
     */
    private int homeScore;
    private int awayScore;
    private int lastPeriod;
    private String league;
    private String roundName;
    /**
     * Date and status stay raw strings; nothing here parses them.
     */
    private String date;
    private String status;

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

    public String getHomeShortName() {
        return homeShortName;
    }

    public String getAwayShortName() {
        return awayShortName;
    }

    public int getHomeScore() {
        return homeScore;
    }

    public int getAwayScore() {
        return awayScore;
    }

    public int getLastPeriod() {
        return lastPeriod;
    }

    public String getLeague() {
        return league;
    }

    public String getRoundName() {
        return roundName;
    }

    public String getDate() {
        return date;
    }

    public String getStatus() {
        return status;
    }
}
