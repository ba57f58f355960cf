/*
 * Holds one game row for a list of today's games, keeping team names, ids, scores, logos, league,
 * status and the split date and time. Either constructor takes the start as a single "yyyy-MM-dd
 * HH:mm" string and splits it into separate date and time strings. The instance is then read
 * through getters, and only league ids, time and last period can be changed afterwards. The
 * shorter constructor leaves the logos, sport id, country id and parent league id null.
 */
package com.weldeno.weldeno.model;

import java.text.SimpleDateFormat;
import java.util.Date;

public class GamesToday {
    private String id;
    private String homeId;
    private String homeName;
    private String homeScore;
    private String homeTeamLogo;
    private String awayId;
    private String awayName;
    private String awayScore;
    private String awayTeamLogo;
    private String league;
    private String status;
    private String date;
    /**
     * Defaults to the empty string, so a start string that fails to parse leaves time as "" while
     * date, which has no default, stays null.
     */
    private String time = "";
    private String sportId;
    private String countryId;
    private String leagueId;
    private String parentLeagueId;
    /**
     * A Boolean object rather than a primitive, so it can be null when a caller passes null.
     */
    private Boolean is_game_only;
    private String lastPeriod;

    /**
     * Parameter order differs from field order: the league and parent league ids come after the
     * flag, and parentLeagueID maps to parentLeagueId.
     */
    public GamesToday(String id, String date, String home_id, String home_name, String home_score, String home_teamLogo, String away_id, String away_name,
                      String away_score, String away_teamLogo, String league, String status, String sportId, String countryId, Boolean is_game_only, String leagueId, String parentLeagueID, String lastPeriod) {

        this.id = id;
        // A new formatter is made on each call, because SimpleDateFormat instances keep mutable
        // state.
        SimpleDateFormat sourceFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            // Example: "2021-03-05 18:30" gives time "18:30" and date "2021-03-05". A null or
            // malformed string throws, the empty catch swallows it, and the date fields keep their
            // defaults.
            Date parsed = sourceFormat.parse(date);
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            this.time = timeFormat.format(parsed);
            this.date = dateFormat.format(parsed);
        } catch (Exception e) {
        }

        this.homeId = home_id;
        this.homeName = home_name;
        this.homeScore = home_score;
        this.homeTeamLogo = home_teamLogo;
        this.awayId = away_id;
        this.awayName = away_name;
        this.awayScore = away_score;
        this.awayTeamLogo = away_teamLogo;
        this.league = league;
        this.status = status;
        this.sportId = sportId;
        this.countryId = countryId;
        this.is_game_only = is_game_only;
        this.leagueId = leagueId;
        this.parentLeagueId = parentLeagueID;
        this.lastPeriod = lastPeriod;
    }

    /**
     * Shorter form without logos, sport, country and parent league. Those fields stay null, so
     * callers of their getters must handle null.
     */
    public GamesToday(String id, String date, String homeId, String homeName, String homeScore, String awayId, String awayName, String awayScore, String leagueId, String league, String status, Boolean is_game_only, String lastPeriod) {

        this.id = id;
        SimpleDateFormat sourceFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        this.is_game_only = is_game_only;
        this.lastPeriod = lastPeriod;
        try {
            Date parsed = sourceFormat.parse(date);
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            this.time = timeFormat.format(parsed);
            this.date = dateFormat.format(parsed);
        } catch (Exception e) {
        }
        this.homeId = homeId;
        this.homeName = homeName;
        this.homeScore = homeScore;
        this.awayId = awayId;
        this.awayName = awayName;
        this.awayScore = awayScore;
        this.leagueId = leagueId;
        this.league = league;
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public String getDate() {
        return date;
    }

    public String getHomeId() {
        return homeId;
    }

    public String getHomeName() {
        return homeName;
    }

    public String getHomeScore() {
        return homeScore;
    }

    public String getAwayId() {
        return awayId;
    }

    public String getAwayName() {
        return awayName;
    }

    public String getAwayScore() {
        return awayScore;
    }

    public String getLeague() {
        return league;
    }

    public String getStatus() {
        return status;
    }

    public String getSportId() {
        return sportId;
    }

    public String getCountryId() {
        return countryId;
    }

    public String getHomeTeamLogo() {
        return homeTeamLogo;
    }

    public String getAwayTeamLogo() {
        return awayTeamLogo;
    }

    public Boolean getIs_game_only() {
        return is_game_only;
    }

    public String getLeagueId() {
        return leagueId;
    }

    public void setLeagueId(String leagueId) {
        this.leagueId = leagueId;
    }

    public String getParentLeagueId() {
        return parentLeagueId;
    }

    public void setParentLeagueId(String parentLeagueId) {
        this.parentLeagueId = parentLeagueId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getLastPeriod() {
        return lastPeriod;
    }

    public void setLastPeriod(String lastPeriod) {
        this.lastPeriod = lastPeriod;
    }
}
