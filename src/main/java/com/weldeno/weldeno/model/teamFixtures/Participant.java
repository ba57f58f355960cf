/*
 * A team in the team fixtures data, holding a list of Fixtures.Event.
 */
package com.weldeno.weldeno.model.teamFixtures;

import com.weldeno.weldeno.model.Fixtures.Event;

import java.util.List;

public class Participant {

    private List<Event> events;

    public List<Event> getEvents() {
        return events;
    }
}
