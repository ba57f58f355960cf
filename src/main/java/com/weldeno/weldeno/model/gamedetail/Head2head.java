/*
 * Records one past meeting between two teams: a date string, the home and away team ids, and the
 * score as a StandingScore. The accessors spell the ids with "ID", unlike the fields.
 */
package com.weldeno.weldeno.model.gamedetail;

import java.io.Serializable;

public class Head2head implements Serializable {

    public String date;

    /**
     * Primitive ints default to 0, so an unset id cannot be told apart from an id of 0.
     */
    public int homeTeamId;
    public int awayTeamId;

    public StandingScore score;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getHomeTeamID() {
        return homeTeamId;
    }

    public void setHomeTeamID(int homeTeamId) {
        this.homeTeamId = homeTeamId;
    }

    public StandingScore getScore() {
        return score;
    }

    public void setScore(StandingScore score) {
        this.score = score;
    }

    public int getAwayTeamID() {
        return awayTeamId;
    }

    public void setAwayTeamID(int awayTeamId) {
        this.awayTeamId = awayTeamId;
    }
}
