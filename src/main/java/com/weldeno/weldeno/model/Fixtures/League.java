/*
 * One league of the fixtures data, with its id, names and rounds.
 */
package com.weldeno.weldeno.model.Fixtures;

import java.util.List;

public class League {

    private String id;
    private String name;
    private String shortName;
    /**
     * Public as well as returned by getRounds, so callers can read or replace it directly.
     */
    public List<Round> rounds;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getShortName() {
        return shortName;
    }

    public List<Round> getRounds() {
        return rounds;
    }
}
