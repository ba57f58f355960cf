/*
 * A home and away score pair, serializable like the other game detail types.
 */
package com.weldeno.weldeno.model.gamedetail;

import java.io.Serializable;

public class Score implements Serializable {

    private int homeScore;
    private int awayScore;

    public int getHomeScore() {
        return homeScore;
    }

    public int getAwayScore() {
        return awayScore;
    }
}
