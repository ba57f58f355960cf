/*
 * Top level of the fixtures data: a list of leagues, each holding its rounds.
 */
package com.weldeno.weldeno.model.Fixtures;

import java.util.List;

public class FixturesHolderModel {

    private List<League> leagues;

    public List<League> getLeagues() {
        return leagues;
    }
}
