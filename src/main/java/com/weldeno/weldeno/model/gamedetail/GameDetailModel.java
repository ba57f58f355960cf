/*
 * Root object of one game's detail data, grouping the Game header, the live standing values, the
 * arena, referee and attendance, the commentary, both line-ups, the history, the head-to-head
 * data, the form guide and the summary. It has getters only, so its values change only where its
 * fields are filled.
 */
package com.weldeno.weldeno.model.gamedetail;

import java.io.Serializable;
import java.util.List;

/**
 * The whole game screen as the game data endpoint sends it. It is passed to the tab fragments
 * in a Bundle, so everything it holds must be serializable.
 */
public class GameDetailModel implements Serializable {

    private Game game;
    /**
     * The standing minute and status are kept as strings, not numbers.
     */
    private String standingMinute;
    private String standingStatus;
    private String coverageLevel;
    private StandingScore standingScore;
    /**
     * A list of the same StandingScore type as standingScore above.
     */
    private List<StandingScore> standingPrdScores;
    private String arena;
    private String refereeName;
    /**
     * An int, so a missing attendance reads as 0.
     */
    private int attendance;
    private List<Comment> comments;
    /**
     * Home and away line-ups are separate lists of the same Player type.
     */
    private List<Player> homePlayers;
    private List<Player> awayPlayers;
    private List<History> history;
    private List<Head2head> head2head;
    private Head2HeadStats head2HeadStats;
    private FormGuide formGuide;
    private Summary summary;

    public Game getGame() {
        return game;
    }

    public String getStandingMinute() {
        return standingMinute;
    }

    public String getStandingStatus() {
        return standingStatus;
    }

    public String getCoverageLevel() {
        return coverageLevel;
    }

    public StandingScore getStandingScore() {
        return standingScore;
    }

    public List<StandingScore> getStandingPrdScores() {
        return standingPrdScores;
    }

    public String getArena() {
        return arena;
    }

    public String getRefereeName() {
        return refereeName;
    }

    public int getAttendance() {
        return attendance;
    }

    public List<Comment> getComments() {
        return comments;
    }

    public List<Player> getHomePlayers() {
        return homePlayers;
    }

    public List<Player> getAwayPlayers() {
        return awayPlayers;
    }

    public List<History> getHistory() {
        return history;
    }

    public List<Head2head> getHead2head() {
        return head2head;
    }

    public Head2HeadStats getHead2HeadStats() {
        return head2HeadStats;
    }

    public FormGuide getFormGuide() {
        return formGuide;
    }

    public Summary getSummary() {
        return summary;
    }
}
