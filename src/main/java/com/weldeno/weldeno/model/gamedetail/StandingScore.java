/*
 * Holds a home and away score pair, each with a score-time string and a minutes-ago int. The same
 * type is reused by the head-to-head classes for scores, wins and losses. The ints default to 0
 * and the strings to null until set.
 */
package com.weldeno.weldeno.model.gamedetail;

import java.io.Serializable;

public class StandingScore implements Serializable {

    public int homeScore;
    public String homeScoreTime;
    public int awayScore;

    public int getHomeScore() {

        return homeScore;
    }

    public void setHomeScore(int homeScore) {
        this.homeScore = homeScore;
    }

    public String getHomeScoreTime() {
        return homeScoreTime;
    }

    public void setHomeScoreTime(String homeScoreTime) {
        this.homeScoreTime = homeScoreTime;
    }

    public int getAwayScore() {
        return awayScore;
    }

    public void setAwayScore(int awayScore) {
        this.awayScore = awayScore;
    }

    public String getAwayScoreTime() {
        return awayScoreTime;
    }

    public void setAwayScoreTime(String awayScoreTime) {
        this.awayScoreTime = awayScoreTime;
    }

    public int getHomeScoreMinutesAgo() {
        return homeScoreMinutesAgo;
    }

    public void setHomeScoreMinutesAgo(int homeScoreMinutesAgo) {
        this.homeScoreMinutesAgo = homeScoreMinutesAgo;
    }

    public int getAwayScoreMinutesAgo() {
        return awayScoreMinutesAgo;
    }

    public void setAwayScoreMinutesAgo(int awayScoreMinutesAgo) {
        this.awayScoreMinutesAgo = awayScoreMinutesAgo;
    }

    /**
     * The away time and minutes-ago fields sit below the accessors but belong with the home fields
     * above. Both minutes-ago values are stored as given, not computed from the time strings.
     */
    public String awayScoreTime;
    public int homeScoreMinutesAgo;
    public int awayScoreMinutesAgo;
    public StandingScore()
    {

    }
}
