/*
 * Represents one line-up list entry, which is either a position label alone or a position with a
 * Player. The is_player_only flag is set by the caller in both cases and is not derived from
 * whether player is null.
 */
package com.weldeno.weldeno.model.gamedetail;

import java.io.Serializable;

public class LineUpDataModel implements Serializable {

    private String playerPosition;
    private Player player;
    private Boolean is_player_only;

    /**
     * Position-only entry, so player stays null. Callers reading getPlayer must allow for that.
     */
    public LineUpDataModel(String playerPosition, Boolean is_player_only) {
        this.playerPosition = playerPosition;
        this.is_player_only = is_player_only;
    }

    public LineUpDataModel(String playerPosition, Player player, Boolean is_player_only) {

        this.playerPosition = playerPosition;
        this.player = player;
        this.is_player_only = is_player_only;
    }

    public String getPlayerPosition() {
        return playerPosition;
    }

    public void setPlayerPosition(String playerPosition) {
        this.playerPosition = playerPosition;
    }

    public Player getPlayer() {
        return player;
    }

    public void setPlayer(Player player) {
        this.player = player;
    }

    public Boolean getIs_player_only() {
        return is_player_only;
    }

    public void setIs_player_only(Boolean is_player_only) {
        this.is_player_only = is_player_only;
    }
}
