/*
 * Wraps a team's fixtures as a list of participants, each with its events.
 */
package com.weldeno.weldeno.model.teamFixtures;

import java.util.List;

public class TeamFixturesHolderModel {

    private List<Participant> participants;

    public List<Participant> getParticipants() {
        return participants;
    }
}
