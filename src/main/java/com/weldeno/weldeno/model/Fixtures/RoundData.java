package com.weldeno.weldeno.model.Fixtures;

import java.util.List;

/**
 * One section of the fixtures list: a round, or a league heading with an empty events list.
 */
public class RoundData {

    private String id;
    private String name;
    public List<Event> events;

    public RoundData(String id, String name, List<Event> events) {
        this.id = id;
        this.name = name;
        this.events = events;
    }

    public String getName() {
        return name;
    }
}
