/*
 * One round of a league, with its id, name, short name and list of events.
 */
package com.weldeno.weldeno.model.Fixtures;

import java.util.List;

/**
 * events may be null for a round without games.
 */
public class Round {

    private String id;
    private String name;
    private String shortName;
    private List<Event> events;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getShortName() {
        return shortName;
    }

    public List<Event> getEvents() {
        return events;
    }
}
