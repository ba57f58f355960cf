/*
 * One top scorer row: the player by id and first and last name, the player's team by id and short
 * name, and the count fields. It shares its short count names with playerStats.Stat but has no pim
 * and adds the player and team fields. The two classes share a simple name, so an import must pick
 * the right package.
 */
package com.weldeno.weldeno.model.topscorers;

public class Stat {

    private int playerId;
    private String playerFName;
    private String playerLName;
    private int teamId;
    private String teamShortName;
    private int gp;
    private int gf;
    private int yc;
    private int rc;
    private int ass;
    private int tp;

    public int getPlayerId() {
        return playerId;
    }

    public String getPlayerFName() {
        return playerFName;
    }

    public String getPlayerLName() {
        return playerLName;
    }

    public int getTeamId() {
        return teamId;
    }

    public String getTeamShortName() {
        return teamShortName;
    }

    public int getGp() {
        return gp;
    }

    public int getGf() {
        return gf;
    }

    public int getYc() {
        return yc;
    }

    public int getRc() {
        return rc;
    }

    public int getAss() {
        return ass;
    }

    public int getTp() {
        return tp;
    }
}
