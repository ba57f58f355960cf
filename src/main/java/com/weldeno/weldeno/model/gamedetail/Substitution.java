/*
 * Records one substitution: an int type, the Minute it happened, and the id of the other player.
 * It has a public no-arg constructor, and fields stay 0 or null until set.
 */
package com.weldeno.weldeno.model.gamedetail;

import java.io.Serializable;

public class Substitution implements Serializable {
    public int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Minute minute;

    public Minute getMinute() {
        return minute;
    }

    public void setMinute(Minute minute) {
        this.minute = minute;
    }

    public int getOtherPlayerID() {
        return otherPlayerID;
    }

    public void setOtherPlayerID(int otherPlayerID) {
        this.otherPlayerID = otherPlayerID;
    }

    /**
     * Only one player id is stored here. The field name says it is the other player, and the id of
     * the main player is not kept in this class.
     */
    public int otherPlayerID;
    public Substitution(){}

}
