/*
 * Wraps a team's squad as a list of gamedetail Player objects.
 */
package com.weldeno.weldeno.model;

import com.weldeno.weldeno.model.gamedetail.Player;

import java.util.List;

public class TeamSquadModel {

    private List<Player> players;

    public List<Player> getPlayers() {
        return players;
    }
}
