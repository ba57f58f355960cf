/*
 * Holds two lists of Game objects, one for the home side and one for the away side. They are
 * exposed both as public fields and through accessors, and the setters keep the list passed in.
 */
package com.weldeno.weldeno.model.gamedetail;

import java.io.Serializable;
import java.util.List;

public class FormGuide implements Serializable {

    public List<Game> homeMatches;

    public List<Game> getHomeMatches() {
        return homeMatches;
    }

    public void setHomeMatches(List<Game> homeMatches) {
        this.homeMatches = homeMatches;
    }

    public List<Game> getAwayMatches() {
        return awayMatches;
    }

    public void setAwayMatches(List<Game> awayMatches) {
        this.awayMatches = awayMatches;
    }

    public List<Game> awayMatches;

}
