/*
 * One league and team of a player with a list of season rows; Gson fills it by field name in
 * PlayerStatsActivity.
 */
package com.weldeno.weldeno.model.playerStats;

import java.util.List;

public class PlayerLeagueStats {

    private String leagueName;
    private String teamName;
    private List<Stat> stats;

    public String getLeagueName() {
        return leagueName;
    }

    public String getTeamName() {
        return teamName;
    }

    public List<Stat> getStats() {
        return stats;
    }
}
