/*
 * Pairs one home Game with one away Game, so that two lists can be shown side by side row by row.
 * Either side may be null if the caller passes null.
 */
package com.weldeno.weldeno.model.gamedetail;

import java.io.Serializable;

public class FormGuideRow implements Serializable {

    public Game home;
    public Game away;

    public FormGuideRow(Game home, Game away) {
        this.home = home;
        this.away = away;
    }

    public Game getHome() {
        return home;
    }

    public void setHome(Game home) {
        this.home = home;
    }



    public Game getAway() {
        return away;
    }

    public void setAway(Game away) {
        this.away = away;
    }
}
