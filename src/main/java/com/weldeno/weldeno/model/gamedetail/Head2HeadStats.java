/*
 * Stores head-to-head totals between two sides. The counts of games played and drawn are plain
 * ints that default to 0. Wins and losses are StandingScore objects split into total, home and
 * away, and they stay null until set.
 */
package com.weldeno.weldeno.model.gamedetail;

import java.io.Serializable;

public class Head2HeadStats implements Serializable {
    public int totalPlayed;

    public int totalDraws;


    public int getTotalPlayed() {
        return totalPlayed;
    }

    public void setTotalPlayed(int totalPlayed) {
        this.totalPlayed = totalPlayed;
    }

    public int getTotalDraws() {
        return totalDraws;
    }

    public void setTotalDraws(int totalDraws) {
        this.totalDraws = totalDraws;
    }

    /**
     * The field is totalWins, but its accessors are getTotalWINS and setTotalWINS. Property names
     * taken from the accessors therefore read totalWINS, not the field name, and the same holds
     * for homeWins and awayWins.
     */
    public StandingScore totalWins;
    public StandingScore getTotalWINS() {
        return totalWins;
    }

    public void setTotalWINS(StandingScore totalWINS) {
        this.totalWins = totalWINS;
    }

    public StandingScore homeWins;
    public  StandingScore awayWins;

    public StandingScore getHomeWINS() {
        return homeWins;
    }

    public void setHomeWINS(StandingScore homeWINS) {
        this.homeWins = homeWINS;
    }

    public StandingScore getAwayWINS() {
        return awayWins;
    }

    public void setAwayWINS(StandingScore awayWINS) {
        this.awayWins = awayWINS;
    }

    /**
     * Unlike the wins, the loss accessors match their field names.
     */
    public StandingScore totalLosses;

    public StandingScore getTotalLosses() {
        return totalLosses;
    }

    public void setTotalLosses(StandingScore totalLosses) {
        this.totalLosses = totalLosses;
    }

    public StandingScore homeLosses;

    public StandingScore getHomeLosses() {
        return homeLosses;
    }

    public void setHomeLosses(StandingScore homeLosses){
        this.homeLosses = homeLosses;
    }

    public StandingScore awayLosses;

    public StandingScore getAwayLosses(){
        return awayLosses;
    }

    public void setAwayLosses(StandingScore awayLosses){
        this.awayLosses = awayLosses;
    }
}
