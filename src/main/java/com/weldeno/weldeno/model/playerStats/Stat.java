/*
 * One season row of a player's stats, filled by Gson from the player stats response. The short
 * field names must match the JSON keys, so renaming one stops that value from being read.
 */
package com.weldeno.weldeno.model.playerStats;

public class Stat {

    private String season;
    private int gp;
    private int gf;
    private int yc;
    private int rc;
    private int ass;
    private int pim;
    private int tp;

    public String getSeason() {
        return season;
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

    public int getPim() {
        return pim;
    }

    public int getTp() {
        return tp;
    }
}
